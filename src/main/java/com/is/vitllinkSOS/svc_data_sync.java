/*
 * Runs the asset data sync as an Android service on the B4A runtime. An Android start raises
 * service_start, which arms a 200 ms timer, and each tick then drives one step of a TCP exchange
 * with the data sync server. The tick requests a socket and sends a framed command when _syncstate
 * and _ok_to_send allow it. socket_DataArrival appends incoming text to _comms.buffer, and the
 * tick hands that buffer to process_buffer, which pulls out one stx…eot frame, checks the asset
 * time key or replaces the assets table, and moves _syncstate on. Errors, timeouts and finished
 * work set CloseSocket, which the tick turns into sckEvent 2 or 99 and then a service stop.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Keeps its working state in static fields shared across instances. mostCurrent points to the live
 * service, and processBA is the B4A context created once per process.
 */
public class svc_data_sync extends Service {
    static svc_data_sync mostCurrent;
    public static BA processBA;
    private ServiceHelper _service;

    /**
     * Returns the class object, which the socket helper and StopService use to address this
     * service and route its events.
     */
    public static Class<?> getObject() {
        return svc_data_sync.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA outlives a single service instance, so the runtime, the process globals and
        // the sub table are set up only on the first create in the process.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_data_sync");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {

                // Calls main_2.initializeProcessGlobals by reflection and rethrows any failure
                // unchecked, so the service cannot be created without its process globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2")
                        .getMethod("initializeProcessGlobals").invoke(null, null);

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills the sub table that handleStart later reads by name, for example service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_data_sync", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When the starter helper returns false, service_create is not raised here. onStartCommand
        // raises it later from its wait-for-layout runnable, before the first start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {

        } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_data_sync) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);

    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Forwards the legacy start callback to onStartCommand with zero flags and a zero start
        // id.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // If the starter helper cannot run the start now, this queues a runnable that raises
        // service_create, then service_start, then clears the wait, so create always comes before
        // start.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        })) {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_data_sync) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
        // With START_NOT_STICKY, Android does not recreate the service after killing the process
        // until it is started again.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (svc_data_sync) Start **");
        // service_start may be declared with or without an intent parameter, and the parameter
        // count picks which form is raised. If the sub is missing, nothing is raised.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public void onTimeout(int startID) {
        BA.LogInfo("** Service (svc_data_sync) Timeout **");
        // Passes the start id to the service_timeout event in a map under the key StartId.
        anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
        map.Initialize();
        map.Put("StartId", startID);
        processBA.raiseEvent(null, "service_timeout", map);
    }

    @Override
    public void onDestroy() {
        // Raises service_destroy before clearing processBA.service and mostCurrent, because the
        // destroy sub still reaches other modules through mostCurrent.
        super.onDestroy();
        BA.LogInfo("** Service (svc_data_sync) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Once service_create initialises it, this timer polls every 200 ms, and the whole socket state
 * machine runs in its tick.
 */
public static anywheresoftware.b4a.objects.Timer _hooktimer = null;
/**
 * Shared connection state. buffer collects received text, connectionState mirrors the last connect
 * result, and connectionRequested blocks a second connect while one is pending.
 */
public static main_2._mcomms _comms = null;
public static cls_sockets _sockets = null;
/**
 * One-shot gate. It is set true when a request may be sent and cleared as soon as that request
 * goes out, so each state sends its command once.
 */
public static boolean _ok_to_send = false;
/**
 * Epoch milliseconds after which the tick closes the connection; 0 means no deadline is running.
 */
public static long _responsedeadline = 0L;
// 1 = requesting the asset time key, 4 = requesting the asset list, 0 = idle
public static int _syncstate = 0;
/**
 * Module references. Of these, only _main2, _starter, _mod_functions and _mod_settings are read in
 * this class, always through mostCurrent.
 */
public com.is.vitllinkSOS.main_2 _main2 = null;
public b4a.example.dateutils _dateutils = null;
public com.is.vitllinkSOS.starter _starter = null;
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
public com.is.vitllinkSOS.rcv_areyouok _rcv_areyouok = null;
public com.is.vitllinkSOS.rcv_ble_scan _rcv_ble_scan = null;
public com.is.vitllinkSOS.rcv_gps _rcv_gps = null;
public com.is.vitllinkSOS.rcv_knox _rcv_knox = null;
public com.is.vitllinkSOS.rcv_signalcheck _rcv_signalcheck = null;
public com.is.vitllinkSOS.rcv_sonim _rcv_sonim = null;
public com.is.vitllinkSOS.rcv_status_event _rcv_status_event = null;
public com.is.vitllinkSOS.rcv_tpa_monitor _rcv_tpa_monitor = null;
public com.is.vitllinkSOS.rcv_wifi _rcv_wifi = null;
public com.is.vitllinkSOS.settings _settings = null;
public com.is.vitllinkSOS.sf _sharedfunctions = null;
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
public com.is.vitllinkSOS.b4xcollections _b4xcollections = null;
public com.is.vitllinkSOS.httputils2service _httputils2service = null;
public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;

/**
 * Consumes at most one framed message from _comms.buffer per call and acts on it according to
 * _syncstate. It always returns an empty string, and any error sets CloseSocket so that a
 * following tick ends the session.
 */
public static String  _process_buffer() throws Exception{
cls_assets _ass = null;
int _x = 0;
int _y = 0;
String _key = "";
_ass = new cls_assets();
// Nothing has been received yet, so this returns before the assets helper is initialised.
if (_comms.buffer.length()==0) { 
if (true) return "";
 };
_ass._initialize(processBA);
// locate one framed message (stx ... eot) in the receive buffer
try { 
_x = _comms.buffer.indexOf(mostCurrent._main2._mtxconfig.stx);
_y = _comms.buffer.indexOf(mostCurrent._main2._mtxconfig.eot);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::process_buffer(#1), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::process_buffer(#1), data =>"+_comms.buffer+"<=");
mostCurrent._main2._svr_datasync.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 };
// Waits for a complete frame: if either marker is missing, the buffer is kept for later data to
// extend.
if (_y==-1 || _x==-1) { 
if (true) return "";
 };
try { 
_key = "";
// Takes the text from stx through eot inclusive. For example, with stx 'A' at index 1 and eot 'B'
// at index 5 in 'xA123B', the frame is 'A123B', which becomes '123' after stripping. If eot comes
// before stx, substring throws and the catch below closes the socket.
_key = _comms.buffer.substring(_x,(int) (_y+1));
// String.replace removes every occurrence of the frame text, so an identical repeated frame is
// dropped from the buffer as well.
_comms.buffer = _comms.buffer.replace(_key,"");
_key = _key.replace(mostCurrent._main2._mtxconfig.stx,"");
_key = _key.replace(mostCurrent._main2._mtxconfig.eot,"");
switch (_syncstate) {
// State 0, and any value not listed such as the initial -1, consumes the frame without acting on
// it.
case 0: {
break; }
case 1: {
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::process_buffer(), TimeKey = "+_key);
// a changed time key means the stored assets are stale
if (mostCurrent._mod_settings._get_asset_timekey(processBA,"asset_timekey").equals(_key)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::process_buffer(), Sync required");
// The new key is stored before the assets are fetched. Setting state 4 with _ok_to_send makes a
// following tick send $beacon_get_assets.
mostCurrent._mod_settings._put_asset_timekey(processBA,_key);
_syncstate = (int) (4);
_ok_to_send = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::process_buffer(), Assets are up to date");
_syncstate = (int) (0);
// The key matches, so there is nothing to fetch, and the connection is closed through CloseSocket.
mostCurrent._main2._svr_datasync.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
 };
break; }
case 4: {
_syncstate = (int) (0);
// Empties the whole assets table and then hands the frame body to the assets helper. If that call
// throws, the table stays empty and the catch below closes the socket. The state is reset to 0
// first, so later frames are ignored.
mostCurrent._starter._database.ExecNonQuery("DELETE FROM assets");
_ass._update_asset_register(_key);
break; }
}
;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::process_buffer(#2), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::process_buffer(#2), data =>"+_key+"<=");
mostCurrent._main2._svr_datasync.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 };
return "";
}
/**
 * Resets process-wide state. _syncstate starts at -1, which both process_buffer and the tick
 * ignore until service_start sets it.
 */
public static String  _process_globals() throws Exception{
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_comms = new com.is.vitllinkSOS.main_2._mcomms();
_sockets = new com.is.vitllinkSOS.cls_sockets();
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_responsedeadline = (long) (0);
_syncstate = (int) (-1);
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::Service_Create()");
// Uses a 200 ms period; the tick re-arms the timer only at its end.
_hooktimer.Initialize(processBA,"tmrHook",(long) (200));
_comms.Initialize();
_sockets._initialize(processBA,getObject(),"svc_data_sync","socket");
mostCurrent._main2._svr_datasync.Initialize();
// fall back to the general server when no dedicated data sync server is configured
if (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim().equals("")) { 
mostCurrent._main2._svr_datasync.host = mostCurrent._starter._appsettings.RT_WIFI.ws.host.trim();
 }else {
mostCurrent._main2._svr_datasync.host = mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim();
 };
// A port of 0 likewise falls back to the general server's port.
if (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port==0) { 
mostCurrent._main2._svr_datasync.port = (int) (mostCurrent._starter._appsettings.RT_WIFI.ws.port);
 }else {
mostCurrent._main2._svr_datasync.port = (int) (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port);
 };
// This 15 s connect timeout is passed to ws_connect and is separate from the 15 s response
// deadline the tick keeps.
mostCurrent._main2._svr_datasync.timeout = (int) (15*1000);
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::Service_Destroy()");
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Resets the close flag and the pending-connect flag in shared objects, so a later start of this
// service requests a new connection.
mostCurrent._main2._svr_datasync.CloseSocket = anywheresoftware.b4a.keywords.Common.False;
_comms.connectionRequested = anywheresoftware.b4a.keywords.Common.False;
// schedule the next sync in six hours while beacons or wifi are in use
if (mostCurrent._starter._appsettings.RT_IBEACON.enabled==1 || mostCurrent._starter._appsettings.RT_WIFI.enabled==1) { 
// For example, 6*3600*1000 = 21,600,000 ms is added to now; the value is 0 when both features are
// off.
mostCurrent._starter._appsettings.RT_OS.datasync_callback = DateTime.getNow()+(long)(6*3600*1000);
 }else {
mostCurrent._starter._appsettings.RT_OS.datasync_callback = (long) (0);
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::Service_Start()");
// Starts directly in state 4, so once connected the tick sends $beacon_get_assets without first
// requesting the time key.
_syncstate = (int) (4);
_ok_to_send = anywheresoftware.b4a.keywords.Common.True;
// Enabling the timer is what begins the work, because the first tick asks for the socket.
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _socket_closed() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::socket_Closed(), socket closed");
return "";
}
public static String  _socket_connected(boolean _connected) throws Exception{
// Records the result of the connect attempt; the tick sends commands only while this is true.
_comms.connectionState = _connected;
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::socket_Connected(), socket failed to connect to "+mostCurrent._main2._svr_datasync.host+":"+BA.NumberToString(mostCurrent._main2._svr_datasync.port));
// A failed connect sets CloseSocket and, through socket_failure, sckEvent 99. The next tick sees
// sckEvent 99 at its first check and stops the service.
mostCurrent._main2._svr_datasync.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
_socket_failure("Data Sync: Failed to connect to server");
 };
return "";
}
public static String  _socket_dataarrival(String _data) throws Exception{
// Any data arriving in state 4 clears the response deadline, so the tick's timeout no longer
// closes a connection that is receiving the asset reply.
if (_syncstate==4) { 
_responsedeadline = (long) (0);}
;
try { 
// Empty chunks are skipped. Text is only appended here and is framed later by process_buffer on
// the tick.
if ((_data).equals("") == false) { 
_comms.buffer = _comms.buffer+_data;};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::socket_DataArrival(), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _socket_failure(String _error) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::socket_failure(), error "+_error);
// Re-initialises the socket wrapper and marks the session finished with sckEvent 99, then shows
// the error in a long toast.
_sockets._initialize(processBA,getObject(),"svc_data_sync","socket");
mostCurrent._main2._svr_datasync.sckEvent = (int) (99);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_error),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _socket_streamerror(String _error) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::socket_StreamError(), error "+_error);
// Marks the session finished without touching the socket. The next tick closes the socket if it is
// still connected and then stops the service.
mostCurrent._main2._svr_datasync.sckEvent = (int) (99);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_error),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs one step of the sync state machine. It stops the timer first and re-enables it only at the
 * end, so an early return leaves the timer off.
 */
public static String  _tmrhook_tick() throws Exception{
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// sckEvent: 1 = connect requested, 2 = close requested, 99 = finished
if (mostCurrent._main2._svr_datasync.sckEvent==99 || mostCurrent._main2._svr_datasync.sckEvent==2) { 
// When the session is finished or a close was requested, this closes a live socket, stops the
// service and returns with the timer still off, which ends the polling.
if (_comms.connectionState) { 
_sockets._ws_close();};
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) return "";
 };
// With no live socket and no pending connect, this asks for one by setting sckEvent 1.
if (anywheresoftware.b4a.keywords.Common.Not(_sockets._ws_isconnected()) && anywheresoftware.b4a.keywords.Common.Not(_comms.connectionRequested)) { 
mostCurrent._main2._svr_datasync.sckEvent = (int) (1);
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), Initialising Socket Request");
 };
if (mostCurrent._main2._svr_datasync.sckEvent==1 && anywheresoftware.b4a.keywords.Common.Not(_comms.connectionRequested)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), Requesting a Connection "+mostCurrent._main2._svr_datasync.host+":"+BA.NumberToString(mostCurrent._main2._svr_datasync.port));
// DateTime.Add with zero years, months and days leaves the value unchanged, so the deadline is now
// plus 15,000 ms. With now at 1,000,000 it becomes 1,015,000.
_responsedeadline = DateTime.Add(DateTime.getNow()+(long) (15*1000),(int) (0),(int) (0),(int) (0));
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), connection request will timeout at "+DateTime.Time(_responsedeadline));
_sockets._initialize(processBA,getObject(),"svc_data_sync","socket");
// This flag is set before connecting so that later ticks do not start a second connect while this
// one is pending.
_comms.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
_sockets._ws_connect(mostCurrent._main2._svr_datasync.host,mostCurrent._main2._svr_datasync.port,mostCurrent._main2._svr_datasync.timeout);
 };
if (mostCurrent._main2._svr_datasync.sckEvent==2) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), closing a connection");
_sockets._ws_close();
mostCurrent._main2._svr_datasync.sckEvent = (int) (99);
if (true) return "";
 };
// Runs on every tick, even before the connection is up; with an empty buffer it returns at once.
_process_buffer();
try { 
if (_comms.connectionState) { 
if (_syncstate==1) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), Requesting Time Key");
// _ok_to_send is cleared and the deadline set before sending. A failed send is therefore not
// retried, and the deadline closes the connection about 15 s later.
if (_ok_to_send) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), Sending $asset_timekey");
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_responsedeadline = DateTime.Add(DateTime.getNow()+(long) (15*1000),(int) (0),(int) (0),(int) (0));
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), response timeout at "+DateTime.Time(_responsedeadline));
_sockets._ws_senddata(mostCurrent._main2._mtxconfig.stx+"$asset_timekey"+mostCurrent._main2._mtxconfig.eot);
 };
 };
// Sends the asset request once in state 4; process_buffer returns the state to 0 when the reply
// frame arrives.
if (_syncstate==4 && _ok_to_send==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), Sync CP Assets");
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), Sending $beacon_get_assets");
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_responsedeadline = DateTime.Add(DateTime.getNow()+(long) (15*1000),(int) (0),(int) (0),(int) (0));
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), response timeout at "+DateTime.Time(_responsedeadline));
_sockets._ws_senddata(mostCurrent._main2._mtxconfig.stx+"$beacon_get_assets"+mostCurrent._main2._mtxconfig.eot);
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), Sending Error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// For example, a deadline of 1,015,000 trips on the first tick after now passes it, about 75 ticks
// of 200 ms after it was set.
if (_responsedeadline>0 && _responsedeadline<DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync::tmrHook_tick(), response timeout, closing connection "+DateTime.Time(_responsedeadline));
mostCurrent._main2._svr_datasync.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
 };
// Turns CloseSocket into a socket event. It becomes 2 when connected, so the next tick closes and
// then stops, or 99 when not connected, so the next tick only stops the service.
if (mostCurrent._main2._svr_datasync.CloseSocket) { 
mostCurrent._main2._svr_datasync.CloseSocket = anywheresoftware.b4a.keywords.Common.False;
if (_comms.connectionState) { 
mostCurrent._main2._svr_datasync.sckEvent = (int) (2);
 }else {
mostCurrent._main2._svr_datasync.sckEvent = (int) (99);
 };
 };
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}

    /**
     * Starts this service when its broadcast arrives and passes the received intent as the
     * b4a_internal_intent extra. A null intent starts the service without that extra.
     */
    public static class svc_data_sync_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_data_sync) OnReceive **");
            Intent in = new Intent(context, svc_data_sync.class);
            if (intent != null) {
                in.putExtra("b4a_internal_intent", intent);
            }
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }
    }
}
