/*
 * Keeps the columns of a SQLite table named "tpa" in step with a column list held in a map.
 * check_tables first fills that map with column names mapped to type strings from mod_dbutils. If
 * the table is missing, it creates it with tpa_id as key. If the table exists, it probes every
 * mapped column and adds any column the probe cannot read. The map is the state the methods share:
 * class_globals creates it, build_map_tpa fills it, and create_tpa_table and verify_fields read
 * it, so initialize has to run before check_tables.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls_tpa_def extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance fills it through loadHtSubs,
     * and later instances pass the cached table straight into their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only once per instance; a repeated initialize call keeps the existing BA
        // but still runs class_globals below, which replaces _tpamap with a new empty map.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_tpa_def");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an event
        // through the BA; either path gives _tpamap a fresh Map before any other method touches
        // it.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_tpa_def.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Gives access to the keywords used below: False, MsgboxAsync, LastException and
  * SmartStringFormatter.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Column name to column type string; verify_fields reads it by index with GetKeyAt and GetValueAt,
 * and create_tpa_table passes the whole map to the table builder.
 */
public anywheresoftware.b4a.objects.collections.Map _tpamap = null;
public b4a.example.dateutils _dateutils = null;
public com.is.vitllinkSOS.main_2 _main_2 = null;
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
/**
 * Supplies the type constants _db_text and _db_integer and the helpers _table_exists and
 * _createtable.
 */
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
public com.is.vitllinkSOS.httputils2service _httputilservice = null;
public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;
/**
 * Calls Initialize before the puts so each call from check_tables builds the list afresh; all 26
 * keys are distinct, so no Put overwrites another.
 */
public String  _build_map_tpa() throws Exception{
		_tpamap.Initialize();
		// tpa_id is also the key column name that create_tpa_table passes to _createtable.
		_tpamap.Put((Object)("tpa_id"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("date_set"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("minutes"),(Object)(_mod_dbutils._db_integer));
		_tpamap.Put((Object)("escalation"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("tpa_activity"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("message"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("active"),(Object)(_mod_dbutils._db_integer));
		_tpamap.Put((Object)("date_close"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("closed_method"),(Object)(_mod_dbutils._db_integer));
		_tpamap.Put((Object)("reminder_1"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("reminder_1_done"),(Object)(_mod_dbutils._db_integer));
		_tpamap.Put((Object)("reminder_2"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("reminder_2_done"),(Object)(_mod_dbutils._db_integer));
		_tpamap.Put((Object)("reminder_3"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("reminder_3_done"),(Object)(_mod_dbutils._db_integer));
		_tpamap.Put((Object)("reminder_4"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("reminder_4_done"),(Object)(_mod_dbutils._db_integer));
		_tpamap.Put((Object)("gpsRMC"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("tpa_time"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("quick_minute"),(Object)(_mod_dbutils._db_integer));
		_tpamap.Put((Object)("activity_id"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("tpa_activity_sub1"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("activity_id_sub1"),(Object)(_mod_dbutils._db_text));
		_tpamap.Put((Object)("unit1_count"),(Object)(_mod_dbutils._db_integer));
		_tpamap.Put((Object)("activity_declaration_completed"),(Object)(_mod_dbutils._db_integer));
		_tpamap.Put((Object)("personal_info"),(Object)(_mod_dbutils._db_text));
		return "";
	}
/**
 * ExecQuerySingleResult throws on a column SQLite cannot resolve, even when the table has no rows.
 * The catch then adds the column with the given type, so a missing field of type _db_integer gets
 * ALTER TABLE tpa ADD COLUMN with that type. Any other query failure also leads to the ALTER. An
 * exception from the ALTER itself is not caught and propagates to the caller.
 */
public String  _check_field(anywheresoftware.b4a.sql.SQL _sql,String _field,String _type,String _table_name) throws Exception{
		// Probe the column; if the query fails the column is missing and gets added
		try {
		_sql.ExecQuerySingleResult((String)("SELECT "+__c.SmartStringFormatter((""),(Object)(_field))+" FROM "+__c.SmartStringFormatter((""),(Object)(_table_name))+" LIMIT 1"));
		} 
       catch (Exception e8) {
			// The exception is recorded on the BA so LastException can report it, then it is
			// treated as "column absent".
			ba.setLastException(e8);
		_sql.ExecNonQuery("ALTER TABLE "+__c.SmartStringFormatter((""),(Object)(_table_name))+" ADD COLUMN "+__c.SmartStringFormatter((""),(Object)(_field))+" "+__c.SmartStringFormatter((""),(Object)(_type)));
		};
		return "";
	}
/**
 * Entry point for schema setup. The map is rebuilt first because both branches read it. On a fresh
 * database the table is missing and is created with all 26 columns. On an existing table that
 * lacks, say, personal_info, verify_fields adds only that column.
 */
public String  _check_tables(anywheresoftware.b4a.sql.SQL _sql) throws Exception{
		_build_map_tpa();
		// _table_exists returns a boolean compared against the False keyword, so the create branch
		// runs only when the table is absent.
		if (_mod_dbutils._table_exists(getActivityBA(),_sql,"tpa")==__c.False) { 
			_create_tpa_table(_sql);
		}else {
			_verify_fields(_sql);
		};
		return "";
	}
public String  _class_globals() throws Exception{
		_tpamap = new anywheresoftware.b4a.objects.collections.Map();
		return "";
	}
/**
 * A failure is reported in an asynchronous message box instead of being rethrown, so check_tables
 * returns normally even when the table was not created.
 */
public String  _create_tpa_table(anywheresoftware.b4a.sql.SQL _sql) throws Exception{
		try {
		_mod_dbutils._createtable(getActivityBA(),_sql,"tpa",_tpamap,"tpa_id");
		} 
       catch (Exception e4) {
			ba.setLastException(e4);
			// The box text is "create_tpa_table() " followed by the message of the last recorded
			// exception.
			__c.MsgboxAsync(BA.ObjectToCharSequence("create_tpa_table() "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Error"),ba);
		};
		return "";
	}
/**
 * Has to be called before check_tables so that ba exists and _tpamap has been created.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
		return "";
	}
/**
 * Calls check_field once per map entry against the tpa table, so a table missing several columns
 * gets one ALTER for each.
 */
public String  _verify_fields(anywheresoftware.b4a.sql.SQL _sql) throws Exception{
int _i = 0;
		{
			final int step2 = 1;
			// With the 26 entries from build_map_tpa the limit is 25, so i runs from 0 through 25;
			// an empty map gives -1 and the loop body never runs.
			final int limit2 = (int) (_tpamap.getSize()-1);
			// step2 is fixed at 1, so only the first half of the condition can be true and the
			// loop counts upward.
			for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
				_check_field(_sql,BA.ObjectToString(_tpamap.GetKeyAt(_i)),BA.ObjectToString(_tpamap.GetValueAt(_i)),"tpa");
			}
		};
		return "";
	}

/**
 * Resolves no sub by name itself: it records the sender for the call and returns SubNotFound for
 * every name, leaving dispatch to BA.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
