/*
 * Maintains a local SQLite table named cache whose rows hold an id, a numeric type, a data payload
 * and a processed flag. check_tables calls create_cache_table when mod_dbutils reports the table
 * missing. insert_cache adds rows with the flag at 0, mark_processed sets the flag for a given
 * type and id, remove_processed deletes flagged rows, and remove_by_id deletes a row directly. The
 * table-creation methods use the SQL handle passed in, but inserting, marking and deleting go
 * through starter._database. _initialize must run first, because it creates the _cachemap object
 * that create_cache_table fills.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls_cache extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of the method map, shared by all instances and filled once by the first
     * instance to initialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_cache");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run the class globals routine, which creates _cachemap; without it,
        // create_cache_table would call Initialize on a null field.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_cache.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Column-definition map used by create_cache_table. It is reinitialized on each call there, so
 * entries from an earlier call do not carry over.
 */
public anywheresoftware.b4a.objects.collections.Map _cachemap = null;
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
public String  _check_tables(anywheresoftware.b4a.sql.SQL _cache_db) throws Exception{
// Creates the table only when table_exists reports it absent, so repeated calls do not reach
// createtable for an existing table.
if (anywheresoftware.b4a.keywords.Common.Not(mod_dbutils._table_exists(getActivityBA(),_cache_db,"cache"))) { 
_create_cache_table(_cache_db);};
return "";
}
public String  _class_globals() throws Exception{
_cachemap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public String  _create_cache_table(anywheresoftware.b4a.sql.SQL _cache_db) throws Exception{
try { 
// Resets the map first so each call defines exactly these four columns: cache_id and cache_data as
// text, and cache_type and cache_processed as integers.
_cachemap.Initialize();
_cachemap.Put((Object)("cache_id"),(Object)(mod_dbutils._db_text));
_cachemap.Put((Object)("cache_type"),(Object)(mod_dbutils._db_integer));
_cachemap.Put((Object)("cache_data"),(Object)(mod_dbutils._db_text));
_cachemap.Put((Object)("cache_processed"),(Object)(mod_dbutils._db_integer));
mod_dbutils._createtable(getActivityBA(),_cache_db,"cache",_cachemap,"");
 } 
       catch (Exception e7) {
			// Any failure is recorded as the last exception and written to the log, prefixed with
			// the method name. The method still returns an empty string, so check_tables cannot
			// tell that creation failed.
			ba.setLastException(e7);
mod_functions._writelog(getActivityBA(),"create_cache_table() "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Only base setup happens here; the table is not created until check_tables is called.
innerInitialize(_ba);
return "";
}
public String  _remove_by_id(int _cachetype,long _cacheid) throws Exception{
// Builds the statement by string concatenation, with the type unquoted and the id quoted to match
// the text cache_id column. For example, type 3 and id 42 give DELETE FROM cache WHERE cache_type
// = 3 AND cache_id = '42'.
starter._database.ExecNonQuery("DELETE FROM cache WHERE cache_type = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cachetype))+" AND cache_id = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cacheid))+"'");
return "";
}
public String  _remove_processed(anywheresoftware.b4a.sql.SQL _cache_db) throws Exception{
// Runs against starter._database and removes every row whose flag is 1 in one statement; rows
// still at 0 from insert_cache remain.
starter._database.ExecNonQuery("DELETE FROM cache WHERE cache_processed = 1");
return "";
}
public String  _mark_processed(int _cachetype,String _cacheid) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mmap = null;
anywheresoftware.b4a.objects.collections.Map _mmmm = null;
_mmap = new anywheresoftware.b4a.objects.collections.Map();
_mmmm = new anywheresoftware.b4a.objects.collections.Map();
_mmap.Initialize();
_mmmm.Initialize();
// _mmap carries the new flag value and _mmmm the id and type pair, and both go to
// mod_dbutils._updaterecord2 for the cache table in starter._database. The id arrives as a String
// here, while insert_cache and remove_by_id take it as a long.
_mmap.Put((Object)("cache_processed"),(Object)(1));
_mmmm.Put((Object)("cache_id"),(Object)(_cacheid));
_mmmm.Put((Object)("cache_type"),(Object)(_cachetype));
mod_dbutils._updaterecord2(getActivityBA(),starter._database,"cache",_mmap,_mmmm);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for the current thread and reports SubNotFound for every name, so no sub is
// handled by name here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _insert_cache(int _cachetype,Object _cachedata,long _cacheid) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mmap = null;
anywheresoftware.b4a.objects.collections.List _cachelist = null;
_mmap = new anywheresoftware.b4a.objects.collections.Map();
_cachelist = new anywheresoftware.b4a.objects.collections.List();
_cachelist.Initialize();
_mmap.Initialize();
// Every new row starts with cache_processed 0, so remove_processed leaves it in place until
// mark_processed sets the flag.
_mmap.Put((Object)("cache_id"),(Object)(_cacheid));
_mmap.Put((Object)("cache_type"),(Object)(_cachetype));
// The payload is stored as given, into the column that create_cache_table declares as text.
_mmap.Put((Object)("cache_data"),_cachedata);
_mmap.Put((Object)("cache_processed"),(Object)(0));
// getObject adds the underlying map rather than its wrapper, and the single-element list lets
// insertmaps write this one row into starter._database.
_cachelist.Add((Object)(_mmap.getObject()));
mod_dbutils._insertmaps(getActivityBA(),starter._database,"cache",_cachelist);
return "";
}
}
