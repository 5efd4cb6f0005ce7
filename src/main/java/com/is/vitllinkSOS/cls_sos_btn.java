/*
 * Registers a BLE button with a server over a secure websocket, with a ten-second timer as a
 * limit. After _initialize, a call to _startservice arms the timer and opens the connection
 * through the websocket handler, whose events arrive here as the wsh_* subs. A "READY" from the
 * server triggers _send_event, which sends a register_button message with the licence code, the
 * device id and platform 1. The exchange ends on the server's register_button reply, on a close,
 * or when the timer ticks, and each of these paths switches the timer off. The handler and the
 * timer are created by _class_globals during _initialize, so _initialize must run before any other
 * call.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_sos_btn extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub-name-to-method table shared by all instances; it is filled from the first instance's
	 * class and reused by later ones.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public websockethandler _websockethandler = null;
	public String _server_url = "";
	/**
	 * Timer that raises tmrKillMe_Tick; enabling it in _startservice and again in _send_event each
	 * restarts the ten-second window.
	 */
	public Timer _killtimer = null;
	public dateutils _dateutils = null;
	public main_2 _main_2 = null;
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
	public sf _stringfunctions = null;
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
	 * Creates the BA context once per instance, then runs _class_globals, which creates the
	 * handler and the timer: by reflection in shell mode, otherwise as a raised event.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "com.is.vitllinkSOS.cls_sos_btn");
			// Only the first instance loads the sub table; later instances pass the cached map to
			// the BA constructor.
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", cls_sos_btn.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public String  _class_globals() throws Exception{
_websockethandler = new websockethandler();
_server_url = "";
_killtimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Binds the handler to this object with the "wsh" prefix, so its events call the wsh_* subs here,
 * then connects to _server_url.
 */
public String  _get_connection() throws Exception{
_websockethandler._initialize(ba,this,"wsh");
_websockethandler._connect(_server_url);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Stops the registration attempt if it has not finished within 10 seconds
_killtimer.Initialize(ba,"tmrKillMe",(long) (10000));
_server_url = "wss://buttonreg.example:2002/sos_btn";
anywheresoftware.b4a.keywords.Common.LogImpl("23789572","wss://buttonreg.example:2002/sos_btn",0);
return "";
}
public String  _send_event() throws Exception{
Map _message = null;
// The timeout is re-armed before sending. From here on, the server's register_button reply, a
// close or the timeout ends the connection.
_killtimer.setEnabled(__c.False);
_killtimer.setEnabled(__c.True);
_message = new Map();
try {
// The map is built from key/value pairs in order: licence_code from the starter's app settings,
// device_id from main_2's BLE device, and platform fixed at 1.
_message = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("licence_code"),(Object)(starter._appsettings.licence.licence_code),(Object)("device_id"),(Object)(main_2._bledevice2.Id),(Object)("platform"),(Object)(1)});
_websockethandler._sendeventtoserver("register_button",_message);
 } 
       catch (Exception e) {
			// A failure while building or sending the message is stored as the last exception, and
			// _stopservice then turns the timer off and closes the socket.
			ba.setLastException(e);
_stopservice();
 };
return "";
}
/**
 * Starts the registration; the timer is enabled before connecting, so a connection that never
 * becomes ready is still cut off after ten seconds.
 */
public String  _startservice() throws Exception{
try {
_killtimer.setEnabled(__c.True);
_get_connection();
 } 
       catch (Exception e) {
			ba.setLastException(e);
// The logged text comes from the exception recorded on the line above.
mod_functions._writelog(getActivityBA(),"cls_status_event::Service_Start, error - "+__c.LastException(getActivityBA()).getMessage());
_stopservice();
 };
return "";
}
/**
 * Shared teardown for every ending path: the timer is disabled first so that no tick fires
 * afterwards, then the socket is closed.
 */
public String  _stopservice() throws Exception{
_killtimer.setEnabled(__c.False);
_websockethandler._closesocket();
return "";
}

public String  _svrsck_newconnection(boolean _successful,anywheresoftware.b4a.objects.SocketWrapper _newsocket) throws Exception{
return "";
}
/**
 * Timeout path, reached ten seconds after the timer was last enabled; the disable here is repeated
 * inside _stopservice.
 */
public String  _tmrkillme_tick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("24444930","tmrKillMe_Tick",0);
_killtimer.setEnabled(__c.False);
_stopservice();
return "";
}
/**
 * A closed connection ends the attempt the same way as a timeout, which also stops the timer.
 */
public String  _wsh_closed(String _reason) throws Exception{
_stopservice();
return "";
}
public String  _wsh_connected() throws Exception{
return "";
}
/**
 * Branches on the first argument sent by the server: "READY" (index 0) sends the registration and
 * "OK" (index 1) does nothing. Any other value closes the socket but leaves the timer armed, so
 * the later tick still calls _stopservice.
 */
public String  _wsh_serverready(anywheresoftware.b4a.objects.collections.List _args) throws Exception{
switch (BA.switchObjectToInt(BA.ObjectToString(_args.Get((int) (0))),"READY","OK")) {
case 0:
_send_event();
 break;
case 1:
 break;
default:
_websockethandler._closesocket();
 break;
}
;
return "";
}
public String  _wsh_serverregisterbutton(anywheresoftware.b4a.objects.collections.List _args) throws Exception{
// The server has answered the registration, so the exchange is over. The timeout armed in
// _send_event is switched off here.
_websockethandler._closesocket();
_killtimer.setEnabled(__c.False);
return "";
}
/**
 * Entry point for calling subs by name. The sender is stored before dispatch, and only
 * GET_CONNECTION and SEND_EVENT are routed here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "GET_CONNECTION")) {
	return _get_connection();
}
if (BA.fastSubCompare(sub, "SEND_EVENT")) {
	return _send_event();
}
// Any other name returns SubNotFound, telling the runtime that this delegator does not handle that
// sub.
return BA.SubDelegator.SubNotFound;
}
}
