/*
 * Runs a short-lived Android service that watches the accelerometer for movement and stops itself
 * in one of three cases: movement is found, ten seconds pass, or a reading arrives while the app's
 * alert mode is not the inactive one. A broadcast receiver starts it, and onCreate and
 * onStartCommand hand control to the event runtime. That runtime calls _service_create to set up
 * the sensor and timer, then _service_start to compute the threshold and begin listening. Each
 * reading goes to _sensor_sensorchanged, which keeps rolling sums in static fields and sets
 * _there_was_motion. Stopping leads to _service_destroy, which reports detected motion to
 * svc_service and clears the run's state through _reset_flags.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;

public class svc_checkformotion extends Service {
	/**
	 * Turns any broadcast aimed at this service into a service start. The received intent is
	 * wrapped under the "b4a_internal_intent" extra so the start handling can still reach it.
	 */
	public static class svc_checkformotion_BR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (svc_checkformotion) OnReceive **");
        android.content.Intent in = new android.content.Intent(context, svc_checkformotion.class);
        // The extra is attached only when an intent was delivered; a null intent still starts the
        // service, just without it.
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                (context, in, false, BA.class);
    }

}
    /**
     * Points at the live instance from onCreate until onDestroy. The static handlers reach other
     * modules such as _starter, _main and _svc_service through it, so it is null outside that
     * window.
     */
    static svc_checkformotion mostCurrent;
	/**
	 * Shared by every instance in the process: it is built on the first onCreate and kept
	 * afterwards, and onDestroy only detaches the service from it.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return svc_checkformotion.class;
    }
	
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // This block runs only once per process. Later creations reuse the same BA, process
        // globals and event table.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_checkformotion");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Initializes process globals through main_2 by reflection. Any failure is
                // rethrown as a RuntimeException, so service creation fails outright rather than
                // running with uninitialized globals.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + "." +
                    "main_2");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Builds the table of event subs by name, which handleStart later searches for
            // "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_checkformotion", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// When this returns false, the create event is not raised here; the deferred runnable in
		// onStartCommand raises it instead. That keeps _service_create ahead of _service_start in
		// both paths.
		if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_checkformotion) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Routes the legacy start callback through onStartCommand, with flags and startId passed
		// as zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper returns false, a runnable is queued that raises service_create and then
    	// handleStart in that order. _service_start needs the sensor and timer that
    	// _service_create initializes, so this order matters.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_checkformotion) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate this service after killing it unless
		// a new start arrives. A detection run therefore only happens on an explicit start.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_checkformotion) Start **");
        // Does nothing if no service_start sub was loaded. The parameter count decides whether the
        // start intent is wrapped and passed; _service_start here takes one argument, so the
        // wrapped intent is what it receives.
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
    	BA.LogInfo("** Service (svc_checkformotion) Timeout **");
        // Hands the timed-out startId to the service_timeout event inside a Map under the key
        // "StartId".
        Map params = new Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_checkformotion) Destroy **");
        // The destroy event is raised before processBA.service and mostCurrent are cleared.
        // _service_destroy reads svc_service through mostCurrent, so reversing this order would
        // leave it with a null instance.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service only runs through starts.
		return null;
	}

/**
 * All detector state is static. reset_flags also clears sampleCount, prevX and prevY, so none of
 * those carry into the next run.
 */
public static Phone.PhoneSensors _phonesensors = null;
public static Timer _killtimer = null;
/**
 * Set in _service_start from sensitivity. It is compared with the average per-sample change in x
 * and y over each window.
 */
public static float _motionthreshold = 0f;
/**
 * Each unit adds 0.01 to motionThreshold, so a larger value needs more movement before motion is
 * reported.
 */
public static int _sensitivity = 0;
public static int _deadline = 0;
/**
 * Only used to compute deadline in the sensor handler.
 */
public static int _windowseconds = 0;
/**
 * The sensor's maximum value, read in _service_start. A reading whose x or y magnitude exceeds it
 * is dropped before it is counted.
 */
public static float _maxrange = 0f;
/**
 * Position within the current window of accepted readings. It runs 1 to 20 and then wraps to 0,
 * which is what triggers evaluation.
 */
public static int _samplecount = 0;
public static float _delta_x = 0f;
public static float _delta_y = 0f;
public static float _prevx = 0f;
public static float _prevy = 0f;
/**
 * Number of readings added to the sums since the last evaluation. It is held as a float so the
 * averages below divide in floating point.
 */
public static float _sampletally = 0f;
/**
 * Signed sum of x changes, so movement one way and back cancels out in the average.
 */
public static float _sumdeltax = 0f;
public static float _sumdeltay = 0f;
/**
 * Once set it stays true until _reset_flags runs from _service_destroy. The sensor handler checks
 * it after every reading.
 */
public static boolean _there_was_motion = false;
public static int _maxseconds = 0;
public b4a.example.dateutils _dateutils = null;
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
 * Sets the run defaults. With sensitivity 5, _service_start derives a threshold of 0.07;
 * windowSeconds is 3 and maxSeconds is 15.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Private Sensor As PhoneSensors";
_phonesensors = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
 //BA.debugLine="Private KillTimer As Timer";
_killtimer = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Public motionThreshold As Float";
_motionthreshold = 0f;
 //BA.debugLine="Public sensitivity As Int = 5";
_sensitivity = 5;
 //BA.debugLine="Public deadline As Int";
_deadline = 0;
 //BA.debugLine="Public windowSeconds As Int = 3";
_windowseconds = 3;
 //BA.debugLine="Public maxRange As Float";
_maxrange = 0f;
 //BA.debugLine="Public sampleCount As Int";
_samplecount = 0;
 //BA.debugLine="Public delta_x,delta_y, prevX, prevY, sampleTall";
_delta_x = 0f;
_delta_y = 0f;
_prevx = 0f;
_prevy = 0f;
_sampletally = 0f;
_sumdeltax = 0f;
_sumdeltay = 0f;
 //BA.debugLine="Public There_Was_Motion As Boolean";
_there_was_motion = false;
 //BA.debugLine="Public maxSeconds As int = 15";
_maxseconds = 15;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Clears only per-run detection state. motionThreshold, sensitivity and maxRange are left alone
 * and are recomputed or kept for the next _service_start.
 */
public static String  _reset_flags() throws Exception{
 //BA.debugLine="Sub reset_flags";
 //BA.debugLine="deadline = 0";
_deadline = (int) (0);
 //BA.debugLine="There_Was_Motion = False";
_there_was_motion = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="delta_x = 0";
_delta_x = (float) (0);
 //BA.debugLine="delta_y = 0";
_delta_y = (float) (0);
 //BA.debugLine="sampleTally = 0";
_sampletally = (float) (0);
 //BA.debugLine="sumDeltaX = 0";
_sumdeltax = (float) (0);
 //BA.debugLine="sumDeltaY = 0";
_sumdeltay = (float) (0);
_samplecount = (int) (0);
_prevx = (float) (0);
_prevy = (float) (0);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Handles each accelerometer reading, raised because _service_start listens with the "sensor"
 * prefix. The alert-mode test comes first, so a reading taken outside the inactive mode stops the
 * service without touching the sums.
 */
public static String  _sensor_sensorchanged(float[] _values) throws Exception{
// Only x and y feed the detection; z is read from the third element but goes no further.
float _x = 0f;
float _y = 0f;
float _z = 0f;
 //BA.debugLine="Sub Sensor_SensorChanged (Values() As Float)";
 //BA.debugLine="If Starter.appState.alert_mode <> main_2.alert_mode_inactive The";
if (mostCurrent._starter._appsettings.alert_mode != mostCurrent._main._alert_mode_inactive /*int*/ ) { 
 //BA.debugLine="StopService(svc_checkformotion)";
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_checkformotion.getObject());
 //BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLine="Dim x,y,z As Float";
_x = 0f;
_y = 0f;
_z = 0f;
 //BA.debugLine="x = Values(0)";
_x = _values[(int) (0)];
 //BA.debugLine="y = Values(1)";
_y = _values[(int) (1)];
 //BA.debugLine="z = values(2)";
_z = _values[(int) (2)];
 //BA.debugLine="deadline = DateTime.Now + (1000 * windowSeconds)";
_deadline = (int) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(1000*_windowseconds));
 //BA.debugLine="If (x = 0) Then";
if ((_x==0)) { 
 //BA.debugLine="x = 0.0001";
_x = (float) (0.0001);
 };
 //BA.debugLine="If (y = 0) Then";
if ((_y==0)) { 
 //BA.debugLine="y = 0.0001";
_y = (float) (0.0001);
 };
 //BA.debugLine="Try";
try { //BA.debugLine="If Abs(x) > maxRange Then";
// A reading rejected by these range checks returns before sampleCount moves, so it does not count
// toward the 20. For accepted readings, the first of a run leaves delta_x and delta_y as they are
// (0 after a reset) and only stores prevX and prevY. Later readings take x minus prevX rounded to
// two places. On the 20th accepted reading, sampleCount wraps to 0 and the average change is
// tested. For example, sumDeltaX of 1.6 over a tally of 20 gives 0.08, which meets 0.07 and marks
// motion; a sum of 1.0 gives 0.05 and does not.
if (anywheresoftware.b4a.keywords.Common.Abs(_x)>_maxrange) { 
 //BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLine="If Abs(y) > maxRange Then";
if (anywheresoftware.b4a.keywords.Common.Abs(_y)>_maxrange) { 
 //BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLine="sampleCount = sampleCount + 1";
_samplecount = (int) (_samplecount+1);
 //BA.debugLine="If sampleCount > 1 Then";
if (_samplecount>1) { 
 //BA.debugLine="delta_x = Round2((x - prevx),2)";
_delta_x = (float) (anywheresoftware.b4a.keywords.Common.Round2((_x-_prevx),(int) (2)));
 //BA.debugLine="delta_y = Round2((y - prevy),2)";
_delta_y = (float) (anywheresoftware.b4a.keywords.Common.Round2((_y-_prevy),(int) (2)));
 };
 //BA.debugLine="sampleTally = sampleTally + 1";
_sampletally = (float) (_sampletally+1);
 //BA.debugLine="sumDeltaX = sumDeltaX + delta_x";
_sumdeltax = (float) (_sumdeltax+_delta_x);
 //BA.debugLine="sumDeltaY = sumDeltaY + delta_y";
_sumdeltay = (float) (_sumdeltay+_delta_y);
 //BA.debugLine="prevX = x";
_prevx = _x;
 //BA.debugLine="prevY = y";
_prevy = _y;
 //BA.debugLine="If sampleCount = 20 Then";
if (_samplecount==20) { 
 //BA.debugLine="sampleCount = 0";
_samplecount = (int) (0);
 };
 //BA.debugLine="If sampleCount = 0 Then";
if (_samplecount==0) { 
 //BA.debugLine="If Abs(sumDeltaX / sampleTally) >= motionThresho";
if (anywheresoftware.b4a.keywords.Common.Abs(_sumdeltax/(double)_sampletally)>=_motionthreshold || anywheresoftware.b4a.keywords.Common.Abs(_sumdeltay/(double)_sampletally)>=_motionthreshold) { 
 //BA.debugLine="There_Was_Motion = True";
_there_was_motion = anywheresoftware.b4a.keywords.Common.True;
 };
 //BA.debugLine="sampleTally = 0";
_sampletally = (float) (0);
 //BA.debugLine="sumDeltaX = 0";
_sumdeltax = (float) (0);
 //BA.debugLine="sumDeltaY = 0";
_sumdeltay = (float) (0);
 };
 } 
       catch (Exception e73) {
			// An exception in the detection step is recorded and logged with its message through
			// writeLog. The motion check after the try still runs for this reading.
			processBA.setLastException(e73); //BA.debugLine="mod_functions.writeLog (\"svc_checkformotion::Sensor_SensorChanged,";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_checkformotion::Sensor_SensorChanged, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
 //BA.debugLine="If There_Was_Motion = True Then";
if (_there_was_motion==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="StopService(svc_checkformotion)";
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_checkformotion.getObject());
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Sets up the accelerometer and a 10000 ms timer whose "tmrKillme" prefix routes ticks to
 * _tmrkillme_tick. The timer stays disabled until _service_start enables it.
 */
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="Sensor.Initialize2(Sensor.TYPE_ACCELEROMETER,0).";
_phonesensors.Initialize2(_phonesensors.TYPE_ACCELEROMETER /*int*/ ,(int) (0));
 //BA.debugLine="KillTimer.Initialize(\"tmrKillme\",1000*10)";
_killtimer.Initialize(processBA,"tmrKillme",(long) (1000*10));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Stops the sensor and timer first, so no further reading can set the flag while it is being acted
 * on. If motion was found and svc_service's alarm is not armed, it sets flipFlopMode and calls
 * setPartiallock with True. If the alarm is armed, it stamps lastLocationTime with the current
 * time. With no motion, svc_service is left untouched.
 */
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="Sensor.StopListening";
_phonesensors.StopListening(processBA);
 //BA.debugLine="KillTimer.Enabled = False";
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="if There_Was_Motion = True then";
if (_there_was_motion==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="If Not(svc_service.alarmArmed) Then";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._svc_service._alarmarmed /*boolean*/ )) { 
 //BA.debugLine="svc_service.flipFlopMode = True";
mostCurrent._svc_service._flipflopmode /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="CallSubNew2(svc_service,\"setPartiallock\",True)";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setPartiallock",(Object)(anywheresoftware.b4a.keywords.Common.True));
 }else {
 //BA.debugLine="svc_service.lastLocationTime = DateTime.Now";
mostCurrent._svc_service._lastlocationtime /*long*/  = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 };
 //BA.debugLine="reset_flags";
_reset_flags();
 //BA.debugLine="End Sub";
return "";
}
/**
 * maxRange is read before listening starts, so the first reading is already range-checked. For
 * example, sensitivity 5 gives 0.021 + 0.05 = 0.071, which Round2 turns into 0.07. Enabling the
 * timer here starts the ten-second limit for this run.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="maxRange = Sensor.getMaxValue()";
_maxrange = (float) (_phonesensors.getMaxValue());
 //BA.debugLine="motionThreshold = 0.021 + ((sensitivity * 0.01))";
_motionthreshold = (float) (0.021+((_sensitivity*0.01)));
 //BA.debugLine="motionThreshold = Round2(motionThreshold, 2)";
_motionthreshold = (float) (anywheresoftware.b4a.keywords.Common.Round2(_motionthreshold,(int) (2)));
 //BA.debugLine="Sensor.StartListening(\"sensor\")";
_phonesensors.StartListening(processBA,"sensor");
 //BA.debugLine="KillTimer.Enabled = True";
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Ends the run after ten seconds whether or not motion was seen. If no motion was found,
 * _service_destroy only resets the flags.
 */
public static String  _tmrkillme_tick() throws Exception{
 //BA.debugLine="Sub tmrKillme_Tick()";
 //BA.debugLine="StopService(svc_checkformotion)";
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_checkformotion.getObject());
 //BA.debugLine="End Sub";
return "";
}
}
