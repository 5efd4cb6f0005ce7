/*
 * Sends one alert held in the shared starter settings, either over Wi-Fi or as a text message, and
 * reports the outcome to a caller-supplied sub. A caller first runs _initialize and then
 * _initialize2 with a callback target and sub name. _initialize2 either starts a 500 ms timer or
 * sends the SMS packet at once. Each timer tick opens a web socket and writes pkt_alert, or makes
 * one HTTPS request. The socket reply, a 10 second timeout, a socket failure (which falls back to
 * SMS) or the SMS sent-status events all end in stop_service. stop_service clears the shared alert
 * fields, stores the result and queues the callback.
 */
package com.is.vitllinkSOS;

import android.app.PendingIntent;
import android.content.Intent;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.Random;

/**
 * B4A class object; the runtime and other modules reach its subs by name, through callSub or
 * reflection via htSubs.
 */
public class cls_tpa_sender
        extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static cache mapping sub names to reflective methods, shared by every instance and filled on
     * the first innerInitialize that finds it null.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA wrapper only on the first call, but runs class_globals on every call, so each
     * _initialize re-creates the timer, socket, comm state and phone objects and resets the part
     * counters.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_tpa_sender");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.is.vitllinkSOS.cls_tpa_sender.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _javaobject = null;
/**
 * Base URL built by the HTTPS branch of the timer tick; the request address is this value followed
 * by _httpquery.
 */
public String _httpurl = "";
public String _httpquery = "";
/**
 * Object whose sub, named by _callbacksub, receives the boolean outcome from stop_service; set by
 * _initialize2.
 */
public Object _callbacktarget = null;
/**
 * An empty name means no caller is waiting: PE_SmsSentStatus then ignores status events and
 * stop_service queues no callback.
 */
public String _callbacksub = "";
/**
 * Outcome of the current send; stop_service copies it into sendstatus and passes it to the
 * callback.
 */
public boolean _sendsucceeded = false;
/**
 * Fires tmrWifiAlert_tick every 500 ms while a Wi-Fi send is in progress; it is disabled on HTTPS
 * start, socket failure and stop_service.
 */
public anywheresoftware.b4a.objects.Timer _wifialerttimer = null;
/**
 * Per-connection socket state: receive buffer, connectionRequested, pktACK and responseTimeout,
 * which is in milliseconds since the epoch. It is reset with Initialize after every close or
 * failure.
 */
public com.is.vitllinkSOS.main_2._mcomms _commstate = null;
/**
 * Socket wrapper created with the prefix "socket", so its events arrive as the socket_* subs
 * below.
 */
public com.is.vitllinkSOS.cls_sockets _ws_data = null;
/**
 * Raises the PE_ events; PE_SmsSentStatus drives SMS completion.
 */
public anywheresoftware.b4a.phone.PhoneEvents _phoneevents = null;
public anywheresoftware.b4a.phone.Phone.PhoneSms _pesms = null;
/**
 * Number of SMS parts the current message was split into; compared against _p_sentparts to decide
 * when every part is acknowledged.
 */
public int _p_parts = 0;
public int _p_sentparts = 0;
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
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils _xuiviewsutils = null;

    /**
     * Dispatches by name to the two subs callable from outside. SEND_SMS casts both arguments to
     * String, so callers must pass two strings. Any other name returns SubNotFound.
     */
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SEND_SMS"))
	return _send_sms((String) args[0], (String) args[1]);
if (BA.fastSubCompare(sub, "STOP_SERVICE"))
	return _stop_service();
        return BA.SubDelegator.SubNotFound;
    }
/**
 * Runs from innerInitialize and gives every global a fresh object or default. _callbacksub is left
 * empty, so nothing is reported until _initialize2 sets a callback.
 */
public String  _class_globals() throws Exception{
_javaobject = new anywheresoftware.b4j.object.JavaObject();
_httpurl = "";
_httpquery = "";
_callbacktarget = new Object();
_callbacksub = "";
_sendsucceeded = false;
_wifialerttimer = new anywheresoftware.b4a.objects.Timer();
_commstate = new com.is.vitllinkSOS.main_2._mcomms();
_ws_data = new com.is.vitllinkSOS.cls_sockets();
_phoneevents = new anywheresoftware.b4a.phone.PhoneEvents();
_pesms = new anywheresoftware.b4a.phone.Phone.PhoneSms();
_p_parts = 0;
_p_sentparts = 0;
return "";
}
/**
 * Must run before _initialize2, because it creates ba. It binds the static JavaObject to this
 * class by package name so that RunMethod can reach Send3 and Send4. The timer is initialised here
 * but not enabled.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_javaobject.InitializeStatic(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".cls_tpa_sender");
mod_functions._writelog(getActivityBA(),"cls_tpa_sender(), Initialize");
_wifialerttimer.Initialize(ba,"tmrWifiAlert",(long) (500));
_phoneevents.Initialize(ba,"PE");
return "";
}
/**
 * Starts one send and depends on _initialize having already created ba. It resets the comm state
 * and both part counters before choosing a path, so counts from an earlier send cannot complete
 * this one.
 */
public String  _initialize2(Object _myactivity,String _callback) throws Exception{
_javaobject.InitializeStatic(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".cls_tpa_sender");
_phoneevents.Initialize(ba,"PE");
_wifialerttimer.Initialize(ba,"tmrWifiAlert",(long) (500));
mod_functions._writelog(getActivityBA(),"cls_tpa_sender(), Initialize2, callBackEvent="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_callback));
_callbacktarget = _myactivity;
_callbacksub = _callback;
_commstate.Initialize();
_p_parts = (int) (0);
_p_sentparts = (int) (0);
// A setting of 1 selects Wi-Fi. The socket wrapper is prepared only when HTTPS is disabled,
// because the tick handles HTTPS on its own. Any other value sends pkt_sms by SMS immediately.
if (starter._appsettings.RT_WIFI.send_alert_via_wifi==1) { 
if (starter._appsettings.RT_WIFI.send_alert_via_wifi==1) { 
if (main_2._hostsconfig.httpsALSEnabled==0) { 
_ws_data._initialize(ba,this,"cls_tpa_sender","socket");
mod_functions._writelog(getActivityBA(),"cls_tpa_sender(), Initialize2, Sending by WSS");
 }else {
mod_functions._writelog(getActivityBA(),"cls_tpa_sender(), Initialize2, Sending by HTTPS");
 };
 };
// Enabled for both the socket and HTTPS routes; the first tick comes 500 ms later and does the
// actual sending.
_wifialerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mod_functions._writelog(getActivityBA(),"cls_tpa_sender(), Initialize2, Sending by Text");
_sendlargesms(starter._appsettings.smsNum,starter._appsettings.RT_TPA.pkt_sms);
// Cleared only after _sendlargesms has already received the packet text, so the send itself is not
// affected.
starter._appsettings.RT_TPA.pkt_sms = "";
 };
return "";
}
/**
 * Runs once for each sent-status broadcast, one per SMS part. Example: a 3-part message with three
 * successes logs 1 of 3, 2 of 3 and 3 of 3, then calls stop_service with true. The first failure
 * ends the send at once with false.
 */
public String  _pe_smssentstatus(boolean _success,String _errormessage,String _phonenumber,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if ((_callbacksub).equals("")) { 
if (true) return "";};
mod_functions._writelog(getActivityBA(),"cls_tpa_sender::PE_SmsSentStatus, Success "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_success)+", ErrorMessage "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_errormessage)+", PhoneNumber "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_phonenumber)+", Intent "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_intent.getAction())));
_sendsucceeded = _success;
// A status arriving while the count is still 0 is treated as a one-part message, so a single
// success completes the send.
if (_p_parts==0) { 
_p_parts = (int) (1);};
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
starter._appsettings.sendError = "SMS Success";
_p_sentparts = (int) (_p_sentparts+1);
mod_functions._writelog(getActivityBA(),"cls_tpa_sender::PE_SmsSentStatus::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_p_sentparts)+" of "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_p_parts));
// Completion happens only on exact equality, so each acknowledged part must be counted once.
if (_p_sentparts==_p_parts) { 
mod_functions._writelog(getActivityBA(),"cls_tpa_sender::PE_SmsSentStatus::All parts Acknowledged");
_sendsucceeded = _success;
_stop_service();
 };
 }else {
// The SMS fallback has no retry: sendError is set and stop_service reports false straight away.
starter._appsettings.sendError = "SMS Failure";
_stop_service();
 };
return "";
}
/**
 * Messages of at most 160 characters go out as one part through Send2, asking for a sent report
 * but no delivery report. Longer ones go to _sendlargesms, which counts parts. Exceptions are
 * logged and swallowed, so the caller always gets an empty string.
 */
public String  _send_sms(String _number,String _message) throws Exception{
try { mod_functions._writelog(getActivityBA(),"cls_tpa_sender::send_sms, NUMBER = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_number)+" , MESSAGE = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_message));
if (_message.length()<=160) { 
_p_parts = (int) (1);
_pesms.Send2(_number,_message,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 }else {
_sendlargesms(_number,_message);
 };
 } 
       catch (Exception e31) {
			ba.setLastException(e31); mod_functions._writelog(getActivityBA(),"svc_service::send_sms, error - "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
return "";
}
/**
 * Splits and sends a long message through the static Send3/Send4 helpers. message_id and
 * message_time both hold the current time in milliseconds as text, and each sent broadcast carries
 * them as extras. The helper's part count becomes _p_parts, and _p_sentparts is reset so that the
 * status events count from zero.
 */
public String  _sendlargesms(String _number,String _message) throws Exception{
anywheresoftware.b4a.objects.collections.Map _smap = null;
anywheresoftware.b4a.phone.Phone _phone = null;
String _msgid = "";
_smap = new anywheresoftware.b4a.objects.collections.Map();
_phone = new anywheresoftware.b4a.phone.Phone();
mod_functions._writelog(getActivityBA(),"cls_tpa_sender::SendLargeSMS::>"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_message)+"<");
try { _msgid = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_smap.Initialize();
_smap.Put((Object)("message_id"),(Object)(_msgid));
_smap.Put((Object)("message_time"),(Object)(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
_p_sentparts = (int) (0);
// SDK 31 and above need the Send4 variant, which sets the package and mutable pending intents.
if (_phone.getSdkVersion()>=31) { 
_p_parts = (int) (BA.ObjectToNumber(_javaobject.RunMethod("Send4",new Object[]{(Object)(_number),(Object)(_message),_smap.getObject(),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(anywheresoftware.b4a.keywords.Common.False)})));
 }else {
_p_parts = (int) (BA.ObjectToNumber(_javaobject.RunMethod("Send3",new Object[]{(Object)(_number),(Object)(_message),_smap.getObject(),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(anywheresoftware.b4a.keywords.Common.False)})));
 };
// A zero count is raised to one so that one success event can still finish the send.
if (_p_parts==0) { 
_p_parts = (int) (1);};
mod_functions._writelog(getActivityBA(),"cls_tpa_sender::SendLargeSMS, PARTS "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_p_parts));
} 
       catch (Exception e31) {
			// On failure _p_parts keeps its previous value and no status event follows, so
			// stop_service is called here directly.
			ba.setLastException(e31); anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to send SMS Message"),anywheresoftware.b4a.keywords.Common.True);
mod_functions._writelog(getActivityBA(),"cls_tpa_sender::SendLargeSMS::-error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()));
_sendsucceeded = anywheresoftware.b4a.keywords.Common.False;
_stop_service();
 };
return "";
}
/**
 * Rebuilds the socket wrapper and comm state so that a later connect starts clean. It then ends
 * the send with whatever _sendsucceeded holds, which is true only if $ok_data arrived first.
 */
public String  _socket_closed() throws Exception{
mod_functions._writelog(getActivityBA(),"cls_tpa_sender::socket_closed");
_ws_data._initialize(ba,this,"cls_tpa_sender","socket");
_commstate.Initialize();
_stop_service();
return "";
}
/**
 * Only a failed connect is handled here. On success the next timer tick sees ws_isconnected and
 * writes the packet.
 */
public String  _socket_connected(boolean _connected) throws Exception{
mod_functions._writelog(getActivityBA(),"cls_tpa_sender(), socket_Connected, Connected = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_connected));
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
_socket_failure("TPA Sender: Failed to connect to server");
mod_functions._writelog(getActivityBA(),"cls_tpa_sender::socket_Connected::Failed to connect to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",starter._appsettings.RT_WIFI.ws.host)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",starter._appsettings.RT_WIFI.ws.port));
 };
return "";
}
/**
 * Appends each chunk to the buffer, so a marker split across two arrivals is still found. Data
 * that arrives before the packet is marked sent is kept in the buffer but not acted on.
 */
public String  _socket_dataarrival(String _data) throws Exception{
try { _commstate.buffer = _commstate.buffer+_data;
mod_functions._writelog(getActivityBA(),"cls_tpa_sender(), socket_DataArrival, Server ("+starter._appsettings.RT_WIFI.ws.host+") Response (DATA) "+_commstate.buffer);
if (anywheresoftware.b4a.keywords.Common.Not(starter._appsettings.RT_WIFI.pkt_alert_sent)) { 
mod_functions._writelog(getActivityBA(),"cls_tpa_sender(), socket_DataArrival, ignoring this data =>"+_commstate.buffer+"<=");
if (true) return "";
 };
// On the server's OK marker, records success, closes the socket and clears the shared alert
// fields. Because pkt_alert is now empty, the next tick takes the empty-packet branch and calls
// stop_service, which reports true.
if (_commstate.buffer.contains("$ok_data")) { 
_sendsucceeded = anywheresoftware.b4a.keywords.Common.True;
mod_functions._writelog(getActivityBA(),"cls_tpa_sender(), socket Closed, Server ("+starter._appsettings.RT_WIFI.ws.host+")");
_ws_data._ws_close();
mod_functions._writelog(getActivityBA(),"cls_tpa_sender(), socket Re-initialised");
starter._appsettings.RT_WIFI.pkt_alert = "";
starter._appsettings.RT_WIFI.pkt_alert_pending = anywheresoftware.b4a.keywords.Common.False;
starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.False;
starter._appsettings.pendingServiced = anywheresoftware.b4a.keywords.Common.True;
starter._appsettings.sendstatus = anywheresoftware.b4a.keywords.Common.True;
starter._appsettings.sendError = "";
starter._appsettings.RT_TPA.pkt_sms = "";
 };
// Only a toast is shown. pkt_alert_sent stays true, so the 10 s timeout in the tick ends the send
// with a failure.
if (_commstate.buffer.contains("$fail_data")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: Not registered"),anywheresoftware.b4a.keywords.Common.True);
 };
} 
       catch (Exception e41) {
			ba.setLastException(e41); mod_functions._writelog(getActivityBA(),"cls_tpa_sender::socket_DataArrival::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_data)+" -error-  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()));
 };
return "";
}
/**
 * Stops the timer and resets the socket so no further Wi-Fi attempt is made. It then falls back to
 * SMS; completion then depends on PE_SmsSentStatus or on the SMS error path calling stop_service.
 */
public String  _socket_failure(String _reason) throws Exception{
_wifialerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_ws_data._initialize(ba,this,"cls_tpa_sender","socket");
_commstate.Initialize();
_sendsucceeded = anywheresoftware.b4a.keywords.Common.False;
starter._appsettings.sendError = "DATA Socket Failure,"+_reason;
mod_functions._writelog(getActivityBA(),"cls_tpa_sender(), socket_failure, "+_reason);
// falls back to sending the alert by text message
_sendlargesms(starter._appsettings.smsNum,starter._appsettings.RT_TPA.pkt_sms);
return "";
}
/**
 * Single exit point for every route. It clears the shared alert fields so the next alert starts
 * from nothing, copies _sendsucceeded into sendstatus, and queues the callback with
 * CallSubDelayed2, so the callback runs after this sub returns. Stopping PhoneEvents means later
 * SMS status broadcasts are no longer delivered here.
 */
public String  _stop_service() throws Exception{
starter._appsettings.RT_WIFI.pkt_alert = "";
starter._appsettings.RT_WIFI.pkt_alert_pending = anywheresoftware.b4a.keywords.Common.False;
starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.False;
starter._appsettings.pendingServiced = anywheresoftware.b4a.keywords.Common.True;
starter._appsettings.sendstatus = _sendsucceeded;
starter._appsettings.RT_TPA.pkt_sms = "";
mod_functions._writelog(getActivityBA(),"cls_tpa_sender::stop_service::request completed, calling "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_callbacksub)+" with "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_sendsucceeded));
if (((_callbacksub).equals("")) == anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callbacktarget,_callbacksub,BA.ObjectToBoolean(_sendsucceeded));
 };
_wifialerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_phoneevents.StopListening();
return "";
}
// Sends a multipart SMS with sent/delivered broadcasts; used below Android 12
public static int Send3(String _number,String _message,java.util.Map<String, String> _smap,boolean _sentrequired,boolean _deliveredrequired){
        android.telephony.SmsManager manager = android.telephony.SmsManager.getDefault();
        Random rnd = new Random();
        // Request code is the current epoch second plus a random 0–999. For example, second 1000
        // plus 7 gives 1007. Every part reuses this code.
        int msg_id = (int)(System.currentTimeMillis()/1000)+ rnd.nextInt(1000);
        Intent intent = new Intent("b4a.smssent");
        intent.putExtra("phone", _number);
        for (java.util.Map.Entry<String, String> k : _smap.entrySet()) {
            intent.putExtra(k.getKey(), k.getValue());
        }
        if (_sentrequired)
                    PendingIntent.getBroadcast(BA.applicationContext, msg_id, intent, 
                    PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intentDelivered = new Intent("b4a.smsdelivered");
        intentDelivered.putExtra("phone", _number);

        for (java.util.Map.Entry<String, String> k : _smap.entrySet()) {
            intentDelivered.putExtra(k.getKey(), k.getValue());
        }
        
        if (_deliveredrequired)
                    PendingIntent.getBroadcast(anywheresoftware.b4a.BA.applicationContext, msg_id, 
                    intentDelivered, PendingIntent.FLAG_UPDATE_CURRENT);  
               // divideMessage decides the split, so the part count follows the platform's
               // encoding limits rather than a fixed length.
               java.util.ArrayList<String> parts = manager.divideMessage(_message);
                int count_parts = parts.size();
                java.util.ArrayList<PendingIntent> sentList = new java.util.ArrayList<>();
                java.util.ArrayList<PendingIntent> deliverList = new java.util.ArrayList<>();
                // Each part gets the same request code and an equal intent, so getBroadcast
                // returns the same PendingIntent every time. Every part's status therefore arrives
                // with identical extras, and PE_SmsSentStatus tells them apart only by counting.
                for (int i = 0 ; i < count_parts ; i++){
                    if (_sentrequired) {
                        sentList.add(PendingIntent.getBroadcast(BA.applicationContext, msg_id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                    if (_deliveredrequired) {
                        deliverList.add(PendingIntent.getBroadcast(BA.applicationContext, msg_id, intentDelivered, PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                }
                 // Lists are passed only when reports were requested; otherwise null asks for no
                 // broadcasts.
                 manager.sendMultipartTextMessage(_number, null, parts, (_sentrequired?sentList:null), (_deliveredrequired?deliverList:null));

        return count_parts;
    }
// Same as Send3 but with mutable pending intents, as required from Android 12 (SDK 31)
public static int Send4(String _number,String _message,java.util.Map<String, String> _smap,boolean _sentrequired,boolean _deliveredrequired){
        android.telephony.SmsManager manager = android.telephony.SmsManager.getDefault();
        Random rnd = new Random();
        int msg_id = (int)(System.currentTimeMillis()/1000)+ rnd.nextInt(1000);
        Intent intent = new Intent("b4a.smssent").setPackage(BA.applicationContext.getPackageName());
        intent.putExtra("phone", _number);
        for (java.util.Map.Entry<String, String> k : _smap.entrySet()) {
            intent.putExtra(k.getKey(), k.getValue());
        }
        if (_sentrequired)
                    PendingIntent.getBroadcast(BA.applicationContext, msg_id, intent, 
                    PendingIntent.FLAG_MUTABLE);
        Intent intentDelivered = new Intent("b4a.smsdelivered").setPackage(BA.applicationContext.getPackageName());
        intentDelivered.putExtra("phone", _number);

        for (java.util.Map.Entry<String, String> k : _smap.entrySet()) {
            intentDelivered.putExtra(k.getKey(), k.getValue());
        }
        
        if (_deliveredrequired)
                    PendingIntent.getBroadcast(anywheresoftware.b4a.BA.applicationContext, msg_id, 
                    intentDelivered, PendingIntent.FLAG_MUTABLE);  
               java.util.ArrayList<String> parts = manager.divideMessage(_message);
                int count_parts = parts.size();
                java.util.ArrayList<PendingIntent> sentList = new java.util.ArrayList<>();
                java.util.ArrayList<PendingIntent> deliverList = new java.util.ArrayList<>();
                for (int i = 0 ; i < count_parts ; i++){
                    if (_sentrequired) {
                        sentList.add(PendingIntent.getBroadcast(BA.applicationContext, msg_id, intent, PendingIntent.FLAG_MUTABLE));
                    }
                    if (_deliveredrequired) {
                        deliverList.add(PendingIntent.getBroadcast(BA.applicationContext, msg_id, intentDelivered, PendingIntent.FLAG_MUTABLE));
                    }
                }
                 manager.sendMultipartTextMessage(_number, null, parts, (_sentrequired?sentList:null), (_deliveredrequired?deliverList:null));

        return count_parts;
    }
/**
 * Each tick starts a new resumable state machine. The HTTPS branch disables the timer before it
 * waits, so no second HTTPS tick starts while a request is outstanding.
 */
public void  _tmrwifialert_tick() throws Exception{
ResumableSub_tmrWifiAlert_tick rsub = new ResumableSub_tmrWifiAlert_tick(this);rsub.resume(ba, null);
}
// Timer tick: sends the pending alert by web socket or HTTPS and watches for the server's response timeout
public static class ResumableSub_tmrWifiAlert_tick extends BA.ResumableSub {
public ResumableSub_tmrWifiAlert_tick(com.is.vitllinkSOS.cls_tpa_sender parent) {
this.parent = parent;
}
com.is.vitllinkSOS.cls_tpa_sender parent;
/**
 * Set when the HTTPS job fails or throws; it makes the tick stop the HTTP service and install a
 * fresh OkHttp client before finishing.
 */
boolean _resethttp = false;
com.is.vitllinkSOS.httpjob _j = null;
String _packet = "";
com.is.vitllinkSOS.httpjob _job = null;
anywheresoftware.b4h.okhttp.OkHttpClientWrapper _newhc = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// An empty packet means there is nothing to send or a server OK already cleared it, so the timer
// stops and stop_service reports the current outcome.
if ((starter._appsettings.RT_WIFI.pkt_alert).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._wifialerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._stop_service();
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
_resethttp = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 5:
this.state = 27;
// The web socket route is used only when the HTTPS setting is 0.
if (main_2._hostsconfig.httpsALSEnabled==0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 15;
if ((parent._ws_data._ws_isconnected()==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 14;
// connectionRequested stops every 500 ms tick from issuing a new connect while one is pending.
// pktACK is set so that the packet is written once the connection is up.
if ((parent._commstate.connectionRequested==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
parent._commstate.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
parent._commstate.pktACK = anywheresoftware.b4a.keywords.Common.True;
parent._ws_data._ws_connect(starter._appsettings.RT_WIFI.ws.host,starter._appsettings.RT_WIFI.ws.port,(int) (5000));
mod_functions._writelog(parent.getActivityBA(),"cls_tpa_sender::tmrWifiAlert_tick::requesting connection to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",starter._appsettings.RT_WIFI.ws.host)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",starter._appsettings.RT_WIFI.ws.port));
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 26;
if (parent._ws_data._ws_isconnected()) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 25;
if ((starter._appsettings.RT_WIFI.pkt_alert).equals("") == false) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 24;
// pktACK is cleared as the packet is written, so each connection sends it only once. The reply
// deadline is 10000 ms from now.
if (parent._commstate.pktACK) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
parent._commstate.pktACK = anywheresoftware.b4a.keywords.Common.False;
mod_functions._writelog(parent.getActivityBA(),"cls_tpa_sender::tmrWifiAlert_tick::DATA TRANSMIT: "+starter._appsettings.RT_WIFI.pkt_alert);
parent._ws_data._ws_senddata(starter._appsettings.RT_WIFI.pkt_alert);
starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.True;
parent._commstate.responseTimeout = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+10000;
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 52;
// The HTTPS route is one-shot: the timer is disabled before the request, and this branch always
// ends in stop_service.
if (main_2._hostsconfig.httpsALSEnabled==1) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
parent._wifialerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_j = new com.is.vitllinkSOS.httpjob();
_j._initialize(ba,"httpSOS",parent);
_packet = starter._appsettings.RT_WIFI.pkt_alert;
// "&&" in the packet becomes "~~" before it is placed in the query string.
_packet = _packet.replace("&&","~~");
parent._commstate.responseTimeout = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+10000;
starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 30:
// catchState 46 covers building the URL and starting the download, so an exception there still
// releases the job and reaches stop_service.
this.state = 47;
this.catchState = 46;
this.state = 32;
if (true) break;

case 32:
this.state = 33;
this.catchState = 46;
if (true) break;

case 33:
this.state = 38;
if (main_2._hostsconfig.httpsALSPort==443) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 35:
this.state = 38;
parent._httpurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",main_2._hostsconfig.httpsALSHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",main_2._hostsconfig.httpsALSPort)+"/messaging";
 if (true) break;

case 37:
this.state = 38;
parent._httpurl = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",main_2._hostsconfig.httpsALSHost)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",main_2._hostsconfig.httpsALSPort)+"/messaging";
 if (true) break;

case 38:
this.state = 39;
parent._httpquery = "?SOS_PACKET="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_packet);
mod_functions._writelog(parent.getActivityBA(),"cls_tpa_sender::tmrWifiAlert_tick::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._httpurl));
_j._download(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._httpurl)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._httpquery),"");
// The tick suspends here until the job's jobdone event, then re-enters at state 64, which stores
// the result and moves to state 39.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _j);
this.state = 64;
return;

case 39:
this.state = 44;
// Success clears the shared alert fields just as the socket OK marker does; failure only sets the
// client reset flag.
if (_j._success) { 
this.state = 41;
}else {
this.state = 43;
}if (true) break;

case 41:
this.state = 44;
parent._sendsucceeded = anywheresoftware.b4a.keywords.Common.True;
mod_functions._writelog(parent.getActivityBA(),"cls_tpa_sender::tmrWifiAlert_tick::http job Sucecss");
starter._appsettings.RT_WIFI.pkt_alert = "";
starter._appsettings.RT_WIFI.pkt_alert_pending = anywheresoftware.b4a.keywords.Common.False;
starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.False;
starter._appsettings.pendingServiced = anywheresoftware.b4a.keywords.Common.True;
starter._appsettings.sendstatus = anywheresoftware.b4a.keywords.Common.True;
starter._appsettings.sendError = "";
 if (true) break;

case 43:
this.state = 44;
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 44:
this.state = 47;
 if (true) break;

case 46:
this.state = 47;
this.catchState = 0;
mod_functions._writelog(parent.getActivityBA(),"cls_tpa_sender::tmrWifiAlert_tick::http job failed - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(parent.getActivityBA()).getMessage()));
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 47:
this.state = 48;
// The job is released whether it succeeded, failed or threw.
this.catchState = 0;
_j._release();
 if (true) break;

case 48:
this.state = 51;
if (_resethttp) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
// Stops the HTTP service and gives it a newly initialised OkHttp client, so the next request does
// not reuse the failed one.
anywheresoftware.b4a.keywords.Common.StopService(ba,(Object)(httputils2service.getObject()));
_newhc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
mod_functions._writelog(parent.getActivityBA(),"(Http client initialized.)");
_newhc.Initialize("hc");
httputils2service._httpclient = _newhc;
 if (true) break;

case 51:
this.state = 52;
// Ends the HTTPS send; _sendsucceeded is true only if the job succeeded.
parent._stop_service();
 if (true) break;

case 52:
this.state = 63;
// Timeout check for the socket route. Example: packet written at time T, deadline T+10000; a tick
// at T+10500 finds the deadline passed. After an HTTPS send, stop_service has already cleared
// pkt_alert_sent, so this check is skipped.
if (starter._appsettings.RT_WIFI.pkt_alert_sent==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 55;
if (true) break;

case 55:
this.state = 62;
if (parent._commstate.responseTimeout>0) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
if (true) break;

case 58:
this.state = 61;
if (parent._commstate.responseTimeout<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
// Closes and rebuilds the socket, marks the send failed and clears pkt_alert. The next tick then
// finds the packet empty and calls stop_service.
starter._appsettings.sendError = "DATA Socket Failure, no response from server";
mod_functions._writelog(parent.getActivityBA(),"cls_tpa_sender::tmrWifiAlert_tick::no response from server");
parent._ws_data._ws_close();
parent._ws_data._initialize(ba,parent,"cls_tpa_sender","socket");
parent._commstate.Initialize();
starter._appsettings.RT_WIFI.pkt_alert = "";
starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.False;
starter._appsettings.pendingServiced = anywheresoftware.b4a.keywords.Common.True;
starter._appsettings.sendstatus = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 61:
this.state = 62;
 if (true) break;

case 62:
this.state = 63;
 if (true) break;

case 63:
this.state = -1;
if (true) break;

case 64:
this.state = 39;
_job = (com.is.vitllinkSOS.httpjob) result[0];
if (true) break;
            }
      } catch (Exception e) {
        // With no catch target the exception leaves the tick. Otherwise it is recorded and
        // execution resumes at catchState.
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        ba.setLastException(e);
      }
    }
}
}
/**
 * Target for the job's completion event; the waiting tick receives the job through WaitFor, and
 * this body itself does nothing.
 */
public void  _jobdone(com.is.vitllinkSOS.httpjob _j) throws Exception{
}
}
