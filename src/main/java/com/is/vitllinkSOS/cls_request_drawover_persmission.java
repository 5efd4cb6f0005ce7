/*
 * Requests the Android "draw over other apps" overlay permission and reports whether it is held. A
 * caller gets a resumable wrapper from requestDrawOverlayPermission, which drives the
 * ResumableSub_GetPermission state machine. That machine checks the SDK level and the current
 * grant, then opens the system overlay settings screen through _startoverlaysettings. It waits for
 * the "ion" activity-result event and returns a fresh canDrawOverlays check. _initialize must run
 * first, because the BA it builds supplies the context and the activity-start target.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class cls_request_drawover_persmission extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub methods cached by name. The first instance fills this through loadHtSubs, and every
     * later instance reuses it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds this instance's BA only once, so calling _initialize again keeps the existing BA but
     * still reruns class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_request_drawover_persmission");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as the
        // "class_globals" event, and either way _eventholder and _phone are reset.
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.is.vitllinkSOS.cls_request_drawover_persmission.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the activity-result event proxy created in _startoverlaysettings; _class_globals sets it
 * to a placeholder Object.
 */
public Object _eventholder = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public dateutils _dateutils = null;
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
/**
 * Coroutine for the permission request, whose local variables live as fields so they survive the
 * suspension at WaitFor. Each resume call picks up at the stored state.
 */
public static class ResumableSub_GetPermission extends BA.ResumableSub {
public ResumableSub_GetPermission(com.is.vitllinkSOS.cls_request_drawover_persmission parent) {
this.parent = parent;
}
com.is.vitllinkSOS.cls_request_drawover_persmission parent;
/**
 * Bounds of the argument-logging loop, filled in state 8.
 */
int limit;
int step;
JavaObject _androidsettings = null;
JavaObject _context = null;
IntentWrapper _intent = null;
String _methodname = "";
Object[] _args = null;
int _i = 0;
boolean _res = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and either breaks to keep running or returns to suspend or
    // finish the sub.
    while (true) {
        switch (state) {
            // Ends the sub with a null result.
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 14;
// Overlay permission only has to be requested from Android 6.0 (API 23) on
if (Phone.getSdkVersion()>=23) { 
this.state = 3;
}else {
this.state = 13;
}
break;

case 3:
this.state = 4;
// The static Settings wrapper and the context from this class's BA are reused in state 11 for the
// second check.
_androidsettings = new JavaObject();
_androidsettings.InitializeStatic("android.provider.Settings");
_context = new JavaObject();
_context.InitializeContext(ba);
break;

case 4:
this.state = 7;
// An existing grant returns true at once, without opening the settings screen.
if (_androidsettings.RunMethod("canDrawOverlays",new Object[]{_context.getObject()}).equals(true)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
Common.ReturnFromResumableSub(this, true);
return;

case 7:
this.state = 8;
_intent = new IntentWrapper();
// The "package:" URI points the settings screen at this app's own entry.
_intent.Initialize("android.settings.action.MANAGE_OVERLAY_PERMISSION","package:"+B4AApplication.getPackageName());
parent._startoverlaysettings(_intent);
// Suspends until the settings activity reports its result through the "ion" event
Common.WaitFor("ion_event", ba, this, null);
// State 15 is where the next resume continues, with result holding the event's method name and
// argument array.
this.state = 15;
return;

case 15:
this.state = 8;
_methodname = (String) result[0];
_args = (Object[]) result[1];
_i = 0;
break;

case 8:
this.state = 11;
step = 1;
// For a two-element argument array, limit is 1, so _i runs 0 then 1 and two lines are logged; an
// empty array gives limit -1 and skips the loop.
limit = _args.length-1;
_i = 0;
this.state = 16;
break;

case 16:
this.state = 11;
// The step test handles both loop directions, though step here is always 1.
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 10;
break;

case 17:
this.state = 16;
_i += step;
break;

case 10:
this.state = 17;
// Logs each event argument with its index; these values do not affect the outcome.
Common.LogImpl("21299218","drawover::arg("+Common.SmartStringFormatter("",_i)+") = "+Common.SmartStringFormatter("",_args[_i]),0);
break;

case 11:
this.state = 14;
_res = false;
// The returned value comes from a new canDrawOverlays call, so the result reflects what the user
// set on the settings screen, not the activity result code.
_res = BA.ObjectToBoolean(_androidsettings.RunMethod("canDrawOverlays",new Object[]{_context.getObject()}));
Common.ReturnFromResumableSub(this, _res);
return;

case 13:
this.state = 14;
// Below API 23 the sub reports the permission as held without checking.
Common.ReturnFromResumableSub(this, true);
return;

case 14:
this.state = -1;
break;

default:
break;
}
}
}
}
@Override
public Object  callSub(String sub, Object sender, Object[] args) throws Exception{
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * The body is empty; the event's method name and arguments are consumed by the WaitFor inside the
 * resumable sub.
 */
public void _ion_event(String methodName, Object[] args) throws Exception {
}
/**
 * Wraps this instance in a JavaObject and calls its getBA method by reflection, giving the BA that
 * _startoverlaysettings uses to start the activity.
 */
public Object  _getba() throws Exception{
        JavaObject jo = new JavaObject();
        return ((JavaObject)AbsObjectWrapper.ConvertToWrapper(jo, this)).RunMethod("getBA", (Object[]) Common.Null);
    }
/**
 * Must be called after _initialize, since the state machine runs on this class's BA.
 */
public Common.ResumableSubWrapper  requestDrawOverlayPermission() throws Exception{
ResumableSub_GetPermission res = new ResumableSub_GetPermission(this);
// The first resume runs synchronously up to the first return or WaitFor. If the SDK is below 23 or
// the permission is already granted, the sub completes before the wrapper is returned.
res.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), res);
}
public String  _class_globals() throws Exception{
// Recreated on each initialization, so a proxy from an earlier request is replaced.
_eventholder = new Object();
_phone = new Phone();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * One-shot check with no request and no SDK-level test. A failure is stored with setLastException
 * instead of being thrown.
 */
public boolean  _candrawoverlays() throws Exception{
JavaObject _jo2 = new JavaObject();
_jo2.InitializeStatic("android.provider.Settings");
// Assumed allowed when the check itself fails
boolean _result = true;
try {
JavaObject _jo3 = new JavaObject();
_jo3.InitializeContext(ba);
_result = _jo2.RunMethod("canDrawOverlays",new Object[]{_jo3.getObject()}).equals(true);
 } 
       catch (Exception e2) {
			ba.setLastException(e2);
 }
return _result;
}
/**
 * Starts the given intent for a result, so that closing the settings screen raises the "ion" event
 * the resumable sub waits for.
 */
public String  _startoverlaysettings(IntentWrapper _i) throws Exception{
JavaObject _oj1 = null;
_oj1 = new JavaObject();
// Wraps the BA from _getba, because startActivityForResult is called on it rather than on this
// class.
_oj1 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getba());
// Builds an IOnActivityResult proxy whose callbacks arrive as "ion" events. It is kept in
// _eventholder, which holds a reference while the activity is open.
_eventholder = _oj1.CreateEvent(ba,"anywheresoftware.b4a.IOnActivityResult","ion",Common.Null);
// Passes the proxy first and the intent second.
_oj1.RunMethod("startActivityForResult",new Object[]{_eventholder,_i.getObject()});
return "";
}
}
