package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;

/**
 * Each method writes one app setting to the key-value store under a fixed key. The key string is
 * what identifies the stored value, so renaming a key leaves values saved under the old name
 * unread. Every method ignores ba and returns "".
 */
public class mod_settings {

    private static mod_settings mostCurrent = new mod_settings();
    // Persistent key-value store for the settings
    public static cls_kvs _kvs = null;

    public static String _put_userduringalertflashlight(BA ba) throws Exception {
        _kvs.put("userDuringAlertFlashLight", mostCurrent._starter.appSettings.userDuringAlertFlashLight);
        return "";
    }

    public static String _put_userduringalertplaytone(BA ba) throws Exception {
        _kvs.put("userDuringAlertPlayTone", mostCurrent._starter.appSettings.userDuringAlertPlayTone);
        return "";
    }

    public static String _put_userhwswitch(BA ba) throws Exception {
        _kvs.put("userHWswitch", mostCurrent._starter.appSettings.userHWswitch);
        return "";
    }

    public static String _put_userlwswitch(BA ba) throws Exception {
        _kvs.put("userLWswitch", mostCurrent._starter.appSettings.userLWswitch);
        return "";
    }

    public static String _put_usermdswitch(BA ba) throws Exception {
        _kvs.put("userMDswitch", mostCurrent._starter.appSettings.userMDswitch);
        return "";
    }

    public static String _put_usersosbutton(BA ba) throws Exception {
        _kvs.put("userSOSButton", mostCurrent._starter.appSettings.userSOSButton);
        return "";
    }

    public static String _put_uwc_notify(BA ba) throws Exception {
        // Always stores 0 and never reads the current settings.
        _kvs.put("uwc_notify", 0);
        return "";
    }

    public static String _put_v710_button_f1(BA ba) throws Exception {
        _kvs.put("v710_button_f1", mostCurrent._starter.appSettings.v710_button_f1);
        return "";
    }

    public static String _put_v710_button_f2(BA ba) throws Exception {
        _kvs.put("v710_button_f2", mostCurrent._starter.appSettings.v710_button_f2);
        return "";
    }

    public static String _put_v710_button_f3(BA ba) throws Exception {
        _kvs.put("v710_button_f3", mostCurrent._starter.appSettings.v710_button_f3);
        return "";
    }

    public static String _put_v710_button_f4(BA ba) throws Exception {
        _kvs.put("v710_button_f4", mostCurrent._starter.appSettings.v710_button_f4);
        return "";
    }

    public static String _put_vibration_warnings(BA ba) throws Exception {
        _kvs.put("vibration_warnings", mostCurrent._starter.appSettings.RT_WT.vibration_warnings);
        return "";
    }

    public static String _put_voicealert(BA ba) throws Exception {
        _kvs.put("voiceAlert", mostCurrent._starter.appSettings.voiceAlert);
        return "";
    }

    public static String _put_voicealertphrase(BA ba) throws Exception {
        _kvs.put("voiceAlertPhrase", mostCurrent._starter.appSettings.voiceAlertPhrase);
        return "";
    }

    public static String _put_voicenumber(BA ba) throws Exception {
        // Saved as text with an "x" prefix, so the stored value is a String rather than a number:
        // voiceNum 5 is saved as "x5".
        _kvs.put("voiceNum", "x" + mostCurrent._starter.appSettings.voiceNum);
        return "";
    }

    public static String _put_voiceretry(BA ba) throws Exception {
        // Several key strings differ from their method and field names (retryVOICE, updateWIFI,
        // track_wifi, send_alert_via_wifi). Take the exact key from here when reading a setting
        // back.
        _kvs.put("retryVOICE", mostCurrent._starter.appSettings.retryVOICE);
        return "";
    }

    /**
     * Unlike the other setters, this one takes its value from the argument instead of from
     * appSettings.
     */
    public static String _put_volbtn_reset(BA ba,int _new_value) throws Exception {
        _kvs.put("volbtn_reset", _new_value);
        return "";
    }

    public static String _put_wifi_delivery(BA ba) throws Exception {
        _kvs.put("send_alert_via_wifi", mostCurrent._starter.appSettings.RT_WIFI.send_alert_via_wifi);
        return "";
    }

    public static String _put_wifi_delivery2(BA ba) throws Exception {
        _kvs.put("send_alert_via_wifi2", mostCurrent._starter.appSettings.RT_WIFI.send_alert_via_wifi2);
        return "";
    }

    public static String _put_wifi_enabled(BA ba) throws Exception {
        _kvs.put("wifiEnabled", mostCurrent._starter.appSettings.RT_WIFI.enabled);
        return "";
    }

    public static String _put_wifi_ignore_internet(BA ba) throws Exception {
        _kvs.put("WifiIgnoreInternet", mostCurrent._starter.appSettings.RT_WIFI.WifiIgnoreInternet);
        return "";
    }

    public static String _put_wifi_last_networks(BA ba) throws Exception {
        _kvs.put("wifi_last_networks", mostCurrent._starter.appSettings.RT_WIFI.wifi_last_networks);
        return "";
    }

    public static String _put_wifi_last_time(BA ba) throws Exception {
        _kvs.put("wifi_last_time", mostCurrent._starter.appSettings.RT_WIFI.wifi_last_time);
        return "";
    }

    public static String _put_wifi_track(BA ba) throws Exception {
        _kvs.put("track_wifi", mostCurrent._starter.appSettings.RT_WIFI.track);
        return "";
    }

    public static String _put_wifiapdatarecordvalidtime(BA ba) throws Exception {
        _kvs.put("WifiAPdataRecordValidTime", mostCurrent._starter.appSettings.RT_WIFI.WifiAPdataRecordValidTime);
        return "";
    }

    public static String _put_wifiapvalidtime(BA ba) throws Exception {
        _kvs.put("WifiAPvalidtime", mostCurrent._starter.appSettings.RT_WIFI.WifiAPvalidtime);
        return "";
    }

    public static String _put_wifiapwaittimesos(BA ba) throws Exception {
        _kvs.put("WifiAPwaitTimeSOS", mostCurrent._starter.appSettings.RT_WIFI.WifiAPwaitTimeSOS);
        return "";
    }

    public static String _put_wifihost(BA ba) throws Exception {
        _kvs.put("wifihost", mostCurrent._starter.appSettings.RT_WIFI.ws.host);
        return "";
    }

    public static String _put_wifiport(BA ba) throws Exception {
        _kvs.put("wifiport", mostCurrent._starter.appSettings.RT_WIFI.ws.port);
        return "";
    }

    public static String _put_wifiupdatefreq(BA ba) throws Exception {
        _kvs.put("updateWIFI", mostCurrent._starter.appSettings.RT_WIFI.update_freq);
        return "";
    }

    public static String _put_working_minutes(BA ba) throws Exception {
        // Writes two keys one after the other. If the first put throws, working_minutes is left
        // unwritten.
        _kvs.put("working_day_number", mostCurrent._starter.appSettings.RT_OK.working_day_number);
		_kvs.put("working_minutes", mostCurrent._starter.appSettings.RT_OK.working_minutes);
        return "";
    }

    public static String _put_worktype(BA ba) throws Exception {
        // The key "worktype" holds RT_WT.lone_working, so the key name and the field name differ.
        _kvs.put("worktype", mostCurrent._starter.appSettings.RT_WT.lone_working);
        return "";
    }



}
