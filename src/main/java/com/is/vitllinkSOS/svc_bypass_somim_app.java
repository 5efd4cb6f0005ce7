/*
 * Runs as a short-lived started service that turns a recorded key press into an active SOS alert,
 * brings the main_2 activity forward and then stops itself. The nested receiver starts the service
 * for each broadcast it gets, and the Android lifecycle callbacks pass control into the static
 * processBA runtime. That runtime raises events such as "service_start" to the matching static
 * subs at the end of the class. processBA is shared by all instances and is built once per process
 * in the first onCreate. A start runs onStartCommand, then handleStart, then _service_start, which
 * ends with StopService, and the service is then destroyed.
 */
package com.is.vitllinkSOS;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_bypass_somim_app extends Service {
	/**
	 * Static, so it outlives each service instance; every static sub below passes it to the
	 * runtime helpers.
	 */
	public static BA processBA;
    private ServiceHelper _service;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
	 */
	static svc_bypass_somim_app mostCurrent;

    /**
     * Returns the class literal, which is used as the target for StopService and for starting this
     * service.
     */
    public static Class<?> getObject() {
        return svc_bypass_somim_app.class;
    }

	/**
	 * Forwards a broadcast into the service; the original intent travels under the
	 * "b4a_internal_intent" extra, and a null intent starts the service without that extra.
	 */
	public static class svc_bypass_somim_app_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_bypass_somim_app) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_bypass_somim_app.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    
@Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null means the service cannot be bound and can only be started.
        return null;
    }
    @Override
 public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the runtime; later creations reuse the
        // existing processBA.
        if (processBA == null) {
            if (BA.isShellModeRuntimeCheck(processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_bypass_somim_app"))) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Initializes the process globals through reflection on the package's main_2
                // class; any failure is rethrown unchecked, which aborts creation.
                java.lang.reflect.Method m = Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals");
                m.invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs in htSubs; handleStart depends on finding
            // "service_start" there.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_bypass_somim_app", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
			
		}
		else {
            // Paused is cleared on create and set again in onDestroy.
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_bypass_somim_app) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // The older onStart entry point is routed to onStartCommand with zero flags and a zero
        // startId.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the helper accepts the runnable, the start is handled through it. Otherwise a queued
        // runnable raises service_create first, then handles the start, then removes the wait.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_bypass_somim_app) Create **");
                    processBA.raiseEvent(null, "service_create");

                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // just to resume this start.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_bypass_somim_app) Start **");
        // Nothing is raised if the sub is not registered. _service_start here takes an
        // IntentWrapper, so the first branch wraps the incoming intent.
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
    	BA.LogInfo("** Service (svc_bypass_somim_app) Timeout **");
        // The start id reaches the "service_timeout" event as the "StartId" entry of a runtime
        // Map.
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_bypass_somim_app) Destroy **");
        // The destroy event is raised before service and mostCurrent are cleared, so the sub still
        // runs with processBA.service pointing at this instance.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * Module reference fields, each initialized to null in this class.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public main_2 _main2 = null;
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
 * No process globals are declared, so this only returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
// Every sub logs through mod_functions._writelog with the shared processBA.
mod_functions._writelog (processBA,"svc_bypass_sonim_app::Service_Create");
return "";
}
public static String  _service_destroy() throws Exception{
mod_functions._writelog (processBA,"svc_bypass_sonim_app::Service_Destroy");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mod_functions._writelog (processBA,"Service_Start::Service_Start");
// A keydown of zero means no key-down time is recorded, so the alert steps are skipped and the
// service only stops itself.
if (starter._appsettings.keydown != 0L) { 
// Set the key-down time two seconds before now
starter._appsettings.keydown = anywheresoftware.b4a.keywords.DateTime.getNow()-2000L;
// alertType is set before the two mod_settings calls, which receive no alert-type argument.
starter._appsettings.alertType = "XR01";
mod_settings._put_sos_active_type (processBA);
// Passes main_2._alert_mode_active as the activation mode.
mod_settings._put_sos_activate (processBA,main_2._alert_mode_active);
starter._appsettings.activate_alert = anywheresoftware.b4a.keywords.Common.True;
// Invokes setAlertActivation on svc_service with activate_alert, which was just set to True.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(svc_service.getObject()),"setAlertActivation",(Object)(starter._appsettings.activate_alert));
mod_functions._writelog (processBA,"svc_bypass_sonim_app::Service_Start, starting Main Activity");
// Brings the main_2 activity up after the alert state has been set.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main_2.getObject()));
 };
// Runs on every start, whether or not an alert was raised, so each start is handled once and then
// the service is destroyed.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
}
