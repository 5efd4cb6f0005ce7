package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.Phone;

// Getters that read stored settings (GPS, iBeacon, host configuration, licence,
// personal info, state and sync values).
public class mod_settings {

	private static mod_settings mostCurrent = new mod_settings();

	public static cls_kvs kvStore = null;

	public static int _get_gps_rmc_last_speed(BA ba) throws Exception {
		// a stored -1 is returned as 0
		int gps_rmc_last_speed = 0;
		String p = kvStore.getValue("gps_rmc_last_fix_speed");
		// The cast truncates toward zero, so "12.7" gives 12 and "-1.4" gives -1, which then
		// becomes 0. Other negatives such as -2 are returned as they are. A parse failure
		// propagates.
		gps_rmc_last_speed = (int) Double.parseDouble(p);
		if (gps_rmc_last_speed == -1)
			gps_rmc_last_speed = 0;

		return gps_rmc_last_speed;
	}

	public static String _get_hosts(BA ba) throws Exception {
		// These values are written into hostsConfig rather than returned, and the return is always
		// "". There is no catch, so a missing or non-numeric port or flag throws to the caller
		// before any clamping runs.
		mostCurrent.hostsModule.hostsConfig.regHost = kvStore.getString("HOSTS.regHost");
		mostCurrent.hostsModule.hostsConfig.regPort = (int) Double.parseDouble(kvStore.getValue("HOSTS.regPort"));
		mostCurrent.hostsModule.hostsConfig.regEnabled = (int) Double.parseDouble(kvStore.getValue("HOSTS.regEnabled"));
		mostCurrent.hostsModule.hostsConfig.regHTTPSPort = (int) Double.parseDouble(kvStore.getValue("HOSTS.regHTTPSPort"));
		mostCurrent.hostsModule.hostsConfig.regHTTPEnabled = (int) Double.parseDouble(kvStore.getValue("HOSTS.regHTTPEnabled"));

		// Negative ports and flags are clamped to 0 only after all five fields have been read.
		if (mostCurrent.hostsModule.hostsConfig.regPort < 0)
			mostCurrent.hostsModule.hostsConfig.regPort = 0;
		if (mostCurrent.hostsModule.hostsConfig.regEnabled < 0)
			mostCurrent.hostsModule.hostsConfig.regEnabled = 0;
		if (mostCurrent.hostsModule.hostsConfig.regHTTPSPort < 0)
			mostCurrent.hostsModule.hostsConfig.regHTTPSPort = 0;
		if (mostCurrent.hostsModule.hostsConfig.regHTTPEnabled < 0)
			mostCurrent.hostsModule.hostsConfig.regHTTPEnabled = 0;

		return "";
	}

	public static String _get_ibeacon_last_beacon_closest(BA ba) throws Exception {
		return kvStore.getString("iBeacon_last_beacon_closest");
	}
	public static int _get_ibeacon_last_beacon_closest_rssi(BA ba) throws Exception {
		// a stored -1 is returned as 0
		int ibeacon_last_beacon_closest_rssi = 0;
		String p = kvStore.getValue("iBeacon_last_beacon_closest_rssi");
		ibeacon_last_beacon_closest_rssi = (int) Double.parseDouble(p);
		if (ibeacon_last_beacon_closest_rssi == -1)
			ibeacon_last_beacon_closest_rssi = 0;
		
		return ibeacon_last_beacon_closest_rssi;
	}
	public static String _get_ibeacon_last_networks(BA ba) throws Exception {
		try {
			return kvStore.getString("iBeacon_last_networks");
		}
		catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			mod_functions._writelog(ba, "mod_settings::get_ibeacon_last_networks, error - " + Common.LastException(ba).getMessage());
			return "";
		}
	}
	public static long _get_ibeacon_last_time(BA ba) throws Exception {
		String p = kvStore.getString("iBeacon_last_time");
		long last_ibeacon_scan = 0;
		try {
			// An empty string returns 0 without parsing. Unparseable text is logged and also
			// yields 0.
			if ("".equals(p)) return 0;
			last_ibeacon_scan = (long)Double.parseDouble(p);
		}
		catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			mod_functions._writelog(ba, "mod_settings::get_ibeacon_last_time, error - " + Common.LastException(ba).getMessage());
		}
		
		return last_ibeacon_scan;
	}

	public static long _get_last_ota_update(BA ba) throws Exception {
		String p = kvStore.getString("last_ota_update");
		long last_ota_update = 0;
		try {
			// An empty string returns 0 without parsing. Unparseable text is logged and also
			// yields 0.
			if ("".equals(p)) return 0;
			last_ota_update = (long)Double.parseDouble(p);
		}
		catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			mod_functions._writelog(ba, "mod_settings::get_last_ota_update, error - " + Common.LastException(ba).getMessage());
		}

		return last_ota_update;		
	}

	public static long _get_licence_regdate(BA ba) throws Exception {
		long l_l_regdate = 0;
		try {
			String p = kvStore.getValue("licence_regdate");
			// On a parse failure the error is logged and 0 is returned.
			l_l_regdate = (long)Double.parseDouble(p);
		}
		catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			mod_functions._writelog(ba, "mod_settings::get_licence_regdate, error - " + Common.LastException(ba).getMessage());
		}
		
		return l_l_regdate;
	}
	public static String _get_personal_info(BA ba) throws Exception {
		try {
			return kvStore.getString("personal_info");
		}
		catch (Exception ex) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(ex);
			return "";
		}
	}
	public static int _get_redo_profileupdate(BA ba) throws Exception {

		int l_redo_profileupdate = -1;
		l_redo_profileupdate = (int) Double.parseDouble(kvStore.getValue("personalinfo.redo"));
		
		// A stored -1 is written back as 0, so later reads find 0 without parsing the -1 again.
		if (l_redo_profileupdate == -1) {
			l_redo_profileupdate = 0;		
			_put_redo_profileupdate(ba, 0);
		}
		
		return l_redo_profileupdate;
	}
	public static int _get_restart(BA ba) throws Exception {
		return (int) Double.parseDouble(kvStore.getValue("restart"));
	}
	public static boolean _get_speak_reminder(BA ba) throws Exception {
		boolean l_speak_reminder;

		new Phone();
		String l_speak_reminder_s = kvStore.getValue("speak_reminder");
		int l_i_speak_reminder = (int) Double.parseDouble(l_speak_reminder_s);
		// Any nonzero stored value, negative included, counts as on. Only an exact 0 turns the
		// reminder off.
		if (l_i_speak_reminder < 0 || l_i_speak_reminder != 0) {
			l_speak_reminder = true;
		}
		else {
			l_speak_reminder = false;
		}

		// the reminder is only spoken above SDK 23
		if (Phone.getSdkVersion() > 23) {
			mostCurrent.starterModule.appSettings.RT_TPA.speakReminder = l_speak_reminder;
		}
		else {
			mostCurrent.starterModule.appSettings.RT_TPA.speakReminder = false;
		}		
		
		// This returns the stored flag even on SDK 23 or lower, where the applied setting has
		// already been forced to false.
		return l_speak_reminder;
	}
	public static long _get_state_hw_off(BA ba) throws Exception {
		return kvStore.getLong("state_hw_off");
	}
	public static long _get_state_hw_on(BA ba) throws Exception {
		return kvStore.getLong("state_hw_on");
	}
	public static long _get_state_lw_off(BA ba) throws Exception {
		return kvStore.getLong("state_lw_off");
	}
	public static long _get_state_lw_on(BA ba) throws Exception {
		return kvStore.getLong("state_lw_on");
	}
	public static long _get_state_md_off(BA ba) throws Exception {
		return kvStore.getLong("state_md_off");
	}
	public static long _get_state_md_on(BA ba) throws Exception {
		return kvStore.getLong("state_md_on");
	}
	public static long _get_state_time(BA ba, String p_field) throws Exception {
		// p_field is used directly as the store key.
		return kvStore.getLong(p_field);
	}
	public static long _get_svc_datasync(BA ba) throws Exception {
		long l_l_svc_datasync = 0;
		try {
			// A parse failure is recorded without logging and leaves the result at 0.
			l_l_svc_datasync = (long)Double.parseDouble(kvStore.getString("svc_datasync_time"));
		}
		catch (Exception ex) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(ex);
		}

		return l_l_svc_datasync;
	}
}
