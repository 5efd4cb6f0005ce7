/*
 * Wakes on a broadcast, sets up one shared process context the first time it runs, and passes the
 * intent on as a "receiver_receive" event to the static handler below. The handler logs uptime and
 * starts the signal service when an update is pending and the device has been up for a minute. It
 * starts the motion-check service unless flip-flop mode is on, then either books its own next
 * wake-up or cancels it. Static state is shared across calls: processBA, mostCurrent and
 * firstTime. The handler also reads and writes next_update in the starter settings.
 */
package com.is.vitllinkSOS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

import b4a.example.dateutils;

public class rcv_signalcheck extends BroadcastReceiver {
    /**
     * Set at the start of every receive, before the event is raised, because the static handler
     * reaches _mod_functions, _starter and the service modules only through this instance.
     */
    static rcv_signalcheck mostCurrent;
    /**
     * True only for the first receive in this process; it is passed to the handler as _firstrun
     * and cleared only after the handler returns.
     */
    private static boolean firstTime = true;
	
	
/**
 * Null until the first receive in this process, then reused by every later receive and by the
 * static handler.
 */
public static BA processBA;
		private ReceiverHelper _receiver;
		public Common __c = null;
		public ReceiverHelper _rh = null;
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
 * The class returned here is the target of both StartServiceAtExact and CancelScheduledService, so
 * scheduling and cancelling act on this receiver itself.
 */
public static Class<?> getObject() {
		return rcv_signalcheck.class;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
        mostCurrent = this;
		// One-time setup per process; later receives skip straight to building the helper.
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.is.vitllinkSOS.rcv_signalcheck");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Process globals are set up through main_2 by reflection before any sub runs; any
                // failure is rethrown unchecked, so this receive stops and processBA stays set
                // without subs loaded.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
            }
            // Registers this class's subs so that raiseEvent can find _receiver_receive by its
            // event name.
            processBA.loadHtSubs(this.getClass());
		}
		_receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.rcv_signalcheck", processBA, _receiver, Common.Density);
		
		processBA.setActivityPaused(false);

BA.LogInfo("*** Receiver (rcv_signalcheck) Receive " + (firstTime ? "(first time)" : "") + " ***"); 
		IntentWrapper in = new IntentWrapper();
        in.setObject((android.content.Intent) (intent));
		// Runs the handler synchronously, so firstTime is still true while the first handler call
		// is running.
		processBA.raiseEvent(null, "receiver_receive", firstTime, in);
        firstTime = false;
    }
	public static String  _process_globals() throws Exception{
return "";
}
public static String  _receiver_receive(boolean _firstrun,IntentWrapper _intent) throws Exception{
long _uptime = 0L;
// Elapsed time since boot, logged as milliseconds, and used below to hold off the signal service
// just after start-up.
_uptime = mostCurrent._mod_functions._getElapsedRealtime(processBA);
try {
mostCurrent._mod_functions._writelog(processBA,"rcv_signalcheck::Receiver_Receive:: uptime "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",_uptime)+"ms");
 // Only start the signal service once the device has been up for at least a minute
if (mostCurrent._starter._appsettings.RT_SE.next_update>0) { 
// The minute check only applies when next_update is positive; for example, 45000 ms of uptime only
// writes a log line, while 90000 ms goes on to the service check.
if (_uptime<60000) { 
mostCurrent._mod_functions._writelog(processBA,"rcv_signalcheck::Receiver_Receive:: uptime "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",_uptime)+"ms");
 }else {
// Starting only when paused avoids asking a service that is already running to start again.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_signal.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_signal.getObject());
 };
 };
 };
// The motion check runs on every receive unless flip-flop mode is set, whatever the uptime or the
// next_update value.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._svc_service._flipflopmode)) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_checkformotion.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_checkformotion.getObject());
 };
 };
 // Reschedule this receiver every "signalcheck" minutes, or stop when disabled
if (mostCurrent._starter._appsettings.RT_SE.signalcheck>0) { 
// Example: with signalcheck 5 and now T, next_update becomes T + 300000 ms. That positive value
// also opens the signal-service branch on the next receive.
mostCurrent._starter._appsettings.RT_SE.next_update = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._starter._appsettings.RT_SE.signalcheck*60000L;
// The True argument lets the alarm fire even while the device sleeps, so the check keeps repeating
// on its own.
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,getObject(),mostCurrent._starter._appsettings.RT_SE.next_update,anywheresoftware.b4a.keywords.Common.True);
 }else {
// A signalcheck of zero or less stops further wake-ups, but next_update keeps its old value.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,getObject());
 };
 } 
       catch (Exception e12) {
			// Any exception in the steps above lands here, so a failed start or schedule call
			// leaves the receiver cancelled until something reschedules it.
			processBA.setLastException(e12);
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,getObject());
// Only the exception message is logged, formatted with an empty format string.
mostCurrent._mod_functions._writelog(processBA,"rcv_signalcheck::Receiver_Receive:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
// Returns an empty string on every path, including after an exception.
return "";
}
}
