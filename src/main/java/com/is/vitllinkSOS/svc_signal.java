/*
 * Runs a repeated phone-signal check as an Android service and then plays an alarm or a "signal
 * restored" sound. Each start resets the counters and, on a first start, queues run_signal_test2.
 * That method calls check_signals with itself as the callback until _testcount reaches _maxtests.
 * Each check logs the radio state, updates _operatorpresent and _dataconnected, sleeps _sleepms,
 * then calls back. do_finished then sets the shared RT_DS.phone_signal flag in the starter's
 * settings, directly or after a socket test to a server. do_signal_test_result turns that flag and
 * RT_DS.signal_lost_played into audio or a service stop. All state is held in static fields and in
 * settings reached through mostCurrent.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_signal extends Service {
	/**
	 * Forwards any broadcast it receives to this service, wrapping the original intent under
	 * "b4a_internal_intent" so the start handling can still read it; a null intent starts the
	 * service without that extra.
	 */
	public static class svc_signal_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_signal) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_signal.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs below reach other modules
     * (starter, main_2, mod_functions) through it, so they need a live service instance.
     */
    static svc_signal mostCurrent;
	/**
	 * Created once per process and kept across service instances, because onCreate only builds it
	 * while it is still null.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_signal.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process sets up the runtime; later service instances reuse
        // the existing processBA.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_signal");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // This runs main_2.initializeProcessGlobals before any event fires. Any failure is
                // rethrown and is fatal to creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs by name; handleStart looks up service_start in this
            // table and raiseEvent dispatches through it.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Lets the runtime find the current service; onDestroy sets it back to null after the
        // destroy event has run.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_signal", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the wait-for-layout runnable
        // in onStartCommand raises it later, just before the first start is handled.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_signal) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);

	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback goes through the same path as onStartCommand, with zero flags
		// and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts the start, it runs handleStart itself; otherwise the
    	// runnable queued below raises service_create, handles the start and then removes its wait
    	// entry, so create always comes before start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
		        public void run() {
		            processBA.setActivityPaused(false);
		            BA.LogInfo("** Service (svc_signal) Create **");
		            processBA.raiseEvent(null, "service_create");
		            handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
		        }
		    });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it; the
		// signal test runs only when something explicitly starts it.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_signal) Start **");
    	// The number of parameters of the registered service_start decides the call form;
    	// _service_start here takes one, so the intent is wrapped and passed to it.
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
    	BA.LogInfo("** Service (svc_signal) Timeout **");
        // The start id is packed into a map under "StartId" so the service_timeout event receives
        // it as a single argument.
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_signal) Destroy **");
		// The destroy event is raised before mostCurrent is cleared, because _service_destroy
		// reads mostCurrent._starter to log the result.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start this service.
		return null;
	}public static anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * Initialized in _service_create with event prefix "mp", so _mp_complete runs when playback ends;
 * released in _service_destroy.
 */
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mediaplayer = null;
/**
 * Guards against starting a second test loop while one is already running; cleared in
 * _service_destroy.
 */
public static boolean _servicestarted = false;
/**
 * Counts completed checks in the current run; check_signals increments it and run_signal_test2
 * compares it with _maxtests.
 */
public static int _testcount = 0;
public static int _maxtests = 0;
/**
 * Delay in milliseconds between checks; _process_globals sets it to 3000.
 */
public static int _sleepms = 0;
/**
 * True while Wi-Fi or mobile data is connected at the most recent check; do_finished uses it only
 * when no operator is present.
 */
public static boolean _dataconnected = false;
/**
 * True when the network operator name was non-empty at the most recent check.
 */
public static boolean _operatorpresent = false;
/**
 * Socket helper used by the ws server test; it raises socket_connected back into this service.
 */
public static com.is.vitllinkSOS.cls_sockets _sockets = null;
/**
 * References to other modules; the static subs read them through mostCurrent rather than through
 * these instance fields directly.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.is.vitllinkSOS.main_2 _main2 = null;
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
 * Picks the server reachability test: the plain socket test against the HTTPS ALS host when
 * httpsALSEnabled is 1, otherwise the ws host test. Both end by calling do_signal_test_result, so
 * this method returns before the result is known.
 */
public static String  _als_test_connection() throws Exception{
if (mostCurrent._main2._hostsconfig.httpsALSEnabled==1) { 
_http_als_test_server();}
else {
_ws_als_test_server();};
return "";
}
/**
 * The resumable is built with a null parent; every member it reads through parent is static, and
 * Java resolves static access through a null reference without dereferencing it.
 */
public static void  _check_signals(String _callback) throws Exception{
ResumableSub_check_signals rsub = new ResumableSub_check_signals(null,_callback);
rsub.resume(processBA, null);
}
// State machine: Sleep suspends it and resumes at the next state; errors jump to catchState.
public static class ResumableSub_check_signals extends BA.ResumableSub {
public ResumableSub_check_signals(com.is.vitllinkSOS.svc_signal parent,String _callback) {
this.parent = parent;
this._callback = _callback;
}
com.is.vitllinkSOS.svc_signal parent;
String _callback;
/**
 * Holds the SIM state code from the starter; it is used only for the log line and as the key into
 * main_2's device map.
 */
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_i = 0;
_i = parent.mostCurrent._starter._getsimstate();
// Incremented before logging, so on the first round the log shows "Test 1 of 5" with the default
// _maxtests.
parent._testcount = (int) (parent._testcount+1);
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
// Enters the first protected block: any exception in the logging step jumps to state 5 instead of
// ending the check.
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// Stores the current signal level in the shared settings so other modules can read it.
parent.mostCurrent._starter._appsettings.RT_DS.phone_signalStrength = parent._getsignallevel();
parent.mostCurrent._mod_functions._writelog(parent.processBA," ");
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::Signal Test            "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._testcount))+" of "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._maxtests)));
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::Network Type           "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._wifimanager.ActiveNetworkType()))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._wifimanager.ActiveNetworkTypeName())));
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::WiFi Connected         "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((parent.mostCurrent._starter._wifimanager.isWifiConnected() ? "Yes" : "No")))+"");
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::isMobileConnected      "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((parent.mostCurrent._starter._wifimanager.isMobileConnected() ? "Yes" : "No")))+"");
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::sAirplaneModeOn        "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((parent._phone.IsAirplaneModeOn() ? "Yes" : "No")))+"");
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::isOnline               "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((parent.mostCurrent._starter._wifimanager.isOnline() ? "Yes" : "No")))+"");
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::signalStrength         "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._getsignallevel()))+" ");
// The numeric SIM state is shown next to its text from main_2's device map.
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::SIM State              "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+" - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main2._devicemap.Get(_i)));
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::GetNetworkOperatorName "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._phone.GetNetworkOperatorName())));
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::GetSimOperator         "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._phone.GetSimOperator())));
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::GetDataState           "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._phone.GetDataState())));
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::IsNetworkRoaming       "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((parent._phone.IsNetworkRoaming() ? "Yes" : "No")))+"");
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::GetNetworkType         "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._phone.GetNetworkType())));
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
// After logging error #1 the flow continues at state 6, so the connectivity flags are still
// updated when the logging step fails.
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::check_signals:: -error#1- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(parent.processBA).getMessage())));
 if (true) break;

case 6:
this.state = 18;
this.catchState = 0;
// Opens the second protected block; errors here go to state 17 and the run still reaches the sleep
// and callback.
this.catchState = 17;
this.state = 8;
if (true) break;

case 8:
this.state = 9;
this.catchState = 17;
// An empty operator name gives False and any non-empty name gives True; for example "" means no
// operator, so do_finished falls back to the data test.
parent._operatorpresent = anywheresoftware.b4a.BA.ObjectToBoolean((parent._phone.GetNetworkOperatorName()).length()==0 ? anywheresoftware.b4a.keywords.Common.False : anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 9:
this.state = 12;
// Either Wi-Fi or mobile connected sets _dataconnected to True; state 12 handles the opposite
// case, so each check sets the flag to one value or the other.
if (parent.mostCurrent._starter._wifimanager.isWifiConnected() || parent.mostCurrent._starter._wifimanager.isMobileConnected()) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
parent._dataconnected = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 12:
this.state = 15;
// Neither transport connected clears _dataconnected, so a connection lost since the previous check
// is seen.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._wifimanager.isWifiConnected()) && anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._wifimanager.isMobileConnected())) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
parent._dataconnected = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::check_signals:: -error#2- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(parent.processBA).getMessage())));
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
// Suspends for _sleepms (3000 ms by default) and returns; the runtime resumes at state 25, so
// checks are spaced in time without blocking the thread.
anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA,this,parent._sleepms);
this.state = 25;
return;
case 25:
this.state = 19;
 if (true) break;

case 19:
this.state = 24;
// With a callback that exists (run_signal_test2 in practice) the next round is queued through
// CallSubDelayed, which lets this resumable finish first; an unknown callback name stops the
// service instead.
if (anywheresoftware.b4a.keywords.Common.SubExists(parent.processBA,parent.getObject(),_callback)) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(parent.processBA,parent.getObject(),_callback);
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.StopService(parent.processBA,parent.getObject());
 if (true) break;

case 24:
this.state = -1;
if (true) break;
}
        }
        catch (Exception e) {
            // catchState 0 means the failing step was outside any protected block, so the
            // exception propagates; otherwise the state jumps to the handler and the exception is
            // recorded for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            parent.processBA.setLastException(e);
        }
    }
}
}
public static String  _do_finished() throws Exception{
// Operator presence wins: a non-empty operator name at the last check counts as signal with no
// server test.
if (_operatorpresent==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._appsettings.RT_DS.phone_signal = anywheresoftware.b4a.keywords.Common.True;
_do_signal_test_result();
 }else if(_dataconnected==anywheresoftware.b4a.keywords.Common.True) { 
_als_test_connection();
 }else {
// No operator and no data connection counts as no signal.
mostCurrent._starter._appsettings.RT_DS.phone_signal = anywheresoftware.b4a.keywords.Common.False;
_do_signal_test_result();
 };
return "";
}
public static String  _do_signal_test_result() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_signal::do_signal_test_result::starter.appset.RT_ds.phone_signal="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_DS.phone_signal)));
// No signal leads to the alarm only when audio_warnings is 1; with warnings off the service simply
// stops.
if (mostCurrent._starter._appsettings.RT_DS.phone_signal==anywheresoftware.b4a.keywords.Common.False) {
if (mostCurrent._starter._appsettings.RT_WT.audio_warnings==1) { 
_sound_alarm();
 }else {
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 }else if(mostCurrent._starter._appsettings.RT_DS.signal_lost_played==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._appsettings.RT_DS.signal_lost_played = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._starter._appsettings.RT_WT.audio_warnings==1) { 
_sound_signal_restored();
 }else {
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 }else {
// Signal present and no earlier alarm pending: nothing to play, so the service stops.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
public static int  _getsignallevel() throws Exception{
// Delegates to the starter's signal level reading; the trailing return is never reached.
if (true) return mostCurrent._starter._getsignallevel();
return 0;
}
public static void  _http_als_test_server() throws Exception{
ResumableSub_http_als_test_server rsub = new ResumableSub_http_als_test_server(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_http_als_test_server extends BA.ResumableSub {
public ResumableSub_http_als_test_server(com.is.vitllinkSOS.svc_signal parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_signal parent;
anywheresoftware.b4a.objects.SocketWrapper _socket = null;
/**
 * Stays False unless the connect event reports success; an exception before that leaves
 * phone_signal untouched.
 */
boolean _successful = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_socket = new anywheresoftware.b4a.objects.SocketWrapper();
_successful = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// The event prefix "httpsocket" makes the socket raise httpsocket_connected, which WaitFor below
// listens for; the connect timeout is 3000 ms.
_socket.Initialize("httpsocket");
_socket.Connect(parent.processBA,parent.mostCurrent._main2._hostsconfig.httpsALSHost,parent.mostCurrent._main2._hostsconfig.httpsALSPort,(int) (3000));
anywheresoftware.b4a.keywords.Common.WaitFor("httpsocket_connected", parent.processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
// The first event argument is the connect result; the socket is closed straight away because only
// reachability matters.
_successful = (Boolean) result[0];
_socket.Close();
// The server test result directly becomes the shared signal flag that do_signal_test_result reads.
parent.mostCurrent._starter._appsettings.RT_DS.phone_signal = _successful;
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::http_als_test_server::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._main2._hostsconfig.httpsALSHost))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._main2._hostsconfig.httpsALSPort))+"::Successful="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_successful)));
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
// After an error phone_signal keeps whatever value it had before, and the flow still reaches state
// 6.
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::http_als_test_server:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(parent.processBA).getMessage())));
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
// Reached on success and on error, so every server test ends in exactly one call to the result
// handler.
parent._do_signal_test_result();
 if (true) break;
}
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            parent.processBA.setLastException(e);
        }
    }
}
}
/**
 * Raised when the media player started in sound_alarm or sound_signal_restored finishes, so those
 * paths stop the service only after playback.
 */
public static String  _mp_complete() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _process_globals() throws Exception{
_phone = new anywheresoftware.b4a.phone.Phone();
_mediaplayer = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_servicestarted = false;
_sockets = new com.is.vitllinkSOS.cls_sockets();
_testcount = 0;
// With 5 tests and 3000 ms between them, a run takes about 15 s of sleep before do_finished
// decides.
_maxtests = 5;
_sleepms = 3000;
_dataconnected = false;
_operatorpresent = false;
return "";
}
public static String  _run_signal_test2() throws Exception{
// Example with _maxtests 5: checks run with _testcount going 1 to 5, the sixth call sees 5 >= 5
// and goes to do_finished instead of another check.
if (_testcount>=_maxtests) { 
_do_finished();
if (true) return "";
 }else {
_check_signals("run_signal_test2");
 };
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_signal::Service_Create");
// Prepares the player with event prefix "mp"; this must happen before sound_alarm or
// sound_signal_restored load a file.
_mediaplayer.Initialize2(processBA,"mp");
return "";
}
public static String  _service_destroy() throws Exception{
_servicestarted = anywheresoftware.b4a.keywords.Common.False;
_mediaplayer.Release();
mostCurrent._mod_functions._writelog(processBA,"svc_signal::Service_Destroy::Signal test result is "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_DS.phone_signal)));
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// A start while a run is already in progress only resets the counters and flags; the loop already
// queued keeps going and now runs a full _maxtests rounds again, and no second loop is started.
if (_servicestarted==anywheresoftware.b4a.keywords.Common.True) { 
_testcount = (int) (0);
_dataconnected = anywheresoftware.b4a.keywords.Common.False;
_operatorpresent = anywheresoftware.b4a.keywords.Common.False;
if (true) return "";
 }else {
_servicestarted = anywheresoftware.b4a.keywords.Common.True;
_testcount = (int) (0);
_dataconnected = anywheresoftware.b4a.keywords.Common.False;
_operatorpresent = anywheresoftware.b4a.keywords.Common.False;
// Queued rather than called directly so the first check runs after the start event has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"run_signal_test2");
 };
return "";
}
public static String  _sound_alarm() throws Exception{
// The alarm was already played for this loss, so it is not repeated on every run; the service just
// stops.
if (mostCurrent._starter._appsettings.RT_DS.signal_lost_played==anywheresoftware.b4a.keywords.Common.True) {
mostCurrent._mod_functions._writelog(processBA,"svc_signal::sound_alarm::Alarm already played");
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) return "";
 }else if(mostCurrent._starter._appsettings.RT_WT.lone_working==1 || mostCurrent._starter._appsettings.RT_WT.home_working==1) { 
mostCurrent._mod_functions._writelog(processBA,"svc_signal::sound_alarm::Alarm NO SIGNAL");
// An empty custom message means the bundled air horn is played from the assets; the service stays
// up until _mp_complete.
if (mostCurrent._starter._appsettings.UserProfile.lost_signal_message.length()==0) { 
_mediaplayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"AirHorn.mp3");
mostCurrent._starter._appsettings.RT_DS.signal_lost_played = anywheresoftware.b4a.keywords.Common.True;
_mediaplayer.Play();
 }else {
try {
// With TTS ready the message is spoken and the service stops at once, since speech does not end in
// the media player's completion event.
if (mostCurrent._starter._ttsready==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._appsettings.RT_DS.signal_lost_played = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._tts.Speak(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.UserProfile.lost_signal_message))),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 }else {
// With TTS not ready the horn is played instead, and the alarm is still marked as played.
mostCurrent._mod_functions._writelog(processBA,"svc_signal::sound_alarm::TTS Engine is not ready, starter.ttsReady="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._ttsready)));
mostCurrent._starter._appsettings.RT_DS.signal_lost_played = anywheresoftware.b4a.keywords.Common.True;
_mediaplayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"AirHorn.mp3");
_mediaplayer.Play();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_signal::sound_alarm:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
// Any failure while speaking also falls back to the horn, marks the alarm as played and calls the
// starter's _set_tts.
mostCurrent._starter._appsettings.RT_DS.signal_lost_played = anywheresoftware.b4a.keywords.Common.True;
_mediaplayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"AirHorn.mp3");
_mediaplayer.Play();
mostCurrent._starter._set_tts();
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
public static String  _sound_signal_restored() throws Exception{
// Mirrors sound_alarm for the return of signal but never touches signal_lost_played, which
// do_signal_test_result has already cleared.
if (mostCurrent._starter._appsettings.RT_WT.lone_working==1 || mostCurrent._starter._appsettings.RT_WT.home_working==1) {
mostCurrent._mod_functions._writelog(processBA,"svc_signal::sound_signal_restored::Sounding Signal Restored Alarm");
// An empty "returned" message plays the bundled SignalReturned sound; otherwise TTS is tried with
// the same fallbacks as the alarm.
if (mostCurrent._starter._appsettings.UserProfile.lost_signal_message_returned.length()==0) { 
_mediaplayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SignalReturned.mp3");
_mediaplayer.Play();
 }else {
try {
if (mostCurrent._starter._ttsready==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._tts.Speak(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.UserProfile.lost_signal_message_returned))),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_signal::sound_signal_restored::TTS Engine is not ready, starter.ttsReady="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._ttsready)));
_mediaplayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SignalReturned.mp3");
_mediaplayer.Play();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_signal::sound_signal_restored:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
_mediaplayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SignalReturned.mp3");
_mediaplayer.Play();
mostCurrent._starter._set_tts();
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * Tests reachability of the ws data sync server, taking each setting from the general ws
 * configuration when its own value is not set.
 */
public static void  _ws_als_test_server() throws Exception{
ResumableSub_ws_als_test_server rsub = new ResumableSub_ws_als_test_server(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_ws_als_test_server extends BA.ResumableSub {
public ResumableSub_ws_als_test_server(com.is.vitllinkSOS.svc_signal parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_signal parent;
String _host = "";
int _port = 0;
int _timeout = 0;
boolean _connected = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_host = "";
_port = (int) (0);
// Connect timeout in milliseconds passed to the socket helper.
_timeout = (int) (3000);
if (true) break;

case 1:
this.state = 6;
// Falls back to the general ws host when no data sync host is set
if (parent.mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim().equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_host = parent.mostCurrent._starter._appsettings.RT_WIFI.ws.host.trim();
 if (true) break;

case 5:
this.state = 6;
_host = parent.mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host.trim();
 if (true) break;

case 6:
this.state = 11;
// A data sync port of 0 means unset, so the general ws port is used instead.
if (parent.mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port==0) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
_port = parent.mostCurrent._starter._appsettings.RT_WIFI.ws.port;
 if (true) break;

case 10:
this.state = 11;
_port = parent.mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port;
 if (true) break;

case 11:
this.state = 16;
this.catchState = 15;
this.state = 13;
if (true) break;

case 13:
this.state = 16;
this.catchState = 15;
// Registers this service and event prefix "socket" with the helper, so its connect result arrives
// as socket_connected, which WaitFor below receives.
parent._sockets._initialize(parent.processBA,parent.getObject(),"svc_signal","socket");
parent._sockets._ws_connect(_host,_port,_timeout);
anywheresoftware.b4a.keywords.Common.WaitFor("socket_connected", parent.processBA, this, null);
this.state = 17;
return;

case 15:
this.state = 16;
this.catchState = 0;
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::ws_als_test_server:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(parent.processBA).getMessage())));
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
// Reached after both success and error, so the result handler runs exactly once per server test.
parent._do_signal_test_result();
 if (true) break;

case 17:
this.state = 16;
// The connect result becomes the shared signal flag before the socket is closed and the outcome
// logged.
_connected = (Boolean) result[0];
parent.mostCurrent._starter._appsettings.RT_DS.phone_signal = _connected;
parent._sockets._ws_close();
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_signal::ws_als_test_server::dataAvailable="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._dataconnected))+"::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_port))+"::Successful="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appsettings.RT_DS.phone_signal)));
 if (true) break;
}
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            parent.processBA.setLastException(e);
        }
    }
}
}
/**
 * Empty body; the connect result is delivered to the resumable waiting on this event name through
 * WaitFor.
 */
public static void  _httpsocket_connected(boolean _connected) throws Exception{
}
/**
 * Empty body; the ws test receives this event's result through its WaitFor on socket_connected.
 */
public static void  _socket_connected(boolean _connected) throws Exception{
}
}
