/*
 * An Android service that sends one over-the-air settings command to a registration host as an
 * HTTPS POST and acts on the reply. A broadcast receiver or a start request brings the service up:
 * onCreate prepares the shared processBA runtime, and each start raises the service_start event.
 * send_command runs as a resumable state machine that posts, waits for "jobdone" and stores the
 * response body in the static _resultdata. On a failed post it rebuilds the HTTP client and
 * re-queues itself; otherwise it calls prcess_ota_result. prcess_ota_result parses _resultdata,
 * applies a restored payload, triggers syncs and UI redraws, stops this service and starts
 * svc_user_profile.
 */
package com.is.vitllinkSOS;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

public class svc_ota extends android.app.Service{
	/**
	 * Forwards any broadcast to the service, wrapping the received intent as the
	 * "b4a_internal_intent" extra so the start logic can read it back.
	 */
	public static class svc_ota_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (svc_ota) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_ota.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			// The false argument is passed straight to the helper, which decides how the service
			// is launched from a receiver context.
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs below reach the other modules only
     * through this instance, so they need the service to be alive.
     */
    static svc_ota mostCurrent;
    private ServiceHelper _service;
    /**
     * Shared per process: it is built once, when null, and stays set across service restarts, so
     * later onCreate calls reuse it.
     */
    public static BA processBA;

    public static Class<?> getObject() {
		return svc_ota.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        // Assigned before any event is raised, because every handler reads modules through
        // mostCurrent.
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_ota");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Process globals of main_2 are initialised by reflection before any sub runs; a
                // failure here is rethrown unchecked and stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, the table handleStart searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_ota", processBA, _service, Common.Density);
		}
        // service_create is raised here only when the helper allows it; otherwise onStartCommand
        // raises it later, inside the deferred runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_ota) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

	@Override
	public void onStart(Intent intent, int startId) {
		// Routes the older start callback through onStartCommand, so both paths share one start
		// sequence.
		onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the runnable, handleStart runs through it; the empty statement
    	// after the condition leaves only the else branch with work.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
    		;
    	else {
    		// On the deferred path the runnable raises service_create, then handleStart, then
    		// removes the wait marker, in that order, so the create handler has run before the
    		// start handler.
    		ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() { 
    			public void run() {
    				processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_ota) Create **");
    				processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
    			}
    		});
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after it is killed, so only a
		// new start request runs it again.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
	private void handleStart(android.content.Intent intent) {
		
    	BA.LogInfo("** Service (svc_ota) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The registered handler is called with an IntentWrapper only if it declares
    		// parameters; _service_start takes one, so it receives the wrapped intent.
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
		BA.LogInfo("** Service (svc_ota) Timeout **");
    	// The start id is passed to the "service_timeout" handler inside a Map under the key
    	// "StartId".
    	anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		m.Put("StartId", startId);
    	processBA.raiseEvent(null, "service_timeout", m);
       
	}
    
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_ota) Destroy **");
		// Raised before mostCurrent is cleared, so the destroy handler can still log through
		// mostCurrent._mod_functions.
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
 * Module references declared null here; the static subs read them through mostCurrent, for example
 * mostCurrent._main2 and mostCurrent._starter.
 */
public Common __c = null;
/**
 * Carries the HTTP response body from send_command to prcess_ota_result, which reads it without a
 * parameter, so it must be set first.
 */
public static String _resultdata = "";
/**
 * Static, so it counts failures across the re-queued send_command calls; it is reset only in
 * _process_globals and _service_create.
 */
public static int _retrycount = 0;
/**
 * Holds the command text for the current request; send_command copies its argument here before
 * building the POST body.
 */
public static String _command = "";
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
 * Parses _resultdata and, only for a successful settings read, applies the restored settings and
 * restarts dependent work. In every case it ends by stopping this service and starting
 * svc_user_profile.
 */
public static String  _prcess_ota_result() throws Exception{
anywheresoftware.b4a.objects.collections.List _list1 = null;
String _data = "";
int _ok = 0;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_data = _resultdata;
try {
mostCurrent._mod_functions._writelog(processBA,"svc_ota::prcess_ota_result::data>"+_data+"<");
// Removes the start and end markers that send_command wrapped around the command, so only
// separator-delimited fields remain.
_data = _data.replace(mostCurrent._main2._mtxconfig.stx,"");
_data = _data.replace(mostCurrent._main2._mtxconfig.eot,"");
// Regex.Split treats unit_sep as a regular-expression pattern. An empty reply yields a single
// empty field, which falls through to the default case.
_list1 = anywheresoftware.b4a.keywords.Common.ArrayToList(Regex.Split(mostCurrent._main2._mtxconfig.unit_sep,_data));
// switchObjectToInt gives the index of the first field among the four tokens, or falls to default
// when none matches. For example, "$appsettingsreadok" gives index 2.
switch (BA.switchObjectToInt(BA.ObjectToString(_list1.Get((int) (0))),"$appsettingswriteok","$appsettingswritefail","$appsettingsreadok","$appsettingsreadfail")) {
case 0: {
mostCurrent._mod_functions._writelog(processBA,"svc_ota::prcess_ota_result::OTA Backup Successful");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("OTA Backup Successful"),true);
_ok = (int) (0);
 break; }
case 1: {
mostCurrent._mod_functions._writelog(processBA,"svc_ota::prcess_ota_result::OTA Backup Failed");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("OTA Backup Failed"),true);
_ok = (int) (0);
 break; }
case 2: {
mostCurrent._mod_functions._writelog(processBA,"svc_ota::prcess_ota_result::OTA Restore Successful");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("OTA Restore Successful"),true);
// Only the restore-success case sets _ok to 1; backup results, failures and unknown replies leave
// the post-processing below skipped.
_ok = (int) (1);
 break; }
case 3: {
mostCurrent._mod_functions._writelog(processBA,"svc_ota::prcess_ota_result::OTA Restore Failed");
// A failed restore also switches auto_lw_on off in the shared settings.
mostCurrent._starter._tappsettings.licence.auto_lw_on = false;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("OTA Restore Failed"),true);
_ok = (int) (0);
 break; }
default: {
mostCurrent._mod_functions._writelog(processBA,"svc_ota(),prcess_ota_result - unknown command - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_resultdata)));
_ok = (int) (0);
 break; }
}
 } 
       catch (Exception e27) {
			// An exception here (for example Get(0) on an empty list) is recorded and logged, and
			// _ok is set to 0, so no restore is applied.
			processBA.setLastException(e27);
mostCurrent._mod_functions._writelog(processBA,"svc_ota::prcess_ota_result:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
_ok = (int) (0);
 }
// The test and clear below leave auto_lw_on false whenever a restore is applied.
if (_ok!=0) { 
if (mostCurrent._starter._tappsettings.licence.auto_lw_on) { 
mostCurrent._starter._tappsettings.licence.auto_lw_on = false;
 }
// The whole split list is handed over, including the status token at index 0.
mostCurrent._mod_settings._payload_restore(processBA,_list1);
mostCurrent._mod_settings._put_last_ota_update(processBA,DateTime.getNow());
// Beacon data sync is requested only when iBeacon or Wi-Fi reporting is enabled.
if (mostCurrent._starter._tappsettings.RT_IBEACON.enabled==1 || mostCurrent._starter._tappsettings.RT_WIFI.enabled==1) { 
// If svc_service is paused, this code starts the sync itself, choosing the plain or HTTPS sync
// service from httpsALSEnabled (0 means plain).
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject())) { 
if (mostCurrent._main2._hostsconfig.httpsALSEnabled==0) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_data_sync.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_data_sync.getObject());
 }
 }else {
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_data_sync_https.getObject())) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._svc_data_sync_https.getObject(),"sync_beacon_data");
 }
 }
 }else {
// svc_service is running: leave a timestamp for it to pick up the data sync
mostCurrent._starter._tappsettings.RT_OS.datasync_callback = DateTime.getNow();
 }
 }
// The main activity is started only when it is not already running; the redraw calls are queued
// either way.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._tappsettings.mainActivityRunning)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main2.getObject()));
 }
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main2.getObject()),"draw_ui");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main2.getObject()),"draw_status");
// With man-down active, the notification flag is set before the two svc_service subs are queued,
// so show_notify_current sees it.
if (mostCurrent._starter._tappsettings.mandown.active==1) { 
mostCurrent._starter._tappsettings.setNotifiction = true;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),"show_notify_current");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),"check_mandown_enabled");
 }
// The canned item map is re-initialised before canned data is synced, through the plain service
// when httpsALSEnabled is 0 and otherwise through sync_canned_data on the HTTPS service.
mostCurrent._main2._cannedItemMap._initialize(processBA);
if (mostCurrent._main2._hostsconfig.httpsALSEnabled==0) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_canned_sync.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_canned_sync.getObject());
 }
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_data_sync_https.getObject()),"sync_canned_data");
 }
 }
// Reached on success and failure alike, so each parse ends this service and hands over to
// svc_user_profile.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_user_profile.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
_resultdata = "";
_retrycount = 0;
_command = "";
return "";
}
public static void  _send_command(String _ecommand) throws Exception{
// Runs with a null parent, so the state machine relies only on static members; resume starts it at
// state 0.
new ResumableSub_send_command(null,_ecommand).resume(processBA, null);
}
// Posts the OTA command; on failure resets the HTTP client and retries up to five times
public static class ResumableSub_send_command extends BA.ResumableSub {
public ResumableSub_send_command(svc_ota parent,String _ecommand) {
this.parent = parent;
this._ecommand = _ecommand;
}
svc_ota parent;
String _ecommand;
httpjob _j = null;
String _link = "";
String _parm = "";
boolean _resethttp = false;
boolean _tryagain = false;
httpjob _job = null;
OkHttpClientWrapper _newhc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks, and the loop dispatches again. Returning after
    // WaitFor suspends the loop until the job finishes and resume is called again.
    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_j = new httpjob();
_link = "";
_parm = "";
_resethttp = false;
_tryagain = false;
_command = _ecommand;
_j._initialize(processBA,"httpREG",svc_ota.getObject());
// The request times out after 10000 ms, that is 10 seconds.
_j._getrequest().setTimeout((int) (10000));
 if (true) break;

case 1:
//try
this.state = 18;
// catchState 17 covers states 3 to 15, so an exception while building, posting or reading is sent
// to case 17 rather than thrown.
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 17;
 if (true) break;

case 4:
//if
this.state = 9;
if (mostCurrent._main2._hostsconfig.regHTTPEnabled==1) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
_link = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main2._hostsconfig.regHost))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main2._hostsconfig.regHTTPSPort))+"/httpsregota";
 if (true) break;

case 8:
//C
this.state = 9;
_link = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main2._licence_reg_host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main2._licence_reg_port))+"/httpsregota";
 if (true) break;

case 9:
//C
this.state = 10;
// The command is framed with the stx and eot markers that prcess_ota_result later strips from the
// reply.
_parm = "REGOTA_COMMAND="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main2._mtxconfig.stx+_command+mostCurrent._main2._mtxconfig.eot));
mostCurrent._mod_functions._writelog(processBA,"svc_ota::send_command:: - link - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_link)));
mostCurrent._mod_functions._writelog(processBA,"svc_ota::send_command:: - parm - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_parm)));
_j._poststring(_link,_parm);
// Suspends until a "jobdone" event arrives from _j; the sub then resumes at state 42 with the
// finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 42;
return;

case 42:
//C
this.state = 10;
_job = (httpjob) result[0];
 if (true) break;

case 10:
//if
this.state = 15;
// Success is read from _j, while the body is read from the job delivered by WaitFor.
if (_j._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
//C
this.state = 15;
_resultdata = _job._getstring();
 if (true) break;

case 14:
//C
this.state = 15;
_resethttp = true;
 if (true) break;

case 15:
//C
this.state = 18;
 if (true) break;

case 17:
//C
this.state = 18;
this.catchState = 0;
// An exception is treated like an unsuccessful reply: the client is reset and the retry logic
// runs.
_resethttp = true;
mostCurrent._mod_functions._writelog(processBA,"svc_ota::send_command:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 if (true) break;

case 18:
//C
this.state = 19;
// Clearing catchState means a failure during release or the retry handling is rethrown by the
// outer catch.
this.catchState = 0;
_j._release();
 if (true) break;

case 19:
//if
this.state = 36;
if (_resethttp) { 
this.state = 21;
}else {
this.state = 35;
}if (true) break;

case 21:
//C
this.state = 22;
// HttpUtils2Service is stopped and given a fresh OkHttp client before any retry, so the next post
// does not reuse the failed client.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._httputils2service.getObject()));
_newhc = new OkHttpClientWrapper();
mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
mostCurrent._httputils2service._httpclient = _newhc;
_retrycount = (int) (_retrycount+1);
 if (true) break;

case 22:
//if
this.state = 33;
// Retries go on while the count is at most 5: failures 1 to 5 re-queue the command, and the sixth
// moves to the back-off handling below.
if (_retrycount<=5) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
//C
this.state = 33;
mostCurrent._mod_functions._writelog(processBA,"svc_ota::send_command:: retryCount= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_retrycount)));
_tryagain = true;
 if (true) break;

case 26:
//C
this.state = 27;
_tryagain = false;
mostCurrent._starter._tappsettings.OTA_profile_failed = true;
// The next attempt is set to now plus two minutes (2 × TicksPerMinute = 120000 ms).
mostCurrent._starter._tappsettings.OTA_profile_failed_nextAttempt = DateTime.getNow()+DateTime.TicksPerMinute*2;
mostCurrent._starter._tappsettings.OTA_profile_failed_nextAttemptCount = (int) (mostCurrent._starter._tappsettings.OTA_profile_failed_nextAttemptCount+1);
 if (true) break;

case 27:
//if
this.state = 32;
// The attempt counter is increased once per exhausted retry run. Runs 1 to 3 only log it; the
// fourth run pushes it to 4 and resets all three failure fields to zero or false.
if (mostCurrent._starter._tappsettings.OTA_profile_failed_nextAttemptCount<=3) { 
this.state = 29;
}else {
this.state = 31;
}if (true) break;

case 29:
//C
this.state = 32;
mostCurrent._mod_functions._writelog(processBA,"svc_ota::send_command:: OTA_profile_failed="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._tappsettings.OTA_profile_failed))+",nextAttempt="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(mostCurrent._starter._tappsettings.OTA_profile_failed_nextAttempt))+",count="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._tappsettings.OTA_profile_failed_nextAttemptCount)));
 if (true) break;

case 31:
//C
this.state = 32;
mostCurrent._mod_functions._writelog(processBA,"svc_ota::send_command::OTA Restore has failed after 3 attempts");
mostCurrent._starter._tappsettings.OTA_profile_failed = false;
mostCurrent._starter._tappsettings.OTA_profile_failed_nextAttempt = (long) (0);
mostCurrent._starter._tappsettings.OTA_profile_failed_nextAttemptCount = (int) (0);
 if (true) break;

case 32:
//C
this.state = 33;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("OTA Restore: Failed"),true);
 if (true) break;

case 33:
//C
this.state = 36;
 if (true) break;

case 35:
//C
this.state = 36;
// A successful post clears the back-off state before the reply is parsed.
mostCurrent._starter._tappsettings.OTA_profile_failed = false;
mostCurrent._starter._tappsettings.OTA_profile_failed_nextAttempt = (long) (0);
mostCurrent._starter._tappsettings.OTA_profile_failed_nextAttemptCount = (int) (0);
_prcess_ota_result();
 if (true) break;

case 36:
//if
this.state = 41;
// _tryagain is true only on the retry path; every other outcome stops this service here.
if (anywheresoftware.b4a.keywords.Common.Not(_tryagain)) { 
this.state = 38;
}else {
this.state = 40;
}if (true) break;

case 38:
//C
this.state = 41;
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_ota.getObject());
 if (true) break;

case 40:
//C
this.state = 41;
// Re-queues send_command with the same command through this service, which starts a new state
// machine; _retrycount persists because it is static.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,svc_ota.getObject(),"send_command",(Object)(_ecommand));
 if (true) break;

case 41:
//C
this.state = -1;
 if (true) break;
            }
        }
        catch (Exception e0) {
			
// With catchState 0 the exception propagates to the caller; otherwise it is stored as the last
// exception and the loop continues at the catch state.
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
processBA.setLastException(e0);}
            }
        }
    }
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_ota::Service_Create");
// A newly created service starts its retry count at zero.
_retrycount = (int) (0);
_command = "";
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_ota::Service_Destroy");
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_ota::Service_Start");
return "";
}
/**
 * The HTTP job result reaches the waiting send_command through WaitFor, so this handler does
 * nothing itself.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
}
