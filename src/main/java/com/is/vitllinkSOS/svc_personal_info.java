/*
 * Sends the user's stored personal info to a server from an Android service, then stops itself and
 * records whether the server confirmed it. Android start calls reach handleStart, which raises
 * service_start, and _transmit_data then picks one of two routes. When HTTPS is enabled, the info
 * is URL-encoded and posted in a query string by a resumable sub that waits for the job result.
 * Otherwise the info is encrypted and Base64-encoded, and a 200 ms timer connects a socket, sends
 * one framed message and enforces a 15-second deadline. The routes share static state
 * (_datareceived, _comms.buffer, _timeouttime, _ok_to_send), and service_destroy reads
 * _datareceived to set or clear the redo-profile-update setting.
 */
package com.is.vitllinkSOS;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

//Service
public class svc_personal_info extends Service {
	/**
	 * Turns a broadcast into a start of this service, passing the original intent along as an
	 * extra so the start handling can still see it.
	 */
	public static class svc_personal_info_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (svc_personal_info) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_personal_info.class);
			// A null broadcast intent simply starts the service without the extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the event handlers below reach other modules
     * through it, so they rely on a live instance.
     */
    static svc_personal_info mostCurrent;
	/**
	 * Static, so one BA per process; it is created only on the first onCreate and reused on later
	 * creations.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_personal_info.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The one-time setup below runs only while processBA is still null, so recreating the
        // service does not rerun it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_personal_info");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                // Calls main_2.initializeProcessGlobals by reflection; any failure becomes a
                // RuntimeException and aborts creation.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
        
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
		        throw new RuntimeException(e);
            }
            // Builds the event-name-to-method table that handleStart consults for service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Points the shared BA at this instance so later events are raised in its context.
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_personal_info", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// When this returns false, service_create is not raised here; it is raised later by the
		// deferred runnable in onStartCommand.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_personal_info) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Routes the legacy start callback through onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper does not accept the start, a runnable is queued instead; it raises
    	// service_create and then handles the start, so create always precedes start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
                @Override
                public void run() {
                    handleStart(intent);
                }
            }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_personal_info) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service after the process is killed, so
		// an unfinished send is left to the redo flag.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_personal_info) Start **");
    	// A null lookup means no service_start handler exists, and then nothing is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The handler's parameter count decides whether the start intent is wrapped and passed
    		// to it.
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
    	BA.LogInfo("** Service (svc_personal_info) Timeout **");
        // Passes the start id to service_timeout in a Map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_personal_info) Destroy **");
		// service_destroy runs before mostCurrent is cleared, because it reaches mod_settings and
		// mod_functions through mostCurrent.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Full HTTPS endpoint, built inside the resumable sub before each post.
 */
public static String _serverurl = "";
public static String _querystring = "";
public static anywheresoftware.b4a.objects.Timer _hooktimer = null;
public static main_2._mcomms _comms = null;
public static cls_sockets _socket = null;
/**
 * Command word sent as QUERY over HTTPS or as the first field of the socket frame; _transmit_data
 * sets it to "$put_personal_info".
 */
public static String _command = "";
/**
 * Arms exactly one socket send; the timer tick clears it before sending.
 */
public static boolean _ok_to_send = false;
/**
 * Epoch-millisecond deadline; 0 means none is set, and the tick skips the check while it is 0.
 */
public static long _timeouttime = 0L;
public static anywheresoftware.b4a.object.B4XEncryption _encryption = null;
/**
 * URL-encoded plain info on the HTTPS route, Base64 of the encrypted bytes on the socket route.
 */
public static String _encodedinfo = "";
public static anywheresoftware.b4a.agraham.byteconverter.ByteConverter _byteconverter = null;
public static anywheresoftware.b4a.objects.StringUtils _stringutils = null;
/**
 * True only after the server confirmed receipt (HTTPS success or "$ok_data"); service_destroy uses
 * it to decide whether the update must be redone.
 */
public static boolean _datareceived = false;
/**
 * The code below reaches these module references through mostCurrent, for example
 * mostCurrent._main.
 */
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
public com.is.vitllinkSOS.svc_my_responders _svc_my_responders = null;
public com.is.vitllinkSOS.svc_ok2 _svc_ok2 = null;
public com.is.vitllinkSOS.svc_ota _svc_ota = null;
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
 * A null parent works because every member the sub reaches through parent is static, and Java
 * resolves static access through a null reference without throwing.
 */
public static void  _http_put_info() throws Exception{
ResumableSub_http_put_info rsub = new ResumableSub_http_put_info(null);
rsub.resume(processBA, null);
}
// Sends the personal info to the HTTPS server as a query string; runs as a state machine across the Wait For.
public static class ResumableSub_http_put_info extends BA.ResumableSub {
/**
 * The constructor only stores the parent; _http_put_info passes null.
 */
public ResumableSub_http_put_info(com.is.vitllinkSOS.svc_personal_info parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_personal_info parent;
httpjob _httpjob = null;
boolean _resethttp = false;
httpjob _donejob = null;
OkHttpClientWrapper _hc = null;

/**
 * Each call moves through numbered states until a Wait For returns or state -1 ends the sub;
 * result holds the values delivered when the sub is resumed.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Each post gets a new job named "httpJob" whose events target this service class.
_httpjob = new httpjob();
_resethttp = false;
_httpjob._initialize(processBA,"httpJob",svc_personal_info.getObject());
 if (true) break;

case 1:
//try
this.state = 18;
this.catchState = 17;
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
parent._serverurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._main._hostsconfig.httpsALSHost))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._main._hostsconfig.httpsALSPort))+"/personalinfo";
 if (true) break;

case 8:
this.state = 9;
parent._serverurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._main._hostsconfig.httpsALSHost))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._main._hostsconfig.httpsALSPort))+"/personalinfo";
 if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._mod_functions._writelog(processBA,"put_personal_info::userprofile::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._serverurl)));
// Gives "?QUERY=$put_personal_info&IMEI=<imei>&INFO=<encoded info>"; INFO is already URL-encoded
// by _transmit_data.
parent._querystring = "?QUERY="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._command))+"&IMEI="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appsettings.IMEI))+"&INFO="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._encodedinfo));
anywheresoftware.b4a.keywords.Common.LogImpl("99680274",parent._querystring,0);
// The data travels only in the URL; the POST body is empty.
_httpjob._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._serverurl))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._querystring)),"");
// Suspends until this job raises jobdone; the sub then resumes in state 23 with the finished job
// in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _httpjob);
this.state = 23;
return;
case 23:
this.state = 10;
_donejob = (httpjob) result[0];
if (true) break;

case 10:
//if
this.state = 15;
// On success the reply is kept in the shared buffer and _datareceived is set, so service_destroy
// clears the redo flag.
if (_httpjob._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._comms.buffer = _donejob._getstring();
parent._datareceived = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 14:
this.state = 15;
// A failed job is not retried here; it only marks the HTTP client for replacement.
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
// Reads the exception stored by the catch block at the end of resume, logs its message, and then
// also marks the client for replacement.
parent.mostCurrent._mod_functions._writelog(processBA,"put_personal_info:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
// Runs on success, failure and exception alike, so the job is always released.
_httpjob._release();
 if (true) break;

case 19:
//if
this.state = 22;
if (_resethttp) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
// Replace the shared http client after a failure
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._httputils2service.getObject());
_hc = new OkHttpClientWrapper();
parent.mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_hc.Initialize("hc");
parent.mostCurrent._httputils2service._httpclient = _hc;
 if (true) break;

case 22:
this.state = -1;
// Every path ends here: the service stops, and its destroy handler records from _datareceived
// whether the update must be redone.
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_personal_info.getObject());
if (true) break;
            }
        }
        catch (Exception e) {
            // catchState 0 means no try region is active, so the exception propagates; otherwise
            // the loop continues in the error state.
            if (catchState == 0)
                throw e;
            else {state = catchState; processBA.setLastException(e);}
        }
    }
}
}
/**
 * Has an empty body; the job result reaches the resumable sub through its Wait For.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Resets all shared state and creates the helper objects; the timer, comms and socket are
 * initialized later in _service_create.
 */
public static String  _process_globals() throws Exception{
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_serverurl = "";
_querystring = "";
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_comms = new main_2._mcomms();
_socket = new cls_sockets();
_command = "";
_ok_to_send = false;
_timeouttime = 0L;
_encodedinfo = "";
_encryption = new anywheresoftware.b4a.object.B4XEncryption();
_byteconverter = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
_datareceived = false;
return "";
}
/**
 * Runs once per service creation, before service_start.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_personal_info::Service_Create");
// A 200 ms timer raising tmrHook ticks; it stays disabled until _transmit_data arms it on the
// socket route.
_hooktimer.Initialize(processBA,"tmrHook",(long) (200));
_comms.Initialize();
_socket._initialize(processBA,svc_personal_info.getObject(),"svc_personal_info","socket");
// Starts each service life unconfirmed, so a destroy without a reply flags a redo.
_datareceived = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_destroy() throws Exception{
// Without a server reply the profile update is flagged to be redone later
if (anywheresoftware.b4a.keywords.Common.Not(_datareceived)) { 
// 1 asks for the profile update to be redone later; 0 on the other branch clears that request.
mostCurrent._mod_settings._put_redo_profileupdate(processBA,BA.numberCast(int.class, 1));
mostCurrent._mod_functions._writelog(processBA,"svc_personal_info::Personal Info Event cached");
 }else {
mostCurrent._mod_settings._put_redo_profileupdate(processBA,BA.numberCast(int.class, 0));
 };
// Stops the ticks, so nothing tries to reconnect or resend after destroy.
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_personal_info::Service_Destroy");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_personal_info::Service_Start::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._hostsconfig.httpsALSHost)));
// A start always triggers a transmission; there is no check for one already in progress.
_transmit_data();
return "";
}
public static String  _socket_closed() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::socket_Closed(), socket closed");
// A closed socket ends the service, and destroy then records the outcome from _datareceived.
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_personal_info.getObject());
return "";
}
public static String  _socket_connected(boolean _connected) throws Exception{
// The tick reads this flag before it sends anything.
_comms.connectionState = _connected;
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::socket_Connected(), socket failed to connect to "+mostCurrent._starter._appsettings.RT_WIFI.ws.host+":"+BA.NumberToString(mostCurrent._starter._appsettings.RT_WIFI.ws.port));
_socket_failure("Personal Info: Failed to connect to server");
 };
return "";
}
public static String  _socket_dataarrival(String _data) throws Exception{
// Response deadline: 15 seconds from now
_timeouttime = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long) (15000),(int) (0),(int) (0),(int) (0));
try {
// Chunks are appended, so a marker split across two arrivals is still found.
_comms.buffer = _comms.buffer+_data;
// Confirmation closes the socket and sets _datareceived, so destroy clears the redo flag.
if (_comms.buffer.contains("$ok_data")) { 
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::socket Closed, Server ("+mostCurrent._starter._appsettings.RT_WIFI.ws.host+")");
_socket._ws_close();
_datareceived = anywheresoftware.b4a.keywords.Common.True;
 };
// On rejection the user sees a toast and the socket is closed, while _datareceived is left
// unchanged.
if (_comms.buffer.contains("$fail_data")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: Not registered"),anywheresoftware.b4a.keywords.Common.True);
_socket._ws_close();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::socket_DataArrival(), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Logs and shows the error after recreating the socket object; no connection attempt is made here.
 */
public static String  _socket_failure(String _error) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::socket_failure(), error "+_error);
_socket._initialize(processBA,svc_personal_info.getObject(),"put_personal_info","socket");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_error),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _socket_streamerror(String _error) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::socket_StreamError(), error "+_error);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_error),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Each tick asks for a connection once, sends at most one frame, checks the deadline, and closes
 * the socket once EOT has arrived.
 */
public static String  _tmrhook_tick() throws Exception{
// connectionRequested keeps later ticks from opening another connection while this one is pending.
if (anywheresoftware.b4a.keywords.Common.Not(_comms.connectionRequested)) { 
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::tmrHook_tick(), Requesting a Connection "+mostCurrent._starter._appsettings.RT_WIFI.ws.host+":"+BA.NumberToString(mostCurrent._starter._appsettings.RT_WIFI.ws.port));
// Gives the connection attempt 15 seconds before the deadline check below stops the service.
_timeouttime = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long) (15000),(int) (0),(int) (0),(int) (0));
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::tmrHook_tick(), connection request will timeout at "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_timeouttime));
_socket._initialize(processBA,svc_personal_info.getObject(),"put_personal_info","socket");
_comms.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
_socket._ws_connect(mostCurrent._starter._appsettings.RT_WIFI.ws.host,mostCurrent._starter._appsettings.RT_WIFI.ws.port,(int) (7500));
 };
try {
// Sends only when the socket reports connected and a send is armed, so a single transmit produces
// a single frame.
if (_comms.connectionState && _ok_to_send) { 
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::tmrHook_tick(), Sending $get_lastcase_information");
// Cleared before the send, so a send that throws is not repeated on the next tick.
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_timeouttime = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long) (15000),(int) (0),(int) (0),(int) (0));
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::tmrHook_tick(), response timeout at "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_timeouttime));
// Frame: STX command US IMEI US info US EOT
_socket._ws_senddata(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._mtxconfig.stx))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_command))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._mtxconfig.unit_sep))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.IMEI))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._mtxconfig.unit_sep))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_encodedinfo))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._mtxconfig.unit_sep))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._mtxconfig.eot)));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::tmrHook_tick(), Sending Error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// The zero guard skips the check when no deadline was ever set; once the deadline passes, the
// socket is closed and the service stops.
if (_timeouttime>0 && _timeouttime<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::tmrHook_tick(), response timeout, closing connection "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_timeouttime));
_socket._ws_close();
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_personal_info.getObject());
 };
// The end-of-transmission marker in the reply means the exchange is complete, so the socket is
// closed.
if (_comms.buffer.indexOf(mostCurrent._main._mtxconfig.eot)>-1) { 
_socket._ws_close();
 };
return "";
}
/**
 * Picks the route from hostsConfig and prepares _command and _encodedinfo for it.
 */
public static String  _transmit_data() throws Exception{
byte[] _plainbytes = null;
byte[] _encryptedbytes = null;
// The stored personal info is converted to UTF-8 bytes for encryption.
_plainbytes = _byteconverter.StringToBytes(mostCurrent._mod_settings._get_personal_info(processBA),"UTF8");
// Encrypts using the configured socket host string as the password.
_encryptedbytes = _encryption.Encrypt(_plainbytes,mostCurrent._starter._appsettings.RT_WIFI.ws.host);
_command = "$put_personal_info";
// Only the value 1 selects HTTPS; any other value uses the socket route.
if (mostCurrent._main._hostsconfig.httpsALSEnabled==1) { 
// URL encoding keeps '&', '=' and spaces in the info from breaking the query, e.g. "a b&c" becomes
// "a+b%26c".
_encodedinfo = _stringutils.EncodeUrl(mostCurrent._mod_settings._get_personal_info(processBA),"UTF8");
_http_put_info();
 }else {
// Base64 turns the encrypted binary into text that can go inside the socket frame.
_encodedinfo = _stringutils.EncodeBase64(_encryptedbytes);
_ok_to_send = anywheresoftware.b4a.keywords.Common.True;
// Enabling the timer starts the connect-and-send cycle in _tmrhook_tick.
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
