/*
 * Keeps a local "assets" table that maps tag ids to asset names and shape settings. It creates the
 * table from a column-to-type map, answers lookups by tag id against starter._database, and
 * applies a delimited register message by updating or inserting one row per record. _initialize
 * must run first: it sets up ba and, through class_globals, the _assetvalues map that table
 * creation and the register update both reuse as scratch space. After an update pass,
 * main_2._svr_datasync is flagged so its socket is closed.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_assets extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one sub table; the first instance to initialize fills it
     * and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA only when this instance has none yet, then always runs class_globals, so a
     * second _initialize keeps the same BA but replaces _assetvalues with a new, uninitialized
     * map.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_assets");
			// Only the first instance pays for loading the sub table by reflection; later ones
			// pass the shared htSubs into their BA constructor.
			if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode class_globals is invoked by reflection with a null argument; otherwise it
        // is raised as an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", cls_assets.class).invoke(this, new Object[] {null});
        }	else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }
	
    /**
     * Must be called before any other method, because the catch blocks below use ba and the table
     * code uses _assetvalues.
     */
    public String _initialize(anywheresoftware.b4a.BA ba) throws Exception{
        
        innerInitialize(ba);
        return "";
    }
	
     public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared scratch map: it holds column name to column type in _create_assets and column name to
 * value in _update_asset_register, and is reassigned by class_globals and by every register
 * update.
 */
public anywheresoftware.b4a.objects.collections.Map _assetvalues = null;
/**
 * These module fields are only declared with null here; the methods below reach modules through
 * the classes' static members, such as mod_dbutils._db_text and starter._database.
 */
public b4a.example.dateutils _dateutilsmodule = null;
public com.is.vitllinkSOS.main_2 _mainmodule = null;
public com.is.vitllinkSOS.beacons _beaconsmodule = null;
public com.is.vitllinkSOS.blackout _blackoutmodule = null;
public com.is.vitllinkSOS.br_receiver2 _br_receiver2 = null;
public com.is.vitllinkSOS.buttonscan _buttonscanmodule = null;
public com.is.vitllinkSOS.declaration _declarationmodule = null;
public com.is.vitllinkSOS.deviceinformation _deviceinformationmodule = null;
public com.is.vitllinkSOS.downloadservice _downloadservice = null;
public com.is.vitllinkSOS.gasmonitor _gasmonitormodule = null;
public com.is.vitllinkSOS.gasscan _gasscanmodule = null;
public com.is.vitllinkSOS.language _languagemodule = null;
public com.is.vitllinkSOS.mod_consts _mod_consts = null;
public com.is.vitllinkSOS.mod_dbutils _mod_dbutils = null;
public com.is.vitllinkSOS.mod_functions _mod_functions = null;
public com.is.vitllinkSOS.mod_licence _mod_licence = null;
public com.is.vitllinkSOS.mod_settings _mod_settings = null;
public com.is.vitllinkSOS.mod_tpa_process _mod_tpa_process = null;
public com.is.vitllinkSOS.myresponders _myrespondersmodule = null;
public com.is.vitllinkSOS.newappavailable _newappavailablemodule = null;
public com.is.vitllinkSOS.notes _notesmodule = null;
public com.is.vitllinkSOS.privacy_policy _privacy_policy = null;
public com.is.vitllinkSOS.proxy _proxymodule = null;
public com.is.vitllinkSOS.rcv_areyouok _rcv_areyouok = null;
public com.is.vitllinkSOS.rcv_ble_scan _rcv_ble_scan = null;
public com.is.vitllinkSOS.rcv_gps _rcv_gps = null;
public com.is.vitllinkSOS.rcv_knox _rcv_knox = null;
public com.is.vitllinkSOS.rcv_signalcheck _rcv_signalcheck = null;
public com.is.vitllinkSOS.rcv_sonim _rcv_sonim = null;
public com.is.vitllinkSOS.rcv_status_event _rcv_status_event = null;
public com.is.vitllinkSOS.rcv_tpa_monitor _rcv_tpa_monitor = null;
public com.is.vitllinkSOS.rcv_wifi _rcv_wifi = null;
public com.is.vitllinkSOS.settings _settingsmodule = null;
public com.is.vitllinkSOS.sf _sfmodule = null;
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
public com.is.vitllinkSOS.webview _webviewmodule = null;
public com.is.vitllinkSOS.widget _widgetmodule = null;
public com.is.vitllinkSOS.wifiapn _wifiapnmodule = null;
public com.is.vitllinkSOS.b4xcollections _b4xcollections = null;
public com.is.vitllinkSOS.httputils2service _httputils2service = null;
public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;
/**
 * Delegates to _create_assets with the caller's database, while the lookup methods below always
 * query starter._database instead.
 */
public String  _check_tables(anywheresoftware.b4a.sql.SQL _db) throws Exception{
_create_assets(_db);
return "";
}
/**
 * Leaves the map uninitialized; _create_assets and _update_asset_register call Initialize on it
 * before any Put.
 */
public String  _class_globals() throws Exception{
_assetvalues = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Eight columns are described, tag_id first, and handed to mod_dbutils._createtable; any exception
 * is logged rather than rethrown, so callers always receive "".
 */
public String  _create_assets(anywheresoftware.b4a.sql.SQL _db) throws Exception{
try {
// Initialize gives the map a fresh backing store, so repeated calls start from an empty column
// list.
_assetvalues.Initialize();
_assetvalues.Put((Object)("tag_id"),(Object)(mod_dbutils._db_text));
_assetvalues.Put((Object)("asset_name"),(Object)(mod_dbutils._db_text));
_assetvalues.Put((Object)("asset_type"),(Object)(mod_dbutils._db_integer));
_assetvalues.Put((Object)("shape_event"),(Object)(mod_dbutils._db_integer));
_assetvalues.Put((Object)("shape_send_location"),(Object)(mod_dbutils._db_integer));
_assetvalues.Put((Object)("shape_trigger_event"),(Object)(mod_dbutils._db_integer));
_assetvalues.Put((Object)("shape_trigger_text"),(Object)(mod_dbutils._db_text));
_assetvalues.Put((Object)("shape_tx"),(Object)(mod_dbutils._db_integer));
mod_dbutils._createtable(getActivityBA(),_db,"assets",_assetvalues,"");
 } 
       catch (Exception e) {
			// Storing the exception is what lets LastException on the next line return its message
			// for the log.
			ba.setLastException(e);
mod_functions._writelog(getActivityBA(),"create_assets() "+__c.LastException(getActivityBA()).getMessage());
 };
return "";
}
/**
 * Returns asset_name of the first matching row, or "" when no row has this tag id.
 */
public String  _get_asset_name(String _tagid) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _assetname = "";
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_assetname = "";
// The tag id goes in as a bound parameter, converted to text by SmartStringFormatter, rather than
// being spliced into the SQL.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), starter._database.ExecQuery2("SELECT asset_name FROM assets WHERE tag_id = ?", new String[]{__c.SmartStringFormatter("",(Object)(_tagid))}));
if (_rs.NextRow()) { 
_assetname = _rs.GetString("asset_name");
 };
// The cursor is closed whether or not a row was found.
_rs.Close();
return _assetname;
}
/**
 * Reads shape_tx from the first row matching the tag id, starting from 0 so that an unknown tag
 * ends up at the fallback below; a stored 5 returns 5.
 */
public int  _get_asset_tx(String _tagid) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _shape_tx = 0;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_shape_tx = (int) (0);
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), starter._database.ExecQuery2("SELECT shape_tx FROM assets WHERE tag_id = ?", new String[]{__c.SmartStringFormatter("",(Object)(_tagid))}));
if (_rs.NextRow()) { 
_shape_tx = _rs.GetInt("shape_tx");
 };
_rs.Close();
// a missing or zero value falls back to -77
if (_shape_tx==0) { 
_shape_tx = (int) (-77);
 };
return _shape_tx;
}
/**
 * Tests only whether some row has this tag id; the name it selects is never read.
 */
public boolean  _is_asset_registered(String _tagid) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
boolean _issaved = false;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_issaved = __c.False;
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), starter._database.ExecQuery2("SELECT asset_name FROM assets WHERE tag_id = ?", new String[]{__c.SmartStringFormatter("",(Object)(_tagid))}));
if (_rs.NextRow()) { 
_issaved = __c.True;
 };
_rs.Close();
return _issaved;
}
/**
 * Splits the message into records and then into fields, then counts the rows already holding each
 * record's tag id to choose between update and insert. Per-record errors are logged and the loop
 * moves on to the next record.
 */
public String  _update_asset_register(String _pmsgstr) throws Exception{
String[] _myassets = null;
String[] _sleaves = null;
anywheresoftware.b4a.objects.collections.Map _criteriavalues = null;
anywheresoftware.b4a.objects.collections.List _assetlist = null;
anywheresoftware.b4a.objects.collections.List _inslist = null;
int _ii = 0;
int _countrecord = 0;
// Empty placeholders; both arrays are replaced by the results of Regex.Split.
_myassets = new String[(int) (0)];
java.util.Arrays.fill(_myassets,"");
_sleaves = new String[(int) (0)];
java.util.Arrays.fill(_sleaves,"");
// Replacing the map here drops the column-type entries left by _create_assets; from now on it
// holds the values of one record at a time.
_assetvalues = new anywheresoftware.b4a.objects.collections.Map();
_criteriavalues = new anywheresoftware.b4a.objects.collections.Map();
_assetlist = new anywheresoftware.b4a.objects.collections.List();
_inslist = new anywheresoftware.b4a.objects.collections.List();
_assetlist.Initialize();
_inslist.Initialize();
_assetvalues.Initialize();
_criteriavalues.Initialize();
// records are separated by rec_sep, their fields by unit_sep
_myassets = __c.Regex.Split(main_2._mtxconfig.rec_sep,_pmsgstr);
mod_functions._writelog(getActivityBA(),"cls_assets::update_asset_register, Asset Count = "+BA.NumberToString(_myassets.length));
{
final int step = 1;
// Inclusive limit of length-1, so the loop visits every record, including when there is just one.
final int limit = (int) (_myassets.length-1);
_ii = (int) (0) ;
for (;_ii <= limit ;_ii = _ii + step ) {
_sleaves = __c.Regex.Split(main_2._mtxconfig.unit_sep,_myassets[_ii]);
// Reset on each pass; the insert branch clears it again before adding to it.
_assetlist.Initialize();
// Field 0 is read outside the try blocks, so a failure while reading it leaves this method instead
// of being logged per record.
_countrecord = mod_dbutils._executememorytable(getActivityBA(),starter._database,"SELECT tag_id FROM assets WHERE tag_id = ?",new String[]{__c.SmartStringFormatter("",(Object)(_sleaves[(int) (0)]))},(int) (0)).getSize();
// Only exactly one existing row leads to an update; both zero rows and two or more rows fall
// through to the insert branch.
if (_countrecord==1) { 
try {
// Rows are matched on tag_id alone, and tag_id is also written back unchanged in the values.
_criteriavalues.Clear();
_criteriavalues.Put((Object)("tag_id"),(Object)(_sleaves[(int) (0)]));
_assetvalues.Clear();
_assetvalues.Put((Object)("tag_id"),(Object)(_sleaves[(int) (0)]));
_assetvalues.Put((Object)("asset_name"),(Object)(_sleaves[(int) (1)]));
_assetvalues.Put((Object)("asset_type"),(Object)(_sleaves[(int) (2)]));
// The guard checks for more than three fields but reads up to index 6. A record with 5 fields, for
// example, throws at index 4, lands in the catch below, and that record is not written.
if (_sleaves.length>3) { 
_assetvalues.Put((Object)("shape_event"),(Object)(_sleaves[(int) (3)]));
_assetvalues.Put((Object)("shape_send_location"),(Object)(_sleaves[(int) (4)]));
_assetvalues.Put((Object)("shape_trigger_event"),(Object)(_sleaves[(int) (5)]));
_assetvalues.Put((Object)("shape_trigger_text"),(Object)(_sleaves[(int) (6)]));
 };
// shape_tx comes only from an eighth field; with 7 fields the map has no shape_tx entry at all.
if (_sleaves.length>7) { 
_assetvalues.Put((Object)("shape_tx"),(Object)(_sleaves[(int) (7)]));
 };
// Fields arrive as strings, including those for integer columns; mod_dbutils._updaterecord2
// receives them as given.
mod_dbutils._updaterecord2(getActivityBA(),starter._database,"assets",_assetvalues,_criteriavalues);
 } 
       catch (Exception e) {
			ba.setLastException(e);
mod_functions._writelog(getActivityBA(),"cls_assets::update_asset_register, update record, Error - "+__c.LastException(getActivityBA()).getMessage());
// The raw record is wrapped in => and <= so that leading or trailing whitespace shows up in the
// log.
mod_functions._writelog(getActivityBA(),"cls_assets::update_asset_register, update record, Data=> "+_myassets[_ii]+"<=");
 };
 }else {
// A record with fewer than three fields throws at index 1 or 2 inside this try, and is logged and
// skipped.
try {
_assetvalues.Clear();
_assetvalues.Put((Object)("tag_id"),(Object)(_sleaves[(int) (0)]));
_assetvalues.Put((Object)("asset_name"),(Object)(_sleaves[(int) (1)]));
_assetvalues.Put((Object)("asset_type"),(Object)(_sleaves[(int) (2)]));
if (_sleaves.length>3) { 
_assetvalues.Put((Object)("shape_event"),(Object)(_sleaves[(int) (3)]));
_assetvalues.Put((Object)("shape_send_location"),(Object)(_sleaves[(int) (4)]));
_assetvalues.Put((Object)("shape_trigger_event"),(Object)(_sleaves[(int) (5)]));
_assetvalues.Put((Object)("shape_trigger_text"),(Object)(_sleaves[(int) (6)]));
 };
if (_sleaves.length>7) { 
_assetvalues.Put((Object)("shape_tx"),(Object)(_sleaves[(int) (7)]));
 };
// mod_dbutils._insertmaps takes a list of maps, so the single record is wrapped in a one-element
// list.
_assetlist.Clear();
// The underlying map object is added, so this entry refers to the same map that the next record
// clears and refills.
_assetlist.Add(_assetvalues.getObject());
mod_dbutils._insertmaps(getActivityBA(),starter._database,"assets",_assetlist);
 } 
       catch (Exception e) {
			ba.setLastException(e);
mod_functions._writelog(getActivityBA(),"cls_assets::update_asset_register, add new record, Error - "+__c.LastException(getActivityBA()).getMessage());
mod_functions._writelog(getActivityBA(),"cls_assets::update_asset_register, add new record, Data=> "+_myassets[_ii]+"<=");
 };
 };
 }
};
// The toast depends only on the number of split records, so it appears even if every update and
// insert failed.
if (_myassets.length>0) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Asset Register Updated"),__c.False);
 };
// Runs after every pass, including a pass with no records, unless an exception has already left
// the method.
main_2._svr_datasync.sckEvent = (int) (2);
main_2._svr_datasync.CloseSocket = __c.True;
return "";
}
/**
 * Records the sender for the BA, then returns SubNotFound for every sub name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
