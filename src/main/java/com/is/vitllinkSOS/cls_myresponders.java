/*
 * Keeps a SQLite table named "myresponders" in line with a fixed map of six column names and
 * types. _initialize must run first, since it runs class_globals, which creates the _columns map;
 * calling _check_tables before that would use a null map. _check_tables fills the map, then either
 * creates the table or walks the map in index order, adding any column that a probe query cannot
 * select. The shared htSubs table and callSub are part of the B4A class plumbing that lets the
 * framework find and raise this class's subs.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_myresponders extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance to initialize fills it by
     * reflection over its class, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * The BA context is built only when ba is still null, so repeated calls keep the first
     * context. Each call still reruns class_globals, either by reflection in shell mode or as a
     * raised event, so _columns is replaced with a fresh map every time.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_myresponders");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_myresponders.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Column name to column type. verify_fields reads it by position with GetKeyAt and GetValueAt, so
 * the order of the Put calls is the order in which columns are checked.
 */
public anywheresoftware.b4a.objects.collections.Map _columns = null;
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
public com.is.vitllinkSOS.sf _stringfunctions = null;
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
 * The map is initialized before the puts. Repeated calls therefore leave the same six entries
 * rather than piling up duplicates. This must run before create_tpa_table or verify_fields, which
 * both read the map.
 */
public String  _build_map_cols() throws Exception{
 // column name -> column type of the myresponders table
_columns.Initialize();
_columns.Put((Object)("public_id"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("account_name"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("contact_number"),(Object)(_mod_dbutils._db_text));
// This is the only integer column; the other five use the text type constant from mod_dbutils.
_columns.Put((Object)("responder_method"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("location"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("department"),(Object)(_mod_dbutils._db_text));
return "";
}
/**
 * The field and table names are joined straight into the SQL text, so they must be valid
 * identifiers. For example, if the table lacks "department", the probe SELECT throws and the ALTER
 * adds "department" with the type passed in.
 */
public String  _check_field(anywheresoftware.b4a.sql.SQL _sql,String _field,String _datatype,String _table_name) throws Exception{
 // a failing SELECT means the column is missing, so it gets added
try {
// Only the query's success matters, not its result. Any error here, not just a missing column,
// leads to the ALTER TABLE below.
_sql.ExecQuerySingleResult("SELECT "+__c.SmartStringFormatter("",(Object)(_field))+" FROM "+__c.SmartStringFormatter("",(Object)(_table_name))+" LIMIT 1");
 } 
       catch (Exception e8) {
			// The exception is recorded so LastException reflects it. If the ALTER itself fails,
			// that error is not caught and propagates out through verify_fields and check_tables.
			ba.setLastException(e8);
_sql.ExecNonQuery("ALTER TABLE "+__c.SmartStringFormatter("",(Object)(_table_name))+" ADD COLUMN "+__c.SmartStringFormatter("",(Object)(_field))+" "+__c.SmartStringFormatter("",(Object)(_datatype)));
 };
return "";
}
/**
 * Entry point. It rebuilds the column map first so that both branches see all six columns.
 */
public String  _check_tables(anywheresoftware.b4a.sql.SQL _sql) throws Exception{
_build_map_cols();
// A missing table is created whole; an existing one is only patched with missing columns. Columns
// are never dropped or retyped.
if (_mod_dbutils._table_exists(getActivityBA(),_sql,"myresponders")==__c.False) { 
_create_tpa_table(_sql);
 }else {
_verify_fields(_sql);
 };
return "";
}
/**
 * This runs from innerInitialize on every _initialize call, so _columns starts empty until
 * build_map_cols fills it.
 */
public String  _class_globals() throws Exception{
_columns = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * This creates "myresponders" with every column in _columns.
 */
public String  _create_tpa_table(anywheresoftware.b4a.sql.SQL _sql) throws Exception{
// Unlike check_field, a failure here is caught and shown rather than thrown, so check_tables
// returns normally even when the table was not created.
try {
_mod_dbutils._createtable(getActivityBA(),_sql,"myresponders",_columns,BA.ObjectToString(""));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
// The message is prefixed with the method name so the dialog shows where the failure happened. It
// is async, so execution does not wait for the user.
__c.MsgboxAsync(BA.ObjectToCharSequence("create_tpa_table() "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Error"),ba);
 };
return "";
}
/**
 * Callers must call this before check_tables; otherwise _columns is null.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _verify_fields(anywheresoftware.b4a.sql.SQL _sql) throws Exception{
{
final int step3 = 1;
// With an empty map, limit3 is -1 and the loop body never runs.
final int limit3 = (int) (_columns.getSize()-1);
// The loop test covers both step directions, but step3 is fixed at 1, so only the ascending branch
// applies: indexes run 0 to 5 for the six columns.
for (int i = (int) (0) ; (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3)) ) {
// The table name is fixed here, so this loop always checks "myresponders" whatever the map holds.
_check_field(_sql,BA.ObjectToString(_columns.GetKeyAt(i)),BA.ObjectToString(_columns.GetValueAt(i)),"myresponders");
 }
};
return "";
}

/**
 * This stores the sender for the current call, then reports SubNotFound for every sub name. So
 * this method itself dispatches nothing by name, and no sub is run here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
