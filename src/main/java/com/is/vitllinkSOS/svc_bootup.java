/*
 * Starts a boot-time service that waits one minute, writes a log line, opens the main activity and
 * then stops itself. The nested receiver forwards its broadcast to the service. onCreate sets up
 * the static processBA once per process and raises "service_create", which arms _hooktimer.
 * onStartCommand then routes the start intent through handleStart to _service_start, which enables
 * the timer. The static fields mostCurrent, processBA and _hooktimer are shared by the lifecycle
 * methods and the event subs, so the subs only work while an instance is current.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_bootup extends Service {
	/**
	 * Relays a received broadcast to svc_bootup instead of doing any work itself.
	 */
	public static class svc_bootup_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_bootup) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_bootup.class);
			// The original broadcast is attached under "b4a_internal_intent" so the service can
			// still read it. A null intent is skipped and the start proceeds with an empty intent.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs below reach module fields through
     * it.
     */
    static svc_bootup mostCurrent;
	/**
	 * Created only once per process because of the null check in onCreate. Later service instances
	 * reuse it and only rebind its service field.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_bootup.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The block runs only for the first creation in a process, so process globals, the handler
        // table and ServiceHelper.init are not redone when the service is recreated.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_bootup");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
                // Looks up the class named package + ".main_2". If it is missing or its initializer
                // throws, creation fails with a RuntimeException instead of running with globals
                // unset.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);           
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills processBA.htSubs from this class. handleStart depends on that table to find
            // "service_start".
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        // A new helper is made for each instance, even when processBA is reused. _service_start
        // calls StopAutomaticForeground on it.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_bootup", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If this returns false, "service_create" is not raised here. The deferred runnable in
        // onStartCommand raises it instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (svc_bootup) Create ***");
                processBA.raiseEvent(null, "service_create");
        
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point that forwards to onStartCommand with flags and startId fixed at 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper does not run handleStart now, the runnable below is queued. It raises
    	// "service_create" before handleStart, so the timer is initialized before _service_start
    	// enables it.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (svc_bootup) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the process is killed, Android does not recreate the service just to
		// redeliver this start.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
       
    }
    /**
     * Chooses how to raise "service_start" by the handler's parameter count. _service_start takes
     * one argument, so the intent is wrapped in an IntentWrapper first. When no handler is
     * registered, the start is silently ignored.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_bootup) Start **");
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

	/**
	 * Called by Android when a time-limited service runs out. The startId is passed to a
	 * "service_timeout" handler in a Map under the key "StartId"; this class defines no such
	 * handler.
	 */
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (svc_bootup) Timeout **");
        anywheresoftware.b4a.objects.collections.Map map1 = new anywheresoftware.b4a.objects.collections.Map();
        map1.Initialize();
        map1.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map1);
	}
    @Override
    public void onDestroy() {
        // The cleanup below clears processBA.service and mostCurrent after "service_destroy" runs,
        // so the handler can still use both.
        super.onDestroy();
        BA.LogInfo("** Service (svc_bootup) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        // Marks processBA as paused, the reverse of setActivityPaused(false) on create.
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * References to the program's modules, all left null here; the subs below reach _mod_functions and
 * _main through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static, so it outlives a single service instance. It is created in _process_globals and must
 * exist before _service_create calls Initialize on it.
 */
public static anywheresoftware.b4a.objects.Timer _hooktimer = null;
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
 * Runs when the armed timer fires, at least 60 s after _service_start. It logs, launches the main
 * activity, then requests this service's stop. The timer itself is disabled only in
 * _service_destroy, not here.
 */
public static String  _hook_tick() throws Exception{
 //BA.debugLine="Sub hook_Tick";
 //BA.debugLine="_writelog(Starting application SubSystem)";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_bootup::hook_tick, Starting application SubSystem");
 //BA.debugLine="StartActivity(Main)";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 //BA.debugLine="StopService(Me)";
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_bootup.getObject());
 //BA.debugLine="End Sub";
return "";
}
/**
 * Only allocates the timer; it is inert until _service_create initializes it and _service_start
 * enables it.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Private hookTimer As Timer";
_hooktimer = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Binds the timer to the "hook" event prefix, matching the _hook_tick handler, with an interval of
 * 60000 ms (60 s).
 */
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="_writelog(\"svc_bootup::Service_Create\")";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_bootup::Service_Create");
 //BA.debugLine="hookTimer.Initialize(\"hook\", 60000)";
_hooktimer.Initialize(processBA,"hook",(long) (60000));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Disables the timer so no further tick can run after the service is gone.
 */
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="_writelog(\"svc_bootup::Service_Destroy\")";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_bootup::Service_Destroy");
 //BA.debugLine="hookTimer.Enabled = False";
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Enabling the timer here means the one-minute delay counts from start, not from creation; a
 * repeat start while it is enabled has no extra effect on the interval.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="_writelog(\"svc_bootup::Service_Start,\" & \" Intent=\"";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_bootup::Service_Start,"+" Intent="+_startingintent.getAction());
 //BA.debugLine="hookTimer.Enabled = True";
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Service.StopAutomaticForeground";
mostCurrent._service.StopAutomaticForeground();
 //BA.debugLine="End Sub";
return "";
}
}
