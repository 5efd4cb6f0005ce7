/*
 * Runs a home-screen app widget. A broadcast receiver builds the shared BA runtime once per
 * process. It wraps each incoming intent and raises it to _receiver_receive, which creates the
 * RemoteViews layout on the first broadcast and dispatches the widget lifecycle actions. Taps on
 * the ivlw, ivhw and ivmd images toggle lone_working, home_working and mandown.active in the
 * starter module's appSettings through the sos_* methods, which persist through mod_settings,
 * queue follow-up subs on svc_service and redraw via _draw_status. Image changes only edit the
 * shared widgetViews, so each path ends with _rv_requestupdate, while _update_app_status redraws
 * everything with appStatusUpdating held true.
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
import anywheresoftware.b4a.objects.RemoteViewsWrapper;

import b4a.example.dateutils;

/**
 * Every handler is static and works through processBA and mostCurrent, so state lives in static
 * fields shared by all broadcasts of the process.
 */
public class widget extends BroadcastReceiver {
    // set while update_app_status runs, so the sos_* handlers skip check_status_lw
    public static boolean appStatusUpdating;
    /**
     * Built in _receiver_receive on the first broadcast; before that it is the empty wrapper from
     * _process_globals. Every SetImage, SetVisible and SetText call edits this object, and nothing
     * reaches the widget until _rv_requestupdate pushes it.
     */
    public static RemoteViewsWrapper widgetViews;
    /**
     * Written in _receiver_receive: true after the ENABLED or UPDATE actions, false after DISABLED
     * or DELETED.
     */
    public static boolean widgetDeleted;
    /**
     * True only until the first broadcast of the process has been raised; onReceive passes it on
     * and then clears it, which gates the one-time layout creation.
     */
    private static boolean firstTime = true;

    /**
     * Returns the class so this receiver can be named as a target, the same way main_2.getObject()
     * and svc_service's getObject() are used below.
     */
    public static Class<?> getObject() {
        return widget.class;
    }

    /**
     * Per-broadcast helper, replaced on each onReceive and handed to the shell-mode CREATE event.
     */
    private ReceiverHelper _receiver;

	/**
	 * Module references that the static handlers read as mostCurrent fields, e.g.
	 * starterModule.appSettings, mainModule._tpa_active, _mod_settings and _svc_service.
	 */
	public Common common = null;
	public ReceiverHelper receiverHelperRef = null;
	public dateutils dateUtilsModule = null;
	public main_2 mainModule = null;
	public beacons beaconsModule = null;
	public blackout blackoutModule = null;
	public br_receiver2 _br_receiver2 = null;
	public buttonscan buttonScanModule = null;
	public declaration declarationModule = null;
	public deviceinformation deviceInformationModule = null;
	public downloadservice downloadServiceModule = null;
	public gasmonitor gasMonitorModule = null;
	public gasscan gasScanModule = null;
	public language languageModule = null;
	public mod_consts _mod_consts = null;
	public mod_dbutils _mod_dbutils = null;
	public mod_functions _mod_functions = null;
	public mod_licence _mod_licence = null;
	public mod_settings _mod_settings = null;
	public mod_tpa_process _mod_tpa_process = null;
	public myresponders myRespondersModule = null;
	public newappavailable newAppAvailableModule = null;
	public notes notesModule = null;
	public privacy_policy _privacy_policy = null;
	public proxy proxyModule = null;
	public rcv_areyouok _rcv_areyouok = null;
	public rcv_ble_scan _rcv_ble_scan = null;
	public rcv_gps _rcv_gps = null;
	public rcv_knox _rcv_knox = null;
	public rcv_signalcheck _rcv_signalcheck = null;
	public rcv_sonim _rcv_sonim = null;
	public rcv_status_event _rcv_status_event = null;
	public rcv_tpa_monitor _rcv_tpa_monitor = null;
	public rcv_wifi _rcv_wifi = null;
	public settings settingsModule = null;
	public sf sfModule = null;
	public starter starterModule = null;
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
	public webview webviewModule = null;
	public wifiapn wifiApnModule = null;
	public b4xcollections b4xCollectionsModule = null;
	public httputils2service httpUtils2ServiceModule = null;
	public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
	public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
	public zz_isac_g729b_util _zz_isac_g729b_util = null;
	public xuiviewsutils xuiViewsUtilsModule = null;
/**
 * Shared runtime, null until the first broadcast of the process creates it; every runtime call in
 * the handlers is given it.
 */
public static BA processBA;
    /**
     * Receiver instance of the latest broadcast; the static handlers reach the module fields
     * through it.
     */
    static widget mostCurrent;

    @Override
    public void onReceive(Context context, Intent intent) {
		// Set first so that any handler raised below already sees this instance.
		mostCurrent = this;
		// Only the first broadcast in a process builds the runtime; later broadcasts reuse it.
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.is.vitllinkSOS.widget");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Initialises the process globals through main_2 by reflection before any sub
				// runs; any failure is rethrown unchecked and aborts this broadcast.
				Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Registers this class's subs so that raiseEvent can find handlers such as
			// _receiver_receive by name.
			processBA.loadHtSubs(this.getClass());
		}
		_receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.widget", processBA, _receiver, Common.Density);
		}
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (widget) Receive " + (firstTime ? "(first time)" : "") + " ***");
		IntentWrapper wrapper = new IntentWrapper();
		wrapper.setObject(intent);
		// Hands the wrapped intent to _receiver_receive; on the first broadcast firstTime is still
		// true here, so the layout gets built before the flag is cleared.
		processBA.raiseEvent(null, "receiver_receive", firstTime, wrapper);
		firstTime = false;
	}
    /**
     * Shows every indicator as off: the three work-state images, then the SOS image via
     * _sos_inactive, then a push. If an image load fails it is logged through mod_functions, and
     * the SOS reset and push still run.
     */
    public static String _app_terminated() throws Exception{
 try {
		 widgetViews.SetImage(processBA,"ivlw",(Common.LoadBitmap(Common.File.getDirAssets(),"lw_off.png")).getObject()); 
		 widgetViews.SetImage(processBA,"ivhw",(Common.LoadBitmap(Common.File.getDirAssets(),"hw_off.png")).getObject()); 
		 widgetViews.SetImage(processBA,"ivmd",(Common.LoadBitmap(Common.File.getDirAssets(),"md_off.png")).getObject()); 
		} catch (Exception e) {
			processBA.setLastException(e);mostCurrent._mod_functions._writelog(processBA,"app_terminated - error" + Common.LastException(processBA).getMessage());
		}
		 _sos_inactive();
		 _rv_requestupdate();
		return "";
	}
    /**
     * Mirrors appSettings onto the ivlw, ivhw and ivmd images without pushing them. home_working
     * is checked second, so when both flags are 1 it wins and ivlw ends up off. b records whether
     * either work mode is on. Example: lone_working 1, home_working 0 and mandown.active 1 give
     * lw_on, hw_off and md_on. With both work flags 0 and mandown.active 1, ivmd shows
     * md_on_standby instead.
     */
    public static String  _draw_status() throws Exception{
boolean b = false;
		if (mostCurrent.starterModule.appSettings.RT_WT.lone_working == 1) {
			 			 widgetViews.SetImage(processBA,"ivlw",(Common.LoadBitmap(Common.File.getDirAssets(),"lw_on.png")).getObject()); 
						 widgetViews.SetImage(processBA,"ivhw",(Common.LoadBitmap(Common.File.getDirAssets(),"hw_off.png")).getObject()); 
						 b = true;
		} else {
			 widgetViews.SetImage(processBA,"ivlw",(Common.LoadBitmap(Common.File.getDirAssets(),"lw_off.png")).getObject()); 
		}
		if (mostCurrent.starterModule.appSettings.RT_WT.home_working == 1) {
			 widgetViews.SetImage(processBA,"ivlw",(Common.LoadBitmap(Common.File.getDirAssets(),"lw_off.png")).getObject()); 
			 widgetViews.SetImage(processBA,"ivhw",(Common.LoadBitmap(Common.File.getDirAssets(),"hw_on.png")).getObject()); 	
			 b = true;
		} else {
			widgetViews.SetImage(processBA,"ivhw",(Common.LoadBitmap(Common.File.getDirAssets(),"hw_off.png")).getObject()); 
		}
		if (mostCurrent.starterModule.appSettings.mandown.active == 1) {
			 			if (b) {
						 widgetViews.SetImage(processBA,"ivmd",(Common.LoadBitmap(Common.File.getDirAssets(),"md_on.png")).getObject()); 
				} else {
					 widgetViews.SetImage(processBA,"ivmd",(Common.LoadBitmap(Common.File.getDirAssets(),"md_on_standby.png")).getObject()); 
				}
		} else {
			 widgetViews.SetImage(processBA,"ivmd",(Common.LoadBitmap(Common.File.getDirAssets(),"md_off.png")).getObject()); 
		}
		return "";
	}
    /**
     * Toggles home_working from a widget tap. The guards run in this order: an alert in progress
     * (long toast), a TPA state other than _tpa_mode_inactive, uninitialised settings (silent),
     * then userHWswitch 0 or UserProfile.always_on_lw 1. The first guard that matches returns with
     * no change and no push.
     */
    public static String  _ivhw_click() throws Exception{
 if (mostCurrent.starterModule.appSettings.activate_alert) {
		 Common.ToastMessageShow(BA.ObjectToCharSequence("Request Denied, Alert in progress"),true);
		 return "";
	}
		if (mostCurrent.mainModule._tpa_active.active != mostCurrent.mainModule._tpa_mode_inactive) {
			 Common.ToastMessageShow(BA.ObjectToCharSequence("You have an active TPA running"),false);
			 return "";
		}
		if (Common.Not(mostCurrent.starterModule.appSettings.IsInitialized)) {
			return "";
		}
		if (mostCurrent.starterModule.appSettings.userHWswitch == 0 || mostCurrent.starterModule.appSettings.UserProfile.always_on_lw == 1) {
			 Common.ToastMessageShow(BA.ObjectToCharSequence("Permission Denied to Change Work State"),false);
			 return "";
		}
		// Turning on goes through _sos_hwon, which also ends lone working; turning off only clears
		// home_working.
		if (mostCurrent.starterModule.appSettings.RT_WT.home_working == 0) {
			 _sos_hwon();
		} else {
			 _sos_hwoff();
		}
		 // The sos_* handlers only redraw widgetViews, so the push to the widget happens here.
		 _rv_requestupdate();
		return "";
	}
    /**
     * Same guard chain and toggle as _ivhw_click, applied to lone_working and userLWswitch, and
     * the tap is logged first.
     */
    public static String  _ivlw_click() throws Exception{
 Common.LogImpl("127926274","ivlw_Click",0);
		if (mostCurrent.starterModule.appSettings.activate_alert) {
			 Common.ToastMessageShow(BA.ObjectToCharSequence("Request Denied, Alert in progress"),true);
			 return "";
		}
		if (mostCurrent.mainModule._tpa_active.active != mostCurrent.mainModule._tpa_mode_inactive) {
			 Common.ToastMessageShow(BA.ObjectToCharSequence("You have an active TPA running"),false);
			 return "";
		}
		if (Common.Not(mostCurrent.starterModule.appSettings.IsInitialized)) {
			return "";
		}
		if (mostCurrent.starterModule.appSettings.userLWswitch == 0 || mostCurrent.starterModule.appSettings.UserProfile.always_on_lw == 1) {
			 Common.ToastMessageShow(BA.ObjectToCharSequence("Permission Denied to Change Work State"),false);
			 return "";
		}
		if (mostCurrent.starterModule.appSettings.RT_WT.lone_working == 0) {
			 _sos_lwon();
		} else {
			 _sos_lwoff();
		}
		 _rv_requestupdate();
		return "";
	}
    /**
     * Toggles mandown.active. Unlike the work-state taps it has no alert or TPA guard. It is
     * blocked only by uninitialised settings, userMDswitch 0 or UserProfile.always_on_md 1.
     */
    public static String  _ivmd_click() throws Exception{
 if (Common.Not(mostCurrent.starterModule.appSettings.IsInitialized)) {
			 return "";
		}
		if (mostCurrent.starterModule.appSettings.userMDswitch == 0 || mostCurrent.starterModule.appSettings.UserProfile.always_on_md == 1) {
			 Common.ToastMessageShow(BA.ObjectToCharSequence("Permission Denied to Change MD State"),false);
			 return "";
		}
		if (mostCurrent.starterModule.appSettings.mandown.active == 0) {
			 _sos_mdon();
		} else {
			 _sos_mdoff();
		}
		 _rv_requestupdate();
		// With neither work mode on, the starter module's status event runs right after the
		// change, with a log line written through mod_functions first.
		if (mostCurrent.starterModule.appSettings.RT_WT.lone_working == 0 && mostCurrent.starterModule.appSettings.RT_WT.home_working == 0) {
			mostCurrent._mod_functions._writelog(processBA,"do_status_event #14 - ivmd_Click");mostCurrent.starterModule._do_status_event();
		}
		return "";
	}
    /**
     * Opens the main_2 activity instead of toggling anything, then pushes the widget.
     */
    public static String  _ivsos_click() throws Exception{
 Common.StartActivity(processBA,(main_2.getObject()));
		 _rv_requestupdate();
		return "";
	}
    /**
     * Resets the shared statics: an uninitialised RemoteViewsWrapper until the first broadcast
     * builds the layout, and both flags false.
     */
    public static String  _process_globals() throws Exception{ 
widget.widgetViews = new RemoteViewsWrapper();
widget.widgetDeleted = false;
widget.appStatusUpdating = false;
return "";
    }
    public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _intentfromreceiver) throws Exception{
String _action = "";
		_action = _intentfromreceiver.getAction();
		 mostCurrent._mod_functions._writelog(processBA,(("widget::Receiver_Receive::FirstTime=") + (Common.SmartStringFormatter("",(Object)(_firsttime))) + (", Action=") + (Common.SmartStringFormatter("",_action)) + (" ")));
		if (_firsttime) {
			 try {
					// Builds the widget layout under the event name rv, matching the _rv_* subs. A
					// failure is only logged, and widgetViews keeps its previous value.
					widgetViews = RemoteViewsWrapper.createRemoteViews(processBA,R.layout.widget_layout,"widgetlayout","rv");
			} catch (Exception e) {
				processBA.setLastException(e);Common.LogImpl("127664140","widget::Receiver_Receive - error" + Common.LastException(processBA).getMessage(),0);
			}
		}
		
		// _validevent ends up false only for the four widget lifecycle actions.
		boolean _validevent;
		_validevent = true;
		switch (BA.switchObjectToInt(_action,
		"android.appwidget.action.APPWIDGET_ENABLED",
		"android.appwidget.action.APPWIDGET_DISABLED",
		"android.appwidget.action.APPWIDGET_DELETED",
		"android.appwidget.action.APPWIDGET_UPDATE")) {
		case 0:
		case 1:
		case 2:
		case 3:
			_validevent = false;
			break;
		}
		// Any other non-empty action returns here, so only those four actions or an empty action
		// reach the dispatch below. Example: APPWIDGET_UPDATE maps to index 3, which sets
		// _validevent false and passes through.
		if (_action.length() > 0 && _validevent) {
			return "";		}
		
			// While the settings are not loaded, no action is processed; the main_2 activity is
			// started instead.
			if (Common.Not(mostCurrent.starterModule.appSettings.IsInitialized)) {
					Common.StartActivity(processBA,(main_2.getObject())); 
			} else {
				// ENABLED, DISABLED and DELETED each queue svc_service's show_notify_current after
				// setting widgetDeleted, while UPDATE redraws the whole widget through
				// _update_app_status.
				switch (BA.switchObjectToInt(_action,
				"android.appwidget.action.APPWIDGET_ENABLED",
				"android.appwidget.action.APPWIDGET_DISABLED",
				"android.appwidget.action.APPWIDGET_DELETED",
				"android.appwidget.action.APPWIDGET_UPDATE")) {
				case 0:
						widgetDeleted = true;
						Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("show_notify_current"));
						 break;
				case 1:
				case 2:
						widgetDeleted = false;
						Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("show_notify_current"));
						 break;
				case 3:
						widgetDeleted = true;
						_update_app_status();
						 break;
				default:
					// any other action goes to the RemoteViews event handling
						widgetViews.HandleWidgetEvents(processBA,_intentfromreceiver.getObject());
						break;
				}
			}
		return "";
	}
    public static String  _rv_disabled() throws Exception{
/* intentionally empty */
return "";
	}
    /**
     * Pushes the accumulated widgetViews changes to the widget; a failure is only logged, so
     * callers carry on.
     */
    public static String  _rv_requestupdate() throws Exception{
 try {
			widgetViews.UpdateWidget(processBA);
			} catch (Exception e) {
				processBA.setLastException(e);Common.LogImpl("127729669","rv_requestupdate - error" + Common.LastException(processBA).getMessage(),0);
			}
		return "";
	}
    /**
     * Sets the SOS image to sos_on, then _tpa_active may replace it with tpa_active.png. That call
     * must stay after the SetImage or the TPA image would be overwritten.
     */
    public static String  _sos_active() throws Exception{
 try {
		 widgetViews.SetImage(processBA,"ivsos",(Common.LoadBitmap(Common.File.getDirAssets(),"sos_on.png")).getObject());
		 _tpa_active();
	} catch (Exception e) {
		processBA.setLastException(e);Common.LogImpl("128516102","widget:sos_sos_active - error" + Common.LastException(processBA).getMessage(),0);
	}
		return "";
	}
    /**
     * Clears home_working and stamps home_off with the current time, then persists both through
     * mod_settings before the status check reads them.
     */
    public static String  _sos_hwoff() throws Exception{
mostCurrent.starterModule.appSettings.RT_WT.home_working = (int) (0);
mostCurrent.starterModule.appSettings.RT_WT.home_off = Common.DateTime.getNow();
mostCurrent._mod_settings._put_hometype(processBA);
mostCurrent._mod_settings._put_state_hw_off(processBA);
// Skipped while _update_app_status runs, so a full redraw does not rerun the status check.
if (Common.Not(widget.appStatusUpdating)) {
Common.LogImpl("128319496","widget:sos_hwoff() mod_functions.check_status_lw",0);
mostCurrent._mod_functions._check_status_lw(processBA);
			}
// Queued on svc_service to run after this handler returns rather than inline.
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("show_notify_current"));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("set_services"));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("check_terminate"));
		 // Only redraws widgetViews; the caller pushes it.
		 _draw_status(); 
		return "";
	}
    /**
     * Switches to home working, which excludes lone working. If lone_working was 1, its end time
     * is stamped and persisted first, and then both flags are set and saved.
     */
    public static String  _sos_hwon() throws Exception{
 if (mostCurrent.starterModule.appSettings.RT_WT.lone_working == 1) {
				mostCurrent.starterModule.appSettings.RT_WT.lone_off = Common.DateTime.getNow(); mostCurrent._mod_settings._put_state_lw_off(processBA);
		}			
mostCurrent.starterModule.appSettings.RT_WT.lone_working = (int) (0);
mostCurrent.starterModule.appSettings.RT_WT.home_working = (int) (1);
mostCurrent.starterModule.appSettings.RT_WT.home_on = Common.DateTime.getNow();
mostCurrent._mod_settings._put_worktype(processBA);
mostCurrent._mod_settings._put_hometype(processBA);
mostCurrent._mod_settings._put_state_hw_on(processBA);
if (Common.Not(widget.appStatusUpdating)) {
mostCurrent._mod_functions._check_status_lw(processBA);
	  }
// Starts svc_service through the starter module when it is paused, before the delayed calls below
// are queued.
if (Common.IsPaused(processBA,(Object)(mostCurrent._svc_service.getObject()))) {
mostCurrent.starterModule._manager_svc_service(true);
			}		
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("show_notify_current"));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("set_services"));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("check_terminate"));
		 _draw_status(); 
		return "";
	}
    /**
     * Sets the SOS image to sos_off, then lets _tpa_active show or hide lblTPA and possibly swap
     * in tpa_active.png; errors are logged and swallowed.
     */
    public static String  _sos_inactive() throws Exception{
 try {
		widgetViews.SetImage(processBA,"ivsos",(Common.LoadBitmap(Common.File.getDirAssets(),"sos_off.png")).getObject()); 
		 _tpa_active();
	} catch (Exception e) {
		processBA.setLastException(e);Common.LogImpl("128581638","widget:sos_inactive - error" + Common.LastException(processBA).getMessage(),0);
	}
		return "";
	}
    /**
     * Mirror of _sos_hwoff for lone_working: clears the flag, stamps lone_off, and persists
     * worktype and the lone-off state.
     */
    public static String  _sos_lwoff() throws Exception{
mostCurrent.starterModule.appSettings.RT_WT.lone_working = (int) (0);
mostCurrent.starterModule.appSettings.RT_WT.lone_off = Common.DateTime.getNow();
mostCurrent._mod_settings._put_worktype(processBA);
mostCurrent._mod_settings._put_state_lw_off(processBA);
if (Common.Not(widget.appStatusUpdating)) {
Common.LogImpl("128188424","widget:sos_lwoff() mod_functions.check_status_lw",0);
mostCurrent._mod_functions._check_status_lw(processBA);
			}
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("show_notify_current"));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("set_services"));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("check_terminate"));
		 _draw_status(); 
		return "";
	}
    /**
     * Turns lone working on and home working off. home_off is stamped and persisted only if
     * home_working was 1, so a switch from idle records no home end time.
     */
    public static String  _sos_lwon() throws Exception{
mostCurrent.starterModule.appSettings.RT_WT.lone_working = (int) (1);
mostCurrent.starterModule.appSettings.RT_WT.lone_on = Common.DateTime.getNow();
mostCurrent._mod_settings._put_state_lw_on(processBA);
					if (mostCurrent.starterModule.appSettings.RT_WT.home_working == 1) {
					mostCurrent.starterModule.appSettings.RT_WT.home_off = Common.DateTime.getNow(); mostCurrent._mod_settings._put_state_hw_off(processBA);
					}
mostCurrent.starterModule.appSettings.RT_WT.home_working = (int) (0);
mostCurrent._mod_settings._put_worktype(processBA);
mostCurrent._mod_settings._put_hometype(processBA);
if (Common.Not(widget.appStatusUpdating)) {
mostCurrent._mod_functions._check_status_lw(processBA);
	  }
if (Common.IsPaused(processBA,(Object)(mostCurrent._svc_service.getObject()))) {
mostCurrent.starterModule._manager_svc_service(true);
			}			 
// Both sync timestamps are reset to now whenever lone working starts.
mostCurrent.starterModule.appSettings.RT_SYNC.SyncCanned = Common.DateTime.getNow();
mostCurrent.starterModule.appSettings.RT_SYNC.SyncTPAActivity = Common.DateTime.getNow();
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("show_notify_current"));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("set_services"));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("check_terminate"));
		 _draw_status(); 
		return "";
	}
    /**
     * Clears mandown.active and stamps md_off, persists both, then queues show_notify_current,
     * check_mandown_enabled and check_terminate on svc_service.
     */
    public static String  _sos_mdoff() throws Exception{
mostCurrent.starterModule.appSettings.mandown.active = (int) (0);
mostCurrent.starterModule.appSettings.mandown.md_off = Common.DateTime.getNow();
mostCurrent._mod_settings._put_mandown_active(processBA);
mostCurrent._mod_settings._put_state_md_off(processBA);
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("show_notify_current"));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("check_mandown_enabled"));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("check_terminate"));
		 _draw_status(); 
		return "";
	}
    /**
     * Unlike _sos_mdoff, this does not queue check_terminate.
     */
    public static String  _sos_mdon() throws Exception{
mostCurrent.starterModule.appSettings.mandown.active = (int) (1);
mostCurrent.starterModule.appSettings.mandown.md_on = Common.DateTime.getNow();
mostCurrent._mod_settings._put_mandown_active(processBA);
mostCurrent._mod_settings._put_state_md_on(processBA);
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("show_notify_current"));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),(String)("check_mandown_enabled"));
		 _draw_status(); 
		return "";
	}
    /**
     * Shows lblTPA only when mainModule's TPA state equals _tpa_mode_active. In that case ivsos
     * becomes tpa_active.png and the label shows the escalation time. When the TPA is inactive the
     * label is hidden and ivsos keeps whatever image the caller set.
     */
    public static String  _tpa_active() throws Exception{
 boolean _active = false;
 _active = (mostCurrent.mainModule._tpa_active.active == mostCurrent.mainModule._tpa_mode_active)? true : false;
		try {
                // remember the current time format, then use HH:mm temporarily
                String StoredDateFormat = DateTime.getTimeFormat();
                DateTime.setTimeFormat("HH:mm");

			 widgetViews.SetVisible(processBA,"lblTPA",_active);
			 if (_active) {
				 widgetViews.SetImage(processBA,"ivsos",(Common.LoadBitmap(Common.File.getDirAssets(),("tpa_active.png"))).getObject());         
				 // DateTime.Time uses the global time format, hence the HH:mm switch around this
				 // call; e.g. an escalation at a quarter past two in the afternoon shows as 14:15.
				 widgetViews.SetText(processBA,"lblTPA",BA.ObjectToCharSequence(DateTime.Time(mostCurrent.mainModule._tpa_active.escalation)));
			}
// Restores the stored format so that later time formatting elsewhere is unaffected.
DateTime.setTimeFormat(StoredDateFormat);
			} catch (Exception e) {
				processBA.setLastException(e);Common.LogImpl("128647195","widget:sos_sos_active - error" + Common.LastException(processBA).getMessage(),0);
			}
		return "";
	}
    /**
     * Rebuilds the whole widget from the settings, with appStatusUpdating held true for the
     * duration and reset on both return paths.
     */
    public static String  _update_app_status() throws Exception{
 appStatusUpdating = true; 
			// Without loaded settings, only the SOS image is reset and pushed.
			if (Common.Not(mostCurrent.starterModule.appSettings.IsInitialized)) {
			_sos_inactive();
			_rv_requestupdate();
			appStatusUpdating = false;
			return "";
			}
// The order matters: _sos_active sets ivsos and the TPA label, _draw_status sets the three work
// images, and only then is the result pushed.
_sos_active();
_draw_status();
_rv_requestupdate();
			// With either work mode on, svc_service is started if it is paused.
			if (mostCurrent.starterModule.appSettings.RT_WT.lone_working == 1 || mostCurrent.starterModule.appSettings.RT_WT.home_working == 1) {
				if (Common.IsPaused(processBA,(Object)(mostCurrent._svc_service.getObject()))) {
					mostCurrent.starterModule._manager_svc_service(true);
				}
			}
appStatusUpdating = false;
		return "";
	}
}
