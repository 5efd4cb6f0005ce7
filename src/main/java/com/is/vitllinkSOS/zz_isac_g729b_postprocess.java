/*
 * Runs a second-order recursive filter over 16-bit sample arrays in place. The last three input
 * samples and the last two outputs (each output as a hi/lo short pair) are kept in fields, so
 * successive calls continue one uninterrupted stream. _initialize must run first: it sets up the
 * BA context, which zeroes the history through _class_globals, and then installs the caller's
 * arithmetic helper. _applyfilter uses that helper for every multiply, accumulate, shift and
 * split, with coefficients taken from the static _coefb and _coefa arrays of
 * zz_isac_g729b_ld8kshared.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zz_isac_g729b_postprocess extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is filled by reflection once, on the first instance to initialize,
     * and is then handed to each later BA.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Stops the BA from being rebuilt when _initialize is called again on the same instance;
        // the class_globals step after this block still runs on each call.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.zz_isac_g729b_postprocess");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked through reflection; otherwise it is raised as
        // the class_globals event through the BA. Either way it runs before _initialize assigns
        // _commonops.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.is.vitllinkSOS.zz_isac_g729b_postprocess.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
/**
 * Older filter output, held as the two halves produced by _commonops._split; it takes _y1's values
 * at each step.
 */
public short _y2_hi = 0;
public short _y2_lo = 0;
/**
 * Most recent filter output, held as the halves that _split returns for the accumulator value _x.
 */
public short _y1_hi = 0;
public short _y1_lo = 0;
/**
 * Input history: _sample is the newest input sample and _prevsample the one before it, while a
 * third, older sample lives only in the local _oldersample during each step. Because these persist
 * across calls, the first outputs for a new array depend on the end of the previous array.
 */
public short _sample = (short)0;
public short _prevsample = (short)0;
/**
 * Arithmetic helper; the instance created in _class_globals is replaced by the one passed to
 * _initialize.
 */
public com.is.vitllinkSOS.zz_isac_g729b_commonoperations _commonops = null;
/**
 * This and the following module references are not read or assigned by any method in this file.
 */
public dateutils _dateutils = null;
public com.is.vitllinkSOS.main_2 _main = null;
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
 * Zeroes the whole filter history, so the first array processed after initialization starts from
 * silence.
 */
public String  _class_globals() throws Exception{
_y2_hi = (short) (0);
_y2_lo = (short) (0);
_y1_hi = (short) (0);
_y1_lo = (short) (0);
_sample = (short) (0);
_prevsample = (short) (0);
// Placeholder only: _initialize overwrites it right after innerInitialize returns, so _applyfilter
// uses the caller's instance.
_commonops = new com.is.vitllinkSOS.zz_isac_g729b_commonoperations();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,com.is.vitllinkSOS.zz_isac_g729b_commonoperations _commonops) throws Exception{
// Must come before the assignment below, because innerInitialize runs _class_globals, which would
// otherwise replace the supplied helper.
innerInitialize(_ba);
this._commonops = _commonops;
return "";
}
// Second-order IIR filter applied to the signal in place; the last two outputs are kept as hi/lo parts.
public String  _applyfilter(short[] _sig) throws Exception{
short _i = 0;
short _oldersample = 0;
int _x = 0;
short[] _parts = null;
{
final int step2 = 1;
// Inclusive upper bound; for an empty array it is -1, so the loop body never runs and all history
// stays unchanged.
final int limit2 = (short) (_sig.length-1);
for (_i = (short) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i += step2 ) {
// Shifts the input history by one before reading the new sample, so older, prev and current hold
// x[n-2], x[n-1] and x[n]. For example, after a call ending with 7, 9, the next call's first step
// sees older 7, prev 9 and its own first sample.
_oldersample = _prevsample;
_prevsample = _sample;
_sample = _sig[_i];
// The innermost call adds the two feedback products (the _y1 pair times coefa[1] and the _y2 pair
// times coefa[2]). Three _mac calls then fold in the current, previous and older samples with
// coefb[0], coefb[1] and coefb[2], and the total is shifted right by 2. _x keeps this value at
// full int width for the feedback path.
_x = (int) (_commonops._shiftright((int) (_commonops._mac(_oldersample,zz_isac_g729b_ld8kshared._coefb[(int) (2)],(int) (_commonops._mac(_prevsample,zz_isac_g729b_ld8kshared._coefb[(int) (1)],(int) (_commonops._mac(_sample,zz_isac_g729b_ld8kshared._coefb[(int) (0)],(int) (_commonops._addlong((int) (_commonops._mullong(_y1_hi,_y1_lo,zz_isac_g729b_ld8kshared._coefa[(int) (1)])),_commonops._mullong(_y2_hi,_y2_lo,zz_isac_g729b_ld8kshared._coefa[(int) (2)]))))))))),(short) (2)));
// The stored output is _x shifted right once more and passed through _saturate to fit a short,
// while the history keeps the wider _x.
_sig[_i] = _commonops._saturate(_commonops._shiftright(_x,(short) (1)));
// _y2 must take _y1's values before _y1 is overwritten, or the older output would be lost.
_y2_hi = _y1_hi;
_y2_lo = _y1_lo;
// _split yields two shorts: index 0 goes to the high half and index 1 to the low half, and
// _mullong takes them back as a pair on the next step.
_parts = _commonops._split(_x);
_y1_hi = _parts[0];
_y1_lo = _parts[1];
 }
};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
