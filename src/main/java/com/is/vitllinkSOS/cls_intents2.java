/*
 * Turns hardware-button and headset broadcasts into SOS alert actions, with one instance built for
 * each received intent. `_initialize` sets up the timers, checks the shared `starter._appset`
 * state and hands the intent's action to `_broadcast_onreceive`. That handler records key-down and
 * key-up times, press counts, `keydown` and the `activate_alert` flag in `starter._appset`, may
 * persist the alert through `mod_settings` and notifies `svc_service`. Two timers then finish the
 * work: `monitorTimer` polls every 10 ms to turn a held SOS key into an alert or cancel it on an
 * early release. `hookTimer` ends the instance through `_service_destroy` once `shouldStop` is set
 * or a time limit passes.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Runs as a B4A class instance whose `ba` is created lazily in `innerInitialize`; most of its
 * state lives in static fields of other modules, so several instances can act on the same
 * `starter._appset` values.
 */
public class cls_intents2  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Map of sub names to methods, shared by all instances; it is filled by the first instance to
     * initialize and reused by every later one.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Only ever reset to zero here, in `_class_globals` and in `_service_destroy`.
     */
    public long lastKeyTime = 0L;
    /**
     * Tick time at which a held SOS key becomes an alert; zero means no activation is pending. It
     * is set by the generic SOS-down branch and read by `_tmrmonitoractivation_tick`.
     */
    public long _action_sostime = 0L;
    /**
     * Moment the SOS key went down, taken from `ActionKeyDownTime` when a PTT press recorded it,
     * otherwise the time the SOS-down intent arrived.
     */
    public long _action_sosdowntime = 0L;
    public Timer hookTimer = null;
    public Timer pStateTimer = null;
    public Timer phoneHookTimer = null;
    public Timer monitorTimer = null;
    /**
     * Polled by `_tmrhook_tick`; once true, the next tick disables `hookTimer` and runs
     * `_service_destroy`.
     */
    public boolean shouldStop = false;
    /**
     * Address handed to the callback service when `_answer_call` cannot accept the ringing call;
     * `_initialize` clears it before dispatching.
     */
    public String callAddress = "";
    public String lastIntentAction = "";
    /**
     * Lifetime limit for the instance, set in `_class_globals` to ten seconds after creation;
     * `_tmrhook_tick` requests a stop once it passes.
     */
    public long killTime = 0L;
    public dateutils dateUtils = null;
    public main_2 main2 = null;
    public beacons beacons = null;
    public blackout blackoutModule = null;
    public br_receiver2 _br_receiver2 = null;
    public buttonscan buttonScan = null;
    public declaration declaration = null;
    public deviceinformation deviceInfo = null;
    public downloadservice downloadService = null;
    public gasmonitor gasMonitor = null;
    public gasscan gasScan = null;
    public language language = null;
    public mod_consts _mod_consts = null;
    public mod_dbutils _mod_dbutils = null;
    public mod_functions _mod_functions = null;
    public mod_licence _mod_licence = null;
    public mod_settings _mod_settings = null;
    public mod_tpa_process _mod_tpa_process = null;
    public myresponders myResponders = null;
    public newappavailable newAppAvailable = null;
    public notes notes = null;
    public privacy_policy _privacy_policy = null;
    public proxy proxy = null;
    public rcv_areyouok _rcv_areyouok = null;
    public rcv_ble_scan _rcv_ble_scan = null;
    public rcv_gps _rcv_gps = null;
    public rcv_knox _rcv_knox = null;
    public rcv_signalcheck _rcv_signalcheck = null;
    public rcv_sonim _rcv_sonim = null;
    public rcv_status_event _rcv_status_event = null;
    public rcv_tpa_monitor _rcv_tpa_monitor = null;
    public rcv_wifi _rcv_wifi = null;
    public settings settings = null;
    public sf sfLib = null;
    public starter starter = null;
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
    public svc_watchdog _svc_watchdog = null;
    public svc_wifi _svc_wifi = null;
    public svc_wifi_alert _svc_wifi_alert = null;
    public tpa_create _tpa_create = null;
    public tpa_running _tpa_running = null;
    public webview webView = null;
    public widget widget = null;
    public wifiapn wifiApn = null;
    public b4xcollections b4xCollections = null;
    public httputils2service httpUtils2Service = null;
    public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
    public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
    public zz_isac_g729b_util _zz_isac_g729b_util = null;
    public xuiviewsutils xuiViewsUtils = null;

/**
 * Creates the `BA` only on the first call for this instance, then runs `_class_globals`, so the
 * four timers exist before `_initialize` uses them.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_intents2");
        // Only the first instance loads the sub table; later instances receive the cached map
        // through the `BA` constructor.
        if (htSubs == null) {
            this.ba.loadHtSubs(getClass());
            htSubs = this.ba.htSubs;
        }
    }
    // Shell mode calls `_class_globals` through reflection; otherwise it is raised as the
    // `class_globals` event.
    if (BA.isShellModeRuntimeCheck(this.ba)) {
        getClass().getMethod("_class_globals", cls_intents2.class).invoke(this, new Object[]{null});
    } else {
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }
}
/**
 * Returns without answering when the phone is already off-hook while an alert runs. Otherwise it
 * asks the telecom system service to accept the ringing call; any exception makes it drop the call
 * and start a callback instead.
 */
public String  _answer_call() throws Exception{
int _mstate = mod_functions._call_getstate(getActivityBA());
// Ignore incoming calls while an alert is in progress
if (_mstate == main_2._phone_offhook && starter._appset.alert_mode != main_2._alert_mode_inactive) {
mod_functions._writelog(getActivityBA(),"cls_intents2:: answer_call, already in call while alert is active, call ignored");
return "";
}
mod_functions._writelog(getActivityBA(),"svc_intents:: answer_call - API "+Common.SmartStringFormatter("",starter._appset.RT_OS.api_level));
try {
JavaObject _context = new JavaObject();
_context.InitializeContext(ba);
// The service object is wrapped in a `JavaObject`; `IsInitialized` is false when no service object
// came back, and then nothing is called.
JavaObject _telecom = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _context.RunMethod("getSystemService", new Object[]{"telecom"}));
if (_telecom.IsInitialized()) {
_telecom.RunMethod("acceptRingingCall",(Object[]) Common.Null);
}
} 
       catch (Exception e) {
			ba.setLastException(e);
mod_functions._writelog(getActivityBA(),"cls_intents2:: answer_call, error - "+Common.LastException(getActivityBA()).getMessage());
// Could not answer: drop the call and call back instead
mod_functions._kill_call(getActivityBA());
mod_functions._writelog(getActivityBA(),"cls_intents2:: make call to "+callAddress);
// `svc_callback` is started right after this, so the address must be in place before
// `StartService`.
main_2.alert.callBack.address = callAddress;
Common.StartService(ba,svc_callback.getObject());
}
return "";
}
/**
 * Answers through an ordered `MEDIA_BUTTON` broadcast that carries a headset-hook key event.
 * Returns true once the broadcast was sent without an exception, which does not prove the call was
 * answered; on failure it logs and returns false.
 */
public boolean  _answer_call_old_headsetmethod() throws Exception{
JavaObject _jo = new JavaObject();
IntentWrapper _newintent = new IntentWrapper();
boolean _result = false;
try {
mod_functions._writelog(getActivityBA(),"cls_intents2:: answer_call_old_headsetmethod");
_newintent.Initialize("android.intent.action.MEDIA_BUTTON","");
// KeyEvent(ACTION_UP, KEYCODE_HEADSETHOOK)
_jo.InitializeNewInstance("android.view.KeyEvent",new Object[]{1, 79});
_newintent.PutExtra("android.intent.extra.KEY_EVENT",_jo.getObject());
// The second argument is the receiver permission, so only receivers holding `CALL_PRIVILEGED` get
// this broadcast.
getContext().RunMethod("sendOrderedBroadcast",new Object[]{_newintent.getObject(),"android.permission.CALL_PRIVILEGED"});
_result = true;
} 
       catch (Exception e) {
			ba.setLastException(e);
mod_functions._writelog(getActivityBA(),"cls_intents2:: answer_call_old_headsetmethod, error - "+Common.LastException(getActivityBA()).getMessage());
}
return _result;
}
/**
 * Checks the action against each block in turn; the blocks are independent `if`s, not `else-if`s,
 * so one action can pass through several of them. Only the PTT blocks return early. The extras
 * argument is not read.
 */
public String  _broadcast_onreceive(String _action,Object _extras) throws Exception{
// Kept so that `_service_destroy` can log which action this instance handled.
lastIntentAction = _action;
starter._appset.callState = mod_functions._call_getstate(getActivityBA());
if (_action.equals(mod_consts._action_ptt_down) && starter._appset.deviceSOSPTTbutton == 1) {
// While an are-you-OK check is running, a PTT press only acknowledges it and never starts an
// alert.
if (svc_ok2._areyouokactive) {
svc_ok2._stopwarning = true;
main_2._areyouokpending = false;
mod_functions._writelog(getActivityBA(),"cls_intents2::Broadcast_OnReceive::svc_ok.stopWarning="+Common.SmartStringFormatter("",svc_ok2._stopwarning)+", svc_ok.AreYouOKActive="+Common.SmartStringFormatter("",svc_ok2._areyouokactive));
return "";
}
// With an alert already active or lone working off, PTT presses are ignored and the instance is
// told to stop.
if (starter._appset.alert_mode != main_2._alert_mode_inactive || starter._appset.RT_WT.lone_working != 1) {
shouldStop = true;
return "";
}
// Down and up times are compared in `_tmrmonitoractivation_tick` and reused by the generic
// SOS-down branch as the press time.
starter._appset.ActionKeyDownTime = DateTime.getNow();
}
if (_action.equals(mod_consts._action_ptt_up) && starter._appset.deviceSOSPTTbutton == 1) {
if (starter._appset.alert_mode != main_2._alert_mode_inactive || starter._appset.RT_WT.lone_working != 1) {
shouldStop = true;
return "";
}
starter._appset.ActionKeyUpTime = DateTime.getNow();
}
// Counts media-key presses inside a window of `keyAlertTimespan` seconds from the first press, and
// only when no alert is active, lone working is on and media keys are enabled. With a timespan of
// 5 and `KeyAlertClicks` of 3, presses at t, t+1 s and t+2 s raise the count to 3 before t+5000
// and activate the alert.
if (_action.equals(mod_consts._action_media_keydown) && starter._appset.alert_mode == main_2._alert_mode_inactive && starter._appset.RT_WT.lone_working == 1 && starter._appset.mediakeys.enabled == 1) {
if (starter._appset.mediakeys.startPressTime > 0L) {
// Press window expired: start counting again
if (DateTime.getNow() > starter._appset.mediakeys.endPressTime) {
mod_functions._writelog(getActivityBA(),"cls_intents2:: Media Button Keydown, Reset, out of time, "+DateTime.Time(starter._appset.mediakeys.endPressTime)+", "+BA.NumberToString(starter._appset.mediakeys.KeyDownCount));
starter._appset.mediakeys.KeyDownCount = 0;
starter._appset.mediakeys.startPressTime = DateTime.getNow();
// `DateTime.Add` with zero years, months and days keeps the ticks unchanged, so the end is now
// plus `timespan*1000` ms.
starter._appset.mediakeys.endPressTime = DateTime.Add(DateTime.getNow()+starter._appset.mediakeys.keyAlertTimespan*1000L,0,0,0);
}
}else {
// First press of a sequence opens the window.
starter._appset.mediakeys.startPressTime = DateTime.getNow();
starter._appset.mediakeys.endPressTime = DateTime.Add(DateTime.getNow()+starter._appset.mediakeys.keyAlertTimespan*1000L,0,0,0);
}
starter._appset.mediakeys.KeyDownCount = starter._appset.mediakeys.KeyDownCount+1;
Phone.PhoneVibrate.Vibrate(ba,100L);
mod_functions._writelog(getActivityBA(),"cls_intents2:: Media Button Keydown, startPressTime = "+DateTime.Time(starter._appset.mediakeys.startPressTime));
mod_functions._writelog(getActivityBA(),"cls_intents2:: Media Button Keydown, count = "+BA.NumberToString(starter._appset.mediakeys.KeyDownCount)+" of "+BA.NumberToString(starter._appset.mediakeys.KeyAlertClicks));
if (starter._appset.mediakeys.KeyDownCount >= starter._appset.mediakeys.KeyAlertClicks) {
mod_functions._writelog(getActivityBA(),"cls_intents2:: Media Button Keydown, Click Count Hit = "+BA.NumberToString(starter._appset.mediakeys.KeyDownCount));
if (DateTime.getNow() <= starter._appset.mediakeys.endPressTime) {
Phone.PhoneVibrate.Vibrate(ba,100L);
Phone.PhoneVibrate.Vibrate(ba,100L);
Phone.PhoneVibrate.Vibrate(ba,100L);
mod_functions._writelog(getActivityBA(),"cls_intents2:: Media Button Keydown, Activate Alert");
// The counters are cleared before activating, so further presses start a fresh sequence.
starter._appset.mediakeys.KeyDownCount = 0;
starter._appset.mediakeys.startPressTime = 0L;
starter._appset.mediakeys.endPressTime = 0L;
// Backdates `keydown` by the full activation delay so the hold counts as already complete; with a
// delay of 3 seconds, `keydown` becomes now minus 3000 ms.
starter._appset.keydown = DateTime.getNow()-main_2._alert_seconds_to_activate*1000L;
starter._appset.alertType = "XR01";
// The alert type and active mode are persisted before `svc_service` is told about it through the
// direct `CallSubNew2` call.
mod_settings._put_sos_active_type(getActivityBA());
starter._appset.activate_alert = true;
mod_settings._put_sos_activate(getActivityBA(),main_2._alert_mode_active);
Common.CallSubNew2(ba,svc_service.getObject(),"setAlertActivation",starter._appset.activate_alert);
if (Common.Not(starter._appset.mainActivityRunning)) {
mod_functions._writelog(getActivityBA(),"cls_intents2:: RED ALERT ACTIVATED, Media Button Keydown, starting Main Activity");
// Sets `main_minimize` to two minutes (120000 ms) from now when the main activity is started.
starter._appset.main_minimize = DateTime.Add(DateTime.getNow()+120000L,0,0,0);
Common.StartActivity(ba,main_2.getObject());
}
// The alert is raised, so `hookTimer` ends this instance on its next tick.
shouldStop = true;
}else {
mod_functions._writelog(getActivityBA(),"svc_intents:: Media Button Keydown, Time Check, "+DateTime.Time(starter._appset.mediakeys.startPressTime)+", "+BA.NumberToString(starter._appset.mediakeys.keyAlertTimespan));
}
}
}
// The yellow key or the PTT key counts here depending on `sonimbutton` (1 or 0), and a fixed
// assistance-button action always counts. Each records the press time and starts the
// `svc_bypass_somim_app` service.
if ((_action.equals(mod_consts._action_sonim_yellow_down) && starter._appset.sonimbutton == 1) || (_action.equals(mod_consts._action_sonim_ptt_down) && starter._appset.sonimbutton == 0) || _action.equals("com.doro.partner.action.ASSISTANCE_BUTTON_ACTIVATED")) {
mod_functions._writelog(getActivityBA(),"cls_intents2:: Broadcast_OnReceive, ACTION "+_action+", starter.appset.sonimbutton = "+BA.NumberToString(starter._appset.sonimbutton));
starter._appset.keydown = DateTime.getNow();
starter._appset.keydownVibe = true;
starter._appset.ActionKeyDownTime = DateTime.getNow();
Common.StartService(ba,svc_bypass_somim_app.getObject());
}
// Release of the same key clears the hold state, stops all three alert timers and resets the main
// screen's big button.
if ((_action.equals(mod_consts._action_sonim_yellow_up) && starter._appset.sonimbutton == 1) || (_action.equals(mod_consts._action_sonim_ptt_up) && starter._appset.sonimbutton == 0)) {
_action_sostime = 0L;
starter._appset.keydown = 0L;
starter._appset.keydownVibe = false;
starter._appset.ActionKeyUpTime = DateTime.getNow();
Common.CallSubNew2(ba,main_2.getObject(),"set_big_button",0);
main_2._alerttimer.setEnabled(false);
svc_service._alerttimer2.setEnabled(false);
main_2._alerttimersecondary.setEnabled(false);
shouldStop = true;
}
// Picks the activation time from the device settings; with a 3-second delay and the key down at T,
// it is T-3000 in single-press mode, T+1000 in one-second mode and T+3000 otherwise. In every mode
// the alert is then marked pending.
if (_action.equals(mod_consts._action_generic_sosdown)) {
// A down time already recorded by the PTT branch is kept, so the hold is measured from the real
// press.
if (starter._appset.ActionKeyDownTime != 0L) {
_action_sosdowntime = starter._appset.ActionKeyDownTime;
}else {
_action_sosdowntime = DateTime.getNow();
}
_action_sostime = 0L;
starter._appset.keydownVibe = true;
if (starter._appset.deviceSOSbutton == 1) {
shouldStop = true;
// The time lies in the past, so the alert is processed straight away and the instance is stopped
// instead of waiting for the monitor.
_action_sostime = DateTime.getNow()-main_2._alert_seconds_to_activate*1000L;
mod_functions._writelog(getActivityBA(),"cls_intents2:: SOS DOWN, Single Press to Activate, ACTION_SOSTIME="+Common.SmartStringFormatter("time",_action_sostime)+" ");
Common.CallSubNew(ba,svc_service.getObject(),"process_alert_activation");
}else if (starter._appset.deviceSOS1Secondbutton == 1) {
_action_sostime = _action_sosdowntime+1000L;
mod_functions._writelog(getActivityBA(),"cls_intents2:: SOS DOWN, One Second Activation, ACTION_SOSTIME="+Common.SmartStringFormatter("time",_action_sostime));
}else {
_action_sostime = DateTime.getNow()+main_2._alert_seconds_to_activate*1000L;
mod_functions._writelog(getActivityBA(),"cls_intents2:: SOS DOWN, three Second Activation, ACTION_SOSTIME="+Common.SmartStringFormatter("time",_action_sostime));
}
// With vibration warnings on, it gives a 500 ms vibration, records when that vibration ends and
// enables the service's alert timer.
if (starter._appset.RT_WT.vibration_warnings == 1) {
starter._appset.vibrate_finished_time = DateTime.Add(DateTime.getNow()+500L,0,0,0);
Phone.PhoneVibrate.Vibrate(ba,500L);
svc_service._alerttimer2.setEnabled(true);
}
mod_functions._writelog(getActivityBA(),"cls_intents2:: SOS DOWN, "+Common.SmartStringFormatter("",_action)+", ACTION_SOSTIME= "+Common.SmartStringFormatter("time",_action_sostime));
// A release before `_action_sostime` can still cancel this pending alert, through the SOS-up
// branch or the monitor tick.
starter._appset.keydown = _action_sostime;
starter._appset.alertType = "XR01";
mod_settings._put_sos_active_type(getActivityBA());
mod_settings._put_sos_activate(getActivityBA(),main_2._alert_mode_active);
starter._appset.activate_alert = true;
Common.CallSubNew2(ba,svc_service.getObject(),"setAlertActivation",starter._appset.activate_alert);
mod_functions._writelog(getActivityBA(),"cls_intents2::PENDING RED ALERT");
if (Common.Not(starter._appset.mainActivityRunning)) {
mod_functions._writelog(getActivityBA(),"cls_intents2:: starting Main Activity");
starter._appset.main_minimize = DateTime.Add(DateTime.getNow()+120000L,0,0,0);
Common.StartActivity(ba,main_2.getObject());
}
}
// Cancels a pending alert only while no alert is active: it stops the timers, clears the flags,
// persists the inactive mode and queues the main UI redraw through delayed calls.
if (_action.equals(mod_consts._action_generic_sosup) && starter._appset.alert_mode == main_2._alert_mode_inactive) {
svc_service._alerttimer2.setEnabled(false);
main_2._alerttimer.setEnabled(false);
main_2._alerttimersecondary.setEnabled(false);
starter._appset.keydownVibe = false;
starter._appset.activate_alert = false;
starter._appset.keydown = 0L;
mod_settings._put_sos_activate(getActivityBA(),main_2._alert_mode_inactive);
Common.CallSubNew2(ba,svc_service.getObject(),"setAlertActivation",starter._appset.activate_alert);
Common.CallSubDelayed(ba,main_2.getObject(),"draw_ui");
Common.CallSubDelayed2(ba,main_2.getObject(),"set_big_button",0);
shouldStop = true;
}
// In lone working, plugging in a headset with media keys enabled reroutes audio with mode 0.
if (_action.equals(mod_consts._action_media_headplugin) && starter._appset.mediakeys.enabled == 1) {
if (starter._appset.RT_WT.lone_working == 1) {
mod_functions._reroute_speakerphone(getActivityBA(),0);
}
shouldStop = true;
}
// Every headset event, including the plug-in handled above, ends this instance.
if (_action.equals(mod_consts._action_media_headplugin) || _action.equals(mod_consts._action_media_headplugout) || _action.equals(mod_consts._action_media_headnotrequired)) {
shouldStop = true;
}
return "";
}
/**
 * Resets the per-instance state and creates the timers, which stay unusable until `_initialize`
 * gives them an event name and interval. `killTime` is now plus 10 s, since `TicksPerSecond` is
 * 1000.
 */
public String  _class_globals() throws Exception{
lastKeyTime = 0L;
_action_sostime = 0L;
_action_sosdowntime = 0L;
hookTimer = new Timer();
pStateTimer = new Timer();
phoneHookTimer = new Timer();
monitorTimer = new Timer();
shouldStop = false;
callAddress = "";
lastIntentAction = "";
killTime = DateTime.getNow()+10*DateTime.TicksPerSecond;
return "";
}
/**
 * Builds a static `JavaObject` from this object's string form, minus its first six characters, and
 * returns that class's `processBA` field; `getContext` depends on it.
 */
public JavaObject  getProcessBA() throws Exception{
JavaObject _jo = new JavaObject();
_jo.InitializeStatic(BA.ObjectToString(this).substring(6));
return _jo.GetFieldJO("processBA");
}
public JavaObject  getContext() throws Exception{
return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getProcessBA().GetField("context"));
}
/**
 * The first call required on a new instance: it needs the `BA` and the intent. `monitorTimer`
 * starts at once, while `hookTimer` starts only when the intent is dispatched. Every path that
 * does not dispatch ends in `_service_destroy`, including an uninitialized `appset`, a shutdown or
 * restart, or a paused `svc_service`.
 */
public String  _initialize(BA _ba,IntentWrapper _itent) throws Exception{
innerInitialize(_ba);
mod_functions._writelog(getActivityBA(),"cls_intents2::Initialize::Action="+Common.SmartStringFormatter("",_itent.getAction())+", EXTRAS="+Common.SmartStringFormatter("",_itent.ExtrasToString()));
// Intervals are 500 ms for the hook, 1000 ms for the phone state and the phone hook, and 10 ms for
// the activation monitor.
hookTimer.Initialize(ba,"tmrHook",500L);
pStateTimer.Initialize(ba,"tmrPState",1000L);
phoneHookTimer.Initialize(ba,"tmrPhoneHook",1000L);
monitorTimer.Initialize(ba,"tmrMonitorActivation",10L);
monitorTimer.setEnabled(true);
if (Common.Not(starter._appset.IsInitialized)) {
shouldStop = true;
}else {
shouldStop = false;
mod_functions._writelog(getActivityBA(),"cls_intents2::Initialize");
}
if (shouldStop) {
shouldStop = false;
}
if (Common.Not(starter._appset.IsInitialized)) {
_service_destroy();
return "";
}
// The intent is handled only when no shutdown, shutdown in progress or restart is flagged.
if (!starter._appset.shutdown && !starter._appset.shutting_down && !starter._appset.restart) {
// With the main service paused there is nothing to notify, so the instance cleans up instead.
if (Common.IsPaused(ba,svc_service.getObject())) {
_service_destroy();
return "";
}
try {
shouldStop = false;
callAddress = "";
hookTimer.setEnabled(true);
// Exceptions from the dispatch are only logged; the timers keep running and still end the
// instance.
_broadcast_onreceive(_itent.getAction(),_itent.getObject());
} 
       catch (Exception e) {
			ba.setLastException(e);
mod_functions._writelog(getActivityBA(),"cls_intents2::Initialize:: -error- "+Common.SmartStringFormatter("",Common.LastException(getActivityBA()).getMessage()));
}
return "";
}
_service_destroy();
return "";
}
/**
 * Stops the hook and monitor timers and clears the shared key times. The media and power-button
 * counters are reset only when `appset` is initialized, because they are members of it. It leaves
 * `shouldStop` and `_action_sostime` unchanged and can run more than once.
 */
public String  _service_destroy() throws Exception{
mod_functions._writelog(getActivityBA(),"cls_intents2::Service_Destroy::"+Common.SmartStringFormatter("",lastIntentAction));
hookTimer.setEnabled(false);
monitorTimer.setEnabled(false);
starter._appset.ActionKeyDownTime = 0L;
starter._appset.ActionKeyUpTime = 0L;
lastKeyTime = 0L;
lastIntentAction = "";
if (starter._appset.IsInitialized) {
starter._appset.mediakeys.startPressTime = 0L;
starter._appset.mediakeys.endPressTime = 0L;
starter._appset.mediakeys.KeyDownCount = 0;
starter._appset.powerbutton.startPressTime = 0L;
starter._appset.powerbutton.endPressTime = 0L;
starter._appset.powerbutton.KeyDownCount = 0;
}
return "";
}
/**
 * Runs every 500 ms while a dispatched intent is being handled.
 */
public String  _tmrhook_tick() throws Exception{
// Stop once the lifetime of this handler has run out
if (killTime <= DateTime.getNow()) {
Common.LogImpl("18022403",Common.SmartStringFormatter("time",DateTime.getNow())+" - tmrHook_tick - killMe ",0);
shouldStop = true;
}
// Stops once the media-key window has lapsed, with elapsed time rounded to whole seconds; with a
// timespan of 5, 5400 ms rounds to 5 and continues, while 5600 ms rounds to 6 and stops.
if (starter._appset.mediakeys.startPressTime > 0L) {
double _elapsed = DateTime.getNow()-starter._appset.mediakeys.startPressTime;
if (Common.Round(_elapsed/1000.0) > starter._appset.mediakeys.keyAlertTimespan) {
shouldStop = true;
}
}
if (shouldStop) {
hookTimer.setEnabled(false);
_service_destroy();
}
return "";
}
/**
 * Runs every 10 ms. The first three checks end the instance whenever the down time is zero but an
 * up time or a pending activation is present; after that, a release before the activation time
 * cancels, and a reached activation time raises the alert.
 */
public String  _tmrmonitoractivation_tick() throws Exception{
if (starter._appset.ActionKeyDownTime == 0L && starter._appset.ActionKeyUpTime == 0L && _action_sostime != 0L) {
mod_functions._writelog(getActivityBA(),"cls_intents2::tmrMonitorActivation_tick::Post Process Key Up Intent is Redundant, Alert Mode = "+Common.SmartStringFormatter("",starter._appset.alert_mode));
monitorTimer.setEnabled(false);
_service_destroy();
return "";
}
if (starter._appset.ActionKeyDownTime == 0L && starter._appset.ActionKeyUpTime > 0L && _action_sostime == 0L) {
mod_functions._writelog(getActivityBA(),"cls_intents2::tmrMonitorActivation_tick::Post Process Key Up Intent is Redundant, Alert Mode = "+Common.SmartStringFormatter("",starter._appset.alert_mode));
monitorTimer.setEnabled(false);
_service_destroy();
return "";
}
if (starter._appset.ActionKeyDownTime == 0L && starter._appset.ActionKeyUpTime > 0L && _action_sostime > 0L) {
mod_functions._writelog(getActivityBA(),"cls_intents2::tmrMonitorActivation_tick::Post Process Key Up Intent is Redundant, Alert Mode = "+Common.SmartStringFormatter("",starter._appset.alert_mode));
monitorTimer.setEnabled(false);
_service_destroy();
return "";
}
// With a 3-second delay and the key down at T, `_action_sostime` is T+3000; an up time of T+1200
// is earlier, so everything is cleared and no alert is raised.
if (starter._appset.ActionKeyUpTime != 0L) {
double _span = starter._appset.ActionKeyUpTime-starter._appset.ActionKeyDownTime;
mod_functions._writelog(getActivityBA(),"cls_intents2::tmrMonitorActivation_tick::Key Up Event, Timespan="+Common.SmartStringFormatter("",(float) (_span/1000.0)));
// Key released before the activation time: cancel
if (starter._appset.ActionKeyUpTime < _action_sostime) {
_action_sostime = 0L;
starter._appset.ActionKeyDownTime = 0L;
starter._appset.ActionKeyUpTime = 0L;
monitorTimer.setEnabled(false);
_service_destroy();
}
}
// Raises the alert once the activation time passes without a qualifying release. `keydown` is set
// back by the delay, so in three-second mode it equals the press time, and `keyCountDown` is set
// to that delay.
if (_action_sostime > 0L && _action_sostime <= DateTime.getNow()) {
double _span = _action_sostime-starter._appset.ActionKeyDownTime;
mod_functions._writelog(getActivityBA(),"cls_intents2::tmrMonitorActivation_tick::Triggering Alarm, "+Common.SmartStringFormatter("",(float) (_span/1000.0))+" second(s) has elapsed ");
starter._appset.keyCountDown = main_2._alert_seconds_to_activate;
starter._appset.keydown = _action_sostime-main_2._alert_seconds_to_activate*1000L;
starter._appset.alertType = "XR01";
mod_settings._put_sos_active_type(getActivityBA());
starter._appset.activate_alert = true;
mod_settings._put_sos_activate(getActivityBA(),main_2._alert_mode_active);
Common.CallSubNew2(ba,svc_service.getObject(),"setAlertActivation",starter._appset.activate_alert);
mod_functions._writelog(getActivityBA(),"cls_intents2::PENDING RED ALERT");
monitorTimer.setEnabled(false);
_service_destroy();
}
return "";
}
/**
 * Only refreshes the shared call state; a failure is logged and the next tick tries again.
 */
public String  _tmrphonehook_tick() throws Exception{
try {
starter._appset.callState = mod_functions._call_getstate(getActivityBA());
} 
       catch (Exception e) {
			ba.setLastException(e);
mod_functions._writelog(getActivityBA(),"cls_intents2:: tmrPhoneHook_tick() "+Common.LastException(getActivityBA()).getMessage());
}
return "";
}
/**
 * Acts once, since it disables itself. It drops the call, then raises an alert that is active at
 * once if none is running, starts the main activity when needed and ends the instance.
 */
public String  _tmrpstate_tick() throws Exception{
mod_functions._kill_call(getActivityBA());
pStateTimer.setEnabled(false);
if (starter._appset.alert_mode == main_2._alert_mode_inactive) {
_action_sostime = DateTime.getNow();
starter._appset.keydown = _action_sostime;
starter._appset.alertType = "XR01";
mod_settings._put_sos_active_type(getActivityBA());
mod_settings._put_sos_activate(getActivityBA(),main_2._alert_mode_active);
starter._appset.activate_alert = true;
Common.CallSubNew2(ba,svc_service.getObject(),"setAlertActivation",starter._appset.activate_alert);
if (Common.Not(starter._appset.mainActivityRunning)) {
mod_functions._writelog(getActivityBA(),"cls_intents2:: RED ALERT ACTIVATED - 555 - starting Main Activity");
Common.LogImpl("18087952","*"+BA.NumberToString(starter._appset.screen_state),0);
starter._appset.main_minimize = DateTime.Add(DateTime.getNow()+120000L,0,0,0);
Common.StartActivity(ba,main_2.getObject());
}
}
shouldStop = true;
return "";
}
/**
 * Records the sender and reports every sub as not found by this delegator.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
