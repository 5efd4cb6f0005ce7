/*
 * A broadcast receiver that sets up a shared process-level BA runtime the first time it gets an
 * intent, loads the app's process globals through main_2 by reflection, and then passes every
 * intent on as a "receiver_receive" event. That event reaches the static handler at the end, which
 * logs the call. While the main module's TPA state differs from its inactive value, the handler
 * asks svc_service to run check_tpa and sets an exact alarm that starts this receiver again 30
 * seconds later. The result is a repeating loop that ends on the first delivery that finds TPA
 * inactive. The static fields mostCurrent, processBA and firstTime carry state from one delivery
 * to the next.
 */
package com.is.vitllinkSOS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

public class rcv_tpa_monitor extends BroadcastReceiver {
	/**
	 * Set to the receiving instance at the start of every onReceive, so the static handler reaches
	 * module references through the latest delivery.
	 */
	static rcv_tpa_monitor mostCurrent;
	/**
	 * True until the first delivery in this process has raised its event. Being static, it
	 * survives across receiver instances.
	 */
	private static boolean firstTime = true;
	/**
	 * Null until the first delivery, and that null check is the only thing guarding the one-time
	 * setup in onReceive.
	 */
	public static BA processBA;
	private ReceiverHelper _receiver;

	/**
	 * Used as the target of StartServiceAtExact in the handler, so the scheduled alarm is
	 * delivered back to this receiver class.
	 */
	public static Class<?> getObject() {
		return rcv_tpa_monitor.class;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Assigned before the event is raised so the handler, which reads fields through
		// mostCurrent, sees this instance.
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.is.vitllinkSOS.rcv_tpa_monitor");
			if (BA.isShellModeRuntimeCheck(processBA))
				processBA.raiseEvent2(null, true, "SHELL", false);
			try {
                // Builds the class name from the runtime package name plus ".main_2" and invokes
                // its static initializeProcessGlobals with a null target. Any reflection failure
                // is rethrown unchecked, which ends this onReceive call.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Registers this class's subs with processBA so the later raiseEvent by name can find
			// "receiver_receive".
			processBA.loadHtSubs(this.getClass());
		}
		// A new helper is made on every delivery, wrapping the current instance rather than
		// reusing the one from earlier deliveries.
		_receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) {
			// In shell mode only, a CREATE event passes the module name, runtime, helper and
			// screen density.
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.rcv_tpa_monitor", processBA, _receiver, Common.Density);
		}
        // Marks the runtime as not paused before the event below is raised.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (rcv_tpa_monitor) Receive " + (firstTime ? "(first time)" : "") + " ***");
        // The raw Intent is wrapped so the handler receives it as IntentWrapper and can read its
        // action.
        IntentWrapper wrapper = new IntentWrapper();
        wrapper.setObject(intent);
        // Passes the current firstTime value. It is cleared only afterwards, so the first handler
        // call in the process sees true.
        processBA.raiseEvent(null, "receiver_receive", firstTime, wrapper);
		firstTime = false;
		
	}
	
/**
 * Module references read by the handler through mostCurrent. None is assigned anywhere in this
 * class.
 */
public Common __c = null;
public ReceiverHelper _receiverhelper = null;
public b4a.example.dateutils _dateutils = null;
public com.is.vitllinkSOS.main_2 _main = null;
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
public com.is.vitllinkSOS.svc_gps _svc_gps = null;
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
 * Declares no process-level variables and always returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Handler for the event raised in onReceive, receiving the first-time flag and the wrapped
 * starting intent. It returns an empty string on every path, whether or not it rescheduled.
 */
public static String  _receiver_receive(boolean _firsttime,IntentWrapper _startingintent) throws Exception{
// Logs the first-time flag, the intent action and the current TPA state. The log line makes each
// tick of the rescheduling loop visible.
mostCurrent._mod_functions._writelog(processBA,"rcv_tpa_monitor::Receiver_Receive::FirstTime="+Common.SmartStringFormatter("",_firsttime)+",StartingIntent="+Common.SmartStringFormatter("",_startingintent.getAction())+",Main.TPA_active.active="+Common.SmartStringFormatter("",mostCurrent._main._tpa_active.active));
 // While a TPA mode is active, ask the service to re-check it and schedule this receiver again in 30 seconds
if (mostCurrent._main._tpa_active.active!=mostCurrent._main._tpa_mode_inactive) { 
// Invokes the check_tpa sub on the svc_service module by name. It runs before the reschedule, so
// each tick re-checks first.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._svc_service.getObject()),"check_tpa");
// The delay is in milliseconds: 1000*30 = 30000. So a delivery handled at time T schedules the
// next at T+30000. The True argument lets the alarm fire while the device sleeps. If TPA becomes
// inactive, no new alarm is set and the loop stops after the current tick.
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+1000*30,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
