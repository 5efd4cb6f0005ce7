/*
 * Runs an Android service that answers PIN requests: when started with an intent whose action
 * contains ".PINCODE", it splits the stored licence code on hyphens and sends the second segment
 * as a "Pin" extra to the component named in the incoming "Caller" extra, then stops itself. The
 * nested receiver turns any broadcast into a start of this service. onCreate sets up the static
 * processBA once per process. onStartCommand passes each start through the B4A starter helper into
 * handleStart, which raises the service_start event. The other lifecycle callbacks log and raise
 * matching events, and onDestroy clears the static references.
 */
package com.is.vitllinkSOS;

import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.util.Arrays;

//Service
public class svc_retrievepin extends  android.app.Service{
	/**
	 * Turns a broadcast into a service start. The original intent rides along under the
	 * b4a_internal_intent key so the start handling can recover it; a null intent starts the
	 * service without that extra.
	 */
	public static class svc_retrievepin_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			 BA.LogInfo("** Receiver (svc_retrievepin) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_retrievepin.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Holds the live instance between onCreate and onDestroy. The static subs below read module
     * fields through it, so they rely on being called only while the service exists.
     */
    static svc_retrievepin mostCurrent;
	/**
	 * Static and created once per process. Later service instances reuse it and only repoint its
	 * service field.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Class token used to address this service, as in the StopService call at the end of
     * _service_start.
     */
    public static Class<?> getObject() {
		return svc_retrievepin.class;
	}
     @Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The null check limits process-wide setup (globals init, sub table load,
        // ServiceHelper.init) to the first creation in the process; a recreated service skips it.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_retrievepin");
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
            try {
                // Reflectively calls initializeProcessGlobals on the main_2 class of the running
                // package. Any failure is rethrown unchecked, so service creation aborts instead
                // of going on with uninitialised globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        // Fills processBA.htSubs, which handleStart later queries for service_start to choose how
        // to raise it.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_retrievepin", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // Decides whether service_create may be raised now. When this returns false,
        // onStartCommand defers the create event and raises it together with the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_retrievepin) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start entry funnels into onStartCommand with zero flags and id, so both paths
		// share one start logic.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the starter helper accepts the start, it runs handleStart through this runnable.
    	// Otherwise the start waits on addWaitForLayout, and that deferred runnable raises
    	// service_create, then handles the start, then removes the wait, which keeps create ahead
    	// of start.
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
                    BA.LogInfo("** Service (svc_retrievepin) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service after killing it, which
		// fits a service that stops itself after each request.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	 BA.LogInfo("** Service (svc_retrievepin) Start **");
    	// Looks up the service_start sub loaded in onCreate. If the sub declares a parameter, the
    	// raw intent is wrapped by handleStartIntent and passed in; otherwise the event is raised
    	// with no arguments. A missing sub means nothing is raised.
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
	public void onTimeout(int i) {
		BA.LogInfo("** Service (svc_retrievepin) Timeout **");
		// The timeout id goes to service_timeout inside a Map, so a handler reads it back under
		// the key StartId.
		anywheresoftware.b4a.objects.collections.Map in = new anywheresoftware.b4a.objects.collections.Map();
		in.Initialize();
		in.Put("StartId", i);
		processBA.raiseEvent(null, "service_timeout", in);
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_retrievepin) Destroy **");
		// service_destroy is raised before processBA.service and mostCurrent are cleared, because
		// _service_destroy logs through mostCurrent.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
/**
 * References to the app's other modules, all declared null here. The static subs below reach
 * _mod_functions and _starter through mostCurrent.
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
 * Declares no process-level state and only returns the empty string, as every sub in this class
 * does.
 */
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_retrievepin() Service_Create");
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_retrievepin() Service_Destroy");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
String _callback = "";
String[] _licence_parts = null;
mostCurrent._mod_functions._writelog(processBA,"svc_retrievepin() Service_Start, StartingIntent =   "+_startingintent.getAction());
// A PINCODE request is answered by sending the PIN part of the licence code back to the calling component
if (_startingintent.getAction().contains(".PINCODE")) {
_in = new anywheresoftware.b4a.objects.IntentWrapper();
try {
// The Caller extra is turned into text and later set as the reply's target component, so the
// answer goes back to the component that asked.
_callback = BA.ObjectToString(_startingintent.GetExtra("Caller"));
Arrays.fill(new String[0], "");
mostCurrent._mod_functions._writelog(processBA,"svc_retrievepin() callback =   "+_callback);
// Splits the stored licence code on hyphens, and element 1 becomes the Pin. For example,
// AAAA-1234-BBBB yields three parts and Pin 1234. A code with no hyphen yields one part, so
// reading index 1 throws and the catch below logs the error instead of replying.
_licence_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("-",mostCurrent._starter._appsettings.licence.licence_code);
// The licence and the pin are masked in the log; only the part count is written in clear.
mostCurrent._mod_functions._writelog(processBA,"svc_retrievepin() licence       =   ****");
mostCurrent._mod_functions._writelog(processBA,"svc_retrievepin() pincode size  =   "+BA.NumberToString(_licence_parts.length));
mostCurrent._mod_functions._writelog(processBA,"svc_retrievepin() pincode       =   ****");
// Builds the reply with the PINCODE action and an empty data string. It adds the caller as
// explicit component, the default category, this app's package name as Caller and the second
// licence segment as Pin.
_in.Initialize("com.example.launcher.PINCODE","");
_in.SetComponent(_callback);
_in.AddCategory("android.intent.category.DEFAULT");
_in.PutExtra("Caller",anywheresoftware.b4a.keywords.Common.Application.getPackageName());
_in.PutExtra("Pin",_licence_parts[(int) (1)]);
// Delivers the reply by starting the caller's component as a service, not by sending a broadcast.
anywheresoftware.b4a.keywords.Common.StartService(processBA,_in.getObject());
} catch (Exception e) {
// Any exception, such as one from a licence code without a hyphen, is stored as processBA's last
// exception and only logged. The service still stops below.
processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_retrievepin() Service_Start - error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
}
 };
// Stops the service after every start, whether or not the action matched or the reply succeeded,
// so each request is handled by a fresh start.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
    @Override
    public IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
