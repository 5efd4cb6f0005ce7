/*
 * Runs as an Android service that sends cached gas status events to a server and stops itself when
 * the cache is empty, a step fails, or a timer runs out. On start it caches the current gas
 * status. It then either opens a websocket and waits for the server's READY message, or, when
 * HTTPS status reporting is enabled, serialises and posts events over HTTPS. Each event must be
 * acknowledged, by a status report over the socket or by a successful job, before it is removed
 * from the cache and the next one is sent. The static fields hold this loop's shared state.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class svc_status_event_gas  extends Service {
    /**
     * Broadcast receiver that starts this service, attaching the received intent, when there is
     * one, as the extra "b4a_internal_intent" so it travels with the start request.
     */
    public static class svc_status_event_gas_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_status_event_gas) OnReceive **");
            Intent in = new Intent(context, svc_status_event_gas.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
        }

    }
    /**
     * The running instance, set in onCreate and cleared in onDestroy; the static subs reach the
     * module references below through it, so they need a created service.
     */
    static svc_status_event_gas mostCurrent;
	/**
	 * Shared runtime for this service, created once per process; it holds the sub table used to
	 * dispatch events by name and outlives individual service instances.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return svc_status_event_gas.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only on the first create in a process. The process globals of
        // main_2 are initialised by reflection, and any failure there is rethrown unchecked so the
        // service never runs half set up. The subs are then loaded for name-based events.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_status_event_gas");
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
        // Per-instance setup runs on every create, so the shared runtime is rebound to the new
        // instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_status_event_gas", processBA, _service, Common.Density);
        }
        // Service_Create is raised here only when the starter helper allows it; otherwise
        // onStartCommand raises it after the layout wait.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_status_event_gas) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

	@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start entry delegates to onStartCommand with zero flags and id.
		onStartCommand(intent, 0, 0);
	}

		@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// If the helper accepts the runnable, the start is handled through it. Otherwise
		// Service_Create and Service_Start run together once the layout wait ends, and the wait is
		// then removed.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
                handleStart(intent);
			}
		}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_status_event_gas) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the service, it is not recreated just to resume, so
		// unsent events stay cached until the next start.
		return Service.START_NOT_STICKY;
	}
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
	/**
	 * Raises Service_Start only if a sub of that name was loaded, and wraps the intent only when
	 * that sub declares a parameter, as _service_start does.
	 */
	private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_status_event_gas) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (svc_status_event_gas) Timeout **");
		Map par = new Map();
		par.Initialize();
		par.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", par);
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (svc_status_event_gas) Destroy **");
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
/**
 * Handler for the exchange: get_connection connects it to _url, and its events arrive through the
 * subs prefixed "ws".
 */
public static websockethandler _socket = null;
/**
 * Second handler, initialised with the "wss" prefix; its subs mirror the ws ones.
 */
public static websockethandler _wss = null;
public static Timer _killtimer = null;
public static StringUtils _stringutils = null;
/**
 * Counts closes of the plain socket and is compared with the configured retryCount in ws_Closed.
 */
public static int _retries = 0;
public static String _wssurl = "";
public static String _url = "";
public static cls_status_events _statusevents = null;
/**
 * The gas event being sent; its TimeStamp selects which cached event is removed when the event is
 * acknowledged.
 */
public static main_2._gasstat _gasstat = null;
/**
 * Set once the plain socket connects; a close after that stops the service instead of retrying.
 */
public static boolean _connected = false;
/**
 * Connect start in milliseconds, so ws_Connected can log how long the connection took.
 */
public static long _connectstart = 0L;
/**
 * Event type passed with the timestamp when a sent event is removed from the cache.
 */
public static int _event_type = 0;
public dateutils _dateutilsmodule = null;
/**
 * Module references, all null here; the code reaches them through mostCurrent.
 */
public com.is.vitllinkSOS.main_2 _main2 = null;
public com.is.vitllinkSOS.beacons _beaconsmodule = null;
public com.is.vitllinkSOS.blackout _blackoutmodule = null;
public com.is.vitllinkSOS.br_receiver2 _br_receiver2 = null;
public com.is.vitllinkSOS.buttonscan _buttonscanmodule = null;
public com.is.vitllinkSOS.declaration _declarationmodule = null;
public com.is.vitllinkSOS.deviceinformation _deviceinfomodule = null;
public com.is.vitllinkSOS.downloadservice _downloadservicemodule = null;
public com.is.vitllinkSOS.gasmonitor _gasmonitormodule = null;
public com.is.vitllinkSOS.gasscan _gasscanmodule = null;
public com.is.vitllinkSOS.language _languagemodule = null;
public com.is.vitllinkSOS.mod_consts _mod_consts = null;
public com.is.vitllinkSOS.mod_dbutils _mod_dbutils = null;
public com.is.vitllinkSOS.mod_functions _mod_functions = null;
public com.is.vitllinkSOS.mod_licence _mod_licence = null;
public com.is.vitllinkSOS.mod_settings _mod_settings = null;
public com.is.vitllinkSOS.mod_tpa_process _mod_tpa_process = null;
public com.is.vitllinkSOS.myresponders _myrespondersmodule = null;
public com.is.vitllinkSOS.newappavailable _newappavailablemodule = null;
public com.is.vitllinkSOS.notes _notesmodule = null;
public com.is.vitllinkSOS.privacy_policy _privacy_policy = null;
public com.is.vitllinkSOS.proxy _proxymodule = null;
public com.is.vitllinkSOS.rcv_areyouok _rcv_areyouok = null;
public com.is.vitllinkSOS.rcv_ble_scan _rcv_ble_scan = null;
public com.is.vitllinkSOS.rcv_gps _rcv_gps = null;
public com.is.vitllinkSOS.rcv_knox _rcv_knox = null;
public com.is.vitllinkSOS.rcv_signalcheck _rcv_signalcheck = null;
public com.is.vitllinkSOS.rcv_sonim _rcv_sonim = null;
public com.is.vitllinkSOS.rcv_status_event _rcv_status_event = null;
public com.is.vitllinkSOS.rcv_tpa_monitor _rcv_tpa_monitor = null;
public com.is.vitllinkSOS.rcv_wifi _rcv_wifi = null;
public com.is.vitllinkSOS.settings _settingsmodule = null;
public com.is.vitllinkSOS.sf _sfmodule = null;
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
public com.is.vitllinkSOS.webview _webviewmodule = null;
public com.is.vitllinkSOS.widget _widgetmodule = null;
public com.is.vitllinkSOS.wifiapn _wifiapnmodule = null;
public com.is.vitllinkSOS.b4xcollections _b4xcollections = null;
public com.is.vitllinkSOS.httputils2service _httputils2service = null;
public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;
/**
 * Resets the shared state once per process; gas events use event type 5.
 */
public static String  _process_globals() throws Exception{
_wss = new websockethandler();
_wssurl = "";
_socket = new websockethandler();
_url = "";
_killtimer = new Timer();
_stringutils = new StringUtils();
_statusevents = new cls_status_events();
_gasstat = new main_2._gasstat();
_retries = 0;
_connected = false;
_connectstart = 0L;
_event_type = 5;
return "";
}
/**
 * Runs on every create, so each service run starts with zero retries and no connection, and the
 * kill timer gets a 15000 ms interval.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::Service_Create");
_gasstat.Initialize();
_retries = 0;
_connectstart = 0L;
_connected = false;
_statusevents._initialize(processBA);
// stops the service if no server answer arrives in time
_killtimer.Initialize(processBA,"tmrKillMe",15000L);
_wssurl = "wss://"+Common.SmartStringFormatter("",mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.host)+":"
		+Common.SmartStringFormatter("",mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.port)+"/se_gas";
// the plain websocket listens on the port after the secure one
_url = "ws://"+Common.SmartStringFormatter("",mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.host)+":"
		+Common.SmartStringFormatter("",mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.port+1)+"/se_gas";
return "";
}
/**
 * Picks the transport: an httpsStatusEnabled of 0 means websocket through get_connection, and any
 * other value queues send_event_https on the message queue.
 */
public static String  _startsending() throws Exception{
if (mostCurrent._main2.hostsConfig.httpsStatusEnabled==0) {
_get_connection();
} else {
Common.CallSubDelayed(processBA,getObject(),"send_event_https");
}
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
// The current gas status is cached before sending, so it goes out together with any events already
// waiting.
_statusevents._write_cached_gas_event(_statusevents._get_gas_status());
// Any failure while logging or starting the send stops the service, and the cached events stay for
// a later start.
try {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::Service_Start::ActiveNetworkType="+Common.SmartStringFormatter("",mostCurrent._starter._wifimanager.ActiveNetworkType())+" \u2502 ActiveNetworkTypeName="+Common.SmartStringFormatter("",mostCurrent._starter._wifimanager.ActiveNetworkTypeName())+" ");
_startsending();
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::Service_Start, error - "+Common.LastException(processBA).getMessage());
Common.StopService(processBA,getObject());
 };
return "";
}

/**
 * Starts a new resumable run; the null parent works because every member it reaches is static.
 */
public static void  _send_event() throws Exception{
ResumableSub_send_event rsub = new ResumableSub_send_event(null);
rsub.resume(processBA, null);
}
// sends the cached gas events one by one over the websocket, encrypted and Base64 encoded
public static class ResumableSub_send_event extends BA.ResumableSub {
public ResumableSub_send_event(com.is.vitllinkSOS.svc_status_event_gas parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_status_event_gas parent;
/**
 * The sub's locals are kept as fields so they survive the WaitFor suspension.
 */
Map _data = null;
B4XSerializator _ser = null;
boolean _success = false;
byte[] _bytes = null;
B4XEncryption _c = null;
byte[] _b = null;
String _ecb64 = "";

/**
 * Each call runs states until one suspends or reaches -1. state picks the next step, and
 * catchState names the step to jump to when an exception is thrown. The `if (true) break` lines
 * leave the switch so the loop dispatches the new state.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

switch (state) {
case -1:
return;

case 0:
this.state = 1;
// The timer is armed before each send. The server's status report disarms it, so a missing
// acknowledgement stops the service after 15 seconds.
parent._killtimer.setEnabled(true);
_data = new Map();
if (true) break;

case 1:
this.state = 16;
// From here on, any exception jumps to state 15, which logs it and stops the service.
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
_ser = new B4XSerializator();
// Fetches the next cached gas event. An uninitialised result means the cache is empty, and state
// 12 ends the service.
parent._gasstat = parent._statusevents._get_cached_gas_event();
if (true) break;

case 4:
this.state = 13;
if (parent._gasstat.IsInitialized) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
// Serialisation runs asynchronously; WaitFor suspends the run, and state 17 resumes it with the
// success flag and bytes in result.
_ser.ConvertObjectToBytesAsync(processBA,parent._gasstat,"ser");
Common.WaitFor("ser_objecttobytes", processBA, this, _ser);
this.state = 17;
return;
case 17:
this.state = 7;
_success = (Boolean) result[0];
_bytes = (byte[]) result[1];
;
if (true) break;

case 7:
this.state = 10;
// If serialisation failed, nothing is sent and the run ends, leaving the armed kill timer to stop
// the service.
if (_success) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_c = new B4XEncryption();
_b = new byte[0];
// The bytes are encrypted with the configured websocket host string as password, then Base64
// encoded so they travel as text beside the IMEI.
_b = _c.Encrypt(_bytes,parent.mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.host);
_ecb64 = parent._stringutils.EncodeBase64(_b);
_data = Common.createMap(new Object[] {"imei",parent.mostCurrent._starter.appSettings.IMEI,"report",_ecb64});
// Nothing more happens here: the next event is sent only after ws_ServerStatusReport acknowledges
// this one.
parent._socket._sendeventtoserver("Status_Report_AES",_data);
if (true) break;

case 10:
this.state = 13;
;
 if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::send_event() finished");
Common.StopService(processBA,parent.getObject());
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::send_event() error - "+Common.LastException(processBA).getMessage());
Common.StopService(processBA,parent.getObject());
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
;
if (true) break;
}
}
catch (Exception e0) {
// Exceptions outside a protected region propagate. Inside one, the stored handler state runs on
// the next loop pass, with the exception saved for LastException.
if (this.catchState == 0)
    throw e0;
this.state = this.catchState;
processBA.setLastException(e0);
}
}
}
}
/**
 * HTTPS counterpart of send_event. It arms the kill timer and serialises the next cached event.
 * The bytes arrive in ser_ObjectToBytes, which posts them, and a successful JobDone queues this
 * sub again.
 */
public static String  _send_event_https() throws Exception{
_killtimer.setEnabled(true);
try {
B4XSerializator _ser = new B4XSerializator();
_gasstat = _statusevents._get_cached_gas_event();
// An empty cache ends the HTTPS loop and stops the service.
if (_gasstat.IsInitialized) {
_ser.ConvertObjectToBytesAsync(processBA,_gasstat,"ser");
} else {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::send_event_https::finished");
Common.StopService(processBA,getObject());
}
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::send_event_https:: -error- "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * Event sub for the "ser" serialiser. It encrypts the bytes with the HTTPS host string as
 * password, hex-encodes them, and posts them to /eventgas on the HTTPS host and port, with the
 * data in the EVENT_GAS query parameter and an empty body. For example, 32 encrypted bytes become
 * 64 hex characters. The job reports to JobDone through the "j" event name. If _success is false,
 * nothing is posted and the kill timer later stops the service.
 */
public static String  _ser_objecttobytes(boolean _success,byte[] _bytes) throws Exception{
B4XEncryption _c = null;
ByteConverter _converter = null;
byte[] _b = null;
String _hex = "";
httpjob _j = null;
String _serv_url = "";
String _parms = "";
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::ser_ObjectToBytes() "+Common.SmartStringFormatter("",_success));
if (_success) { 
_c = new B4XEncryption();
_converter = new ByteConverter();
_b = _c.Encrypt(_bytes,mostCurrent._main2.hostsConfig.httpsStatusHost);
_hex = _converter.HexFromBytes(_b);
_j = new httpjob();
_converter.HexFromBytes(_b);
_j._initialize(processBA,"j",getObject());
_serv_url = "https://"+Common.SmartStringFormatter("",mostCurrent._main2.hostsConfig.httpsStatusHost)+":"
		+Common.SmartStringFormatter("",mostCurrent._main2.hostsConfig.httpsStatusPort)+"/eventgas";
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::"+Common.SmartStringFormatter("",_serv_url));
_parms = "?EVENT_GAS="+Common.SmartStringFormatter("",_hex);
_j._poststring(Common.SmartStringFormatter("",_serv_url)+Common.SmartStringFormatter("",_parms),"");
};
return "";
}
/**
 * Fires when no acknowledgement arrived within the interval; it disarms itself so it cannot tick
 * again, then stops the service.
 */
public static String  _tmrkillme_tick() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::Kill_Tick::timeout interval = "+BA.NumberToString(_killtimer.getInterval()));
_killtimer.setEnabled(false);
Common.StopService(processBA,getObject());
return "";
}
/**
 * Arms the kill timer so a connection that never reaches the server still stops the service. Only
 * the plain socket is connected, to _url. ws_Closed calls this again for each retry, and every
 * call resets _connectstart.
 */
public static String  _get_connection() throws Exception{
_killtimer.setEnabled(true);
_connectstart = DateTime.getNow();
_wss._initialize(processBA,getObject(),"wss");
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::Connecting to "+Common.SmartStringFormatter("",_url));
_socket._initialize(processBA,getObject(),"ws");
_socket._connect(_url);
return "";
}
/**
 * On success, disarms the timer, removes the event just posted by its timestamp and queues the
 * next HTTPS send. On failure, the event stays cached and the timer stays armed. The job is
 * released in both cases. A failure also stops the HTTP utilities service and gives it a new
 * OkHttp client initialised with the event name "hc".
 */
public static String  _jobdone(httpjob _job) throws Exception{
boolean _failed = false;
OkHttpClientWrapper _hc = null;
if (_job._success) { 
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::JobDone() "+Common.SmartStringFormatter("",_job._geterrormessage()));
_killtimer.setEnabled(false);
_failed = false;
_statusevents._remove_cached_event(_event_type,_gasstat.TimeStamp);
Common.CallSubDelayed(processBA,getObject(),"send_event_https");
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::JobDone() Failed.");
_failed = true;
 };
_job._release();
if (_failed) { 
Common.StopService(processBA,mostCurrent._httputils2service.getObject());
_hc = new OkHttpClientWrapper();
mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_hc.Initialize("hc");
mostCurrent._httputils2service._httpclient = _hc;
 };
return "";
}
/**
 * The sockets are closed only in websocket mode, the only mode in which get_connection uses them.
 */
public static String  _service_destroy() throws Exception{
if (mostCurrent._main2.hostsConfig.httpsStatusEnabled==0) { 
_wss._closesocket();
_socket._closesocket();
 };
return "";
}

/**
 * Starts a resumable run that handles a close of the plain socket with the given reason.
 */
public static void  _ws_closed(String _reason) throws Exception{
ResumableSub_ws_Closed rsub = new ResumableSub_ws_Closed(null,_reason);
rsub.resume(processBA, null);
}
// retries the connection after a pause until the configured retry count is reached
public static class ResumableSub_ws_Closed extends BA.ResumableSub {
public ResumableSub_ws_Closed(com.is.vitllinkSOS.svc_status_event_gas parent,String _reason) {
this.parent = parent;
this._reason = _reason;
}
com.is.vitllinkSOS.svc_status_event_gas parent;
String _reason;

/**
 * Same state machine as send_event but without a protected region; state 13 resumes after the
 * Sleep.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
// The count rises before the check. With retryCount 3, the first close gives 1 < 3 and retries,
// the second gives 2 < 3 and retries, and the third gives 3 and stops: three connection attempts
// in all.
parent._retries = parent._retries+1;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::ws_Closed, Reason="+Common.SmartStringFormatter("",_reason)+", retry "+Common.SmartStringFormatter("",parent._retries)+" of "+Common.SmartStringFormatter("",parent.mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.retryCount));
if (true) break;

case 1:
this.state = 12;
// A close after a successful connect ends the exchange and stops the service; only a socket that
// never connected is retried.
if (Common.Not(parent._connected)) { 
this.state = 3;
;}
else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (parent._retries<parent.mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.retryCount) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// The kill timer is disarmed during the 5000 ms pause so it cannot stop the service mid-retry;
// get_connection arms it again.
parent._killtimer.setEnabled(false);
Common.Sleep(processBA,this,5000);
this.state = 13;
return;
case 13:
this.state = 9;
;
Common.CallSubDelayed(processBA,parent.getObject(),"get_connection");
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::ws_Closed, retrys:"+Common.SmartStringFormatter("",parent._retries)+" of "+Common.SmartStringFormatter("",parent.mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.retryCount)+", terminating service");
Common.StopService(processBA,parent.getObject());
 if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 11:
this.state = 12;
Common.StopService(processBA,parent.getObject());
 if (true) break;

case 12:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Sets the flag that ws_Closed checks and logs the milliseconds elapsed since get_connection
 * started.
 */
public static String  _ws_connected() throws Exception{
_connected = true;
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::ws_Connected, Connected to "+Common.SmartStringFormatter("",_url)+", "+Common.SmartStringFormatter("",DateTime.getNow()-_connectstart)+"ms");
return "";
}

/**
 * The first element of the server's list decides the step: "READY" starts sending, "OK" is only
 * logged, and any other value closes the socket.
 */
public static String  _ws_serverready(List _dat) throws Exception{
switch (BA.switchObjectToInt(BA.ObjectToString(_dat.Get(0)),"READY","OK")) {
case 0: {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::ws_ServerReady, Server is READY");
Common.CallSubDelayed(processBA,getObject(),"send_event");
break;
}
case 1: {
Common.LogImpl("116588558","svc_status_event_gas::ws_ServerReady, Hello from Server :)",0);
break;
}
default: {
_socket._closesocket();
break;
}
}
return "";
}

/**
 * Server acknowledgement of the last sent event. It disarms the kill timer, removes that event
 * from the cache by type 5 and timestamp, and queues the next send; the list contents are not
 * read.
 */
public static String  _ws_serverstatusreport(List _dat) throws Exception{
_killtimer.setEnabled(false);
_statusevents._remove_cached_event(_event_type,_gasstat.TimeStamp);
Common.CallSubDelayed(processBA,getObject(),"send_event");
return "";
}
/**
 * Any close of the second handler stops the service, with no retry.
 */
public static String  _wss_closed(String _reason) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::wsh_Closed, Reason="+Common.SmartStringFormatter("",_reason));
Common.StopService(processBA,getObject());
return "";
}
/**
 * Logs the secure URL built in Service_Create.
 */
public static String  _wss_connected() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::wsh_Connected, Connected to "+Common.SmartStringFormatter("",_wssurl));
return "";
}

/**
 * Same decision as ws_ServerReady, applied to the second handler's socket.
 */
public static String  _wss_serverready(List _dat) throws Exception{
switch (BA.switchObjectToInt(BA.ObjectToString(_dat.Get(0)),"READY","OK")) {
case 0: {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event_gas::wsh_ServerReady, Server is READY");
Common.CallSubDelayed(processBA,getObject(),"send_event");
break;
}
case 1: {
Common.LogImpl("116326414","svc_status_event_gas::wsh_ServerReady, Hello from Server :)",0);
break;
}
default: {
_wss._closesocket();
break;
}
}
return "";
}

/**
 * Same acknowledgement handling as ws_ServerStatusReport, for the second handler.
 */
public static String  _wss_serverstatusreport(List _dat) throws Exception{
_killtimer.setEnabled(false);
_statusevents._remove_cached_event(_event_type,_gasstat.TimeStamp);
Common.CallSubDelayed(processBA,getObject(),"send_event");
return "";
}
}
