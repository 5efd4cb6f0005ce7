/*
 * Runs a one-shot "take a break" reminder as an Android service: each start pushes the break
 * expiry forward, asks svc_service to book reminders, posts a notification, may speak the message,
 * then stops itself. The nested receiver and the Android lifecycle callbacks funnel into a static
 * BA event hub that calls the _service_* methods by name. The static processBA and mostCurrent are
 * shared by the callbacks and the static methods, so onCreate must run before any event is raised.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class svc_takebreak extends android.app.Service{
	/**
	 * Forwards any broadcast to this service, passing the original intent inside the
	 * "b4a_internal_intent" extra so the starter helper can unwrap it later.
	 */
	public static class svc_takebreak_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (svc_takebreak) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_takebreak.class);
			// A null intent still starts the service, just without the wrapped extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; every static method below reads module fields
     * through it, so they assume a live instance.
     */
    static svc_takebreak mostCurrent;
	/**
	 * Static, so it outlives instances: it is built on the first creation in the process and
	 * reused on every later one.
	 */
	public static BA processBA;
    private ServiceHelper _service;
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds the BA, initializes process globals and
        // loads the sub table; later re-creations skip all of this.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_takebreak");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls main_2.initializeProcessGlobals by reflection; any failure aborts service
                // creation as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, which handleStart searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_takebreak", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise the
        // deferred runnable in onStartCommand raises it before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_takebreak) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback reuses onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	
    	// When the helper returns true it runs handleStart itself; when it returns false, creation
    	// and start are queued until the layout is ready.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
	        ;
    	else {
			// The starter service is not ready yet; create and start once the layout is available
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_takebreak) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
    	   
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not restart the service after killing it, which fits
		// a service that stops itself after one run.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_takebreak) Start **");
    	// The handler is found by name; if it takes parameters, the intent is wrapped first.
    	// _service_start below takes an IntentWrapper, so the first branch applies.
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
		BA.LogInfo("** Service (svc_takebreak) Timeout **");
        // The timeout start id reaches the event as a Map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
	    processBA.raiseEvent(null, "service_timeout", params);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_takebreak) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        // Cleared only after service_destroy is raised, so the destroy handler can still use
        // mostCurrent.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Module references start as null. In this file, only _mod_functions, _starter, _svc_service and
 * _main are read, always through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
 * Posts the notification through nb6 on a channel with "LOW" importance. _autocancel only reaches
 * _setdefaults, because auto-cancel is always set to true and ongoing to false. Any exception is
 * stored as the last exception and logged, not rethrown, and the result is always "".
 */
public static String _createnotification(String _title,String _body,String _icon,Object _intentactivity,boolean _autocancel,boolean _withsound) throws Exception{
nb6 _notification = null;
try {
_notification = new nb6();
_notification._initialize(processBA,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"LOW");
// The icon file name is the icon argument plus ".png" in assets, for example
// "ic_local_cafe_white_24dp" loads "ic_local_cafe_white_24dp.png", resized to 24 dip square.
_notification._smallicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon+".png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True));
_notification._autocancel(anywheresoftware.b4a.keywords.Common.True);
_notification._ongoing(anywheresoftware.b4a.keywords.Common.False);
_notification._setdefaults(_autocancel,anywheresoftware.b4a.keywords.Common.False,_withsound);
// Tapping the notification targets the activity object passed in. It always uses notification id
// 73, so each new break notification replaces the previous one.
_notification._build(_title,_body,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),_intentactivity).Notify((int) (73));
 }
catch (Exception e12) {
			processBA.setLastException(e12);
mostCurrent._mod_functions._writelog(processBA,"svc_takeabreak::CreateNotification:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter(BA.ObjectToString(""),anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
return "";
}
/**
 * No process-wide variables are declared, so this returns "".
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Only logs; the same text is used whether creation runs directly or through the deferred layout
 * path.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_takeabreak::Service_Create");
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_takeabreak::Service_Destroy");
return "";
}
/**
 * Runs once per start and ends by stopping the service, so each break reminder means one full
 * create, start and destroy cycle.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Expiry is now plus the minutes in milliseconds; with 30 minutes it lands 30 × 60000 = 1,800,000
// ms ahead. The long literal keeps the product in long arithmetic.
mostCurrent._starter._appsettings.RT_OK.expiry_takeABreak = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._starter._appsettings.RT_OK.takeABreakMinutes*60000L;
// The log shows only the time of day of the new expiry, not the date.
mostCurrent._mod_functions._writelog(processBA,"svc_takeabreak::Service_Start::"+"Next Notification @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter(BA.ObjectToString(""),anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._starter._appsettings.RT_OK.expiry_takeABreak))+" ");
// the hub books the next break at that time
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._svc_service.getObject()),"book_reminders");
// The notification opens main_2, uses the configured message as its body, and has sound on.
_createnotification("Take a Break",mostCurrent._starter._appsettings.RT_OK.takeABreakMinutesMessage,"ic_local_cafe_white_24dp",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
// Speech is tried only on SDK 24 or later, only when the audio flag equals exactly 1, and only
// when the starter reports its speech engine ready.
if ((new anywheresoftware.b4a.phone.Phone()).getSdkVersion()>23) { 
if (mostCurrent._starter._appsettings.RT_OK.takeABreakMinutesAudio==1) { 
if (mostCurrent._starter._ttsready) { 
try {
mostCurrent._starter._tts.Speak(mostCurrent._starter._appsettings.RT_OK.takeABreakMinutesMessage,anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e21) {
			// A speech failure is logged and does not stop the rest of the method, so the service
			// still stops below.
			processBA.setLastException(e21);
mostCurrent._mod_functions._writelog(processBA,"svc_takeabreak::Service_Start:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter(BA.ObjectToString(""),anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
// Re-initialise the speech engine after a failure
mostCurrent._starter._set_tts();
 };
 }else {
// The not-ready case logs the current flag value instead of trying to speak.
mostCurrent._mod_functions._writelog(processBA,"svc_takeabreak::Service_Start:: TTS Engine is not ready, starter.ttsReady="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter(BA.ObjectToString(""),(Object)(mostCurrent._starter._ttsready)));
 };
 };
 };
// Stopping at the end leads to onDestroy, which raises service_destroy.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

    /**
     * Returns the class used as the target by StopService and by other modules that start this
     * service.
     */
    public static Class<?> getObject() {
		return svc_takebreak.class;
	}
}
