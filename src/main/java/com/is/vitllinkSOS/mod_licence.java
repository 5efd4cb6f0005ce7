/*
 * Derives a device licence code and sixty-four feature codes from the IMEI held in the starter's
 * app settings, and checks a stored hyphen-separated licence string against them.
 * _initialise_licence must run first: it calls _generatelicencecode, which stores the IMEI seed
 * that _generatefeaturecode reads, and then fills the four feature tables a to d with one code per
 * 4-bit pattern. _verify_licence splits the stored licence string and lets _validate_licence_codes
 * count matches and build the features bit string. It turns that string into FEATURE flags,
 * applies a 31-day limit to demo licences and sets licence.valid only when the match count is
 * five. All shared state lives in mostCurrent._starter._appsettings.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;

public class mod_licence {
/**
 * Single instance through which every static method reaches the other modules' fields; the class
 * itself keeps no licence state of its own.
 */
private static mod_licence mostCurrent = new mod_licence();
public static Object getObject() {
    // Always throws, so no caller can obtain an object for this module through this method.
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * These module references start as null and nothing in this class assigns them; the methods only
 * read _starter, _main2, _stringfunctions, _mod_functions and _mod_settings, always through
 * mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
 * Whole days from date1 to date2, rounded down, so a part day never counts. For example, 1.5 days
 * of ticks gives 1, while a date2 half a day before date1 gives -1 rather than 0. _verify_licence
 * relies on that negative result to catch a registration date later than now.
 */
public static long  _daysbetween(anywheresoftware.b4a.BA _ba,long _date1,long _date2) throws Exception{
double _dif = 0;
_dif = _date2-_date1;
return (long) (anywheresoftware.b4a.keywords.Common.Floor(_dif/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay));
}
/**
 * Builds the device licence code from the IMEI and _main2._licence_app_code, stores the IMEI seed
 * and the IMEI in the licence settings, and returns the digits reversed. A non-digit IMEI
 * character makes Double.parseDouble throw, and the catch then logs it and returns "ERROR". In
 * that case the seed keeps its old value, because it is written only after the last loop.
 */
public static String  _generatelicencecode(anywheresoftware.b4a.BA _ba) throws Exception{
String _imei = "";
long _x = 0L;
long _y = 0L;
int _i = 0;
long _licence_code = 0L;
String _lc = "";
String _output = "";
int _j = 0;
int _l = 0;
_imei = mostCurrent._starter._appsettings.IMEI;
try {
_x = 0L;
_y = 0L;
 // sum of the IMEI digits, each plus its position
{
final int step5 = 1;
final int limit5 = _imei.length();
_i = (int) (1) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
// Positions are 1-based, running from 1 to the length. For IMEI digits 3 then 5, y gains 3+1 and
// then 5+2, so y is 11 after two characters.
_y = (long) (_y+Double.parseDouble(mostCurrent._stringfunctions._midstring(_ba,_imei,_i,(int) (1)))+_i);
 }
};
{
final int step8 = 1;
final int limit8 = (int) (mostCurrent._main2._licence_app_code.length());
_i = (int) (1) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((int)(0 + _i + step8))  ) {
// Adds the character code of each character of the app code, so the seed depends on that app-wide
// value as well as on the device.
_x = (long) (_x+anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._stringfunctions._midstring(_ba,mostCurrent._main2._licence_app_code,_i,(int) (1)))));
 }
};
 // from here on x holds the IMEI seed
_x = (long) (_x+_y+Double.parseDouble(mostCurrent._stringfunctions._rightstring(_ba,_imei,(int) (3))));
// Appending five zeros and keeping six characters pads y's leading digits to six. So y 123 becomes
// "12300000" and then 123000, while y 1234567 keeps only 123456.
_licence_code = (long) (Double.parseDouble(mostCurrent._stringfunctions._leftstring(_ba,BA.NumberToString(_y)+"00000",(int) (6))));
{
final int step13 = 2;
final int limit13 = _imei.length();
_j = (int) (1) ;
for (;(step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13) ;_j = ((int)(0 + _j + step13))  ) {
// Odd positions 1, 3, 5 and onward each add (digit + x) * 42 + 939. The cast applies to the sum
// before the multiply.
_licence_code = _licence_code+(long) (Double.parseDouble(mostCurrent._stringfunctions._midstring(_ba,_imei,_j,(int) (1)))+_x)*42L+939L;
 }
};
{
final int step15 = -2;
final int limit15 = (int) (2);
// Walks down by two from the last position while still at 2 or more. For a 15-character IMEI that
// is 15, 13 down to 3, the odd positions again in reverse; for a 14-character one it is 14 down to
// 2, the even positions.
_l = _imei.length() ;
for (;(step15 > 0 && _l <= limit15) || (step15 < 0 && _l >= limit15) ;_l = ((int)(0 + _l + step15))  ) {
_licence_code = _licence_code+(long) (Double.parseDouble(mostCurrent._stringfunctions._midstring(_ba,_imei,_l,(int) (1)))+_x)*42L+979L;
 }
};
_lc = BA.NumberToString(_licence_code);
_output = "";
 // the code is returned with its digits reversed
{
final int step17 = -1;
final int limit17 = (int) (1);
_i = _lc.length() ;
// Reading from the last character to the first reverses the number, so 12340 becomes "04321". A
// leading zero can therefore appear, and the result must be compared as a string, not as a number.
for (;(step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17) ;_i = ((int)(0 + _i + step17))  ) {
_output = _output+mostCurrent._stringfunctions._midstring(_ba,_lc,_i,(int) (1));
 }
};
// _generatefeaturecode reads this seed, so the licence code must be generated before any feature
// code.
mostCurrent._starter._appsettings.licence.imei_seed = _x;
mostCurrent._starter._appsettings.licence.imei = _imei;
return _output;
 } 
       catch (Exception e17) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17);
mostCurrent._mod_functions._writelog(_ba,"mod_licence::Generate Key Error "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()));
return "ERROR";
 }
}
/**
 * Builds the code for group ft (1 to 4 as called from _initialise_licence) and the 4-character bit
 * pattern br. It uses the seed stored by _generatelicencecode, so an earlier call uses whatever
 * seed the settings already hold. Errors are logged and "ERROR" is returned.
 */
public static String  _generatefeaturecode(anywheresoftware.b4a.BA _ba,int _ft,String _br) throws Exception{
int _i = 0;
long _x = 0L;
int _panel = 0;
long _seed = 0L;
String _lc = "";
long _feature_code = 0L;
int _j = 0;
double _d = 0;
int _l = 0;
long _lcode = 0L;
String _out = "";
try {
_x = 0L;
_panel = 0;
 // each set bit counts by its position from the right
{
final int step3 = -1;
final int limit3 = (int) (1);
_i = _br.length() ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_panel = (int) (_panel+1);
// For br "0101" and ft 1, scanning from the right: panel 1 sees '1' and adds (1+1)^2 = 4, and
// panel 3 sees '1' and adds (1+3)^2 = 16, so x is 20.
if ((mostCurrent._stringfunctions._midstring(_ba,_br,_i,(int) (1))).equals("1")) { 
_x = (long) (_x+anywheresoftware.b4a.keywords.Common.Power(_ft+_panel,2));
 };
 }
};
// Adding the group number to the seed makes the same bit pattern give different codes in groups a
// to d.
_seed = (long) (mostCurrent._starter._appsettings.licence.imei_seed+_ft);
_lc = ""+BA.NumberToString(_x)+"00000";
// Same padding as the licence code: x 20 gives "2000000", which is cut to "200000", so
// feature_code starts at 200000.
_feature_code = (long) (Double.parseDouble(mostCurrent._stringfunctions._leftstring(_ba,_lc,(int) (6))));
{
final int step13 = 2;
final int limit13 = _br.length();
_j = (int) (1) ;
for (;(step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13) ;_j = ((int)(0 + _j + step13))  ) {
_d = (double)(Double.parseDouble(mostCurrent._stringfunctions._midstring(_ba,_br,_j,(int) (1))));
// Odd positions add (bit + seed) * 42 plus the position term (j+11)*66 + (j+3)*71. For j 1 that
// term is 792 + 284 = 1076.
_feature_code = (long) (_d+_seed)*42L+_feature_code+(_j+11)*66+(_j+3)*71;
 }
};
{
final int step15 = -2;
final int limit15 = (int) (2);
_l = _br.length() ;
for (;(step15 > 0 && _l <= limit15) || (step15 < 0 && _l >= limit15) ;_l = ((int)(0 + _l + step15))  ) {
_d = (double)(Double.parseDouble(mostCurrent._stringfunctions._midstring(_ba,_br,_l,(int) (1))));
// Walks down from the end by two, with the 66 and 71 factors swapped. For a 4-character pattern l
// takes 4 and then 2, and at 4 the position term is 7*66 + 15*71 = 1527.
_feature_code = _feature_code+(long) (_d+_seed)*42L+(_l+3)*66+(_l+11)*71;
 }
};
_lcode = _feature_code;
_out = "";
{
final int step22 = -1;
final int limit22 = (int) (1);
_i = BA.NumberToString(_lcode).length() ;
for (;(step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22) ;_i = ((int)(0 + _i + step22))  ) {
// Reverses the decimal digits as in _generatelicencecode, so the result is a string that can start
// with zero.
_out = _out+mostCurrent._stringfunctions._midstring(_ba,BA.NumberToString(_lcode),_i,(int) (1));
 }
};
return _out;
 } 
       catch (Exception e27) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e27);
anywheresoftware.b4a.keywords.Common.LogImpl("37093426","Generate Key Error "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
return "ERROR";
 }
}
/**
 * Fills the licence settings: it prepares the five licence code slots and the four 16-entry
 * feature tables, then generates the device code and every feature code. It must run before
 * _verify_licence, whose comparisons read what is stored here.
 */
public static String  _initialise_licence(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
int _j = 0;
String _b_4 = "";
{
final int step2 = 1;
final int limit2 = 4;
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
// Licence.codes entries 0 to 4 are initialised unconditionally, but only slot 0 receives a code
// below.
mostCurrent._starter._appsettings.licence.codes[_i].Initialize();
 }
};
{
final int step4 = 1;
final int limit4 = (int) (15);
_j = (int) (0) ;
for (;(step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4) ;_j = ((int)(0 + _j + step4))  ) {
// Feature entries are initialised only if they are not yet initialised, so a repeated call keeps
// the existing objects and just overwrites their code fields.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.feature_codes.a[_j].IsInitialized)) { 
mostCurrent._starter._appsettings.feature_codes.a[_j].Initialize();
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.feature_codes.b[_j].IsInitialized)) { 
mostCurrent._starter._appsettings.feature_codes.b[_j].Initialize();
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.feature_codes.c[_j].IsInitialized)) { 
mostCurrent._starter._appsettings.feature_codes.c[_j].Initialize();
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.feature_codes.d[_j].IsInitialized)) { 
mostCurrent._starter._appsettings.feature_codes.d[_j].Initialize();
 };
 }
};
// Generated first because it stores the IMEI seed that every _generatefeaturecode call below
// depends on.
mostCurrent._starter._appsettings.licence.codes[(int) (0)].code = _generatelicencecode(_ba);
 // one code per 4-bit feature pattern in each of the four groups
{
final int step15 = 1;
final int limit15 = (int) (15);
_i = (int) (0) ;
for (;(step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15) ;_i = ((int)(0 + _i + step15))  ) {
// Left-pads the binary form to four characters. For example, i 5 gives "101", then "0000101", then
// "0101"; i 0 gives "0000".
_b_4 = mostCurrent._stringfunctions._rightstring(_ba,"0000"+anywheresoftware.b4a.keywords.Common.Bit.ToBinaryString(_i),(int) (4));
mostCurrent._starter._appsettings.feature_codes.a[_i].code = _generatefeaturecode(_ba,(int) (1),_b_4);
// code_binary holds the pattern reversed, so "0101" becomes "1010" and its first character is the
// rightmost bit of i. These strings are later appended into licence.features.
mostCurrent._starter._appsettings.feature_codes.a[_i].code_binary = mostCurrent._mod_functions._reversestring(_ba,_b_4);
mostCurrent._starter._appsettings.feature_codes.b[_i].code = _generatefeaturecode(_ba,(int) (2),_b_4);
mostCurrent._starter._appsettings.feature_codes.b[_i].code_binary = mostCurrent._mod_functions._reversestring(_ba,_b_4);
mostCurrent._starter._appsettings.feature_codes.c[_i].code = _generatefeaturecode(_ba,(int) (3),_b_4);
mostCurrent._starter._appsettings.feature_codes.c[_i].code_binary = mostCurrent._mod_functions._reversestring(_ba,_b_4);
mostCurrent._starter._appsettings.feature_codes.d[_i].code = _generatefeaturecode(_ba,(int) (4),_b_4);
mostCurrent._starter._appsettings.feature_codes.d[_i].code_binary = mostCurrent._mod_functions._reversestring(_ba,_b_4);
 }
};
// With unchanged inputs this repeats the codes[0] result. _verify_licence compares it with the
// first licence part separately from the match count.
mostCurrent._starter._appsettings.licence.rt_code_0 = _generatelicencecode(_ba);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Returns how many licence parts match: part 0 against the device code and parts 1 to 4 against
 * groups a to d. An empty list returns 0 at once. Each matching feature entry appends its
 * code_binary to licence.features, in group order a, b, c, d.
 */
public static int  _validate_licence_codes(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.List _in) throws Exception{
int _licence_counter = 0;
int _i = 0;
if (_in.getSize()==0) { 
return (int) (0);};
_licence_counter = 0;
// The device code adds one to the count if it is equal; a mismatch here does not stop the feature
// checks.
if ((mostCurrent._starter._appsettings.licence.codes[(int) (0)].code).equals(BA.ObjectToString(_in.Get((int) (0))))) { 
_licence_counter = (int) (_licence_counter+1);
 };
mostCurrent._starter._appsettings.licence.features = "";
try {
{
final int step11 = 1;
final int limit11 = (int) (15);
_i = (int) (0) ;
for (;(step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11) ;_i = ((int)(0 + _i + step11))  ) {
// All 16 entries are compared, so the loop does not stop at the first match.
if (mostCurrent._starter._appsettings.feature_codes.a[_i].code.equals(BA.ObjectToString(_in.Get((int) (1))))) { 
mostCurrent._starter._appsettings.licence.features = mostCurrent._starter._appsettings.licence.features+mostCurrent._starter._appsettings.feature_codes.a[_i].code_binary;
_licence_counter = (int) (_licence_counter+1);
 };
 }
};
 } 
       catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16);
// The log entry names the group letter and the licence part that was being checked.
mostCurrent._mod_functions._writelog(_ba,"mod_licence::validate_licence_codes"+"│"+"A"+"│"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_in.Get((int) (1)))+"│"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()));
 };
try {
{
final int step19 = 1;
final int limit19 = (int) (15);
_i = (int) (0) ;
for (;(step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19) ;_i = ((int)(0 + _i + step19))  ) {
// Group b is checked against licence part 2, using the same rule as group a.
if (mostCurrent._starter._appsettings.feature_codes.b[_i].code.equals(BA.ObjectToString(_in.Get((int) (2))))) { 
mostCurrent._starter._appsettings.licence.features = mostCurrent._starter._appsettings.licence.features+mostCurrent._starter._appsettings.feature_codes.b[_i].code_binary;
_licence_counter = (int) (_licence_counter+1);
 };
 }
};
 } 
       catch (Exception e30) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e30);
mostCurrent._mod_functions._writelog(_ba,"mod_licence::validate_licence_codes"+"│"+"B"+"│"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_in.Get((int) (2)))+"│"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()));
 };
try {
{
final int step27 = 1;
final int limit27 = (int) (15);
_i = (int) (0) ;
for (;(step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27) ;_i = ((int)(0 + _i + step27))  ) {
// Group c is checked against licence part 3.
if (mostCurrent._starter._appsettings.feature_codes.c[_i].code.equals(BA.ObjectToString(_in.Get((int) (3))))) { 
mostCurrent._starter._appsettings.licence.features = mostCurrent._starter._appsettings.licence.features+mostCurrent._starter._appsettings.feature_codes.c[_i].code_binary;
_licence_counter = (int) (_licence_counter+1);
 };
 }
};
 } 
       catch (Exception e38) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e38);
mostCurrent._mod_functions._writelog(_ba,"mod_licence::validate_licence_codes"+"│"+"C"+"│"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_in.Get((int) (3)))+"│"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()));
 };
try {
{
final int step35 = 1;
final int limit35 = (int) (15);
_i = (int) (0) ;
for (;(step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35) ;_i = ((int)(0 + _i + step35))  ) {
// Group d is checked against licence part 4.
if (mostCurrent._starter._appsettings.feature_codes.d[_i].code.equals(BA.ObjectToString(_in.Get((int) (4))))) { 
mostCurrent._starter._appsettings.licence.features = mostCurrent._starter._appsettings.licence.features+mostCurrent._starter._appsettings.feature_codes.d[_i].code_binary;
_licence_counter = (int) (_licence_counter+1);
 };
 }
};
 } 
       catch (Exception e46) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e46);
mostCurrent._mod_functions._writelog(_ba,"mod_licence::validate_licence_codes"+"│"+"D"+"│"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_in.Get((int) (4)))+"│"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()));
 };
// _verify_licence treats exactly 5 as a valid licence.
return _licence_counter;
}
/**
 * Rebuilds the licence state from the stored licence_code string. valid is forced false first and
 * set true only at the end when the count is 5, so every early return leaves the licence invalid.
 * FEATURE flags are updated from the matched bits even when the licence later turns out invalid.
 */
public static String  _verify_licence(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _licenceparams = null;
int _licence_counter = 0;
long _regdate = 0L;
int _licence_days = 0;
int _i = 0;
mostCurrent._mod_functions._writelog(_ba,"mod_licence::starter.appset.licence.licence_code = "+mostCurrent._starter._appsettings.licence.licence_code);
_licenceparams = new anywheresoftware.b4a.objects.collections.List();
_licenceparams.Initialize();
_licence_counter = 0;
mostCurrent._starter._appsettings.licence.valid = anywheresoftware.b4a.keywords.Common.False;
try {
if (mostCurrent._starter._appsettings.licence.licence_code.length()>0) { 
// A code such as "A-B-C-D-E" splits into five parts. An empty code leaves the list empty, so the
// count is 0.
_licenceparams = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("-",mostCurrent._starter._appsettings.licence.licence_code));
 };
_licence_counter = _validate_licence_codes(_ba,_licenceparams);
 // each character of the features string switches one feature on or off
{
final int step48 = 1;
final int limit48 = (int) (mostCurrent._starter._appsettings.licence.features.length()-1);
_i = (int) (0) ;
for (;(step48 > 0 && _i <= limit48) || (step48 < 0 && _i >= limit48) ;_i = ((int)(0 + _i + step48))  ) {
// Character '0' clears FEATURE[i] and any other digit sets it. With all four groups matched, 16
// flags are written; flags beyond the string's length keep their earlier values.
mostCurrent._starter._appsettings.licence.FEATURE[_i] = BA.ObjectToBoolean(((int)(Double.parseDouble(mostCurrent._starter._appsettings.licence.features.substring(_i,(int) (_i+1)))))==0?anywheresoftware.b4a.keywords.Common.False:anywheresoftware.b4a.keywords.Common.True);
 }
};
 } 
       catch (Exception e55) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e55);
mostCurrent._mod_functions._writelog(_ba,"mod_licence::Verify Licence pass #1, error "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
_regdate = mostCurrent._mod_settings._get_licence_regdate(_ba);
_licence_days = 0;
// Measured in whole days, from the registration date held in settings to now.
_licence_days = (int) (_daysbetween(_ba,_regdate,anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// Only a demo licence expires here. Day 31 or later, or a registration date in the future, clears
// and saves the licence code, shows the message and returns with valid still false. Day 30 passes.
if ((_licence_days>=31 || _licence_days<0) && mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main2._app_feature.demo]==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._appsettings.licence.licence_code = "";
mostCurrent._mod_settings._put_licencecode(_ba);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Licence Expired"),BA.ObjectToCharSequence("Demo"),_ba.processBA == null ? _ba : _ba.processBA);
return "";
 };
try {
if ((mostCurrent._starter._appsettings.licence.licence_code).equals("")) { 
mostCurrent._mod_functions._writelog(_ba,"mod_licence::Invalid Licence #1, No licence Code Found !");
return "";
 }else if(mostCurrent._starter._appsettings.licence.licence_code== null) { 
mostCurrent._mod_functions._writelog(_ba,"mod_licence::Invalid Licence #1, No licence Code Found !");
return "";
 }else if(mostCurrent._starter._appsettings.licence.rt_code_0.equals(BA.ObjectToString(_licenceparams.Get((int) (0))))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_functions._writelog(_ba,"mod_licence::Invalid Licence #2, Licence Code Does Not Match Device "+mostCurrent._starter._appsettings.licence.rt_code_0+", "+BA.ObjectToString(_licenceparams.Get((int) (0))));
return "";
 };
 } 
       catch (Exception e78) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e78);
mostCurrent._mod_functions._writelog(_ba,"mod_licence::Verify Licence pass #2, error "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
return "";
 };
// If neither lone-worker nor home-worker is on, both are switched on, so every licence that
// reaches this point has at least one of them. This also happens when the count is below 5.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main2._app_feature.lone_worker]) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main2._app_feature.home_worker])) { 
mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main2._app_feature.lone_worker] = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main2._app_feature.home_worker] = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_functions._writelog(_ba,"mod_licence::licence upgraded, LW/HW Enabled");
 };
// After the step above, this fires only when home_worker is on and lone_worker is off, and it sets
// lone_working in RT_WT to 0.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main2._app_feature.lone_worker])) { 
mostCurrent._starter._appsettings.RT_WT.lone_working = (int) (0);
 };
 // the device code and all four feature groups must match
if (_licence_counter==5) { 
mostCurrent._starter._appsettings.licence.valid = anywheresoftware.b4a.keywords.Common.True;
 };
// Every path returns an empty string; callers read licence.valid and FEATURE instead.
return "";
}
}
