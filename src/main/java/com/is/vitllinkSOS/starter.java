/*
 * Runs as the process's starter service. It builds the shared BA runtime object once per process
 * and routes Android lifecycle callbacks to handler methods by event name: service_create,
 * service_start, service_taskremoved and service_timeout. Its static fields hold state the other
 * modules share: the settings object, TTS engine, telephony listener, step sensor and SIM state
 * codes. Other modules call its helpers to start or stop services, queue OTA commands, read SIM
 * and signal state, and send voice-control broadcasts. Signal changes flow from
 * MyPhoneStateListener through signal_changed, and TTS readiness flows through tts_Ready to set
 * the language.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import com.airlinemates.mlwifi.MLwifi;

/**
 * Process-wide state is kept in static fields so it stays reachable through the class whichever
 * instance of the service is current.
 */
public class starter extends Service 
{
	/**
	 * Wakes the service from a broadcast. The received intent is stored under an extra key so the
	 * started service can see what triggered it; a null intent starts the service with no extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
    /**
     * Set on every onCreate; _service_start reads mostCurrent._service, so it must only run after
     * onCreate has assigned this.
     */
    static starter mostCurrent;
	/**
	 * Created only when null, so a service recreated in a live process reuses the same BA, and
	 * process globals and the sub table are set up only once.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Other modules pass this class object as the target when they start this service or call its
     * subs.
     */
    public static Class<?> getObject() {
		return starter.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Looks up main_2 by package name and invokes its initializeProcessGlobals
                // reflectively. Any failure becomes a RuntimeException, so creation aborts instead
                // of running with unset globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Fills processBA.htSubs, the name-to-method table that raiseEvent and handleStart
			// use; it must be filled before the first event is raised below.
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
        }
        // Rebuilt on each creation even when processBA is reused, so it always wraps the current
        // Service instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When the helper reports false, the service stops itself right after creation and logs
        // why.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper returns false, the start is deferred: the queued runnable raises
    	// service_create again, runs handleStart with the same intent, and then removes the wait
    	// entry.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
			        BA.LogInfo("** Service (starter) Create **");
			        processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells the system not to recreate the service after killing it unless a
		// new start intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// Uses reflection to check whether the service_start handler takes an argument. Only then
    	// is the intent wrapped and passed; if no handler is registered, nothing is raised.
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
    	BA.LogInfo("** Service (starter) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", m);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not offered; clients that bind get a null binder.
		return null;
	}

/**
 * Set to the process context in set_listener and used there to fetch the telephony service.
 */
public static JavaObject _appcontext;
/**
 * Holds the MyPhoneStateListener instance created by name in set_listener; _getsignallevel reads
 * its signalLevel field through reflection.
 */
public static JavaObject _phonestatelistener;
/**
 * Replaced with a fresh system telephony service on every set_listener call, and used again to
 * unregister in remove_listener.
 */
public static JavaObject _telephonymanager;
public static MLwifi _wifimanager;
public static TTS _tts;
/**
 * False until the TTS engine reports success in tts_Ready; each set_tts call resets it to false.
 */
public static boolean _ttsready;
/**
 * One settings object for the whole process. This file reads OTA_profile, IMEI, licence,
 * disable_wake_lock, RT_OTA, voiceAlert and lanaguage from it.
 */
public static main_2._tsettings _appsettings;
/** The same settings object, under the other names that modules read it by. */
public static main_2._tsettings appSettings, _appset, AppSettings, appset, _tappsettings, _app_settings, _gstappsettings, _allvars, app_settings;
public static SQL _database;
/**
 * Loaded from strings.db in the assets folder during service start.
 */
public static localizator _localizer;
public static b4xorderedmap _orderedmap;
/**
 * These values, assigned in process_globals, match the codes TelephonyManager.getSimState returns;
 * _issimpresent compares against _sim_state_ready.
 */
public static int _sim_state_absent;
public static int _sim_state_card_io_error;
public static int _sim_state_card_restricted;
public static int _sim_state_network_locked;
public static int _sim_state_not_ready;
public static int _sim_state_perm_disabled;
public static int _sim_state_pin_required;
public static int _sim_state_puk_required;
public static int _sim_state_ready;
public static int _sim_state_unknown;
/**
 * Forced to true on service creation and again on an application error so that the log calls
 * record output.
 */
public static boolean _write_logs;
/**
 * Last cumulative step count seen; a new reading that differs from it counts as movement.
 */
public static int _currentstepcount;
/**
 * Step sensor created in process_globals, initialised in service_create, and started or stopped by
 * setpedometer.
 */
public static Phone.PhoneSensors _psensors;
/**
 * Milliseconds timestamp recorded when service_create runs.
 */
public static long _starttime;
/**
 * Every module reference starts as null; the static methods below call other modules through their
 * static members.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.is.vitllinkSOS.rcv_tpa_monitor _rcv_tpa_monitor = null;
public com.is.vitllinkSOS.rcv_wifi _rcv_wifi = null;
public com.is.vitllinkSOS.settings _settings = null;
public com.is.vitllinkSOS.sf _stringfunctions = null;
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
 * Logs the error message and stack trace and turns logging on. It then tells the widget module the
 * app is terminating, books a restart and exits. It returns false.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
mod_functions._writelog(processBA,"Starter::Application_Error:: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_error.getMessage())));
mod_functions._writelog(processBA,""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_stacktrace))+"");
_write_logs = anywheresoftware.b4a.keywords.Common.True;
mod_functions._writelog(processBA,"Starter::Application_Error::WRITE_LOGS="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_write_logs)));
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(widget.getObject()),"app_terminated");
// schedule a restart of the app three seconds from now
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,svc_restart_app.getObject(),DateTime.getNow()+3000L,Common.True);
// The restart alarm is booked first because the process ends here.
anywheresoftware.b4a.keywords.Common.ExitApplication();
return Common.False;
}
/**
 * Does nothing but log if svc_ota is already running. Otherwise it enables auto_lw_on and queues
 * one command string to svc_ota's send_command. The command joins a prefix, the licence app code
 * and the IMEI with unit_sep; with separator S it reads "$appsettingsread" + S + code + S + IMEI.
 */
public static String  _do_ota() throws Exception{
String _command = "";
mod_functions._writelog(processBA,"starter::do_ota::OTA Profile is "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(((_appsettings.OTA_profile==main_2._ota_global ?"Global":"Personal"))))+"");
if (Common.Not(Common.IsPaused(processBA,(Object)(svc_ota.getObject())))) { 
mod_functions._writelog(processBA,"starter::do_ota::svc_ota is already running ");
return "";
 };
_appsettings.licence.auto_lw_on = Common.True;
if (Common.IsPaused(processBA,(Object)(svc_ota.getObject()))) { 
// Maps the global profile to 0 and the personal profile to 1. A profile matching neither selects
// no case, so the empty command is still queued.
switch (BA.switchObjectToInt(_appsettings.OTA_profile,main_2._ota_global,main_2._ota_personal)) {
case 0: {
_command = "$appsettingsread"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(main_2.mtxConfig.unit_sep))+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(main_2._licence_app_code))+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(main_2.mtxConfig.unit_sep))+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_appsettings.IMEI));
 break; }
case 1: {
_command = "$appsettingsreadmyprofile"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(main_2.mtxConfig.unit_sep))+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(main_2._licence_app_code))+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(main_2.mtxConfig.unit_sep))+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_appsettings.IMEI));
 break; }
}
;
// CallSubDelayed2 queues the call, so svc_ota runs send_command after it has started rather than
// during this call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(svc_ota.getObject()),"send_command",(Object)(_command));
 };
return "";
}
/**
 * Starts svc_status_event only when it is paused, so repeated calls do not restart a running
 * service. Failures are logged, not thrown.
 */
public static String  _do_status_event() throws Exception{
mod_functions._writelog(processBA,"Starter::do_status_event");
try { 
if (Common.IsPaused(processBA,(Object)(svc_status_event.getObject()))) { 
Common.StartService(processBA,(Object)(svc_status_event.getObject()));
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
mod_functions._writelog(processBA,"Starter::send_status_event error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Fetches the telecom system service reflectively and calls its endCall. The last boolean result
 * is logged whether the calls succeed or throw.
 */
public static String  _end_call() throws Exception{
anywheresoftware.b4j.object.JavaObject _telephony = null;
anywheresoftware.b4j.object.JavaObject _reflector = null;
boolean _r = false;
try { 
_reflector = new anywheresoftware.b4j.object.JavaObject();
_reflector.InitializeContext(processBA);
_telephony = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _reflector.RunMethod("getSystemService",new Object[]{(Object)("telecom")}));
// If an exception is thrown, _r keeps its last value, which is false unless the first call
// returned true.
_r = BA.ObjectToBoolean(_telephony.RunMethod("endCall",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// retry once if the first attempt did not end the call
if (Common.Not(_r)) { 
_r = BA.ObjectToBoolean(_telephony.RunMethod("endCall",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
 };
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
mod_functions._writelog(processBA,"Starter::end_call "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
mod_functions._writelog(processBA,"Starter::end_call "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_r))+"");
return "";
}
/**
 * Reads the static processBA field of this very class through reflection, so the result wraps the
 * same BA stored above.
 */
public static anywheresoftware.b4j.object.JavaObject  _getmainprocessba() throws Exception{
anywheresoftware.b4j.object.JavaObject _m = null;
_m = new anywheresoftware.b4j.object.JavaObject();
// strip the leading "class " from the class description
_m.InitializeStatic(BA.ObjectToString(starter.getObject()).substring((int) (6)));
return _m.GetFieldJO("processBA");
}
/**
 * Returns the context field of that BA, which the SIM checks use to reach the phone service.
 */
public static anywheresoftware.b4j.object.JavaObject  _getmaincontext() throws Exception{
return (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _getmainprocessba().GetField("context"));
}
/**
 * Returns the last level stored by MyPhoneStateListener, or 0 before its first callback.
 */
public static int  _getsignallevel() throws Exception{
return (int) (BA.ObjectToNumber(_phonestatelistener.GetField("signalLevel")));
}
/**
 * Returns the raw code with no error handling, so callers must handle exceptions; compare the
 * result against the _sim_state_ constants.
 */
public static int  _getsimstate() throws Exception{
anywheresoftware.b4j.object.JavaObject _reflector = null;
_reflector = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _getmaincontext().RunMethod("getSystemService",new Object[]{(Object)("phone")}));
return (int) (BA.ObjectToNumber(_reflector.RunMethod("getSimState",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
}
/**
 * True only when the code equals the ready value. For example, code 2 (PIN required) or 1 (absent)
 * gives false. Any exception is logged and also gives false.
 */
public static boolean  _issimpresent() throws Exception{
anywheresoftware.b4j.object.JavaObject _reflector = null;
boolean _simpresent = false;
try { 
_reflector = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _getmaincontext().RunMethod("getSystemService",new Object[]{(Object)("phone")}));
_simpresent = (int) (BA.ObjectToNumber(_reflector.RunMethod("getSimState",(Object[])(anywheresoftware.b4a.keywords.Common.Null))))==_sim_state_ready;
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
mod_functions._writelog(processBA,"starter::isSIMPresent:: -error-  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return _simpresent;
}
/**
 * Starts br_receiver2 on true and stops it on false. The start is not guarded by a paused check,
 * unlike manager_svc_service.
 */
public static String  _manage_br_receiver(boolean _state) throws Exception{
try { 
if (_state) { 
Common.StartService(processBA,(Object)(br_receiver2.getObject()));
 }else {
Common.StopService(processBA,(Object)(br_receiver2.getObject()));
 };
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
mod_functions._writelog(processBA,"starter::manage_br_receiver:: -error-  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * On true, starts svc_service only if it is paused; on false, stops it unconditionally. Errors are
 * logged.
 */
public static String  _manager_svc_service(boolean _state) throws Exception{
try { 
if (_state) { 
if (Common.IsPaused(processBA,(Object)(svc_service.getObject()))) { 
Common.StartService(processBA,(Object)(svc_service.getObject()));
 };
 }else {
Common.StopService(processBA,(Object)(svc_service.getObject()));
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mod_functions._writelog(processBA,"starter::manager_svc_service:: -error-  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Handles step sensor events raised under the "pedometer" prefix. values[0] is the cumulative step
 * count. An empty array throws, and the catch block below logs it.
 */
public static String  _pedometer_sensorchanged(float[] _values) throws Exception{
float _steps = 0f;
try { 
_steps = _values[(int) (0)];
// When wake locks are disabled, the count is recorded and nothing else happens.
if (_appsettings.disable_wake_lock !=0) { 
mod_functions._writelog(processBA,"starter::pedometer_SensorChanged::appset.disable_wake_lock="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_appsettings.disable_wake_lock))+",Steps="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_steps))+", Wakelocks are disabled"+" \u2502 svc_service.wakelockPerm="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(svc_service.Wakelockperm)));
_currentstepcount = (int) (_steps);
return "";
 };
// Movement is a change from the last count. For example, with current 120 and a reading of 125,
// the branch runs. The first reading after start is compared against 0, so any nonzero count
// counts as movement.
if (_currentstepcount!=_steps) { 
// With no alarm armed, wake lock permission is granted and svc_service is told to take a partial
// lock. With an alarm armed, permission is granted and svc_service._lastlocationtime is moved to
// now.
if (Common.Not(svc_service._alarmarmed)) { 
svc_service.Wakelockperm = Common.True;
mod_functions._writelog(processBA,"starter::pedometer_SensorChanged::currentStepCount="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_currentstepcount))+",Steps="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_steps))+", starting partial lock"+" \u2502 svc_service.wakelockPerm="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(svc_service.Wakelockperm)));
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(svc_service.getObject()),"setPartiallock",(Object)(Common.True));
 }else {
if (Common.Not(svc_service.Wakelockperm)) { 
svc_service.Wakelockperm = Common.True;
mod_functions._writelog(processBA,"starter::pedometer_SensorChanged::switching from flip flop to partial lock"+" \u2502 svc_service.wakelockPerm="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(svc_service.Wakelockperm)));
 };
svc_service._lastlocationtime = DateTime.getNow();
mod_functions._writelog(processBA,"starter::pedometer_SensorChanged::currentStepCount="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_currentstepcount))+",Steps="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_steps))+", new lock time is"+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(svc_service._lastlocationtime)));
 };
// The float reading is truncated to an int when stored.
_currentstepcount = (int) (_steps);
 };
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
mod_functions._writelog(processBA,"starter::pedometer_SensorChanged:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Gives every static its starting value. The nine aliases receive the same object as _appsettings,
 * so a write through any name is seen through all. Calling this again replaces the objects with
 * fresh ones.
 */
public static String  _process_globals() throws Exception{
_appcontext = new anywheresoftware.b4j.object.JavaObject();
_phonestatelistener = new anywheresoftware.b4j.object.JavaObject();
_telephonymanager = new anywheresoftware.b4j.object.JavaObject();
_wifimanager = new com.airlinemates.mlwifi.MLwifi();
_tts = new anywheresoftware.b4a.obejcts.TTS();
_ttsready = false;
_appsettings = new com.is.vitllinkSOS.main_2._tsettings();
appSettings = _appset = AppSettings = appset = _tappsettings = _app_settings = _gstappsettings = _allvars = app_settings = _appsettings;
_database = new anywheresoftware.b4a.sql.SQL();
_localizer = new com.is.vitllinkSOS.localizator();
_orderedmap = new com.is.vitllinkSOS.b4xorderedmap();
_sim_state_absent = (int) (1);
_sim_state_card_io_error = (int) (8);
_sim_state_card_restricted = (int) (9);
_sim_state_network_locked = (int) (4);
_sim_state_not_ready = (int) (6);
_sim_state_perm_disabled = (int) (7);
_sim_state_pin_required = (int) (2);
_sim_state_puk_required = (int) (3);
_sim_state_ready = (int) (5);
_sim_state_unknown = (int) (0);
_write_logs = false;
_currentstepcount = (int) (0);
_psensors = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
_starttime = (long) (0);
return "";
}
/**
 * Re-registers the listener with LISTEN_NONE, which stops its callbacks. Before set_listener has
 * set up the telephony objects, this fails and the error is only logged.
 */
public static String  _remove_listener() throws Exception{
try { 
_telephonymanager.RunMethod("listen",new Object[]{_phonestatelistener.getObject(),(Object)(PhoneStateListener.LISTEN_NONE)});
mod_functions._writelog(processBA,"starter::remove_listener");
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
mod_functions._writelog(processBA,"starter::remove_listener:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Logging is enabled before the log header is written, so the header and startup entries are
 * recorded.
 */
public static String  _service_create() throws Exception{
_write_logs = anywheresoftware.b4a.keywords.Common.True;
mod_functions._write_log_header(processBA);
mod_functions._writelog(processBA,"Starter::Service_Create");
_orderedmap._initialize(processBA);
mod_functions._start_up(processBA,"Starter");
// 19 is the step counter sensor type
_psensors.Initialize((int) (19));
_starttime = DateTime.getNow();
return "";
}
/**
 * Stops br_receiver2 and unregisters the phone state listener.
 */
public static String  _service_destroy() throws Exception{
mod_functions._writelog(processBA,"Starter::Service_Destroy");
_manage_br_receiver(Common.False);
_remove_listener();
return "";
}
/**
 * Runs its steps in a fixed order: leave automatic foreground mode, register the signal listener,
 * start TTS, load strings, then request OTA only when the settings ask for it on app start.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mod_functions._writelog(processBA,"Starter::Service_Start");
mostCurrent._service.StopAutomaticForeground();
_set_listener();
_set_tts();
_localizer._initialize(processBA,File.getDirAssets(),"strings.db");
if (_appsettings.RT_OTA.getOnAppStart ==1) { 
mod_functions._writelog(processBA,"starter::Service_Start::Getting OTA on startup");
_do_ota();
 };
return "";
}
/**
 * Books a restart 3000 ms ahead only while svc_service is running; otherwise it only logs that the
 * app is inactive.
 */
public static String  _service_taskremoved() throws Exception{
mod_functions._writelog(processBA,"Starter::Service_TaskRemoved");
if (Common.Not(Common.IsPaused(processBA,(Object)(svc_service.getObject())))) { 
mod_functions._writelog(processBA,"Starter::Restarting APP ");
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(widget.getObject()),"app_terminated");
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,svc_restart_app.getObject(),DateTime.getNow()+3000L,Common.True);
 }else {
mod_functions._writelog(processBA,"Starter::APP is Inactive");
 };
return "";
}
/**
 * An existing listener is unregistered first so only the new instance receives callbacks. The
 * listener class is created by name from the package name, and signal-strength updates are then
 * requested for it.
 */
public static String  _set_listener() throws Exception{
try { 
if (_phonestatelistener.IsInitialized()) { 
_remove_listener();
 };
_appcontext.InitializeContext(processBA);
_telephonymanager = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _appcontext.RunMethod("getSystemService",new Object[]{(Object)("phone")}));
_phonestatelistener.InitializeNewInstance(B4AApplication.getPackageName()+".starter.MyPhoneStateListener",(Object[])(Common.Null));
_telephonymanager.RunMethod("listen",new Object[]{_phonestatelistener.getObject(),(Object)(PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)});
mod_functions._writelog(processBA,"starter::set_listener::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(B4AApplication.getPackageName()))+".starter.MyPhoneStateListener");
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mod_functions._writelog(processBA,"starter::set_listener:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * The engine is initialised only on SDK versions above 23. On older versions _ttsready stays false
 * and _tts stays uninitialised. The "tts" prefix routes the engine's ready callback to _tts_ready.
 */
public static String  _set_tts() throws Exception{
_ttsready = Common.False;
try { 
mod_functions._writelog(processBA,"Starter::set_tts");
if (Phone.getSdkVersion()>23) { 
_tts.Initialize(processBA,"tts");
mod_functions._writelog(processBA,"Starter::set_tts::intitialising TTS Engine");
 };
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mod_functions._writelog(processBA,"Starter::set_tts:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Does nothing unless the SDK is above 23 and the engine is initialised; the language comes from
 * settings with an empty country.
 */
public static String  _set_tts_language() throws Exception{
try { 
if (Phone.getSdkVersion()>23 && _tts.IsInitialized()) { 
_tts.SetLanguage(_appsettings.lanaguage,"");
mod_functions._writelog(processBA,"Starter::set_tts_language::appset.lanaguage="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_appsettings.lanaguage)));
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mod_functions._writelog(processBA,"Starter::set_tts_language:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Returns at once on SDK 33 and above, so the step sensor is never started there. Otherwise
 * readings go to pedometer_SensorChanged through the "pedometer" prefix.
 */
public static String  _setpedometer(boolean _enable) throws Exception{
if (Phone.getSdkVersion()>=33) { 
return "";
 };
try { 
if (_enable) { 
_psensors.StartListening(processBA,"pedometer");
 }else {
_psensors.StopListening(processBA);
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mod_functions._writelog(processBA,"starter::setPedometer:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Levels run 0 to 4; only level 0 starts the rcv_signalcheck receiver, and levels 1 to 4 do
 * nothing.
 */
public static String  _signal_changed(int _signalvalue) throws Exception{
if (_signalvalue<1) { 
Common.StartReceiver(processBA,(Object)(rcv_signalcheck.getObject()));
 };
return "";
}
/**
 * Stops svc_service and then reruns the shared startup routine.
 */
public static String  _silent_restart() throws Exception{
Common.StopService(processBA,(Object)(svc_service.getObject()));
mod_functions._writelog(processBA,"Starter::silent_restart()");
mod_functions._start_up(processBA,"Starter");
return "";
}
/**
 * Sends an explicit broadcast to a handler component in another app only when that app is
 * installed and voiceAlert is 1. The same pattern repeats below with different actions.
 */
public static String  _stt_activate() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _broadcast = null;
try { 
if (mod_functions._is_app_installed(processBA,"com.islesystems.sosvr") && _appsettings.voiceAlert ==1) { 
_broadcast = new anywheresoftware.b4a.objects.IntentWrapper();
_broadcast.Initialize("com.islesystems.STT_ACTIVATE","");
_broadcast.SetComponent("com.islesystems.sosvr/.rvc_intenthandler");
Phone.SendBroadcastIntent((android.content.Intent)(_broadcast.getObject()));
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mod_functions._writelog(processBA,"Starter::stt_activate:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Unlike its siblings, sends only when voiceAlert is 0.
 */
public static String  _stt_deactivate() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _broadcast = null;
try { 
if (mod_functions._is_app_installed(processBA,"com.islesystems.sosvr") && _appsettings.voiceAlert ==0) { 
_broadcast = new anywheresoftware.b4a.objects.IntentWrapper();
_broadcast.Initialize("com.islesystems.STT_DEACTIVATE","");
_broadcast.SetComponent("com.islesystems.sosvr/.rvc_intenthandler");
Phone.SendBroadcastIntent((android.content.Intent)(_broadcast.getObject()));
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mod_functions._writelog(processBA,"Starter::stt_deactivate:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _stt_lwoff() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _broadcast = null;
try { 
if (mod_functions._is_app_installed(processBA,"com.islesystems.sosvr") && _appsettings.voiceAlert ==1) { 
_broadcast = new anywheresoftware.b4a.objects.IntentWrapper();
_broadcast.Initialize("com.islesystems.LW_OFF","");
_broadcast.SetComponent("com.islesystems.sosvr/.rvc_intenthandler");
Phone.SendBroadcastIntent((android.content.Intent)(_broadcast.getObject()));
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mod_functions._writelog(processBA,"Starter::stt_lwoff:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _stt_lwon() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _broadcast = null;
try { 
if (mod_functions._is_app_installed(processBA,"com.islesystems.sosvr") && _appsettings.voiceAlert ==1) { 
_broadcast = new anywheresoftware.b4a.objects.IntentWrapper();
_broadcast.Initialize("com.islesystems.LW_ON","");
_broadcast.SetComponent("com.islesystems.sosvr/.rvc_intenthandler");
Phone.SendBroadcastIntent((android.content.Intent)(_broadcast.getObject()));
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mod_functions._writelog(processBA,"Starter::stt_lwon:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Sends whenever the target app is installed, regardless of voiceAlert.
 */
public static String  _stt_off() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _broadcast = null;
try { 
if (mod_functions._is_app_installed(processBA,"com.islesystems.sosvr")) { 
_broadcast = new anywheresoftware.b4a.objects.IntentWrapper();
_broadcast.Initialize("com.islesystems.STT_OFF","");
_broadcast.SetComponent("com.islesystems.sosvr/.rvc_intenthandler");
Phone.SendBroadcastIntent((android.content.Intent)(_broadcast.getObject()));
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mod_functions._writelog(processBA,"Starter::stt_off:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _stt_on() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _broadcast = null;
try { 
if (mod_functions._is_app_installed(processBA,"com.islesystems.sosvr") && _appsettings.voiceAlert ==1) { 
_broadcast = new anywheresoftware.b4a.objects.IntentWrapper();
_broadcast.Initialize("com.islesystems.STT_ON","");
_broadcast.SetComponent("com.islesystems.sosvr/.rvc_intenthandler");
Phone.SendBroadcastIntent((android.content.Intent)(_broadcast.getObject()));
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mod_functions._writelog(processBA,"Starter::stt_on:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Applies the language whatever the outcome; set_tts_language checks only that the engine is
 * initialised, not _ttsready.
 */
public static String  _tts_ready(boolean _success) throws Exception{
_ttsready = _success;
mod_functions._writelog(processBA,"Starter::tts_Ready::Success="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)));
_set_tts_language();
return "";
}

	// Instantiated by name from set_listener; forwards signal strength changes as an event.
	public static class MyPhoneStateListener extends PhoneStateListener {
		/**
		 * Read reflectively by _getsignallevel; stays 0 until the first callback.
		 */
		public int signalLevel = 0;

		@Override
		public void onSignalStrengthsChanged(SignalStrength strength) {
			// raiseEventFromUI delivers signal_changed on the main thread, with the 0 to 4 level
			// from SignalStrength.getLevel.
			signalLevel = strength.getLevel();
			starter.processBA.raiseEventFromUI(null, "signal_changed", signalLevel);
		}
	}
}
