/*
 * Static string helpers: one builds a run of blanks and three cut the right, left or middle part
 * out of a string. The left and right cuts shrink a count that is larger than the string, but the
 * middle cut does not. The class is used only through its static methods: getObject refuses to
 * return an instance, and _process_globals has nothing to set up. None of the shown methods read
 * the module fields declared below.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class sf{

	/**
	 * A single instance is created when the class loads; none of the shown methods read it.
	 */
	private static sf mostCurrent = new sf();
	/**
	 * These references to the other modules of the app all start as null, and nothing shown
	 * assigns them.
	 */
	public Common __c = null;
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
 * There is no process-wide state to prepare, so this just returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Every call throws, so callers can never get an object for this module and must use the static
 * methods.
 */
public static Object  getObject(){
    throw new RuntimeException("Code module does not support this method.");
}
// Returns a string made of numSpaces blanks
public static String  _spaces(anywheresoftware.b4a.BA _ba,int _numspaces) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _mysp = null;
int _i = 0;
_mysp = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_mysp.Initialize();
{
final int step3 = 1;
final int limit3 = _numspaces;
// The step is the constant 1, so only the counting-up test matters and the count runs from 1 to
// numspaces inclusive. A numspaces of 3 appends three blanks and returns "   ". Zero or a negative
// count skips the body and returns an empty string.
for (_i = 1 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_mysp.Append(" ");
 }
};
return _mysp.ToString();
}
public static String  _rightstring(anywheresoftware.b4a.BA _ba,String _s,int _howmany) throws Exception{
String _tempstr = "";
// Clamping to the string length keeps the start index computed below from going negative. For
// "abc" with a count of 5, the count becomes 3 and the whole "abc" is returned.
if (_howmany>_s.length()) { 
_howmany = _s.length();};
// The start index is the length minus the count, and the cut runs to the end. "abcdef" with 2
// starts at 6 - 2 = 4 and returns "ef".
_tempstr = _s.substring((int) (_s.length()-_howmany));
return _tempstr;
}
public static String  _leftstring(anywheresoftware.b4a.BA _ba,String _s,int _howmany) throws Exception{
String _tempstr = "";
// Clamping keeps the end index inside the string, so a count of 10 on "abc" returns "abc".
if (_howmany>_s.length()) { 
_howmany = _s.length();};
// The end index is exclusive, so "abcdef" with 2 gives substring(0, 2), which is "ab".
_tempstr = _s.substring((int) (0),_howmany);
return _tempstr;
}
// itemsfromleft is 1-based
public static String  _midstring(anywheresoftware.b4a.BA _ba,String _s,int _itemsfromleft,int _howmany) throws Exception{
String _tempstr = "";
// The 1-based position becomes a 0-based start, and the end is start plus count. "abcdef" with
// position 2 and count 3 gives substring(1, 4), which is "bcd". Nothing is clamped here, so a
// range past the end of the string makes substring throw StringIndexOutOfBoundsException.
_tempstr = _s.substring((int) (_itemsfromleft-1),_itemsfromleft+_howmany-1);
return _tempstr;
}
}
