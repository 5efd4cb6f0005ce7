package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;

public class svc_data extends Service {
public static long _next_ping;
public static Timer _hooktimer;
public static long _pingstarttime;
static svc_data mostCurrent;
public static BA processBA;
public mod_consts _mod_consts = null;
public mod_functions _mod_functions = null;
public starter _starter = null;
public svc_service _svc_service = null;

/**
 * Runs once per timer tick: heartbeat, call timeout, data call set-up and retry, then the remote
 * kill check.
 */
public static String  _tmrhook_tick() throws Exception{
if (_next_ping<=DateTime.getNow()) { 
_send_heartbeat();
 };
if (svc_service._clients.terminate_voip_call <= DateTime.getNow()) { 
_callterminated = true;
mostCurrent._mod_functions._writelog(processBA,"svc_data:tmrhook_tick::terminate_voip_call @ "+Common.SmartStringFormatter("time",(Object)(svc_service._clients.terminate_voip_call)));
Common.CallSubDelayed(processBA,getObject(),"close_call");
// Returning here ends the tick early, so the hook timer is not re-enabled on this path.
return "";
 };
starter._appsettings.currentChannel.phone_call_state = _readphonecallstate();
try {
 // The call set-up deadline has passed without the call being set up
if (_datacalldeadline>0L && _datacalldeadline<=DateTime.getNow()) { 
// Clearing the deadline lets the block below start a new attempt in this same tick, because
// make_data_call.valid is set again just after.
_datacalldeadline = 0L;
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick:;Call Setup Failed, Retry Count="+BA.NumberToString(_retrycount));
if (starter._appsettings.currentChannel.offHook) { 
_hangup();
 };
starter._appsettings.currentChannel.call_state = mostCurrent._mod_consts._cs_closed;
starter._appsettings.make_data_call.valid = true;
starter._appsettings.update_call_session = true;
// After 6 attempts the count wraps back to 0, so retrying never stops on its own.
if (_retrycount>=6) { 
_retrycount = 0;
 };
 };
// A deadline of 0 means no call set-up is in progress.
if (starter._appsettings.make_data_call.valid && _datacalldeadline==0L) { 
if (starter._appsettings.IsRegistered) { 
long routeDeadline = _dataroutedeadline;
// A non-zero route deadline means a 6 second back-off after finding no data route. It is cleared
// once it has passed.
if (routeDeadline==0L) { 
if (!starter._appsettings.ActiveNetwork.equals(BA.NumberToString(starter._wifimanager.ActiveNetworkType()))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick::NETWORK changed to "+Common.SmartStringFormatter("",(Object)(starter._wifimanager.ActiveNetworkTypeName()))+" ");
starter._appsettings.ActiveNetwork = BA.NumberToString(starter._wifimanager.ActiveNetworkType());
starter._appsettings.IsDataRoute = starter._wifimanager.isOnline();
starter._appsettings.update_call_session = true;
 }else {
starter._appsettings.ActiveNetwork = BA.NumberToString(starter._wifimanager.ActiveNetworkType());
 };
if (starter._wifimanager.isOnline()) { 
starter._appsettings.IsDataRoute = true;
_pingstarttime = 0L;
_dataroutedeadline = 0L;
starter._appsettings.make_data_call.valid = false;
starter._appsettings.update_call_session = true;
starter._appsettings.currentChannel.call_transport_method = mostCurrent._mod_consts._ctm_data;
_retrycount++;
 // Wait up to 15 seconds for the call to be set up
_datacalldeadline = DateTime.getNow()+15000L;
// Guards against starting a second dial while one is already in progress.
if (starter._appsettings.currentChannel.call_state!=mostCurrent._mod_consts._cs_dialing) { 
starter._appsettings.currentChannel.call_state = mostCurrent._mod_consts._cs_dialing;
_startdialing();
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, Making Call TRAPPED on double Connection");
 };
 }else {
starter._appsettings.IsDataRoute = false;
if (starter._appsettings.ActiveNetwork.equals(BA.NumberToString(-1))) { 
starter._appsettings.currentChannel.call_state = mostCurrent._mod_consts._cs_closed;
_dataroutedeadline = DateTime.getNow()+6000L;
String host = Common.SmartStringFormatter("",(Object)(starter._appsettings.currentChannel.host));
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, NO DATA ROUTE TO SERVER "+host+":"+Common.SmartStringFormatter("",(Object)(starter._appsettings.currentChannel.tcp_registration)));
 };
if (starter._appsettings.ActiveNetwork.equals(BA.NumberToString(1))) { 
 // Switch WiFi on and give it 15 seconds before switching it off again
if (_pingstarttime==0L) { 
if (Common.Not(starter._wifimanager.isWifiEnabled())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, TURNING ON WIFI");
starter._wifimanager.EnableWifi(true);
 };
_pingstarttime = DateTime.getNow()+15000L;
 };
// Once the window has passed it is reset to 0, so the next offline tick starts a new on/off cycle.
if (_pingstarttime<=DateTime.getNow()) { 
_pingstarttime = 0L;
if (starter._wifimanager.isWifiEnabled()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, TURNING OFF WIFI");
starter._wifimanager.EnableWifi(false);
 };
 };
 };
 };
 }else {
if (routeDeadline<=DateTime.getNow()) { 
_dataroutedeadline = 0L;
 };
 };
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, waiting for call connected");
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, DATA CALL VERIFICATION, error - "+Common.LastException(processBA).getMessage());
 };
// This has its own try block, so the kill check still runs if the set-up logic throws.
try {
if (starter._appsettings.currentChannel.call_state==mostCurrent._mod_consts._cs_active) { 
if (starter._appsettings.currentChannel.kill_call_data) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, Kill Call Remotly, Channel "+BA.NumberToString(starter._appsettings.currentChannel.channel_id));
// The flag is cleared before hanging up, so a kill request is acted on only once even if the
// hangup throws.
starter._appsettings.currentChannel.kill_call_data = false;
_hangup();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, REMOTE KILL, error - "+Common.LastException(processBA).getMessage());
 };
_hooktimer.setEnabled(true);
return "";
}
}
