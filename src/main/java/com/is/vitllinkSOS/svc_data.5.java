package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.phone.Phone;

public class svc_data extends Service
{
	static svc_data mostCurrent;
    public static BA processBA;
	
	public mod_functions _mod_functions = null;
	public starter starterModule = null;
	
	
public static int _audiosource_mic=0;

public static int _audiosource_voice_communication=0;

public static int _record_buffer_size=0;

public static int _record_frames=0;
public static int packetCounter = 0; 

public static String _init_stream() throws Exception{
Phone  phone0 = null;
phone0 = new Phone();
int _bufferlength = 0;
int _totalframe = 0;
anywheresoftware.b4a.agraham.reflection.Reflection _reflector = null;
byte[] _buffer = null;
int _framecount = 0;
 mostCurrent._mod_functions._writelog(processBA,("svc_data(CHNL=" + BA.NumberToString(starter._appsettings.currentChannel.channel_id) + ")::init_stream, Sample Rate " + BA.NumberToString(starter._appsettings.currentChannel.pcm_samplerate) + ", Encoding " + BA.NumberToString(starter._appsettings.currentChannel.pcm_endcoding)));
try {
// SDK 21 and 22 record from the voice communication source, all others from the microphone
if (phone0.getSdkVersion()!=21 && phone0.getSdkVersion()!=22) { 
audioRecord.Initialize2(processBA,_audiosource_mic,"AudioStream",(int) (8000),anywheresoftware.b4a.keywords.Common.True,(int) (16),(int) (3));
// Both recording sources start with the same packet counter.
svc_data.packetCounter = 3;
 }
else {
audioRecord.Initialize2(processBA,_audiosource_voice_communication,"AudioStream",(int) (8000),anywheresoftware.b4a.keywords.Common.True,(int) (16),(int) (3));
svc_data.packetCounter = 3;
 };
_bufferlength = 0;
_totalframe = 0;
_reflector = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflector.Target = audioRecord;
// The recorder's internal buffer is a non-public field, so it is read and replaced through
// reflection; its current length is the old size.
_buffer = (byte[])(_reflector.GetField("recordBuffer"));
_bufferlength = _buffer.length;
_framecount = 0;
// A configured frame count of zero falls back to the default frame count.
if (starter._appsettings.callvolumes.g729FrameCount==0) { 
_framecount = _record_frames;
 }else {
_framecount = starter._appsettings.callvolumes.g729FrameCount;
 };
// The buffer holds whole frames, e.g. a frame size of 20 bytes and 6 frames gives 120 bytes.
_totalframe = (int) (_record_buffer_size*_framecount);
// resize the recorder's internal buffer to fit the configured number of frames
if (_totalframe!=_bufferlength) { 
_reflector.SetField2("recordBuffer",new byte[_totalframe]);
 };
mostCurrent._mod_functions._writelog(processBA,("svc_data(CHNL=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(starter._appsettings.currentChannel.channel_id)) + "), init_stream, audio buffer size (old│new│Frames): " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bufferlength)) + "│" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_totalframe)) + "│" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_framecount))));
_frameoffset = (int) (0);
mostCurrent._mod_functions._writelog(processBA,("svc_data(CHNL=" + BA.NumberToString(starter._appsettings.currentChannel.channel_id) + "), init_stream, Done !"));
// The buffer must be resized and the frame offset reset before capture starts.
_startcapture();
_startencoding();
_starttransmit();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,("svc_data(" + BA.NumberToString(starter._appsettings.currentChannel.channel_id) + "):init_stream, error - " + anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
// Any failure during setup, including a missing buffer field, only logs and flags a restart. The
// method returns an empty string either way.
starter._appsettings.restart_me = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
}
