/*
 * Turns two SOS key broadcasts, a key-down and a key-up whose action names come from mod_consts,
 * into the app's generic SOS down and up intents. For either one it stamps the current time into
 * starter._appsettings and passes the rewritten intent to a new cls_intents2. onReceive first sets
 * up the shared process BA once per process, then raises the receiver_receive event, where the
 * translation happens. Any other action is only logged.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

public class rcv_sonim extends android.content.BroadcastReceiver {
    /**
     * Points at the instance that handled the latest broadcast; onReceive sets it before any other
     * work.
     */
    static rcv_sonim mostCurrent;
    /**
     * Static, so it stays true only until the first broadcast in this process has been raised.
     */
    static private boolean firstTime = true;
    /**
     * Shared by every broadcast this receiver gets in the process; it is null until the first
     * onReceive builds it.
     */
    public static anywheresoftware.b4a.BA processBA;
    /**
     * Replaced with a new helper on every broadcast.
     */
    private anywheresoftware.b4a.objects.ReceiverHelper _receiver;
	/**
	 * Each of these module references starts as null and nothing in this class assigns it.
	 * receiver_receive reaches other modules through their static members instead.
	 */
	public Common common = null;
	public anywheresoftware.b4a.objects.ReceiverHelper receiverHelperRef = null;
	public b4a.example.dateutils dateUtils = null;
	public com.is.vitllinkSOS.main_2 main2 = null;
	public com.is.vitllinkSOS.beacons beacons = null;
	public com.is.vitllinkSOS.blackout blackout = null;
	public com.is.vitllinkSOS.br_receiver2 _br_receiver2 = null;
	public com.is.vitllinkSOS.buttonscan buttonScan = null;
	public com.is.vitllinkSOS.declaration declaration = null;
	public com.is.vitllinkSOS.deviceinformation deviceInformation = null;
	public com.is.vitllinkSOS.downloadservice downloadService = null;
	public com.is.vitllinkSOS.gasmonitor gasMonitor = null;
	public com.is.vitllinkSOS.gasscan gasScan = null;
	public com.is.vitllinkSOS.language language = null;
	public com.is.vitllinkSOS.mod_consts _mod_consts = null;
	public com.is.vitllinkSOS.mod_dbutils _mod_dbutils = null;
	public com.is.vitllinkSOS.mod_functions _mod_functions = null;
	public com.is.vitllinkSOS.mod_licence _mod_licence = null;
	public com.is.vitllinkSOS.mod_settings _mod_settings = null;
	public com.is.vitllinkSOS.mod_tpa_process _mod_tpa_process = null;
	public com.is.vitllinkSOS.myresponders myResponders = null;
	public com.is.vitllinkSOS.newappavailable newAppAvailable = null;
	public com.is.vitllinkSOS.notes notes = null;
	public com.is.vitllinkSOS.privacy_policy _privacy_policy = null;
	public com.is.vitllinkSOS.proxy proxy = null;
	public com.is.vitllinkSOS.rcv_areyouok _rcv_areyouok = null;
	public com.is.vitllinkSOS.rcv_ble_scan _rcv_ble_scan = null;
	public com.is.vitllinkSOS.rcv_gps _rcv_gps = null;
	public com.is.vitllinkSOS.rcv_knox _rcv_knox = null;
	public com.is.vitllinkSOS.rcv_signalcheck _rcv_signalcheck = null;
	public com.is.vitllinkSOS.rcv_status_event _rcv_status_event = null;
	public com.is.vitllinkSOS.rcv_tpa_monitor _rcv_tpa_monitor = null;
	public com.is.vitllinkSOS.rcv_wifi _rcv_wifi = null;
	public com.is.vitllinkSOS.settings settings = null;
	public com.is.vitllinkSOS.sf sf = null;
	public com.is.vitllinkSOS.starter starter = null;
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
	public com.is.vitllinkSOS.svc_tpa_profile _svc_tpa_profile = null;
	public com.is.vitllinkSOS.svc_transmit_data _svc_transmit_data = null;
	public com.is.vitllinkSOS.svc_user_profile _svc_user_profile = null;
	public com.is.vitllinkSOS.svc_voip_profile _svc_voip_profile = null;
	public com.is.vitllinkSOS.svc_watchdog _svc_watchdog = null;
	public com.is.vitllinkSOS.svc_wifi _svc_wifi = null;
	public com.is.vitllinkSOS.svc_wifi_alert _svc_wifi_alert = null;
	public com.is.vitllinkSOS.tpa_create _tpa_create = null;
	public com.is.vitllinkSOS.tpa_running _tpa_running = null;
	public com.is.vitllinkSOS.webview webView = null;
	public com.is.vitllinkSOS.widget widget = null;
	public com.is.vitllinkSOS.wifiapn wifiApn = null;
	public b4xcollections b4xCollections = null;
	public httputils2service httpUtils2Service = null;
	public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
	public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
	public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
	public xuiviewsutils xuiViewsUtils = null;

/**
 * Returns the class object, not an instance.
 */
public static Class<?> getObject() {
return rcv_sonim.class;
}
/**
 * Returns an empty string, since this module declares no process-level variables.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Called by name from onReceive, which passes the static first-time flag and the wrapped intent.
 * The same wrapper is rewritten in place when the action matches. A matching action leaves
 * _dointernal true; any other action leaves it false, so nothing is handed on.
 */
public static String  _receiver_receive(boolean _firsttime,IntentWrapper _intent) throws Exception{
boolean _dointernal = false;
// Logs the first-time flag and the incoming action, in yellow, under a fixed log id.
anywheresoftware.b4a.keywords.Common.LogImpl("59244547","rcv_sonim::Receiver_Receive::FirstTime="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_firsttime))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_intent.getAction())),anywheresoftware.b4a.keywords.Common.Colors.Yellow);
// the action is read once, before the intent is re-initialized below
String _action = _intent.getAction();
// Defaults to no internal dispatch until one of the two actions matches.
_dointernal = anywheresoftware.b4a.keywords.Common.False;
// Key-down: the current time is stored as the key-down time. The wrapper is then re-initialized
// with the generic down action and an explicit component, so it targets the package's internal
// intent receiver rather than being broadcast openly.
if (_action.equals(mod_consts._action_ecom_sosdown)) { 
com.is.vitllinkSOS.starter._appsettings.ActionKeyDownTime = DateTime.getNow();
_intent.Initialize(mod_consts._action_generic_sosdown,"");
_intent.SetComponent(B4AApplication.getPackageName()+"/.svc_intent2$svc_intents_BR");
_dointernal = anywheresoftware.b4a.keywords.Common.True;
 }else 
{ 
// This reset happens before the key-up check, which can still set the flag. Example: a key-down
// action sets it true here and fails the key-up test, so it stays true. A key-up action sets it
// false here and true below. Any other action stays false.
_dointernal = anywheresoftware.b4a.keywords.Common.False;
 };
// Compares the saved action, not the wrapper's, because a key-down match has already replaced the
// wrapper's action with the generic one.
if (_action.equals(mod_consts._action_ecom_sosup)) { 
// Key-up mirrors key-down: it records the release time and re-targets the same wrapper with the
// generic up action.
com.is.vitllinkSOS.starter._appsettings.ActionKeyUpTime = DateTime.getNow();
_intent.Initialize(mod_consts._action_generic_sosup,"");
_intent.SetComponent(B4AApplication.getPackageName()+"/.svc_intent2$svc_intents_BR");
_dointernal = anywheresoftware.b4a.keywords.Common.True;
};
// hand the translated generic SOS intent to the internal intent handler
if (_dointernal==anywheresoftware.b4a.keywords.Common.True) { 
// A fresh handler is made for each matching broadcast and initialized with the shared process BA
// and the rewritten intent.
com.is.vitllinkSOS.cls_intents2 _rcv = new com.is.vitllinkSOS.cls_intents2();
_rcv._initialize(processBA,_intent);
 };
// Returns an empty string whatever the outcome.
return "";
}

	/**
	 * Runs on every delivery of a broadcast to this receiver.
	 */
	@Override
	public void onReceive(android.content.Context context, android.content.Intent intent) {
		mostCurrent = this;
        // Only the first broadcast in a process builds the BA, loads process globals and registers
        // subs; later broadcasts reuse all three.
        if (processBA == null) {
            // The BA is assigned inside the check itself. A SHELL event is raised only when the
            // runtime reports shell mode.
            if (BA.isShellModeRuntimeCheck(processBA = new BA(context, null, null, anywheresoftware.b4a.BA.SharedProcessBA.ModuleType.RECEIVER, "com.is.vitllinkSOS.rcv_sonim"))) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
				// Reflectively runs main_2's process-global initializer so shared state exists
				// before any event is raised. A failure is rethrown as a RuntimeException, so the
				// broadcast fails instead of going ahead without that state.
				Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals")
						.invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers this class's methods so raiseEvent can find receiver_receive by name.
            processBA.loadHtSubs(this.getClass());
        }
        // Builds a new helper around this instance for the current broadcast; in shell mode it is
        // passed along with the CREATE event.
        _receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA))
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.rcv_sonim", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
		// Clears the paused flag on the shared BA just before the event is raised.
		processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (rcv_sonim) Receive " + (firstTime ? "(first time)" : "") + " ***");
        // Wraps the raw Android intent so the event handler gets an IntentWrapper it can
        // re-initialize.
        IntentWrapper wrapper = new IntentWrapper();
        wrapper.setObject(intent);
         processBA.raiseEvent(null, "receiver_receive", firstTime, wrapper);
		 // Cleared only after the event returns, so the handler sees true throughout the first
		 // broadcast and false on every later one in this process.
		 firstTime = false;
	}
}
