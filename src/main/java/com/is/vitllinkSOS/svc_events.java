/*
 * Runs a background service that sends queued events one at a time. Starting the service enables a
 * 500 ms clock timer. On each tick, if the event queue in the starter module's app settings is
 * non-empty and unlocked, the head entry is locked and handed to cls_event_sender, with
 * unlock_event_queue named as the reply callback. That callback parses the reply, and for a
 * successful settings read it restores the payload and restarts syncing and the main UI. It then
 * removes the head entry, closes the sender's socket, clears the lock and stops this service,
 * while the remaining methods route Android lifecycle callbacks to these subs through B4A.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class svc_events extends Service {
    /**
     * Shared timer, created in _process_globals and initialized in _service_create with tick sub
     * tmrClock; it must be initialized before _service_start enables it.
     */
    public static Timer _clocktimer;
    /**
     * One sender instance is reused for every queued event; it is re-initialized before each send
     * and its socket is closed after each reply.
     */
    public static cls_event_sender _clseventsender;
    /**
     * Live service instance, set in onCreate and cleared in onDestroy; every static sub reaches
     * module state through it, so those subs depend on it being set while they run.
     */
    static svc_events mostCurrent;
    /**
     * Process-wide B4A context, created only by the first onCreate in the process and kept for
     * later service instances.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public Common __c = null;
    public dateutils _dateutils = null;
    public main_2 main2 = null;
    public beacons _beacons = null;
    public blackout _blackout = null;
    public br_receiver2 _br_receiver2 = null;
    public buttonscan _buttonscan = null;
    public declaration _declaration = null;
    public deviceinformation _deviceinformation = null;
    public downloadservice _downloadservice = null;
    public gasmonitor _gasmonitor = null;
    public gasscan _gasscan = null;
    public language _language = null;
    public mod_consts _mod_consts = null;
    public mod_dbutils _mod_dbutils = null;
    public mod_functions _mod_functions = null;
    public mod_licence _mod_licence = null;
    public mod_settings _mod_settings = null;
    public mod_tpa_process _mod_tpa_process = null;
    public myresponders _myresponders = null;
    public newappavailable _newappavailable = null;
    public notes _notes = null;
    public privacy_policy _privacy_policy = null;
    public proxy _proxy = null;
    public rcv_areyouok _rcv_areyouok = null;
    public rcv_ble_scan _rcv_ble_scan = null;
    public rcv_gps _rcv_gps = null;
    public rcv_knox _rcv_knox = null;
    public rcv_signalcheck _rcv_signalcheck = null;
    public rcv_sonim _rcv_sonim = null;
    public rcv_status_event _rcv_status_event = null;
    public rcv_tpa_monitor _rcv_tpa_monitor = null;
    public rcv_wifi _rcv_wifi = null;
    public settings _settings = null;
    public sf _sf = null;
    public starter starterModule = null;
    public svc_activitytpa_sync _svc_activitytpa_sync = null;
    public svc_adp _svc_adp = null;
    public svc_alert_query _svc_alert_query = null;
    public svc_alert_responders _svc_alert_responders = null;
    public svc_app_running _svc_app_running = null;
    public svc_app_update _svc_app_update = null;
    public svc_beacon_scanner2 _svc_beacon_scanner2 = null;
    public svc_ble _svc_ble = null;
    public svc_boot _svc_boot = null;
    public svc_bootup _svc_bootup = null;
    public svc_bypass_somim_app _svc_bypass_somim_app = null;
    public svc_cache _svc_cache = null;
    public svc_callback _svc_callback = null;
    public svc_canned_sync _svc_canned_sync = null;
    public svc_checkformotion _svc_checkformotion = null;
    public svc_data _svc_data = null;
    public svc_data_sync _svc_data_sync = null;
    public svc_data_sync_https _svc_data_sync_https = null;
    public svc_draeger _svc_draeger = null;
    public svc_finish4theday _svc_finish4theday = null;
    public svc_gps _svc_gps = null;
    public svc_https_alert _svc_https_alert = null;
    public svc_hytera _svc_hytera = null;
    public svc_ibeacons2 _svc_ibeacons2 = null;
    public svc_intents _svc_intents = null;
    public svc_itag _svc_itag = null;
    public svc_licence _svc_licence = null;
    public svc_my_responders _svc_my_responders = null;
    public svc_ok2 _svc_ok2 = null;
    public svc_ota _svc_ota = null;
    public svc_personal_info _svc_personal_info = null;
    public svc_remote_activation _svc_remote_activation = null;
    public svc_restart_app _svc_restart_app = null;
    public svc_retrievepin _svc_retrievepin = null;
    public svc_send_by_data _svc_send_by_data = null;
    public svc_send_by_https _svc_send_by_https = null;
    public svc_send_by_sms _svc_send_by_sms = null;
    public svc_send_logs _svc_send_logs = null;
    public svc_send_lw_message _svc_send_lw_message = null;
    public svc_sensor _svc_sensor = null;
    public svc_serial _svc_serial = null;
    public svc_service _svc_service = null;
    public svc_shutdown _svc_shutdown = null;
    public svc_signal _svc_signal = null;
    public svc_sms _svc_sms = null;
    public svc_sms_interceptor _svc_sms_interceptor = null;
    public svc_spectralink _svc_spectralink = null;
    public svc_status_event _svc_status_event = null;
    public svc_status_event_gas _svc_status_event_gas = null;
    public svc_takebreak _svc_takebreak = null;
    public svc_tpa_profile _svc_tpa_profile = null;
    public svc_transmit_data _svc_transmit_data = null;
    public svc_user_profile _svc_user_profile = null;
    public svc_voip_profile _svc_voip_profile = null;
    public svc_watchdog _svc_watchdog = null;
    public svc_wifi _svc_wifi = null;
    public svc_wifi_alert _svc_wifi_alert = null;
    public tpa_create _tpa_create = null;
    public tpa_running _tpa_running = null;
    public webview _webview = null;
    public widget _widget = null;
    public wifiapn _wifiapn = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
    public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
    public zz_isac_g729b_util _zz_isac_g729b_util = null;
    public xuiviewsutils _xuiviewsutils = null;

    public static Class<?> getObject() {
        return svc_events.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process setup runs once per process: it raises SHELL in shell mode, loads the process
        // globals of main_2 by reflection and caches this class's subs for event dispatch.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_events");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals")
                        .invoke(null, null);
            } catch (Exception e) {
                // A failure while loading process globals aborts creation, because later subs
                // would otherwise run against uninitialized globals.
                throw new RuntimeException(e);
            }
            // Builds the htSubs lookup that handleStart consults for service_start.
            processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_events", processBA, _service,
                    Common.Density);
        }
        // While the starter service has not finished, this returns false and service_create is
        // raised later by the deferred runnable in onStartCommand, so creation still precedes
        // start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_events) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The legacy start entry point is forwarded so both start paths behave the same.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // If the starter is ready, the runnable runs handleStart at once and true is returned;
        // otherwise false leads to the deferred block, which both creates and starts.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                svc_events.this.handleStart(intent);
            }
        })) {
            // The starter service has not finished yet; create and start once it has.
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_events) Create **");
                    processBA.raiseEvent(null, "service_create");
                    svc_events.this.handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
        // 2 is Service.START_NOT_STICKY, so Android does not recreate the service with a null
        // intent after killing it.
        return 2;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
    }

    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (svc_events) Start **");
        // The signature of service_start decides the call: a sub with a parameter gets the start
        // intent as an IntentWrapper, and a sub without one gets nothing. If no such sub exists,
        // nothing is raised; here _service_start takes one argument, so the wrapper path is used.
        Method method = processBA.htSubs.get("service_start");
        if (method != null) {
            if (method.getParameterTypes().length > 0) {
                IntentWrapper wrapper = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", wrapper);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public void onTimeout(int startId) {
        BA.LogInfo("** Service (svc_events) Timeout **");
        // The startId is passed in a map under the key StartId as the only argument of
        // service_timeout.
        Map map = new Map();
        map.Initialize();
        map.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_events) Destroy **");
        // service_destroy is raised before service and mostCurrent are cleared, so a destroy
        // handler can still reach them.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    public static String _process_event_queue() throws Exception {
        // Send the first queued event unless a send is already in progress.
        if (mostCurrent.starterModule._gstappsettings.evtQ.q.getSize() != 0
                && !mostCurrent.starterModule._gstappsettings.evtQ.locked) {
            // Initialization comes before locking and sending so the reply is routed to
            // unlock_event_queue in this module. The lock stays set until that callback clears it,
            // so later ticks skip the queue. Only the head entry is sent, and it stays queued
            // until the callback removes it.
            _clseventsender._initialize(processBA, "svc_events", "unlock_event_queue");
            mostCurrent.starterModule._gstappsettings.evtQ.locked = true;
            _clseventsender._send_command(BA.ObjectToString(mostCurrent.starterModule._gstappsettings.evtQ.q.Get(0)));
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        // Both objects are created here but not initialized; the timer gets its interval and tick
        // sub in _service_create.
        _clocktimer = new Timer();
        _clseventsender = new cls_event_sender();
        return "";
    }

    public static String _service_create() throws Exception {
        // Runs once per service instance; the 500 ms interval sets how often the queue is polled.
        _clocktimer.Initialize(processBA, "tmrClock", 500L);
        return "";
    }

    public static String _service_destroy() throws Exception {
        return "";
    }

    public static String _service_start(IntentWrapper _startingintent) throws Exception {
        // Each start enables the timer, which begins the polling of the event queue.
        _clocktimer.setEnabled(Common.True);
        return "";
    }

    public static String _tmrclock_tick() throws Exception {
        // The timer is paused while the queue is checked and re-enabled afterwards, so one check
        // cannot overlap the next tick. If _process_event_queue throws, the exception leaves
        // before the timer is re-enabled and it stays off.
        _clocktimer.setEnabled(Common.False);
        _process_event_queue();
        _clocktimer.setEnabled(Common.True);
        return "";
    }

    // Callback of the event sender: handles the reply, removes the sent event and releases the queue.
    public static String _unlock_event_queue(String _data) throws Exception {
        // _parts starts empty and _ok starts false, so any failure before or inside the switch
        // skips the restore block and goes straight to dequeuing.
        List _parts = new List();
        boolean _ok = false;
        String _cleaned = _data;
        try {
            mostCurrent._mod_functions._writelog(processBA, "svc_events::unlock_event_queue::data>" + _data + "<");
            // The framing markers from the mtx config are removed before the text is split on the
            // unit separator. For example, a cleaned reply "$appsettingsreadok", separator, f1,
            // separator, f2 gives a three-item list whose first item selects case 2.
            _cleaned = _data.replace(mostCurrent.main2._mtxconfig.stx, "");
            _cleaned = _cleaned.replace(mostCurrent.main2._mtxconfig.eot, "");
            _parts = Common.ArrayToList(Regex.Split(mostCurrent.main2._mtxconfig.unit_sep, _cleaned));
            // switchObjectToInt returns the index of the matching tag, 0 to 3, or -1 for any other
            // text, which falls to default. An empty list throws on Get(0) and lands in the catch.
            switch (BA.switchObjectToInt(BA.ObjectToString(_parts.Get(0)), "$appsettingswriteok",
                    "$appsettingswritefail", "$appsettingsreadok", "$appsettingsreadfail")) {
                // A successful write only logs and shows a toast; _ok stays false, so no restore
                // follows.
                case 0: {
                    mostCurrent._mod_functions._writelog(processBA, "svc_events::unlock_event_queue::OTA Backup Successful");
                    Common.ToastMessageShow(BA.ObjectToCharSequence("OTA Backup Successful"), Common.True);
                    break;
                }
                case 1: {
                    mostCurrent._mod_functions._writelog(processBA, "svc_events::unlock_event_queue::OTA Backup Failed");
                    _ok = Common.False;
                    Common.ToastMessageShow(BA.ObjectToCharSequence("OTA Backup Failed"), Common.True);
                    break;
                }
                case 2: {
                    mostCurrent._mod_functions._writelog(processBA, "svc_events::unlock_event_queue::OTA Restore Successful");
                    Common.ToastMessageShow(BA.ObjectToCharSequence("OTA Restore Successful"), Common.True);
                    _ok = Common.True;
                    break;
                }
                // A failed restore also clears auto_lw_on in the licence settings.
                case 3: {
                    mostCurrent._mod_functions._writelog(processBA, "svc_events::unlock_event_queue::OTA Restore Failed");
                    mostCurrent.starterModule._gstappsettings.licence.auto_lw_on = false;
                    Common.ToastMessageShow(BA.ObjectToCharSequence("OTA Restore Failed"), Common.True);
                    break;
                }
                default: {
                    mostCurrent._mod_functions._writelog(processBA, "svc_events(),unlock_event_queue - unknown command " + _data);
                    break;
                }
            }
        } catch (Exception e) {
            // The error is logged together with the cleaned reply, and the dequeue and unlock
            // below still run.
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA, "svc_events(), unlock_event_queue(" + _cleaned + ") "
                    + Common.LastException(processBA).getMessage());
        }
        // Only a successful read (case 2) reaches this block. _parts, tag included, is passed
        // unchanged to payload_restore, and the time of this restore is stored as the last OTA
        // update.
        if (_ok) {
            if (mostCurrent.starterModule._gstappsettings.licence.auto_lw_on) {
                mostCurrent.starterModule._gstappsettings.licence.auto_lw_on = false;
            }
            mostCurrent._mod_settings._payload_restore(processBA, _parts);
            mostCurrent._mod_settings._put_last_ota_update(processBA, DateTime.getNow());
            mostCurrent._mod_functions._writelog(processBA, "svc_events(), back from mod_settings.payload_restore");
            // Beacon or WiFi data is resynced after a restore. When svc_service is paused, the
            // sync goes through svc_data_sync if httpsALSEnabled is 0 and through sync_beacon_data
            // of svc_data_sync_https otherwise, each only when that service is paused. When
            // svc_service is running, only the current time is written to datasync_callback.
            if (mostCurrent.starterModule._gstappsettings.RT_IBEACON.enabled == 1
                    || mostCurrent.starterModule._gstappsettings.RT_WIFI.enabled == 1) {
                if (Common.IsPaused(processBA, mostCurrent._svc_service.getObject())) {
                    if (mostCurrent.main2._hostsconfig.httpsALSEnabled == 0) {
                        if (Common.IsPaused(processBA, mostCurrent._svc_data_sync.getObject())) {
                            Common.StartService(processBA, mostCurrent._svc_data_sync.getObject());
                        }
                    } else {
                        if (Common.IsPaused(processBA, mostCurrent._svc_data_sync_https.getObject())) {
                            Common.CallSubDelayed(processBA, mostCurrent._svc_data_sync_https.getObject(), "sync_beacon_data");
                        }
                    }
                } else {
                    mostCurrent.starterModule._gstappsettings.RT_OS.datasync_callback = DateTime.getNow();
                }
            }
            // The main activity is started if it is not flagged as running, and is then asked to
            // redraw. The canned item map is re-created before canned data is synced, using the
            // same HTTPS or non-HTTPS choice as above.
            if (Common.Not(mostCurrent.starterModule._gstappsettings.mainActivityRunning)) {
                Common.StartActivity(processBA, mostCurrent.main2.getObject());
            }
            Common.CallSubDelayed(processBA, mostCurrent.main2.getObject(), "draw_ui");
            mostCurrent.main2._cannedItemMap._initialize(processBA);
            if (mostCurrent.main2._hostsconfig.httpsALSEnabled == 0) {
                if (Common.IsPaused(processBA, mostCurrent._svc_canned_sync.getObject())) {
                    Common.StartService(processBA, mostCurrent._svc_canned_sync.getObject());
                }
            } else {
                Common.CallSubDelayed(processBA, mostCurrent._svc_data_sync_https.getObject(), "sync_canned_data");
            }
        }
        try {
            // The head entry is removed after both success and failure, so each reply consumes the
            // entry that was sent. If the queue is already empty, the error is only logged.
            mostCurrent.starterModule._gstappsettings.evtQ.q.RemoveAt(0);
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA, "svc_events(), unlock_event_queue("
                    + BA.NumberToString(mostCurrent.starterModule._gstappsettings.evtQ.q.getSize()) + ") "
                    + Common.LastException(processBA).getMessage());
        }
        // Closing the socket and then clearing the lock lets the next send start fresh. Stopping
        // the service ends this instance, and its onDestroy raises service_destroy.
        _clseventsender._socket._ws_close();
        mostCurrent.starterModule._gstappsettings.evtQ.locked = false;
        Common.StopService(processBA, getObject());
        return "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service can only be started.
        return null;
    }

    public static class svc_events_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_events) OnReceive **");
            // The received intent is nested under the extra b4a_internal_intent so the start
            // carries the original broadcast; a null intent starts the service without it.
            Intent in = new Intent(context, svc_events.class);
            if (intent != null) {
                in.putExtra("b4a_internal_intent", intent);
            }
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }
    }
}
