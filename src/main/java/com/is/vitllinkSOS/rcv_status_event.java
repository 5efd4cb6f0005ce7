/*
 * A broadcast receiver that, on each delivery, makes sure a shared BA process context exists and
 * then hands the intent to _receiver_receive through a named event. The handler reads work-mode
 * and status-event settings from the starter module. When those settings allow it, the handler
 * sets an exact alarm to call this receiver again and may start svc_status_event, based on a
 * battery rule. The static fields mostCurrent, processBA, firstTime and _nextruntime carry state
 * from onReceive into the static handler and across deliveries. onReceive must assign mostCurrent
 * before it raises the event. Any exception in the handler cancels the pending alarm.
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

public class rcv_status_event extends android.content.BroadcastReceiver {
    /**
     * Reassigned at the start of every delivery, because the static handler reaches all other
     * modules through this instance.
     */
    static rcv_status_event mostCurrent;
	public static BA processBA;
    private ReceiverHelper _receiver;
    public static Class<?> getObject() {
		return rcv_status_event.class;
	}
	/**
	 * True only until the first delivery in this process has been handed to the handler.
	 */
	private static boolean firstTime = true;

	
    @Override
	public void onReceive(Context context, Intent intent) {
        mostCurrent = this;
        // The BA context is created once per process, so main_2's process globals and the sub
        // table are set up only on the first delivery. Later deliveries reuse them.
        if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.is.vitllinkSOS.rcv_status_event");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals are initialized by reflection through main_2. Any failure is
                // rethrown unchecked, which aborts this delivery before the event is raised.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs, so raiseEvent can find "receiver_receive" by its
            // lowercase name.
            processBA.loadHtSubs(this.getClass());
		}
        _receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.rcv_status_event", processBA, _receiver, Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (rcv_status_event) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper wrapper = new IntentWrapper();
        wrapper.setObject(intent);
        // Dispatches to _receiver_receive with the first-time flag and the intent wrapped for B4A
        // code.
        processBA.raiseEvent(null, "receiver_receive", firstTime, wrapper);
		// Cleared only after the event returns, so a delivery that starts while the handler is
		// running still sees true.
		firstTime = false;
		
	}

public Common __c = null;
/**
 * Epoch milliseconds of the next exact alarm. It stays 0 until the handler first reschedules, and
 * the log reports it either way.
 */
public static long _nextruntime = 0L;
public ReceiverHelper _receiver2 = null;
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
 * Runs at process-global initialization and resets the next run time to 0.
 */
public static String  _process_globals() throws Exception{
_nextruntime = (long) (0);
return "";
}
/**
 * Always returns an empty string. Its work is done through scheduling, starting the service and
 * logging.
 */
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _sintent) throws Exception{
try {
// scheduling only runs while home working or lone working is enabled
if (mostCurrent._starter._appsettings.RT_WT.home_working!=1 && mostCurrent._starter._appsettings.RT_WT.lone_working!=1) { 
mostCurrent._mod_functions._writelog(processBA,"rcv_status_event::Receiver_Receive::FirstTime="+Common.SmartStringFormatter("",_firsttime)+",StartingIntent="+Common.SmartStringFormatter("",_sintent.getAction())+" │ Scheduling stopped");
// Returns before any alarm is set, so this handler does not schedule a further run.
if (true) return "";
 };
// Stays false when advanced status events are disabled or the repeat frequency is not positive. In
// that case nothing is started and no new alarm is set.
boolean _sendevent = Common.False;
if (mostCurrent._starter._appsettings.RT_SE.advse_enabled==1) { 
if (mostCurrent._starter._appsettings.RT_SE.advse_rpt_freq>0) { 
// reschedule this receiver advse_rpt_freq minutes from now
_nextruntime = DateTime.getNow()+mostCurrent._starter._appsettings.RT_SE.advse_rpt_freq*60000L;
// For a frequency of 15 the alarm is now + 15*60000 = now + 900000 ms. The final True allows the
// start to fire while the device sleeps.
Common.StartServiceAtExact(processBA,(Object)(getObject()),_nextruntime,Common.True);
// True whenever the 60 rule value from svc_service is zero or negative.
boolean _charging = (boolean) (mostCurrent._svc_service._battery_level60rule<=0L);
// With se_notlwhw set, the event goes out only when the stored charging setting is false and the
// rule above holds. Otherwise the rule alone decides.
if (mostCurrent._starter._appsettings.RT_SE.se_notlwhw==1) { 
if (mostCurrent._starter._appsettings.charging==Common.False) { 
_sendevent = _charging;
 };
 }else {
_sendevent = _charging;
 };
if (_sendevent) { 
// The status event service is started only when it is paused, so a running instance is not started
// again.
if (Common.IsPaused(processBA,(Object)(mostCurrent._svc_status_event.getObject()))) { 
Common.StartService(processBA,(Object)(mostCurrent._svc_status_event.getObject()));
 };
 };
 };
 };
// Logs the outcome. If no alarm was set on this run, the time shown is the value left from an
// earlier run, or 0.
mostCurrent._mod_functions._writelog(processBA,"rcv_status_event::Receiver_Receive::FirstTime="+Common.SmartStringFormatter("",_firsttime)+",StartingIntent="+Common.SmartStringFormatter("",_sintent.getAction())+" │ sendEvent="+Common.SmartStringFormatter("",_sendevent)+" │ Next Scheduled @ "+Common.SmartStringFormatter("time",(Object)(_nextruntime)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Cancels the pending alarm after any failure, so the repeat cycle stops until something triggers
// this receiver again.
Common.CancelScheduledService(processBA,(Object)(getObject()));
// Reads the exception message back through LastException, which works because setLastException
// stored it just above.
mostCurrent._mod_functions._writelog(processBA,"rcv_status_event::Receiver_Receive:: -error- "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
 };
return "";
}
}
