package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

public class mod_functions
{
	/**
	 * Single static instance. Other modules are reached through its fields, as in
	 * mostCurrent._mod_settings.
	 */
	private static mod_functions mostCurrent = new mod_functions();
	public main_2 _main_2 = null;
	public mod_consts _mod_consts = null;
	public mod_licence _mod_licence = null;
	public mod_settings _mod_settings = null;
	public mod_tpa_process _mod_tpa_process = null;
	public starter _starter = null;

	//--------------------------
	//--------------------------
	//Start up Functions
	//--------------------------
	//--------------------------

	public static String _start_up(BA ad_mainBA, String calledBy) throws Exception {

			// Any step that throws skips every later step, including the primary services and the
			// startup work. The error is shown as a toast and logged, and "" is still returned.
			try {

			mod_functions._writelog(ad_mainBA,"mod_functions::start_up, called by " + Common.SmartStringFormatter("",calledBy));

			//initialise settings
			if (Common.Not(starter.appSettings.IsInitialized)){

				// App data is initialised only once. A repeated start-up keeps the existing
				// settings object and only logs that it exists.
				_intialise_app_data(ad_mainBA);

			}
			else
			{
				mod_functions._writelog(ad_mainBA,"mod_functions::start_up, Main.APPSET is already initialised ");
			}


			//get list of installed apps
			starter.appSettings.ptt_installed = _is_app_installed(ad_mainBA,"com.islesystems.pushtotalk");
			// The installed-app flags are set before settings are read, so a later step can use
			// them.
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

			// Runs after settings and hosts are loaded, so it uses the stored values.
			_make_se_sendfreq(ad_mainBA);

			//check for a new app version in one minute
			starter.appSettings.RT_OTA.checkNewApp =  DateTime.getNow() + 60000L;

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

			// The Bluetooth check runs first, so the adapter may already be on when the services
			// start.
			_start_primary_services(ad_mainBA);


			//broadcast the media head state action
				IntentWrapper mi = new IntentWrapper ();
				Phone  p =new Phone();
				// The intent carries the action only, with no URI.
				mi.Initialize(mod_consts._action_media_headstate,"");
				p.SendBroadcastIntent(mi.getObject());

			_create_startup(ad_mainBA);

			} catch (Exception e) {
				(ad_mainBA.processBA == null ? ad_mainBA : ad_mainBA.processBA).setLastException(e); Common.ToastMessageShow(BA.ObjectToCharSequence("mod_functions::start_up, error - " + Common.LastException(ad_mainBA).getMessage()), true);

				mod_functions._writelog(ad_mainBA,"mod_functions::start_up, error - " + Common.LastException(ad_mainBA).getMessage());

			}
			// Always "", whether start-up succeeded or failed.
			return "";
	}

	public static String reverseString(BA ad_mainBA ,String s) throws Exception{
		String result="";
		// Builds the string back to front, e.g. "abc" gives "cba". An empty string gives "".
		for (int i=s.length() - 1;i>=0;i--){
			result = result + BA.ObjectToString(s.charAt(i));
		}
		return result;
	}


	public static String _system_alarm_alert (BA ad_mainBA) throws Exception{
		  Reflection r = new Reflection();
		MediaPlayerWrapper mp = new MediaPlayerWrapper();

	    //Check user settings
	    if (starter.appSettings.RT_WT.audio_warnings == 0){
	    	return "";
	    }

	    // Both audio_warnings and audio_notify must be non-zero for the tone to play.
	    if (starter.appSettings.audio_notify == 0){
	    	return "";
	    }

	    mod_functions._writelog(ad_mainBA,"mod_functions::system_alarm_alert");

	    mp.Initialize();
		
		 /*Alarm Tones*/
		r.Target = "ContentDir";
		  // intern returns the same text, so Load receives the ContentDir marker and treats the
		  // second argument as a content URI.
		  r.Target = r.RunMethod("intern");

		  // The tone is only started when this player is not already playing.
		  if (mp.IsPlaying() == false){
		    mp.Load(BA.ObjectToString(r.Target),"content://settings/system/alarm_alert");
		    mp.SetVolume(1,1);
		    mp.Play();
		  }
		
		return "";
	}

	public static String _system_vibrate_alert (BA ad_mainBA) throws Exception{
		Phone.PhoneVibrate vibrator = new Phone.PhoneVibrate();

	    //Check user settings
	    if (starter.appSettings.RT_WT.vibration_warnings == 0){
	    	return "";
	    }

	    // The 400 ms end time matches the vibration length below. Change both together. Adding
	    // zero years, months and days leaves the ticks unchanged.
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

		// Empty input returns "" without splitting or touching the stored GPS values.
		if (gps.length() == 0){
			return "";
		}

		//List of comma delim values, GPRMC style:
		// index 1 fix time, 3 latitude, 4 N/S, 5 longitude, 6 E/W, 7 speed over the ground in knots

		//Break up gps and fill in the starter.appSettings gps values
		gpsarray.Initialize();
		
		// If any field access or number conversion fails, the exception is recorded and the input
		// string is returned unchanged. Fields assigned before the failure keep their new values.
		try {
			gpsarray = Common.ArrayToList(Regex.Split(",",gps));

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
				   // Only field 1 is changed, e.g. "123519" becomes "123519.0", while "123519.00"
				   // is left as it is.
				   gpsarray.Set(1,tempValue + ".0");
			   }
			   
		      //rebuild the comma delimited string
			   for (int step4 = 0;step4 <= gpsarray.getSize()-1 ;step4++){
				   tmpgps = tmpgps + BA.ObjectToString(gpsarray.Get(step4));
				   // A comma goes between fields only, never after the last one.
				   if (step4 < gpsarray.getSize()-1){
					   tmpgps = tmpgps + ",";
				   }
			   }
		        
		        
			   // The rebuilt string replaces the input only when every field was read.
			   gps = tmpgps;
		   }
			
		} catch (Exception e) {
			(ad_mainBA.processBA != null ? ad_mainBA.processBA : ad_mainBA).setLastException(e);
		}
		
		return gps;
	}


	public static String _ursos_transmit_status_check (BA ad_mainBA,int counter_mod) throws Exception{
			  
		  // Sends only on the counter value that equals transmit_status_check.
		  if (starter.appSettings.RT_SOSBUTTON.transmit_status_check == counter_mod){
			  //send status text

			  Phone.PhoneSms myMessage = new Phone.PhoneSms();

			  // The date and time formats are process-wide. They are saved here so that other code
			  // formatting dates later sees its own formats again.
			  String current_dt_format =  DateTime.getDateFormat();
			  String current_tm_format = DateTime.getTimeFormat();

			  DateTime.setDateFormat("dd/MM/yy");
			  DateTime.setTimeFormat("HH:mm");

		  String current_date = DateTime.Date(DateTime.getNow());
		  String current_time = DateTime.Time(DateTime.getNow());

		  //restore the previous formats
		  DateTime.setDateFormat(current_dt_format);
		  // The formats must be restored before any other step formats a date.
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

		  // The message goes to the configured smsNum.
		  Phone.PhoneSms.Send(starter.appSettings.smsNum,txmsg);

		  }
		  return "";
	}
	
	public static String _verify_bluetooth_status (BA ad_mainBA) throws Exception{

		// Bluetooth is only switched on when the SOS button is enabled (1). It is never switched
		// off here.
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
				// Errors are logged and not rethrown, so start-up continues.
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

		// Says "are" while iBeacon_valid_until is still in the future, and "were" otherwise.
		mod_functions._writelog(ad_mainBA,
			"mod_functions::write_closest_beacon" +
			"::You " + Common.SmartStringFormatter("",starter.appSettings.RT_IBEACON.iBeacon_valid_until>DateTime.getNow()?"are":"were") + " " + Common.SmartStringFormatter("",Double.valueOf(starter.appSettings.RT_IBEACON.lastscan_beacons_closest_distance)) + " meters From " + Common.SmartStringFormatter("",starter.appSettings.RT_IBEACON.lastscan_beacons_closest_name) + ", " + Common.SmartStringFormatter("",starter.appSettings.RT_IBEACON.lastscan_beacons_closest) + "");

		return "";

	}


	public static String _write_log_header( BA ad_mainBA) throws Exception{

		PackageManagerWrapper m_collect = new PackageManagerWrapper();
		Phone p = new Phone();

		// Calling this switches log writing on before the header is written.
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

}
