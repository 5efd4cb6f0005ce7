/*
 * Runs a repeating "are you OK" status-check timer for home and lone working, with its state held
 * in starter._appset.RT_OK. Each broadcast enters onReceive, which builds the shared process BA
 * once per process. It then raises receiver_receive with the static firstTime flag and the wrapped
 * intent. _receiver_receive first calls _set_status_expiry to compute or keep a due time. With
 * that time it starts svc_ok2 when the check is due and no alert is active, re-arms an exact alarm
 * aimed at this same receiver when the check is still ahead, or cancels that alarm when no due
 * time exists.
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

public class rcv_areyouok extends BroadcastReceiver {
    /**
     * Starts true, so the first broadcast handled after the class loads reports firstTime=true; it
     * is cleared after that dispatch.
     */
    private static boolean firstTime = true;
    /**
     * Overwritten with the handling instance on every broadcast.
     */
    static rcv_areyouok mostCurrent;
	    /**
	     * Shared by every broadcast in the process; it stays null until the first onReceive
	     * creates it, and all logging and scheduling calls below pass it.
	     */
	    public static BA processBA;
    /**
     * A new helper is created for every broadcast, so it never carries state from one broadcast to
     * the next.
     */
    private ReceiverHelper _receiver;
    public Common __c = null;
    public ReceiverHelper _rh = null;
    public dateutils _dateutils = null;
    public com.is.vitllinkSOS.main_2 _main = null;
    public com.is.vitllinkSOS.beacons _beacons = null;
    public com.is.vitllinkSOS.blackout _blackout = null;
    public com.is.vitllinkSOS.br_receiver2 _br_receiver2 = null;
    public com.is.vitllinkSOS.buttonscan _buttonscan = null;
    public com.is.vitllinkSOS.declaration _declaration = null;
    public com.is.vitllinkSOS.deviceinformation _deviceinformation = null;
    public com.is.vitllinkSOS.downloadservice _downloadservice = null;
    public com.is.vitllinkSOS.gasmonitor _gasmonitor = null;
    public com.is.vitllinkSOS.gasscan _gasscan = null;
    public com.is.vitllinkSOS.language _language = null;
    public com.is.vitllinkSOS.mod_consts _mod_consts = null;
    public com.is.vitllinkSOS.mod_dbutils _mod_dbutils = null;
    public com.is.vitllinkSOS.mod_functions _mod_functions = null;
    public com.is.vitllinkSOS.mod_licence _mod_licence = null;
    public com.is.vitllinkSOS.mod_settings _mod_settings = null;
    public com.is.vitllinkSOS.mod_tpa_process _mod_tpa_process = null;
    public com.is.vitllinkSOS.myresponders _myresponders = null;
    public com.is.vitllinkSOS.newappavailable _newappavailable = null;
    public com.is.vitllinkSOS.notes _notes = null;
    public com.is.vitllinkSOS.privacy_policy _privacy_policy = null;
    public com.is.vitllinkSOS.proxy _proxy = null;
    public com.is.vitllinkSOS.rcv_ble_scan _rcv_ble_scan = null;
    public com.is.vitllinkSOS.rcv_gps _rcv_gps = null;
    public com.is.vitllinkSOS.rcv_knox _rcv_knox = null;
    public com.is.vitllinkSOS.rcv_signalcheck _rcv_signalcheck = null;
    public com.is.vitllinkSOS.rcv_sonim _rcv_sonim = null;
    public com.is.vitllinkSOS.rcv_status_event _rcv_status_event = null;
    public com.is.vitllinkSOS.rcv_tpa_monitor _rcv_tpa_monitor = null;
    public com.is.vitllinkSOS.rcv_wifi _rcv_wifi = null;
    public com.is.vitllinkSOS.settings _settings = null;
    public com.is.vitllinkSOS.sf _sf = null;
    public com.is.vitllinkSOS.starter _starter = null;
    public com.is.vitllinkSOS.svc_activitytpa_sync _svc_activitytpa_sync = null;
    public com.is.vitllinkSOS.svc_adp _svc_adp = null;
    public com.is.vitllinkSOS.svc_alert_query _svc_alert_query = null;
    public com.is.vitllinkSOS.svc_alert_responders _svc_alert_responders = null;
    public com.is.vitllinkSOS.svc_app_running _svc_app_running = null;
    public com.is.vitllinkSOS.svc_app_update _svc_app_update = null;
    public com.is.vitllinkSOS.svc_beacon_scanner2 _svc_beacon_scanner2 = null;
    public com.is.vitllinkSOS.svc_ble _svc_ble = null;
    public com.is.vitllinkSOS.svc_boot _svc_boot = null;
    public com.is.vitllinkSOS.svc_bootup _svc_bootup = null;
    public com.is.vitllinkSOS.svc_bypass_somim_app _svc_bypass_somim_app = null;
    public com.is.vitllinkSOS.svc_cache _svc_cache = null;
    public com.is.vitllinkSOS.svc_callback _svc_callback = null;
    public com.is.vitllinkSOS.svc_canned_sync _svc_canned_sync = null;
    public com.is.vitllinkSOS.svc_checkformotion _svc_checkformotion = null;
    public com.is.vitllinkSOS.svc_data _svc_data = null;
    public com.is.vitllinkSOS.svc_data_sync _svc_data_sync = null;
    public com.is.vitllinkSOS.svc_data_sync_https _svc_data_sync_https = null;
    public com.is.vitllinkSOS.svc_draeger _svc_draeger = null;
    public com.is.vitllinkSOS.svc_events _svc_events = null;
    public com.is.vitllinkSOS.svc_finish4theday _svc_finish4theday = null;
    public com.is.vitllinkSOS.svc_gps _svc_gps = null;
    public com.is.vitllinkSOS.svc_https_alert _svc_https_alert = null;
    public com.is.vitllinkSOS.svc_hytera _svc_hytera = null;
    public com.is.vitllinkSOS.svc_ibeacons2 _svc_ibeacons2 = null;
    public com.is.vitllinkSOS.svc_intents _svc_intents = null;
    public com.is.vitllinkSOS.svc_itag _svc_itag = null;
    public com.is.vitllinkSOS.svc_licence _svc_licence = null;
    public com.is.vitllinkSOS.svc_my_responders _svc_my_responders = null;
    public com.is.vitllinkSOS.svc_ok2 _svc_ok2 = null;
    public com.is.vitllinkSOS.svc_ota _svc_ota = null;
    public com.is.vitllinkSOS.svc_personal_info _svc_personal_info = null;
    public com.is.vitllinkSOS.svc_remote_activation _svc_remote_activation = null;
    public com.is.vitllinkSOS.svc_restart_app _svc_restart_app = null;
    public com.is.vitllinkSOS.svc_retrievepin _svc_retrievepin = null;
    public com.is.vitllinkSOS.svc_send_by_data _svc_send_by_data = null;
    public com.is.vitllinkSOS.svc_send_by_https _svc_send_by_https = null;
    public com.is.vitllinkSOS.svc_send_by_sms _svc_send_by_sms = null;
    public com.is.vitllinkSOS.svc_send_logs _svc_send_logs = null;
    public com.is.vitllinkSOS.svc_send_lw_message _svc_send_lw_message = null;
    public com.is.vitllinkSOS.svc_sensor _svc_sensor = null;
    public com.is.vitllinkSOS.svc_serial _svc_serial = null;
    public com.is.vitllinkSOS.svc_service _svc_service = null;
    public com.is.vitllinkSOS.svc_shutdown _svc_shutdown = null;
    public com.is.vitllinkSOS.svc_signal _svc_signal = null;
    public com.is.vitllinkSOS.svc_sms _svc_sms = null;
    public com.is.vitllinkSOS.svc_sms_interceptor _svc_sms_interceptor = null;
    public com.is.vitllinkSOS.svc_spectralink _svc_spectralink = null;
    public com.is.vitllinkSOS.svc_status_event _svc_status_event = null;
    public com.is.vitllinkSOS.svc_status_event_gas _svc_status_event_gas = null;
    public com.is.vitllinkSOS.svc_takebreak _svc_takebreak = null;
    public com.is.vitllinkSOS.svc_tpa_profile _svc_tpa_profile = null;
    public com.is.vitllinkSOS.svc_transmit_data _svc_transmit_data = null;
    public com.is.vitllinkSOS.svc_user_profile _svc_user_profile = null;
    public com.is.vitllinkSOS.svc_voip_profile _svc_voip_profile = null;
    public com.is.vitllinkSOS.svc_watchdog _svc_watchdog = null;
    public com.is.vitllinkSOS.svc_wifi _svc_wifi = null;
    public com.is.vitllinkSOS.svc_wifi_alert _svc_wifi_alert = null;
    public com.is.vitllinkSOS.tpa_create _tpa_create = null;
    public com.is.vitllinkSOS.tpa_running _tpa_running = null;
    public com.is.vitllinkSOS.webview _webview = null;
    public com.is.vitllinkSOS.widget _widget = null;
    public com.is.vitllinkSOS.wifiapn _wifiapn = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
    public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
    public zz_isac_g729b_util _zz_isac_g729b_util = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Returns this receiver's class, which the scheduling and cancel calls use as their target, so
     * the receiver re-arms and cancels its own alarms.
     */
    public static Class<?> getObject() {
        return rcv_areyouok.class;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mostCurrent = this;
        // Lazily create the shared process BA on the first broadcast
        if (processBA == null) {
            // The BA is assigned inside the condition, so it exists whether or not shell mode is
            // detected; in shell mode a SHELL event is raised first.
            if (BA.isShellModeRuntimeCheck(processBA = new BA(context, null, null,
                    BA.SharedProcessBA.ModuleType.RECEIVER, "com.is.vitllinkSOS.rcv_areyouok"))) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Reflection calls main_2.initializeProcessGlobals so that shared module globals
                // such as starter._appset are set up before any handler runs; any failure is
                // rethrown unchecked and aborts this broadcast.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals")
                        .invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's sub methods so that raiseEvent can find receiver_receive by
            // name.
            processBA.loadHtSubs(getClass());
        }
        _receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            // Only in shell mode is a CREATE event raised, handing over the helper and the screen
            // density.
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.rcv_areyouok", processBA, _receiver,
                    Common.Density);
        }
        // Marks the process BA as not paused before the event is raised.
        processBA.setActivityPaused(false);
        BA.LogInfo(new StringBuilder("*** Receiver (rcv_areyouok) Receive ").append(firstTime ? "(first time)" : "")
                .append(" ***").toString());
        IntentWrapper wrapper = new IntentWrapper();
        wrapper.setObject(intent);
        // Dispatches to _receiver_receive; firstTime is read before it is cleared on the next
        // line.
        processBA.raiseEvent(null, "receiver_receive", firstTime, wrapper);
        // Cleared only after the dispatch, so every later broadcast in the same process passes
        // false.
        firstTime = false;
    }

public static String _process_globals() throws Exception{
return "";
}
/**
 * Decides the next step for the check cycle and returns an empty string on every path, including
 * errors.
 */
public static String  _receiver_receive(boolean _firsttime,IntentWrapper _startingintent) throws Exception{
try{
// Nothing to do when neither home nor lone working checks are enabled
if (starter._appset.RT_OK.enabled_home==0 && starter._appset.RT_OK.enabled_loneworking==0) { 
if (true) return "";
 };
// Clearing the expiry here makes _set_status_expiry count a fresh interval from now, so each
// broadcast received while charging pushes the check a full interval later instead of letting it
// fall due.
if (starter._appset.RT_DS.phone_charging==1) { 
mod_functions._writelog(processBA,"rcv_areyouok::Receiver_Receive::Device is Charging, ignore this event and schedule next future event");
// Reset the expiry so that a new one is scheduled
starter._appset.RT_OK.expiry_status = 0L;
 };
// After this call expiry_status is 0 when the interval is under one minute, is left unchanged when
// no enabled mode is active, or holds a newly computed time.
_set_status_expiry();
// A value above zero means a check time is pending.
if (starter._appset.RT_OK.expiry_status>0L) { 
// The pending time has been reached or passed; in this branch no new alarm is armed.
if (starter._appset.RT_OK.expiry_status<=DateTime.getNow()) { 
mod_functions._writelog(processBA,"rcv_areyouok::Receiver_Receive::starter.appset.RT_OK.expiry_status="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(starter._appset.RT_OK.expiry_status)));
// svc_ok2 starts only while no alert is active; during an active alert this branch only logs.
if (starter._appset.alert_mode==main_2._alert_mode_inactive) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,svc_ok2.getObject());
 };
 }else {
// Arms an exact alarm that will call this receiver again at the pending time; the True argument
// lets it fire while the device sleeps, and a later call replaces the alarm.
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,getObject(),starter._appset.RT_OK.expiry_status,anywheresoftware.b4a.keywords.Common.True);
mod_functions._writelog(processBA,"rcv_areyouok::Receiver_Receive::FirstTime="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_firsttime)+",StartingIntent="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_startingintent.getAction())+" │ Scheduled @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(starter._appset.RT_OK.expiry_status)));
// Sends the ok event after the next check has been scheduled.
mod_functions._send_ok_event(processBA);
 };
 }else {
// With no pending time, any alarm already set for this receiver is cancelled, which ends the cycle
// until another broadcast arrives.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,getObject());
mod_functions._writelog(processBA,"rcv_areyouok::Receiver_Receive::FirstTime="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_firsttime)+",StartingIntent="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_startingintent.getAction())+" │ Scheduling stopped");
 };
 } 
       catch (Exception e9) {
			// Any exception stores the error, cancels the receiver's alarm and logs the message,
			// so a failure also stops the cycle.
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,getObject());
mod_functions._writelog(processBA,"rcv_areyouok::Receiver_Receive:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
return "";
}
/**
 * Sets expiry_status and expiry_pre_warning in the shared settings; it does not schedule anything
 * itself.
 */
public static String  _set_status_expiry() throws Exception{
// An interval under one minute, such as zero or a negative value, turns the check off by clearing
// the expiry.
if (starter._appset.RT_OK.status_check_minutes<1) { 
starter._appset.RT_OK.expiry_status = 0L;
if (true) return "";
 };
boolean _modeactive = anywheresoftware.b4a.keywords.Common.False;
// The mode counts as active when home checks are enabled and home working is on, or when lone
// working checks are enabled and lone working is on; either pair is enough.
if (starter._appset.RT_OK.enabled_home==1 && starter._appset.RT_WT.home_working==1) { 
_modeactive = anywheresoftware.b4a.keywords.Common.True;};
if (starter._appset.RT_OK.enabled_loneworking==1 && starter._appset.RT_WT.lone_working==1) { 
_modeactive = anywheresoftware.b4a.keywords.Common.True;};
// With no active mode the expiry keeps whatever value it had, so an earlier pending time can still
// drive the caller.
if (_modeactive==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
// Only compute a new expiry when none is pending
if (starter._appset.RT_OK.expiry_status==0L) { 
// Multiplying by a long keeps the arithmetic in 64 bits; for example 15 minutes gives now plus
// 900000 ms.
starter._appset.RT_OK.expiry_status = DateTime.getNow()+starter._appset.RT_OK.status_check_minutes*60000L;
// The pre-warning time comes after expiry_status; for example a 30-second delay gives
// expiry_status plus 30000 ms.
starter._appset.RT_OK.expiry_pre_warning = starter._appset.RT_OK.expiry_status+starter._appset.RT_OK.pre_warning_delay_seconds*1000L;
mod_functions._writelog(processBA,"rcv_areyouok::set_status_expiry, start warning at "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(starter._appset.RT_OK.expiry_status))+" with a delay of "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",starter._appset.RT_OK.pre_warning_delay_seconds)+" seconds, will expire at "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(starter._appset.RT_OK.expiry_pre_warning)));
 };
return "";
}
}
