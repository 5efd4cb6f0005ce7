package com.is.vitllinkSOS;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class mod_functions 
{
	private static mod_functions mostCurrent = new mod_functions();
	public static List _logbuffer = null;
	public static int _max_logbuffer_size = 0;
	public static int _max_logfile_size = 0;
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
	 * This is a static code module with no instance object, so any request for one fails at once.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Reads the current call state and caches both the code and a display name in
	 * starter.appSettings. It returns the code, or 0 when the lookup throws.
	 */
	public static int _call_getstate(BA ba) throws Exception{
		 anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection();
		int cc = 0;
		 
		try
		{ 
		  
		  // The process-level BA is used when there is one, and the given ba otherwise. The same
		  // choice is made again in the catch block before recording the exception.
		  BA mBA = (ba.processBA==null)?ba:ba.processBA;
		  
		 r.Target = r.GetContext(mBA); 
		  // This looks up the telephony service by its name "phone" through reflection and reads
		  // getCallState from it. The result is an int state code.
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
		    
		  // Any failure in the lookup is reported as idle (0), so callers cannot tell a failed
		  // query from a phone that is really idle.
		  cc = 0;// PHONE_IDLE
		}  
		if (cc == 2) // PHONE_OFFHOOK 
		{	
			starter.appSettings.callStateName = "PHONE_OFFHOOK (" + Common.SmartStringFormatter("", main_2._phone_offhook) + ")";
		}
		else if (cc == 1) // PHONE_RINGING
		{
			starter.appSettings.callStateName = "PHONE_RINGING (" + Common.SmartStringFormatter("", main_2._phone_ringing) + ")";
		}
		else if (cc == 0) // PHONE_IDLE
		{
			starter.appSettings.callStateName = "PHONE_IDLE (" + Common.SmartStringFormatter("", main_2._phone_idle) + ")";
		}
		else if (cc == 3) // PHONE_DIALING
		{
			starter.appSettings.callStateName = "PHONE_DIALING (" + Common.SmartStringFormatter("", main_2._phone_dialing) + ")";
		}
		// callState is stored for every value, but callStateName is only rewritten for 0 to 3. Any
		// other value keeps the previous name next to the new number.
		starter.appSettings.callState = cc;
		return cc;
	}
	public static String _changespinnercolor(BA ba, anywheresoftware.b4j.object.JavaObject jo_pb, int SpinColor) throws Exception{
		try {
			int sdkVersion = anywheresoftware.b4a.phone.Phone.getSdkVersion();  // 29 = Android 10
 
			// BlendMode and BlendModeColorFilter only exist from API 29, so older versions fall
			// back to a PorterDuff SRC_IN filter. Both paths tint the indeterminate drawable with
			// the same colour.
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
	public static String _check_bluetooth_status(BA ba) throws Exception{		
		try {
		        BA mBA = (ba.processBA==null)?ba:ba.processBA;

	 	        anywheresoftware.b4a.objects.Serial.BluetoothAdmin ba_adapter = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
				ba_adapter.Initialize(mBA, BA.ObjectToString(Common.Null));
	 	        // Enable is only requested when the adapter reports off. When it is already on,
	 	        // the only effect is a log line.
	 	        if (Common.Not(ba_adapter.IsEnabled())) {
	              _writelog(ba, "mod_functions::check_bluetooth_status, Bluetooth is OFF, turning on Bluetooth");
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
	 * Reports whether any SMS status event is switched on while lone working is enabled.
	 */
	public static boolean _check_status_events_enabled(BA ba) throws Exception{

		// check status events enabled
		boolean blUserStatusEventsEnabled = false;
		// Any one of the six SMS flags equal to 1 is enough to report enabled. A flag equal to 0
		// never clears a result already set.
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
		// This override runs last, so lone_working == 0 returns false even when one or more SMS
		// flags above are set. home_working is not consulted here.
		if ((starter.appSettings.RT_WT.lone_working == 0))
		{
			// lone working disabled
			blUserStatusEventsEnabled = false;
		}
		return blUserStatusEventsEnabled;
	}
	/**
	 * Raises status events or alarm alerts according to the current lone-working and home-working
	 * flags.
	 */
	public static String _check_status_lw(BA ba) throws Exception{
		// While settings are still loading, nothing is sent or raised. The call is only logged,
		// and no retry is made here.
		if ((starter.appSettings.loading == true))
		{
			_writelog(ba, "mod_functions::check_status_lw, starter.appset.loading=" + Common.SmartStringFormatter("", starter.appSettings.loading));
			return "";
		}
		// The activation actions fire when either lone or home working is 1. The deactivation
		// actions below require both to be 0.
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
		// The SMS and notify flags are checked independently, so one call can both send a status
		// event and raise the alarm.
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
}
