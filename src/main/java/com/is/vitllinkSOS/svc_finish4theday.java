/*
 * Android service that, when started, posts an end-of-day notification, zeroes the working-day
 * counters, waits two seconds and then may speak the configured message. The lifecycle callbacks
 * forward to a shared process-wide BA object, which raises named events such as service_create and
 * service_start on the static subs below. handleStart picks the service_start form by its
 * parameter count. Service_Start runs as a resumable state machine so that Sleep can suspend it
 * and later continue it. mostCurrent is set in onCreate and cleared in onDestroy, while processBA
 * is created once and kept.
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
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class svc_finish4theday extends Service {
	/**
	 * Latest live instance. The final state of Service_Start dereferences it, so that step assumes
	 * the service has not been destroyed.
	 */
	static svc_finish4theday mostCurrent;
	/**
	 * Process-wide runtime handle, created by the first onCreate and reused by later instances.
	 * Every event raise and the Sleep go through it.
	 */
	public static BA processBA;
	private ServiceHelper _service;

	/**
	 * Class token that _mp_complete passes to StopService to name this service.
	 */
	public static Class<?> getObject() {
		return svc_finish4theday.class;
	}

	/**
	 * Wraps the incoming broadcast as the b4a_internal_intent extra and starts this service, so
	 * the original broadcast travels with the start request.
	 */
	public static class svc_finish4theday_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_finish4theday) OnReceive **");
			Intent in = new Intent(context, svc_finish4theday.class);
			// A null broadcast starts the service without the extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// One-time setup guarded by the static handle. Later instances in the same process skip
		// global initialisation and sub loading.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_finish4theday");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Process globals are initialised by reflection through the main_2 class of the
				// running package. Any failure is rethrown unchecked and aborts creation.
				Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Indexes this class's subs by name, so raiseEvent and the htSubs lookup in
			// handleStart can find them.
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}

		// Each instance gets its own helper. Service_Start later uses it to unwrap the intent and
		// to call StopAutomaticForeground.
		_service = new ServiceHelper(this);

		processBA.service = this;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_finish4theday", processBA, _service, Common.Density);
		}
		// service_create is raised here only when the starter check allows it. Otherwise
		// onStartCommand queues it together with the start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (svc_finish4theday) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		// Legacy entry point, routed through onStartCommand with zero flags and a zero start id.
		onStartCommand(intent, 0, 0);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// When the starter is ready, the runnable calls handleStart directly. A false result means
		// it was not ready.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}
		})) {
			// The starter service is not ready yet: create and start once it is.
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (svc_finish4theday) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					// Clears the wait registration after create and start have both run, in that
					// order.
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the process is killed, the system does not recreate the service for this
		// start.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (svc_finish4theday) Start **");
		// Looks up the loaded sub by its lowercase event name. If there is none, the start is
		// ignored.
		Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			// The service_start sub declared here takes an IntentWrapper, so this branch wraps the
			// starting intent through the helper.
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
		BA.LogInfo("** Service (svc_finish4theday) Timeout **");
		// A service_timeout sub receives the start id in a Map under the StartId key.
		Map m = new Map();
		m.Initialize();
		m.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", m);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (svc_finish4theday) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		// Cleared only after service_destroy has run, so the destroy sub can still use the
		// service. processBA itself is kept for the next instance.
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

/**
 * Module references left null. The code here reaches other modules through their static members
 * instead.
 */
public Common __c = null;
public dateutils _dateutils = null;
public main_2 _main2module = null;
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
 * Stops this service through the shared processBA. The empty string is only the sub's return
 * value.
 */
public static String  _mp_complete() throws Exception{
Common.StopService(processBA,getObject());
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Runs with no parent instance. It executes synchronously up to the Sleep in state 6, returns, and
 * continues later.
 */
public static void  _service_start(IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(svc_finish4theday parent,IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
svc_finish4theday parent;
IntentWrapper _startingintent;
NotificationWrapper _notification = null;
Phone _phone = null;

// State machine: shows the end-of-day notification, resets the working time,
// waits two seconds and then optionally speaks the message.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state and breaks out of the switch to loop again. A state that suspends
    // returns instead, and the next resume re-enters at the saved state.
    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// Builds a notification that vibrates without a light.
_notification = new NotificationWrapper();
_notification.Initialize();
_notification.setNumber((int) (72));
_notification.setLight(Common.False);
_notification.setVibrate(Common.True);
if (true) break;

case 1:
this.state = 6;
// Audio mode 0 turns on the notification sound. Any other value, such as 1, silences it, and only
// mode 1 later speaks the message instead.
if (starter.appSettings.RT_OK.finish4thedayAudio==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_notification.setSound(Common.True);
 if (true) break;

case 5:
this.state = 6;
_notification.setSound(Common.False);
 if (true) break;

case 6:
this.state = 7;
_notification.setIcon("ic_location_city_white_24dp");
_notification.setOnGoingEvent(Common.False);
// The title and the configured message are shown, and main_2 is given as the activity for the
// notification.
_notification.SetInfoNew(processBA,BA.ObjectToCharSequence("Atlas SOS Health Check"),BA.ObjectToCharSequence(starter.appSettings.RT_OK.finish4thedayMessage),main_2.getObject());
_notification.Notify((int) (72));
// The counters are reset and the minutes saved before sleeping, so the reset stands even if speech
// fails later.
starter.appSettings.RT_OK.working_day_number = (int) (0);
starter.appSettings.RT_OK.working_minutes = (int) (0);
mod_settings._put_working_minutes(processBA);
// Sleep resumes this sub after 2000 ms at state 27. Returning here hands control back to the
// caller.
Common.Sleep(processBA,this,(int) (2000));
this.state = 27;
return;

case 7:
this.state = 26;
// Speech is tried only above SDK 23. For example, SDK 23 skips straight to state 26.
if (Phone.getSdkVersion()>23) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 25;
if (starter.appSettings.RT_OK.finish4thedayAudio==1) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 24;
// With audio mode 1, a ready engine goes to the guarded Speak in state 18. Otherwise state 23 logs
// the engine flag.
if (starter._ttsready) { 
this.state = 15;
}else {
this.state = 23;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
// Start of the try block around the speech output
this.state = 21;
// catchState 20 makes the outer catch jump to the error state if Speak throws.
this.catchState = 20;
this.state = 18;
if (true) break;

case 18:
this.state = 21;
this.catchState = 20;
// The second argument True asks the engine to clear any queued speech before this message.
starter._tts.Speak(starter.appSettings.RT_OK.finish4thedayMessage,Common.True);
 if (true) break;

case 20:
// Speaking failed: log it and reinitialise the TTS engine
this.state = 21;
// catchState is reset, so a failure while logging or re-initialising propagates out of resume.
this.catchState = 0;
mod_functions._writelog(processBA,"svc_finish4thday::Service_Start:: -error- "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
starter._set_tts();
 if (true) break;

case 21:
this.state = 24;
// Leaves the guarded region, so later exceptions are rethrown.
this.catchState = 0;
 if (true) break;

case 23:
this.state = 24;
mod_functions._writelog(processBA,"svc_finish4thday::Service_Start:: TTS Engine is not ready, starter.ttsReady="+Common.SmartStringFormatter("",starter._ttsready));
 if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = -1;
// Every path that does not throw ends here, whether speech was spoken, skipped or failed.
mostCurrent._service.StopAutomaticForeground();
if (true) break;

case 27:
// Resumed after Sleep(2000)
this.state = 7;
// The Phone object is only created here. The SDK check reads its value statically.
_phone = new Phone();
 if (true) break;
}
} 
       catch (Exception e) {
			// Outside a guarded region the exception escapes resume. Inside one, the saved catch
			// state runs next, and LastException holds the error for the log line.
			if (catchState == 0)
				throw e;
			else {
				state = catchState;
				processBA.setLastException(e);
			}
		}
	}
}
}
}
