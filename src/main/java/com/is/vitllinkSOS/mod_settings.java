package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class mod_settings
{
    /**
     * Static methods reach the other modules through the fields of this single shared instance.
     */
    private static mod_settings mostCurrent = new mod_settings();


    public Common __c = null;

    /**
     * Every method reads or writes this shared store, so it has to be set before any of them runs.
     */
    public static cls_kvs kvStore = null;


    public dateutils _dateutils = null;
    public com.is.vitllinkSOS.main _main = null;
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
    public xuiviewsutils _xuiviewsutils = null;

public static Object getObject() {
      // This is a code module used only through its static methods, so asking for an instance
      // always throws.
      throw new RuntimeException("Code module does not support this method.");
}
public static int  _alert_state_read(anywheresoftware.b4a.BA ba) throws Exception{
int _z = 0;
_z = (int) (0);
try {
// Parsing as a double and then casting accepts stored text such as "2.0" or "2.7" (both give 2); a
// value beyond the int range saturates, so "1e12" gives Integer.MAX_VALUE.
_z = (int)(Double.parseDouble(kvStore.getString("alert_status")));
// Negative stored states are read as 0, so callers only ever see 0 or a positive state.
if (_z<0) { 
_z = (int) (0);};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any failure, such as a missing or non-numeric value, is logged and reported as state 0 instead
// of being thrown.
_z = (int) (0);
mostCurrent._mod_functions._writelog(ba,"mod_settings::alert_state_read, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return _z;
}
/**
 * Write failures are only logged, never thrown; the return value is always the empty string.
 */
public static String  _alert_state_write(anywheresoftware.b4a.BA ba,int _z) throws Exception{
try {
kvStore.setValue("alert_status",_z);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
mostCurrent._mod_functions._writelog(ba,"mod_settings::alert_state_write, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
public static String  _get_asset_timekey(anywheresoftware.b4a.BA ba,String _key) throws Exception{
return kvStore.getValue(_key);
}
public static String  _get_bleactivebutton(anywheresoftware.b4a.BA ba) throws Exception{
// The device record is initialised before it is filled, so no field keeps an earlier value.
mostCurrent._main._bledevice2.Initialize();
mostCurrent._main._bledevice2.enabled = (int)(Double.parseDouble(kvStore.getString("bleActiveButton.enabled")));
// A negative enabled flag is reset to 0 and written back, so later reads of the key already see 0.
if (mostCurrent._main._bledevice2.enabled<0) { 
mostCurrent._main._bledevice2.enabled = (int) (0);
kvStore.setValue("bleActiveButton.enabled",mostCurrent._main._bledevice2.enabled);
 };
mostCurrent._main._bledevice2.Id = kvStore.getValue("bleActiveButton.Id");
mostCurrent._main._bledevice2.Name = kvStore.getValue("bleActiveButton.name");
// The button type is not clamped, and a non-numeric value here throws to the caller because this
// method has no catch.
mostCurrent._main._bledevice2.buttonType = (int)(Double.parseDouble(kvStore.getString("bleActiveButton.buttonType")));
return "";
}
public static String  _get_blegas(anywheresoftware.b4a.BA ba) throws Exception{
mostCurrent._main._bledevice.Initialize();
// Same steps as the active button, but for the gas device and the "bleGas." keys.
mostCurrent._main._bledevice.enabled = (int)(Double.parseDouble(kvStore.getString("bleGas.enabled")));
if (mostCurrent._main._bledevice.enabled<0) { 
mostCurrent._main._bledevice.enabled = (int) (0);
kvStore.setValue("bleGas.enabled",mostCurrent._main._bledevice.enabled);
 };
mostCurrent._main._bledevice.Id = kvStore.getValue("bleGas.Id");
mostCurrent._main._bledevice.Name = kvStore.getValue("bleGas.name");
mostCurrent._main._bledevice.buttonType = (int)(Double.parseDouble(kvStore.getString("bleGas.buttonType")));
return "";
}
public static boolean  _get_current_tpa_reminders(anywheresoftware.b4a.BA ba,int _r) throws Exception{
int _res = 0;
// The key is suffixed with the reminder number, so _r of 2 reads "current_tpa_reminder_2".
_res = (int)(Double.parseDouble(kvStore.getString("current_tpa_reminder_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_r)))));
// Only a stored value of exactly 0 means false; negative and positive values both mean true.
if (_res<0) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
switch (BA.switchObjectToInt(_res,(int) (0))) {
case 0: {
return false;
 }
default: {
return true;
 }
}
 }
}
public static int  _get_declaration(anywheresoftware.b4a.BA ba) throws Exception{
// Unlike the alert state, this value is neither clamped nor guarded, so a missing or non-numeric
// entry throws.
return (int)(Double.parseDouble(kvStore.getString("declaration")));
}
public static int  _get_gas_connected(anywheresoftware.b4a.BA ba) throws Exception{
int _c = 0;
_c = (int) (0);
_c = (int)(Double.parseDouble(kvStore.getString("gasdevice.connected")));
// A negative stored value reads as 0; a parse failure is not caught and throws.
if (_c<0) { 
_c = (int) (0);};
return _c;
}
public static String  _get_gps_rmc_last_coord(anywheresoftware.b4a.BA ba,String _s) throws Exception{
// Every "x" is removed from the stored text, so "x51.5x" is returned as "51.5".
return kvStore.getValue(_s).replace("x","");
}
public static String  _get_gps_rmc_last_fix(anywheresoftware.b4a.BA ba) throws Exception{
return kvStore.getValue("gps_rmc_last_fix");
}
public static long  _get_gps_rmc_last_fix_time(anywheresoftware.b4a.BA ba) throws Exception{
long _l = 0L;
String _t = "";
_l = (long) (-1);
_t = kvStore.getValue("gps_rmc_last_fix_time");
// an empty stored value means no fix time has been recorded
if ((_t).equals("")) { 
// An empty value returns 0, not the -1 the variable starts with.
return (long) (0);}
else {
// The cast drops any fraction, so "1500.9" gives 1500.
_l = (long) Double.parseDouble(_t);
 };
return _l;
}
public static String  _get_gps_rmc_last_hemi(anywheresoftware.b4a.BA ba,String _s) throws Exception{
return kvStore.getValue(_s);
}
}
