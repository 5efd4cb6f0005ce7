/*
 * A service that decides, each time it is started, whether the main activity should be launched.
 * onCreate builds the process-wide processBA once and loads the event subs. onStartCommand passes
 * each start to handleStart, which raises service_start with the starting intent. _service_start
 * checks whether the starter service is paused. If it is paused and a given launcher package is
 * absent, it arms _hooktimer, and the timer's tick opens main_2 unless app settings are already
 * initialized. Otherwise the service stops itself. State is shared through the static mostCurrent,
 * processBA and _hooktimer.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;

import b4a.example.dateutils;

public class svc_boot extends Service {
    /**
     * Class token passed to Common.StopService, so the static subs can stop this service without
     * holding an instance.
     */
    public static Class<?> getObject() {
        return svc_boot.class;
    }
	/**
	 * Set in onCreate and cleared in onDestroy. Every static sub dereferences it, so those subs
	 * can only run while an instance is alive.
	 */
	static svc_boot mostCurrent;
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
	public sf _stringfunctions = null;
	public starter _starter = null;
	public svc_activitytpa_sync _svc_activitytpa_sync = null;
	public svc_adp _svc_adp = null;
	public svc_alert_query _svc_alert_query = null;
	public svc_alert_responders _svc_alert_responders = null;
	public svc_app_running _svc_app_running = null;
	public svc_app_update _svc_app_update = null;
	public svc_beacon_scanner2 _svc_beacon_scanner2 = null;
	public svc_ble _svc_ble = null;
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
	 * Static so it outlives any one event. _process_globals creates it, _service_start arms it and
	 * _tmrhook_tick disables it.
	 */
	public static Timer _hooktimer = null;
	/**
	 * Created again for each service instance in onCreate, then handed to handleStartIntent to
	 * unwrap the starting intent.
	 */
	private anywheresoftware.b4a.objects.ServiceHelper _service;
	/**
	 * Built once per process and kept when the service instance is destroyed and re-created.
	 */
	public static BA processBA;
	/**
	 * Broadcast receiver that turns each broadcast it gets into a start request for svc_boot.
	 */
	public static class svc_boot_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_boot) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_boot.class);
			// The received intent is nested as an extra so that handleStartIntent can hand it to
			// service_start. A null broadcast intent adds no extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    @Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Only the first creation in a process builds the BA and loads subs. Later re-creations
        // reuse processBA and just rebind the service.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_boot");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Runs main_2's process-global initializer by reflection. Any failure here is
                // rethrown unchecked and aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Fills processBA.htSubs, the map that handleStart searches for "service_start".
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        // Attached on every creation and cleared in onDestroy, so processBA always points at the
        // live instance or at null.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_boot", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create fires here only when the starter is ready. Otherwise the deferred
        // runnable in onStartCommand raises it just before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_boot) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point. It forwards with flags and startId of 0, so both entry points share
		// one path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the starter is ready, the runnable goes straight to the helper and handleStart runs
    	// under its control. The else branch covers the not-ready case.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// The starter service is not ready yet: create and start once it is
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_boot) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        // Runs in both branches, so in the deferred case it can run before handleStart does.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so the system does not re-create this service after killing it unless a new
		// start request comes in.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
       
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_boot) Start **");
    	// Looked up by its lowercase name. If no such sub is registered, the start is only logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The parameter count decides whether the intent is passed. _service_start takes one
    		// parameter, so that sub gets an IntentWrapper.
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
    	BA.LogInfo("** Service (svc_boot) Timeout **");
        // Wraps the startId in a map under "StartId", so a service_timeout handler can tell which
        // start timed out.
        anywheresoftware.b4a.objects.collections.Map m=new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId",startId);
        processBA.raiseEvent(null, "service_timeout",m);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_boot) Destroy **");
		// Raised before mostCurrent is cleared, because _service_destroy reaches _mod_functions
		// through mostCurrent.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		// Marks the BA paused so that IsPaused checks on this service report it as not running.
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
public IBinder onBind(android.content.Intent intent) {
		// Binding is not supported, so clients can only start this service.
		return null;
	}
public static String  _process_globals() throws Exception{
// Only builds the timer object. It gets its event name and interval later, in _service_start.
_hooktimer = new Timer();
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_boot::Service_Create");
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_boot::Service_Destroy");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Logs the intent action and the starter's paused state before branching, so the log shows why a
// branch was taken.
mostCurrent._mod_functions._writelog(processBA,"svc_boot::Service_Start::Intent="+Common.SmartStringFormatter("",(Object)(_startingintent.getAction()))+"::starter ispaused="+Common.SmartStringFormatter("",(Object)(Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject())))));
if (Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))) { 
// Without the launcher installed, start the main activity after a delay
if (Common.Not(mostCurrent._mod_functions._is_app_installed(processBA,"com.islesystems.launcher"))) { 
// The "tmrHook" prefix routes ticks to _tmrhook_tick. The interval is 10000 ms, which is 10
// seconds.
_hooktimer.Initialize(processBA,"tmrHook",(long) (10000));
_hooktimer.setEnabled(Common.True);
// Logs the planned fire time as now plus the interval. For example, a now of 1,000,000 ms logs
// 1,010,000.
mostCurrent._mod_functions._writelog(processBA,"svc_boot::Service_Start::Atlas SOS auto start @ "+Common.SmartStringFormatter("time",(Object)(DateTime.getNow()+_hooktimer.getInterval())));
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_boot::Service_Start::Atlas Home will start Atlas SOS");
// Stops at once and never arms the timer, so main_2 is not started from this path.
Common.StopService(processBA,(Object)(getObject()));
 };
 }else {
// The starter is running, so this records the current time in main_minimize and stops without
// launching anything.
mostCurrent._starter._appsettings.main_minimize = DateTime.getNow();
Common.StopService(processBA,(Object)(getObject()));
 };
return "";
}
public static String  _tmrhook_tick() throws Exception{
// Disabled first so the timer fires only once per arming.
_hooktimer.setEnabled(Common.False);
// Starts main_2 only if app settings are still uninitialized when the timer fires, so an app that
// started in the meantime is not opened a second time.
if (Common.Not(mostCurrent._starter._appsettings.IsInitialized)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_boot::tmrhook_tick::Starting Main");
Common.StartActivity(processBA,(Object)(mostCurrent._main2.getObject()));
 };
Common.StopService(processBA,(Object)(""));
return "";
}
}
