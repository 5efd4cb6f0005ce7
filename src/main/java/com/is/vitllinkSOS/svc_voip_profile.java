/*
 * Fetches a VoIP profile from a server as an Android service, by one of two paths. If HTTPS is
 * enabled in the hosts config, a resumable HTTP job posts the query and strips the framing markers
 * from the reply. Otherwise a 200 ms timer opens a socket, sends the framed command once, and
 * buffers the reply until the end marker arrives. The parsed text is kept in the shared static
 * `_parsedresponse`, and whichever path finishes stops the service. `_service_destroy` then passes
 * that text to the callback sub named by the caller.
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
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

import com.jamesmurty.utils.XMLBuilder;

import java.lang.reflect.Method;

public class svc_voip_profile extends Service {

	/**
	 * Turns a broadcast into a start of this service, so the broadcast is handled by
	 * `Service_Start`.
	 */
	public static class svc_voip_profile_BR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_voip_profile) OnReceive **");
			Intent in = new Intent(context, svc_voip_profile.class);
			// The received intent travels as the "b4a_internal_intent" extra, so the start handler
			// can read it as the starting intent.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set on create and cleared on destroy; every static sub below reaches the other modules
     * through it, so they need a live instance.
     */
    static svc_voip_profile mostCurrent;
	/**
	 * Created once per process and then reused by later service instances, because the null check
	 * in `onCreate` skips its setup.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_voip_profile.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process globals are set up only the first time, including `_process_globals` which
        // creates the timer, comms and sockets objects used later.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_voip_profile");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Runs the app-wide global setup by reflection; any failure is rethrown unchecked,
                // so the service cannot be created without it.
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_voip_profile", processBA, _service, Common.Density);
		}
        // `Service_Create` is raised here only when the starter helper allows it; otherwise
        // `onStartCommand` raises it later, once layout waiting ends.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
                processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (svc_voip_profile) Create ***");
                processBA.raiseEvent(null, "service_create");
            }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
   @Override
   public int onStartCommand(final Intent intent, int flags, int startId) {
		// If the helper takes the runnable, the start is handled through it; otherwise
		// `Service_Create` and the start are deferred together until layout is ready.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				@Override
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_voip_profile) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so Android does not recreate the service by itself after killing it; a new
		// request must start it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises `Service_Start` only if such a sub was loaded. An IntentWrapper is built only when
     * that sub declares a parameter, so subs without one are called bare.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_voip_profile) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_voip_profile) Timeout **");
        Map m = new Map();
        m.Initialize();
        m.Put("StartId", startId);
    	processBA.raiseEvent(null, "service_timeout", m);
        
    }
	@Override
	public void onDestroy() {
        // `service_destroy` is raised before `mostCurrent` and `processBA.service` are cleared, so
        // the callback in `_service_destroy` can still reach other modules through `mostCurrent`.
        super.onDestroy();
        BA.LogInfo("** Service (svc_voip_profile) Destroy **");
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

/**
 * Set by the two request subs and cleared by the timer right after sending, so the socket path
 * sends each command once.
 */
public static boolean _ok_to_send = false;
public static Timer _tmrhook = null;
public static main_2._mcomms _comms = null;
public static cls_sockets _sockets = null;
/**
 * Deadline in ticks (ms) for the socket exchange; 0 means no deadline, and the timer stops the
 * service once the current time passes it.
 */
public static long _timeouttime = 0L;
public static String _alerturl = "";
public static String _querystring = "";
/**
 * Payload sent to the server: "$get_voip_profile", or "$sos_voip" followed by the XML from
 * `_make_xml_message`.
 */
public static String _command = "";
/**
 * Module and sub that receive `_parsedresponse` when the service is destroyed.
 */
public static String _callbackmodule = "";
public static String _callbacksub = "";
public static String _parsedresponse = "";
public Common __c = null;
public dateutils _dateutils = null;
public main_2 _main2 = null;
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
 * Records the command and callback, then picks the HTTPS path when `httpsALSEnabled` is 1. Any
 * other value arms the timer so that `_tmrhook_tick` connects and sends over the socket. Returns
 * at once; the result only arrives through the callback.
 */
public static String _get_voip_profile(String _vcallback,String _vsub) throws Exception{
_command = "$get_voip_profile";
_callbackmodule = _vcallback;
_callbacksub = _vsub;
if (mostCurrent._main2._hostsconfig.httpsALSEnabled==1) { 
_http_get_voip_profile();
 }else {
_ok_to_send = Common.True;
_tmrhook.setEnabled(Common.True);
 };
return "";
}
public static void  _http_get_voip_profile() throws Exception{
ResumableSub_http_get_voip_profile rsub = new ResumableSub_http_get_voip_profile(null);
rsub.resume(processBA, null);
}
/**
 * State machine that behaves like a try/catch/finally around an HTTP post. States 3 to 15 form the
 * try, state 17 the catch, state 18 onward the cleanup. State 23 is where it resumes after
 * `WaitFor`.
 */
public static class ResumableSub_http_get_voip_profile extends BA.ResumableSub {
public ResumableSub_http_get_voip_profile(svc_voip_profile parent) {
this.parent = parent;
}
svc_voip_profile parent;
httpjob _httpjob = null;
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
_httpjob = new httpjob();
_resethttp = false;
_httpjob._initialize(processBA,"httpJob",getObject());
break;

case 1:
this.state = 18;
// Any exception thrown while `catchState` is 17 is routed to state 17 by the catch block at the
// bottom of `resume`.
this.catchState = 17;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 17;
break;

case 4:
this.state = 9;
if (mostCurrent._main2._hostsconfig.httpsALSPort==443) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
_alerturl = "https://"+Common.SmartStringFormatter("",mostCurrent._main2._hostsconfig.httpsALSHost)+":"+Common.SmartStringFormatter("",mostCurrent._main2._hostsconfig.httpsALSPort)+"/alertquery";
break;

case 8:
this.state = 9;
_alerturl = "https://"+Common.SmartStringFormatter("",mostCurrent._main2._hostsconfig.httpsALSHost)+":"+Common.SmartStringFormatter("",mostCurrent._main2._hostsconfig.httpsALSPort)+"/alertquery";
break;

case 9:
this.state = 10;
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::alertquery::"+Common.SmartStringFormatter("",_alerturl));
// The command and IMEI travel in the query string, and the post body is empty.
_querystring = "?QUERY="+Common.SmartStringFormatter("",_command)+"&IMEI="+Common.SmartStringFormatter("",mostCurrent._starter._appsettings.IMEI);
_httpjob._poststring(Common.SmartStringFormatter("",_alerturl)+Common.SmartStringFormatter("",_querystring),"");
// resumes in state 23 once the job has finished
Common.WaitFor("jobdone", processBA, this, (Object)(_httpjob));
this.state = 23;
return;

case 23:
this.state = 10;
_job = (httpjob) result[0];
break;

case 10:
this.state = 15;
// On success the body is kept; on failure only `_resethttp` is set, so `_parsedresponse` keeps
// whatever it held before.
if (_httpjob._success) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
_parsedresponse = _job._getstring();
// The start and end markers are used as regular-expression patterns and every match is removed,
// leaving only the payload.
_parsedresponse = Regex.Replace(mostCurrent._main2._mtxconfig.stx,_parsedresponse,"");
_parsedresponse = Regex.Replace(mostCurrent._main2._mtxconfig.eot,_parsedresponse,"");
break;

case 14:
this.state = 15;
_resethttp = Common.True;
break;

case 15:
this.state = 18;
break;

case 17:
this.state = 18;
this.catchState = 0;
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile:: -error - "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
_resethttp = Common.True;
break;

// Runs after success, failure or exception, so the job is always released before the client reset
// and service stop.
case 18:
this.state = 19;
this.catchState = 0;
_httpjob._release();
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
Common.StopService(processBA,httputils2service.getObject());
_newhc = new OkHttpClientWrapper();
mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
httputils2service._httpclient = _newhc;
break;

case 22:
this.state = -1;
// Stopping this service raises `service_destroy`, which delivers `_parsedresponse` to the caller.
Common.StopService(processBA,svc_voip_profile.getObject());
break;
}
        } catch (Exception e) {
            // With no catch state active the exception leaves `resume`; otherwise the loop
            // continues at the catch state with the exception recorded for `LastException`.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _jobdone(httpjob _job) throws Exception{
 }
public static String  _make_xml_message() throws Exception{
// _parsedresponse is cleared here; the XML text is returned without being stored in it, so it
// stays empty until a response replaces it.
_parsedresponse = "";
XMLBuilder _res = null;
// Builds a nested SOS/VOIP element holding the user's public id, channel host, UDP listener and
// speaker ports, TCP registration port, codec and active case id. Numbers are written as text.
_res = XMLBuilder.create("SOS");
_res = _res.element("VOIP");
_res = _res.element("LW");
_res = _res.text(mostCurrent._starter._appsettings.UserProfile.public_id).up();
_res = _res.element("HOST");
_res = _res.text(mostCurrent._starter._appsettings.currentChannel.host).up();
_res = _res.element("UDP_L");
_res = _res.text(BA.NumberToString(mostCurrent._starter._appsettings.currentChannel.udp_listener)).up();
_res = _res.element("UDP_S");
_res = _res.text(BA.NumberToString(mostCurrent._starter._appsettings.currentChannel.udp_speaker)).up();
_res = _res.element("TCP_R");
_res = _res.text(BA.NumberToString(mostCurrent._starter._appsettings.currentChannel.tcp_registration)).up();
_res = _res.element("CODEC");
_res = _res.text(BA.NumberToString(mostCurrent._starter._appsettings.currentChannel.audio_codec)).up();
_res = _res.element("CASE").text(mostCurrent._starter._appsettings.ActiveCaseID).up();
String _xml = _res.asString();
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::make_xml_message::"+"res");
return _xml;
}
/**
 * Extracts one framed message from the comms buffer. Example: buffer "xa" + stx + "pay" + eot +
 * "z" gives stx index 2 and eot index 5 with one-character markers. The substring 2..6 is removed
 * from the buffer and "pay" becomes `_parsedresponse`. The return value is always empty.
 */
public static String  _process_buffer() throws Exception{
int _stx = 0;
int _eot = 0;
String _data = "";
if (_comms.buffer.length()==0) { 
return "";
 };
_stx = 0;
_eot = 0;
try {
_stx = _comms.buffer.indexOf(mostCurrent._main2._mtxconfig.stx);
_eot = _comms.buffer.indexOf(mostCurrent._main2._mtxconfig.eot);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::process_buffer(#1):: -error- "+Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::process_buffer(#1):: data =>"+_comms.buffer+"<=");
return "";
 };
// Nothing is taken until both markers are present; partial data stays in the buffer for a later
// call.
if (_eot<0 || _stx<0) { 
return "";
 };
_data = "";
try {
// The end index is one past the eot position, so a one-character end marker is included. If eot
// comes before stx, `substring` throws and the catch below asks for the socket to close.
_data = _comms.buffer.substring(_stx,(int) (_eot+1));
// `replace` removes every copy of the frame text from the buffer, not just the first.
_comms.buffer = _comms.buffer.replace(_data,"");
_data = _data.replace(mostCurrent._main2._mtxconfig.stx,"");
_data = _data.replace(mostCurrent._main2._mtxconfig.eot,"");
_parsedresponse = _data;
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::process_buffer(#2), error "+Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::process_buffer(#2), data =>"+_data+"<=");
mostCurrent._main2._svr_voipprofile.CloseSocket = Common.True;
 };
return "";
}
/**
 * Recreates the shared state; `onCreate` calls it once per process, before any request sub can
 * run.
 */
public static String  _process_globals() throws Exception{
_tmrhook = new Timer();
_alerturl = "";
_querystring = "";
_tmrhook = new Timer();
_comms = new main_2._mcomms();
_sockets = new cls_sockets();
_command = "";
_callbackmodule = "";
_callbacksub = "";
_ok_to_send = false;
_timeouttime = 0L;
_parsedresponse = "";
return "";
}
/**
 * Same flow as `_get_voip_profile`, but the command carries the XML built by `_make_xml_message`,
 * which also clears `_parsedresponse` first.
 */
public static String  _send_voip_request(String _vcallback,String _vsub) throws Exception{
_command = "$sos_voip"+Common.SmartStringFormatter("",_make_xml_message());
_callbackmodule = _vcallback;
_callbacksub = _vsub;
if (mostCurrent._main2._hostsconfig.httpsALSEnabled==1) { 
_http_get_voip_profile();
 }else {
_ok_to_send = Common.True;
_tmrhook.setEnabled(Common.True);
 };
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::Service_Create");
// The tick runs every 200 ms once a request sub enables the timer.
_tmrhook.Initialize(processBA,"tmrHook",(long) (200));
_comms.Initialize();
_sockets._initialize(processBA,getObject(),"svc_voip_profile","socket");
mostCurrent._main2._svr_voipprofile.Initialize();
// The data-sync host and port win when set; a blank host or a port of 0 falls back to the ws
// values, each chosen on its own.
if (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim().equals("")) { 
mostCurrent._main2._svr_voipprofile.host = mostCurrent._starter._appsettings.RT_WIFI.ws.host.trim();
 }else {
mostCurrent._main2._svr_voipprofile.host = mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim();
 };
if (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port==0) { 
mostCurrent._main2._svr_voipprofile.port = mostCurrent._starter._appsettings.RT_WIFI.ws.port;
 }else {
mostCurrent._main2._svr_voipprofile.port = mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port;
 };
_parsedresponse = "";
// Connect timeout in ms passed to `_ws_connect`; the overall 15 s reply deadline is separate.
mostCurrent._main2._svr_voipprofile.timeout = 7500;
return "";
}
public static String  _service_destroy() throws Exception{
// The timer is stopped first, so no tick runs while the callback is being made.
_tmrhook.setEnabled(Common.False);
// hand the parsed response back to the caller, if it still exists
if (Common.SubExists(processBA,_callbackmodule,_callbacksub)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::Calling "+Common.SmartStringFormatter("",_callbacksub)+" in "+Common.SmartStringFormatter("",_callbackmodule)+" with "+Common.SmartStringFormatter("",_parsedresponse));
Common.CallSubNew2(processBA,_callbackmodule,_callbacksub,(Object)(_parsedresponse));
 };
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::Service_Destroy");
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::Service_Start");
return "";
}
/**
 * Parses whatever complete frame is buffered before stopping, so a reply that arrived just before
 * the close still reaches the callback.
 */
public static String  _socket_closed() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::socket_Closed"+"::"+"socket closed");
_process_buffer();
Common.StopService(processBA,getObject());
return "";
}
/**
 * Stores the connection state that the tick checks before sending. On failure it marks the socket
 * to close and reinitialises the sockets. The deadline set when the connection was requested still
 * stops the service if nothing arrives.
 */
public static String  _socket_connected(boolean _status) throws Exception{
_comms.connectionState = _status;
if (Common.Not(_status)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::socket_Connected"+"::"+"socket failed to connect to "+mostCurrent._main2._svr_voipprofile.host+":"+BA.NumberToString(mostCurrent._main2._svr_voipprofile.port));
mostCurrent._main2._svr_voipprofile.CloseSocket = Common.True;
_socket_failure("Query: Failed to connect to server");
 };
return "";
}
public static String  _socket_dataarrival(String _socketdata) throws Exception{
// Each arrival pushes the deadline 15 s past now, so a reply arriving in several pieces is not cut
// off partway.
_timeouttime = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
try {
if ((_socketdata).equals("") == false) { 
_comms.buffer = _comms.buffer+_socketdata;
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::socket_DataArrival:: -error- "+Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Reinitialises the socket wrapper and records event code 99 on the server settings.
 */
public static String  _socket_failure(String _reason) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::socket_failure"+":: -error- "+_reason);
_sockets._initialize(processBA,getObject(),"svc_voip_profile","socket");
mostCurrent._main2._svr_voipprofile.sckEvent = 99;
return "";
}
public static String  _socket_streamerror(String _reason) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::socket_StreamError"+":: -error- "+_reason);
mostCurrent._main2._svr_voipprofile.sckEvent = 99;
Common.ToastMessageShow(BA.ObjectToCharSequence(_reason),Common.True);
return "";
}
/**
 * Each tick does up to four things in order: request a connection once, send the command once
 * connected, stop the service if the deadline has passed, and close the socket once an end marker
 * is buffered.
 */
public static String  _tmrhook_tick() throws Exception{
// `connectionRequested` stays true after this, so the connection is requested only once for the
// life of the comms object.
if (Common.Not(_comms.connectionRequested)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::tmrHook_tick::Requesting a Connection "+mostCurrent._main2._svr_voipprofile.host+":"+BA.NumberToString(mostCurrent._main2._svr_voipprofile.port));
// Adding 0 years, months and days leaves now + 15000 ms, e.g. now 1000000 gives a deadline of
// 1015000.
_timeouttime = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::tmrHook_tick::connection request will timeout at "+DateTime.Time(_timeouttime));
_sockets._initialize(processBA,getObject(),"svc_voip_profile","socket");
_comms.connectionRequested = Common.True;
_sockets._ws_connect(mostCurrent._main2._svr_voipprofile.host,mostCurrent._main2._svr_voipprofile.port,mostCurrent._main2._svr_voipprofile.timeout);
 };
try {
// Sending waits for both a live connection and a pending request, so a tick before the connect
// event sends nothing.
if (_comms.connectionState==Common.True && _ok_to_send==Common.True) { 
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::tmrHook_tick::Sending "+Common.SmartStringFormatter("",_command));
_ok_to_send = Common.False;
_timeouttime = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::response timeout at "+DateTime.Time(_timeouttime));
// Frame sent: stx, command, unit separator, IMEI, unit separator, eot.
_sockets._ws_senddata(Common.SmartStringFormatter("",mostCurrent._main2._mtxconfig.stx)+Common.SmartStringFormatter("",_command)+Common.SmartStringFormatter("",mostCurrent._main2._mtxconfig.unit_sep)+Common.SmartStringFormatter("",mostCurrent._starter._appsettings.IMEI)+Common.SmartStringFormatter("",mostCurrent._main2._mtxconfig.unit_sep)+Common.SmartStringFormatter("",mostCurrent._main2._mtxconfig.eot));
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::tmrHook_tick::"+": -error- "+Common.LastException(processBA).getMessage());
 };
// A zero deadline is skipped, so before any request the timeout check never fires.
if (_timeouttime>0) { 
if (_timeouttime<DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_voip_profile::tmrHook_tick::response timeout, closing connection "+DateTime.Time(_timeouttime));
_sockets._ws_close();
Common.StopService(processBA,getObject());
 };
 };
// a complete message has arrived, so the socket can be closed
if (_comms.buffer.indexOf(mostCurrent._main2._mtxconfig.eot)>-1) { 
_sockets._ws_close();
 };
return "";
}
}
