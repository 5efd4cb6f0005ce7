/*
 * Fetches the user's responder list from a server and stores it in the local myresponders table,
 * running as an Android service. Each start calls _do_responder_command, which takes one of two
 * routes. When HTTPS is enabled in the hosts settings, a resumable HTTP GET downloads the reply
 * into _comms.buffer. Otherwise a 200 ms timer opens a websocket, sends the framed command once,
 * and appends incoming data to that same buffer. Both routes end in _process_buffer and then stop
 * the service. The static fields are state shared between these callbacks, so _service_create must
 * run before the timer or the HTTP request uses them.
 */
package com.is.vitllinkSOS;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.util.Arrays;

public class svc_my_responders extends  android.app.Service{
	/**
	 * Forwards every broadcast to the service. The received intent is wrapped as the
	 * "b4a_internal_intent" extra, and the service is started through the starter helper instead
	 * of directly.
	 */
	public static class svc_my_responders_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_my_responders) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_my_responders.class);
			// The extra is added only when an intent exists. handleStart can later unwrap it
			// through handleStartIntent when service_start takes a parameter.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Live service instance, set in onCreate and cleared in onDestroy. The static subs reach
     * settings, database and logging modules through it, so they need the service to be created.
     */
    static svc_my_responders mostCurrent;
	/**
	 * Process-wide BA, built on the first onCreate and reused by later instances. Every event in
	 * this service is raised through it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_my_responders.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Runs only on the first creation in the process. It initializes the process globals, then
        // loads the sub table (htSubs) that handleStart searches for service_start.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_my_responders");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Calls main_2.initializeProcessGlobals reflectively. Any failure aborts creation
                // with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
			    throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_my_responders", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the helper returns false, nothing is raised here. In that case onStartCommand's
        // deferred runnable raises service_create itself, right before handleStart.
        if (!false && ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_my_responders) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point that only delegates, with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the start, handleStart runs through this runnable. Otherwise a
    	// runnable is queued until layout; it raises service_create, then the start, then removes
    	// the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_my_responders) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service after killing it, so
		// each fetch needs a new explicit start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    /**
     * Finds service_start in htSubs. If that sub declares parameters, the intent is first wrapped
     * by handleStartIntent. If the sub is absent, nothing happens.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_my_responders) Start **");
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
		// Passes the start id to the service_timeout event inside a Map under the key "StartId".
		BA.LogInfo("** Service (svc_my_responders) Timeout **");
		anywheresoftware.b4a.objects.collections.Map t = new anywheresoftware.b4a.objects.collections.Map();
		t.Initialize();
		t.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", t);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_my_responders) Destroy **");
    	// service_destroy is raised before processBA.service and mostCurrent are cleared, because
    	// _service_destroy still reaches other modules through mostCurrent.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
/**
 * References to the app's other modules. The static subs below read settings, the database,
 * logging and hosts through these fields on mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.is.vitllinkSOS.sf _stringfunctions = null;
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
 * One-shot send flag. _do_responder_command sets it on the socket route, and tmrhook_tick clears
 * it when it sends, so the command goes out once per arming.
 */
public static boolean _ok_to_send;
public static anywheresoftware.b4a.objects.Timer _hooktimer = null;
/**
 * Holds the receive buffer plus the connectionRequested and connectionState flags. The HTTP route
 * and the socket route both write the buffer.
 */
public static com.is.vitllinkSOS.main_2._mcomms _comms = null;
public static com.is.vitllinkSOS.cls_sockets _sockets = null;
/**
 * Absolute deadline in milliseconds; 0 means no deadline is set. Connecting, sending and each data
 * arrival move it to now plus 15000 ms.
 */
public static long _responsetimeout = 0L;
public static String _responderurl = "";
public static String _querystring = "";
/**
 * Copy of the command setting, taken at each start. It is sent to the server, and it decides
 * whether _process_buffer rewrites the table.
 */
public static String _responder_command = "";
/**
 * Chosen in _service_create from the data-sync websocket settings, or from the general websocket
 * settings when those are blank or zero.
 */
public static String _socket_host = "";
public static int _socket_port = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

// Results are collected through Wait For in ResumableSub_http_get_my_responders.
public static void _jobdone(httpjob _job) throws Exception{
}
/**
 * Resets the shared statics. It creates fresh timer, comms and socket objects and clears the
 * strings, send flag, deadline and port.
 */
public static String  _process_globals() throws Exception{
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_responderurl = "";
_querystring = "";
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_comms = new com.is.vitllinkSOS.main_2._mcomms();
_sockets = new com.is.vitllinkSOS.cls_sockets();
_responder_command = "";
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_responsetimeout = (long) (0);
_socket_host = "";
_socket_port = (int) (0);
return "";
}
/**
 * Picks the transport. If httpsALSEnabled equals 1, the HTTP GET is used. Any other value arms the
 * socket route by setting _ok_to_send and enabling the timer, whose next tick requests the
 * connection.
 */
public static String  _do_responder_command() throws Exception{
_responder_command = mostCurrent._starter._app_settings.responder_command;
if (mostCurrent._main._hosts.httpsALSEnabled==1) { 
_http_get_my_responders();
 }else {
_ok_to_send = anywheresoftware.b4a.keywords.Common.True;
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static void _http_get_my_responders() throws Exception{
// Starts the resumable sub with a null parent. It runs synchronously up to its first Wait For and
// then returns to the caller.
new ResumableSub_http_get_my_responders(null).resume(processBA, null);
}
/**
 * State machine for the HTTP request. The normal path is 0, 1, 3, 4, 6 or 8, 9 (wait), 23, 10, 12
 * or 14, 15, 18, 19, 21 when reset is needed, 22, and -1. State 17 is the catch block and 18 is
 * cleanup reached from both paths.
 */
public static class ResumableSub_http_get_my_responders extends BA.ResumableSub {
public ResumableSub_http_get_my_responders(com.is.vitllinkSOS.svc_my_responders parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_my_responders parent;
httpjob _j = null;
boolean _resethttp = false;
httpjob _job = null;
OkHttpClientWrapper _newhc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Loops through states until one returns, either at the wait in state 9 or on -1.
    while (true) {
        try {

            switch (state) {
            case -1:
return;

case 0:
state = 1;
// The job is tagged "httpJob" and targets this service's class, so its completion comes back here
// as jobdone and resumes the Wait For.
_j = new httpjob();
_resethttp = false;
_j._initialize(processBA, "httpJob", getObject());
break;

case 1:
state = 18;
// From state 3 through state 15, any exception jumps to state 17. Setting state to 18 first is
// immediately overridden by state 3.
catchState = 17;
state = 3;
break;

case 3:
state = 4;
catchState = 17;
break;

case 4:
state = 9;
if (mostCurrent._main._hosts.httpsALSPort==443) { 
state = 6;
}else {
state = 8;
}break;

case 6:
state = 9;
_responderurl = "https://"+Common.SmartStringFormatter("",mostCurrent._main._hosts.httpsALSHost)+":"+Common.SmartStringFormatter("",mostCurrent._main._hosts.httpsALSPort)+"/responders";
break;

case 8:
state = 9;
_responderurl = "https://"+Common.SmartStringFormatter("",mostCurrent._main._hosts.httpsALSHost)+":"+Common.SmartStringFormatter("",mostCurrent._main._hosts.httpsALSPort)+"/responders";
break;

case 9:
state = 10;
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::http_get_my_responders/responders::"+Common.SmartStringFormatter("",_responderurl));
// The query carries the command and the device IMEI, for example ?QUERY=<command>&IMEI=<imei>.
_querystring = "?QUERY="+Common.SmartStringFormatter("",_responder_command)+"&IMEI="+Common.SmartStringFormatter("",mostCurrent._starter._app_settings.IMEI);
_j._download(Common.SmartStringFormatter("",_responderurl)+Common.SmartStringFormatter("",_querystring),"");
// Wait For (j) JobDone; execution resumes in state 23
Common.WaitFor("jobdone", processBA, this, _j);
// When jobdone arrives, execution continues in state 23, which stores the completed job and then
// moves to state 10.
state = 23;
return;

case 10:
state = 15;
// On success the response body goes into _comms.buffer, the same buffer the socket route fills. On
// failure the HTTP client is flagged for reset.
if (_j._success) { 
state = 12;
}else {
state = 14;
}break;

case 12:
state = 15;
// Reads the body from _job, the job delivered by the wait result.
_comms.buffer = _job._getstring();
break;

case 14:
state = 15;
_resethttp = true;
break;

case 15:
state = 18;
break;

case 17:
state = 18;
catchState = 0;
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders:: -error- "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
// Exceptions also flag the HTTP client for reset, after logging the stored LastException.
_resethttp = true;
break;

case 18:
state = 19;
catchState = 0;
// The job is released on every path: success, failure or exception.
_j._release();
break;

case 19:
state = 22;
if (_resethttp) { 
state = 21;
}break;

case 21:
state = 22;
// Reset stops the HTTP utility service and installs a newly initialized OkHttp client ("hc") as
// its _httpclient, so the next request uses a new client.
Common.StopService(processBA,(Object)(mostCurrent._httputils2service.getObject()));
_newhc = new OkHttpClientWrapper();
mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
mostCurrent._httputils2service._httpclient = _newhc;
break;

case 22:
state = -1;
// Parses whatever reached the buffer and then stops this service. _process_buffer returns at once
// if the buffer is empty.
_process_buffer();
Common.StopService(processBA,getObject());
break;

case 23:
state = 10;
// result[0] is the completed job passed back by the wait.
_job = (httpjob) result[0];
break;
            }
        }
        catch (Exception e) {
            // catchState 0 means the exception happened outside the try region, so it is rethrown.
            // Otherwise execution jumps to the catch state with the exception stored for logging.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);}
        }
    }
}
}
/**
 * Pulls one frame out of the buffer and, only for $get_my_responders, replaces the table contents
 * with its records. For example, buffer "x<STX>7<US>Ann<EOT>y" gives data "7<US>Ann" and leaves
 * buffer "xy".
 */
public static String  _process_buffer() throws Exception{
String _data = "";
int _stx = 0;
int _eot = 0;
Map _responder = null;
List _lst = null;
List _lstfailed = null;
String[] _recsep = null;
String[] _unitsep = null;
// An empty buffer means nothing was received, so there is nothing to parse.
if (_comms.buffer.length()==0) { 
return "";};
try {
_stx = _comms.buffer.indexOf(mostCurrent._main._mtxconfig.stx);
_eot = _comms.buffer.indexOf(mostCurrent._main._mtxconfig.eot);
} 
       catch (Exception e1) {
			processBA.setLastException(e1);
			mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::process_buffer(#1), error "+Common.LastException(processBA).getMessage());
			mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::process_buffer(#1), data =>"+_comms.buffer+"<=");
			return "";
			}
// Both markers must be present, so a partial frame stays in the buffer untouched. If eot comes
// before stx, substring throws, and the outer handler logs the error and the data.
if (_eot!=-1 && _stx!=-1) { 
try {
// The frame runs from the first stx through the first eot inclusive; hence the +1 on the end
// index.
_data = _comms.buffer.substring(_stx,(int) (_eot+1));
// replace removes every occurrence of the frame text from the buffer, not only the first.
_comms.buffer = _comms.buffer.replace(_data,"");
_data = _data.replace(mostCurrent._main._mtxconfig.stx,"");
_data = _data.replace(mostCurrent._main._mtxconfig.eot,"");
Arrays.fill(new String[0],"");
Arrays.fill(new String[0],"");
_responder = new Map();
_lst = new List();
_lstfailed = new List();
// Frames for any other command are consumed but nothing is stored.
if (_responder_command.equals("$get_my_responders")) { 
// The delete is committed in its own transaction before any insert. If later inserts fail, the
// table keeps only the rows that succeeded.
mostCurrent._starter._database.BeginTransaction();
mostCurrent._starter._database.ExecNonQuery("DELETE FROM myresponders");
mostCurrent._starter._database.TransactionSuccessful();
mostCurrent._starter._database.EndTransaction();
mostCurrent._main._cannedItemMap._initialize(processBA);
_lstfailed.Initialize();
_lst.Initialize();
_responder.Initialize();
try {
_recsep = Regex.Split(mostCurrent._main._mtxconfig.rec_sep,_data);
for (int _i = 0; _i <= _recsep.length-1; _i++) {
// Empty records, such as those produced by a trailing separator, are skipped.
if (_recsep[_i].length()>0) { 
_unitsep = Regex.Split(mostCurrent._main._mtxconfig.unit_sep,_recsep[_i]);
try {
_responder.Clear();
// Fields map by position: 1 is public_id, 2 is account_name with contact_number defaulting to
// "N/A", 3 is contact_number and 4 is responder_method. Extra fields are ignored. For example,
// "7<US>Ann" becomes public_id 7, account_name Ann, contact_number N/A.
if (_unitsep.length>=1) { 
_responder.Put((Object)("public_id"),(Object)(_unitsep[(int) (0)]));};
if (_unitsep.length>=2) { 
_responder.Put((Object)("account_name"),(Object)(_unitsep[(int) (1)]));
_responder.Put((Object)("contact_number"),(Object)("N/A"));
 };
if (_unitsep.length>=3) { 
_responder.Put((Object)("contact_number"),(Object)(_unitsep[(int) (2)]));};
if (_unitsep.length>=4) { 
_responder.Put((Object)("responder_method"),(Object)(_unitsep[(int) (3)]));};
// One map and one list are reused for every record, so each insertmaps call writes exactly one
// row.
_lst.Clear();
_lst.Add((Object)(_responder.getObject()));
mostCurrent._mod_dbutils._insertmaps(processBA,mostCurrent._starter._database,"myresponders",_lst);
 } 
       catch (Exception e51) {
			// A failed record is logged with its raw text, and the loop continues with the next
			// record.
			processBA.setLastException(e51);
			mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::process_buffer, add new record, Error - "+Common.LastException(processBA).getMessage());
			mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::process_buffer, add new record, Data=>"+_recsep[_i]+"<=");
			}
 };
 }
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
			mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::process_buffer, outer loop, -error- "+Common.LastException(processBA).getMessage());
			}
// The toast appears after the loop even if some records failed.
Common.ToastMessageShow(BA.ObjectToCharSequence("My Responders Updated"),false);
 };
// The result of this comparison is not used
mostCurrent._starter._app_settings.responder_command.equals("$get_csae_responders");
return "";
 } 
       catch (Exception e2) {
			processBA.setLastException(e2);
			mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::process_buffer(#2), error "+Common.LastException(processBA).getMessage());
			mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::process_buffer(#2), data =>"+_data+"<=");
			}
 };
return "";
}
/**
 * Sets a 200 ms tick raising tmrHook events and prepares the socket wrapper to raise socket_*
 * events on this service. The data-sync host and port are used when set; otherwise the general
 * websocket values are used. Each is chosen independently, so the host can come from one setting
 * and the port from the other.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::Service_Create");
_hooktimer.Initialize(processBA,"tmrHook",(long) (200));
_comms.Initialize();
_sockets._initialize(processBA,getObject(),"svc_my_responders","socket");
if (mostCurrent._starter._app_settings.RT_WIFI.wsDataSync.host.trim().equals("")) { 
_socket_host = mostCurrent._starter._app_settings.RT_WIFI.ws.host.trim();
 }else {
_socket_host = mostCurrent._starter._app_settings.RT_WIFI.wsDataSync.host.trim();
 };
if (mostCurrent._starter._app_settings.RT_WIFI.wsDataSync.port==0) { 
_socket_port = mostCurrent._starter._app_settings.RT_WIFI.ws.port;
 }else {
_socket_port = mostCurrent._starter._app_settings.RT_WIFI.wsDataSync.port;
 };
return "";
}
public static String  _service_destroy() throws Exception{
// After a $get_my_responders run, asks the myresponders module to reload through a delayed call.
// It then clears the command setting, so a later start needs a new command, and stops the timer.
if (mostCurrent._starter._app_settings.responder_command.equals("$get_my_responders")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._myresponders.getObject()),"load_responders");
 };
mostCurrent._starter._app_settings.responder_command = "";
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::Service_Destroy");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::Service_Start");
// Every start reruns the command, so repeated starts repeat the fetch.
_do_responder_command();
return "";
}
/**
 * On the socket route, closing the socket is what triggers parsing and then stops the service.
 */
public static String  _socket_closed() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::socket_Closed(), socket closed");
_process_buffer();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _socket_connected(boolean _issuccess) throws Exception{
// The recorded state gates sending in tmrhook_tick. A failed connection is reported through
// _socket_failure.
_comms.connectionState = _issuccess;
if (anywheresoftware.b4a.keywords.Common.Not(_issuccess)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::socket_Connected(), socket failed to connect to "+_socket_host+":"+BA.NumberToString(_socket_port));
_socket_failure("Responders: Failed to connect to server");
 };
return "";
}
public static String  _socket_dataarrival(String _data) throws Exception{
// DateTime.Add with zero years, months and days leaves the value unchanged, so the deadline is now
// plus 15000 ms.
_responsetimeout = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
try {
// Empty chunks are ignored; others are appended so frames split across several arrivals join up.
if ((_data).equals("") == false) { 
_comms.buffer = _comms.buffer+_data;
 };
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
			mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::socket_DataArrival(), error "+Common.LastException(processBA).getMessage());
			};
return "";
}
public static String  _socket_failure(String _errormessage) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::socket_failure(), error "+_errormessage);
// Logs the error, recreates the socket wrapper with the same event prefix, and shows the message
// as a long toast.
_sockets._initialize(processBA,getObject(),"svc_my_responders","socket");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_errormessage),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _socket_streamerror(String _errormessage) throws Exception{
// Only logs and toasts. Stopping the service is left to the deadline check in tmrhook_tick.
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::socket_StreamError(), error "+_errormessage);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_errormessage),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs every 200 ms. The first tick requests a connection with a 7500 ms timeout. A connected tick
 * with _ok_to_send set sends the command once. A passed deadline closes the socket and stops the
 * service, and an eot in the buffer closes the socket.
 */
public static String  _tmrhook_tick() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_comms.connectionRequested)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::tmrHook_tick(), Requesting a Connection "+_socket_host+":"+BA.NumberToString(_socket_port));
_responsetimeout = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::tmrHook_tick(), connection request will timeout at "+DateTime.Time(_responsetimeout));
_sockets._initialize(processBA,getObject(),"svc_my_responders","socket");
// Marking the connection as requested keeps later ticks from reconnecting while this attempt is
// pending or open.
_comms.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
_sockets._ws_connect(_socket_host,_socket_port,(int) (7500));
 };
try {
if (_comms.connectionState && _ok_to_send) { 
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::tmrHook_tick(), Sending $get_lastcase_information");
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_responsetimeout = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::tmrHook_tick(), response timeout at "+DateTime.Time(_responsetimeout));
// Frame format: stx, then the command, unit_sep, the IMEI, unit_sep, and eot.
_sockets._ws_senddata(Common.SmartStringFormatter("",mostCurrent._main._mtxconfig.stx)+Common.SmartStringFormatter("",_responder_command)+Common.SmartStringFormatter("",mostCurrent._main._mtxconfig.unit_sep)+Common.SmartStringFormatter("",mostCurrent._starter._app_settings.IMEI)+Common.SmartStringFormatter("",mostCurrent._main._mtxconfig.unit_sep)+Common.SmartStringFormatter("",mostCurrent._main._mtxconfig.eot));
 };
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
			mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::tmrHook_tick(), Sending Error - "+Common.LastException(processBA).getMessage());
			};
// A deadline of 0 counts as unset, so the service is never stopped before the first connection
// request.
if (_responsetimeout>0L && _responsetimeout<DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_my_responders::tmrHook_tick(), response timeout, closing connection "+DateTime.Time(_responsetimeout));
_sockets._ws_close();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
// Once an end marker has arrived, the socket is closed, and the buffered reply is then parsed in
// _socket_closed.
if (_comms.buffer.indexOf(mostCurrent._main._mtxconfig.eot)>-1) { 
_sockets._ws_close();};
return "";
}
}
