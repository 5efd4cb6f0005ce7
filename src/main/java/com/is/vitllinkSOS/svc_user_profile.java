/*
 * Fetches the user's profile from a server and applies it to the stored app settings, as an
 * Android service that stops itself once the reply is handled. Service_Start calls get_profile,
 * which picks a transport. One path is an HTTPS download run as a resumable state machine. The
 * other enables a 200 ms timer that connects a socket, sends one framed request and collects the
 * reply in the shared _comms.buffer. Both paths feed process_buffer, which splits the first
 * complete frame into fields, fills UserProfile and UserGasProfile, saves them, may start
 * svc_service, and then the service is stopped. Request state lives in static fields shared by all
 * these event handlers.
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

import java.lang.reflect.Method;

public class svc_user_profile extends Service {
	/**
	 * Forwards any broadcast to this service, carrying the received intent under the
	 * "b4a_internal_intent" extra so the start logic can see it.
	 */
	public static class svc_user_profile_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_user_profile) OnReceive **");
			Intent in = new Intent(context, svc_user_profile.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; every static sub reaches other modules through it
     * (mostCurrent._main_2, mostCurrent._starter), so those subs need a live instance.
     */
    static svc_user_profile mostCurrent;
	/**
	 * Created once per process and kept after onDestroy, so a later onCreate skips the set-up
	 * block and reuses the loaded sub table.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_user_profile.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // One-time set-up: process globals are initialised by reflection through main_2, and a
        // failure is rethrown so the service never runs half set up; loadHtSubs builds the
        // name-to-method table that handleStart looks up.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_user_profile");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_user_profile", processBA, _service, Common.Density);
		}
        // When this returns false the create event is not raised here; onStartCommand's deferred
        // runnable raises service_create instead, so create still comes before start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_user_profile) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}

		@Override
	public void onStart(Intent intent, int startId) {
		// The older start callback takes the same route, with flags and startId passed as 0.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the helper can run the start now it runs handleStart through the first runnable;
    	// otherwise a runnable is queued that raises service_create and then handleStart, removing
    	// itself afterwards. START_NOT_STICKY tells Android not to recreate the service after it
    	// is killed unless new start requests are pending.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_user_profile) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if that sub exists; because _service_start takes a parameter, the
     * start intent is wrapped and passed along.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_user_profile) Start **");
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
    	BA.LogInfo("** Service (svc_user_profile) Timeout **");
        Map m = new Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}

    
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_user_profile) Destroy **");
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
 * One-shot flag: get_profile sets it, and tmrhook_tick clears it as it sends, so each socket
 * request goes out at most once.
 */
public static boolean _ok_to_send;
/**
 * Polls the socket flow every 200 ms once get_profile enables it; it is stopped in
 * service_destroy.
 */
public static Timer _hooktimer;
/**
 * Holds the reply buffer and the connection flags; the buffer is filled by socket_dataarrival or a
 * successful HTTPS job and drained by process_buffer.
 */
public static main_2._mcomms _comms;
public static cls_sockets _socketclient;
/**
 * Millisecond timestamp after which tmrhook_tick gives up; 0 means no deadline is set.
 */
public static long _responsedeadline;
public static String _profileurl = "";
public static String _querystring = "";
/**
 * Sent both as the first field of the socket frame and as the QUERY value of the HTTPS URL.
 */
public static String _requesttag = "";
public Common __c = null;
public dateutils _dateutils = null;
public main_2 _main_2 = null;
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
 * The transport is chosen by httpsALSEnabled: 1 runs the HTTPS state machine now, and any other
 * value arms the timer and send flag so the request goes over the socket on a later tick. Always
 * returns an empty string.
 */
public static String  _get_profile() throws Exception{
_requesttag = "$get_user_profile";
// Use HTTPS when enabled, otherwise the timer sends the request over the socket
if (mostCurrent._main_2._hostsconfig.httpsALSEnabled == 1) {
_http_get_profile();
} else {
_ok_to_send = true;
_hooktimer.setEnabled(true);
}
return "";
}
public static void  _http_get_profile() throws Exception{
// Runs the state machine from state 0 until its first wait; the rest continues when jobdone
// arrives.
new ResumableSub_http_get_profile(null).resume(processBA, null);
}
/**
 * HTTPS request as a state machine: `state` picks the next step, `catchState` is the step an
 * exception jumps to, and -1 ends it. Normal order is 0, 1, 3, 4, 6 or 8, 9 (wait), 23, 10, 12 or
 * 14, 15, 18, 19, optionally 21, then 22.
 */
public static class ResumableSub_http_get_profile extends BA.ResumableSub {
/**
 * _j is the job this sub creates; _job is the finished job handed back in the resume result, and
 * it is the one read on success.
 */
httpjob _j = null;
boolean _resethttp = false;
httpjob _job = null;
OkHttpClientWrapper _newhc = null;
svc_user_profile parent;

public ResumableSub_http_get_profile(svc_user_profile parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
return;

case 0:
//C
this.state = 1;
_j = new httpjob();
_resethttp = false;
_j._initialize(processBA,"httpJob",svc_user_profile.getObject());
break;

case 1:
//try
this.state = 18;
// The try region covers steps 3 to 15 with handler 17; state 18 is the step that runs after the
// try whichever way it ends.
this.catchState = 17;
this.state = 3;
break;

case 3:
//C
this.state = 4;
this.catchState = 17;
break;

case 4:
//if
this.state = 9;
if (mostCurrent._main_2._hostsconfig.httpsALSPort == 443) {
this.state = 6;
} else {
this.state = 8;
}
break;

case 6:
//C
this.state = 9;
_profileurl = "https://"+Common.SmartStringFormatter("",mostCurrent._main_2._hostsconfig.httpsALSHost)+":"+Common.SmartStringFormatter("",mostCurrent._main_2._hostsconfig.httpsALSPort)+"/userprofile";
break;

case 8:
//C
this.state = 9;
_profileurl = "https://"+Common.SmartStringFormatter("",mostCurrent._main_2._hostsconfig.httpsALSHost)+":"+Common.SmartStringFormatter("",mostCurrent._main_2._hostsconfig.httpsALSPort)+"/userprofile";
break;

case 9:
//C
this.state = 10;
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::userprofile::"+Common.SmartStringFormatter("",_profileurl));
// With the usual tag this gives "?QUERY=$get_user_profile&IMEI=" followed by the device IMEI,
// appended to the profile URL.
_querystring = "?QUERY="+Common.SmartStringFormatter("",_requesttag)+"&IMEI="+Common.SmartStringFormatter("",mostCurrent._starter._appsettings.IMEI);
_j._download(Common.SmartStringFormatter("",_profileurl)+Common.SmartStringFormatter("",_querystring),"");
// Suspends until the job raises jobdone; resumption goes to step 23, which takes the job from
// result[0] and moves on to step 10.
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 23;
return;

case 10:
//if
this.state = 15;
// On success the response text goes into _comms.buffer so process_buffer parses it just like
// socket data; on failure the URL is logged and the client is marked for replacement.
if (_j._success) {
this.state = 12;
} else {
this.state = 14;
}
break;

case 12:
//C
this.state = 15;
_comms.buffer = _job._getstring();
break;

case 14:
//C
this.state = 15;
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::userprofile::"+Common.SmartStringFormatter("",_profileurl)+", Job Failed");
_resethttp = true;
break;

case 15:
//C
this.state = 18;
break;

case 17:
//C
this.state = 18;
// Clearing catchState ends the try region, so an exception in the later steps is rethrown out of
// resume.
this.catchState = 0;
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile:: -error- "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
_resethttp = true;
break;

case 18:
//C
this.state = 19;
this.catchState = 0;
// Every path through the try region, whether success, failure or exception, reaches this step, so
// the job is always released.
_j._release();
break;

case 19:
//if
this.state = 22;
// The HTTP client is replaced only after a failed job or an exception.
if (_resethttp) {
this.state = 21;
}
break;

case 21:
//C
this.state = 22;
// Replace the http client of httputils2service after a failure
Common.StopService(processBA,httputils2service.getObject());
// After httputils2service is stopped, a fresh client is initialised with event name "hc" and
// stored in its static _httpclient.
_newhc = new OkHttpClientWrapper();
mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
httputils2service._httpclient = _newhc;
break;

case 22:
//C
this.state = -1;
// The buffer is parsed even after a failure; an empty buffer returns at once and changes nothing.
// Stopping the service then raises service_destroy, which shows the result toast.
_process_buffer();
Common.StopService(processBA,svc_user_profile.getObject());
break;

case 23:
//C
this.state = 10;
_job = (httpjob) result[0];
break;

default:
break;
}
} catch (Exception e) {
// catchState 0 means the exception came from outside the try region, so it propagates; otherwise
// control jumps to the handler step and the exception is stored for LastException.
if (this.catchState == 0)
throw e;
else {
this.state = this.catchState;
processBA.setLastException(e);
}
}
}
}
}
/**
 * Body is empty; the HTTPS path gets the job through the WaitFor in the state machine.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Takes the first stx-to-eot frame out of the buffer and splits it on unit_sep. The field count
 * decides which groups are read: 3 fields means no profile, 6 or more fill the identity fields,
 * and further groups follow as the count grows. Settings are saved only when a complete frame was
 * found. Always returns an empty string.
 */
public static String  _process_buffer() throws Exception{
String _message = "";
int _in = 0;
int _out = 0;
String[] _fields = null;
int _length = 0;
int _fg = 0;
// An empty buffer means no reply arrived, so nothing is saved or started.
if (_comms.buffer.length()==0) { 
return "";}
try {
// These are the positions of the first stx and first eot; if they cannot be found the buffer is
// logged and the method returns without saving.
_in = _comms.buffer.indexOf(mostCurrent._main_2._mtxconfig.stx);
_out = _comms.buffer.indexOf(mostCurrent._main_2._mtxconfig.eot);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::process_buffer(#1), error "+Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::process_buffer(#1), data =>"+_comms.buffer+"<=");
return "";
 };
// A complete message lies between stx and eot
if (((_out!=-1) && (_in!=-1))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::process_buffer");
try {
// The frame keeps both markers because the end is _out+1. For example, "x<stx>a<sep>b<eot>" gives
// "<stx>a<sep>b<eot>", and every copy of that text is then removed from the buffer before the
// markers are stripped.
_message = _comms.buffer.substring(_in,_out+1);
_comms.buffer = _comms.buffer.replace(_message,"");
_message = _message.replace(mostCurrent._main_2._mtxconfig.stx,"");
_message = _message.replace(mostCurrent._main_2._mtxconfig.eot,"");
// Regex.Split takes unit_sep as a regular-expression pattern, not a literal.
_fields = Regex.Split(mostCurrent._main_2._mtxconfig.unit_sep,_message);
_length = _fields.length;
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::process_buffer::a.length="+Common.SmartStringFormatter("",_fields.length));
final int limit = _fields.length-1;
for (int _x = 0; _x <= limit; _x++) {
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::process_buffer::"+Common.SmartStringFormatter("",_x)+" = "+Common.SmartStringFormatter("",_fields[_x]));
}
// A 3-field reply resets the profile and sets the account name to "Not registered".
if (_length==3) { 
mostCurrent._starter._appsettings.UserProfile.Initialize();
mostCurrent._starter._appsettings.UserProfile.account_name = "Not registered";
 };
// Reads indices 2 to 5 and marks the profile valid; indices 0 and 1 are not read here.
if (_length>3) { 
mostCurrent._starter._appsettings.UserProfile.valid = true;
mostCurrent._starter._appsettings.UserProfile.public_id = _fields[2];
mostCurrent._starter._appsettings.UserProfile.account_name = _fields[3];
mostCurrent._starter._appsettings.UserProfile.organisation = _fields[4];
mostCurrent._starter._appsettings.UserProfile.department = _fields[5];
 };
// Numeric flags are parsed as doubles and then cast, so "1" and "1.0" both give 1. A non-numeric
// value here throws to the outer catch, which skips every later field and the forced settings
// below.
if (_length>6) { 
mostCurrent._starter._appsettings.UserProfile.always_on_lw = (int) Double.parseDouble(_fields[6]);
mostCurrent._starter._appsettings.UserProfile.always_on_md = (int) Double.parseDouble(_fields[7]);
mostCurrent._starter._appsettings.UserProfile.active_position_allowed = (int) Double.parseDouble(_fields[8]);
mostCurrent._starter._appsettings.UserProfile.personal_info_required = (int) Double.parseDouble(_fields[9]);
 };
if (_length>9) { 
mostCurrent._starter._appsettings.UserProfile.tpa_qr_codes_allowed = (int) Double.parseDouble(_fields[10]);
 };
if (_length>10) { 
mostCurrent._starter._appsettings.UserProfile.alertbyvoice = (int) Double.parseDouble(_fields[11]);
 };
// From index 12 on, each group has its own try, so a bad value only records the exception and
// parsing continues with the next group.
if (_length>11) { 
try {
mostCurrent._mod_settings._put_personal_info(processBA,_fields[12]);
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
 };
 };
if (_length>12) { 
try {
mostCurrent._starter._appsettings.UserProfile.lost_signal_message = _fields[13].trim();
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
 };
 };
if (_length>13) { 
try {
mostCurrent._starter._appsettings.UserProfile.dont_include_beacon_location_xr01 = (int) Double.parseDouble(_fields[14]);
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
 };
 };
if (_length>14) { 
try {
mostCurrent._starter._appsettings.UserProfile.delete_personal_info_when_charging = (int) Double.parseDouble(_fields[15]);
 } 
       catch (Exception e32) {
			processBA.setLastException(e32);
 };
 };
// The seven gas fields share one try, so a failure partway keeps the gas values already set before
// it.
if (_length>15) { 
try {
mostCurrent._starter._appsettings.UserGasProfile.gas_detector_used = (int) Double.parseDouble(_fields[16]);
mostCurrent._starter._appsettings.UserGasProfile.gas_detector_enabled_lw = (int) Double.parseDouble(_fields[17]);
mostCurrent._starter._appsettings.UserGasProfile.gas_detector_activation_delay = (int) Double.parseDouble(_fields[18]);
mostCurrent._starter._appsettings.UserGasProfile.gas_detector_report_disconnected = (int) Double.parseDouble(_fields[19]);
mostCurrent._starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg = _fields[20];
mostCurrent._starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg_repeat = (int) Double.parseDouble(_fields[21]);
mostCurrent._starter._appsettings.UserGasProfile.gas_detector_send_telemetry = (int) Double.parseDouble(_fields[22]);
 } 
       catch (Exception e46) {
			processBA.setLastException(e46);
 };
 };
if (_length>27) { 
mostCurrent._starter._appsettings.UserProfile.force_discreet_mode_sos_alarms = (int) Double.parseDouble(_fields[24]);
mostCurrent._starter._appsettings.UserProfile.force_md_tpa_warning_sounds = (int) Double.parseDouble(_fields[25]);
mostCurrent._starter._appsettings.UserProfile.force_vibrations_warnings = (int) Double.parseDouble(_fields[26]);
mostCurrent._starter._appsettings.UserProfile.ignore_inverted_mandown = (int) Double.parseDouble(_fields[27]);
 };
if (_length>28) { 
mostCurrent._starter._appsettings.UserProfile.audiolink_linkstream_during_alert = (int) Double.parseDouble(_fields[28]);
 };
if (_length>29) { 
try {
mostCurrent._starter._appsettings.UserProfile.lost_signal_message_returned = _fields[29].trim();
 } 
       catch (Exception e52) {
			processBA.setLastException(e52);
 };
 };
// When a certain companion package is installed, voice alerting is forced on, overriding field 11.
if (mostCurrent._mod_functions._is_app_installed(processBA,"com.islesystems.sosvr")) { 
mostCurrent._starter._appsettings.UserProfile.alertbyvoice = 1;
 };
// Voice alerting turned off also clears voiceAlert, saves it and switches off speech-to-text.
if (mostCurrent._starter._appsettings.UserProfile.alertbyvoice==0) { 
mostCurrent._starter._appsettings.voiceAlert = 0;
mostCurrent._mod_settings._put_voicealert(processBA);
mostCurrent._starter._stt_deactivate();
 };
// Forces lone working on and home working off, stamping home_off with the current time, then saves
// the state and both work types.
if (mostCurrent._starter._appsettings.UserProfile.always_on_lw==1) { 
mostCurrent._starter._appsettings.RT_WT.lone_working = 1;
mostCurrent._starter._appsettings.RT_WT.home_working = 0;
mostCurrent._starter._appsettings.RT_WT.home_off = DateTime.getNow();
mostCurrent._mod_settings._put_state_hw_off(processBA);
mostCurrent._mod_settings._put_hometype(processBA);
mostCurrent._mod_settings._put_worktype(processBA);
 };
// Turns man-down on, clears both alert times to 0, stamps md_on and saves.
if (mostCurrent._starter._appsettings.UserProfile.always_on_md==1) { 
mostCurrent._starter._appsettings.mandown.active = 1;
mostCurrent._starter._appsettings.mandown.AlertTime_nomotion = 0L;
mostCurrent._starter._appsettings.mandown.AlertTime = 0L;
mostCurrent._starter._appsettings.mandown.md_on = DateTime.getNow();
mostCurrent._mod_settings._put_state_md_on(processBA);
mostCurrent._mod_settings._put_mandown_active(processBA);
 };
// The forced options below only switch settings on; a value of 0 leaves the user's own choice
// alone.
if (mostCurrent._starter._appsettings.UserProfile.force_md_tpa_warning_sounds==1) { 
mostCurrent._starter._appsettings.RT_WT.audio_warnings = 1;
mostCurrent._mod_settings._put_audio_warnings(processBA);
 };
if (mostCurrent._starter._appsettings.UserProfile.force_vibrations_warnings==1) { 
mostCurrent._starter._appsettings.RT_WT.vibration_warnings = 1;
mostCurrent._mod_settings._put_vibration_warnings(processBA);
 };
if (mostCurrent._starter._appsettings.UserProfile.force_discreet_mode_sos_alarms==1) { 
mostCurrent._starter._appsettings.RT_WT.discreet_mode = 1;
mostCurrent._mod_settings._put_discreet_mode(processBA);
 };
 } 
       catch (Exception e88) {
			// Logs the exception and the frame text; saving below still runs, so values parsed
			// before the failure are kept.
			processBA.setLastException(e88);
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::process_buffer(#2):: -error-  "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::process_buffer(#2):: data =>"+Common.SmartStringFormatter("",_message)+"<=");
 };
// Saving runs for every complete frame found, even one that failed partway.
mostCurrent._mod_settings._put_user_profile(processBA);
mostCurrent._mod_settings._set_user_profile(processBA);
mostCurrent._mod_settings._put_user_gasprofile(processBA);
// The main screen is only told to redraw while it is running; CallSubDelayed queues the calls
// instead of running them now.
if (mostCurrent._starter._appsettings.mainActivityRunning) { 
Common.CallSubDelayed(processBA,main_2.getObject(),"build_main_drawer");
Common.CallSubDelayed(processBA,main_2.getObject(),"draw_status");
Common.CallSubDelayed(processBA,main_2.getObject(),"draw_otherNav");
 };
// _fg marks that svc_service has to be started: lone working or man-down forced on while that
// service is paused. If man-down is forced and the service is running, it is asked to check
// man-down instead.
if (mostCurrent._starter._appsettings.UserProfile.always_on_lw==1) { 
if (Common.IsPaused(processBA,svc_service.getObject())) { 
_fg = 1;
 };
 };
if (mostCurrent._starter._appsettings.UserProfile.always_on_md==1) { 
if (Common.Not(Common.IsPaused(processBA,svc_service.getObject()))) { 
Common.CallSubDelayed(processBA,svc_service.getObject(),"check_mandown_enabled");
 }else if (Common.IsPaused(processBA,svc_service.getObject())) { 
_fg = 1;
 };
 };
// Nothing needs starting, so return before the StartService check.
if (_fg==0) { 
return "";};
if (Common.IsPaused(processBA,svc_service.getObject())) { 
Common.StartService(processBA,svc_service.getObject());
 };
 };
return "";
}
/**
 * Resets all request state for the process; the timer and socket objects are only built here and
 * are initialised in service_create.
 */
public static String  _process_globals() throws Exception{
_hooktimer = new Timer();
_profileurl = "";
_querystring = "";
_hooktimer = new Timer();
_comms = new main_2._mcomms();
_socketclient = new cls_sockets();
_requesttag = "";
_ok_to_send = false;
_responsedeadline = 0L;
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::Service_Create");
// The timer is created disabled with a 200 ms interval; its "tmrHook" prefix routes ticks to
// _tmrhook_tick, and the socket's "socket" prefix routes its events to the _socket_ subs.
_hooktimer.Initialize(processBA,"tmrHook",200L);
_comms.Initialize();
_socketclient._initialize(processBA,getObject(),"svc_user_profile","socket");
return "";
}
public static String  _service_destroy() throws Exception{
// Stopping the timer first prevents ticks after the service is gone; the toast then welcomes the
// account or reports failure with the IMEI.
_hooktimer.setEnabled(false);
if (mostCurrent._starter._appsettings.UserProfile.valid) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Welcome "+Common.SmartStringFormatter("",mostCurrent._starter._appsettings.UserProfile.account_name)),false);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Error: Failed to get user profile "+Common.SmartStringFormatter("",mostCurrent._starter._appsettings.IMEI)),false);
 };
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::Service_Destroy");
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::Service_Start");
// Each start sends a fresh profile request.
_get_profile();
return "";
}
public static String  _socket_closed() throws Exception{
// Whatever has arrived is parsed before the service stops itself.
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::socket_Closed::socket closed");
_process_buffer();
Common.StopService(processBA,getObject());
return "";
}
public static String  _socket_connected(boolean _success) throws Exception{
// The connection result is recorded for tmrhook_tick and in the profile's request-failure fields.
// For example, a failure at now = 1,000,000 ms sets nextAttempt to 1,120,000 and raises the count
// by one, while a success resets both to 0.
_comms.connectionState = _success;
mostCurrent._starter._appsettings.UserProfile.requestFailed = Common.Not(_success);
if (Common.Not(_success)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::socket_Connected::socket failed to connect to "+mostCurrent._starter._appsettings.RT_WIFI.ws.host+":"+BA.NumberToString(mostCurrent._starter._appsettings.RT_WIFI.ws.port));
// Retry no sooner than two minutes from now
mostCurrent._starter._appsettings.UserProfile.requestFailed_nextAttempt = DateTime.getNow()+120000L;
mostCurrent._starter._appsettings.UserProfile.requestFailed_nextAttemptCount = mostCurrent._starter._appsettings.UserProfile.requestFailed_nextAttemptCount+1;
_socket_failure("User Profile: Failed to connect to server");
 }else {
mostCurrent._starter._appsettings.UserProfile.requestFailed_nextAttempt = 0L;
mostCurrent._starter._appsettings.UserProfile.requestFailed_nextAttemptCount = 0;
 };
return "";
}
public static String  _socket_dataarrival(String _data) throws Exception{
// Each chunk pushes the deadline to now plus 15 s, since Add with all zeros adds nothing; a reply
// that keeps arriving is not cut off partway.
_responsedeadline = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
try {
if (!_data.equals("")) { 
_comms.buffer = _comms.buffer+_data;};
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::socket_DataArrival::error "+Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _socket_failure(String _message) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::socket_failure::error "+_message);
// The socket client is re-initialised after a failure, and the message is shown as a long toast.
_socketclient._initialize(processBA,getObject(),"svc_user_profile","socket");
Common.ToastMessageShow(BA.ObjectToCharSequence(_message),true);
return "";
}
public static String  _socket_streamerror(String _message) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::socket_StreamError::error "+_message);
Common.ToastMessageShow(BA.ObjectToCharSequence(_message),true);
return "";
}
/**
 * Each 200 ms tick walks the socket flow. It asks for a connection once, guarded by
 * connectionRequested, and sends the request once when connected and _ok_to_send is set. It then
 * enforces the deadline and closes the socket once a terminator has arrived.
 */
public static String  _tmrhook_tick() throws Exception{
if (Common.Not(_comms.connectionRequested)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::tmrHook_tick::Requesting a Connection "+mostCurrent._starter._appsettings.RT_WIFI.ws.host+":"+BA.NumberToString(mostCurrent._starter._appsettings.RT_WIFI.ws.port));
// 15 seconds to connect
_responsedeadline = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::tmrHook_tick::connection request will timeout at "+DateTime.Time(_responsedeadline));
_socketclient._initialize(processBA,getObject(),"svc_user_profile","socket");
_comms.connectionRequested = true;
_socketclient._ws_connect(mostCurrent._starter._appsettings.RT_WIFI.ws.host,mostCurrent._starter._appsettings.RT_WIFI.ws.port,7500);
 };
try {
if (_comms.connectionState && _ok_to_send) { 
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::tmrHook_tick::Sending "+Common.SmartStringFormatter("",_requesttag));
_ok_to_send = false;
// 15 seconds for the response
_responsedeadline = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::tmrHook_tick::response timeout at "+DateTime.Time(_responsedeadline));
// The frame is stx, tag, unit_sep, IMEI, unit_sep, eot, the same layout process_buffer takes
// apart.
_socketclient._ws_senddata(Common.SmartStringFormatter("",mostCurrent._main_2._mtxconfig.stx)+Common.SmartStringFormatter("",_requesttag)+Common.SmartStringFormatter("",mostCurrent._main_2._mtxconfig.unit_sep)+Common.SmartStringFormatter("",mostCurrent._starter._appsettings.IMEI)+Common.SmartStringFormatter("",mostCurrent._main_2._mtxconfig.unit_sep)+Common.SmartStringFormatter("",mostCurrent._main_2._mtxconfig.eot));
 };
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::tmrHook_tick::Sending Error - "+Common.LastException(processBA).getMessage());
 };
// Once the deadline has passed, the socket is closed and the service stopped straight away; a
// deadline of 0 never triggers this.
if ((_responsedeadline>0L) && (_responsedeadline<DateTime.getNow())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_user_profile::tmrHook_tick::response timeout, closing connection "+DateTime.Time(_responsedeadline));
_socketclient._ws_close();
Common.StopService(processBA,getObject());
 };
// An eot in the buffer means the reply is complete, so the connection is closed; the buffer is
// left for process_buffer rather than parsed here.
if (_comms.buffer.indexOf(mostCurrent._main_2._mtxconfig.eot)>-1) { 
_socketclient._ws_close();
 };
return "";
}
}
