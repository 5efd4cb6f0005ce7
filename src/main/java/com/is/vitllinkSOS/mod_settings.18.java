package com.is.vitllinkSOS;

public class mod_settings {
private static mod_settings mostCurrent = new mod_settings();

// Switches lone working and man down on when the user profile marks them as always on.
public static String  _set_user_profile(anywheresoftware.b4a.BA _ba) throws Exception{
// Only a flag of exactly 1 changes anything; any other value leaves lone working as it was and
// never switches it off.
if (mostCurrent.starterModule.appSettings.UserProfile.always_on_lw==1) { 
mostCurrent.starterModule.appSettings.RT_WT.lone_working = (int) (1);
// Persists just this one setting right away, so the change survives without a full write.
_put_worktype(_ba);
 };
// Same rule as above: only a flag of exactly 1 turns man down on, and nothing here turns it off.
if (mostCurrent.starterModule.appSettings.UserProfile.always_on_md==1) { 
mostCurrent.starterModule.appSettings.mandown.enabled = (int) (1);
_put_mandown_enabled(_ba);
 };
return "";
}
// Writes every setting; a failure is logged and the remaining settings are skipped.
public static String  _write(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._mod_functions._writelog(_ba,"mod_settings::write");
// One try wraps every put, so the first exception stops the rest while earlier puts stay written.
// Stored settings can end up partly updated, and order decides which ones survive a failure.
try { _put_voicenumber(_ba);
_put_voiceretry(_ba);
_put_smsnumber(_ba);
_put_smsnumber2(_ba);
_put_smsretry(_ba);
_put_userlwswitch(_ba);
_put_userhwswitch(_ba);
_put_usermdswitch(_ba);
_put_autoanswercalls(_ba);
_put_mutespeaker(_ba);
_put_unmutespeaker(_ba);
_put_userduringalertflashlight(_ba);
_put_userduringalertplaytone(_ba);
_put_passcode(_ba);
_put_qrtpa(_ba);
_put_gps_enabled(_ba);
_put_gps_display(_ba);
_put_gps_aggressive(_ba);
_put_gps_display_velocity(_ba);
_put_gps_track(_ba);
_put_gps_track_sos(_ba);
_put_gps_trackhandshake(_ba);
_put_updategpsonmotion(_ba);
_put_gpsupdatefreq(_ba);
_put_max_fix_wait(_ba);
_put_fix_valid_minutes(_ba);
_put_sosgpsfixwaittime(_ba);
_put_gpstrackinginterval(_ba);
_put_gpstrackingfrequency(_ba);
_put_gpshost(_ba);
_put_gpsport(_ba);
_put_gps_motionthreshold(_ba);
_put_v710_button_f1(_ba);
_put_v710_button_f2(_ba);
_put_v710_button_f3(_ba);
_put_v710_button_f4(_ba);
_put_wifi_enabled(_ba);
_put_wifi_track(_ba);
_put_wifi_ignore_internet(_ba);
_put_wifiupdatefreq(_ba);
_put_wifiapdatarecordvalidtime(_ba);
_put_wifiapvalidtime(_ba);
_put_wifiapwaittimesos(_ba);
_put_wifi_delivery(_ba);
_put_wifi_delivery2(_ba);
_put_wifihost(_ba);
_put_wifiport(_ba);
_put_datasynchost(_ba);
_put_datasyncport(_ba);
_put_statuseventhost(_ba);
_put_statuseventport(_ba);
_put_statuseventretrycount(_ba);
_put_aa_button(_ba);
_put_aa_enabled(_ba);
_put_aa_mutespeaker(_ba);
_put_aa_voice(_ba);
_put_aa_use_button_2(_ba);
_put_ibeacon_enabled(_ba);
_put_ibeacon_track(_ba);
_put_ibeacon_quickscan(_ba);
_put_ibeacon_screenonscan(_ba);
_put_ibeaconupdatefreq(_ba);
_put_ibeaconapdatarecordvalidtime(_ba);
_put_ibeaconapvalidtime(_ba);
_put_ibeaconapwaittimesos(_ba);
_put_ibeaconscantimeout(_ba);
_put_mediakeyenabled(_ba);
_put_mediakeyalertclicks(_ba);
_put_mediakeyalerttimespan(_ba);
_put_powerbuttonenabled(_ba);
_put_powerbuttonalertclicks(_ba);
_put_powerbuttonalerttimespan(_ba);
_put_devicesosbutton(_ba);
_put_devicesos1secondbutton(_ba);
_put_devicesospttbutton(_ba);
_put_audio_warnings(_ba);
_put_vibration_warnings(_ba);
_put_sos_button(_ba);
_put_uwc_notify(_ba);
_put_audionotify(_ba);
_put_messagenotify(_ba);
_put_mandown_enabled(_ba);
_put_mandown_enabled_nomotion(_ba);
_put_mandownangle(_ba);
_put_mandownautoincreasevolume(_ba);
_put_mandownmotionthreshold(_ba);
_put_mandownorientation(_ba);
_put_mandownresetonmotion(_ba);
_put_mandowntimeout(_ba);
_put_mandownwarning(_ba);
_put_mandowntimeout_nomotion(_ba);
_put_mandownwarning_nomotion(_ba);
_put_mandownvcdisabled(_ba);
_put_se_app_status_sms(_ba);
_put_se_charger_connected_notify(_ba);
_put_se_charger_connected_sms(_ba);
_put_se_charger_disconnected_notify(_ba);
_put_se_charger_disconnected_sms(_ba);
_put_se_lowbat_notify(_ba);
_put_se_lowbat_sms(_ba);
_put_se_lw_activated_notify(_ba);
_put_se_lw_activated_sms(_ba);
_put_se_lw_deactivated_notify(_ba);
_put_se_lw_deactivated_sms(_ba);
_put_se_signalcheck(_ba);
_put_se_sendfreq(_ba);
_put_advse_enabled(_ba);
_put_advse_rpt_freq(_ba);
_put_se_notlwhw(_ba);
_put_sos_button(_ba);
_put_sos_alwayson(_ba);
_put_sos_transmit_status(_ba);
_put_sos_poweron_dd(_ba);
_put_sos_poweron_dc(_ba);
_put_sos_singleclick_dd(_ba);
_put_sos_singleclick_dc(_ba);
_put_sos_doubleclick_dd(_ba);
_put_sos_doubleclick_dc(_ba);
_put_sos_tripleclick_dd(_ba);
_put_sos_tripleclick_dc(_ba);
_put_sos_longpress_dd(_ba);
_put_sos_longpress_dc(_ba);
_put_sos_play_fail(_ba);
_put_sos_play_success(_ba);
_put_tpmd_dayname(_ba);
_put_tpmd_enabled(_ba);
_put_tpmd_freq(_ba);
_put_tpmd_hour(_ba);
_put_tpmd_minute(_ba);
_put_tprb_dayname(_ba);
_put_tprb_enabled(_ba);
_put_tprb_freq(_ba);
_put_tprb_hour(_ba);
_put_tprb_minute(_ba);
_put_ota_getonappstart(_ba);
_put_doze_sos(_ba);
_put_doze_md(_ba);
_put_okstatuscheckminutes(_ba);
_put_okstatusprewarningseconds(_ba);
_put_takeabreakminutes(_ba);
_put_takeabreakminutesmessage(_ba);
_put_finish4theday(_ba);
_put_finish4thedayessage(_ba);
_put_enabled_loneworking(_ba);
_put_enabled_home(_ba);
_put_okstatusshakemagnitude(_ba);
_put_finish4thedayaudio(_ba);
_put_takeabreakminutesaudio(_ba);
_put_httpsalshost(_ba);
_put_httpsalsport(_ba);
_put_httpsalsenabled(_ba);
_put_httpsstatushost(_ba);
_put_httpsstatusport(_ba);
_put_httpsstatusenabled(_ba);
// Work type and home type come last, so any earlier failure leaves them at their previously stored
// values.
_put_worktype(_ba);
_put_hometype(_ba);
} 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Reads the message back through LastException, which sees the exception stored just above on
// processBA, or on _ba when processBA is null. The exception is not rethrown, so callers get the
// same return value on failure as on success.
mostCurrent._mod_functions._writelog(_ba,"mod_settings::write, error - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
return "";
}
}
