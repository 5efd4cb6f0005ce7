/*
 * Delivers one alert message and reports the outcome to a sub named by the caller. After
 * _initialize sets up the BA, timer and phone events, _initialize2 stores the callback target,
 * event name and message. It then either enables a 500 ms timer that pushes the message over a web
 * socket or an HTTPS POST, or splits the message into SMS parts through the static Send3/Send4
 * helpers. Socket closure, the end of the HTTP job and SMS sent-status events lead to
 * _stop_service, which calls the stored event with _success and stops the timer and phone
 * listener. The socket handlers also reset the shared alert fields in starter._appsettings, and a
 * socket failure falls back to SMS.
 */
package com.is.vitllinkSOS;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class cls_rr2_sender extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub-name-to-method table, shared by every instance; it is filled by the first
     * innerInitialize and reused afterwards.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public JavaObject _javaobject = null;
    public String _url = "";
    public String _query = "";
    public Object _mbase = null;
    public String _meventname = "";
    /**
     * Outcome passed to the callback event by _stop_service. It is set by SMS status, the socket
     * reply, the HTTP job result or a timeout.
     */
    public boolean _success = false;
    public Timer _timer = null;
    /**
     * Socket bookkeeping: the connection-requested flag, the pktACK send permission, the response
     * deadline and the accumulated receive buffer.
     */
    public main_2._mcomms _comms = null;
    public cls_sockets _ws_data = null;
    public PhoneEvents _pe = null;
    /**
     * Number of SMS parts returned by Send3/Send4; _pe_smssentstatus compares acknowledged parts
     * against it.
     */
    public int _smspartstotal = 0;
    /**
     * Count of parts reported as sent; it is reset to 0 before each SMS send.
     */
    public int _smspartsack = 0;
    public String _message = "";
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
 * Builds the BA only on the first call, so repeated initialization keeps the same event context
 * and instance.
 */
private void innerInitialize(BA _ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_rr2_sender");
// Loads the sub table once per class and caches it in the static field for later instances.
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// Runs _class_globals by reflection in shell mode; otherwise it is raised as an event. Either way,
// all fields get fresh objects before _initialize uses them.
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", cls_rr2_sender.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _class_globals() throws Exception{
_javaobject = new JavaObject();
_url = "";
_query = "";
_mbase = new Object();
_meventname = "";
_success = false;
_timer = new Timer();
_comms = new main_2._mcomms();
_ws_data = new cls_sockets();
_pe = new PhoneEvents();
_smspartstotal = 0;
_smspartsack = 0;
_message = "";
return "";
}
/**
 * Must run before _initialize2, because it creates the BA and the field objects that _initialize2
 * uses.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Binds the JavaObject to this class's static side, so _sendlargesms can call Send3/Send4 by name
// through RunMethod.
_javaobject.InitializeStatic(B4AApplication.getPackageName()+".cls_rr2_sender");
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), Initialize");
// The 500 ms timer raises tmrHook_tick, but it stays disabled until _initialize2 chooses the
// network path.
_timer.Initialize(ba,"tmrHook",(long) (500));
_pe.Initialize(ba,"PE");
return "";
}
/**
 * Picks the transport. If send_alert_via_wifi is 1, the timer is enabled and each tick drives the
 * socket or HTTPS send. Any other value sends the message at once by SMS.
 */
public String  _initialize2(Object _base,String _eventname,String _message2) throws Exception{
_javaobject.InitializeStatic(B4AApplication.getPackageName()+".cls_rr2_sender");
_pe.Initialize(ba,"PE");
_timer.Initialize(ba,"tmrHook",(long) (500));
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), Initialize2, callBackEvent="+__c.SmartStringFormatter("",(Object)(_eventname)));
_mbase = _base;
_meventname = _eventname;
_comms.Initialize();
_smspartstotal = (int) (0);
_smspartsack = (int) (0);
_message = _message2;
if (starter._appsettings.RT_WIFI.send_alert_via_wifi==1) { 
if (starter._appsettings.RT_WIFI.send_alert_via_wifi==1) { 
// The socket helper is set up only when HTTPS alerting is off (0), because only the socket branch
// of the timer uses it.
if (main_2._hostsconfig.httpsALSEnabled==0) { 
_ws_data._initialize(ba,this,"cls_rr2_sender","socket");
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), Initialize2, Sending by WSS");
 }else {
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), Initialize2, Sending by HTTPS");
 };
 };
_timer.setEnabled(__c.True);
 }else {
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), Initialize2, Sending by Text");
// On this path the timer is never enabled, and completion comes only from PE_SmsSentStatus.
_sendlargesms(starter._appsettings.smsNum,_message);
 };
return "";
}
/**
 * Counts sent-status reports for the parts of the current SMS. Example: with 3 parts, reports 1
 * and 2 only increment _smspartsack, and report 3 reaches 3 ≥ 3 and finishes with success. Any
 * failed report finishes at once with _success false.
 */
public String  _pe_smssentstatus(boolean _success2,String _errormessage,String _phonenumber,IntentWrapper _intent) throws Exception{
// With no callback event name, such as after _initialize alone, the status reports are ignored and
// nothing is counted.
if ((_meventname).equals("")) { 
return "";};
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), PE_SmsSentStatus, Success - "+BA.ObjectToString(_success2)+", ErrorMessage = "+_errormessage+", PhoneNumber = "+_phonenumber+", Intent = "+_intent.getAction());
_success = _success2;
if (_success2) { 
_smspartsack = (int) (_smspartsack+1);
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), PE_SmsSentStatus, smsPartsACK  "+BA.NumberToString(_smspartsack)+" of "+BA.NumberToString(_smspartstotal));
// finish once every part of the message has been acknowledged
if (_smspartsack>=_smspartstotal) { 
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), PE_SmsSentStatus, All parts Acknowledged");
_success = _success2;
_stop_service();
 };
 }else {
_stop_service();
 };
return "";
}
/**
 * Sends _message2 to _phone as a multipart SMS. Only sent-status intents are requested (true,
 * false), so sent-status reports are the only progress signal.
 */
public String  _sendlargesms(String _phone,String _message2) throws Exception{
Map _map1 = null;
String _messageid = "";
Phone _ph = null;
_map1 = new Map();
_ph = new Phone();
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), SendLargeSMS, Message Length = "+BA.NumberToString(_message2.length()));
// The current tick count, as text, serves as the message id. It is attached with the send time as
// intent extras, so every status broadcast carries them.
_messageid = BA.NumberToString(DateTime.getNow());
_map1.Initialize();
_map1.Put((Object)("message_id"),(Object)(_messageid));
_map1.Put((Object)("message_time"),(Object)(BA.NumberToString(DateTime.getNow())));
_smspartsack = (int) (0);
// Android 12 (API 31) and later require an explicit mutability flag on the pending intents
if (_ph.getSdkVersion()>=31) { 
// RunMethod calls the static helper and returns its part count as an Object, which is converted to
// int here.
_smspartstotal = (int) (BA.ObjectToNumber(_javaobject.RunMethod("Send4",new Object[]{(Object)(_phone),(Object)(_message2),_map1.getObject(),(Object)(__c.True),(Object)(__c.False)})));
 }else {
_smspartstotal = (int) (BA.ObjectToNumber(_javaobject.RunMethod("Send3",new Object[]{(Object)(_phone),(Object)(_message2),_map1.getObject(),(Object)(__c.True),(Object)(__c.False)})));
 };
// A zero part count is raised to 1, so the first acknowledgement still meets the smspartsack ≥
// smspartstotal check.
if (_smspartstotal==0) { 
_smspartstotal = (int) (1);};
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), SendLargeSMS, PARTS "+BA.NumberToString(_smspartstotal));
return "";
}
/**
 * Ends a socket send: prepares a fresh socket helper and comms state, then reports through
 * _stop_service. _success is true only if $ok_data arrived before the close, and false after a
 * reply timeout.
 */
public String  _socket_closed() throws Exception{
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), Callback socket Closed, Server ("+starter._appsettings.RT_WIFI.ws.host+")");
_ws_data._initialize(ba,this,"cls_rr2_sender","socket");
_comms.Initialize();
_stop_service();
return "";
}
public String  _socket_connected(boolean _connected) throws Exception{
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), socket_Connected, Connected = "+__c.SmartStringFormatter("",(Object)(_connected)));
return "";
}
/**
 * Handles socket replies. Only replies that arrive after the alert packet was transmitted are
 * acted on. $ok_data closes the socket and clears the shared pending-alert state. Exceptions are
 * logged and not rethrown.
 */
public String  _socket_dataarrival(String _data) throws Exception{
try {
// Data is appended rather than replaced, so a marker split across two arrivals is still found.
_comms.buffer = _comms.buffer+_data;
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), socket_DataArrival, Server ("+starter._appsettings.RT_WIFI.ws.host+") Response (DATA) "+_comms.buffer);
// pkt_alert_sent is set only when the tick sends the packet, so data arriving before that, such as
// a greeting, is ignored.
if (__c.Not(starter._appsettings.RT_WIFI.pkt_alert_sent)) { 
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), socket_DataArrival, ignoring this data =>"+_comms.buffer+"<=");
return "";
 };
if (_comms.buffer.contains("$ok_data")) { 
_success = __c.True;
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), socket Closed, Server ("+starter._appsettings.RT_WIFI.ws.host+")");
// Closing the socket leads to socket_Closed, which makes the final callback.
_ws_data._ws_close();
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), socket Re-initialised");
// Clears the shared pending-alert fields and records a successful send for other parts of the app
// that read starter._appsettings.
starter._appsettings.RT_WIFI.pkt_alert = "";
starter._appsettings.RT_WIFI.pkt_alert_pending = __c.False;
starter._appsettings.RT_WIFI.pkt_alert_sent = __c.False;
starter._appsettings.pendingServiced = __c.True;
starter._appsettings.sendstatus = __c.True;
starter._appsettings.sendError = "";
 };
if (_comms.buffer.contains("$fail_data")) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Error: Not registered"),__c.True);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), socket_DataArrival, ("+_data+") "+__c.LastException(getActivityBA()).getMessage());
 };
return "";
}
/**
 * Records the socket failure in the shared settings, stops the timer and resends the alert as SMS
 * using RT_TPA.pkt_sms. The final callback then comes from the SMS sent-status events.
 */
public String  _socket_failure(String _reason) throws Exception{
_ws_data._initialize(ba,this,"cls_rr2_sender","socket");
_comms.Initialize();
_success = __c.False;
starter._appsettings.RT_WIFI.pkt_alert = "";
starter._appsettings.RT_WIFI.pkt_alert_pending = __c.False;
starter._appsettings.RT_WIFI.pkt_alert_sent = __c.False;
starter._appsettings.pendingServiced = __c.True;
starter._appsettings.sendstatus = __c.False;
starter._appsettings.sendError = "DATA Socket Failure,"+_reason;
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), socket_failure, "+_reason);
_timer.setEnabled(__c.False);
// fall back to sending the alert by text message
_sendlargesms(starter._appsettings.smsNum,starter._appsettings.RT_TPA.pkt_sms);
// The SMS text is cleared after it is handed to the send, so a later failure cannot resend the
// same text.
starter._appsettings.RT_TPA.pkt_sms = "";
return "";
}
/**
 * The single completion point for every path. It delivers _success to _meventname on _mbase and
 * then stops the timer and phone events.
 */
public String  _stop_service() throws Exception{
_mod_functions._writelog(getActivityBA(),"cls_rr2_sender(), request completed, calling "+__c.SmartStringFormatter("",(Object)(_meventname))+" with "+__c.SmartStringFormatter("",(Object)(_success)));
if (!(_meventname).equals("")) { 
// The call is delayed, so the callback runs after the current event finishes and not inside it.
__c.CallSubDelayed2(ba,_mbase,_meventname,(Object)(_success));
 };
_timer.setEnabled(__c.False);
_pe.StopListening();
return "";
}
public void  _tmrhook_tick() throws Exception{
ResumableSub_tmrHook_tick rsub = new ResumableSub_tmrHook_tick(this);
rsub.resume(ba, null);
}
/**
 * Dispatches subs called by name. Only STOP_SERVICE is mapped, and any other name returns
 * SubNotFound.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "STOP_SERVICE")) {
return _stop_service();
}
return BA.SubDelegator.SubNotFound;
}
// Sends the pending message over the web socket or over HTTPS, depending on the host configuration.
public static class ResumableSub_tmrHook_tick extends BA.ResumableSub {
public ResumableSub_tmrHook_tick(cls_rr2_sender parent) {
this.parent = parent;
}
cls_rr2_sender parent;
/**
 * Set when the HTTP job fails or throws. It causes the HTTP service to be restarted with a new
 * client before the callback.
 */
boolean _resethttp = false;
httpjob _job1 = null;
String _packet = "";
httpjob _j = null;
OkHttpClientWrapper _hc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A resumable state machine: each case sets the next state and breaks, and return suspends it.
    // The Wait For at state 38 resumes at 53 with the finished job.
    while (true) {
        try {
        switch (state) {
            case -1:
                return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// An empty message means nothing is left to send: the HTTPS branch clears it after taking it, so
// the next tick stops the timer.
if ((parent._message).equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._timer.setEnabled(parent.__c.False);
return ;

case 4:
this.state = 5;
_resethttp = parent.__c.False;
break;

case 5:
this.state = 27;
// httpsALSEnabled 0 selects the socket branch (states 7–26), and 1 selects the HTTPS branch
// (states 29–51).
if (main_2._hostsconfig.httpsALSEnabled==0) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 15;
// While the socket is not connected, a connection is requested only once. connectionRequested
// blocks repeats on later ticks.
if (parent.__c.Not(parent._ws_data._ws_isconnected())) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 14;
if (parent.__c.Not(parent._comms.connectionRequested)) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
parent._comms.connectionRequested = parent.__c.True;
// pktACK allows the first send as soon as the socket connects.
parent._comms.pktACK = parent.__c.True;
parent._ws_data._ws_connect(starter._appsettings.RT_WIFI.ws.host,starter._appsettings.RT_WIFI.ws.port,(int) (5000));
parent._mod_functions._writelog(parent.getActivityBA(),"cls_rr2_sender(), requesting connection to "+starter._appsettings.RT_WIFI.ws.host+":"+BA.NumberToString(starter._appsettings.RT_WIFI.ws.port));
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 26;
// Sending happens on a later tick than the connect request, after the socket helper reports it is
// connected.
if (parent._ws_data._ws_isconnected()) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 25;
if (!(parent._message).equals("")) { 
this.state = 20;
}
break;

case 20:
this.state = 21;
break;

case 21:
this.state = 24;
// pktACK allows one send; it is cleared at state 23. Until then each tick only checks whether the
// 10 s deadline has passed.
if (parent._comms.pktACK) { 
this.state = 23;
}
// With no reply by the deadline the request ends as failed; closing the socket reports it.
else if (DateTime.getNow()>parent._comms.responseTimeout) {
parent._success = parent.__c.False;
parent._timer.setEnabled(parent.__c.False);
parent._ws_data._ws_close();
}
break;

case 23:
this.state = 24;
parent._comms.pktACK = parent.__c.False;
parent._mod_functions._writelog(parent.getActivityBA(),"cls_rr2_sender(), DATA TRANSMIT: "+starter._appsettings.RT_WIFI.pkt_alert);
parent._ws_data._ws_senddata(parent._message);
starter._appsettings.RT_WIFI.pkt_alert_sent = parent.__c.True;
// Ticks here are milliseconds (TicksPerSecond is 1000). A send at time T sets the deadline to T +
// 10000.
parent._comms.responseTimeout = (long) (DateTime.getNow()+10*DateTime.TicksPerSecond);
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 26;
break;

case 26:
this.state = 27;
break;

case 27:
this.state = 52;
if (main_2._hostsconfig.httpsALSEnabled==1) { 
this.state = 29;
}
break;

case 29:
this.state = 30;
_job1 = new httpjob();
_packet = parent._message;
// The message is cleared right away, so the still-enabled timer stops itself on the next tick
// instead of posting again.
parent._message = "";
// Replaces every "&&" in the packet with "~~" before it goes into the query string.
_packet = _packet.replace("&&","~~");
_job1._initialize(ba,"httpRR2",parent);
parent._comms.responseTimeout = (long) (DateTime.getNow()+10*DateTime.TicksPerSecond);
starter._appsettings.RT_WIFI.pkt_alert_sent = parent.__c.True;
break;

case 30:
this.state = 47;
// From here until state 46 clears it, catchState 46 sends any exception to the failure handler at
// state 46.
this.catchState = 46;
this.state = 32;
break;

case 32:
this.state = 33;
this.catchState = 46;
break;

case 33:
this.state = 38;
if (main_2._hostsconfig.httpsALSPort==443) { 
this.state = 35;
}else {
this.state = 37;
}
break;

case 35:
this.state = 38;
parent._url = "https://"+parent.__c.SmartStringFormatter("",(Object)(main_2._hostsconfig.httpsALSHost))+":"+parent.__c.SmartStringFormatter("",(Object)(main_2._hostsconfig.httpsALSPort))+"/messaging";
break;

case 37:
this.state = 38;
parent._url = "https://"+parent.__c.SmartStringFormatter("",(Object)(main_2._hostsconfig.httpsALSHost))+":"+parent.__c.SmartStringFormatter("",(Object)(main_2._hostsconfig.httpsALSPort))+"/messaging";
break;

case 38:
this.state = 39;
// The packet travels in the URL query parameter RR2_PACKET. The POST body is empty.
parent._query = "?RR2_PACKET="+parent.__c.SmartStringFormatter("",(Object)(_packet));
parent._mod_functions._writelog(parent.getActivityBA(),"cls_rr2_sender::"+parent.__c.SmartStringFormatter("",(Object)(parent._url)));
_job1._poststring(parent.__c.SmartStringFormatter("",(Object)(parent._url))+parent.__c.SmartStringFormatter("",(Object)(parent._query)),"");
// Suspends until the job's JobDone event. Resumption enters state 53, which stores the returned
// job and continues at 39.
parent.__c.WaitFor("jobdone", ba, this, (Object)(_job1));
this.state = 53;
return;

case 39:
this.state = 44;
// The result is read from the job created here, not from the resumed value _j.
if (_job1._success) { 
this.state = 41;
}else {
this.state = 43;
}
break;

case 41:
this.state = 44;
parent._success = parent.__c.True;
parent._mod_functions._writelog(parent.getActivityBA(),"cls_rr2_sender(), http job Sucecss");
break;

case 43:
this.state = 44;
_resethttp = parent.__c.True;
break;

case 44:
this.state = 47;
break;

// Reached when the post or result handling throws. The error is logged and an HTTP client reset is
// requested.
case 46:
this.state = 47;
this.catchState = 0;
parent._mod_functions._writelog(parent.getActivityBA(),"cls_rr2_sender(), http job failed - "+parent.__c.SmartStringFormatter("",(Object)(parent.__c.LastException(parent.getActivityBA()).getMessage())));
_resethttp = parent.__c.True;
break;

case 47:
this.state = 48;
this.catchState = 0;
// The job is released on success, failure and exception alike, before any client reset.
_job1._release();
break;

case 48:
this.state = 51;
if (_resethttp) { 
this.state = 50;
}
break;

case 50:
this.state = 51;
// restart the HTTP service with a fresh client
parent.__c.StopService(ba,(Object)(httputils2service.getObject()));
_hc = new OkHttpClientWrapper();
parent._mod_functions._writelog(parent.getActivityBA(),"(Http client initialized.)");
_hc.Initialize("hc");
httputils2service._httpclient = _hc;
break;

case 51:
this.state = 52;
// The HTTPS branch reports completion here, whatever the job's result.
parent._stop_service();
break;

case 52:
this.state = -1;
break;

case 53:
this.state = 39;
_j = (httpjob) result[0];
break;

default:
break;
            }
        } catch (Exception e) {
            // Exceptions outside a protected range propagate. Otherwise they resume at the catch
            // state with LastException set.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Target sub for the jobdone event. The job's result is handled in the resumable tick, not here.
 */
public void  _jobdone(httpjob _j) throws Exception{
}
// Splits the text into SMS parts and sends them; returns the number of parts.
public static int Send3(String _numbers,String _text,java.util.Map<String, String> _parts,boolean _smssent,boolean _smsdelivered) {
SmsManager _sm = SmsManager.getDefault();
Random _rand = new Random();
// Request code: whole seconds since the epoch plus a random 0–999. Every part uses the same code
// and intent.
int _requestcode = (int) (System.currentTimeMillis()/1000L)+_rand.nextInt(1000);
Intent _sentintent = new Intent("b4a.smssent");
_sentintent.putExtra("phone",_numbers);
// The map's entries (message_id, message_time) become extras, so status broadcasts can be matched
// to this send.
for (java.util.Map.Entry<String, String> _entry : _parts.entrySet()) {
_sentintent.putExtra(_entry.getKey(),_entry.getValue());
}
if (_smssent) {
PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_sentintent,PendingIntent.FLAG_UPDATE_CURRENT);
}
Intent _deliveredintent = new Intent("b4a.smsdelivered");
_deliveredintent.putExtra("phone",_numbers);
for (java.util.Map.Entry<String, String> _entry : _parts.entrySet()) {
_deliveredintent.putExtra(_entry.getKey(),_entry.getValue());
}
if (_smsdelivered) {
PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_deliveredintent,PendingIntent.FLAG_UPDATE_CURRENT);
}
// The number of text parts from divideMessage is the count returned to the caller and used for
// acknowledgement counting.
ArrayList<String> _list1 = _sm.divideMessage(_text);
int _parts2 = _list1.size();
ArrayList<PendingIntent> _sentlist = new ArrayList<>();
ArrayList<PendingIntent> _deliveredlist = new ArrayList<>();
for (int _k = 0; _k < _parts2; _k++) {
if (_smssent) {
_sentlist.add(PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_sentintent,PendingIntent.FLAG_UPDATE_CURRENT));
}
if (_smsdelivered) {
_deliveredlist.add(PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_deliveredintent,PendingIntent.FLAG_UPDATE_CURRENT));
}
}
// The sent and delivered lists are passed only when requested, and null otherwise.
_sm.sendMultipartTextMessage(_numbers,null,_list1,_smssent ? _sentlist : null,_smsdelivered ? _deliveredlist : null);
return _parts2;
}
// Same as Send3, but with mutable pending intents for API 31 and later.
public static int Send4(String _numbers,String _text,java.util.Map<String, String> _parts,boolean _smssent,boolean _smsdelivered) {
SmsManager _sm = SmsManager.getDefault();
Random _rand = new Random();
int _requestcode = (int) (System.currentTimeMillis()/1000L)+_rand.nextInt(1000);
// The intents are limited to this app's own package, and the pending intents are marked mutable.
Intent _sentintent = new Intent("b4a.smssent").setPackage(BA.applicationContext.getPackageName());
_sentintent.putExtra("phone",_numbers);
for (java.util.Map.Entry<String, String> _entry : _parts.entrySet()) {
_sentintent.putExtra(_entry.getKey(),_entry.getValue());
}
if (_smssent) {
PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_sentintent,PendingIntent.FLAG_MUTABLE);
}
Intent _deliveredintent = new Intent("b4a.smsdelivered").setPackage(BA.applicationContext.getPackageName());
_deliveredintent.putExtra("phone",_numbers);
for (java.util.Map.Entry<String, String> _entry : _parts.entrySet()) {
_deliveredintent.putExtra(_entry.getKey(),_entry.getValue());
}
if (_smsdelivered) {
PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_deliveredintent,PendingIntent.FLAG_MUTABLE);
}
ArrayList<String> _list1 = _sm.divideMessage(_text);
int _parts2 = _list1.size();
ArrayList<PendingIntent> _sentlist = new ArrayList<>();
ArrayList<PendingIntent> _deliveredlist = new ArrayList<>();
for (int _k = 0; _k < _parts2; _k++) {
if (_smssent) {
_sentlist.add(PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_sentintent,PendingIntent.FLAG_MUTABLE));
}
if (_smsdelivered) {
_deliveredlist.add(PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_deliveredintent,PendingIntent.FLAG_MUTABLE));
}
}
_sm.sendMultipartTextMessage(_numbers,null,_list1,_smssent ? _sentlist : null,_smsdelivered ? _deliveredlist : null);
return _parts2;
}
}
