/*
 * Fetches the list of case responders for this device from a server and hands the reply to a
 * caller-named sub when the service stops. _get_case_responders stores the command and the
 * callback names, then picks a transport. With HTTPS enabled, a resumable job downloads the reply
 * into _comms.buffer, parses it and stops the service. Otherwise it sets _ok_to_send and enables a
 * 200 ms timer; each tick connects once, sends one framed request, checks a 15 second response
 * deadline and closes the socket when the end marker arrives. Both paths share the static buffer,
 * flags and callback fields. _process_buffer moves the framed reply into _callbackargs, and
 * _service_destroy passes it to the callback.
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
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

/**
 * Android service whose static subs are reached through the static fields below; the instance only
 * hosts the lifecycle callbacks.
 */
public class svc_alert_responders extends Service{

    @Override
	public void onCreate() {
        super.onCreate();
        // The static subs reach the module references through mostCurrent, so it must be set
        // before any event is raised; onDestroy clears it.
        mostCurrent = this;
        // processBA is built only while it is null, so process globals and sub registration run
        // once per process even if the service is created again.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_alert_responders");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Process globals are initialised by reflection on main_2; any failure is rethrown
                // unchecked and aborts the create.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Registers this class's subs so that handleStart can later find "service_start" in
			// htSubs.
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_alert_responders", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the helper allows it; otherwise onStartCommand
        // raises it inside the wait-for-layout runnable, just before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
                processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (svc_alert_responders) Create ***");
                processBA.raiseEvent(null, "service_create");
            }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The older onStart callback forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When the helper accepts the start, the handleStart runnable goes to it; otherwise create
    	// and start are queued together, so on that path service_create always comes before
    	// service_start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
    		;
    	else {
    		ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
    			public void run() {
    				processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_alert_responders) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
    			}
    		});
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service on its own after killing it, so
		// a lost request is only retried by a new start.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if such a sub is registered; it gets the wrapped intent only when
     * the sub declares parameters, otherwise it is raised with no arguments.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_alert_responders) Start **");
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
    	// The start id goes to service_timeout inside a map under the key "StartId".
    	BA.LogInfo("** Service (svc_alert_responders) Timeout **");
    	anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
        }
@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; returning null means bindService clients get no interface.
		return null;
	}
    @Override
	public void onDestroy() {
        // service_destroy is raised while mostCurrent still points at this instance; only after it
        // returns are the references cleared.
        super.onDestroy();
        BA.LogInfo("** Service (svc_alert_responders) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * Turns a broadcast into a start of this service; the received intent is nested under the
 * "b4a_internal_intent" extra, and a null intent gives a start without it.
 */
public static class svc_alert_responders_BR extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BA.LogInfo("** Receiver (svc_alert_responders) OnReceive **");
		android.content.Intent in = new android.content.Intent(context, svc_alert_responders.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
		ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
	}

}

/**
 * Class token used to name this service to StopService and to the socket client as its event
 * target.
 */
public static Class<?> getObject() {

		return svc_alert_responders.class;
	}

	//process globals
	public static boolean _ok_to_send;
	/**
	 * Drives the socket path; it is initialised with a 200 ms interval in _service_create and
	 * enabled by _get_case_responders.
	 */
	public static Timer _tmrhook;
	/**
	 * Holds the reply buffer plus the connectionState and connectionRequested flags used by the
	 * socket path.
	 */
	public static main_2._mcomms _comms;
	public static cls_sockets _socketclient;
	/**
	 * Epoch milliseconds after which the tick gives up; 0 means no deadline is set yet.
	 */
	public static long _response_deadline;
	public static String _respondersurl = "";
	public static String _querystring = "";
	public static String _command = "";
	/**
	 * Module and sub called with _callbackargs from _service_destroy; if the sub does not exist,
	 * the reply is dropped.
	 */
	public static String _callbackmodule = "";
	public static String _callbacksub = "";
	public static String _callbackargs = "";
	/**
	 * Host, port and timeout for the socket connection, plus the CloseSocket and sckEvent markers
	 * set on errors.
	 */
	public static main_2._msocket _socketsettings;
	static svc_alert_responders mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;

    //declare the common object
	public Common common = null;

	//declare the modules from other files
	public dateutils dateUtilsModule = null;
	/**
	 * Module references read by the static subs through mostCurrent: mainModule for host and
	 * framing config, starterModule for app settings, _mod_functions for logging.
	 */
	public main_2 mainModule = null;
	public beacons beaconsModule = null;
	public blackout blackoutModule = null;
	public br_receiver2 _br_receiver2 = null;
	public buttonscan buttonScanModule = null;
	public declaration declarationModule = null;
	public deviceinformation deviceInformationModule = null;
	public downloadservice downloadServiceModule = null;
	public gasmonitor gasMonitorModule = null;
	public gasscan gasScanModule = null;
	public language languageModule = null;
	public mod_consts _mod_consts = null;
	public mod_dbutils _mod_dbutils = null;
	public mod_functions _mod_functions = null;
	public mod_licence _mod_licence = null;
	public mod_settings _mod_settings = null;
	public mod_tpa_process _mod_tpa_process = null;
	public myresponders myRespondersModule = null;
	public newappavailable newAppAvailableModule = null;
	public notes notesModule = null;
	public privacy_policy _privacy_policy = null;
	public proxy proxyModule = null;
	public rcv_areyouok _rcv_areyouok = null;
	public rcv_ble_scan _rcv_ble_scan = null;
	public rcv_gps _rcv_gps = null;
	public rcv_knox _rcv_knox = null;
	public rcv_signalcheck _rcv_signalcheck = null;
	public rcv_sonim _rcv_sonim = null;
	public rcv_status_event _rcv_status_event = null;
	public rcv_tpa_monitor _rcv_tpa_monitor = null;
	public rcv_wifi _rcv_wifi = null;
	public settings settingsModule = null;
	public sf sfModule = null;
	public starter starterModule = null;
	public svc_activitytpa_sync _svc_activitytpa_sync = null;
	public svc_adp _svc_adp = null;
	public svc_alert_query _svc_alert_query = null;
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
	public svc_events _svc_events = null;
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
	public webview webViewModule = null;
	public widget widgetModule = null;
	public wifiapn wifiApnModule = null;
	public b4xcollections b4xCollectionsModule = null;
	public httputils2service httpUtils2Service = null;
	public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
	public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
	public zz_isac_g729b_util _zz_isac_g729b_util = null;
	public xuiviewsutils xuiViewsUtils = null;

/**
 * Returns "" at once; the reply arrives later through the callback when the service is destroyed.
 * It dereferences mostCurrent, so the service must already be created.
 */
public static String _get_case_responders(String _module,String _sub) throws Exception{
_command = "$get_my_case_responders";
_callbackmodule = _module;
_callbacksub = _sub;
// use HTTPS when enabled, otherwise the socket connection driven by the timer
if (mostCurrent.mainModule._hostsconfig.httpsALSEnabled==1) { 
_http_get_case_responders();
 }else {
// The next timer tick connects if needed and sends the request exactly once, because the tick
// clears _ok_to_send when it sends.
_ok_to_send = anywheresoftware.b4a.keywords.Common.True;
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static void  _http_get_case_responders() throws Exception{
// The parent is null; the sub runs on this call until the WaitFor in state 9, then continues when
// the job finishes.
ResumableSub_http_get_case_responders rsub = new ResumableSub_http_get_case_responders(null);
rsub.resume(processBA, null);
}
/**
 * State machine: states 3 to 15 run under catchState 17, 18 releases the job, 21 replaces the HTTP
 * client, 22 parses and stops. A successful run goes 0, 1, 3, 4, 6 or 8, 9, then 23, 10, 12, 15,
 * 18, 19, 22.
 */
public static class ResumableSub_http_get_case_responders extends BA.ResumableSub {
public ResumableSub_http_get_case_responders(svc_alert_responders parent) {
this.parent = parent;
}
svc_alert_responders parent;
httpjob _currentjob = null;
boolean _resethttp = false;
httpjob _job = null;
OkHttpClientWrapper _httpclient = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {

switch (state) {
case -1:
return;

case 0:
this.state = 1;
_currentjob = new httpjob();
_resethttp = false;
// Job events are sent to this class under the name "httpJob"; the result comes back through the
// WaitFor on "jobdone".
_currentjob._initialize(processBA,"httpJob",svc_alert_responders.getObject());
break;

case 1:
this.state = 18;
// From here on, an exception in any state up to 15 jumps to state 17 instead of leaving the sub.
this.catchState = 17;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 17;
break;

case 4:
this.state = 9;
if (mostCurrent.mainModule._hostsconfig.httpsALSPort==443) { 
this.state = 6;
 }else {
this.state = 8;
 }
break;

case 6:
this.state = 9;
_respondersurl = "https://"+Common.SmartStringFormatter("",mostCurrent.mainModule._hostsconfig.httpsALSHost)+":"+Common.SmartStringFormatter("",mostCurrent.mainModule._hostsconfig.httpsALSPort)+"/responders";
break;

case 8:
this.state = 9;
_respondersurl = "https://"+Common.SmartStringFormatter("",mostCurrent.mainModule._hostsconfig.httpsALSHost)+":"+Common.SmartStringFormatter("",mostCurrent.mainModule._hostsconfig.httpsALSPort)+"/responders";
break;

case 9:
this.state = 10;
mostCurrent._mod_functions._writelog(processBA,"svc_alert_responders::responders::"+Common.SmartStringFormatter("",_respondersurl));
// For example, IMEI 123 gives ?QUERY=$get_my_case_responders&IMEI=123, appended directly to the
// URL.
_querystring = "?QUERY="+Common.SmartStringFormatter("",_command)+"&IMEI="+Common.SmartStringFormatter("",mostCurrent.starterModule._appsettings.IMEI);
_currentjob._download(Common.SmartStringFormatter("",_respondersurl)+Common.SmartStringFormatter("",_querystring),"");
// Execution returns here; resume is called again with the finished job in result[0] and continues
// at state 23.
Common.WaitFor("jobdone", processBA, this, _currentjob);
this.state = 23;
return;

case 10:
this.state = 15;
// A successful job puts the body into the buffer; a failed one only marks the HTTP client for
// replacement.
if (_currentjob._success) { 
this.state = 12;
 }else {
this.state = 14;
 }
break;

case 12:
this.state = 15;
// The response body replaces the buffer instead of being appended, so earlier socket data is
// discarded.
_comms.buffer = _job._getstring();
break;

case 14:
this.state = 15;
_resethttp = anywheresoftware.b4a.keywords.Common.True;
break;

case 15:
this.state = 18;
break;

case 17:
this.state = 18;
this.catchState = 0;
// Reached for any exception in states 3 to 15; catchState goes back to 0, so later exceptions
// leave the sub.
mostCurrent._mod_functions._writelog(processBA,"svc_alert_responders:: -error- "+Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
_resethttp = anywheresoftware.b4a.keywords.Common.True;
break;

case 18:
this.state = 19;
this.catchState = 0;
// Runs after both success and error, so the job is always released before any client reset.
_currentjob._release();
break;

case 19:
this.state = 22;
if (_resethttp) { 
this.state = 21;
 }
break;

case 21:
this.state = 22;
// replace the shared http client after a failed request
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent.httpUtils2Service.getObject());
_httpclient = new OkHttpClientWrapper();
mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_httpclient.Initialize("hc");
mostCurrent.httpUtils2Service._httpclient = _httpclient;
break;

case 22:
this.state = -1;
// Parses even after a failure; an empty buffer returns at once. Stopping the service then leads to
// _service_destroy, which delivers _callbackargs.
_process_buffer();
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_alert_responders.getObject());
break;

case 23:
this.state = 10;
// The job passed back by WaitFor is stored; state 12 reads the body from it.
_job = (httpjob) result[0];
break;

default:
break;
}
}
catch (Exception e) {
// With no active catch state the exception is rethrown; otherwise execution jumps to the handler
// state and the exception is kept for LastException.
if (this.catchState == 0)
    throw e;
this.state = this.catchState;
processBA.setLastException(e);
}
}
}
}

/**
 * Pulls the framed reply out of the buffer into _callbackargs. It needs both the first stx and the
 * first eot; if either is missing, the buffer is left as it is.
 */
public static String  _process_buffer() throws Exception{
int _stx;
int _etx;
// An empty buffer returns before any search, so both transport paths can call this whether or not
// data arrived.
if (_comms.buffer.length()==0) { 
return "";}
try {
_stx = _comms.buffer.indexOf(mostCurrent.mainModule._mtxconfig.stx);
_etx = _comms.buffer.indexOf(mostCurrent.mainModule._mtxconfig.eot);
 } 
       catch (Exception e102) {
			processBA.setLastException(e102);
mostCurrent._mod_functions._writelog(processBA,"svc_alert_responders::process_buffer(#1), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_alert_responders::process_buffer(#1), data =>"+_comms.buffer+"<=");
return "";
 };
// take the framed message out of the buffer and strip the frame markers
if (_etx!=-1 && _stx!=-1) { 
String _candata = "";
try {
// With stx written as S and eot as E, the buffer "zSdataEq" gives the frame "SdataE", leaves "zq"
// and sets _callbackargs to "data". If eot comes before stx, substring throws and the catch below
// handles it.
_candata = _comms.buffer.substring(_stx,_etx+1);
// replace removes every copy of the frame text, not only the first.
_comms.buffer = _comms.buffer.replace(_candata,"");
_candata = _candata.replace(mostCurrent.mainModule._mtxconfig.stx,"");
_candata = _candata.replace(mostCurrent.mainModule._mtxconfig.eot,"");
_callbackargs = _candata;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_alert_responders::process_buffer(#2), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_alert_responders::process_buffer(#2), data =>"+_candata+"<=");
// Marks the socket for closing; _callbackargs keeps whatever value it had before.
_socketsettings.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
 };
 };
return "";
}
/**
 * Resets all static state to defaults; _service_create must run afterwards before the timer or
 * socket can be used.
 */
public static String  _process_globals() throws Exception{
_tmrhook = new Timer();
_respondersurl = "";
_querystring = "";
_tmrhook = new Timer();
_comms = new main_2._mcomms();
_socketclient = new cls_sockets();
_command = "";
_callbackmodule = "";
_callbacksub = "";
_ok_to_send = false;
_response_deadline = 0L;
_callbackargs = "";
_socketsettings = new main_2._msocket();
return "";
}
public static String  _service_create() throws Exception{
_tmrhook.Initialize(processBA,"tmrHook",(long) (200));
_comms.Initialize();
_socketclient._initialize(processBA,getObject(),"svc_alert_responders","socket");
_socketsettings.Initialize();
// prefer the data sync host and port, fall back to the main ones
if (mostCurrent.starterModule._appsettings.RT_WIFI.wsDataSync.host.trim().equals("")) { 
_socketsettings.host = mostCurrent.starterModule._appsettings.RT_WIFI.ws.host.trim();
 }else {
_socketsettings.host = mostCurrent.starterModule._appsettings.RT_WIFI.wsDataSync.host.trim();
 };
if (mostCurrent.starterModule._appsettings.RT_WIFI.wsDataSync.port==0) { 
_socketsettings.port = mostCurrent.starterModule._appsettings.RT_WIFI.ws.port;
 }else {
_socketsettings.port = mostCurrent.starterModule._appsettings.RT_WIFI.wsDataSync.port;
 };
_callbackargs = "";
// Passed as the third argument to _ws_connect in the timer tick.
_socketsettings.timeout = 7500;
return "";
}
/**
 * Stops the timer first so no tick runs during teardown. The callback receives the reply string
 * only if the sub exists, then the args are cleared so the next run starts empty.
 */
public static String  _service_destroy() throws Exception{
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,_callbackmodule,_callbacksub)) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_callbackmodule,_callbacksub,(Object)(_callbackargs));};
_callbackargs = "";
return "";
}
/**
 * Does nothing; work starts only when _get_case_responders is called.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Parses whatever has been buffered and stops the service, which delivers the reply through
 * _service_destroy.
 */
public static String  _socket_closed() throws Exception{
_process_buffer();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
/**
 * The tick sends only after this flag is true; a failed connect marks the socket for closing and
 * reports through _socket_failure.
 */
public static String  _socket_connected(boolean _connected) throws Exception{
_comms.connectionState = _connected;
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
_socketsettings.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
_socket_failure("Alert Responders: Failed to connect to server");
 };
return "";
}
/**
 * The deadline is pushed out even for empty data; only non-empty data is appended to the buffer.
 */
public static String  _socket_dataarrival(String _data) throws Exception{
// extend the response deadline by 15 seconds
_response_deadline = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
try {
if ((_data).equals("")) { 
 }else {
_comms.buffer = _comms.buffer+_data;
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
mostCurrent._mod_functions._writelog(processBA,"svc_alert_responders::socket_DataArrival::error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Logs the reason, reinitialises the socket client, sets sckEvent to 99 and shows the reason as a
 * long toast.
 */
public static String  _socket_failure(String _reason) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_alert_responders::socket_failure::error "+_reason);
_socketclient._initialize(processBA,getObject(),"svc_alert_responders","socket");
_socketsettings.sckEvent = 99;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_reason),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Records the error only through sckEvent 99; the connection is not closed here.
 */
public static String  _socket_streamerror(String _streamid) throws Exception{
_socketsettings.sckEvent = 99;
return "";
}
/**
 * The first tick connects once, since connectionRequested then stays true. The send happens once,
 * when connected and _ok_to_send are both true. Later ticks check the deadline and the end marker;
 * for example, a request sent at time t with no data by t+15000 is stopped on the first tick after
 * that.
 */
public static String  _tmrhook_tick() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_comms.connectionRequested)) { 
_response_deadline = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
_socketclient._initialize(processBA,getObject(),"svc_alert_responders","socket");
_comms.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
_socketclient._ws_connect(_socketsettings.host,_socketsettings.port,_socketsettings.timeout);
 };
try {
if (_comms.connectionState && _ok_to_send) { 
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_response_deadline = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
// framed request: stx, command, unit separator, IMEI, unit separator, eot
_socketclient._ws_senddata(Common.SmartStringFormatter("",mostCurrent.mainModule._mtxconfig.stx)+Common.SmartStringFormatter("",_command)+Common.SmartStringFormatter("",mostCurrent.mainModule._mtxconfig.unit_sep)+Common.SmartStringFormatter("",mostCurrent.starterModule._appsettings.IMEI)+Common.SmartStringFormatter("",mostCurrent.mainModule._mtxconfig.unit_sep)+Common.SmartStringFormatter("",mostCurrent.mainModule._mtxconfig.eot));
 };
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
mostCurrent._mod_functions._writelog(processBA,"svc_alert_responders::tmrHook_tick::Sending Error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// The greater-than-zero test skips the check while no deadline is set.
if (_response_deadline>0 && _response_deadline<DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_alert_responders::tmrHook_tick::response timeout, closing connection "+DateTime.Time(_response_deadline));
_socketclient._ws_close();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
// Closes as soon as an eot is anywhere in the buffer; parsing is left to _process_buffer.
if (_comms.buffer.indexOf(mostCurrent.mainModule._mtxconfig.eot)>-1) { 
_socketclient._ws_close();
 };
return "";
}
/**
 * Left empty; the resumable sub receives the finished job through WaitFor instead.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
}
