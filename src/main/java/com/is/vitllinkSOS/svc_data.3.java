package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.SocketWrapper;

public class svc_data extends Service {
    public static int _codec_g711;
    public static int _codec_g729b;
    public static int _codec_pcm;
    public static int _silence_frames_max;
    public static boolean _audiorunning;
    public static ByteConverter _bc;
    static svc_data mostCurrent;
	public static BA processBA;

public static String _audiostream_recordbuffer(final byte[] _recordedbuffer) throws Exception{
byte[] _xx = null;
byte[] _p = null;
int _z = 0;
int _i = 0;
int _data_limit = 0;
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _xpacket = null;
byte[] _data = null;
byte[] _remaining_data = null;
// While a stream restart is pending, the incoming buffer is dropped without being queued or
// counted.
if (_restartstream) { 
anywheresoftware.b4a.keywords.Common.LogImpl("85655556",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(DateTime.getNow()))+" - restartingStream",0);
if (true) return "";
 };
_framecount = (int) (_framecount+1);
if (_lastrecordtime==0) { 
_lastrecordtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 }else {
_lastrecordtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
if (_audiorunning) { 
_audioqueue.Add((Object)(_recordedbuffer));
// The first call to get here drains the queue in the loop below. Calls made while that loop runs
// only append their buffer, and the running loop sends it later.
if (_streampaused) { 
if (true) return "";};
_streampaused = anywheresoftware.b4a.keywords.Common.True;
// Each buffer that is sent pushes these deadlines forward, so the revert and lock release are
// counted from the last audio, not the first. The constants are seconds, turned into milliseconds
// here.
if (mostCurrent._starter._appsettings.currentChannel.listenChannel.valid /*boolean*/ ) { 
mostCurrent._starter._appsettings.currentChannel.listenChannel.revert_home_time /*long*/  = DateTime.getNow()+mostCurrent._mod_consts._channel_revert_home /*int*/ *1000L;
 };
if (mostCurrent._starter._appsettings.currentChannel.channelLocked /*boolean*/ ) { 
mostCurrent._starter._appsettings.currentChannel.channelLockedReleaseTime /*long*/  = DateTime.getNow()+mostCurrent._mod_consts._channel_max_lock_time /*int*/ *1000L;
 };
try { 
_xx = null;
while (_streampaused) {
_p = (byte[])(_audioqueue.Get(_queueindex));
 // a buffer made only of zero bytes counts as a silent frame
_z = (int) (0);
{
final int step21 = 1;
final int limit21 = (int) (_p.length-1);
_i = (int) (0) ;
for (;_i <= limit21 ;_i = _i + step21 ) {
if (_p[_i]==0) { 
_z = (int) (_z+1);
 };
 }
};
// This counts consecutive silent buffers. Any buffer with a non-zero byte resets the count.
if (_z==_p.length) { 
_silenceframes = (int) (_silenceframes+1);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer, Silence Detected "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_silenceframes))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_p.length))+" ");
mod_functions._writelog(processBA,_bc.HexFromBytes(_p));
 }else {
_silenceframes = (int) (0);
 };
if (_silenceframes>=_silence_frames_max) { 
_silencedetected = anywheresoftware.b4a.keywords.Common.True;
_silenceframes = (int) (0);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer, Silence Detected "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_silenceframes))+", Restarting Audio Streamer");
// The reset runs later through the message queue, not inside this call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"reset_stream2");
if (true) return "";
 };
switch (BA.switchObjectToInt(mostCurrent._starter._appsettings.currentChannel.audio_codec /*int*/ ,_codec_g729b,_codec_pcm,_codec_g711)) {
case 0: {
 // every 160-byte PCM frame is encoded into a 13-byte G.729B frame
final int _frames = (int) (_p.length/160.0);
_xx = new byte[_frames*13];
int _inoffset = 0;
int _outoffset = 0;
for (int _f = 1;_f <= _frames ;_f++ ) {
_encodedframes = (int) (_encodedframes+1);
try { 
byte[] _outfile = _g729bencoder._encodeframe(_p,_inoffset);
_bc.ArrayCopy((Object)(_outfile),(int) (0),(Object)(_xx),(int) (_outoffset),(int) (_outfile.length));
 } 
       catch (Exception e50) {
			processBA.setLastException(e50);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer: G729B Frame No."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_encodedframes))+" - Error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()))+" ");
 };
// Both offsets advance even when a frame fails, so the failed frame's 13-byte slot stays zero and
// later frames keep their positions.
_inoffset = (int) (_inoffset+160);
_outoffset = (int) (_outoffset+13);
 }
 break; }
case 1: {
_encodedframes = (int) (_encodedframes+1);
_xx = _p;
 break; }
case 2: {
_xx = _pcmencoder._m_encodechunk_g711a(_p);
_encodedframes = (int) (_encodedframes+1);
 break; }
}
;
_data_limit = _xx.length;
 // full 2048-byte packets first, the last packet carries whatever is left
final int _fullchunks = (int) (_data_limit/(double)2048)-1;
int _cp = 0;
for (int _loop = 1;_loop <= _fullchunks ;_loop++ ) {
_xpacket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_data = new byte[(int) (2048)];
_bc.ArrayCopy((Object)(_xx),(int) (_cp),(Object)(_data),(int) (0),(int) (2048));
_xpacket.Initialize(_data,mostCurrent._starter._appsettings.currentChannel.host /*String*/ ,mostCurrent._starter._appsettings.currentChannel.udp_speaker /*int*/ );
_udpsender.Send(_xpacket);
_cp = (int) (_cp+2048);
 }
;
_xpacket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_remaining_data = new byte[_data_limit-_cp];
_bc.ArrayCopy((Object)(_xx),(int) (_cp),(Object)(_remaining_data),(int) (0),(int) (_remaining_data.length));
_xpacket.Initialize(_remaining_data,mostCurrent._starter._appsettings.currentChannel.host /*String*/ ,mostCurrent._starter._appsettings.currentChannel.udp_speaker /*int*/ );
_udpsender.Send(_xpacket);
// Each sent entry is nulled and the index moves on. Draining ends once the index reaches the queue
// size.
_audioqueue.Set(_queueindex,anywheresoftware.b4a.keywords.Common.Null);
_queueindex = (int) (_queueindex+1);
if (_queueindex==_audioqueue.getSize()) { 
_streampaused = anywheresoftware.b4a.keywords.Common.False;
 };
 }
;
 } 
       catch (Exception e85) {
			processBA.setLastException(e85);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer, error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._starter._appsettings.restart_me /*boolean*/ = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
// When audio is not running, queued buffers are discarded.
_audioqueue.Clear();
 };
return "";
}
}
