/*
 * Runs as an Android service that delivers cached SOS status events to a server and then stops
 * itself. Service_Create builds the websocket URLs from settings and caches the current status as
 * an event. Service_Start then takes one of two paths. When httpsStatusEnabled is 0 it uses the
 * websocket path (get_connection, ws_ServerReady, send_event); otherwise it uses the HTTPS path
 * (send_event_https, ser_ObjectToBytes, JobDone). Each path serializes the cached event, encrypts
 * it and sends it, and each server acknowledgement removes that event and triggers the next send
 * until the cache is empty. A 7.5-second kill timer, armed before each attempt, stops the service
 * when no acknowledgement arrives, and all progress lives in static fields shared by these subs.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class svc_status_event extends android.app.Service {
	/**
	 * Starts this service whenever the broadcast arrives, handing the received intent over inside
	 * the b4a_internal_intent extra so the start logic can see it; a null intent starts the
	 * service without that extra.
	 */
	public static class svc_status_event_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (svc_status_event) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_status_event.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Live service instance, set in onCreate and cleared in onDestroy; the static subs below read
     * module references such as _mod_functions, _starter and _main through it.
     */
    static svc_status_event mostCurrent;
	/**
	 * Shared across service instances: onCreate builds it only when null, so per-process setup
	 * (process globals, sub table, ServiceHelper.init) runs once per process while each new
	 * instance only re-attaches itself as processBA.service.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Class object used as the target when these subs queue calls with CallSubDelayed, stop the
     * service, or register it as the receiver of socket, job and serializer events.
     */
    public static Class<?> getObject() {
		return svc_status_event.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_status_event");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
                // Runs the static initializeProcessGlobals method found by reflection on main_2 in
                // the app package; any failure there aborts service creation with a
                // RuntimeException instead of continuing with uninitialized statics.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Builds processBA.htSubs from this class's subs, which handleStart consults to find
			// service_start.
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_status_event", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the start helper allows it, service_create is raised here; otherwise it is not
        // raised in onCreate, and onStartCommand's queued branch raises it itself.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_status_event) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point forwarded to onStartCommand with zero flags and start id, so both
		// entry points run the same start logic.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the start, handleStart runs through its runnable; otherwise a
    	// runnable is queued until layout that raises service_create and then handleStart, so
    	// Service_Create's setup still precedes Service_Start on that path.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_status_event) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service after killing it; a new
		// run needs a new start request.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_status_event) Start **");
    	// Looks up service_start in the sub table. When that sub declares a parameter, as
    	// Service_Start here does, the start intent is wrapped in an IntentWrapper and passed
    	// along; otherwise the event is raised without arguments. If no such sub exists, nothing
    	// runs.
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
    	// Called by Android when the service's allowed run time expires; the start id is forwarded
    	// in a map under the key StartId to a service_timeout sub, looked up by name.
    	BA.LogInfo("** Service (svc_status_event) Timeout **");
        Map map = new Map();
        map.Initialize();
        map.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map);
    }
	
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_status_event) Destroy **");
        // service_destroy is raised before processBA.service and mostCurrent are cleared, so
        // Service_Destroy can still reach module references through mostCurrent.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Secure websocket handler raising wss_* events; get_connection initializes it, but only _socket
 * is connected there.
 */
public static websockethandler _securesocket = null;
public static String _wssurl = "";
public static websockethandler _socket = null;
public static String _wsurl = "";
/**
 * Initialized with a 7500 ms interval in Service_Create; its tick stops the service, so every send
 * path enables it and every acknowledgement disables it.
 */
public static anywheresoftware.b4a.objects.Timer _killtimer = null;
public static anywheresoftware.b4a.objects.StringUtils _stringutils = null;
/**
 * Cache of pending status events; Service_Create writes the current status into it and each
 * acknowledgement removes one entry.
 */
public static cls_status_events _statusevents = null;
/**
 * Event most recently read from the cache; its TimeStamp identifies which cached entry an
 * acknowledgement removes.
 */
public static main_2._asosstat _asosstat = null;
/**
 * Counts ws_Closed calls in this run; it is reset to 0 in Service_Create and compared with
 * retryCount.
 */
public static int _retries = 0;
/**
 * Event type passed together with the timestamp when an acknowledged event is removed from the
 * cache.
 */
public static int _event_type = 0;
/**
 * Set by ws_Connected and reset only in Service_Create; once it is true, a later ws_Closed stops
 * the service instead of retrying.
 */
public static boolean _connected = false;
/**
 * Time at which get_connection started; ws_Connected uses it to log how long the connect took.
 */
public static long _connectstart = 0L;
/**
 * Set in Service_Create when the status host is unconfigured; Service_Start then stops the service
 * at once and Service_Destroy skips closing the sockets.
 */
public static boolean _killmenow = false;
/** True once this run has sent an event over HTTPS (its own event is cached by then). */
public static boolean _owneventsent = false;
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
public com.is.vitllinkSOS.main_2 _main = null;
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
 * Arms the kill timer, records the start time and initializes both handlers with the wss and ws
 * event prefixes, then connects only the plain socket to _wsurl. Progress arrives in ws_Connected,
 * ws_ServerReady or ws_Closed.
 */
public static String  _get_connection() throws Exception{
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_connectstart = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_securesocket._initialize(processBA,svc_status_event.getObject(),"wss");
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::Connecting to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_wsurl))));
_socket._initialize(processBA,svc_status_event.getObject(),"ws");
_socket._connect(_wsurl);
return "";
}
/**
 * Receives the result of the HTTPS post made in ser_ObjectToBytes. On success it disarms the kill
 * timer, removes the event just sent (matched by _event_type and the TimeStamp in _asosstat) and
 * queues send_event_https for the next cached event. Here _success is set true only when the job
 * failed, and that flag selects the client reset below.
 */
public static String  _jobdone(httpjob _job) throws Exception{
boolean _success = false;
_success = false;
if (_job._success) { 
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::JobDone() "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_job._getstring()))));
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_statusevents._remove_cached_event(_event_type,_asosstat.TimeStamp);
_success = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_status_event.getObject(),"send_event_https");
 }else {
// On failure the kill timer armed by send_event_https stays enabled, so the service stops itself
// about 7.5 s later.
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::JobDone() Failed.");
_success = anywheresoftware.b4a.keywords.Common.True;
 };
// The job is released in both branches before the client is touched.
_job._release();
// After a failed request the HTTP client is replaced by a newly initialized one
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._httputils2service.getObject()));
anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_hc.Initialize("hc");
mostCurrent._httputils2service._httpclient = _hc;
 };
return "";
}
/**
 * Resets every shared static to its starting value: new handlers, timer, cache and event object,
 * empty URLs, zero counters and cleared flags, with _event_type fixed at 4.
 */
public static String  _process_globals() throws Exception{
_securesocket = new websockethandler();
_wssurl = "";
_socket = new websockethandler();
_wsurl = "";
_killtimer = new anywheresoftware.b4a.objects.Timer();
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
_statusevents = new cls_status_events();
_asosstat = new main_2._asosstat();
_retries = (int) (0);
_event_type = (int) (4);
_connected = anywheresoftware.b4a.keywords.Common.False;
_connectstart = (long) (0);
_killmenow = anywheresoftware.b4a.keywords.Common.False;
_owneventsent = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Starts the websocket send coroutine; it runs synchronously until its first WaitFor and resumes
 * when serialization completes.
 */
public static void  _send_event() throws Exception{
ResumableSub_send_event rsub = new ResumableSub_send_event(null);
rsub.resume(processBA, null);
}
// Serializes the cached SOS event, encrypts it and sends it over the websocket
public static class ResumableSub_send_event extends BA.ResumableSub {
public ResumableSub_send_event(com.is.vitllinkSOS.svc_status_event parent) {
// parent is always null here; every parent.x accessed below is a static field, so no instance is
// needed.
this.parent = parent;
}
com.is.vitllinkSOS.svc_status_event parent;
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _ser = null;
boolean _success = false;
byte[] _bytes = null;
anywheresoftware.b4a.object.B4XEncryption _c = null;
byte[] _b = null;
String _ecb64 = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Works as a state machine: each case sets the next state, and 'if (true) break' leaves the
    // switch so the loop runs that state, while return either suspends or ends the sub.
    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_data = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

case 1:
this.state = 16;
// catchState 15 covers states 3 to 13, so an exception while reading, serializing, encrypting or
// sending jumps to state 15, which logs the error and stops the service.
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
_ser = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
// Reads the next cached event; when the cache holds none, the result is uninitialized and state 12
// ends the run by stopping the service.
parent._asosstat = parent._statusevents._get_cached_sos_event();
if (true) break;

case 4:
this.state = 13;
if (parent._asosstat.IsInitialized) { 
this.state = 6;
}
else {
this.state = 12;
}
if (true) break;

case 6:
this.state = 7;
// Serialization completes asynchronously. WaitFor registers this sub for the ser_ObjectToBytes
// event and the return suspends it; it resumes in state 17 with the success flag and the bytes in
// result. The HTTPS path handles the same event in the ser_ObjectToBytes sub instead.
_ser.ConvertObjectToBytesAsync(processBA,(Object)(parent._asosstat),"ser");
anywheresoftware.b4a.keywords.Common.WaitFor("ser_objecttobytes", processBA, this, (Object)(_ser));
this.state = 17;
return;
case 17:
this.state = 7;
_success = (Boolean) result[0];
_bytes = (byte[]) result[1];
;
if (true) break;

case 7:
this.state = 10;
// If serialization failed, nothing is sent and the service keeps running until the kill timer
// armed in state 0 stops it.
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_c = new anywheresoftware.b4a.object.B4XEncryption();
_b = new byte[(int) (0)];
;
// Encrypts with the websocket host string as the password argument, so the receiving side must use
// the same value. The ciphertext is sent base64-encoded together with the IMEI as
// Status_Report_AES, and the server's acknowledgement arrives in ws_ServerStatusReport.
_b = _c.Encrypt(_bytes,mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.host);
_ecb64 = parent._stringutils.EncodeBase64(_b);
_data = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("imei"),(Object)(mostCurrent._starter._appsettings.IMEI),(Object)("report"),(Object)(_ecb64)});
parent._socket._sendeventtoserver("Status_Report_AES",_data);
 if (true) break;

case 10:
this.state = 13;
;
 if (true) break;

case 12:
this.state = 13;
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::send_event::finished");
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::send_event() error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e) {
			// With catchState 0 there is no handler and the exception propagates; otherwise it is
			// stored for LastException and the loop continues at the handler state.
			if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Arms the kill timer and serializes the next event for the HTTPS path. The bytes arrive in
 * ser_ObjectToBytes through the ser prefix, and JobDone calls this sub again after each
 * acknowledged post.
 */
public static String  _send_event_https() throws Exception{
anywheresoftware.b4a.randomaccessfile.B4XSerializator _ser = null;
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
try {
_ser = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_asosstat = _statusevents._get_cached_sos_event();
// This run's event is cached asynchronously (Service_Create) and may not be there yet: until it
// has gone out it is taken as created (an event without IMEI is neither cached nor sent).
if (anywheresoftware.b4a.keywords.Common.Not(_asosstat.IsInitialized) && anywheresoftware.b4a.keywords.Common.Not(_owneventsent) && _statusevents._asosstat.imei.length()>0) { 
_asosstat = _statusevents._asosstat;
 };
// _owneventsent is set before the event goes out, so on later calls an empty cache means the work
// is done and the service stops.
if (_asosstat.IsInitialized) { 
_owneventsent = anywheresoftware.b4a.keywords.Common.True;
_ser.ConvertObjectToBytesAsync(processBA,(Object)(_asosstat),"ser");
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::send_event_https::finished");
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 };
 } 
       catch (Exception e10) {
			// Any exception here is logged and stops the service.
			processBA.setLastException(e10);
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::send_event_https:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()))));
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 };
return "";
}
public static String  _ser_objecttobytes(boolean _success,byte[] _bytes) throws Exception{
anywheresoftware.b4a.object.B4XEncryption _c = null;
ByteConverter _converter = null;
byte[] _b = null;
String _hex = "";
httpjob _job = null;
String _url = "";
String _params = "";
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::ser_ObjectToBytes() "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success))));
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
_c = new anywheresoftware.b4a.object.B4XEncryption();
_converter = new ByteConverter();
_b = _c.Encrypt(_bytes,mostCurrent._main._hostsconfig.httpsStatusHost);
_hex = _converter.HexFromBytes(_b);
_job = new httpjob();
_converter.HexFromBytes(_b);
_job._initialize(processBA,"j",svc_status_event.getObject());
_url = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._hostsconfig.httpsStatusHost))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._hostsconfig.httpsStatusPort))+"/eventsos";
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_url))));
_params = "?EVENT_SOS="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_hex));
_job._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_url))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_params)),"");
 };
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::Service_Create::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.host))+", length="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.host.length()))));
// The kill timer is only initialized here; the send paths enable it later.
_killtimer.Initialize(processBA,"tmrKillMe",(long) (7500));
_asosstat.Initialize();
_killmenow = anywheresoftware.b4a.keywords.Common.False;
_retries = (int) (0);
_connectstart = (long) (0);
_connected = anywheresoftware.b4a.keywords.Common.False;
_owneventsent = anywheresoftware.b4a.keywords.Common.False;
// An unconfigured (default or empty) host makes the service stop itself on start
if (mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.host.equals("atlassos.yourcompanyname.com") || mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.host.length()<=0) { 
_killmenow = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 };
_statusevents._initialize(processBA);
// Caches the current status as an event for both send paths to pick up.
_statusevents._write_cached_sos_event(_statusevents._get_asos_status());
_wssurl = "wss://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.port))+"/se_sos";
_wsurl = "ws://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.port+1))+"/se_sos";
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Service_Destroy");
try {
// Sockets are closed only when this run used the websocket path: not when the host was
// unconfigured, and not in HTTPS mode, where get_connection never runs. Errors while closing are
// logged and swallowed so destruction continues.
if (anywheresoftware.b4a.keywords.Common.Not(_killmenow) && mostCurrent._main._hostsconfig.httpsStatusEnabled==0) { 
_securesocket._closesocket();
_socket._closesocket();
 };
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::Service_Destroy:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()))));
 };
return "";
}
/**
 * When the host is configured, logs the active network and starts sending; a failure to start, or
 * an unconfigured host, stops the service immediately.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
if (_killmenow==anywheresoftware.b4a.keywords.Common.False) { 
try {
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::Service_Start::ActiveNetworkType="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._wifimanager.ActiveNetworkType()))+" │ ActiveNetworkTypeName="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._wifimanager.ActiveNetworkTypeName()))));
_startconnection();
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::Service_Start:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()))));
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 };
 }else {
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::Service_Start::killMeNow="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_killmenow))));
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 };
return "";
}
/**
 * Fires when no acknowledgement disarmed the timer within its 7500 ms interval. It disables itself
 * first so it cannot tick again, then stops the service, which raises Service_Destroy.
 */
public static String  _tmrkillme_tick() throws Exception{
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::Kill_Tick::timeout interval = "+BA.NumberToString(_killtimer.getInterval())));
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
return "";
}
public static String  _startconnection() throws Exception{
// A value of 0 selects the websocket path, called directly; any other value queues
// send_event_https with CallSubDelayed, so it runs after Service_Start returns.
if (mostCurrent._main._hostsconfig.httpsStatusEnabled==0) { 
_get_connection();
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_status_event.getObject(),"send_event_https");
 };
return "";
}
public static void  _ws_closed(String _reason) throws Exception{
// Starts the close-handling coroutine for the plain socket with the close reason.
ResumableSub_ws_Closed rsub = new ResumableSub_ws_Closed(null,_reason);
rsub.resume(processBA, null);
}
// Retries the websocket connection after a pause until the configured retry count is reached
public static class ResumableSub_ws_Closed extends BA.ResumableSub {
public ResumableSub_ws_Closed(com.is.vitllinkSOS.svc_status_event parent,String _reason) {
this.parent = parent;
this._reason = _reason;
}
com.is.vitllinkSOS.svc_status_event parent;
String _reason;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The counter is incremented before the check, so with retryCount 3 the first and second closes
// retry and the third stops the service.
parent._retries = (int) (parent._retries+1);
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::ws_Closed, Reason="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason))+", retry "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._retries))+" of "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.retryCount))));
if (true) break;

case 1:
this.state = 12;
// A close after a successful connection stops the service without retrying.
if (anywheresoftware.b4a.keywords.Common.Not(parent._connected)==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (parent._retries<mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.retryCount) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// The kill timer is disarmed during the 5-second pause so it cannot stop the service mid-retry;
// get_connection re-arms it.
parent._killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (5000));
this.state = 13;
return;
case 13:
this.state = 9;
;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_status_event.getObject(),"get_connection");
 if (true) break;

case 8:
this.state = 9;
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::ws_Closed, retrys:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._retries))+" of "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.retryCount))+", terminating service"));
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 if (true) break;

case 12:
this.state = -1;
;
if (true) break;

            }
}
}
}
/**
 * Marks the connection as established and logs the elapsed time; with _connectstart 1000 and now
 * 1350 it logs 350ms. Sending still waits for the server's READY message.
 */
public static String  _ws_connected() throws Exception{
_connected = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::ws_Connected, Connected to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_wsurl))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_connectstart))+"ms"));
return "";
}
/**
 * Reads the first element of the server's message, which must exist: READY queues send_event, OK
 * is only logged, and any other value closes the socket.
 */
public static String  _ws_serverready(anywheresoftware.b4a.objects.collections.List _server_message) throws Exception{
String _msg1 = "";
_msg1 = BA.ObjectToString(_server_message.Get((int) (0)));
switch (BA.switchObjectToInt(_msg1,"READY","OK")) {
case 0:
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::ws_ServerReady, Server is READY");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_status_event.getObject(),"send_event");
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("115343374","svc_status_event::ws_ServerReady, Hello from Server :)",0);
 break;
default:
_socket._closesocket();
 break;
}
;
return "";
}
/**
 * Server acknowledgement for the last report: disarms the kill timer, removes the cached event
 * matching _event_type and the sent event's TimeStamp, and queues send_event for the next one. The
 * loop ends when send_event finds the cache empty.
 */
public static String  _ws_serverstatusreport(anywheresoftware.b4a.objects.collections.List _server_message) throws Exception{
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_statusevents._remove_cached_event(_event_type,_asosstat.TimeStamp);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_status_event.getObject(),"send_event");
return "";
}
/**
 * Unlike ws_Closed, a closed secure socket stops the service at once, with no retry.
 */
public static String  _wss_closed(String _reason) throws Exception{
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::wsh_Closed, Reason="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason))));
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
return "";
}
public static String  _wss_connected() throws Exception{
mostCurrent._mod_functions._writelog(processBA,("svc_status_event::wsh_Connected, Connected to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_wssurl))));
return "";
}
/**
 * Mirrors ws_ServerReady for the secure socket, closing that socket on an unexpected first
 * message.
 */
public static String  _wss_serverready(anywheresoftware.b4a.objects.collections.List _server_message) throws Exception{
String _msg1 = "";
_msg1 = BA.ObjectToString(_server_message.Get((int) (0)));
switch (BA.switchObjectToInt(_msg1,"READY","OK")) {
case 0:
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::wsh_ServerReady, Server is READY");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_status_event.getObject(),"send_event");
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("115081230","svc_status_event::wsh_ServerReady, Hello from Server :)",0);
 break;
default:
_securesocket._closesocket();
 break;
}
;
return "";
}
/**
 * Mirrors ws_ServerStatusReport for the secure socket; both continue the loop through send_event,
 * which sends on the plain socket.
 */
public static String  _wss_serverstatusreport(anywheresoftware.b4a.objects.collections.List _server_message) throws Exception{
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_statusevents._remove_cached_event(_event_type,_asosstat.TimeStamp);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_status_event.getObject(),"send_event");
return "";
}
    /**
     * Returns null, so the service cannot be bound and runs only through start requests.
     */
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
