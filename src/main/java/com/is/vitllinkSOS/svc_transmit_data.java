/*
 * Runs an Android background service that watches the outbound packet queues and keeps the
 * matching sender service running until the queue for the current transport is empty. The Android
 * lifecycle callbacks forward into the BA event system, which calls the static subs
 * _service_create, _service_start and _service_destroy by name. Service_Create picks the transport
 * from the Wi-Fi alert setting and sets up a 2-second timer, Service_Start enables it, and each
 * tick of _hook_tick starts the SMS, WSS or HTTPS sender if it is paused. Once the current queue
 * is empty, _hook_tick clears both queues and stops the senders and this service. State is shared
 * through the static fields and the starter module's settings object.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class svc_transmit_data extends Service {
	/**
	 * Receiver that only relays its broadcast to the service: the original intent travels as the
	 * "b4a_internal_intent" extra, and the service is started through the helper instead of
	 * directly.
	 */
	public static class svc_transmit_data_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_transmit_data) OnReceive **");
			Intent in = new Intent(context, svc_transmit_data.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Instance pointer used by the static subs to reach module references; it is set in onCreate
     * and cleared in onDestroy, so the subs only work while the service exists.
     */
    static svc_transmit_data mostCurrent;
	/**
	 * Created once per process in onCreate and kept across service restarts, because the null
	 * check there skips re-initialisation when it already exists.
	 */
	public static BA processBA;
    private ServiceHelper _service;
/**
 * Created in _process_globals and initialised in _service_create; it ticks only after
 * _service_start enables it, and every stop path disables it.
 */
public static Timer _hooktimer = null;
/**
 * Set when _service_create throws, so that _service_start stops the service instead of enabling
 * the timer.
 */
public static boolean _createfailed = false;
public Common __c = null;
/**
 * References to the app's other modules; none is assigned in this class, and the subs use them to
 * reach settings, constants and the getObject class of sibling services.
 */
public dateutils _dateutils = null;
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
public com.is.vitllinkSOS.sf _stringfunctions = null;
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
	 * Returns the class object that StartService, StopService and IsPaused take to identify this
	 * service, as _hook_tick and _service_start do with getObject() for self-stop.
	 */
	public static Class<?> getObject() {
		return svc_transmit_data.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only on the first creation, so the globals of every module are
        // initialised once even if the service is destroyed and created again.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_transmit_data");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals are initialised by reflection on main_2; any failure is rethrown
                // unchecked, which aborts onCreate instead of running with uninitialised globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs by name, which is how raiseEvent later finds
            // _service_create, _service_start, _service_destroy and the timer's _hook_tick.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper is made on every creation, unlike processBA, because it is bound to this
        // particular service instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_transmit_data", processBA, _service, Common.Density);
		}
        // Service_create is raised here only when the helper allows it; otherwise it is raised
        // later from the deferred runnable in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_transmit_data) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback is routed through onStartCommand so both entry points share
		// one start path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When the helper cannot run the start now, the start is queued with addWaitForLayout, and
    	// that runnable raises service_create before handleStart so the create handler still runs
    	// first.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_transmit_data) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the process, the service is not recreated on its own and
		// needs a new start call.
		return Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_transmit_data) Start **");
    	// The lookup is by the lower-case sub name registered by loadHtSubs; if no such sub
    	// exists, a start does nothing beyond the log line.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A start sub that declares a parameter receives the incoming intent wrapped by the
    		// helper; _service_start here takes one, so this branch is the one used.
    		if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_transmit_data) Timeout **");
        Map m = new Map();
    	m.Initialize();
    	m.Put("StartId", startId);
    	processBA.raiseEvent(null, "service_timeout", m);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (svc_transmit_data) Destroy **");
    	// The destroy event is raised before service and mostCurrent are cleared, because
    	// _service_destroy reaches the settings through mostCurrent.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public static String  _hook_tick() throws Exception{
try {
 // while packets are queued, start the sender for the current transport if it is not running
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()>0 || mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.getSize()>0) { 
// SMS transport: the SMS sender is started only when it is paused, so a tick every 2 s does not
// restart a sender that is already running.
if (mostCurrent._starter._appsettings.transportMethod==mostCurrent._main._transport_method_sms) { 
if (Common.IsPaused(processBA,mostCurrent._svc_send_by_sms.getObject())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_transmit_data::hook_tick, Starting SMS Transmitter "+BA.NumberToString(mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.getSize()));
Common.StartService(processBA,mostCurrent._svc_send_by_sms.getObject());
 };
 };
if (mostCurrent._starter._appsettings.transportMethod==mostCurrent._main._transport_method_data) { 
// Data transport: a value of 0 selects the WSS sender in svc_send_by_data, and any other value
// selects the HTTPS sender.
if (mostCurrent._main._hostsconfig.httpsALSEnabled==0) { 
if (Common.IsPaused(processBA,mostCurrent._svc_send_by_data.getObject())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_transmit_data::hook_tick, Starting WSS Transmitter "+BA.NumberToString(mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()));
Common.StartService(processBA,mostCurrent._svc_send_by_data.getObject());
 };
 }else {
if (Common.IsPaused(processBA,mostCurrent._svc_send_by_https.getObject())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_transmit_data::hook_tick, Starting HTTPS Transmitter "+BA.NumberToString(mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()));
Common.StartService(processBA,mostCurrent._svc_send_by_https.getObject());
 };
 };
 };
 };
 // once the queue of the current transport is empty, clear everything and stop
boolean _b = Common.False;
if (mostCurrent._starter._appsettings.transportMethod==mostCurrent._main._transport_method_data) { 
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()==0) { 
_b = Common.True;
 };
 };
// The method returns early unless one of two cases holds: data transport with 0 data packets, or
// SMS transport with 0 SMS packets. Example: SMS transport, pkt_sms = 0 and pkt_data = 3 falls
// through, so the 3 data packets are cleared too; any other transport value always returns here.
if (mostCurrent._starter._appsettings.transportMethod!=mostCurrent._main._transport_method_sms || mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.getSize()!=0) { 
if (_b==Common.False) { 
return "";};
 };
mostCurrent._mod_functions._writelog(processBA,"svc_transmit_data::hook_tick, OUTBOUND "+BA.NumberToString(mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize())+", "+BA.NumberToString(mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.getSize()));
// Both queues are cleared no matter which transport emptied, so any packets left in the other
// queue are dropped.
mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Clear();
mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.Clear();
// The timer is disabled before the stops so no further tick runs while this service shuts down.
_hooktimer.setEnabled(Common.False);
Common.StopService(processBA,mostCurrent._svc_send_by_data.getObject());
Common.StopService(processBA,mostCurrent._svc_send_by_sms.getObject());
// Stopping this service leads to onDestroy and so to _service_destroy, which disables the timer
// again.
Common.StopService(processBA,getObject());
 } 
       catch (Exception e17) {
			// On any error the same shutdown runs as on completion, minus the queue clearing, so
			// queued packets survive a failed tick.
			processBA.setLastException(e17);
mostCurrent._mod_functions._writelog(processBA,"svc_transmit_data::hook_tick, error - "+Common.LastException(processBA).getMessage());
_hooktimer.setEnabled(Common.False);
Common.StopService(processBA,mostCurrent._svc_send_by_data.getObject());
Common.StopService(processBA,mostCurrent._svc_send_by_sms.getObject());
Common.StopService(processBA,getObject());
 };
return "";
}
public static String  _process_globals() throws Exception{
// The timer object exists from process start, which lets _service_destroy and the error paths call
// setEnabled even if _service_create failed before Initialize.
_hooktimer = new Timer();
_createfailed = false;
return "";
}
public static String  _service_create() throws Exception{
_createfailed = Common.False;
try {
mostCurrent._mod_functions._writelog(processBA,"svc_transmit_data::Service_Create, starter.appset.RT_wifi.send_alert_via_wifi = "+Common.SmartStringFormatter("",mostCurrent._starter._appsettings.RT_WIFI.send_alert_via_wifi));
// Event prefix "hook" makes each tick call _hook_tick, with 2000 ms between ticks.
_hooktimer.Initialize(processBA,"hook",2000L);
// Only the value 1 selects data transport; 0 or any other value falls back to SMS.
if (mostCurrent._starter._appsettings.RT_WIFI.send_alert_via_wifi==1) { 
mostCurrent._starter._appsettings.transportMethod = mostCurrent._main._transport_method_data;
 }else {
mostCurrent._starter._appsettings.transportMethod = mostCurrent._main._transport_method_sms;
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
mostCurrent._mod_functions._writelog(processBA,"svc_transmit_data::Service_Create, error "+Common.LastException(processBA).getMessage());
_createfailed = Common.True;
 };
// Runs after the try block, so the notification update in svc_service is requested even when
// creation failed.
Common.CallSubDelayed(processBA,mostCurrent._svc_service.getObject(),"show_notify_current");
return "";
}
public static String  _service_destroy() throws Exception{
try {
// Stops further ticks once the service is going away, since _hook_tick depends on mostCurrent,
// which onDestroy clears right after this sub returns.
_hooktimer.setEnabled(Common.False);
// Releases a pending wait_to_terminate flag so that no other module keeps waiting on this service
// after it has stopped.
if (mostCurrent._starter._appsettings.wait_to_terminate==Common.True) { 
mostCurrent._starter._appsettings.wait_to_terminate = Common.False;
 };
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._mod_functions._writelog(processBA,"svc_transmit_data::Service_Destroy, error "+Common.LastException(processBA).getMessage());
 };
mostCurrent._mod_functions._writelog(processBA,"svc_transmit_data::Service_Destroy");
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
// A failed create makes every later start stop the service at once, without enabling the timer.
if (_createfailed==Common.True) { 
Common.StopService(processBA,getObject());
 }else {
try {
mostCurrent._mod_functions._writelog(processBA,"svc_transmit_data::Service_Start, starter.appset.transportMethod="+Common.SmartStringFormatter("",mostCurrent._starter._appsettings.transportMethod));
// Enabling an already running timer on a repeat start keeps a single 2-second tick cycle, so
// repeated starts are harmless here.
_hooktimer.setEnabled(Common.True);
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
mostCurrent._mod_functions._writelog(processBA,"svc_transmit_data::Service_Start, error "+Common.LastException(processBA).getMessage());
Common.StopService(processBA,getObject());
 };
 };
return "";
}
}
