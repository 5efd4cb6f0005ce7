/*
 * Runs an Android background service that watches the accelerometer and raises a man-down or
 * no-motion alert when the device stays tilted or still for too long. The receiver and the Service
 * callbacks forward to BA event subs. `_service_create` builds the sensor map, the 5-second timer
 * and the media player. `_service_start` enables the timer, and its tick starts listening. Every
 * accelerometer reading goes to `_sensor_sensorchanged`, which judges motion and tilt once per 20
 * readings and then calls `_do_checks`. `_check_mandown` and `_check_nomotion` arm deadlines, warn
 * with tone and vibration, and on expiry flag alert activation, start `main_2` and stop this
 * service. All state lives in static fields and in `mostCurrent._starter._appset`, and
 * `svc_service` is told of warning and activation changes through `setManDownWarning` and
 * `setAlertActivation`.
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
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;

/**
 * Android Service whose lifecycle callbacks only manage the shared BA runtime and raise the static
 * subs further down by name (`service_create`, `service_start`, `service_timeout`,
 * `service_destroy`); the man-down logic itself lives in those static subs.
 */
public class svc_sensor extends Service{
	/**
	 * Broadcast receiver that starts this service. When an intent arrives, it is attached as the
	 * `b4a_internal_intent` extra so the start sub can see what triggered it. A null intent starts
	 * the service with no extra.
	 */
	public static class svc_sensor_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_sensor) OnReceive **");

            Intent in = new Intent(context, svc_sensor.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", (android.os.Parcelable)intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
        }
    }

	/**
	 * The live service instance, set in `onCreate` and cleared in `onDestroy`. The static subs
	 * reach `starter`, `main_2`, `svc_service` and the other modules only through it, so they
	 * depend on an instance existing when they run.
	 */
	static svc_sensor mostCurrent;
	/**
	 * Process-wide runtime shared by all instances. It is created on the first `onCreate` only and
	 * is not cleared on destroy, so later creations reuse it and its sub table.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public Common __c = null;
/**
 * Module references that the static subs read through `mostCurrent`, for example
 * `_starter._appset`, `_main2` constants, `_mod_functions._writelog` and `_svc_service`.
 */
public dateutils _dateutils = null;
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
	 * Class token passed to `StopService`, `StartActivity` and `CallSub` helpers to name this
	 * service.
	 */
	public static Class<?> getObject() {
		return svc_sensor.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // One-time process setup. It runs `main_2.initializeProcessGlobals` by reflection; any
        // failure there is rethrown unchecked and aborts creation. It then indexes this class's
        // subs by name so `handleStart` can find `service_start`.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_sensor");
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
        // Each instance gets its own ServiceHelper, and `processBA.service` points at the current
        // instance until `onDestroy` clears it.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_sensor", processBA, _service, Common.Density);
		}
        // When the starter helper reports it cannot run the create sub yet, this branch does
        // nothing. `service_create` is then raised later from the wait-for-layout runnable in
        // `onStartCommand`, immediately before the first start, so create always precedes start.
        if (!false && ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_sensor) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}

		@Override
	public void onStart(Intent intent, int startId) {
		// Legacy start callback. It forwards to `onStartCommand` with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the helper accepts the start now, the runnable only runs `handleStart`. Otherwise the
    	// deferred runnable raises `service_create` first, then `handleStart`, matching the
    	// skipped branch in `onCreate`.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				@Override
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_sensor) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so if the process is killed the system does not recreate the service until
		// something starts it again.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_sensor) Start **");
    	// Looks up the start sub by name. `_service_start` takes an `IntentWrapper`, so the first
    	// branch applies and the starting intent is unwrapped through the helper.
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
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_sensor) Timeout **");
        // Passes the start id to the timeout sub as a map under the key `StartId`.
        Map params = new Map();
        params.Initialize();
        params.Put("StartId", startId);
    	processBA.raiseEvent(null, "service_timeout", params);
	}

	@Override
	public void onDestroy() {
        // `service_destroy` is raised before `processBA.service` and `mostCurrent` are cleared, so
        // `_service_destroy` can still reach `_starter._appset` through `mostCurrent`.
        super.onDestroy();
        BA.LogInfo("** Service (svc_sensor) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Maps each `PhoneSensors` object (key) to its `main_2._sensordata` record (value).
 * `_startsensors` and `_stopsensors` iterate it by index.
 */
public static Map _sensormap = null;
/**
 * Fires `_tmrsensorhook_tick` every 5000 ms once enabled in `_service_start`.
 */
public static Timer _sensortimer = null;
public static MediaPlayerWrapper _mediaplayer = null;
public static Phone.PhoneVibrate _phonevibrate = null;
public static Phone _phone = null;
public static PhoneEvents _phoneevents = null;
public static Phone.PhoneId _phoneid = null;
/**
 * Reassigned to each map key by the start and stop loops, so after either loop it holds the last
 * sensor in the map.
 */
public static Phone.PhoneSensors _sensor = null;
public static JavaObject _javaobject = null;
/**
 * Epoch milliseconds after which man-down warnings play; 0 means not armed. It is set together
 * with `mandown.AlertTime` in `_check_mandown`.
 */
public static long _notifytime = 0L;
/**
 * End of the settle period after a man-down vibration; readings before it are discarded.
 */
public static long _vibrateend = 0L;
/**
 * End of the settle period after a no-motion vibration; it works like `_vibrateend`.
 */
public static long _nomotionvibrateend = 0L;
/**
 * Earliest time the next no-motion warning may repeat; 0 means one may play at once.
 */
public static long _nomotionnotify = 0L;
/**
 * Vibration length, the extra wait added to vibrate-finished times, and the settle time. Their
 * values are set in `_process_globals`.
 */
public static long _vibratems = 0L;
public static long _settlems = 0L;
public static long _vibrateendms = 0L;
/**
 * Accelerometer maximum reported by the platform, read once in `_readmaxvalue`. Readings whose
 * relevant axis exceeds it are discarded.
 */
public static float _maxrange = 0f;
/**
 * Degrees in a half turn. It is divided by 3.14159265 to turn ATan2 radians into degrees.
 */
public static int _rad_to_deg = 0;
public static int _maxvolume = 0;
public static int _savedvolume = 0;
public static int _chimevolume = 0;
/**
 * Position in the 20-reading window. It runs 1 to 19 and is reset to 0 on the 20th reading, which
 * is when motion and tilt are evaluated.
 */
public static long _samplecount = 0L;
/**
 * Set to now plus `_windowseconds` on each reading and when listening starts. A value of 0 marks
 * the first reading after a reset, which is logged.
 */
public static long _deadline = 0L;
/**
 * Mean per-reading change in x or y that counts as motion, derived from `mandown.motionThreshold`
 * as a percentage.
 */
public static float _motionthreshold = 0f;
public static int _windowseconds = 0;
public static boolean _alarmactive = false;
/**
 * True while the accelerometer is registered. The timer tick uses it to avoid restarting sensors
 * that are already running.
 */
public static boolean _listening = false;
/**
 * True from the start of a warning tone until `_mp_complete`. Sensor readings are ignored
 * meanwhile.
 */
public static boolean _toneplaying = false;
/**
 * Timer sub, run every 5 s. It starts the sensors only when they are not already listening and no
 * alert is active, so after `_stopsensors` the next tick restarts them while the timer stays
 * enabled.
 */
public static String  _tmrsensorhook_tick() throws Exception{
if (Common.Not(_listening) && mostCurrent._starter._appset.alert_mode==mostCurrent._main2._alert_mode_inactive) { 
_startsensors();
 };
return "";
}
/**
 * Man-down state machine, called from `_do_checks` only while `mandown.status` is set. The leading
 * guards disarm by zeroing `AlertTime`. Otherwise it arms an alert deadline, plays warnings once
 * the warning delay has passed, and activates the alert when the deadline expires.
 */
public static String  _check_mandown() throws Exception{
// Each guard disarms and returns: charging without bypass, man-down inactive, an alert already
// under way.
if (Common.Not(mostCurrent._starter._appset.mandown.bypassCharging) && mostCurrent._starter._appset.RT_DS.phone_charging==1) { 
mostCurrent._starter._appset.mandown.AlertTime = (long) (0);
if (true) return "";
 };
if (mostCurrent._starter._appset.mandown.active==0) { 
mostCurrent._starter._appset.mandown.AlertTime = (long) (0);
if (true) return "";
 };
if (mostCurrent._starter._appset.alert_mode>mostCurrent._main2._alert_mode_inactive) { 
mostCurrent._starter._appset.mandown.AlertTime = (long) (0);
if (true) return "";
 };
// With vc_disable 1, man down is suspended while a call is off hook.
if (mostCurrent._starter._appset.mandown.vc_disable==1 && mostCurrent._starter._appset.callState==mostCurrent._main2._phone_offhook) { 
mostCurrent._starter._appset.mandown.AlertTime = (long) (0);
if (true) return "";
 };
if (mostCurrent._starter._appset.mandown.status) { 
// Motion seen since the tilt was detected cancels the man-down when `resetonmotion` is 1. The
// latched motion flag is consumed here, and `svc_service` is told the warning is no longer
// pending.
if (mostCurrent._starter._appset.mandown.resetonmotion==1 && mostCurrent._starter._appset.orientation.there_was_motion_md) { 
mostCurrent._starter._appset.mandown.status = false;
mostCurrent._starter._appset.mandown.AlertTime = (long) (0);
_notifytime = (long) (0);
mostCurrent._starter._appset.mandown.pending = false;
mostCurrent._starter._appset.orientation.there_was_motion_md = false;
mostCurrent._starter._appset.mandown.turnoffFlash = true;
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setManDownWarning",(Object)(mostCurrent._starter._appset.mandown.pending));
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::check_mandown, ManDown Reset, Motion Detected");
if (true) return "";
 };
// Arms on the first check after tilt. For example, with timeout 30 and warning 10 at time T,
// `AlertTime` is T+40000 and `_notifytime` is T+10000, so warnings run for the last 30 s before
// activation.
if (mostCurrent._starter._appset.mandown.AlertTime==0) { 
mostCurrent._starter._appset.mandown.AlertTime = (long) (DateTime.getNow()+(mostCurrent._starter._appset.mandown.timeout+mostCurrent._starter._appset.mandown.warning)*1000L);
_notifytime = DateTime.Add((long) (DateTime.getNow()+mostCurrent._starter._appset.mandown.warning*1000L),(int) (0),(int) (0),(int) (0));
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::check_mandown::ManDown Detected::AlertTime(includes warning time)="+Common.SmartStringFormatter("time",(Object)(mostCurrent._starter._appset.mandown.AlertTime))+" \u2502 warning seconds="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.mandown.warning))+" \u2502 notifyDelay="+Common.SmartStringFormatter("time",(Object)(_notifytime)));
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setManDownWarning",(Object)(mostCurrent._starter._appset.mandown.status));
 };
if (mostCurrent._starter._appset.mandown.AlertTime!=0) { 
// Activation requires the deadline to have passed and `keydown` to be 0, so a key press already in
// progress blocks it.
if (mostCurrent._starter._appset.mandown.AlertTime<DateTime.getNow() && mostCurrent._starter._appset.keydown==0) { 
mostCurrent._starter._appset.alert_mode = mostCurrent._main2._alert_mode_inactive;
// `keydown` is backdated by `_alert_seconds_to_activate` seconds from now.
mostCurrent._starter._appset.keydown = (long) (DateTime.getNow()-mostCurrent._main2._alert_seconds_to_activate*1000L);
mostCurrent._starter._appset.alertType = "XM01";
mostCurrent._mod_settings._put_sos_active_type(processBA);
mostCurrent._starter._appset.activate_alert = true;
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setAlertActivation",(Object)(mostCurrent._starter._appset.activate_alert));
if (Common.Not(mostCurrent._starter._appset.mainActivityRunning)) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main2.getObject()));
 };
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::check_mandown, ManDown ACTIVATED, alert activation time has expired "+Common.SmartStringFormatter("",(Object)(DateTime.Time(mostCurrent._starter._appset.mandown.AlertTime))));
// The service is asked to stop, but execution continues, so the warning block below can still run
// in this same call.
Common.StopService(processBA,(Object)(svc_sensor.getObject()));
 };
// `_notifytime` is never cleared here, so every later check past it plays the warning again.
// `_play_tone` ignores calls while a tone is already playing.
if (_notifytime>0 && _notifytime<DateTime.getNow()) { 
_play_tone("check_mandown");
if (mostCurrent._starter._appset.tpMD.enabled==1) { 
// Hours left until `tpMD.timeexpire`. It is at most 6 when within six hours of expiry or already
// past it, for example 5 h 59 m gives about 5.98.
if ((mostCurrent._starter._appset.tpMD.timeexpire-DateTime.getNow()-(double) 0)/(double)3600000<=6) { 
mostCurrent._mod_functions._make_tp_mandown(processBA);
 };
 };
if (mostCurrent._starter._appset.RT_WT.vibration_warnings==1) { 
// Readings are ignored until 200 ms after now, which covers most of the 250 ms vibration.
// `_sensor_sensorchanged` then adds a 400 ms settle period.
mostCurrent._starter._appset.vibrate_finished_time = DateTime.Add(DateTime.getNow()+_vibrateendms,(int) (0),(int) (0),(int) (0));
_phonevibrate.Vibrate(processBA,_vibratems);
 };
mostCurrent._starter._appset.mandown.pending = true;
 };
 };
 }else {
// Without a tilt, the deadline is cleared only when no alert is active, so an active alert keeps
// its `AlertTime`.
if (mostCurrent._starter._appset.alert_mode==mostCurrent._main2._alert_mode_inactive) { 
mostCurrent._starter._appset.mandown.AlertTime = (long) (0);
 };
 };
return "";
}
/**
 * Stops the warning tone if it is playing. The volume is not restored here, only in
 * `_mp_complete`.
 */
public static String  _release_tone() throws Exception{
if (_mediaplayer.IsPlaying()) { 
_mediaplayer.Stop();
 };
return "";
}
/**
 * Completion handler for the media player registered with prefix `mp`. It restores the music
 * stream to the volume saved in `_play_tone` and re-enables sensor processing by clearing
 * `_toneplaying`.
 */
public static String  _mp_complete() throws Exception{
_phone = new Phone();
_phone.SetVolume(_phone.STREAM_MUSIC,_savedvolume,false);
_toneplaying = false;
return "";
}
/**
 * Plays a one-shot warning chime on the music stream, optionally raising the volume first. It does
 * nothing when audio warnings are off or a tone is still playing.
 */
public static String  _play_tone(String _source) throws Exception{
if (mostCurrent._starter._appset.RT_WT.audio_warnings==0) { 
if (true) return "";
 };
if (Common.Not(_mediaplayer.IsPlaying())) { 
_maxvolume = _phone.GetMaxVolume(_phone.STREAM_MUSIC);
_savedvolume = _phone.GetVolume(_phone.STREAM_MUSIC);
// Target chime volume is 75% of the maximum unless the current volume is already louder
_chimevolume = (int) (_maxvolume/(double)100*75);
// Worked case: with a maximum of 15, 15/100*75 is 11.25, which truncates to 11. A saved volume of
// 8 is raised to 11 only if `autoincreasevolume` is 1; a saved volume of 13 stays 13.
if (_savedvolume<_chimevolume) { 
if (mostCurrent._starter._appset.mandown.autoincreasevolume==1) { 
_phone.SetVolume(_phone.STREAM_MUSIC,_chimevolume,false);
 };
 }else {
_chimevolume = _savedvolume;
 };
// The man-down caller gets `MD4.mp3` and a log line with the activation time; every other source
// gets `MD5.mp3`.
if (_source.equals("check_mandown")) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::play_tone::"+Common.SmartStringFormatter("",(Object)(_source))+"::Mandown Alert will trigger at "+Common.SmartStringFormatter("",(Object)(DateTime.Time(mostCurrent._starter._appset.mandown.AlertTime)))+"::Vol="+Common.SmartStringFormatter("",(Object)(_phone.GetVolume(_phone.STREAM_MUSIC))));
_mediaplayer.Load(File.getDirAssets(),"MD4.mp3");
 }else {
_mediaplayer.Load(File.getDirAssets(),"MD5.mp3");
 };
_mediaplayer.setLooping(false);
// Set before `Play()` so that readings arriving while playback starts are already discarded.
_toneplaying = true;
_mediaplayer.Play();
 };
return "";
}
/**
 * Initial values for all statics; it runs once per process from the global initialisation. The
 * timing defaults in ms are 250 vibration, 400 settle and 200 vibrate tail, with a 3 s window.
 */
public static String  _process_globals() throws Exception{
_sensor = new Phone.PhoneSensors();
_sensormap = new Map();
_javaobject = new JavaObject();
_sensortimer = new Timer();
_mediaplayer = new MediaPlayerWrapper();
_phonevibrate = new Phone.PhoneVibrate();
_phone = new Phone();
_phoneevents = new PhoneEvents();
_phoneid = new Phone.PhoneId();
_notifytime = 0L;
_vibrateend = 0L;
_nomotionvibrateend = 0L;
_nomotionnotify = 0L;
_vibratems = 250L;
_settlems = 400L;
_vibrateendms = 200L;
_maxrange = 0f;
_rad_to_deg = (int) (180);
_maxvolume = (int) (0);
_savedvolume = (int) (0);
_chimevolume = (int) (0);
_samplecount = 0L;
_deadline = 0L;
_motionthreshold = 0f;
_windowseconds = (int) (3);
_alarmactive = false;
_listening = false;
_toneplaying = false;
return "";
}
/**
 * Clears all man-down tilt, motion and timer state and tells `svc_service` synchronously that no
 * warning is pending. It returns early if the shared settings are not yet initialised.
 */
public static String  _reset_flags() throws Exception{
if (Common.Not(mostCurrent._starter._appset.IsInitialized)) { 
if (true) return "";};
mostCurrent._starter._appset.orientation.delta_x = (float) (0);
mostCurrent._starter._appset.orientation.delta_y = (float) (0);
mostCurrent._starter._appset.orientation.motion_md = false;
mostCurrent._starter._appset.orientation.there_was_motion_md = false;
mostCurrent._starter._appset.mandown.AlertTime = (long) (0);
mostCurrent._starter._appset.mandown.status = false;
mostCurrent._starter._appset.mandown.pending = false;
mostCurrent._starter._appset.mandown.turnoffFlash = false;
// The no-motion deadline survives a reset while the no-motion feature is enabled, so restarting
// the sensors does not restart that countdown.
if (mostCurrent._starter._appset.mandown.enabled_nomotion==0) { 
mostCurrent._starter._appset.mandown.AlertTime_nomotion = (long) (0);
 };
mostCurrent._starter._appset.vibrate_finished_time = (long) (0);
mostCurrent._starter._appset.vibrate_finished_time_NoMotion = (long) (0);
_nomotionnotify = (long) (0);
_nomotionvibrateend = (long) (0);
_vibrateend = (long) (0);
_notifytime = (long) (0);
_deadline = (long) (0);
Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setManDownWarning",(Object)(false));
return "";
}
/**
 * Cancels any alert state, stops listening and stops this service.
 */
public static String  _restart_sensors() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::restart_sensors");
mostCurrent._starter._appset.alert_mode = mostCurrent._main2._alert_mode_inactive;
mostCurrent._starter._appset.keydown = (long) (0);
mostCurrent._starter._appset.alertType = "";
mostCurrent._mod_settings._put_sos_active_type(processBA);
mostCurrent._starter._appset.activate_alert = false;
_stopsensors();
Common.StopService(processBA,(Object)(svc_sensor.getObject()));
return "";
}
/**
 * Accelerometer handler, raised for each reading with x, y and z in `_values`. It skips readings
 * during tones, alerts and post-vibration settling. It accumulates x/y changes and, on every 20th
 * reading, decides motion and tilt, updates `mandown.status` and `status_nomotion`, then runs
 * `_do_checks`.
 */
public static String  _sensor_sensorchanged(float[] _values) throws Exception{
float _x = 0f;
float _y = 0f;
float _z = 0f;
float _ax = 0f;
float _ay = 0f;
float _az = 0f;
float _avgx = 0f;
float _avgy = 0f;
float _avgz = 0f;
float _deg = 0f;
float _deg2 = 0f;
boolean _angle_was_breeched = false;
boolean _upright_breeched = false;
boolean _inverted_breeched = false;
int _x1 = 0;
int _x2 = 0;
int _y1 = 0;
int _y2 = 0;
// Readings during a warning tone are dropped before they reach the window counters, so the chime's
// vibration of the device cannot register as motion.
if (_toneplaying) { 
if (true) return "";};
_x = _values[(int) (0)];
_y = _values[(int) (1)];
_z = _values[(int) (2)];
// Recomputed on every reading without the 0.021 offset added in `_service_start`. For example,
// `motionThreshold` 5 gives 0.05.
_motionthreshold = (float) (Common.Round2((float) (((double) (mostCurrent._starter._appset.mandown.motionThreshold))*0.01),(int) (2)));
if (_deadline==0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged, First Read "+Common.SmartStringFormatter("",(Object)(_x))+", "+Common.SmartStringFormatter("",(Object)(_y))+", "+Common.SmartStringFormatter("",(Object)(_z))+" ");
 };
_deadline = (long) (DateTime.getNow()+_windowseconds*1000L);
try { 
// While an alert is active, the reading is dropped inside the try so no state changes.
if (mostCurrent._starter._appset.alert_mode!=mostCurrent._main2._alert_mode_inactive) { 
if (true) return "";
 };
// After a man-down vibration, readings wait for `vibrate_finished_time` and then the 400 ms settle
// period. With the defaults, that is about 600 ms from the start of the vibration.
if (mostCurrent._starter._appset.vibrate_finished_time>0) { 
if (mostCurrent._starter._appset.vibrate_finished_time>DateTime.getNow()) {
if (true) return "";
 };
if (mostCurrent._starter._appset.vibrate_finished_time>0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::Mandown Vibrate finished");
mostCurrent._starter._appset.vibrate_finished_time = (long) (0);
_vibrateend = (long) (DateTime.getNow()+_settlems);
 };
 };
// When settling ends, the window is restarted from zero so sums collected before the vibration do
// not mix with new ones.
if (_vibrateend!=0) { 
if (_vibrateend>DateTime.getNow()) {
if (true) return "";
 };
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::Mandown Vibrate Spindown finished");
_vibrateend = (long) (0);
_samplecount = (long) (0);
mostCurrent._starter._appset.orientation.mc = (float) (0);
mostCurrent._starter._appset.orientation.mx = (float) (0);
mostCurrent._starter._appset.orientation.my = (float) (0);
 };
// Same two-stage wait for the no-motion vibration. The window counters are reset when the
// vibration ends, not when its settle period ends.
if (mostCurrent._starter._appset.vibrate_finished_time_NoMotion!=0) { 
if (mostCurrent._starter._appset.vibrate_finished_time_NoMotion>DateTime.getNow() && mostCurrent._starter._appset.vibrate_finished_time_NoMotion>0) {
if (true) return "";
 };
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::No Motion Vibrate finished @ "+Common.SmartStringFormatter("",(Object)(DateTime.Time(mostCurrent._starter._appset.vibrate_finished_time_NoMotion))));
_nomotionvibrateend = (long) (DateTime.getNow()+_settlems);
mostCurrent._starter._appset.vibrate_finished_time_NoMotion = (long) (0);
_samplecount = (long) (0);
mostCurrent._starter._appset.orientation.mc = (float) (0);
mostCurrent._starter._appset.orientation.mx = (float) (0);
mostCurrent._starter._appset.orientation.my = (float) (0);
 };
if (_nomotionvibrateend!=0) { 
if (_nomotionvibrateend>DateTime.getNow()) {
if (true) return "";
 };
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::No Motion Vibrate Spindown Completed @ "+Common.SmartStringFormatter("",(Object)(DateTime.Time(_nomotionvibrateend))));
_nomotionvibrateend = (long) (0);
 };
// Exact zero x or y is replaced by 0.0001, so ATan2 below never gets a zero first argument from
// these axes.
if (_x==0) { 
_x = (float) (0.0001);};
if (_y==0) { 
_y = (float) (0.0001);};
// The axis that matters depends on `mandown.orientation` (0 uses x, 1 uses y). A reading above the
// sensor's reported maximum is logged and discarded before it is counted.
if (Common.Abs(_x)>_maxrange && mostCurrent._starter._appset.mandown.orientation==0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::BAD SENSOR DATA: screen="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.screen_state))+" *x="+Common.SmartStringFormatter("",(Object)(_x))+" y="+Common.SmartStringFormatter("",(Object)(_y))+" z="+Common.SmartStringFormatter("",(Object)(_z)));
if (true) return "";
 };
if (Common.Abs(_y)>_maxrange && mostCurrent._starter._appset.mandown.orientation==1) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::BAD SENSOR DATA: screen="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.screen_state))+" x="+Common.SmartStringFormatter("",(Object)(_x))+" *y="+Common.SmartStringFormatter("",(Object)(_y))+" z="+Common.SmartStringFormatter("",(Object)(_z)));
if (true) return "";
 };
// Deltas are taken from the second reading of a window onward. The first reading after a window
// reset reuses the previous delta.
_samplecount = (long) (_samplecount+1);
if (_samplecount>1) { 
mostCurrent._starter._appset.orientation.delta_x = (float) (_x-mostCurrent._starter._appset.orientation.px);
mostCurrent._starter._appset.orientation.delta_y = (float) (_y-mostCurrent._starter._appset.orientation.py);
 };
// `mc` counts readings and `mx`/`my` sum the x/y deltas, so `mx/mc` is the mean change per reading
// over the window.
mostCurrent._starter._appset.orientation.mc = (float) (mostCurrent._starter._appset.orientation.mc+1);
mostCurrent._starter._appset.orientation.mx = (float) (mostCurrent._starter._appset.orientation.mx+mostCurrent._starter._appset.orientation.delta_x);
mostCurrent._starter._appset.orientation.my = (float) (mostCurrent._starter._appset.orientation.my+mostCurrent._starter._appset.orientation.delta_y);
mostCurrent._starter._appset.orientation.px = _x;
mostCurrent._starter._appset.orientation.py = _y;
_ax = (float) (_x+0);
_ay = (float) (_y+0);
_az = (float) (_z+0);
if (_samplecount==20) { 
_samplecount = (long) (0);
 };
// Evaluate motion and tilt once per window of 20 samples
if (_samplecount==0) { 
// Motion if either mean delta reaches the threshold. For example, with a threshold of 0.05, `mx`
// 0.6 over 20 gives 0.03 (no), but `my` 1.2 gives 0.06 (yes). `there_was_motion_md` latches until
// a check consumes it.
if (!(Common.Abs(mostCurrent._starter._appset.orientation.mx/(double)mostCurrent._starter._appset.orientation.mc)>=_motionthreshold) && !(Common.Abs(mostCurrent._starter._appset.orientation.my/(double)mostCurrent._starter._appset.orientation.mc)>=_motionthreshold)) { 
mostCurrent._starter._appset.orientation.motion_md = false;
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::"+Common.SmartStringFormatter("",(Object)(20))+"::resetonmotion="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.mandown.resetonmotion))+", motionDetectionThreshold="+Common.SmartStringFormatter("",(Object)(_motionthreshold))+" motion detected ... ");
mostCurrent._starter._appset.orientation.motion_md = true;
mostCurrent._starter._appset.orientation.there_was_motion_md = true;
 };
mostCurrent._starter._appset.orientation.mc = (float) (0);
mostCurrent._starter._appset.orientation.mx = (float) (0);
mostCurrent._starter._appset.orientation.my = (float) (0);
// `_ax`, `_ay` and `_az` hold only the current reading. Dividing all three by 20 keeps their
// ratios, so the ATan2 angles are those of the latest reading.
_avgx = (float) (_ax/(double)20);
_avgy = (float) (_ay/(double)20);
_avgz = (float) (_az/(double)20);
// Tilt angles in degrees; _deg is reported as Y, _deg2 as X
if (mostCurrent._starter._appset.mandown.orientation==0) { 
// For example, in orientation 0 with x 9.8 and z 0.3, ATan2 gives about 1.54 rad, so `_deg` is 88.
// With x 0.1 and z 9.8, `_deg` is 1.
_deg = (float) (Common.Round(_rad_to_deg/3.14159265*Common.ATan2(_avgx,_avgz)));
_deg2 = (float) (Common.Round(_rad_to_deg/3.14159265*Common.ATan2(_avgx,_avgy)));
 }else if(mostCurrent._starter._appset.mandown.orientation==1) { 
_deg = (float) (Common.Round(_rad_to_deg/3.14159265*Common.ATan2(_avgy,_avgz)));
_deg2 = (float) (Common.Round(_rad_to_deg/3.14159265*Common.ATan2(_avgy,_avgx)));
 }else {
_deg = (float) (0);
_deg2 = (float) (0);
 };
// Angles above 90 are mirrored, for example 120 becomes 60. Afterward, values lie in 0..90 or stay
// negative down to -180.
if (_deg>90) { 
_deg = (float) (90-(_deg-90));};
if (_deg2>90) { 
_deg2 = (float) (90-(_deg2-90));};
// Default mode: a breach is either angle at or below `mandown.angle`. For a non-negative limit
// this also makes every negative angle a breach.
if (mostCurrent._starter._appset.UserProfile.ignore_inverted_mandown!=1) {
if (_deg<=mostCurrent._starter._appset.mandown.angle || _deg2<=mostCurrent._starter._appset.mandown.angle) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::"+Common.SmartStringFormatter("",(Object)(20))+"::Non Inverted Angle "+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.mandown.angle))+"\u00b0 Breeched @  X="+Common.SmartStringFormatter("",(Object)(_deg2))+"\u00b0 Y="+Common.SmartStringFormatter("",(Object)(_deg))+"\u00b0");
_angle_was_breeched = true;
 }else {
_angle_was_breeched = false;
 };
 }else {
// Upright breach in the ignore-inverted mode needs at least one non-negative angle.
if (_deg>=0 || _deg2>=0) { 
if (_deg<=mostCurrent._starter._appset.mandown.angle || _deg2<=mostCurrent._starter._appset.mandown.angle) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::"+Common.SmartStringFormatter("",(Object)(20))+"::Non Inverted Angle "+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.mandown.angle))+"\u00b0 Breeched @  X="+Common.SmartStringFormatter("",(Object)(_deg2))+"\u00b0 Y="+Common.SmartStringFormatter("",(Object)(_deg))+"\u00b0");
_upright_breeched = true;
 };
 };
if (_deg<0 || _deg2<0) { 
// Inverted limits for negative angles. For example, with `angle` 30, x1 and y1 are -30 and x2 and
// y2 are -150, so -20 and -160 both breach, while -100 on both axes passes unless the final check
// below catches it.
_x1 = (int) (mostCurrent._starter._appset.mandown.angle*2-90);
_x2 = (int) (mostCurrent._starter._appset.mandown.angle-180);
_y1 = (int) (mostCurrent._starter._appset.mandown.angle*2-90);
_y2 = (int) (mostCurrent._starter._appset.mandown.angle-180);
if (_deg<0) { 
if (_deg>=_y1 || _deg<=_y2) { 
if (_deg>=_y1) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::"+Common.SmartStringFormatter("",(Object)(20))+"::Inverted Relative Angle (>=) y1="+Common.SmartStringFormatter("",(Object)(_y1))+"\u00b0 Breeched @  Y="+Common.SmartStringFormatter("",(Object)(_deg))+"\u00b0");
 };
if (_deg<=_y2) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::"+Common.SmartStringFormatter("",(Object)(20))+"::Inverted Relative Angle (<=) y2="+Common.SmartStringFormatter("",(Object)(_y2))+"\u00b0 Breeched @  Y="+Common.SmartStringFormatter("",(Object)(_deg))+"\u00b0");
 };
_inverted_breeched = true;
 };
 };
if (_deg2<0) { 
if (_deg2>=_x1 || _deg2<=_x2) { 
if (_deg2>=_x1) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::"+Common.SmartStringFormatter("",(Object)(20))+"::Inverted Relative Angle (>=) x1="+Common.SmartStringFormatter("",(Object)(_x1))+"\u00b0 Breeched @  X="+Common.SmartStringFormatter("",(Object)(_deg2))+"\u00b0");
 };
if (_deg2<=_x2) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::"+Common.SmartStringFormatter("",(Object)(20))+"::Inverted Relative Angle (<=) x2="+Common.SmartStringFormatter("",(Object)(_x2))+"\u00b0 Breeched @  X="+Common.SmartStringFormatter("",(Object)(_deg2))+"\u00b0");
 };
_inverted_breeched = true;
 };
 };
// When one angle is negative and the limit is non-negative, a non-negative other angle always
// satisfies this check, so a mixed-sign pair counts as an inverted breach.
if (_deg<0 || _deg2<0) { 
if (_deg>=mostCurrent._starter._appset.mandown.angle*-1 || _deg2>=mostCurrent._starter._appset.mandown.angle*-1) {
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::"+Common.SmartStringFormatter("",(Object)(20))+"::Inverted Reelative Angle "+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.mandown.angle*-1))+"\u00b0 Breeched @  X="+Common.SmartStringFormatter("",(Object)(_deg2))+"\u00b0 Y="+Common.SmartStringFormatter("",(Object)(_deg))+"\u00b0");
_inverted_breeched = true;
 };
 };
 };
_angle_was_breeched = _upright_breeched || _inverted_breeched;
 };
// Any call state above idle cancels the tilt breach for this window.
if (mostCurrent._mod_functions._call_getstate(processBA)>mostCurrent._main2._phone_idle) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::"+Common.SmartStringFormatter("",(Object)(20))+"::Man Down ignored a call state is "+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.callStateName)));
_angle_was_breeched = false;
 };
// A tilt only sets the status. The deadline itself is armed later by `_check_mandown` through
// `_do_checks`.
if (_angle_was_breeched) { 
if (Common.Not(mostCurrent._starter._appset.mandown.status)) { 
Common.Not(mostCurrent._svc_service._flipflopmode);
 };
mostCurrent._starter._appset.mandown.status = true;
 };
// No tilt in this window fully disarms man-down, sets `turnoffFlash`, and tells `svc_service`
// synchronously that nothing is pending.
if (Common.Not(_angle_was_breeched)) { 
if (mostCurrent._starter._appset.mandown.status) { 
Common.Not(mostCurrent._svc_service._flipflopmode);
 };
mostCurrent._starter._appset.mandown.AlertTime = (long) (0);
mostCurrent._starter._appset.mandown.status = false;
mostCurrent._starter._appset.mandown.pending = false;
mostCurrent._starter._appset.mandown.turnoffFlash = true;
Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setManDownWarning",(Object)(mostCurrent._starter._appset.mandown.pending));
_notifytime = (long) (0);
 };
// No motion in the window sets `status_nomotion`. This flag drives `_check_nomotion` independently
// of tilt.
if (Common.Not(mostCurrent._starter._appset.orientation.motion_md)) { 
mostCurrent._starter._appset.mandown.status_nomotion = true;
 }else {
mostCurrent._starter._appset.mandown.status_nomotion = false;
 };
 };
// Checks run only on the window boundary, so at most once per 20 readings.
if ((mostCurrent._starter._appset.mandown.status_nomotion || mostCurrent._starter._appset.mandown.status)) {
if (_samplecount==0) { 
_do_checks();};
 };
 } 
       catch (Exception e) {
			// Any failure in the handler is recorded and logged, and the reading is abandoned
			// without rethrowing.
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor_SensorChanged::"+Common.SmartStringFormatter("",(Object)(20))+":: -error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Create sub. It sets up phone events under the prefix `PE`, the 5 s timer (left disabled until
 * `_service_start`), the single accelerometer entry, its maximum range and the media player
 * events. It starts the signal-check receiver when `RT_SE.signalcheck` is positive.
 */
public static String  _service_create() throws Exception{
_phoneevents.InitializeWithPhoneState(processBA,"PE",_phoneid);
_javaobject.InitializeContext(processBA);
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Service_Create");
_sensortimer.Initialize(processBA,"tmrSensorHook",(long) (5000));
_sensormap.Initialize();
_addsensor(Phone.PhoneSensors.TYPE_ACCELEROMETER,"ACCELEROMETER",true);
_readmaxvalue();
_mediaplayer.Initialize2(processBA,"mp");
if (mostCurrent._starter._appset.RT_SE.signalcheck>0) { 
Common.StartReceiver(processBA,(Object)(mostCurrent._rcv_signalcheck.getObject()));
 };
return "";
}
/**
 * Teardown: stops the timer, player and sensors and clears both man-down and no-motion state.
 * Errors are logged so the final log line still runs.
 */
public static String  _service_destroy() throws Exception{
try { 
_sensortimer.setEnabled(false);
_mediaplayer.Release();
_stopsensors();
mostCurrent._starter._appset.mandown.status = false;
mostCurrent._starter._appset.mandown.AlertTime = (long) (0);
mostCurrent._starter._appset.mandown.status_nomotion = false;
mostCurrent._starter._appset.mandown.AlertTime_nomotion = (long) (0);
mostCurrent._starter._appset.mandown.turnoffFlash = false;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Service_Destroy:: -error- "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Service_Destroy");
return "";
}
/**
 * Start sub. It stops the service when the shared settings are uninitialised or the man-down
 * feature is not licensed. Otherwise it enables the timer, whose first tick about 5 s later starts
 * listening.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Service_Start");
if (Common.Not(mostCurrent._starter._appset.IsInitialized)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Service_Start, Service is running out of scope,starter.appset is not initialised ... terminating service");
Common.StopService(processBA,(Object)(svc_sensor.getObject()));
if (true) return "";
 };
if (Common.Not(mostCurrent._starter._appset.licence.FEATURE[mostCurrent._main2._app_feature.mandown])) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Service_Start, Man Down Feature not licenced");
Common.StopService(processBA,(Object)(svc_sensor.getObject()));
if (true) return "";
 };
// For example, `motionThreshold` 5 gives 0.05+0.021=0.071, rounded to 0.07. The first sensor
// reading overwrites this value.
_motionthreshold = (float) (Common.Round2((float) (((double) (mostCurrent._starter._appset.mandown.motionThreshold))*0.01+(0.021)),(int) (2)));
_sensortimer.setEnabled(true);
return "";
}
/**
 * Uses a separate local accelerometer object only to read its maximum value. It shadows the static
 * `_sensor`.
 */
public static String  _readmaxvalue() throws Exception{
Phone.PhoneSensors _sensor = null;
_sensor = new Phone.PhoneSensors();
_sensor.Initialize2(Phone.PhoneSensors.TYPE_ACCELEROMETER,(int) (0));
_maxrange = (float) (_sensor.getMaxValue());
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::Sensor Max Value is "+Common.SmartStringFormatter("",(Object)(_sensor.getMaxValue())));
return "";
}
/**
 * Resets all flags, then registers every sensor in the map with event prefix `Sensor`, which
 * routes readings to `_sensor_sensorchanged`.
 */
public static String  _startsensors() throws Exception{
main_2._sensordata _data = null;
int _ii = 0;
_reset_flags();
{
final int step2 = 1;
final int limit2 = (int) (_sensormap.getSize()-1);
_ii = (int) (0) ;
for (;_ii <= limit2 ;_ii = _ii + step2 ) {
_data = new main_2._sensordata();
_sensor = (Phone.PhoneSensors)(_sensormap.GetKeyAt(_ii));
_data = (main_2._sensordata)(_sensormap.GetValueAt(_ii));
// If the accelerometer cannot start listening, man-down is switched off, persisted, and the
// service stops before `_listening` is set. The timer therefore never sees it as listening.
if (Common.Not(_sensor.StartListening(processBA,"Sensor")) && (_data.Name).equals("ACCELEROMETER")) {
mostCurrent._starter._appset.mandown.active = (int) (0);
mostCurrent._mod_settings._put_mandown_active(processBA);
Common.StopService(processBA,(Object)(svc_sensor.getObject()));
if (true) return "";
 };
 }
};
_deadline = (long) (DateTime.getNow()+_windowseconds*1000L);
_listening = true;
return "";
}
/**
 * Unregisters every mapped sensor, then clears flags. The timer, if still enabled, may start the
 * sensors again on its next tick.
 */
public static String  _stopsensors() throws Exception{
int _ii = 0;
{
final int step1 = 1;
final int limit1 = (int) (_sensormap.getSize()-1);
_ii = (int) (0) ;
for (;_ii <= limit1 ;_ii = _ii + step1 ) {
_sensor = (Phone.PhoneSensors)(_sensormap.GetKeyAt(_ii));
_sensor.StopListening(processBA);
 }
};
_reset_flags();
_listening = false;
return "";
}
/**
 * Registers a sensor type in `_sensormap` with its display name and three-value flag. The
 * `PhoneSensors` object is the map key.
 */
public static String  _addsensor(int _sensortype,String _name,boolean _threevalues) throws Exception{
main_2._sensordata _data = null;
Phone.PhoneSensors _sensor = null;
_data = new main_2._sensordata();
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::AddSensor::SensorType="+Common.SmartStringFormatter("",(Object)(_sensortype))+", Name="+Common.SmartStringFormatter("",(Object)(_name))+", ThreeValues="+Common.SmartStringFormatter("",(Object)(_threevalues)));
_data.Initialize();
_data.Name = _name;
_data.ThreeValues = _threevalues;
_sensor = new Phone.PhoneSensors();
_sensor.Initialize2(_sensortype,(int) (0));
_sensormap.Put((Object)(_sensor),(Object)(_data));
return "";
}
/**
 * Man-down is checked only when active, tilted, and lone or home working is on. No-motion is
 * checked when enabled in either mode. A path that does not apply has its deadline and notify time
 * cleared.
 */
public static String  _do_checks() throws Exception{
if (mostCurrent._starter._appset.mandown.active==1 && (mostCurrent._starter._appset.RT_WT.lone_working==1 || mostCurrent._starter._appset.RT_WT.home_working==1)) { 
if (mostCurrent._starter._appset.mandown.status) { 
_check_mandown();
 };
 }else {
mostCurrent._starter._appset.mandown.AlertTime = (long) (0);
_notifytime = (long) (0);
 };
if (mostCurrent._starter._appset.mandown.enabled_nomotion==1 && (mostCurrent._starter._appset.RT_WT.lone_working==1 || mostCurrent._starter._appset.RT_WT.home_working==1)) { 
_check_nomotion();
 }else {
mostCurrent._starter._appset.mandown.AlertTime_nomotion = (long) (0);
_nomotionnotify = (long) (0);
 };
return "";
}
/**
 * No-motion state machine, called from `_do_checks`. It arms a deadline of timeout plus warning
 * seconds. Warnings repeat during the last `timeout_nomotion` seconds, and the alert activates
 * when the deadline passes with no key held. Motion cancels it.
 */
public static String  _check_nomotion() throws Exception{
if (Common.Not(mostCurrent._starter._appset.mandown.bypassCharging) && mostCurrent._starter._appset.RT_DS.phone_charging==1) { 
mostCurrent._starter._appset.mandown.AlertTime_nomotion = (long) (0);
Common.LogImpl("103940104","svc_service::check_nomotion:: device is charging",(int) (0));
if (true) return "";
 };
if (mostCurrent._starter._appset.mandown.enabled_nomotion==0) { 
mostCurrent._starter._appset.mandown.AlertTime_nomotion = (long) (0);
Common.LogImpl("103940114","svc_service::check_nomotion::starter.appset.mandown.enabled_nomotion="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.mandown.enabled_nomotion)),(int) (0));
if (true) return "";
 };
if (mostCurrent._starter._appset.alert_mode>mostCurrent._main2._alert_mode_inactive) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::check_nomotion, alert_mode="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.alert_mode))+" Mandown Disabled");
mostCurrent._starter._appset.mandown.AlertTime_nomotion = (long) (0);
if (true) return "";
 };
if (mostCurrent._starter._appset.mandown.vc_disable==1 && mostCurrent._starter._appset.callState==mostCurrent._main2._phone_offhook) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::check_nomotion, Call Active, Mandown Disabled");
mostCurrent._starter._appset.mandown.AlertTime_nomotion = (long) (0);
if (true) return "";
 };
// Only when the last window had no motion. Otherwise the deadline is cleared unless an alert is
// active.
if (mostCurrent._starter._appset.mandown.status_nomotion) { 
// The latched motion flag from any earlier window cancels the countdown. With `resetonmotion` 1 it
// also cancels a man-down tilt.
if (mostCurrent._starter._appset.orientation.there_was_motion_md) { 
mostCurrent._starter._appset.mandown.AlertTime_nomotion = (long) (0);
mostCurrent._starter._appset.orientation.there_was_motion_md = false;
mostCurrent._starter._appset.mandown.pending = false;
Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setManDownWarning",(Object)(mostCurrent._starter._appset.mandown.pending));
if (mostCurrent._starter._appset.mandown.resetonmotion==1) { 
mostCurrent._starter._appset.mandown.status = false;
mostCurrent._starter._appset.mandown.AlertTime = (long) (0);
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::check_nomotion, ManDown Reset, Motion Detected");
 };
if (true) return "";
 };
if (mostCurrent._starter._appset.mandown.AlertTime_nomotion!=0) { 
// Activation mirrors `_check_mandown`, but it calls `svc_service` synchronously and also clears
// the warning.
if (mostCurrent._starter._appset.mandown.AlertTime_nomotion<DateTime.getNow() && mostCurrent._starter._appset.keydown==0) { 
mostCurrent._starter._appset.alert_mode = mostCurrent._main2._alert_mode_inactive;
mostCurrent._starter._appset.keydown = (long) (DateTime.getNow()-mostCurrent._main2._alert_seconds_to_activate*1000L);
mostCurrent._starter._appset.alertType = "XM01";
mostCurrent._mod_settings._put_sos_active_type(processBA);
mostCurrent._starter._appset.activate_alert = true;
Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setAlertActivation",(Object)(mostCurrent._starter._appset.activate_alert));
Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setManDownWarning",(Object)(false));
if (Common.Not(mostCurrent._starter._appset.mainActivityRunning)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::check_nomotion, MAN DOWN ACTIVATED, start main activity");
Common.StartActivity(processBA,(Object)(mostCurrent._main2.getObject()));
 };
Common.StopService(processBA,(Object)(svc_sensor.getObject()));
 };
 }else {
// For example, timeout 60 and warning 30 at time T set the deadline to T+90000.
mostCurrent._starter._appset.mandown.AlertTime_nomotion = (long) (DateTime.getNow()+(mostCurrent._starter._appset.mandown.timeout_nomotion+mostCurrent._starter._appset.mandown.warning_nomotion)*1000L);
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::check_nomotion, Expiry set for "+Common.SmartStringFormatter("",(Object)(DateTime.Time(mostCurrent._starter._appset.mandown.AlertTime_nomotion))));
 };
// Seconds left at or below `timeout_nomotion` starts the warning phase. In the example above,
// warnings begin around T+30 s.
if ((((mostCurrent._starter._appset.mandown.AlertTime_nomotion-DateTime.getNow())/(double)1000)<=mostCurrent._starter._appset.mandown.timeout_nomotion)) { 
// Repeats are at least 2 s apart, and because checks run once per 20 readings they may be further
// apart.
if (_nomotionnotify<DateTime.getNow()) { 
_nomotionnotify = DateTime.Add((long) (DateTime.getNow()+2000L),(int) (0),(int) (0),(int) (0));
mostCurrent._mod_functions._writelog(processBA,"svc_sensor::No Motion Alert will trigger at "+Common.SmartStringFormatter("time",(Object)(mostCurrent._starter._appset.mandown.AlertTime_nomotion)));
if (mostCurrent._starter._appset.tpMD.enabled==1) { 
if ((mostCurrent._starter._appset.tpMD.timeexpire-DateTime.getNow()-(double) 0)/(double)3600000<=6) { 
mostCurrent._mod_functions._make_tp_mandown(processBA);
 };
 };
_play_tone("check_nomotion");
if (mostCurrent._starter._appset.RT_WT.vibration_warnings==1) { 
mostCurrent._starter._appset.vibrate_finished_time_NoMotion = DateTime.Add(DateTime.getNow()+_vibrateendms,(int) (0),(int) (0),(int) (0));
_phonevibrate.Vibrate(processBA,_vibratems);
 };
mostCurrent._starter._appset.mandown.pending = true;
Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setManDownWarning",(Object)(mostCurrent._starter._appset.mandown.pending));
// Every warning brings `main_2` to the front, whether or not it is already running.
Common.StartActivity(processBA,(Object)(mostCurrent._main2.getObject()));
 };
 };
 }else {
if (mostCurrent._starter._appset.alert_mode==mostCurrent._main2._alert_mode_inactive) { 
mostCurrent._starter._appset.mandown.AlertTime_nomotion = (long) (0);
 };
 };
return "";
}

    /**
     * Binding is not supported, so clients can only start this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
