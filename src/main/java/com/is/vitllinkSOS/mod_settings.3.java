package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;

public class mod_settings {
	private static mod_settings mostCurrent = new mod_settings();

	public static cls_kvs kvStore = null;

	public static String _get_tpa_profile(BA ba) throws Exception {
		// Each value is parsed as a double, truncated toward zero, then clamped at 0. For example,
		// "2.7" becomes 2 and "-3" becomes 0. A parse failure is not caught, so fields assigned
		// before it keep their new values.
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_30_min_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_30_min_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_30_min_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_30_min_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_10_min_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_10_min_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_10_min_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_10_min_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_5_min_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_5_min_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_5_min_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_5_min_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_3_min_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_3_min_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_3_min_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_3_min_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_speak_reminders = (int) Double.parseDouble(kvStore.getNumericValue("tpa_speak_reminders"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_speak_reminders<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_speak_reminders=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_volbtn_restart = (int) Double.parseDouble(kvStore.getNumericValue("tpa_volbtn_restart"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_volbtn_restart<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_volbtn_restart=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_activity_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_sub_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_activity_sub_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_sub_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_sub_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_notes_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_notes_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_notes_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_notes_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_qr_codes_allowed = (int) Double.parseDouble(kvStore.getNumericValue("tpa_qr_codes_allowed"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_qr_codes_allowed<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_qr_codes_allowed=0;
		// The store key carries a "tpa_" prefix that the field name lacks. Keep both in step when
		// renaming either.
		mostCurrent.starterRef.appSettings.tpaprofile.personal_info_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_personal_info_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.personal_info_required<0) mostCurrent.starterRef.appSettings.tpaprofile.personal_info_required=0;
		return "";
	}

	public static long _get_tpmd_timeexpire(BA ba) throws Exception {
		try {
			// Parsing through double allows text such as "1.5e3" (giving 1500). Integers beyond
			// 2^53 lose precision.
			return (long) Double.parseDouble(kvStore.getValue("tpmd_timeExpire"));
		} catch (Exception _e) {
			if (ba.processBA != null) {
				ba.processBA.setLastException(_e);
			} else {
				ba.setLastException(_e);
			}
			return 0;
		}
	}

	public static long _get_tpmd_timeset(BA ba) throws Exception {
		try {
			return (long) Double.parseDouble(kvStore.getValue("tpmd_timeSet"));
		} catch (Exception _e) {
			if (ba.processBA != null) {
				ba.processBA.setLastException(_e);
			} else {
				ba.setLastException(_e);
			}
			return 0;
		}
	}

	public static String _get_user_gasprofile(BA ba) throws Exception {
		// These four values are parsed before any field is written, so a bad value among them
		// leaves the profile unchanged. Later parses at the flag lines can still fail after
		// partial assignment.
		int sy_use_det=(int) Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_activation_delay"));
		int sy_det_report_on_disconnect=(int) Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_report_disconnected"));
		int sy_det_speak_interval=(int) Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_report_disconnected_msg_repeat"));
		int sy_det_send_telemetry=(int) Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_send_telemetry"));

		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_activation_delay=(int) BA.ObjectToNumber((sy_use_det<=0)?0:sy_use_det);
		// Flags compare the parsed double before any truncation, so a stored "0.4" gives 1 here.
		// The same text would truncate to 0 in the integer fields above. Any positive value
		// collapses to 1.
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_enabled_lw=(int) BA.ObjectToNumber((Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_enabled_lw"))<=0.0)?0:1);
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_report_disconnected=(int) BA.ObjectToNumber((sy_det_report_on_disconnect<=0)?0:sy_det_report_on_disconnect);
		// The message is stored unchanged, with no clamping or parsing.
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_report_disconnected_msg=kvStore.getValue("UserGasProfile.gas_detector_report_disconnected_msg");
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_report_disconnected_msg_repeat=(int) BA.ObjectToNumber((sy_det_speak_interval<=0)?0:sy_det_speak_interval);
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_send_telemetry=(int) BA.ObjectToNumber((sy_det_send_telemetry<=0)?0:sy_det_send_telemetry);
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_used=(int) BA.ObjectToNumber((Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_used"))<=0.0)?0:1);
		return "";
	}

}
