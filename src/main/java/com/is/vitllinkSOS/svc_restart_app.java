/*
 * An Android service that, once started, enables a five-second timer whose tick writes status
 * lines to the log, re-registers the starter's listeners if the starter is running, starts the
 * main activity and stops this service. onCreate builds the process-wide BA the first time in a
 * process, runs process-global setup through reflection and loads the event subs. Lifecycle
 * callbacks become named events (service_create, service_start, service_timeout, service_destroy)
 * that processBA dispatches to the static underscore subs further down. The nested receiver turns
 * any broadcast it gets into a start of this service.
 */
package com.is.vitllinkSOS;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class svc_restart_app extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; the static subs below reach every other module
     * through it, so they depend on a live instance.
     */
    static svc_restart_app mostCurrent;
    /**
     * Static and kept after onDestroy, so a later re-creation in the same process reuses it and
     * skips the one-time setup guarded below.
     */
    public static BA processBA;
    /**
     * Per-instance helper, recreated on each onCreate and handed to the create event and to
     * handleStartIntent.
     */
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return svc_restart_app.class;
    }

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The one-time setup runs only while processBA is still null, that is, for the first
        // creation of this service in the process.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_restart_app");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);  
            }
            try {
                // Calls initializeProcessGlobals on the main_2 class by reflection; any failure is
                // rethrown unchecked, which aborts onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs from this class's methods; handleStart later looks up
            // service_start in that table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_restart_app", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it just before handleStart, so create still comes before start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_restart_app) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		/**
		 * Legacy start entry point; it forwards to onStartCommand with flags and startId both set
		 * to 0.
		 */
		public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable, it is responsible for calling handleStart; otherwise
    	// the else branch queues both the create event and the start handling.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_restart_app) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    // The wait is removed only after the create event and handleStart have run
                    // inside this runnable.
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate this service on its own after the process
		// is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_restart_app) Start **");
    	// Raises nothing if no service_start sub was loaded. The sub's parameter count picks the
    	// form: _service_start below takes one IntentWrapper, so length is 1 and the intent is
    	// wrapped before raising.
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
		BA.LogInfo("** Service (svc_restart_app) Timeout **");
        // The start id reaches the service_timeout sub as a Map entry under the key "StartId", for
        // example StartId to 3.
        anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
        map.Initialize();
        map.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", map);
	}
    @Override
	public void onDestroy() {
        // service_destroy is raised before service and mostCurrent are cleared, so
        // _service_destroy can still reach modules through mostCurrent.
        super.onDestroy();
		BA.LogInfo("** Service (svc_restart_app) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
    public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Common keywords holder; left null here.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static timer, created once per process in _process_globals and reinitialized in _service_create.
 */
public static anywheresoftware.b4a.objects.Timer _t = null;
// Logs the state of the starter and main service, re-registers the starter's listeners
// if it is running, then brings up the main activity and stops this service.
public static String _hook_tick() throws Exception{
// Reads _mod_functions, _starter, _svc_service and _main through mostCurrent, so this sub only
// works while an instance exists.
mostCurrent._mod_functions._writelog(processBA,"svc_restart_app(), hook_tick");
mostCurrent._mod_functions._writelog(processBA,"svc_restart_app::Service_Start::STARTER Paused "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._starter.getObject())) ? ("Yes") : ("No"))+"");
mostCurrent._mod_functions._writelog(processBA,"svc_restart_app::Service_Start::SVC_SERVICE Paused "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject())) ? ("Yes") : ("No"))+"");
// Reads the appset field statically from the starter class and logs No when it is not initialized.
mostCurrent._mod_functions._writelog(processBA,"svc_restart_app::Service_Start::mod_core_consts.APPSET.IsInitialized "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(starter._appset.IsInitialized==false) ? ("No") : ("Yes"))+"");
// Only when the starter is not paused are its listeners first removed and then set again.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._starter.getObject()))) { 
mostCurrent._starter._remove_listener();
mostCurrent._starter._set_listener();
 };
// StopService leads to onDestroy, whose service_destroy event disables _t, so ticks stop after the
// service goes away.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_restart_app.getObject());
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process; the timer is only created here and needs Initialize before it can tick.
_t = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Initializes the timer on every create but leaves it disabled; ticking begins only when
 * _service_start enables it.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_restart_app(), Service_Create");
// ticks every 5 seconds, raising hook_tick
_t.Initialize(processBA,"hook",5000L);
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_restart_app(), Service_Destroy");
// Disabling stops hook_tick from firing after onDestroy clears mostCurrent, which hook_tick
// dereferences.
_t.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Raised by handleStart with the wrapped start intent; its action is logged before the timer
// starts.
mostCurrent._mod_functions._writelog(processBA,"svc_restart_app(), Service_Start, Intent="+_startingintent.getAction());
// Enabling starts the interval again, so the first hook_tick comes 5000 ms after this start, and a
// repeated start enables it once more.
_t.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Receiver that forwards broadcasts into this service. The incoming intent is attached as the
 * b4a_internal_intent extra of an explicit intent to svc_restart_app; a null intent leaves the
 * extra unset.
 */
public static class svc_restart_app_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(final android.content.Context context, final android.content.Intent intent) {
        BA.LogInfo("** Receiver (svc_restart_app) OnReceive **");
        android.content.Intent in = new android.content.Intent(context, svc_restart_app.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
    }

}
/**
 * References to the app's other modules, all null as declared here; hook_tick uses _mod_functions,
 * _starter, _svc_service and _main of mostCurrent.
 */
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
}
