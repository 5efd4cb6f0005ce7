package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

/**
 * Each _put_ method copies one field from the shared settings into kvStore under a fixed key and
 * returns "". Changing a key string sends later writes to a different entry than the one already
 * stored.
 */
public class mod_settings {
	
    private static mod_settings mostCurrent = new mod_settings();
	/**
	 * Starts as null, so it must be assigned before any _put_ call, or the put throws a
	 * NullPointerException.
	 */
	public static cls_kvs kvStore=null;
	
	public static String _put_httpsalsport(BA ba) throws Exception{
		kvStore.put("HOSTS.httpsALSPort",mostCurrent._main.hostsConfig.httpsALSPort);
		return "";
	}
	public static String _put_httpsstatusenabled(BA ba) throws Exception{
		kvStore.put("HOSTS.httpsStatusEnabled",mostCurrent._main.hostsConfig.httpsStatusEnabled);
		return "";
	}
	public static String _put_httpsstatushost(BA ba) throws Exception{
		kvStore.put("HOSTS.httpsStatusHost",mostCurrent._main.hostsConfig.httpsStatusHost);
		return "";
	}
	public static String _put_httpsstatusport(BA ba) throws Exception{
		kvStore.put("HOSTS.httpsStatusPort",mostCurrent._main.hostsConfig.httpsStatusPort);
		return "";
	}
	public static String _put_ibeacon_enabled(BA ba) throws Exception{
		kvStore.put("iBeaconEnabled",mostCurrent._starter.appSettings.RT_IBEACON.enabled);
		return "";
	}
	public static String _put_ibeacon_last_beacon_closest(BA ba) throws Exception{
		kvStore.put("iBeacon_last_beacon_closest",mostCurrent._starter.appSettings.RT_IBEACON.lastscan_beacons_closest);
		return "";
	}
	public static String _put_ibeacon_last_beacon_closest_rssi(BA ba) throws Exception{
		kvStore.put("iBeacon_last_beacon_closest_rssi",mostCurrent._starter.appSettings.RT_IBEACON.lastscan_beacons_closest_rssi);
		return "";
	}
	public static String _put_ibeacon_last_networks(BA ba) throws Exception{
		mod_functions._writelog(ba, "put_ibeacon_last_networks:: " + Common.SmartStringFormatter("", mostCurrent._starter.appSettings.RT_IBEACON.last_networks));
		kvStore.put("iBeacon_last_networks",mostCurrent._starter.appSettings.RT_IBEACON.last_networks);
		return "";
	}
	public static String _put_ibeacon_last_time(BA ba) throws Exception{
		kvStore.put("iBeacon_last_time",mostCurrent._starter.appSettings.RT_IBEACON.iBeacon_last_time);
		return "";
	}
	public static String _put_ibeacon_quickscan(BA ba) throws Exception{
		kvStore.put("iBeacon_quickscan",mostCurrent._starter.appSettings.RT_IBEACON.quick_scan);
		return "";
	}
	public static String _put_ibeacon_screenonscan(BA ba) throws Exception{
		kvStore.put("iBeacon_screenonscan",mostCurrent._starter.appSettings.RT_IBEACON.screenon_scan);
		return "";
	}
	public static String _put_ibeacon_track(BA ba) throws Exception{
		// The key order differs from the other iBeacon keys ("track_iBeacon").
		kvStore.put("track_iBeacon",mostCurrent._starter.appSettings.RT_IBEACON.track);
		return "";
	}
	public static String _put_ibeaconapdatarecordvalidtime(BA ba) throws Exception{
		kvStore.put("iBeaconAPdataRecordValidTime",mostCurrent._starter.appSettings.RT_IBEACON.iBeaconAPdataRecordValidTime);
		return "";
	}
	public static String _put_ibeaconapvalidtime(BA ba) throws Exception{
		kvStore.put("iBeaconAPvalidtime",mostCurrent._starter.appSettings.RT_IBEACON.iBeaconAPvalidtime);
		return "";
	}
	public static String _put_ibeaconapwaittimesos(BA ba) throws Exception{
		kvStore.put("iBeaconAPwaitTimeSOS",mostCurrent._starter.appSettings.RT_IBEACON.iBeaconAPwaitTimeSOS);
		return "";
	}
	public static String _put_ibeaconscantimeout(BA ba) throws Exception{
		kvStore.put("iBeaconScantimeout",mostCurrent._starter.appSettings.RT_IBEACON.iBeaconScantimeout);
		return "";
	}
	public static String _put_ibeaconupdatefreq(BA ba) throws Exception{
		// The key is "updateiBeacon", not the field name.
		kvStore.put("updateiBeacon",mostCurrent._starter.appSettings.RT_IBEACON.update_freq);
		return "";
	}
	public static String _put_imei(BA ba) throws Exception{
		kvStore.put("imei",mostCurrent._starter.appSettings.IMEI);
		return "";
	}
	public static String _put_language(BA ba) throws Exception{
		kvStore.put("language",mostCurrent._starter.appSettings.lanaguage);
		return "";
	}
	/**
	 * The time comes from the caller rather than from the settings.
	 */
	public static String _put_last_ota_update(BA ba,long t) throws Exception{
		kvStore.put("last_ota_update",t);
		return "";
	}
	public static String _put_last_seen(BA ba) throws Exception{
		kvStore.put("sos_button_last_seen_date",mostCurrent._starter.appSettings.RT_SOSBUTTON.last_seen_date);
		return "";
	}
	public static String _put_lasttype(BA ba,int type) throws Exception{
		kvStore.put("lasttype",type);
		return "";
	}
	public static String _put_licencecode(BA ba) throws Exception{
		// Errors are logged and swallowed, so the caller gets "" whether or not the write
		// succeeded.
		try {
			Common.LogImpl("48168964","Licence Code is " + Common.SmartStringFormatter("", mostCurrent._starter.appSettings.licence.licence_code), 0);
			kvStore.put("licence_code",mostCurrent._starter.appSettings.licence.licence_code);
			// An empty code is still stored, but licence_regdate is left as it was.
			if(mostCurrent._starter.appSettings.licence.licence_code.length()>0){
				// A demo_days of -1 or less stores the current time unchanged.
				if(mostCurrent._starter.appSettings.licence.demo_days>-1){
					// registration date is moved back so that the remaining demo days match
					long diff = 31 - mostCurrent._starter.appSettings.licence.demo_days;
					// Example: demo_days 10 gives diff 21, so the stored date is now minus 21 ×
					// 86400000 ms, which is 21 days earlier.
					kvStore.put("licence_regdate",DateTime.getNow()-diff*86400000L);
				}
				else
					kvStore.put("licence_regdate",DateTime.getNow());
			}
	
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba,"mod_settings::put_LicenceCode, error - " + Common.LastException(ba).getMessage());
		}
		return "";
	}
	public static String _put_mandown_active(BA ba) throws Exception{
		Common.LogImpl("44695554","mod_settings::put_mandown_active=" + Common.SmartStringFormatter("", mostCurrent._starter.appSettings.mandown.active), 0);
		kvStore.put("mandown_active",mostCurrent._starter.appSettings.mandown.active);
		return "";
	}
	public static String _put_mandown_enabled(BA ba) throws Exception{
		Common.LogImpl("44761090","mod_settings::put_mandown_enabled=" + Common.SmartStringFormatter("", mostCurrent._starter.appSettings.mandown.enabled), 0);
		// The key is "mandown", not "mandown_enabled", and readers must use the same key.
		kvStore.put("mandown",mostCurrent._starter.appSettings.mandown.enabled);
		return "";
	}
	public static String _put_mandown_enabled_nomotion(BA ba) throws Exception{
		kvStore.put("mandown_nomotion",mostCurrent._starter.appSettings.mandown.enabled_nomotion);
		return "";
	}
	public static String _put_mandownangle(BA ba) throws Exception{
		kvStore.put("mandown_angle",mostCurrent._starter.appSettings.mandown.angle);
		return "";
	}
	
}
