/*
 * Fetches a profile of numeric settings from a server, stores them in the application settings,
 * and then stops the service. Each start calls _get_tpa_profile, which picks one of two
 * transports. One is an HTTPS GET run as a resumable sub. The other is a websocket exchange driven
 * by a 200 ms timer that connects, sends one request frame and waits for a reply. Both transports
 * leave the reply text in the shared _comms.buffer, and _process_buffer turns the first STX…EOT
 * frame in it into profile fields. Service_Create must run before Service_Start, because it sets
 * up the timer, the socket wrapper and the server host and port that the socket path uses.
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
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

public class svc_tpa_profile extends Service {

	/**
	 * Holds the live service instance from onCreate until onDestroy. The static subs reach other
	 * modules only through it (mostCurrent._main, _starter, _mod_functions), so they depend on it
	 * being set.
	 */
	static svc_tpa_profile mostCurrent;

/**
 * Returns the class literal, which is used as this service's identity for StopService, for the
 * HTTP job target and for socket event registration.
 */
public static Class<?> getObject() {
		return svc_tpa_profile.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;

        // processBA is static, so creating the BA, raising the shell event, running the process
        // globals and loading the sub table happen only once per process, even if the service is
        // destroyed and created again.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_tpa_profile");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls the static initializeProcessGlobals of the main_2 class in the application
                // package by reflection; any exception is wrapped in a RuntimeException, so a
                // failure here aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs with this class's subs; handleStart later looks up
            // "service_start" in that table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new ServiceHelper is made for every instance, even when processBA is reused from an
        // earlier instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_tpa_profile", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// When the starter helper does not allow the create event now, service_create is raised
		// later, together with the first start, by the runnable queued in onStartCommand.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_tpa_profile) Create ***");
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
    	// If the starter helper does not take the runnable, creation was deferred. The queued
    	// runnable then raises service_create before handleStart, so Service_Create's timer,
    	// socket and server setup always precede the request made by Service_Start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
		    ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			    public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_tpa_profile) Create **");
			        processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
			    }
		    });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});	
        // START_NOT_STICKY means the system does not recreate the service after killing it, so a
        // fetch happens only on an explicit start.
        return Service.START_NOT_STICKY;
    }
	
	
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if such a sub was loaded. If the sub takes a parameter, the raw
     * intent is first wrapped in an IntentWrapper by the starter helper; otherwise the event is
     * raised with no arguments.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_tpa_profile) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service,  processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	/**
	 * Packs the platform's start id into a Map under the key "StartId" and raises service_timeout
	 * with it.
	 */
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (svc_tpa_profile) Timeout **");
		anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
		map.Initialize();
		map.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", map);
	}
	/**
	 * service_destroy is raised while mostCurrent is still set, because _service_destroy logs
	 * through mostCurrent._mod_functions. The references are cleared only afterwards.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_tpa_profile) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public Common __c = null;
private ServiceHelper _service;
public static BA processBA;
/**
 * References to the program's other modules. They start as null here, and the static subs read
 * them through mostCurrent.
 */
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
public com.is.vitllinkSOS.svc_status_event _svc_status_event = null;
public com.is.vitllinkSOS.svc_status_event_gas _svc_status_event_gas = null;
public com.is.vitllinkSOS.svc_takebreak _svc_takebreak = null;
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
 * Set by _get_tpa_profile in socket mode and cleared by the first timer tick that sends, so the
 * request frame goes out once per fetch.
 */
public static boolean _ok_to_send = false;
/**
 * Shared reply state: buffer gathers socket chunks or receives the whole HTTPS body,
 * connectionState mirrors the last socket_Connected result, and connectionRequested stops the
 * timer from connecting twice.
 */
public static com.is.vitllinkSOS.main_2._mcomms _comms = null;
public static com.is.vitllinkSOS.cls_sockets _sockets = null;
/**
 * Epoch milliseconds after which the timer gives up; 0 means no deadline has been set yet. It is
 * pushed 15000 ms ahead on a connection request, on the send and on each received chunk.
 */
public static long _responsedeadline = 0L;
public static String _profileurl = "";
public static String _querystring = "";
/**
 * Holds "$get_tpa_profile" once a fetch starts; both the HTTPS query and the socket frame carry
 * it.
 */
public static String _command = "";
public static Timer _ticktimer = null;
/**
 * The transport is chosen by httpsALSEnabled: only the value 1 selects HTTPS, and any other value
 * uses the timer-driven socket path.
 */
public static String  _get_tpa_profile() throws Exception{
_command = "$get_tpa_profile";
// Over HTTPS when enabled, otherwise the timer drives the socket exchange
if (mostCurrent._main._hostsconfig.httpsALSEnabled==1) { 
_http_get_tpa_profile();
 }else {
// Nothing is sent here. Enabling the timer lets the next ticks open the connection and then send
// once connectionState becomes true.
_ok_to_send = anywheresoftware.b4a.keywords.Common.True;
_ticktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * The resumable sub is given a null parent. It only reaches static members through parent, and
 * Java resolves static access by type without dereferencing, so the null causes no error.
 */
public static void  _http_get_tpa_profile() throws Exception{
ResumableSub_http_get_tpa_profile rsub = new ResumableSub_http_get_tpa_profile(null);
rsub.resume(processBA, null);
}
/**
 * Runs as a state machine: state picks the next step, catchState names the step to jump to when an
 * exception escapes a step (0 means rethrow), and -1 ends the sub. After WaitFor, resume is called
 * again with the event's arguments in result.
 */
public static class ResumableSub_http_get_tpa_profile extends BA.ResumableSub {
public ResumableSub_http_get_tpa_profile(com.is.vitllinkSOS.svc_tpa_profile parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_tpa_profile parent;
/**
 * _j is the job created and awaited. _job is the job handed back by the completion event; success
 * is read from _j and the body from _job.
 */
com.is.vitllinkSOS.httpjob _j = null;
/**
 * Set when the request fails or throws; step 21 then replaces the shared HTTP client before the
 * service stops.
 */
boolean _resethttp = false;
com.is.vitllinkSOS.httpjob _job = null;
OkHttpClientWrapper _newhc = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new com.is.vitllinkSOS.httpjob();
_resethttp = anywheresoftware.b4a.keywords.Common.False;
// Registering this class as the job's target lets the job's completion event come back here, where
// the WaitFor below catches it.
_j._initialize(processBA,"httpJob",svc_tpa_profile.getObject());
if (true) break;

case 1:
//try
this.state = 18;
this.catchState = 17;
// Steps 3 to 15 form the try region. catchState 17 sends any exception raised there to the catch
// step, and both paths then meet at step 18.
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 9;
if (parent.mostCurrent._main._hostsconfig.httpsALSPort==443) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._profileurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._main._hostsconfig.httpsALSHost))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._main._hostsconfig.httpsALSPort))+"/tpaprofile";
 if (true) break;

case 8:
this.state = 9;
parent._profileurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._main._hostsconfig.httpsALSHost))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._main._hostsconfig.httpsALSPort))+"/tpaprofile";
 if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::tpaprofile::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._profileurl)));
// With an IMEI of 123, the query becomes ?QUERY=$get_tpa_profile&IMEI=123 and is appended directly
// to the profile URL for the download.
parent._querystring = "?QUERY="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._command))+"&IMEI="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appsettings.IMEI));
_j._download(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._profileurl))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._querystring)),"");
// Control returns to the caller here. resume runs again at step 23 when jobdone is raised for _j,
// with the finished job as result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 23;
return;
case 23:
// resumed by JobDone with the finished job
this.state = 10;
_job = (com.is.vitllinkSOS.httpjob) result[0];
if (true) break;

case 10:
this.state = 15;
// On success, the body replaces the buffer rather than being appended, so _process_buffer sees
// only this reply.
if (_j._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._comms.buffer = _job._getstring();
 if (true) break;

case 14:
this.state = 15;
// On failure, the buffer is left as it was; if it is empty, _process_buffer returns at once at
// step 22.
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
//catch
this.state = 18;
// Resetting catchState to 0 makes any exception in the cleanup steps propagate out of resume
// instead of looping back to the catch.
this.catchState = 0;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
// Reached after success, after failure and after a caught exception, so the job is released on
// every path through the try.
_j._release();
 if (true) break;

case 19:
this.state = 22;
if (_resethttp) { 
this.state = 21;
}if (true) break;

case 21:
// replace the shared http client after a failure
this.state = 22;
// Stops the shared HTTP utility service and installs a newly initialized client named "hc" as its
// _httpclient.
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._httputils2service.getObject());
_newhc = new OkHttpClientWrapper();
parent.mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
parent.mostCurrent._httputils2service._httpclient = _newhc;
if (true) break;

case 22:
// state is set to -1 first, so the loop returns on its next pass once parsing and StopService have
// run.
this.state = -1;
_process_buffer();
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.getObject());
if (true) break;

            }
        }
        catch (Exception e0) {
            if (catchState == 0)
                throw e0;
            else {
                state = catchState;
                processBA.setLastException(e0);
            }
        }
    }
}
}
/**
 * Left empty: the HTTPS result reaches the waiting resumable sub through WaitFor.
 */
public static void  _jobdone(com.is.vitllinkSOS.httpjob _jtpa) throws Exception{
}
/**
 * Finds the first STX and the first EOT, cuts the frame from STX through EOT, removes every copy
 * of that frame text from the buffer, strips both markers and splits on the unit separator as a
 * regex. Field 0 is not read. For example, a frame x,30,10,5,3,1,0 (commas standing for the
 * separator) sets the 30, 10, 5 and 3 minute fields to 30, 10, 5 and 3, speak reminders to 1 and
 * volume-button restart to 0.
 */
public static String  _process_buffer() throws Exception{
String _s = "";
String[] _data = null;
int _stx = 0;
int _eot = 0;
// An empty buffer, left by a failed HTTPS request or a socket that closed without data, ends the
// call without touching the settings.
if (_comms.buffer.length()==0) { 
if (true) return "";};
// If locating the markers throws, the error and the raw buffer are logged and nothing is parsed.
try { _stx = _comms.buffer.indexOf(mostCurrent._main._mtxconfig.stx);
_eot = _comms.buffer.indexOf(mostCurrent._main._mtxconfig.eot);
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::process_buffer(#1), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::process_buffer(#1), data =>"+_comms.buffer+"<=");
if (true) return "";
 };
// a frame runs from STX to EOT, its fields split by the unit separator
if (_eot!=-1 && _stx!=-1) { 
_s = "";
try { _s = _comms.buffer.substring(_stx,_eot+1);
_comms.buffer = _comms.buffer.replace(_s,"");
_s = _s.replace(mostCurrent._main._mtxconfig.stx,"");
_s = _s.replace(mostCurrent._main._mtxconfig.eot,"");
_data = anywheresoftware.b4a.keywords.Common.Regex.Split(mostCurrent._main._mtxconfig.unit_sep,_s);
// Each field is parsed as a double and truncated to an int, so "1.0" gives 1 and "2.9" gives 2. A
// non-numeric or missing field throws: the fields assigned before it keep their new values, but
// nothing is saved.
mostCurrent._starter._appsettings.tpaprofile.tpa_30_min_required = (int) (Double.parseDouble(_data[(int) (1)]));
mostCurrent._starter._appsettings.tpaprofile.tpa_10_min_required = (int) (Double.parseDouble(_data[(int) (2)]));
mostCurrent._starter._appsettings.tpaprofile.tpa_5_min_required = (int) (Double.parseDouble(_data[(int) (3)]));
mostCurrent._starter._appsettings.tpaprofile.tpa_3_min_required = (int) (Double.parseDouble(_data[(int) (4)]));
mostCurrent._starter._appsettings.tpaprofile.tpa_speak_reminders = (int) (Double.parseDouble(_data[(int) (5)]));
mostCurrent._starter._appsettings.tpaprofile.tpa_volbtn_restart = (int) (Double.parseDouble(_data[(int) (6)]));
// Fields 7 to 11 are read only when the frame has more than seven parts. A frame with eight to
// eleven parts throws at the first missing index and ends in the catch.
if (_data.length>7) { 
mostCurrent._starter._appsettings.tpaprofile.tpa_activity_required = (int) (Double.parseDouble(_data[(int) (7)]));
mostCurrent._starter._appsettings.tpaprofile.tpa_activity_sub_required = (int) (Double.parseDouble(_data[(int) (8)]));
mostCurrent._starter._appsettings.tpaprofile.tpa_notes_required = (int) (Double.parseDouble(_data[(int) (9)]));
mostCurrent._starter._appsettings.tpaprofile.tpa_qr_codes_allowed = (int) (Double.parseDouble(_data[(int) (10)]));
mostCurrent._starter._appsettings.tpaprofile.personal_info_required = (int) (Double.parseDouble(_data[(int) (11)]));
 };
// Saving and the toast happen only when every field read above parsed without an exception.
mostCurrent._mod_settings._put_tpa_profile(processBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("TPA Profile Updated"),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e41) {
			processBA.setLastException(e41);
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::process_buffer(#2), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::process_buffer(#2), data =>"+_s+"<=");
// A parse failure flags the profile server connection for closing.
mostCurrent._main._svr_tpaprofile.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
 };
 };
return "";
}
/**
 * Assigns fresh timer, comms and socket objects and clears the flags and strings. Service_Create
 * and the socket subs rely on these objects existing.
 */
public static String  _process_globals() throws Exception{
_ticktimer = new Timer();
_profileurl = "";
_querystring = "";
_ticktimer = new Timer();
_comms = new com.is.vitllinkSOS.main_2._mcomms();
_sockets = new com.is.vitllinkSOS.cls_sockets();
_command = "";
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_responsedeadline = 0L;
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::Service_Create");
// With the event name "tmrHook", the timer raises tmrHook_tick every 200 ms once it is enabled; it
// stays disabled until a socket-mode fetch.
_ticktimer.Initialize(processBA,"tmrHook",(long) (200));
_comms.Initialize();
// The "socket" prefix routes the wrapper's events to socket_Connected, socket_DataArrival,
// socket_Closed, socket_failure and socket_StreamError.
_sockets._initialize(processBA,getObject(),"svc_tpa_profile","socket");
mostCurrent._main._svr_tpaprofile.Initialize();
// fall back to the main websocket server when no data sync server is set
if ((mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim()).equals("")) { 
mostCurrent._main._svr_tpaprofile.host = mostCurrent._starter._appsettings.RT_WIFI.ws.host.trim();
 }else {
mostCurrent._main._svr_tpaprofile.host = mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim();
 };
// A port of 0 counts as unset; for example, a data-sync port of 0 and a main websocket port of
// 8080 give 8080.
if (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port==0) { 
mostCurrent._main._svr_tpaprofile.port = (int) (mostCurrent._starter._appsettings.RT_WIFI.ws.port);
 }else {
mostCurrent._main._svr_tpaprofile.port = (int) (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port);
 };
// This value is passed to _ws_connect as its timeout when the timer requests a connection.
mostCurrent._main._svr_tpaprofile.timeout = (int) (7500);
return "";
}
public static String  _service_destroy() throws Exception{
// Stops the ticks, since each tick reads mostCurrent, which onDestroy clears right after this
// event.
_ticktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::Service_Destroy");
return "";
}
/**
 * Every start, including repeated starts while the service is running, begins a new fetch.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::Service_Start");
_get_tpa_profile();
return "";
}
/**
 * Parses whatever has gathered in the buffer and then stops the service; this is the end of the
 * socket path after the timer closes the connection.
 */
public static String  _socket_closed() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::socket_Closed::socket closed");
_process_buffer();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _socket_connected(boolean _connected) throws Exception{
// The timer sends the request only while this flag is true. On a failed connect, the server entry
// is marked for closing and the socket wrapper is rebuilt through socket_failure.
_comms.connectionState = _connected;
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::socket_Connected::socket failed to connect to "+mostCurrent._main._svr_tpaprofile.host+":"+BA.NumberToString(mostCurrent._main._svr_tpaprofile.port));
mostCurrent._main._svr_tpaprofile.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
_socket_failure("TPA Profile: Failed to connect to server");
};
return "";
}
public static String  _socket_dataarrival(String _buffer) throws Exception{
// DateTime.Add with zero years, months and days returns its first argument, so the deadline
// becomes now + 15000 ms. Every chunk, even an empty one, extends it.
_responsedeadline = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long) (15000),(int) (0),(int) (0),(int) (0));
try { if ((_buffer).equals("") == false) { 
// Only non-empty chunks are appended; the reply may arrive in several chunks before EOT appears.
_comms.buffer = _comms.buffer+_buffer;};
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::socket_DataArrival::error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _socket_failure(String _error) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::socket_failure::error "+_error);
// Reinitializes the socket wrapper with the same event prefix, then shows the error as a long
// toast.
_sockets._initialize(processBA,getObject(),"svc_tpa_profile","socket");
mostCurrent._main._svr_alertquery.sckEvent = 99;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_error),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _socket_streamerror(String _error) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::socket_StreamError::error "+_error);
mostCurrent._main._svr_alertquery.sckEvent = 99;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_error),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Each tick does up to four things in order: request a connection once, send the request once when
 * connected, stop the service when the deadline has passed, and close the connection once the
 * buffer holds an EOT. Parsing is not done here.
 */
public static String  _tmrhook_tick() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_comms.connectionRequested)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::tmrHook_tick::Requesting a Connection "+mostCurrent._main._svr_tpaprofile.host+":"+BA.NumberToString(mostCurrent._main._svr_tpaprofile.port));
_responsedeadline = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long) (15000),(int) (0),(int) (0),(int) (0));
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::tmrHook_tick::connection request will timeout at "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_responsedeadline));
_sockets._initialize(processBA,getObject(),"svc_tpa_profile","socket");
_comms.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
_sockets._ws_connect(mostCurrent._main._svr_tpaprofile.host,mostCurrent._main._svr_tpaprofile.port,mostCurrent._main._svr_tpaprofile.timeout);
 };
try { if (_comms.connectionState && _ok_to_send) { 
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::tmrHook_tick::Sending $get_lastcase_information");
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_responsedeadline = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long) (15000),(int) (0),(int) (0),(int) (0));
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::tmrHook_tick::response timeout at "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_responsedeadline));
// The frame is STX, the command, the unit separator, the IMEI, the unit separator and EOT; for
// example, STX $get_tpa_profile|123| EOT, with | standing for the separator.
_sockets._ws_senddata(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._mtxconfig.stx))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_command))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._mtxconfig.unit_sep))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.IMEI))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._mtxconfig.unit_sep))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._mtxconfig.eot)));
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::tmrHook_tick::Sending Error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// A deadline of 0 is never treated as expired. Once 15 s pass with no data or send, the socket is
// closed and the service stops.
if (_responsedeadline>0L && _responsedeadline<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_tpa_profile::tmrHook_tick::response timeout, closing connection "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_responsedeadline));
_sockets._ws_close();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
// a complete frame has arrived
if (_comms.buffer.indexOf(mostCurrent._main._mtxconfig.eot)>-1) { 
_sockets._ws_close();
 };
return "";
}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * Restarts this service from a broadcast: the received intent, if any, is attached under the
	 * extra "b4a_internal_intent", and a null intent starts the service without that extra.
	 */
	public static class svc_tpa_profile_BR extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_tpa_profile) OnReceive **");
			Intent in = new Intent(context, svc_tpa_profile.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}
	}
}
