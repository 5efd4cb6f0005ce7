/*
 * Static helpers copy short values element by element between one-, two- and three-dimensional
 * arrays. They keep no state, each returns an empty string, and none of them uses the ba argument.
 * Indexes past an array's end throw ArrayIndexOutOfBoundsException, a null array throws
 * NullPointerException, and a zero or negative count copies nothing because the loop limit is
 * below 0.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class zz_isac_g729b_util {
	/**
	 * The class holds one static instance, created when the class loads.
	 */
	private static zz_isac_g729b_util mostCurrent = new zz_isac_g729b_util();
	/**
	 * These module references all start as null, and no method in the class reads or assigns them.
	 */
	public Common __c = null;
	public dateutils _dateutils = null;
	public main_2 _main2 = null;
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
	public mod_tpa_process _mod_tpa_process = null;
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
	public sf _sf = null;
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
	public xuiviewsutils _xuiviewsutils = null;
/**
 * This method always throws, so no object can be obtained through it.
 */
public static Object  getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Copies _icnt elements from _src starting at _srci0 into _dst starting at _dsti0. For example,
 * _srci0 2, _dsti0 5 and _icnt 3 copy src[2..4] into dst[5..7].
 */
public static String  _copyshortrange(BA ba,short[] _src,int _srci0,short[] _dst,int _dsti0,int _icnt) throws Exception{
int _i;
{
final int step1 = 1;
final int limit1 = (int) (_icnt-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_dst[(int) (_dsti0+_i)] = _src[(int) (_srci0+_i)];
 }
};
return "";
}
/**
 * Copies the first _icnt elements of row _srci0 into row _dsti0. Both rows are indexed from column
 * 0, so both must hold at least _icnt elements.
 */
public static String  _copyshortrowrange(BA ba,short[][] _src,int _srci0,short[][] _dst,int _dsti0,int _icnt) throws Exception{
int _i;
{
final int step1 = 1;
final int limit1 = (int) (_icnt-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_dst[_dsti0][_i] = _src[_srci0][_i];
 }
};
return "";
}
/**
 * Copies all of _src into row _dsti0 from column 0, so that row must be at least as long as _src.
 */
public static String  _copyshorttorow(BA ba,short[] _src,short[][] _dst,int _dsti0) throws Exception{
int _i;
{
final int step1 = 1;
final int limit1 = (int) (_src.length-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_dst[_dsti0][_i] = _src[_i];
 }
};
return "";
}
/**
 * The loop runs to _dsti0-1, so _dsti0 acts as the element count and both sides start at index 0.
 * For example, _dsti0 4 copies src[_srci0][0..3] into dst[0..3].
 */
public static String  _copyrowtoshortarray(BA ba,short[][] _src,int _srci0,short[] _dst,int _dsti0) throws Exception{
int _i;
{
final int step1 = 1;
final int limit1 = (int) (_dsti0-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_dst[_i] = _src[_srci0][_i];
 }
};
return "";
}
/**
 * The same two leading indexes _dsti0 and _dsti1 select the row in both _src and _dst. The first
 * _icnt elements of that row are copied.
 */
public static String  _copyshort3drange(BA ba,short[][][] _src,short[][][] _dst,int _dsti0,int _dsti1,int _icnt) throws Exception{
int _i;
{
final int step1 = 1;
final int limit1 = (int) (_icnt-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_dst[_dsti0][_dsti1][_i] = _src[_dsti0][_dsti1][_i];
 }
};
return "";
}
public static String  _copyshortarray(BA ba,short[] _src,short[] _dst) throws Exception{
int _i;
int _m;
// copies only as many elements as the shorter array holds
if (_src.length>_dst.length) { 
// _m is the last index to copy, not a count. With src length 5 and dst length 3, _m is 2 and three
// elements are copied; an empty array gives -1 and nothing is copied.
_m = (int) (_dst.length-1);
 }else {
_m = (int) (_src.length-1);
 };
{
final int step6 = 1;
final int limit6 = _m;
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_dst[_i] = _src[_i];
 }
};
return "";
}
}
