/*
 * Android service that turns button and headset broadcasts into SOS alert activation, or into its
 * cancellation, by writing to the shared settings in starter._appsettings and calling into
 * svc_service and main_2. The nested receiver wraps each broadcast into a start intent.
 * onStartCommand and handleStart then route it to _service_start, which refuses to run unless the
 * settings are ready and the app is not shutting down, and otherwise passes the action to
 * _broadcast_onreceive. That dispatcher records key times, a pending trigger time
 * (_action_sostime) and a stop request (_shouldstop) in static fields. Two timers act on that
 * state: tmrHook stops the service once _shouldstop is set, and tmrMonitorActivation fires or
 * cancels the pending alert. The timer objects created in _process_globals must exist before
 * _service_create initializes them.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_intents extends  android.app.Service{
	/**
	 * Forwards every broadcast it receives to svc_intents. When the intent is null the service is
	 * still started, just without the wrapped extra.
	 */
	public static class svc_intents_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (svc_intents) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_intents.class);
			// The received broadcast travels inside the start intent under "b4a_internal_intent",
			// so the start path can hand it to service_start as the starting intent.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Instance currently alive, set in onCreate and cleared in onDestroy. The static subs below
     * read module fields through it (mostCurrent._mod_functions and so on), so they dereference
     * null if they run while no instance exists.
     */
    static svc_intents mostCurrent;
	/**
	 * Shared by every instance in the process. It is built once on the first onCreate and kept
	 * afterwards, so the name-to-method table and the event wiring survive a service restart.
	 */
	public static BA processBA;
    /**
     * Per-instance helper, recreated on every onCreate and used by handleStart to unwrap the
     * starting intent.
     */
    private ServiceHelper _service;
    
	/**
	 * Class token passed to StartService and StopService to identify this service.
	 */
	public static Class<?> getObject() {
		return svc_intents.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // One-time process setup. Later creations skip it and reuse the existing processBA.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_intents");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Runs main_2.initializeProcessGlobals by reflection. Any failure, such as the
                // class or method not being found, becomes a RuntimeException that aborts
                // onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Builds the processBA.htSubs table that handleStart searches for "service_start".
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_intents", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here. Instead, the deferred
        // runnable in onStartCommand raises it just before the first start is handled, so create
        // still comes before start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_intents) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy start entry point. It delegates with flags and startId both 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper cannot run the start now, the runnable queued with
    	// addWaitForLayout raises service_create, handles the start and then removes the wait, in
    	// that order.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_intents) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
    	processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		
		// The system will not recreate this service on its own after killing it; it only runs
		// again when a new broadcast starts it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up the service_start sub. If that sub takes a parameter it receives the unwrapped
     * starting intent; if it takes none it is raised bare; if the table has no such sub nothing
     * happens.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_intents) Start **");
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
    	BA.LogInfo("** Service (svc_intents) Timeout **");
        anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
        map.Initialize();
        map.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", map);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
    	BA.LogInfo("** Service (svc_intents) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public static long _pendingtime = 0L;
/**
 * Epoch milliseconds at which a held SOS key turns into an alert; 0 means nothing is pending. It
 * is set by the SOS-down paths and read and cleared by tmrMonitorActivation and by key release.
 */
public static long _action_sostime = 0L;
/**
 * Press time of the current generic SOS-down, and the base for the one-second activation mode.
 */
public static long _action_sosdowntime = 0L;
/**
 * Polls every 500 ms and stops the service once _shouldstop is set or the media-key window has run
 * out.
 */
public static anywheresoftware.b4a.objects.Timer _hooktimer = null;
public static anywheresoftware.b4a.objects.Timer _pstatetimer = null;
public static anywheresoftware.b4a.objects.Timer _phonehooktimer = null;
/**
 * Ticks every 10 ms to compare the recorded key times with _action_sostime.
 */
public static anywheresoftware.b4a.objects.Timer _monitoractivationtimer = null;
/**
 * Request for tmrHook to stop the service on its next tick. Each _service_start clears it, so a
 * new broadcast cancels any earlier stop request.
 */
public static boolean _shouldstop = false;
/**
 * Number that the answer_call fallback hands to svc_callback. It is cleared at every service
 * start.
 */
public static String _calladdress = "";
public static anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * References to the app's other modules. They are instance fields read through mostCurrent by the
 * static subs.
 */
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
 * Answers a ringing call through the telecom system service. If that throws, it hangs up and
 * starts svc_callback to dial _calladdress instead. Always returns "".
 */
public static String  _answer_call() throws Exception{
// A call that is already off-hook while an alert is active is left untouched, so answering never
// interrupts the alert's own call.
if (mostCurrent._mod_functions._call_getstate(processBA)==mostCurrent._main2._phone_offhook && mostCurrent._starter._appsettings.alert_mode!=mostCurrent._main2._alert_mode_inactive) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: answer_call, already in call while alert is active, call ignored");
if (true) return "";
 };
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: answer_call - API "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_OS.api_level)));
try { anywheresoftware.b4j.object.JavaObject _service = new anywheresoftware.b4j.object.JavaObject();
_service.InitializeContext(processBA);
new anywheresoftware.b4j.object.JavaObject();
// "telecom" is the system-service name of TelecomManager, which the code reaches by reflection
// through JavaObject.
anywheresoftware.b4j.object.JavaObject _o = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _service.RunMethod("getSystemService",new Object[]{(Object)("telecom")}));
// The wrapper stays uninitialized when the lookup returns null, so the accept call is skipped
// rather than failing.
if (_o.IsInitialized()) { 
// Null cast to Object[] makes the reflective call with no arguments.
_o.RunMethod("acceptRingingCall",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 };
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
// The ringing call could not be accepted: hang up and call back instead.
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: answer_call, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._kill_call(processBA);
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: make call to "+_calladdress);
// The address is stored on main2.alert.callBack before svc_callback starts, so the callback
// service can read it when it runs.
mostCurrent._main2.alert.callBack.address = _calladdress;
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_callback.getObject()));
 };
return "";
}
/**
 * Returns true as soon as the broadcast is sent without an exception. That only proves the send;
 * it does not show that the call was answered.
 */
public static boolean  _answer_call_old_headsetmethod() throws Exception{
boolean _answercall = false;
anywheresoftware.b4j.object.JavaObject _keyevent = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_answercall = false;
_keyevent = new anywheresoftware.b4j.object.JavaObject();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// Simulates a headset hook key event through an ordered MEDIA_BUTTON broadcast.
try { mostCurrent._mod_functions._writelog(processBA,"svc_intents:: answer_call_old_headsetmethod");
_i.Initialize("android.intent.action.MEDIA_BUTTON","");
// KeyEvent(action 1 = ACTION_UP, key code 79 = KEYCODE_HEADSETHOOK)
_keyevent.InitializeNewInstance("android.view.KeyEvent",new Object[]{(Object)(1),(Object)(79)});
_i.PutExtra("android.intent.extra.KEY_EVENT",_keyevent.getObject());
// Only receivers holding the CALL_PRIVILEGED permission are given the ordered broadcast.
getContextObject().RunMethod("sendOrderedBroadcast",new Object[]{(Object)(_i.getObject()),(Object)("android.permission.CALL_PRIVILEGED")});
_answercall = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: answer_call_old_headsetmethod, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return _answercall;
}
/**
 * Dispatches one broadcast action. The if-blocks are not exclusive: each is tested in turn. An
 * ecom action is renamed partway through so that the generic SOS blocks below handle it. Most
 * paths end by setting _shouldstop so that tmrHook ends the service. Returns "" in every case.
 */
public static String  _broadcast_onreceive(String _action_received,Object _data) throws Exception{
String _action = "";
_action = _action_received;
new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
// Refreshes the stored call state before any branch looks at settings.
mostCurrent._starter._appsettings.callState = mostCurrent._mod_functions._call_getstate(processBA);
// PTT down, only when the PTT button is configured as SOS. An active are-you-OK warning is
// dismissed and nothing else happens. An alert already running, or lone working turned off, just
// requests a stop. Otherwise the press time goes into ActionKeyDownTime, which the generic
// SOS-down block and tmrMonitorActivation read.
if ((_action.equals(mostCurrent._mod_consts._action_ptt_down) && mostCurrent._starter._appsettings.deviceSOSPTTbutton==1)) { 
if (mostCurrent._svc_ok2._areyouokactive) { 
mostCurrent._svc_ok2._stopwarning = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main2._areyouokpending = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mod_functions._writelog(processBA,"svc_intents::Broadcast_OnReceive::svc_ok.stopWarning="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(boolean)(mostCurrent._svc_ok2._stopwarning))+", svc_ok.AreYouOKActive="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(boolean)(mostCurrent._svc_ok2._areyouokactive)));
if (true) return "";
 };
if (mostCurrent._starter._appsettings.alert_mode!=mostCurrent._main2._alert_mode_inactive) { 
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 };
if (mostCurrent._starter._appsettings.RT_WT.lone_working!=1) { 
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 };
mostCurrent._starter._appsettings.ActionKeyDownTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
// PTT release follows the same gating as the press, and records ActionKeyUpTime for
// tmrMonitorActivation's release check.
if ((_action.equals(mostCurrent._mod_consts._action_ptt_up) && mostCurrent._starter._appsettings.deviceSOSPTTbutton==1)) { 
if (mostCurrent._starter._appsettings.alert_mode!=mostCurrent._main2._alert_mode_inactive) { 
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 };
if (mostCurrent._starter._appsettings.RT_WT.lone_working!=1) { 
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 };
mostCurrent._starter._appsettings.ActionKeyUpTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
// Media-key burst detection, active only with no alert running, lone working on and media keys
// enabled. Example with KeyAlertClicks 3 and keyAlertTimespan 5: a press at t opens the window [t,
// t+5000 ms] with count 1, and presses at t+1 s and t+2 s bring the count to 3, which activates
// the alert. A press at t+6 s instead resets the count and opens a new window.
if ((_action.equals(mostCurrent._mod_consts._action_media_keydown))) { 
if (mostCurrent._starter._appsettings.alert_mode==mostCurrent._main2._alert_mode_inactive) { 
if (mostCurrent._starter._appsettings.RT_WT.lone_working==1) { 
if (mostCurrent._starter._appsettings.mediakeys.enabled==1) { 
// Count media key presses within the configured time window.
if (mostCurrent._starter._appsettings.mediakeys.startPressTime>0) { 
// A press after the window has closed clears the counter and opens a new window at this press,
// which is counted.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>mostCurrent._starter._appsettings.mediakeys.endPressTime) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: Media Button Keydown, Reset, out of time, "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._starter._appsettings.mediakeys.endPressTime)+", "+BA.NumberToString(mostCurrent._starter._appsettings.mediakeys.KeyDownCount));
mostCurrent._starter._appsettings.mediakeys.KeyDownCount = (int) (0);
mostCurrent._starter._appsettings.mediakeys.startPressTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Adding 0 years, months and days leaves the value unchanged, so the window end is simply now plus
// keyAlertTimespan seconds.
mostCurrent._starter._appsettings.mediakeys.endPressTime = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(mostCurrent._starter._appsettings.mediakeys.keyAlertTimespan*1000L),(int) (0),(int) (0),(int) (0));
 };
 }else {
// First press since the counter was last cleared (startPressTime 0): this opens the window.
mostCurrent._starter._appsettings.mediakeys.startPressTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._starter._appsettings.mediakeys.endPressTime = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(mostCurrent._starter._appsettings.mediakeys.keyAlertTimespan*1000L),(int) (0),(int) (0),(int) (0));
 };
mostCurrent._starter._appsettings.mediakeys.KeyDownCount = (int) (mostCurrent._starter._appsettings.mediakeys.KeyDownCount+1);
anywheresoftware.b4a.phone.Phone.PhoneVibrate.Vibrate(processBA,(long) (100));
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: Media Button Keydown, startPressTime = "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._starter._appsettings.mediakeys.startPressTime));
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: Media Button Keydown, count = "+BA.NumberToString(mostCurrent._starter._appsettings.mediakeys.KeyDownCount)+" of "+BA.NumberToString(mostCurrent._starter._appsettings.mediakeys.KeyAlertClicks));
if (mostCurrent._starter._appsettings.mediakeys.KeyDownCount>=mostCurrent._starter._appsettings.mediakeys.KeyAlertClicks) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: Media Button Keydown, Click Count Hit = "+BA.NumberToString(mostCurrent._starter._appsettings.mediakeys.KeyDownCount));
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<=mostCurrent._starter._appsettings.mediakeys.endPressTime) { 
anywheresoftware.b4a.phone.Phone.PhoneVibrate.Vibrate(processBA,(long) (100));
anywheresoftware.b4a.phone.Phone.PhoneVibrate.Vibrate(processBA,(long) (100));
anywheresoftware.b4a.phone.Phone.PhoneVibrate.Vibrate(processBA,(long) (100));
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: Media Button Keydown, Activate Alert");
// Counter and window are cleared before activation, so the next press starts a fresh burst.
mostCurrent._starter._appsettings.mediakeys.KeyDownCount = (int) (0);
mostCurrent._starter._appsettings.mediakeys.startPressTime = 0L;
mostCurrent._starter._appsettings.mediakeys.endPressTime = 0L;
// keydown is backdated by alert_seconds_to_activate. If that value were 3, keydown would be now −
// 3000 ms, so the hold period already counts as elapsed and the alert is immediate.
mostCurrent._starter._appsettings.keydown = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-(mostCurrent._main2._alert_seconds_to_activate*1000L);
mostCurrent._starter._appsettings.alertType = "XR01";
mostCurrent._mod_settings._put_sos_active_type(processBA);
mostCurrent._starter._appsettings.activate_alert = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_settings._put_sos_activate(processBA,mostCurrent._main2._alert_mode_active);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setAlertActivation",(Object)(mostCurrent._starter._appsettings.activate_alert));
// Brings up main_2 only if it is not already running. main_minimize is set to now + 120000 ms.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.mainActivityRunning)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: RED ALERT ACTIVATED, Media Button Keydown, starting Main Activity");
mostCurrent._starter._appsettings.main_minimize = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+120000L,(int) (0),(int) (0),(int) (0));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main2.getObject()));
 };
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
 }else {
// Count reached, but the clock has moved past endPressTime since the check above. It is only
// logged, and the counter is left as it is.
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: Media Button Keydown, Time Check, "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._starter._appsettings.mediakeys.startPressTime)+", "+BA.NumberToString(mostCurrent._starter._appsettings.mediakeys.keyAlertTimespan));
 };
 };
 };
 };
 };
 };
// sonimbutton chooses the trigger: 1 means the yellow key, 0 means the PTT key. The fixed
// assistance-button action triggers in either case. The press is recorded as keydown and
// ActionKeyDownTime, and svc_bypass_somim_app is started.
if (((_action.equals(mostCurrent._mod_consts._action_sonim_yellow_down) && mostCurrent._starter._appsettings.sonimbutton==1) || (_action.equals(mostCurrent._mod_consts._action_sonim_ptt_down) && mostCurrent._starter._appsettings.sonimbutton==0) || _action.equals("com.doro.partner.action.ASSISTANCE_BUTTON_ACTIVATED"))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: Broadcast_OnReceive, ACTION "+_action+", starter.appset.sonimbutton = "+BA.NumberToString(mostCurrent._starter._appsettings.sonimbutton));
mostCurrent._starter._appsettings.keydown = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._starter._appsettings.keydownVibe = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appsettings.ActionKeyDownTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_bypass_somim_app.getObject()));
 };
// Release of the key selected above. It clears the pending trigger and keydown, resets the big
// button to 0, turns off all three alert timers and requests a stop.
if (((_action.equals(mostCurrent._mod_consts._action_sonim_yellow_up) && mostCurrent._starter._appsettings.sonimbutton==1) || (_action.equals(mostCurrent._mod_consts._action_sonim_ptt_up) && mostCurrent._starter._appsettings.sonimbutton==0))) { 
_action_sostime = (long) (0);
mostCurrent._starter._appsettings.keydown = (long) (0);
mostCurrent._starter._appsettings.keydownVibe = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.ActionKeyUpTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main2.getObject()),"set_big_button",(Object)(0));
mostCurrent._main2._alerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._svc_service._alerttimer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main2._alerttimersecondary.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
 };
if ((_action.equals(mostCurrent._mod_consts._action_ecom_sosdown))) { _action = mostCurrent._mod_consts._action_generic_sosdown;
 };
if ((_action.equals(mostCurrent._mod_consts._action_ecom_sosup))) { _action = mostCurrent._mod_consts._action_generic_sosup;
 };
// Generic SOS down. deviceSOSbutton 1 activates at once, with a backdated trigger time and a call
// to process_alert_activation. deviceSOS1Secondbutton 1 sets the trigger to the press time + 1000
// ms. Otherwise the trigger is now + alert_seconds_to_activate seconds; for a press at
// 10:00:00.000 with a value of 3, that is 10:00:03.000.
if ((_action.equals(mostCurrent._mod_consts._action_generic_sosdown))) { 
// A down time left by an earlier PTT press takes precedence over the current time as the press
// moment.
if (mostCurrent._starter._appsettings.ActionKeyDownTime!=0) { 
_action_sosdowntime = mostCurrent._starter._appsettings.ActionKeyDownTime;
 }else {
_action_sosdowntime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
_action_sostime = (long) (0);
mostCurrent._starter._appsettings.keydownVibe = anywheresoftware.b4a.keywords.Common.True;
if (mostCurrent._starter._appsettings.deviceSOSbutton==1) { 
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
_action_sostime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-(mostCurrent._main2._alert_seconds_to_activate*1000L);
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: SOS DOWN, Single Press to Activate, ACTION_SOSTIME="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",_action_sostime)+" ");
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._svc_service.getObject()),"process_alert_activation");
 }else if(mostCurrent._starter._appsettings.deviceSOS1Secondbutton==1) { 
_action_sostime = _action_sosdowntime+1000;
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: SOS DOWN, One Second Activation, ACTION_SOSTIME="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",_action_sostime)+"");
 }else {
_action_sostime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(mostCurrent._main2._alert_seconds_to_activate*1000L);
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: SOS DOWN, three Second Activation, ACTION_SOSTIME="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",_action_sostime)+"");
 };
// With vibration warnings on, this vibrates for 500 ms, stores when that vibration ends and
// enables svc_service's alerttimer2.
if (mostCurrent._starter._appsettings.RT_WT.vibration_warnings==1) { 
mostCurrent._starter._appsettings.vibrate_finished_time = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+500,(int) (0),(int) (0),(int) (0));
anywheresoftware.b4a.phone.Phone.PhoneVibrate.Vibrate(processBA,(long) (500));
mostCurrent._svc_service._alerttimer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: SOS DOWN, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_action))+", ACTION_SOSTIME= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",_action_sostime));
// Runs in every mode. The activation state is persisted and pushed to svc_service straight away,
// so a release before the trigger time has to undo it (see the SOS-up block).
mostCurrent._starter._appsettings.keydown = _action_sostime;
mostCurrent._starter._appsettings.alertType = "XR01";
mostCurrent._mod_settings._put_sos_active_type(processBA);
mostCurrent._mod_settings._put_sos_activate(processBA,mostCurrent._main2._alert_mode_active);
mostCurrent._starter._appsettings.activate_alert = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setAlertActivation",(Object)(mostCurrent._starter._appsettings.activate_alert));
mostCurrent._mod_functions._writelog(processBA,"svc_intents::PENDING RED ALERT");
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.mainActivityRunning)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: starting Main Activity");
mostCurrent._starter._appsettings.main_minimize = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+120000L,(int) (0),(int) (0),(int) (0));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main2.getObject()));
 };
};
// Generic SOS up undoes a pending activation only while alert_mode is still inactive. It stops the
// timers, clears the flags and keydown, and persists the inactive state. The UI refresh goes to
// main_2 through CallSubDelayed, which queues it for when main_2 can run it.
if ((_action.equals(mostCurrent._mod_consts._action_generic_sosup))) { 
if (mostCurrent._starter._appsettings.alert_mode==mostCurrent._main2._alert_mode_inactive) { 
mostCurrent._svc_service._alerttimer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main2._alerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main2._alerttimersecondary.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._appsettings.keydownVibe = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.activate_alert = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.keydown = (long) (0);
mostCurrent._mod_settings._put_sos_activate(processBA,mostCurrent._main2._alert_mode_inactive);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setAlertActivation",(Object)(mostCurrent._starter._appsettings.activate_alert));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main2.getObject()),"draw_ui");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main2.getObject()),"set_big_button",(Object)(0));
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// Headset plugged in while media keys are enabled. Lone working adds a speakerphone reroute with
// argument 0. Either way the service is asked to stop.
if ((_action.equals(mostCurrent._mod_consts._action_media_headplugin))) { 
if (mostCurrent._starter._appsettings.mediakeys.enabled==1) { 
if (mostCurrent._starter._appsettings.RT_WT.lone_working==1) { 
mostCurrent._mod_functions._reroute_speakerphone(processBA,(int) (0));
 };
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// Every headset plug, unplug or not-required action ends with a stop request, including plug-in
// with media keys turned off.
if (_action.equals(mostCurrent._mod_consts._action_media_headplugin) || _action.equals(mostCurrent._mod_consts._action_media_headplugout) || _action.equals(mostCurrent._mod_consts._action_media_headnotrequired)) { 
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
// Reads this class's static processBA field by reflection ("class " prefix stripped from the class name).
public static anywheresoftware.b4j.object.JavaObject  getProcessBAObject() throws Exception{
anywheresoftware.b4j.object.JavaObject j = new anywheresoftware.b4j.object.JavaObject();
j.InitializeStatic(anywheresoftware.b4a.BA.ObjectToString(getObject()).substring(6));
return j.GetFieldJO("processBA");
}
/**
 * processBA's Android context wrapped as a JavaObject. It is used to send the ordered headset
 * broadcast.
 */
public static anywheresoftware.b4j.object.JavaObject  getContextObject() throws Exception{
return (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), getProcessBAObject().GetField("context"));
}
/**
 * Resets each static to its default and creates fresh Timer objects. The timers are not
 * initialized or wired to events until _service_create.
 */
public static String  _process_globals() throws Exception{
_pendingtime = 0L;
_action_sostime = 0L;
_action_sosdowntime = 0L;
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_pstatetimer = new anywheresoftware.b4a.objects.Timer();
_phonehooktimer = new anywheresoftware.b4a.objects.Timer();
_monitoractivationtimer = new anywheresoftware.b4a.objects.Timer();
_shouldstop = false;
_calladdress = "";
_phone = new anywheresoftware.b4a.phone.Phone();
return "";
}
/**
 * Each timer raises the tick sub named after its prefix (tmrHook → _tmrhook_tick and so on). The
 * intervals are 500, 1000, 1000 and 10 ms.
 */
public static String  _service_create() throws Exception{
_hooktimer.Initialize(processBA,"tmrHook",(long) (500));
_pstatetimer.Initialize(processBA,"tmrPState",(long) (1000));
_phonehooktimer.Initialize(processBA,"tmrPhoneHook",(long) (1000));
_monitoractivationtimer.Initialize(processBA,"tmrMonitorActivation",(long) (10));
// Settings that are not loaded yet lead to a stop request; _service_start also refuses to run in
// that state.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.IsInitialized)) { 
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
 }else {
_shouldstop = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mod_functions._writelog(processBA,"svc_intents::Service_Create");
 };
// The activation monitor runs from creation on, whether or not the settings are ready.
_monitoractivationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _service_destroy() throws Exception{
_monitoractivationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Clearing both key times keeps a later service instance from mistaking this run's press or
// release as its own.
mostCurrent._starter._appsettings.ActionKeyDownTime = (long) (0);
mostCurrent._starter._appsettings.ActionKeyUpTime = (long) (0);
_pendingtime = (long) (0);
// The media and power button counters are reset only when the settings are initialized, so a stale
// burst does not carry over.
if (mostCurrent._starter._appsettings.IsInitialized) { 
mostCurrent._starter._appsettings.mediakeys.startPressTime = (long) (0);
mostCurrent._starter._appsettings.mediakeys.endPressTime = (long) (0);
mostCurrent._starter._appsettings.mediakeys.KeyDownCount = (int) (0);
mostCurrent._starter._appsettings.powerbutton.startPressTime = (long) (0);
mostCurrent._starter._appsettings.powerbutton.endPressTime = (long) (0);
mostCurrent._starter._appsettings.powerbutton.KeyDownCount = (int) (0);
 };
mostCurrent._mod_functions._writelog(processBA,"svc_intents::Service_Destroy");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Logging is wrapped in try so that a failure while formatting the intent is only logged and does
// not stop the start.
try { mostCurrent._mod_functions._writelog(processBA,"svc_intents::Service_Start, Action="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_startingintent.getAction()))+", EXTRAS="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_startingintent.ExtrasToString())));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._mod_functions._writelog(processBA,"svc_intents::Service_Start("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_startingintent.getAction()))+") -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
if (_shouldstop) { 
_shouldstop = anywheresoftware.b4a.keywords.Common.False;
 };
// The service stops itself while settings are missing, during shutdown, shutting_down or restart,
// or when svc_service is paused; no action is processed in any of these cases.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.IsInitialized) || mostCurrent._starter._appsettings.shutdown==anywheresoftware.b4a.keywords.Common.True || mostCurrent._starter._appsettings.shutting_down==anywheresoftware.b4a.keywords.Common.True || mostCurrent._starter._appsettings.restart==anywheresoftware.b4a.keywords.Common.True || anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject())) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) return "";
 };
try { _shouldstop = anywheresoftware.b4a.keywords.Common.False;
_calladdress = "";
// Re-enables the 500 ms poll on every start, because tmrHook disables itself on each tick.
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// An exception from the dispatcher is recorded and logged, and is not passed back to the
// framework.
_broadcast_onreceive(_startingintent.getAction(),_startingintent.getObject());
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
mostCurrent._mod_functions._writelog(processBA,"svc_intents::Service_Start:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Turns itself off first, so a tick never overlaps the next one. The media window counts as
 * expired when the rounded elapsed seconds exceed keyAlertTimespan: with a span of 5, 5.4 s rounds
 * to 5 and polling continues, while 5.6 s rounds to 6 and stops the service.
 */
public static String  _tmrhook_tick() throws Exception{
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._starter._appsettings.mediakeys.startPressTime>0) { 
if (anywheresoftware.b4a.keywords.Common.Round((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-mostCurrent._starter._appsettings.mediakeys.startPressTime)/(double)1000)>mostCurrent._starter._appsettings.mediakeys.keyAlertTimespan) { 
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (anywheresoftware.b4a.keywords.Common.Not(_shouldstop)) { 
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
// Stopping leads to _service_destroy, which also clears the media-key counters, so an unfinished
// burst is dropped.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * Decides a pending SOS from the key times and _action_sostime. With no recorded down time (0), it
 * keeps waiting only while the up time and _action_sostime are also 0; every other combination
 * stops the service without triggering.
 */
public static String  _tmrmonitoractivation_tick() throws Exception{
if (mostCurrent._starter._appsettings.ActionKeyDownTime==0 && mostCurrent._starter._appsettings.ActionKeyUpTime==0 && _action_sostime!=0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::tmrMonitorActivation_tick::Post Process Key Up Intent is Redundant, Alert Mode = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.alert_mode)));
_monitoractivationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) return "";
 }else if(mostCurrent._starter._appsettings.ActionKeyDownTime==0 && mostCurrent._starter._appsettings.ActionKeyUpTime>0 && _action_sostime==0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::tmrMonitorActivation_tick::Post Process Key Up Intent is Redundant, Alert Mode = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.alert_mode)));
_monitoractivationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) return "";
 }else if(mostCurrent._starter._appsettings.ActionKeyDownTime==0 && mostCurrent._starter._appsettings.ActionKeyUpTime>0 && _action_sostime>0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::tmrMonitorActivation_tick::Post Process Key Up Intent is Redundant, Alert Mode = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.alert_mode)));
_monitoractivationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) return "";
 };
// Release check: a key-up before the trigger time cancels. For example, a press at 0 with a
// trigger at 3000 and a release at 1200 gives 1200 < 3000, so the alert is cancelled.
if (mostCurrent._starter._appsettings.ActionKeyUpTime!=0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::tmrMonitorActivation_tick::Key Up Event, Timespan="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((float)((mostCurrent._starter._appsettings.ActionKeyUpTime-mostCurrent._starter._appsettings.ActionKeyDownTime)/1000.0))));
// Key released before the activation time: cancel the pending alert.
if (mostCurrent._starter._appsettings.ActionKeyUpTime<_action_sostime) {
_action_sostime = (long) (0);
mostCurrent._starter._appsettings.ActionKeyDownTime = (long) (0);
mostCurrent._starter._appsettings.ActionKeyUpTime = (long) (0);
_monitoractivationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
};
 };
// Runs after the release check, which zeroes _action_sostime when it cancels, so a released key
// cannot fire in the same tick.
if (_action_sostime>0 && _action_sostime<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::tmrMonitorActivation_tick::Triggering Alarm, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((float)((_action_sostime-mostCurrent._starter._appsettings.ActionKeyDownTime)/1000.0)))+" second(s) has elapsed ");
mostCurrent._starter._appsettings.keyCountDown = mostCurrent._main2._alert_seconds_to_activate;
// keydown is set back to the press moment. With a trigger at 10:00:03 and
// alert_seconds_to_activate 3, keydown becomes 10:00:00.
mostCurrent._starter._appsettings.keydown = _action_sostime-(mostCurrent._main2._alert_seconds_to_activate*1000L);
mostCurrent._starter._appsettings.alertType = "XR01";
mostCurrent._mod_settings._put_sos_active_type(processBA);
mostCurrent._starter._appsettings.activate_alert = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_settings._put_sos_activate(processBA,mostCurrent._main2._alert_mode_active);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setAlertActivation",(Object)(mostCurrent._starter._appsettings.activate_alert));
mostCurrent._mod_functions._writelog(processBA,"svc_intents::PENDING RED ALERT");
_monitoractivationtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * Refreshes the stored call state; a failure is logged and the previous value is kept.
 */
public static String  _tmrphonehook_tick() throws Exception{
try { mostCurrent._starter._appsettings.callState = mostCurrent._mod_functions._call_getstate(processBA);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: tmrPhoneHook_tick() "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Hangs up any call and fires once, because it disables itself. If no alert is running, it
 * activates one immediately with keydown at the current time and opens main_2 when needed. In
 * every case it ends by requesting a stop.
 */
public static String  _tmrpstate_tick() throws Exception{
mostCurrent._mod_functions._kill_call(processBA);
_pstatetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._starter._appsettings.alert_mode==mostCurrent._main2._alert_mode_inactive) { 
_action_sostime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._starter._appsettings.keydown = _action_sostime;
mostCurrent._starter._appsettings.alertType = "XR01";
mostCurrent._mod_settings._put_sos_active_type(processBA);
mostCurrent._mod_settings._put_sos_activate(processBA,mostCurrent._main2._alert_mode_active);
mostCurrent._starter._appsettings.activate_alert = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setAlertActivation",(Object)(mostCurrent._starter._appsettings.activate_alert));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.mainActivityRunning)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents:: RED ALERT ACTIVATED - 555 - starting Main Activity");
anywheresoftware.b4a.keywords.Common.LogImpl("93978640","*"+BA.NumberToString(mostCurrent._starter._appsettings.screen_state),0);
mostCurrent._starter._appsettings.main_minimize = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+120000L,(int) (0),(int) (0),(int) (0));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main2.getObject()));
 };
 };
_shouldstop = anywheresoftware.b4a.keywords.Common.True;
return "";
}
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
