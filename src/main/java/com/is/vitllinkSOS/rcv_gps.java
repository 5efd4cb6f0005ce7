/*
 * Runs a repeating GPS schedule: each delivery of this broadcast starts svc_gps if it is paused
 * and sets an exact alarm that delivers this receiver again, but only while lone working, GPS and
 * the licensed GPS feature are all enabled. onReceive builds the shared process BA on the first
 * delivery in a process, initialises process globals through main_2 by reflection, then raises
 * receiver_receive, which is handled by _receiver_receive. The static firstTime flag tells the
 * handler whether this is the first delivery in the process. An exception in the handler cancels
 * the pending alarm, which ends the cycle.
 */
package com.is.vitllinkSOS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

import b4a.example.dateutils;

public class rcv_gps extends BroadcastReceiver {

	/**
	 * Set to the newest instance on every onReceive before the event is raised, because the static
	 * handler reaches every module reference through it.
	 */
	static rcv_gps mostCurrent;
	/**
	 * Created on the first delivery in a process and reused after that; while it is null, process
	 * globals have not yet been initialised.
	 */
	public static BA processBA;

	/**
	 * Replaced with a new helper on every delivery and passed to the shell CREATE event.
	 */
	private ReceiverHelper _receiver;
	/**
	 * Module references that the handler reads through mostCurrent; each one starts null here.
	 */
	public Common __c = null;
	public ReceiverHelper _receiver2 = null;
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
 * True only for the first delivery in this process, because onReceive clears it after the event
 * has been raised.
 */
private static boolean firstTime = true;
// time (in ms) at which this receiver is scheduled to run next
public static long _nextruntime = 0L;
/**
 * Resets the next-run time to zero; the empty string returned carries no data.
 */
public static String  _process_globals() throws Exception{
rcv_gps._nextruntime = 0L;
return "";
}
/**
 * Raised by onReceive; the starting intent's action is used only for logging.
 */
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try {
// keep rescheduling only while lone working, GPS and the licensed GPS feature are all enabled
if ((mostCurrent._starter._appsettings.RT_WT.lone_working==1 && mostCurrent._starter._appsettings.RT_GPS.enabled==1) && mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main._app_feature.gps_positioning]) { 
// svc_gps is started only when it is paused.
if (Common.IsPaused(processBA,(Object)(mostCurrent._svc_gps.getObject()))) { 
Common.StartService(processBA,(Object)(mostCurrent._svc_gps.getObject()));};
// update_freq is in minutes
rcv_gps._nextruntime = DateTime.getNow()+mostCurrent._starter._appsettings.RT_GPS.update_freq*60000L;
// Each delivery arms the alarm for the next one, with DuringSleep set to true, so the cycle goes
// on only while the condition above stays true.
Common.StartServiceAtExact(processBA,getObject(),rcv_gps._nextruntime,true);
// Logs the next run formatted as a time, with the flip-flop mode shown under the label
// wakelockPerm.
mostCurrent._mod_functions._writelog(processBA,"rcv_gps::Receiver_Receive::FirstTime="+Common.SmartStringFormatter("",(Object)(_firsttime))+",StartingIntent="+Common.SmartStringFormatter("",(Object)(_startingintent.getAction()))+" │ Next Scheduled @ "+Common.SmartStringFormatter("time",(Object)(rcv_gps._nextruntime))+" │ wakelockPerm="+Common.SmartStringFormatter("",(Object)(mostCurrent._svc_service._flipflopmode)));
// Motion checking is started only when flip-flop mode is off, and only if svc_checkformotion is
// paused.
if (Common.Not(mostCurrent._svc_service._flipflopmode)) { 
if (Common.IsPaused(processBA,(Object)(mostCurrent._svc_checkformotion.getObject()))) { 
Common.StartService(processBA,(Object)(mostCurrent._svc_checkformotion.getObject()));};};}
else {
// No new alarm is set on this path, so once any condition is off the cycle stops after this
// delivery.
mostCurrent._mod_functions._writelog(processBA,"rcv_gps::Receiver_Receive::FirstTime="+Common.SmartStringFormatter("",(Object)(_firsttime))+",StartingIntent="+Common.SmartStringFormatter("",(Object)(_startingintent.getAction()))+" │ Scheduling stopped");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Cancelling the scheduled alarm on any error means this receiver is not delivered again by the
// cycle.
Common.CancelScheduledService(processBA,getObject());
mostCurrent._mod_functions._writelog(processBA,"rcv_gps::Receiver_Receive:: -error- "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
public static Class<?> getObject() {
  return rcv_gps.class;
 }
@Override
    public void onReceive(Context context, Intent intent) {
        mostCurrent = this;
		// Process setup runs only once per process, on the first delivery after processBA was left
		// null.
		if (processBA == null) {
            processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.is.vitllinkSOS.rcv_gps");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Runs main_2's initializeProcessGlobals through reflection; any failure is
                // rethrown unchecked, which aborts this delivery.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Loads this class's subs into processBA, which raiseEvent uses to find
            // receiver_receive.
            processBA.loadHtSubs(this.getClass());
        }
		_receiver = new ReceiverHelper(this);
        // In shell mode the CREATE event is also raised with the module name, the BA, the helper
        // and the screen density.
        if (BA.isShellModeRuntimeCheck(processBA)) {
					processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.rcv_gps", processBA, _receiver, Common.Density);
		}
        // Marks the module as not paused before the event is raised.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (rcv_gps) Receive " + (firstTime ? "(first time)" : "") + " ***");
        // The handler receives the raw Intent wrapped in an IntentWrapper.
        IntentWrapper wrapper = new IntentWrapper();
        wrapper.setObject(intent);
		processBA.raiseEvent(null, "receiver_receive", firstTime, wrapper);
        // Cleared only after the event returns, so the handler still sees true on the first
        // delivery.
        firstTime = false;
    }
}
