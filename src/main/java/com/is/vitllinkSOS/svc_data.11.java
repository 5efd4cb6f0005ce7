package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.object.JavaObject;

public class svc_data extends Service {
    static svc_data mostCurrent;
	public static BA processBA;
	public mod_consts _mod_consts = null;
	public mod_functions _mod_functions = null;
	public static Timer _tmrpttdownhook;
	public static boolean _listenstopped = false;
	public starter _starter = null;
	public static ByteConverter _byteconverter = null;
	public static boolean _audiorunning = false;
	public static int _codec_g711 = 0;
	public static int _codec_pcm = 0;
	public static int _codec_g729b = 0;

public static String  _tmrpttdownhook_tick() throws Exception{
// Any of these conditions ends the hook: the timer turns itself off and does nothing else on this
// tick.
if (mostCurrent._starter.appSettings.currentChannel.call_state==mostCurrent._mod_consts._cs_speakingother || _listenstopped==anywheresoftware.b4a.keywords.Common.True || mostCurrent._starter.appSettings.currentChannel.ptt_key_state==mostCurrent._mod_consts._ptt_event_key_none) { 
_tmrpttdownhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// ptt_keydown_ack_timeout is an absolute time in milliseconds, and 0 means no deadline is pending.
if (mostCurrent._starter.appSettings.currentChannel.call_transport_method==mostCurrent._mod_consts._ctm_data && mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack_timeout>0) { 
 // no acknowledge of the key-down arrived in time
if (mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack_timeout<DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::TmrPTTDownHook_Tick, Timeout for appset.currentChannel.ptt_keydown_ack = "+BA.ObjectToString(mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack));
_tmrpttdownhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_audio_stop();
_close_call();
if (true) return "";
 };
 };
// Each acknowledged key-down clears the flag and sets a new 10 s deadline, e.g. now + 10000. If
// the next acknowledgement does not arrive before then, the call is closed.
if (mostCurrent._starter.appSettings.currentChannel.ptt_key_state==mostCurrent._mod_consts._ptt_event_key_down) { 
if (mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack==anywheresoftware.b4a.keywords.Common.False) { 
 }else {
logEvent("PTT_KEY_DOWN_ACTIVE");
mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack_timeout = DateTime.getNow()+10000;
 };
 };
return "";
}
public static String  _udpsocket_packetarrived(SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
byte[] _data = null;
int _bytecount = 0;
SocketWrapper.UDPSocket.UDPPacket _p = null;
int _len = 0;
byte[] _frame = null;
byte[] _decoded = null;
byte[] _rawpcm = null;
int _nbframes = 0;
int _index = 0;
int _dataindex = 0;
int _i = 0;
float _boostlevel = 0f;
Object _boostedaudio = null;
JavaObject _fr = null;
_packetcounter = (int) (_packetcounter+1);
 // answer every packet with a single byte
_data = new byte[(int) (1)];
;
_data[(int) (0)] = (byte) (1);
_p = new SocketWrapper.UDPSocket.UDPPacket();
// The reply goes to the channel's host and udp_listener port, whatever the packet's source.
_p.Initialize(_data,mostCurrent._starter.appSettings.currentChannel.host,mostCurrent._starter.appSettings.currentChannel.udp_listener);
_udpsocket.Send(_p);
if (mostCurrent._starter.appSettings.currentChannel.listenChannel.valid) { 
// Every packet moves the revert-home time channel_revert_home seconds ahead; it is multiplied by
// 1000L for milliseconds.
mostCurrent._starter.appSettings.currentChannel.listenChannel.revert_home_time = DateTime.getNow()+mostCurrent._mod_consts._channel_revert_home*1000L;
 };
// While _audiorunning is set, incoming audio is dropped, but the reply above is still sent.
if (Common.Not(_audiorunning)) { 
_sequencecounter = (int) (_sequencecounter+1);
// A one-byte packet carries no audio.
if (_packet.getLength()>1) { 
_len = _packet.getLength();
_bytecount = _packet.getLength();
_frame = new byte[(int) (_len)];
;
// Cases follow the argument order: 0 is G.729B, 1 is PCM and 2 is G.711.
switch (BA.switchObjectToInt(mostCurrent._starter.appSettings.currentChannel.audio_codec,_codec_g729b,_codec_pcm,_codec_g711)) {
case 0: {
_byteconverter.ArrayCopy(_packet.getData(),_packet.getOffset(),_frame,(int) (0),_packet.getLength());
 // 13-byte frames, each starting with 0x21 0x6b, decode to 160 bytes each
_nbframes = (int) (_bytecount/(double)13);
_rawpcm = new byte[(int) (_nbframes*160)];
;
_index = (int) (0);
_dataindex = (int) (0);
{
final int step12 = 1;
final int limit12 = _nbframes;
_i = (int) (1) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
// On a missing header, _frame becomes 160 zero bytes, so later checks fail and the remaining slots
// of _rawpcm stay zero.
if (_frame.length>_index+2 && _frame[_index]==0x21 && _frame[(int) (_index+1)]==0x6b) { 
_decoded = _g729codec.extractFrame(_frame,_index);
_byteconverter.ArrayCopy(_decoded,(int) (0),_rawpcm,_dataindex,_decoded.length);
_dataindex = (int) (_dataindex+160);
_index = (int) (_index+13);
 }else {
_frame = new byte[(int) (160)];
;
 };
 }
};
_frame = _rawpcm;
 break; }
case 1: {
_byteconverter.ArrayCopy(_packet.getData(),_packet.getOffset(),_frame,(int) (0),_packet.getLength());
 break; }
case 2: {
_byteconverter.ArrayCopy(_packet.getData(),_packet.getOffset(),_frame,(int) (0),_packet.getLength());
_frame = _g711codec.decodeFrame(_frame);
 break; }
}
;
// Audio is played only while the phone is idle.
if (mostCurrent._starter.appSettings.currentChannel.phone_call_state==mostCurrent._main_2._phone_idle) { 
_boostlevel = (float) (0);
if (mostCurrent._starter.appSettings.callvolumes.data_boostlevel>0) { 
// The setting is divided by 10 and then 1 is added. A setting of 5 passes 1.5 to adjustVolume.
_boostlevel = (float) ((mostCurrent._starter.appSettings.callvolumes.data_boostlevel/(double)10));
 };
if (_boostlevel>0) { 
_boostlevel = (float) (_boostlevel+1);
mostCurrent._mod_functions._writelog(processBA,"svc_data::udpSocket_PacketArrived, Boosting Speaker "+Common.SmartStringFormatter("",(Object)(_boostlevel)));
_fr = new JavaObject();
_fr.InitializeContext(processBA);
// adjustVolume is looked up by name at run time.
_boostedaudio = _fr.RunMethod("adjustVolume",new Object[]{(Object)(_frame),(Object)(_boostlevel)});
_frame = (byte[])(_boostedaudio);
 };
_audiostream.Write(_frame);
 };
 };
 };
return "";
}
public static String  _unregister_listen() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data::unregister_listen()");
// If stopping playback fails, restart_me is set, and the socket teardown below still runs.
try { _audiostream.StopPlaying();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::unregister_listen:: - error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
mostCurrent._starter.appSettings.restart_me = Common.True;
 };
try { _ptttimer.setEnabled(Common.False);
_listenstopped = Common.False;
_registered = Common.False;
_pendingbytes = (int) (0);
_sequencenumber = (int) (0);
_udpsocket.Close();
mostCurrent._starter.appSettings.currentChannel.ptt_key_state = mostCurrent._mod_consts._ptt_event_key_up;
mostCurrent._starter.appSettings.currentChannel.ptt_key_method = mostCurrent._mod_consts._ptt_event_key_method_none;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::unregister_listen:: error - "+Common.LastException(processBA).getMessage());
mostCurrent._starter.appSettings.restart_me = Common.True;
 };
return "";
}
}
