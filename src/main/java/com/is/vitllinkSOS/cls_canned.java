/*
 * Keeps short stock messages in a SQLite table named canned (text columns canned_id and message)
 * in the shared database held by _starter, and hands them to the UI. update_canned replaces the
 * whole table from one delimited string, using the record and field separators in
 * _main2.mtxConfig, then queues draw_otherNav on _main2 and shows a toast when rows remain.
 * load_canned fills a ListView, the two map loaders fill a b4xorderedmap with _mcanneditem
 * objects, and get_canned_message looks up one text by id. _cannedmap is shared: create_table uses
 * it for column types, update_canned for row values. _initialize must run first, since it sets up
 * ba and _cannedmap.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * B4A class module; SubDelegator lets the runtime offer sub calls to callSub before using its own
 * method table.
 */
public class cls_canned extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected sub table is built once and shared by every instance of this class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only when ba is still null, so a second call keeps the existing
     * context but still reruns the globals setup.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_canned");
            // Only the first instance ever loads the method table; later instances pass the cached
            // htSubs into their BA.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // The else branch raises class_globals through the BA event mechanism, which replaces
        // _cannedmap with a new Map.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.is.vitllinkSOS.cls_canned.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Handle to B4A keywords, used here for True/False, Regex, LastException, string formatting,
  * toasts and CallSubDelayed.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared scratch map: column name to SQL type in create_table, column name to value for the row
 * being inserted in update_canned.
 */
public anywheresoftware.b4a.objects.collections.Map _cannedmap = null;
/**
 * Links to the app's other modules; below, _starter supplies the database, _mod_dbutils the column
 * type and table helpers, _mod_functions logging, and _main2 the separators, the item type and the
 * redraw target.
 */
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
/**
 * Only delegates to create_table; the empty string is the usual B4A return for a sub with no
 * value.
 */
public String  _check_tables(anywheresoftware.b4a.sql.SQL _db) throws Exception{
_create_table(_db);
return "";
}
public String  _class_globals() throws Exception{
_cannedmap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Re-initializing _cannedmap empties anything left from update_canned before both text columns are
 * declared; the empty final argument goes to _mod_dbutils._createtable unchanged. Failures are
 * logged, not rethrown.
 */
public String  _create_table(anywheresoftware.b4a.sql.SQL _db) throws Exception{
try {
_cannedmap.Initialize();
_cannedmap.Put((Object)("canned_id"),(Object)(_mod_dbutils._db_text));
_cannedmap.Put((Object)("message"),(Object)(_mod_dbutils._db_text));
_mod_dbutils._createtable(getActivityBA(),_db,"canned",_cannedmap,"");
 } 
       catch (Exception e) {
			// Recording the exception is what lets LastException supply the message for the log
			// line below.
			ba.setLastException(e);
_mod_functions._writelog(getActivityBA(),"create_table() "+__c.LastException(getActivityBA()).getMessage());
 };
return "";
}
/**
 * Returns "Not Found" when no row has this id or when the query throws; the id is converted to
 * text before binding.
 */
public String  _get_canned_message(String _id) throws Exception{
String _msg = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
_msg = "Not Found";
_res = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
try {
// the id is bound as a query parameter
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_starter._database.ExecQuery2("SELECT message FROM canned WHERE canned_id = ?",new String[]{__c.SmartStringFormatter("",(Object)(_id))})));
// Only the first matching row is read, so with duplicate ids the database's first returned row
// decides the text.
if (_res.NextRow()==__c.True) { 
_msg = _res.GetString("message");
 };
_res.Close();
} 
       catch (Exception e) {
			ba.setLastException(e);
_mod_functions._writelog(getActivityBA(),"cls_canned::get_canned_message:: id="+__c.SmartStringFormatter("",(Object)(_id))+", -error- "+__c.SmartStringFormatter("",(Object)(__c.LastException(getActivityBA()).getMessage())));
 };
if (true) return _msg;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Returns true only when the ListView holds at least one row afterwards; any exception is
 * swallowed and yields false. The query has no ORDER BY, so rows appear in whatever order SQLite
 * returns them.
 */
public boolean  _load_canned(anywheresoftware.b4a.objects.ListViewWrapper _lv) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r1 = null;
boolean _ok = false;
com.is.vitllinkSOS.main_2._mcanneditem _mci = null;
_r1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_ok = __c.False;
try {
// The list is cleared before querying, so a failure mid-way can leave it empty or partly filled.
_lv.Clear();
_lv.getSingleLineLayout().Label.setGravity(__c.Gravity.LEFT);
_lv.getSingleLineLayout().Label.setColor(__c.Colors.White);
_lv.getSingleLineLayout().Label.setTextColor(__c.Colors.Black);
_r1 = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_starter._database.ExecQuery("SELECT * FROM canned")));
while (_r1.NextRow()) {
_mci = new com.is.vitllinkSOS.main_2._mcanneditem();
_mci.Initialize();
_mci.id = _r1.GetString("canned_id");
_mci.message = _r1.GetString("message");
// The message is the visible text and the _mcanneditem is the row's return value, so a click
// handler receives both id and message.
_lv.AddSingleLine2((CharSequence)(BA.ObjectToCharSequence(""+__c.SmartStringFormatter("",(Object)(_mci.message)))),(Object)(_mci));
 }
;
_r1.Close();
if (_lv.getSize()>0) { 
_ok = __c.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);	};
if (true) return _ok;
return false;
}
/**
 * Rows come sorted by message. The map is not cleared first, so earlier entries stay: a map
 * already holding 2 entries and an empty table still returns true.
 */
public boolean  _load_canned_map(com.is.vitllinkSOS.b4xorderedmap _b4xmap) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r1 = null;
boolean _ok = false;
com.is.vitllinkSOS.main_2._mcanneditem _mci = null;
_r1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_ok = __c.False;
try {
_r1 = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_starter._database.ExecQuery("SELECT * FROM canned ORDER BY message ASC")));
while (_r1.NextRow()) {
_mci = new com.is.vitllinkSOS.main_2._mcanneditem();
_mci.Initialize();
// Keying by message means two rows with the same text end as one entry, holding the id of the row
// read last.
_mci.message = ""+__c.SmartStringFormatter("",(Object)(_r1.GetString("message")));
_mci.id = _r1.GetString("canned_id");
// keyed by message text
_b4xmap._put(_mci.message,(Object)(_mci));
 }
;
_r1.Close();
if (_b4xmap._getsize()>0) { 
_ok = __c.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);	};
if (true) return _ok;
return false;
}
/**
 * Same query, keying and return rule as load_canned_map, including keeping entries already in the
 * map.
 */
public boolean  _load_canned_map2(com.is.vitllinkSOS.b4xorderedmap _b4xmap,String _message) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r1 = null;
boolean _ok = false;
com.is.vitllinkSOS.main_2._mcanneditem _mci = null;
_r1 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_ok = __c.False;
try {
_r1 = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_starter._database.ExecQuery("SELECT * FROM canned ORDER BY message ASC")));
while (_r1.NextRow()) {
_mci = new com.is.vitllinkSOS.main_2._mcanneditem();
_mci.Initialize();
_mci.message = ""+__c.SmartStringFormatter("",(Object)(_r1.GetString("message")));
_mci.id = _r1.GetString("canned_id");
_b4xmap._put(_mci.message,(Object)(_mci));
 }
;
_r1.Close();
if (_b4xmap._getsize()>0) { 
_ok = __c.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);	};
if (true) return _ok;
return false;
}
/**
 * Replaces every stored message with those parsed from _data, logs bad records and skips them,
 * then triggers the redraw and the optional toast.
 */
public String  _update_canned(String _data) throws Exception{
String[] _rec = null;
String[] _parts = null;
anywheresoftware.b4a.objects.collections.List _rows = null;
anywheresoftware.b4a.objects.collections.List _valuelist = null;
int _i = 0;
_rec = new String[(int) (0)];
java.util.Arrays.fill(_rec,"");
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_cannedmap = new anywheresoftware.b4a.objects.collections.Map();
_rows = new anywheresoftware.b4a.objects.collections.List();
_valuelist = new anywheresoftware.b4a.objects.collections.List();
// replace all stored messages with the received ones
_starter._database.BeginTransaction();
// The delete is committed on its own before any parsing, so empty or unparseable data leaves the
// table empty rather than unchanged.
_starter._database.ExecNonQuery("DELETE FROM canned");
_starter._database.TransactionSuccessful();
_starter._database.EndTransaction();
// Resets the in-memory item map on _main2, so it is empty until something reloads it from the
// table.
_main2._cannedItemMap._initialize(ba);
_valuelist.Initialize();
_rows.Initialize();
_cannedmap.Initialize();
try {
// records are split by rec_sep, their fields (id, message) by unit_sep
_rec = __c.Regex.Split(_main2.mtxConfig.rec_sep,_data);
{
// Counts i from 0 to length-1; an empty split result gives limit -1 and no passes.
final int step = 1;
final int limit = (int) (_rec.length-1);
for (_i = (int) (0); (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
// Empty records, such as those between two adjacent record separators, are skipped.
if (_rec[_i].length()>0) { 
// Only fields 0 and 1 are used; extra fields are ignored. A record with one field throws on
// _parts[1], which the inner catch logs before moving to the next record.
_parts = __c.Regex.Split(_main2.mtxConfig.unit_sep,_rec[_i]);
try {
// The same map and one-element list are reused per record, so each _insertmaps call inserts
// exactly one row.
_cannedmap.Clear();
_cannedmap.Put((Object)("canned_id"),(Object)(_parts[(int) (0)]));
_cannedmap.Put((Object)("message"),(Object)(_parts[(int) (1)]));
_rows.Clear();
_rows.Add(_cannedmap.getObject());
_mod_dbutils._insertmaps(getActivityBA(),_starter._database,"canned",_rows);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_mod_functions._writelog(getActivityBA(),"cls_canned::update_canned, add new record, Error - "+__c.LastException(getActivityBA()).getMessage());
// Logging the raw record between arrows makes leading or trailing spaces and separators visible.
_mod_functions._writelog(getActivityBA(),"cls_canned::update_canned, add new record, Data=>"+_rec[_i]+"<=");
 };
 };
 }
};
 } 
       catch (Exception e) {
			ba.setLastException(e);
_mod_functions._writelog(getActivityBA(),"cls_canned::update_canned, outer loop, update_canned, Error - "+__c.LastException(getActivityBA()).getMessage());
 };
// Queued whether or not any record was stored, so _main2 redraws even after a failed update.
__c.CallSubDelayed(ba,(Object)(_main2.getObject()),"draw_otherNav");
// Uses the row count rather than a parse result, so the toast shows only when at least one insert
// reached the table.
if (_hascannedrows()) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Eolas Messages Updated"),false);
 };
return "";
}
/**
 * COUNT(*) comes back as text and is parsed; exceptions from the query or parse are not caught
 * here and reach the caller.
 */
public boolean  _hascannedrows() throws Exception{
double _cnt = 0;
_cnt = (double)(Double.parseDouble(_starter._database.ExecQuerySingleResult("SELECT COUNT(*) FROM canned")));
if (_cnt>0) { 
if (true) return __c.True;
 }else {
if (true) return __c.False;
 };
return false;
}
/**
 * Stores the sender, then reports SubNotFound for every name, so no sub is served through this
 * delegate.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
