package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;

/**
 * Each method copies one setting into kvStore under a fixed key and returns an empty string; ba is
 * never read. Key strings must match the lookup names used when reading kvStore back, character
 * for character.
 */
public class mod_settings {
    private static mod_settings mostCurrent = new mod_settings();

    /**
     * Starts as null, so it must be assigned before any _put_ method runs, or the first Put throws
     * a NullPointerException.
     */
    public static cls_kvs kvStore;
    static {
        kvStore = null;
    }

    public static String _put_finish4thedayaudio(final BA ba) throws Exception {
        kvStore.Put("finish4thedayAudio", (mostCurrent.starterInstance.appSettings.RT_OK.finish4thedayAudio));
        return "";
    }

    public static String _put_finish4thedayessage(final BA ba) throws Exception {
        kvStore.Put("finish4thedayMessage",(mostCurrent.starterInstance.appSettings.RT_OK.finish4thedayMessage));
        return "";
    }

    public static String _put_fix_valid_minutes(final BA ba) throws Exception {
        kvStore.Put("fix_valid_minutes", (mostCurrent.starterInstance.appSettings.RT_GPS.fix_valid_minutes));
        return "";
    }
    /**
     * Stores the caller's argument rather than a field from appSettings.
     */
    public static String _put_gas_connected(final BA ba, int gasConnected) throws Exception {
        kvStore.Put("gasdevice.connected", gasConnected);
        return "";
    }

    public static String _put_gps_aggressive(final BA ba) throws Exception {
        kvStore.Put("gpsAggressive ", (mostCurrent.starterInstance.appSettings.RT_GPS.aggressive));
        return "";
    }

    public static String _put_gps_display(final BA ba) throws Exception {
        kvStore.Put("gpsDisplay", (mostCurrent.starterInstance.appSettings.RT_GPS.display));
        return "";
    }

    public static String _put_gps_display_velocity(final BA ba) throws Exception {
        kvStore.Put("gpsDisplayVelocity", (mostCurrent.starterInstance.appSettings.RT_GPS.display_velocity));
        return "";
    }

    public static String _put_gps_enabled(final BA ba) throws Exception {
        kvStore.Put("gpsEnabled", (mostCurrent.starterInstance.appSettings.RT_GPS.enabled));
        return "";
    }

    public static String _put_gps_motionthreshold(final BA ba) throws Exception {
        kvStore.Put("gps_motionThreshold", (mostCurrent.starterInstance.appSettings.RT_GPS.motionThreshold));
        return "";
    }
    public static String _put_gps_rmc_last_fix(final BA ba) throws Exception {
        kvStore.Put("gps_rmc_last_fix", (mostCurrent.starterInstance.appSettings.RT_GPS.rmc_last_fix));
        return "";
    }

    public static String _put_gps_rmc_last_fix_time(final BA ba) throws Exception {
        kvStore.Put("gps_rmc_last_fix_time", (mostCurrent.starterInstance.appSettings.RT_GPS.rmc_last_fix_time));
        return "";
    }

    /**
     * Both key and value come from the caller, so this can write under any key, not only a
     * hemisphere one.
     */
    public static String _put_gps_rmc_last_hemi(final BA ba, String src, String hemi) throws Exception {
        kvStore.Put(src, hemi);
        return "";
    }

    /**
     * Stored as a String with a leading "x", so a latitude of 45.5 is saved as "x45.5"; a reader
     * must drop the first character before parsing.
     */
    public static String _put_gps_rmc_last_lat(final BA ba) throws Exception {
        kvStore.Put("gps_rmc_last_fix_lat", "x" + mostCurrent.starterInstance.appSettings.RT_GPS.lat);
        return "";
    }

    /**
     * Same "x" prefix as the latitude, so -3.2 becomes "x-3.2".
     */
    public static String _put_gps_rmc_last_lon(final BA ba) throws Exception {
        kvStore.Put("gps_rmc_last_fix_lon", "x" + mostCurrent.starterInstance.appSettings.RT_GPS.lon);
        return "";
    }

    public static String _put_gps_rmc_last_speed(final BA ba) throws Exception {
        kvStore.Put("gps_rmc_last_fix_speed", (mostCurrent.starterInstance.appSettings.RT_GPS.rmc_speed));
        return "";
    }

    public static String _put_gps_track(final BA ba) throws Exception {
        kvStore.Put("track_gps", (mostCurrent.starterInstance.appSettings.RT_GPS.track));
        return "";
    }

    public static String _put_gps_track_sos(final BA ba) throws Exception {
        kvStore.Put("track_gps_sos", (mostCurrent.starterInstance.appSettings.RT_GPS.track_sos));
        return "";
    }

    public static String _put_gps_trackhandshake(final BA ba) throws Exception {
        kvStore.Put("trackHandshare_gps", (mostCurrent.starterInstance.appSettings.RT_GPS.trackHandshake));
        return "";
    }

    public static String _put_gpsfix(final BA ba) throws Exception {
        kvStore.Put("max_fix_wait", (mostCurrent.starterInstance.appSettings.RT_GPS.max_fix_wait));
        return "";
    }

    public static String _put_gpshost(final BA ba) throws Exception {
        kvStore.Put("gpshost", (mostCurrent.starterInstance.appSettings.RT_GPS.ws.host));
        return "";
    }

    public static String _put_gpsport(final BA ba) throws Exception {
        kvStore.Put("gpsport", (mostCurrent.starterInstance.appSettings.RT_GPS.ws.port));
        return "";
    }

    public static String _put_gpstrackingfrequency(final BA ba) throws Exception {
        kvStore.Put("GPSTrackingFrequency", (mostCurrent.starterInstance.appSettings.RT_GPS.GPSTrackingFrequency));
        return "";
    }

    public static String _put_gpstrackinginterval(final BA ba) throws Exception {
        kvStore.Put("GPSTrackingInterval", (mostCurrent.starterInstance.appSettings.RT_GPS.GPSTrackingInterval));
        return "";
    }
    public static String _put_gpsupdatefreq(final BA ba) throws Exception {
        kvStore.Put("updateGPS", (mostCurrent.starterInstance.appSettings.RT_GPS.update_freq));
        return "";
    }
    /**
     * Writes the same key from the same field as _put_fix_valid_minutes, so both methods affect
     * one stored value.
     */
    public static String _put_gpsvalid(final BA ba) throws Exception {
        kvStore.Put("fix_valid_minutes", (mostCurrent.starterInstance.appSettings.RT_GPS.fix_valid_minutes));
        return "";
    }

    public static String _put_hometype(final BA ba) throws Exception {
        kvStore.Put("hometype", (mostCurrent.starterInstance.appSettings.RT_WT.home_working));
        return "";
    }
    /**
     * Reads mainInstance.hostsConfig rather than starterInstance.appSettings. The five writes are
     * separate, so if one throws, the keys written before it stay updated.
     */
    public static String _put_hosts(final BA ba) throws Exception {
        kvStore.Put("HOSTS.regHost", (mostCurrent.mainInstance.hostsConfig.regHost));
        kvStore.Put("HOSTS.regPort", (mostCurrent.mainInstance.hostsConfig.regPort));
        kvStore.Put("HOSTS.regEnabled", (mostCurrent.mainInstance.hostsConfig.regEnabled));
        kvStore.Put("HOSTS.regHTTPSPort", (mostCurrent.mainInstance.hostsConfig.regHTTPSPort));
        kvStore.Put("HOSTS.regHTTPEnabled", (mostCurrent.mainInstance.hostsConfig.regHTTPEnabled));

        return "";
    }

    public static String _put_httpsalsenabled(final BA ba) throws Exception {
        kvStore.Put("HOSTS.httpsALSEnabled", (mostCurrent.mainInstance.hostsConfig.httpsALSEnabled));
        return "";
    }

    public static String _put_httpsalshost(final BA ba) throws Exception {
        kvStore.Put("HOSTS.httpsALSHost", (mostCurrent.mainInstance.hostsConfig.httpsALSHost));
        return "";
    }


}
