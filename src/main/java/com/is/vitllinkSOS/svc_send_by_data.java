/*
 * Sends the strings queued in the shared appSettings.OUTBOUND.pkt_data list to the RT_WIFI socket
 * host, one packet at a time, from an Android service that runs on the BA event runtime. The
 * Android lifecycle methods raise service_create, service_start and service_destroy, which reach
 * the matching underscore subs. Service_Start turns on a one-second timer, and each tmrHook tick
 * connects if needed, sends the head packet and checks a ten-second reply deadline. The socket_
 * handlers react to connect results, replies, failures and closes. On an "$ok_data" or "fail_data"
 * reply the heads of pkt_data and pkt_sms are removed together, and the handlers report the
 * outcome through the shared flags pendingServiced, sendstatus and transportMethod. The timer,
 * socket, comms record and retry counters are static, so every instance of the service in the
 * process shares them.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_send_by_data extends  android.app.Service{
	/**
	 * Forwards any broadcast it is registered for to svc_send_by_data by starting the service
	 * through ServiceHelper.StarterHelper, so the broadcast is handled in the service's own start
	 * path rather than in the receiver.
	 */
	public static class svc_send_by_data_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_send_by_data) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_send_by_data.class);
			// The original broadcast travels in the "b4a_internal_intent" extra so the started
			// service can still read it; a null intent starts the service without that extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, anywheresoftware.b4a.BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs below reach processBA, starter and
     * main through this reference, so they rely on it being non-null while they run.
     */
    static svc_send_by_data mostCurrent;
	/**
	 * Created once per process and kept after the service is destroyed; a later onCreate reuses it
	 * instead of building a new one.
	 */
	public static BA processBA;
    /**
     * Recreated on every onCreate and passed to handleStartIntent and to the CREATE shell event.
     */
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_send_by_data.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA, runs initializeProcessGlobals and
        // loads the sub table. Later restarts of the service skip this block, so static values
        // such as retryCount and the timer carry over between service instances.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_send_by_data");
		    if (BA.isShellModeRuntimeCheck(processBA)) {
			    processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Looks up main_2.initializeProcessGlobals by reflection in the running app's
                // package and calls it statically. Any failure, including a missing class or
                // method, is rethrown unchecked and so ends onCreate.
                java.lang.reflect.Method m = Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals", new Class[] {});
                m.invoke(null, new Object[] {});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs from this class's methods; handleStart later looks up
            // "service_start" in that table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // The runtime is pointed at this instance so events raised through processBA belong to the
        // live service; onDestroy sets it back to null.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_send_by_data", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // The create event is raised here only when the starter helper allows it. Otherwise
        // onStartCommand raises service_create in its deferred runnable just before the start
        // event, so Service_Create still runs before Service_Start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_send_by_data) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwards to onStartCommand with flags and startId both 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // The helper either runs handleStart through this runnable or returns false. In the false
        // case the block below queues the create and start work instead.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}
        )) {
            // The queued runnable un-pauses processBA, raises service_create and then the start,
            // and finally removes the wait entry it depended on.
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_send_by_data) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service by itself after killing it,
		// so a new start must come from a startService call or from the receiver above.
		return android.app.Service.START_NOT_STICKY;
	}
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
	}
	private void handleStart(android.content.Intent intent) {
		BA.LogInfo("** Service (svc_send_by_data) Start **");
		// The lookup key is the lowercase sub name. If no service_start sub is registered, the
		// start is only logged and no event is raised.
		java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			// The event receives a wrapped intent only if the sub declares a parameter.
			// _service_start takes one, so with this class that path is the one taken.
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
		BA.LogInfo("** Service (svc_send_by_data) Timeout **");
		// The start id passed to onTimeout is packed into a Map under "StartId" and becomes the
		// single argument of service_timeout.
		anywheresoftware.b4a.objects.collections.Map args = new anywheresoftware.b4a.objects.collections.Map();
		args.Initialize();
		args.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", args);
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null refuses every bind request, so the service can only be started, never
		// bound.
		return null;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_send_by_data) Destroy **");
		// service_destroy is raised before mostCurrent is cleared below, because _service_destroy
		// reaches processBA through mostCurrent and would otherwise find it null.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Timer with the tmrHook event name and a 1000 ms interval, created in Process_Globals and set up
 * in Service_Create. While it is enabled, tmrHook_Tick runs the whole send loop.
 */
public static anywheresoftware.b4a.objects.Timer _tickdelay = null;
/**
 * Holds the reply text gathered so far in buffer, the connectionRequested and pktACK flags, and
 * the responseTimeout deadline that tmrHook_Tick compares with DateTime.Now.
 */
public static main_2._mcomms _comms = null;
/**
 * Socket wrapper whose callbacks use the "socket" prefix; the socket_Closed, socket_Connected,
 * socket_DataArrival and socket_Failure subs below carry that prefix.
 */
public static cls_sockets _ws_data = null;
/**
 * Counts connect attempts for the current head packet. It starts at 1 and is put back to 1 on each
 * Service_Start and after a confirmed reply. Only a false socket_Connected while no alert is
 * active adds one.
 */
public static int _retrycount = 0;
/**
 * Process_Globals sets this to 10, but every tick that finds data queued overwrites it with 1
 * during an alert or 10 otherwise.
 */
public static int _retrylimit = 0;
/**
 * Passed as the timeout argument of ws_Connect on each connection request.
 */
public static int _connecttimeout = 0;
/**
 * These module references all start null, and none of them is assigned in this class. The subs use
 * mostCurrent._starter for appSettings and mostCurrent._main for the alert_mode and
 * transport_method constants.
 */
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
 * Creates the timer, the comms record and the socket wrapper, and sets the counter defaults. They
 * start unusable: Service_Create still has to initialise the timer, comms and ws_data before a
 * tick can use them.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Dim tickDelay As Timer";
_tickdelay = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Dim comms As mComms";
_comms = new main_2._mcomms();
 //BA.debugLine="Dim ws_data As cls_sockets";
_ws_data = new cls_sockets();
 //BA.debugLine="Dim retryCount As Int = 1";
_retrycount = 1;
 //BA.debugLine="Dim retryLimit As Int = 10";
_retrylimit = 10;
 //BA.debugLine="Dim connectTimeout As Int = 2000";
_connecttimeout = 2000;
 //BA.debugLine="End Sub";
return "";
}
/**
 * pendingServiced and sendstatus start False to mark a send as outstanding until a reply, failure or give-up sets
 * them. If anything in the try block throws, the error is only logged, and a later step such as
 * the timer setup may be skipped.
 */
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="LogWrite(\"svc_send_by_data::Service_Create\")";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::Service_Create");
 //BA.debugLine="Try";
try { //BA.debugLine="appSettings.pendingServiced = False";
mostCurrent._starter._appsettings.pendingServiced =anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="appSettings.sendstatus = False";
mostCurrent._starter._appsettings.sendstatus =anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="comms.Initialize";
_comms.Initialize();
 //BA.debugLine="ws_data.Initialize(Me, \"socket\")";
_ws_data._initialize(mostCurrent.processBA,(Object)(svc_send_by_data.getObject()),"svc_send_by_data","socket");
 //BA.debugLine="tickDelay.Initialize(\"tmrHook\", 1000)";
_tickdelay.Initialize(mostCurrent.processBA,"tmrHook",(long) (1000));
 } 
       catch (Exception e19) {
			// Storing the exception is what lets LastException on the next line return its message
			// for the log.
			mostCurrent.processBA.setLastException(e19); //BA.debugLine="LogWrite(\"svc_send_by_data::Service_Create::-erro";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::Service_Create::-error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.processBA).getMessage()));
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Closing the socket first drops any open link before the timer is switched off and the destroy is
 * logged.
 */
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="ws_data.ws_Close";
_ws_data._ws_close();
// svc_transmit_data stops this service directly (not through stop_service), so the timer is
// disabled here too; a tick after the destroy would find mostCurrent cleared.
_tickdelay.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="LogWrite(\"svc_send_by_data::Service_Destroy\")";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::Service_Destroy");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Resets retryCount so the head packet gets a fresh count of attempts, logs every queued entry and
 * then enables the timer. Any exception while logging or enabling is logged and stops the service,
 * so the timer may stay off.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="LogWrite(\"svc_send_by_data::Service_Start::Data Q";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::Service_Start::Data Queue Size="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()));
 //BA.debugLine="retryCount = 1";
_retrycount = (int) (1);
 //BA.debugLine="Try";
try { //BA.debugLine="For i=0 To appSettings.OUTBOUND.pkt_data.size-1";
{
final int step6 = 1;
// The upper bound is size minus one, so an empty queue gives -1 and the loop body never runs. For
// example, with three queued packets i takes 0, 1 and 2.
final int limit6 = (int) (mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()-1);
for (int i = (int) (0) ; (step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6); i = ((int)(0 + i + step6)) ) {
 //BA.debugLine="LogWrite(\"svc_send_by_data::Service_Start::\" & i & \"=\" & appSettings.OUTBOUND.pkt_da";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::Service_Start::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.0",i)+"="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Get(i)));
 }
};
 //BA.debugLine="tickDelay.Enabled = True";
_tickdelay.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e27) {
			// A start that fails here stops the service directly, not through stop_service, so the
			// timer is left as it was.
			mostCurrent.processBA.setLastException(e27); //BA.debugLine="LogWrite(\"svc_send_by_data::Service_Start::-error";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::Service_Start::-error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.processBA).getMessage()));
 //BA.debugLine="StopService(Me)";
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.processBA,(Object)(svc_send_by_data.getObject()));
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the socket wrapper and re-initialises comms after the server closes the link, which
 * clears the per-connection state before the next tick decides whether to connect.
 */
public static String  _socket_closed() throws Exception{
 //BA.debugLine="Sub socket_Closed()";
 //BA.debugLine="LogWrite(\"svc_send_by_data::Callback socket Close";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::Callback socket Closed, Server ("+mostCurrent._starter._appsettings.RT_WIFI.ws.host +")");
 //BA.debugLine="ws_data.Initialize(Me, \"socket\")";
_ws_data._initialize(mostCurrent.processBA,(Object)(svc_send_by_data.getObject()),"svc_send_by_data","socket");
 //BA.debugLine="comms.Initialize";
_comms.Initialize();
 //BA.debugLine="End Sub";
return "";
}
/**
 * A failed connect resets comms in both cases. While an alert is active, the head packet is
 * blanked, transportMethod is switched to SMS and the service stops; a blank head is never sent by
 * the tick, because the tick checks for "" before sending. With no alert active, the failure only
 * adds one to retryCount. For example, starting from 1, the ninth failed connect brings it to 10,
 * which equals retryLimit, and the next tick drops the head packet.
 */
public static String  _socket_connected(boolean _connected) throws Exception{
 //BA.debugLine="Sub socket_Connected (Connected As Boolean)";
 //BA.debugLine="LogWrite(\"svc_send_by_data::socket_Connected::Con";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::socket_Connected::Connected="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_connected));
 //BA.debugLine="If Not(Connected) Then";
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
 //BA.debugLine="comms.Initialize";
_comms.Initialize();
 //BA.debugLine="If appSettings.alert_mode <> alert_mode_inactive";
if (mostCurrent._starter._appsettings.alert_mode !=mostCurrent._main._alert_mode_inactive) { 
 //BA.debugLine="appSettings.OUTBOUND.pkt_data.Set(0,\"\")";
mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Set((int) (0),(Object)(""));
 //BA.debugLine="appSettings.transportMethod = transport_method_";
mostCurrent._starter._appsettings.transportMethod =mostCurrent._main._transport_method_sms;
 //BA.debugLine="stop_service";
_stop_service();
 }else {
 //BA.debugLine="retryCount = retryCount + 1";
_retrycount = (int) (_retrycount+1);
 //BA.debugLine="LogWrite(\"svc_send_by_data::socket_Connected::";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::socket_Connected:: flags retryCount="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_retrycount)+", retryLimit="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_retrylimit));
 };
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Replies are matched only after a packet has gone out, which the tick marks with pkt_alert_sent.
 * A reply holding "$ok_data" or "fail_data" counts as an answer: the heads of both queues are
 * removed, success is flagged, the socket is closed and the send flags are cleared so the tick can
 * move on to the next packet. "$fail_data" also contains "fail_data", so a failure reply is
 * removed from the queue in the same way and additionally shows the toast.
 */
public static String  _socket_dataarrival(String _data) throws Exception{
 //BA.debugLine="Sub socket_DataArrival (data As String)";
 //BA.debugLine="Try";
try { //BA.debugLine="comms.buffer = comms.buffer & data";
// Text is appended rather than replaced, so a reply split over several callbacks is still found by
// the Contains checks on the whole buffer.
_comms.buffer = _comms.buffer +_data;
 //BA.debugLine="LogWrite(\"svc_send_by_data::socket_DataArrival,";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::socket_DataArrival, Server ("+mostCurrent._starter._appsettings.RT_WIFI.ws.host +") Response (DATA) "+_comms.buffer);
 //BA.debugLine="If appSettings.OUTBOUND.pkt_alert_sent = False Th";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent)) { 
 //BA.debugLine="LogWrite(\"svc_send_by_data::socket_DataArrival,";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::socket_DataArrival, ignoring this data =>"+_comms.buffer +"<=");
 //BA.debugLine="Return";
if (true) return "";
 }else 
 //BA.debugLine="If comms.buffer.Contains(\"$ok_data\") OR comms.bu";
if (_comms.buffer.contains("$ok_data") || _comms.buffer.contains("fail_data")) { 
 //BA.debugLine="If appSettings.OUTBOUND.pkt_sms.size > 0 Then";
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.getSize()>0) { 
 //BA.debugLine="appSettings.OUTBOUND.pkt_sms.RemoveAt(0)";
mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.RemoveAt((int) (0));
 };
 //BA.debugLine="If appSettings.OUTBOUND.pkt_data.size > 0 Then";
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()>0) { 
 //BA.debugLine="appSettings.OUTBOUND.pkt_data.RemoveAt(0)";
mostCurrent._starter._appsettings.OUTBOUND.pkt_data.RemoveAt((int) (0));
 };
 //BA.debugLine="LogWrite(\"svc_send_by_data::socket_DataArrival,";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::socket_DataArrival, QUEUE SIZE = "+BA.NumberToString(mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()));
 //BA.debugLine="appSettings.pendingServiced = True";
mostCurrent._starter._appsettings.pendingServiced =anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="appSettings.sendstatus = True";
mostCurrent._starter._appsettings.sendstatus =anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="LogWrite(\"svc_send_by_data::socket Closed, Serve";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::socket Closed, Server ("+mostCurrent._starter._appsettings.RT_WIFI.ws.host +")");
 //BA.debugLine="ws_data.ws_Close";
_ws_data._ws_close();
// the next queued packet gets its own retries
_retrycount = (int) (1);
 //BA.debugLine="appSettings.OUTBOUND.pkt_alert_pending = False";
mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_pending =anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="appSettings.OUTBOUND.pkt_alert_sent = False";
mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent =anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="If comms.buffer.Contains(\"$fail_data\") Then";
if (_comms.buffer.contains("$fail_data")) { 
 //BA.debugLine="ToastMessageShow(\"Error: Not registered\", True)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: Not registered"),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e50) {
			// The log line here includes the raw incoming data together with the exception
			// message.
			mostCurrent.processBA.setLastException(e50); //BA.debugLine="LogWrite(\"svc_send_by_data::socket_DataArrival,";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::socket_DataArrival, ("+_data+") "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.processBA).getMessage());
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * A socket failure resets the socket and comms, clears the send flags and reports pendingServiced
 * True with sendstatus False. During an alert the service then stops. Otherwise the timer keeps
 * running and the next tick requests a new connection; a failure reported here does not change
 * retryCount.
 */
public static String  _socket_failure(String _reason) throws Exception{
 //BA.debugLine="Sub socket_Failure(reason As String)";
 //BA.debugLine="ws_data.Initialize(Me, \"socket\")";
_ws_data._initialize(mostCurrent.processBA,(Object)(svc_send_by_data.getObject()),"svc_send_by_data","socket");
 //BA.debugLine="comms.Initialize";
_comms.Initialize();
 //BA.debugLine="appSettings.OUTBOUND.pkt_alert_pending = False";
mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_pending =anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="appSettings.OUTBOUND.pkt_alert_sent = False";
mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent =anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="appSettings.pendingServiced = True";
mostCurrent._starter._appsettings.pendingServiced =anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="appSettings.sendstatus = False";
mostCurrent._starter._appsettings.sendstatus =anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="LogWrite(\"svc_send_by_data::socket_failure, \" & r";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::socket_failure, "+_reason);
 //BA.debugLine="If appSettings.alert_mode <> alert_mode_inactive T";
if (mostCurrent._starter._appsettings.alert_mode !=mostCurrent._main._alert_mode_inactive) { 
 //BA.debugLine="stop_service";
_stop_service();
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Disabling the timer before StopService keeps any further tick from running on a service that is
 * being torn down. StopService then leads to onDestroy and Service_Destroy.
 */
public static String  _stop_service() throws Exception{
 //BA.debugLine="Sub stop_service";
 //BA.debugLine="tickDelay.Enabled = False";
_tickdelay.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="StopService(Me)";
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.processBA,(Object)(svc_send_by_data.getObject()));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs once a second and does nothing while pkt_data is empty. Otherwise it first checks whether
 * to give up on the head packet. Next it requests a connection only when none is open and none is
 * pending, setting pktACK so the first packet may go out. Once connected, it sends the head packet
 * only if that packet is not blank and pktACK is still set, then clears pktACK and sets a deadline
 * of now plus 10000 ms. This allows one packet in flight per connection, with a reply expected
 * within about ten ticks.
 */
public static String  _tmrhook_tick() throws Exception{
 //BA.debugLine="Sub tmrHook_Tick";
 //BA.debugLine="If appSettings.OUTBOUND.pkt_data.size = 0 Then Re";
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()==0) { 
// The service stays running with the timer on while the queue is empty, so packets added to
// pkt_data later are picked up by a following tick.
if (true) return "";};
// While an alert is active the retry limit drops to 1. It is set on each tick, as a sender that an
// alert started may run on after it.
if (mostCurrent._starter._appsettings.alert_mode !=mostCurrent._main._alert_mode_inactive) { 
_retrylimit = (int) (1);
 }else {
// The give-up check that follows needs alert_mode inactive, so it compares retryCount with 10. At
// equality the heads of pkt_data and pkt_sms are dropped, failure is flagged and the service
// stops. If the deadline set at send time passes with pkt_alert_sent still True, the socket and
// comms are reset, the head packet is blanked, transportMethod becomes SMS and the service stops.
// Because the deadline check also needs responseTimeout above zero, it is skipped until a packet
// has actually been sent.
_retrylimit = (int) (10);
 };
 //BA.debugLine="If appSettings.alert_mode = alert_mode_inactive A";
if (mostCurrent._starter._appsettings.alert_mode ==mostCurrent._main._alert_mode_inactive && _retrycount==_retrylimit) { 
 //BA.debugLine="If appSettings.OUTBOUND.pkt_data.size > 0 Then";
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()>0) { 
 //BA.debugLine="appSettings.OUTBOUND.pkt_data.RemoveAt(0)";
mostCurrent._starter._appsettings.OUTBOUND.pkt_data.RemoveAt((int) (0));
 };
 //BA.debugLine="If appSettings.OUTBOUND.pkt_sms.size > 0 Then";
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.getSize()>0) { 
 //BA.debugLine="appSettings.OUTBOUND.pkt_sms.RemoveAt(0)";
mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.RemoveAt((int) (0));
 };
 //BA.debugLine="appSettings.pendingServiced = True";
mostCurrent._starter._appsettings.pendingServiced =anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="appSettings.sendstatus = False";
mostCurrent._starter._appsettings.sendstatus =anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="LogWrite(\"svc_send_by_data::tmrHook_tick, retryCo";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::tmrHook_tick, retryCount="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_retrycount)+" retryLimit="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_retrylimit));
 //BA.debugLine="ws_data.ws_Close";
_ws_data._ws_close();
 //BA.debugLine="stop_service";
_stop_service();
 //BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLine="If Not(ws_data.ws_isConnected) And Not(comms.conn";
if (anywheresoftware.b4a.keywords.Common.Not(_ws_data._ws_isconnected()) && anywheresoftware.b4a.keywords.Common.Not(_comms.connectionRequested)) { 
 //BA.debugLine="comms.connectionRequested = True";
_comms.connectionRequested = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="comms.pktACK = True";
_comms.pktACK = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="ws_data.ws_Connect(appSettings.RT_WIFI.ws.host,";
_ws_data._ws_connect(mostCurrent._starter._appsettings.RT_WIFI.ws.host,mostCurrent._starter._appsettings.RT_WIFI.ws.port,_connecttimeout);
 //BA.debugLine="LogWrite(\"svc_send_by_data::requesting connectio";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::requesting connection to "+mostCurrent._starter._appsettings.RT_WIFI.ws.host +":"+BA.NumberToString(mostCurrent._starter._appsettings.RT_WIFI.ws.port));
 };
 //BA.debugLine="If ws_data.ws_isConnected Then";
if (_ws_data._ws_isconnected()) { 
 //BA.debugLine="If appSettings.OUTBOUND.pkt_data.Get(0) <> \"\"`";
if ((mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Get((int) (0))).equals("") == false && _comms.pktACK) { 
 //BA.debugLine="comms.pktACK = False";
_comms.pktACK = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="LogWrite(\"svc_send_by_data::DATA TRANSMIT::Q=";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::DATA TRANSMIT::Q="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize())+"::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Get((int) (0))));
 //BA.debugLine="ws_data.ws_SendData(appSettings.OUTBOUND.pkt_d";
_ws_data._ws_senddata(BA.ObjectToString(mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Get((int) (0))));
 //BA.debugLine="appSettings.OUTBOUND.pkt_alert_sent = True";
mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent =anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="comms.responseTimeout = DateTime.Now + 10000";
_comms.responseTimeout = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+10000;
 };
 };
 //BA.debugLine="If appSettings.OUTBOUND.pkt_alert_sent = True And";
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent ==anywheresoftware.b4a.keywords.Common.True && _comms.responseTimeout >0) { 
 //BA.debugLine="If comms.responseTimeout < DateTime.Now Then";
if (_comms.responseTimeout <anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
 //BA.debugLine="appSettings.sendError = \"DATA Socket Failure,";
mostCurrent._starter._appsettings.sendError ="DATA Socket Failure, no response from server";
 //BA.debugLine="LogWrite(\"svc_send_by_data::tmrHook_tick, no r";
mod_functions._writelog(mostCurrent.processBA,"svc_send_by_data::tmrHook_tick, no response from server");
 //BA.debugLine="ws_data.ws_Close";
_ws_data._ws_close();
 //BA.debugLine="ws_data.Initialize(Me, \"socket\")";
_ws_data._initialize(mostCurrent.processBA,(Object)(svc_send_by_data.getObject()),"svc_send_by_data","socket");
 //BA.debugLine="comms.Initialize";
_comms.Initialize();
 //BA.debugLine="appSettings.OUTBOUND.pkt_alert_sent = False";
mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent =anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="appSettings.OUTBOUND.pkt_data.Set(0,\"\")";
mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Set((int) (0),(Object)(""));
 //BA.debugLine="appSettings.transportMethod = transport_method_";
mostCurrent._starter._appsettings.transportMethod =mostCurrent._main._transport_method_sms;
 //BA.debugLine="stop_service";
_stop_service();
 };
 };
 //BA.debugLine="End Sub";
return "";
}
}
