/*
 * Runs a short-lived Android watchdog service. Each start checks whether the app's settings are
 * loaded and whether home or lone working is on, then pokes svc_service, restarts the app, or
 * opens the main screen, and stops itself. A broadcast goes through the nested receiver to
 * onStartCommand, then to handleStart, which raises "service_start". That event is dispatched to
 * _service_start through the handler table loaded in onCreate. The static processBA and
 * mostCurrent are shared by the lifecycle methods and _service_start, so _service_start depends on
 * onCreate having run first.
 */
package com.is.vitllinkSOS;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class svc_watchdog extends  android.app.Service{
	/**
	 * Forwards any broadcast to the service. The received intent is nested under the
	 * "b4a_internal_intent" extra so handleStart can recover it later.
	 */
	public static class svc_watchdog_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_watchdog) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_watchdog.class);
			// A null broadcast intent starts the service with no extra rather than failing.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. _service_start reads the module fields through it,
     * so it relies on an instance existing between those two calls.
     */
    static svc_watchdog mostCurrent;
	/**
	 * Static, so it outlives single service instances and is built only once per process in
	 * onCreate.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    /**
     * The class object is what IsPaused and StopService use to name this service.
     */
    public static Class<?> getObject() {
		return svc_watchdog.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, initializes main_2's process globals
        // and loads the handler table. Later re-creations reuse all of it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_watchdog");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any reflection failure is rethrown unchecked, so onCreate fails instead of
                // continuing with uninitialized globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart searches for a "service_start" handler.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A fresh helper is made for each instance, and processBA.service is pointed at the
        // current one.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_watchdog", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, "service_create" is not raised here. In that case it is raised
        // later by the deferred runnable in onStartCommand, just before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_watchdog) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}



    @Override
	public void onStart(Intent intent, int startId) {
        // Delegates to onStartCommand with zero flags and start id.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // If StarterHelper does not accept the start runnable, the work is queued to run after
        // layout. The queued work raises "service_create", then runs handleStart, then clears the
        // wait. This keeps create ahead of start in both paths.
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
                    BA.LogInfo("** Service (svc_watchdog) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not recreate this service after killing it. It runs again only on a new
		// start request.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (svc_watchdog) Start **");
        // With no registered handler, nothing is raised. The handler's parameter count decides
        // whether the intent is wrapped. _service_start takes one parameter, so it receives an
        // IntentWrapper.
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
	public void onTimeout (int startId) {
        BA.LogInfo("** Service (svc_watchdog) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }

    @Override
    public void onDestroy() {
        // The destroy event is raised before service and mostCurrent are cleared, so a handler can
        // still reach them. After that, the BA is marked paused.
        super.onDestroy();
        BA.LogInfo("** Service (svc_watchdog) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Module references used through mostCurrent. _service_start uses _mod_functions for logging and
 * _main as the activity to launch.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public svc_voip_profile _svc_voip_profile = null;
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
 * Placeholder subs with no work; each returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Three log lines record whether starter and svc_service are paused and whether settings are
// initialized. Each boolean is mapped to "Yes" or "No"; the third inverts IsInitialized first.
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Start::STARTER Paused "+Common.SmartStringFormatter("",(Common.IsPaused(processBA,(Object)(starter.getObject())))?"Yes":"No")+"");
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Start::SVC_SERVICE Paused "+Common.SmartStringFormatter("",(Common.IsPaused(processBA,(Object)(svc_service.getObject())))?"Yes":"No")+"");
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Start::mod_core_consts.APPSET.IsInitialized "+Common.SmartStringFormatter("",(!starter._appsettings.IsInitialized)?"No":"Yes")+"");
try {
// If settings are loaded and home_working or lone_working equals 1, svc_service is checked. If
// settings are loaded but neither flag is 1, nothing further happens. If settings are not loaded,
// the main activity is started. For example, with home_working 0, lone_working 1 and svc_service
// paused, the result is a silent restart.
if (starter._appsettings.IsInitialized) {
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Start::starter.appset.RT_WT.home_working="+Common.SmartStringFormatter("",starter._appsettings.RT_WT.home_working)+",starter.appset.RT_WT.lone_working="+Common.SmartStringFormatter("",starter._appsettings.RT_WT.lone_working));
// only keep the app alive while home or lone working is active
if ((starter._appsettings.RT_WT.home_working==1) || (starter._appsettings.RT_WT.lone_working==1)) {
// A running svc_service is asked to run check_watchdog through a delayed call instead of being
// restarted.
if (Common.Not(Common.IsPaused(processBA,(Object)(svc_service.getObject())))) {
Common.CallSubDelayed(processBA,(Object)(svc_service.getObject()),"check_watchdog");
}else {
// A paused svc_service means the app's core is not running, so the starter module restarts it
// silently.
starter._silent_restart();
}
}
}else {
// Without loaded settings the flags cannot be read, so the user is sent to the main activity.
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
}
} catch (Exception e) {
// Any exception in the decision block is recorded and logged, then the main activity is started as
// the fallback. Exceptions from the three log lines above the try are not caught here.
processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Start:: -error- "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Start::Starting Main");
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
}
// Reached after either the try or the catch finishes, so the service stops itself after each
// start. Each broadcast therefore causes one short check.
Common.StopService(processBA,(Object)(getObject()));
return "";
}
}
