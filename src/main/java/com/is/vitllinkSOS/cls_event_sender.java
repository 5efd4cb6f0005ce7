/*
 * Sends a command string, framed by the configured stx and eot strings, to a registration host and
 * passes the reply text on to a caller-chosen sub. _initialize stores the callback target and sub
 * name, and wires a 500 ms hook timer and a socket wrapper whose events arrive in the socket_
 * subs. send_command has two routes. On the socket route it opens a connection, the timer tick
 * then writes the framed command, and socket_DataArrival collects the reply until eot appears. On
 * the HTTPS route it posts the framed command and waits for the job. Replies go out through
 * return_buffer, or through terminate_connection, which posts to the svc_events service; both
 * reset the shared _device flags so another exchange can start.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Implements SubDelegator so that subs queued by name with CallSubDelayed on this instance are
 * dispatched through callSub at the end of the class.
 */
public class cls_event_sender extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance. The first innerInitialize fills it with this class's subs, and
     * later instances pass the filled map when building their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Fires tmrhook_tick every TIMER_INTERVAL_HOOK ms while a socket exchange is pending.
     * return_buffer and terminate_connection both disable it.
     */
    public anywheresoftware.b4a.objects.Timer _hooktimer = null;
    /**
     * Exchange state used by every sub here. buffer accumulates the reply, connectionRequested
     * marks a socket exchange in progress, and pktACK allows the next send in tmrhook_tick.
     */
    public com.is.vitllinkSOS.main_2._mcomms _device = null;
    public com.is.vitllinkSOS.cls_sockets _socket = null;
    /**
     * Set by send_command and read by tmrhook_tick when it sends, so a later send_command changes
     * what a still-pending socket exchange writes.
     */
    public String _command = "";
    /**
     * Picks the route in send_command and decides whether terminate_connection closes the socket.
     */
    public boolean _closerequested = false;
    /**
     * Target of return_buffer's synchronous call. terminate_connection ignores it and uses only
     * _methodname, on svc_events.
     */
    public Object _callback = null;
    public String _methodname = "";
    public b4a.example.dateutils _dateutils = null;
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
    public com.is.vitllinkSOS.b4xcollections _b4xcollections = null;
    public com.is.vitllinkSOS.httputils2service _httputils2service = null;
    public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
    public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
    public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
    public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;
    /**
     * Gives each field a fresh default. innerInitialize runs this, so _initialize must assign
     * _callback and _methodname afterwards or they would be overwritten here.
     */
    public String  _class_globals() throws Exception{
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_device = new com.is.vitllinkSOS.main_2._mcomms();
_socket = new com.is.vitllinkSOS.cls_sockets();
_command = "";
_closerequested = false;
_callback = new Object();
_methodname = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _cb,String _mn) throws Exception{
innerInitialize(_ba);
_callback = _cb;
_methodname = _mn;
// The event name tmrHook makes ticks land in tmrhook_tick.
_hooktimer.Initialize(ba,"tmrHook",(long) (cls_event_sender.TIMER_INTERVAL_HOOK));
_device.Initialize();
// Registers this instance with the event prefix socket, which matches socket_connected,
// socket_dataarrival and socket_failure below.
_socket._initialize(ba,cls_event_sender.this,"cls_event_sender","socket");
return "";
}
/**
 * Target of the httpREG job's completion event. It does nothing; the reply is handled where
 * send_command waits for jobdone.
 */
public void  _jobdone(com.is.vitllinkSOS.httpjob _j) throws Exception{
}
/**
 * Ends an exchange. It stops the timer, closes the socket whatever _closerequested holds, hands
 * the buffer to the caller, then clears the exchange state.
 */
public String  _return_buffer() throws Exception{
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_socket._ws_close();
// Runs before the buffer is cleared, so the callback receives the reply as its argument. By the
// time this sub returns, _device.buffer is already empty.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,_methodname,_device.buffer);
_device.pktACK = anywheresoftware.b4a.keywords.Common.True;
_device.buffer = "";
_device.connectionRequested = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Returns at the first wait inside the resumable sub. The reply arrives later through
 * return_buffer or terminate_connection, not as a return value.
 */
public void  _send_command(String _pcommand) throws Exception{
ResumableSub_send_command rsub = new ResumableSub_send_command(this,_pcommand);
rsub.resume(ba, null);
}
/**
 * State machine for send_command. Each case sets the next state, and the WaitFor for the HTTP job
 * re-enters resume at state 44 with the finished job.
 */
public static class ResumableSub_send_command extends BA.ResumableSub {
public ResumableSub_send_command(com.is.vitllinkSOS.cls_event_sender parent,String _pcommand) {
this.parent = parent;
this._pcommand = _pcommand;
}
com.is.vitllinkSOS.cls_event_sender parent;
String _pcommand;
com.is.vitllinkSOS.httpjob _j = null;
String _link = "";
String _parm = "";
boolean _resethttp = false;
com.is.vitllinkSOS.httpjob _job = null;
OkHttpClientWrapper _newhc = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        // Each pass runs one case and breaks back here. State -1 ends the sub.
        while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
parent._command = _pcommand;
// The arrows around the command make leading or trailing spaces visible in the log.
parent._mod_functions._writelog(parent.getActivityBA(),"cls_event_sender::send_command ->"+parent._command+"<-");
parent._closerequested = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
//if
this.state = 18;
// the socket route is only taken while a close is requested
if (parent._closerequested) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
if (true) break;

case 4:
//if
this.state = 17;
// A connection is opened only when none is up and none is already requested, so a repeated call
// during a pending exchange does not reconnect.
if (anywheresoftware.b4a.keywords.Common.Not(parent._socket._ws_isconnected())) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
if (true) break;

case 7:
//if
this.state = 16;
if (anywheresoftware.b4a.keywords.Common.Not(parent._device.connectionRequested)) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
// The timer is enabled before connecting so tmrhook_tick can send as soon as the socket reports
// connected. pktACK true permits that first send.
parent._hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._device.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
parent._device.pktACK = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 10:
//if
this.state = 15;
// regEnabled equal to 0 uses the licence registration host and port; any other value uses the
// configured regHost and regPort. Both pass 10000 as the connect timeout.
if (com.is.vitllinkSOS.main_2._hostsconfig.regEnabled==0) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
//C
this.state = 15;
parent._socket._ws_connect(com.is.vitllinkSOS.main_2._licence_reg_host,com.is.vitllinkSOS.main_2._licence_reg_port,(int) (10000));
if (true) break;

case 14:
//C
this.state = 15;
parent._socket._ws_connect(com.is.vitllinkSOS.main_2._hostsconfig.regHost,com.is.vitllinkSOS.main_2._hostsconfig.regPort,(int) (10000));
if (true) break;

case 15:
//C
this.state = 16;
if (true) break;

case 16:
//C
this.state = 17;
if (true) break;

case 17:
//C
this.state = 18;
if (true) break;

case 18:
//if
this.state = 39;
// HTTPS route. It posts the command and waits for the reply in this same sub.
if (anywheresoftware.b4a.keywords.Common.Not(parent._closerequested)) { 
this.state = 20;
}if (true) break;

case 20:
//C
this.state = 21;
_j = new com.is.vitllinkSOS.httpjob();
_link = "";
_parm = "";
_resethttp = false;
// The job is named httpREG with the parent as its target, so its jobdone event is the one the
// WaitFor below resumes on.
_j._initialize(ba,"httpREG",parent);
if (true) break;

case 21:
//try
this.state = 38;
// From here, any exception in the request or its handling jumps to case 37.
this.catchState = 37;
this.state = 23;
if (true) break;

case 23:
//C
this.state = 24;
this.catchState = 37;
if (true) break;

case 24:
//if
this.state = 29;
// Only regHTTPEnabled equal to 1 picks regHost with regHTTPSPort. Any other value falls back to
// the licence host and port, still over https and still on the /httpsregota path.
if (com.is.vitllinkSOS.main_2._hostsconfig.regHTTPEnabled==1) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
//C
this.state = 29;
_link = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(com.is.vitllinkSOS.main_2._hostsconfig.regHost))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(com.is.vitllinkSOS.main_2._hostsconfig.regHTTPSPort))+"/httpsregota";
 if (true) break;

case 28:
//C
this.state = 29;
_link = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(com.is.vitllinkSOS.main_2._licence_reg_host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(com.is.vitllinkSOS.main_2._licence_reg_port))+"/httpsregota";
 if (true) break;

case 29:
//C
this.state = 30;
// For example, command ABC is posted as the form value REGOTA_COMMAND=<stx>ABC<eot>, the same
// framing the socket route sends.
_parm = "REGOTA_COMMAND="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(com.is.vitllinkSOS.main_2._mtxconfig.stx+parent._command+com.is.vitllinkSOS.main_2._mtxconfig.eot));
_j._poststring(_link,_parm);
// Suspends the sub. resume is called again with state 44 and the finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone",ba,this,_j);
this.state = 44;
return;
case 44:
//C
this.state = 30;
_job = (com.is.vitllinkSOS.httpjob) result[0];
if (true) break;

case 30:
//if
this.state = 35;
// A failed job marks the client for reset and answers the caller with an empty reply.
if (_j._success) { 
this.state = 32;
}else {
this.state = 34;
}if (true) break;

case 32:
//C
this.state = 35;
// The response body becomes the buffer that return_buffer hands to the callback.
parent._device.buffer = _job._getstring();
_j._release();
parent._return_buffer();
 if (true) break;

case 34:
//C
this.state = 35;
_resethttp = anywheresoftware.b4a.keywords.Common.True;
parent._device.buffer = "";
parent._return_buffer();
 if (true) break;

case 35:
//C
this.state = 38;
 if (true) break;

case 37:
//C
this.state = 38;
// Reset to 0 so an exception in the lines below is rethrown out of resume rather than sent back to
// this case.
this.catchState = 0;
_resethttp = anywheresoftware.b4a.keywords.Common.True;
// Only the exception message is logged; the caller just receives an empty reply.
anywheresoftware.b4a.keywords.Common.LogImpl("16711748",anywheresoftware.b4a.keywords.Common.LastException(parent.getActivityBA()).getMessage(),0);
parent._device.buffer = "";
parent._return_buffer();
 if (true) break;

case 38:
//C
this.state = 39;
this.catchState = 0;
 if (true) break;

case 39:
//C
this.state = 40;
// Reached after each of the three outcomes: success, failure and exception.
_j._release();
if (true) break;

case 40:
//if
this.state = 43;
if (_resethttp) { 
this.state = 42;
}if (true) break;

case 42:
//C
this.state = 43;
// replace the shared http client after a failed request
anywheresoftware.b4a.keywords.Common.StopService(ba,(Object)(parent._httputils2service.getObject()));
// The replacement client uses the event prefix hc and is stored in httputils2service's static
// client field, so jobs created after this see it.
_newhc = new OkHttpClientWrapper();
parent._mod_functions._writelog(parent.getActivityBA(),"(Http client initialized.)");
_newhc.Initialize("hc");
com.is.vitllinkSOS.httputils2service._httpclient = _newhc;
 if (true) break;

case 43:
//C
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            // catchState 0 means no try region is active, so the exception leaves resume.
            // Otherwise the machine jumps to the catch case with the exception saved for
            // LastException.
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
 * A failed connect ends the exchange at once with an empty reply to the callback. A successful one
 * needs no action here, because the timer sends the command.
 */
public String  _socket_connected(boolean _connected) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
_device.buffer = "";
_return_buffer();
 };
return "";
}
public String  _socket_dataarrival(String _data) throws Exception{
// Data can arrive in pieces, so it is appended and then checked. For example, chunks "AB" and
// "C<eot>" trigger termination only after the second one.
try { _device.buffer = _device.buffer+_data;
if (_device.buffer.contains(_main._mtxconfig.eot)) { 
// Queued rather than called directly, so termination runs after this event returns. The queued
// call is routed through callSub.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"terminate_connection");
 };
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_mod_functions._writelog(getActivityBA(),"cls_event_sender::socket_DataArrival("+_data+") "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
return "";
}
public String  _socket_failure(String _reason) throws Exception{
String[] _tempstring = null;
_tempstring = new String[(int) (0)];
java.util.Arrays.fill(_tempstring,"");
// Splits the reason on colons and shows the second part. For example, "ERR:timeout" gives
// ["ERR","timeout"] and the toast shows timeout.
try { _tempstring = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_reason);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_tempstring[(int) (1)]),anywheresoftware.b4a.keywords.Common.True);
// Reached only when the split gave at least two parts. A reason with no colon throws on index 1,
// is only logged, and leaves the exchange open.
_terminate_connection();
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
_mod_functions._writelog(getActivityBA(),"cls_event_send::socket_Failure, "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
return "";
}
/**
 * Ends a socket exchange and hands the collected reply to the svc_events service.
 */
public String  _terminate_connection() throws Exception{
String _buffer = "";
_mod_functions._writelog(getActivityBA(),"cls_event_send::terminate_connection()");
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Closes the socket only when a close was requested, unlike return_buffer, which always closes it.
if (_closerequested) { 
_socket._ws_close();
 };
_buffer = "";
// Copied before the reset below clears _device.buffer, so the delivered value keeps the reply.
_buffer = _device.buffer;
_device.pktACK = anywheresoftware.b4a.keywords.Common.True;
_device.buffer = "";
_device.connectionRequested = anywheresoftware.b4a.keywords.Common.False;
// Posted to the svc_events service under _methodname rather than to _callback. It is queued, so it
// runs after this sub returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_svc_events.getObject()),_methodname,(Object)(_buffer));
return "";
}
/**
 * Sends only when an exchange is pending, the socket is up and pktACK allows it.
 */
public String  _tmrhook_tick() throws Exception{
if (_device.connectionRequested && _socket._ws_isconnected() && _device.pktACK) { 
// pktACK is set true again only when send_command opens a connection, or by return_buffer or
// terminate_connection, which also clear connectionRequested. So each connection sends the command
// at most once.
_device.pktACK = anywheresoftware.b4a.keywords.Common.False;
_socket._ws_senddata(_main._mtxconfig.stx+_command+_main._mtxconfig.eot);
 };
return "";
}

/**
 * Builds the BA once per instance, then runs class_globals on every call.
 */
private void innerInitialize(BA _ref) throws Exception {
  if (ba == null) {
    ba = new BA(_ref, this, htSubs, "com.is.vitllinkSOS.cls_event_sender");
    if (htSubs == null) {
      ba.loadHtSubs(this.getClass());
      htSubs = ba.htSubs;
    }
  }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", com.is.vitllinkSOS.cls_event_sender.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Hook timer interval in milliseconds, as used by the B4A Timer.
 */
public static final double TIMER_INTERVAL_HOOK = 500;

/**
 * Name dispatch for the CallSubDelayed calls on this instance. Only TERMINATE_CONNECTION is
 * recognised; any other name returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "TERMINATE_CONNECTION"))
	return _terminate_connection();
return BA.SubDelegator.SubNotFound;
}
}
