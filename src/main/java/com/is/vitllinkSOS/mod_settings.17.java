package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mod_settings {

    // Fills in defaults for settings that are still unset (-1 or empty) and saves the settings when any were filled in
    public static String _set_defaults(BA ba) throws Exception{
// Set to 1 by any group that filled in defaults and read only at the SOS button check to decide
// whether to save.
int _flag_write = 0;
_flag_write = (int) (0);
try {
// Passcode is unset when empty rather than -1. If it is null, equals throws and the catch below
// logs it.
if (mostCurrent.starterModule.appSettings.passcode.equals("")) { 
mostCurrent.starterModule.appSettings.passcode /*String*/  = "0000";
_flag_write = (int) (1);
 };
if (mostCurrent.starterModule.appSettings.mutespeaker /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.mutespeaker /*int*/  = (int) (0);
_flag_write = (int) (1);
 };
if (mostCurrent.starterModule.appSettings.unmutespeaker /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.unmutespeaker /*int*/  = (int) (0);
_flag_write = (int) (1);
 };
if (mostCurrent.starterModule.appSettings.userDuringAlertFlashLight /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.userDuringAlertFlashLight /*int*/  = (int) (0);
_flag_write = (int) (1);
 };
if (mostCurrent.starterModule.appSettings.userDuringAlertPlayTone /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.userDuringAlertPlayTone /*int*/  = (int) (0);
_flag_write = (int) (1);
 };
// This group is keyed on autoanswercalls alone. retrySMS, retryVOICE and passcode are only given
// these values when autoanswercalls is -1, whatever they hold already.
if (mostCurrent.starterModule.appSettings.autoanswercalls /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.retrySMS /*int*/  = (int) (9);
mostCurrent.starterModule.appSettings.retryVOICE /*int*/  = (int) (3);
mostCurrent.starterModule.appSettings.autoanswercalls /*int*/  = (int) (1);
mostCurrent.starterModule.appSettings.passcode /*String*/  = "0000";
_flag_write = (int) (1);
 };
// Each group below is keyed on a single field being -1, and the other fields in the group are not
// checked. A group whose key is set but whose other fields are -1 keeps those -1 values.
if (mostCurrent.starterModule.appSettings.RT_GPS.enabled /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.RT_GPS.enabled /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_GPS.update_freq /*int*/  = (int) (3);
mostCurrent.starterModule.appSettings.RT_GPS.fix_valid_minutes /*int*/  = (int) (3);
mostCurrent.starterModule.appSettings.RT_GPS.GPSTrackingInterval /*int*/  = (int) (15);
mostCurrent.starterModule.appSettings.RT_GPS.GPSTrackingFrequency /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_GPS.trackHandshake /*int*/  = (int) (1);
mostCurrent.starterModule.appSettings.RT_GPS.SOSGPSFixWaitTime /*int*/  = (int) (5);
mostCurrent.starterModule.appSettings.RT_GPS.max_fix_wait /*int*/  = (int) (1);
mostCurrent.starterModule.appSettings.RT_GPS.ws.host /*String*/  = "location-server.example";
mostCurrent.starterModule.appSettings.RT_GPS.ws.port /*int*/  = (int) (8484);
mostCurrent.starterModule.appSettings.RT_GPS.motionThreshold /*int*/  = (int) (4);
_flag_write = (int) (1);
 };
if (mostCurrent.starterModule.appSettings.RT_WIFI.enabled /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.RT_WIFI.enabled /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_WIFI.update_freq /*int*/  = (int) (3);
mostCurrent.starterModule.appSettings.RT_WIFI.WifiAPvalidtime /*int*/  = (int) (20);
mostCurrent.starterModule.appSettings.RT_WIFI.WifiAPdataRecordValidTime /*int*/  = (int) (1);
mostCurrent.starterModule.appSettings.RT_WIFI.WifiAPwaitTimeSOS /*int*/  = (int) (20);
mostCurrent.starterModule.appSettings.RT_WIFI.ws.host /*String*/  = "location-server.example";
mostCurrent.starterModule.appSettings.RT_WIFI.ws.port /*int*/  = (int) (8485);
_flag_write = (int) (1);
 };
if (mostCurrent.starterModule.appSettings.RT_IBEACON.enabled /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.RT_IBEACON.enabled /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_IBEACON.quick_scan /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_IBEACON.screenon_scan /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_IBEACON.update_freq /*int*/  = (int) (3);
mostCurrent.starterModule.appSettings.RT_IBEACON.iBeaconAPvalidtime /*int*/  = (int) (20);
mostCurrent.starterModule.appSettings.RT_IBEACON.iBeaconAPdataRecordValidTime /*int*/  = (int) (1);
mostCurrent.starterModule.appSettings.RT_IBEACON.iBeaconAPwaitTimeSOS /*int*/  = (int) (20);
mostCurrent.starterModule.appSettings.RT_IBEACON.iBeaconScantimeout /*int*/  = (int) (5);
_flag_write = (int) (1);
 };
// These three iBeacon fields are checked one by one and saved through their own put calls rather
// than through _flag_write. This covers settings where RT_IBEACON.enabled is already set but these
// fields are still -1. After the block above has filled them, these checks do nothing.
if (mostCurrent.starterModule.appSettings.RT_IBEACON.quick_scan /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.RT_IBEACON.quick_scan /*int*/  = (int) (0);
_put_ibeacon_quickscan(ba);
 };
if (mostCurrent.starterModule.appSettings.RT_IBEACON.screenon_scan /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.RT_IBEACON.screenon_scan /*int*/  = (int) (0);
_put_ibeacon_screenonscan(ba);
 };
if (mostCurrent.starterModule.appSettings.RT_IBEACON.iBeaconScantimeout /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.RT_IBEACON.iBeaconScantimeout /*int*/  = (int) (5);
_put_ibeaconscantimeout(ba);
 };
if (mostCurrent.starterModule.appSettings.RT_AMBERALERT.enabled /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.RT_AMBERALERT.enabled /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_AMBERALERT.mute_speaker /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_AMBERALERT.button /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_AMBERALERT.use_button_2 /*int*/  = (int) (0);
_flag_write = (int) (1);
 };
if (mostCurrent.starterModule.appSettings.mediakeys.enabled /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.mediakeys.enabled /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.mediakeys.KeyAlertClicks /*int*/  = (int) (3);
mostCurrent.starterModule.appSettings.mediakeys.keyAlertTimespan /*int*/  = (int) (7);
_flag_write = (int) (1);
 };
if (mostCurrent.starterModule.appSettings.powerbutton.enabled /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.powerbutton.enabled /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.powerbutton.KeyAlertClicks /*int*/  = (int) (3);
mostCurrent.starterModule.appSettings.powerbutton.keyAlertTimespan /*int*/  = (int) (7);
_flag_write = (int) (1);
 };
// The man-down group is keyed on angle, not on an enabled field.
if (mostCurrent.starterModule.appSettings.mandown.angle /*int*/  == -1) { 
mostCurrent.starterModule.appSettings.mandown.angle /*int*/  = (int) (45);
mostCurrent.starterModule.appSettings.mandown.warning /*int*/  = (int) (30);
mostCurrent.starterModule.appSettings.mandown.timeout /*int*/  = (int) (5);
mostCurrent.starterModule.appSettings.mandown.warning_nomotion /*int*/  = (int) (30);
mostCurrent.starterModule.appSettings.mandown.timeout_nomotion /*int*/  = (int) (60);
mostCurrent.starterModule.appSettings.mandown.vc_disable /*int*/  = (int) (1);
mostCurrent.starterModule.appSettings.mandown.orientation /*int*/  = (int) (1);
_flag_write = (int) (1);
 };
// The SOS button group never sets _flag_write, but filling it still falls through to the save
// below. The else branch returns early without saving only when this group was already set and no
// earlier group set the flag.
if (mostCurrent.starterModule.appSettings.RT_SOSBUTTON.longpress_dd /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.always_on /*int*/  = (int) (1);
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.poweron_dc /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.poweron_dd /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.singleclick_dc /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.singleclick_dd /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.doubleclick_dc /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.doubleclick_dd /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.tripleclick_dc /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.tripleclick_dd /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.longpress_dc /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.longpress_dd /*int*/  = (int) (1);
 }else if(_flag_write != 1) { 
if (true) return "";
 };
// All filled-in groups are saved in one write.
_writesettings(ba);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The error is logged and not rethrown, so the caller gets "" either way. Defaults assigned before
// the failure stay in memory without being saved.
mostCurrent._mod_functions._writelog(ba,"mod_settings::set_defaults, error - " + Common.LastException(ba).getMessage());
 };
return "";
}
private static mod_settings mostCurrent = new mod_settings();
}
