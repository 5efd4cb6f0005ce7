/*
 * Runs an "are you OK" check as an Android service. Starting it opens a warning, plays a looping
 * chime and asks for a prompt: the main activity shows it, or the settings module in test mode.
 * From then on a 300 ms timer drives everything. Each tick alternates between pausing the chime to
 * listen to the accelerometer and stopping the sensor to resume the chime, and the sensor's
 * readings feed the shake detector. A detected shake only sets a flag; the next tick sees it,
 * stops the warning and stops the service. If no shake comes before the pre-warning expiry, the
 * tick stops the warning, raises the alert and stops the service. State lives in static fields and
 * the starter module's RT_OK settings, and destroying the service restores the saved music volume
 * and zeroes the expiry times and test flag.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

public class svc_ok2 extends  Service{

	/**
	 * Receiver that turns any broadcast into a start of this service, carrying the received intent
	 * along as the "b4a_internal_intent" extra when one is given.
	 */
	public static class svc_ok2_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_ok2) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_ok2.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
	        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}
	}
	/**
	 * Looping chime player; it is initialized with event prefix "mp" in service_create and
	 * released in service_destroy, so it must not be used after destroy.
	 */
	public static MediaPlayerWrapper _player;
	/**
	 * Once service_start enables it, it fires tmrHook_Tick every 300 ms, and each tick runs
	 * ResumableSub_tmrhook_tick.
	 */
	public static Timer _warningtimer;
	/**
	 * Set only by the shake event and cleared by the tick that acts on it, or by start and
	 * destroy; it is the only path from a shake to ending the warning.
	 */
	public static boolean _stopwarning;
	public static Phone.PhoneSensors _sensors;
	public static int _maxvolume;
	/**
	 * Music-stream volume read before the chime raised it; service_destroy writes it back, and it
	 * stays 0 until play_chime has run.
	 */
	public static int _savedvolume;
	/**
	 * Level the chime plays at: 75% of the maximum, or the saved volume when that is already at
	 * least as loud.
	 */
	public static int _chimevolume;
	/**
	 * True from start_warning until stop_warning; the tick uses it to choose between opening a
	 * warning and toggling chime and sensor.
	 */
	public static boolean _inwarning;
	/**
	 * Set on start and cleared on destroy; apart from that, the code here only logs it.
	 */
	public static boolean _areyouokactive;
	/**
	 * Shake-detection state for one axis, passed to _calcaxis: last value, last peak, flip count
	 * and time of the last large change.
	 */
	public static main_2._axisdata _axisdata;
	/**
	 * Milliseconds (1000) allowed between large changes before _calcaxis re-initializes the axis
	 * data.
	 */
	public static int _peaktimeoutms;
	/**
	 * Milliseconds (200) the tick sleeps between pausing the chime and starting the sensor, and
	 * between stopping the sensor and resuming the chime.
	 */
	public static int _chimedelays;
	/**
	 * Live service instance, set in onCreate and cleared in onDestroy; the static subs reach other
	 * modules through it, so they need a live instance when called.
	 */
	static svc_ok2 mostCurrent;
	/**
	 * Process-wide BA, created by the first onCreate and kept after destroy; it holds the sub
	 * table, the service reference and the paused flag.
	 */
	public static BA processBA;
	private ServiceHelper _service;
	/**
	 * Module references; the code below reads starterModule, mainActivity, _mod_functions,
	 * _mod_settings, _svc_service, _settings and _rcv_areyouok through mostCurrent.
	 */
	public Common __c = null;
	public dateutils _dateutils = null;
	public main_2 mainActivity = null;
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
	public starter starterModule = null;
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
     * Class token used as the target of CallSubDelayed and StopService calls aimed at this
     * service.
     */
    public static Class<?> getObject() {
		return svc_ok2.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // BA set-up runs once per process. It invokes main_2's initializeProcessGlobals by
        // reflection, turning any failure into a RuntimeException that aborts creation, and then
        // loads this class's subs so events can be raised by name.
        if (processBA == null) {
        	processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_ok2");
        	if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                Class<?> t = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
                t.getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
		// Each new instance gets its own ServiceHelper and is registered on the process BA,
		// because onDestroy clears processBA.service.
		_service = new ServiceHelper(this);
        processBA.service = this;
            
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_ok2", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// Service_Create is raised here only if the starter helper allows it now; otherwise
		// onStartCommand queues it ahead of the start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_ok2) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
    @Override
	
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point; it delegates with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // When the helper accepts the start, it runs handleStart itself. Otherwise a queued
        // runnable raises Service_Create, then Service_Start, then releases the wait, which keeps
        // create ahead of start.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_ok2) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service after killing it, so a
		// run ends until something starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_ok2) Start **");
    	// Service_Start is looked up in the sub table. If its sub takes a parameter, the intent is
    	// passed wrapped by the helper; otherwise the event is raised with no argument. With no
    	// such sub, nothing is raised.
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
    	BA.LogInfo("** Service (svc_ok2) Timeout **");
		// Platform time-out callback; the start id reaches Service_Timeout in a map under the key
		// StartId.
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		m.Put("StartId", startId);
    	processBA.raiseEvent(null, "service_timeout", m);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_ok2) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // After Service_Destroy has run, the instance links are cleared and the BA is marked
        // paused.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Handler for the "acc" listener that the tick starts; only the first value of each reading goes
 * to the shake detector, so the other values are ignored.
 */
public static String _acc_sensorchanged(float[] _values) throws Exception{
_calcaxis((float) (_values[(int) (0)]),_axisdata);
return "";
}
public static String  _activate_alert() throws Exception{
// In shake test mode the alert is only logged; nothing is activated.
if (mostCurrent.starterModule.appSettings.RT_OK.shake_magnitude_test) { 
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::activate_alert, starter.appset.RT_OK.shake_magnitude_test="+Common.SmartStringFormatter("",(Object)(mostCurrent.starterModule.appSettings.RT_OK.shake_magnitude_test)));
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::activate_alert, Activate Alert");
// keydown is set to now minus alert_seconds_to_activate seconds; with 5 it is now minus 5000
// ticks, since TicksPerSecond is 1000.
mostCurrent.starterModule.appSettings.keydown = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-mostCurrent.mainActivity._alert_seconds_to_activate*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond;
mostCurrent.starterModule.appSettings.alertType = "XROK01";
mostCurrent._mod_settings._put_sos_active_type(processBA);
mostCurrent.starterModule.appSettings.activate_alert = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_settings._put_sos_activate(processBA,mostCurrent.mainActivity._alert_mode_active);
// The alert flag is stored first and then passed to the service module through setAlertActivation.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setAlertActivation",(Object)(mostCurrent.starterModule.appSettings.activate_alert));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.starterModule.appSettings.mainActivityRunning)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::RED ALERT ACTIVATED, starting Main Activity");
// main_minimize is now plus 2*60 seconds, 120000 ticks ahead; DateTime.Add with zero years, months
// and days leaves that sum unchanged.
mostCurrent.starterModule.appSettings.main_minimize = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+2*60*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond,(int) (0),(int) (0),(int) (0));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.mainActivity.getObject()));
 };
 };
return "";
}
// Counts direction reversals of the acceleration on one axis; the second reversal
// within the peak timeout is reported as a shake.
public static String _calcaxis(float _newvalue,main_2._axisdata _data) throws Exception{
float _diff = 0f;
_diff = (float) (_newvalue-_data.lastValue);
_data.lastValue = _newvalue;
// Changes no larger than shake_magnitude are ignored entirely and do not refresh the timestamp.
if (anywheresoftware.b4a.keywords.Common.Abs(_diff)>mostCurrent.starterModule.appSettings.RT_OK.shake_magnitude) { 
// If more than the peak timeout has passed since the last large change, the sequence starts over
// from re-initialized data.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_data.timeStamp>_peaktimeoutms) { 
_data.Initialize();
 };
// a negative count means a shake was already reported
if (_data.flipCount<0) { 
if (true) return "";
 };
// A change counts when no peak is stored yet or its sign is opposite to the stored peak. With
// shake_magnitude 5, readings 0, 8, 0 give differences +8 (count 1) then -8 (count 2), so a shake
// is reported if the second comes within 1000 ms.
if (_data.lastPeak==0 || (_data.lastPeak<0 && _diff>0) || (_data.lastPeak>0 && _diff<0)) { 
_data.flipCount = (int) (_data.flipCount+1);
_data.lastPeak = _diff;
_data.timeStamp = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_data.flipCount==2) { 
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::CalcAxis, Shake Detected, Magnitude="+Common.SmartStringFormatter("",(Object)(mostCurrent.starterModule.appSettings.RT_OK.shake_magnitude))+" difference="+Common.SmartStringFormatter("",(Object)(_diff)));
// The shake event is queued, not run here, and the count drops to -10 so later peaks return early
// until a timed-out sequence re-initializes the data.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(getObject()),"ShakeEvent");
_data.flipCount = (int) (-10);
 };
 }else {
// A large change in the same direction as the last peak keeps the sequence alive by refreshing the
// time without counting.
_data.timeStamp = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 };
return "";
}
public static String  _play_chime() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
_maxvolume = _p.GetMaxVolume(_p.STREAM_MUSIC);
_savedvolume = _p.GetVolume(_p.STREAM_MUSIC);
// Target is 75% of the maximum, truncated: a maximum of 15 gives 11.25, so 11. The volume is only
// ever raised here; a louder saved volume becomes the chime volume.
_chimevolume = (int) ((_maxvolume/(double)100)*75);
if (_savedvolume<_chimevolume) { 
_p.SetVolume(_p.STREAM_MUSIC,_chimevolume,anywheresoftware.b4a.keywords.Common.False);
 }else {
_chimevolume = _savedvolume;
 };
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::start_warning::Vol="+Common.SmartStringFormatter("",(Object)(_p.GetVolume(_p.STREAM_MUSIC))));
// The asset is reloaded on each call and set to loop, so it keeps sounding until the tick pauses
// it or stop_warning stops it.
_player.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ok_chime_1_300ms.mp3");
_player.setLooping(anywheresoftware.b4a.keywords.Common.True);
_player.Play();
return "";
}
public static String _process_globals() throws Exception{
// All static state is reset here; the player, timer and sensors are only constructed, and
// service_create initializes them.
_player = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_warningtimer = new anywheresoftware.b4a.objects.Timer();
_sensors = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
_maxvolume = (int) (0);
_savedvolume = (int) (0);
_chimevolume = (int) (0);
_inwarning = false;
_stopwarning = false;
_areyouokactive = false;
_axisdata = new main_2._axisdata();
_peaktimeoutms = (int) (1000);
_chimedelays = (int) (200);
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::Service_Create");
_player.Initialize2(processBA,"mp");
// The timer is initialized disabled and stays off until service_start enables it; the
// accelerometer is set up with delay 0 but is not yet listening.
_warningtimer.Initialize(processBA,"tmrHook",(long) (300));
_sensors.Initialize2(_sensors.TYPE_ACCELEROMETER,(int) (0));
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::Service_Destroy");
if (_player.IsPlaying()) { 
_player.Stop();
 };
_player.Release();
_p = new anywheresoftware.b4a.phone.Phone();
// Restores the volume saved by play_chime.
_p.SetVolume(_p.STREAM_MUSIC,_savedvolume,anywheresoftware.b4a.keywords.Common.False);
_areyouokactive = anywheresoftware.b4a.keywords.Common.False;
_stopwarning = anywheresoftware.b4a.keywords.Common.False;
_warningtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_sensors.StopListening(processBA);
// Zeroing both expiry times disables the tick's expiry branches if a tick still runs.
mostCurrent.starterModule.appSettings.RT_OK.expiry_status = (long) (0);
mostCurrent.starterModule.appSettings.RT_OK.expiry_pre_warning = (long) (0);
mostCurrent.starterModule.appSettings.RT_OK.shake_magnitude_test = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartReceiver(processBA,(Object)(mostCurrent._rcv_areyouok.getObject()));
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_areyouokactive = anywheresoftware.b4a.keywords.Common.True;
_stopwarning = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::Service_Start::flags AreYouOKActive="+Common.SmartStringFormatter("",(Object)(_areyouokactive))+",stopWarning="+Common.SmartStringFormatter("",(Object)(_stopwarning))+",shake_magnitude_test="+Common.SmartStringFormatter("",(Object)(mostCurrent.starterModule.appSettings.RT_OK.shake_magnitude_test)));
// Enabling the timer starts the tick loop that drives the rest of the check.
_warningtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Because expiry_status is now, the tick's chime/sensor step applies from the first tick. The
// pre-warning expiry lies pre_warning_delay_seconds later: 30 seconds gives now plus 30000 ticks.
mostCurrent.starterModule.appSettings.RT_OK.expiry_status = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent.starterModule.appSettings.RT_OK.expiry_pre_warning = mostCurrent.starterModule.appSettings.RT_OK.expiry_status+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*mostCurrent.starterModule.appSettings.RT_OK.pre_warning_delay_seconds;
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::Service_Start::start warning at "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(mostCurrent.starterModule.appSettings.RT_OK.expiry_status))+" with a delay of "+Common.SmartStringFormatter("",(Object)(mostCurrent.starterModule.appSettings.RT_OK.pre_warning_delay_seconds))+" seconds, will expire at "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(mostCurrent.starterModule.appSettings.RT_OK.expiry_pre_warning)));
_start_warning();
return "";
}
public static String  _shakeevent() throws Exception{
// This runs queued from _calcaxis and only sets the flag; the next tick does the stopping.
_stopwarning = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::ShakeEvent,stopWarning="+Common.SmartStringFormatter("",(Object)(_stopwarning)));
return "";
}
public static String  _start_warning() throws Exception{
_inwarning = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::start_warning::flag inWarning="+Common.SmartStringFormatter("",(Object)(_inwarning)));
// If the chime is already playing, only the flag is set. In test mode the settings module shows
// the prompt. Otherwise main is started with areyouokpending set, or told through areyouok when it
// is running. In either branch the chime start is queued after the prompt request.
if (anywheresoftware.b4a.keywords.Common.Not(_player.IsPlaying())) { 
if (mostCurrent.starterModule.appSettings.RT_OK.shake_magnitude_test) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._settings.getObject()),"test_areyouok");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(getObject()),"play_chime");
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.starterModule.appSettings.mainActivityRunning)) { 
mostCurrent.starterModule.appSettings.main_minimize = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+2*60*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond,(int) (0),(int) (0),(int) (0));
mostCurrent.mainActivity._areyouokpending = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.mainActivity.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent.mainActivity.getObject()),"areyouok");
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(getObject()),"play_chime");
 };
 };
return "";
}
public static String  _stop_warning() throws Exception{
_inwarning = anywheresoftware.b4a.keywords.Common.False;
_player.Stop();
// The sensor is stopped and then re-initialized with delay 3 instead of the 0 used at creation,
// without listening.
_sensors.StopListening(processBA);
_sensors.Initialize2(_sensors.TYPE_ACCELEROMETER,(int) (3));
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::stop_warning inWarning="+Common.SmartStringFormatter("",(Object)(_inwarning)));
// In test mode the settings prompt is closed and the service stopped here; otherwise main closes
// its prompt, and both tick callers stop the service themselves.
if (mostCurrent.starterModule.appSettings.RT_OK.shake_magnitude_test) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._settings.getObject()),"test_close_areyouok");
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent.mainActivity.getObject()),"close_areyouok");
 };
return "";
}
public static void  _tmrhook_tick() throws Exception{
// Each tick builds a fresh resumable sub starting at state 0, so nothing is carried from one
// tick's state machine to the next.
ResumableSub_tmrhook_tick rsub = new ResumableSub_tmrhook_tick(null);
rsub.resume(processBA, null);
}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
// Timer tick: ends the warning after a shake, keeps main in front while warning,
// alternates chime and sensor listening, and raises the alert once the warning expires.
public static class ResumableSub_tmrhook_tick extends BA.ResumableSub {
/**
 * parent is null when the tick creates this; the body uses only static members.
 */
public ResumableSub_tmrhook_tick(svc_ok2 parent) {
this.parent = parent;
}
svc_ok2 parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state before acting. State -1 ends the loop, and a Sleep returns
    // from resume and later re-enters at state 42 or 43.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// A pending shake takes priority: the flag is cleared, the warning and service are stopped, and
// the tick returns without checking either expiry.
if (_stopwarning==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._mod_functions._writelog(processBA,"svc_ok2:tmrhook_tick,  stopWarning="+Common.SmartStringFormatter("",(Object)(_stopwarning))+" starter.appset.RT_OK.shake_magnitude_test="+Common.SmartStringFormatter("",(Object)(mostCurrent.starterModule.appSettings.RT_OK.shake_magnitude_test)));
_stopwarning = anywheresoftware.b4a.keywords.Common.False;
_stop_warning();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_ok2.getObject()));
return;

case 4:
this.state = 15;
if (_inwarning) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
// Main is reopened only while warning, when screen_state is 1, main is not running and test mode
// is off; main_minimize is set two minutes ahead as in start_warning.
if (mostCurrent.starterModule.appSettings.screen_state==1) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.starterModule.appSettings.mainActivityRunning) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent.starterModule.appSettings.RT_OK.shake_magnitude_test)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
mostCurrent._mod_functions._writelog(processBA,"svc_ok2:tmrhook_tick::inWarning="+Common.SmartStringFormatter("",(Object)(_inwarning))+",Screen is on,Main is not showing, starting main");
mostCurrent.starterModule.appSettings.main_minimize = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+2*60*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond,(int) (0),(int) (0),(int) (0));
mostCurrent.mainActivity._areyouokpending = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.mainActivity.getObject()));
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = 15;
;
 if (true) break;

case 15:
this.state = 34;
// expiry_status is 0 before start and after destroy, so this step runs only in between; since
// start sets it to now, every tick after start passes the time check.
if (mostCurrent.starterModule.appSettings.RT_OK.expiry_status>0) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 33;
if (mostCurrent.starterModule.appSettings.RT_OK.expiry_status<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 32;
// A tick with no open warning opens one; otherwise it flips between the two phases below.
if (anywheresoftware.b4a.keywords.Common.Not(_inwarning)) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 32;
_start_warning();
 if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 31;
// Playing: pause, wait 200 ms, then listen to the accelerometer. Silent: stop listening, wait 200
// ms, then resume the chime. A tick at 0 ms pauses and starts the sensor at 200 ms; the tick at
// 300 ms stops the sensor and plays at 500 ms, so listening happens while the chime is paused.
if (_player.IsPlaying()) { 
this.state = 28;
}else {
this.state = 30;
}if (true) break;

case 28:
this.state = 31;
_player.Pause();
mostCurrent._mod_functions._writelog(processBA,"svc_ok2:tmrhook_tick::Pausing Chime");
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,_chimedelays);
this.state = 42;
return;
case 42:
this.state = 31;
mostCurrent._mod_functions._writelog(processBA,"svc_ok2:tmrhook_tick::Starting Sensors");
_sensors.StartListening(processBA,"acc");
 if (true) break;

case 30:
this.state = 31;
mostCurrent._mod_functions._writelog(processBA,"svc_ok2:tmrhook_tick::Stopping Sensors");
_sensors.StopListening(processBA);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,_chimedelays);
this.state = 43;
return;
case 43:
this.state = 31;
mostCurrent._mod_functions._writelog(processBA,"svc_ok2:tmrhook_tick::Play Chime");
_player.Play();
 if (true) break;

case 31:
this.state = 32;
;
 if (true) break;

case 32:
this.state = 33;
;
 if (true) break;

case 33:
this.state = 34;
;
 if (true) break;

case 34:
this.state = 41;
// This check runs after the chime step on the same tick. Once the pre-warning expiry passes with
// no shake, the warning is stopped, the alert raised and the service stopped.
if (mostCurrent.starterModule.appSettings.RT_OK.expiry_pre_warning>0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = 40;
if (mostCurrent.starterModule.appSettings.RT_OK.expiry_pre_warning<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
mostCurrent._mod_functions._writelog(processBA,"svc_ok2::tmrhook_tick::Warning Expired "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent.starterModule.appSettings.RT_OK.expiry_pre_warning))));
_stop_warning();
_activate_alert();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_ok2.getObject()));
 if (true) break;

case 40:
this.state = 41;
;
 if (true) break;

case 41:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
}
