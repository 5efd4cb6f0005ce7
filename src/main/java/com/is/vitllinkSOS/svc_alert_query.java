/*
 * Queries a server for the last case status, either over HTTPS or over a framed socket exchange,
 * and returns the reply to a caller-named sub when the service is destroyed. _get_lastcase_status
 * stores the request name and callback target. It then either runs the HTTPS resumable sub, or
 * sets _ok_to_send and enables the 200 ms hook timer, which connects, sends one framed request and
 * closes on an eot or after a deadline. Both paths end by stopping the service, and the
 * service_destroy handler passes _parsedresponse to the sub. All query state lives in static
 * fields, so only one query can be in flight at a time.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

public class svc_alert_query extends Service {
	/**
	 * Receives a broadcast and restarts this service with it, putting any original intent under
	 * the extra "b4a_internal_intent".
	 */
	public static class svc_alert_query_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_alert_query) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_alert_query.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach other modules through it, so
     * they assume the service is currently alive.
     */
    static svc_alert_query mostCurrent;
	/**
	 * Created once per process and kept across service instances, so the setup block below runs
	 * only on the first creation.
	 */
	public static BA processBA;
	private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_alert_query.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_alert_query");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Runs main_2.initializeProcessGlobals, which reaches _process_globals here. Any
				// reflection failure is rethrown unchecked, so service creation aborts.
				Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers the subs by name so that raiseEvent and the htSubs lookup in handleStart
            // can find handlers such as "service_start" and "service_destroy".
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_alert_query", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; onStartCommand raises it
        // inside the wait-for-layout runnable just before handleStart, so the create event still
        // comes before the first start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			

        } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_alert_query) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			onStartCommand(intent, 0, 0);
		}
        @Override
        public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        	// If StarterHelper accepts the runnable, it runs handleStart; otherwise the create and
        	// start events are queued together until layout.
        	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
                public void run() {
                    handleStart(intent);
                }}))
						;
        	else {
        		ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
					public void run() {
                        processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (svc_alert_query) Create **");
                        processBA.raiseEvent(null, "service_create");
                        handleStart(intent);
                        ServiceHelper.StarterHelper.removeWaitForLayout();
                    }
                });
        	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The service is not restarted after the system kills it, so a query lost that way is not
		// retried by this code.
		return android.app.Service.START_NOT_STICKY;
        }
        @Override
		public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
        /**
         * Raises service_start and passes a wrapped start intent only when the registered sub
         * declares parameters; _service_start takes one, so that branch is taken.
         */
        private void handleStart(android.content.Intent intent) {
        	BA.LogInfo("** Service (svc_alert_query) Start **");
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
            BA.LogInfo("** Service (svc_alert_query) Timeout **");
        	// Passes the timed-out startId to service_timeout in a map under the key "StartId".
        	anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();m.Initialize();m.Put("StartId", startId);processBA.raiseEvent(null, "service_timeout", m);
        }
        @Override
        public void onDestroy() {
            super.onDestroy();
            BA.LogInfo("** Service (svc_alert_query) Destroy **");
        	// Raised while processBA.service and mostCurrent are still set; _service_destroy runs
        	// here and delivers the response to the caller.
        	processBA.raiseEvent(null, "service_destroy");
            processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
        }
        @Override
        public IBinder onBind(android.content.Intent intent) {
            return null;
        }

/**
 * One-shot flag for the socket path: the timer sends the request only while it is true, and clears
 * it on sending.
 */
public static boolean _ok_to_send = false;
/**
 * Ticks every 200 ms once enabled, and drives connect, send, timeout and close on the socket path.
 */
public static anywheresoftware.b4a.objects.Timer _hooktimer = null;
/**
 * Holds the receive buffer and the connectionRequested and connectionState flags read by the
 * timer.
 */
public static main_2._mcomms _client_comms = null;
public static cls_sockets _socketclient = null;
/**
 * Absolute time in milliseconds after which the timer closes the socket and stops the service; 0
 * disables the check.
 */
public static long _responsedeadline = 0L;
public static String _alerturl = "";
public static String _queryparams = "";
public static String _requestname = "";
/**
 * Together with _casevalue, names the sub that receives _parsedresponse in _service_destroy.
 */
public static String _casekey = "";
public static String _casevalue = "";
/**
 * Reply text delivered to the caller; stays empty if nothing was parsed, and is reset after
 * delivery.
 */
public static String _parsedresponse = "";
public Common __c = null;
public dateutils _dateutils = null;
public main_2 _main = null;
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
public starter _starter = null;
public svc_activitytpa_sync _svc_activitytpa_sync = null;
public svc_adp _svc_adp = null;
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
public webview _webview = null;
public widget _widget = null;
public wifiapn _wifiapn = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Returns "" at once; the result reaches the caller only later through _service_destroy. It
 * requires the service to be created first, because it uses mostCurrent and the timer initialized
 * in _service_create.
 */
public static String  _get_lastcase_status(String _key,String _value) throws Exception{
_requestname = "$get_lastcase_information";
_casekey = _key;
_casevalue = _value;
// query over HTTPS when enabled, otherwise over the socket via the hook timer
if (mostCurrent._main._hostsconfig.httpsALSEnabled==1) { 
_http_get_lastcase_information();
 }else {
_ok_to_send = anywheresoftware.b4a.keywords.Common.True;
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Starts the resumable sub with a null parent; the sub then runs until its first WaitFor and
 * returns control here.
 */
public static void  _http_get_lastcase_information() throws Exception{
ResumableSub_http_get_lastcase_information rsub = new ResumableSub_http_get_lastcase_information(null);
rsub.resume(processBA, null);
}
/**
 * Each resume call steps through numbered states: 0 creates the job, 4 to 9 build the URL and
 * issue the download, 23 receives the job, 10 to 14 handle the outcome, 17 handles exceptions, 18
 * releases the job, 21 replaces the client and 22 stops the service.
 */
public static class ResumableSub_http_get_lastcase_information extends BA.ResumableSub {
public ResumableSub_http_get_lastcase_information(svc_alert_query parent) {
this.parent = parent;
}
svc_alert_query parent;
httpjob _j = null;
boolean _resethttp = false;
httpjob _job = null;
OkHttpClientWrapper _newhc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
	try {
		switch (state) {
			case -1:
return;

case 0:
this.state = 1;
_j = new httpjob();
_resethttp = false;
_j._initialize(processBA,"httpJob",svc_alert_query.getObject());
if (true) break;

case 1:
this.state = 18;
// From here until state 18, any exception jumps to state 17, which logs the error and marks the
// HTTP client for replacement.
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 9;
if (mostCurrent._main._hostsconfig.httpsALSPort==443) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_alerturl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._hostsconfig.httpsALSHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._hostsconfig.httpsALSPort)+"/alertquery";
 if (true) break;

case 8:
this.state = 9;
_alerturl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._hostsconfig.httpsALSHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._hostsconfig.httpsALSPort)+"/alertquery";
 if (true) break;

case 9:
this.state = 10;
mostCurrent._mod_functions._writelog(processBA,"svc_alert_query::alertquery::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_alerturl));
// With an IMEI of 123, this gives "?QUERY=$get_lastcase_information&IMEI=123", which is appended
// to the URL.
_queryparams = "?QUERY="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_requestname)+"&IMEI="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.IMEI);
_j._download(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_alerturl)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_queryparams),"");
// Suspends here; when jobdone fires for _j, resume is called again with the finished job in
// result[0], entering state 23.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 23;
return;
case 23:
this.state = 10;
_job = (httpjob) result[0];
;
if (true) break;

case 10:
this.state = 15;
if (_j._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_parsedresponse = _job._getstring();
// The frame markers are removed from the body, and each is used as a regular expression pattern.
_parsedresponse = anywheresoftware.b4a.keywords.Common.Regex.Replace(mostCurrent._main._mtxconfig.stx,_parsedresponse,"");
_parsedresponse = anywheresoftware.b4a.keywords.Common.Regex.Replace(mostCurrent._main._mtxconfig.eot,_parsedresponse,"");
 if (true) break;

case 14:
this.state = 15;
// A failed download leaves _parsedresponse as it was and only schedules a client reset.
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
// Clearing catchState makes an exception in any later state propagate out of resume instead of
// looping back here.
this.catchState = 0;
mostCurrent._mod_functions._writelog(processBA,"svc_alert_query:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
;
// Reached after success, failure and exception alike, so the job is always released before the
// service stops.
_j._release();
 if (true) break;

case 19:
this.state = 22;
if (_resethttp) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
// replace the shared http client after a failure
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._httputils2service.getObject());
// The old client is dropped in favour of a freshly initialized one with the event name "hc",
// stored where httputils2service keeps its client.
_newhc = new OkHttpClientWrapper();
mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
mostCurrent._httputils2service._httpclient = _newhc;
 if (true) break;

case 22:
this.state = -1;
;
// Stopping the service triggers onDestroy and then service_destroy, which is how the HTTPS reply
// reaches the caller.
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_alert_query.getObject());
if (true) break;
}
	} catch (Exception e) {
		// A catchState of 0 means no handler is active, so the exception is rethrown; otherwise
		// the loop continues at the handler state with the exception recorded for LastException.
		if (this.catchState == 0)
			throw e;
		this.state = this.catchState;
		processBA.setLastException(e);
	}
    }
}
}
/**
 * Extracts the first stx…eot frame from the socket buffer into _parsedresponse; it is called when
 * the socket closes.
 */
public static String  _process_buffer() throws Exception{
int _stx = 0;
int _eot = 0;
String _packet = "";
// An empty buffer leaves _parsedresponse unchanged.
if (_client_comms.buffer.length()==0) { 
if (true) return "";
 };
try { _stx = _client_comms.buffer.indexOf(mostCurrent._main._mtxconfig.stx);
_eot = _client_comms.buffer.indexOf(mostCurrent._main._mtxconfig.eot);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._mod_functions._writelog(processBA,"svc_alert_query::process_buffer(#1), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_alert_query::process_buffer(#1), data =>"+_client_comms.buffer+"<=");
if (true) return "";
 };
// extract one framed packet (stx ... eot) and strip the frame markers
if (_eot!=-1 && _stx!=-1) { 
try { _packet = "";
// With stx "<" and eot ">", the buffer "a<ok>b" gives stx=1 and eot=4, so the packet is "<ok>",
// the buffer becomes "ab" and the reply is "ok". If eot comes before stx, substring throws, and
// the catch below flags the socket to close.
_packet = _client_comms.buffer.substring(_stx,_eot+1);
// Removes every occurrence of the packet text from the buffer, not only the first one.
_client_comms.buffer = _client_comms.buffer.replace(_packet,"");
_packet = _packet.replace(mostCurrent._main._mtxconfig.stx,"");
_packet = _packet.replace(mostCurrent._main._mtxconfig.eot,"");
_parsedresponse = _packet;
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
mostCurrent._mod_functions._writelog(processBA,"svc_alert_query::process_buffer(#2), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_alert_query::process_buffer(#2), data =>"+_packet+"<=");
mostCurrent._main._svr_alertquery.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
 };
 };
return "";
}
/**
 * Runs once per process through initializeProcessGlobals; it only constructs objects, and
 * _service_create initializes them.
 */
public static String  _process_globals() throws Exception{
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_alerturl = "";
_queryparams = "";
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_client_comms = new main_2._mcomms();
_socketclient = new cls_sockets();
_requestname = "";
_casekey = "";
_casevalue = "";
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_responsedeadline = (long) (0);
_parsedresponse = "";
return "";
}
public static String  _service_create() throws Exception{
// Sets the 200 ms interval; the timer stays disabled until _get_lastcase_status enables it on the
// socket path.
_hooktimer.Initialize(processBA,"tmrHook",(long) (200));
_client_comms.Initialize();
_socketclient._initialize(processBA,getObject(),"svc_alert_query","socket");
mostCurrent._main._svr_alertquery.Initialize();
// The wsDataSync host and port are used when set; an empty host or a port of 0 falls back to the
// ws value.
if (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim().equals("")) { 
mostCurrent._main._svr_alertquery.host = mostCurrent._starter._appsettings.RT_WIFI.ws.host.trim();
 }else {
mostCurrent._main._svr_alertquery.host = mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim();
 };
if (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port==0) { 
mostCurrent._main._svr_alertquery.port = mostCurrent._starter._appsettings.RT_WIFI.ws.port;
 }else {
mostCurrent._main._svr_alertquery.port = mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port;
 };
_parsedresponse = "";
// Connect timeout in milliseconds, passed to _ws_connect by the timer.
mostCurrent._main._svr_alertquery.timeout = (int) (7500);
return "";
}
public static String  _service_destroy() throws Exception{
// Stops the timer first so that no tick runs against a service being torn down.
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// hand the response to the sub registered by the caller
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,_casekey,_casevalue)) { 
// Delivered only if the named sub exists; the reply is then cleared so that a later query does not
// see stale text.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,_casekey,_casevalue,(Object)(_parsedresponse));};
_parsedresponse = "";
return "";
}
/**
 * Does nothing; a query starts only when _get_lastcase_status is called.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _socket_closed() throws Exception{
// Parses whatever has been buffered before stopping, so a reply that is still incomplete leaves
// _parsedresponse empty.
_process_buffer();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _socket_connected(boolean _success) throws Exception{
// Read by the timer, which sends only once this is true.
_client_comms.connectionState = _success;
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
mostCurrent._main._svr_alertquery.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
// Marks the socket for closing and records the failure; the service still stops later when the
// response deadline passes.
_socket_failure("Failed to connect to server");
 };
return "";
}
/**
 * Left empty; the jobdone event for the HTTPS query is taken by the WaitFor in the resumable sub.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _socket_dataarrival(String _buffer) throws Exception{
// Each arrival pushes the deadline 15 s past now, since adding zero years, months and days leaves
// the value unchanged; a slow but steady reply therefore never times out.
_responsedeadline = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+15*1000L,(int) (0),(int) (0),(int) (0));
try { if ((_buffer).equals("") == false) { 
_client_comms.buffer = _client_comms.buffer+_buffer;
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._mod_functions._writelog(processBA,"svc_alert_query::socket_DataArrival:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
return "";
}
/**
 * Reinitializes the socket client and sets sckEvent to 99, without stopping the service.
 */
public static String  _socket_failure(String _buffer) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_alert_query::socket_failure:: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_buffer));
_socketclient._initialize(processBA,getObject(),"svc_alert_query","socket");
mostCurrent._main._svr_alertquery.sckEvent = (int) (99);
return "";
}
public static String  _socket_streamerror(String _buffer) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_alert_query::socket_StreamError:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_buffer));
mostCurrent._main._svr_alertquery.sckEvent = (int) (99);
// Also shows the error text to the user as a long toast.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_buffer),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * On each tick it connects once, sends once, and closes either when an eot is buffered or when the
 * deadline passes.
 */
public static String  _tmrhook_tick() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_client_comms.connectionRequested)) { 
// The deadline is set before connecting, so a connect that never completes still ends the query: a
// deadline of now plus 15000 ms is caught by the first tick after it.
_responsedeadline = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+15*1000L,(int) (0),(int) (0),(int) (0));
_socketclient._initialize(processBA,getObject(),"svc_alert_query","socket");
_client_comms.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
// The connectionRequested guard makes this run on the first tick only, even when the connection
// later fails.
_socketclient._ws_connect(mostCurrent._main._svr_alertquery.host,mostCurrent._main._svr_alertquery.port,mostCurrent._main._svr_alertquery.timeout);
 };
try { if (_client_comms.connectionState && _ok_to_send==anywheresoftware.b4a.keywords.Common.True) { 
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_responsedeadline = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+15*1000L,(int) (0),(int) (0),(int) (0));
// The frame is stx, the request name, unit_sep, the IMEI, unit_sep and eot.
_socketclient._ws_senddata(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._mtxconfig.stx)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_requestname)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._mtxconfig.unit_sep)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.IMEI)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._mtxconfig.unit_sep)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main._mtxconfig.eot));
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
mostCurrent._mod_functions._writelog(processBA,"svc_alert_query::tmrHook_tick::Sending Error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// When the deadline has passed, the socket is closed and the service stopped, so the caller gets
// whatever _parsedresponse holds, possibly "".
if (_responsedeadline>0 && _responsedeadline<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_alert_query::tmrHook_tick::response timeout, closing connection "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_responsedeadline));
_socketclient._ws_close();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
// A buffered eot means a complete frame has arrived, so the socket is closed; parsing happens in
// _socket_closed.
if (_client_comms.buffer.indexOf(mostCurrent._main._mtxconfig.eot)>-1) { 
_socketclient._ws_close();
 };
return "";
}
}
