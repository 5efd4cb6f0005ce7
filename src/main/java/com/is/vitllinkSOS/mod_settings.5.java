package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mod_settings{
	/**
	 * There is a single static instance, and all settings are read through its _starter and _main
	 * fields at the moment the method runs.
	 */
	private static mod_settings mostCurrent = new mod_settings();

	// Builds the settings backup: every value followed by the unit separator, phone numbers prefixed with "x".
	public static String _payload_make_backup(BA ba) throws java.lang.Exception{
		// Starting from "" means that a failure on the very first field returns an empty string,
		// never null.
		String _data = "";
		try {
			// Phone numbers get a literal "x" in front, so the reader must strip the first
			// character before using the number. For example, a voiceNum of "0123" is written as
			// "x0123" followed by the separator. An empty number still produces the non-empty
			// field "x". This is field 0.
			_data = "x"+mostCurrent._starter.appSettings.voiceNum+mostCurrent._main.mtxConfig.unit_sep;
			// Numeric settings go through BA.NumberToString, so the reader must parse each one
			// back with the matching numeric type.
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.retryVOICE)+mostCurrent._main.mtxConfig.unit_sep;
			// smsNum is field 2 and carries the same "x" prefix as voiceNum.
			_data = _data+"x"+mostCurrent._starter.appSettings.smsNum+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.retrySMS)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.userLWswitch)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.autoanswercalls)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.track)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.updateGPSonMotion)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.update_freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.max_fix_wait)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.fix_valid_minutes)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.SOSGPSFixWaitTime)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.GPSTrackingInterval)+mostCurrent._main.mtxConfig.unit_sep;
			// Host names and other text fields are concatenated raw, so they must not contain
			// unit_sep; one that did would split into two fields and shift every later index.
			// Because this is Java string concatenation, a null host is written as the four
			// letters "null", not as an empty field.
			_data = _data+mostCurrent._starter.appSettings.RT_GPS.ws.host+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.ws.port)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.motionThreshold)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.track)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.send_alert_via_wifi)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.update_freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.WifiAPvalidtime)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.WifiAPdataRecordValidTime)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.WifiAPwaitTimeSOS)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.RT_WIFI.ws.host+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.ws.port)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WT.audio_warnings)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WT.vibration_warnings)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.uwc_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.audio_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.message_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.angle)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.timeout)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.warning)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.vc_disable)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.orientation)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.always_on)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.transmit_status_check)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.play_fail)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.play_success)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.poweron_dc)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.poweron_dd)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.singleclick_dc)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.singleclick_dd)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.doubleclick_dc)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.doubleclick_dd)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.tripleclick_dc)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.tripleclick_dd)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.longpress_dc)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.longpress_dd)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.low_battery_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.low_battery_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.charger_connected_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.charger_connected_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.charger_disconnected_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.charger_disconnected_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.lw_activated_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.lw_activated_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.lw_deactivated_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.lw_deactivated_notify)+mostCurrent._main.mtxConfig.unit_sep;
			// The passcode is field 62, written as plain text like the other string fields. The
			// same separator rule applies: it must not contain unit_sep.
			_data = _data+mostCurrent._starter.appSettings.passcode+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.trackHandshake)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.GPSTrackingFrequency)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.display)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.display_velocity)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.autoincreasevolume)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.resetonmotion)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.motionThreshold)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mutespeaker)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.unmutespeaker)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.sonimbutton)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.track)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.send_alert_via_wifi)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.update_freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.iBeaconAPdataRecordValidTime)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.iBeaconAPvalidtime)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.iBeaconAPwaitTimeSOS)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mediakeys.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mediakeys.KeyAlertClicks)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mediakeys.keyAlertTimespan)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_AMBERALERT.button)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_AMBERALERT.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_AMBERALERT.mute_speaker)+mostCurrent._main.mtxConfig.unit_sep;
			// The voice value is text rather than a number, so it goes in without NumberToString.
			// It must also be free of unit_sep.
			_data = _data+mostCurrent._starter.appSettings.RT_AMBERALERT.voice+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_AMBERALERT.use_button_2)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.aggressive)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.powerbutton.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.powerbutton.KeyAlertClicks)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.powerbutton.keyAlertTimespan)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.userMDswitch)+mostCurrent._main.mtxConfig.unit_sep;
			// smsNum2 is field 93 and is the third and last field with the "x" prefix. The fields
			// around it are numeric and carry no prefix.
			_data = _data+"x"+mostCurrent._starter.appSettings.smsNum2+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.signalcheck)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.app_status_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpMD.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpMD.freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpMD.hour)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpMD.minute)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpMD.daynumber)+mostCurrent._main.mtxConfig.unit_sep;
			// dayname is text, written between the numeric daynumber field and the tpRB block. A
			// reader that parses every field in this block as a number fails at this index.
			_data = _data+mostCurrent._starter.appSettings.tpMD.dayname+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpRB.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpRB.freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpRB.hour)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpRB.minute)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpRB.daynumber)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.tpRB.dayname+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.deviceSOSbutton)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.deviceSOSPTTbutton)+mostCurrent._main.mtxConfig.unit_sep;
			// send_alert_via_wifi2 sits here at field 110, far from the other RT_WIFI fields at 17
			// to 25. Parsing has to follow this sequence, not the grouping of the settings
			// structure.
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.send_alert_via_wifi2)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.bleSOS.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.bleSOS.swipetocancel)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.enabled_nomotion)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.warning_nomotion)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.timeout_nomotion)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OTA.getOnAppStart)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.send_freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.v710_button_f1)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.v710_button_f2)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.v710_button_f3)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.v710_button_f4)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.userDuringAlertFlashLight)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.userDuringAlertPlayTone)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.RT_WIFI.wsDataSync.host+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.wsDataSync.port)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.WifiIgnoreInternet)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.doze_sos)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.doze_md)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.userHWswitch)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.status_check_minutes)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.pre_warning_delay_seconds)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.takeABreakMinutes)+mostCurrent._main.mtxConfig.unit_sep;
			// The break and finish-for-the-day messages are free text at fields 133 and 135. They
			// are the likeliest values to contain arbitrary characters, including the separator.
			_data = _data+mostCurrent._starter.appSettings.RT_OK.takeABreakMinutesMessage+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.finish4theday)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.RT_OK.finish4thedayMessage+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.enabled_home)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.enabled_loneworking)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.takeABreakMinutesAudio)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.finish4thedayAudio)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.shake_magnitude)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.quick_scan)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.screenon_scan)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.iBeaconScantimeout)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.host+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.port)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.advse_enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.advse_rpt_freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.track_sos)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.se_notlwhw)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.retryCount)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.deviceSOS1Secondbutton)+mostCurrent._main.mtxConfig.unit_sep;
			// From here the values come from _main.hostsConfig rather than _starter.appSettings,
			// but they share the same separator and sequence. httpsALSHost is field 152.
			_data = _data+mostCurrent._main.hostsConfig.httpsALSHost+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._main.hostsConfig.httpsALSPort)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._main.hostsConfig.httpsALSEnabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._main.hostsConfig.httpsStatusHost+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._main.hostsConfig.httpsStatusPort)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._main.hostsConfig.httpsStatusEnabled)+mostCurrent._main.mtxConfig.unit_sep;
			// The last field also gets a trailing separator, so the payload always ends with
			// unit_sep. The 159 fields give 159 separators, and a split that keeps trailing
			// empties yields one extra empty element at index 159.
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.qrTPA)+mostCurrent._main.mtxConfig.unit_sep;
			// The payload holds the passcode, so only its length is logged.
			mostCurrent._mod_functions._writelog(ba,"mod_settings::payload_make_backup, data length>"+_data.length()+"<");
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// The exception is stored on processBA when one exists and on ba otherwise. That way
			// Common.LastException(ba) on the next lines reads back the exception just caught.
			Common.ToastMessageShow(BA.ObjectToCharSequence("mod_settings::payload_make_backup, error - "+Common.LastException(ba).getMessage()),true);
			// The error message goes to the log as well as the toast, so a failure is still
			// recorded after the toast has disappeared.
			mostCurrent._mod_functions._writelog(ba,"mod_settings::payload_make_backup, error - "+Common.LastException(ba).getMessage());
		}
		// If any step throws, the string built up to that point is returned rather than an empty
		// one. A caller therefore gets a shorter payload with fewer fields, not an exception. Only
		// the toast and log show that the step failed.
		return _data;
	}
}
