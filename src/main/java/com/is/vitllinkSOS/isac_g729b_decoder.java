/*
 * Decodes compressed speech frames into little-endian 16-bit PCM, either from a whole input stream
 * into an output file or one frame at a time from a byte array. _initialize must run first: it
 * fills the shared constants, then _initstate sizes every buffer from them and wires the helper
 * objects together. Each frame then takes the same path: bits become parameters, _decld8k._decode2
 * fills _synth_buf and _az_dec, _post1._post filters each subframe into _pst_out, the filter
 * memory is carried forward, _postprocess1 filters the output, and the samples are split into low
 * and high bytes. Decoder state such as _voic_ctr, _synth_buf and the helpers' internal state
 * carries over between calls, so frames must be decoded in stream order on one instance.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The sub map is static, so every instance shares the reflection lookup built by the first
 * instance.
 */
public class isac_g729b_decoder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA once per instance, then resets the fields through _class_globals, either by a
     * reflective call in shell mode or by raising the event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.isac_g729b_decoder");
            // Only the first instance pays for scanning the class methods; later ones reuse the
            // cached map.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.is.vitllinkSOS.isac_g729b_decoder.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common __c = null;
// Synthesis buffer
public short[] _synth_buf = null;
// Synthesis index
public int _synthindex = 0;
// Decoder parameters
public short[] _prm_buf = null;
// Interpolated LPC coefficients
public short[] _az_dec = null;
/**
 * Offset into _az_dec of the coefficient block for the current subframe; it grows by _azstep per
 * subframe and restarts at 0 each frame.
 */
public short _az_idx = 0;
/**
 * First entry of the array returned by _decode2, passed to every _post call of the frame.
 */
public short _t0_first = 0;
// Postfilter output
public short[] _pst_out = null;
// Decoded frame as raw bytes
public byte[] _byte_buf = null;
/**
 * Write position in the byte buffer; it advances by two for each sample.
 */
public int _byti = 0;
/**
 * Last nonzero value returned by _post in the previous frame, passed into the next _decode2 call;
 * it is 0 if no subframe of that frame returned nonzero.
 */
public short _voic_ctr = 0;
/**
 * Value returned by _post for the subframe just filtered.
 */
public short _sf_voic = 0;
/**
 * Sample offset of the current subframe within the frame: 0, _l_subfr, 2*_l_subfr and so on, while
 * it stays at or below _l_frame-1.
 */
public short _sf_idx = 0;
/**
 * Second entry of the array returned by _decode2, passed to every _post call of the frame.
 */
public short _t1_first = 0;
/**
 * Frames decoded so far: reset by _initstate and by the stream methods, raised once per frame.
 */
public int _count_frame = 0;
/**
 * Created only in _class_globals, not in _initstate, so the same object is handed to every
 * helper's _initialize.
 */
public com.is.vitllinkSOS.zz_isac_g729b_commonoperations _oper = null;
public com.is.vitllinkSOS.zz_isac_g729b_dec_ld8k _decld8k = null;
public com.is.vitllinkSOS.zz_isac_g729b_postfilter _post1 = null;
public com.is.vitllinkSOS.zz_isac_g729b_postprocess _postprocess1 = null;
public com.is.vitllinkSOS.zz_isac_g729b_bits _bits1 = null;
public com.is.vitllinkSOS.zz_isac_g729b_lpc _lpc1 = null;
/**
 * External frame number set by _decodewithframe; _decodebytes2 reads it only to choose whether to
 * log.
 */
public long _count = 0L;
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
public com.is.vitllinkSOS.b4xcollections _collections = null;
public com.is.vitllinkSOS.httputils2service _httputils2service = null;
public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;

/**
 * Leaves the arrays empty and the helpers uninitialized; nothing can be decoded until _initstate
 * has sized the buffers.
 */
public String  _class_globals() throws Exception{
_synth_buf = new short[0];
_synthindex = 0;
_prm_buf = new short[0];
_az_dec = new short[0];
_az_idx = 0;
_t0_first = 0;
_pst_out = new short[0];
_byte_buf = new byte[0];
_byti = 0;
_voic_ctr = 0;
_sf_voic = 0;
_sf_idx = 0;
_t1_first = 0;
_count_frame = 0;
_oper = new com.is.vitllinkSOS.zz_isac_g729b_commonoperations();
_decld8k = new com.is.vitllinkSOS.zz_isac_g729b_dec_ld8k();
_post1 = new com.is.vitllinkSOS.zz_isac_g729b_postfilter();
_postprocess1 = new com.is.vitllinkSOS.zz_isac_g729b_postprocess();
_bits1 = new com.is.vitllinkSOS.zz_isac_g729b_bits();
_lpc1 = new com.is.vitllinkSOS.zz_isac_g729b_lpc();
_count = 0L;
return "";
}
// Decodes every frame of the stream and writes the samples as little-endian 16-bit PCM
public String  _decodestreamtofile(File.InputStreamWrapper _is) throws Exception{
File.OutputStreamWrapper _decoded = null;
short[] _prm = null;
int _i = 0;
// Sized to _prm_size+2, the same size _initstate uses; _read_frame fills it for each frame.
_prm_buf = new short[zz_isac_g729b_ld8kshared._prm_size+2];
_decoded = new File.OutputStreamWrapper();
_decoded = __c.File.OpenOutput("c:\\temp","tstseq1_b4x.out",__c.False);
try {
_count_frame = (int) (0);
// Loops until _read_frame returns false, which ends the stream; the finally block closes the
// output even if decoding throws.
while (_bits1._read_frame(_is,_prm_buf)) {
_count_frame = (int) (_count_frame+1);
if (_count_frame<0) { 
__c.LogImpl("9147849239","Impossible",0);};
// _decode2 reads last frame's _voic_ctr and writes this frame's synthesis at _synthindex in
// _synth_buf and its coefficients in _az_dec.
_prm = _decld8k._decode2(_prm_buf,_voic_ctr,_synth_buf,_synthindex,_az_dec);
_t0_first = _prm[(int) (0)];
_t1_first = _prm[(int) (1)];
// Cleared before the subframe loop so that only this frame's _post results feed the next _decode2
// call.
_voic_ctr = (short) (0);
_az_idx = (short) (0);
{
final short step46 = (short) (zz_isac_g729b_ld8kshared._l_subfr);
final short limit46 = (short) (zz_isac_g729b_ld8kshared._l_frame-1);
// With _l_frame a multiple of _l_subfr this runs _l_frame/_l_subfr times, once per subframe; each
// pass filters the synthesis starting at _synthindex+_sf_idx into _pst_out at _sf_idx.
for (_sf_idx = (short) (0) ; (step46 > 0 && _sf_idx <= limit46) || (step46 < 0 && _sf_idx >= limit46) ; _sf_idx = (short) (_sf_idx + step46)) {
_sf_voic = _post1._post(_t0_first,_synth_buf,(int) (_synthindex+_sf_idx),_az_dec,_az_idx,_pst_out,_sf_idx,_t1_first);
if (_sf_voic!=0) { 
_voic_ctr = _sf_voic;};
_az_idx = (short) (_az_idx+zz_isac_g729b_ld8kshared._azstep);
}
};
// Copies _m samples from position _l_frame of _synth_buf back to its start, so the next frame's
// synthesis, which begins at _synthindex = _m, has this frame's tail as filter memory.
zz_isac_g729b_util._copyshortrange(getActivityBA(),_synth_buf,zz_isac_g729b_ld8kshared._l_frame,_synth_buf,(int) (0),zz_isac_g729b_ld8kshared._m);
// Filters _pst_out in place; the bytes written below come from this filtered output.
_postprocess1._applyfilter(_pst_out);
_byti = (int) (0);
{
final int step64 = 1;
// _pst_out holds _l_frame samples and _byte_buf holds _l_frame*2 bytes, so this loop fills the
// byte buffer exactly.
final int limit64 = (int) (_pst_out.length-1);
for (_i = (int) (0) ; (step64 > 0 && _i <= limit64) || (step64 < 0 && _i >= limit64) ; _i = _i + step64 ) {
// Low byte first. For the sample 0x1234 this writes 0x34 and then 0x12; for -2 it writes 0xFE and
// then 0xFF, because the byte cast keeps only the low eight bits of the shifted value.
_byte_buf[_byti] = (byte) (__c.Bit.And(_pst_out[_i],0xff));
_byti = (int) (_byti+1);
_byte_buf[_byti] = (byte) (__c.Bit.UnsignedShiftRight(_pst_out[_i],(int) (8)));
_byti = (int) (_byti+1);
}
};
// The whole reused buffer is written each frame, so a frame is always _l_frame*2 bytes.
_decoded.WriteBytes(_byte_buf,(int) (0),_byte_buf.length);
 }
;
} finally {
_decoded.Close();
}
return "";
}
/**
 * Does the same work as _decodestreamtofile but reads frames with _read_frame2, writes to a
 * separate output file, and logs every frame's parameters as hex.
 */
public String  _decodestreamtofile2(File.InputStreamWrapper _is) throws Exception{
File.OutputStreamWrapper _decoded = null;
ByteConverter _bc = null;
ByteConverter _bc2 = null;
short[] _prm = null;
int _i = 0;
_prm_buf = new short[zz_isac_g729b_ld8kshared._prm_size+2];
_decoded = new File.OutputStreamWrapper();
_decoded = __c.File.OpenOutput("c:\\temp","tstseq1_b4x2.out",__c.False);
try {
_count_frame = (int) (0);
// _read_frame2 decides where the stream ends; the frame loop below matches the first stream method
// step for step.
while (_bits1._read_frame2(_is,_prm_buf)) {
_count_frame = (int) (_count_frame+1);
_bc = new ByteConverter();
__c.LogImpl("9147914774","parm for frame "+__c.SmartStringFormatter("4",(Object)(_count_frame))+": "+__c.SmartStringFormatter("",(Object)(_bc.HexFromBytes(_bc.ShortsToBytes(_prm_buf)))),0);
if (_count_frame<0) { 
__c.LogImpl("9147914779","Impossible",0);};
// Extra logging for a few specific frames
if (_count_frame==233171 || _count_frame==233170 || _count_frame==357555 || _count_frame==357556) { 
_bc2 = new ByteConverter();
__c.LogImpl("9147914784","*** count_frame: "+__c.SmartStringFormatter("",(Object)(_count_frame))+": "+__c.SmartStringFormatter("",(Object)(_bc2.HexFromBytes(_bits1._prmtobytes(_prm_buf)))),0);
 };
// From here on the steps match _decodestreamtofile: decode, postfilter each subframe, carry the
// filter memory, post-process, then pack the bytes.
_prm = _decld8k._decode2(_prm_buf,_voic_ctr,_synth_buf,_synthindex,_az_dec);
_t0_first = _prm[(int) (0)];
_t1_first = _prm[(int) (1)];
_voic_ctr = (short) (0);
_az_idx = (short) (0);
{
final short step55 = (short) (zz_isac_g729b_ld8kshared._l_subfr);
final short limit55 = (short) (zz_isac_g729b_ld8kshared._l_frame-1);
for (_sf_idx = (short) (0) ; (step55 > 0 && _sf_idx <= limit55) || (step55 < 0 && _sf_idx >= limit55) ; _sf_idx = (short) (_sf_idx + step55)) {
_sf_voic = _post1._post(_t0_first,_synth_buf,(int) (_synthindex+_sf_idx),_az_dec,_az_idx,_pst_out,_sf_idx,_t1_first);
if (_sf_voic!=0) { 
_voic_ctr = _sf_voic;};
_az_idx = (short) (_az_idx+zz_isac_g729b_ld8kshared._azstep);
}
};
zz_isac_g729b_util._copyshortrange(getActivityBA(),_synth_buf,zz_isac_g729b_ld8kshared._l_frame,_synth_buf,(int) (0),zz_isac_g729b_ld8kshared._m);
_postprocess1._applyfilter(_pst_out);
_byti = (int) (0);
{
final int step75 = 1;
final int limit75 = (int) (_pst_out.length-1);
for (_i = (int) (0) ; (step75 > 0 && _i <= limit75) || (step75 < 0 && _i >= limit75) ; _i = _i + step75 ) {
_byte_buf[_byti] = (byte) (__c.Bit.And(_pst_out[_i],0xff));
_byti = (int) (_byti+1);
_byte_buf[_byti] = (byte) (__c.Bit.UnsignedShiftRight(_pst_out[_i],(int) (8)));
_byti = (int) (_byti+1);
}
};
_decoded.WriteBytes(_byte_buf,(int) (0),_byte_buf.length);
 }
;
} finally {
_decoded.Close();
}
return "";
}
/**
 * Decodes the frame at the start of _inbuf; _count keeps whatever value was set last.
 */
public byte[]  _decodebytes(byte[] _inbuf) throws Exception{
return _decodebytes2(_inbuf,(int) (0));
}
// Decodes one frame starting at index and returns it as little-endian 16-bit PCM
public byte[]  _decodebytes2(byte[] _inbuf,int _index) throws Exception{
byte[] _outbuf = null;
int _i = 0;
boolean _logit = false;
short[] _prm = null;
// A new array on each call, so the caller keeps the result, unlike the shared _byte_buf used by
// the stream methods.
_outbuf = new byte[zz_isac_g729b_ld8kshared._l_frame*2];
_i = (int) (0);
_logit = false;
// Extra logging for two specific frames
if (_count==233171 || _count==357556) { 
_logit = __c.True;};
if (_logit) { 
__c.LogImpl("9147783689","bits1.bitsmap2prm",0);};
// Unpacks the bits that start at _index in _inbuf into _prm_buf; _inbuf must hold a whole frame
// from that point.
_bits1._bitstoprm(_inbuf,_index,_prm_buf);
_count_frame = (int) (_count_frame+1);
if (_logit) { 
__c.LogImpl("9147783702","decLD8K.Decode",0);};
_prm = _decld8k._decode2(_prm_buf,_voic_ctr,_synth_buf,_synthindex,_az_dec);
_t0_first = _prm[(int) (0)];
_t1_first = _prm[(int) (1)];
_voic_ctr = (short) (0);
_az_idx = (short) (0);
// Reset every frame; it is set to true below only while logging, when the loop reaches the second
// subframe.
_post1._gotintofirstpostfilter = __c.False;
{
final short step16 = (short) (zz_isac_g729b_ld8kshared._l_subfr);
final short limit16 = (short) (zz_isac_g729b_ld8kshared._l_frame-1);
for (_sf_idx = (short) (0) ; (step16 > 0 && _sf_idx <= limit16) || (step16 < 0 && _sf_idx >= limit16) ; _sf_idx = (short) (_sf_idx + step16)) {
if (_logit) { 
__c.LogImpl("9147783714","postFilter1.Post",0);};
if (_logit && _sf_idx==zz_isac_g729b_ld8kshared._l_subfr) { 
_post1._gotintofirstpostfilter = __c.True;};
_sf_voic = _post1._post(_t0_first,_synth_buf,(int) (_synthindex+_sf_idx),_az_dec,_az_idx,_pst_out,_sf_idx,_t1_first);
if (_logit) { 
__c.LogImpl("9147783718","postFilter1.Post done",0);};
if (_sf_voic!=0) { 
_voic_ctr = _sf_voic;};
_az_idx = (short) (_az_idx+zz_isac_g729b_ld8kshared._azstep);
}
};
if (_logit) { 
__c.LogImpl("9147783723","G729BUtil.copyByIndex1D",0);};
zz_isac_g729b_util._copyshortrange(getActivityBA(),_synth_buf,zz_isac_g729b_ld8kshared._l_frame,_synth_buf,(int) (0),zz_isac_g729b_ld8kshared._m);
if (_logit) { 
__c.LogImpl("9147783726","postProcess1.Process",0);};
_postprocess1._applyfilter(_pst_out);
_byti = (int) (0);
{
final int step33 = 1;
final int limit33 = (int) (_pst_out.length-1);
for (_i = (int) (0) ; (step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33) ; _i = _i + step33 ) {
_outbuf[_byti] = (byte) (__c.Bit.And(_pst_out[_i],0xff));
// Writes the high byte at _byti+1 and then advances two, giving the same low-then-high layout as
// the stream methods.
_outbuf[(int) (_byti+1)] = (byte) (__c.Bit.UnsignedShiftRight(_pst_out[_i],(int) (8)));
_byti = (int) (_byti+2);
}
};
return _outbuf;
}
/**
 * Must run after the shared constants are set, since every buffer size comes from them; it also
 * replaces the helper objects, which discards all decoder history.
 */
public String  _initstate() throws Exception{
// The extra _m entries at the front hold the previous frame's tail, which the copy after each
// frame refreshes.
_synth_buf = new short[zz_isac_g729b_ld8kshared._l_frame+zz_isac_g729b_ld8kshared._m];
_prm_buf = new short[zz_isac_g729b_ld8kshared._prm_size+2];
// Holds two blocks of _azstep coefficients, so _az_idx stays in range only while a frame has at
// most two subframes.
_az_dec = new short[zz_isac_g729b_ld8kshared._azstep*2];
_pst_out = new short[zz_isac_g729b_ld8kshared._l_frame];
_byte_buf = new byte[zz_isac_g729b_ld8kshared._l_frame*2];
// Synthesis starts just after the filter memory
_synthindex = zz_isac_g729b_ld8kshared._m;
_decld8k = new com.is.vitllinkSOS.zz_isac_g729b_dec_ld8k();
_post1 = new com.is.vitllinkSOS.zz_isac_g729b_postfilter();
_postprocess1 = new com.is.vitllinkSOS.zz_isac_g729b_postprocess();
_bits1 = new com.is.vitllinkSOS.zz_isac_g729b_bits();
_count_frame = (int) (0);
// _lpc1 is created and initialized before _decld8k and _post1 because both take it in their own
// _initialize.
_lpc1 = new com.is.vitllinkSOS.zz_isac_g729b_lpc();
_lpc1._initialize(ba,_oper,(short[])(__c.Null));
_decld8k._initialize(ba,_oper,_lpc1);
_post1._initialize(ba,_oper,_lpc1);
_postprocess1._initialize(ba,_oper);
_bits1._initialize(ba,_oper);
// The starting value of _voic_ctr for the first _decode2 call, before any _post result exists.
_voic_ctr = (short) (60);
// Called after _decld8k has received _oper and _lpc1 in its _initialize.
_decld8k._initdecoder();
return "";
}
/**
 * Order matters: the BA must exist before the shared constants are set, _oper must be initialized
 * before the helpers receive it, and _initstate comes last.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
zz_isac_g729b_ld8kshared._initialize(getActivityBA());
_oper._initialize(ba);
_initstate();
return "";
}
// Sets the frame counter used for the diagnostic logging, then decodes
public byte[]  _decodewithframe(byte[] _inbuf,long _frame) throws Exception{
byte[] _res = null;
_count = (long) (0+_frame);
_res = _decodebytes(_inbuf);
return _res;
}
/**
 * Records the sender but never runs a sub by name; every call returns SubNotFound.
 */
@Override
public Object callSub(String _method, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
