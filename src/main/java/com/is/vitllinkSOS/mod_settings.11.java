package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Each _put_ method copies one value into kvStore under a fixed key string and returns an empty
 * string that callers can ignore. kvStore must be assigned before any call, or the put throws a
 * NullPointerException. Key strings are what stored values are found by, so renaming one leaves
 * earlier saved values under the old key.
 */
public class mod_settings {

    private static mod_settings mostCurrent = new mod_settings();
    public static cls_kvs kvStore = null;

    public static String _put_se_lw_activated_notify(BA ba)throws Exception{
        // Values are read from mostCurrent.starterModule.appSettings at call time, so set the
        // field there before calling the matching put.
        kvStore.put("se_lw_activated_notify", mostCurrent.starterModule.appSettings.RT_SE.lw_activated_notify);
        return "";
    }

    public static String _put_se_lw_activated_sms(BA ba)throws Exception{
        kvStore.put("se_lw_activated_sms", mostCurrent.starterModule.appSettings.RT_SE.lw_activated_sms);
        return "";
    }

    public static String _put_se_lw_deactivated_notify(BA ba)throws Exception{
        kvStore.put("se_lw_deactivated_notify", mostCurrent.starterModule.appSettings.RT_SE.lw_deactivated_notify);
        return "";
    }

    public static String _put_se_lw_deactivated_sms(BA ba)throws Exception{
        kvStore.put("se_lw_deactivated_sms", mostCurrent.starterModule.appSettings.RT_SE.lw_deactivated_sms);
        return "";
    }

    public static String _put_se_notlwhw(BA ba)throws Exception{
        kvStore.put("se_notlwhw", mostCurrent.starterModule.appSettings.RT_SE.se_notlwhw);
        return "";
    }

    public static String _put_se_sendfreq(BA ba)throws Exception{
        // The key is "se_send_freq" with an underscore, unlike the method name; keep it as is.
        kvStore.put("se_send_freq", mostCurrent.starterModule.appSettings.RT_SE.send_freq);
        return "";
    }

    public static String _put_se_signalcheck(BA ba)throws Exception{
        kvStore.put("se_signalcheck", mostCurrent.starterModule.appSettings.RT_SE.signalcheck);
        return "";
    }

    // SMS numbers are stored with an "x" prefix so they are kept as text
    public static String _put_smsnumber(BA ba)throws Exception{
        // Whoever reads "smsNum" back must drop the leading character to get the number.
        kvStore.put("smsNum", "x"+mostCurrent.starterModule.appSettings.smsNum);
        return "";
    }

    public static String _put_smsnumber2(BA ba)throws Exception{
        kvStore.put("smsNum2", "x"+mostCurrent.starterModule.appSettings.smsNum2);
        return "";
    }

    public static String _put_smsretry(BA ba)throws Exception{
        kvStore.put("retrySMS", mostCurrent.starterModule.appSettings.retrySMS);
        return "";
    }

    public static String _put_sonim(BA ba)throws Exception{
        kvStore.put("sonimbutton", mostCurrent.starterModule.appSettings.sonimbutton);
        return "";
    }

    /**
     * Unlike most puts here, the value comes from the argument, and appSettings is not updated.
     */
    public static String _put_speak_reminder(BA ba,int speak)throws Exception{
        kvStore.put("speak_reminder", speak);
        return "";
    }

    public static String _put_sos_activate(BA ba,int status)throws Exception{
        // The status is logged before the write, so the log still records the attempt if the put
        // throws.
        mod_functions._writelog(ba,"mod_settings::put_sos_activate::status=" + Common.SmartStringFormatter("",status));
        kvStore.put("sos_activate", status);
        return "";
    }

    public static String _put_sos_activate_failure(BA ba)throws Exception{
        // The key "alert_activation_failure" does not follow the method name.
        kvStore.put("alert_activation_failure", mostCurrent.starterModule.appSettings.alert_activation_failure);
        return "";
    }

    public static String _put_sos_active_type(BA ba)throws Exception{
        // The key "alertType" does not follow the method name.
        kvStore.put("alertType", mostCurrent.starterModule.appSettings.alertType);
        return "";
    }

    public static String _put_sos_alwayson(BA ba)throws Exception{
        kvStore.put("sos_button_always_on", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.always_on);
        return "";
    }

    public static String _put_sos_button(BA ba)throws Exception{
        kvStore.put("sos_button_enabled", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.enabled);
        return "";
    }

    public static String _put_sos_date(BA ba)throws Exception{
        kvStore.put("last_sos_date", mostCurrent.starterModule.appSettings.last_sos_date);
        return "";
    }

    public static String _put_sos_doubleclick_dc(BA ba)throws Exception{
        kvStore.put("sos_button_doubleclick_dc", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.doubleclick_dc);
        return "";
    }

    public static String _put_sos_doubleclick_dd(BA ba)throws Exception{
        kvStore.put("sos_button_doubleclick_dd", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.doubleclick_dd);
        return "";
    }

    public static String _put_sos_longpress_dc(BA ba)throws Exception{
        kvStore.put("sos_button_longpress_dc", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.longpress_dc);
        return "";
    }

    public static String _put_sos_longpress_dd(BA ba)throws Exception{
        kvStore.put("sos_button_longpress_dd", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.longpress_dd);
        return "";
    }

    public static String _put_sos_play_fail(BA ba)throws Exception{
        kvStore.put("sos_button_play_fail", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.play_fail);
        return "";
    }

    public static String _put_sos_play_success(BA ba)throws Exception{
        kvStore.put("sos_button_play_success", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.play_success);
        return "";
    }

    public static String _put_sos_poweron_dc(BA ba)throws Exception{
        kvStore.put("sos_button_poweron_dc", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.poweron_dc);
        return "";
    }

    public static String _put_sos_poweron_dd(BA ba)throws Exception{
        kvStore.put("sos_button_poweron_dd", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.poweron_dd);
        return "";
    }

    public static String _put_sos_singleclick_dc(BA ba)throws Exception{
        kvStore.put("sos_button_singleclick_dc", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.singleclick_dc);
        return "";
    }

    public static String _put_sos_singleclick_dd(BA ba)throws Exception{
        kvStore.put("sos_button_singleclick_dd", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.singleclick_dd);
        return "";
    }

    public static String _put_sos_transmit_status(BA ba)throws Exception{
        kvStore.put("sos_button_transmit_status_check", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.transmit_status_check);
        return "";
    }

    public static String _put_sos_tripleclick_dc(BA ba)throws Exception{
        kvStore.put("sos_button_tripleclick_dc", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.tripleclick_dc);
        return "";
    }

    public static String _put_sos_tripleclick_dd(BA ba)throws Exception{
        kvStore.put("sos_button_tripleclick_dd", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.tripleclick_dd);
        return "";
    }

    public static String _put_sosgpsfixwaittime(BA ba)throws Exception{
        // This key is mixed case, unlike the other keys here.
        kvStore.put("SOSGPSFixWaitTime", mostCurrent.starterModule.appSettings.RT_GPS.SOSGPSFixWaitTime);
        return "";
    }

    public static String _put_state_hw_off(BA ba)throws Exception{
        // The key "state_hw_off" holds RT_WT.home_off; the key and field names differ.
        kvStore.put("state_hw_off", mostCurrent.starterModule.appSettings.RT_WT.home_off);
        return "";
    }
}
