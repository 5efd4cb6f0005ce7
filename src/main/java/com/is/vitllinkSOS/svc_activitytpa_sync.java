/*
 * Android service that fetches this device's activity list from a data sync server over a socket
 * and replaces the local activity table with it. Service_Start allows one request and enables a
 * 200 ms timer. Each tick requests a connection once, sends one framed request once connected, and
 * checks a 15 second deadline. Incoming text is appended to a shared buffer and pushes the
 * deadline forward. When the socket reports it is closed, the closed handler parses the frame and
 * stops the service. Static fields carry the buffer, connection flags and deadline between these
 * callbacks.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_activitytpa_sync extends  android.app.Service{
	/**
	 * Forwards any broadcast to the service: it builds an explicit intent for the service, adds
	 * the received intent as an extra so the start handling can reach it, and starts the service
	 * through the helper.
	 */
	public static class svc_activitytpa_sync_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_activitytpa_sync) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_activitytpa_sync.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers below reach every module
     * reference through it, so they rely on the service being alive when they run.
     */
    static svc_activitytpa_sync mostCurrent;
	/**
	 * Shared by all instances in the process; it is built on the first create and kept after
	 * destroy, so a later create skips the one-time setup.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_activitytpa_sync.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // One-time process setup runs only while processBA is still null, so re-creating the
        // service after a destroy reuses the existing BA and its handler table.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_activitytpa_sync");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals of every module are set up through main_2 by reflection; any
                // failure is rethrown as an unchecked exception, so onCreate aborts rather than
                // continuing with unset globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
            // Fills htSubs with this class's handler methods; handleStart later looks up
            // service_start in that table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_activitytpa_sync", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// When the starter helper lets creation proceed now, service_create is raised here;
		// otherwise onStartCommand raises it later inside the deferred runnable.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_activitytpa_sync) Create ***");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
	}
    @Override
    public void onStart(android.content.Intent intent, int startId) {
        // The older start entry point delegates with flags and start id both zero.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the helper cannot run the start at once, the queued runnable raises service_create
        // before the start, in that order, because the start handler enables the timer that create
        // initialises.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_activitytpa_sync) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: after the system kills the process, the service is not restarted on its own.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_activitytpa_sync) Start **");
    	// The handler's parameter count decides the call: with parameters, the starting intent is
    	// unwrapped and passed; with none, the event is raised bare; with no handler at all,
    	// nothing happens.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_activitytpa_sync) Timeout **");
        // The start id reaches service_timeout inside a map under the key StartId.
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_activitytpa_sync) Destroy **");
        // service_destroy is raised before the references are cleared, so its handler can still
        // reach mostCurrent and the modules.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding returns null, so the service can only be started, not bound.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Fires tmrHook_tick every 200 ms once Service_Start enables it.
 */
public static anywheresoftware.b4a.objects.Timer _ticktimer = null;
/**
 * Holds the receive buffer and the connectionRequested and connectionState flags that the socket
 * events and the tick share.
 */
public static main_2._mcomms _comms = null;
public static cls_sockets _sockets = null;
/**
 * Allows one request per start: Service_Start sets it and the tick clears it as soon as the
 * request is sent.
 */
public static boolean _ok_to_send = false;
/**
 * Deadline in milliseconds, where zero means none is armed. Each connect request, send and data
 * arrival moves it to now plus 15000 ms, and the tick stops the service once it passes.
 */
public static long _timeouttime = 0L;
public b4a.example.dateutils _dateutils = null;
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
public com.is.vitllinkSOS.sf _sf = null;
public com.is.vitllinkSOS.starter _starter = null;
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
public com.is.vitllinkSOS.httputils2service _httputilsservice = null;
public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;
/**
 * Takes the first framed reply out of the shared buffer and loads it into the activity table; it
 * returns an empty string on every path, including errors.
 */
public static String  _process_buffer() throws Exception{
com.is.vitllinkSOS.cls_activity_tpa _activity_tpa = new com.is.vitllinkSOS.cls_activity_tpa();
// An empty buffer returns before the activity object is initialised or any marker search happens.
if (_comms.buffer.length()==0) { 
return "";}
_activity_tpa._initialize(processBA);
int _stx;
int _eot;
try {
// locate the frame markers in the received buffer
_stx = _comms.buffer.indexOf(mostCurrent._main._mtxconfig.stx);
_eot = _comms.buffer.indexOf(mostCurrent._main._mtxconfig.eot);
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::process_buffer(#1), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::process_buffer(#1), data =>"+_comms.buffer+"<=");
return "";
 }
// Nothing is parsed until both markers are present; partial data stays in the buffer for a later
// call.
if (_eot==-1 || _stx==-1) { 
return "";}
String _sparsed = "";
try {
// cut the complete frame out of the buffer and strip its markers
_sparsed = _comms.buffer.substring(_stx,(int) (_eot+1));
// replace removes every occurrence of the frame text; in the example the buffer becomes xxyy,
// keeping the bytes outside the frame.
_comms.buffer = _comms.buffer.replace(_sparsed,"");
_sparsed = _sparsed.replace(mostCurrent._main._mtxconfig.stx,"");
_sparsed = _sparsed.replace(mostCurrent._main._mtxconfig.eot,"");
// Old rows are deleted and committed in their own transaction before update_activity applies the
// new text, so if that call throws, the table is left empty.
mostCurrent._starter._database.BeginTransaction();
mostCurrent._starter._database.ExecNonQuery("DELETE FROM activity");
mostCurrent._starter._database.TransactionSuccessful();
mostCurrent._starter._database.EndTransaction();
_activity_tpa._update_activity(_sparsed);
 } 
       catch (Exception e37) {
			processBA.setLastException(e37);
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::process_buffer(#2), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::process_buffer(#2), data =>"+_sparsed+"<=");
// On any parse or database error, the data sync server entry is flagged to close its socket.
mostCurrent._main._svr_datasynctpa.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
 }
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process through initializeProcessGlobals; the flags start false and the deadline
// zero, so a fresh process has no pending request and no armed timeout.
_ticktimer = new anywheresoftware.b4a.objects.Timer();
_comms = new com.is.vitllinkSOS.main_2._mcomms();
_sockets = new com.is.vitllinkSOS.cls_sockets();
_ok_to_send = false;
_timeouttime = 0L;
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::Service_Create()");
// 200 ms period; the timer stays disabled until Service_Start enables it.
_ticktimer.Initialize(processBA,"tmrHook",(long)(200));
_comms.Initialize();
// Socket events come back to this service's socket_ handlers through the event prefix socket.
_sockets._initialize(processBA,getObject(),"svc_activitytpa_sync","socket");
mostCurrent._main._svr_datasynctpa.Initialize();
// fall back to the general web service host/port when no data sync server is configured
if ((mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim()).equals("")) { 
mostCurrent._main._svr_datasynctpa.host = mostCurrent._starter._appsettings.RT_WIFI.ws.host.trim();
 }else {
mostCurrent._main._svr_datasynctpa.host = mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim();
 };
// A port of zero counts as unset and falls back to the general web service port, just as a blank
// host does above.
if (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port==0) { 
mostCurrent._main._svr_datasynctpa.port = mostCurrent._starter._appsettings.RT_WIFI.ws.port;
 }else {
mostCurrent._main._svr_datasynctpa.port = mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port;
 };
// Connect timeout in milliseconds, passed to ws_connect in the tick.
mostCurrent._main._svr_datasynctpa.timeout = (int) (15000);
return "";
}
public static String  _service_destroy() throws Exception{
// Disabling the timer stops ticks from running against a destroyed service.
_ticktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::Service_Destroy()");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::Service_Start()");
// Each start allows one more request; if the connection is already open, the next tick sends it.
_ok_to_send = anywheresoftware.b4a.keywords.Common.True;
_ticktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _socket_closed() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::socket_Closed::socket closed");
// The buffer is parsed before the service stops, so closing the socket is the point where a
// received reply is applied.
_process_buffer();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _socket_connected(boolean _successful) throws Exception{
// connectionState gates sending in the tick. A failed connect leaves it false and
// connectionRequested stays true, so nothing is sent or retried and the deadline set by the tick
// later stops the service.
_comms.connectionState = _successful;
if (anywheresoftware.b4a.keywords.Common.Not(_successful)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::socket_Connected::socket failed to connect to "+mostCurrent._main._svr_datasynctpa.host+":"+BA.NumberToString(mostCurrent._main._svr_datasynctpa.port));
mostCurrent._main._svr_datasynctpa.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
_socket_failure("TPA Activities: Failed to connect to server");
 };
return "";
}
public static String  _socket_dataarrival(String _data) throws Exception{
// Adding zero years, months and days leaves now plus 15000 ms. For example, data arriving at
// 10:00:00.000 moves the deadline to 10:00:15.000, so a reply that keeps streaming is not cut off.
_timeouttime = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+15000L,0,0,0);
try {
// Empty data is not appended, but the deadline above is still extended.
if (_data.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_comms.buffer = _comms.buffer+_data;
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::socket_DataArrival::error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _socket_failure(String _message) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::socket_failure::error "+_message);
// The socket object is re-created so a later connect starts from a fresh one. sckEvent is set to
// 99 on the data sync entry, and the message is shown as a long toast.
_sockets._initialize(processBA,getObject(),"svc_activitytpa_sync","socket");
mostCurrent._main._svr_datasynctpa.sckEvent = (byte) (99);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_message),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _socket_streamerror(String _message) throws Exception{
// Unlike socket_failure, this handler does not re-create the socket.
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::socket_StreamError::error "+_message);
mostCurrent._main._svr_datasynctpa.sckEvent = (byte) (99);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_message),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _tmrhook_tick() throws Exception{
// A connection is requested once per process: nothing in this class clears connectionRequested, so
// later ticks skip this block.
if (anywheresoftware.b4a.keywords.Common.Not(_comms.connectionRequested)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::tmrHook_tick::Requesting a Connection "+mostCurrent._main._svr_datasynctpa.host+":"+BA.NumberToString(mostCurrent._main._svr_datasynctpa.port));
_timeouttime = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::tmrHook_tick::connection request will timeout at "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_timeouttime));
_sockets._initialize(processBA,getObject(),"svc_activitytpa_sync","socket");
_comms.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
// The deadline set just above covers the connect; if neither a send nor arriving data resets it,
// the timeout check below stops the service.
_sockets._ws_connect(mostCurrent._main._svr_datasynctpa.host,mostCurrent._main._svr_datasynctpa.port,mostCurrent._main._svr_datasynctpa.timeout);
 };
try {
// Sends only after socket_Connected reported success and while a start is pending; ok_to_send is
// cleared before sending so later ticks do not resend.
if (_comms.connectionState==anywheresoftware.b4a.keywords.Common.True && _ok_to_send==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::tmrHook_tick::Sync Activity TPA");
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::tmrHook_tick::Sending $activity_tpa_get");
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_timeouttime = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::tmrHook_tick::response timeout at "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_timeouttime));
// Request frame: start marker, the command, unit separator, device IMEI, unit separator, end
// marker.
_sockets._ws_senddata(mostCurrent._main._mtxconfig.stx+"$activity_tpa_get"+mostCurrent._main._mtxconfig.unit_sep+mostCurrent._starter._appsettings.IMEI+mostCurrent._main._mtxconfig.unit_sep+mostCurrent._main._mtxconfig.eot);
 };
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::tmrHook_tick::Sending Error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
if (_timeouttime>0 && _timeouttime<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_activitytpa_sync::tmrHook_tick::response timeout, closing connection "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_timeouttime));
_sockets._ws_close();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
// a complete frame has arrived, close the socket so it gets processed
if (_comms.buffer.indexOf(mostCurrent._main._mtxconfig.eot)>-1) { 
_sockets._ws_close();
 };
return "";
}
}
