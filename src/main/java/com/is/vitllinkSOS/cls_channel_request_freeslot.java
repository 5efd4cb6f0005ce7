/*
 * Requests a free slot for one channel from its server over a websocket and reports the answer
 * back to a caller. Initialize stores the channel, the callback target and the event name, then
 * starts a one-second timer whose first tick opens the socket. When the server says READY, a new
 * session id is generated and a request_freeslot message is sent. The first slot list, or a
 * failure marker of -1, is passed to the caller's "<event>_NewSlot" sub. The shared flags
 * _connecting, _closed and _newslotsent let the timer connect once, tear down once and report
 * once.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_channel_request_freeslot extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; it is filled from this class only by the first
     * instance that builds its BA.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per object, but class_globals runs on every call, so all
        // fields are reset each time this runs.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_channel_request_freeslot");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode, _class_globals is called through reflection; otherwise it is raised as
        // the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", cls_channel_request_freeslot.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common __c = null;
    public main_2._mpttchannel2 _channel = null;
    public websockethandler _socket = null;
    public String _url = "";
    public Timer _hooktimer = null;
    public boolean _connected = false;
    public boolean _connecting = false;
    public boolean _closed = false;
    public Object _callbacktarget = null;
    public String _eventname = "";
    public boolean _newslotsent = false;
    public dateutils _dateutils = null;
    public main_2 _main = null;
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
/**
 * Gives each field its start value, with a fresh socket handler and timer, so _initialize must set
 * the channel, target and event name after this runs.
 */
public String  _class_globals() throws Exception{
_channel = new main_2._mpttchannel2();
_socket = new websockethandler();
_url = "";
_hooktimer = new Timer();
_connected = false;
_connecting = false;
_closed = false;
_callbacktarget = new Object();
_eventname = "";
_newslotsent = false;
return "";
}
public String  _connectsocket() throws Exception{
_url = "ws://"+_channel.host+":"+BA.NumberToString(_channel.tcp_registration)+"/freeslot";
try {
_socket._connect(_url);
 } 
       catch (Exception e9) {
			// A failed connect is logged, and _closed is set so that the next timer tick closes
			// the socket and reports -1.
			ba.setLastException(e9);
_writelog("$ID="+__c.SmartStringFormatter("",(Object)(_channel.channel_id))+" connect, error - "+__c.SmartStringFormatter("",(Object)(__c.LastException(getActivityBA()).getMessage())));
_closed = __c.True;
 };
return "";
}
public String  _initialize(BA _ba,main_2._mpttchannel2 _chan,Object _target,String _event) throws Exception{
// Must come first, because it resets the fields that are assigned below.
innerInitialize(_ba);
mod_functions._writelog(getActivityBA(),"cls_channel_request_freeslot::Initialize"+"::session_id="+__c.SmartStringFormatter("",(Object)(starter._appsettings.session_id /*String*/ ))+", case_id="+__c.SmartStringFormatter("",(Object)(starter._appsettings.ActiveCaseID)));
_channel = _chan;
_newslotsent = __c.False;
_callbacktarget = _target;
_eventname = _event;
// The "wsh" prefix routes the handler's events to the wsh_ subs of this class.
_socket._initialize(ba,this,"wsh");
// The "tmrHook" event name ties the ticks to _tmrhook_tick, which fires every 1000 ms.
_hooktimer.Initialize(ba,"tmrHook",(long) (1000));
_hooktimer.setEnabled(__c.True);
return "";
}
public String  _tmrhook_tick() throws Exception{
// Connect only once, on the first tick
if (__c.Not(_connecting)) { 
// Set before connecting, so later ticks never try again, even if the connect failed.
_connecting = __c.True;
if (__c.Not(_connected)) { 
_connectsocket();
 };
 };
// _closed can be set by a failed connect, by wsh_closed or by wsh_newslot; teardown then happens
// on the next tick, within about one second.
if (_closed) { 
_socket._closesocket();
_hooktimer.setEnabled(__c.False);
// Report a failed request (-1) if the socket closed without delivering a slot
if (__c.Not(_newslotsent)) { 
List _failed = new List();
_failed.Initialize();
// The failure result is a one-element list holding -1, given in the same form as a real slot list.
_failed.Add((Object)(-1));
_wsh_newslot(_failed);
 };
 };
return "";
}
public String  _writelog(String _s) throws Exception{
// Logging is handed to main_2 as a delayed call, so it runs later and not at once; each line is
// prefixed with the class name.
__c.CallSubDelayed2(ba,(Object)(main_2.getObject()),"writelog",(Object)("cls_channel_request_freeslot::"+__c.SmartStringFormatter("",(Object)(_s))));
return "";
}
public String  _wsh_closed(String _reason) throws Exception{
// The reason is not used; the teardown waits for the timer.
_closed = __c.True;
return "";
}
public String  _wsh_connected() throws Exception{
_connected = __c.True;
return "";
}
/**
 * With event name "chan" the caller's sub is "chan_NewSlot". This sub is called both by the socket
 * and by the timer's failure path.
 */
public String  _wsh_newslot(List _data) throws Exception{
__c.CallSubNew2(ba,_callbacktarget,_eventname+"_NewSlot",(Object)(_data));
// Setting both flags makes the next tick close the socket and stop the timer without a second
// report.
_newslotsent = __c.True;
_closed = __c.True;
return "";
}
public String  _wsh_serverready(List _data) throws Exception{
keygen _keygen = null;
Map _msg = null;
// Only the first element is checked, so the list must have at least one element; any value other
// than "READY" sends nothing.
if (BA.ObjectToString(_data.Get((int) (0))).equals("READY")) { 
_keygen = new keygen();
_keygen._initialize(ba,(int) (16),__c.True,__c.False,__c.True,__c.False);
// Overwrites the session id stored in the app-wide starter settings, so the id logged and sent
// below is this new one.
starter._appsettings.session_id /*String*/  = _keygen._generatepassword();
mod_functions._writelog(getActivityBA(),"cls_channel_request_freeslot::wsh_ServerReady"+"::session_id="+__c.SmartStringFormatter("",(Object)(starter._appsettings.session_id /*String*/ ))+", case_id="+__c.SmartStringFormatter("",(Object)(starter._appsettings.ActiveCaseID)));
_msg = new Map();
_msg.Initialize();
_msg.Put((Object)("imei"),(Object)(starter._appsettings.IMEI));
_msg.Put((Object)("session_id"),(Object)(starter._appsettings.session_id /*String*/ ));
_msg.Put((Object)("case_id"),(Object)(starter._appsettings.ActiveCaseID));
// The request holds the IMEI, the new session id and the active case id from the starter settings.
_socket._sendeventtoserver("request_freeslot",_msg);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch; only WRITELOG is answered here, and any other name returns
// SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "WRITELOG"))
	return _writelog((String) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
