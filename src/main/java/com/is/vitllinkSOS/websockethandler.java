/*
 * Wraps a WebSocket client for the app's other modules. A caller runs _initialize with an event
 * target and a prefix, then _connect. The socket's ws_* events update the _connected flag and are
 * passed on to the target as <prefix>_Connected, <prefix>_Closed or <prefix>_<prop> subs. Outgoing
 * traffic goes through _sendeventtoserver, which JSON-encodes an event with its parameters and
 * sends it only while _connected is true. Errors in connecting, sending and parsing are logged and
 * not rethrown to the caller.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the framework can ask callSub first when a sub on this object is
 * called by name.
 */
public class websockethandler extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance to initialize loads the sub table by reflection,
     * and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only once per instance, so calling _initialize again keeps the same BA but
        // still re-runs class_globals, which resets the socket and the flags.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.websockethandler");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches end up running _class_globals. In shell mode it is invoked directly by
        // reflection; otherwise it is raised as the "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", websockethandler.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.WebSocketWrapper _socket = null;
/**
 * Set true only by _ws_connected, and set false by _closesocket, a failed _connect and _ws_closed.
 * _sendeventtoserver reads it to decide whether to send.
 */
public boolean _connected = false;
public Object _eventtarget = null;
/**
 * Forms the names of the subs called on the target. For example, prefix "wsh" makes a Connected
 * event call wsh_Connected on _eventtarget.
 */
public String _eventprefix = "";
public String _serverurl = "";
public anywheresoftware.b4a.net.FTPWrapper.CustomTrustManager _trustmanager = null;
public b4a.example.dateutils _dateutils = null;
public main_2 _main2 = null;
public beacons _beacons = null;
public blackout _blackout = null;
public br_receiver2 _br_receiver2 = null;
public buttonscan _buttonscan = null;
public declaration _declaration = null;
public deviceinformation _deviceinformation = null;
public downloadservice _downloadservice = null;
public gasmonitor _gasmonitor = null;
public gasscan _gasscan = null;
public language _language = null;
public mod_consts _mod_consts = null;
public mod_dbutils _mod_dbutils = null;
public mod_functions _mod_functions = null;
public mod_licence _mod_licence = null;
public mod_settings _mod_settings = null;
public mod_tpa_process _mod_tpa_process = null;
public myresponders _myresponders = null;
public newappavailable _newappavailable = null;
public notes _notes = null;
public privacy_policy _privacy_policy = null;
public proxy _proxy = null;
public rcv_areyouok _rcv_areyouok = null;
public rcv_ble_scan _rcv_ble_scan = null;
public rcv_gps _rcv_gps = null;
public rcv_knox _rcv_knox = null;
public rcv_signalcheck _rcv_signalcheck = null;
public rcv_sonim _rcv_sonim = null;
public rcv_status_event _rcv_status_event = null;
public rcv_tpa_monitor _rcv_tpa_monitor = null;
public rcv_wifi _rcv_wifi = null;
public settings _settings = null;
public sf _sf = null;
public starter _starter = null;
public svc_activitytpa_sync _svc_activitytpa_sync = null;
public svc_adp _svc_adp = null;
public svc_alert_query _svc_alert_query = null;
public svc_alert_responders _svc_alert_responders = null;
public svc_app_running _svc_app_running = null;
public svc_app_update _svc_app_update = null;
public svc_beacon_scanner2 _svc_beacon_scanner2 = null;
public svc_ble _svc_ble = null;
public svc_boot _svc_boot = null;
public svc_bootup _svc_bootup = null;
public svc_bypass_somim_app _svc_bypass_somim_app = null;
public svc_cache _svc_cache = null;
public svc_callback _svc_callback = null;
public svc_canned_sync _svc_canned_sync = null;
public svc_checkformotion _svc_checkformotion = null;
public svc_data _svc_data = null;
public svc_data_sync _svc_data_sync = null;
public svc_data_sync_https _svc_data_sync_https = null;
public svc_draeger _svc_draeger = null;
public svc_events _svc_events = null;
public svc_finish4theday _svc_finish4theday = null;
public svc_gps _svc_gps = null;
public svc_https_alert _svc_https_alert = null;
public svc_hytera _svc_hytera = null;
public svc_ibeacons2 _svc_ibeacons2 = null;
public svc_intents _svc_intents = null;
public svc_itag _svc_itag = null;
public svc_licence _svc_licence = null;
public svc_my_responders _svc_my_responders = null;
public svc_ok2 _svc_ok2 = null;
public svc_ota _svc_ota = null;
public svc_personal_info _svc_personal_info = null;
public svc_remote_activation _svc_remote_activation = null;
public svc_restart_app _svc_restart_app = null;
public svc_retrievepin _svc_retrievepin = null;
public svc_send_by_data _svc_send_by_data = null;
public svc_send_by_https _svc_send_by_https = null;
public svc_send_by_sms _svc_send_by_sms = null;
public svc_send_logs _svc_send_logs = null;
public svc_send_lw_message _svc_send_lw_message = null;
public svc_sensor _svc_sensor = null;
public svc_serial _svc_serial = null;
public svc_service _svc_service = null;
public svc_shutdown _svc_shutdown = null;
public svc_signal _svc_signal = null;
public svc_sms _svc_sms = null;
public svc_sms_interceptor _svc_sms_interceptor = null;
public svc_spectralink _svc_spectralink = null;
public svc_status_event _svc_status_event = null;
public svc_status_event_gas _svc_status_event_gas = null;
public svc_takebreak _svc_takebreak = null;
public svc_tpa_profile _svc_tpa_profile = null;
public svc_transmit_data _svc_transmit_data = null;
public svc_user_profile _svc_user_profile = null;
public svc_voip_profile _svc_voip_profile = null;
public svc_watchdog _svc_watchdog = null;
public svc_wifi _svc_wifi = null;
public svc_wifi_alert _svc_wifi_alert = null;
public tpa_create _tpa_create = null;
public tpa_running _tpa_running = null;
public webview _webview = null;
public widget _widget = null;
public wifiapn _wifiapn = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
_socket = new anywheresoftware.b4a.objects.WebSocketWrapper();
_connected = false;
_eventtarget = new Object();
_eventprefix = "";
_serverurl = "";
_trustmanager = new anywheresoftware.b4a.net.FTPWrapper.CustomTrustManager();
return "";
}
public String  _closesocket() throws Exception{
// Clearing the flag before Close stops sends at once, without waiting for the ws_Closed event.
_connected = __c.False;
mod_functions._writelog(getActivityBA(),"WebSocketHandler::Closed "+__c.SmartStringFormatter("",(Object)(_serverurl)));
_socket.Close();
return "";
}
public String  _connect(String _url) throws Exception{
// Kept even when the connect fails, so the log lines can name the server.
_serverurl = _url;
try {
// _connected stays false here; it becomes true only when the socket later raises its Connected
// event.
_socket.Connect(_url);
mod_functions._writelog(getActivityBA(),"WebSocketHandler::Connect to "+__c.SmartStringFormatter("",(Object)(_serverurl)));
 } 
       catch (Exception e6) {
			// On failure the error is logged, the flag cleared and the socket closed. Nothing is
			// rethrown, so the caller gets an empty return either way.
			ba.setLastException(e6);
mod_functions._writelog(getActivityBA(),("WebSocketHandler:Connect() error - "+__c.LastException(getActivityBA()).getMessage()));
_connected = __c.False;
_socket.Close();
 };
return "";
}
public String  _init_socket() throws Exception{
JavaObject _jo = null;
// The event name "ws" routes the socket's events to _ws_connected, _ws_closed and _ws_textmessage
// below.
_socket.Initialize(ba,"ws");
// the connect timeout is only reachable through the socket's "options" field
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _socket);
// Because it is set once here, the 5000 timeout applies to every later _connect on this socket.
_jo.GetFieldJO("options").RunMethod("setSocketConnectTimeout",new Object[]{(Object)(5000)});
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _eventobject,String _prefix) throws Exception{
// Must run first. innerInitialize resets fields through class_globals, including _eventtarget, so
// running it later would overwrite the target and prefix set below.
innerInitialize(_ba);
_eventtarget = _eventobject;
_eventprefix = _prefix;
_init_socket();
return "";
}
public String  _sendeventtoserver(String _event,anywheresoftware.b4a.objects.collections.Map _params) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongen = null;
try {
// When not connected, the event is dropped without queueing or any error.
if (_connected) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("type"),(Object)("event"));
_m.Put((Object)("event"),(Object)(_event));
// Example: event "alarm" with params {id: 7} is sent as
// {"type":"event","event":"alarm","params":{"id":7}}.
_m.Put((Object)("params"),(Object)(_params.getObject()));
_jsongen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongen.Initialize(_m);
_socket.SendText(_jsongen.ToString());
 };
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
// Any exception during building or sending is only logged, and the method still returns normally.
__c.LogImpl("127008783","SendEventToServer: "+BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
return "";
}
public String  _ws_closed(String _reason) throws Exception{
_connected = __c.False;
// The flag is cleared before the target is notified, so a send made from inside the target's
// _Closed sub is skipped.
__c.CallSubNew2(ba,_eventtarget,_eventprefix+"_Closed",_reason);
return "";
}
public String  _ws_connected() throws Exception{
_connected = __c.True;
// The flag is set before the target is notified, so the target's _Connected sub can send right
// away.
__c.CallSubNew(ba,_eventtarget,_eventprefix+"_Connected");
return "";
}
public String  _ws_textmessage(String _message) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _etype = "";
anywheresoftware.b4a.objects.collections.List _params = null;
String _func = "";
try {
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_message);
_m = new anywheresoftware.b4a.objects.collections.Map();
// Expects the text to be a JSON object; invalid text or a top-level array throws and ends in the
// catch below.
_m = _parser.NextObject();
_etype = BA.ObjectToString(_m.Get((Object)("etype")));
_params = new anywheresoftware.b4a.objects.collections.List();
// "value" must hold a JSON array. For example,
// {"etype":"runFunction","prop":"Alert","value":[1,2]} with prefix "wsh" calls wsh_Alert with the
// List [1,2]. A non-array value throws here and is only logged.
_params.setObject((java.util.List)(_m.Get((Object)("value"))));
_func = BA.ObjectToString(_m.Get((Object)("prop")));
// forward "runFunction" messages to <prefix>_<prop> on the event target, if that sub exists
if (_etype.equals("runFunction") && __c.SubExists(ba,_eventtarget,_eventprefix+"_"+_func)) { 
__c.CallSubNew2(ba,_eventtarget,_eventprefix+"_"+_func,(Object)(_params));
 };
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
// Parse and dispatch errors never reach the socket or the target; they are logged and the message
// is dropped.
__c.LogImpl("127074319","TextMessage Error: "+BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender, then reports SubNotFound for every name, so the framework falls back to the
// sub table loaded into htSubs.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
