package com.is.vitllinkSOS;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;

/**
 * The hub service. It runs in the foreground with a notification showing the current state, starts
 * and stops the monitoring receivers and services (GPS, WiFi, beacons, status events, signal check,
 * are-you-OK, man-down, TPA monitor, watchdog) as the settings and the licence allow, turns a
 * pending SOS into an active alert, and keeps the wake-lock (flip-flop) state that the motion
 * checks share. Lifecycle callbacks are raised as service_create, service_start and
 * service_destroy on processBA.
 */
public class svc_service extends Service {

public static Class<?> getObject() {
		return svc_service.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any event is raised, because the subs below reach the service through it.
		mostCurrent = this;
        // processBA is static, so this block runs once per process. Later re-creations of the
        // service reuse the existing BA and the subs already registered.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // A failure here stops creation rather than continuing without process globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        // Each service instance gets its own helper, while processBA outlives the instance.
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_service", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the helper allows it. Otherwise onStartCommand
        // raises it in its deferred runnable just before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
@Override
		public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is forwarded with flags and startId set to 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts, it runs handleStart itself. Otherwise the runnable is queued and
    	// raises create and start in that order.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
        public void run() {
            handleStart(intent);
        }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_service) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: after the process is killed, the app comes back through the restart and
		// watchdog paths, which rebuild the settings first.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_service) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The declared parameter count decides whether the wrapped intent is passed.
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
		BA.LogInfo("** Service (svc_service) Timeout **");
		anywheresoftware.b4a.objects.collections.Map params =
				new anywheresoftware.b4a.objects.collections.Map();
		params.Initialize();
		// The handler reads the start id from this map under the key "StartId".
		params.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", params);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_service) Destroy **");
		// Raised before the service and mostCurrent are cleared, so _service_destroy can still
		// use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; the service is used only through start requests and subs.
		return null;
	}

    /**
     * Forwards any broadcast that reaches this receiver (e.g. a StartServiceAt alarm) to a start of
     * svc_service.
     */
    public static class svc_service_BR extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_service) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_service.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }
    }

/**
 * The VoIP/PTT channel record shared with svc_data: valid, slot_request and terminate_voip_call
 * are set there, slot_index is sent with the channel credentials.
 */
public static class _mvoipchannel{
public boolean IsInitialized;
public boolean valid;
public boolean slot_request;
public long terminate_voip_call;
public int slot_index;
public void Initialize() {
IsInitialized = true;
valid = false;
slot_request = false;
terminate_voip_call = 0L;
slot_index = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}
}
private ServiceHelper _service;
static svc_service mostCurrent;
public static BA processBA;
/** Id of the foreground notification; show_notify_current updates it in place. */
public static final int _notification_id = 51;
/** Minutes between two watchdog runs while a work mode is on. */
public static final int _watchdog_minutes = 15;
/** Minutes without movement after which the partial lock is released (flip-flop mode ends). */
public static final int _lock_idle_minutes = 5;
/**
 * True while motion has been seen and the partial lock is held: the rcv_* receivers then skip
 * svc_checkformotion. Written by svc_checkformotion too.
 */
public static boolean _flipflopmode = false;
/**
 * True while the idle check of the partial lock is armed (read by starter and svc_checkformotion).
 */
public static boolean _alarmarmed = false;
/** Permission to hold the partial lock, granted by starter's step counter. */
public static boolean Wakelockperm = false;
/**
 * Time of the last movement (also written by starter and svc_checkformotion).
 */
public static long _lastlocationtime = 0L;
/** While positive, status events use a fixed 60 minute interval and rcv_status_event sends none. */
public static long _battery_level60rule = 0L;
/** Ticks once a second while an SOS is pending or its first packet is being sent. */
public static Timer _alerttimer2 = null;
/** Ticks once a minute while the partial lock is held, to release it when idle. */
public static Timer _locktimer = null;
/** Ticks every 30 s while this service runs, to start the new-version check when it is due. */
public static Timer _updatetimer = null;
/** The VoIP channel record. */
public static _mvoipchannel mpttChannel = null;
/** True while svc_sensor reports a man-down warning; shown in the notification. */
public static boolean _mandownwarning = false;
public static NotificationWrapper _notification = null;
/** The receivers set_services has started in this service's life (class names). */
public static java.util.HashSet<String> _armed = null;
private static PowerManager.WakeLock _wakelock = null;

public static String  _process_globals() throws Exception{
_flipflopmode = false;
_alarmarmed = false;
Wakelockperm = false;
_lastlocationtime = 0L;
_battery_level60rule = 0L;
_alerttimer2 = new Timer();
_locktimer = new Timer();
_updatetimer = new Timer();
mpttChannel = new _mvoipchannel();
mpttChannel.Initialize();
_mandownwarning = false;
_notification = new NotificationWrapper();
_armed = new java.util.HashSet<String>();
return "";
}
public static String  _service_create() throws Exception{
mod_functions._writelog(processBA,"svc_service::Service_Create");
// Started without the settings (e.g. by an alarm after the process was killed): load them first.
if (Common.Not(starter._appsettings.IsInitialized)) {
mod_functions._start_up(processBA,"svc_service");
 };
// a new service life starts every receiver chain again (set_services)
_armed.clear();
_alerttimer2.Initialize(processBA,"alertTimer2",1000L);
_locktimer.Initialize(processBA,"lockTimer",60000L);
_updatetimer.Initialize(processBA,"updateTimer",30000L);
_updatetimer.setEnabled(Common.True);
// steps counted by the starter grant the wake-lock permission (starter.pedometer_SensorChanged)
starter._setpedometer(Common.True);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mod_functions._writelog(processBA,"svc_service::Service_Start");
// Runs in the foreground with the current state as its notification.
mostCurrent._service.StartForeground(_notification_id,(Notification)(_build_notification().getObject()));
// The SOS/PTT key receivers; cls_intents2 and svc_serial act only while this service runs.
if (Common.IsPaused(processBA,br_receiver2.getObject())) {
Common.StartService(processBA,br_receiver2.getObject());
 };
if (Common.IsPaused(processBA,svc_hytera.getObject())) {
Common.StartService(processBA,svc_hytera.getObject());
 };
if (Common.IsPaused(processBA,svc_spectralink.getObject())) {
Common.StartService(processBA,svc_spectralink.getObject());
 };
_set_services();
// An alert left pending (e.g. raised while this service was being restarted) is picked up again.
if (starter._appsettings.alert_mode==main_2._alert_mode_pending) {
_alerttimer2.setEnabled(Common.True);
 };
// Queued, so calls already waiting for this start (set_services, show_notify_current) run first.
Common.CallSubDelayed(processBA,getObject(),"check_terminate");
return "";
}
public static String  _service_destroy() throws Exception{
mod_functions._writelog(processBA,"svc_service::Service_Destroy");
_alerttimer2.setEnabled(Common.False);
_locktimer.setEnabled(Common.False);
_updatetimer.setEnabled(Common.False);
_release_wakelock();
starter._setpedometer(Common.False);
_flipflopmode = false;
_alarmarmed = false;
Common.StopService(processBA,br_receiver2.getObject());
Common.StopService(processBA,svc_hytera.getObject());
Common.StopService(processBA,svc_spectralink.getObject());
mostCurrent._service.StopForeground(_notification_id);
return "";
}
/**
 * True when the licence verified at start-up is valid. Without it no monitoring runs and no alert
 * is sent.
 */
public static boolean  _is_licensed() throws Exception{
return starter._appsettings.licence.valid;
}
public static boolean  _has_feature(int _feature) throws Exception{
return starter._appsettings.licence.valid && starter._appsettings.licence.FEATURE[_feature];
}
/**
 * Starts or stops every monitoring receiver and service as the work mode, the settings and the
 * licence say. A receiver is started when it is switched on and then reschedules itself; repeated
 * calls leave a running chain alone (a run sends events: are-you-OK, status, scans). A receiver
 * that is not wanted has its scheduled run cancelled.
 */
public static String  _set_services() throws Exception{
main_2._tsettings _app = starter._appsettings;
if (Common.Not(_app.IsInitialized)) {
mod_functions._writelog(processBA,"svc_service::set_services, settings are not initialised");
return "";
 };
boolean _licensed = _is_licensed();
boolean _lw = _licensed && _app.RT_WT.lone_working==1;
boolean _hw = _licensed && _app.RT_WT.home_working==1;
boolean _noalert = _app.alert_mode==main_2._alert_mode_inactive;
mod_functions._writelog(processBA,"svc_service::set_services, licensed="+Common.SmartStringFormatter("",(Object)(_licensed))+", lone_working="+Common.SmartStringFormatter("",(Object)(_app.RT_WT.lone_working))+", home_working="+Common.SmartStringFormatter("",(Object)(_app.RT_WT.home_working)));
// GPS positioning (lone working only)
_arm_receiver(rcv_gps.getObject(),_lw && _app.RT_GPS.enabled==1 && _has_feature(main_2._app_feature.gps_positioning));
// WiFi positioning (lone working, no alert running)
_arm_receiver(rcv_wifi.getObject(),_lw && _noalert && _app.RT_WIFI.enabled==1 && _has_feature(main_2._app_feature.indoor_positioning));
// Beacon positioning (lone working, no alert running)
_arm_receiver(rcv_ble_scan.getObject(),_lw && _noalert && _app.RT_IBEACON.enabled==1 && _has_feature(main_2._app_feature.indoor_positioning));
// Periodic status events (lone or home working)
_arm_receiver(rcv_status_event.getObject(),(_lw || _hw) && _app.RT_SE.advse_enabled==1 && _app.RT_SE.advse_rpt_freq>0);
// Signal-loss check (lone or home working)
_arm_receiver(rcv_signalcheck.getObject(),(_lw || _hw) && _app.RT_SE.signalcheck>0);
// Are-you-OK checks, each for its own work mode. A check already counting down keeps its alarm.
if ((_lw && _app.RT_OK.enabled_loneworking==1) || (_hw && _app.RT_OK.enabled_home==1)) {
if (_app.RT_OK.expiry_status==0L) {
_armed.remove(rcv_areyouok.class.getName());
_arm_receiver(rcv_areyouok.getObject(),Common.True);
 }else {
// its alarm is set for the expiry; a run now would report an OK nobody gave
_armed.add(rcv_areyouok.class.getName());
 };
 }else {
_arm_receiver(rcv_areyouok.getObject(),Common.False);
// a new expiry is computed when the checks are switched on again
_app.RT_OK.expiry_status = 0L;
 };
// Timed personal alarm monitor
_arm_receiver(rcv_tpa_monitor.getObject(),_licensed && main_2._tpa_active!=null && main_2._tpa_active.active!=main_2._tpa_mode_inactive);
// Watchdog: brings the app back if this service dies while a work mode is on
if (_lw || _hw) {
Common.StartServiceAtExact(processBA,svc_watchdog.getObject(),DateTime.getNow()+_watchdog_minutes*DateTime.TicksPerMinute,Common.True);
 }else {
Common.CancelScheduledService(processBA,svc_watchdog.getObject());
 };
_book_reminders();
_check_datasync();
_check_mandown_enabled();
return "";
}
/**
 * Books the take-a-break and end-of-day reminders as exact alarms while a work mode is on and their
 * settings switch them on, else cancels them. svc_takebreak calls it again once it has set the next
 * break.
 */
public static String  _book_reminders() throws Exception{
main_2._tsettings _app = starter._appsettings;
boolean _working = _is_licensed() && (_app.RT_WT.lone_working==1 || _app.RT_WT.home_working==1);
long _now = DateTime.getNow();
// a break every takeABreakMinutes, counted from when work starts
if (_working && _app.RT_OK.takeABreakMinutes>0) {
if (_app.RT_OK.expiry_takeABreak<=_now) {
_app.RT_OK.expiry_takeABreak = _now+_app.RT_OK.takeABreakMinutes*DateTime.TicksPerMinute;
 };
Common.StartServiceAtExact(processBA,svc_takebreak.getObject(),_app.RT_OK.expiry_takeABreak,Common.True);
 }else {
Common.CancelScheduledService(processBA,svc_takebreak.getObject());
_app.RT_OK.expiry_takeABreak = 0L;
 };
// the end of the day: finish4theday is the hour of the day (17.5 is 17:30), the next one to come
if (_working && _app.RT_OK.finish4theday>0) {
int _minutes = (int) Math.round(_app.RT_OK.finish4theday*60);
long _at = b4a.example.dateutils._setdateandtime(processBA,DateTime.GetYear(_now),DateTime.GetMonth(_now),DateTime.GetDayOfMonth(_now),_minutes/60,_minutes%60,0);
if (_at<=_now) {
_at = DateTime.Add(_at,0,0,1);
 };
Common.StartServiceAtExact(processBA,svc_finish4theday.getObject(),_at,Common.True);
 }else {
Common.CancelScheduledService(processBA,svc_finish4theday.getObject());
 };
return "";
}
/**
 * Runs the asset sync left for this service in RT_OS.datasync_callback (by svc_ota, svc_events and
 * the start-up) once it is due, as svc_ota chooses it, and clears the stamp. svc_data_sync books
 * the next one.
 */
public static String  _check_datasync() throws Exception{
main_2._tsettings _app = starter._appsettings;
if (_app.RT_OS.datasync_callback==0L || _app.RT_OS.datasync_callback>DateTime.getNow()) {
return "";
 };
mod_functions._writelog(processBA,"svc_service::check_datasync, httpsALSEnabled="+BA.NumberToString(main_2._hostsconfig.httpsALSEnabled));
_app.RT_OS.datasync_callback = 0L;
if (main_2._hostsconfig.httpsALSEnabled==0) {
if (Common.IsPaused(processBA,svc_data_sync.getObject())) {
Common.StartService(processBA,svc_data_sync.getObject());
 };
 }else {
if (Common.IsPaused(processBA,svc_data_sync_https.getObject())) {
Common.CallSubDelayed(processBA,svc_data_sync_https.getObject(),"sync_beacon_data");
 };
 };
return "";
}
/**
 * Runs the receiver now when it is wanted and was not started before; cancels its scheduled run
 * when it is not wanted.
 */
public static String  _arm_receiver(Class<?> _receiver,boolean _wanted) throws Exception{
String _key = _receiver.getName();
if (_wanted) {
if (Common.Not(_armed.contains(_key))) {
_armed.add(_key);
Common.StartReceiver(processBA,_receiver);
 };
 }else {
_armed.remove(_key);
Common.CancelScheduledService(processBA,_receiver);
 };
return "";
}
/**
 * Man-down runs while it is enabled in the settings, switched on, and licensed.
 */
public static String  _check_mandown_enabled() throws Exception{
main_2._tsettings _app = starter._appsettings;
if (Common.Not(_app.IsInitialized)) {
return "";
 };
boolean _wanted = _app.mandown.enabled==1 && _app.mandown.active==1 && _has_feature(main_2._app_feature.mandown);
mod_functions._writelog(processBA,"svc_service::check_mandown_enabled, mandown.enabled="+Common.SmartStringFormatter("",(Object)(_app.mandown.enabled))+", mandown.active="+Common.SmartStringFormatter("",(Object)(_app.mandown.active))+", run="+Common.SmartStringFormatter("",(Object)(_wanted)));
if (_wanted) {
if (Common.IsPaused(processBA,svc_sensor.getObject())) {
Common.StartService(processBA,svc_sensor.getObject());
 };
 }else {
if (Common.Not(Common.IsPaused(processBA,svc_sensor.getObject()))) {
Common.StopService(processBA,svc_sensor.getObject());
 };
if (_mandownwarning) {
_setmandownwarning(Common.False);
 };
 };
return "";
}
/**
 * Stops this service when nothing needs it any more: no work mode, no man-down, no TPA, no alert
 * in progress or counting down and no voice channel open (or no valid licence).
 */
public static String  _check_terminate() throws Exception{
main_2._tsettings _app = starter._appsettings;
boolean _needed = false;
if (_app.IsInitialized && _is_licensed()) {
_needed = _app.RT_WT.lone_working==1 || _app.RT_WT.home_working==1
 || (_app.mandown.enabled==1 && _app.mandown.active==1 && _has_feature(main_2._app_feature.mandown))
 || (main_2._tpa_active!=null && main_2._tpa_active.active!=main_2._tpa_mode_inactive)
 || _app.alert_mode!=main_2._alert_mode_inactive || _app.activate_alert
 || Common.Not(Common.IsPaused(processBA,svc_data.getObject()));
 };
mod_functions._writelog(processBA,"svc_service::check_terminate, needed="+Common.SmartStringFormatter("",(Object)(_needed)));
if (Common.Not(_needed)) {
Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * Run by svc_watchdog while this service is alive: restarts the positioning and TPA chains (they
 * stop themselves during an alert or after an error), re-checks the other receivers, man-down, the
 * next watchdog run and the notification.
 */
public static String  _check_watchdog() throws Exception{
mod_functions._writelog(processBA,"svc_service::check_watchdog");
_armed.remove(rcv_gps.class.getName());
_armed.remove(rcv_wifi.class.getName());
_armed.remove(rcv_ble_scan.class.getName());
_armed.remove(rcv_tpa_monitor.class.getName());
_set_services();
_show_notify_current();
return "";
}
/**
 * Builds the notification from the current state: alert, work modes, man-down, TPA, voice channel.
 */
public static NotificationWrapper  _build_notification() throws Exception{
main_2._tsettings _app = starter._appsettings;
String _text = "";
if (Common.Not(_app.IsInitialized)) {
_text = "Starting";
 }else if(Common.Not(_is_licensed())) {
_text = "Not licensed";
 }else if(_app.alert_mode==main_2._alert_mode_active) {
_text = "SOS alert active";
 }else if(_app.alert_mode==main_2._alert_mode_pending) {
_text = "SOS alert pending";
 }else if(_app.alert_mode!=main_2._alert_mode_inactive) {
_text = "SOS alert in progress";
 }else {
if (_app.RT_WT.lone_working==1) {
_text = "Lone working";
 }else if(_app.RT_WT.home_working==1) {
_text = "Home working";
 };
if (_app.mandown.active==1) {
_text = _text+(_text.length()>0 ? ", " : "")+(_mandownwarning ? "Man down warning" : "Man down on");
 };
if (main_2._tpa_active!=null && main_2._tpa_active.active==main_2._tpa_mode_active) {
_text = _text+(_text.length()>0 ? ", " : "")+"TPA until "+DateTime.Time(main_2._tpa_active.escalation);
 };
if (Common.Not(Common.IsPaused(processBA,svc_data.getObject()))) {
_text = _text+(_text.length()>0 ? ", " : "")+"Voice channel open";
 };
if (_text.length()==0) {
_text = "Inactive";
 };
 };
_notification.Initialize();
_notification.setIcon("icon");
_notification.setSound(Common.False);
_notification.setVibrate(Common.False);
_notification.setLight(Common.False);
_notification.setOnGoingEvent(Common.True);
// a tap opens the main screen
_notification.SetInfoNew(processBA,BA.ObjectToCharSequence(Common.Application.getLabelName()),BA.ObjectToCharSequence(_text),main_2.getObject());
return _notification;
}
public static String  _show_notify_current() throws Exception{
NotificationWrapper _n = _build_notification();
// Only a running service owns the foreground notification; it is replaced under the same id.
if (mostCurrent!=null) {
_n.Notify(_notification_id);
 };
// the home-screen widget, when placed, shows the same state
mod_functions._send_app_state(processBA);
// and so does the main screen while it is shown
Common.CallSubNew(processBA,main_2.getObject(),"draw_ui");
return "";
}
/**
 * Hands the queued OUTBOUND packets to svc_transmit_data, which picks the SMS or data sender.
 */
public static String  _starttransmitter() throws Exception{
main_2._tsettings _app = starter._appsettings;
if (_app.OUTBOUND.pkt_data.getSize()>0 || _app.OUTBOUND.pkt_sms.getSize()>0) {
if (Common.IsPaused(processBA,svc_transmit_data.getObject())) {
mod_functions._writelog(processBA,"svc_service::startTransmitter, pkt_data="+BA.NumberToString(_app.OUTBOUND.pkt_data.getSize())+", pkt_sms="+BA.NumberToString(_app.OUTBOUND.pkt_sms.getSize()));
Common.StartService(processBA,svc_transmit_data.getObject());
 };
 };
return "";
}
/**
 * True arms the SOS: the alert is activated once appset.keydown plus alert_seconds_to_activate has
 * passed (at once when the caller back-dated keydown); until then a key release (alert_mode still
 * inactive) cancels it. False cancels a pending alert (and ends this service if nothing else needs it);
 * an active alert is left running.
 */
public static String  _setalertactivation(boolean _activate) throws Exception{
main_2._tsettings _app = starter._appsettings;
mod_functions._writelog(processBA,"svc_service::setAlertActivation, activate="+Common.SmartStringFormatter("",(Object)(_activate))+", alert_mode="+Common.SmartStringFormatter("",(Object)(_app.alert_mode))+", alertType="+_app.alertType);
if (_activate) {
_process_alert_activation();
 }else {
_alerttimer2.setEnabled(Common.False);
if (_app.alert_mode==main_2._alert_mode_pending) {
_app.alert_mode = main_2._alert_mode_inactive;
 };
// the hub may have run only for this activation
_check_terminate();
 };
_show_notify_current();
return "";
}
/**
 * Activates a pending alert when it is due. Called at once for a single-press button (the caller
 * back-dates keydown right after) and on every alertTimer2 tick.
 */
public static String  _process_alert_activation() throws Exception{
main_2._tsettings _app = starter._appsettings;
if (_app.alert_mode==main_2._alert_mode_active) {
return "";
 };
if (Common.Not(_is_licensed())) {
mod_functions._writelog(processBA,"svc_service::process_alert_activation, no valid licence, alert not sent");
_alerttimer2.setEnabled(Common.False);
if (_app.alert_mode==main_2._alert_mode_pending) {
_app.alert_mode = main_2._alert_mode_inactive;
 };
return "";
 };
if (_app.alert_mode!=main_2._alert_mode_pending && _app.alert_mode!=main_2._alert_mode_inactive) {
return "";
 };
// checked again on the next tick
_alerttimer2.setEnabled(Common.True);
long _due = _app.keydown+main_2._alert_seconds_to_activate*1000L;
if (Common.Not(_app.activate_alert) || _app.keydown==0L || DateTime.getNow()<_due) {
return "";
 };
_activate_alert();
return "";
}
/**
 * Makes the alert active: records it, sends the alert packet (over data through svc_wifi_alert or
 * svc_https_alert, otherwise by SMS through svc_transmit_data) and asks for a position fix from
 * every licensed and enabled source.
 */
public static String  _activate_alert() throws Exception{
main_2._tsettings _app = starter._appsettings;
String _type = _app.alertType;
if (_type==null || _type.length()==0) {
_type = "XR01";
 };
_app.alert_mode = main_2._alert_mode_active;
mod_settings._alert_state_write(processBA,main_2._alert_mode_active);
mod_settings._put_sos_activate(processBA,main_2._alert_mode_active);
main_2.alert.PRIMARY.completed = false;
main_2.alert.PRIMARY.secondary_completed = false;
String _when = mod_functions._make_date_string(processBA,DateTime.getNow());
mod_functions._writelog(processBA,"svc_service::activate_alert, alertType="+_type+" @ "+_when);
if (_app.RT_WIFI.send_alert_via_wifi==1) {
// framed data packet: stx, alert type, time and IMEI separated by unit_sep, then eot
_app.RT_WIFI.pkt_alert = main_2._mtxconfig.stx+_type+main_2._mtxconfig.unit_sep+_when+main_2._mtxconfig.unit_sep+_app.IMEI+main_2._mtxconfig.eot;
_app.RT_WIFI.pkt_alert_sent = Common.False;
_app.RT_WIFI.pkt_alert_pending = Common.True;
mod_functions._writelog(processBA,"svc_service(DATA)::activate_alert, "+_app.RT_WIFI.pkt_alert);
if (main_2._hostsconfig.httpsALSEnabled==0) {
if (Common.IsPaused(processBA,svc_wifi_alert.getObject())) {
Common.StartService(processBA,svc_wifi_alert.getObject());
 };
 }else {
if (Common.IsPaused(processBA,svc_https_alert.getObject())) {
Common.StartService(processBA,svc_https_alert.getObject());
 };
 };
 }else {
// the SMS form carries the same fields separated by "&&"
String _sms = _type+"&&"+_when+"&&"+_app.IMEI;
_app.OUTBOUND.pkt_sms.Add((Object)(_sms));
mod_functions._writelog(processBA,"svc_service(SMS)::activate_alert, "+_sms);
_starttransmitter();
 };
// the WiFi and beacon schedules pause while the alert runs
_set_services();
// position fixes follow the alert as their own packets
if (_app.RT_GPS.enabled==1 && _has_feature(main_2._app_feature.gps_positioning)) {
_app.RT_DS.pos_request_gps = Common.True;
if (Common.IsPaused(processBA,svc_gps.getObject())) {
Common.StartService(processBA,svc_gps.getObject());
 };
 };
if (_has_feature(main_2._app_feature.indoor_positioning)) {
if (_app.RT_WIFI.enabled==1) {
_app.RT_DS.pos_request_wifi = Common.True;
if (Common.IsPaused(processBA,svc_wifi.getObject())) {
Common.StartService(processBA,svc_wifi.getObject());
 };
 };
if (_app.RT_IBEACON.enabled==1) {
_app.RT_DS.pos_request_beacon = Common.True;
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=21) {
if (Common.IsPaused(processBA,svc_ble.getObject())) {
Common.StartService(processBA,svc_ble.getObject());
 };
 }else {
if (Common.IsPaused(processBA,svc_ibeacons2.getObject())) {
Common.StartService(processBA,svc_ibeacons2.getObject());
 };
 };
 };
 };
_show_notify_current();
return "";
}
/**
 * Sends the alert packet again after a failed activation (main's retry).
 */
public static String  _retry_alert() throws Exception{
main_2._tsettings _app = starter._appsettings;
mod_functions._writelog(processBA,"svc_service::retry_alert, alertType="+_app.alertType);
_app.alert_activation_failure = (int) (0);
mod_settings._put_sos_activate_failure(processBA);
_alerttimer2.setEnabled(Common.True);
_activate_alert();
return "";
}
/**
 * Ends the alert (the user acknowledged the alarm centre's close, or gave up a failed activation):
 * the alert state, stored and in memory, goes back to inactive, so the next SOS is accepted.
 */
public static String  _close_alert() throws Exception{
main_2._tsettings _app = starter._appsettings;
mod_functions._writelog(processBA,"svc_service::close_alert, alert_mode="+BA.NumberToString(_app.alert_mode));
_alerttimer2.setEnabled(Common.False);
_app.alert_mode = main_2._alert_mode_inactive;
_app.activate_alert = Common.False;
_app.keydown = 0L;
_app.alert_activation_failure = (int) (0);
mod_settings._put_sos_activate_failure(processBA);
mod_settings._alert_state_write(processBA,main_2._alert_mode_inactive);
mod_settings._put_sos_activate(processBA,main_2._alert_mode_inactive);
main_2.alert.CLOSEALERT.Initialize();
// the WiFi and beacon schedules resume
_set_services();
_show_notify_current();
_check_terminate();
return "";
}
/**
 * Once a second: activates a pending alert when due, drops it when the request was withdrawn, and
 * after activation marks the primary alert completed once its packet has left.
 */
public static String  _alerttimer2_tick() throws Exception{
main_2._tsettings _app = starter._appsettings;
// an activation counts down while the alert is still inactive
if (_app.alert_mode==main_2._alert_mode_pending || _app.alert_mode==main_2._alert_mode_inactive) {
if (Common.Not(_app.activate_alert)) {
_alerttimer2.setEnabled(Common.False);
_app.alert_mode = main_2._alert_mode_inactive;
_show_notify_current();
return "";
 };
_process_alert_activation();
return "";
 };
if (_app.alert_mode==main_2._alert_mode_active) {
if (_app.RT_WIFI.pkt_alert.equals("") && _app.OUTBOUND.pkt_data.getSize()==0 && _app.OUTBOUND.pkt_sms.getSize()==0) {
main_2.alert.PRIMARY.completed = Common.True;
_alerttimer2.setEnabled(Common.False);
mod_functions._writelog(processBA,"svc_service::alertTimer2_tick, primary alert completed, sendstatus="+Common.SmartStringFormatter("",(Object)(_app.sendstatus)));
// a packet that was not delivered leaves the activation failed: main offers retry or cancel
_app.alert_activation_failure = (int) (_app.sendstatus ? 0 : 1);
mod_settings._put_sos_activate_failure(processBA);
// delivered over data: the case the alert opened, its id (svc_data sends it) and its responders (the main screen lists them)
if (_app.RT_WIFI.send_alert_via_wifi==1 && _app.sendstatus) {
Common.CallSubDelayed3(processBA,svc_alert_query.getObject(),"get_lastcase_status","svc_service","lastcase_status");
Common.CallSubDelayed3(processBA,svc_alert_responders.getObject(),"get_case_responders","main_2","show_responders");
 };
_show_notify_current();
 };
return "";
 };
_alerttimer2.setEnabled(Common.False);
return "";
}
/**
 * svc_sensor reports the man-down warning state (True while the countdown runs).
 */
public static String  _setmandownwarning(boolean _warning) throws Exception{
mod_functions._writelog(processBA,"svc_service::setManDownWarning, warning="+Common.SmartStringFormatter("",(Object)(_warning)));
_mandownwarning = _warning;
_show_notify_current();
return "";
}
/**
 * True takes a partial wake lock after movement (flip-flop mode: the receivers stop starting
 * svc_checkformotion) and arms the idle check; False releases it. Nothing is locked while wake
 * locks are disabled in the settings.
 */
public static String  _setpartiallock(boolean _lock) throws Exception{
mod_functions._writelog(processBA,"svc_service::setPartiallock, lock="+Common.SmartStringFormatter("",(Object)(_lock))+", disable_wake_lock="+Common.SmartStringFormatter("",(Object)(starter._appsettings.disable_wake_lock)));
if (_lock && starter._appsettings.disable_wake_lock==0) {
_acquire_wakelock();
Wakelockperm = Common.True;
_flipflopmode = Common.True;
_alarmarmed = Common.True;
_lastlocationtime = DateTime.getNow();
_locktimer.setEnabled(Common.True);
 }else {
_locktimer.setEnabled(Common.False);
_release_wakelock();
Wakelockperm = Common.False;
_flipflopmode = Common.False;
_alarmarmed = Common.False;
 };
return "";
}
/**
 * Once a minute while the lock is armed: releases it after _lock_idle_minutes without movement, so
 * the receivers go back to motion checks.
 */
public static String  _locktimer_tick() throws Exception{
long _last = _lastlocationtime;
if (DateTime.getNow()-_last>=_lock_idle_minutes*DateTime.TicksPerMinute) {
mod_functions._writelog(processBA,"svc_service::lockTimer_tick, no movement since "+DateTime.Time(_last)+", releasing partial lock");
_setpartiallock(Common.False);
 };
return "";
}
/**
 * Every 30 s: starts the new-version check once RT_OTA.checkNewApp (set at start-up) is due; a check
 * that fails sets the next one itself.
 */
public static String  _updatetimer_tick() throws Exception{
main_2._tsettings _app = starter._appsettings;
if (_app.RT_OTA.checkNewApp>0L && DateTime.getNow()>=_app.RT_OTA.checkNewApp && Common.IsPaused(processBA,svc_app_update.getObject())) {
// taken: a check that finds its answer books no other
_app.RT_OTA.checkNewApp = 0L;
Common.StartService(processBA,svc_app_update.getObject());
 };
return "";
}
public static void  _acquire_wakelock() throws Exception{
if (_wakelock==null) {
PowerManager _pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
_wakelock = _pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"vitllinkSOS:svc_service");
_wakelock.setReferenceCounted(false);
 };
if (Common.Not(_wakelock.isHeld())) {
_wakelock.acquire();
 };
}
public static void  _release_wakelock() throws Exception{
if (_wakelock!=null && _wakelock.isHeld()) {
_wakelock.release();
 };
}
/**
 * Run by rcv_tpa_monitor every 30 s while a timed personal alarm is on: marks the reminders that
 * are due, and closes the TPA once its escalation time has passed.
 */
public static String  _check_tpa() throws Exception{
main_2._ttpa _tpa = main_2._tpa_active;
if (_tpa==null || _tpa.active==main_2._tpa_mode_inactive) {
Common.CancelScheduledService(processBA,rcv_tpa_monitor.getObject());
_show_notify_current();
return "";
 };
long _now = DateTime.getNow();
boolean _changed = false;
if (_tpa.reminder_1_done==0 && _tpa.reminder_1>0 && _tpa.reminder_1<=_now) {
_tpa.reminder_1_done = 1;
_tpa_reminder(1);
_changed = true;
 };
if (_tpa.reminder_2_done==0 && _tpa.reminder_2>0 && _tpa.reminder_2<=_now) {
_tpa.reminder_2_done = 1;
_tpa_reminder(2);
_changed = true;
 };
if (_tpa.reminder_3_done==0 && _tpa.reminder_3>0 && _tpa.reminder_3<=_now) {
_tpa.reminder_3_done = 1;
_tpa_reminder(3);
_changed = true;
 };
if (_tpa.reminder_4_done==0 && _tpa.reminder_4>0 && _tpa.reminder_4<=_now) {
_tpa.reminder_4_done = 1;
_tpa_reminder(4);
_changed = true;
 };
if (_changed) {
mod_settings._put_current_tpa_reminders(processBA);
 };
if (_tpa.active==main_2._tpa_mode_active && _tpa.escalation>0 && _tpa.escalation<=_now) {
mod_functions._writelog(processBA,"svc_service::check_tpa, TPA expired @ "+DateTime.Time(_tpa.escalation));
mod_tpa_process._tpa_expired(processBA);
_tpa.active = main_2._tpa_mode_inactive;
Common.CancelScheduledService(processBA,rcv_tpa_monitor.getObject());
_show_notify_current();
_check_terminate();
 };
// the main screen shows the time left, or no TPA once it has expired
Common.CallSubNew(processBA,main_2.getObject(),"draw_ui");
return "";
}
public static String  _tpa_reminder(int _num) throws Exception{
mod_functions._writelog(processBA,"svc_service::check_tpa, reminder "+BA.NumberToString(_num)+" is due");
mod_tpa_process._reminder_set_done(processBA,_num);
mod_tpa_process._reminder_play_alert(processBA,Common.True);
return "";
}
/**
 * A TPA screen started, restarted or ended a TPA (mod_tpa_process): its packet goes out through
 * cls_tpa_sender, a started one asks svc_gps for a position to follow it, and the monitor is
 * started again or stopped.
 */
public static String  _tpa_changed() throws Exception{
mod_functions._writelog(processBA,"svc_service::tpa_changed, active="+BA.NumberToString(main_2._tpa_active.active));
if (_is_licensed()) {
_tpa_send();
if (main_2._tpa_active.active==main_2._tpa_mode_active && starter._appsettings.RT_GPS.enabled==1 && _has_feature(main_2._app_feature.gps_positioning)) {
starter._appsettings.RT_TPA.gpsToFollow = Common.True;
Common.StartService(processBA,svc_gps.getObject());
 };
 };
// the monitor's chain starts again for a new TPA, or stops for an ended one
_armed.remove(rcv_tpa_monitor.class.getName());
_set_services();
_show_notify_current();
Common.CallSubNew(processBA,main_2.getObject(),"draw_ui");
return "";
}
/**
 * Sends the TPA packet in RT_WIFI.pkt_alert (data) or RT_TPA.pkt_sms (SMS); tpa_sent is called back.
 */
public static String  _tpa_send() throws Exception{
cls_tpa_sender _sender = new cls_tpa_sender();
_sender._initialize(processBA);
_sender._initialize2(getObject(),"tpa_sent");
return "";
}
public static String  _tpa_sent(boolean _success) throws Exception{
mod_functions._writelog(processBA,"svc_service::tpa_sent, success="+Common.SmartStringFormatter("",(Object)(_success)));
_check_terminate();
return "";
}
/**
 * svc_gps has a fix for the TPA: the TPARMC position packet is built from the last fix and sent
 * through cls_tpa_sender.
 */
public static String  _tpa_send_gps() throws Exception{
main_2._tsettings _app = starter._appsettings;
if (_app.RT_GPS.rmc_last_fix.equals("")) {
mod_functions._writelog(processBA,"svc_service::tpa_send_gps, no GPS fix");
return "";
 };
if (Common.Not(main_2._tpa_new.IsInitialized)) {
main_2._tpa_new.Initialize();
 };
main_2._tpa_new.gpsRMC = _app.RT_GPS.rmc_last_fix;
mod_tpa_process._make_tparmc(processBA);
_app.RT_WIFI.pkt_alert = main_2._tpa_new.gpsRMC_data;
_tpa_send();
return "";
}
/**
 * Callback from svc_voip_profile (handed over as "svc_service","voip_request" by svc_data) with the
 * server's reply to the VoIP request: a reply makes the channel valid; none, or a refusal, ends the
 * call as svc_data does when its server never gets ready (it closes at once when its end time is 0).
 */
public static String  _voip_request(String _response) throws Exception{
mod_functions._writelog(processBA,"svc_service::voip_request, response="+_response);
if (_response.length()>0 && Common.Not(_response.contains("$fail_data"))) {
mpttChannel.valid = Common.True;
 }else {
mpttChannel.valid = Common.False;
mpttChannel.slot_request = Common.False;
mpttChannel.terminate_voip_call = 0L;
 };
return "";
}
/**
 * Callback from svc_alert_query with the alert's last case: its first field is the case id that the
 * voice channel sends (ActiveCaseID).
 */
public static String  _lastcase_status(String _response) throws Exception{
mod_functions._writelog(processBA,"svc_service::lastcase_status, response="+_response);
if (_response.length()>0 && Common.Not(_response.startsWith("$"))) {
starter._appsettings.ActiveCaseID = Common.Regex.Split(main_2._mtxconfig.unit_sep,_response)[0];
 };
return "";
}
}
