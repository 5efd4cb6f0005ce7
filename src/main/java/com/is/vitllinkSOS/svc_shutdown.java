/*
 * Runs the app's shutdown sequence as an Android service. Every start, whether direct or through
 * the nested broadcast receiver, goes through onStartCommand and handleStart to _service_start,
 * which launches the resumable _finalise sequence. That sequence marks the app as stopping and
 * waits for a flag to clear. It then stops a fixed list of services one at a time, yielding until
 * each reports paused, cancels scheduled starts, may schedule a restart, notifies the widget and
 * stops itself. The static processBA and mostCurrent are shared by all paths, and the static
 * handlers need onCreate to have set mostCurrent first.
 */
package com.is.vitllinkSOS;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

// Shuts down the application and all of its services.
public class svc_shutdown extends Service{

	/**
	 * Turns a broadcast into a start of this service, so a broadcast also begins the shutdown
	 * sequence.
	 */
	public static class svc_shutdown_BR extends android.content.BroadcastReceiver {

	
	    @Override

	    public void onReceive(android.content.Context context, android.content.Intent intent) {

	
	        BA.LogInfo("** Receiver (svc_shutdown) OnReceive **");

	        android.content.Intent in = new android.content.Intent(context, svc_shutdown.class);

	        // A null intent is allowed; the service then starts without the original broadcast
	        // attached under the "b4a_internal_intent" extra.
	        if (intent != null)

	            in.putExtra("b4a_internal_intent", intent);

	        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);

	
	    }

	
	}

	

     /**
      * Set in onCreate and cleared in onDestroy; the static handlers and the resumable sub reach
      * other modules through it, so they only work while the service exists.
      */
     static svc_shutdown mostCurrent;

	/**
	 * Static and created once per process; onDestroy clears its service reference but keeps the
	 * object, so a later onCreate reuses it instead of rebuilding it.
	 */
	public static BA processBA;

	private ServiceHelper _service;

    public static Class<?> getObject() {

		return svc_shutdown.class;

	}

    @Override

	public void onCreate() {

		super.onCreate();

		mostCurrent = this;
        // Only the first creation in a process builds the BA, runs the process globals and loads
        // the handler table; later creations skip straight to attaching the new ServiceHelper.
        if (processBA == null) {

		processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_shutdown");

            if (BA.isShellModeRuntimeCheck(processBA)) {

                processBA.raiseEvent2(null, true, "SHELL", false);

            }		try {

            // Runs main_2's initializeProcessGlobals by reflection, so every module's globals
            // exist before any handler here runs; any failure is rethrown unchecked and aborts
            // creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);

        } catch (Exception e) {

            throw new RuntimeException(e);

        }

		// Fills processBA.htSubs from this class's methods; handleStart later looks up
		// "service_start" in that table.
		processBA.loadHtSubs(this.getClass());

        ServiceHelper.init();

        }

		 _service = new ServiceHelper(this);

         processBA.service = this;   

        if (BA.isShellModeRuntimeCheck(processBA)) {

            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_shutdown", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);

        }

        // When the helper declines here, service_create is not raised now; onStartCommand raises
        // it later, inside the deferred runnable, just before the first start is handled.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {

            processBA.setActivityPaused(false);

            BA.LogInfo("*** Service (svc_shutdown) Create ***");

            processBA.raiseEvent(null, "service_create");

        }

        processBA.runHook("oncreate", this, null);

	}

		@Override

	public void onStart(android.content.Intent intent, int startId) {

		// The legacy start callback delegates with flags and startId of 0, so both entry points
		// share one path.
		onStartCommand(intent, 0, 0);

    }

    @Override

    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {

    	// If the helper accepts the runnable, the empty statement below leaves the start to the
    	// helper. Otherwise the start is queued with addWaitForLayout and runs together with the
    	// deferred service_create.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {

            public void run() {

                handleStart(intent);

            }}))

			;

		else {

			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {

				public void run() {

					processBA.setActivityPaused(false);

                    BA.LogInfo("** Service (svc_shutdown) Create **");

                    processBA.raiseEvent(null, "service_create");

					handleStart(intent);

                    ServiceHelper.StarterHelper.removeWaitForLayout();

				}

			});

		}

        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});

		// START_NOT_STICKY tells Android not to recreate the service after killing it unless a new
		// start arrives, so an interrupted shutdown is not replayed on its own.
		return android.app.Service.START_NOT_STICKY;

    }

    @Override

    public void onTaskRemoved(android.content.Intent rootIntent) {

        super.onTaskRemoved(rootIntent);

        

    }

	/**
	 * Any start of this service reaches _service_start through here, and that handler runs
	 * _finalise, so every delivered start begins a shutdown.
	 */
	private void handleStart(android.content.Intent intent) {

    	BA.LogInfo("** Service (svc_shutdown) Start **");

    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");

    	if (startEvent != null) {

    		// _service_start declares one parameter, so for this class the intent is wrapped in an
    		// IntentWrapper and passed along.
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

    	BA.LogInfo("** Service (svc_shutdown) Timeout **");

        // The start id goes to the service_timeout event inside a Map under the key "StartId", not
        // as a bare argument.
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();

        params.Put("StartId", startId);

        processBA.raiseEvent(null, "service_timeout", params);

    }

	@Override

	public void onDestroy() {

        super.onDestroy();

        BA.LogInfo("** Service (svc_shutdown) Destroy **");

		// The event reaches _service_destroy, which calls ExitApplication, so the cleanup lines
		// after this one run only if that exit is not immediate.
		processBA.raiseEvent(null, "service_destroy");

        processBA.service = null;

		mostCurrent = null;

		processBA.setActivityPaused(true);

        processBA.runHook("ondestroy", this, null);

	}

	
	@Override

	public android.os.IBinder onBind(android.content.Intent intent) {

		// Binding is not offered; the service can only be started.
		return null;

	}

	

/**
 * References to the app's other modules, all declared null; the shutdown steps reach each module
 * as mostCurrent._name.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
 * parent is passed as null, yet the sub's parent.mostCurrent still works because mostCurrent is a
 * static field, which Java resolves without dereferencing the reference. resume runs synchronously
 * until the first Sleep, so this method returns while the sequence is still pending.
 */
public static void  _finalise() throws Exception{
ResumableSub_finalise rsub = new ResumableSub_finalise(null);
rsub.resume(processBA, null);
}
/**
 * A state machine for the sequence: each pass of the while loop runs one case, which sets the next
 * state and breaks out of the switch. Sleep(0) records a resume state and returns; the framework
 * later calls resume again with that state.
 */
public static class ResumableSub_finalise extends BA.ResumableSub {
public ResumableSub_finalise(svc_shutdown parent) {
this.parent = parent;
}
svc_shutdown parent;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State -1 ends the sequence; it is set only at the final step, after the self-stop is
    // requested.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The running state is written as "0" and wait_to_terminate is raised before the data transmit
// service starts, so that service sees the terminating state.
parent.mostCurrent._starter._appsettings.RT_DS.app_state = "0";
parent.mostCurrent._starter._appsettings.wait_to_terminate = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartService(processBA,parent.mostCurrent._svc_transmit_data.getObject());
if (true) break;

case 1:
//wait while wait_to_terminate is set
this.state = 4;
// The sequence can only continue once another part of the app clears wait_to_terminate. Until
// then, states 1, 3 and 80 cycle, yielding once per check, with no time limit.
if (parent.mostCurrent._starter._appsettings.wait_to_terminate) {
this.state = 3;
}
if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 80;
return;
case 80:
this.state = 1;
if (true) break;

case 4:
this.state = 7;
// Alert mode is reset to inactive only while the Wi-Fi alert service is still running; if it is
// already paused, alert_mode keeps whatever value it had, which decides the notification branch at
// state 68.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_wifi_alert.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::setting alert mode to 0");
parent.mostCurrent._starter._appsettings.alert_mode = parent.mostCurrent._main._alert_mode_inactive;
if (true) break;

case 7:
//stop each service in turn and wait until it is paused
this.state = 8;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_spectralink");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_spectralink.getObject());
if (true) break;

case 8:
// Worked example: svc_spectralink still running gives 8 → 10, which sleeps with resume state 81.
// On resume, 81 → 8 checks again; once the service is paused, 8 → 11 moves on to svc_hytera. Every
// later stop-and-wait block follows this pattern with its own numbers.
this.state = 11;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_spectralink.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 10;
}
if (true) break;

case 10:
this.state = 8;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 81;
return;
case 81:
this.state = 8;
if (true) break;

case 11:
this.state = 12;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_hytera");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_hytera.getObject());
if (true) break;

case 12:
this.state = 15;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_hytera.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 14;
}
if (true) break;

case 14:
this.state = 12;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 82;
return;
case 82:
this.state = 12;
if (true) break;

case 15:
this.state = 16;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_signal");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_signal.getObject());
if (true) break;

case 16:
this.state = 19;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_signal.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 18;
}
if (true) break;

case 18:
this.state = 16;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 83;
return;
case 83:
this.state = 16;
if (true) break;

case 19:
this.state = 20;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_events");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_events.getObject());
if (true) break;

case 20:
this.state = 23;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_events.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 22;
}
if (true) break;

case 22:
this.state = 20;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 84;
return;
case 84:
this.state = 20;
if (true) break;

case 23:
this.state = 24;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_gps");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_gps.getObject());
if (true) break;

case 24:
this.state = 27;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_gps.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 26;
}
if (true) break;

case 26:
this.state = 24;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 85;
return;
case 85:
this.state = 24;
if (true) break;

case 27:
this.state = 28;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_wifi");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_wifi.getObject());
if (true) break;

case 28:
this.state = 31;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_wifi.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 30;
}
if (true) break;

case 30:
this.state = 28;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 86;
return;
case 86:
this.state = 28;
if (true) break;

case 31:
this.state = 32;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_wifi_alert");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_wifi_alert.getObject());
if (true) break;

case 32:
this.state = 35;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_wifi_alert.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 34;
}
if (true) break;

case 34:
this.state = 32;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 87;
return;
case 87:
this.state = 32;
if (true) break;

case 35:
this.state = 36;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_ibeacons");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_ibeacons2.getObject());
if (true) break;

case 36:
this.state = 39;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_ibeacons2.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 38;
}
if (true) break;

case 38:
this.state = 36;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 88;
return;
case 88:
this.state = 36;
if (true) break;

case 39:
this.state = 40;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_ibeacons");
// This block logs the same text as the previous one but stops svc_ble, so the log alone does not
// tell these two steps apart.
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_ble.getObject());
if (true) break;

case 40:
this.state = 43;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_ble.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 42;
}
if (true) break;

case 42:
this.state = 40;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 89;
return;
case 89:
this.state = 40;
if (true) break;

case 43:
this.state = 44;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_intents");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_intents.getObject());
if (true) break;

case 44:
this.state = 47;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_intents.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 46;
}
if (true) break;

case 46:
this.state = 44;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 90;
return;
case 90:
this.state = 44;
if (true) break;

case 47:
this.state = 48;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_remote_activation");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_remote_activation.getObject());
if (true) break;

case 48:
this.state = 51;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_remote_activation.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 50;
}
if (true) break;

case 50:
this.state = 48;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 91;
return;
case 91:
this.state = 48;
if (true) break;

case 51:
this.state = 52;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_sensor");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_sensor.getObject());
if (true) break;

case 52:
this.state = 55;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_sensor.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 54;
}
if (true) break;

case 54:
this.state = 52;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 92;
return;
case 92:
this.state = 52;
if (true) break;

case 55:
this.state = 56;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_serial");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_serial.getObject());
if (true) break;

case 56:
this.state = 59;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_serial.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 58;
}
if (true) break;

case 58:
this.state = 56;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 93;
return;
case 93:
this.state = 56;
if (true) break;

case 59:
this.state = 60;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_sms");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_sms.getObject());
if (true) break;

case 60:
this.state = 63;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_sms.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 62;
}
if (true) break;

case 62:
this.state = 60;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 94;
return;
case 94:
this.state = 60;
if (true) break;

case 63:
this.state = 64;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::svc_service");
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._svc_service.getObject());
if (true) break;

case 64:
this.state = 67;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._svc_service.getObject())==anywheresoftware.b4a.keywords.Common.False) {
this.state = 66;
}
if (true) break;

case 66:
this.state = 64;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 95;
return;
case 95:
this.state = 64;
if (true) break;

case 67:
this.state = 68;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::shutdown::br_receiver");
// No pause check follows this stop; the next state goes straight to the alert-mode test.
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._br_receiver2.getObject());
if (true) break;

case 68:
this.state = 75;
// The notification at state 73 is sent only when alert mode is inactive and hello_installed is
// true. Any other alert mode jumps straight to state 75, and 70 and 74 are pass-through states.
if (parent.mostCurrent._starter._appsettings.alert_mode==parent.mostCurrent._main._alert_mode_inactive) { 
this.state = 70;
}
if (true) break;

case 70:
this.state = 71;
if (true) break;

case 71:
this.state = 74;
if (parent.mostCurrent._starter._appsettings.hello_installed) { 
this.state = 73;
}
if (true) break;

case 73:
//tell the Hello app that this app is turning off
this.state = 74;
_p = new anywheresoftware.b4a.phone.Phone();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::Notify Hello we are terminating");
// The explicit component sends the broadcast to that one receiver, with the extra "state" set to
// "OFF".
_i.Initialize("com.islesystems.action.SOS","");
_i.SetComponent("com.islesystems.hello/.svc_intents$svc_intents_BR");
_i.PutExtra("state","OFF");
_p.SendBroadcastIntent(_i.getObject());
if (true) break;

case 74:
this.state = 75;
if (true) break;

case 75:
this.state = 76;
// Cancels any pending scheduled starts of these modules, so timers set earlier do not relaunch
// them once the app has exited.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,parent.mostCurrent._svc_watchdog.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,parent.mostCurrent._rcv_status_event.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,parent.mostCurrent._rcv_ble_scan.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,parent.mostCurrent._rcv_gps.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,parent.mostCurrent._rcv_wifi.getObject());
// Logging is forced on before the restart flag is written out, so this last log line is kept
// whatever the earlier setting was.
parent.mostCurrent._starter._write_logs = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::finalise::starter.appset.restart="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appsettings.restart))+"::WRITE_LOGS="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._write_logs)));
if (true) break;

case 76:
this.state = 79;
if (parent.mostCurrent._starter._appsettings.restart) { 
this.state = 78;
}
if (true) break;

case 78:
//schedule the app restart three seconds from now
this.state = 79;
// Stores 1 through mod_settings before scheduling. Example: if DateTime.getNow() is 1,000,000 ms,
// svc_restart_app is due at 1,003,000 ms, and the final True allows the alarm to fire while the
// device sleeps.
parent.mostCurrent._mod_settings._put_restart(processBA,(int) (1));
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,parent.mostCurrent._svc_restart_app.getObject(),DateTime.getNow()+(long) (3000),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 79:
this.state = -1;
// app_terminated is queued on the widget before this service stops itself. Stopping leads to
// onDestroy, whose service_destroy handler calls ExitApplication.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,parent.mostCurrent._widget.getObject(),"app_terminated");
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_shutdown.getObject());
if (true) break;

            }
        }
    }
}
public static String  _process_globals() throws Exception{
// Returns "" and declares nothing; this module has no process globals.
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::Service_Create");
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::Service_Destroy");
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The starting intent is not read; any start simply logs and runs the whole shutdown sequence.
mostCurrent._mod_functions._writelog(processBA,"svc_shutdown::Service_Start");
_finalise();
return "";
}
}
