/*
 * Registers the device's licence as an Android service. On create it builds a registration packet
 * from device fields. On start it posts that packet to a licence server over HTTPS and parses the
 * reply. The HTTPS path runs as a resumable state machine (ResumableSub_http_reg or
 * ResumableSub_http_reg2): it posts, waits for the jobdone event, then passes the stripped reply
 * to _process_reg_buffer, which writes the licence code and verification flags into starter's
 * settings. Timer- and socket-driven subs send the same packet over a websocket and feed replies
 * through the same parser. Each path ends by stopping the service, and service_destroy then
 * reports completion to main_2.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_licence extends  android.app.Service{
	/**
	 * Turns a broadcast into a start of this service, wrapping the original intent under
	 * "b4a_internal_intent" when there is one.
	 */
	public static class svc_licence_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (svc_licence) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_licence.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach other modules through it, so
     * it must be non-null while they run.
     */
    static svc_licence mostCurrent;
	/**
	 * Created once per process and kept across service restarts, so the one-time set-up in
	 * onCreate runs only while it is still null.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_licence.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_licence");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
                // The process globals of "<package>.main_2" are initialised by reflection. Any
                // failure becomes a RuntimeException, so service creation fails instead of running
                // without globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Indexes this class's subs by name into htSubs, which handleStart and raiseEvent use
			// to find service_start, service_create and the rest.
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_licence", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; onStartCommand queues it
        // instead, together with the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_licence) Create ***");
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
    	// If the starter helper does not run handleStart now, a runnable is queued that raises
    	// service_create and then handleStart, in that order, so _service_create has built
    	// _regpacket before _service_start sends it.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_licence) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system is not asked to recreate the service after it is killed, which suits a
		// service that stops itself after one registration attempt.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up service_start by name and passes the intent wrapped as an IntentWrapper only if the
     * sub declares a parameter; _service_start here takes one, so the first branch is taken.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_licence) Start **");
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
    	BA.LogInfo("** Service (svc_licence) Timeout **");
        // The start id is handed to the service_timeout sub inside a Map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null means clients cannot bind to this service; it is used only through start
        // and stop.
        return null;
    }
	@Override 
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_licence) Destroy **");
        // service_destroy is raised before mostCurrent is cleared, because _service_destroy reads
        // mostCurrent._httputils2service and mostCurrent._starter.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Module references that the subs reach as mostCurrent._main, mostCurrent._starter and so on,
     * to read host settings, control characters and licence settings.
     */
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Timer whose ticks run _tmrhook_tick, which drives the websocket registration path.
     */
    public static anywheresoftware.b4a.objects.Timer _tmrhook = null;
    /**
     * Websocket state: the received buffer, whether a connection has been requested, and pktACK,
     * which allows the next send of _regpacket.
     */
    public static com.is.vitllinkSOS.main_2._mcomms _connstate = null;
    public static com.is.vitllinkSOS.cls_sockets _ws_lic = null;
    /**
     * Last server reply with STX and EOT removed; _process_reg_buffer parses it and also writes it
     * into its error log.
     */
    public static String _replydata = "";
    public static String _regpacket = "";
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
 * Starts the HTTPS registration state machine with a null parent; parent.mostCurrent and
 * parent._regpacket are static fields, so Java resolves them through the class and the null
 * reference does not throw. resume returns at the WaitFor, and the rest runs when jobdone arrives.
 */
public static void  _http_reg() throws Exception{
ResumableSub_http_reg rsub = new ResumableSub_http_reg(null);
rsub.resume(processBA, null);
}
/**
 * Each case is one step of the sub. State -1 ends it. catchState names the case to jump to if a
 * step throws, and 0 means the exception propagates. The normal path is 0, 1, 3, 4, 6 or 8, 9,
 * wait, 23, 10, 12 or 14, 15, 18, 19, 21 if a reset is needed, 22.
 */
public static class ResumableSub_http_reg extends BA.ResumableSub {
public ResumableSub_http_reg(com.is.vitllinkSOS.svc_licence parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_licence parent;
com.is.vitllinkSOS.httpjob _j = null;
String _link = "";
String _parm = "";
boolean _resethttp = false;
com.is.vitllinkSOS.httpjob _job = null;
anywheresoftware.b4h.okhttp.OkHttpClientWrapper _newhc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Shows the target host and port on main_2's licence monitor before the request is built.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"main_2","ui_licence_monitor",(Object)("Connecting to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.regHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.regHTTPSPort)+" Licence Server"));
_j = new com.is.vitllinkSOS.httpjob();
_link = "";
_parm = "";
_resethttp = anywheresoftware.b4a.keywords.Common.False;
// The job is named "httpREG" and targets this service, so its completion event is delivered here
// and resumes the WaitFor below.
_j._initialize(processBA,"httpREG",svc_licence.getObject());
if (true) break;

case 1:
// enter the try block; state 17 is its catch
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
if (parent.mostCurrent._main._hostsconfig.regHTTPSPort==443) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_link = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.regHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.regHTTPSPort)+"/httpsregota";
 if (true) break;

case 8:
this.state = 9;
_link = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.regHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.regHTTPSPort)+"/httpsregota";
 if (true) break;

case 9:
this.state = 10;
// The whole packet, control characters included, travels as the REGOTA_COMMAND query value; the
// POST body is the empty string.
_parm = "?REGOTA_COMMAND="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._regpacket);
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_link)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_parm),"");
// Suspends here and returns; the framework calls resume again with the job in result[0], and state
// 23 picks up from there.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 23;
return;
case 23:
// resumed by jobdone
this.state = 10;
// WaitFor was given _j as the sender, so the job received here is the one posted above.
_job = (com.is.vitllinkSOS.httpjob) result[0];
if (true) break;

case 10:
this.state = 15;
// A successful job is parsed; a failed one only sets _resethttp, so the shared client is replaced
// further on.
if (_j._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// String.replace removes every STX and EOT, not only the framing pair, before the fields are
// split.
parent._replydata = _job._getstring();
parent._replydata = parent._replydata.replace(parent.mostCurrent._main._ctrlchars.stx,"");
parent._replydata = parent._replydata.replace(parent.mostCurrent._main._ctrlchars.eot,"");
_process_reg_buffer();
 if (true) break;

case 14:
this.state = 15;
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
// Reached when any step from case 3 to case 15 throws; the exception was stored by the handler
// below, so LastException gives its message here.
_resethttp = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("97124387",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 if (true) break;

case 18:
this.state = 19;
// catchState is cleared before releasing the job, so an exception from here on leaves resume
// instead of looping back to case 17.
this.catchState = 0;
// Runs after success, failure and caught exceptions alike, so the job is released on every path.
_j._release();
 if (true) break;

case 19:
this.state = 22;
// Only a failed job or a caught exception replaces the client; a successful reply keeps the
// current one.
if (_resethttp) { 
this.state = 21;
}if (true) break;

case 21:
// replace the shared HTTP client after a failed request
this.state = 22;
// The new client is stored in httputils2service._httpclient, so requests made after this point get
// a freshly initialised client with event prefix "hc".
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(parent.mostCurrent._httputils2service.getObject()));
_newhc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
parent.mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
parent.mostCurrent._httputils2service._httpclient = _newhc;
 if (true) break;

case 22:
this.state = -1;
// Every run ends by stopping the service, which leads to onDestroy and _service_destroy.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_licence.getObject()));
if (true) break;
}
      } catch (Exception e) {
        // With no catch target active, the exception leaves resume to the caller; otherwise the
        // next loop pass runs the catch case.
        if (this.catchState == 0) {
          throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
      }
}
}
}
/**
 * Same as _http_reg except that the host and port are chosen by regHTTPEnabled. Called from
 * _service_start when regHTTPEnabled is not 1, it therefore uses licence_reg_host and
 * licence_reg_port.
 */
public static void  _http_reg2() throws Exception{
ResumableSub_http_reg2 rsub = new ResumableSub_http_reg2(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_http_reg2 extends BA.ResumableSub {
public ResumableSub_http_reg2(com.is.vitllinkSOS.svc_licence parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_licence parent;
com.is.vitllinkSOS.httpjob _j = null;
String _link = "";
String _parm = "";
boolean _resethttp = false;
com.is.vitllinkSOS.httpjob _job = null;
anywheresoftware.b4h.okhttp.OkHttpClientWrapper _newhc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The status message always names licence_reg_host and licence_reg_port, even when case 6 later
// posts to hostsconfig.regHost.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"main_2","ui_licence_monitor",(Object)("Connecting to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._licence_reg_host)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._licence_reg_port)+" Licence Server"));
_j = new com.is.vitllinkSOS.httpjob();
_link = "";
_parm = "";
_resethttp = anywheresoftware.b4a.keywords.Common.False;
_j._initialize(processBA,"httpREG",svc_licence.getObject());
if (true) break;

case 1:
// enter the try block; state 17 is its catch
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
// With regHTTPEnabled set to 1 the hostsconfig host and HTTPS port are used; otherwise the host
// and port held in main_2's licence_reg fields are used.
if (parent.mostCurrent._main._hostsconfig.regHTTPEnabled==1) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_link = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.regHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.regHTTPSPort)+"/httpsregota";
 if (true) break;

case 8:
this.state = 9;
_link = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._licence_reg_host)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._licence_reg_port)+"/httpsregota";
 if (true) break;

case 9:
this.state = 10;
_parm = "?REGOTA_COMMAND="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._regpacket);
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_link)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_parm),"");
// Returns here, as in _http_reg; the next resume enters case 23 with the finished job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 23;
return;
case 23:
// resumed by jobdone
this.state = 10;
_job = (com.is.vitllinkSOS.httpjob) result[0];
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
parent._replydata = _job._getstring();
parent._replydata = parent._replydata.replace(parent.mostCurrent._main._ctrlchars.stx,"");
parent._replydata = parent._replydata.replace(parent.mostCurrent._main._ctrlchars.eot,"");
_process_reg_buffer();
 if (true) break;

case 14:
this.state = 15;
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
_resethttp = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("97189923",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
// As in _http_reg, the job is released on every path, and catchState is already 0 so exceptions
// from here propagate.
_j._release();
 if (true) break;

case 19:
this.state = 22;
if (_resethttp) { 
this.state = 21;
}if (true) break;

case 21:
// replace the shared HTTP client after a failed request
this.state = 22;
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(parent.mostCurrent._httputils2service.getObject()));
_newhc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
parent.mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
parent.mostCurrent._httputils2service._httpclient = _newhc;
 if (true) break;

case 22:
this.state = -1;
// Stopping the service here triggers _service_destroy, which marks verification as due and reports
// "Finished Registration".
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_licence.getObject()));
if (true) break;
}
      } catch (Exception e) {
        if (this.catchState == 0) {
          throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
      }
}
}
}
/**
 * Resets the shared static state: a new timer, connection state and socket wrapper, and empty
 * reply and packet strings.
 */
public static String  _process_globals() throws Exception{
_tmrhook = new anywheresoftware.b4a.objects.Timer();
_connstate = new com.is.vitllinkSOS.main_2._mcomms();
_ws_lic = new com.is.vitllinkSOS.cls_sockets();
_replydata = "";
_regpacket = "";
return "";
}
/**
 * Has no body; the registration request's jobdone result is consumed by the WaitFor calls in the
 * resumable subs.
 */
public static void  _jobdone(com.is.vitllinkSOS.httpjob _job) throws Exception{
}
/**
 * Parses _replydata into fields split by unit_sep, used as a regular-expression pattern. For
 * example, "$regok", code "C1" and "30" separated by unit_sep set licence_code to "C1" and
 * demo_days to 30, then store the code. "$regfail" only reports failure. Any other first field
 * matches neither case. Whenever no exception occurs, verifyNow and auto_config are then set.
 */
public static String  _process_reg_buffer() throws Exception{
anywheresoftware.b4a.objects.collections.List _cookie = null;
_cookie = new anywheresoftware.b4a.objects.collections.List();
// Cleared first, so only a "$regok" reply parsed without error sets it again within this sub.
mostCurrent._starter._appsettings.licence.just_registered = anywheresoftware.b4a.keywords.Common.False;
try {
_cookie = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(mostCurrent._main._ctrlchars.unit_sep,_replydata));
switch (BA.switchObjectToInt(_cookie.Get((int) (0)),"$regfail","$regok")) {
case 0: {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"main_2","ui_licence_monitor",(Object)("Registration Failed"));
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"main_2","ui_licence_monitor",(Object)("Registration Successful"));
// A "$regok" reply with fewer than three fields throws at Get(1) or Get(2), skips the save and
// both flags below, and is only logged by the catch.
mostCurrent._starter._appsettings.licence.licence_code = BA.ObjectToString(_cookie.Get((int) (1)));
mostCurrent._starter._appsettings.licence.demo_days = (int) (BA.ObjectToNumber(_cookie.Get((int) (2))));
// The code is written to settings storage only after both fields have been read.
mostCurrent._mod_settings._put_licencecode(processBA);
mostCurrent._starter._appsettings.licence.just_registered = anywheresoftware.b4a.keywords.Common.True;
 break; }
}
mostCurrent._starter._appsettings.licence.verifyNow = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appsettings.licence.auto_config = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e25) {
			processBA.setLastException(e25);
anywheresoftware.b4a.keywords.Common.LogImpl("97255447",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+"process_reg_buffer("+_replydata+") "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 }
return "";
}
public static String  _service_create() throws Exception{
// Ticks every 500 ms into _tmrhook_tick; the timer is not enabled here.
_tmrhook.Initialize(processBA,"tmrHook",(long) (500));
_connstate.Initialize();
// Socket events use the prefix "socket", which matches the _socket_connected, _socket_dataarrival
// and _socket_failure subs below.
_ws_lic._initialize(processBA,svc_licence.getObject(),"svc_licence","socket");
// registration packet: STX, "$reg" and the device fields separated by unit_sep, closed by EOT
_regpacket = mostCurrent._main._ctrlchars.stx+"$reg"+mostCurrent._main._ctrlchars.unit_sep+mostCurrent._main._licence_app_code+mostCurrent._main._ctrlchars.unit_sep+mostCurrent._starter._appsettings.IMEI+mostCurrent._main._ctrlchars.unit_sep+mostCurrent._starter._appsettings.licence.device_manufacturer+mostCurrent._main._ctrlchars.unit_sep+mostCurrent._starter._appsettings.licence.device_model+mostCurrent._main._ctrlchars.unit_sep+mostCurrent._starter._appsettings.licence.device_product+mostCurrent._main._ctrlchars.unit_sep+mostCurrent._starter._appsettings.licence.device_subscriber+mostCurrent._main._ctrlchars.eot;
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._httputils2service.getObject()));
mostCurrent._starter._appsettings.licence.verifyNow = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appsettings.licence.just_registered = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"main_2","ui_licence_monitor",(Object)("Finished Registration"));
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"main_2","ui_licence_monitor",(Object)("Starting Registration"));
anywheresoftware.b4a.keywords.Common.LogImpl("96731140",_regpacket,0);
// Selects the resumable sub: a value of 1 runs _http_reg, and any other value runs _http_reg2.
if (mostCurrent._main._hostsconfig.regHTTPEnabled==1) { 
_http_reg();
 }else {
_http_reg2();
 }
return "";
}
public static String  _socket_connected(boolean _connected) throws Exception{
// A lost or refused connection clears connectionRequested, so the next timer tick tries to connect
// again.
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
_connstate.connectionRequested = anywheresoftware.b4a.keywords.Common.False;
 }
return "";
}
public static String  _socket_dataarrival(String _data) throws Exception{
try {
// Chunks are appended until EOT appears, so a reply split across several arrivals is parsed only
// once, as a whole.
_connstate.buffer = _connstate.buffer+_data;
// a complete reply ends with EOT
if (_connstate.buffer.contains(mostCurrent._main._ctrlchars.eot)) { 
// The timer is stopped and the socket closed before parsing, so no tick resends the packet while
// the reply is handled.
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_ws_lic._ws_close();
_replydata = _connstate.buffer;
_replydata = _replydata.replace(mostCurrent._main._ctrlchars.stx,"");
_replydata = _replydata.replace(mostCurrent._main._ctrlchars.eot,"");
_process_reg_buffer();
_connstate.pktACK = anywheresoftware.b4a.keywords.Common.True;
// The buffer is emptied after parsing, so a later connection starts with no leftover data.
_connstate.buffer = "";
_connstate.connectionRequested = anywheresoftware.b4a.keywords.Common.False;
// The service stops after the first complete reply, whatever its result.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_licence.getObject()));
 }
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
anywheresoftware.b4a.keywords.Common.LogImpl("96993302",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+"socket_DataArrival("+_data+") "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 }
return "";
}
public static String  _socket_failure(String _reason) throws Exception{
anywheresoftware.b4a.objects.collections.List _err = null;
_err = new anywheresoftware.b4a.objects.collections.List();
try {
// A reason such as "connect:timed out" splits on ":" and shows "timed out". A reason with no colon
// makes Get(1) throw, and the catch then shows the whole reason.
_err = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(":",_reason));
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"main_2","ui_licence_monitor",(Object)(_err.Get((int) (1))));
anywheresoftware.b4a.keywords.Common.LogImpl("97058823",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" Licence Manager  "+_reason,0);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"main_2","ui_licence_monitor",(Object)(_reason));
anywheresoftware.b4a.keywords.Common.LogImpl("97058826",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" Licence Manager  "+_reason,0);
 }
// Every socket failure ends the service, so the websocket path makes no retry after one.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_licence.getObject()));
return "";
}
public static String  _tmrhook_tick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("96862210","Starting WebSockets Registration",0);
// A connection is opened only when none exists and none is pending; connectionRequested stays set
// until _socket_connected reports false or a reply completes.
if (anywheresoftware.b4a.keywords.Common.Not(_ws_lic._ws_isconnected())) { 
if (anywheresoftware.b4a.keywords.Common.Not(_connstate.connectionRequested)) { 
_connstate.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
// Setting pktACK here lets the first tick that finds the socket connected send the packet once.
_connstate.pktACK = anywheresoftware.b4a.keywords.Common.True;
// A regEnabled of 0 selects the licence_reg host and port in main_2; any other value selects the
// hostsconfig host and port.
if (mostCurrent._main._hostsconfig.regEnabled==0) { 
_ws_lic._ws_connect(mostCurrent._main._licence_reg_host,mostCurrent._main._licence_reg_port,10000);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"main_2","ui_licence_monitor",(Object)("Connecting to Acme Licence Server"));
 }else {
_ws_lic._ws_connect(mostCurrent._main._hostsconfig.regHost,mostCurrent._main._hostsconfig.regPort,10000);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"main_2","ui_licence_monitor",(Object)("Connecting to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._hostsconfig.regHost))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._hostsconfig.regPort))+" Licence Server"));
 }
 }
 }
if (_connstate.connectionRequested) { 
if (_ws_lic._ws_isconnected()) { 
// Sending clears pktACK, and only a new connection request sets it again, so each connection sends
// _regpacket at most once.
if (_connstate.pktACK) { 
_connstate.pktACK = anywheresoftware.b4a.keywords.Common.False;
_ws_lic._ws_senddata(_regpacket);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"main_2","ui_licence_monitor",(Object)("Attempting to Register "+mostCurrent._starter._appsettings.IMEI));
 }
 }
 }
return "";
}
}
