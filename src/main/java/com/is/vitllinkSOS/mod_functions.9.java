package com.is.vitllinkSOS;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class mod_functions {
	private static mod_functions mostCurrent = new mod_functions();
	
    public static List _logbuffer = null;
    public static int _max_logbuffer_size = 0;
    public static int _max_logfile_size = 0;

// Appends the given text to permissions.dat in the internal directory (the last byte is not written).
public static String  _write_permission(anywheresoftware.b4a.BA ba,String _m) throws Exception{
File.OutputStreamWrapper _output = null;
byte[] _ut = null;
_output = new File.OutputStreamWrapper();
try {
_ut = _m.getBytes("UTF8");
_output = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"permissions.dat",anywheresoftware.b4a.keywords.Common.True);
_output.WriteBytes(_ut,(int) (0),(int) (_ut.length - 1));
_output.Flush();
_output.Close();
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("36700170","writelog, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("36700171","writelog, m =  "+_m,0);
 };
return "";
}

// Logs a timestamped message and buffers it; the buffer is written to vsos.log
// when the screen is on, the buffer is full or a write was requested.
public static String  _writelog(anywheresoftware.b4a.BA ba,String _m) throws Exception{
File.OutputStreamWrapper _output = null;
byte[] _ut = null;
int _x = 0;
_output = new File.OutputStreamWrapper();
_ut = new byte[(int) (0)];
;
if (anywheresoftware.b4a.keywords.Common.Not(_logbuffer.IsInitialized())) { 
_logbuffer.Initialize();};
try {
// DateTime's time format is shared app-wide, so the caller's format is saved here and restored
// right after stamping the message.
final String _t = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss.SSS");
anywheresoftware.b4a.keywords.Common.LogImpl("35323920",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Atlas SOS - "+_m,0);
// Each entry is "date time - message" followed by LF then CR.
_m = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+_m+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
// restore the caller's time format
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_t);
_logbuffer.Add((Object)(_m));
// The size check can only pass when the buffer is full. With _max_logbuffer_size at 0 it is always
// true, so every call writes to the file.
if (mostCurrent.starterModule.appSettings.screen_state==1 || _logbuffer.getSize()>=_max_logbuffer_size || mostCurrent.starterModule._write_logs==anywheresoftware.b4a.keywords.Common.True) { 
_output = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vsos.log",anywheresoftware.b4a.keywords.Common.True);
{
final int step22 = 1;
final int limit22 = (int) (_logbuffer.getSize()-1);
_x = (int) (0) ;
for (;_x <= limit22 ;_x = _x + step22 ) {
_ut = BA.ObjectToString(_logbuffer.Get(_x)).getBytes("UTF8");
// The count is length - 1, so each entry's trailing CR is not written and entries end in LF.
_output.WriteBytes(_ut,(int) (0),(int) (_ut.length - 1));
_output.Flush();
 }
};
_output.Close();
// The buffer is cleared only after every entry was written.
_logbuffer.Clear();
 };
// start a new log file once the size limit is reached
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vsos.log")>=_max_logfile_size) { 
// The whole file is removed, and logging starts again in an empty vsos.log. With _max_logfile_size
// at 0, this happens on every call.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vsos.log");};
// A write request is reset here, so it covers a single call. This is skipped when an exception is
// thrown.
mostCurrent.starterModule._write_logs = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e82) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e82);
anywheresoftware.b4a.keywords.Common.LogImpl("35323947","writelog, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("35323948","writelog, m =  "+_m,0);
 };
return "";
}
}
