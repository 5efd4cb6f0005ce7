/*
 * Runs an Android service that routes its lifecycle callbacks into named events ("service_create",
 * "service_start", "service_timeout", "service_destroy") on a process-wide BA object, and uses
 * those events to own a dynamic broadcast receiver. On service_create, the receiver `_br` is
 * registered for a key-event action taken from mod_consts. It is unregistered again on
 * service_destroy. Each matching broadcast reaches `_br_onreceive`, which reads the "action" and
 * "keycode" extras. When the keycode equals the configured SOS code, it builds a generic SOS down
 * or up intent aimed at the svc_intents receiver and hands it to cls_intents2. The static fields
 * `processBA` and `mostCurrent` tie these pieces together, and the handler reads its constants and
 * logger through `mostCurrent`.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_hytera extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started through
        // start intents.
        return null;
    }

    /**
     * Lets a broadcast start this service: the received broadcast travels inside the start intent
     * under the extra "b4a_internal_intent", and the start itself goes through
     * ServiceHelper.StarterHelper.
     */
    public static class svc_hytera_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_hytera) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_hytera.class);
            // The extra is attached only when a broadcast intent exists; otherwise the service
            // starts with a bare intent.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }


    }
    /**
     * Holds the live instance. It is set on each create and cleared in onDestroy, and the static
     * handler `_br_onreceive` reaches its module fields through it.
     */
    static svc_hytera mostCurrent;
    public static Class<?> getObject() {
        return svc_hytera.class;
    }
    /**
     * Built once per process and deliberately not cleared in onDestroy, so a later create of this
     * service reuses it together with its loaded handler table.
     */
    public static BA processBA;
    private ServiceHelper _service;
		@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        
        // Only the first create in a process runs this block: it builds the BA, runs the process
        // globals of main_2 and loads the handler methods. Later creates skip straight to making a
        // new ServiceHelper.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_hytera");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls main_2.initializeProcessGlobals by reflection. Any failure is rethrown
                // unchecked, so service creation aborts instead of running with uninitialised
                // globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        // Fills htSubs, the lookup table that handleStart searches for "service_start".
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
		_service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_hytera", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper allows creation here, "service_create" is raised at once.
        // Otherwise onStartCommand raises it later from a queued runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_hytera) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is forwarded with flags and startId both set to 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper accepts the runnable, handleStart runs through it. Otherwise a runnable
    	// is queued that raises "service_create" and then handleStart, so on that path the create
    	// handler always runs before the start handler.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_hytera) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        // This hook runs on both branches, and it can run before the queued runnable has executed.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY keeps the system from recreating the service after a kill unless new
		// start intents arrive.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_hytera) Start **");
    	// Handlers are matched by lower-case name. With no "service_start" entry, the start is
    	// only logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The handler's parameter count decides the form of the call: a handler that takes
    		// parameters gets an IntentWrapper built from the start intent, and one without
    		// parameters is raised with no arguments.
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
		BA.LogInfo("** Service (svc_hytera) Timeout **");
		// The start id reaches the timeout handler inside a Map under the key "StartId".
		anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
		params.Initialize();
		params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
	}

	@Override
	public void onDestroy() {
        // "service_destroy" is raised while `mostCurrent` and `processBA.service` still point at
        // this instance. Only afterwards are they cleared and the BA marked paused.
        super.onDestroy();
		BA.LogInfo("** Service (svc_hytera) Destroy **");
	    processBA.raiseEvent(null, "service_destroy");
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * None of these module references is assigned in this class; they are declared with null as their
 * initial value.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.is.vitllinkSOS.b4xcollections _b4xcollections = null;
public com.is.vitllinkSOS.httputils2service _httputils2service = null;
public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;
/**
 * The receiver object is created in `_process_globals`, registered in `_service_create` and
 * unregistered in `_service_destroy`, so one instance serves every create and destroy cycle.
 */
public static com.rootsoft.broadcastreceiver.BroadCastReceiver _br = null;
/**
 * Reached through the event prefix "br" given in `_service_create`. The return value is always "",
 * whether the broadcast matched or failed.
 */
public static String  _br_onreceive(String _action,Object _intent) throws Exception{
IntentWrapper _i = null;
new IntentWrapper();
// Wraps the raw broadcast intent so its action and extras can be read through IntentWrapper.
_i = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), (android.content.Intent)(_intent));
// Everything, including the numeric conversion of the extras, sits inside this try. A failure is
// recorded and logged, and the broadcast is dropped.
try {
// Forward Hytera SOS key presses as generic SOS intents to svc_intents
if ((_action).equals(mostCurrent._mod_consts._action_hytera_keyevent /*String*/ )) { 
// The action, all extras and the two raw extras are logged before parsing, so a broadcast with
// unexpected values still leaves a trace.
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_hytera(), br_OnReceive ,"+_i.getAction());
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_hytera(), br_OnReceive ,"+_i.ExtrasToString());
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_hytera(), GetExtra(action) ,"+BA.ObjectToString(_i.GetExtra("action")));
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_hytera(), GetExtra(keycode) ,"+BA.ObjectToString(_i.GetExtra("keycode")));
int _keyaction = (int) BA.ObjectToNumber(_i.GetExtra("action"));
int _keycode = (int) BA.ObjectToNumber(_i.GetExtra("keycode"));
// Keys other than the configured SOS keycode are only logged. Down and up are checked by separate
// if statements, and each one forwards its own generic action.
if (_keycode == mostCurrent._mod_consts._action_hytera_keycode_sos /*int*/ ) { 
if (_keyaction==mostCurrent._mod_consts._action_hytera_action_down /*int*/ ) { 
// The wrapper `_i` is reused for the outgoing intent: it is re-initialised with the generic SOS
// down action and an empty URI.
_i.Initialize(mostCurrent._mod_consts._action_generic_sosdown /*String*/ ,"");
// The leading "." is resolved against the application package, and "$svc_intents_BR" names the
// nested receiver class of svc_intents, in the same form as svc_hytera_BR in this file.
_i.SetComponent(B4AApplication.getPackageName()+"/.svc_intents$svc_intents_BR");
// A fresh cls_intents2 is created for each forwarded event and receives processBA along with the
// prepared intent.
new com.is.vitllinkSOS.cls_intents2()._initialize /*String*/ (processBA,_i);
 };
if (_keyaction==mostCurrent._mod_consts._action_hytera_action_up /*int*/ ) { 
_i.Initialize(mostCurrent._mod_consts._action_generic_sosup /*String*/ ,"");
_i.SetComponent(B4AApplication.getPackageName()+"/.svc_intents$svc_intents_BR");
new com.is.vitllinkSOS.cls_intents2()._initialize /*String*/ (processBA,_i);
 };
 };
};
 } 
       catch (Exception e17) {
			// Storing the exception lets Common.LastException on the next line return it for the
			// log message.
			processBA.setLastException(e17);
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_hytera(), br_OnReceive ,"+Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _process_globals() throws Exception{
// Only the object is created here; it is not registered until `_service_create` initialises it.
_br = new com.rootsoft.broadcastreceiver.BroadCastReceiver();
return "";
}
public static String  _service_create() throws Exception{
// The event name "br" binds the receiver's events to `_br_onreceive`, so renaming one requires
// renaming the other.
_br.Initialize(processBA,"br");
_br.addAction(mostCurrent._mod_consts._action_hytera_keyevent /*String*/ );
// Among receivers of an ordered broadcast, a higher priority is served earlier.
_br.SetPriority((int) (2147483647)); //max int value
_br.registerReceiver("");
return "";
}
// The receiver registered in Service_Create goes with the service.
public static String  _service_destroy() throws Exception{
// Undoes the registration made in `_service_create` on the same static `_br` object.
_br.unregisterReceiver();
return "";
}
}
