package com.is.vitllinkSOS;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.PackageManagerWrapper;

public class mod_functions {

private static mod_functions mostCurrent = new mod_functions();


/**
 * Builds the default in-memory app state and always returns "". Any exception inside the try is
 * recorded and logged, not rethrown, so a failure leaves everything after the failing step
 * uninitialised.
 */
public static String _intialise_app_data(BA _ba) throws Exception{
PackageManagerWrapper pkg = new PackageManagerWrapper();
try {
 // SIM state codes mapped to their names
mostCurrent.mainModule.deviceMap = Common.createMap(new Object[] {(Object)(0),(Object)("SIM_STATE_UNKNOWN"),(Object)(1),(Object)("SIM_STATE_ABSENT"),(Object)(2),(Object)("SIM_STATE_PIN_REQUIRED"),(Object)(3),(Object)("SIM_STATE_PUK_REQUIRED"),(Object)(4),(Object)("SIM_STATE_NETWORK_LOCKED"),(Object)(5),(Object)("SIM_STATE_READY")});
mostCurrent.mainModule.bleDevice2.Initialize();
mostCurrent.mainModule.hostsConfig.Initialize();
mostCurrent.mainModule.pendingList.Initialize();
mostCurrent.starterModule.appSettings.Initialize();
// Set after Initialize so appSettings is initialised before this field is given its value.
mostCurrent.starterModule.appSettings.screen_state = 1;
mostCurrent.starterModule.appSettings.RT_AM.Initialize();
mostCurrent.starterModule.appSettings.RT_AMBERALERT.Initialize();
mostCurrent.starterModule.appSettings.RT_DS.Initialize();
mostCurrent.starterModule.appSettings.RT_WT.Initialize();
mostCurrent.starterModule.appSettings.RT_GPS.Initialize();
// Each nested member is initialised only after its parent object, and the same order is kept for
// RT_IBEACON and RT_WIFI.
mostCurrent.starterModule.appSettings.RT_GPS.ws.Initialize();
mostCurrent.starterModule.appSettings.RT_IBEACON.Initialize();
mostCurrent.starterModule.appSettings.RT_IBEACON.ws.Initialize();
mostCurrent.starterModule.appSettings.RT_OS.Initialize();
mostCurrent.starterModule.appSettings.RT_OTA.Initialize();
mostCurrent.starterModule.appSettings.RT_SYNC.Initialize();
mostCurrent.starterModule.appSettings.RT_OK.Initialize();
mostCurrent.starterModule.appSettings.RT_TPA.Initialize();
mostCurrent.starterModule.appSettings.RT_SE.Initialize();
mostCurrent.starterModule.appSettings.RT_SOSBUTTON.Initialize();
mostCurrent.starterModule.appSettings.RT_WIFI.Initialize();
mostCurrent.starterModule.appSettings.RT_WIFI.ws.Initialize();
mostCurrent.starterModule.appSettings.RT_WIFI.wsDataSync.Initialize();
mostCurrent.starterModule.appSettings.RT_WIFI.wsStatusEvent.Initialize();
mostCurrent.starterModule.appSettings.RT_TPA_ACTIVITY.Initialize();
mostCurrent.mainModule._tpa_active.Initialize();
mostCurrent.starterModule.appSettings.OUTBOUND.Initialize();
mostCurrent.starterModule.appSettings.OUTBOUND.pkt_data.Initialize();
mostCurrent.starterModule.appSettings.OUTBOUND.pkt_sms.Initialize();
mostCurrent.starterModule.appSettings.mediakeys.Initialize();
mostCurrent.starterModule.appSettings.powerbutton.Initialize();
mostCurrent.starterModule.appSettings.tpMD.Initialize();
mostCurrent.starterModule.appSettings.tpRB.Initialize();
mostCurrent.starterModule.appSettings.notify.Initialize();
mostCurrent.starterModule.appSettings.tpaprofile.Initialize();
mostCurrent.starterModule.appSettings.UserProfile.Initialize();
mostCurrent.starterModule.appSettings.UserGasProfile.Initialize();
mostCurrent.starterModule.appSettings.orientation.Initialize();
mostCurrent.starterModule.appSettings.mandown.Initialize();
// Same rule: mandown is initialised first, then its orientation is set to 1.
mostCurrent.starterModule.appSettings.mandown.orientation = 1;
mostCurrent.starterModule.appSettings.licence.Initialize();
mostCurrent.starterModule.appSettings.feature_codes.Initialize();
mostCurrent.starterModule.appSettings.devices.Initialize();
mostCurrent.starterModule.appSettings.evtQ.Initialize();
mostCurrent.starterModule.appSettings.evtQ.q.Initialize();
mostCurrent.starterModule.appSettings.newApp.Initialize();
mostCurrent.mainModule._tpa_active.Initialize();
mostCurrent.mainModule._tpa_new.Initialize();
mostCurrent.starterModule.appSettings.sosPacket.Initialize();
mostCurrent.starterModule.appSettings.appUpdate.Initialize();
mostCurrent.mainModule._svr_datasync.Initialize();
mostCurrent.mainModule.alert.Initialize();
mostCurrent.mainModule.alert.PRIMARY.Initialize();
mostCurrent.mainModule.alert.WIFI.Initialize();
mostCurrent.mainModule.alert.GPS.Initialize();
mostCurrent.mainModule.alert.CLOSEALERT.Initialize();
mostCurrent.mainModule.alert.pCall.Initialize();
 // control characters used as message delimiters
mostCurrent.mainModule.mtxConfig.Initialize();
// Chr gives one-character strings: STX (2), EOT (4), record separator (30) and unit separator
// (31).
mostCurrent.mainModule.mtxConfig.stx = BA.ObjectToString(Common.Chr(2));
mostCurrent.mainModule.mtxConfig.eot = BA.ObjectToString(Common.Chr(4));
mostCurrent.mainModule.mtxConfig.rec_sep = BA.ObjectToString(Common.Chr(30));
mostCurrent.mainModule.mtxConfig.unit_sep = BA.ObjectToString(Common.Chr(31));
mostCurrent.mainModule.mtmConfig.Initialize();
// Transport codes: SMS is 0 and WIFI is 1.
mostCurrent.mainModule.mtmConfig.SMS = 0;
mostCurrent.mainModule.mtmConfig.WIFI = 1;
mostCurrent.mainModule.mtxCacheConfig.Initialize();
mostCurrent.mainModule.mtxCacheConfig.data_aspect = 1;
mostCurrent.mainModule.mtxCacheConfig.data_gps_track_external = 2;
mostCurrent.starterModule.appSettings.licence.Initialize();
mostCurrent.mainModule._app_feature.Initialize();
// Feature indexes run 0 to 15 with no gaps, so there are 16 in all; each feature_N holds N-1, for
// example feature_7 is 6.
mostCurrent.mainModule._app_feature.gps_positioning = 0;
mostCurrent.mainModule._app_feature.indoor_positioning = 1;
mostCurrent.mainModule._app_feature.mandown = 2;
mostCurrent.mainModule._app_feature.headset_sos = 3;
mostCurrent.mainModule._app_feature.lone_worker = 4;
mostCurrent.mainModule._app_feature.home_worker = 5;
mostCurrent.mainModule._app_feature.feature_7 = 6;
mostCurrent.mainModule._app_feature.feature_8 = 7;
mostCurrent.mainModule._app_feature.feature_9 = 8;
mostCurrent.mainModule._app_feature.feature_10 = 9;
mostCurrent.mainModule._app_feature.feature_11 = 10;
mostCurrent.mainModule._app_feature.feature_12 = 11;
mostCurrent.mainModule._app_feature.feature_13 = 12;
mostCurrent.mainModule._app_feature.disabled = 13;
mostCurrent.mainModule._app_feature.admin = 14;
mostCurrent.mainModule._app_feature.demo = 15;
 // field positions within a device packet
mostCurrent.mainModule.packetConfig.Initialize();
// Field positions run 0 to 29 with crc last, so a full packet has 30 fields.
mostCurrent.mainModule.packetConfig.pkt_header = 0;
mostCurrent.mainModule.packetConfig.tx_type = 1;
mostCurrent.mainModule.packetConfig.ack_required = 2;
mostCurrent.mainModule.packetConfig.firmware_version = 3;
mostCurrent.mainModule.packetConfig.charger_connected = 4;
mostCurrent.mainModule.packetConfig.battery_level = 5;
mostCurrent.mainModule.packetConfig.power_on_awaketime = 6;
mostCurrent.mainModule.packetConfig.heartbeat_requency = 7;
mostCurrent.mainModule.packetConfig.device_serialnumber = 8;
mostCurrent.mainModule.packetConfig.md_sensor = 9;
mostCurrent.mainModule.packetConfig.md_angle = 10;
mostCurrent.mainModule.packetConfig.lp_vibe_feedback = 11;
mostCurrent.mainModule.packetConfig.md_vibe_feedback = 12;
mostCurrent.mainModule.packetConfig.debounce_ondelay = 13;
mostCurrent.mainModule.packetConfig.debounce_offdelay = 14;
mostCurrent.mainModule.packetConfig.clicklimit_1 = 15;
mostCurrent.mainModule.packetConfig.clicklimit_2 = 16;
mostCurrent.mainModule.packetConfig.clicklimit_3 = 17;
mostCurrent.mainModule.packetConfig.clicklimit_longpress = 18;
// These two positions are stored as the strings "19" and "20", not as numbers, so they need
// converting before use as an index.
mostCurrent.mainModule.packetConfig.bt_sniffmode = BA.NumberToString(19);
mostCurrent.mainModule.packetConfig.bt_txpower = BA.NumberToString(20);
mostCurrent.mainModule.packetConfig.vibe_when_type = 21;
mostCurrent.mainModule.packetConfig.led_when_type = 22;
mostCurrent.mainModule.packetConfig.which_type_4SOS = 23;
mostCurrent.mainModule.packetConfig.retry_send_pkt_time = 24;
mostCurrent.mainModule.packetConfig.x_axis = 25;
mostCurrent.mainModule.packetConfig.y_axis = 26;
mostCurrent.mainModule.packetConfig.z_axis = 27;
mostCurrent.mainModule.packetConfig.vendor_id = 28;
mostCurrent.mainModule.packetConfig.crc = 29;
// Version name of this app's own package, as reported by the package manager.
mostCurrent.starterModule.appSettings.version = pkg.GetVersionName(Common.Application.getPackageName());
 // phone is charging
if (_ischarging(_ba)) { 
mostCurrent.starterModule.appSettings.RT_DS.phone_charging = 1;
 };
// Reached only if every step above succeeded.
_writelog(_ba,"mod_functions::initialise_app_data");
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The exception is stored on processBA when one exists, otherwise on _ba, so LastException can
// read it back for this message.
_writelog(_ba,"mod_functions::intialise_app_data, error - "+Common.LastException(_ba).getMessage());
 };
return "";
}
}
