/*
 * Turns hardware key and system broadcasts into the app's SOS and "are you OK" actions, running as
 * an Android service on the B4A runtime. When the service is created, service_create builds an
 * intent filter in _receiver_init and registers it through _registerreceivercompat; the wrapper
 * then delivers each matching broadcast to _br_onreceive, and _service_start sends the action of
 * the intent that started the service down the same path. _br_onreceive checks the shared
 * alert_mode in the starter settings, maps many device-specific key actions onto a generic SOS
 * down or up, and hands those to cls_intents2 as a rebuilt intent. The static processBA and
 * mostCurrent are shared by all methods, so every static sub needs onCreate to have run first, and
 * _service_destroy unregisters what service_create registered.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class br_receiver2 extends  android.app.Service{
/**
 * Manifest-level receiver that wakes the service: it attaches the received intent as the
 * "b4a_internal_intent" extra and starts br_receiver2 from the receiver context.
 */
public static class br_receiver2_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (br_receiver2) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, br_receiver2.class);
			// A null broadcast intent still starts the service, just with no extra attached, so
			// the start handler sees no original action.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach the module references below
     * through it, so calling them while no instance exists fails.
     */
    static br_receiver2 mostCurrent;
	/**
	 * One runtime object per process, created by the first onCreate and kept across later service
	 * instances.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return br_receiver2.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only once; a service that is recreated later in the same process
        // skips to the per-instance part below.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "", "com.is.vitllinkSOS.br_receiver2");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Process globals of main_2 are set up by reflection; any failure is rethrown
                // unchecked, so onCreate aborts rather than running with unset globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs with this class's subs; handleStart looks up "service_start" there, so
            // this must happen before any start command.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.br_receiver2", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter allows it, service_create is raised here; otherwise it is deferred into
        // the runnable queued in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (br_receiver2) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old start callback just forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper does not take the start itself, a queued runnable raises
    	// service_create first and then handleStart, so the filter is built and registered before
    	// the first intent is processed.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (br_receiver2) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky: after the process is killed the system does not recreate the service unless
        // a new start intent arrives.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start with or without an IntentWrapper depending on how many parameters the
     * loaded sub declares; nothing happens when no such sub exists.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (br_receiver2) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			// The wrapper is built by the helper from the raw start intent and this service's
    			// helper, which is what _service_start later reads the action from.
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    /**
     * The timeout is passed on as a Map holding the single key "StartId".
     */
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (br_receiver2) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
    	// Binding is not supported; clients can only start the service.
    	return null;
    }
    @Override
	public void onDestroy() {
        // service_destroy is raised before mostCurrent is cleared because _service_destroy reaches
        // the receiver and the logger through mostCurrent.
        super.onDestroy();
        BA.LogInfo("** Service (br_receiver2) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * Action names compared against in _br_onreceive; they stay empty until _process_globals fills
 * them.
 */
public static String _acl_connected = "";
public static String _bt_state = "";
/**
 * Replaced with a new instance each time the receiver is registered or unregistered; the SDK level
 * read there decides which registration path is taken.
 */
public static anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Receiver wrapper created in _process_globals, given its actions in _receiver_init and registered
 * in service_create; it is static, so it outlives any one service instance.
 */
public static com.rootsoft.broadcastreceiver.BroadCastReceiver _broadcastreceiver = null;
/**
 * References to the app's other modules, read through mostCurrent by the subs below; all start out
 * null.
 */
public b4a.example.dateutils _dateutils = null;
public com.is.vitllinkSOS.main_2 _main_2 = null;
public com.is.vitllinkSOS.beacons _beacons = null;
public com.is.vitllinkSOS.blackout _blackout = null;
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
 * Runs for every registered broadcast (event prefix "br") and for each non-empty start action; it
 * returns early in many cases, so only the generic SOS down and up reach the forwarding step near
 * the end.
 */
public static String _br_onreceive(String _action,Object _intent) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _kr = null;
int _sendflag = 0;
com.is.vitllinkSOS.cls_intents2 _it = null;
_kr = new anywheresoftware.b4a.objects.IntentWrapper();
// The raw intent is wrapped so its action and extras can be logged; the same variable is later
// reused as the outgoing intent.
_kr = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(),(android.content.Intent)(_intent));
mostCurrent._mod_functions._writelog(processBA,"br_receiver2::br_OnReceive::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_kr.getAction()));
mostCurrent._mod_functions._writelog(processBA,"br_receiver2::br_OnReceive::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_kr.ExtrasToString()));
// An alert that is being closed or is still running ignores further button events
if (mostCurrent._starter._appsettings.alert_mode==mostCurrent._main_2._alert_mode_active_autoclosing || mostCurrent._starter._appsettings.alert_mode==mostCurrent._main_2._alert_mode_active_closing) {
mostCurrent._mod_functions._writelog(processBA,"br_receiver2::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.Application.getPackageName())+" is closing "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.alert_mode));
return "";
 };
// Together with the check above, any alert mode other than inactive or pending stops the handler
// here, before any mapping or forwarding.
if (mostCurrent._starter._appsettings.alert_mode==mostCurrent._main_2._alert_mode_active || mostCurrent._starter._appsettings.alert_mode==mostCurrent._main_2._alert_mode_active_completed) {
mostCurrent._mod_functions._writelog(processBA,"br_receiver2::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.Application.getPackageName())+" has an active alert "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.alert_mode));
return "";
 };
// With the PTT key not acting as SOS (0), scanner key events become PTT events; this must run
// before the SOS mapping below, which would otherwise turn the scanner down event into an SOS
// down.
if (mostCurrent._starter._appsettings.deviceSOSPTTbutton==0) { 
if ((_action).equals(mostCurrent._mod_consts._action_v710_scaner_keyevent_down)) { 
_action = mostCurrent._mod_consts._action_ptt_down;};
if ((_action).equals(mostCurrent._mod_consts._action_v710_scaner_keyevent_up)) { 
_action = mostCurrent._mod_consts._action_ptt_up;};
 };
// Map every vendor specific SOS key down/up action onto the generic ones
if ((_action).equals(mostCurrent._mod_consts._action_v710_key_down_f1) || (_action).equals(mostCurrent._mod_consts._action_v710_key_down_f2) || (_action).equals(mostCurrent._mod_consts._action_v710_key_down_f3) || (_action).equals(mostCurrent._mod_consts._action_v710_key_down_f4) || (_action).equals(mostCurrent._mod_consts._action_v710_scaner_keyevent_down) || (_action).equals(mostCurrent._mod_consts._action_sosdown) || (_action).equals(mostCurrent._mod_consts._action_mx2_sosdown) || (_action).equals(mostCurrent._mod_consts._action_tsr500p_sosdown) || (_action).equals(mostCurrent._mod_consts._action_f22f25f887_sosdown) || (_action).equals(mostCurrent._mod_consts._action_f22f25f887_sosdown2) || (_action).equals(mostCurrent._mod_consts._action_f22f25f887_sosdown3) || (_action).equals(mostCurrent._mod_consts._action_f22f25f887_sosdown4) || (_action).equals(mostCurrent._mod_consts._action_ruggrear_callforhelp) || (_action).equals(mostCurrent._mod_consts._action_defender_callforhelp) || (_action).equals(mostCurrent._mod_consts._action_hebs_sosdown) || (_action).equals(mostCurrent._mod_consts._action_com_sosdown) || (_action).equals(mostCurrent._mod_consts._action_sonim_yellow_down) || (_action).equals(mostCurrent._mod_consts._action_sonim_red_down) || (_action).equals(mostCurrent._mod_consts._action_generic_sosdown)) { 
_action = mostCurrent._mod_consts._action_generic_sosdown;};
if ((_action).equals(mostCurrent._mod_consts._action_v710_key_up_f1) || (_action).equals(mostCurrent._mod_consts._action_v710_key_up_f2) || (_action).equals(mostCurrent._mod_consts._action_v710_key_up_f3) || (_action).equals(mostCurrent._mod_consts._action_v710_key_up_f4) || (_action).equals(mostCurrent._mod_consts._action_v710_scaner_keyevent_up) || (_action).equals(mostCurrent._mod_consts._action_sosup) || (_action).equals(mostCurrent._mod_consts._action_sonim_yellow_up) || (_action).equals(mostCurrent._mod_consts._action_sonim_red_up) || (_action).equals(mostCurrent._mod_consts._action_hebs_sosup) || (_action).equals(mostCurrent._mod_consts._action_com_sosup) || (_action).equals(mostCurrent._mod_consts._action_generic_sosup) || (_action).equals(mostCurrent._mod_consts._action_mx2_sosup) || (_action).equals(mostCurrent._mod_consts._action_tsr500p_sosup) || (_action).equals(mostCurrent._mod_consts._action_f22f25f887_sosup) || (_action).equals(mostCurrent._mod_consts._action_f22f25f887_sosup2) || (_action).equals(mostCurrent._mod_consts._action_f22f25f887_sosup3)) { 
_action = mostCurrent._mod_consts._action_generic_sosup;};
// These actions raise an alert straight away when none is running
if ((_action).equals(mostCurrent._mod_consts._action_domiwear_watch) || (_action).equals(mostCurrent._mod_consts._action_f22f25f887_sosnow) || (_action).equals(mostCurrent._mod_consts._action_sosdown_f3_sos)) {
// Only starts an alert when none is running; keydown is backdated by the activation delay so the
// hold time counts as already reached, e.g. a delay of 3 seconds sets keydown to now minus 3000
// ms.
if (mostCurrent._starter._appsettings.alert_mode==mostCurrent._main_2._alert_mode_inactive) {
mostCurrent._starter._appsettings.keydown = anywheresoftware.b4a.keywords.DateTime.getNow()-mostCurrent._main_2._alert_seconds_to_activate*1000L;
mostCurrent._starter._appsettings.alertType = "";
mostCurrent._mod_settings._put_sos_active_type(processBA);
// The in-memory mode goes to pending while the stored activation is set to active, and svc_service
// is told through setAlertActivation with the new flag value.
mostCurrent._starter._appsettings.alert_mode = mostCurrent._main_2._alert_mode_pending;
mostCurrent._mod_settings._put_sos_activate(processBA,mostCurrent._main_2._alert_mode_active);
mostCurrent._starter._appsettings.activate_alert = true;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setAlertActivation",(Object)(mostCurrent._starter._appsettings.activate_alert));
 };
// These immediate-alert actions always end here, whether or not an alert was started, so they are
// never forwarded as SOS down or up.
return "";
 };
// The direction comes only from which extra is present; if both are present the up check wins, and
// if neither is, the action stays unmapped and nothing is forwarded.
if ((_action).equals(mostCurrent._mod_consts._action_ruggrear_kodiak)) { 
if (_kr.HasExtra("KeyEvent.ACTION_DOWN")) { 
_action = mostCurrent._mod_consts._action_generic_sosdown;};
if (_kr.HasExtra("KeyEvent.ACTION_UP")) { 
_action = mostCurrent._mod_consts._action_generic_sosup;};
 };
// Becomes 1 only for the generic SOS down or up below, which is the sole case that forwards an
// intent.
_sendflag = (int) (0);
// PTT keys act as SOS keys when the device is configured that way
if (mostCurrent._starter._appsettings.deviceSOSPTTbutton==1) { 
if (_action.equals(mostCurrent._mod_consts._action_hebs_ptt_down) || _action.equals(mostCurrent._mod_consts._action_ptt_down) || _action.equals(mostCurrent._mod_consts._action_chivin_ptt_down) || _action.equals(mostCurrent._mod_consts._action_v710_scaner_keyevent_down) || _action.equals(mostCurrent._mod_consts._action_com_ptt_down) || _action.equals(mostCurrent._mod_consts._action_sonim_ptt_down)) { 
_action = mostCurrent._mod_consts._action_generic_sosdown;};
if (_action.equals(mostCurrent._mod_consts._action_hebs_ptt_up) || _action.equals(mostCurrent._mod_consts._action_ptt_up) || _action.equals(mostCurrent._mod_consts._action_chivin_ptt_up) || _action.equals(mostCurrent._mod_consts._action_v710_scaner_keyevent_up) || _action.equals(mostCurrent._mod_consts._action_com_ptt_up) || _action.equals(mostCurrent._mod_consts._action_sonim_ptt_up)) { 
_action = mostCurrent._mod_consts._action_generic_sosup;};
// With PTT acting as SOS, any action reaching here while the "are you OK" warning is active,
// mapped SOS presses included, stops the warning and returns without forwarding.
if (mostCurrent._svc_ok2._areyouokactive) { 
mostCurrent._svc_ok2._stopwarning = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main_2._showareyouok = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mod_functions._writelog(processBA,"br_receiver2::br_OnReceive::svc_ok.stopWarning="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._svc_ok2._stopwarning)+", Main.showAreYouOK="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._main_2._showareyouok));
return "";
 };
 };
// Otherwise a PTT key press answers the "are you OK" check
if (mostCurrent._starter._appsettings.deviceSOSPTTbutton==0 && (_action.equals(mostCurrent._mod_consts._action_hebs_ptt_down) || _action.equals(mostCurrent._mod_consts._action_ptt_down) || _action.equals(mostCurrent._mod_consts._action_chivin_ptt_down) || _action.equals(mostCurrent._mod_consts._action_v710_scaner_keyevent_down) || _action.equals(mostCurrent._mod_consts._action_com_ptt_down) || _action.equals(mostCurrent._mod_consts._action_sonim_ptt_down))) { 
// The same PTT press either silences a running warning or, when none is running, resets the check
// below; in both cases the handler returns.
if (mostCurrent._svc_ok2._areyouokactive) { 
mostCurrent._svc_ok2._stopwarning = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_functions._writelog(processBA,"br_receiver2::br_OnReceive::svc_ok.stopWarning="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._svc_ok2._stopwarning)+"::Action="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_action));
return "";
 };
mostCurrent._mod_functions._writelog(processBA,"br_receiver2::br_OnReceive::svc_ok.stopWarning="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._svc_ok2._stopwarning)+"::Action="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_action));
// Zeroing both expiry times restarts the check, and rcv_areyouok is started to act on the reset
// values; PTT actions absent from the list above pass on to the later checks instead.
mostCurrent._starter._appsettings.RT_OK.expiry_status =(long) (0);
mostCurrent._starter._appsettings.RT_OK.expiry_pre_warning =(long) (0);
anywheresoftware.b4a.keywords.Common.StartReceiver(processBA,(Object)(mostCurrent._rcv_areyouok.getObject()));
return "";
 };
// The press time is stored and the wrapper is re-initialised as a new intent carrying only the
// generic action and an empty URI, so the extras of the received broadcast are not passed on.
if ((_action).equals(mostCurrent._mod_consts._action_generic_sosdown)) {
mostCurrent._starter._appsettings.ActionKeyDownTime = anywheresoftware.b4a.keywords.DateTime.getNow();
_kr.Initialize(mostCurrent._mod_consts._action_generic_sosdown,"");
// The component is given as package plus a leading-dot class name, making the intent explicit for
// the svc_intents_BR receiver nested in svc_intent2.
_kr.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/.svc_intent2$svc_intents_BR");
_sendflag = (int) (1);
 };
// Mirrors the down case but records ActionKeyUpTime, so the down and up times stored in the
// settings describe the latest press.
if ((_action).equals(mostCurrent._mod_consts._action_generic_sosup)) {
mostCurrent._starter._appsettings.ActionKeyUpTime = anywheresoftware.b4a.keywords.DateTime.getNow();
_kr.Initialize(mostCurrent._mod_consts._action_generic_sosup,"");
_kr.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/.svc_intent2$svc_intents_BR");
_sendflag = (int) (1);
 };
// The rebuilt intent is handed to cls_intents2 through its initializer; every other action skips
// this.
if (_sendflag==1) { 
_it = new com.is.vitllinkSOS.cls_intents2();
_it._initialize(processBA,_kr);
 };
// Connection and state actions only start svc_serial when the SOS button setting is enabled (1).
if ((_action).equals(_acl_connected) || (_action).equals(_bt_state)) {
if (mostCurrent._starter._appsettings.RT_SOSBUTTON.enabled==1) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_serial.getObject()));
 };
 };
// A SIM state change refreshes the signal level in the starter before rcv_signalcheck is started.
if ((_action).equals(mostCurrent._mod_consts._sim_state_changed)) {
mostCurrent._starter._getsignallevel();
anywheresoftware.b4a.keywords.Common.StartReceiver(processBA,(Object)(mostCurrent._rcv_signalcheck.getObject()));
 };
// Every event that gets this far, forwarded or not, triggers a Bluetooth status check when the SOS
// button is enabled; the early returns above skip it.
if (mostCurrent._starter._appsettings.RT_SOSBUTTON.enabled==1) { 
mostCurrent._mod_functions._check_bluetooth_status(processBA);
 };
return "";
}
/**
 * Creates the receiver wrapper and phone object and sets the two action names used in
 * _br_onreceive; it has to run before _receiver_init, which calls into the wrapper.
 */
public static String  _process_globals() throws Exception{
_broadcastreceiver = new com.rootsoft.broadcastreceiver.BroadCastReceiver();
_bt_state = com.is.vitllinkSOS.main_2.decodeString(new byte[]{}, 513148);
_acl_connected = com.is.vitllinkSOS.main_2.decodeString(new byte[]{}, 111208);
_phone = new anywheresoftware.b4a.phone.Phone();
return "";
}
/**
 * Binds the wrapper to the "br" event prefix, so matching broadcasts arrive in br_OnReceive, and
 * adds every action the handler knows to its filter; it does not register anything by itself.
 */
public static String  _receiver_init() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"br_receiver2::receiver_init");
_broadcastreceiver.Initialize(processBA,"br");
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_chivin_ptt_down);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_com_sosdown);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_defender_callforhelp);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_f22f25f887_sosdown);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_f22f25f887_sosdown2);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_f22f25f887_sosdown3);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_f22f25f887_sosdown4);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_f22f25f887_sosnow);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_generic_sosdown);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_hebs_sosdown);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_mx2_sosdown);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_ruggrear_callforhelp);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_ruggrear_kodiak);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_sosdown);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_sosdown_f3_sos);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_tsr500p_sosdown);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_v710_key_down_f1);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_v710_key_down_f2);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_v710_key_down_f3);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_v710_key_down_f4);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_v710_scaner_keyevent_down);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_chivin_ptt_up);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_com_sosup);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_f22f25f887_sosup);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_f22f25f887_sosup2);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_f22f25f887_sosup3);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_generic_sosup);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_hebs_sosup);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_mx2_sosup);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_sosup);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_tsr500p_sosup);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_v710_key_up_f1);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_v710_key_up_f2);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_v710_key_up_f3);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_v710_key_up_f4);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_v710_scaner_keyevent_up);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_com_ptt_down);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_cwell_ptt_down);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_generic_ptt_down);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_hebs_ptt_down);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_sonim_ptt_down);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_zello_ptt_down);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_com_ptt_up);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_cwell_ptt_up);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_generic_ptt_up);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_hebs_ptt_up);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_sonim_ptt_up);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_zello_ptt_up);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_domiwear_watch);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_sonim_yellow_down);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_sonim_yellow_up);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_sonim_red_down);
_broadcastreceiver.addAction(mostCurrent._mod_consts._action_sonim_red_up);
_broadcastreceiver.addAction(mostCurrent._mod_consts._sim_state_changed);
// The largest int value gives this receiver the highest priority the filter can hold, so it is
// placed first among receivers of ordered broadcasts.
_broadcastreceiver.SetPriority((int) (2147483647));
return "";
}
/**
 * Registers the wrapper's receiver; below SDK 33 the wrapper does it itself, from 33 on its
 * private filter and receiver fields are read by reflection and registered on the application
 * context.
 */
public static String  _registerreceivercompat(com.rootsoft.broadcastreceiver.BroadCastReceiver _thereceiver,boolean _exported) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflector = null;
Object _filter = null;
Object _rec = null;
anywheresoftware.b4j.object.JavaObject _jcontext = null;
_phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._mod_functions._writelog(processBA,"br_receiver2::receiver_init::SDK="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.phone.Phone.getSdkVersion())));
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()<33) { 
_thereceiver.registerReceiver("");
 }else {
// From SDK 33 on the receiver is registered through the context with an explicit export flag (2 exported, 4 not exported)
_reflector = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflector.Target = (Object)(_thereceiver);
_filter = _reflector.GetField("filter");
_rec = _reflector.GetField("receiver");
_jcontext = new anywheresoftware.b4j.object.JavaObject();
_jcontext.InitializeContext(processBA);
_jcontext.RunMethod("registerReceiver",new Object[]{_rec,_filter,(_exported?Integer.valueOf(2):Integer.valueOf(4))});
// The wrapper's own isRegistered field is set to match the registration done outside it.
_reflector.SetField("isRegistered","true","java.lang.boolean");
 };
return "";
}
/**
 * Starts the main activity when the settings are not yet initialised, then builds the filter
 * before registering it, since registering first would use an empty filter.
 */
public static String  _service_create() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.IsInitialized)) {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main_2.getObject()));
 };
_receiver_init();
// Registered as exported, so broadcasts sent by other packages can reach the handler.
com.is.vitllinkSOS.br_receiver2._registerreceivercompat(com.is.vitllinkSOS.br_receiver2.mostCurrent._broadcastreceiver,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Undoes the registration made in service_create, using the same SDK split as the register call.
 */
public static String  _service_destroy() throws Exception{
com.is.vitllinkSOS.br_receiver2._unregisterreceivercompat(mostCurrent._broadcastreceiver);
mostCurrent._mod_functions._writelog(processBA,"br_receiver::Service_Destroy");
return "";
}
/**
 * Lets a start intent act like a broadcast: its action goes through _br_onreceive, while a start
 * with an empty action only logs.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"br_receiver2::Service_Start::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_startingintent.getAction()));
if (_startingintent.getAction().length()>0) { 
_br_onreceive(_startingintent.getAction(),(Object)(_startingintent.getObject()));
 };
return "";
}
/**
 * Mirrors _registerreceivercompat: below SDK 33 the wrapper unregisters itself, otherwise the
 * reflected receiver is unregistered from the context and isRegistered is cleared; both must
 * choose the same path for a given SDK level.
 */
public static String  _unregisterreceivercompat(com.rootsoft.broadcastreceiver.BroadCastReceiver _thereceiver) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflector = null;
Object _rec = null;
anywheresoftware.b4j.object.JavaObject _jcontext = null;
_phone = new anywheresoftware.b4a.phone.Phone();
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()<33) { 
_thereceiver.unregisterReceiver();
 }else {
_reflector = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflector.Target = (Object)(_thereceiver);
_rec = _reflector.GetField("receiver");
_jcontext = new anywheresoftware.b4j.object.JavaObject();
_jcontext.InitializeContext(processBA);
_jcontext.RunMethod("unregisterReceiver",new Object[]{_rec});
_reflector.SetField("isRegistered","false","java.lang.boolean");
 };
return "";
}
}
