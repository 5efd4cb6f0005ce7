/*
 * Runs the lifecycle of a TPA: a timed session stored as rows of the tpa table in
 * starter._database and mirrored in memory by main's _tpa_new (the one being set up) and
 * _tpa_active (the one running). start_tpa computes the escalation time and initialise_tpa fills
 * _tpa_new. create_tpa then closes any open row, inserts the new one with four reminder times,
 * schedules rcv_tpa_monitor and builds the outgoing packets, and start_tpa reloads _tpa_active
 * from the table. end_tpa and tpa_expired close rows with active = 1 under different closed_method
 * codes, while reminder_is_done and reminder_set_done read and set each reminder's flag in the
 * row. Every method is static, reaches the rest of the app through the single mostCurrent
 * instance, and leaves its packets in the shared RT_TPA.pkt_sms and RT_WIFI.pkt_alert fields.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

public class mod_tpa_process {
/**
 * The one instance whose module fields every static method dereferences, as in
 * mostCurrent._main._tpa_new; the fields below are declared null here.
 */
private static mod_tpa_process mostCurrent = new mod_tpa_process();
public Common __c = null;
public dateutils _dateutils = null;
public main_2 _main = null;
public beacons _beacons = null;
public blackout _blackout = null;
public br_receiver2 _br_receiver2 = null;
public buttonscan _buttonscan = null;
public declaration _declaration = null;
public deviceinformation _deviceinformation = null;
public downloadservice _downloadservice = null;
public gasmonitor _gasmonitor = null;
public gasscan _gasscan = null;
public language _language = null;
public mod_consts _mod_consts = null;
public mod_dbutils _mod_dbutils = null;
public mod_functions _mod_functions = null;
public mod_licence _mod_licence = null;
public mod_settings _mod_settings = null;
public myresponders _myresponders = null;
public newappavailable _newappavailable = null;
public notes _notes = null;
public privacy_policy _privacy_policy = null;
public proxy _proxy = null;
public rcv_areyouok _rcv_areyouok = null;
public rcv_ble_scan _rcv_ble_scan = null;
public rcv_gps _rcv_gps = null;
public rcv_knox _rcv_knox = null;
public rcv_signalcheck _rcv_signalcheck = null;
public rcv_sonim _rcv_sonim = null;
public rcv_status_event _rcv_status_event = null;
public rcv_tpa_monitor _rcv_tpa_monitor = null;
public rcv_wifi _rcv_wifi = null;
public settings _settings = null;
public sf _stringfunctions = null;
public starter _starter = null;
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
public webview _webview = null;
public widget _widget = null;
public wifiapn _wifiapn = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Services in this file are passed to StartService and CallSubDelayed by their getObject(); this
 * module has no such object, so the call always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Builds and stores a new TPA from _tpa_new and leaves its on packet in RT_TPA.pkt_sms and
 * RT_WIFI.pkt_alert. Returns an empty string on every path, including the early return.
 */
public static String  _create_tpa(BA _ba) throws Exception{
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process::create_tpa");
// While pendingCreate is set, nothing is logged beyond the entry line, no row is closed or
// inserted and no packet is built.
if (mostCurrent._starter._appsettings.pendingCreate) { 
return "";};
// A last GPS fix is copied into _tpa_new before the row is inserted, so its gpsRMC column carries
// it. The pkt_sms that make_tparmc writes is overwritten at the end of this method, so only
// gpsRMC_data from that step remains.
if ((mostCurrent._starter._appsettings.RT_GPS.rmc_last_fix).equals("") == false) { 
mostCurrent._main._tpa_new.gpsRMC = mostCurrent._starter._appsettings.RT_GPS.rmc_last_fix;
_make_tparmc(_ba);
 };
// Closing first matters: tpa_cancel closes every row with active = 1, so running it after the
// insert would close the new row too.
_tpa_cancel(_ba);
_tpa_create_new(_ba);
// Each part is prefixed with "00" and cut to its last two characters below, so hour 9 gives "009"
// and then "09", and 9:05 becomes timestr "0905". getNow is read separately for each part, so the
// parts can straddle a minute boundary.
String _hourstr = "00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
String _minutestr = "00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
String _daystr = "00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
String _monthstr = "00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// HHmm
String _timestr = _hourstr.substring(_hourstr.length()-2,_hourstr.length())+_minutestr.substring(_minutestr.length()-2,_minutestr.length());
// yyyy/MM/dd
String _starttimestr = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"/"+_monthstr.substring(_monthstr.length()-2,_monthstr.length())+"/"+_daystr.substring(_daystr.length()-2,_daystr.length());
// SMS form: tpa_on, the start date, tpa_time, "&&", the start date and current HHmm, a space and
// the message. Then activity_id, activity_id_sub1, unit1_count and activity_declaration_completed
// follow, each after "%%".
mostCurrent._starter._appsettings.RT_TPA.pkt_sms = mostCurrent._starter._appsettings.RT_TPA.tpa_on+_starttimestr+mostCurrent._main._tpa_new.tpa_time+"&&"+_starttimestr+_timestr+" "+mostCurrent._main._tpa_new.message+"%%"+mostCurrent._main._tpa_new.activity_id+"%%"+mostCurrent._main._tpa_new.activity_id_sub1+"%%"+BA.NumberToString(mostCurrent._main._tpa_new.unit1_count)+"%%"+BA.NumberToString(mostCurrent._main._tpa_new.activity_declaration_completed);
// The data form carries the same fields but opens with stx and swaps every "%%" for unit_sep. It
// appends the IMEI after one more unit_sep and closes with eot.
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert = mostCurrent._main._mtxconfig.stx+mostCurrent._starter._appsettings.RT_TPA.tpa_on+_starttimestr+mostCurrent._main._tpa_new.tpa_time+"&&"+_starttimestr+_timestr+" "+mostCurrent._main._tpa_new.message+mostCurrent._main._mtxconfig.unit_sep+mostCurrent._main._tpa_new.activity_id+mostCurrent._main._mtxconfig.unit_sep+mostCurrent._main._tpa_new.activity_id_sub1+mostCurrent._main._mtxconfig.unit_sep+BA.NumberToString(mostCurrent._main._tpa_new.unit1_count)+mostCurrent._main._mtxconfig.unit_sep+BA.NumberToString(mostCurrent._main._tpa_new.activity_declaration_completed)+mostCurrent._main._mtxconfig.unit_sep+mostCurrent._starter._appsettings.IMEI+mostCurrent._main._mtxconfig.eot;
return "";
}
/**
 * Returns a fresh _ttpa with valid = 0 whose fields are filled only when the query yields a row.
 * Rows with active 1 or 2 both qualify.
 */
public static main_2._ttpa  _get_active_tpa(BA _ba) throws Exception{
main_2._ttpa _tpa = new main_2._ttpa();
_tpa.Initialize();
_tpa.valid = 0;
Map _db_map = new Map();
_db_map.Initialize();
// _executemap's result replaces the map initialised above; a map that is not initialised counts as
// no result, and the blank record is returned.
_db_map = mostCurrent._mod_dbutils._executemap(_ba,starter._database,"SELECT * FROM tpa WHERE (active = 1 OR active = 2)",(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (_db_map.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return _tpa;};
// An initialised but empty map skips the filling and also returns the blank record.
if (_db_map.getSize()>0) { 
// If any conversion fails, the exception is logged and the record comes back with the fields read
// before the failure already set.
try { 
_tpa.tpa_id = (float) (BA.ObjectToNumber(_db_map.Get((Object)("tpa_id"))));
_tpa.date_set = BA.ObjectToLongNumber(_db_map.Get((Object)("date_set")));
_tpa.minutes = (int) (BA.ObjectToNumber(_db_map.Get((Object)("minutes"))));
_tpa.escalation = BA.ObjectToLongNumber(_db_map.Get((Object)("escalation")));
_tpa.tpa_activity = BA.ObjectToString(_db_map.Get((Object)("tpa_activity")));
_tpa.message = BA.ObjectToString(_db_map.Get((Object)("message")));
_tpa.active = (int) (BA.ObjectToNumber(_db_map.Get((Object)("active"))));
_tpa.date_close = BA.ObjectToString(_db_map.Get((Object)("date_close")));
_tpa.closed_method = (int) (BA.ObjectToNumber(_db_map.Get((Object)("closed_method"))));
_tpa.tpa_time = BA.ObjectToString(_db_map.Get((Object)("tpa_time")));
_tpa.quick_minute = (int) (BA.ObjectToNumber(_db_map.Get((Object)("quick_minute"))));
_tpa.reminder_1 = BA.ObjectToLongNumber(_db_map.Get((Object)("reminder_1")));
_tpa.reminder_1_done = (int) (BA.ObjectToNumber(_db_map.Get((Object)("reminder_1_done"))));
_tpa.reminder_2 = BA.ObjectToLongNumber(_db_map.Get((Object)("reminder_2")));
_tpa.reminder_2_done = (int) (BA.ObjectToNumber(_db_map.Get((Object)("reminder_2_done"))));
_tpa.reminder_3 = BA.ObjectToLongNumber(_db_map.Get((Object)("reminder_3")));
_tpa.reminder_3_done = (int) (BA.ObjectToNumber(_db_map.Get((Object)("reminder_3_done"))));
_tpa.reminder_4 = BA.ObjectToLongNumber(_db_map.Get((Object)("reminder_4")));
_tpa.reminder_4_done = (int) (BA.ObjectToNumber(_db_map.Get((Object)("reminder_4_done"))));
// no stored escalation: derive it from the start time and duration
if (_tpa.escalation==0) { 
// Example: minutes = 30 gives date_set + 30 × 60000 = date_set + 1,800,000 ticks (milliseconds).
// Only an escalation of exactly 0 is derived; the reminder times read above stay as stored.
_tpa.escalation = (long) (_tpa.date_set+(_tpa.minutes*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute));
 };
_tpa.activity_id = BA.ObjectToString(_db_map.Get((Object)("activity_id")));
_tpa.activity_id_sub1 = BA.ObjectToString(_db_map.Get((Object)("activity_id_sub1")));
_tpa.tpa_activity_sub1 = BA.ObjectToString(_db_map.Get((Object)("tpa_activity_sub1")));
_tpa.unit1_count = (int) (BA.ObjectToNumber(_db_map.Get((Object)("unit1_count"))));
_tpa.personal_info = BA.ObjectToString(_db_map.Get((Object)("personal_info")));
_tpa.activity_declaration_completed = (int) (BA.ObjectToNumber(_db_map.Get((Object)("activity_declaration_completed"))));
mostCurrent._mod_functions._writelog(_ba," ");
// The log shows times of day only, via DateTime.Time, together with each reminder's done flag.
mostCurrent._mod_functions._writelog(_ba,"Active TPA found created @ "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_tpa.date_set)+", Active="+BA.NumberToString(_tpa.active));
mostCurrent._mod_functions._writelog(_ba,"Reminder 1  @ "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_tpa.reminder_1)+", "+BA.NumberToString(_tpa.reminder_1_done));
mostCurrent._mod_functions._writelog(_ba,"Reminder 2  @ "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_tpa.reminder_2)+", "+BA.NumberToString(_tpa.reminder_2_done));
mostCurrent._mod_functions._writelog(_ba,"Reminder 3  @ "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_tpa.reminder_3)+", "+BA.NumberToString(_tpa.reminder_3_done));
mostCurrent._mod_functions._writelog(_ba,"Reminder 4  @ "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_tpa.reminder_4)+", "+BA.NumberToString(_tpa.reminder_4_done));
mostCurrent._mod_functions._writelog(_ba," ");
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);anywheresoftware.b4a.keywords.Common.LogImpl("55509057","get_active_tpa() - " + anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
 };
return _tpa;
}
/**
 * Resets only the core fields of _tpa_new. Activity, reminder-required flags, personal info and
 * unit count keep whatever the caller set beforehand, and create_tpa reads them all.
 */
public static String  _initialise_tpa(BA _ba,String _mins,String _message,long _escalation,String _tpa_time,int _quick_minute) throws Exception{
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process::initialise_tpa, Mins = "+_mins+", Message = "+_message);
if (mostCurrent._main._tpa_new.IsInitialized==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._tpa_new.Initialize();};
mostCurrent._main._tpa_new.active = mostCurrent._main._tpa_mode_active;
// _mins is parsed as a double and then truncated, so "30" gives 30 and "30.7" gives 30; a
// non-numeric string throws NumberFormatException out of this method.
mostCurrent._main._tpa_new.minutes = (int) (Double.parseDouble(_mins));
// This in-memory date_set is separate from the one tpa_create_new stores, which takes its own
// getNow.
mostCurrent._main._tpa_new.date_set = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._main._tpa_new.escalation = _escalation;
mostCurrent._main._tpa_new.message = _message;
mostCurrent._main._tpa_new.tpa_time = _tpa_time;
mostCurrent._main._tpa_new.quick_minute = _quick_minute;
return "";
}
/**
 * Builds the GPS packets from _tpa_new.gpsRMC, so gpsRMC must be set first, as create_tpa does.
 * String.replace swaps every "$GPRMC" in the sentence for "TPARMC".
 */
public static String  _make_tparmc(BA _ba) throws Exception{
// SMS form: "TPAGPS,~1," then the current date string, a comma, the IMEI, "&&" and the renamed
// sentence.
mostCurrent._starter._appsettings.RT_TPA.pkt_sms = "TPAGPS,~1,"+mostCurrent._mod_functions._make_date_string(_ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+","+mostCurrent._starter._appsettings.IMEI+"&&"+mostCurrent._main._tpa_new.gpsRMC.replace("$GPRMC","TPARMC");
// The data form puts rec_sep between the header (TPAGPS, ~1, date and IMEI, separated by unit_sep)
// and the sentence, then repeats the IMEI and closes with eot. It is stored on _tpa_new, not in
// RT_WIFI.
mostCurrent._main._tpa_new.gpsRMC_data = mostCurrent._main._mtxconfig.stx+"TPAGPS"+mostCurrent._main._mtxconfig.unit_sep+"~1"+mostCurrent._main._mtxconfig.unit_sep+mostCurrent._mod_functions._make_date_string(_ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+mostCurrent._main._mtxconfig.unit_sep+mostCurrent._starter._appsettings.IMEI+mostCurrent._main._mtxconfig.rec_sep+mostCurrent._main._tpa_new.gpsRMC.replace("$GPRMC","TPARMC")+mostCurrent._main._mtxconfig.unit_sep+mostCurrent._starter._appsettings.IMEI+mostCurrent._main._mtxconfig.eot;
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process(RMC),  make_TPARMC,"+mostCurrent._main._tpa_new.gpsRMC);
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process(RMC),  make_TPARMC,"+mostCurrent._main._tpa_new.gpsRMC.replace("$GPRMC","TPARMC"));
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process(DATA), make_TPARMC,"+mostCurrent._main._tpa_new.gpsRMC_data);
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process(SMS), make_TPARMC,"+mostCurrent._starter._appsettings.RT_TPA.pkt_sms);
return "";
}
/**
 * The TPA-off packet, built like the TPARMC one: tpa_off, "~1", the time it ended and the IMEI, in
 * RT_TPA.pkt_sms for SMS and framed in RT_WIFI.pkt_alert for data.
 */
public static String  _make_tpaoff(BA _ba) throws Exception{
// The date string is taken once, so the SMS and data packets carry the same timestamp.
String _datestr = mostCurrent._mod_functions._make_date_string(_ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._starter._appsettings.RT_TPA.pkt_sms = mostCurrent._starter._appsettings.RT_TPA.tpa_off+",~1,"+_datestr+","+mostCurrent._starter._appsettings.IMEI;
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert = mostCurrent._main._mtxconfig.stx+mostCurrent._starter._appsettings.RT_TPA.tpa_off+mostCurrent._main._mtxconfig.unit_sep+"~1"+mostCurrent._main._mtxconfig.unit_sep+_datestr+mostCurrent._main._mtxconfig.unit_sep+mostCurrent._starter._appsettings.IMEI+mostCurrent._main._mtxconfig.eot;
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process, make_TPAOFF,"+mostCurrent._starter._appsettings.RT_TPA.pkt_sms);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Reports whether reminder _reminder_num (columns reminder_1_done to reminder_4_done, so 1 to 4)
 * no longer needs firing, by querying for an active row where its flag is still 0.
 */
public static boolean  _reminder_is_done(BA _ba,int _reminder_num) throws Exception{
main_2._ttpa _tpa = new main_2._ttpa();
_tpa.Initialize();
_tpa.valid = 0;
Map _db_map = new Map();
_db_map.Initialize();
// Only rows with active = 1 match; a TPA held at active = 2 is never found here.
_db_map = mostCurrent._mod_dbutils._executemap(_ba,starter._database,"SELECT * FROM tpa WHERE active = 1 AND reminder_"+BA.NumberToString(_reminder_num)+"_done = 0",(String[])(anywheresoftware.b4a.keywords.Common.Null));
// no active TPA with this reminder pending
if (_db_map.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.True;};
// Any row returned has that flag at 0 because of the WHERE clause, so this comparison yields
// False. An initialised empty map also falls through to False below.
if (_db_map.getSize()>0) { 
return ((int)(BA.ObjectToNumber(_db_map.Get((Object)(("reminder_"+BA.NumberToString(_reminder_num)+"_done"))))))==1;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _reminder_play_alert(BA _ba,boolean _pstate) throws Exception{
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process::reminder_play_alert, pState="+BA.ObjectToString(_pstate));
return "";
}
/**
 * Marks reminder _reminder_num as fired by setting its reminder_N_done column to 1 in the tpa
 * table.
 */
public static String  _reminder_set_done(BA _ba,int _reminder_num) throws Exception{
Map _db_map = new Map();
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process::reminder_set_done, pRem="+BA.NumberToString(_reminder_num));
_db_map.Initialize();
// record filter: the active TPA whose reminder is still pending
_db_map.Put((Object)("active"),(Object)(1));
// The filter also requires the flag to be 0, so a repeated call for the same reminder matches no
// row and changes nothing. Rows with active = 2 are never touched.
_db_map.Put((Object)(("reminder_"+BA.NumberToString(_reminder_num)+"_done")),(Object)(0));
mostCurrent._mod_dbutils._updaterecord(_ba,starter._database,"tpa","reminder_"+BA.NumberToString(_reminder_num)+"_done",(Object)(1),_db_map);
return "";
}
/**
 * The close reason comes from the in-memory _tpa_active.active, not from the stored row. Every row
 * with active = 1 is closed; rows with active = 2 stay open. The in-memory record is then inactive,
 * so the monitor stops.
 */
public static String  _tpa_cancel(BA _ba) throws Exception{
// _tpa holds the new column values and _filter the WHERE conditions; both are passed to
// _updaterecord2 below.
Map _tpa = new Map();
Map _filter = new Map();
int _cm = 0;
// closed_method: 2 = cancel and restart, 1 = cancelled while active, 0 = other
if (mostCurrent._main._tpa_active.active==mostCurrent._main._tpa_mode_cancel_restart) { 
_cm = (int) (2);
 }else {
_cm = (mostCurrent._main._tpa_active.active==mostCurrent._main._tpa_mode_cancel_active) ? 1 : 0;
 };
_tpa.Initialize();
_tpa.Put((Object)("active"),(Object)(0));
// date_close is written here as a tick count, while a new row starts with 0.
_tpa.Put((Object)("date_close"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_tpa.Put((Object)("closed_method"),(Object)(_cm));
_filter.Initialize();
_filter.Put((Object)("active"),(Object)(1));
mostCurrent._mod_dbutils._updaterecord2(_ba,starter._database,"tpa",_tpa,_filter);
// Set last because _cm above was read from this same field.
mostCurrent._main._tpa_active.active = mostCurrent._main._tpa_mode_inactive;
return "";
}
/**
 * Inserts one row built from _tpa_new with four reminder times, mirrors the pending reminders in
 * _tpa_active, then schedules rcv_tpa_monitor for the first one.
 */
public static String  _tpa_create_new(BA _ba) throws Exception{
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process::tpa_create");
Map _temp_map = new Map();
List _map_list = new List();
_map_list.Initialize();
_temp_map.Initialize();
// tpa_id and date_set each take their own getNow, so they can differ by a tick; tpa_id is
// therefore a creation time stamp.
_temp_map.Put((Object)("tpa_id"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_temp_map.Put((Object)("date_set"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_temp_map.Put((Object)("minutes"),(Object)(mostCurrent._main._tpa_new.minutes));
_temp_map.Put((Object)("escalation"),(Object)(mostCurrent._main._tpa_new.escalation));
_temp_map.Put((Object)("tpa_activity"),(Object)(mostCurrent._main._tpa_new.tpa_activity));
_temp_map.Put((Object)("message"),(Object)(mostCurrent._main._tpa_new.message));
_temp_map.Put((Object)("tpa_time"),(Object)(mostCurrent._main._tpa_new.tpa_time));
_temp_map.Put((Object)("quick_minute"),(Object)(mostCurrent._main._tpa_new.quick_minute));
// The new row is the open one: active = 1, no close date and closed_method 0 until tpa_cancel or
// tpa_expired closes it.
_temp_map.Put((Object)("active"),(Object)(1));
_temp_map.Put((Object)("date_close"),(Object)(0));
_temp_map.Put((Object)("closed_method"),(Object)(0));
// Each reminder N sits remN minutes before escalation. Example: rem1 = 10 gives escalation − 10 ×
// 60000 = escalation − 600,000 ticks.
_temp_map.Put((Object)("reminder_1"),(Object)(mostCurrent._main._tpa_new.escalation-(mostCurrent._starter._appsettings.RT_TPA.rem1*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)));
// A reminder that is not required is stored as done. A required one is also stored as done when
// the TPA is shorter than its lead time, e.g. minutes = 5 with rem1 = 10, since its time would
// fall before the start.
if (mostCurrent._main._tpa_new.reminder_1_required==anywheresoftware.b4a.keywords.Common.False) { 
_temp_map.Put((Object)("reminder_1_done"),(Object)(1));}
else {
_temp_map.Put((Object)("reminder_1_done"),(Object)(mostCurrent._main._tpa_new.minutes<mostCurrent._starter._appsettings.RT_TPA.rem1 ? 1 : 0));};
_temp_map.Put((Object)("reminder_2"),(Object)(mostCurrent._main._tpa_new.escalation-(mostCurrent._starter._appsettings.RT_TPA.rem2*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)));
if (mostCurrent._main._tpa_new.reminder_2_required==anywheresoftware.b4a.keywords.Common.False) { 
_temp_map.Put((Object)("reminder_2_done"),(Object)(1));}
else {
_temp_map.Put((Object)("reminder_2_done"),(Object)(mostCurrent._main._tpa_new.minutes<mostCurrent._starter._appsettings.RT_TPA.rem2 ? 1 : 0));};
_temp_map.Put((Object)("reminder_3"),(Object)(mostCurrent._main._tpa_new.escalation-(mostCurrent._starter._appsettings.RT_TPA.rem3*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)));
if (mostCurrent._main._tpa_new.reminder_3_required==anywheresoftware.b4a.keywords.Common.False) { 
_temp_map.Put((Object)("reminder_3_done"),(Object)(1));}
else {
_temp_map.Put((Object)("reminder_3_done"),(Object)(mostCurrent._main._tpa_new.minutes<mostCurrent._starter._appsettings.RT_TPA.rem3 ? 1 : 0));};
_temp_map.Put((Object)("reminder_4"),(Object)(mostCurrent._main._tpa_new.escalation-(mostCurrent._starter._appsettings.RT_TPA.rem4*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)));
if (mostCurrent._main._tpa_new.reminder_4_required==anywheresoftware.b4a.keywords.Common.False) { 
_temp_map.Put((Object)("reminder_4_done"),(Object)(1));}
else {
_temp_map.Put((Object)("reminder_4_done"),(Object)(mostCurrent._main._tpa_new.minutes<mostCurrent._starter._appsettings.RT_TPA.rem4 ? 1 : 0));};
// Carries the fix that create_tpa copied, or whatever _tpa_new.gpsRMC already held.
_temp_map.Put((Object)("gpsRMC"),(Object)(mostCurrent._main._tpa_new.gpsRMC));
_temp_map.Put((Object)("activity_id"),(Object)(mostCurrent._main._tpa_new.activity_id));
_temp_map.Put((Object)("activity_id_sub1"),(Object)(mostCurrent._main._tpa_new.activity_id_sub1));
_temp_map.Put((Object)("tpa_activity_sub1"),(Object)(mostCurrent._main._tpa_new.tpa_activity_sub1));
_temp_map.Put((Object)("unit1_count"),(Object)(mostCurrent._main._tpa_new.unit1_count));
_temp_map.Put((Object)("activity_declaration_completed"),(Object)(mostCurrent._main._tpa_new.activity_declaration_completed));
_temp_map.Put((Object)("personal_info"),(Object)(mostCurrent._main._tpa_new.personal_info));
_map_list.Add(_temp_map.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("55836733",BA.ObjectToString(_temp_map),0);
// _insertmaps receives a one-element list, so exactly one row is added per call.
mostCurrent._mod_dbutils._insertmaps(_ba,starter._database,"tpa",_map_list);
// earliest pending reminder; used to schedule the TPA monitor
long _firsttime = (long) (0);
// The same skip rules as the row flags decide which reminder times go into _tpa_active. _firsttime
// takes the first pending one in the order 1 to 4, which is the earliest only when rem1 ≥ rem2 ≥
// rem3 ≥ rem4.
if (mostCurrent._main._tpa_new.reminder_1_required) { 
if ((mostCurrent._main._tpa_new.minutes<mostCurrent._starter._appsettings.RT_TPA.rem1 ? 1 : 0)==0) { 
mostCurrent._main._tpa_active.reminder_1 = (long) (mostCurrent._main._tpa_new.escalation-(mostCurrent._starter._appsettings.RT_TPA.rem1*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute));
if (_firsttime==0) { 
_firsttime = mostCurrent._main._tpa_active.reminder_1;};
 }else {
mostCurrent._main._tpa_active.reminder_1_done = (int) (1);
 };
 }else {
mostCurrent._main._tpa_active.reminder_1_done = (int) (1);
 };
if (mostCurrent._main._tpa_new.reminder_2_required) { 
if ((mostCurrent._main._tpa_new.minutes<mostCurrent._starter._appsettings.RT_TPA.rem2 ? 1 : 0)==0) { 
mostCurrent._main._tpa_active.reminder_2 = (long) (mostCurrent._main._tpa_new.escalation-(mostCurrent._starter._appsettings.RT_TPA.rem2*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute));
if (_firsttime==0) { 
_firsttime = mostCurrent._main._tpa_active.reminder_2;};
 }else {
mostCurrent._main._tpa_active.reminder_2_done = (int) (1);
 };
 }else {
mostCurrent._main._tpa_active.reminder_2_done = (int) (1);
 };
if (mostCurrent._main._tpa_new.reminder_3_required) { 
if ((mostCurrent._main._tpa_new.minutes<mostCurrent._starter._appsettings.RT_TPA.rem3 ? 1 : 0)==0) { 
mostCurrent._main._tpa_active.reminder_3 = (long) (mostCurrent._main._tpa_new.escalation-(mostCurrent._starter._appsettings.RT_TPA.rem3*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute));
if (_firsttime==0) { 
_firsttime = mostCurrent._main._tpa_active.reminder_3;};
 }else {
mostCurrent._main._tpa_active.reminder_3_done = (int) (1);
 };
 }else {
mostCurrent._main._tpa_active.reminder_3_done = (int) (1);
 };
if (mostCurrent._main._tpa_new.reminder_4_required) { 
// Written the other way round from the three tests above, but the test is the same: reminder 4 is
// pending when minutes ≥ rem4.
if ((mostCurrent._main._tpa_new.minutes>=mostCurrent._starter._appsettings.RT_TPA.rem4 ? 0 : 1)==0) { 
mostCurrent._main._tpa_active.reminder_4 = (long) (mostCurrent._main._tpa_new.escalation-(mostCurrent._starter._appsettings.RT_TPA.rem4*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute));
if (_firsttime==0) { 
_firsttime = mostCurrent._main._tpa_active.reminder_4;};
 }else {
mostCurrent._main._tpa_active.reminder_4_done = (int) (1);
 };
 }else {
mostCurrent._main._tpa_active.reminder_4_done = (int) (1);
 };
// no reminder pending: monitor wakes up at escalation time
if (_firsttime==0) { 
// Also applies when all four reminders are skipped or not required.
_firsttime = mostCurrent._main._tpa_new.escalation;};
mostCurrent._main._tpa_active.personal_info = mostCurrent._main._tpa_new.personal_info;
// Called after the in-memory reminder times and done flags above are set.
mostCurrent._mod_settings._put_current_tpa_reminders(_ba);
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process::create_tpa::tpaReceiverStart="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(_firsttime)));
anywheresoftware.b4a.keywords.Common.LogImpl("55836814","mod_tpa_process::create_tpa::tpaReceiverStart="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(_firsttime)),anywheresoftware.b4a.keywords.Common.Colors.Yellow);
// A non-positive time, such as escalation 0 with no reminder pending, schedules nothing.
if (_firsttime>0) { 
// Schedules rcv_tpa_monitor at the exact tick _firsttime; the True argument asks for it to run
// even while the device sleeps.
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(_ba.processBA != null ? _ba.processBA : _ba,rcv_tpa_monitor.getObject(),_firsttime,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Starts the TPA that _tpa_new describes (the screens set its activity, reminders and personal
 * info) for _mins minutes from now: the row and the on packet, then _tpa_active from the row; the
 * hub sends the packet and runs the monitor. tpa_time is the escalation time as HHmm.
 */
public static String  _start_tpa(BA _ba,int _mins,String _message,int _quick_minute) throws Exception{
// Example: _mins = 30 at 09:50 gives escalation at 10:20. tpa_time below then becomes "1020": hour
// 10 gives "0010" and then "10", minute 20 gives "0020" and then "20".
long _escalation = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_mins*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute);
String _hourstr = "00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_escalation));
String _minutestr = "00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_escalation));
// _mins goes through as text and is parsed back in initialise_tpa; the message and quick minute
// pass unchanged.
_initialise_tpa(_ba,BA.NumberToString(_mins),_message,_escalation,_hourstr.substring(_hourstr.length()-2)+_minutestr.substring(_minutestr.length()-2),_quick_minute);
// If pendingCreate is set, create_tpa returns at once, but the two steps below still run: they
// reload whatever row is already active and signal tpa_changed.
_create_tpa(_ba);
// Replaces _tpa_active wholesale with the stored row, including the reminder fields that
// tpa_create_new set in memory.
mostCurrent._main._tpa_active = _get_active_tpa(_ba);
// CallSubDelayed runs tpa_changed in svc_service after this code returns, starting that service
// first if it is not running.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba,svc_service.getObject(),"tpa_changed");
return "";
}
/**
 * Fetches the TPA activities (over HTTPS from the alert server's data sync when it is on HTTPS, else
 * svc_activitytpa_sync) and the TPA profile.
 */
public static String  _sync_tpa(BA _ba) throws Exception{
// Only the value 1 selects HTTPS; any other value starts svc_activitytpa_sync.
if (main_2._hostsconfig.httpsALSEnabled==1) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba,svc_data_sync_https.getObject(),"sync_activity_data");
 }else {
anywheresoftware.b4a.keywords.Common.StartService(_ba,svc_activitytpa_sync.getObject());
 };
// The profile service starts in both cases.
anywheresoftware.b4a.keywords.Common.StartService(_ba,svc_tpa_profile.getObject());
return "";
}
/**
 * Ends the running TPA at the user's request (closed_method 1) and builds its off packet; the hub
 * sends it and stops the monitor.
 */
public static String  _end_tpa(BA _ba) throws Exception{
mostCurrent._mod_functions._writelog(_ba,"mod_tpa_process::end_tpa");
// Setting this mode first makes tpa_cancel record closed_method 1; tpa_cancel then sets the mode
// to inactive.
mostCurrent._main._tpa_active.active = mostCurrent._main._tpa_mode_cancel_active;
_tpa_cancel(_ba);
// Built after the rows are closed; it takes its own timestamp, not the date_close just stored.
_make_tpaoff(_ba);
// Posted last, after the off packet is in place, through CallSubDelayed as in start_tpa.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba,svc_service.getObject(),"tpa_changed");
return "";
}
/**
 * Closes every row with active = 1 as expired. Unlike tpa_cancel, it leaves _tpa_active unchanged
 * and builds no packet, and rows with active = 2 stay open.
 */
public static String  _tpa_expired(BA _ba) throws Exception{
Map _tpa = new Map();
Map _filter = new Map();
_tpa.Initialize();
_tpa.Put((Object)("active"),(Object)(0));
_tpa.Put((Object)("date_close"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// closed_method 3 = expired
_tpa.Put((Object)("closed_method"),(Object)(3));
_filter.Initialize();
_filter.Put((Object)("active"),(Object)(1));
// Same update shape as tpa_cancel: the _tpa map gives the new values and _filter selects the rows.
mostCurrent._mod_dbutils._updaterecord2(_ba,starter._database,"tpa",_tpa,_filter);
return "";
}
}
