/*
 * Keeps an events log table in a SQLite database: it creates the table with three columns when it
 * is missing and appends one timestamped row per call. A caller first runs _initialize, which
 * builds the BA context and runs _class_globals to allocate columnMap. _check_tables then builds
 * the events table through _create_events_table, but only when mod_dbutils reports that the table
 * is absent. _write_event inserts into starter._database, not into the database passed to
 * _check_tables, so both must be the same database for rows to land in the table that was checked.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_events extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to Methods. It is static, so the first instance to initialize fills it from
     * this class by reflection, and every later instance's BA reuses it.
     */
    private static HashMap<String, Method> htSubs;

  
    /**
     * These module references start as null and none of the methods below assign them. Database
     * and logging work goes through static calls on mod_dbutils and mod_functions.
     */
    public Common common = null;
/**
 * Maps each column name of the events table to its mod_dbutils type constant. It is allocated in
 * _class_globals, and _create_events_table calls Initialize on it before filling it.
 */
public  Map columnMap = null;
public dateutils dateUtils = null;
public main_2 main2 = null;
public beacons beacons = null;
public blackout blackout = null;
public br_receiver2 _br_receiver2 = null;
public buttonscan buttonScan = null;
public declaration declaration = null;
public deviceinformation deviceInformation = null;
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
public sf stringFunctions = null;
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
     * Builds the BA context only on the first call. Calling _initialize again keeps that context
     * but still reruns the class globals, which replaces columnMap with a new Map.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_events");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch is meant to run _class_globals. That must finish before
        // _create_events_table, because columnMap is null until then.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_events.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Records the sender for the current thread, then returns the SubNotFound marker for every name,
  * so no sub is run from here.
  */
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
     BA.senderHolder.set(sender);
     return BA.SubDelegator.SubNotFound;
 }

/**
 * Returns an empty string in every case. If the table already exists, its columns are left as they
 * are, even if they differ from the three defined here.
 */
public String  _check_tables(anywheresoftware.b4a.sql.SQL _db) throws Exception{
// creates the events table when it does not exist yet
if (anywheresoftware.b4a.keywords.Common.Not(mod_dbutils._table_exists(getActivityBA(),_db,"events"))) { 
_create_events_table(_db);};
return "";
}
public String  _class_globals() throws Exception{
columnMap = new Map();
return "";
}
public String  _create_events_table(anywheresoftware.b4a.sql.SQL _db) throws Exception{
// Any failure while filling the column map or creating the table is caught and logged. The caller
// therefore gets the same empty-string return whether or not the table was created.
try { columnMap.Initialize();
// event_date is declared as text, while _write_event puts DateTime.Now into it, which is a long
// count of milliseconds.
columnMap.Put((Object)("event_date"),(Object)(mod_dbutils._db_text));
columnMap.Put((Object)("event_type"),(Object)(mod_dbutils._db_integer));
columnMap.Put((Object)("event"),(Object)(mod_dbutils._db_text));
mod_dbutils._createtable(getActivityBA(),_db,"events",columnMap,"");
 } 
       catch (Exception e13) {
			// The exception is stored on the BA first, so that LastException on the next line
			// returns this error's message.
			ba.setLastException(e13);
mod_functions._writelog(getActivityBA(),"create_tpa_table() " + anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
return "";
}
/**
 * Must run before any other method of an instance, since it creates the BA and columnMap.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Appends one row. For example, _write_event(3, "low battery") when DateTime.Now is 123456789
 * inserts event_date 123456789, event_type 3 and event "low battery". Nothing here catches errors,
 * so a failed insert propagates to the caller.
 */
public String  _write_event(int _event_type,String _msg) throws Exception{
Map _rmap = new Map();
List _payload = new List();
_payload.Initialize();
_rmap.Initialize();
_rmap.Put((Object)("event_date"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_rmap.Put((Object)("event_type"),(Object)(_event_type));
_rmap.Put((Object)("event"),(Object)(_msg));
// _insertmaps takes a list of rows, so the single row goes in as a one-item list.
_payload.Add(_rmap.getObject());
// Nothing here checks that the table exists, so _check_tables has to have run against this same
// database first.
mod_dbutils._insertmaps(getActivityBA(),starter._database,"events",_payload);
return "";
}
}
