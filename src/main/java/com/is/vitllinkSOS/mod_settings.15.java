package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.phone.Phone;

public class mod_settings {
	private static mod_settings mostCurrent = new mod_settings();
	public static cls_kvs kvStore = null;

	/**
	 * Loads every setting from kvStore into starter.appSettings, plus a few main_2.HOSTS fields.
	 * The work is split into eight try blocks so that a failure in one group is logged and the
	 * next group still runs. It always returns an empty string; errors surface only through the
	 * log and the last-exception slot.
	 */
	static public String read(BA ba) throws Exception {
		new Phone();
		mod_functions._writelog(ba, "mod_settings::read");
		if (!starter.database.IsInitialized()) {
			mod_functions._writelog(ba, "mod_settings::read Abandonded, SQLDB not initialised");
		}
		// A stored value of -1 (or an empty string) means the setting is missing: apply and store the default.
		try {
			// MyID is set to a fixed string on every read; it is never taken from the store.
			starter.appSettings.MyID = "MYID";

			// Fields that get no -1 check below keep -1 in memory when the store has no value for
			// them.
			starter.appSettings.voiceNum = (kvStore.getString("voiceNum"));

			// Numbers are read as text, parsed as double and then cast, so a stored "2.7" becomes
			// 2. Text that does not parse throws, which ends block #1 at that field. Every field
			// after it keeps its previous value and gets no default.
			starter.appSettings.retryVOICE = (int)Double.parseDouble(kvStore.getNumberText("retryVOICE"));
			starter.appSettings.smsNum = (kvStore.getString("smsNum"));
			starter.appSettings.smsNum2 = (kvStore.getString("smsNum2"));
			starter.appSettings.retrySMS = (int)Double.parseDouble(kvStore.getNumberText("retrySMS"));
			starter.appSettings.userLWswitch = (int)Double.parseDouble(kvStore.getNumberText("userLWswitch"));
			starter.appSettings.userHWswitch = (int)Double.parseDouble(kvStore.getNumberText("userHWswitch"));
			starter.appSettings.userMDswitch = (int)Double.parseDouble(kvStore.getNumberText("userMDswitch"));
			starter.appSettings.userSOSButton = (int)Double.parseDouble(kvStore.getNumberText("userSOSButton"));

			starter.appSettings.voiceAlert = (int)Double.parseDouble(kvStore.getNumberText("voiceAlert"));
			if (starter.appSettings.voiceAlert == -1) {
				starter.appSettings.voiceAlert = 0;
				_put_voicealert(ba);
			}
			starter.appSettings.voiceAlertPhrase = kvStore.getString("voiceAlertPhrase");
			if (starter.appSettings.voiceAlertPhrase.length() == 0) {
				starter.appSettings.voiceAlertPhrase = "help help help";
				_put_voicealertphrase(ba);
			}

			starter.appSettings.autoanswercalls = (int)Double.parseDouble(kvStore.getNumberText("autoanswercalls"));
			starter.appSettings.mutespeaker = (int)Double.parseDouble(kvStore.getNumberText("mutespeaker"));
			starter.appSettings.unmutespeaker = (int)Double.parseDouble(kvStore.getNumberText("unmutespeaker"));
			starter.appSettings.doze_sos = (int)Double.parseDouble(kvStore.getNumberText("doze_sos"));
			starter.appSettings.doze_md = (int)Double.parseDouble(kvStore.getNumberText("doze_md"));
			starter.appSettings
					.userDuringAlertFlashLight = (int)Double.parseDouble(kvStore.getNumberText("userDuringAlertFlashLight"));

			starter.appSettings
					.userDuringAlertPlayTone = (int)Double.parseDouble(kvStore.getNumberText("userDuringAlertPlayTone"));

			// This is cast to long rather than int because a millisecond time such as
			// 1,700,000,000,000 is far above the int maximum of 2,147,483,647.
			starter.appSettings.last_sos_date = (long)Double.parseDouble(kvStore.getNumberText("last_sos_date"));
			// The RT_TPA values are constants assigned on every read and are never stored. Each
			// tpaN is paired with remN: 15/30, 30/10, 60/5 and 120/3.
			starter.appSettings.RT_TPA
					.tpa_on = "TPAON";
			starter.appSettings.RT_TPA
					.tpa_off = "TPAOFF";
			starter.appSettings.RT_TPA
					.tpa1 = 15;
			starter.appSettings.RT_TPA.tpa2 = 30;
			starter.appSettings.RT_TPA.tpa3 = 60;
			starter.appSettings.RT_TPA.tpa4 = 120;
			starter.appSettings.RT_TPA
					.rem1 = 30;
			starter.appSettings.RT_TPA.rem2 = 10;
			starter.appSettings.RT_TPA.rem3 = 5;
			starter.appSettings.RT_TPA.rem4 = 3;
			// The API level is taken from the running device each time and is not stored.
			starter.appSettings.RT_OS.api_level = anywheresoftware.b4a.phone.Phone.getSdkVersion();
			if (starter.appSettings.doze_sos == -1) {
				starter.appSettings.doze_sos = 0;
				_put_doze_sos(ba);
			}
			if (starter.appSettings.doze_md == -1) {
				starter.appSettings.doze_md = 0;
				_put_doze_md(ba);
			}
			if (starter.appSettings.last_sos_date == -1) {
				starter.appSettings.last_sos_date = 0;
				_put_sos_date(ba);
			}
			if (starter.appSettings.userLWswitch == -1) {
				starter.appSettings.userLWswitch = 1;
				_put_userlwswitch(ba);
			}
			if (starter.appSettings.userHWswitch == -1) {
				starter.appSettings.userHWswitch = 1;
				_put_userhwswitch(ba);
			}
			if (starter.appSettings.userMDswitch == -1) {
				starter.appSettings.userMDswitch = 1;
				_put_usermdswitch(ba);
			}
			if (starter.appSettings.userSOSButton == -1) {
				starter.appSettings.userSOSButton = 0;
				_put_usersosbutton(ba);
			}

			// This runs inside block #1, so an exception from it skips every setting read after it
			// in this block.
			_get_blegas(ba);

			starter.appSettings
					.OTA_profile = (int)Double.parseDouble(kvStore.getNumberText("ota_profile"));
			if (starter.appSettings.OTA_profile == -1) {
				// The default comes from main_2._ota_global, so that value must already be set
				// before read runs.
				starter.appSettings.OTA_profile = main_2._ota_global;
				_put_ota_profile(ba);
			}
			starter.appSettings.RT_OTA
					.getOnAppStart = (int)Double.parseDouble(kvStore.getNumberText("OTA_getOnAppStart"));
			if (starter.appSettings.RT_OTA.getOnAppStart == -1) {
				starter.appSettings.RT_OTA.getOnAppStart = 0;
				_put_ota_getonappstart(ba);
			}

			starter.appSettings.v710_button_f1 = (int)Double.parseDouble(kvStore.getNumberText("v710_button_f1"));
			if (starter.appSettings.v710_button_f1 == -1) {
				starter.appSettings.v710_button_f1 = 0;
				_put_v710_button_f1(ba);
			}
			starter.appSettings.v710_button_f2 = (int)Double.parseDouble(kvStore.getNumberText("v710_button_f2"));
			if (starter.appSettings.v710_button_f2 == -1) {
				starter.appSettings.v710_button_f2 = 0;
				_put_v710_button_f2(ba);
			}
			starter.appSettings.v710_button_f3 = (int)Double.parseDouble(kvStore.getNumberText("v710_button_f3"));
			if (starter.appSettings.v710_button_f3 == -1) {
				starter.appSettings.v710_button_f3 = 0;
				_put_v710_button_f3(ba);
			}

			starter.appSettings.v710_button_f4 = (int)Double.parseDouble(kvStore.getNumberText("v710_button_f4"));
			if (starter.appSettings.v710_button_f4 == -1) {
				starter.appSettings.v710_button_f4 = 0;
				_put_v710_button_f4(ba);
			}

			// enabled and track get no default here and stay -1 when missing.
			starter.appSettings.RT_GPS
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("gpsEnabled"));
			starter.appSettings.RT_GPS
					.display = (int)Double.parseDouble(kvStore.getNumberText("gpsDisplay"));
			// This default, like the other GPS ones below that have no put call, is applied in
			// memory only. The store keeps -1, so the default is reapplied on every read.
			if (starter.appSettings.RT_GPS.display == -1)
				starter.appSettings.RT_GPS.display = 0;
			starter.appSettings.RT_GPS
					.aggressive = (int)Double.parseDouble(kvStore.getNumberText("gpsAggressive "));
			if (starter.appSettings.RT_GPS.aggressive == -1)
				starter.appSettings.RT_GPS.aggressive = 0;
			starter.appSettings
					.RT_GPS
					.display_velocity = (int)Double.parseDouble(kvStore.getNumberText("gpsDisplayVelocity"));
			if (starter.appSettings.RT_GPS.display_velocity == -1)
				starter.appSettings.RT_GPS.display_velocity = 1;
			starter.appSettings
					.RT_GPS
					.track = (int)Double.parseDouble(kvStore.getNumberText("track_gps"));
			starter.appSettings
					.RT_GPS
					.track_sos = (int)Double.parseDouble(kvStore.getNumberText("track_gps_sos"));
			if (starter.appSettings.RT_GPS.track_sos == -1)
				starter.appSettings.RT_GPS.track_sos = 0;
			starter.appSettings
					.RT_GPS
					.trackHandshake = (int)Double.parseDouble(kvStore.getNumberText("trackHandshare_gps"));
			if (starter.appSettings.RT_GPS.trackHandshake == -1)
				starter.appSettings.RT_GPS.trackHandshake = 0;
			starter.appSettings
					.RT_GPS
					.updateGPSonMotion = (int)Double.parseDouble(kvStore.getNumberText("updateGPSonMotion"));
			starter.appSettings
					.RT_GPS
					.update_freq = (int)Double.parseDouble(kvStore.getNumberText("updateGPS"));

			starter.appSettings
					.RT_GPS
					.max_fix_wait = (int)Double.parseDouble(kvStore.getNumberText("max_fix_wait"));
			starter.appSettings
					.RT_GPS
					.fix_valid_minutes = (int)Double.parseDouble(kvStore.getNumberText("fix_valid_minutes"));
			starter.appSettings
					.RT_GPS
					.SOSGPSFixWaitTime = (int)Double.parseDouble(kvStore.getNumberText("SOSGPSFixWaitTime"));

			starter.appSettings
					.RT_GPS
					.GPSTrackingInterval = (int)Double.parseDouble(kvStore.getNumberText("GPSTrackingInterval"));
			starter.appSettings
					.RT_GPS
					.GPSTrackingFrequency = (int)Double.parseDouble(kvStore.getNumberText("GPSTrackingFrequency"));

			// The default of 1 is in memory only and is not written back.
			if (starter.appSettings.RT_GPS.GPSTrackingFrequency == -1)
				starter.appSettings.RT_GPS.GPSTrackingFrequency = 1;
			starter.appSettings
					.RT_GPS
					.ws.host = kvStore.getString("gpshost");
			starter.appSettings
					.RT_GPS
					.ws.port = (int)Double.parseDouble(kvStore.getNumberText("gpsport"));
			starter.appSettings.RT_GPS.rmc_last_fix = kvStore.getString("gps_rmc_last_fix");
			// The fix time and both coordinates go through helpers rather than the inline parse
			// used elsewhere.
			starter.appSettings
					.RT_GPS
					.rmc_last_fix_time = _get_gps_rmc_last_fix_time(ba);
			starter.appSettings
					.RT_GPS
					.lon = _get_gps_rmc_last_coord(ba, "gps_rmc_last_fix_lon");
			starter.appSettings
					.RT_GPS
					.lat = _get_gps_rmc_last_coord(ba, "gps_rmc_last_fix_lat");

			starter.appSettings
					.RT_GPS
					.motionThreshold = (int)Double.parseDouble(kvStore.getNumberText("gps_motionThreshold"));
			// Unlike the other GPS defaults, this one is persisted, with a value of 20.
			if (starter.appSettings.RT_GPS.motionThreshold == -1) {
				starter.appSettings.RT_GPS.motionThreshold = 20;
				_put_gps_motionthreshold(ba);
			}
			starter.appSettings
					.RT_AMBERALERT
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("aa_enabled"));
			starter.appSettings
					.RT_AMBERALERT
					.voice = kvStore.getString("aa_voice");
			starter.appSettings
					.RT_AMBERALERT
					.button = (int)Double.parseDouble(kvStore.getNumberText("aa_button"));
			starter.appSettings
					.RT_AMBERALERT
					.mute_speaker = (int)Double.parseDouble(kvStore.getNumberText("aa_mute_speaker"));
			// The three defaults are applied only after all four Amber Alert fields are read.
			// voice is a string and gets no default.
			if (starter.appSettings.RT_AMBERALERT.enabled == -1) {
				starter.appSettings.RT_AMBERALERT.enabled = 0;
				_put_aa_enabled(ba);
			}

			if (starter.appSettings.RT_AMBERALERT.button == -1) {
				starter.appSettings.RT_AMBERALERT.button = 0;
				_put_aa_button(ba);
			}

			if (starter.appSettings.RT_AMBERALERT.mute_speaker == -1) {
				starter.appSettings.RT_AMBERALERT.mute_speaker = 0;
				_put_aa_mutespeaker(ba);
			}
			starter.appSettings
					.RT_WIFI
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("wifiEnabled"));
			starter.appSettings
					.RT_WIFI
					.track = (int)Double.parseDouble(kvStore.getNumberText("track_wifi"));
			starter.appSettings
					.RT_WIFI
					.WifiIgnoreInternet = (int)Double.parseDouble(kvStore.getNumberText("WifiIgnoreInternet"));
			starter.appSettings
					.RT_WIFI
					.send_alert_via_wifi = (int)Double.parseDouble(kvStore.getNumberText("send_alert_via_wifi"));
			starter.appSettings
					.RT_WIFI
					.send_alert_via_wifi2 = (int)Double.parseDouble(kvStore.getNumberText("send_alert_via_wifi2"));
			starter.appSettings.RT_WIFI
					.update_freq = (int)Double.parseDouble(kvStore.getNumberText("updateWIFI"));
			starter.appSettings
					.RT_WIFI
					.WifiAPdataRecordValidTime = (int)Double.parseDouble(kvStore.getNumberText("WifiAPdataRecordValidTime"));
			starter.appSettings
					.RT_WIFI
					.WifiAPvalidtime = (int)Double.parseDouble(kvStore.getNumberText("WifiAPvalidtime"));
			starter.appSettings
					.RT_WIFI
					.WifiAPwaitTimeSOS = (int)Double.parseDouble(kvStore.getNumberText("WifiAPwaitTimeSOS"));

			starter.appSettings
					.RT_WIFI
					.ws.host = kvStore.getString("wifihost");
			starter.appSettings
					.RT_WIFI
					.ws.port = (int)Double.parseDouble(kvStore.getNumberText("wifiport"));
			starter.appSettings
					.RT_WIFI
					.wsDataSync.host = kvStore.getString("datasynchost");
			starter.appSettings
					.RT_WIFI
					.wsDataSync.port = (int)Double.parseDouble(kvStore.getNumberText("datasyncport"));
			starter.appSettings
					.RT_WIFI
					.wsStatusEvent.host = kvStore.getString("statuseventhost");
			starter.appSettings
					.RT_WIFI
					.wsStatusEvent.port = (int)Double.parseDouble(kvStore.getNumberText("statuseventport"));
			starter.appSettings
					.RT_WIFI
					.wsStatusEvent.retryCount = (int)Double.parseDouble(kvStore.getNumberText("statuseventRetryCount"));
			// Only the main WiFi host is trimmed. It is trimmed before the fallbacks below, so an
			// empty sync or status host inherits the trimmed value.
			starter.appSettings.RT_WIFI.ws.host = starter.appSettings.RT_WIFI.ws.host.trim();

			// Data sync and status event servers fall back to the main WiFi server
			if (starter.appSettings.RT_WIFI.wsDataSync.host.equals("")) {
				starter.appSettings.RT_WIFI.wsDataSync.host = starter.appSettings.RT_WIFI.ws.host;
				starter.appSettings.RT_WIFI.wsDataSync.port = starter.appSettings.RT_WIFI.ws.port;
				_put_datasynchost(ba);
				_put_datasyncport(ba);
			}
			if (starter.appSettings.RT_WIFI.wsStatusEvent.host.equals("")) {
				// The status event server takes the main host but always uses port 2002, not the
				// main WiFi port.
				starter.appSettings.RT_WIFI.wsStatusEvent.host = starter.appSettings.RT_WIFI.ws.host;
				starter.appSettings.RT_WIFI.wsStatusEvent.port = 2002;
				_put_statuseventhost(ba);
				_put_statuseventport(ba);
			}
			// A missing retry count becomes 1 and is persisted.
			if (starter.appSettings.RT_WIFI.wsStatusEvent.retryCount == -1) {
				starter.appSettings.RT_WIFI.wsStatusEvent.retryCount = 1;
				_put_statuseventretrycount(ba);
			}

			main_2.HOSTS.httpsALSHost = kvStore.getString("HOSTS.httpsALSHost");
			main_2.HOSTS.httpsALSPort = (int)Double.parseDouble(kvStore.getNumberText("HOSTS.httpsALSPort"));
			main_2.HOSTS.httpsALSEnabled = (int)Double.parseDouble(kvStore.getNumberText("HOSTS.httpsALSEnabled"));

			// Any negative value, not just -1, is clamped to 0. The clamp is in memory only and
			// the store is not updated.
			if (main_2.HOSTS.httpsALSPort < 0) {
				main_2.HOSTS.httpsALSPort = 0;

			}
			if (main_2.HOSTS.httpsALSEnabled < 0) {
				main_2.HOSTS.httpsALSEnabled = 0;

			}
			main_2.HOSTS.httpsStatusHost = kvStore.getString("HOSTS.httpsStatusHost");
			main_2.HOSTS.httpsStatusPort = (int)Double.parseDouble(kvStore.getNumberText("HOSTS.httpsStatusPort"));
			main_2.HOSTS.httpsStatusEnabled = (int)Double.parseDouble(kvStore.getNumberText("HOSTS.httpsStatusEnabled"));

			if (main_2.HOSTS.httpsStatusPort < 0) {
				main_2.HOSTS.httpsStatusPort = 0;

			}
			if (main_2.HOSTS.httpsStatusEnabled < 0) {
				main_2.HOSTS.httpsStatusEnabled = 0;

			}
			starter.appSettings
					.RT_OK
					.pre_warning_delay_seconds = (int)Double.parseDouble(kvStore.getNumberText("OKStatusPreWarningSeconds"));
			starter.appSettings
					.RT_OK
					.status_check_minutes = (int)Double.parseDouble(kvStore.getNumberText("OKStatuscheckMinutes"));
			// shake_magnitude is read as a double, so fractions are kept. The check below matches
			// exactly -1.0; other negative values pass through unchanged.
			starter.appSettings
					.RT_OK
					.shake_magnitude = kvStore.getDouble("OKStatusShakeMagnitude");
			starter.appSettings
					.RT_OK
					.takeABreakMinutes = (int)Double.parseDouble(kvStore.getNumberText("takeABreakMinutes"));
			starter.appSettings.RT_OK
					.takeABreakMinutesMessage = kvStore.getString("takeABreakMinutesMessage");
			starter.appSettings
					.RT_OK
					.takeABreakMinutesAudio = (int)Double.parseDouble(kvStore.getNumberText("takeABreakMinutesAudio"));
			starter.appSettings.RT_OK
					.working_day_number = (int)Double.parseDouble(kvStore.getNumberText("working_day_number"));
			starter.appSettings.RT_OK
					.working_minutes = (int)Double.parseDouble(kvStore.getNumberText("working_minutes"));
			// finish4theday is a double and is clamped when it is below zero, not only at -1.
			starter.appSettings.RT_OK
					.finish4theday = kvStore.getDouble("finish4theday");
			starter.appSettings
					.RT_OK
					.finish4thedayMessage = kvStore.getString("finish4thedayMessage");
			starter.appSettings
					.RT_OK
					.finish4thedayAudio = (int)Double.parseDouble(kvStore.getNumberText("finish4thedayAudio"));
			starter.appSettings
					.RT_OK
					.enabled_home = (int)Double.parseDouble(kvStore.getNumberText("enabled_home"));
			starter.appSettings
					.RT_OK
					.enabled_loneworking = (int)Double.parseDouble(kvStore.getNumberText("enabled_loneworking"));

			// These two defaults are in memory only. The other RT_OK defaults below are persisted.
			if (starter.appSettings.RT_OK.working_day_number == -1)
				starter.appSettings.RT_OK.working_day_number = 0;
			if (starter.appSettings.RT_OK.working_minutes == -1)
				starter.appSettings.RT_OK.working_minutes = 0;
			// Defaults: 60 seconds of pre-warning and a 60-minute status check.
			if (starter.appSettings.RT_OK
					.pre_warning_delay_seconds == -1){
				starter.appSettings.RT_OK
					.pre_warning_delay_seconds = 60;
				_put_okstatusprewarningseconds(ba);
			}
			if (starter.appSettings.RT_OK
					.status_check_minutes == -1) {
				starter.appSettings.RT_OK
					.status_check_minutes = 60;
				_put_okstatuscheckminutes(ba);
			}

			if (starter.appSettings.RT_OK
					.shake_magnitude == -1) {
				starter.appSettings.RT_OK
					.shake_magnitude = 3;
				_put_okstatusshakemagnitude(ba);
			}
			if (starter.appSettings.RT_OK
					.takeABreakMinutes == -1) {
				starter.appSettings.RT_OK.takeABreakMinutes = 0;
				_put_takeabreakminutes(ba);
			}
			// The empty message gets default text that is stored, so later reads find it
			// non-empty.
			if (starter.appSettings
					.RT_OK.takeABreakMinutesMessage.equals("")) {
				starter.appSettings.RT_OK.takeABreakMinutesMessage = "Take a Break";
				_put_takeabreakminutesmessage(ba);
			}
			if (starter.appSettings
					.RT_OK.takeABreakMinutesAudio == -1) {
				starter.appSettings.RT_OK.takeABreakMinutesAudio = 0;
				_put_takeabreakminutesaudio(ba);
			}

			if (starter.appSettings
					.RT_OK.finish4theday < 0) {
				starter.appSettings.RT_OK.finish4theday = 0;
				_put_finish4theday(ba);
			}

			if (starter.appSettings
					.RT_OK.finish4thedayMessage.equals("")) {
				starter.appSettings.RT_OK.finish4thedayMessage = "Finish for the Day";
				_put_finish4thedayessage(ba);
			}

			if (starter.appSettings
					.RT_OK.finish4thedayAudio == -1) {
				starter.appSettings.RT_OK.finish4thedayAudio = 0;
				_put_finish4thedayaudio(ba);
			}

			if (starter.appSettings
					.RT_OK
					.enabled_home == -1) {
				starter.appSettings.RT_OK.enabled_home = 0;
				_put_enabled_home(ba);
			}

			if (starter.appSettings
					.RT_OK
					.enabled_loneworking == -1) {
				starter.appSettings.RT_OK.enabled_loneworking = 0;
				_put_enabled_loneworking(ba);
			}

			starter.appSettings
					.RT_IBEACON
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("iBeaconEnabled"));
			starter.appSettings
					.RT_IBEACON
					.track = (int)Double.parseDouble(kvStore.getNumberText("track_iBeacon"));
			starter.appSettings
					.RT_IBEACON
					.quick_scan = (int)Double.parseDouble(kvStore.getNumberText("iBeacon_quickscan"));
			starter.appSettings
					.RT_IBEACON
					.screenon_scan = (int)Double.parseDouble(kvStore.getNumberText("iBeacon_screenonscan"));
			starter.appSettings
					.RT_IBEACON
					.update_freq = (int)Double.parseDouble(kvStore.getNumberText("updateiBeacon"));
			starter.appSettings
					.RT_IBEACON
					.iBeaconAPdataRecordValidTime = (int)Double.parseDouble(kvStore.getNumberText("iBeaconAPdataRecordValidTime"));
			starter.appSettings
					.RT_IBEACON
					.iBeaconAPvalidtime = (int)Double.parseDouble(kvStore.getNumberText("iBeaconAPvalidtime"));
			starter.appSettings
					.RT_IBEACON
					.iBeaconAPwaitTimeSOS = (int)Double.parseDouble(kvStore.getNumberText("iBeaconAPwaitTimeSOS"));
			starter.appSettings
					.RT_IBEACON
					.iBeaconScantimeout = (int)Double.parseDouble(kvStore.getNumberText("iBeaconScantimeout"));
			starter.appSettings
					.mediakeys
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("mediaKeyEnabled"));
			starter.appSettings
					.mediakeys
					.KeyAlertClicks = (int)Double.parseDouble(kvStore.getNumberText("mediaKeyAlertClicks"));
			starter.appSettings
					.mediakeys
					.keyAlertTimespan = (int)Double.parseDouble(kvStore.getNumberText("mediaKeyAlertTimespan"));

			// Missing media key settings default to disabled, 3 clicks and 4 as the timespan.
			// Power button settings below use the same three values.
			if (starter.appSettings
					.mediakeys
					.enabled == -1) {
				starter.appSettings.mediakeys.enabled = 0;
				_put_mediakeyenabled(ba);
			}

			if (starter.appSettings
					.mediakeys
					.KeyAlertClicks == -1) {
				starter.appSettings.mediakeys.KeyAlertClicks = 3;
				_put_mediakeyalertclicks(ba);
			}

			if (starter.appSettings
					.mediakeys
					.keyAlertTimespan == -1) {
				starter.appSettings.mediakeys.keyAlertTimespan = 4;
				_put_mediakeyalerttimespan(ba);
			}

			starter.appSettings
					.powerbutton
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("powerButtonEnabled"));
			starter.appSettings
					.powerbutton
					.KeyAlertClicks = (int)Double.parseDouble(kvStore.getNumberText("powerButtonAlertClicks"));
			starter.appSettings
					.powerbutton
					.keyAlertTimespan = (int)Double.parseDouble(kvStore.getNumberText("powerButtonAlertTimespan"));

			if (starter.appSettings.powerbutton.enabled == -1) {
				starter.appSettings.powerbutton.enabled = 0;
				_put_powerbuttonenabled(ba);
			}
			if (starter.appSettings.powerbutton.KeyAlertClicks == -1) {
				starter.appSettings.powerbutton.KeyAlertClicks = 3;
				_put_powerbuttonalertclicks(ba);
			}
			if (starter.appSettings.powerbutton.keyAlertTimespan == -1) {
				starter.appSettings.powerbutton.keyAlertTimespan = 4;
				_put_powerbuttonalerttimespan(ba);
			}


			starter.appSettings
					.deviceSOSbutton = (int)Double.parseDouble(kvStore.getNumberText("deviceSOSbutton"));

			if (starter.appSettings.deviceSOSbutton == -1) {
				starter.appSettings.deviceSOSbutton = 0;
				_put_devicesosbutton(ba);
			}


			starter.appSettings
					.deviceSOS1Secondbutton = (int)Double.parseDouble(kvStore.getNumberText("deviceSOS1Secondbutton"));

			if (starter.appSettings.deviceSOS1Secondbutton == -1) {
				starter.appSettings.deviceSOS1Secondbutton = 0;
				_put_devicesos1secondbutton(ba);
			}


			starter.appSettings
					.deviceSOSPTTbutton = (int)Double.parseDouble(kvStore.getNumberText("deviceSOSPTTbutton"));

			if (starter.appSettings.deviceSOSPTTbutton == -1) {
				starter.appSettings.deviceSOSPTTbutton = 0;
				_put_devicesospttbutton(ba);
			}

			starter.appSettings
					.disable_wake_lock = (int)Double.parseDouble(kvStore.getNumberText("disable_wake_lock"));

			// The wake lock is only disabled by default from API 31 on, and always enabled below it
			if (starter.appSettings.disable_wake_lock == -1) {
				if (anywheresoftware.b4a.phone.Phone.getSdkVersion() >= 31) {
					starter.appSettings.disable_wake_lock = 1; // TRUE
				} else {
					starter.appSettings.disable_wake_lock = 0; // FALSE
				}
				_put_disable_wake_lock(ba);
			} else {
				// Below API 31 the value is forced to 0 and written back on every read, even when
				// the store already holds 0 or holds 1.
				if (anywheresoftware.b4a.phone.Phone.getSdkVersion() < 31) {
					starter.appSettings.disable_wake_lock = 0; // FALSE
					_put_disable_wake_lock(ba);
				}

			}
			starter.appSettings.RT_WT
					.lone_working = (int)Double.parseDouble(kvStore.getNumberText("worktype"));
			starter.appSettings.RT_WT
					.home_working = (int)Double.parseDouble(kvStore.getNumberText("hometype"));
			starter.appSettings.RT_WT
					.discreet_mode = (int)Double.parseDouble(kvStore.getNumberText("discreet_mode"));
			starter.appSettings.RT_WT
					.audio_warnings = (int)Double.parseDouble(kvStore.getNumberText("audio_warnings"));
			starter.appSettings.RT_WT
					.vibration_warnings = (int)Double.parseDouble(kvStore.getNumberText("vibration_warnings"));

			if (starter.appSettings.RT_WT
					.discreet_mode == -1) {
				starter.appSettings.RT_WT
					.discreet_mode = 0;
				_put_discreet_mode(ba);
			}
			if (starter.appSettings.RT_WT
					.lone_working == -1) {
				starter.appSettings.RT_WT
					.lone_working = 0;
				_put_worktype(ba);
			}
			// This check follows the -1 default above, so a missing worktype never stamps lone_on.
			// Block #7 later reassigns lone_on from the state_lw_on entry, so this in-memory value
			// lasts only until then.
			if (starter.appSettings.RT_WT
					.lone_working == 1) {
				starter.appSettings.RT_WT
					.lone_on = DateTime.getNow();
				_put_state_lw_on(ba);
			}
			if (starter.appSettings.RT_WT
					.home_working == -1) {
				starter.appSettings.RT_WT
					.home_working = 0;
				_put_hometype(ba);
			}
			// Same pattern as lone working: home_on is stamped with the current time and persisted
			// only when the value is exactly 1.
			if (starter.appSettings.RT_WT
					.home_working == 1) {
				starter.appSettings.RT_WT
					.home_on = DateTime.getNow();
				_put_state_hw_on(ba);
			}
			// uwc_notify is reset to 0 on every read and is not taken from the store.
			starter.appSettings.uwc_notify = 0;
			starter.appSettings.audio_notify = (int)Double.parseDouble(kvStore.getNumberText("audio_notify"));
			starter.appSettings.message_notify = (int)Double.parseDouble(kvStore.getNumberText("message_notify"));
			starter.appSettings.mandown.enabled = (int)Double.parseDouble(kvStore.getNumberText("mandown"));
			starter.appSettings.mandown.active = (int)Double.parseDouble(kvStore.getNumberText("mandown_active"));
			starter.appSettings.mandown.angle = (int)Double.parseDouble(kvStore.getNumberText("mandown_angle"));
			starter.appSettings.mandown.timeout = (int)Double.parseDouble(kvStore.getNumberText("mandown_timeout"));
			starter.appSettings.mandown.warning = (int)Double.parseDouble(kvStore.getNumberText("mandown_warning"));
			starter.appSettings.mandown.timeout_nomotion = (int)Double.parseDouble(kvStore.getNumberText("mandown_timeout_nomotion"));
			starter.appSettings
					.mandown.enabled_nomotion = (int)Double.parseDouble(kvStore.getNumberText("mandown_nomotion"));
			if (starter.appSettings.mandown.enabled_nomotion == -1) {
				starter.appSettings.mandown.enabled_nomotion = 0;
				_put_mandown_enabled_nomotion(ba);
			}
			starter.appSettings
					.mandown.warning_nomotion = (int)Double.parseDouble(kvStore.getNumberText("mandown_warning_nomotion"));
			// A missing no-motion warning becomes 30 and is persisted. After that assignment the
			// value is no longer -1, so the following check with 60 does not fire.
			if (starter.appSettings.mandown.warning_nomotion == -1) {
				starter.appSettings.mandown.warning_nomotion = 30;
				_put_mandownwarning_nomotion(ba);
			}
			if (starter.appSettings.mandown.warning_nomotion == -1) {
				starter.appSettings.mandown.warning_nomotion = 60;
				_put_mandownwarning_nomotion(ba);
			}
			if (starter.appSettings.mandown.active == -1) {
				starter.appSettings.mandown.active = 0;
				_put_mandown_active(ba);
			}

			starter.appSettings
					.mandown.vc_disable = (int)Double.parseDouble(kvStore.getNumberText("mandown_vc_disable"));
			starter.appSettings
					.mandown
					.autoincreasevolume = (int)Double.parseDouble(kvStore.getNumberText("mandown_autoincreasevolume"));
			starter.appSettings.mandown.resetonmotion = (int)Double.parseDouble(kvStore.getNumberText("mandown_resetonmotion"));
			if (starter.appSettings.mandown.resetonmotion == -1) {
				starter.appSettings.mandown.resetonmotion = 0;
				_put_mandownresetonmotion(ba);
			}

			starter.appSettings
					.mandown.motionThreshold = (int)Double.parseDouble(kvStore.getNumberText("mandown_motionThreshold"));
			// This default runs before the model check below, so a missing threshold on that model
			// is 60 first and is left unchanged there.
			if (starter.appSettings.mandown.motionThreshold == -1) {
				starter.appSettings.mandown.motionThreshold = 60;
				_put_mandownmotionthreshold(ba);
			}

			String str = anywheresoftware.b4a.phone.Phone.getModel();
			str = str.toLowerCase();
			// This device model needs a man-down motion threshold of at least 45
			if (str.equals("atlas s10-a11")) {
				// On that model the threshold is raised to 45 only when lower; for example 20
				// becomes 45 and 60 stays 60. It is written back on every read for that model,
				// changed or not.
				if (starter.appSettings.mandown.motionThreshold < 45){
					starter.appSettings.mandown.motionThreshold = 45;
				}
				_put_mandownmotionthreshold(ba);
			}

			starter.appSettings
					.mandown.orientation = (int)Double.parseDouble(kvStore.getNumberText("mandown_orientation"));

			// The enabled default is applied after the model override. It does not depend on it.
			if (starter.appSettings.mandown.enabled == -1) {
				starter.appSettings.mandown.enabled = 0;
				_put_mandown_enabled(ba);
			}

			starter.appSettings
					.sonimbutton = (int)Double.parseDouble(kvStore.getNumberText("sonimbutton"));
			starter.appSettings
					.passcode = kvStore.getString("passcode");
			starter.appSettings
					.RT_SOSBUTTON
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("sos_button_enabled"));
			starter.appSettings
					.RT_SOSBUTTON
					.always_on = (int)Double.parseDouble(kvStore.getNumberText("sos_button_always_on"));
			// last_seen_date is cast to long for the same range reason as last_sos_date.
			starter.appSettings
					.RT_SOSBUTTON
					.last_seen_date = (long)Double.parseDouble(kvStore.getNumberText("sos_button_last_seen_date"));
			starter.appSettings
					.RT_SOSBUTTON
					.transmit_status_check = (int)Double.parseDouble(kvStore.getNumberText("sos_button_transmit_status_check"));
			starter.appSettings
					.RT_SOSBUTTON
					.play_fail = (int)Double.parseDouble(kvStore.getNumberText("sos_button_play_fail"));
			starter.appSettings
					.RT_SOSBUTTON
					.play_success = (int)Double.parseDouble(kvStore.getNumberText("sos_button_play_success"));
			starter.appSettings
					.RT_SOSBUTTON
					.battery_level = (int)Double.parseDouble(kvStore.getNumberText("sos_button_battery_level"));
			starter.appSettings
					.RT_SOSBUTTON
					.poweron_dc = (int)Double.parseDouble(kvStore.getNumberText("sos_button_poweron_dc"));
			starter.appSettings
					.RT_SOSBUTTON
					.poweron_dd = (int)Double.parseDouble(kvStore.getNumberText("sos_button_poweron_dd"));
			starter.appSettings
					.RT_SOSBUTTON
					.singleclick_dc = (int)Double.parseDouble(kvStore.getNumberText("sos_button_singleclick_dc"));
			starter.appSettings
					.RT_SOSBUTTON
					.singleclick_dd = (int)Double.parseDouble(kvStore.getNumberText("sos_button_singleclick_dd"));
			starter.appSettings
					.RT_SOSBUTTON
					.doubleclick_dc = (int)Double.parseDouble(kvStore.getNumberText("sos_button_doubleclick_dc"));
			starter.appSettings
					.RT_SOSBUTTON
					.doubleclick_dd = (int)Double.parseDouble(kvStore.getNumberText("sos_button_doubleclick_dd"));
			starter.appSettings
					.RT_SOSBUTTON
					.tripleclick_dc = (int)Double.parseDouble(kvStore.getNumberText("sos_button_tripleclick_dc"));
			starter.appSettings
					.RT_SOSBUTTON
					.tripleclick_dd = (int)Double.parseDouble(kvStore.getNumberText("sos_button_tripleclick_dd"));
			starter.appSettings
					.RT_SOSBUTTON
					.longpress_dc = (int)Double.parseDouble(kvStore.getNumberText("sos_button_longpress_dc"));
			starter.appSettings
					.RT_SOSBUTTON
					.longpress_dd = (int)Double.parseDouble(kvStore.getNumberText("sos_button_longpress_dd"));
			// None of the RT_SE notify and sms flags get a default. Only signalcheck, send_freq
			// and the fields after them do.
			starter.appSettings
					.RT_SE
					.charger_connected_notify = (int)Double.parseDouble(kvStore.getNumberText("se_charger_connected_notify") );
			starter.appSettings
					.RT_SE
					.charger_connected_sms = (int)Double.parseDouble(kvStore.getNumberText("se_charger_connected_sms") );
			starter.appSettings
					.RT_SE
					.charger_disconnected_notify = (int)Double.parseDouble(kvStore.getNumberText("se_charger_disconnected_notify") );
			starter.appSettings
					.RT_SE
					.charger_disconnected_sms = (int)Double.parseDouble(kvStore.getNumberText("se_charger_disconnected_sms") );
			starter.appSettings
					.RT_SE
					.low_battery_notify = (int)Double.parseDouble(kvStore.getNumberText("se_low_battery_notify") );
			starter.appSettings
					.RT_SE
					.low_battery_sms = (int)Double.parseDouble(kvStore.getNumberText("se_low_battery_sms") );
			starter.appSettings
					.RT_SE
					.lw_activated_notify = (int)Double.parseDouble(kvStore.getNumberText("se_lw_activated_notify") );
			starter.appSettings
					.RT_SE
					.lw_activated_sms = (int)Double.parseDouble(kvStore.getNumberText("se_lw_activated_sms") );
			starter.appSettings
					.RT_SE
					.lw_deactivated_notify = (int)Double.parseDouble(kvStore.getNumberText("se_lw_deactivated_notify") );
			starter.appSettings
					.RT_SE
					.lw_deactivated_sms = (int)Double.parseDouble(kvStore.getNumberText("se_lw_deactivated_sms") );
			starter.appSettings
					.RT_SE
					.app_status_sms = (int)Double.parseDouble(kvStore.getNumberText("se_app_status_sms"));
			starter.appSettings
					.RT_SE
					.signalcheck = (int)Double.parseDouble(kvStore.getNumberText("se_signalcheck"));

			if (starter.appSettings.RT_SE
					.signalcheck == -1) {
				starter.appSettings.RT_SE
					.signalcheck = 0;
				_put_se_signalcheck(ba);
			}
			starter.appSettings
					.RT_SE
					.send_freq = (int)Double.parseDouble(kvStore.getNumberText("se_send_freq"));

			if (starter.appSettings.RT_SE
					.send_freq == -1) {
				starter.appSettings.RT_SE
					.send_freq = 0;
				_put_se_sendfreq(ba);
			}
			starter.appSettings
					.RT_SE
					.advse_enabled = (int)Double.parseDouble(kvStore.getNumberText("advse_enabled"));
			// Any negative value resets to 0 here, not only -1. The same rule applies to
			// se_notlwhw and the tpMD fields below.
			if (starter.appSettings.RT_SE
					.advse_enabled < 0) {

				starter.appSettings.RT_SE
					.advse_enabled = 0;
				_put_advse_enabled(ba);
			}
			starter.appSettings
					.RT_SE
					.advse_rpt_freq = (int)Double.parseDouble(kvStore.getNumberText("advse_rpt_freq"));

			if (starter.appSettings.RT_SE
					.advse_rpt_freq == -1) {

				starter.appSettings.RT_SE
					.advse_rpt_freq = 0;
				_put_advse_rpt_freq(ba);
			}
			starter.appSettings.RT_SE
					.se_notlwhw = (int)Double.parseDouble(kvStore.getNumberText("se_notlwhw"));

			if (starter.appSettings.RT_SE
					.se_notlwhw < 0) {

				starter.appSettings.RT_SE
					.se_notlwhw = 0;
				_put_se_notlwhw(ba);
			}

			starter.appSettings.tpMD
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("tpmd_enabled"));

			if (starter.appSettings.tpMD
					.enabled < 0) {

				starter.appSettings.tpMD
					.enabled = 0;
				_put_tpmd_enabled(ba);
			}

			starter.appSettings.tpMD
					.freq = (int)Double.parseDouble(kvStore.getNumberText("tpmd_freq"));

			if (starter.appSettings.tpMD
					.freq < 0) {

				starter.appSettings.tpMD
					.freq = 0;
				_put_tpmd_freq(ba);
			}

			starter.appSettings.tpMD
					.hour = (int)Double.parseDouble(kvStore.getNumberText("tpmd_hour"));

			if (starter.appSettings.tpMD
					.hour < 0) {

				// A missing hour defaults to 10. With the minute default of 0, this gives 10:00.
				starter.appSettings.tpMD
					.hour = 10;
				_put_tpmd_hour(ba);
			}

			starter.appSettings.tpMD
					.minute = (int)Double.parseDouble(kvStore.getNumberText("tpmd_minute"));

			if (starter.appSettings.tpMD
					.minute < 0) {

				starter.appSettings.tpMD
					.minute = 0;
				_put_tpmd_minute(ba);
			}

			starter.appSettings.tpMD
					.dayname = kvStore.getString("tpmd_dayname");

			starter.appSettings.tpMD
					.daynumber = (int)Double.parseDouble(kvStore.getNumberText("tpmd_daynumber"));

			// A missing day number defaults to 1. dayname is a string with no default of its own.
			if (starter.appSettings.tpMD
					.daynumber < 0) {

				starter.appSettings.tpMD
					.daynumber = 1;
				_put_tpmd_dayname(ba);
			}
			// timeset and timeexpire are loaded before the check below, which depends on
			// timeexpire.
			starter.appSettings.tpMD
					.timeset = _get_tpmd_timeset(ba);

			starter.appSettings.tpMD
					.timeexpire = _get_tpmd_timeexpire(ba);

			starter.appSettings.tpMD
					.hoursrange = (int)Double.parseDouble(kvStore.getNumberText("tpmd_hoursrange"));

			if (starter.appSettings.tpMD
					.hoursrange < 0) {

				starter.appSettings.tpMD
					.hoursrange = 0;
				_put_tpmd_hoursrange(ba);
			}
			// _make_tp_mandown is called only when tpMD is enabled (exactly 1) and timeexpire is
			// 0. Any other enabled value skips it.
			if (starter.appSettings.tpMD
					.enabled == 1) {
				if (starter.appSettings.tpMD
					.timeexpire == 0) {
					mod_functions._make_tp_mandown(ba);

				}
			}
			// This is the last read in block #1. Any earlier exception leaves it unassigned.
			starter.appSettings
					.eolas_quick_send =kvStore.getString("eolas_quick_send");
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// This reads back the exception just stored on processBA, or on ba when processBA is
			// null, so the message can be logged.
			mod_functions._writelog(ba, "mod_settings::read #1, error - " + Common.LastException(ba).getMessage());
		}

		// Block #2 works on strings read in block #1. If that block stopped early, these hold
		// whatever they held before read was called. A failure here is logged and does not stop
		// block #3.
		try {
			starter.appSettings.licence
					.licence_code = kvStore.getString("licence_code");
			// replace removes every lowercase "x", not just a leading one; for example "x12x3"
			// becomes "123". An uppercase "X" is kept.
			starter.appSettings.voiceNum = starter.appSettings.voiceNum.replace("x", "");
			starter.appSettings.smsNum = starter.appSettings.smsNum.replace("x", "");
			starter.appSettings.smsNum2 = starter.appSettings.smsNum2.replace("x", "");
			starter.appSettings.passcode = starter.appSettings.passcode.replace("x", "");
			starter.appSettings
					.RT_AMBERALERT
					.voice = starter.appSettings.RT_AMBERALERT.voice.replace("x", "");
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #2, error - " + Common.LastException(ba).getMessage());
		}

		try {
			// The "en" default is in memory only and is not stored.
			starter.appSettings.lanaguage = kvStore.getString("language");
			if (starter.appSettings.lanaguage.equals("")) {
				starter.appSettings.lanaguage = "en";
			}

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #3, error - " + Common.LastException(ba).getMessage());
		}

		try {
			// This runs in its own block, so an error in the device identity step leaves the
			// earlier settings as already loaded.
			_read_device_identity(ba);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #4, error - " + Common.LastException(ba).getMessage());
		}

		try {

			// _set_defaults runs after all the stored values are loaded. The device fields below
			// share its block, so an exception in _set_defaults leaves them unset.
			_set_defaults(ba);

			starter.appSettings.licence.device_manufacturer = anywheresoftware.b4a.phone.Phone.getManufacturer();

			starter.appSettings.licence.device_model = anywheresoftware.b4a.phone.Phone.getModel();

			starter.appSettings.licence.device_product = anywheresoftware.b4a.phone.Phone.getProduct();
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #5, error - " + Common.LastException(ba).getMessage());
		}

		try {
			// If both work types are 1, _put_lasttype runs twice and the call with 1 runs last.
			if (starter.appSettings.RT_WT.lone_working == 1) {
				_put_lasttype(ba, 0);
			}

			if (starter.appSettings.RT_WT.home_working == 1) {
				_put_lasttype(ba, 1);
			}

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #6, error - " + Common.LastException(ba).getMessage());
		}

		try {

			// These overwrite the home_on and lone_on times stamped in block #1 with the stored
			// state times, and load the man-down times as well.
			starter.appSettings.RT_WT
					.home_on=  _get_state_time(ba, "state_hw_on");
			starter.appSettings.RT_WT
					.home_off=  _get_state_time(ba, "state_hw_off");
			starter.appSettings.RT_WT
					.lone_on=  _get_state_time(ba, "state_lw_on");
			starter.appSettings.RT_WT
					.lone_off=  _get_state_time(ba, "state_lw_off");

			starter.appSettings
					.mandown.md_on= _get_state_time(ba, "state_md_on");
			starter.appSettings
					.mandown.md_off=  _get_state_time(ba, "state_md_off");

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #7, error - " + Common.LastException(ba).getMessage());
		}

		try {

			// These four profile loads run last and in this order. An exception in one skips the
			// ones after it.
			_get_speak_reminder(ba);
			_get_tpa_profile(ba);
			_get_user_profile(ba);
			_get_user_gasprofile(ba);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #8, error - " + Common.LastException(ba).getMessage());
		}

		// The result is always empty; callers cannot tell from it whether any block failed.
		return "";
	}

}
