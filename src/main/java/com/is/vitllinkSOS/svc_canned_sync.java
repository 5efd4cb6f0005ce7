/*
 * Runs a short-lived Android service that fetches canned messages from a data sync server over a
 * socket and hands the reply to cls_canned. The Android lifecycle callbacks forward to B4A events:
 * service_create sets up a 200 ms timer, the socket wrapper and the server address, and
 * service_start arms one send and starts the timer. Each timer tick requests a connection, sends a
 * single $canned_get request carrying the device IMEI, and enforces a 15-second deadline that
 * incoming data keeps pushing back. Received text collects in a shared static buffer. When the
 * socket closes, process_buffer parses one framed message and the service stops itself.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class svc_canned_sync extends Service {
	/**
	 * Broadcast receiver that starts this service. It wraps the received intent as the
	 * "b4a_internal_intent" extra so the start handling can reach the original broadcast; a null
	 * intent starts the service without that extra.
	 */
	public static class svc_canned_sync_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_canned_sync) OnReceive **");
			Intent in = new Intent(context, svc_canned_sync.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Holds the live service instance from onCreate until onDestroy. The static event handlers
     * reach the other modules through it, so they need the service to be alive when they run.
     */
    static svc_canned_sync mostCurrent;
	/**
	 * Shared B4A runtime for this module. It is built once per process in onCreate and reused if
	 * the service is created again.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Returns the class itself, which serves as the event target when the socket wrapper is
     * initialised and when the service stops itself.
     */
    public static Class<?> getObject() {
		return svc_canned_sync.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the runtime, runs main_2's process globals
        // through reflection and loads the event subs. Any failure in that reflective call aborts
        // creation with a RuntimeException.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_canned_sync");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_canned_sync", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper returns false here, service_create is raised instead from the
        // runnable queued in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_canned_sync) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback forwards with zero flags and a zero start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
        public int onStartCommand(final Intent intent, int flags, int startId) {
    		// When the starter helper declines to run handleStart right away, the runnable queued
    		// below raises service_create and then handleStart once the layout wait ends, so
    		// create still comes before start.
    		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
    			public void run() {
            		handleStart(intent);
            }})) {
				ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
    			public void run() {
        		processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (svc_canned_sync) Create **");
                		processBA.raiseEvent(null, "service_create");
                		handleStart(intent);
                		ServiceHelper.StarterHelper.removeWaitForLayout();
            }
        });
			}
				
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
     
        // START_NOT_STICKY means Android does not recreate the service after killing it, so a sync
        // that is cut off is not resumed automatically.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	 BA.LogInfo("** Service (svc_canned_sync) Start **");
    	// service_start is looked up by name among the loaded subs. A handler that declares a
    	// parameter receives the start intent wrapped; one with no parameters is called bare.
    	// _service_start below takes an IntentWrapper, so the first branch applies.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onTimeout(int    startId) {
            BA.LogInfo("** Service (svc_canned_sync) Timeout **");
        Map params = new Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
	}
	@Override
	public void onDestroy() {
        // processBA.service and mostCurrent are cleared only after service_destroy has run, so the
        // destroy handler can still reach other modules through mostCurrent.
        super.onDestroy();
        BA.LogInfo("** Service (svc_canned_sync) Destroy **");
   		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public Common __c = null;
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
 * Fires tmrHook_tick every 200 ms while enabled. Service_Start starts it and Service_Destroy stops
 * it.
 */
public static Timer _ticktimer = null;
/**
 * Shared connection state: connectionRequested, connectionState, and the receive buffer that
 * socket_DataArrival appends to and process_buffer drains.
 */
public static main_2._mcomms _comms = null;
public static cls_sockets _sockets = null;
/**
 * Service_Start sets it and the tick clears it right before sending, so each start sends the
 * request once.
 */
public static boolean _ok_to_send = false;
/**
 * Deadline in milliseconds since the epoch. It stays 0 until the first tick sets it, and the tick
 * stops the service once the clock passes it.
 */
public static long _timeouttime = 0L;
// Takes the first stx...eot framed message out of the buffer and applies it to the canned messages.
public static String  _process_buffer() throws Exception{
cls_canned _cls = null;
int _stxpos = 0;
int _eotpos = 0;
String _cmd = "";
_cls = new cls_canned();
// An empty buffer returns before cls_canned is initialised, so nothing is updated.
if (_comms.buffer.length()==0) { 
if (true) return "";};
_cls._initialize(processBA);
try {
// indexOf returns -1 when a marker is absent, and both markers must be found before a message is
// taken.
_stxpos = _comms.buffer.indexOf(mostCurrent._main._mtxconfig.stx);
_eotpos = _comms.buffer.indexOf(mostCurrent._main._mtxconfig.eot);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::process_buffer(#1), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::process_buffer(#1), data =>"+_comms.buffer+"<=");
return "";
 };
if (_eotpos!=-1 && _stxpos!=-1) {
try {
// The end index is the eot position plus one, so the character at that position is included. With
// stx at index 2 and eot at index 7, substring(2, 8) takes six characters. If the eot comes before
// the stx, substring throws and the catch below handles it.
_cmd = _comms.buffer.substring(_stxpos,_eotpos+1);
// replace removes every occurrence of the framed text from the buffer, not only the first. Text
// after the eot stays in the buffer for a later call.
_comms.buffer = _comms.buffer.replace(_cmd,"");
// Both markers are stripped wherever they occur in the message before cls_canned receives the
// payload.
_cmd = _cmd.replace(mostCurrent._main._mtxconfig.stx ,"");
_cmd = _cmd.replace(mostCurrent._main._mtxconfig.eot ,"");
_cls._update_canned(_cmd);
return "";
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::process_buffer(#2), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::process_buffer(#2), data =>"+_cmd+"<=");
// A parse or update failure flags the data sync socket to close.
mostCurrent._main._svr_datasynctpa.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
return "";
 }
};
 // Reached when either marker is still missing. The buffer is left untouched for a later call.
 return "";
}
/**
 * Resets the static timer, connection state, socket wrapper, send flag and deadline to fresh
 * objects and defaults.
 */
public static String  _process_globals() throws Exception{
_ticktimer = new Timer();
_comms = new main_2._mcomms();
_sockets = new cls_sockets();
_ok_to_send = false;
_timeouttime = 0L;
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::Service_Create()");
// The "tmrHook" prefix routes the ticks to tmrHook_tick, and socket events use the "socket"
// prefix, which matches the socket_ handlers below.
_ticktimer.Initialize(processBA,"tmrHook",(long) (200));
_comms.Initialize();
_sockets._initialize(processBA,getObject(),"svc_canned_sync","socket");
mostCurrent._main._svr_datasynctpa.Initialize();
// Falls back to the general web socket host and port when no data sync server is set.
if (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim().equals("")) { 
mostCurrent._main._svr_datasynctpa.host  = mostCurrent._starter._appsettings.RT_WIFI.ws.host.trim();
 }else {
mostCurrent._main._svr_datasynctpa.host  = mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim();
 };
// A port of 0 counts as unset and falls back the same way the host does.
if (mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port==0) { 
mostCurrent._main._svr_datasynctpa.port  = mostCurrent._starter._appsettings.RT_WIFI.ws.port;
 }else {
mostCurrent._main._svr_datasynctpa.port  = mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port;
 };
// The tick passes this 15000 ms value to the connect call as its timeout.
mostCurrent._main._svr_datasynctpa.timeout  = (int) (15000);
return "";
}
public static String  _service_destroy() throws Exception{
// Stops the ticks so no connect or send runs after the service is gone.
_ticktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::Service_Destroy()");
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::Service_Start()");
// Arms one send and starts the ticks. The connection itself is opened on the first tick, 200 ms
// later.
_ok_to_send = anywheresoftware.b4a.keywords.Common.True;
_ticktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _socket_closed() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::socket_Closed(), socket closed");
// The received reply is parsed only when the socket closes. Just one framed message is processed
// before the service stops itself.
_process_buffer();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _socket_connected(boolean _connected) throws Exception{
_comms.connectionState  = _connected;
// Nothing in this class clears connectionRequested, so after a failed connect the tick does not
// retry. The pending 15-second deadline then stops the service.
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::socket_Connected(), socket failed to connect to "+mostCurrent._main._svr_datasynctpa.host +":"+BA.NumberToString(mostCurrent._main._svr_datasynctpa.port ));
mostCurrent._main._svr_datasynctpa.CloseSocket = anywheresoftware.b4a.keywords.Common.True;
_socket_failure("Canned Messages: Failed to connect to server");
 };
return "";
}
public static String  _socket_dataarrival(String _txtdata) throws Exception{
// Each arrival pushes the deadline 15 s past now. DateTime.Add with zero years, months and days
// leaves the sum unchanged, so at now = 1,000,000 the deadline becomes 1,015,000.
_timeouttime = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
try {
// Empty chunks are skipped; all other text is appended as it arrives.
if ((_txtdata).equals("") == false) { 
_comms.buffer  = _comms.buffer +_txtdata;
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::socket_DataArrival(), error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _socket_failure(String _error) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::socket_failure(), error "+_error);
// Re-initialises the socket wrapper, sets sckEvent to 99 and shows a long toast with the error
// text.
_sockets._initialize(processBA,getObject(),"svc_canned_sync","socket");
mostCurrent._main._svr_datasynctpa.sckEvent  = (int) (99);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_error),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _socket_streamerror(String _error) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::socket_StreamError(), error "+_error);
// Sets the same sckEvent and shows the same toast as socket_failure, but does not re-initialise
// the socket.
mostCurrent._main._svr_datasynctpa.sckEvent  = (int) (99);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_error),anywheresoftware.b4a.keywords.Common.True);
return "";
}
// Connects once, sends the canned message request, stops the service on timeout and closes the socket once a full reply has arrived.
public static String  _tmrhook_tick() throws Exception{
// connectionRequested is set before the connect call, so the 200 ms ticks during the attempt do
// not start a second one. The deadline is set first, so a connect that never answers still ends
// the service.
if (anywheresoftware.b4a.keywords.Common.Not(_comms.connectionRequested )) { 
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::tmrHook_tick(), Requesting a Connection "+mostCurrent._main._svr_datasynctpa.host +":"+BA.NumberToString(mostCurrent._main._svr_datasynctpa.port ));
_timeouttime = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::tmrHook_tick(), connection request will timeout at "+DateTime.Time(_timeouttime));
_sockets._initialize(processBA,getObject(),"svc_canned_sync","socket");
_comms.connectionRequested  = anywheresoftware.b4a.keywords.Common.True;
_sockets._ws_connect(mostCurrent._main._svr_datasynctpa.host ,mostCurrent._main._svr_datasynctpa.port ,mostCurrent._main._svr_datasynctpa.timeout );
 };
try {
// Sending needs both a confirmed connection from socket_Connected and the one-shot flag. The
// deadline restarts so the server gets 15 s to reply. The request is stx, "$canned_get", unit
// separator, IMEI, unit separator, eot.
if (_comms.connectionState ==anywheresoftware.b4a.keywords.Common.True && _ok_to_send==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::tmrHook_tick(), Sync Canned Messages");
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::tmrHook_tick(), Sending $canned_get");
_ok_to_send = anywheresoftware.b4a.keywords.Common.False;
_timeouttime = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::tmrHook_tick(), response timeout at "+DateTime.Time(_timeouttime));
_sockets._ws_senddata(mostCurrent._main._mtxconfig.stx +"$canned_get"+mostCurrent._main._mtxconfig.unit_sep +mostCurrent._starter._appsettings.IMEI+mostCurrent._main._mtxconfig.unit_sep +mostCurrent._main._mtxconfig.eot );
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::tmrHook_tick(), Sending Error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// The greater-than-zero check skips the deadline test until a deadline has been set.
if (_timeouttime>0) { 
if (_timeouttime<DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_canned_sync::tmrHook_tick(), response timeout, closing connection "+DateTime.Time(_timeouttime));
_sockets._ws_close();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 };
// The tick never parses the reply itself. Once an eot is in the buffer it closes the socket, and
// it does so again on every later tick while the eot remains there.
if (_comms.buffer .indexOf(mostCurrent._main._mtxconfig.eot )>-1) { 
_sockets._ws_close();
 };
return "";
}
}
