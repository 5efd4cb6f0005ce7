package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;

public class mod_settings {
	private static mod_settings mostCurrent = new mod_settings();
    /**
     * This starts as null and must be assigned before any _put_ method runs, or the first put
     * throws a NullPointerException.
     */
    public static cls_kvs kvStore = null;

/**
 * Each tpRB field gets its own method and key, so one field can be saved without rewriting the
 * others. The ba argument is not used here.
 */
public static String _put_tprb_enabled(BA ba) throws Exception{
	kvStore.put("tprb_enabled",mostCurrent._starter.appSettings.tpRB.enabled);
	return "";
}
public static String _put_tprb_freq(BA ba) throws Exception{
	kvStore.put("tprb_freq",mostCurrent._starter.appSettings.tpRB.freq);
	return "";
}
public static String _put_tprb_hour(BA ba) throws Exception{
	kvStore.put("tprb_hour",mostCurrent._starter.appSettings.tpRB.hour);
	return "";
}
public static String _put_tprb_hoursrange(BA ba) throws Exception{
	kvStore.put("tprb_hoursrange",mostCurrent._starter.appSettings.tpRB.hoursrange);
	return "";
}
public static String _put_tprb_minute(BA ba) throws Exception{
	kvStore.put("tprb_minute",mostCurrent._starter.appSettings.tpRB.minute);
	return "";
}
public static String _put_tprb_timeexpire(BA ba) throws Exception{
	kvStore.put("tprb_timeexpire",mostCurrent._starter.appSettings.tpRB.timeexpire);
	return "";
}
public static String _put_tprb_timeset(BA ba) throws Exception{
	kvStore.put("tprb_timeset",mostCurrent._starter.appSettings.tpRB.timeset);
	return "";
}
public static String _put_unmutespeaker(BA ba) throws Exception{
	kvStore.put("unmutespeaker",mostCurrent._starter.appSettings.unmutespeaker);
	return "";
}
public static String _put_updategpsonmotion(BA ba) throws Exception{
	// The key is spelled "updateGPSonMotion" with that mixed casing, unlike the lowercase method
	// name. Readers of this setting must use the same spelling.
	kvStore.put("updateGPSonMotion",mostCurrent._starter.appSettings.RT_GPS.updateGPSonMotion);
	return "";
}

/**
 * Same per-key pattern as the user profile. Every key carries the "UserGasProfile." prefix, so all
 * gas detector settings sit under their own names.
 */
public static String _put_user_gasprofile(BA ba) throws Exception{
	kvStore.put("UserGasProfile.gas_detector_activation_delay",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_activation_delay);
	kvStore.put("UserGasProfile.gas_detector_enabled_lw",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_enabled_lw);
	kvStore.put("UserGasProfile.gas_detector_report_disconnected",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_report_disconnected);
	kvStore.put("UserGasProfile.gas_detector_report_disconnected_msg",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_report_disconnected_msg);
	kvStore.put("UserGasProfile.gas_detector_report_disconnected_msg_repeat",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_report_disconnected_msg_repeat);
	kvStore.put("UserGasProfile.gas_detector_send_telemetry",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_send_telemetry);
	kvStore.put("UserGasProfile.gas_detector_used",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_used);
	return "";
}
/**
 * Each field is written with its own put, one after another. If a put throws partway through, the
 * keys written before it keep their new values and the rest keep their old ones.
 */
public static String _put_user_profile(BA ba) throws Exception{
	// The valid flag is stored as the integer 1 or 0, not as a boolean, so whatever reads
	// UserProfile.valid back must expect a number.
	kvStore.put("UserProfile.valid",mostCurrent._starter.appSettings.UserProfile.valid ? 1 : 0);
	kvStore.put("UserProfile.public_id",mostCurrent._starter.appSettings.UserProfile.public_id);
	kvStore.put("UserProfile.account_name",mostCurrent._starter.appSettings.UserProfile.account_name);
	kvStore.put("UserProfile.organisation",mostCurrent._starter.appSettings.UserProfile.organisation);
	kvStore.put("UserProfile.department",mostCurrent._starter.appSettings.UserProfile.department);
	kvStore.put("UserProfile.always_on_lw",mostCurrent._starter.appSettings.UserProfile.always_on_lw);
	kvStore.put("UserProfile.always_on_md",mostCurrent._starter.appSettings.UserProfile.always_on_md);
	kvStore.put("UserProfile.active_position_allowed",mostCurrent._starter.appSettings.UserProfile.active_position_allowed);
	kvStore.put("UserProfile.personal_info_required",mostCurrent._starter.appSettings.UserProfile.personal_info_required);
	kvStore.put("UserProfile.tpa_qr_codes_allowed",mostCurrent._starter.appSettings.UserProfile.tpa_qr_codes_allowed);

	kvStore.put("UserProfile.alertbyvoice",mostCurrent._starter.appSettings.UserProfile.alertbyvoice);
	kvStore.put("UserProfile.lost_signal_message",mostCurrent._starter.appSettings.UserProfile.lost_signal_message);
	kvStore.put("UserProfile.dont_include_beacon_location_xr01",mostCurrent._starter.appSettings.UserProfile.dont_include_beacon_location_xr01);


	kvStore.put("UserProfile.delete_personal_info_when_charging",mostCurrent._starter.appSettings.UserProfile.delete_personal_info_when_charging);
	kvStore.put("UserProfile.force_discreet_mode_sos_alarms",mostCurrent._starter.appSettings.UserProfile.force_discreet_mode_sos_alarms);
	kvStore.put("UserProfile.force_md_tpa_warning_sounds",mostCurrent._starter.appSettings.UserProfile.force_md_tpa_warning_sounds);
	kvStore.put("UserProfile.force_vibrations_warnings",mostCurrent._starter.appSettings.UserProfile.force_vibrations_warnings);
	kvStore.put("UserProfile.ignore_inverted_mandown",mostCurrent._starter.appSettings.UserProfile.ignore_inverted_mandown);
	kvStore.put("UserProfile.audiolink_linkstream_during_alert",mostCurrent._starter.appSettings.UserProfile.audiolink_linkstream_during_alert);

	kvStore.put("UserProfile.lost_signal_message_returned",mostCurrent._starter.appSettings.UserProfile.lost_signal_message_returned);


	return "";
}
}
