/*
 * Turns 16-bit little-endian PCM bytes into packed encoder frames: each frame goes through a
 * second-order recursive filter into the ld8k speech buffer, then _encode_ld8k fills the parameter
 * array, and _bits._pack turns it into bytes. The filter history, frame counter and sample
 * position are fields that carry over between calls, so frames must be fed in order and one
 * instance serves one stream. _initialize must run before anything else, because it builds the
 * helper objects and sizes the buffers. _encodeframe is the per-frame step, and the file methods
 * loop the same steps over a whole input.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * htSubs is static, so the sub table is loaded by the first instance and reused by every later
 * one.
 */
public class isac_g729b_encoder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * ba is created once per instance, but class_globals runs on every call, so calling
     * _initialize again rebuilds the helpers and zeroes the filter history.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.isac_g729b_encoder");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			 {this.getClass().getMethod("_class_globals", com.is.vitllinkSOS.isac_g729b_encoder.class).invoke(this, new Object[] {null});}
		else
			ba.raiseEvent2(null, true, "class_globals", false);
    }
    @Override
     public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// Records the sender and then reports SubNotFound for every sub name, so nothing is
		// dispatched through this path.
		return BA.SubDelegator.SubNotFound;
	}
public Common __c = null;
/**
 * The last two filter outputs (y1 newest, y2 older) are kept as high and low 16-bit halves, which
 * is the form _commonops._mult takes with a coefficient.
 */
public short _y2_hi = (short)0;
public short _y2_lo = (short)0;
public short _y1_hi = (short)0;
public short _y1_lo = (short)0;
/**
 * Current input sample; _sampletemp holds the one before it, and the local _temp in the filter
 * holds the one before that.
 */
public short _sampleacc = (short)0;
public short _sampletemp = (short)0;
/**
 * Sized prm_size+1 by _initbuffers and cleared before every encode.
 */
public short[] _prm = null;
public short[] _speech = null;
/**
 * Runs from 1 to 32767, then restarts at 256, so it stays positive and never overflows the short.
 */
public short _framecounter = (short)0;
/**
 * Incremented once per encoded frame, not once per sample.
 */
public int _samplepos = 0;
/**
 * Passed to every _encode_ld8k call; _processfile sets it from its eval_bwe argument, and the
 * other loops set it to true.
 */
public boolean _frameready = false;
public boolean _enabled = false;
/**
 * Two bytes per sample, so this is _l_frame*2 and is the stride between frames in every input
 * buffer.
 */
public int _framebytes = 0;
public com.is.vitllinkSOS.zz_isac_g729b_ld8k _ld8k = null;
public com.is.vitllinkSOS.zz_isac_g729b_bits _bits = null;
public com.is.vitllinkSOS.zz_isac_g729b_commonoperations _commonops = null;
/**
 * Set to little-endian in _initialize, which matches the sample byte order the filter reads.
 */
public ByteConverter _byteconverter = null;
public dateutils _dateutils = null;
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
 * OpenOutput gets False, so an existing file is overwritten, not appended to.
 */
public String  _writefile(String _path,String _filename,byte[] _buffer) throws Exception{
File.OutputStreamWrapper _out = null;
_out = new File.OutputStreamWrapper();
_out = __c.File.OpenOutput(_path,_filename,__c.False);
_out.WriteBytes(_buffer,(int) (0),_buffer.length);
_out.Close();
return "";
}
/**
 * Zeroes the filter history and counters and creates new encoder objects; _prm and _speech stay
 * empty until _initbuffers resizes them.
 */
public String  _class_globals() throws Exception{
_y2_hi = (short) (0);
_y2_lo = (short) (0);
_y1_hi = (short) (0);
_y1_lo = (short) (0);
_sampleacc = (short) (0);
_sampletemp = (short) (0);
_prm = new short[(int) (0)];
_speech = new short[(int) (0)];
_framecounter = (short) (0);
_samplepos = (int) (0);
_frameready = __c.False;
_framebytes = (int) (0);
_ld8k = new com.is.vitllinkSOS.zz_isac_g729b_ld8k();
_bits = new com.is.vitllinkSOS.zz_isac_g729b_bits();
_commonops = new com.is.vitllinkSOS.zz_isac_g729b_commonoperations();
_byteconverter = new ByteConverter();
return "";
}
/**
 * Writes two files per run: the unpacked parameters as little-endian shorts, and the packed bytes.
 */
public String  _encodetestsequence(byte[] _inbuffer) throws Exception{
File.OutputStreamWrapper _o1 = null;
File.OutputStreamWrapper _o2 = null;
int _pos = 0;
int _i = 0;
int _j = 0;
byte[] _rawbytes = null;
_o1 = new File.OutputStreamWrapper();
_o2 = new File.OutputStreamWrapper();
_o1 = __c.File.OpenOutput("c:\\temp","tstseq1_b4x.prm",__c.False);
_o2 = __c.File.OpenOutput("c:\\temp","tstseq1_b4x.out.prm",__c.False);
// The finally block closes both streams even when encoding throws.
try {
// The frame count is truncated: if _framebytes were 160, a 500-byte input gives 3 frames and the
// last 20 bytes are ignored.
_pos = (int) (_inbuffer.length/(double)_framebytes);
_frameready = __c.True;
_framecounter = (short) (0);
{
final int step27 = 1;
final int limit27 = (int) (_pos-1);
_i = (int) (0) ;
for (;_i <= limit27 ;_i = _i + step27 ) {
if (_framecounter==32767) { 
__c.LogImpl("9148373527","frame counter reset",0);
_framecounter = (short) (256);
 }else {
_framecounter = (short) (_framecounter+1);
 };
// Must run before the encode, because it places this frame's filtered samples in the ld8k speech
// buffer.
_filtersamples(_inbuffer,(int) (_framebytes*_i));
{
final int step32 = 1;
final int limit32 = zz_isac_g729b_ld8kshared._prm_size;
_j = (int) (0) ;
// The bound is inclusive, so the loop clears prm_size+1 entries, which is exactly the array's
// length.
for (;_j <= limit32 ;_j = _j + step32 ) {
_prm[_j] = (short) (0);
 }
};
_ld8k._encode_ld8k(_prm,_speech,_framecounter,_frameready);
_rawbytes = _byteconverter.ShortsToBytes(_prm);
_o1.WriteBytes(_rawbytes,(int) (0),_rawbytes.length);
_rawbytes = _bits._pack(_prm);
_o2.WriteBytes(_rawbytes,(int) (0),_rawbytes.length);
_samplepos = (int) (_samplepos+1);
 }
};
} finally {
_o1.Close();
_o2.Close();
}
return "";
}
/**
 * Encodes each frame and passes the packed bytes straight to a new decoder, writing no file; a
 * missing input is only logged.
 */
public String  _processfile(String _infolder,String _infile,boolean _eval_bwe) throws Exception{
isac_g729b_decoder _mydecoder = null;
byte[] _bytes = null;
int _i = 0;
int _j = 0;
if (__c.Not(__c.File.Exists(_infolder,_infile))) { 
__c.LogImpl("9148832258","ERROR: Input file "+__c.SmartStringFormatter("",(Object)(__c.File.Combine(_infolder,_infile)))+" does not exist",0);
 }else {
_frameready = _eval_bwe;
_mydecoder = new isac_g729b_decoder();
_mydecoder._initialize(ba);
__c.LogImpl("9148832266","Reading input file "+__c.SmartStringFormatter("",(Object)(__c.File.Combine(_infolder,_infile))),0);
_bytes = _readfilebytes(_infolder,_infile);
// Integer frame count, so a partial trailing frame is skipped.
_i = (int) (_bytes.length/(double)_framebytes);
__c.LogImpl("9148832274","Frames to encode "+__c.SmartStringFormatter("",(Object)(_i)),0);
{
final int limit = (int) (_i-1);
for (_j = 0;_j <= limit;_j = _j + 1) {
__c.LogImpl("9148832277",__c.SmartStringFormatter("",(Object)(DateTime.getNow()))+" Frame to encode: "+__c.SmartStringFormatter("",(Object)(_j+1)),0);
// Each call moves the frame counter and the filter state forward, so the frames must stay in file
// order.
_mydecoder._decodebytes(_encodeframe(_bytes,(int) (_j*_framebytes)));
 }
};
 };
return "";
}
public boolean  _convertfile(String _infolder,String _infile,String _path_prm,String _filename_prm) throws Exception{
// The empty raw path and name make the raw branch log "INFO: No raw file generated" and write only
// the packed file.
return _convertfilewithraw(_infolder,_infile,_path_prm,_filename_prm,"","");
}
/**
 * Returns false at the first failed check (input missing, empty path, empty name, output not
 * created, raw output not created), otherwise true after all frames are written.
 */
public boolean  _convertfilewithraw(String _infolder,String _infile,String _path_prm,String _filename_prm,String _path_raw,String _filename_raw) throws Exception{
File.OutputStreamWrapper _o1 = null;
File.OutputStreamWrapper _o2 = null;
int _pos = 0;
boolean _createraw = false;
int _i = 0;
int _j = 0;
byte[] _bytes = null;
byte[] _rawbytes = null;
_o1 = new File.OutputStreamWrapper();
_o2 = new File.OutputStreamWrapper();
if (__c.Not(__c.File.Exists(_infolder,_infile))) { 
__c.LogImpl("9148635652","ERROR: Input file "+__c.SmartStringFormatter("",(Object)(__c.File.Combine(_infolder,_infile)))+" does not exist",0);
return __c.False;
 }else {
if (_path_prm.trim().equals("")) { 
__c.LogImpl("9148635656","ERROR: No output path given",0);
return __c.False;
 }else {
if (_filename_prm.trim().equals("")) { 
__c.LogImpl("9148635660","ERROR: No output filename given",0);
return __c.False;
 }else {
_o1 = __c.File.OpenOutput(_path_prm,_filename_prm,__c.False);
// The existence check right after opening is what tells whether the output file could be created.
if (__c.File.Exists(_path_prm,_filename_prm)==__c.False) { 
__c.LogImpl("9148635665","ERROR: Output file "+__c.SmartStringFormatter("",(Object)(__c.File.Combine(_path_prm,_filename_prm)))+" could not be created",0);
return __c.False;
 }else {
_createraw = __c.False;
if ((__c.Not(_path_raw.trim().equals("")) && __c.Not(_filename_raw.trim().equals("")))) { 
_o2 = __c.File.OpenOutput(_path_raw,_filename_raw,__c.False);
if (__c.File.Exists(_path_raw,_filename_raw)==__c.False) { 
__c.LogImpl("9148635674","ERROR: Raw output file "+__c.SmartStringFormatter("",(Object)(__c.File.Combine(_path_raw,_filename_raw)))+" could not be created",0);
// The packed stream is already open, so it is closed before the early return.
_o1.Close();
return __c.False;
 }else {
_createraw = __c.True;
 };
 }else {
__c.LogImpl("9148635669","INFO: No raw file generated",0);
 };
_bytes = _readfilebytes(_infolder,_infile);
_pos = (int) (_bytes.length/(double)_framebytes);
// Forced to true here, whatever an earlier _processfile call left in it.
_frameready = __c.True;
_framecounter = (short) (0);
{
final int step45 = 1;
final int limit45 = (int) (_pos-1);
_i = (int) (0) ;
for (;_i <= limit45 ;_i = _i + step45 ) {
if (_framecounter==32767) { 
__c.LogImpl("9148635693","INFO: Frame counter reset",0);
_framecounter = (short) (256);
 }else {
_framecounter = (short) (_framecounter+1);
 };
_filtersamples(_bytes,(int) (_framebytes*_i));
{
final int step50 = 1;
final int limit50 = zz_isac_g729b_ld8kshared._prm_size;
_j = (int) (0) ;
for (;_j <= limit50 ;_j = _j + step50 ) {
_prm[_j] = (short) (0);
 }
};
_ld8k._encode_ld8k(_prm,_speech,_framecounter,_frameready);
_rawbytes = _bits._pack(_prm);
_o1.WriteBytes(_rawbytes,(int) (0),_rawbytes.length);
if (_createraw) { 
// Changed only after the main output is packed and written, so the main file is unaffected, and
// the next frame clears the array again.
_prm[(int) (0)] = (short) (1);
_rawbytes = _bits._pack(_prm);
// the raw output leaves out the first three packed bytes
_o2.WriteBytes(_rawbytes,(int) (3),(int) (_rawbytes.length-3));
 };
_samplepos = (int) (_samplepos+1);
 }
};
// The raw stream is opened only when _createraw is true, so it is closed only then.
_o1.Close();
if (_createraw) { 
_o2.Close();
};
return __c.True;
 }
 }
 }
 }
}
/**
 * Encodes only the first frame; the buffer needs at least _framebytes bytes, or the filter indexes
 * past its end.
 */
public byte[]  _encodebuffer(byte[] _inbuffer) throws Exception{
return _encodeframe(_inbuffer,(int) (0));
}
/**
 * Steps run in this order: advance the counter and position, filter the samples into the speech
 * buffer, clear the parameters, encode, pack.
 */
public byte[]  _encodeframe(byte[] _inbuffer,int _position) throws Exception{
int _j = 0;
if (_framecounter==32767) { 
__c.LogImpl("9148570116","INFO: Frame counter reset",0);
_framecounter = (short) (256);
 }else {
_framecounter = (short) (_framecounter+1);
 };
_samplepos = (int) (_samplepos+1);
_filtersamples(_inbuffer,_position);
{
final int step281 = 1;
final int limit281 = zz_isac_g729b_ld8kshared._prm_size;
_j = (int) (0) ;
for (;_j <= limit281 ;_j = _j + step281 ) {
_prm[_j] = (short) (0);
 }
};
_ld8k._encode_ld8k(_prm,_speech,_framecounter,_frameready);
return _bits._pack(_prm);
}
/**
 * Loads the whole file into memory in one array.
 */
public byte[]  _readfilebytes(String _infolder,String _infile) throws Exception{
File.InputStreamWrapper _input = null;
_input = __c.File.OpenInput(_infolder,_infile);
return Bit.InputStreamToBytes((java.io.InputStream)(_input.getObject()));
}
/**
 * innerInitialize must come first, because it creates _byteconverter and _commonops; the shared
 * init must come before _initbuffers, which reads _prm_size and _l_frame.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_byteconverter.setLittleEndian(__c.True);
zz_isac_g729b_ld8kshared._initialize(getActivityBA());
_commonops._initialize(ba);
_initbuffers();
return "";
}
public String  _filtersamples(byte[] _inbuffer,int _position) throws Exception{
int _j = 0;
short[] _target = null;
int _i = 0;
short _temp = 0;
int _acc = 0;
// Second-order recursive filter over 16-bit little-endian samples;
// the results go straight into the ld8k speech buffer.
_j = _ld8k._newspeechpos;
// Writing starts at the ld8k object's _newspeechpos and covers _framebytes/2 samples.
_target = _ld8k._speechbuffer;
_i = _position;
while (_i<_position+_framebytes) {
_temp = _sampletemp;
_sampletemp = _sampleacc;
// The low byte is masked to 0..255 and the high byte keeps its sign: bytes 0x34,0x12 give 4660,
// and bytes 0x00,0xFF give -256.
_sampleacc = (short)(Bit.And(_inbuffer[_i],(int) (255))|(Bit.ShiftLeft(_inbuffer[(int) (_i+1)],(int) (8))));
// The feedback terms y1*coef[1] + y2*coef[2] are accumulated first; then the current and two
// earlier inputs are multiply-added with the three feed-forward coefficients.
_acc = _commonops._mult(_y1_hi,_y1_lo,zz_isac_g729b_ld8kshared._feedbackcoefs[(int) (1)]);
_acc = _commonops._add(_acc,_commonops._mult(_y2_hi,_y2_lo,zz_isac_g729b_ld8kshared._feedbackcoefs[(int) (2)]));
_acc = _commonops._mac(_sampleacc,zz_isac_g729b_ld8kshared._feedforwardcoefs[(int) (0)],_acc);
_acc = _commonops._mac(_sampletemp,zz_isac_g729b_ld8kshared._feedforwardcoefs[(int) (1)],_acc);
_acc = _commonops._mac(_temp,zz_isac_g729b_ld8kshared._feedforwardcoefs[(int) (2)],_acc);
// The sum is shifted right by 3 and rounded to 16 bits for the speech buffer; the unrounded acc is
// kept as the next y1.
_acc = _commonops._shiftright(_acc,(short) (3));
_target[_j] = _commonops._round(_acc);
_j = (int) (_j+1);
_i = (int) (_i+2);
// The history shifts one step; y1's low half is what is left of acc shifted left by one after the
// high half times 16384 is taken away.
_y2_hi = _y1_hi;
_y2_lo = _y1_lo;
_y1_hi = _commonops._extracthigh(_acc);
_y1_lo = _commonops._extractlow(_commonops._sub(_commonops._arithshift(_acc,(short) (1)),_commonops._multshort(_y1_hi,(short) (16384))));
 }
;
return "";
}
/**
 * Uses the same coefficients and the same state fields as _filtersamples, so mixing the two calls
 * interleaves one filter history; the buffer length must be even.
 */
public String  _decodesamples(byte[] _inbuffer) throws Exception{
int _i = 0;
short _temp = 0;
int _acc = 0;
short _filtered = 0;
short[] _parts = null;
// Same filter as filterSamples, applied in place to the whole buffer
while (_i<_inbuffer.length) {
_temp = _sampletemp;
_sampletemp = _sampleacc;
_sampleacc = (short)(Bit.And(_inbuffer[_i],(int) (255))|(Bit.ShiftLeft(_inbuffer[(int) (_i+1)],(int) (8))));
_acc = _commonops._mult(_y1_hi,_y1_lo,zz_isac_g729b_ld8kshared._feedbackcoefs[(int) (1)]);
_acc = _commonops._add(_acc,_commonops._mult(_y2_hi,_y2_lo,zz_isac_g729b_ld8kshared._feedbackcoefs[(int) (2)]));
_acc = _commonops._mac(_sampleacc,zz_isac_g729b_ld8kshared._feedforwardcoefs[(int) (0)],_acc);
_acc = _commonops._mac(_sampletemp,zz_isac_g729b_ld8kshared._feedforwardcoefs[(int) (1)],_acc);
_acc = _commonops._mac(_temp,zz_isac_g729b_ld8kshared._feedforwardcoefs[(int) (2)],_acc);
_acc = _commonops._shiftright(_acc,(short) (3));
_filtered = _commonops._round(_acc);
// Low byte first, then high: -256 (0xFFFFFF00 as an int) >>> 8 ends in 0xFF, so it is stored as
// 0x00,0xFF, the same form the reader expects.
_inbuffer[_i] = (byte) (Bit.And(_filtered,(int) (255)));
_inbuffer[(int) (_i+1)] = (byte) (Bit.UnsignedShiftRight(_filtered,(int) (8)));
_i = (int) (_i+2);
_y2_hi = _y1_hi;
_y2_lo = _y1_lo;
// Splits acc with _split instead of the extractHigh/extractLow steps used in _filtersamples.
_parts = _commonops._split(_acc);
_y1_hi = _parts[(int) (0)];
_y1_lo = _parts[(int) (1)];
 }
;
return "";
}
/**
 * Resets the counters and buffer sizes but leaves the filter history alone; only _class_globals
 * zeroes y1 and y2.
 */
public String  _initbuffers() throws Exception{
_prm = new short[(int) (zz_isac_g729b_ld8kshared._prm_size+1)];
_speech = new short[(int) (zz_isac_g729b_ld8kshared._l_frame)];
_framebytes = (int) (zz_isac_g729b_ld8kshared._l_frame*2);
_samplepos = (int) (0);
_framecounter = (short) (0);
_frameready = __c.True;
_xinit_pre_process();
// The ld8k and bits objects are given the same _commonops instance the filter uses.
_ld8k._initialize(ba,_commonops);
_bits._initialize(ba,_commonops);
return "";
}
/**
 * Returns without changing any state.
 */
public String  _xinit_pre_process() throws Exception{
return "";
}
}
