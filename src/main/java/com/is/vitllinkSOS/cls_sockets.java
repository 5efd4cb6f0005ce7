/*
 * Wraps one TCP client socket and reports its connection result, incoming text, send failures and
 * closure to a caller-chosen target, by calling subs named from a stored event prefix plus
 * "_Connected", "_DataArrival", "_failure" or "_Closed", each only if that sub exists. _initialize
 * must run first: it stores the callback target and prefix and readies the socket. _ws_connect
 * then starts a connect, whose result comes back through _ws_socket_connected; when connected,
 * that method wraps the socket streams in AsyncStreams and finds the inner output stream for
 * flushing. Sends go through _ws_senddata, incoming bytes go through _wsstream_newdata, and stream
 * termination ends in _ws_close.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class cls_sockets extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static, so all instances share one sub map; it is loaded from the class only on the first
	 * innerInitialize call.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * The BA object is made only once per instance, but class_globals runs on every call, so each
	 * call replaces the socket, stream, flush wrapper and reflection helper with new objects.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_sockets");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}

		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.is.vitllinkSOS.cls_sockets.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Object whose subs get the event callbacks; each callback is skipped when SubExists finds no sub
 * with the built name.
 */
public Object _callbacktarget = null;
public String _callbackmodule = "";
/**
 * Prefix for callback names; with "srv" the target needs srv_Connected, srv_DataArrival,
 * srv_failure or srv_Closed.
 */
public String _eventname = "";
public anywheresoftware.b4a.objects.SocketWrapper _ws_socket = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _ws_io_astream = null;
/**
 * Used only to encode outgoing text; incoming bytes are decoded as ASCII in _wsstream_newdata.
 */
public String _charset = "";
/**
 * Wraps the raw output stream found inside _ws_io_astream; it is set only after a successful
 * connect, and until then flush calls on it fail and are only logged.
 */
public anywheresoftware.b4j.object.JavaObject _outputstream = null;
public anywheresoftware.b4a.agraham.reflection.Reflection _reflectionhelper = null;
/**
 * Kept as "host:port" for log lines only.
 */
public String _address = "";
/**
 * Of these module references, only _starter is read below, for its wifi manager and app settings.
 */
public b4a.example.dateutils _dateutils = null;
public com.is.vitllinkSOS.main_2 _main_2 = null;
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
 * Resets every field to a fresh default; it runs from innerInitialize, so it also runs on each
 * _initialize call.
 */
public String  _class_globals() throws Exception{
_callbacktarget = new Object();
_callbackmodule = "";
_eventname = "";
_ws_socket = new anywheresoftware.b4a.objects.SocketWrapper();
_ws_io_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_charset = "UTF-8";
_outputstream = new anywheresoftware.b4j.object.JavaObject();
_reflectionhelper = new anywheresoftware.b4a.agraham.reflection.Reflection();
_address = "";
return "";
}
/**
 * innerInitialize must come first, because it resets the fields that the lines after it then fill
 * in.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _cbtarget,String _cbmodule,String _evname) throws Exception{
innerInitialize(_ba);
_address = "";
_callbacktarget = _cbtarget;
_callbackmodule = _cbmodule;
_eventname = _evname;
// With the event name "ws_socket", the socket's Connected event is routed to _ws_socket_connected.
_ws_socket.Initialize("ws_socket");
return "";
}
/**
 * Returns true when the stream was never set up or its output queue is empty; a queue holding 3
 * pending writes gives false.
 */
public boolean  _is_buffer_empty() throws Exception{
if (_ws_io_astream.IsInitialized()==__c.False) { 
if (true) return __c.True;
 };
if (_ws_io_astream.getOutputQueueSize()==0) { 
if (true) return __c.True;
 }else {
if (true) return __c.False;
 };
return false;
}
/**
 * Any exception along the way is logged and stops the rest, so "_Closed" is not raised if a Close
 * call throws.
 */
public String  _ws_close() throws Exception{
try {
_ws_io_astream.Close();
// The socket is closed and replaced after the stream is closed.
_ws_socket.Close();
// The socket is set up again with an empty event name; _ws_connect gives it the "ws_socket" name
// back before the next connect.
_ws_socket.Initialize("");
if (__c.SubExists(ba,_callbacktarget,_eventname+"_Closed")) { 
__c.CallSubNew(ba,_callbacktarget,_eventname+"_Closed");};
 } 
       catch (Exception e) {
			ba.setLastException(e);mod_functions._writelog(getActivityBA(),"cls_sockets::ws_close:: -error- "+BA.ObjectToString(__c.LastException(getActivityBA()).getMessage()));
 };
return "";
}
/**
 * For host "server" and port 5000, _address becomes "server:5000".
 */
public String  _ws_connect(String _host,int _port,int _tomsecs) throws Exception{
_address = _host+":"+BA.NumberToString(_port);
// The socket is set up again on each connect, so a socket shut by _ws_close can be used for a new
// connect.
_ws_socket.Initialize("ws_socket");
try {
// A network type of -1 means no active network. The connect is not tried;
// _ws_socket_connected(false) runs at once, so the target gets "_Connected" with false and
// data_failure is set to true.
if (_starter._wifimanager.ActiveNetworkType()==-1) { 
_ws_socket_connected(__c.False);
__c.LogImpl("23396361","NO ROUTE TO SERVER::"+BA.ObjectToString(_host)+":"+BA.NumberToString(_port)+"::starter.mWifi.ActiveNetworkType="+BA.NumberToString(_starter._wifimanager.ActiveNetworkType()),__c.Colors.Yellow);
if (true) return "";
 };
 } 
       catch (Exception e) {
			// A failure in the network check is only logged, and the connect below still goes
			// ahead.
			ba.setLastException(e);Common.LogImpl("23396365",__c.LastException(getActivityBA()).getMessage(),__c.Colors.Yellow);
 };
try {
// The connect runs asynchronously, with _tomsecs as its timeout; the result arrives in
// _ws_socket_connected. An exception thrown here is only logged and no callback is raised.
_ws_socket.Connect(ba,_host,_port,_tomsecs);
 } 
       catch (Exception e) {
			ba.setLastException(e);mod_functions._writelog(getActivityBA(),"cls_sockets::ws_connect:: -error- "+BA.ObjectToString(__c.LastException(getActivityBA()).getMessage()));
 };
return "";
}
public boolean  _ws_isconnected() throws Exception{
// Reads the socket's own state, not whether the stream was set up.
if (true) return _ws_socket.getConnected();
return false;
}
/**
 * If the socket is not connected, the text is dropped and nothing is reported to the target.
 */
public String  _ws_senddata(String _socketdata) throws Exception{
if (_ws_isconnected()==__c.False) { 
if (true) return "";};
try {
// Write hands the encoded bytes to AsyncStreams; only an exception here reaches the target as
// "_failure".
_ws_io_astream.Write(_socketdata.getBytes(_charset));
try {
// A flush error is logged but not reported as a failure.
_outputstream.RunMethod("flush",(Object[])(__c.Null));
 } 
       catch (Exception e) {
			ba.setLastException(e);mod_functions._writelog(getActivityBA(),"cls_sockets::ws_senddata::flush -error- "+BA.ObjectToString(__c.LastException(getActivityBA()).getMessage()));
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);mod_functions._writelog(getActivityBA(),"cls_sockets::ws_senddata:: -error- "+BA.ObjectToString(__c.LastException(getActivityBA()).getMessage()));
if (__c.SubExists(ba,_callbacktarget,_eventname+"_failure")) { 
__c.CallSubNew2(ba,_callbacktarget,_eventname+"_failure",__c.LastException(getActivityBA()).getMessage());};
 };
return "";
}
/**
 * Runs for both results, either from the socket event or directly from _ws_connect when there is
 * no network, and returns the flag it was given.
 */
public boolean  _ws_socket_connected(boolean _connected) throws Exception{
mod_functions._writelog(getActivityBA(),"cls_sockets::ws_socket_Connected::"+_address+"::Connected="+BA.ObjectToString(_connected)+"::callback="+_callbackmodule+"."+_eventname);
try {
if (_connected==__c.True) { 
// The stream event name "wsStream" routes incoming data to _wsstream_newdata and stream
// termination to _wsstream_terminated.
_ws_io_astream.Initialize(ba,(java.io.InputStream)(_ws_socket.getInputStream().getObject()),(java.io.OutputStream)(_ws_socket.getOutputStream().getObject()),"wsStream");
 // Reach the raw socket output stream inside AsyncStreams so that it can be flushed after each write
_reflectionhelper.Target = (Object)(_ws_io_astream);
// "aout" is a field inside AsyncStreams, and its "out" field below is the stream that
// _outputstream wraps.
_reflectionhelper.Target = _reflectionhelper.GetField("aout");
_outputstream = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _reflectionhelper.GetField("out"));
 };
// Raised with the flag in both cases, so the target also learns of a failed connect this way.
if (__c.SubExists(ba,_callbacktarget,_eventname+"_Connected")) { 
__c.CallSubNew2(ba,_callbacktarget,_eventname+"_Connected",_connected);};
 } 
       catch (Exception e) {
			// If setting up the stream fails, the target gets "_failure" with the exception
			// message and does not get "_Connected".
			ba.setLastException(e);
if (__c.SubExists(ba,_callbacktarget,_eventname+"_failure")) { 
__c.CallSubNew2(ba,_callbacktarget,_eventname+"_failure",__c.LastException(getActivityBA()).getMessage());};
 };
// Set outside the try, so the shared failure flag follows the connect result even when the
// callback above threw.
_starter._appsettings.data_failure = (boolean) (__c.Not(_connected));
if (true) return _connected;
return false;
}
public String  _wsstream_newdata(byte[] _buffer) throws Exception{
String _str = "";
_str = "";
// The whole received chunk is decoded as ASCII, whatever _charset is set to; each call passes on
// only the bytes that arrived in that event.
_str = __c.BytesToString(_buffer,(int) (0),_buffer.length,"ASCII");
if (__c.SubExists(ba,_callbacktarget,_eventname+"_DataArrival")) { 
__c.CallSubNew2(ba,_callbacktarget,_eventname+"_DataArrival",(Object)(_str));};
return "";
}
/**
 * When the stream ends, cleanup goes through _ws_close, so the target gets "_Closed" just as with
 * a close it asked for.
 */
public String  _wsstream_terminated() throws Exception{
_ws_close();
return "";
}
/**
 * No sub is ever found by name here; the call only records the sender before it returns
 * SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
