package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// Part 12 of 18 of the mod_settings class: the methods that write state, status event,
// take-a-break, TPA, TPMD and TPRB settings into the key-value store.
// Members used here that are declared elsewhere in other classes:
//   cls_kvs.put(String key, Object value)
//   starter.appSettings
//   mod_functions._writelog(BA ba, String message)
public class mod_settings {
    private static mod_settings mostCurrent = new mod_settings();
    /**
     * Every _put_ method dereferences this store, so it must be assigned before any of them is
     * called, or the call throws NullPointerException.
     */
    public static cls_kvs kvStore = null;

    /**
     * Each of these methods copies one settings field under a fixed key and returns "" as its only
     * result.
     */
    public static String _put_state_lw_on(BA ba) throws Exception {
        kvStore.put("state_lw_on",
                starter.appSettings.RT_WT.lone_on);
        return "";
    }

    public static String _put_state_lw_off(BA ba) throws Exception {
        kvStore.put("state_lw_off",
                starter.appSettings.RT_WT.lone_off);
        return "";
    }

    public static String _put_state_hw_on(BA ba) throws Exception {
        kvStore.put("state_hw_on",
                starter.appSettings.RT_WT.home_on);
        return "";
    }

    /**
     * The day name and day number are written as a pair. If the first put throws, the number is
     * not updated.
     */
    public static String _put_tprb_dayname(BA ba) throws Exception {
        kvStore.put("tprb_dayname",
                starter.appSettings.tpRB.dayname);
        kvStore.put("tprb_daynumber",
                starter.appSettings.tpRB.daynumber);
        return "";
    }

    public static String _put_statuseventhost(BA ba) throws Exception {
        kvStore.put("statuseventhost",
                starter.appSettings.RT_WIFI.wsStatusEvent.host);
        return "";
    }

    public static String _put_statuseventport(BA ba) throws Exception {
        kvStore.put("statuseventport",
                starter.appSettings.RT_WIFI.wsStatusEvent.port);
        return "";
    }

    /**
     * Keys are case-sensitive and some are mixed-case ("statuseventRetryCount",
     * "takeABreakMinutes", "tpmd_timeSet"), unlike the lowercase method names.
     */
    public static String _put_statuseventretrycount(BA ba) throws Exception {
        kvStore.put("statuseventRetryCount",
                starter.appSettings.RT_WIFI.wsStatusEvent.retryCount);
        return "";
    }

    public static String _put_state_md_on(BA ba) throws Exception {
        kvStore.put("state_md_on",
                starter.appSettings.mandown.md_on);
        return "";
    }

    public static String _put_state_md_off(BA ba) throws Exception {
        kvStore.put("state_md_off",
                starter.appSettings.mandown.md_off);
        return "";
    }

    public static String _put_takeabreakminutes(BA ba) throws Exception {
        kvStore.put("takeABreakMinutes",
                starter.appSettings.RT_OK.takeABreakMinutes);
        return "";
    }

    public static String _put_takeabreakminutesaudio(BA ba) throws Exception {
        kvStore.put("takeABreakMinutesAudio",
                starter.appSettings.RT_OK.takeABreakMinutesAudio);
        return "";
    }

    public static String _put_takeabreakminutesmessage(BA ba) throws Exception {
        kvStore.put("takeABreakMinutesMessage",
                starter.appSettings.RT_OK.takeABreakMinutesMessage);
        return "";
    }

    public static String _put_tpa_reminder(BA ba, int _taskid_id, int _reminder_idx) throws Exception {
        // The key is per task, e.g. task id 7 gives "current_tpa_reminder_7". Each task keeps one
        // reminder index, and a later call for the same id replaces it.
        kvStore.put("current_tpa_reminder_" + Common.SmartStringFormatter("", _taskid_id), _reminder_idx);
        return "";
    }

    /**
     * The eleven puts run in order without a catch. If one throws, the keys after it keep their
     * earlier values.
     */
    public static String _put_tpa_profile(BA ba) throws Exception {
        kvStore.put("tpa_30_min_required",
                starter.appSettings.tpaprofile.tpa_30_min_required);
        kvStore.put("tpa_10_min_required",
                starter.appSettings.tpaprofile.tpa_10_min_required);
        kvStore.put("tpa_5_min_required",
                starter.appSettings.tpaprofile.tpa_5_min_required);
        kvStore.put("tpa_3_min_required",
                starter.appSettings.tpaprofile.tpa_3_min_required);
        kvStore.put("tpa_speak_reminders",
                starter.appSettings.tpaprofile.tpa_speak_reminders);
        kvStore.put("tpa_volbtn_restart",
                starter.appSettings.tpaprofile.tpa_volbtn_restart);
        kvStore.put("tpa_activity_required",
                starter.appSettings.tpaprofile.tpa_activity_required);
        kvStore.put("tpa_activity_sub_required",
                starter.appSettings.tpaprofile.tpa_activity_sub_required);
        kvStore.put("tpa_notes_required",
                starter.appSettings.tpaprofile.tpa_notes_required);
        kvStore.put("tpa_qr_codes_allowed",
                starter.appSettings.tpaprofile.tpa_qr_codes_allowed);
        // The key carries a "tpa_" prefix that the source field personal_info_required lacks.
        kvStore.put("tpa_personal_info_required",
                starter.appSettings.tpaprofile.personal_info_required);
        return "";
    }

    public static String _put_tpmd_enabled(BA ba) throws Exception {
        kvStore.put("tpmd_enabled",
                starter.appSettings.tpMD.enabled);
        return "";
    }

    public static String _put_tpmd_dayname(BA ba) throws Exception {
        kvStore.put("tpmd_dayname",
                starter.appSettings.tpMD.dayname);
        kvStore.put("tpmd_daynumber",
                starter.appSettings.tpMD.daynumber);
        return "";
    }

    public static String _put_tpmd_freq(BA ba) throws Exception {
        kvStore.put("tpmd_freq",
                starter.appSettings.tpMD.freq);
        return "";
    }

    public static String _put_tpmd_minute(BA ba) throws Exception {
        kvStore.put("tpmd_minute",
                starter.appSettings.tpMD.minute);
        return "";
    }

    public static String _put_tpmd_hour(BA ba) throws Exception {
        kvStore.put("tpmd_hour",
                starter.appSettings.tpMD.hour);
        return "";
    }

    public static String _put_tpmd_hoursrange(BA ba) throws Exception {
        kvStore.put("tpmd_hoursrange",
                starter.appSettings.tpMD.hoursrange);
        return "";
    }

    public static String _put_tpmd_timeset(BA ba) throws Exception {
        kvStore.put("tpmd_timeSet",
                starter.appSettings.tpMD.timeset);
        return "";
    }

    public static String _put_tpmd_timeexpire(BA ba) throws Exception {
        kvStore.put("tpmd_timeExpire",
                starter.appSettings.tpMD.timeexpire);
        return "";
    }

    /**
     * This is the only writer here that catches its own failure. It logs the error and returns ""
     * either way, so the caller cannot tell a failed write from a successful one.
     */
    public static String _put_svc_datasync(BA ba, long _datasync_ms) throws Exception {
        try {
            kvStore.put("svc_datasync_time",
                    _datasync_ms);
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // This must follow setLastException, because Common.LastException reads the exception
            // just stored.
            mod_functions._writelog(ba,
                    "mod_settings::put_svc_datasync, error - " + Common.LastException(ba).getMessage());
            return "";
        }
    }
}
