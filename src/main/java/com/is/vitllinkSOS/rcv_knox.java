/*
 * Turns incoming broadcasts into the app's generic SOS button-down and button-up actions. On the
 * first delivery in a process, onReceive builds a shared static BA, calls main_2's
 * initializeProcessGlobals by reflection and loads this class's subs. It then raises
 * "receiver_receive", which runs _receiver_receive with the wrapped intent. That method maps a
 * Knox hard-key report to a down or up action, stores the press time in the starter's app
 * settings, and passes a rebuilt intent to a new cls_intents2. _receiver_receive relies on
 * processBA and mostCurrent, which onReceive sets first.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ReceiverHelper;

public class rcv_knox extends android.content.BroadcastReceiver {
    /**
     * Reassigned on every delivery, so the static handler reaches the module fields of the
     * receiver instance that got the latest broadcast.
     */
    static rcv_knox mostCurrent;
	/**
	 * Stays true only until the first onReceive in this process finishes; its value is passed to
	 * the event before being cleared.
	 */
	private static boolean firstTime = true;
	
    /**
     * Built once per process in onReceive and reused afterwards; the null check there decides
     * whether the one-time setup runs.
     */
    public static BA processBA;
    private ReceiverHelper _receiver;
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Set to 1 and 2 by _process_globals; compared with the Knox key report type to tell a press
	 * from a release.
	 */
	public static int _key_action_down = 0;
	public static int _key_action_up = 0;
	public ReceiverHelper _br = null;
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
	
	@Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        mostCurrent = this;
        if (processBA == null) {
            // Only reached while processBA is null, so every later broadcast in the same process
            // reuses this instance and skips the setup below.
            processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.is.vitllinkSOS.rcv_knox");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            // initialise the process globals of the main module
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                // Any reflection failure is wrapped unchecked, so it escapes onReceive and the
                // event below is not raised for this broadcast.
                throw new RuntimeException(e);
            }
            // Registers this class's subs with processBA so that the event name raised below can
            // be matched to _receiver_receive.
            processBA.loadHtSubs(this.getClass());
            
        }
        // A new helper is created on every delivery and handed to the shell-mode CREATE event.
        _receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.rcv_knox", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (rcv_knox) Receive " + (firstTime ? "(first time)" : "") + " ***");
        anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
        iw.setObject((android.content.Intent) (intent));
        // The firstTime value is sent before it is cleared on the next line, so only the first
        // call of the process sees true.
        processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
        firstTime = false;

		}


/**
 * Returns the class object rather than an instance.
 */
public static Class<?> getObject() {
		return rcv_knox.class;
	}
public static String _process_globals() throws Exception{
// These values must match the Knox report types: 1 is handled as key down and 2 as key up in
// _receiver_receive.
_key_action_down = (int) (1);
_key_action_up = (int) (2);
return "";
}
/**
 * Always returns an empty string; its real output is the intent passed to cls_intents2 when the
 * action is a recognised SOS down or up.
 */
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
String _action = "";
int _keycode = 0;
boolean _is_valid = false;
com.is.vitllinkSOS.cls_intents2 _i2 = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_keycode = 0;
_is_valid = false;
// From here _in and _startingintent refer to the same wrapper, so the Initialize calls below also
// change what _startingintent wraps; the action is therefore read on the next line before that
// happens.
_in = _startingintent;
_action = _startingintent.getAction();
_is_valid = Common.False;
// The log line records the raw incoming action before any mapping.
mostCurrent._mod_functions._writelog(processBA,"rcv_knox::Receiver_Receive::FirstTime="+Common.SmartStringFormatter("",(Object)(_firsttime))+",StartingIntent="+Common.SmartStringFormatter("",(Object)(_startingintent.getAction())));
// a Knox hard key report is mapped to the generic SOS down/up actions
if (_startingintent.getAction().contains("com.samsung.android.knox.intent.action.HARD_KEY_REPORT")) { 
// A missing extra gives key code 0, which matches neither 1 nor 2, so _action keeps the Knox
// action string.
if (_startingintent.HasExtra("com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE")) { 
// The extra is converted through ObjectToNumber and truncated to int; for example, a report type
// of 2 sets _action to the generic SOS up action.
_keycode = (int) (BA.ObjectToNumber(_startingintent.GetExtra("com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE")));
 }else {
_keycode = (int) (0);
 };
if (_keycode==_key_action_down) { 
_action = mostCurrent._mod_consts._action_generic_sosdown;};
if (_keycode==_key_action_up) { 
_action = mostCurrent._mod_consts._action_generic_sosup;};
 };
// This matches either a mapped Knox report or a broadcast whose action is already the generic SOS
// down action.
if ((_action).equals(mostCurrent._mod_consts._action_generic_sosdown)) { 
// The press time is stored in the starter's shared settings before the intent is forwarded.
mostCurrent._starter._appsettings.ActionKeyDownTime = Common.DateTime.getNow();
_in.Initialize(mostCurrent._mod_consts._action_generic_sosdown,"");
// The component string is the package name followed by "/.svc_intent2$svc_intents_BR"; the rebuilt
// intent carries no extras from the original broadcast.
_in.SetComponent(Common.Application.getPackageName()+"/.svc_intent2$svc_intents_BR");
_is_valid = Common.True;
 };
if ((_action).equals(mostCurrent._mod_consts._action_generic_sosup)) { 
// Same steps as the down branch, but the time goes into ActionKeyUpTime and the intent carries the
// SOS up action.
mostCurrent._starter._appsettings.ActionKeyUpTime = Common.DateTime.getNow();
_in.Initialize(mostCurrent._mod_consts._action_generic_sosup,"");
_in.SetComponent(Common.Application.getPackageName()+"/.svc_intent2$svc_intents_BR");
_is_valid = Common.True;
 };
// forward the rebuilt intent to the intents handler
if (_is_valid==Common.True) { 
_i2 = new com.is.vitllinkSOS.cls_intents2();
// The rebuilt intent and processBA are handed to a new cls_intents2 instance; the object is not
// kept after this call.
_i2._initialize(processBA,_in);
 };
return "";
}
}
