/*
 * Handles each broadcast delivered to this Android receiver by bridging it into the B4A runtime
 * and then deciding whether the receiver should keep waking itself on a timer. On the first
 * delivery in a process, onReceive builds the shared static processBA, runs main_2's
 * process-global initialisation by reflection and loads this class's subs. It then raises
 * "receiver_receive", which runs _receiver_receive with a static first-time flag and the wrapped
 * intent. That method reads starter._appsettings. It either schedules the next exact run of this
 * same receiver and makes sure svc_wifi and svc_checkformotion are running, or it cancels the
 * schedule, including when any exception is thrown.
 */
package com.is.vitllinkSOS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

import b4a.example.dateutils;

public class rcv_wifi extends BroadcastReceiver {

    // Last receiver instance that handled a broadcast
    static rcv_wifi mostCurrent;
    /**
     * Static, so it stays true only until the first onReceive in this process has raised its
     * event; later deliveries pass false.
     */
    private static boolean firstTime = true;
    /**
     * Static runtime shared by every instance; null means the process has not yet been
     * initialised, which is what the guard in onReceive tests.
     */
    public static BA processBA;

    public anywheresoftware.b4a.keywords.Common __c;

    private ReceiverHelper _receiver;
    public anywheresoftware.b4a.objects.ReceiverHelper receiverHelperRef = null;
    public dateutils _dateutils;

    public main_2 _main_2;

    public beacons _beacons;
    public blackout _blackout;
    public br_receiver2 _br_receiver2;
    public buttonscan _buttonscan;
    public deviceinformation _deviceinformation;

    public declaration _declaration;
    public downloadservice _downloadservice;
    public gasmonitor _gasmonitor;
    public gasscan _gasscan;
    public language _language;
    public mod_consts _mod_consts;
    public mod_dbutils _mod_dbutils;
    public mod_functions _mod_functions;
    public mod_licence _mod_licence;
    public mod_settings _mod_settings;
    public mod_tpa_process _mod_tpa_process;
    public myresponders _myresponders;
    public newappavailable _newappavailable;
    public notes _notes;
    public privacy_policy _privacy_policy;
    public proxy _proxy;

    public rcv_areyouok _rcv_areyouok;
    public rcv_ble_scan _rcv_ble_scan;

    public rcv_gps _rcv_gps;
    public rcv_knox _rcv_knox;

    public rcv_signalcheck _rcv_signalcheck;
    public rcv_sonim _rcv_sonim;

    public rcv_status_event _rcv_status_event;
    public rcv_tpa_monitor _rcv_tpa_monitor;
    public settings _settings;
    public sf _stringfunctions;
    public starter _starter;
    public svc_activitytpa_sync _svc_activitytpa_sync;
    public svc_adp _svc_adp;
    public svc_alert_query _svc_alert_query;
    public svc_alert_responders _svc_alert_responders;
    public svc_app_running _svc_app_running;
    public svc_app_update _svc_app_update;
    public svc_beacon_scanner2 _svc_beacon_scanner2;
    public svc_ble _svc_ble;
    public svc_boot _svc_boot;
    public svc_bootup _svc_bootup;
    public svc_bypass_somim_app _svc_bypass_somim_app;
    public svc_cache _svc_cache;
    public svc_callback _svc_callback;
    public svc_canned_sync _svc_canned_sync;
    public svc_checkformotion _svc_checkformotion;
    public svc_data _svc_data;
    public svc_data_sync _svc_data_sync;
    public svc_data_sync_https _svc_data_sync_https;
    public svc_draeger _svc_draeger;
    public svc_events _svc_events;
    public svc_finish4theday _svc_finish4theday;
    public svc_gps _svc_gps;
    public svc_https_alert _svc_https_alert;
    public svc_hytera _svc_hytera;
    public svc_ibeacons2 _svc_ibeacons2;
    public svc_intents _svc_intents;
    public svc_itag _svc_itag;
    public svc_licence _svc_licence;
    public svc_my_responders _svc_my_responders;
    public svc_ok2 _svc_ok2;
    public svc_ota _svc_ota;
    public svc_personal_info _svc_personal_info;
    public svc_remote_activation _svc_remote_activation;
    public svc_restart_app _svc_restart_app;
    public svc_retrievepin _svc_retrievepin;
    public svc_send_by_data _svc_send_by_data;
    public svc_send_by_https _svc_send_by_https;
    public svc_send_by_sms _svc_send_by_sms;
    public svc_send_logs _svc_send_logs;
    public svc_send_lw_message _svc_send_lw_message;
    public svc_sensor _svc_sensor;
    public svc_serial _svc_serial;
    public svc_service _svc_service;
    public svc_shutdown _svc_shutdown;
    public svc_signal _svc_signal;
    public svc_sms _svc_sms;
    public svc_sms_interceptor _svc_sms_interceptor;
    public svc_spectralink _svc_spectralink;
    public svc_status_event _svc_status_event;
    public svc_status_event_gas _svc_status_event_gas;
    public svc_takebreak _svc_takebreak;
    public svc_tpa_profile _svc_tpa_profile;
    public svc_transmit_data _svc_transmit_data;
    public svc_user_profile _svc_user_profile;
    public svc_voip_profile _svc_voip_profile;
    public svc_watchdog _svc_watchdog;
    public svc_wifi _svc_wifi;
    public svc_wifi_alert _svc_wifi_alert;
    public tpa_create _tpa_create;
    public tpa_running _tpa_running;
    public webview _webview;
    public widget _widget;
    public wifiapn _wifiapn;
    public b4xcollections _b4xcollections;
    public httputils2service _httputils2service;
    public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared;
    public zz_isac_g729b_notes _zz_isac_g729b_notes;
    public zz_isac_g729b_util _zz_isac_g729b_util;
    public xuiviewsutils _xuiviewsutils;
    /**
     * Epoch milliseconds of the next scheduled run, written only by the rescheduling branch of
     * _receiver_receive.
     */
    public static long _nextruntime;

    /**
     * Returns the class used as the target of the StartServiceAtExact and CancelScheduledService
     * calls, so this receiver schedules and cancels itself.
     */
    public static Class<?> getObject() {
        return rcv_wifi.class;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set before any other work so the last instance to receive a broadcast is always the one
        // recorded.
        mostCurrent = this;

        if (processBA == null) {
            // processBA is assigned inside the condition, so it is non-null afterwards even when
            // shell mode is off and the SHELL event is skipped.
            if (BA.isShellModeRuntimeCheck(processBA = new anywheresoftware.b4a.BA(context, null, null, anywheresoftware.b4a.BA.SharedProcessBA.ModuleType.RECEIVER, "com.is.vitllinkSOS.rcv_wifi"))) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Looks up main_2 by the application package name, so the process globals are
                // initialised before any event handler reads module state.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2")
                    .getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                // Any reflection failure aborts the delivery here, before processBA.loadHtSubs
                // runs, while processBA stays set and the guard is skipped on later deliveries.
                throw new RuntimeException(e);
            }
            // Loads this class's subs, which the raiseEvent call below relies on to reach
            // _receiver_receive.
            processBA.loadHtSubs(this.getClass());
        }
        // A new helper is created on every delivery; in this code it is only handed on in the
        // shell-mode CREATE event.
        _receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.rcv_wifi", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
        }
        // Marks the runtime as not paused before raising the event.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (rcv_wifi) Receive " + (firstTime ? "(first time)" : "") + " ***");

        anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
        iw.setObject((android.content.Intent)(intent));
        // The lowercase event name maps to _receiver_receive; the argument order (first-time flag,
        // then IntentWrapper) must match that method's parameters.
        processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
        // Cleared after the event is raised, so the handler sees true on the first delivery only.
        firstTime = false;
    }

    // ----------------------- GLOBAL VARIABLES -----------------------

    public static String _process_globals() throws Exception {
        // Reset to 0 whenever process globals are initialised; it only changes when a reschedule
        // is computed.
        _nextruntime = 0L;
        return "";
    }

    /**
     * Picks one of three outcomes: licence feature off, or the active-mode conditions not all met,
     * cancels the scheduled run; otherwise it reschedules. Always returns an empty string.
     */
    public static String _receiver_receive(boolean _firsttime, anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception {
        try {
            // The licence check comes first, so without the indoor_positioning feature scheduling
            // stops regardless of the lone-working and wifi settings.
            if (!starter._appsettings.licence.FEATURE[main_2._app_feature.indoor_positioning])
            {
                // Cancelling here ends the self-rescheduling chain until something else starts
                // this receiver again.
                anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA, rcv_wifi.getObject());
                mod_functions._writelog(processBA, "rcv_wifi::Receiver_Receive::FirstTime=" + Common.SmartStringFormatter("", _firsttime) + ",StartingIntent=" + Common.SmartStringFormatter("", _startingintent.getAction()) + " \u2502 Scheduling stopped");
            }
            else if (starter._appsettings.RT_WT.lone_working==1 && starter._appsettings.alert_mode==main_2._alert_mode_inactive && starter._appsettings.RT_WIFI.enabled==1)
            {
                // Reschedule this receiver after the configured number of minutes
                _nextruntime = DateTime.getNow() + starter._appsettings.RT_WIFI.update_freq * 60000L;
                // For example, update_freq 15 gives now + 15 × 60000 = 900000 ms, that is 15
                // minutes ahead; the long literal keeps the product in long arithmetic. The true
                // argument asks for the run to happen even while the device sleeps.
                anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA, rcv_wifi.getObject(), _nextruntime, true);

                // Logs the computed time through the "time" formatter together with
                // svc_service._flipflopmode, which also decides below whether motion checking
                // starts.
                mod_functions._writelog(processBA, "rcv_wifi::Receiver_Receive::FirstTime=" + Common.SmartStringFormatter("", _firsttime) + ",StartingIntent=" + Common.SmartStringFormatter("", _startingintent.getAction()) + " \u2502 Next Scheduled @ " + Common.SmartStringFormatter("time", _nextruntime) + " \u2502 wakelockPerm=" + Common.SmartStringFormatter("", svc_service._flipflopmode));

                // Start the wifi service if it is not running
                if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA, svc_wifi.getObject()))
                    anywheresoftware.b4a.keywords.Common.StartService(processBA, svc_wifi.getObject());

                // Start motion checking unless the service flag is set
                if (anywheresoftware.b4a.keywords.Common.Not(svc_service._flipflopmode) && anywheresoftware.b4a.keywords.Common.IsPaused(processBA, svc_checkformotion.getObject()))
                    anywheresoftware.b4a.keywords.Common.StartService(processBA, svc_checkformotion.getObject());
            }
            else
            {
                // Reached when lone working is off, an alert mode other than inactive is set, or
                // wifi is disabled; all three must hold to keep scheduling.
                anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA, rcv_wifi.getObject());
                mod_functions._writelog(processBA, "rcv_wifi::Receiver_Receive::FirstTime=" + Common.SmartStringFormatter("", _firsttime) + ",StartingIntent=" + Common.SmartStringFormatter("", _startingintent.getAction()) + " \u2502 Scheduling stopped");
            }
        } catch (Exception e) {
            // Records the exception so LastException can read its message for the log entry below.
            processBA.setLastException(e);
            // A failure, such as a null settings object, also cancels the schedule, so an error
            // stops the periodic runs instead of repeating them.
            anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA, rcv_wifi.getObject());
            mod_functions._writelog(processBA, "rcv_wifi::Receiver_Receive:: -error- " + Common.SmartStringFormatter("", anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
        }
        return "";
    }
}
