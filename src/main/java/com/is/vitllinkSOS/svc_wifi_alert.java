/*
 * Runs an Android background service that delivers a queued alert packet to a server over a socket
 * and waits for the server to acknowledge it. A start enables a 500 ms clock timer. That timer
 * switches on a 500 ms alert timer and stops the service once the app's alert mode is inactive.
 * Each alert tick connects to the host and port in the starter's settings, sends RT_WIFI.pkt_alert
 * once the socket is connected, and enforces a 10 second response window. The socket callbacks
 * below read the server reply, count failed connects, and clear the shared alert flags on success,
 * timeout or too many retries.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import com.airlinemates.mlwifi.MLwifi;

public class svc_wifi_alert extends Service {
	/**
	 * Turns any broadcast aimed at this receiver into a start of the service, so the service
	 * lifecycle below handles it.
	 */
	public static class svc_wifi_alert_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_wifi_alert) OnReceive **");
            Intent serviceIntent = new Intent(context, svc_wifi_alert.class);
            if (intent != null) {
                // The received broadcast travels along under an extra, so a start handler that
                // takes an intent argument can see it.
                serviceIntent.putExtra("b4a_internal_intent", intent);
            }
            // The boolean argument is passed as false, the same value passed to
            // startFromServiceCreate in onCreate.
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, serviceIntent, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The static subs reach the logging, starter
     * settings and main constants through it, so they only work between those two points.
     */
    static svc_wifi_alert mostCurrent;

/**
 * Polls every 500 ms while enabled. It turns on _alerttimer and stops the service when alert mode
 * goes inactive.
 */
public static Timer _clocktimer = null;
/**
 * Drives the connect, send and timeout logic in _tmrwifialert_tick every 500 ms.
 */
public static Timer _alerttimer = null;
public static main_2._mcomms _comms = null;
/**
 * Counts connect attempts. It starts at 1, goes up once per failed connect, and goes back to 1 on
 * each start and when the alert is given up.
 */
public static int _retrycount = 0;
public static int _maxretries = 0;
public static cls_sockets _ws_data = null;
/**
 * This 2000 ms value is passed to ws_connect. It is also the minimum gap after a connect request
 * before a failed connect is reported.
 */
public static int _retrydelayms = 0;
/**
 * Holds the DateTime.Now value in milliseconds of the latest connect request. It stays 0 until the
 * first request.
 */
public static long _lastconnecttime = 0L;

    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_wifi_alert.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The shared process context is built only once per process, so a service created again
        // reuses it and its loaded subs.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_wifi_alert");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Sets up the process globals by reflection. Any error here is rethrown and aborts
                // the creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_wifi_alert", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // If the starter helper refuses here, service_create is not raised now but later, in the
        // deferred runnable in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_wifi_alert) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
		processBA.runHook("oncreate", this, null);
	}
	@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
	@Override
		public int onStartCommand(final Intent intent, int flags, int startId) {
		// When the helper accepts the runnable, it runs handleStart itself. Otherwise the queued
		// runnable raises service_create and then the start, in that order.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_wifi_alert) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it until
		// something starts it again.
		return Service.START_NOT_STICKY;
	}
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_wifi_alert) Start **");
    	// The sub table was loaded in onCreate. If the service_start sub takes a parameter, it
    	// receives the start intent wrapped.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
    public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_wifi_alert) Timeout **");
        // Passes the timed-out start id to a service_timeout sub as a map entry named StartId.
        Map params = new Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_wifi_alert) Destroy **");
		// Raised before mostCurrent is cleared, because _service_destroy logs through mostCurrent.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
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
 * Builds the timers, the comms record and the socket wrapper, and sets the retry defaults: count
 * 1, limit 10, delay 2000 ms.
 */
public static String  _process_globals() throws Exception{
_clocktimer = new Timer();
_alerttimer = new Timer();
_comms = new main_2._mcomms();
_retrycount = (int) (1);
_maxretries = (int) (10);
_ws_data = new cls_sockets();
_retrydelayms = (int) (2000);
_lastconnecttime = 0L;
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::Service_Create");
_comms.Initialize();
// The event prefix "socket" sends the wrapper's callbacks to _socket_connected,
// _socket_dataarrival and _socket_failure below.
_ws_data._initialize(processBA,getObject(),"svc_wifi_alert","socket");
// The event names match _tmrwifialert_tick and _tmrwificlock_tick. Neither timer is enabled here;
// _service_start turns on the clock.
_alerttimer.Initialize(processBA,"tmrWifiAlert",(long) (500));
_clocktimer.Initialize(processBA,"tmrWifiClock",(long) (500));
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::Service_Destroy");
// Stopped from outside (svc_shutdown) while the timers run: a tick after the destroy would find
// mostCurrent cleared.
_clocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_alerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The socket is closed only after both timers are off, so no tick can reopen it during teardown.
_ws_data._ws_close();
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::Service_Destroy, finished");
return "";
}
/**
 * Only the clock is enabled here; the alert timer follows on the first clock tick, about 500 ms
 * later. Errors are logged and not rethrown, so the start itself does not fail.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_retrycount = (int) (1);
try {
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::Service_Start");
_clocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::Service_Start, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static void  _socket_connected(boolean _bconnected) throws Exception{
// Runs the delay logic as a resumable sub so it can wait by sleeping without blocking the main
// thread.
ResumableSub_socket_Connected rsub = new ResumableSub_socket_Connected(null,_bconnected);
rsub.resume(processBA, null);
}
public static class ResumableSub_socket_Connected extends BA.ResumableSub {
public ResumableSub_socket_Connected(svc_wifi_alert parent,boolean _bconnected) {
this.parent = parent;
this._bconnected = _bconnected;
}
svc_wifi_alert parent;
boolean _bconnected;
/**
 * Keeps the wait loop in state 4 running until the retry delay has passed.
 */
boolean _forcedelay = false;

// On a failed connect, waits until the retry delay since the last connect request has passed, then reports a failure
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 if (true) break;

case 1:
this.state = 14;
// A successful connect goes straight to state 14 and ends. The alert timer sees the open socket
// through ws_isconnected and sends the packet.
if (anywheresoftware.b4a.keywords.Common.Not(_bconnected)) { 
this.state = 3;
}
 if (true) break;

case 3:
this.state = 4;
_forcedelay = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 4:
this.state = 13;
while (_forcedelay) {
this.state = 6;
if (true) break;
}
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// Example: with the connect request at 1000 ms, a failure seen at 2500 ms gives 1500 < 2000, so it
// sleeps. Polling resumes until Now reaches 3000 or later.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lastconnecttime<_retrydelayms) { 
this.state = 9;
}
else {
this.state = 11;
}
if (true) break;

case 9:
this.state = 12;
// Sleep(0) yields to the message loop and resumes in state 15. That leads back through state 12 to
// the loop check in state 4.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 15;
return;
case 15:
this.state = 12;
;
 if (true) break;

case 11:
this.state = 12;
_forcedelay = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 12:
this.state = 4;
;
 if (true) break;

case 13:
this.state = 14;
// The count goes up before _socket_failure checks its limit. Starting from 1, the ninth failed
// connect brings it to 10 and the alert is dropped.
_retrycount = (int) (_retrycount+1);
_socket_failure("svc_wifi_alert::socket_Connected, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_bconnected));
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Replies are added to the buffer, so a marker split across several arrivals still matches once
 * all the pieces are in.
 */
public static String  _socket_dataarrival(String _data) throws Exception{
try {
_comms.buffer = _comms.buffer+_data;
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::socket_DataArrival, Server ("+mostCurrent._starter._appsettings.RT_WIFI.ws.host+") Response (DATA) "+_comms.buffer);
// Data that arrives before any alert packet has gone out on this socket is logged and otherwise
// ignored.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::socket_DataArrival, ignoring this data =>"+_comms.buffer+"<=");
if (true) return "";
 };
// Server acknowledged the alert: reset the socket and the pending alert state
if (_comms.buffer.contains("$ok_data")) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::socket Closed, Server ("+mostCurrent._starter._appsettings.RT_WIFI.ws.host+")");
_ws_data._ws_close();
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::socket Re-initialised");
_ws_data._initialize(processBA,getObject(),"svc_wifi_alert","socket");
_comms.Initialize();
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert = "";
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_pending = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.pendingServiced = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appsettings.sendstatus = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appsettings.sendError = "";
 };
// Only a toast is shown here. The alert flags stay set, so the 10 second response timeout in the
// alert timer is what clears this alert.
if (_comms.buffer.contains("$fail_data")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: Not registered"),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Errors while handling a reply are logged together with the raw data and not rethrown.
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::socket_DataArrival, ("+_data+") "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Every failure replaces the socket wrapper and the comms record. Below the limit, pkt_alert is
 * left set, so the alert stays queued for the alert timer.
 */
public static String  _socket_failure(String _reason) throws Exception{
_ws_data._initialize(processBA,getObject(),"svc_wifi_alert","socket");
_comms.Initialize();
// Give up on the pending alert once the retry limit is reached
if (_retrycount>=_maxretries) { 
_retrycount = (int) (1);
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert = "";
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_pending = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.pendingServiced = anywheresoftware.b4a.keywords.Common.True;
// Unlike the acknowledged path in _socket_dataarrival, this records a failed send and puts the
// reason in sendError.
mostCurrent._starter._appsettings.sendstatus = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.sendError = "DATA Socket Failure,"+_reason;
 };
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::socket_failure::#"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_retrycount)+"::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_reason));
return "";
}
/**
 * Invoked from outside this service. The timers are stopped first, so no tick runs between the
 * stop request and the destroy.
 */
public static String  _stop_service() throws Exception{
_clocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_alerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::svc_service has remote called me to stop_service");
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _tmrwifialert_tick() throws Exception{
// Nothing happens while there is no alert text or while ignore_this_packet is set; the timeout
// check below is skipped too.
if ((mostCurrent._starter._appsettings.RT_WIFI.pkt_alert.equals("") == false) && (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.RT_WIFI.ignore_this_packet))) { 
// connectionRequested stops a new ws_connect call every 500 ms while one is already in progress.
if ((anywheresoftware.b4a.keywords.Common.Not(_ws_data._ws_isconnected())) && (anywheresoftware.b4a.keywords.Common.Not(_comms.connectionRequested))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",MLwifi.WifiSSID())+"::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._wifimanager.WifiSignal())+"::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._wifimanager.WifiSignalPct())+"%::requesting connection to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.RT_WIFI.ws.host)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.RT_WIFI.ws.port));
_comms.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
// Setting pktACK lets the first tick after the connect send the packet. Clearing it after the send
// means the packet goes out once per connection.
_comms.pktACK = anywheresoftware.b4a.keywords.Common.True;
_lastconnecttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_ws_data._ws_connect(mostCurrent._starter._appsettings.RT_WIFI.ws.host,mostCurrent._starter._appsettings.RT_WIFI.ws.port,_retrydelayms);
 };
if (_ws_data._ws_isconnected()) { 
if (mostCurrent._starter._appsettings.RT_WIFI.pkt_alert.equals("") == false && _comms.pktACK) { 
_comms.pktACK = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::DATA TRANSMIT: "+mostCurrent._starter._appsettings.RT_WIFI.pkt_alert);
_ws_data._ws_senddata(mostCurrent._starter._appsettings.RT_WIFI.pkt_alert);
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.True;
// Opens a 10000 ms window. Example: a packet sent at time T, still unacknowledged on a tick after
// T + 10000, triggers the reset below.
_comms.responseTimeout = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long) (10000);
 };
 };
// No server response within the timeout: drop the alert and reset the socket
if (mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent && _comms.responseTimeout>0 && _comms.responseTimeout<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
// On this path pkt_alert_pending is left unchanged, while the ack and retry-limit paths set it to
// false.
mostCurrent._starter._appsettings.sendError = "DATA Socket Failure, no response from server";
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::tmrWifiAlert_tick, no response from server");
_ws_data._ws_close();
_ws_data._initialize(processBA,getObject(),"svc_wifi_alert","socket");
_comms.Initialize();
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert = "";
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.pendingServiced = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appsettings.sendstatus = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
public static String  _tmrwificlock_tick() throws Exception{
// On the first clock tick after a start, this turns on the alert transmitter. Later ticks find it
// on and skip this step.
if (anywheresoftware.b4a.keywords.Common.Not(_alerttimer.getEnabled())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::tmrWifiClock, switching on DATA Alert Transmitter, Alert Mode "+BA.NumberToString(mostCurrent._starter._appsettings.alert_mode));
_alerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// Inactive alert mode stops both timers and then the service. If that is already true on the first
// tick, the alert timer is switched on and straight off again.
if (mostCurrent._starter._appsettings.alert_mode==mostCurrent._main._alert_mode_inactive) { 
_clocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_alerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Stopping the service leads to onDestroy, which raises service_destroy to close the socket.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
}
