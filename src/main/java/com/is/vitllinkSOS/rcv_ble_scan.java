/*
 * Android broadcast receiver that keeps a periodic beacon scan running while the app's settings
 * allow it. `onReceive` builds a shared BA process context on the first broadcast in the process,
 * then forwards every intent to `_receiver_receive`. That handler reschedules this receiver at an
 * exact time `update_freq` seconds ahead and starts the scanning and motion services that are
 * paused; otherwise it cancels its own schedule. State lives in static fields (`processBA`,
 * `mostCurrent`, `nextRunTime`, `firstTime`), and the handler reaches other modules through
 * `mostCurrent`, so `onReceive` must run before it.
 */
package com.is.vitllinkSOS;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

public class rcv_ble_scan extends   android.content.BroadcastReceiver{

	/**
	 * Assigned on every broadcast before the event is raised, because the static handler reads
	 * module fields such as `starter` and `main2` through this instance.
	 */
	static rcv_ble_scan mostCurrent;
	/**
	 * True only for the first broadcast in this process; it is passed to the handler and then
	 * cleared.
	 */
	private static boolean firstTime = true;
	/**
	 * Epoch milliseconds of the next exact scheduled run; `_process_globals` resets it to 0.
	 */
	public static long nextRunTime;
    /**
     * Created lazily by the first broadcast and reused by every later one in the same process.
     */
    public static BA processBA;
    private ReceiverHelper _receiver;
    public static Phone phone;
        
	/**
	 * Class token passed to `StartServiceAtExact` and `CancelScheduledService`, so the scheduler
	 * targets this receiver.
	 */
	public static Class<?> getObject() {
		return rcv_ble_scan.class;
	}
	 @Override
	public void onReceive(Context context, Intent intent) {
		    mostCurrent = this;
	        // Only the first broadcast per process builds the BA, runs the shell check,
	        // initializes globals and loads handlers; later broadcasts go straight to raising the
	        // event.
	        if (processBA == null) {
		        processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.is.vitllinkSOS.rcv_ble_scan");
				if (BA.isShellModeRuntimeCheck(processBA)) {
					processBA.raiseEvent2(null, true, "SHELL", false);
				}
		        try {
		            // Calls `main_2.initializeProcessGlobals` by reflection; any failure is
		            // rethrown unchecked, so the broadcast fails instead of continuing with
		            // uninitialized globals.
		            Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
					c.getMethod("initializeProcessGlobals").invoke(null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
		        // Loads this class's handler methods so that `raiseEvent` can resolve
		        // `receiver_receive` by name.
		        processBA.loadHtSubs(this.getClass());
	            
	        }
	        // A new helper is created for each broadcast, bound to the current instance.
	        _receiver = new ReceiverHelper(this);
		   	if (BA.isShellModeRuntimeCheck(processBA)) 
				processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.rcv_ble_scan", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
		    processBA.setActivityPaused(false);
		    BA.LogInfo("*** Receiver (rcv_ble_scan) Receive " + (firstTime ? "(first time)" : "") + " ***");
		    IntentWrapper wrapper = new IntentWrapper();
		    wrapper.setObject(intent);
		    // Wraps the raw intent so the handler can read its action for logging.
		    processBA.raiseEvent(null, "receiver_receive", firstTime, wrapper);
		    firstTime = false;
					}
    /**
     * The handler reads `starter`, `main2`, `_mod_functions`, `_svc_service`, `_svc_ble`,
     * `_svc_ibeacons2` and `_svc_checkformotion` through `mostCurrent`; this file only declares
     * them as null.
     */
    public Common common = null;
    public ReceiverHelper receiverHelper = null;
    public dateutils dateUtils = null;
    public main_2 main2 = null;
    public beacons beacons = null;
    public blackout blackout = null;
    public br_receiver2 _br_receiver2 = null;
    public buttonscan buttonScan = null;
    public declaration declaration = null;
    public deviceinformation deviceInformation = null;
    public downloadservice downloadService = null;
    public gasmonitor gasMonitor = null;
    public gasscan gasScan = null;
    public language language = null;
    public mod_consts _mod_consts = null;
    public mod_dbutils _mod_dbutils = null;
    public mod_functions _mod_functions = null;
    public mod_licence _mod_licence = null;
    public mod_settings _mod_settings = null;
    public mod_tpa_process _mod_tpa_process = null;
    public myresponders myResponders = null;
    public newappavailable newAppAvailable = null;
    public notes notes = null;
    public privacy_policy _privacy_policy = null;
    public proxy proxy = null;
    public rcv_areyouok _rcv_areyouok = null;
    public rcv_gps _rcv_gps = null;
    public rcv_knox _rcv_knox = null;
    public rcv_signalcheck _rcv_signalcheck = null;
    public rcv_sonim _rcv_sonim = null;
    public rcv_status_event _rcv_status_event = null;
    public rcv_tpa_monitor _rcv_tpa_monitor = null;
    public rcv_wifi _rcv_wifi = null;
    public settings settings = null;
    public sf stringFunctions = null;
    public starter starter = null;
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
    public webview webView = null;
    public widget widget = null;
    public wifiapn wifiApn = null;
    public b4xcollections b4xCollections = null;
    public httputils2service httpUtils2Service = null;
    public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
    public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
    public zz_isac_g729b_util _zz_isac_g729b_util = null;
    public xuiviewsutils xuiViewsUtils = null;
/**
 * Resets process-wide state: no run is scheduled yet, and a fresh `Phone` is created.
 */
public static String  _process_globals() throws Exception{
nextRunTime = 0L;
phone = new anywheresoftware.b4a.phone.Phone();
return "";
}
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try {
// If the `indoor_positioning` licence feature is off, the handler does nothing at all, neither
// rescheduling nor cancelling.
if (mostCurrent.starter._appsettings.licence.FEATURE[mostCurrent.main2._app_feature.indoor_positioning]) {
// Below SDK 18 the else branch cancels the schedule; from 18 upward, the settings below decide.
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=18) { 
// All three must hold: `lone_working` equals 1, `alert_mode` equals the inactive constant, and
// `RT_IBEACON.enabled` equals 1; if any fails, the schedule is cancelled.
if (mostCurrent.starter._appsettings.RT_WT.lone_working==1 && mostCurrent.starter._appsettings.alert_mode==mostCurrent.main2._alert_mode_inactive && mostCurrent.starter._appsettings.RT_IBEACON.enabled==1) { 
 // Reschedule this receiver for the next scan and make sure the scanning services run
nextRunTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent.starter._appsettings.RT_IBEACON.update_freq*1000L;
// Exact schedule with the during-sleep flag set to `True`, so the next run is requested even while
// the device sleeps.
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,getObject(),nextRunTime,anywheresoftware.b4a.keywords.Common.True);
// Log line with the triggering action, the next run time and `_svc_service._flipflopmode`,
// labelled wakelockPerm.
mostCurrent._mod_functions._writelog(processBA,"rcv_ble_scan::Receiver_Receive::"+"FirstTime="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_firsttime))+","+"StartingIntent="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_startingintent.getAction()))+" \u2502 "+"Next Scheduled @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(nextRunTime))+" \u2502 "+"wakelockPerm="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._svc_service._flipflopmode)));
// SDK 21 and above use `_svc_ble`, while 18 to 20 use `_svc_ibeacons2`; either is started only
// when paused, so a running service is not started again.
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=21) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_ble.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_ble.getObject());};
 }else {
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_ibeacons2.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_ibeacons2.getObject());};
 };
// The motion-check service is started only when `_flipflopmode` is false and the service is
// paused.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._svc_service._flipflopmode)) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_checkformotion.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_checkformotion.getObject());};};
// Ends the handler after a successful reschedule, skipping the cancel branches.
if (true) return "";
 }else {
// Settings no longer allow scanning, so the pending exact run is removed and the receiver stops
// firing until something schedules it again.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,getObject());
mostCurrent._mod_functions._writelog(processBA,"rcv_ble_scan::Receiver_Receive::"+"FirstTime="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_firsttime))+","+"StartingIntent="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_startingintent.getAction()))+" \u2502 "+"Scheduling stopped");
 }
 }else {
// Same cancel for devices below SDK 18, which this scan path does not support.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,getObject());
mostCurrent._mod_functions._writelog(processBA,"rcv_ble_scan::Receiver_Receive::"+"FirstTime="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_firsttime))+","+"StartingIntent="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_startingintent.getAction()))+" \u2502 "+"Scheduling stopped");
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,getObject());
mostCurrent._mod_functions._writelog(processBA,"rcv_ble_scan::Receiver_Receive::"+" -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()))+"");
 };
// Every path returns an empty string; the result carries no meaning.
return "";
}
}
