/*
 * Shared helpers for the SOS app's modules. They create and reset the global settings in
 * starter.appSettings and main_2, and they build position and status packets. Packets go on
 * OUTBOUND.pkt_data or OUTBOUND.pkt_sms, and then svc_service is asked to start its transmitter.
 * Other helpers compute the next-run tick times for GPS, WiFi, beacon, cache and OS checks, and
 * wrap Android telephony, battery, power, audio and Bluetooth calls. _start_up chains the start-up
 * steps: it initialises settings once, reads stored settings, permissions and licence, and ends
 * with _create_startup. Besides module references, the state this module owns is the log buffer
 * that _writelog fills and flushes to vsos.log.
 */
package com.is.vitllinkSOS;
import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class mod_functions 
{
	/**
	 * The single instance whose fields hold the module references. The static methods reach other
	 * modules through it, for example mostCurrent._svc_service in _send_ok_event.
	 */
	private static mod_functions mostCurrent = new mod_functions();
	/**
	 * Log lines waiting to be written to vsos.log. The list object is created in _process_globals
	 * and initialised by _writelog on first use.
	 */
	public static List _logbuffer = null;
	/**
	 * Number of buffered entries at which _writelog flushes to the file even while the screen is
	 * off. _process_globals sets it to 10000.
	 */
	public static int _max_logbuffer_size = 0;
	/**
	 * File size in bytes at which _writelog deletes vsos.log. 8 × 1024 × 1024 gives 8,388,608.
	 */
	public static int _max_logfile_size = 0;
	/**
	 * References to the app's other modules, read through mostCurrent, such as _mod_settings in
	 * _create_startup and _svc_transmit_data in _send_ok_off_event.
	 */
	public Common __c = null;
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
	 * A code module has no instance object to hand out, so this always throws. Other modules are
	 * passed by their own getObject, as svc_events.getObject() is in _queue_ota_read.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Asks the TelephonyManager for the current call state by reflection. It stores both the
	 * number and a readable name in starter.appSettings, and returns the number.
	 */
	public static int _call_getstate(BA ba) throws Exception{
		 anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection();
		int cc = 0;
		 
		try
		{ 
		  
		  // A service or receiver BA carries a separate processBA, and the Android context has to
		  // come from that one when it exists.
		  BA mBA = (ba.processBA==null)?ba:ba.processBA;
		  
		 r.Target = r.GetContext(mBA); 
		  // The explicit java.lang.String parameter type lets reflection find
		  // getSystemService(String).
		  r.Target = r.RunMethod2("getSystemService","phone",  //phone (Context.TELEPHONY_SERVICE)
		                       "java.lang.String");
		  
		  cc = (int)BA.ObjectToNumber(r.RunMethod("getCallState"));
		  
		 } catch (final Exception ex) {
		 // process error
		  String sLogDescription  = "";

		  BA mBA = (ba.processBA==null)?ba:ba.processBA;

		  mBA.setLastException(ex);
		  sLogDescription = "mod_functions::call_getState:: -error- " + Common.SmartStringFormatter("", Common.LastException(ba).getMessage());
		  _writelog(ba, sLogDescription);
		    
		  // A failed lookup counts as idle, so callers such as _kill_call act as if no call were
		  // in progress.
		  cc = main_2._phone_idle;
		}  
		// A state that matches none of the four main_2 constants leaves callStateName as it was,
		// while callState below is still updated.
		if (cc == main_2._phone_offhook)
		{	
			starter.appSettings.callStateName = "PHONE_OFFHOOK (" + Common.SmartStringFormatter("", main_2._phone_offhook) + ")";
		}
		else if (cc == main_2._phone_ringing)
		{
			starter.appSettings.callStateName = "PHONE_RINGING (" + Common.SmartStringFormatter("", main_2._phone_ringing) + ")";
		}
		else if (cc == main_2._phone_idle)
		{
			starter.appSettings.callStateName = "PHONE_IDLE (" + Common.SmartStringFormatter("", main_2._phone_idle) + ")";
		}
		else if (cc == main_2._phone_dialing)
		{
			starter.appSettings.callStateName = "PHONE_DIALING (" + Common.SmartStringFormatter("", main_2._phone_dialing) + ")";
		}
		starter.appSettings.callState = cc;
		return cc;
	}
	/**
	 * Tints a progress bar's indeterminate drawable with SpinColor. It always returns an empty
	 * string, and a failure is only logged.
	 */
	public static String _changespinnercolor(BA ba, anywheresoftware.b4j.object.JavaObject jo_pb, int SpinColor) throws Exception{
		try {
			int sdkVersion = anywheresoftware.b4a.phone.Phone.getSdkVersion();  // 29 = Android 10
 
			// BlendMode and BlendModeColorFilter exist from Android 10 (API 29). Older versions
			// therefore use a PorterDuff SRC_IN filter, and newer ones wrap the same SRC_IN mode
			// in a BlendModeColorFilter.
			if (sdkVersion < 29) {
				anywheresoftware.b4j.object.JavaObject mode_src_in = new anywheresoftware.b4j.object.JavaObject();

				mode_src_in.InitializeStatic("android.graphics.PorterDuff.Mode");

				jo_pb.RunMethodJO("getIndeterminateDrawable", (Object[])(Common.Null)).RunMethod("setColorFilter", new Object[]{SpinColor, mode_src_in.GetField("SRC_IN")});
			}
  			else
			{
  			anywheresoftware.b4j.object.JavaObject mode_src_in = new anywheresoftware.b4j.object.JavaObject(); 
  			anywheresoftware.b4j.object.JavaObject mode_src_color = new anywheresoftware.b4j.object.JavaObject();

			  mode_src_in.InitializeStatic("android.graphics.BlendMode");
			  mode_src_color.InitializeNewInstance("android.graphics.BlendModeColorFilter", new Object[] {SpinColor, mode_src_in.GetField("SRC_IN")} );
			  jo_pb.RunMethodJO("getIndeterminateDrawable", (Object[])(Common.Null)).RunMethod("setColorFilter", new Object[] {mode_src_color.getObject() });
			}
		}
		catch (Exception ex) {
			BA mBA = (ba.processBA==null)?ba:ba.processBA;

			mBA.setLastException(ex);
			_writelog(ba, "mod_functions::ChangePBSpinnerColor -error- " + Common.SmartStringFormatter("", Common.LastException(ba).getMessage()));
		}
		return "";
	}
	/**
	 * Turns Bluetooth on if it is off, whatever the settings. _verify_bluetooth_status does the
	 * same only when the SOS button is enabled.
	 */
	public static String _check_bluetooth_status(BA ba) throws Exception{		
		try {
		        BA mBA = (ba.processBA==null)?ba:ba.processBA;

	 	        anywheresoftware.b4a.objects.Serial.BluetoothAdmin ba_adapter = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
				ba_adapter.Initialize(mBA, BA.ObjectToString(Common.Null));
	 	        if (Common.Not(ba_adapter.IsEnabled())) {
	              _writelog(ba, "mod_functions::check_bluetooth_status, Bluetooth is OFF, turning on Bluetooth");
	 	          // Enable only requests the switch. The adapter can still be off when this method
	 	          // returns.
	 	          ba_adapter.Enable();
	 	        }
	 	        else
	 	        {
		              _writelog(ba, "mod_functions::check_bluetooth_status, Bluetooth is ON");
	 	        }

		} catch (final Exception ex) {
		  // process error
		  String sLogDescription  = "";

		  
		   BA mBA = (ba.processBA==null)?ba:ba.processBA;

		  mBA.setLastException(ex);
		  sLogDescription = "mod_functions::check_bluetooth_status, error - " + Common.LastException(ba).getMessage();
		  _writelog(ba, sLogDescription);
		    
		}
		return "";
	}
	/**
	 * Returns true when at least one of the six SMS status events is on and lone working is not
	 * disabled. lone_working 0 overrides every flag, so with all six flags on and lone working off
	 * the result is false.
	 */
	public static boolean _check_status_events_enabled(BA ba) throws Exception{

		// check status events enabled
		boolean blUserStatusEventsEnabled = false;
		if ((starter.appSettings.RT_SE.charger_connected_sms == 1))
		{
			// charger connect
			blUserStatusEventsEnabled = true;
		}
		if ((starter.appSettings.RT_SE.charger_disconnected_sms == 1))
		{
			// charger disconnect
			blUserStatusEventsEnabled = true;
		}
		if ((starter.appSettings.RT_SE.low_battery_sms == 1))
		{
			// low battery
			blUserStatusEventsEnabled = true;
		}
		if ((starter.appSettings.RT_SE.lw_activated_sms == 1))
		{
			// lw activated
			blUserStatusEventsEnabled = true;
		}
		if ((starter.appSettings.RT_SE.lw_deactivated_sms == 1))
		{
			// lw deactivated
			blUserStatusEventsEnabled = true;
		}
		if ((starter.appSettings.RT_SE.app_status_sms == 1))
		{
			// App Status
			blUserStatusEventsEnabled = true;
		}
		if ((starter.appSettings.RT_WT.lone_working == 0))
		{
			// lone working disabled
			blUserStatusEventsEnabled = false;
		}
		return blUserStatusEventsEnabled;
	}
	/**
	 * Acts on the current lone and home working state using the status event settings. The
	 * activation SMS and notify run when either lone or home working is 1; the deactivation ones
	 * run only when both are 0. Each block is checked on its own, so one call can both send a
	 * status event and sound the alarm.
	 */
	public static String _check_status_lw(BA ba) throws Exception{
		// While starter.appSettings.loading is true nothing is triggered; the call only logs that
		// it stopped.
		if ((starter.appSettings.loading == true))
		{
			_writelog(ba, "mod_functions::check_status_lw, starter.appset.loading=" + Common.SmartStringFormatter("", starter.appSettings.loading));
			return "";
		}
		if (starter.appSettings.RT_SE.lw_activated_sms == 1)
		{
			// lw activated sms
			if (starter.appSettings.RT_WT.lone_working == 1)
			{
				// lone working enabled.
				starter._do_status_event();
			}
			else if (starter.appSettings.RT_WT.home_working == 1)
			{
				// home worker enabled.
				starter._do_status_event();
			}
		}
		if (starter.appSettings.RT_SE.lw_activated_notify == 1)
		{
			// lw activated notify
			if (starter.appSettings.RT_WT.lone_working == 1)
			{
				// lone working enabled.
				_system_alarm_alert(ba);
			}
			else if (starter.appSettings.RT_WT.home_working == 1)
			{
				// home worker enabled.
				_system_alarm_alert(ba);
			}
		}
		if (starter.appSettings.RT_SE.lw_deactivated_sms == 1)
		{
			// lw de-activated sms
			if (starter.appSettings.RT_WT.lone_working == 0)
			{
				// lone working disabled.
				if (starter.appSettings.RT_WT.home_working == 0)
				{
					// home worker disabled. 
					starter._do_status_event();
				}
			}
		}
		if (starter.appSettings.RT_SE.lw_deactivated_notify == 1)
		{
			// lw deactivated notify
			if (starter.appSettings.RT_WT.lone_working == 0)
			{
				// lone working disabled.
				if (starter.appSettings.RT_WT.home_working == 0)
				{
					// home worker disabled. 
					_system_alarm_alert(ba);
				}
			}
		}
		return "";
	}

    // Clears the SOS button battery level when the button has not been seen for a day
    public static String _check_ubat(BA ba) throws Exception {
        double d;
        long j = DateTime.getNow();
        // last_seen_date is a tick time. If it is 0, the difference is the whole current epoch
        // time, which is always past the limit.
        d = (double) (j - starter.appSettings.RT_SOSBUTTON.last_seen_date);
        // Milliseconds divided by 60000 give minutes, and 1440 minutes is 24 hours. A button last
        // seen 30 hours ago gives 1800 minutes, so uBat becomes 0.
        if ((d / 60000.0d) >= 1440.0d) {
            starter.appSettings.RT_SOSBUTTON.uBat = 0;
        }
        return "";

    }

    // Converts a DDMM.mmmm / DDDMM.mmmm coordinate to signed decimal degrees
    public static String _convert_dmm_to_dd(BA ba, String sDMM, String sDirection) throws Exception {
        // The digits before the dot set the layout. Four digits are read as DDMM and five as
        // DDDMM. Any other length leaves degrees and minutes at 0, and the result is "0".
        String[] split = Regex.Split("\\.", sDMM);
        float minutes = 0.0f;
        int sign = 1;
        int degrees = 0;
        try {
            if (split[0].length() == 4) {
                degrees = (int) Double.parseDouble(sf._leftstring(ba, split[0], 2));
                // Minutes are the part of sDMM after the degree digits, taken with sf._midstring.
                minutes = (float) Double.parseDouble(sf._midstring(ba, sDMM, 3, sDMM.length() - 2));
            }
            if (split[0].length() == 5) {
                degrees = (int) Double.parseDouble(sf._leftstring(ba, split[0], 3));
                minutes = (float) Double.parseDouble(sf._midstring(ba, sDMM, 4, sDMM.length() - 3));
            }
            double d2 = minutes;
            // Worked example: minutes 30.5 become 0.508333. With 51 degrees and direction "S" the
            // result is -51.508333. The float cast keeps about seven significant digits, which
            // limits the last decimal places.
            minutes = (float) (d2 / 60.0d);
            // Only the exact upper-case letters "W" and "S" make the value negative. Any other
            // direction, lower case included, stays positive.
            if (sDirection.equals("W") || sDirection.equals("S")) {
                sign = -1;
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            StringBuilder sb = new StringBuilder();
            sb.append("convert_dms_to_dd: error - ");
            sb.append(Common.SmartStringFormatter("", Common.LastException(ba).getMessage()));
            sb.append(" ");
            // Errors go only to the console log, not through _writelog. Any degrees or minutes set
            // before the failure are still formatted below.
            Common.LogImpl("36175904", sb.toString(), 0);
        }
        // NumberFormat with no minimum integer digits and at most six decimals rounds the result
        // to six places.
        return Common.NumberFormat(Double.parseDouble(BA.NumberToString((degrees + minutes) * sign)), 0, 6);
    }

    /**
     * Splits a millisecond duration into whole hours, minutes and seconds, each padded to two
     * digits. For 3,725,000 ms: dividing by 3,600,000 gives 1 hour; the remainder mod 3,600,000 is
     * 125,000, which gives 2 minutes; the value mod 60,000 is 5,000, which gives 5 seconds. The
     * result is "01 hours, 02 minutes and 05 seconds". Hours are not wrapped at 24.
     */
    public static String _formatDuration(BA ba, long lDuration) throws Exception {
        double d;
        double d2;
        double d3;
        d = (double) lDuration;
        d2 = (double) (lDuration % 3600000);
        d3 = (double) (lDuration % 60000);
        StringBuilder sb = new StringBuilder();
        sb.append(Common.NumberFormat((int) (d / 3600000.0d), 2, 0));
        sb.append(" hours, ");
        sb.append(Common.NumberFormat((int) (d2 / 60000.0d), 2, 0));
        sb.append(" minutes and ");
        sb.append(Common.NumberFormat((int) (d3 / 1000.0d), 2, 0));
        sb.append(" seconds");
        return sb.toString();
    }

    /**
     * Finishes start-up. It settles an alert stored as active, records the start time and app
     * state, and asks svc_service to set services after the current event. It also records the
     * charging state and arms the start-up status event.
     */
    public static String _create_startup(BA ba) throws Exception {
        String str;

        _writelog(ba, "mod_functions::create_startup");
        mod_settings mod_settings = mostCurrent._mod_settings;
        int alertState = mod_settings._alert_state_read(ba);
        // When the stored alert state is active, the mode becomes active_completed. The primary,
        // WiFi, GPS and beacon channels get both completed and secondary_completed set, and pCall
        // gets completed, before svc_service is asked to show the current notification.
        if (alertState == main_2._alert_mode_active) {
            starter.appSettings.alert_mode = main_2._alert_mode_active_completed;
            main_2.alert.PRIMARY.completed = true;
            main_2.alert.PRIMARY.secondary_completed = true;
            main_2.alert.WIFI.completed = true;
            main_2.alert.WIFI.secondary_completed = true;
            main_2.alert.GPS.completed = true;
            main_2.alert.GPS.secondary_completed = true;
            main_2.alert.BEACON.completed = true;
            main_2.alert.BEACON.secondary_completed = true;
            main_2.alert.pCall.completed = true;

            BA ba2 = ba.processBA == null ? ba : ba.processBA;
            svc_service svc_service = mostCurrent._svc_service;
            // CallSubDelayed queues the call on the message loop and starts svc_service if it is
            // not running, so show_notify_current runs after this method returns.
            Common.CallSubDelayed(ba2, svc_service.getObject(), "show_notify_current");
        }
        main_2._tsettings _tsettings = starter.appSettings;
        // main_minimize and RT_DS.app_state are set here, before the queued set_services call can
        // run.
        _tsettings.main_minimize = DateTime.getNow();
        starter.appSettings.RT_DS.app_state = "1";
        BA ba3 = ba.processBA == null ? ba : ba.processBA;
        svc_service svc_service2 = mostCurrent._svc_service;
        Common.CallSubDelayed(ba3, svc_service2.getObject(), "set_services");
        // phone_charging (1 or 0) and charging (true or false) are always set together from the
        // same check.
        if (_isCharging(ba)) {

            StringBuilder sb = new StringBuilder();
            sb.append("mod_functions::create_startup, DEVICE IS CHARGING ");
            str = "";
            sb.append(str);
            _writelog(ba, sb.toString());
            main_2._tsettings _tsettings2 = starter.appSettings;
            _tsettings2.RT_DS.phone_charging = 1;
            main_2._tsettings _tsettings3 = starter.appSettings;
            _tsettings3.charging = true;
        } else {

            StringBuilder sb2 = new StringBuilder();
            sb2.append("mod_functions::create_startup, DEVICE IS USING BATTERY");
            str = "";
            sb2.append(str);
            _writelog(ba, sb2.toString());
            main_2._tsettings _tsettings4 = starter.appSettings;
            _tsettings4.RT_DS.phone_charging = 0;
            main_2._tsettings _tsettings5 = starter.appSettings;
            _tsettings5.charging = false;
        }
        // Only the send_startup_status_event flag is set here; no event is sent from this method.
        if (starter.appSettings.RT_SE.app_status_sms == 1) {
            _writelog(ba, str + "mod_functions::create_startup, APP Startup Event is Enabled, status event will be sent when permission are completed");
            starter.appSettings.RT_SE.send_startup_status_event = true;
        }
        return "";
    }

    /**
     * Builds an android.content.res.ColorStateList with two state rows: checked maps to
     * checkedColor and enabled maps to enabledColor. Android uses the first row that matches. A
     * switch that is both checked and enabled therefore gets checkedColor, and an unchecked
     * enabled one gets enabledColor.
     */
    public static Object _makecolorstatelist(BA ba, int checkedColor, int enabledColor) throws Exception {
        StateListDrawable cSD = new StateListDrawable();
        int[][] states = new int[2][];
        // Each row holds one state attribute, so the array is 2 by 1.
        for (int i3 = 0; i3 < 2; i3++) {
            states[i3] = new int[1];
        }
        states[0][0] = android.R.attr.state_checked;
        states[1][0] = android.R.attr.state_enabled;
        JavaObject javaObject = new JavaObject();
        javaObject.InitializeNewInstance("android.content.res.ColorStateList", new Object[]{states, new int[]{checkedColor, enabledColor}});
        return javaObject.getObject();
    }

    /**
     * Parses text in the form "date time", such as yyyy/MM/dd HH:mm:ss, into ticks. The date may
     * use slashes or dashes. It returns 0 when the text cannot be parsed.
     */
    public static long _parseDateTime(BA ba, String sDateTime) throws Exception {
        long dt = 0;
        String df = DateTime.getDateFormat();
        // The date format is set to yyyy-MM-dd for the parse and restored afterwards. The catch
        // does not rethrow, so the restore runs on both paths. The time part is parsed with
        // whatever time format is currently set.
        DateTime.setDateFormat("yyyy-MM-dd");
        try {
            // The text is split on a single space. Text without a space has no index 1, throws,
            // and ends in the catch with a result of 0.
            dt = DateTime.DateTimeParse(Common.Regex.Split(" ", sDateTime)[0].replace("/", "-"), Common.Regex.Split(" ", sDateTime)[1]);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            StringBuilder sb = new StringBuilder();
            sb.append("mod_functions::DateTimeParse::DateTimeString=");
            sb.append(Common.SmartStringFormatter("", sDateTime));
            sb.append(":: -error- ");
            sb.append(Common.SmartStringFormatter("", Common.LastException(ba).getMessage()));
            _writelog(ba, sb.toString());
            dt = 0;
        }
        DateTime.setDateFormat(df);
        return dt;


    }

    /**
     * Rebuilds Main.mapPermissions from permissions.dat, the file _set_premissions_result writes.
     * It then derives the flag string stored in starter.appSettings.permissions.
     */
    public static String _get_premissions_result(BA ba) throws Exception {
        StringBuilderWrapper sb;
        main_2 main_2 = mostCurrent.mainModule;
        main_2.mapPermissions._initialize(ba.processBA == null ? ba : ba.processBA);
        try {
            if (Common.File.Exists(Common.File.getDirInternal(), "permissions.dat")) {

                List list = new List();
                String str = "=";
                // ReadList splits the file on line breaks, so each line is one key=value record.
                List readList = Common.File.ReadList(Common.File.getDirInternal(), "permissions.dat");
                list = readList;
                int size = list.getSize() - 1;

                int i = 0;
                while (i <= size) {

                    // A line without "=" has no index 1 and throws. The catch logs it and leaves
                    // starter.appSettings.permissions unchanged.
                    String[] split = Common.Regex.Split(str, BA.ObjectToString(list.Get(i)));
                    main_2.mapPermissions.put(split[0], split[1]);
                    i += 1;
                }
                sb = new StringBuilderWrapper();
                sb.Initialize();
                BA.IterableList enumerator = main_2.mapPermissions.getKeys();
                int size2 = enumerator.getSize() - 1;

                int i2 = 0;

                while (i2 <= size2) {
                    String s = BA.ObjectToString(enumerator.Get(i2));
                    // Values arrive as text and are parsed here. "0" appends 1, a positive number
                    // appends 2 and a negative number appends 0, following the map's key order.
                    // For example, the records a=0, b=-1 and c=5 give "102". A key repeated in the
                    // file keeps one entry holding the later value.
                    int order = (int) BA.ObjectToNumber(main_2.mapPermissions.get(s));
                    if (order == 0) {
                        sb.Append("1");
                    } else if (order > 0) {
                        sb.Append("2");
                    } else if (order < 0) {
                        sb.Append("0");
                    }
                    BA.ObjectToNumber(main_2.mapPermissions.get(s));
                    i2++;
                }
                starter.appSettings.permissions = sb.ToString();
            } else {

                StringBuilder sb2 = new StringBuilder();
                sb2.append("get_premissions_result ");
                sb2.append(BA.ObjectToString(Common.SmartStringFormatter("", Common.File.Combine(Common.File.getDirInternal(), "permissions.dat"))));
                sb2.append(" does not exist");
                _writelog(ba, sb2.toString());
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("get_premissions_result error -  ");
            sb3.append(BA.ObjectToString(Common.SmartStringFormatter("", Common.LastException(ba).getMessage())));
            _writelog(ba, sb3.toString());
        }
        return "";
    }

    /**
     * Returns true when the last battery broadcast reports USB or AC power. On error it logs to
     * the console and returns false.
     */
    public static boolean _isCharging(BA ba) throws Exception {
        JavaObject javaObject;
        int i = 1;
        boolean z = false;
        try {
            JavaObject javaObject2 = new JavaObject();
            javaObject2.InitializeContext(ba.processBA == null ? ba : ba.processBA);
            javaObject = new JavaObject();
            // The BatteryManager is fetched only to read its EXTRA_PLUGGED and BATTERY_PLUGGED_*
            // constants. If the service is unavailable, the method returns false at once.
            Object batteryService = javaObject2.RunMethod("getSystemService", new Object[]{"batterymanager"});
            javaObject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(javaObject, batteryService);
            if (Common.Not(javaObject.IsInitialized())) {
                return false;
            }
            JavaObject javaObject3 = new JavaObject();
            javaObject3.InitializeNewInstance("android.content.IntentFilter", new Object[]{"android.intent.action.BATTERY_CHANGED"});

            // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky
            // broadcast without subscribing to later ones.
            IntentWrapper batteryIntent = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), (Intent) javaObject2.RunMethod("registerReceiver", new Object[]{Common.Null, javaObject3.getObject()}));
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(BA.ObjectToString(javaObject.GetField("EXTRA_PLUGGED")));
            int plugged = (int) BA.ObjectToNumber(batteryIntent.GetExtra(sb.toString()));
            double d = (double) plugged;
            // i starts at 1. It drops to 0 when plugged is not the USB value, and is set back to 1
            // for the AC value. So USB or AC gives true, while unplugged (0) or any other source
            // gives false.
            if (d != BA.ObjectToNumber(javaObject.GetField("BATTERY_PLUGGED_USB"))) {
                i = 0;
            }
            if (d == BA.ObjectToNumber(javaObject.GetField("BATTERY_PLUGGED_AC"))) {
                i = 1;
            }
            if (i == 1) {
                z = true;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("mod_functions()GetBatteryPlugged, error - ");
            sb2.append(BA.ObjectToString(Common.LastException(ba).getMessage()));
            Common.LogImpl("34406449", sb2.toString(), 0);
        }
        return z;
    }

    /**
     * Milliseconds since boot from SystemClock.elapsedRealtime. This value keeps counting during
     * deep sleep and, unlike DateTime.getNow, does not jump when the wall clock is changed.
     */
    public static long _getElapsedRealtime(BA ba) throws Exception {
        JavaObject javaObject = new JavaObject();
        javaObject.InitializeStatic("android.os.SystemClock");
        return BA.ObjectToLongNumber(javaObject.RunMethod("elapsedRealtime", (Object[]) Common.Null));
    }



/**
 * Creates the settings and configuration structures read by the rest of the app and fills the
 * fixed index tables. _start_up calls it while starter.appSettings is not yet initialised. An
 * exception part-way through leaves the later structures uninitialised and is only logged.
 */
public static String _intialise_app_data(BA _ba) throws Exception{
PackageManagerWrapper pkg = new PackageManagerWrapper();
try {
 // SIM state codes mapped to their names
mostCurrent.mainModule._devicemap = Common.createMap(new Object[] {(Object)(0),(Object)("SIM_STATE_UNKNOWN"),(Object)(1),(Object)("SIM_STATE_ABSENT"),(Object)(2),(Object)("SIM_STATE_PIN_REQUIRED"),(Object)(3),(Object)("SIM_STATE_PUK_REQUIRED"),(Object)(4),(Object)("SIM_STATE_NETWORK_LOCKED"),(Object)(5),(Object)("SIM_STATE_READY")});
mostCurrent.mainModule._bledevice2.Initialize();
mostCurrent.mainModule.hostsConfig.Initialize();
mostCurrent.mainModule._pendinglist.Initialize();
// appSettings itself is initialised before its nested records. screen_state is then set to 1,
// which makes _writelog flush every entry to the file at once for as long as it stays 1.
mostCurrent.starterModule.appSettings.Initialize();
mostCurrent.starterModule.appSettings.screen_state = 1;
mostCurrent.starterModule.appSettings.RT_AM.Initialize();
mostCurrent.starterModule.appSettings.RT_AMBERALERT.Initialize();
mostCurrent.starterModule.appSettings.RT_DS.Initialize();
mostCurrent.starterModule.appSettings.RT_WT.Initialize();
mostCurrent.starterModule.appSettings.RT_GPS.Initialize();
mostCurrent.starterModule.appSettings.RT_GPS.ws.Initialize();
mostCurrent.starterModule.appSettings.RT_IBEACON.Initialize();
mostCurrent.starterModule.appSettings.RT_IBEACON.ws.Initialize();
mostCurrent.starterModule.appSettings.RT_OS.Initialize();
mostCurrent.starterModule.appSettings.RT_OTA.Initialize();
mostCurrent.starterModule.appSettings.RT_SYNC.Initialize();
mostCurrent.starterModule.appSettings.RT_OK.Initialize();
mostCurrent.starterModule.appSettings.RT_TPA.Initialize();
mostCurrent.starterModule.appSettings.RT_SE.Initialize();
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.Initialize();
mostCurrent.starterModule.appSettings.RT_WIFI.Initialize();
mostCurrent.starterModule.appSettings.RT_WIFI.ws.Initialize();
mostCurrent.starterModule.appSettings.RT_WIFI.wsDataSync.Initialize();
mostCurrent.starterModule.appSettings.RT_WIFI.wsStatusEvent.Initialize();
mostCurrent.starterModule.appSettings.RT_TPA_ACTIVITY.Initialize();
mostCurrent.mainModule._tpa_active.Initialize();
mostCurrent.starterModule.appSettings.OUTBOUND.Initialize();
mostCurrent.starterModule.appSettings.OUTBOUND.pkt_data.Initialize();
mostCurrent.starterModule.appSettings.OUTBOUND.pkt_sms.Initialize();
mostCurrent.starterModule.appSettings.mediakeys.Initialize();
mostCurrent.starterModule.appSettings.powerbutton.Initialize();
mostCurrent.starterModule.appSettings.tpMD.Initialize();
mostCurrent.starterModule.appSettings.tpRB.Initialize();
mostCurrent.starterModule.appSettings.notify.Initialize();
mostCurrent.starterModule.appSettings.tpaprofile.Initialize();
mostCurrent.starterModule.appSettings.UserProfile.Initialize();
mostCurrent.starterModule.appSettings.UserGasProfile.Initialize();
mostCurrent.starterModule.appSettings.orientation.Initialize();
mostCurrent.starterModule.appSettings.mandown.Initialize();
// mandown.orientation starts at 1 after its Initialize call.
mostCurrent.starterModule.appSettings.mandown.orientation = 1;
mostCurrent.starterModule.appSettings.licence.Initialize();
mostCurrent.starterModule.appSettings.feature_codes.Initialize();
mostCurrent.starterModule.appSettings.devices.Initialize();
mostCurrent.starterModule.appSettings.evtQ.Initialize();
mostCurrent.starterModule.appSettings.evtQ.q.Initialize();
mostCurrent.starterModule.appSettings.newApp.Initialize();
mostCurrent.mainModule._tpa_active.Initialize();
mostCurrent.mainModule._tpa_new.Initialize();
mostCurrent.starterModule.appSettings.sosPacket.Initialize();
mostCurrent.starterModule.appSettings.appUpdate.Initialize();
mostCurrent.mainModule._svr_datasync.Initialize();
mostCurrent.mainModule.alert.Initialize();
mostCurrent.mainModule.alert.PRIMARY.Initialize();
mostCurrent.mainModule.alert.WIFI.Initialize();
mostCurrent.mainModule.alert.GPS.Initialize();
mostCurrent.mainModule.alert.CLOSEALERT.Initialize();
mostCurrent.mainModule.alert.pCall.Initialize();
 // control characters used as message delimiters
mostCurrent.mainModule.mtxConfig.Initialize();
// These characters frame data packets: stx opens a packet, unit_sep splits fields, rec_sep splits
// records and eot closes it, as used in _send_ok_event.
mostCurrent.mainModule.mtxConfig.stx = BA.ObjectToString(Common.Chr(2));
mostCurrent.mainModule.mtxConfig.eot = BA.ObjectToString(Common.Chr(4));
mostCurrent.mainModule.mtxConfig.rec_sep = BA.ObjectToString(Common.Chr(30));
mostCurrent.mainModule.mtxConfig.unit_sep = BA.ObjectToString(Common.Chr(31));
mostCurrent.mainModule.mtmConfig.Initialize();
// Transmission medium codes: SMS is 0 and WIFI is 1.
mostCurrent.mainModule.mtmConfig.SMS = 0;
mostCurrent.mainModule.mtmConfig.WIFI = 1;
mostCurrent.mainModule._mtxcacheconfig.Initialize();
mostCurrent.mainModule._mtxcacheconfig.data_aspect = 1;
mostCurrent.mainModule._mtxcacheconfig.data_gps_track_external = 2;
mostCurrent.starterModule.appSettings.licence.Initialize();
mostCurrent.mainModule._app_feature.Initialize();
// Fixed index for each licensed feature, running from gps_positioning at 0 to demo at 15.
mostCurrent.mainModule._app_feature.gps_positioning = 0;
mostCurrent.mainModule._app_feature.indoor_positioning = 1;
mostCurrent.mainModule._app_feature.mandown = 2;
mostCurrent.mainModule._app_feature.headset_sos = 3;
mostCurrent.mainModule._app_feature.lone_worker = 4;
mostCurrent.mainModule._app_feature.home_worker = 5;
mostCurrent.mainModule._app_feature.feature_7 = 6;
mostCurrent.mainModule._app_feature.feature_8 = 7;
mostCurrent.mainModule._app_feature.feature_9 = 8;
mostCurrent.mainModule._app_feature.feature_10 = 9;
mostCurrent.mainModule._app_feature.feature_11 = 10;
mostCurrent.mainModule._app_feature.feature_12 = 11;
mostCurrent.mainModule._app_feature.feature_13 = 12;
mostCurrent.mainModule._app_feature.disabled = 13;
mostCurrent.mainModule._app_feature.admin = 14;
mostCurrent.mainModule._app_feature.demo = 15;
 // field positions within a device packet
mostCurrent.mainModule.packetConfig.Initialize();
mostCurrent.mainModule.packetConfig.pkt_header = 0;
mostCurrent.mainModule.packetConfig.tx_type = 1;
mostCurrent.mainModule.packetConfig.ack_required = 2;
mostCurrent.mainModule.packetConfig.firmware_version = 3;
mostCurrent.mainModule.packetConfig.charger_connected = 4;
mostCurrent.mainModule.packetConfig.battery_level = 5;
mostCurrent.mainModule.packetConfig.power_on_awaketime = 6;
mostCurrent.mainModule.packetConfig.heartbeat_requency = 7;
mostCurrent.mainModule.packetConfig.device_serialnumber = 8;
mostCurrent.mainModule.packetConfig.md_sensor = 9;
mostCurrent.mainModule.packetConfig.md_angle = 10;
mostCurrent.mainModule.packetConfig.lp_vibe_feedback = 11;
mostCurrent.mainModule.packetConfig.md_vibe_feedback = 12;
mostCurrent.mainModule.packetConfig.debounce_ondelay = 13;
mostCurrent.mainModule.packetConfig.debounce_offdelay = 14;
mostCurrent.mainModule.packetConfig.clicklimit_1 = 15;
mostCurrent.mainModule.packetConfig.clicklimit_2 = 16;
mostCurrent.mainModule.packetConfig.clicklimit_3 = 17;
mostCurrent.mainModule.packetConfig.clicklimit_longpress = 18;
// bt_sniffmode and bt_txpower hold their positions as the strings "19" and "20", unlike the int
// fields around them.
mostCurrent.mainModule.packetConfig.bt_sniffmode = BA.NumberToString(19);
mostCurrent.mainModule.packetConfig.bt_txpower = BA.NumberToString(20);
mostCurrent.mainModule.packetConfig.vibe_when_type = 21;
mostCurrent.mainModule.packetConfig.led_when_type = 22;
mostCurrent.mainModule.packetConfig.which_type_4SOS = 23;
mostCurrent.mainModule.packetConfig.retry_send_pkt_time = 24;
mostCurrent.mainModule.packetConfig.x_axis = 25;
mostCurrent.mainModule.packetConfig.y_axis = 26;
mostCurrent.mainModule.packetConfig.z_axis = 27;
mostCurrent.mainModule.packetConfig.vendor_id = 28;
mostCurrent.mainModule.packetConfig.crc = 29;
// The version name comes from the package manager, using this app's own package name.
mostCurrent.starterModule.appSettings.version = pkg.GetVersionName(Common.Application.getPackageName());
 // phone is charging
if (_isCharging(_ba)) { 
mostCurrent.starterModule.appSettings.RT_DS.phone_charging = 1;
 };
_writelog(_ba,"mod_functions::initialise_app_data");
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_writelog(_ba,"mod_functions::intialise_app_data, error - "+Common.LastException(_ba).getMessage());
 };
return "";
}

/**
 * Scans the installed package list and returns true on the first entry whose text contains
 * pkg_name. A name that is only part of a longer package name therefore also matches. The result
 * is logged either way.
 */
public static boolean _is_app_installed(BA ba,String pkg_name) throws Exception{
PackageManagerWrapper pm = new PackageManagerWrapper();
List packages = new List();
packages.Initialize();
int i = 0;
boolean found = false;

 // The empty list initialised above is replaced by the package manager's list.
 packages = pm.GetInstalledPackages();
for (i = 0; i <= (int) (packages.getSize() - 1); i++) {
	if (BA.ObjectToString(packages.Get(i)).contains(pkg_name)) {
		found = true;
		_writelog(ba,"mod_functions::is_app_installed::" + Common.SmartStringFormatter("",pkg_name) + " is installed.");
		break;
	}
}
if (Common.Not(found)) {
	_writelog(ba,"mod_functions::is_app_installed::" + Common.SmartStringFormatter("",pkg_name) + " not installed.");
}
return found;
}
/**
 * Checks a comma-separated NMEA sentence. For example, "$GPRMC,123519,A,4807.038,N,01131.000,E"
 * passes, while "V" in field 2 or an empty latitude field fails.
 */
public static boolean _is_gps_position_valid(BA ba,String gpgga) throws Exception{
boolean valid = false;
int k = 0;
List a = new List();
a.Initialize();

try {
	a.Initialize();

	a = Common.ArrayToList(Common.Regex.Split(",", gpgga));
	// A sentence with two to six fields passes this size check but throws when fields up to 6 are
	// read. The catch logs it and valid stays false.
	if (a.getSize() >= 2) {
		// fields 1..6 must all be present and status must be "A"
		boolean fields_valid = false;
		if (BA.ObjectToString(a.Get(2)).equals("A")) {
			fields_valid = true;
			if (BA.ObjectToString(a.Get(1)).equals("")) {
				fields_valid = false;
			}
		}
		for (k = 3; k <= 6; k++) {
			if (BA.ObjectToString(a.Get(k)).equals("")) {
				fields_valid = false;
			}
		}
		valid = fields_valid;
	}

} 
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	_writelog(ba,"mod_functions::is_gps_position_valid, error = " + Common.LastException(ba).getMessage());
}
return valid;
}


/**
 * In a GSA sentence, field 2 is the fix mode. Any value other than 1 (no fix) returns true.
 */
public static boolean _is_gsa_valid(BA ba,String line) throws Exception{
List a = new List();
a.Initialize();
boolean return_value = false;

try {
	a.Initialize();

	a = Common.ArrayToList(Common.Regex.Split(",", line));
	if (a.getSize() >= 2) {
		// A missing or non-numeric field 2 throws, and the catch returns false without logging.
		if ((int) (BA.ObjectToNumber(a.Get(2))) != (double) (Double.parseDouble("1"))) {
			return_value = true;
		}
	}

} 
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	return_value = false;
}

 
return return_value;
}


/**
 * A beacon position is valid while iBeacon_valid_until is later than now. An empty stored packet
 * is never valid.
 */
public static boolean _is_ibeacon_position_valid(BA ba) throws Exception{
boolean valid;
valid = false;

if (mostCurrent.starterModule._appsettings.RT_IBEACON.pkt.equals("")) {
	return false;
}
if ((double) (mostCurrent.starterModule._appsettings.RT_IBEACON.iBeacon_valid_until) > (double) (Common.DateTime.getNow())) {
	valid = true;
}
if (Common.Not(valid)) {
	// An expired packet has each "~1" changed to "~0", the marker _make_ibeacon writes after the
	// packet code. The changed packet stays stored.
	mostCurrent.starterModule._appsettings.RT_IBEACON.pkt = (mostCurrent.starterModule._appsettings.RT_IBEACON.pkt.replace("~1","~0"));
}
return valid;
}

/**
 * Works like the beacon check, with a second deadline added. Once ap_valid_kill has passed, the
 * WiFi networks and packet are cleared, so later calls return false at the empty test.
 */
public static boolean _is_wifi_position_valid(BA ba) throws Exception{
boolean valid;
List a = new List();
a.Initialize();

valid = false;
if (mostCurrent.starterModule._appsettings.RT_WIFI.pkt.equals("")) {
	return false;
}
// Validity is decided before the kill check. If ap_valid_until is still ahead but ap_valid_kill
// has passed, this call returns true while the packet is cleared.
if ((double) (mostCurrent.starterModule._appsettings.RT_WIFI.ap_valid_until) > (double) (Common.DateTime.getNow())) {
	valid = true;
}
else {
	mostCurrent.starterModule._appsettings.RT_WIFI.pkt = (mostCurrent.starterModule._appsettings.RT_WIFI.pkt.replace("~1","~0"));
}
if ((double) (mostCurrent.starterModule._appsettings.RT_WIFI.ap_valid_kill) <= (double) (Common.DateTime.getNow())) {
	_writelog(ba,"is_wifi_position_valid() Killing  " + mostCurrent.starterModule._appsettings.RT_WIFI.pkt);
	mostCurrent.starterModule._appsettings.RT_WIFI.networks = "";
	mostCurrent.starterModule._appsettings.RT_WIFI.pkt = "";
}
return valid;
}

/**
 * Reports whether Android's battery saver is on, using PowerManager.isPowerSaveMode, which exists
 * from API 21. Older versions and failures return false.
 */
public static boolean _is_power_saver(BA ba) throws Exception{
String Power = "";
JavaObject context_class = new JavaObject();
context_class.InitializeStatic("android.content.Context");
Power = BA.ObjectToString(context_class.GetField("POWER_SERVICE"));
Reflection reflector = new Reflection();


	
reflector.Target = reflector.GetContext(ba.processBA == null ? ba : ba.processBA);
reflector.Target = reflector.RunMethod2("getSystemService",Power,"java.lang.String");

if (Phone.getSdkVersion()>20) {
try

{
	return BA.ObjectToBoolean(reflector.RunMethod("isPowerSaveMode"));
} catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	_writelog(ba,"svc_service::isPowerSaver -error- " + Common.SmartStringFormatter("",Common.LastException(ba).getMessage()));
}
} else
{
_writelog(ba,"svc_service::isPowerSaver - Needs api 21+");
}
return false;
}
/** Queues the settings read of the OTA profile for svc_events (an SMS GetOTAall, the main menu's OTA restore). */
public static String _queue_ota_read(BA ba) throws Exception{
main_2._tsettings _app = starter._appsettings;
// Global and personal OTA profiles queue different commands. Each entry is the command, the
// licence app code and the IMEI, joined by unit_sep. Any other profile queues nothing, yet
// svc_events is still started if it is paused.
if (_app.OTA_profile==main_2._ota_global) { 
_app.evtQ.q.Add((Object)("$appsettingsread"+main_2.mtxConfig.unit_sep+main_2._licence_app_code+main_2.mtxConfig.unit_sep+_app.IMEI));
 }else if(_app.OTA_profile==main_2._ota_personal) { 
_app.evtQ.q.Add((Object)("$appsettingsreadmyprofile"+main_2.mtxConfig.unit_sep+main_2._licence_app_code+main_2.mtxConfig.unit_sep+_app.IMEI));
 };
if (Common.IsPaused(ba,svc_events.getObject())) { 
Common.StartService(ba,svc_events.getObject());};
return "";
}
/**
 * Ends a call in a way that depends on the Android version. From API 33 it returns without acting;
 * above API 28 it uses starter._end_call. Older versions call ITelephony.endCall by reflection
 * when the call state is not 0.
 */
public static String  _kill_call(BA ba) throws Exception{
if (Phone.getSdkVersion()>=33) {
return "";}
else if (Phone.getSdkVersion()>28) {
	mostCurrent.starterModule._end_call();
	return "";
}
	
else if (_call_getstate(ba)==0) {
	return "";}

_writelog(ba,"mod_functions::kill_call, call state = " + BA.NumberToString(_call_getstate(ba)));

try {
	Reflection refl = new Reflection();
	refl.Target = refl.GetContext(ba.processBA == null ? ba : ba.processBA);
	refl.Target = refl.RunMethod2("getSystemService","phone","java.lang.String");
    // getITelephony is a hidden TelephonyManager method reached by reflection. A failure here is
    // only logged.
    refl.Target = refl.RunMethod("getITelephony");
    refl.RunMethod("endCall");

} 


catch (Exception e) {
 	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	_writelog(ba,"mod_functions::kill_call -error- " + Common.LastException(ba).getMessage());
}

return "";
}



/**
 * Fills a spinner with the numbers from first_item to last_item inclusive, stepping by increment.
 * For example, 0, 10, 5 gives 0, 5, 10, and 10, 0, -5 gives 10, 5, 0. An increment of 0 leaves the
 * spinner empty. A step that never lands on last_item stops at the last value before passing it.
 */
public static String  _load_range(BA ba,SpinnerWrapper s,int first_item,int last_item,int increment) throws Exception{
int i = 0;

try {
	s.Clear();
	i = first_item;
	while (((increment > 0) && (i <= last_item)) || ((increment < 0) && (i >= last_item))) {
		s.Add(BA.NumberToString(i));
		i = (int) (i + increment);
	}

} 
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	// Errors show a toast as well as being logged.
	Common.ToastMessageShow(BA.ObjectToCharSequence("mod_functions::load_range, error - " + Common.LastException(ba).getMessage()), true);
	_writelog(ba,"mod_functions::load_range, error - " + Common.LastException(ba).getMessage());
}

return "";
}
/**
 * Formats ticks as yyyy/MM/dd HH:mm:ss, treating 0 and -1 as the current time. The caller's date
 * and time formats are saved and restored around the call.
 */
public static String  _make_date_string(BA ba,long utc_time) throws Exception{
String _old_date = "";
String _old_time = "";
String return_string = "";
_old_date = Common.DateTime.getDateFormat();
_old_time = Common.DateTime.getTimeFormat();
Common.DateTime.setDateFormat("yyyy/MM/dd");
Common.DateTime.setTimeFormat("HH:mm:ss");
if ((utc_time == -1) || (utc_time == 0)) {
	utc_time = Common.DateTime.getNow();
}
return_string = Common.DateTime.Date(utc_time) + " " + Common.DateTime.Time(utc_time);
Common.DateTime.setDateFormat(_old_date);
Common.DateTime.setTimeFormat(_old_time);
return return_string;
}

    /**
     * Builds the beacon position report from the last stored beacon networks and time. When a
     * position request is pending, it queues a data packet (only when sending over WiFi) and
     * always an SMS packet, starts the transmitter and returns "". Otherwise it returns a framed
     * WIBD packet without queueing it.
     */
    public static String _make_ibeacon(BA ba)throws Exception{
        main_2._mrt_ibeacon _rt_ibeacon = starter.appSettings.RT_IBEACON;
        _rt_ibeacon.networks = mod_settings._get_ibeacon_last_networks(ba);
        _rt_ibeacon.iBeacon_last_time = mod_settings._get_ibeacon_last_time(ba);

        String _result = "";
        _writelog(ba, "mod_functions::make_iBeacon, Getting Last Beacon Data: " + Common.SmartStringFormatter("", starter.appSettings.RT_IBEACON.networks));

        // iBeaconAPdataRecordValidTime is in minutes, so 5 gives 300,000 ms. Age stays 0 when no
        // time is stored, so such data is never treated as too old.
        long maxAgeTicks = starter.appSettings.RT_IBEACON.iBeaconAPdataRecordValidTime * 60L * 1000L;
        long age = 0;
        if(starter.appSettings.RT_IBEACON.iBeacon_last_time != 0) {
            age = (DateTime.getNow() - starter.appSettings.RT_IBEACON.iBeacon_last_time);
        }

        _writelog(ba, "mod_functions::make_iBeacon, Current Age : " + Common.SmartStringFormatter("", _make_date_string(ba, starter.appSettings.RT_IBEACON.iBeacon_last_time)));
        _writelog(ba, "mod_functions::make_iBeacon, maxAgeTicks " + Common.SmartStringFormatter("", maxAgeTicks) + " maxAgeDiff=" + Common.SmartStringFormatter("", age) + " ");

        // For example, with a limit of 300,000 ms, data that is 400,000 ms old has its networks
        // cleared, and the next check turns them into "NOBEACONFIX".
        if(age > maxAgeTicks) {
            _writelog(ba, "mod_functions::make_iBeacon, Beacon Data Available is just too old");
            starter.appSettings.RT_IBEACON.networks = "";
        }

        if(starter.appSettings.RT_IBEACON.networks.equals("")) {
            _writelog(ba, "mod_functions::make_iBeacon, No Beacons Data Available, setting NOBEACONFIX");
            starter.appSettings.RT_IBEACON.networks = "NOBEACONFIX";
        }

        if(starter.appSettings.RT_DS.pos_request_beacon) {
            if(starter.appSettings.RT_WIFI.send_alert_via_wifi == 1) {
                // The date field comes from _make_date_string, so a stored last time of 0 is
                // written as the current time.
                String _datapacket = main_2.controlChars.stx + "PRX1" + main_2.controlChars.unit_sep + "~1"
                        + main_2.controlChars.unit_sep + _make_date_string(ba, starter.appSettings.RT_IBEACON.iBeacon_last_time)
                        + main_2.controlChars.unit_sep + starter.appSettings.IMEI + main_2.controlChars.rec_sep + "POSBCN"
                        + main_2.controlChars.unit_sep + starter.appSettings.RT_IBEACON.networks
                        + main_2.controlChars.unit_sep + starter.appSettings.IMEI + main_2.controlChars.eot;
                _writelog(ba, "mod_functions(DATA), Created BEACON position Packet  " + _datapacket);
                starter.appSettings.OUTBOUND.pkt_data.Add(_datapacket);
                Common.CallSubNew(ba.processBA == null ? ba : ba.processBA, svc_service.getObject(), "startTransmitter");
            }
            // build the SMS Version Now
            String _smspacket = "PRX1,~1," + _make_date_string(ba, starter.appSettings.RT_IBEACON.iBeacon_last_time) + ","
                    + starter.appSettings.IMEI + "&&POSBCN," + starter.appSettings.RT_IBEACON.networks;
            _writelog(ba, "mod_functions(SMS), Created BEACON position Packet  " + _smspacket);
            starter.appSettings.OUTBOUND.pkt_sms.Add(_smspacket);
            Common.CallSubNew(ba.processBA != null ? ba.processBA : ba, svc_service.getObject(), "startTransmitter");
            // reset the checker flag
            starter.appSettings.RT_DS.pos_request_beacon = false;
        }
        else {
            _result = main_2.controlChars.stx + "WIBD" + main_2.controlChars.unit_sep + "~1"
                    + main_2.controlChars.unit_sep + _make_date_string(ba, starter.appSettings.RT_IBEACON.iBeacon_last_time)
                    + main_2.controlChars.unit_sep + starter.appSettings.IMEI + main_2.controlChars.rec_sep
                    + starter.appSettings.RT_IBEACON.networks + main_2.controlChars.eot;
            _writelog(ba, "mod_functions::Created Beacon Packet  " + _result);
        }

        return _result;
    }

    /**
     * Sets RT_SE.send_freq_time, the absolute time of the next status event. It is 0 when
     * send_freq is 0, one hour ahead while charging, and otherwise send_freq minutes ahead; for
     * example, 15 gives now plus 900,000 ms.
     */
    public static String _make_se_sendfreq(BA ba)throws Exception{

        if (starter.appSettings.RT_SE.send_freq == 0) {
            starter.appSettings.RT_SE.send_freq_time = 0;
        }
        else if(starter.appSettings.RT_DS.phone_charging == 1) {
            starter.appSettings.RT_SE.send_freq_time = DateTime.getNow() + 1 * DateTime.TicksPerHour ;
        }
        else {
            starter.appSettings.RT_SE.send_freq_time = DateTime.getNow() + (starter.appSettings.RT_SE.send_freq * DateTime.TicksPerMinute) ;
        }

        String _make_se_sendfreq = "";
        _writelog(ba, "make_se_sendfreq() Next SE Send @ " + DateTime.Date(starter.appSettings.RT_SE.send_freq_time) + " " +
                                  DateTime.Time(starter.appSettings.RT_SE.send_freq_time));
        return _make_se_sendfreq;
    }







	/**
	 * Module references used through mostCurrent by the methods below, such as starterModule and
	 * dateUtilsModule in _make_tp_mandown and mainActivity in _send_ok_event.
	 */
	public dateutils dateUtilsModule = null;
	public starter starterModule = null;
	public main_2 mainModule = null;
	public main_2 mainActivity = null;
	public sf stringFunctionsModule = null;
	public widget widgetModule = null;

	/**
	 * Computes the tpMD window. timeset is today at the configured hour and minute. timeexpire is
	 * one day later (freq 0) or at the next configured weekday (freq 1), and hoursrange is the
	 * span in whole hours. The values are then stored through mod_settings and the UI notification
	 * state is reset. Nothing changes while settings are loading.
	 */
	public static String _make_tp_mandown(BA ba) throws Exception {
		if (mostCurrent.starterModule.appSettings.loading) {
			return "";
		}

		if (mostCurrent.starterModule.appSettings.tpMD.enabled == 1) {
			mostCurrent.starterModule.appSettings.tpMD.timeset = mostCurrent.dateUtilsModule._setdateandtime(ba,
					DateTime.GetYear(DateTime.getNow()), DateTime.GetMonth(DateTime.getNow()),
					DateTime.GetDayOfMonth(DateTime.getNow()), mostCurrent.starterModule.appSettings.tpMD.hour,
					mostCurrent.starterModule.appSettings.tpMD.minute, 0);
			if (mostCurrent.starterModule.appSettings.tpMD.freq == 0) {
				mostCurrent.starterModule.appSettings.tpMD.timeexpire = DateTime.Add(
						mostCurrent.starterModule.appSettings.tpMD.timeset, 0, 0, 1);
				long _diff = mostCurrent.starterModule.appSettings.tpMD.timeexpire
						- mostCurrent.starterModule.appSettings.tpMD.timeset;
				// Across one day the span is normally 24 hours. A daylight-saving change on that
				// day makes it 23 or 25.
				mostCurrent.starterModule.appSettings.tpMD.hoursrange = (int) (_diff / (double) (DateTime.TicksPerHour));
			}
			if (mostCurrent.starterModule.appSettings.tpMD.freq == 1) {
				int _a = 1;
				// Counting starts from tomorrow, so _a ends between 1 and 7. If timeset already
				// falls on the configured weekday, the loop walks a full week and _a is 7 (168
				// hours). If the configured day is tomorrow, _a is 1 (24 hours).
				long _current = DateTime.Add(mostCurrent.starterModule.appSettings.tpMD.timeset, 0, 0, 1);
				// advance day by day until the configured weekday is reached
				do {
					// The loop ends only when a day's GetDayOfWeek equals daynumber, so daynumber
					// is expected to be in GetDayOfWeek's range of 1 to 7.
					if (mostCurrent.starterModule.appSettings.tpMD.daynumber == DateTime.GetDayOfWeek(_current))
						break;
					_a++;
					_current = DateTime.Add(_current, 0, 0, 1);
					_writelog(ba, "make_tp_mandown::APPSET.tpMD.timeset, current day = "
							+ DateTime.Date(_current));
					_writelog(ba, "make_tp_mandown::APPSET.tpMD.timeset, add days = " + BA.NumberToString(
							_a));
				} while (true);
				if (_a < 1)
					_a *= -1;
				mostCurrent.starterModule.appSettings.tpMD.timeexpire = DateTime.Add(
						mostCurrent.starterModule.appSettings.tpMD.timeset, 0, 0, _a);
				long _diff = mostCurrent.starterModule.appSettings.tpMD.timeexpire
						- mostCurrent.starterModule.appSettings.tpMD.timeset;
				mostCurrent.starterModule.appSettings.tpMD.hoursrange = (int) (_diff / (double) (DateTime.TicksPerHour));
			}

		}
		else {
			// When disabled, zeros are stored, so the window is empty.
			mostCurrent.starterModule.appSettings.tpMD.hoursrange = (int) (0);
			mostCurrent.starterModule.appSettings.tpMD.timeset = 0L;
			mostCurrent.starterModule.appSettings.tpMD.timeexpire = 0L;
		}

		_writelog(ba, "make_tp_mandown::APPSET.tpMD.timeset        = "
				+ DateTime.Date(mostCurrent.starterModule.appSettings.tpMD.timeset) + " " + DateTime
				.Time(mostCurrent.starterModule.appSettings.tpMD.timeset));
		_writelog(ba, "make_tp_mandown::APPSET.tpMD.timeexpire     = "
				+ DateTime.Date(mostCurrent.starterModule.appSettings.tpMD.timeexpire) + " " + DateTime
				.Time(mostCurrent.starterModule.appSettings.tpMD.timeexpire));
		_writelog(ba, "make_tp_mandown::APPSET.tpMD.timeexpire Day = " + mostCurrent.dateUtilsModule
				._getdayofweekname(ba, mostCurrent.starterModule.appSettings.tpMD.timeexpire));
		_writelog(ba, "make_tp_mandown::APPSET.tpMD.hoursrange     = " + BA.NumberToString(
				mostCurrent.starterModule.appSettings.tpMD.hoursrange));

		// Saving happens on both paths, so a disabled setting also overwrites the stored window
		// with zeros.
		mostCurrent._mod_settings._put_tpmd_hoursrange(ba);
		mostCurrent._mod_settings._put_tpmd_timeset(ba);
		mostCurrent._mod_settings._put_tpmd_timeexpire(ba);

		// Both notification fields are cleared each time the window is recomputed.
		mostCurrent.starterModule.appSettings.tpMD.nextUInotify = 0;
		mostCurrent.starterModule.appSettings.tpMD.UInotify = false;

		return "";
	}

	/**
	 * Runs once per process to create the log buffer and set its limits. The list is only created
	 * here; _writelog initialises it.
	 */
	public static String _process_globals() throws Exception {
		_logbuffer = new List();

		_max_logbuffer_size = (int) (10000);

		_max_logfile_size = (int) (1024 * 1024 * 8);

		return "";
	}

	/**
	 * Calls AudioManager's hidden setWiredDeviceConnectionState through reflection, passing
	 * _streamtype. A short vibration confirms success.
	 */
	public static String _reroute_speakerphone(BA ba, int _streamtype)
			throws Exception {

		JavaObject _j = new JavaObject();
		_j.InitializeContext(ba.processBA != null ? ba.processBA : ba);
		Reflection _r = new Reflection();
		Phone.PhoneVibrate _vibrator = new Phone.PhoneVibrate();

		try {

			_r.Target = _j.RunMethod("getSystemService", new Object[] { (Object) ("audio") });
			_r.RunMethod4("setWiredDeviceConnectionState", new Object[] { (Object) (4), (Object) (_streamtype), (Object) ("device") }, new String[] { "java.lang.int", "java.lang.int", "java.lang.String" });

			// The 100 ms vibration happens only if the reflection call did not throw.
			_vibrator.Vibrate(ba.processBA != null ? ba.processBA : ba, 100);

		}
		catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);

			_writelog(ba,
					"mod_functions::reroute_speakerphone, " + Common.LastException(ba).getMessage());

		}
		return "";
	}

	/**
	 * Asks the widget module to run update_app_status after the current event, but only when
	 * widgetDeleted is true. Errors go only to the console log.
	 */
	public static String _send_app_state(BA ba) throws Exception {
		try {

			if (mostCurrent.widgetModule.widgetDeleted == true) {
				Common.CallSubDelayed(ba.processBA != null ? ba.processBA : ba, mostCurrent.widgetModule.getObject(),
						"update_app_status");
			}

		}
		catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			Common.LogImpl("34996231", "send_app_state -error- " + BA.ObjectToString(Common.LastException(
					ba)),
					0);
		}

		return "";
	}

	/**
	 * Sends the XSOK01 event with the current time, RT_OK.expiry_status and the IMEI. It is a
	 * framed data packet when send_alert_via_wifi is 1, and otherwise an SMS string with "&&"
	 * separators. Either way it is queued and svc_service is asked to start the transmitter.
	 */
	public static String _send_ok_event(BA ba) throws Exception {
		String _pkt = "";
		String _sms = "";
		try {

			if (mostCurrent.starterModule.appSettings.RT_WIFI.send_alert_via_wifi == 1) {
				_pkt = mostCurrent.mainActivity.mtxConfig.stx + "XSOK01"
						+ mostCurrent.mainActivity.mtxConfig.unit_sep + _make_date_string(ba, DateTime.getNow()) +
						mostCurrent.mainActivity.mtxConfig.unit_sep + _make_date_string(ba,
								mostCurrent.starterModule.appSettings.RT_OK.expiry_status) +
						mostCurrent.mainActivity.mtxConfig.unit_sep + mostCurrent.starterModule.appSettings.IMEI +
						mostCurrent.mainActivity.mtxConfig.eot;
				_writelog(ba, "mod_functions(DATA)send_ok_event, created event  " + _pkt);
				mostCurrent.starterModule.appSettings.OUTBOUND.pkt_data.Add((Object) (_pkt));
				Common.CallSubNew(ba.processBA != null ? ba.processBA : ba, mostCurrent._svc_service.getObject(),
						"startTransmitter");
			}
			else {

				// An expiry_status of 0 or -1 is written as the current time, because
				// _make_date_string treats those values as now.
				_sms = "XSOK01&&"
						+ _make_date_string(ba, DateTime.getNow())
						+ "&&"
						+ _make_date_string(ba, mostCurrent.starterModule.appSettings.RT_OK.expiry_status)
						+ "&&"
						+ mostCurrent.starterModule.appSettings.IMEI;
				mostCurrent.starterModule.appSettings.OUTBOUND.pkt_sms.Add(_sms);
				Common.CallSubNew(ba.processBA != null ? ba.processBA : ba, mostCurrent._svc_service.getObject(),
						"startTransmitter");
				_writelog(ba, "mod_functions(SMS)send_ok_event, created event  " + _sms);
			}

		}
		catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			_writelog(ba, ("mod_functions::send_ok_event error - " + Common.LastException(ba).getMessage()));
		}
		return "";
	}

/**
 * Same XSOK01 layout as _send_ok_event, but both timestamps are the current time instead of the
 * expiry time.
 */
public static String _send_ok_off_event(BA ba) throws Exception{
try { String _tmp_event = "";
if (mostCurrent.starterModule._appsettings.RT_WIFI.send_alert_via_wifi==1) { 
// framed data packet: stx, event code, two timestamps and the IMEI separated by unit_sep, then eot
_tmp_event = mostCurrent.mainModule._mtxconfig.stx+"XSOK01"+mostCurrent.mainModule._mtxconfig.unit_sep+_make_date_string(ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+mostCurrent.mainModule._mtxconfig.unit_sep+_make_date_string(ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+mostCurrent.mainModule._mtxconfig.unit_sep+mostCurrent.starterModule._appsettings.IMEI+mostCurrent.mainModule._mtxconfig.eot;
_writelog(ba,"mod_functions(DATA)send_ok_off_event, created event  "+_tmp_event);
mostCurrent.starterModule._appsettings.OUTBOUND.pkt_data.Add((Object)(_tmp_event));
anywheresoftware.b4a.keywords.Common.CallSubNew((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_service.getObject()),"startTransmitter");
 }else {
// SMS packet uses "&&" as field separator
_tmp_event = "XSOK01"+"&&"+_make_date_string(ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&&"+_make_date_string(ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&&"+mostCurrent.starterModule._appsettings.IMEI;
mostCurrent.starterModule._appsettings.OUTBOUND.pkt_sms.Add((Object)(_tmp_event));
anywheresoftware.b4a.keywords.Common.CallSubNew((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_service.getObject()),"startTransmitter");
_writelog(ba,"mod_functions(SMS)send_ok_off_event, created event  "+_tmp_event);
 };
 } 
       catch (Exception e29) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e29);
_writelog(ba,"mod_functions::send_ok_off_event error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
// The check covers everything queued, not only this event. svc_transmit_data is started only if it
// is paused.
if (mostCurrent.starterModule._appsettings.OUTBOUND.pkt_data.getSize()>0 || mostCurrent.starterModule._appsettings.OUTBOUND.pkt_sms.getSize()>0) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_transmit_data.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_transmit_data.getObject()));};
 };
return "";
}
/**
 * Starts svc_licence only when it is paused, so a running instance is left alone.
 */
public static String  _set_licence(BA ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_licence.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_licence.getObject()));};
return "";
}
public static String _set_next_cache_update(BA ba) throws Exception{
// The next cache check is 30 minutes (1,800,000 ms) from now. DateTime.Add with zero years, months
// and days adds nothing.
mostCurrent.starterModule._appsettings.cache_next_check = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(30*60*1000L),(int) (0),(int) (0),(int) (0));
return "";
}
public static String _set_next_gps_send_position(BA ba) throws Exception{
long _freq = 0L;
// tracking frequency 1 means seconds, otherwise minutes
if (mostCurrent.starterModule._appsettings.RT_GPS.GPSTrackingFrequency==1) { 
_freq = (long) (1000);
 }else {
_freq = (long) (60000);
 };
// The delay is the unit times update_freq times GPSTrackingInterval. For example, minutes with
// update_freq 2 and interval 3 give 6 × 60,000 = 360,000 ms.
mostCurrent.starterModule._appsettings.RT_GPS.track_next_send = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_freq*(mostCurrent.starterModule._appsettings.RT_GPS.update_freq*mostCurrent.starterModule._appsettings.RT_GPS.GPSTrackingInterval)),(int) (0),(int) (0),(int) (0));
return "";
}
/**
 * Works like _set_next_gps_send_position without the interval factor. For example, seconds with
 * update_freq 30 give 30,000 ms.
 */
public static String _set_next_gps_update(BA ba) throws Exception{
long _freq = 0L;
if (mostCurrent.starterModule._appsettings.RT_GPS.GPSTrackingFrequency==1) { 
_freq = (long) (1000);
 }else {
_freq = (long) (60000);
 };
mostCurrent.starterModule._appsettings.RT_GPS.next_update = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_freq*mostCurrent.starterModule._appsettings.RT_GPS.update_freq),(int) (0),(int) (0),(int) (0));
return "";
}
public static String _set_next_ibeacon_update(BA ba) throws Exception{
// update_freq is taken as seconds here, so 10 gives 10,000 ms.
mostCurrent.starterModule._appsettings.RT_IBEACON.next_update = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(mostCurrent.starterModule._appsettings.RT_IBEACON.update_freq*(long) (1000)),(int) (0),(int) (0),(int) (0));
return "";
}
/**
 * The OS check reuses the GPS unit and update_freq, so it follows the same cadence as
 * _set_next_gps_update.
 */
public static String _set_next_os_update(BA ba) throws Exception{
long _dt = 0L;
if (mostCurrent.starterModule._appsettings.RT_GPS.GPSTrackingFrequency==1) { 
_dt = (long) (1000);
 }else {
_dt = (long) (60000);
 };
mostCurrent.starterModule._appsettings.os_next_check = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_dt*mostCurrent.starterModule._appsettings.RT_GPS.update_freq),(int) (0),(int) (0),(int) (0));
return "";
}
public static String _set_next_wifi_update(BA ba) throws Exception{
// WiFi update_freq is in minutes (as rcv_wifi schedules it). For example, 3 gives 180,000 ms.
mostCurrent.starterModule._appsettings.RT_WIFI.next_update = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(mostCurrent.starterModule._appsettings.RT_WIFI.update_freq*(long) (60000)),(int) (0),(int) (0),(int) (0));
return "";
}
/**
 * Writes mapPermissions back to permissions.dat, rebuilds the flag string and returns how many
 * permissions have a positive value. If the map is not initialised, it returns 0 and leaves the
 * file and flags untouched.
 */
public static int _set_premissions_result(BA ba) throws Exception{
int _cntr = 0;
anywheresoftware.b4a.BA.IterableList group5;
int index5;
int groupLen5;
String _ky = "";
int _pv = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _nc = null;
_cntr = 0;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule.mapPermissions.IsInitialized())) { 
_writelog(ba,"set_premissions_result - Main.mapPermissions is not initialised");
return _cntr;
 };
_nc = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_nc.Initialize();
// The old file is deleted first because _write_permission appends. Without this, each call would
// add another copy of every record.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"permissions.dat")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"permissions.dat");
 };
group5 = mostCurrent.mainModule.mapPermissions.getKeys();
index5 = 0;
groupLen5 = group5.getSize();
while (index5 < groupLen5)
{
_ky = BA.ObjectToString(group5.Get(index5));
_pv = (int) (BA.ObjectToNumber(mostCurrent.mainModule.mapPermissions.get(_ky)));
// one flag per permission: 1 for zero, 2 for positive (counted), 0 for negative
if (_pv==0) { 
_nc.Append("1");
 }else if(_pv>0) { 
_nc.Append("2");
_cntr = (int) (_cntr+1);
 }else if(_pv<0) { 
_nc.Append("0");
 };
// Each record ends with Chr(10) Chr(13), and _write_permission drops the last byte. Lines in the
// file therefore end with Chr(10), which is how _get_premissions_result reads them.
_write_permission(ba,_ky+"="+BA.NumberToString(_pv)+anywheresoftware.b4a.keywords.Common.Chr(10)+anywheresoftware.b4a.keywords.Common.Chr(13));
index5++;
 }
;
mostCurrent.starterModule._appsettings.permissions = _nc.ToString();
return _cntr;
}
/**
 * Sets field 2 of a comma-separated NMEA sentence to _status and rejoins the fields. For example,
 * "$GPRMC,123519,V,4807.038" with "A" gives "$GPRMC,123519,A,4807.038". A sentence with two fields
 * or fewer is rejoined unchanged, and on any error the original text is returned.
 */
public static String _set_rmc_validity(BA ba,String _nmea,String _status) throws Exception{
anywheresoftware.b4a.objects.collections.List _m = null;
String _stmp = "";
int _cntr = 0;
_m = new anywheresoftware.b4a.objects.collections.List();
_m.Initialize();
_stmp = "";
_cntr = 0;
try { _m = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(",",_nmea));
// field 2 of an RMC sentence holds the validity status
if (_m.getSize()>2) { 
_m.Set((int) (2),(Object)(_status));
 };
{
final int step12 = 1;
final int limit12 = (int) (_m.getSize()-1);
for (_cntr = (int) (0) ; (step12 > 0 && _cntr <= limit12) || (step12 < 0 && _cntr >= limit12); _cntr = ((int)(0 + _cntr + step12))) {
_stmp = _stmp+BA.ObjectToString(_m.Get(_cntr))+",";
 }
};
// drop the trailing comma
_stmp = mostCurrent.stringFunctionsModule._leftstring /*String*/ (ba,_stmp,(int) (_stmp.length()-1));
 } 
       catch (Exception e16) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e16);
_writelog(ba,"mod_functions::set_rmc_validity, error = "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
_stmp = _nmea;
 };
return _stmp;
}
/**
 * Tints a switch's thumb through DrawableCompat.setTintList: a checked switch shows _colortrue and
 * an unchecked enabled one shows _colorfalse. Below API 16 nothing is done.
 */
public static String  _setswitchthumbtint(BA ba,anywheresoftware.b4a.objects.SwitchWrapper _myswitch,int _colorfalse,int _colortrue) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _dc = null;
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
if (_p.getSdkVersion()<16) { 
return "";};
_dc = new anywheresoftware.b4j.object.JavaObject();
_jo = new anywheresoftware.b4j.object.JavaObject();
_dc.InitializeStatic("androidx.core.graphics.drawable.DrawableCompat");
_dc.RunMethod("setTintList",new Object[]{(Object)(((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo,_myswitch.getObject())).RunMethod("getThumbDrawable",(Object[]) anywheresoftware.b4a.keywords.Common.Null)),(Object)(_makecolorstatelist(ba,_colortrue,_colorfalse))});
return "";
}
/**
 * Sends a fixed broadcast action. It starts svc_service when lone working, home working or an
 * active TPA calls for it. It stamps datasync_callback with now when WiFi or beacon scanning is
 * enabled.
 */
public static String  _start_primary_services(BA ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _iw = null;
anywheresoftware.b4a.phone.Phone _p = null;
_iw = new anywheresoftware.b4a.objects.IntentWrapper();
_p = new anywheresoftware.b4a.phone.Phone();
try { _iw.Initialize("com.dfl.keyServicec.open","");
_p.SendBroadcastIntent((android.content.Intent)(_iw.getObject()));
if (mostCurrent.starterModule._appsettings.RT_WT.lone_working==1 || mostCurrent.starterModule._appsettings.RT_WT.home_working==1 || mostCurrent.mainModule._tpa_active.active==mostCurrent.mainModule._tpa_mode_active) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_service.getObject()))) { 
_writelog(ba,"mod_functions::start_primary_services::StartService(svc_service)");
// The paused test is repeated just before StartService.
if (anywheresoftware.b4a.keywords.Common.IsPaused((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_service.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_service.getObject()));};
 };
 };
if (mostCurrent.starterModule._appsettings.RT_WIFI.enabled==1 || mostCurrent.starterModule._appsettings.RT_IBEACON.enabled==1) { 
mostCurrent.starterModule._appsettings.RT_OS.datasync_callback = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 } 
       catch (Exception e45) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e45);
// Errors show a toast as well as being logged.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("mod_functions::start_primary_services, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),anywheresoftware.b4a.keywords.Common.True);
_writelog(ba,"mod_functions::start_primary_services, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}

	//--------------------------
	//--------------------------
	//Start up Functions
	//--------------------------
	//--------------------------

	public static String _start_up(BA ad_mainBA, String calledBy) throws Exception {

			// Runs the start-up steps in order. The first exception skips every remaining step,
			// shows a toast and logs the error.
			try {

			mod_functions._writelog(ad_mainBA,"mod_functions::start_up, called by " + Common.SmartStringFormatter("",calledBy));

			//initialise settings
			if (Common.Not(starter.appSettings.IsInitialized)){

				// This must run before anything reads starter.appSettings. The IsInitialized check
				// makes later calls skip it, so settings already in memory are kept.
				_intialise_app_data(ad_mainBA);

			}
			else
			{
				mod_functions._writelog(ad_mainBA,"mod_functions::start_up, Main.APPSET is already initialised ");
			}


			//get list of installed apps
			starter.appSettings.ptt_installed = _is_app_installed(ad_mainBA,"com.islesystems.pushtotalk");
			starter.appSettings.home_installed = _is_app_installed(ad_mainBA,"com.islesystems.launcher");
			starter.appSettings.hello_installed = _is_app_installed(ad_mainBA,"com.islesystems.hello");

			starter.appSettings.mcp_installed = _is_app_installed(ad_mainBA,"com.islesystems.homeinstallagent");

			//******************************************************
			//Initiate Storage
			//******************************************************
			mod_functions.mostCurrent._mod_settings._init_storage(ad_mainBA);

			//******************************************************
			//read and load settings
			//*************************************************************
			mod_functions.mostCurrent._mod_settings._readSettings(ad_mainBA);

			//*************************************************************
			mod_functions.mostCurrent._mod_settings._get_hosts(ad_mainBA);
			//*************************************************************

			_get_premissions_result(ad_mainBA);

			// Runs after the stored settings are read, so send_freq already holds its saved value.
			_make_se_sendfreq(ad_mainBA);

			//check for a new app version in one minute
			starter.appSettings.RT_OTA.checkNewApp =  DateTime.getNow() + 60000L;

			//forward the cached packets in 30 minutes; each run of svc_cache books the next
			_set_next_cache_update(ad_mainBA);
			// StartServiceAt with true as the last argument may wake the device to run svc_cache
			// at cache_next_check.
			Common.StartServiceAt((ad_mainBA.processBA == null ? ad_mainBA : ad_mainBA.processBA), svc_cache.getObject(), starter.appSettings.cache_next_check, true);

			//*************************************************************
			//INITIALISE LICENCE
			//*************************************************************
			mod_functions.mostCurrent._mod_licence._initialise_licence(ad_mainBA);
			//***************************************************************************
			mod_functions.mostCurrent._mod_licence._verify_licence(ad_mainBA);

			//*************************************************************
			main_2._tpa_active = mod_functions.mostCurrent._mod_tpa_process._get_active_tpa(ad_mainBA);
			//*************************************************************

			//**************************************
			//Check if Bluetooth module should be running
			//**************************************
			_verify_bluetooth_status(ad_mainBA);

			// Runs after _get_active_tpa, because it tests whether the active TPA is in active
			// mode.
			_start_primary_services(ad_mainBA);

			//re-send the personal information that the server did not acknowledge
			if (mod_functions.mostCurrent._mod_settings._get_redo_profileupdate(ad_mainBA) == 1)
				Common.StartService((ad_mainBA.processBA == null ? ad_mainBA : ad_mainBA.processBA), svc_personal_info.getObject());


			//broadcast the media head state action
				IntentWrapper mi = new IntentWrapper ();
				Phone  p =new Phone();
				// The media head-state action is broadcast with no extras.
				mi.Initialize(mod_consts._action_media_headstate,"");
				p.SendBroadcastIntent(mi.getObject());

			// _create_startup runs last, once settings, licence and services are in place.
			_create_startup(ad_mainBA);

			} catch (Exception e) {
				(ad_mainBA.processBA == null ? ad_mainBA : ad_mainBA.processBA).setLastException(e); Common.ToastMessageShow(BA.ObjectToCharSequence("mod_functions::start_up, error - " + Common.LastException(ad_mainBA).getMessage()), true);

				mod_functions._writelog(ad_mainBA,"mod_functions::start_up, error - " + Common.LastException(ad_mainBA).getMessage());

			}
			return "";
	}

	/**
	 * Reverses s one character at a time; for example, "abc" gives "cba" and "" gives "". Each
	 * step builds a new string, so the time taken grows with the square of the length.
	 */
	public static String _reversestring(BA ad_mainBA ,String s) throws Exception{
		String result="";
		for (int i=s.length() - 1;i>=0;i--){
			result = result + BA.ObjectToString(s.charAt(i));
		}
		return result;
	}


	/**
	 * Plays the system alarm tone once at full volume, only when both RT_WT.audio_warnings and
	 * audio_notify are non-zero.
	 */
	public static String _system_alarm_alert (BA ad_mainBA) throws Exception{
		  Reflection r = new Reflection();
		MediaPlayerWrapper mp = new MediaPlayerWrapper();

	    //Check user settings
	    if (starter.appSettings.RT_WT.audio_warnings == 0){
	    	return "";
	    }

	    if (starter.appSettings.audio_notify == 0){
	    	return "";
	    }

	    mod_functions._writelog(ad_mainBA,"mod_functions::system_alarm_alert");

	    mp.Initialize();
		
		 /*Alarm Tones*/
		r.Target = "ContentDir";
		  // intern returns the same "ContentDir" text. MediaPlayer Load takes that directory name
		  // together with a content URI, here the system alarm alert setting.
		  r.Target = r.RunMethod("intern");

		  // Each call creates its own player, which is not yet playing, so the tone is loaded and
		  // started every time.
		  if (mp.IsPlaying() == false){
		    mp.Load(BA.ObjectToString(r.Target),"content://settings/system/alarm_alert");
		    mp.SetVolume(1,1);
		    mp.Play();
		  }
		
		return "";
	}

	/**
	 * Vibrates for 400 ms when vibration warnings are on, and records in vibrate_finished_time
	 * when that vibration will end.
	 */
	public static String _system_vibrate_alert (BA ad_mainBA) throws Exception{
		Phone.PhoneVibrate vibrator = new Phone.PhoneVibrate();

	    //Check user settings
	    if (starter.appSettings.RT_WT.vibration_warnings == 0){
	    	return "";
	    }

	    starter.appSettings.vibrate_finished_time = DateTime.Add(DateTime.getNow() + 400,0,0,0);	    
	    Phone.PhoneVibrate.Vibrate(ad_mainBA.processBA != null ? ad_mainBA.processBA : ad_mainBA, 400);
		
		return "";
	}


/**
 * This function updates the global starter.appSettings gps values from a comma delim GPS string
 * @param gps Comma delim string containing GPS data 
 * @return String returns the updated gps string
 * @throws Exception
 */

	public static String _update_gps_data(BA ad_mainBA,String gps) throws Exception{
		List gpsarray = new List();
		String tmpgps = "";

		// An empty string returns "" at once.
		if (gps.length() == 0){
			return "";
		}

		//List of comma delim values, GPRMC style:
		// index 1 fix time, 3 latitude, 4 N/S, 5 longitude, 6 E/W, 7 speed over the ground in knots

		//Break up gps and fill in the starter.appSettings gps values
		gpsarray.Initialize();
		
		try {
			gpsarray = Common.ArrayToList(Regex.Split(",",gps));

		   // The size check passes with one field, but fields up to index 7 are read. A shorter
		   // sentence throws, and the original gps text is returned. Any RT_GPS fields set before
		   // the throw keep their new values.
		   if (gpsarray.getSize()>=1){

			   //Latitude
			   starter.appSettings.RT_GPS.lat = BA.ObjectToString(gpsarray.Get(3));

			   //N/S
			   starter.appSettings.RT_GPS.lat_h = BA.ObjectToString(gpsarray.Get(4));

			   //Longitude
			   starter.appSettings.RT_GPS.lon = BA.ObjectToString(gpsarray.Get(5));

			   //E/W
			   starter.appSettings.RT_GPS.lon_h = BA.ObjectToString(gpsarray.Get(6));

			   //speed in knots
			   starter.appSettings.RT_GPS.rmc_speed = (float)(BA.ObjectToNumber(gpsarray.Get(7)));
			   
			   String tempValue = BA.ObjectToString(gpsarray.Get(1));
			   
			   //timestamp without a decimal part gets ".0" appended
			   if (Common.Not(tempValue.contains("."))){
				   // For example, a time of "123519" becomes "123519.0", while "123519.00" is left
				   // as it is.
				   gpsarray.Set(1,tempValue + ".0");
			   }
			   
		      //rebuild the comma delimited string
			   for (int step4 = 0;step4 <= gpsarray.getSize()-1 ;step4++){
				   tmpgps = tmpgps + BA.ObjectToString(gpsarray.Get(step4));
				   if (step4 < gpsarray.getSize()-1){
					   tmpgps = tmpgps + ",";
				   }
			   }
		        
		        
			   gps = tmpgps;
		   }
			
		} catch (Exception e) {
			(ad_mainBA.processBA != null ? ad_mainBA.processBA : ad_mainBA).setLastException(e);
		}
		
		// gps is replaced only after a successful rebuild; otherwise the input comes back
		// unchanged.
		return gps;
	}


	/**
	 * Sends a status SMS only on the call where counter_mod equals
	 * RT_SOSBUTTON.transmit_status_check. Any other value returns at once.
	 */
	public static String _ursos_transmit_status_check (BA ad_mainBA,int counter_mod) throws Exception{
			  
		  if (starter.appSettings.RT_SOSBUTTON.transmit_status_check == counter_mod){
			  //send status text

			  Phone.PhoneSms myMessage = new Phone.PhoneSms();

			  String current_dt_format =  DateTime.getDateFormat();
			  String current_tm_format = DateTime.getTimeFormat();

			  // Date and time use dd/MM/yy and HH:mm only for this message, and the previous
			  // formats are restored straight after.
			  DateTime.setDateFormat("dd/MM/yy");
			  DateTime.setTimeFormat("HH:mm");

		  String current_date = DateTime.Date(DateTime.getNow());
		  String current_time = DateTime.Time(DateTime.getNow());

		  //restore the previous formats
		  DateTime.setDateFormat(current_dt_format);
		  DateTime.setTimeFormat(current_tm_format);

		  //evaluate current uBat
		  _check_ubat(ad_mainBA);

		  //XSUSB01,<IMEI>,<date>,<time>,UBat=..,PBat=..,LW=..,MD=..,CH=..,SG=..

		  String txmsg = "XSUSB01," +
			starter.appSettings.IMEI + "," +
			current_date + "," +
			current_time + "," +
			"UBat=" + BA.NumberToString(starter.appSettings.RT_SOSBUTTON.uBat) + "," +
			"PBat=" + BA.NumberToString(starter.appSettings.RT_DS.phone_battlvl) + "," +
			"LW=" + BA.NumberToString(starter.appSettings.RT_WT.lone_working) + "," +
			"MD=" + BA.NumberToString(starter.appSettings.mandown.active) + "," +
			"CH=" + BA.NumberToString(starter.appSettings.RT_DS.phone_charging) + "," +
			"SG=" + BA.NumberToString(starter.appSettings.RT_DS.phone_signalStrength);

		  // The SMS is sent directly through Phone.PhoneSms to smsNum, not through the OUTBOUND
		  // queues that other events use.
		  Phone.PhoneSms.Send(starter.appSettings.smsNum,txmsg);

		  }
		  return "";
	}
	
	/**
	 * Turns Bluetooth on when the SOS button feature is enabled and Bluetooth is off. When the
	 * feature is disabled it only logs.
	 */
	public static String _verify_bluetooth_status (BA ad_mainBA) throws Exception{

		if (starter.appSettings.RT_SOSBUTTON.enabled==1){

			_writelog(ad_mainBA,"mod_functions::verify_bluetooth_status, UrSOSButton is being used");

			try {
				Serial.BluetoothAdmin myBluetooth = new Serial.BluetoothAdmin();
				myBluetooth.Initialize(ad_mainBA.processBA == null ? ad_mainBA : ad_mainBA.processBA, BA.ObjectToString(Common.Null));

				if (myBluetooth.IsEnabled() == false) {
					//Bluetooth is off, turn on Bluetooth

					mod_functions._writelog(ad_mainBA,"mod_functions::verify_bluetooth_status, Bluetooth is OFF, turning on Bluetooth");

					//Turn on Bluetooth
					
					myBluetooth.Enable();

				}else {

					mod_functions._writelog(ad_mainBA,"mod_functions::verify_bluetooth_status, Bluetooth is ON");
				}

			}//Try

			catch (Exception e){
				(ad_mainBA.processBA == null ? ad_mainBA : ad_mainBA.processBA).setLastException(e);
				mod_functions._writelog(ad_mainBA,"mod_functions::verify_bluetooth_status, error - " + Common.LastException(ad_mainBA).getMessage());
			}	//catch

		}	//check if Bluetooth is needed to be on
		else
		{
			mod_functions._writelog(ad_mainBA,"mod_functions::verify_bluetooth_status, UrSOSButton is not being used");

		}

		return "";

	}

	public static String _write_closest_beacon (BA ad_mainBA) throws Exception	{

		// Logs the closest beacon from the last scan, saying "are" while iBeacon_valid_until is
		// still ahead and "were" once it has passed.
		mod_functions._writelog(ad_mainBA,
			"mod_functions::write_closest_beacon" +
			"::You " + Common.SmartStringFormatter("",starter.appSettings.RT_IBEACON.iBeacon_valid_until>DateTime.getNow()?"are":"were") + " " + Common.SmartStringFormatter("",Double.valueOf(starter.appSettings.RT_IBEACON.lastscan_beacons_closest_distance)) + " meters From " + Common.SmartStringFormatter("",starter.appSettings.RT_IBEACON.lastscan_beacons_closest_name) + ", " + Common.SmartStringFormatter("",starter.appSettings.RT_IBEACON.lastscan_beacons_closest) + "");

		return "";

	}


	/**
	 * Writes a header with app, device and screen details to the log. Setting starter._write_logs
	 * first makes this _writelog call flush the buffer, header included, to vsos.log. _writelog
	 * then clears the flag.
	 */
	public static String _write_log_header( BA ad_mainBA) throws Exception{

		PackageManagerWrapper m_collect = new PackageManagerWrapper();
		Phone p = new Phone();

		starter._write_logs = true;

		_writelog(ad_mainBA,"\n\nApplication  " + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",m_collect.GetApplicationLabel(B4AApplication.getPackageName())) +
			"\nBuild Config " + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",B4AApplication.getPackageName()) +
			"\nVersion Code " + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",m_collect.GetVersionCode(B4AApplication.getPackageName())) +
			"\nVersion Name " + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",m_collect.GetVersionName(B4AApplication.getPackageName())) +
			"\nPackage Name " + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",B4AApplication.getPackageName()) +
			"\nManufacturer " + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",p.getManufacturer()) +
			"\nModel        " + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",p.getModel()) +
			"\nProduct      " + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",p.getProduct()) +
			"\nAPI Level    " + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",p.getSdkVersion()) +
			"\nIMEI         " + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",starter.appSettings.IMEI) +
			"\n\nPhysical Device Attributes:" +
			"\nHeight \t\t\t\t\t" + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",Common.GetDeviceLayoutValues(ad_mainBA).Height) +
			"\nWidth  \t\t\t\t\t" + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",Common.GetDeviceLayoutValues(ad_mainBA).Width) +
			"\nScale  \t\t\t\t\t" + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",Common.GetDeviceLayoutValues(ad_mainBA).Scale) +
			"\nApproximateScreenSize \t" + Common.SmartStringFormatter("","\t") + " " + Common.SmartStringFormatter("",Common.GetDeviceLayoutValues(ad_mainBA).getApproximateScreenSize()) +
			"\n\n");

		return "";

	}

	

// Appends the given text to permissions.dat in the internal directory (the last byte is not written).
public static String  _write_permission(anywheresoftware.b4a.BA ba,String _m) throws Exception{
File.OutputStreamWrapper _output = null;
byte[] _ut = null;
_output = new File.OutputStreamWrapper();
try {
_ut = _m.getBytes("UTF8");
// The file is opened in append mode, so records build up until _set_premissions_result deletes it.
_output = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"permissions.dat",anywheresoftware.b4a.keywords.Common.True);
_output.WriteBytes(_ut,(int) (0),(int) (_ut.length - 1));
_output.Flush();
_output.Close();
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
// Failures go to the console log, together with the text that was not written.
anywheresoftware.b4a.keywords.Common.LogImpl("36700170","writelog, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("36700171","writelog, m =  "+_m,0);
 };
return "";
}

// Logs a timestamped message and buffers it; the buffer is written to vsos.log
// when the screen is on, the buffer is full or a write was requested.
public static String  _writelog(anywheresoftware.b4a.BA ba,String _m) throws Exception{
File.OutputStreamWrapper _output = null;
byte[] _ut = null;
int _x = 0;
_output = new File.OutputStreamWrapper();
_ut = new byte[(int) (0)];
;
// The buffer is initialised on first use, since _process_globals only creates the list.
if (anywheresoftware.b4a.keywords.Common.Not(_logbuffer.IsInitialized())) { 
_logbuffer.Initialize();};
try {
final String _t = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
// The millisecond time format applies only inside this call; the date part uses the current date
// format.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss.SSS");
anywheresoftware.b4a.keywords.Common.LogImpl("35323920",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Atlas SOS - "+_m,0);
// Each entry ends with Chr(10) Chr(13). The write below drops each entry's last byte, so lines in
// the file end with Chr(10) only.
_m = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+_m+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
// restore the caller's time format
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_t);
_logbuffer.Add((Object)(_m));
// The buffer is written when screen_state is 1, when 10,000 entries are buffered, or when
// starter._write_logs is set. While the screen is off, entries otherwise build up in memory.
if (mostCurrent.starterModule.appSettings.screen_state==1 || _logbuffer.getSize()>=_max_logbuffer_size || mostCurrent.starterModule._write_logs==anywheresoftware.b4a.keywords.Common.True) { 
_output = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vsos.log",anywheresoftware.b4a.keywords.Common.True);
{
final int step22 = 1;
final int limit22 = (int) (_logbuffer.getSize()-1);
_x = (int) (0) ;
for (;_x <= limit22 ;_x = _x + step22 ) {
_ut = BA.ObjectToString(_logbuffer.Get(_x)).getBytes("UTF8");
_output.WriteBytes(_ut,(int) (0),(int) (_ut.length - 1));
_output.Flush();
 }
};
_output.Close();
// Clearing comes after Close. A failure while writing skips it, so those entries stay buffered and
// are written again on the next flush.
_logbuffer.Clear();
 };
// start a new log file once the size limit is reached
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vsos.log")>=_max_logfile_size) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"vsos.log");};
// The write request is reset on every call, so setting _write_logs forces only one flush.
mostCurrent.starterModule._write_logs = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e82) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e82);
// Errors here go only to the console log, together with the entry text being handled.
anywheresoftware.b4a.keywords.Common.LogImpl("35323947","writelog, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("35323948","writelog, m =  "+_m,0);
 };
return "";
}
}
