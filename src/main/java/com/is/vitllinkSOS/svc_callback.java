/*
 * Runs an Android service that places an outgoing phone call to a callback number and keeps
 * watching the call until the line goes off-hook. A nested broadcast receiver wraps whatever it
 * receives and starts the service. onCreate builds the static BA context shared by every instance
 * in the process, then service_create sets up a 500 ms timer. Each start raises service_start,
 * which dials once and enables the timer. Every tick reads the call state, dials again while the
 * line is idle, and on off-hook disables the timer and stops the service.
 */
package com.is.vitllinkSOS;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class svc_callback extends  android.app.Service{
	/**
	 * Forwards any broadcast into the service. A non-null received intent rides along under the
	 * "b4a_internal_intent" extra; a null intent starts the service with no extra.
	 */
	public static class svc_callback_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_callback) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_callback.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The static subs below reach other modules through
     * it, so they rely on a live service instance.
     */
    static svc_callback mostCurrent;
	/**
	 * Shared by all instances in the process and created only once, so it outlives a stop and
	 * re-create of the service within the same process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Handed to StopService in _tmr_tick so the service can stop itself.
     */
    public static Class<?> getObject() {
		return svc_callback.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this; 
        // Process-wide setup runs only for the first instance in the process. Later re-creations
        // reuse processBA and skip global initialization and sub indexing.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_callback");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
			try {
                // Invokes main_2.initializeProcessGlobals by reflection. Any failure, such as a
                // missing class or method, is rethrown unchecked and aborts onCreate.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
				c.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's methods into htSubs, where handleStart later looks up
            // "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_callback", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper refuses the start here, service_create is not raised now. It is
        // raised later by the runnable queued in onStartCommand, just before the start is handled.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_callback) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts, handleStart runs through the first runnable. Otherwise the queued
    	// runnable raises service_create before handleStart, so on that path create still comes
    	// before start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_callback) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Tells Android not to recreate the service on its own after the process is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_callback) Start **");
    	// Raises service_start only if a sub of that name was indexed. If the sub takes
    	// parameters, it receives the start intent wrapped by handleStartIntent.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
            } else {
            	processBA.raiseEvent(null, "service_start");
            }
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_callback) Timeout **");
    	anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
        map.Initialize();
        map.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_callback) Destroy **");
    	// Raised before mostCurrent is cleared, because _service_destroy logs through
    	// mostCurrent._mod_functions and would fail on null.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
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
 * Static, so a single timer serves all instances. It is enabled by _service_start and disabled by
 * _service_destroy and by an off-hook tick.
 */
public static anywheresoftware.b4a.objects.Timer _timer = null;
/**
 * Creates the timer object once per process, before any service event can call Initialize on it.
 */
public static String  _process_globals() throws Exception{
_timer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_callback(), Service_Create");
// The event name "tmr" matches _tmr_tick, with a 500 ms interval. Ticks do not start until
// _service_start enables the timer.
_timer.Initialize(processBA,"tmr",(long) (500));
return "";
}
public static String  _service_destroy() throws Exception{
// Disabled first so no tick can reach mostCurrent after the service is gone.
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_callback(), Service_Destroy");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
mostCurrent._mod_functions._writelog(processBA,"svc_callback(), Service_Start");
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// ACTION_CALL with a tel: URI places the call directly rather than opening a dialer, which Android
// permits only with the call permission.
_i.Initialize("android.intent.action.CALL","tel:"+mostCurrent._main2.alert.callBack.address);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Only the exception message is logged; the method carries on and still enables the timer.
mostCurrent._mod_functions._writelog(processBA,"svc_callback::Service_Start:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
// A failed dial is only logged; the timer then watches the call state, dials again while the line
// is idle and stops the service once off-hook.
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _tmr_tick() throws Exception{
int _state = 0;
String _state_desc = "";
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.Phone _phone = null;
_state = 0;
// The state code picks the log description. Any value outside 0 to 3 leaves the description empty,
// but the state is still logged.
_state = mostCurrent._mod_functions._call_getstate(processBA);
_state_desc = "";
if (_state==0) { 
_state_desc = "No activity";
 }else if(_state==1) { 
_state_desc = "Ringing. A new call arrived and is ringing or waiting. In the latter case, another call is already active.";
 }else if(_state==2) { 
_state_desc = "Off-hook. At least one call exists that is dialing, active, or on hold, and no calls are ringing or waiting";
 }else if(_state==3) { 
_state_desc = "Calling Number";
 };
mostCurrent._mod_functions._writelog(processBA,"svc_callback(), monitoring call state , "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_state))+" - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_state_desc)));
// While the line is idle, dial the callback number; once off-hook, stop monitoring.
if (_state==0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_callback(), calling "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main2.alert.callBack.address)));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// When the mutespeaker setting equals 1, the ringer is set to mode 0 before dialing. A failure
// there is logged and the dial still goes ahead.
if (mostCurrent._starter._appsettings.mutespeaker==1) { 
_phone = new anywheresoftware.b4a.phone.Phone();
try {
_phone.SetRingerMode(0);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_callback(), tmr_tick, error "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
 };
// A dial is issued on every idle tick. For example, if the first call dropped at once, a tick at
// 500 ms still sees state 0 and dials again, and so on every half second until the state changes.
try {
_i.Initialize("android.intent.action.CALL","tel:"+mostCurrent._main2.alert.callBack.address);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_callback(), tmr_tick, error "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
 };
// Only state 2 ends monitoring. States 1 and 3 neither dial nor stop, so the timer keeps ticking
// through them.
if (_state==2) { 
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Stopping leads to onDestroy, whose service_destroy disables the timer again; repeating that call
// has no further effect.
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_callback.getObject());
 };
return "";
}
}
