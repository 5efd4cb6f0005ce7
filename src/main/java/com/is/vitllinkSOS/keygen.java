/*
 * Generates random passwords from configurable character sets, as a class that plugs into the B4A
 * runtime through BA. _initialize first runs innerInitialize, which resets every field through
 * _class_globals, and then stores the requested length and set flags. _generatepassword reads
 * those fields, rebuilds the pool, and draws each character by index from a SecureRandom that all
 * instances share. The last pool, index and password stay in fields after each call.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.security.SecureRandom;

public class keygen extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once per class and shared by every instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * One SecureRandom is shared by all instances and is used only for picking pool indexes.
     */
    private static final SecureRandom secureRandom = new SecureRandom();
    private void innerInitialize(BA _ba) throws Exception {
        // ba is null only on this instance's first initialization, so a repeated _initialize keeps
        // the same BA but still goes on to reset the globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.keygen");
            // Only the first instance loads the sub table; later instances get the cached table
            // through the BA constructor above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs _class_globals, which resets every field, so _initialize must call
        // this before it stores its arguments or they would be wiped.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.is.vitllinkSOS.keygen.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _lowercaseletters = "";
public String _uppercaseletters = "";
public String _digits = "";
public String _symbols = "";
public String _pool = "";
public String _password = "";
public boolean _uselowercase = false;
public boolean _useuppercase = false;
public boolean _usedigits = false;
public boolean _usesymbols = false;
public int _passwordlength = 0;
public int _poollength = 0;
public int _randomindex = 0;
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
 * Puts every option and result field back to its empty, false or zero default, undoing any earlier
 * _initialize or _generatepassword on this instance.
 */
public String  _class_globals() throws Exception{
_lowercaseletters = "";
_uppercaseletters = "";
_digits = "";
_symbols = "";
_pool = "";
_password = "";
_uselowercase = __c.False;
_useuppercase = __c.False;
_usedigits = __c.False;
_usesymbols = __c.False;
_passwordlength = (int) (0);
_poollength = (int) (0);
_randomindex = (int) (0);
return "";
}
/**
 * Takes the length and set flags without checking them; a zero or negative length is accepted here
 * and handled later by the fallback in _generatepassword.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _length,boolean _uselow,boolean _useup,boolean _usedig,boolean _usesym) throws Exception{
innerInitialize(_ba);
_passwordlength = _length;
_uselowercase = _uselow;
_useuppercase = _useup;
_usedigits = _usedig;
_usesymbols = _usesym;
// The four sets have 26, 26, 10 and 18 characters, so a pool with all four enabled holds 80.
_lowercaseletters = "abcdefghijklmnopqrstuvwxyz";
_uppercaseletters = "abcdefghijklmnopqrstuvwxyz".toUpperCase();
_digits = "0123456789";
_symbols = ".-+=_,!@$#*%<>[]{}";
// Clears any pool left from an earlier generation; _generatepassword rebuilds it anyway.
_pool = "";
return "";
}
// Builds the character pool from the enabled sets; without a length, uses letters and digits with length 8.
public String  _generatepassword() throws Exception{
// The pool is rebuilt from scratch on each call, so only the enabled sets are in it.
_pool = "";
int _length = _passwordlength;
// Only a positive length uses the flags; zero or negative ignores them all and takes the fallback
// branch.
if (_passwordlength>0) { 
// Sets are appended in a fixed order: lowercase, uppercase, digits, symbols. For example, length
// 12 with lowercase and digits gives a 36-character pool, lowercase first.
if (_uselowercase) { 
_pool = _pool+_lowercaseletters;};
if (_useuppercase) { 
_pool = _pool+_uppercaseletters;};
if (_usedigits) { 
_pool = _pool+_digits;};
if (_usesymbols) { 
_pool = _pool+_symbols;};
 }else {
_pool = _lowercaseletters+_uppercaseletters+_digits;
// The fallback pool holds 26+26+10 = 62 characters. The length is not stored back, so a later call on
// this instance takes this fallback again.
_length = (int) (8);
 };
// If the length is positive but no flag is set, the pool is empty and this is 0;
// SecureRandom.nextInt(0) then throws IllegalArgumentException on the first pass of the loop.
_poollength = _pool.length();
_password = "";
{
final int step15 = 1;
// The limit is taken once, before the loop, from the local _length, which is either the stored
// length or 8.
final int limit15 = _length;
// Counts from 1 to _length inclusive, so the loop adds exactly that many characters, for
// example 8 in the fallback case.
for (int _i = (int) (1) ; (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15); _i = ((int)(0 + _i + step15)) ) {
// nextInt returns 0 to _poollength minus 1, so every index is valid for charAt. With the
// 36-character pool above, the index falls in 0 to 35.
_randomindex = secureRandom.nextInt(_poollength);
// charAt gives a char, which ObjectToString turns into a one-character string before it is
// appended.
_password = _password+BA.ObjectToString(_pool.charAt(_randomindex));
 }
};
// The same text also stays in _password until the next call or a reinitialization clears it.
return _password;
}
/**
 * Sets the sender holder and then returns the SubNotFound marker for every name, so this delegator
 * itself runs no sub.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
