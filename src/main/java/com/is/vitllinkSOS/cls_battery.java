/*
 * Reads the device's battery state from Android's sticky battery-changed broadcast and exposes it
 * to B4A code as an int array and a technology string. _initialize first runs innerInitialize,
 * which runs the class globals routine, and then replaces _batteryinfo with a JavaObject that
 * wraps this instance. _getbatteryinformation and _getbatterytechnology call by name through that
 * wrapper into the plain Java methods getBatteryInformation and getBatteryTechnology, which query
 * the application context. The only state kept between calls is the wrapper, so each call reads
 * the battery again.
 */
package com.is.vitllinkSOS;

import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls_battery extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance of this class. The first instance to initialize fills it through
     * loadHtSubs, and later instances pass the cached map to their BA constructor instead of
     * scanning the class again.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per instance. Calling _initialize again reuses that BA but
        // still reruns the class globals routine below.
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_battery");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run the class globals routine, one by reflection and one by raising the
        // class_globals event through BA; this must happen before _initialize sets up the wrapper.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_battery.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Bridge used by the two underscore-prefixed getters. It reaches this object's Java methods only
 * after _initialize has replaced the empty JavaObject made in _class_globals.
 */
public anywheresoftware.b4j.object.JavaObject _batteryinfo = null;
public b4a.example.dateutils _dateutils = null;
public com.is.vitllinkSOS.main_2 _main2 = null;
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
public String  _class_globals() throws Exception{
// Leaves a bare JavaObject that wraps nothing yet, so a RunMethod call on it before _initialize
// finishes has no Java target.
_batteryinfo = new anywheresoftware.b4j.object.JavaObject();
return "";
}
public int[]  _getbatteryinformation() throws Exception{
// RunMethod looks up getBatteryInformation by its string name on the wrapped object and passes no
// arguments, so renaming the Java method breaks this only at run time. The result is cast back to
// the eleven-element int array.
return (int[])(_batteryinfo.RunMethod("getBatteryInformation",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
public String  _getbatterytechnology() throws Exception{
// Uses the same by-name dispatch as above, and BA.ObjectToString turns the returned technology
// value into the B4A string result.
return BA.ObjectToString(_batteryinfo.RunMethod("getBatteryTechnology",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Must run before the wrapping line, because innerInitialize triggers _class_globals, which would
// otherwise overwrite the wrapper with an empty JavaObject.
innerInitialize(_ba);
// wraps this instance so that RunMethod reaches the Java methods below
_batteryinfo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for the current thread and reports SubNotFound for every name, so no sub is
// handled by name here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
// Returns level, scale, health, icon-small, plugged, status, temperature, voltage,
// a charging flag (1), a USB flag (2) and an AC flag (1).
public int[] getBatteryInformation() {
int[] info = new int[11];
// Registering a null receiver with the battery-changed filter subscribes to nothing and returns
// the last sticky broadcast, which is the source of every value read below.
Intent battery = ba.context.getApplicationContext()
        .registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
// Each extra falls back to -1 when absent, so a missing field appears in its slot as -1 rather
// than 0.
info[0] = battery.getIntExtra("level", -1);
info[1] = battery.getIntExtra("scale", -1);
info[2] = battery.getIntExtra("health", -1);
info[3] = battery.getIntExtra("icon-small", -1);
info[4] = battery.getIntExtra("plugged", -1);
int status = battery.getIntExtra("status", -1);
info[5] = status;
info[6] = battery.getIntExtra("temperature", -1);
info[7] = battery.getIntExtra("voltage", -1);
// status 2 is charging, 5 is full
int charging = status != 2 && status != 5 ? 0 : 1;
// Slot 8 therefore holds 1 only for the charging and full statuses, and 0 for any other status.
info[8] = 0;
if (charging == 1) {
info[8] = 1;
}
info[9] = 0;
info[10] = 0;
// Reads the same plugged extra already stored in slot 4. Plugged 2 gives info[9]=2 and info[10]=0,
// plugged 1 gives info[9]=0 and info[10]=1, and any other value, including -1, leaves both at 0.
int plugged = battery.getIntExtra("plugged", -1);
if (plugged == 2) {
info[9] = 2;
}
if (plugged == 1) {
info[10] = 1;
}
return info;
}
public String getBatteryTechnology() {
// Reads the technology string from the extras bundle of the sticky battery intent. Because this is
// a separate registerReceiver call, it can reflect a later broadcast than an earlier
// getBatteryInformation call.
return ba.context.getApplicationContext()
        .registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED")).getExtras()
        .getString("technology");
}
}
