package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;

/**
 * Each _put method copies one value into kvStore under a fixed key and always returns an empty
 * string. Nothing here reads the value back or checks it.
 */
public class mod_settings {
private static mod_settings mostCurrent = new mod_settings();
	
/**
 * This stays null until it is assigned elsewhere. Every _put dereferences it, so calling one
 * before then throws a NullPointerException.
 */
public static cls_kvs kvStore = null;

public static String _put_mandownautoincreasevolume(BA _ba) throws Exception{
// The key string is what identifies the stored entry. Changing a key here leaves values saved
// under the old key unreachable by the new one.
mostCurrent.kvStore.Put("mandown_autoincreasevolume",(Object)(mostCurrent.vS.app_settings.mandown.autoincreasevolume));
return "";
}
public static String _put_mandownmotionthreshold(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mandown_motionThreshold",(Object)(mostCurrent.vS.app_settings.mandown.motionThreshold));
return "";
}
public static String _put_mandownorientation(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mandown_orientation",(Object)(mostCurrent.vS.app_settings.mandown.orientation));
return "";
}
public static String _put_mandownresetonmotion(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mandown_resetonmotion",(Object)(mostCurrent.vS.app_settings.mandown.resetonmotion));
return "";
}
public static String _put_mandowntimeout(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mandown_timeout",(Object)(mostCurrent.vS.app_settings.mandown.timeout));
return "";
}
public static String _put_mandowntimeout_nomotion(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mandown_timeout_nomotion",(Object)(mostCurrent.vS.app_settings.mandown.timeout_nomotion));
return "";
}
public static String _put_mandownvcdisabled(BA _ba) throws Exception{
// The key is "mandown_vc_disable", without the trailing "d" of the method name. Readers must use
// this exact spelling.
mostCurrent.kvStore.Put("mandown_vc_disable",(Object)(mostCurrent.vS.app_settings.mandown.vc_disable));
return "";
}
public static String _put_mandownwarning(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mandown_warning",(Object)(mostCurrent.vS.app_settings.mandown.warning));
return "";
}
public static String _put_mandownwarning_nomotion(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mandown_warning_nomotion",(Object)(mostCurrent.vS.app_settings.mandown.warning_nomotion));
return "";
}
public static String _put_max_fix_wait(BA _ba) throws Exception{
mostCurrent.kvStore.Put("max_fix_wait",(Object)(mostCurrent.vS.app_settings.RT_GPS.max_fix_wait));
return "";
}
public static String _put_mediakeyalertclicks(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mediaKeyAlertClicks",(Object)(mostCurrent.vS.app_settings.mediakeys.KeyAlertClicks));
return "";
}
public static String _put_mediakeyalerttimespan(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mediaKeyAlertTimespan",(Object)(mostCurrent.vS.app_settings.mediakeys.keyAlertTimespan));
return "";
}
public static String _put_mediakeyenabled(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mediaKeyEnabled",(Object)(mostCurrent.vS.app_settings.mediakeys.enabled));
return "";
}
public static String _put_messagenotify(BA _ba) throws Exception{
mostCurrent.kvStore.Put("message_notify",(Object)(mostCurrent.vS.app_settings.message_notify));
return "";
}
public static String _put_mutespeaker(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mutespeaker",(Object)(mostCurrent.vS.app_settings.mutespeaker));
return "";
}
public static String _put_okstatuscheckminutes(BA _ba) throws Exception{
mostCurrent.kvStore.Put("OKStatuscheckMinutes",(Object)(mostCurrent.vS.app_settings.RT_OK.status_check_minutes));
return "";
}
public static String _put_okstatusprewarningseconds(BA _ba) throws Exception{
mostCurrent.kvStore.Put("OKStatusPreWarningSeconds",(Object)(mostCurrent.vS.app_settings.RT_OK.pre_warning_delay_seconds));
return "";
}
public static String _put_okstatusshakemagnitude(BA _ba) throws Exception{
mostCurrent.kvStore.Put("OKStatusShakeMagnitude",(Object)(mostCurrent.vS.app_settings.RT_OK.shake_magnitude));
return "";
}
public static String _put_ota_getonappstart(BA _ba) throws Exception{
mostCurrent.kvStore.Put("OTA_getOnAppStart",(Object)(mostCurrent.vS.app_settings.RT_OTA.getOnAppStart));
return "";
}
public static String _put_ota_profile(BA _ba) throws Exception{
mostCurrent.kvStore.Put("ota_profile",(Object)(mostCurrent.vS.app_settings.OTA_profile));
return "";
}
public static String _put_passcode(BA _ba) throws Exception{
// The concatenation always stores a String with a leading "x", so passcode 1234 is saved as
// "x1234". Drop the first character to get the passcode back.
mostCurrent.kvStore.Put("passcode",(Object)("x"+mostCurrent.vS.app_settings.passcode));
return "";
}
/**
 * This stores the caller's data exactly as passed, not a field of app_settings.
 */
public static String _put_personal_info(BA _ba,String _data) throws Exception{
mostCurrent.kvStore.Put("personal_info",(Object)(_data));
return "";
}
public static String _put_powerbuttonalertclicks(BA _ba) throws Exception{
mostCurrent.kvStore.Put("powerButtonAlertClicks",(Object)(mostCurrent.vS.app_settings.powerbutton.KeyAlertClicks));
return "";
}
public static String _put_powerbuttonalerttimespan(BA _ba) throws Exception{
mostCurrent.kvStore.Put("powerButtonAlertTimespan",(Object)(mostCurrent.vS.app_settings.powerbutton.keyAlertTimespan));
return "";
}
public static String _put_powerbuttonenabled(BA _ba) throws Exception{
mostCurrent.kvStore.Put("powerButtonEnabled",(Object)(mostCurrent.vS.app_settings.powerbutton.enabled));
return "";
}
public static String _put_qrtpa(BA _ba) throws Exception{
mostCurrent.kvStore.Put("qrTPA",(Object)(mostCurrent.vS.app_settings.qrTPA));
return "";
}
/**
 * The key "personalinfo.redo" does not follow the method name. The int is stored unchecked, so
 * values other than 0 or 1 are kept as given.
 */
public static String _put_redo_profileupdate(BA _ba,int _one_or_zero) throws Exception{
mostCurrent.kvStore.Put("personalinfo.redo",(Object)(_one_or_zero));
return "";
}
/**
 * The argument is stored unchecked here as well, so any int passed in is saved.
 */
public static String _put_restart(BA _ba,int _one_or_zero) throws Exception{
mostCurrent.kvStore.Put("restart",(Object)(_one_or_zero));
return "";
}
public static String _put_se_app_status_sms(BA _ba) throws Exception{
mostCurrent.kvStore.Put("se_app_status_sms",(Object)(mostCurrent.vS.app_settings.RT_SE.app_status_sms));
return "";
}
public static String _put_se_charger_connected_notify(BA _ba) throws Exception{
mostCurrent.kvStore.Put("se_charger_connected_notify",(Object)(mostCurrent.vS.app_settings.RT_SE.charger_connected_notify));
return "";
}
public static String _put_se_charger_connected_sms(BA _ba) throws Exception{
mostCurrent.kvStore.Put("se_charger_connected_sms",(Object)(mostCurrent.vS.app_settings.RT_SE.charger_connected_sms));
return "";
}
public static String _put_se_charger_disconnected_notify(BA _ba) throws Exception{
mostCurrent.kvStore.Put("se_charger_disconnected_notify",(Object)(mostCurrent.vS.app_settings.RT_SE.charger_disconnected_notify));
return "";
}
public static String _put_se_charger_disconnected_sms(BA _ba) throws Exception{
mostCurrent.kvStore.Put("se_charger_disconnected_sms",(Object)(mostCurrent.vS.app_settings.RT_SE.charger_disconnected_sms));
return "";
}
public static String _put_se_lowbat_notify(BA _ba) throws Exception{
// The key spells out "low_battery" although the method name says "lowbat". The same applies to the
// sms variant below.
mostCurrent.kvStore.Put("se_low_battery_notify",(Object)(mostCurrent.vS.app_settings.RT_SE.low_battery_notify));
return "";
}
public static String _put_se_lowbat_sms(BA _ba) throws Exception{
mostCurrent.kvStore.Put("se_low_battery_sms",(Object)(mostCurrent.vS.app_settings.RT_SE.low_battery_sms));
return "";
}
}
