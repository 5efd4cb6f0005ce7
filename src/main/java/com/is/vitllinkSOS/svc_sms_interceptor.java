/*
 * Runs an Android service that handles incoming SMS messages and acts on command text from the
 * configured sender numbers. The nested receiver forwards each broadcast to the service. onCreate
 * sets up the process-wide BA object once, and onStartCommand routes to handleStart. handleStart
 * raises "service_start", which is looked up in processBA.htSubs, filled from this class by
 * loadHtSubs. _service_start decodes the messages with _readmessages and matches sender suffixes
 * against stored settings. It then updates shared alert and positioning state in starter and
 * main_2, starts other services, and stops this service. Every step reads processBA and
 * mostCurrent, so onCreate must have set them first.
 */
package com.is.vitllinkSOS;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

public class svc_sms_interceptor extends android.app.Service {
	/**
	 * Forwards every broadcast it receives to the service, with the original intent attached under
	 * "b4a_internal_intent". A null intent still starts the service, just without that extra.
	 */
	public static class svc_sms_interceptor_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_sms_interceptor) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_sms_interceptor.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

	}
    /**
     * Holds the running instance: set in onCreate and cleared in onDestroy. The static subs below
     * reach the module fields through it, so they need a live instance.
     */
    static svc_sms_interceptor mostCurrent;
	/**
	 * Shared by the whole process and built only once. onDestroy clears processBA.service but
	 * keeps this object, so a later onCreate reuses it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_sms_interceptor.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-level setup runs only on the first create. Later creates skip to the
        // per-instance ServiceHelper below.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_sms_interceptor");
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "SHELL", false);
        }
		    try {
                // Calls main_2.initializeProcessGlobals by reflection, using the runtime package
                // name. Any failure is rethrown unchecked, which aborts the service's creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_sms_interceptor", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // Nothing is raised here when this returns false. The deferred runnable in onStartCommand
        // is the other place that raises "service_create".
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
			processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_sms_interceptor) Create ***");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy entry point delegates with flags and startId both set to 0.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper returns true, it runs the given runnable to handle the start. Otherwise
    	// a runnable is queued that raises "service_create" before handleStart, so the create
    	// handler always precedes the start, and then removes its wait entry.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_sms_interceptor) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY keeps the system from recreating a killed service without a new intent.
		// Each SMS arrives with its own intent anyway.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_sms_interceptor) Start **");
    	// Without a "service_start" sub nothing happens. _service_start declares one parameter, so
    	// it takes the first branch and receives the intent wrapped by handleStartIntent.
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
		BA.LogInfo("** Service (svc_sms_interceptor) Timeout **");
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		m.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", m);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_sms_interceptor) Destroy **");
    	// The destroy event is raised before processBA.service and mostCurrent are cleared, so a
    	// handler can still use them.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Module references, each initialised to null here. _service_start reaches _stringfunctions,
 * _starter, _mod_functions, _main_2 and several service modules through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public main_2 _main_2 = null;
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
 * The process-globals, create and destroy subs do nothing and return an empty string.
 */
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
 * Acts only on the SMS_RECEIVED action; any other action goes straight to StopService. A null
 * action throws on equals, and the outer catch logs it before the stop.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_message[] _messages = null;
int _i = 0;
try { 
if ((_startingintent.getAction()).equals("android.provider.Telephony.SMS_RECEIVED")) { 
_messages = _readmessages(_startingintent);
{
final int step16 = 1;
// The limit is length minus 1, so an empty array gives -1 and the loop body never runs. Three
// messages give _i = 0, 1, 2.
final int limit16 = (int) (_messages.length-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
// Each message has its own try, so one failing message is logged with its sender and the
// configured number, and the rest are still processed.
try { 
// Commands are only accepted when the last 5 digits of the sender match the configured SMS number
if (mostCurrent._stringfunctions._rightstring(processBA,_messages[_i].Address,(int) (5)).equals(mostCurrent._stringfunctions._rightstring(processBA,mostCurrent._starter._appsettings.smsNum,(int) (5)))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sms_interceptor, Processing "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_messages[_i].Body));
// Commands are matched with contains, each on its own, so one body can carry several. "GetOTAall
// GetPosReq" queues the OTA read and then sets the position requests.
if (_messages[_i].Body.contains("GetOTAall")) { 
mostCurrent._mod_functions._queue_ota_read(processBA);
 };
if (_messages[_i].Body.contains("{CR02}")) { 
// {CR02} acts only while an alert is not inactive. It marks the close as completed,
// secondary-completed and successful, moves to the closing mode, and opens main_2 if it is not
// already running.
if (mostCurrent._starter._appsettings.alert_mode!=mostCurrent._main_2._alert_mode_inactive) { 
mostCurrent._main_2.alert.CLOSEALERT.completed = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main_2.alert.CLOSEALERT.secondary_completed = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main_2.alert.CLOSEALERT.Success = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appsettings.alert_mode = mostCurrent._main_2._alert_mode_active_closing;
// the hub shows the close (notification, main screen)
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),"show_notify_current");
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.mainActivityRunning)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main_2.getObject()));
 };
 };
 };
// For each enabled source (enabled == 1), sets its request flag in RT_DS. The matching service is
// started only when paused, so a running one is not restarted.
if (_messages[_i].Body.contains("GetPosReq")) { 
if (mostCurrent._starter._appsettings.RT_GPS.enabled==1) { 
mostCurrent._starter._appsettings.RT_DS.pos_request_gps = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_gps.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_gps.getObject());};
 };
if (mostCurrent._starter._appsettings.RT_WIFI.enabled==1) { 
mostCurrent._starter._appsettings.RT_DS.pos_request_wifi = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_wifi.getObject())) { 
// Both location permissions must be granted (0 each)
if ((int) (BA.ObjectToNumber(mostCurrent._main_2.mapPermissions._checkpermission("android.permission.ACCESS_COARSE_LOCATION")))+(int) (BA.ObjectToNumber(mostCurrent._main_2.mapPermissions._checkpermission("android.permission.ACCESS_FINE_LOCATION")))==0) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_wifi.getObject());
 };
 };
 };
if (mostCurrent._starter._appsettings.RT_IBEACON.enabled==1) { 
mostCurrent._starter._appsettings.RT_DS.pos_request_beacon = anywheresoftware.b4a.keywords.Common.True;
new Phone();
// SDK 21 and above uses svc_ble; older versions fall back to svc_ibeacons2.
if (Phone.getSdkVersion()>=21) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_ble.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_ble.getObject());};
 }else {
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_ibeacons2.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_ibeacons2.getObject());};
 };
 };
 };
 };
// A callback is taken only from a number that the alert is texted to (smsNum or smsNum2), matched
// on the last 5 digits as the commands above
if (_messages[_i].Body.toLowerCase().contains("callback") && (mostCurrent._stringfunctions._rightstring(processBA,_messages[_i].Address,(int) (5)).equals(mostCurrent._stringfunctions._rightstring(processBA,mostCurrent._starter._appsettings.smsNum,(int) (5))) || mostCurrent._stringfunctions._rightstring(processBA,_messages[_i].Address,(int) (5)).equals(mostCurrent._stringfunctions._rightstring(processBA,mostCurrent._starter._appsettings.smsNum2,(int) (5))))) { 
if (mostCurrent._starter._appsettings.alert_mode!=mostCurrent._main_2._alert_mode_inactive) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sms_interceptor, Calling Sender "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_messages[_i].Address));
// The sender's address is stored in the shared alert state before svc_callback is started.
mostCurrent._main_2.alert.callBack.address = _messages[_i].Address;
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_callback.getObject());
 };
 };
 } 
       catch (Exception e37) {
			// Logs the sender, the configured number and the exception message for this message
			// only. The loop then continues with the next index.
			processBA.setLastException(e37);mostCurrent._mod_functions._writelog(processBA,"svc_sms_interceptor, Service_Start() Sender - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_messages[_i].Address));
mostCurrent._mod_functions._writelog(processBA,"svc_sms_interceptor, Service_Start() PPS - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.smsNum));
mostCurrent._mod_functions._writelog(processBA,"svc_sms_interceptor, Service_Start() error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
 }
};
 }
 } 
       catch (Exception e48) {
			// Errors outside the per-message handling, such as a failed read, land here and go to
			// the log.
			processBA.setLastException(e48);anywheresoftware.b4a.keywords.Common.LogImpl("114163810","svc_sms_interceptor::error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()),0);
 };
// Reached after either outcome. The service therefore lives for one broadcast, and the next SMS
// starts it again.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
// Decodes the SMS PDUs carried by the intent into messages
public static _message[]  _readmessages(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
_message[] _messages = null;
Reflection _r = null;
Object[] _pdus = null;
int _index = 0;
_messages = new _message[0];
if (_intent.HasExtra("pdus")==anywheresoftware.b4a.keywords.Common.False) { 
return _messages;};
try { 
_r = new Reflection();
_pdus = (Object[])(_intent.GetExtra("pdus"));
// A zero-length PDU array leaves the empty array in place. Otherwise every element is allocated
// before the fill loop indexes into it.
if (_pdus.length>0) { 
_messages = new _message[_pdus.length];
{
final int step9 = 1;
final int limit9 = (int) (_messages.length-1);
for (_index = (int) (0) ; (step9 > 0 && _index <= limit9) || (step9 < 0 && _index >= limit9); _index = ((int)(0 + _index + step9)) ) {
_messages[_index] = new _message();
 }
};
{
final int step11 = 1;
final int limit11 = (int) (_pdus.length-1);
for (_index = (int) (0) ; (step11 > 0 && _index <= limit11) || (step11 < 0 && _index >= limit11); _index = ((int)(0 + _index + step11)) ) {
// Decodes each PDU on its own through the byte[] overload of SmsMessage.createFromPdu, named by
// the "[B" signature. A long text sent in several parts therefore yields several entries, each
// holding only its own part of the body.
_r.Target = _r.RunStaticMethod("android.telephony.SmsMessage","createFromPdu",new Object[]{_pdus[_index]},new String[]{"[B"});
_messages[_index].Body = BA.ObjectToString(_r.RunMethod("getMessageBody"));
_messages[_index].Address = BA.ObjectToString(_r.RunMethod("getOriginatingAddress"));
_messages[_index].index = (int) (BA.ObjectToNumber(_r.RunMethod("getIndexOnIcc")));
 }
};
 };
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
 };
return _messages;
}
@Override
public IBinder onBind(Intent intent) {
return null;
}
/**
 * Holds one decoded SMS. _readmessages creates these with new and never calls Initialize, so
 * IsInitialized stays false there and the fields come only from the decoded PDU.
 */
public static class _message{
public boolean IsInitialized;
public String Body;
public String Address;
public int index;
public void Initialize() {
IsInitialized = true;
Body = "";
Address = "";
index = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
