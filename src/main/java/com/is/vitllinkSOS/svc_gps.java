/*
 * Runs a GPS position cycle as an Android service. Each start enables a one-second timer. Each
 * tick turns GPS on if no run is scanning and none has timed out, checks the fix deadlines, and
 * stops the service once the run has timed out and no position request remains. NMEA sentences
 * reach process_sentence from the GPS object's Nmea event below SDK 24, and from the nested
 * listener's nmea_event from SDK 24 on. process_sentence tracks the GSA fix state, validates RMC
 * sentences, counts fixes and writes the last fix into the shared starter.AppSettings. A position
 * request queues a data packet and an SMS packet for svc_service, while tracking caches track
 * records for svc_cache. All run state lives in static fields, which Service_Create sets up before
 * Service_Start enables the timer.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.location.OnNmeaMessageListener;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Android Service shell around the static subs below. Lifecycle callbacks become BA events
 * (service_create, service_start, service_destroy), which processBA dispatches by name to the
 * matching underscore methods.
 */
public class svc_gps extends Service {

    	/**
    	 * Set in onCreate and cleared in onDestroy. The static subs reach the other modules
    	 * through it (mostCurrent._starter, mostCurrent._mod_functions), so they rely on a live
    	 * service instance.
    	 */
    	static svc_gps mostCurrent;
	/**
	 * Shared by every instance in the process. It is built on the first onCreate and kept across
	 * service restarts, which is why onCreate builds it only while it is null.
	 */
	public static BA processBA;
    	/**
    	 * Fresh helper for each created instance; handleStart hands it to the start-intent
    	 * handling.
    	 */
    	private ServiceHelper _service;
	@Override
	public IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service is only ever started.
		return null;
	}
	/**
	 * The class object that StartService, StopService and IsPaused take to identify this service,
	 * as in the StopService call in the tick.
	 */
	public static Class<?> getObject() {
		return svc_gps.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main_2's
        // initializeProcessGlobals, registers the subs and initializes ServiceHelper. Later
        // creations reuse all of it.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_gps");
        // In shell mode the runtime is told about the process here, and about each new service
        // instance further down, before any event is raised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
		    processBA.raiseEvent2(null, true, "SHELL", false);
		}
        try {
            // Looked up by reflection from the package name. Any failure, including a missing
            // method, is rethrown unchecked and aborts onCreate.
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
		// Registers this class's methods so that raiseEvent and htSubs lookups, such as
		// "service_start" in handleStart, can find the subs by lowercase name.
		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        // Per-instance wiring runs on every creation, after the one-time setup, so
        // processBA.service always points at the live instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_gps", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// Service_Create is raised here only when the starter helper allows it. The runnable
		// queued in onStartCommand is the other place that raises service_create, immediately
		// before its handleStart.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            // Clears the paused flag before raising the create event; onDestroy sets it again
            // after its destroy event.
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_gps) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // This hook runs on every creation, whether or not the create event was raised above.
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is folded into onStartCommand; the zero flags and start id
		// only reach the onstartcommand hook.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// StarterHelper.onStartCommand receives the runnable that calls handleStart. When it
    	// returns false, a wait-for-layout runnable is queued instead. That runnable raises
    	// service_create, then runs handleStart, then removes the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_gps) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        // The hook sees the original intent, flags and start id on every start, after the start
        // work has run or been queued.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the process is killed, the platform does not recreate the service by
		// itself, so a new run needs a new start.
		return Service.START_NOT_STICKY;
    }
    /**
     * Only defers to the platform; removing the task neither stops GPS nor changes any state here.
     */
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_gps) Start **");
    	// Service_Start is found by its lowercase name in the table loaded in onCreate. A
    	// parameterless sub would be raised without the intent. _service_start takes one, so the
    	// intent is first wrapped through the starter helper.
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
        BA.LogInfo("** Service (svc_gps) Timeout **");
        // The map must be initialized before Put.
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}

	@Override
	public void onDestroy() {
		// The destroy event is raised before processBA.service and mostCurrent are cleared.
		// Service_Destroy stops GPS and reads settings through mostCurrent._starter, and those
		// reads would fail on a cleared reference.
		super.onDestroy();
        BA.LogInfo("** Service (svc_gps) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		// Marks the process paused again, undoing the setActivityPaused(false) of creation, and
		// only after the destroy event has run.
		processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);

	}
/**
 * Set in Process_Globals; only the pre-21 branch of CreateNotification uses it.
 */
public static int _notifyid = 0;
public static anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * Ticks as tmrGPShook every 1000 ms once Service_Create initializes it and Service_Start enables
 * it.
 */
public static anywheresoftware.b4a.objects.Timer _timer = null;
/**
 * comms.scanning records that GPS has been started for the current run. aquire_position sets it;
 * perform_timeout and the end of a scheduled run clear it; alert tracking in check_timeout forces
 * it on.
 */
public static main_2._mcomms _comms = null;
public static anywheresoftware.b4a.gps.GPS _gps = null;
/**
 * True for runs started without the main activity, by a position request or by a TPA follow
 * request (see Service_Create). It arms the aggressive satellite timeout and lets the fifth valid
 * fix end the run.
 */
public static boolean _scheduledrunpending = false;
/**
 * Once true, the tick stops calling aquire_position, and it stops the service unless a position
 * request is still pending. Service_Destroy and alert tracking reset it.
 */
public static boolean _gpstimedout = false;
/**
 * Valid-fix counter for the run: fix 1 is ignored, fixes 2 to 4 are processed, and fix 5 is
 * processed and ends the run by setting the counter to -1.
 */
public static int _fixcount = 0;
/**
 * "A" or "V" from the last GSA sentence, passed to set_rmc_validity with each RMC; Service_Create
 * starts it at "V".
 */
public static String _fixstatus = "";
/**
 * Milliseconds per wait unit: 1000 when GPSTrackingFrequency is 1, otherwise 60000. It is scaled
 * by max_fix_wait for the run deadline and by fix_valid_minutes for rmc_time.
 */
public static long _fixwaitinterval = 0L;
/**
 * Satellites gathered from the current GSV group by decode_GSV. The list is cleared on message 1
 * of each group and counted on the last message.
 */
public static anywheresoftware.b4a.objects.collections.List _satellites = null;
public static anywheresoftware.b4a.objects.collections.Map _positionmap = null;
/**
 * Set 30 s after creation. Before that moment aggressive mode decodes GSV sentences; after it,
 * check_timeout may end a scheduled run that still lacks satellites.
 */
public static long _nexttimeoutcheck = 0L;
/**
 * Set by decode_GSV when at least four satellites reach SNR 15, or by any valid RMC position; once
 * set, GSV decoding stops.
 */
public static boolean _hasenoughsatellites = false;
/**
 * Replaced on every CreateNotification call; below SDK 21 it is the object that is posted and
 * returned.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
/**
 * The platform location service, fetched in Service_Create and used from SDK 24 to add and remove
 * the NMEA listener.
 */
public static anywheresoftware.b4j.object.JavaObject _locationmanager = null;
/**
 * Initialized once in Service_Create, only to fetch the location service.
 */
public static anywheresoftware.b4j.object.JavaObject _context = null;
/**
 * Holds the MyNmeaMessageListener instance created by startGps; stopGps unregisters whatever
 * instance this field holds.
 */
public static anywheresoftware.b4j.object.JavaObject _nmealistener = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Module references; the static subs read the ones they need through mostCurrent.
 */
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
 * Called from the tick only while GPS is not scanning and the run has not timed out. With
 * RT_GPS.enabled at 1, it opens the location settings screen when the GPS provider is off, and
 * starts GPS once per run. With GPS disabled in settings, it marks the run timed out so that the
 * tick's stop check can end the service.
 */
public static String  _aquire_position() throws Exception{
 //BA.debugLine="Sub aquire_position";
 //BA.debugLine="Try";
try { //BA.debugLine="If starter.AppSettings.RT_GPS.Enabled =1 Then";
// The setting is numeric; only the value 1 counts as on.
if (mostCurrent._starter._appsettings.RT_GPS.enabled==1) { 
 //BA.debugLine="If Not(GPS.GPSEnabled)   Then";
if (anywheresoftware.b4a.keywords.Common.Not(_gps.getGPSEnabled())) { 
 //BA.debugLine="StartActivity(gps.LocationSettingsIntent)";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_gps.getLocationSettingsIntent()));
 };
 //BA.debugLine="If Not(comms.scanning) Then";
if (anywheresoftware.b4a.keywords.Common.Not(_comms.scanning)) { 
 //BA.debugLine="startGps";
_startgps();
 //BA.debugLine="comms.scanning = True";
_comms.scanning = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="mod_functions.writelog(\"svc_gps::aquire_position,";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::aquire_position, GPS turned ON");
 };
 }else {
 //BA.debugLine="mod_functions.writelog(\"svc_gps::aquire_position,";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::aquire_position, GPS is not Enabled");
 //BA.debugLine="gpsTimedOut = True";
_gpstimedout = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e15) {
			// Recording the exception first lets LastException on the next line return it for the
			// log message.
			processBA.setLastException(e15);//BA.debugLine="mod_functions.writelog(\"svc_gps::aquire_position,";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::aquire_position, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Returns the shared mainActivityRunning flag unchanged.
 */
public static boolean  _check_app_activity() throws Exception{
 //BA.debugLine="Sub check_app_activity As Boolean";
 //BA.debugLine="Return starter.AppSettings.mainActivityRunning";
return mostCurrent._starter._appsettings.mainActivityRunning;
}
/**
 * Runs on every tick after the acquire step. During an alert with track_sos on, it forces scanning
 * and scheduled_scan on and clears gpsTimedOut, returning before any deadline is checked, so the
 * run cannot time out while the alert lasts. Otherwise, aggressive mode ends a scheduled run that
 * still lacks satellites 30 s after creation. A nonzero RT_GPS.timeout is an absolute deadline in
 * ms. A zero timeout times the run out only when the main activity is not running.
 */
public static String  _check_timeout() throws Exception{
 //BA.debugLine="Sub check_timeout";
 //BA.debugLine="If starter.AppSettings.alert_mode<>main_2.alert_mode_inactive Then";
if (mostCurrent._starter._appsettings.alert_mode!=mostCurrent._main_2._alert_mode_inactive) { 
 //BA.debugLine="If starter.AppSettings.RT_GPS.track_sos=1 Then";
if (mostCurrent._starter._appsettings.RT_GPS.track_sos==1) { 
 //BA.debugLine="comms.scanning = True";
_comms.scanning = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="comms.scheduled_scan = True";
_comms.scheduled_scan = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="gpsTimedOut = False";
_gpstimedout = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Return";
return "";
 };
 };
 //BA.debugLine="If starter.AppSettings.RT_GPS.aggressive=1 Then";
if (mostCurrent._starter._appsettings.RT_GPS.aggressive==1) { 
 //BA.debugLine="If nextTimeoutCheck < DateTime.now And  scheduled";
if (_nexttimeoutcheck<anywheresoftware.b4a.keywords.Common.DateTime.getNow() && _scheduledrunpending && anywheresoftware.b4a.keywords.Common.Not(_hasenoughsatellites)) { 
 //BA.debugLine="mod_functions.writelog(\"svc_gps::check_timeout,";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::check_timeout, not enough Satellites in view");
 //BA.debugLine="perform_timeout";
_perform_timeout();
 };
 };
 //BA.debugLine="If starter.AppSettings.RT_GPS.timeout>0 Then";
if (mostCurrent._starter._appsettings.RT_GPS.timeout>0) { 
 //BA.debugLine="If  starter.AppSettings.RT_GPS.timeout < DateTime";
if (mostCurrent._starter._appsettings.RT_GPS.timeout<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
 //BA.debugLine="perform_timeout";
_perform_timeout();
 };
 }else {
 //BA.debugLine="If Not(starter.AppSettings.mainActivityRunning)";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.mainActivityRunning)) { 
 //BA.debugLine="gpsTimedOut = True";
_gpstimedout = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Builds a notification for this service. From SDK 21, the nb6 helper is initialized with the
 * package name, the app label and "LOW", and given a 24 dip icon loaded from the assets file icon
 * + ".png". It builds the notification and returns it without posting it. Below 21, the shared
 * Notification is set up as an ongoing notification with no light, sound or vibration, posted at
 * once under notifyId and returned. Either way the shared field is replaced by a new object first.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _title,String _msg,String _icon,Object _notificationintent,boolean _playsound,boolean _vibrate) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
com.is.vitllinkSOS.nb6 _nb = null;
 //BA.debugLine="Public Sub CreateNotification (title As String, Ms";
 //BA.debugLine="mod_functions.writelog(\"svc_gps::CreateNotificati";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::CreateNotification - "+_msg);
 //BA.debugLine="Dim p As Phone";
_p = new anywheresoftware.b4a.phone.Phone();
 // a fresh notification object on every call
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
 //BA.debugLine="If p.SdkVersion >=21 Then";
if (_p.getSdkVersion()>=21) { 
 //BA.debugLine="Dim nb As NB6";
_nb = new com.is.vitllinkSOS.nb6();
 //BA.debugLine="nb.Initialize( processBA, Application.PackageNam";
_nb._initialize /*String*/ (processBA,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"LOW");
 //BA.debugLine="nb.IconBitmap = LoadBitmapResize(File.DirAssets,";
_nb._smallicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon+".png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True));
 //BA.debugLine="nb.Silent = False";
_nb._setsound(!anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="nb.SetAlerts(PlaySound,False,Vibrate)";
_nb._setdefaults(_playsound,anywheresoftware.b4a.keywords.Common.False,_vibrate);
 //BA.debugLine="Return nb.BuildNotification(title, Msg, Applicat";
return _nb._build(_title,_msg,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),_notificationintent);
 }else {
 //BA.debugLine="Notification.Initialize";
_notification.Initialize();
 //BA.debugLine="Notification.Number = notifyId";
_notification.setNumber(_notifyid);
 //BA.debugLine="Notification.Light = False";
_notification.setLight(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Notification.Vibrate = False";
_notification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Notification.Sound = False";
_notification.setSound(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Notification.OnGoingEvent = True";
_notification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Notification.Icon = icon";
_notification.setIcon(_icon);
 //BA.debugLine="Notification.SetInfoNew (processBA, title, Msg, n";
_notification.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_msg),_notificationintent);
 //BA.debugLine="Notification.Notify(notifyId)";
_notification.Notify(_notifyid);
 //BA.debugLine="Return Notification";
return _notification;
 }
}
/**
 * Parses one GSV sentence into satellites and, on the last sentence of a group, decides
 * hasEnoughSatellites. Everything from the checksum on is dropped. Index 1 is then the message
 * count, 2 this message's number and 3 the satellites in view, and each satellite takes four
 * fields from index 4. Any parse failure, such as a non-numeric count or SNR, is caught at the end
 * and only recorded as the last exception, so that sentence is ignored.
 */
public static String  _decode_gsv(String _rawdata) throws Exception{
int _msgnum = 0;
int _numsvmsgs = 0;
anywheresoftware.b4a.objects.collections.List _decodednmeapacket = null;
int _svtosend = 0;
int _svocursor = 0;
com.is.vitllinkSOS.svc_gps._msatalite _ostelite = null;
int _valcounter = 0;
int _goodsat = 0;
int _i2 = 0;
com.is.vitllinkSOS.svc_gps._msatalite _nsat = null;
 //BA.debugLine="Sub decode_GSV(rawData As String) As String";
 //BA.debugLine="Dim DecodedNMEAPacket As List";
_decodednmeapacket = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="DecodedNMEAPacket.Initialize";
_decodednmeapacket.Initialize();
 //BA.debugLine="Try";
try { //BA.debugLine="rawData = left(rawData,rawData.IndexOf(\"*\")) &";
// The added space keeps a trailing empty SNR field as an element: "…,45,07,200,*" becomes
// "…,45,07,200, ", whose last field " " is trimmed to "" below. Without the space, the split would
// drop that empty field.
_rawdata = mostCurrent._sf._leftstring(processBA,_rawdata,_rawdata.indexOf("*"))+" ";
 //BA.debugLine="DecodedNMEAPacket =  Regex.Split(\",\",rawData)";
_decodednmeapacket = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(",",_rawdata));
 //BA.debugLine="numSVMsgs = DecodedNMEAPacket.Get(1)";
_numsvmsgs = (int)(BA.ObjectToNumber(_decodednmeapacket.Get((int)(1))));
 //BA.debugLine="msgNum = DecodedNMEAPacket.Get(2)";
_msgnum = (int)(BA.ObjectToNumber(_decodednmeapacket.Get((int)(2))));
 // satellites-in-view field: only checked to be numeric
BA.ObjectToNumber(_decodednmeapacket.Get((int)(3)));
 //BA.debugLine="If msgNum =1 Then";
if (_msgnum==1) { 
 //BA.debugLine="satellites.Initialize";
_satellites.Initialize();
 //BA.debugLine="positionMap.Initialize";
_positionmap.Initialize();
 };
 //BA.debugLine="valCounter = 4";
_valcounter = (int)(4);
 //BA.debugLine="SVToSend = 4";
_svtosend = (int)(4);
 //BA.debugLine="For SVOCursor = 1 To SVToSend";
{
// Reads at most four satellites; with a step of 1, only the ascending half of the loop test
// applies. The exit below stops early on short sentences: with three satellites the list has 16
// fields, and after the third satellite valCounter is 16, which is not below 15, so the loop
// stops.
final int step35 = 1;
final int limit35 = _svtosend;
_svocursor = (int)(1) ;
for (;(step35 > 0 && _svocursor <= limit35) || (step35 < 0 && _svocursor >= limit35) ;_svocursor = ((int)(0 + _svocursor + step35))  ) {
 //BA.debugLine="Dim oSTelite As mSatalite";
_ostelite = new com.is.vitllinkSOS.svc_gps._msatalite();
 //BA.debugLine="oSTelite.Initialize";
_ostelite.Initialize();
 //BA.debugLine="oSTelite.PRN = DecodedNMEAPacket.Get(valCounter";
_ostelite.prn = BA.ObjectToString(_decodednmeapacket.Get(_valcounter));
 //BA.debugLine="valCounter = valCounter +1";
_valcounter = (int)(_valcounter+1);
 //BA.debugLine="oSTelite.Elevation =DecodedNMEAPacket.Get(valC";
_ostelite.elevation = BA.ObjectToString(_decodednmeapacket.Get(_valcounter));
 //BA.debugLine="valCounter = valCounter +1";
_valcounter = (int)(_valcounter+1);
 //BA.debugLine="oSTelite.Azimuth = DecodedNMEAPacket.Get(valCo";
_ostelite.azimuth = BA.ObjectToString(_decodednmeapacket.Get(_valcounter));
 //BA.debugLine="valCounter = valCounter +1";
_valcounter = (int)(_valcounter+1);
 //BA.debugLine="oSTelite.SNR = DecodedNMEAPacket.Get(valCounte";
_ostelite.snr = BA.ObjectToString(_decodednmeapacket.Get(_valcounter));
 //BA.debugLine="valCounter = valCounter +1";
_valcounter = (int)(_valcounter+1);
 //BA.debugLine="oSTelite.SNR = oSTelite.SNR.Trim";
_ostelite.snr = _ostelite.snr.trim();
 //BA.debugLine="satellites.Add(oSTelite)";
_satellites.Add((Object)(_ostelite));
 //BA.debugLine="If valCounter >= (DecodedNMEAPacket.Size-1) The";
if (_valcounter>=(_decodednmeapacket.getSize()-1)) { 
 //BA.debugLine="Exit";
break;
 };
 }
};
 //BA.debugLine="If numSVMsgs = msgNum Then";
if (_numsvmsgs==_msgnum) { 
 //BA.debugLine="goodSAt=0";
_goodsat = (int)(0);
 //BA.debugLine="For i2 = 0 To satellites.Size-1";
{
// Counting happens only on the final message of the group, when satellites holds every satellite
// collected since message 1. An empty list gives a limit of -1 and no passes.
final int step73 = 1;
final int limit73 = (int) (_satellites.getSize()-1);
_i2 = (int) (0) ;
// For SNRs 42, "", 14, 15, 30 and 22: the empty one is skipped, since parseDouble would throw on
// it, and 14 falls short. The other four make goodSAt 4, which is enough to set
// hasEnoughSatellites.
for (;(step73 > 0 && _i2 <= limit73) || (step73 < 0 && _i2 >= limit73) ;_i2 = ((int)(0 + _i2 + step73))  ) {
 //BA.debugLine="Dim nSat As mSatalite";
_nsat = new com.is.vitllinkSOS.svc_gps._msatalite();
 //BA.debugLine="nSat = satellites.Get(i2)";
_nsat = (com.is.vitllinkSOS.svc_gps._msatalite)(_satellites.Get(_i2));
 //BA.debugLine="If nSat.SNR.Equals(\"\") Then";
if (_nsat.snr.equals("")) { 
 //BA.debugLine="Continue";
continue;
 };
 //BA.debugLine="If nSat.SNR >= 15 Then";
if ((int)(Double.parseDouble(_nsat.snr))>=15) { 
 //BA.debugLine="goodSAt = goodSAt + 1";
_goodsat = (int)(_goodsat+1);
 };
 }
};
 //BA.debugLine="If goodSAt>=4 Then";
if (_goodsat>=4) { 
 //BA.debugLine="mod_functions.writelog(\" \")";
mostCurrent._mod_functions._writelog /*String*/ (processBA," ");
 //BA.debugLine="hasEnoughSatellites = True";
_hasenoughsatellites = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 } 
       catch (Exception e96) {
			processBA.setLastException(e96);
 };
 //BA.debugLine="Return \"\"";
return "";
}
/**
 * Fired by the GPS object initialized with the "locgps" prefix. With tracking on, each location
 * replaces the entry under this device's IMEI in main_2.settingsMap. The new entry is a map of the
 * coordinates and the current device time, with asset_id "" and asset_rssi 0. With tracking off,
 * the location is ignored.
 */
public static String  _locgps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
 //BA.debugLine="Sub locgps_LocationChanged (Location1 As Location)";
 //BA.debugLine="If starter.AppSettings.RT_GPS.track = 1 Then";
if (mostCurrent._starter._appsettings.RT_GPS.track==1) { 
 //BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLine="m.Put(\"imei\",starter.AppSettings.IMEI)";
_m.Put((Object)("imei"),(Object)(mostCurrent._starter._appsettings.IMEI));
 //BA.debugLine="m.Put(\"asset_id\",\"\")";
_m.Put((Object)("asset_id"),(Object)(""));
 //BA.debugLine="m.Put(\"asset_rssi\",0)";
_m.Put((Object)("asset_rssi"),(Object)(0));
 //BA.debugLine="m.Put(\"longitude\",Location1.Longitude)";
_m.Put((Object)("longitude"),(Object)(_location1.getLongitude()));
 //BA.debugLine="m.Put(\"latitude\",Location1.Latitude)";
_m.Put((Object)("latitude"),(Object)(_location1.getLatitude()));
 //BA.debugLine="m.Put(\"device_time\",DateTime.Now)";
_m.Put((Object)("device_time"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 //BA.debugLine="main_2.settingsMap.Put(starter.AppSettings.I";
mostCurrent._main_2._settingsmap.Put((Object)(mostCurrent._starter._appsettings.IMEI),(Object)(_m.getObject()));
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * From SDK 24, sentences come through MyNmeaMessageListener and nmea_event instead, so this
 * handler drops them there and only one source feeds process_sentence. Below 24 it is the only
 * source.
 */
public static String  _locgps_nmea(long _timestamp,String _nmeamessage) throws Exception{
 //BA.debugLine="Sub locgps_Nmea(TimeStamp As Long, NmeaMessage As";
 //BA.debugLine="if Phone.SdkVersion >= 24 Then Return";
if (_phone.getSdkVersion()>=24) { 
return "";};
 //BA.debugLine="process_sentence(TimeStamp,NmeaMessage)";
_process_sentence(_timestamp,_nmeamessage);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Raised by MyNmeaMessageListener with the message first; the arguments are swapped into
 * process_sentence's timestamp-first order.
 */
public static String  _nmea_event(String _message,long _timestamp) throws Exception{
 //BA.debugLine="Sub nmea_event(message As String, timestamp As Lon";
 //BA.debugLine="process_sentence(timestamp,message)";
_process_sentence(_timestamp,_message);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Ends the run when a deadline passes: the deadline and any position request are cleared, the run
 * is marked timed out and scanning is cleared. GPS itself is not stopped here. The tick's stop
 * check then sees gpsTimedOut with no position request and stops the service, and Service_Destroy
 * calls stopGps.
 */
public static String  _perform_timeout() throws Exception{
 //BA.debugLine="Sub perform_timeout";
 //BA.debugLine="starter.AppSettings.RT_GPS.timeout = 0 '** to int";
mostCurrent._starter._appsettings.RT_GPS.timeout = 0L;
 //BA.debugLine="starter.AppSettings.RT_DS.pos_request_gps = False";
mostCurrent._starter._appsettings.RT_DS.pos_request_gps = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="mod_functions.writelog(\"svc_gps::perform_timeout,";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::perform_timeout, unable To get GPS Fix");
 //BA.debugLine="gpsTimedOut = True";
_gpstimedout = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="comms.scanning = False";
_comms.scanning = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="mod_functions.writelog(\"svc_gps::perform_timeout,";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::perform_timeout, GPS turned OFF");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Default values for the static state. The objects created here still need their own Initialize:
 * Service_Create initializes comms, gps, the timer and satellites, and positionMap is first
 * initialized by decode_GSV.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Private timer As Timer";
_timer = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Dim comms As mComms";
_comms = new com.is.vitllinkSOS.main_2._mcomms();
 //BA.debugLine="Dim gps As GPS";
_gps = new anywheresoftware.b4a.gps.GPS();
 //BA.debugLine="Dim scheduledRunPending As Boolean";
_scheduledrunpending = false;
 //BA.debugLine="Dim gpsTimedOut As Boolean";
_gpstimedout = false;
 //BA.debugLine="Dim fixCount As Int";
_fixcount = 0;
 //BA.debugLine="Dim fixStatus As String : fixStatus=\"\"";
_fixstatus = "";
 //BA.debugLine="Dim fixWaitInterval As Long : fixWaitInterval = 0";
_fixwaitinterval = 0L;
 //BA.debugLine="Dim satellites As List";
_satellites = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Dim positionMap As Map";
_positionmap = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="Dim nextTimeoutCheck As Long: nextTimeoutCheck=0";
_nexttimeoutcheck = 0L;
 //BA.debugLine="Dim hasEnoughSatellites As Boolean ";
_hasenoughsatellites = false;
 //BA.debugLine="Private LocationManager As JavaObject";
_locationmanager = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLine="Dim context As JavaObject";
_context = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLine="Private NmeaListener As JavaObject ' target for S";
_nmealistener = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLine="Dim Phone As Phone";
_phone = new anywheresoftware.b4a.phone.Phone();
 // id under which the pre-Lollipop notification is posted
_notifyid = (int)(1971);
 //BA.debugLine="Dim Notification As Notification";
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Handles one NMEA sentence. It drops everything while GPS is disabled in settings, records the
 * GSA fix status, and renames GNRMC to GPRMC so that both take the RMC path. An RMC that is a
 * valid position is counted, stored in RT_GPS and used for packets. An invalid one only clears
 * pkt_valid, keeping the previous fix data. Once the counter reaches -1, a pending TPA follow
 * request is answered once through svc_service's tpa_send_gps, and a scheduled run clears scanning
 * and times out. A scheduled run also stops being scheduled when a fix arrives while the main
 * activity is running.
 */
public static String  _process_sentence(long _timestamp,String _nmeamessage) throws Exception{
String _cleansed = "";
String _rmc_packet = "";
// fmt1 receives the formatted RMC string from update_gps_data and becomes RT_GPS.rmc; fmt2 is
// built from the current date and time under temporary formats.
String _fmt1 = "";
String _fmt2 = "";
String _olddateformat = "";
String _oldtimeformat = "";
// Position packets are built only while pos_request_gps is set (the track packet only while
// tracking is on and due, see below). Both forms take their date from
// rmc_last_fix_time and swap GPRMC for POIRMC. The comma-separated SMS form is always queued to
// pkt_sms, and each queued packet is followed by a startTransmitter call. pos_request_gps is
// cleared afterwards, so one request yields one packet of each kind.
String _packet = "";
 //BA.debugLine="Sub process_sentence(timestamp As Long, NmeaMessag";
 //BA.debugLine="fixWaitInterval = 0";
_fixwaitinterval = 0L;
 //BA.debugLine="If starter.AppSettings.RT_GPS.Enabled = 0 Then";
if (mostCurrent._starter._appsettings.RT_GPS.enabled==0) { 
 //BA.debugLine="gpsTimedOut = True";
_gpstimedout = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="Return";
return "";
 };
 //BA.debugLine="If starter.AppSettings.RT_GPS.GPSTrackingFrequen";
if (mostCurrent._starter._appsettings.RT_GPS.GPSTrackingFrequency==1) { 
 //BA.debugLine="fixWaitInterval = 1000";
_fixwaitinterval = (long)(1000);
 }else {
 //BA.debugLine="fixWaitInterval = 60000";
_fixwaitinterval = (long)(60000);
 };
 //BA.debugLine="cleansed = NmeaMessage.Replace(\"\n\",\"\")";
_cleansed = _nmeamessage.replace("\n","");
 //BA.debugLine="If starter.AppSettings.RT_GPS.aggressive =1 Then";
if (mostCurrent._starter._appsettings.RT_GPS.aggressive==1) { 
 //BA.debugLine="If nextTimeoutCheck > DateTime.now And Not(hasEn";
if (_nexttimeoutcheck>anywheresoftware.b4a.keywords.Common.DateTime.getNow() && anywheresoftware.b4a.keywords.Common.Not(_hasenoughsatellites) && _cleansed.contains("GPGSV")) { 
 //BA.debugLine="decode_GSV(cleansed)";
_decode_gsv(_cleansed);
 };
 };
 //BA.debugLine="If cleansed.contains(\"GSA\") Then";
if (_cleansed.contains("GSA")) { 
 //BA.debugLine="If Not(mod_functions.is_gsa_valid(cleansed)) The";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._mod_functions._is_gsa_valid /*boolean*/ (processBA,_cleansed))) { 
 //BA.debugLine="fixStatus =\"V\"";
_fixstatus = "V";
 }else {
 //BA.debugLine="fixStatus = \"A\" '** gps has received 3D fix";
_fixstatus = "A";
 };
 //BA.debugLine="Return ' more sentences to come";
return "";
 };
 //BA.debugLine="If cleansed.Contains(\"GNRMC\") Then";
if (_cleansed.contains("GNRMC")) { 
 //BA.debugLine="cleansed = cleansed.Replace(\"GNRMC\",\"GPRMC\")";
_cleansed = _cleansed.replace("GNRMC","GPRMC");
 };
 //BA.debugLine="Dim rmc_packet As String";
_rmc_packet = "";
 //BA.debugLine="If cleansed.Contains(\"GPRMC\") Then";
if (_cleansed.contains("GPRMC")) { 
 //BA.debugLine="rmc_packet= mod_functions.set_rmc_validity(clean";
_rmc_packet = mostCurrent._mod_functions._set_rmc_validity /*String*/ (processBA,_cleansed,_fixstatus);
 };
 //BA.debugLine="If   rmc_packet.Length =0 Then Return";
if (_rmc_packet.length()==0) { 
// Any other sentence type, such as GGA or GSV, ends here, as does an RMC for which
// set_rmc_validity returns an empty string.
return "";};
 //BA.debugLine="If mod_functions.is_gps_position_valid(rmc_packet";
if (mostCurrent._mod_functions._is_gps_position_valid /*boolean*/ (processBA,_rmc_packet)) { 
 //BA.debugLine="hasEnoughSatellites = True";
_hasenoughsatellites = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="fixCount = fixCount + 1";
_fixcount = (int)(_fixcount+1);
 //BA.debugLine="If fixCount <2 Then Return '** Wait for another r";
if (_fixcount<2) { 
// Starting from 0, the first valid fix makes the counter 1 and is skipped; fixes 2 to 4 are
// processed. The fifth is processed too, but resets the counter to -1 and clears the deadline.
// After that, new valid fixes raise it to 0 and then 1, both skipped, so the third valid fix after
// the reset is the next one processed.
return "";};
 //BA.debugLine="If fixCount >=5 Then"; 
if (_fixcount>=5) { 
 //BA.debugLine="fixCount = -1 '** disables subsequent receptions";
_fixcount = (int) (-1);
 //BA.debugLine="starter.AppSettings.RT_GPS.timeout = 0";
mostCurrent._starter._appsettings.RT_GPS.timeout = 0L;
 };
 //BA.debugLine="fmt1 = mod_functions.update_gps_data(rmc_packet)";
_fmt1 = mostCurrent._mod_functions._update_gps_data /*String*/ (processBA,_rmc_packet);
 //BA.debugLine="starter.AppSettings.RT_GPS.rmc = fmt1";
mostCurrent._starter._appsettings.RT_GPS.rmc = _fmt1;
 //BA.debugLine="starter.AppSettings.RT_GPS.rmc_last_fix =starter";
mostCurrent._starter._appsettings.RT_GPS.rmc_last_fix = mostCurrent._starter._appsettings.RT_GPS.rmc;
 //BA.debugLine="starter.AppSettings.RT_GPS.rmc_last_fix_time = Da";
mostCurrent._starter._appsettings.RT_GPS.rmc_last_fix_time = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 //BA.debugLine="starter.AppSettings.RT_GPS.rmc_time = DateTime.no";
mostCurrent._starter._appsettings.RT_GPS.rmc_time = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._starter._appsettings.RT_GPS.fix_valid_minutes*_fixwaitinterval;
 //BA.debugLine="Select starter.AppSettings.RT_GPS.display_velocit";
switch (BA.switchObjectToInt(mostCurrent._starter._appsettings.RT_GPS.display_velocity,(int) (1),(int) (2))) {
// switchObjectToInt returns the index of display_velocity in the list 1, 2, so 1 lands in case 0
// and 2 in case 1; any other value leaves rmc_speed as it is. In case 0, a speed of 10 becomes
// Round(18.52), which is 19.
case 0: {
 //BA.debugLine="starter.AppSettings.RT_GPS.rmc_speed = Round(st";
mostCurrent._starter._appsettings.RT_GPS.rmc_speed = anywheresoftware.b4a.keywords.Common.Round(mostCurrent._starter._appsettings.RT_GPS.rmc_speed*1.852);
 break; }
// Case 1 scales by 1.15077945, so 10 becomes Round(11.5077945), which is 12.
case 1: {
 //BA.debugLine="starter.AppSettings.RT_GPS.rmc_speed = Round(st";
mostCurrent._starter._appsettings.RT_GPS.rmc_speed = anywheresoftware.b4a.keywords.Common.Round(mostCurrent._starter._appsettings.RT_GPS.rmc_speed*1.15077945);
 break; }
}
// rmc_time was set ahead of now by fix_valid_minutes × fixWaitInterval. With fix_valid_minutes 5
// that is 5 × 60000 = 300000 ms, or only 5000 ms when GPSTrackingFrequency is 1. The mod_settings
// calls that follow run for every processed fix; the two hemisphere calls pass lon_h and lat_h
// under their own keys.
;
 //BA.debugLine="mod_settings.put_gps_rmc_last_fix";
mostCurrent._mod_settings._put_gps_rmc_last_fix /*String*/ (processBA);
 //BA.debugLine="mod_settings.put_gps_rmc_last_fix_time";
mostCurrent._mod_settings._put_gps_rmc_last_fix_time /*String*/ (processBA);
 //BA.debugLine="mod_settings.put_gps_rmc_last_lon";
mostCurrent._mod_settings._put_gps_rmc_last_lon /*String*/ (processBA);
 //BA.debugLine="mod_settings.put_gps_rmc_last_lat";
mostCurrent._mod_settings._put_gps_rmc_last_lat /*String*/ (processBA);
 //BA.debugLine="mod_settings.put_gps_rmc_last_speed";
mostCurrent._mod_settings._put_gps_rmc_last_speed /*String*/ (processBA);
 //BA.debugLine="mod_settings.put_gps_rmc_last_hemi (\"last_lon_hem";
mostCurrent._mod_settings._put_gps_rmc_last_hemi /*String*/ (processBA,"last_lon_hemi",mostCurrent._starter._appsettings.RT_GPS.lon_h);
 //BA.debugLine="mod_settings.put_gps_rmc_last_hemi (\"last_lat_hem";
mostCurrent._mod_settings._put_gps_rmc_last_hemi /*String*/ (processBA,"last_lat_hemi",mostCurrent._starter._appsettings.RT_GPS.lat_h);
 //BA.debugLine="starter.AppSettings.RT_GPS.pkt = starter.AppSetti";
mostCurrent._starter._appsettings.RT_GPS.pkt = mostCurrent._starter._appsettings.RT_GPS.rmc;
 //BA.debugLine="starter.AppSettings.RT_GPS.pkt_valid = True";
mostCurrent._starter._appsettings.RT_GPS.pkt_valid = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="mod_functions.writelog($\"svc_gps:: RMC=${fmt1}\")$";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps:: RMC="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fmt1)));
 // keep the current formats so they can be put back afterwards
_olddateformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
_oldtimeformat = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
 //BA.debugLine="DateTime.DateFormat=\"yymmdd\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yymmdd");
 //BA.debugLine="DateTime.TimeFormat=\"HHmm\"";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmm");
 //BA.debugLine="fmt2 = DateTime.date(DateTime.now) & \" \" & dateTi";
_fmt2 = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// DateTime formats are shared by the whole process, so they are put back right after fmt2 is
// built. Otherwise every later DateTime.Date or Time call would use "yymmdd" and "HHmm".
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_olddateformat);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_oldtimeformat);
 //BA.debugLine="If starter.AppSettings.RT_DS.pos_request_gps =Tru";
if (mostCurrent._starter._appsettings.RT_DS.pos_request_gps==anywheresoftware.b4a.keywords.Common.True) { 
 // the data packet is only built when alerts go out over wifi
if (mostCurrent._starter._appsettings.RT_WIFI.send_alert_via_wifi==1) { 
 //BA.debugLine="Dim Packet As String: Packet=\"\"";
_packet = "";
 //BA.debugLine="Packet =main_2.mtxConfig.STX & \"PRX1\" &manda";
_packet = mostCurrent._main_2._mtxconfig.stx+"PRX1"+mostCurrent._main_2._mtxconfig.unit_sep+"~1"+mostCurrent._main_2._mtxconfig.unit_sep+mod_functions._make_date_string /*String*/ (processBA,mostCurrent._starter._appsettings.RT_GPS.rmc_last_fix_time)+mostCurrent._main_2._mtxconfig.unit_sep+mostCurrent._starter._appsettings.IMEI+mostCurrent._main_2._mtxconfig.rec_sep+mostCurrent._starter._appsettings.RT_GPS.rmc.replace("GPRMC","POIRMC")+mostCurrent._main_2._mtxconfig.unit_sep+mostCurrent._starter._appsettings.IMEI+mostCurrent._main_2._mtxconfig.eot;
 //BA.debugLine="mod_functions.writelog(\"svc_gps(DATA)::created G";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps(DATA)::created GPS position Packet  "+_packet);
 //BA.debugLine="starter.AppSettings.OUTBOUND.pkt_data.Add(Packet)";
mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Add((Object)(_packet));
 //BA.debugLine="CallSub(svc_service,\"startTransmitter\")";
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._svc_service.getObject()),"startTransmitter");
 };
 //BA.debugLine="Packet = mod_functions.make_date_string(starter.";
_packet = mod_functions._make_date_string /*String*/ (processBA,mostCurrent._starter._appsettings.RT_GPS.rmc_last_fix_time);
 //BA.debugLine="Packet = \"PRX1,~1,\" & Packet  & \",\" & starter.A";
_packet = "PRX1,~1,"+_packet+","+mostCurrent._starter._appsettings.IMEI+"&&"+mostCurrent._starter._appsettings.RT_GPS.rmc.replace("GPRMC","POIRMC");
 //BA.debugLine="starter.AppSettings.OUTBOUND.pkt_sms.Add(Packet)";
mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.Add((Object)(_packet));
 //BA.debugLine="CallSub(svc_service,\"startTransmitter\")";
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._svc_service.getObject()),"startTransmitter");
 //BA.debugLine="mod_functions.writelog(\"svc_gps(SMS)::created GP";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps(SMS)::created GPS position Packet  "+_packet);
 //BA.debugLine="starter.AppSettings.RT_DS.pos_request_gps = Fals";
mostCurrent._starter._appsettings.RT_DS.pos_request_gps = anywheresoftware.b4a.keywords.Common.False;
 };
// GPS track: while tracking is on, a fix that finds track_next_send due is cached for the GPS track
// server (svc_cache sends data_gps_track_external records to RT_GPS.ws), and the next send is booked.
if (mostCurrent._starter._appsettings.RT_GPS.track==1 && mostCurrent._starter._appsettings.RT_GPS.track_next_send<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
// The next send is booked before the packet is built, so an exception further down this block
// still leaves it booked.
mostCurrent._mod_functions._set_next_gps_send_position /*String*/ (processBA);
// Same layout as the data packet for a position request. It holds STX and "PRX1", then "~1", the
// fix time as a date string and the IMEI, separated by unit_sep. Then come rec_sep, the RMC string
// with GPRMC renamed POIRMC, unit_sep, the IMEI again and EOT.
_packet = mostCurrent._main_2._mtxconfig.stx+"PRX1"+mostCurrent._main_2._mtxconfig.unit_sep+"~1"+mostCurrent._main_2._mtxconfig.unit_sep+mod_functions._make_date_string /*String*/ (processBA,mostCurrent._starter._appsettings.RT_GPS.rmc_last_fix_time)+mostCurrent._main_2._mtxconfig.unit_sep+mostCurrent._starter._appsettings.IMEI+mostCurrent._main_2._mtxconfig.rec_sep+mostCurrent._starter._appsettings.RT_GPS.rmc.replace("GPRMC","POIRMC")+mostCurrent._main_2._mtxconfig.unit_sep+mostCurrent._starter._appsettings.IMEI+mostCurrent._main_2._mtxconfig.eot;
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps(TRACK)::created GPS track Packet  "+_packet);
// A new cache object is created and initialized for every track send, before any insert.
com.is.vitllinkSOS.cls_cache _cache = new com.is.vitllinkSOS.cls_cache();
_cache._initialize(processBA);
// Each cache record is stamped with the current time rather than the fix time, which is already
// inside the packet.
_cache._insert_cache(main_2._mtxcacheconfig.data_gps_track_external,(Object)(_packet),anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The WiFi position of svc_wifi's last scan (WAPD) goes with it to the data server (data_aspect
// records go to RT_WIFI.ws) while it is kept: "~1" while valid, "~0" once stale, gone once killed.
mostCurrent._mod_functions._is_wifi_position_valid /*boolean*/ (processBA);
// The return value of the WiFi check above is not used; only whether RT_WIFI.pkt is still
// non-empty after it decides if a WiFi record is cached.
if ((mostCurrent._starter._appsettings.RT_WIFI.pkt).equals("") == false) { 
_cache._insert_cache(main_2._mtxcacheconfig.data_aspect,(Object)(mostCurrent._starter._appsettings.RT_WIFI.pkt),anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
// So does the beacon position of the last beacon scan (WIBD), "~0" once stale.
mostCurrent._mod_functions._is_ibeacon_position_valid /*boolean*/ (processBA);
// The same rule applies to the beacon packet in RT_IBEACON.pkt.
if ((mostCurrent._starter._appsettings.RT_IBEACON.pkt).equals("") == false) { 
_cache._insert_cache(main_2._mtxcacheconfig.data_aspect,(Object)(mostCurrent._starter._appsettings.RT_IBEACON.pkt),anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 };
// svc_cache is started only when it is paused, so a running cache service is not started again for
// each fix.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(svc_cache.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(svc_cache.getObject()));};
 };
 //BA.debugLine="If scheduledRunPending = True Then";
if (_scheduledrunpending==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appsettings.mainActivityRunning) { 
 //BA.debugLine="mod_functions.writelog(\"svc_gps::mGps_NMEA, NON";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::mGps_NMEA, NON ScheduledRun is now enabled as MAIN is active");
 //BA.debugLine="scheduledRunPending = False";
_scheduledrunpending = anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="If fixCount = -1 Then";
if (_fixcount==-1) { 
 //BA.debugLine="If starter.AppSettings.RT_TPA.gpsToFollow Then";
if (mostCurrent._starter._appsettings.RT_TPA.gpsToFollow) { 
 //BA.debugLine="starter.AppSettings.RT_TPA.gpsToFollow=False";
mostCurrent._starter._appsettings.RT_TPA.gpsToFollow = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="mod_functions.writelog(\"svc_gps::TPA GPS to fol";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::TPA GPS to follow called");
 //BA.debugLine="CallSubDelayed(svc_service,\"tpa_send_gps\")";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),"tpa_send_gps");
 };
 };
 //BA.debugLine="If fixCount=-1 And scheduledRunPending Then";
if (_fixcount==-1 && _scheduledrunpending) { 
 //BA.debugLine="mod_functions.writelog(\"svc_gps::end of schedule";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::end of scheduled run, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.RT_GPS.rmc));
 //BA.debugLine="comms.scanning = False";
_comms.scanning = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="comms.scheduled_scan = False";
_comms.scheduled_scan = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="gpsTimedOut = True";
_gpstimedout = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
 //BA.debugLine="starter.AppSettings.RT_GPS.pkt_valid = False";
mostCurrent._starter._appsettings.RT_GPS.pkt_valid = anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Prepares a run. It initializes the shared settings when needed, comms, the GPS object with the
 * "locgps" event prefix, the location service and the one-second tmrGPShook timer, and starts with
 * fix status "V" and no valid packet. The run is scheduled with a deadline of now +
 * fixWaitInterval × max_fix_wait, e.g. 60000 × 5 = 300000 ms; the DateTime.Add calls add nothing
 * more. A running main activity cancels the scheduling and the deadline, but a position request or
 * TPA follow request restores both. An unset track_next_send becomes now, so the first tracked fix
 * is sent.
 */
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="If Not(starter.AppSettings.IsInitialized) Then";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.IsInitialized)) { 
 //BA.debugLine="mod_functions.start_up(\"svc_gps\")";
mostCurrent._mod_functions._start_up /*String*/ (processBA,"svc_gps");
 };
 //BA.debugLine="comms.Initialize";
_comms.Initialize();
 //BA.debugLine="If Not(gps.IsInitialized) Then";
if (anywheresoftware.b4a.keywords.Common.Not(_gps.IsInitialized())) { 
 //BA.debugLine="gps.Initialize(\"locgps\")";
_gps.Initialize("locgps");
 };
 //BA.debugLine="If Not(context.IsInitialized) Then";
if (anywheresoftware.b4a.keywords.Common.Not(_context.IsInitialized())) { 
 //BA.debugLine="context.InitializeContext(processBA)";
_context.InitializeContext(processBA);
 //BA.debugLine="LocationManager = context.RunMethod(\"getSystemSe";
_locationmanager = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(),_context.RunMethod("getSystemService",new Object[]{"location"})));
 };
 //BA.debugLine="timer.Initialize(\"tmrGPShook\",1000)";
_timer.Initialize(processBA,"tmrGPShook",(long)(1000));
 //BA.debugLine="satellites.Initialize";
_satellites.Initialize();
 //BA.debugLine="If  starter.AppSettings.RT_GPS.GPSTrackingFrequen";
if (mostCurrent._starter._appsettings.RT_GPS.GPSTrackingFrequency==1) { 
 //BA.debugLine="fixWaitInterval = 1000";
_fixwaitinterval = (long)(1000);
 }else {
 //BA.debugLine="fixWaitInterval = 60000";
_fixwaitinterval = (long)(60000);
 };
 //BA.debugLine="fixStatus = \"V\" '** invalid";
_fixstatus = "V";
 //BA.debugLine="starter.AppSettings.RT_GPS.pkt_valid = False";
mostCurrent._starter._appsettings.RT_GPS.pkt_valid = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="starter.AppSettings.RT_GPS.pkt = \"\"";
mostCurrent._starter._appsettings.RT_GPS.pkt = "";
 //BA.debugLine="scheduledRunPending = True '** Status is active u";
_scheduledrunpending = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="starter.AppSettings.RT_GPS.timeout = DateTime.Add";
mostCurrent._starter._appsettings.RT_GPS.timeout = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_fixwaitinterval*mostCurrent._starter._appsettings.RT_GPS.max_fix_wait,(int) (0),(int) (0),(int) (0));
 //BA.debugLine="nextTimeoutCheck = DateTime.Add(DateTime.Now+30000";
_nexttimeoutcheck = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+30000,(int) (0),(int) (0),(int) (0));
 //BA.debugLine="hasEnoughSatellites = False";
_hasenoughsatellites = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="If  starter.AppSettings.RT_GPS.track_next_send<=0";
if (mostCurrent._starter._appsettings.RT_GPS.track_next_send<=0 && mostCurrent._starter._appsettings.RT_GPS.enabled==1) { 
 //BA.debugLine="starter.AppSettings.RT_GPS.track_next_send = DateT";
mostCurrent._starter._appsettings.RT_GPS.track_next_send = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 //BA.debugLine="If starter.AppSettings.mainActivityRunning Then";
if (mostCurrent._starter._appsettings.mainActivityRunning) { 
 //BA.debugLine="scheduledRunPending = False";
_scheduledrunpending = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="starter.AppSettings.RT_GPS.timeout = 0";
mostCurrent._starter._appsettings.RT_GPS.timeout = 0L;
 };
 //BA.debugLine="If starter.AppSettings.RT_DS.pos_request_gps =Tru";
if (mostCurrent._starter._appsettings.RT_DS.pos_request_gps==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="scheduledRunPending = True";
_scheduledrunpending = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="starter.AppSettings.RT_GPS.timeout = DateTime.Add";
mostCurrent._starter._appsettings.RT_GPS.timeout = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_fixwaitinterval*mostCurrent._starter._appsettings.RT_GPS.max_fix_wait,(int) (0),(int) (0),(int) (0));
 };
 //BA.debugLine="If starter.AppSettings.RT_TPA.gpsToFollow Then";
if (mostCurrent._starter._appsettings.RT_TPA.gpsToFollow) { 
 //BA.debugLine="scheduledRunPending = True";
_scheduledrunpending = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="starter.AppSettings.RT_GPS.timeout = DateTime.Add";
mostCurrent._starter._appsettings.RT_GPS.timeout = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_fixwaitinterval*mostCurrent._starter._appsettings.RT_GPS.max_fix_wait,(int) (0),(int) (0),(int) (0));
 };
 //BA.debugLine="mod_functions.writelog(\"svc_gps::Service_Create\")";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::Service_Create");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Stops GPS, and books the next GPS update when lone working and GPS are both on. It then resets
 * the run flags and the fix counter, so a later start begins a fresh run with fixCount 0.
 */
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="stopGps";
_stopgps();
 //BA.debugLine="mod_functions.writelog(\"svc_gps::Service_Destroy\"";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::Service_Destroy");
 //BA.debugLine="If starter.AppSettings.RT_WT.lone_working=1 Then";
if (mostCurrent._starter._appsettings.RT_WT.lone_working==1 && mostCurrent._starter._appsettings.RT_GPS.enabled==1) { 
 //BA.debugLine="mod_functions.set_next_gps_update";
mostCurrent._mod_functions._set_next_gps_update /*String*/ (processBA);
 };
 //BA.debugLine="scheduledRunPending = False";
_scheduledrunpending = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="gpsTimedOut = False";
_gpstimedout = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="fixCount = 0";
_fixcount = (int)(0);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs on every start, after Service_Create. Enabling the timer starts the tick cycle, with the
 * first tick 1000 ms later. The deadline is logged, as a time of day, only for scheduled runs.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="timer.Enabled = True";
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="If scheduledRunPending Then";
if (_scheduledrunpending) { 
 //BA.debugLine="mod_functions.writelog(\"svc_gps::Service_Start,";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::Service_Start, GPS timeout set to "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._starter._appsettings.RT_GPS.timeout));
 };
 //BA.debugLine="mod_functions.writelog(\"svc_gps::Service_Start, L";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::Service_Start, Location Providers Allowed "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.phone.Phone.GetSettings("location_providers_allowed")));
 //BA.debugLine="End Sub";
return "";
}
/**
 * A minimum time of 0 ms and a minimum distance of 0 ask for updates as often as the provider
 * delivers them. From SDK 24, a new MyNmeaMessageListener is created from its binary name, package
 * plus ".svc_gps$MyNmeaMessageListener", and registered with the location service; that is the
 * route NMEA sentences take there. Any error, such as a refused permission, is caught and logged.
 */
public static String  _startgps() throws Exception{
 //BA.debugLine="Public Sub startGps";
 //BA.debugLine="mod_functions.writelog(\"svc_gps::StartGps\")";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::StartGps");
 //BA.debugLine="Try";
try { //BA.debugLine="gps.start(0, 0)";
_gps.Start(processBA,(long)(0),(float)(0));
 //BA.debugLine="If Phone.SdkVersion >= 24 Then";
if (_phone.getSdkVersion()>=24) { 
 //BA.debugLine="NmeaListener.InitializeNewInstance(Application";
_nmealistener.InitializeNewInstance(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".svc_gps$MyNmeaMessageListener",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLine="LocationManager.RunMethod(\"addNmeaListener\", Ar";
_locationmanager.RunMethod("addNmeaListener",new Object[]{(Object)(_nmealistener.getObject())});
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);//BA.debugLine="mod_functions.writelog(\"StartGps, error - \" & Las";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"StartGps, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Stops GPS updates and, from SDK 24, unregisters the listener object held in NmeaListener. Errors
 * are only logged, and the last RMC string is logged either way.
 */
public static String  _stopgps() throws Exception{
 //BA.debugLine="Public Sub stopGps";
 //BA.debugLine="Try";
try { //BA.debugLine="gps.stop";
_gps.Stop();
 //BA.debugLine="If  Phone.SdkVersion>=24 Then";
if (_phone.getSdkVersion()>=24) { 
 //BA.debugLine="LocationManager.RunMethod(\"removeNmeaListener\",";
_locationmanager.RunMethod("removeNmeaListener",new Object[]{(Object)(_nmealistener.getObject())});
 };
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);//BA.debugLine="mod_functions.writelog(\"svc_gps::StopGps:: -error";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::StopGps:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
 //BA.debugLine="mod_functions.writelog(\"svc_gps::StopGps::\" & Smar";
mostCurrent._mod_functions._writelog /*String*/ (processBA,"svc_gps::StopGps::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.RT_GPS.rmc));
 //BA.debugLine="End Sub";
return "";
}
/**
 * One tick does, in order: acquire GPS if no run is scanning and none has timed out, check the
 * deadlines, then stop the service if the run timed out and no position request is pending. A
 * pending position request therefore keeps the service alive past a timeout, until perform_timeout
 * or process_sentence clears it. The timer is off during the tick and switched back on at the end,
 * even after StopService.
 */
public static String  _tmrgpshook_tick() throws Exception{
 //BA.debugLine="Sub tmrGPShook_tick";
 //BA.debugLine="timer.Enabled = False";
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="If Not(comms.scanning) And Not(gpsTimedOut) Then";
if (anywheresoftware.b4a.keywords.Common.Not(_comms.scanning) && anywheresoftware.b4a.keywords.Common.Not(_gpstimedout)) { 
 //BA.debugLine="aquire_position";
_aquire_position();
 };
 //BA.debugLine="check_timeout";
_check_timeout();
 //BA.debugLine="If Not(starter.AppSettings.RT_DS.pos_request_gps)";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.RT_DS.pos_request_gps) && _gpstimedout) { 
 //BA.debugLine="StopService(svc_gps)";
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 //BA.debugLine="timer.Enabled = True";
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="End Sub";
return "";
}

// instantiated by name from _startgps and registered with the LocationManager
public static class MyNmeaMessageListener implements OnNmeaMessageListener {
            /**
             * Called by the location service on its own thread. raiseEventFromDifferentThread
             * hands the message to the BA event handling as nmea_event instead of running
             * process_sentence here. The class is static with the default constructor, which
             * startGps needs to create it by name with no arguments.
             */
            @Override
            public void onNmeaMessage(String message, long timestamp) {
            processBA.raiseEventFromDifferentThread(null,null, 0, "nmea_event", false, new Object[] {message, timestamp});       
            }
        }
/**
 * One satellite from a GSV sentence, kept as its raw field strings; only snr is ever parsed, when
 * decode_GSV counts satellites.
 */
public static class _msatalite{
public boolean IsInitialized;
public String prn;
public String elevation;
public String azimuth;
public String snr;
/**
 * Empty strings rather than nulls, so the snr.equals check in decode_GSV never meets a null on an
 * unfilled entry.
 */
public void Initialize() {
IsInitialized = true;
prn = "";
elevation = "";
azimuth = "";
snr = "";
}
@Override
 public String toString() {
  // Renders the fields through the b4a runtime's TypeToString, for logging.
  return BA.TypeToString(this, false);
}}
/**
 * Receiver that starts svc_gps. The received intent travels inside the start intent as the
 * "b4a_internal_intent" extra, and the starter helper does the starting.
 */
public static class svc_gps_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        BA.LogInfo("** Receiver (svc_gps) OnReceive **");
        android.content.Intent in = new android.content.Intent(context, svc_gps.class);
        // A null broadcast intent simply leaves the extra out.
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
    }

}
}
