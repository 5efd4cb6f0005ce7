/*
 * Opens Android system settings screens and lets callers wait until the opened screen reports
 * back. _initialize binds the instance to a BA context first, because the other methods rely on
 * ba. _startsettingsactivity creates an activity-result listener and starts the intent for a
 * result. The two resumable subs, GetPermission and GetBatterySaver, each build an intent and pass
 * it to _startsettingsactivity. Each then suspends with WaitFor on "ion_event" until the listener
 * fires, and finally returns no value to its waiting caller.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_manage_application_settings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the method table is shared by all instances; the first instance to initialize
     * loads it and later ones pass it straight to the BA constructor.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only on the first call, so calling _initialize again keeps the same BA and
        // only reruns class_globals.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_manage_application_settings");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Class globals run on every initialize, which replaces _activityresultevent with a fresh
        // placeholder Object.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.is.vitllinkSOS.cls_manage_application_settings.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the listener created by the latest _startsettingsactivity call; each call overwrites the
 * previous one.
 */
public Object _activityresultevent = null;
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
 * Resets the shared listener field to a plain Object; like the other subs here it returns an empty
 * string.
 */
public String  _class_globals() throws Exception{
_activityresultevent = new Object();
return "";
}
/**
 * Must be called with the host BA before _startsettingsactivity, _getpermission or
 * _getbatterysaver, since they all use ba.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
 innerInitialize(_ba);
return "";
}
/**
 * Expects _i to be already initialized with an action. The "ion" prefix passed to CreateEvent
 * makes the listener raise ion_event, which is the event name both resumable subs wait for.
 */
public String  _startsettingsactivity(anywheresoftware.b4a.objects.IntentWrapper _i) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
// Wraps the object returned by getBAObject, so startActivityForResult is invoked on that object
// rather than on this class.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), cls_manage_application_settings.this.getBAObject());
// starts the intent for a result; the created result listener is kept in _activityresultevent
_jo.RunMethod("startActivityForResult",new Object[]{_activityresultevent = _jo.CreateEvent(ba,"anywheresoftware.b4a.IOnActivityResult","ion",__c.Null),_i.getObject()});
return "";
}
// target of the "ion" activity result event; the result is awaited with WaitFor
public void  _ion_event(String _methodname,Object[] _args) throws Exception{
}
/**
 * The sub runs at once up to its first WaitFor; the returned wrapper lets the caller wait until
 * ReturnFromResumableSub completes it.
 */
public Common.ResumableSubWrapper  _getpermission() throws Exception{
ResumableSub_GetPermission rsub = new ResumableSub_GetPermission(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper  _getbatterysaver() throws Exception{
ResumableSub_GetBatterySaver rsub = new ResumableSub_GetBatterySaver(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Reflectively calls getBA on this instance and returns that object for _startsettingsactivity to
 * start activities from.
 */
public Object getBAObject() throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
return _jo.RunMethod("getBA", (Object[]) Common.Null);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only the sender is recorded; every sub name gets SubNotFound from this method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * State machine for the battery saver request: 0 creates the intent, 1 arms catchState 5 and moves
 * to 3, and 3 opens the battery saver screen. 7 or 8 store the result, and 6 clears the handler
 * before -1 returns. Example of a failing start: 0, 1, 3, an exception, 5, the general settings
 * screen, 8, 6, -1.
 */
public static class ResumableSub_GetBatterySaver extends BA.ResumableSub {
public ResumableSub_GetBatterySaver(com.is.vitllinkSOS.cls_manage_application_settings parent) {
this.parent = parent;
}
com.is.vitllinkSOS.cls_manage_application_settings parent;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _methodname = "";
Object[] _args = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each break re-enters the switch with the new state; each return suspends until WaitFor calls
    // resume again with the result.
    while (true) {
        try {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 1;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
if (true) break;
case 1:
// state 6 is immediately overwritten with 3; only catchState 5 matters here, so an exception while
// in state 3 jumps to state 5.
this.state = 6;
this.catchState = 5;
this.state = 3;
 if (true) break;
case 3:
// opens the battery saver settings; on failure state 5 opens the general settings
this.state = 6;
this.catchState = 5;
_i.Initialize("android.settings.BATTERY_SAVER_SETTINGS","");
parent._startsettingsactivity(_i);
parent.__c.WaitFor("ion_event", ba, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
// result holds the listener call: index 0 is the method name and index 1 its argument array.
_methodname = (String) result[0];
_args = (Object[]) result[1];
 if (true) break;

case 5:
this.state = 6;
// catchState is cleared so an exception in the fallback is rethrown to the caller instead of
// re-entering state 5.
this.catchState = 0;
_i.Initialize("android.settings.SETTINGS","");
parent._startsettingsactivity(_i);
parent.__c.WaitFor("ion_event", ba, this, null);
this.state = 8;
return;
case 8:
this.state = 6;
_methodname = (String) result[0];
_args = (Object[]) result[1];
 if (true) break;

case 6:
// Both the primary and the fallback paths converge here before the final return through state -1.
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e0) {
            // catchState 0 means no handler is armed, so the exception leaves resume.
            if (catchState == 0)
                throw e0;
            else {
                // Jumps to the handler state and records the exception so the next loop pass runs
                // the fallback with it available as the last exception.
                state = catchState;
                ba.setLastException(e0);
            }
        }
        }
    }
}
/**
 * Opens this app's details settings and waits for the activity result. There is no catch, so
 * any exception reaches the caller.
 */
public static class ResumableSub_GetPermission extends BA.ResumableSub {
/**
 * parent gives access to the instance's ba-bound members such as _startsettingsactivity.
 */
public ResumableSub_GetPermission(com.is.vitllinkSOS.cls_manage_application_settings parent) {
this.parent = parent;
}
com.is.vitllinkSOS.cls_manage_application_settings parent;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
String _methodname = "";
Object[] _args = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = -1;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// The data is "package:" followed by this app's package name, so the details screen opens for this
// app itself.
_i.Initialize("android.settings.APPLICATION_DETAILS_SETTINGS","package:"+parent.__c.Application.getPackageName());
parent._startsettingsactivity(_i);
parent.__c.WaitFor("ion_event", ba, this, null);
// When WaitFor resumes, the sub continues in state 1 with the listener's result.
this.state = 1;
return;
case 1:
// After the result is stored, state -1 makes the next loop pass complete the sub through
// ReturnFromResumableSub.
this.state = -1;
_methodname = (String) result[0];
_args = (Object[]) result[1];
 if (true) break;

            }
        }
    }
}
}
