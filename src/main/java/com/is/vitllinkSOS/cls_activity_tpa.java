/*
 * Keeps a local "activity" table and moves activity records between delimited text, the database
 * and main_2._mactivityitem objects. _initialize must run first: it sets up the BA and runs
 * class_globals, and _check_tables then builds the table from a column-to-type map.
 * _update_activity imports rows from a delimited string. The read methods query starter._database
 * and return items singly by id, as a yes/no existence check, or as a display-keyed ordered map.
 * _activityvalues is shared: it holds column types while the table is created and is rebuilt as
 * the per-row value map during import. Each method catches its own errors and logs, toasts or
 * drops them instead of throwing.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class cls_activity_tpa extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so all instances share it: it is null until the first instance's innerInitialize
	 * loads it from this class's methods, and later instances pass the same table to their BA.
	 */
	private static HashMap<String, Method> htSubs;

public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Holds column name to type during _create_activity, and column name to row value during
	 * _update_activity.
	 */
	public anywheresoftware.b4a.objects.collections.Map _activityvalues = null;
	public b4a.example.dateutils _dateutils = null;
	public main_2 _main;
	public beacons _beacons;
	public blackout _blackout;
	public br_receiver2 _br_receiver2;
	public buttonscan _buttonscan;
	public declaration _declaration;
	public deviceinformation _deviceinformation;
	public downloadservice _downloadservice;
	public gasmonitor _gasmonitor;
	public gasscan _gasscan;
	public language _language;
	public mod_consts _mod_consts;
	public mod_dbutils _mod_dbutils;
	public mod_functions _mod_functions;
	public mod_licence _mod_licence;
	public mod_settings _mod_settings;
	public mod_tpa_process _mod_tpa_process;
	public myresponders _myresponders;
	public newappavailable _newappavailable;
	public notes _notes;
	public privacy_policy _privacy_policy;
	public proxy _proxy;
	public rcv_areyouok _rcv_areyouok;
	public rcv_ble_scan _rcv_ble_scan;
	public rcv_gps _rcv_gps;
	public rcv_knox _rcv_knox;
	public rcv_signalcheck _rcv_signalcheck;
	public rcv_sonim _rcv_sonim;
	public rcv_status_event _rcv_status_event;
	public rcv_tpa_monitor _rcv_tpa_monitor;
	public rcv_wifi _rcv_wifi;
	public settings _settings;
	public sf _sf;
	public starter _starter;
	public svc_activitytpa_sync _svc_activitytpa_sync;
	public svc_adp _svc_adp;
	public svc_alert_query _svc_alert_query;
	public svc_alert_responders _svc_alert_responders;
	public svc_app_running _svc_app_running;
	public svc_app_update _svc_app_update;
	public svc_beacon_scanner2 _svc_beacon_scanner2;
	public svc_ble _svc_ble;
	public svc_boot _svc_boot;
	public svc_bootup _svc_bootup;
	public svc_bypass_somim_app _svc_bypass_somim_app;
	public svc_cache _svc_cache;
	public svc_callback _svc_callback;
	public svc_canned_sync _svc_canned_sync;
	public svc_checkformotion _svc_checkformotion;
	public svc_data _svc_data;
	public svc_data_sync _svc_data_sync;
	public svc_data_sync_https _svc_data_sync_https;
	public svc_draeger _svc_draeger;
	public svc_events _svc_events;
	public svc_finish4theday _svc_finish4theday;
	public svc_gps _svc_gps;
	public svc_https_alert _svc_https_alert;
	public svc_hytera _svc_hytera;
	public svc_ibeacons2 _svc_ibeacons2;
	public svc_intents _svc_intents;
	public svc_itag _svc_itag;
	public svc_licence _svc_licence;
	public svc_my_responders _svc_my_responders;
	public svc_ok2 _svc_ok2;
	public svc_ota _svc_ota;
	public svc_personal_info _svc_personal_info;
	public svc_remote_activation _svc_remote_activation;
	public svc_restart_app _svc_restart_app;
	public svc_retrievepin _svc_retrievepin;
	public svc_send_by_data _svc_send_by_data;
	public svc_send_by_https _svc_send_by_https;
	public svc_send_by_sms _svc_send_by_sms;
	public svc_send_logs _svc_send_logs;
	public svc_send_lw_message _svc_send_lw_message;
	public svc_sensor _svc_sensor;
	public svc_serial _svc_serial;
	public svc_service _svc_service;
	public svc_shutdown _svc_shutdown;
	public svc_signal _svc_signal;
	public svc_sms _svc_sms;
	public svc_sms_interceptor _svc_sms_interceptor;
	public svc_spectralink _svc_spectralink;
	public svc_status_event _svc_status_event;
	public svc_status_event_gas _svc_status_event_gas;
	public svc_takebreak _svc_takebreak;
	public svc_tpa_profile _svc_tpa_profile;
	public svc_transmit_data _svc_transmit_data;
	public svc_user_profile _svc_user_profile;
	public svc_voip_profile _svc_voip_profile;
	public svc_watchdog _svc_watchdog;
	public svc_wifi _svc_wifi;
	public svc_wifi_alert _svc_wifi_alert;
	public tpa_create _tpa_create;
	public tpa_running _tpa_running;
	public webview _webview;
	public widget _widget;
	public wifiapn _wifiapn;
	public b4xcollections _b4xcollections;
	public httputils2service _httputils2service;
	public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared;
	public zz_isac_g729b_notes _zz_isac_g729b_notes;
	public zz_isac_g729b_util _zz_isac_g729b_util;
	public xuiviewsutils _xuiviewsutils;
/**
 * The BA is only built while ba is null, so calling _initialize again keeps the existing BA, but
 * class_globals runs every time and replaces _activityvalues with a new uninitialized Map.
 */
private void innerInitialize(BA _ba) throws Exception {
	if (ba == null) {
		ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_activity_tpa");
		if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;
		}
	}
	// in shell mode class_globals is invoked by reflection, otherwise raised as an event
	if (BA.isShellModeRuntimeCheck(ba)) {
		this.getClass().getMethod("_class_globals", com.is.vitllinkSOS.cls_activity_tpa.class).invoke(this, new Object[] {null});
	} else {
		ba.raiseEvent2(null, true, "class_globals", false);
	}
}
/**
 * Takes the database as a parameter, while the query and import methods below always use
 * starter._database instead.
 */
public String  _check_tables(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
_create_activity(_sqldb);
return "";
}
public String  _class_globals() throws Exception{
// The Map is created here but not initialized; both methods that fill it call Initialize before
// their first Put.
_activityvalues = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public String  _create_activity(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
// Initialize clears any earlier entries, so the map holds exactly these eight columns when it
// reaches _createtable.
try { _activityvalues.Initialize();
_activityvalues.Put((Object)("activity_id"),(Object)(mod_dbutils._db_text));
_activityvalues.Put((Object)("activity"),(Object)(mod_dbutils._db_text));
_activityvalues.Put((Object)("duration"),(Object)(mod_dbutils._db_integer));
_activityvalues.Put((Object)("declaration_enabled"),(Object)(mod_dbutils._db_integer));
_activityvalues.Put((Object)("declaration_text"),(Object)(mod_dbutils._db_text));
_activityvalues.Put((Object)("declaration_confirmation_required"),(Object)(mod_dbutils._db_integer));
_activityvalues.Put((Object)("declaration_confirmation_text"),(Object)(mod_dbutils._db_text));
_activityvalues.Put((Object)("activity_list_id"),(Object)(mod_dbutils._db_integer));
// create the activity table from the column name -> type map
mod_dbutils._createtable(getActivityBA(),_sqldb,"activity",_activityvalues,"");
 } 
       catch (Exception e9) {
			// The failure is logged and the method still returns "" normally, so a caller such as
			// _check_tables cannot tell that the table was not created.
			ba.setLastException(e9);
mod_functions._writelog(getActivityBA(),"create_assets() "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
return "";
}
/**
 * Always returns an initialized item: if no row matches or the query throws, its fields keep the
 * defaults set by Initialize. The id is passed as a bound parameter, and only the first matching
 * row is read.
 */
public main_2._mactivityitem  _get_activity(String _id) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
main_2._mactivityitem _activityitem1 = null;
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_activityitem1 = new main_2._mactivityitem();
_activityitem1.Initialize();
try { _r = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), starter._database.ExecQuery2("SELECT * FROM activity WHERE activity_id = ?", new String[] {anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_id))}));
if (_r.NextRow()) {
// With the "3.0" format the duration is padded to three digits with no decimals; for example
// duration 15 and activity "Lift" give "[015min] Lift".
_activityitem1.name = "["+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("3.0",(Object)(_r.GetInt("duration")))+"min] "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_r.GetString("activity")));
_activityitem1.realname = _r.GetString("activity");
_activityitem1.id = _r.GetString("activity_id");
_activityitem1.duration = _r.GetInt("duration");
_activityitem1.declaration_enabled = _r.GetInt("declaration_enabled");
_activityitem1.declaration_text = _r.GetString("declaration_text");
_activityitem1.declaration_confirmation_required = _r.GetInt("declaration_confirmation_required");
_activityitem1.declaration_confirmation_text = _r.GetString("declaration_confirmation_text");
_activityitem1.activity_list_id = _r.GetInt("activity_list_id");
 }
;
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Activty not found"), anywheresoftware.b4a.keywords.Common.True);
 } finally { if (_r.IsInitialized()) _r.Close(); };
return _activityitem1;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * True when at least one row has this list id, false when none does or the query throws. The id is
 * an int, so it is concatenated into the SQL unquoted.
 */
public boolean  _is_activities(int _activity_list_id) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
try { _r = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), starter._database.ExecQuery("SELECT * FROM activity WHERE activity_list_id = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_activity_list_id))+" ORDER BY activity ASC"));
if (_r.NextRow()) { 
return anywheresoftware.b4a.keywords.Common.True;}
else {
return anywheresoftware.b4a.keywords.Common.False;}
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
mod_functions._writelog(getActivityBA(),"cls_activity_tpa::is_activities,filter="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_activity_list_id))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage())));
return anywheresoftware.b4a.keywords.Common.False;
 } finally { if (_r.IsInitialized()) _r.Close(); }
}
/**
 * Adds to the map the caller passes in, one entry per row with list id equal to _activity_list_id,
 * in ascending activity-name order. Keys are display strings and values are full items. Returns
 * true when the map holds any entries after the loop, which includes entries that were already in
 * it, and false on any exception, even if some rows were added first.
 */
public boolean  _load_activitys_map(b4xorderedmap _map_,int _activity_list_id) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
anywheresoftware.b4a.objects.CSBuilder _c = null;
main_2._mactivityitem _mactivity1 = null;
boolean _b = false;
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_c = new anywheresoftware.b4a.objects.CSBuilder();
_b = anywheresoftware.b4a.keywords.Common.False;
try { _r = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), starter._database.ExecQuery("SELECT * FROM activity WHERE activity_list_id = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_activity_list_id))+" ORDER BY activity ASC"));
while (_r.NextRow()) {
_mactivity1 = new main_2._mactivityitem();
_mactivity1.Initialize();
_mactivity1.name = "["+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("3.0",(Object)(_r.GetInt("duration")))+"min] "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_r.GetString("activity")));
_mactivity1.realname = _r.GetString("activity");
_mactivity1.id = _r.GetString("activity_id");
_mactivity1.duration = _r.GetInt("duration");
_mactivity1.declaration_enabled = _r.GetInt("declaration_enabled");
_mactivity1.declaration_text = _r.GetString("declaration_text");
_mactivity1.declaration_confirmation_required = _r.GetInt("declaration_confirmation_required");
_mactivity1.declaration_confirmation_text = _r.GetString("declaration_confirmation_text");
_mactivity1.activity_list_id = _r.GetInt("activity_list_id");
// the display name depends on the list type
if (_activity_list_id==0) { 
// Bold and black are popped before the activity text, so only the prefix is styled; for example
// duration 15 and "Lift" read "015 min │ Lift".
_c.Initialize().Bold().Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("3.0",(Object)(_r.GetInt("duration")))+" min │ ")).Pop().Pop().Append(BA.ObjectToCharSequence(_r.GetString("activity"))).PopAll();
 };
if (_activity_list_id==1) { 
// Both styles are popped before anything is appended, so the text is just the activity name.
_c.Initialize().Bold().Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Pop().Append(BA.ObjectToCharSequence(_r.GetString("activity"))).PopAll();
 };
// ToString drops the styling, so the map key is the plain text of the built string.
_mactivity1.name = _c.ToString();
// Rows that give the same display text share a key, so a later row replaces an earlier one in the
// map.
_map_._put((Object)(_mactivity1.name),(Object)(_mactivity1));
 }
;
if (_map_._getsize()>0) { 
_b = anywheresoftware.b4a.keywords.Common.True;};
 } 
       catch (Exception e36) {
			// The exception is recorded but not logged or shown, and _b is still false here
			// because it is only set after the loop.
			ba.setLastException(e36);
 } finally { if (_r.IsInitialized()) _r.Close(); };
return _b;
}
/**
 * Splits _data into rows on rec_sep and each row into columns on unit_sep, both used as regex
 * patterns. Each row becomes one map that is inserted into the activity table. All values stay as
 * strings.
 */
public String  _update_activity(String _data) throws Exception{
String[] _row_data = null;
String[] _cols = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.List _values_ = null;
int _i = 0;
_row_data = new String[(int) (0)];
Arrays.fill(_row_data,BA.ObjectToString(""));
_cols = new String[(int) (0)];
Arrays.fill(_cols,BA.ObjectToString(""));
// Replaces the shared map, so after an import _activityvalues holds the last row's values, not the
// column types.
_activityvalues = new anywheresoftware.b4a.objects.collections.Map();
_l = new anywheresoftware.b4a.objects.collections.List();
_values_ = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_values_.Initialize();
_activityvalues.Initialize();
try { _row_data = anywheresoftware.b4a.keywords.Common.Regex.Split(main_2._mtxconfig.rec_sep,_data);
{
final int step17 = 1;
final int limit17 = (int) (_row_data.length-1);
for (_i = (int) (0); (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17))) {
// Column layout: 0 id, 1 activity, 2 duration, 3 declaration enabled, 4 declaration text, 5
// confirmation text, 6 confirmation required, 7 list id; positions 5 and 6 are read in a different
// order from the table definition.
_cols = anywheresoftware.b4a.keywords.Common.Regex.Split(main_2._mtxconfig.unit_sep,_row_data[_i]);
// Each row has its own try, so a bad row is logged with its raw text and the loop goes on to the
// next one.
try { _activityvalues.Clear();
_activityvalues.Put((Object)("activity_id"),(Object)(_cols[(int) (0)]));
_activityvalues.Put((Object)("activity"),(Object)(_cols[(int) (1)]));
_activityvalues.Put((Object)("duration"),(Object)(_cols[(int) (2)]));
// A row with more than three columns must have at least seven, or reading _cols[6] throws and that
// row is skipped. A row with fewer than three columns fails at _cols[1] or _cols[2].
if (_cols.length>3) { 
_activityvalues.Put((Object)("declaration_enabled"),(Object)(_cols[(int) (3)]));
_activityvalues.Put((Object)("declaration_text"),(Object)(_cols[(int) (4)]));
_activityvalues.Put((Object)("declaration_confirmation_text"),(Object)(_cols[(int) (5)]));
_activityvalues.Put((Object)("declaration_confirmation_required"),(Object)(_cols[(int) (6)]));
 };
// The list id is only stored when an eighth column is present; otherwise the row is inserted
// without it.
if (_cols.length>7) { 
_activityvalues.Put((Object)("activity_list_id"),(Object)(_cols[(int) (7)]));
 };
// The list is reused and holds only the current row's map, so each _insertmaps call is given a
// single row.
_l.Clear();
_l.Add(_activityvalues.getObject());
// insert the record into the activity table
mod_dbutils._insertmaps(getActivityBA(),starter._database,"activity",_l);
 } 
       catch (Exception e33) {
			ba.setLastException(e33);
mod_functions._writelog(getActivityBA(),"cls_activity_tpa::update_activity, add new record, Error - "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
mod_functions._writelog(getActivityBA(),"cls_activity_tpa::update_activity, add new record, Data=> "+_row_data[_i]+"<=");
 };
 }
};
 } 
       catch (Exception e38) {
			ba.setLastException(e38);
mod_functions._writelog(getActivityBA(),"cls_activity_tpa::update_activity, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage())));
 };
// Shown after every import, including when every row failed.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Activity Register Updated"), anywheresoftware.b4a.keywords.Common.False);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
}
