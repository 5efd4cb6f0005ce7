/*
 * Runs as an Android service that, when started, fetches data sets from a configured HTTPS
 * endpoint and writes the replies into local storage through helper classes. The Service callbacks
 * turn the Android lifecycle into B4A events (service_create, service_start, service_timeout,
 * service_destroy) raised on a shared processBA, which the first onCreate in a process builds.
 * Each sync entry point starts a resumable state machine. It writes the URL into the shared static
 * _syncurl and _syncquery, posts, suspends until jobdone and then parses the reply. A run that
 * gets through its steps ends by stopping this service, after first replacing the HTTP client held
 * by httputils2service if the run failed. A nested receiver turns broadcasts into starts of this
 * service.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class svc_data_sync_https extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach other modules through it, so
     * they need a created instance.
     */
    static svc_data_sync_https mostCurrent;
	/**
	 * Built on the first onCreate in the process and kept afterwards; every event, hook and log in
	 * this class goes through it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
	/**
	 * Returns the class itself; httpjob initialization and StopService use it to address this
	 * service.
	 */
	public static Class<?> getObject() {
		return svc_data_sync_https.class;
	}

    @Override
    public void onCreate() {
        super.onCreate();
		mostCurrent = this;
        // Only the first creation in a process builds processBA; later instances reuse it and skip
        // the global initialization below.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_data_sync_https");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Calls main_2.initializeProcessGlobals by reflection so that process globals
				// exist before any sub here runs; any failure is rethrown as a RuntimeException
				// and aborts creation.
				Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
				cls.getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills processBA.htSubs with this class's subs, which handleStart later looks up by
            // name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Each instance gets its own ServiceHelper, while processBA.service is repointed to
        // whichever instance was created last.
        _service = new ServiceHelper(this);
		processBA.service = this;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_data_sync_https", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the helper returns false nothing is raised here; the deferred runnable in
        // onStartCommand raises service_create instead.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_data_sync_https) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // Runs any registered oncreate hook last, after service_create has been raised.
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback is forwarded with zero flags and start id, which
		// onStartCommand passes only to its hook.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the starter helper takes the runnable, the start is handled through it; the empty
    	// statement after the condition means nothing else happens in that case.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// Otherwise the start is queued until the helper is ready; on this path the queued
			// runnable raises service_create before handling the start and then removes its own
			// wait entry.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_data_sync_https) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, Android does not recreate the service after killing it unless new
		// start intents arrive, so work happens only on explicit starts.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_data_sync_https) Start **");
    	// The lookup can return null when no service_start sub is registered, and the start then
    	// raises no event.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The declared parameter count picks the call form: a sub with parameters receives the
    		// start intent wrapped by the helper, and one without parameters is raised bare.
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
       BA.LogInfo("** Service (svc_data_sync_https) Timeout **");
       // Packs the start id into a map under the key StartId, so startId 5 gives {StartId: 5}, and
       // raises service_timeout with it.
       Map m = new Map();
       m.Initialize();
       m.Put("StartId", startId);
       processBA.raiseEvent(null, "service_timeout", m);
   }
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; other components can only start this service.
		return null;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_data_sync_https) Destroy **");
		// service_destroy is raised before mostCurrent is cleared because its handler logs through
		// mostCurrent.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		// The BA is paused once the references are cleared; the next creation unpauses it again.
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The three sync subs share it: each rebuilds it before posting, and _process_globals resets it to
 * empty.
 */
public static String _syncurl = "";
/**
 * Query string appended to _syncurl for the POST; each sync sub sets it to pick its data set.
 */
public static String _syncquery = "";
public dateutils _dateutils = null;
/**
 * References to the program's other modules, all null at declaration; code here reaches them
 * through mostCurrent.
 */
public com.is.vitllinkSOS.main_2 _main2 = null;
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
public com.is.vitllinkSOS.b4xcollections _b4xcollections = null;
public com.is.vitllinkSOS.httputils2service _httputils2service = null;
public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;
/**
 * Resets both shared strings and returns an empty string, as every sub here does.
 */
public static String  _process_globals() throws Exception{
_syncurl = "";
_syncquery = "";
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync_https::Service_Create");
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync_https::Service_Destroy");
return "";
}
/**
 * The intent argument is not read. The start only logs, and if logging throws, the exception is
 * stored as the last exception and its message is logged in turn.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
try {
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync_https::Service_Start");
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
mostCurrent._mod_functions._writelog(processBA,"svc_data_sync_https::Service_Start, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Builds a fresh state machine with a null parent and runs it up to its first wait, so the caller
 * returns once the POST is sent. Reaching fields through the null parent works because every field
 * used that way is static.
 */
public static void  _sync_activity_data() throws Exception{
ResumableSub_sync_activity_data rsub = new ResumableSub_sync_activity_data(null);
rsub.resume(processBA, null);
}
// Resumable sub: each state is one step, the sub returns while waiting for JobDone
public static class ResumableSub_sync_activity_data extends BA.ResumableSub {
public ResumableSub_sync_activity_data(com.is.vitllinkSOS.svc_data_sync_https parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_data_sync_https parent;
/**
 * _j is the job this sub creates and posts; _job is the object that jobdone delivers in result[0].
 */
httpjob _j = null;
String _res = "";
/**
 * Set when the request or its handling fails; checked at the end to decide whether to rebuild the
 * HTTP client.
 */
boolean _resethttp = false;
com.is.vitllinkSOS.httpjob _job = null;
com.is.vitllinkSOS.cls_activity_tpa _clsactivity = null;
OkHttpClientWrapper _newhc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each break leaves the switch but not the loop, so the next state runs at once; only the
    // return at the wait and the one at state -1 leave resume.
    while (true) {
        try {
        switch (state) {
            // Terminal state; a resume after completion returns without doing anything.
            case -1:
return;

case 0:
this.state = 1;
_j = new httpjob();
_res = "";
_resethttp = anywheresoftware.b4a.keywords.Common.False;
// The job is named httpJob and tied to this service's class as its event target.
_j._initialize(processBA,"httpJob",svc_data_sync_https.getObject());
 if (true) break;

case 1:
//try
this.state = 18;
// From here on, catchState 17 sends any exception thrown by a state to the error step instead of
// out of resume.
this.catchState = 17;
this.state = 3;
 if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
//if
this.state = 9;
if (parent.mostCurrent._main2._hostsconfig.httpsALSPort==443) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._syncurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSPort)+"/datasync";
 if (true) break;

case 8:
this.state = 9;
parent._syncurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSPort)+"/datasync";
 if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_data_sync_https::sync_activity_data::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._syncurl));
// The query names the data set and the device IMEI. IMEI 123 gives
// ?DATA_SYNC=$activity_tpa_get&IMEI=123, which is appended straight to the URL and posted with an
// empty body.
parent._syncquery = "?DATA_SYNC=$activity_tpa_get&IMEI="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._starter._appsettings.IMEI);
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._syncurl)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._syncquery),"");
// Suspends here: resume returns, and it is called again in state 22 with the finished job as
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 22;
return;
case 22:
this.state = 10;
_job = (com.is.vitllinkSOS.httpjob) result[0];
if (true) break;

case 10:
//if
this.state = 15;
// Success is read from the posted job _j, while the body is read from the delivered _job.
if (_j._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_res = _job._getstring();
// Removes every match of the configured stx and eot patterns from the body before it is parsed.
_res = Regex.Replace(parent.mostCurrent._main2._mtxconfig.stx,_res,"");
_res = Regex.Replace(parent.mostCurrent._main2._mtxconfig.eot,_res,"");
_clsactivity = new com.is.vitllinkSOS.cls_activity_tpa();
_clsactivity._initialize(processBA);
// The activity table is emptied before the new rows are written, so an exception inside
// update_activity reaches state 17 with the table already empty.
parent.mostCurrent._starter._database.ExecNonQuery("DELETE FROM activity");
_clsactivity._update_activity(_res);
 if (true) break;

case 14:
this.state = 15;
// An unsuccessful response also triggers a client rebuild, not only a thrown exception.
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
this.state = 18;
// Release on the normal path; the error path in state 17 releases separately, so the job is
// released once on either path.
_j._release();
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
_j._release();
// Logs the message of the exception that the catch block below stored with setLastException.
parent.mostCurrent._mod_functions._writelog(processBA,"svc_data_sync_https(), error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 18:
this.state = 21;
// catchState is cleared so that exceptions in the rebuild or in the final stop propagate out of
// resume.
this.catchState = 0;
// After a failure the HTTP client is replaced
if (_resethttp) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
// Stops the HTTP service and then installs a new client, initialized with event prefix hc, as its
// _httpclient, so that later jobs use the fresh client.
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._httputils2service.getObject());
_newhc = new OkHttpClientWrapper();
parent.mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
parent.mostCurrent._httputils2service._httpclient = _newhc;
 if (true) break;

case 21:
this.state = -1;
// A run that reaches this state stops this service, whether the sync succeeded or failed.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) break;
            }
        }
        catch (Exception e) {
            // With catchState 0 the exception leaves resume; otherwise it is stored as the last
            // exception and the loop continues at the catch state.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * Same flow as sync_activity_data, but the query carries no IMEI and the reply replaces the assets
 * table.
 */
public static void  _sync_beacon_data() throws Exception{
ResumableSub_sync_beacon_data rsub = new ResumableSub_sync_beacon_data(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_sync_beacon_data extends BA.ResumableSub {
public ResumableSub_sync_beacon_data(com.is.vitllinkSOS.svc_data_sync_https parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_data_sync_https parent;
httpjob _j = null;
String _res = "";
boolean _resethttp = false;
com.is.vitllinkSOS.httpjob _job = null;
com.is.vitllinkSOS.cls_assets _clsassets = null;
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
_res = "";
_resethttp = anywheresoftware.b4a.keywords.Common.False;
_j._initialize(processBA,"httpJob",svc_data_sync_https.getObject());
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
//if
this.state = 9;
if (parent.mostCurrent._main2._hostsconfig.httpsALSPort==443) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._syncurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSPort)+"/datasync";
 if (true) break;

case 8:
this.state = 9;
parent._syncurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSPort)+"/datasync";
 if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_data_sync_https::sync_beacon_data::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._syncurl));
// The POST target becomes the datasync URL followed directly by ?DATA_SYNC=$beacon_get_assets.
parent._syncquery = "?DATA_SYNC=$beacon_get_assets";
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._syncurl)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._syncquery),"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 22;
return;
case 22:
this.state = 10;
_job = (com.is.vitllinkSOS.httpjob) result[0];
if (true) break;

case 10:
//if
this.state = 15;
if (_j._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_res = _job._getstring();
_res = Regex.Replace(parent.mostCurrent._main2._mtxconfig.stx,_res,"");
_res = Regex.Replace(parent.mostCurrent._main2._mtxconfig.eot,_res,"");
_clsassets = new com.is.vitllinkSOS.cls_assets();
_clsassets._initialize(processBA);
// assets is emptied before update_asset_register parses the reply, so an exception there reaches
// state 17 with the table already empty.
parent.mostCurrent._starter._database.ExecNonQuery("DELETE FROM assets");
_clsassets._update_asset_register(_res);
 if (true) break;

case 14:
this.state = 15;
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
this.state = 18;
_j._release();
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
_j._release();
_resethttp = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_data_sync_https(), error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 if (true) break;

case 18:
this.state = 21;
this.catchState = 0;
if (_resethttp) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._httputils2service.getObject());
_newhc = new OkHttpClientWrapper();
parent.mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
parent.mostCurrent._httputils2service._httpclient = _newhc;
 if (true) break;

case 21:
this.state = -1;
// Like the activity run, this stops the service at the end on both the success and the failure
// paths.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * Same request pattern for canned data, with two differences: no table is deleted, and a single
 * step releases the job after both the normal and the error paths.
 */
public static void  _sync_canned_data() throws Exception{
ResumableSub_sync_canned_data rsub = new ResumableSub_sync_canned_data(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_sync_canned_data extends BA.ResumableSub {
public ResumableSub_sync_canned_data(com.is.vitllinkSOS.svc_data_sync_https parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_data_sync_https parent;
httpjob _j = null;
String _res = "";
boolean _resethttp = false;
com.is.vitllinkSOS.httpjob _job = null;
com.is.vitllinkSOS.cls_canned _ccanned = null;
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
_res = "";
_resethttp = anywheresoftware.b4a.keywords.Common.False;
_j._initialize(processBA,"httpJob",svc_data_sync_https.getObject());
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
//if
this.state = 9;
if (parent.mostCurrent._main2._hostsconfig.httpsALSPort==443) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._syncurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSPort)+"/datasync";
 if (true) break;

case 8:
this.state = 9;
parent._syncurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._hostsconfig.httpsALSPort)+"/datasync";
 if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_data_sync_https::sync_canned_data::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._syncurl));
// Carries the IMEI like the activity query; IMEI 123 gives ?DATA_SYNC=$canned_get&IMEI=123.
parent._syncquery = "?DATA_SYNC=$canned_get&IMEI="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._starter._appsettings.IMEI);
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._syncurl)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._syncquery),"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 23;
return;
case 23:
this.state = 10;
_job = (com.is.vitllinkSOS.httpjob) result[0];
if (true) break;

case 10:
//if
this.state = 15;
if (_j._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_res = _job._getstring();
_res = Regex.Replace(parent.mostCurrent._main2._mtxconfig.stx,_res,"");
_res = Regex.Replace(parent.mostCurrent._main2._mtxconfig.eot,_res,"");
_ccanned = new com.is.vitllinkSOS.cls_canned();
_ccanned._initialize(processBA);
// update_canned receives the cleaned reply; nothing is deleted before it here.
_ccanned._update_canned(_res);
 if (true) break;

case 14:
this.state = 15;
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

// Nothing is released on the normal path here; the release happens in state 18, which the error
// path also reaches.
case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_data_sync_https(), error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
// Single release point for success, failure and caught exceptions; catchState is already 0, so an
// exception here propagates.
_j._release();
 if (true) break;

case 19:
this.state = 22;
if (_resethttp) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
// Same client replacement as in the other two subs: stop the HTTP service, then install a new
// client initialized with prefix hc.
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._httputils2service.getObject());
_newhc = new OkHttpClientWrapper();
parent.mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
parent.mostCurrent._httputils2service._httpclient = _newhc;
 if (true) break;

case 22:
this.state = -1;
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) break;
            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * Handler for jobdone with an empty body; the sync subs take that event through their WaitFor
 * calls.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}

/**
 * Receiver that starts this service once for each broadcast it gets.
 */
public static class svc_data_sync_https_BR extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (svc_data_sync_https) OnReceive **");
        Intent in = new Intent(context, svc_data_sync_https.class);
        // The received intent goes along as the b4a_internal_intent extra; a null intent starts
        // the service without it.
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        // The starter helper performs the actual start, receiving the new intent, false and
        // BA.class.
        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
    }

}
}
