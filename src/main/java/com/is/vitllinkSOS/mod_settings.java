/*
 * Persists the app's settings in a shared key-value store and moves them between that store and
 * the in-memory settings held by the starter and main modules. _process_globals creates the store,
 * and _init_storage opens it along with the SQL database and checks the tables. Only then can
 * _readSettings load the values, replacing -1 or empty reads with defaults and usually writing
 * those defaults straight back. Each _put_* method saves one field or a small group under a fixed
 * key, and _write calls most of them in a fixed order; _set_defaults and _payload_restore use
 * _write for bulk saves. _payload_make_backup and _payload_restore turn the settings into a
 * separator-joined payload and back, matching fields only by position.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

/**
 * All behaviour lives in static methods. The single instance, mostCurrent, only holds the module
 * references those methods reach through it, and kvStore is the one piece of shared state.
 */
public class mod_settings
{
    /**
     * Created once when the class loads. The static methods read module references such as _main,
     * _main_2, _starter, starterModule, starterInstance and hostsModule through it, so those
     * fields must hold the right modules before the matching methods run.
     */
    private static mod_settings mostCurrent = new mod_settings();


    public Common __c = null;

    /**
     * The one store behind the getters and puts in this module, reached either directly or as
     * mostCurrent.kvStore. It is null until _process_globals creates it, and _init_storage must
     * open it on the file db_kvs before any read or write.
     */
    public static cls_kvs kvStore = null;


    public dateutils _dateutils = null;
    public com.is.vitllinkSOS.main_2 _main = null;
    /**
     * Further names of the main_2 type. _main_2 is read by _payload_restore, mainInstance by
     * _put_hosts and the https host puts, and hostsModule by _get_hosts. These are separate
     * fields, so assigning one does not set the others.
     */
    public com.is.vitllinkSOS.main_2 _main_2 = null, mainRef = null, mainInstance = null, hostsModule = null;
    public com.is.vitllinkSOS.beacons _beacons = null;
    public com.is.vitllinkSOS.blackout _blackout = null;
    public com.is.vitllinkSOS.br_receiver2 _br_receiver2 = null;
    public com.is.vitllinkSOS.buttonscan _buttonscan = null;
    public com.is.vitllinkSOS.declaration _declaration = null;
    public com.is.vitllinkSOS.deviceinformation _deviceinformation = null;
    public com.is.vitllinkSOS.downloadservice _downloadservice = null;
    public com.is.vitllinkSOS.gasmonitor _gasmonitor = null;
    public com.is.vitllinkSOS.gasscan _gasscan = null;
    public com.is.vitllinkSOS.language _language = null;
    public com.is.vitllinkSOS.mod_consts _mod_consts = null;
    public com.is.vitllinkSOS.mod_dbutils _mod_dbutils = null;
    public com.is.vitllinkSOS.mod_functions _mod_functions = null;
    public com.is.vitllinkSOS.mod_licence _mod_licence = null;
    public com.is.vitllinkSOS.mod_tpa_process _mod_tpa_process = null;
    public com.is.vitllinkSOS.myresponders _myresponders = null;
    public com.is.vitllinkSOS.newappavailable _newappavailable = null;
    public com.is.vitllinkSOS.notes _notes = null;
    public com.is.vitllinkSOS.privacy_policy _privacy_policy = null;
    public com.is.vitllinkSOS.proxy _proxy = null;
    public com.is.vitllinkSOS.rcv_areyouok _rcv_areyouok = null;
    public com.is.vitllinkSOS.rcv_ble_scan _rcv_ble_scan = null;
    public com.is.vitllinkSOS.rcv_gps _rcv_gps = null;
    public com.is.vitllinkSOS.rcv_knox _rcv_knox = null;
    public com.is.vitllinkSOS.rcv_signalcheck _rcv_signalcheck = null;
    public com.is.vitllinkSOS.rcv_sonim _rcv_sonim = null;
    public com.is.vitllinkSOS.rcv_status_event _rcv_status_event = null;
    public com.is.vitllinkSOS.rcv_tpa_monitor _rcv_tpa_monitor = null;
    public com.is.vitllinkSOS.rcv_wifi _rcv_wifi = null;
    public com.is.vitllinkSOS.settings _settings = null;
    public com.is.vitllinkSOS.sf _sf = null;
    public com.is.vitllinkSOS.starter _starter = null;
    /**
     * Further names of the starter type. starterModule, starterRef and starterInstance are each
     * read by different groups of methods below, and assigning one of them does not set the
     * others.
     */
    public com.is.vitllinkSOS.starter starterModule = null, starterRef = null, starterInstance = null, vS = null;
    public com.is.vitllinkSOS.svc_activitytpa_sync _svc_activitytpa_sync = null;
    public com.is.vitllinkSOS.svc_adp _svc_adp = null;
    public com.is.vitllinkSOS.svc_alert_query _svc_alert_query = null;
    public com.is.vitllinkSOS.svc_alert_responders _svc_alert_responders = null;
    public com.is.vitllinkSOS.svc_app_running _svc_app_running = null;
    public com.is.vitllinkSOS.svc_app_update _svc_app_update = null;
    public com.is.vitllinkSOS.svc_beacon_scanner2 _svc_beacon_scanner2 = null;
    public com.is.vitllinkSOS.svc_ble _svc_ble = null;
    public com.is.vitllinkSOS.svc_boot _svc_boot = null;
    public com.is.vitllinkSOS.svc_bootup _svc_bootup = null;
    public com.is.vitllinkSOS.svc_bypass_somim_app _svc_bypass_somim_app = null;
    public com.is.vitllinkSOS.svc_cache _svc_cache = null;
    public com.is.vitllinkSOS.svc_callback _svc_callback = null;
    public com.is.vitllinkSOS.svc_canned_sync _svc_canned_sync = null;
    public com.is.vitllinkSOS.svc_checkformotion _svc_checkformotion = null;
    public com.is.vitllinkSOS.svc_data _svc_data = null;
    public com.is.vitllinkSOS.svc_data_sync _svc_data_sync = null;
    public com.is.vitllinkSOS.svc_data_sync_https _svc_data_sync_https = null;
    public com.is.vitllinkSOS.svc_draeger _svc_draeger = null;
    public com.is.vitllinkSOS.svc_events _svc_events = null;
    public com.is.vitllinkSOS.svc_finish4theday _svc_finish4theday = null;
    public com.is.vitllinkSOS.svc_gps _svc_gps = null;
    public com.is.vitllinkSOS.svc_https_alert _svc_https_alert = null;
    public com.is.vitllinkSOS.svc_hytera _svc_hytera = null;
    public com.is.vitllinkSOS.svc_ibeacons2 _svc_ibeacons2 = null;
    public com.is.vitllinkSOS.svc_intents _svc_intents = null;
    public com.is.vitllinkSOS.svc_itag _svc_itag = null;
    public com.is.vitllinkSOS.svc_licence _svc_licence = null;
    public com.is.vitllinkSOS.svc_my_responders _svc_my_responders = null;
    public com.is.vitllinkSOS.svc_ok2 _svc_ok2 = null;
    public com.is.vitllinkSOS.svc_ota _svc_ota = null;
    public com.is.vitllinkSOS.svc_personal_info _svc_personal_info = null;
    public com.is.vitllinkSOS.svc_remote_activation _svc_remote_activation = null;
    public com.is.vitllinkSOS.svc_restart_app _svc_restart_app = null;
    public com.is.vitllinkSOS.svc_retrievepin _svc_retrievepin = null;
    public com.is.vitllinkSOS.svc_send_by_data _svc_send_by_data = null;
    public com.is.vitllinkSOS.svc_send_by_https _svc_send_by_https = null;
    public com.is.vitllinkSOS.svc_send_by_sms _svc_send_by_sms = null;
    public com.is.vitllinkSOS.svc_send_logs _svc_send_logs = null;
    public com.is.vitllinkSOS.svc_send_lw_message _svc_send_lw_message = null;
    public com.is.vitllinkSOS.svc_sensor _svc_sensor = null;
    public com.is.vitllinkSOS.svc_serial _svc_serial = null;
    public com.is.vitllinkSOS.svc_service _svc_service = null;
    public com.is.vitllinkSOS.svc_shutdown _svc_shutdown = null;
    public com.is.vitllinkSOS.svc_signal _svc_signal = null;
    public com.is.vitllinkSOS.svc_sms _svc_sms = null;
    public com.is.vitllinkSOS.svc_sms_interceptor _svc_sms_interceptor = null;
    public com.is.vitllinkSOS.svc_spectralink _svc_spectralink = null;
    public com.is.vitllinkSOS.svc_status_event _svc_status_event = null;
    public com.is.vitllinkSOS.svc_status_event_gas _svc_status_event_gas = null;
    public com.is.vitllinkSOS.svc_takebreak _svc_takebreak = null;
    public com.is.vitllinkSOS.svc_tpa_profile _svc_tpa_profile = null;
    public com.is.vitllinkSOS.svc_transmit_data _svc_transmit_data = null;
    public com.is.vitllinkSOS.svc_user_profile _svc_user_profile = null;
    public com.is.vitllinkSOS.svc_voip_profile _svc_voip_profile = null;
    public com.is.vitllinkSOS.svc_watchdog _svc_watchdog = null;
    public com.is.vitllinkSOS.svc_wifi _svc_wifi = null;
    public com.is.vitllinkSOS.svc_wifi_alert _svc_wifi_alert = null;
    public com.is.vitllinkSOS.tpa_create _tpa_create = null;
    public com.is.vitllinkSOS.tpa_running _tpa_running = null;
    public com.is.vitllinkSOS.webview _webview = null;
    public com.is.vitllinkSOS.widget _widget = null;
    public com.is.vitllinkSOS.wifiapn _wifiapn = null;
    public com.is.vitllinkSOS.b4xcollections _b4xcollections = null;
    public com.is.vitllinkSOS.httputils2service _httputils2service = null;
    public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
    public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
    public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
    public xuiviewsutils _xuiviewsutils = null;

/**
 * A code module has no instance to return, so every call throws a RuntimeException.
 */
public static Object getObject() {
      throw new RuntimeException("Code module does not support this method.");
}
/**
 * Returns the stored alert status, or 0 when the stored value is negative or cannot be parsed. A
 * parse failure is recorded as the last exception and logged, so callers never see it thrown; for
 * example a stored 2 returns 2 and a stored -1 returns 0.
 */
public static int  _alert_state_read(anywheresoftware.b4a.BA ba) throws Exception{
int _z = 0;
_z = (int) (0);
try {
_z = (int)(Double.parseDouble(kvStore.getNumberText("alert_status")));
// The clamp keeps callers from seeing a negative status. A -1 becomes 0, while 3 is returned
// unchanged.
if (_z<0) { 
_z = (int) (0);};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The result is reset to 0 here because the failed parse may have left the earlier value in place.
// The log line carries the exception message so the bad value can be traced.
_z = (int) (0);
mostCurrent._mod_functions._writelog(ba,"mod_settings::alert_state_read, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return _z;
}
/**
 * Stores z under alert_status, the key _alert_state_read reads back. A store failure is recorded,
 * logged and swallowed, and the method returns an empty string either way.
 */
public static String  _alert_state_write(anywheresoftware.b4a.BA ba,int _z) throws Exception{
try {
kvStore.put("alert_status",_z);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
mostCurrent._mod_functions._writelog(ba,"mod_settings::alert_state_write, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
/**
 * Puts restored settings to work as start-up does: the primary services start when a work mode is
 * on, and a running svc_service re-arms its receivers for the new values.
 */
public static String  _apply_settings(anywheresoftware.b4a.BA ba) throws Exception{
// The primary services are started before set_services is queued, so the delayed request runs
// after this whole method, and the caller that invoked it, have finished.
mostCurrent._mod_functions._start_primary_services(ba);
// The IsPaused test limits the request to a running svc_service. CallSubDelayed on a service that
// is not running would start it, and this check keeps a restore from doing that.
if (Common.Not(Common.IsPaused((ba.processBA == null ? ba : ba.processBA),mostCurrent._svc_service.getObject()))) {
// CallSubDelayed puts set_services on the message queue instead of calling it now. By the time it
// runs, _payload_restore has already saved the settings through _write.
Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA),mostCurrent._svc_service.getObject(),"set_services");
 };
return "";
}
/**
 * Returns the raw value for the key passed in. _put_asset_timekey stores its value under the fixed
 * key asset_timekey, so that key must be passed to read it back.
 */
public static String  _get_asset_timekey(anywheresoftware.b4a.BA ba,String _key) throws Exception{
return kvStore.getValue(_key);
}
/**
 * Rebuilds main._bledevice2 from the bleActiveButton.* keys that _set_bleactivebutton writes.
 * Initialize is called first, before the stored fields are copied in.
 */
public static String  _get_bleactivebutton(anywheresoftware.b4a.BA ba) throws Exception{
mostCurrent._main._bledevice2.Initialize();
mostCurrent._main._bledevice2.enabled = (int)(Double.parseDouble(kvStore.getNumberText("bleActiveButton.enabled")));
// Only enabled is clamped. A negative value becomes 0 and is written back, so the next read finds
// 0 without clamping again.
if (mostCurrent._main._bledevice2.enabled<0) { 
mostCurrent._main._bledevice2.enabled = (int) (0);
kvStore.put("bleActiveButton.enabled",mostCurrent._main._bledevice2.enabled);
 };
// Id and name are copied as stored text, with no default for an empty value.
mostCurrent._main._bledevice2.Id = kvStore.getValue("bleActiveButton.Id");
mostCurrent._main._bledevice2.Name = kvStore.getValue("bleActiveButton.name");
// buttonType is parsed as stored, so a -1 stays -1. A non-numeric value throws out of this method,
// because nothing here catches it.
mostCurrent._main._bledevice2.buttonType = (int)(Double.parseDouble(kvStore.getNumberText("bleActiveButton.buttonType")));
return "";
}
/**
 * Follows the same steps as _get_bleactivebutton, but with the bleGas.* keys and main._bledevice.
 * _set_blegas writes those keys from main_2.bleDevice, and _readSettings calls this method in its
 * first block.
 */
public static String  _get_blegas(anywheresoftware.b4a.BA ba) throws Exception{
mostCurrent._main._bledevice.Initialize();
mostCurrent._main._bledevice.enabled = (int)(Double.parseDouble(kvStore.getNumberText("bleGas.enabled")));
// A negative enabled value is reset to 0 and persisted, so a stored -1 is rewritten as 0 on the
// first read.
if (mostCurrent._main._bledevice.enabled<0) { 
mostCurrent._main._bledevice.enabled = (int) (0);
kvStore.put("bleGas.enabled",mostCurrent._main._bledevice.enabled);
 };
mostCurrent._main._bledevice.Id = kvStore.getValue("bleGas.Id");
mostCurrent._main._bledevice.Name = kvStore.getValue("bleGas.name");
mostCurrent._main._bledevice.buttonType = (int)(Double.parseDouble(kvStore.getNumberText("bleGas.buttonType")));
return "";
}
/**
 * Reports whether reminder r of the current TPA is required. It reads current_tpa_reminder_r,
 * which _put_current_tpa_reminders writes for reminders 1 to 4 and _put_tpa_reminder writes for
 * any task id.
 */
public static boolean  _get_current_tpa_reminders(anywheresoftware.b4a.BA ba,int _r) throws Exception{
int _res = 0;
_res = (int)(Double.parseDouble(kvStore.getNumberText("current_tpa_reminder_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_r)))));
// A negative value reports true, so a -1 read counts as required. After that, only an exact 0
// reports false: -1 gives true, 0 gives false, and 1 or 2 give true.
if (_res<0) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
// switchObjectToInt returns the position of the matching option, and 0 is the only option. So a
// value of 0 selects case 0, and any other value falls to default.
switch (BA.switchObjectToInt(_res,(int) (0))) {
case 0: {
return false;
 }
default: {
return true;
 }
}
 }
}
/**
 * Returns the declaration index stored by _put_declaration. There is no clamp and no catch, so a
 * -1 is returned as -1 and an unparsable value reaches the caller as an exception.
 */
public static int  _get_declaration(anywheresoftware.b4a.BA ba) throws Exception{
return (int)(Double.parseDouble(kvStore.getNumberText("declaration")));
}
/**
 * Reads gasdevice.connected, the key _put_gas_connected writes, and clamps negatives to 0. A
 * non-numeric value throws to the caller, because only the clamp guards the result.
 */
public static int  _get_gas_connected(anywheresoftware.b4a.BA ba) throws Exception{
int _c = 0;
_c = (int) (0);
_c = (int)(Double.parseDouble(kvStore.getNumberText("gasdevice.connected")));
if (_c<0) { 
_c = (int) (0);};
return _c;
}
/**
 * Returns the stored coordinate for key s with every x removed. _put_gps_rmc_last_lat and
 * _put_gps_rmc_last_lon store the value with an x in front, so x12.5 comes back as 12.5.
 */
public static String  _get_gps_rmc_last_coord(anywheresoftware.b4a.BA ba,String _s) throws Exception{
return kvStore.getValue(_s).replace("x","");
}
/**
 * Returns the last fix text exactly as _put_gps_rmc_last_fix stored it; no prefix is added or
 * stripped for this key.
 */
public static String  _get_gps_rmc_last_fix(anywheresoftware.b4a.BA ba) throws Exception{
return kvStore.getValue("gps_rmc_last_fix");
}
/**
 * Returns the last fix time as a long, dropping any fraction, so a stored 1234.9 yields 1234. A
 * non-numeric value throws, since this method has no catch.
 */
public static long  _get_gps_rmc_last_fix_time(anywheresoftware.b4a.BA ba) throws Exception{
long _l = 0L;
String _t = "";
_l = (long) (-1);
_t = kvStore.getValue("gps_rmc_last_fix_time");
// an empty stored value means no fix time has been recorded
if ((_t).equals("")) { 
return (long) (0);}
else {
_l = (long) Double.parseDouble(_t);
 };
return _l;
}
/**
 * Returns the stored hemisphere text for key s. The caller must pass the same key it gave
 * _put_gps_rmc_last_hemi.
 */
public static String  _get_gps_rmc_last_hemi(anywheresoftware.b4a.BA ba,String _s) throws Exception{
return kvStore.getValue(_s);
}

// Getters that read stored settings (GPS, iBeacon, host configuration, licence,
// personal info, state and sync values).

	public static int _get_gps_rmc_last_speed(BA ba) throws Exception {
		// a stored -1 is returned as 0
		int gps_rmc_last_speed = 0;
		// Reads gps_rmc_last_fix_speed, which _put_gps_rmc_last_speed writes from
		// RT_GPS.rmc_speed. The cast to int drops any fraction, so 12.7 becomes 12.
		String p = kvStore.getNumberText("gps_rmc_last_fix_speed");
		gps_rmc_last_speed = (int) Double.parseDouble(p);
		// Only -1 is mapped to 0. Any other negative, such as -2, is returned as stored.
		if (gps_rmc_last_speed == -1)
			gps_rmc_last_speed = 0;

		return gps_rmc_last_speed;
	}

	public static String _get_hosts(BA ba) throws Exception {
		// These values are written into hostsConfig rather than returned, and the return is always
		// "". There is no catch, so a non-numeric port or flag throws to the caller
		// before any clamping runs.
		mostCurrent.hostsModule.hostsConfig.regHost = kvStore.getString("HOSTS.regHost");
		// _put_hosts writes these same HOSTS.* keys from mainInstance.hostsConfig, while the reads
		// here fill hostsModule.hostsConfig. The host name is taken as text and is never clamped.
		mostCurrent.hostsModule.hostsConfig.regPort = (int) Double.parseDouble(kvStore.getNumberText("HOSTS.regPort"));
		mostCurrent.hostsModule.hostsConfig.regEnabled = (int) Double.parseDouble(kvStore.getNumberText("HOSTS.regEnabled"));
		mostCurrent.hostsModule.hostsConfig.regHTTPSPort = (int) Double.parseDouble(kvStore.getNumberText("HOSTS.regHTTPSPort"));
		mostCurrent.hostsModule.hostsConfig.regHTTPEnabled = (int) Double.parseDouble(kvStore.getNumberText("HOSTS.regHTTPEnabled"));

		// The clamps run only after all four numbers have been read. For example, a regPort of -1
		// becomes 0 and a regEnabled of 1 stays 1.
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

	/**
	 * Returns the closest-beacon text stored by _put_ibeacon_last_beacon_closest, with no default
	 * for an empty value.
	 */
	public static String _get_ibeacon_last_beacon_closest(BA ba) throws Exception {
		return kvStore.getString("iBeacon_last_beacon_closest");
	}
	public static int _get_ibeacon_last_beacon_closest_rssi(BA ba) throws Exception {
		// a stored -1 is returned as 0
		int ibeacon_last_beacon_closest_rssi = 0;
		// Reads the value written by _put_ibeacon_last_beacon_closest_rssi. The cast to int drops
		// any fraction before the -1 test.
		String p = kvStore.getNumberText("iBeacon_last_beacon_closest_rssi");
		ibeacon_last_beacon_closest_rssi = (int) Double.parseDouble(p);
		// Only exactly -1 becomes 0, so a real reading such as -70 is returned as is.
		if (ibeacon_last_beacon_closest_rssi == -1)
			ibeacon_last_beacon_closest_rssi = 0;
		
		return ibeacon_last_beacon_closest_rssi;
	}
	public static String _get_ibeacon_last_networks(BA ba) throws Exception {
		// Any failure reading iBeacon_last_networks is recorded, logged and turned into an empty
		// string, so callers never get an exception from this read.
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
		// Returns iBeacon_last_time as a long. An empty value gives 0. A non-numeric value is
		// logged and also gives 0, because last_ibeacon_scan is still 0 when the catch runs.
		String p = kvStore.getString("iBeacon_last_time");
		long last_ibeacon_scan = 0;
		try {
			if ("".equals(p)) return 0;
			// The double parse accepts decimals and exponents before truncation, so 12345.9 gives
			// 12345.
			last_ibeacon_scan = (long)Double.parseDouble(p);
		}
		catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			mod_functions._writelog(ba, "mod_settings::get_ibeacon_last_time, error - " + Common.LastException(ba).getMessage());
		}
		
		return last_ibeacon_scan;
	}

	public static long _get_last_ota_update(BA ba) throws Exception {
		// Uses the same rules as _get_ibeacon_last_time for last_ota_update, which
		// _put_last_ota_update writes. An empty or unparsable value gives 0; otherwise the value
		// is truncated to a long.
		String p = kvStore.getString("last_ota_update");
		long last_ota_update = 0;
		try {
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
		// Returns the registration time in milliseconds that _put_licencecode stores. There is no
		// empty check here, so an empty value fails to parse, is logged, and gives 0.
		long l_l_regdate = 0;
		try {
			String p = kvStore.getValue("licence_regdate");
			l_l_regdate = (long)Double.parseDouble(p);
		}
		catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			mod_functions._writelog(ba, "mod_settings::get_licence_regdate, error - " + Common.LastException(ba).getMessage());
		}
		
		return l_l_regdate;
	}
	public static String _get_personal_info(BA ba) throws Exception {
		// Returns the stored personal info text. On failure it returns an empty string after
		// recording the exception; no log line is written.
		try {
			return kvStore.getString("personal_info");
		}
		catch (Exception ex) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(ex);
			return "";
		}
	}
	public static int _get_redo_profileupdate(BA ba) throws Exception {

		// Returns personalinfo.redo. A -1 is turned into 0 and written back through
		// _put_redo_profileupdate, so later reads see 0 without needing this rewrite.
		int l_redo_profileupdate = -1;
		l_redo_profileupdate = (int) Double.parseDouble(kvStore.getNumberText("personalinfo.redo"));
		
		if (l_redo_profileupdate == -1) {
			l_redo_profileupdate = 0;		
			_put_redo_profileupdate(ba, 0);
		}
		
		return l_redo_profileupdate;
	}
	public static int _get_restart(BA ba) throws Exception {
		// Returns the restart flag stored by _put_restart. There is no clamp, so -1 is returned as
		// read, and an unparsable value throws.
		return (int) Double.parseDouble(kvStore.getNumberText("restart"));
	}
	public static boolean _get_speak_reminder(BA ba) throws Exception {
		boolean l_speak_reminder;

		new Phone();
		// Returns true for any stored value other than 0, including -1. It also sets
		// RT_TPA.speakReminder on starterModule, so callers that only want the side effect can
		// ignore the result.
		String l_speak_reminder_s = kvStore.getNumberText("speak_reminder");
		int l_i_speak_reminder = (int) Double.parseDouble(l_speak_reminder_s);
		// The two tests reduce to a single non-zero check: -1 and 2 both give true, and only 0
		// gives false.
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
		
		// The returned value ignores the SDK check. On SDK 23 or lower, the caller can receive
		// true while speakReminder holds false.
		return l_speak_reminder;
	}
	public static long _get_state_hw_off(BA ba) throws Exception {
		// Returns the stored time written by _put_state_hw_off from RT_WT.home_off. _readSettings
		// compares it with state_hw_on before stamping a new home_on.
		return kvStore.getLong("state_hw_off");
	}
	public static long _get_state_hw_on(BA ba) throws Exception {
		// Returns state_hw_on, which _put_state_hw_on writes from RT_WT.home_on. It is the other
		// side of the comparison in _readSettings.
		return kvStore.getLong("state_hw_on");
	}
	public static long _get_state_lw_off(BA ba) throws Exception {
		// Returns the time _put_state_lw_off stores from RT_WT.lone_off.
		return kvStore.getLong("state_lw_off");
	}
	public static long _get_state_lw_on(BA ba) throws Exception {
		// Returns the time _put_state_lw_on stores from RT_WT.lone_on. _readSettings stamps a new
		// one only when this is not later than state_lw_off.
		return kvStore.getLong("state_lw_on");
	}
	public static long _get_state_md_off(BA ba) throws Exception {
		// Returns the time _put_state_md_off stores from mandown.md_off.
		return kvStore.getLong("state_md_off");
	}
	public static long _get_state_md_on(BA ba) throws Exception {
		// Returns the time _put_state_md_on stores from mandown.md_on.
		return kvStore.getLong("state_md_on");
	}
	public static long _get_state_time(BA ba, String p_field) throws Exception {
		// The general form of the state getters. The seventh try block in _readSettings uses it
		// with the six state_* keys to reload the on and off times.
		return kvStore.getLong(p_field);
	}
	public static long _get_svc_datasync(BA ba) throws Exception {
		long l_l_svc_datasync = 0;
		try {
			// Returns svc_datasync_time as written by _put_svc_datasync. A parse failure is
			// recorded as the last exception without a log line and gives 0.
			l_l_svc_datasync = (long)Double.parseDouble(kvStore.getNumberText("svc_datasync_time"));
		}
		catch (Exception ex) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(ex);
		}

		return l_l_svc_datasync;
	}

	public static String _get_tpa_profile(BA ba) throws Exception {
		// Copies the tpa_* keys that _put_tpa_profile writes into
		// starterRef.appSettings.tpaprofile, clamping each negative to 0. A -1 read for
		// tpa_30_min_required becomes 0. A non-numeric value throws before the remaining fields
		// are set.
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_30_min_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_30_min_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_30_min_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_30_min_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_10_min_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_10_min_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_10_min_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_10_min_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_5_min_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_5_min_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_5_min_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_5_min_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_3_min_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_3_min_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_3_min_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_3_min_required=0;
		// Each field is clamped straight after its own read, so a throw on a later key leaves the
		// earlier fields already updated.
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_speak_reminders = (int) Double.parseDouble(kvStore.getNumericValue("tpa_speak_reminders"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_speak_reminders<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_speak_reminders=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_volbtn_restart = (int) Double.parseDouble(kvStore.getNumericValue("tpa_volbtn_restart"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_volbtn_restart<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_volbtn_restart=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_activity_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_sub_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_activity_sub_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_sub_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_activity_sub_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_notes_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_notes_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_notes_required<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_notes_required=0;
		mostCurrent.starterRef.appSettings.tpaprofile.tpa_qr_codes_allowed = (int) Double.parseDouble(kvStore.getNumericValue("tpa_qr_codes_allowed"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.tpa_qr_codes_allowed<0) mostCurrent.starterRef.appSettings.tpaprofile.tpa_qr_codes_allowed=0;
		// The stored key is tpa_personal_info_required, while the field is personal_info_required.
		// _put_tpa_profile uses the same pairing, so both must change together.
		mostCurrent.starterRef.appSettings.tpaprofile.personal_info_required = (int) Double.parseDouble(kvStore.getNumericValue("tpa_personal_info_required"));
		if (mostCurrent.starterRef.appSettings.tpaprofile.personal_info_required<0) mostCurrent.starterRef.appSettings.tpaprofile.personal_info_required=0;
		return "";
	}

	public static long _get_tpmd_timeexpire(BA ba) throws Exception {
		try {
			// Returns tpmd_timeExpire, written by _put_tpmd_timeexpire. Any failure gives 0, and
			// _readSettings calls _make_tp_mandown when tpMD.enabled is 1 and this value is 0.
			return (long) Double.parseDouble(kvStore.getNumberText("tpmd_timeExpire"));
		} catch (Exception _e) {
			if (ba.processBA != null) {
				ba.processBA.setLastException(_e);
			} else {
				ba.setLastException(_e);
			}
			return 0;
		}
	}

	public static long _get_tpmd_timeset(BA ba) throws Exception {
		try {
			// Uses the same rules for tpmd_timeSet, written by _put_tpmd_timeset. An unparsable
			// value gives 0 and is recorded as the last exception, but not logged.
			return (long) Double.parseDouble(kvStore.getNumberText("tpmd_timeSet"));
		} catch (Exception _e) {
			if (ba.processBA != null) {
				ba.processBA.setLastException(_e);
			} else {
				ba.setLastException(_e);
			}
			return 0;
		}
	}

	public static String _get_user_gasprofile(BA ba) throws Exception {
		// The four values parsed first are clamped so that 0 or less gives 0. An activation delay
		// of -1 gives 0, and 15 stays 15.
		int activationDelay=(int) Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_activation_delay"));
		int reportDisconnected=(int) Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_report_disconnected"));
		int messageRepeat=(int) Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_report_disconnected_msg_repeat"));
		int sendTelemetry=(int) Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_send_telemetry"));

		// Assignments start here. A non-numeric enabled_lw or used value throws after this line,
		// leaving activation_delay already updated and the later fields untouched.
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_activation_delay=(int) BA.ObjectToNumber((activationDelay<=0)?0:activationDelay);
		// enabled_lw, and used further down, are flags. Any stored value above 0, such as 2,
		// becomes 1, and 0 or less becomes 0.
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_enabled_lw=(int) BA.ObjectToNumber((Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_enabled_lw"))<=0.0)?0:1);
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_report_disconnected=(int) BA.ObjectToNumber((reportDisconnected<=0)?0:reportDisconnected);
		// The message text is taken as stored, with no default for an empty value.
		// _put_user_gasprofile writes it back unchanged.
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_report_disconnected_msg=kvStore.getValue("UserGasProfile.gas_detector_report_disconnected_msg");
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_report_disconnected_msg_repeat=(int) BA.ObjectToNumber((messageRepeat<=0)?0:messageRepeat);
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_send_telemetry=(int) BA.ObjectToNumber((sendTelemetry<=0)?0:sendTelemetry);
		mostCurrent.starterRef.appSettings.UserGasProfile.gas_detector_used=(int) BA.ObjectToNumber((Double.parseDouble(kvStore.getNumericValue("UserGasProfile.gas_detector_used"))<=0.0)?0:1);
		return "";
	}

// Settings helpers: read the user profile, volume-button reset and wifi values from the key-value store, and set up local storage.

public static String  _get_user_profile(anywheresoftware.b4a.BA _ba) throws Exception{
// valid is true only for a stored value above 0, so an unset -1 reads as false. _put_user_profile
// writes it back as 1 or 0.
mostCurrent.starterModule.appSettings.UserProfile.valid /*boolean*/  = BA.ObjectToBoolean((double)(Double.parseDouble(kvStore.getNumberText("UserProfile.valid")))>0);
mostCurrent.starterModule.appSettings.UserProfile.public_id /*String*/  = kvStore.getString("UserProfile.public_id");
mostCurrent.starterModule.appSettings.UserProfile.account_name /*String*/  = kvStore.getString("UserProfile.account_name");
mostCurrent.starterModule.appSettings.UserProfile.organisation /*String*/  = kvStore.getString("UserProfile.organisation");
mostCurrent.starterModule.appSettings.UserProfile.department /*String*/  = kvStore.getString("UserProfile.department");
// These five integers are copied as stored, so a -1 read stays -1. _set_user_profile acts only on
// an exact 1 for the two always_on values.
mostCurrent.starterModule.appSettings.UserProfile.always_on_lw /*int*/  = (int)(Double.parseDouble(kvStore.getNumberText("UserProfile.always_on_lw")));
mostCurrent.starterModule.appSettings.UserProfile.always_on_md /*int*/  = (int)(Double.parseDouble(kvStore.getNumberText("UserProfile.always_on_md")));
mostCurrent.starterModule.appSettings.UserProfile.active_position_allowed /*int*/  = (int)(Double.parseDouble(kvStore.getNumberText("UserProfile.active_position_allowed")));
mostCurrent.starterModule.appSettings.UserProfile.personal_info_required /*int*/  = (int)(Double.parseDouble(kvStore.getNumberText("UserProfile.personal_info_required")));
mostCurrent.starterModule.appSettings.UserProfile.tpa_qr_codes_allowed /*int*/  = (int)(Double.parseDouble(kvStore.getNumberText("UserProfile.tpa_qr_codes_allowed")));
// Like the flags below, a value of zero or less gives 0 and anything above zero gives 1.
mostCurrent.starterModule.appSettings.UserProfile.alertbyvoice /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.getNumberText("UserProfile.alertbyvoice")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
// The two lost-signal messages are plain text, taken as stored, with no default.
mostCurrent.starterModule.appSettings.UserProfile.lost_signal_message /*String*/  = kvStore.getString("UserProfile.lost_signal_message");
mostCurrent.starterModule.appSettings.UserProfile.dont_include_beacon_location_xr01 /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.getNumberText("UserProfile.dont_include_beacon_location_xr01")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.delete_personal_info_when_charging /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.getNumberText("UserProfile.delete_personal_info_when_charging")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.force_discreet_mode_sos_alarms /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.getNumberText("UserProfile.force_discreet_mode_sos_alarms")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.force_md_tpa_warning_sounds /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.getNumberText("UserProfile.force_md_tpa_warning_sounds")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.force_vibrations_warnings /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.getNumberText("UserProfile.force_vibrations_warnings")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.ignore_inverted_mandown /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.getNumberText("UserProfile.ignore_inverted_mandown")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.audiolink_linkstream_during_alert /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.getNumberText("UserProfile.audiolink_linkstream_during_alert")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.lost_signal_message_returned /*String*/  = kvStore.getString("UserProfile.lost_signal_message_returned");
return "";
}
/**
 * Returns true only for a stored value above 0, so a -1 gives false, unlike in
 * _get_speak_reminder. The result is also copied to RT_TPA.volbtnReset on starterModule.
 */
public static boolean  _get_volbtn_reset(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _res = false;
// the stored value is truncated to an int before the check
int _value = (int)(Double.parseDouble(kvStore.getNumberText("volbtn_reset")));
// After truncation, 0.5 becomes 0 and gives false, while 1.5 becomes 1 and gives true.
if (_value<0 || _value==0) { 
_res = anywheresoftware.b4a.keywords.Common.False;
}else {
_res = anywheresoftware.b4a.keywords.Common.True;
};
mostCurrent.starterModule.appSettings.RT_TPA.volbtnReset /*boolean*/  = _res;
return _res;
}
public static String  _get_wifi_last_networks(anywheresoftware.b4a.BA _ba) throws Exception{
// Returns the network list text stored by _put_wifi_last_networks. Unlike the iBeacon version, a
// failure here is not caught.
return kvStore.getString("wifi_last_networks");
}
public static long  _get_wifi_last_time(anywheresoftware.b4a.BA _ba) throws Exception{
String _str = "";
// An empty value gives 0. Otherwise the value is parsed and truncated, and a non-numeric value
// throws to the caller.
_str = kvStore.getString("wifi_last_time");
if ("".equals(_str)) { 
return (long) 0;};
return (long)(Double.parseDouble(_str));
}
public static String  _init_storage(anywheresoftware.b4a.BA _ba) throws Exception{
// Creates the helper objects, opens the SQL database and the key-value store, and then lets each
// helper check its tables against the open database. One try covers the whole sequence, so a
// failure at any step is logged and every step after it is skipped.
com.is.vitllinkSOS.cls_cache _cache = null;
com.is.vitllinkSOS.cls_assets _assets = null;
com.is.vitllinkSOS.cls_activity_tpa _activity = null;
com.is.vitllinkSOS.cls_canned _canned = null;
com.is.vitllinkSOS.cls_tpa_def _tpa = null;
_cache = new com.is.vitllinkSOS.cls_cache();
_assets = new com.is.vitllinkSOS.cls_assets();
_activity = new com.is.vitllinkSOS.cls_activity_tpa();
_canned = new com.is.vitllinkSOS.cls_canned();
_tpa = new com.is.vitllinkSOS.cls_tpa_def();
// The log line is written before the try, so it appears even when a later step fails.
mod_functions._writelog(_ba,"mod_settings::init_storage");
try {
// The helpers are initialised before the database is opened; they receive only the process context
// here and the database later, in _check_tables.
_cache._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
_assets._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
_tpa._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
_canned._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
_activity._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
// Opens or creates db_sos in the internal directory. It must come before the _check_tables calls,
// which are all given starterModule._database. _readSettings abandons its read when
// starter._database is not initialised.
mostCurrent.starterModule._database /*anywheresoftware.b4a.sql.SQL*/ .Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"db_sos",anywheresoftware.b4a.keywords.Common.True);
// kvStore must already exist from _process_globals, since this calls a method on it. The store
// lives in its own file, db_kvs, beside the SQL database.
kvStore._initialize(_ba.processBA ==null ? _ba : _ba.processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"db_kvs");
// The tables are checked in this order: cache, assets, tpa, activity and canned. A failure here
// also skips the responders and status event steps below.
_cache._check_tables(mostCurrent.starterModule._database /*anywheresoftware.b4a.sql.SQL*/ );
_assets._check_tables(mostCurrent.starterModule._database /*anywheresoftware.b4a.sql.SQL*/ );
_tpa._check_tables(mostCurrent.starterModule._database /*anywheresoftware.b4a.sql.SQL*/ );
_activity._check_tables(mostCurrent.starterModule._database /*anywheresoftware.b4a.sql.SQL*/ );
_canned._check_tables(mostCurrent.starterModule._database /*anywheresoftware.b4a.sql.SQL*/ );
// the myresponders table that svc_my_responders fills and the my-responders screen lists
com.is.vitllinkSOS.cls_myresponders _responders = new com.is.vitllinkSOS.cls_myresponders();
_responders._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
// The responders table is checked last among the tables, so it is missed whenever any earlier
// check fails.
_responders._check_tables(mostCurrent.starterModule._database);
com.is.vitllinkSOS.cls_status_events _status_events = new com.is.vitllinkSOS.cls_status_events();
_status_events._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
// _dump_table runs before _verify_sos_events, and neither call is given the database, unlike the
// helpers above.
_status_events._dump_table();
_status_events._verify_sos_events();
 } 
       catch (Exception e45) {
			(_ba.processBA ==null ? _ba : _ba.processBA).setLastException(e45);
mod_functions._writelog(_ba,"mod_settings::init_storage, error - "+Common.LastException(_ba).getMessage());
 };
return "";
}

	// Builds the settings backup: every value followed by the unit separator, phone numbers prefixed with "x".
	public static String _payload_make_backup(BA ba) throws java.lang.Exception{
		// The field order is the contract with _payload_restore: the nth field here is read from
		// list index n there, so index 0 of that list must hold something other than a payload
		// field. voiceNum is field 1 and qrTPA is field 159.
		String _data = "";
		try {
			// Every field ends with unit_sep, including the last, so the payload finishes with a
			// separator. The voice and SMS numbers carry an x in front.
			_data = "x"+mostCurrent._starter.appSettings.voiceNum+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.retryVOICE)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+"x"+mostCurrent._starter.appSettings.smsNum+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.retrySMS)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.userLWswitch)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.autoanswercalls)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.track)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.updateGPSonMotion)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.update_freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.max_fix_wait)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.fix_valid_minutes)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.SOSGPSFixWaitTime)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.GPSTrackingInterval)+mostCurrent._main.mtxConfig.unit_sep;
			// Host names are appended as raw text with no prefix. Only the three phone numbers are
			// marked with x.
			_data = _data+mostCurrent._starter.appSettings.RT_GPS.ws.host+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.ws.port)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.motionThreshold)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.track)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.send_alert_via_wifi)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.update_freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.WifiAPvalidtime)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.WifiAPdataRecordValidTime)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.WifiAPwaitTimeSOS)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.RT_WIFI.ws.host+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.ws.port)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WT.audio_warnings)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WT.vibration_warnings)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.uwc_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.audio_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.message_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.angle)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.timeout)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.warning)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.vc_disable)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.orientation)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.always_on)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.transmit_status_check)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.play_fail)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.play_success)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.poweron_dc)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.poweron_dd)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.singleclick_dc)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.singleclick_dd)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.doubleclick_dc)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.doubleclick_dd)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.tripleclick_dc)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.tripleclick_dd)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.longpress_dc)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.longpress_dd)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.low_battery_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.low_battery_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.charger_connected_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.charger_connected_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.charger_disconnected_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.charger_disconnected_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.lw_activated_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.lw_activated_notify)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.lw_deactivated_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.lw_deactivated_notify)+mostCurrent._main.mtxConfig.unit_sep;
			// The passcode goes in without an x, even though _put_passcode stores it with one.
			_data = _data+mostCurrent._starter.appSettings.passcode+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.trackHandshake)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.GPSTrackingFrequency)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.display)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.display_velocity)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.autoincreasevolume)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.resetonmotion)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.motionThreshold)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mutespeaker)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.unmutespeaker)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.sonimbutton)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.track)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.send_alert_via_wifi)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.update_freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.iBeaconAPdataRecordValidTime)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.iBeaconAPvalidtime)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.iBeaconAPwaitTimeSOS)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mediakeys.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mediakeys.KeyAlertClicks)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mediakeys.keyAlertTimespan)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_AMBERALERT.button)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_AMBERALERT.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_AMBERALERT.mute_speaker)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.RT_AMBERALERT.voice+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_AMBERALERT.use_button_2)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.aggressive)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.powerbutton.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.powerbutton.KeyAlertClicks)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.powerbutton.keyAlertTimespan)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.userMDswitch)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+"x"+mostCurrent._starter.appSettings.smsNum2+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.signalcheck)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.app_status_sms)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpMD.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpMD.freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpMD.hour)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpMD.minute)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpMD.daynumber)+mostCurrent._main.mtxConfig.unit_sep;
			// tpMD takes six positions, 97 to 102 in the restore list, with dayname as text in the
			// last position; tpRB follows with the same six-field shape.
			_data = _data+mostCurrent._starter.appSettings.tpMD.dayname+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpRB.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpRB.freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpRB.hour)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpRB.minute)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.tpRB.daynumber)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.tpRB.dayname+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.deviceSOSbutton)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.deviceSOSPTTbutton)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.send_alert_via_wifi2)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.bleSOS.enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.bleSOS.swipetocancel)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.enabled_nomotion)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.warning_nomotion)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.mandown.timeout_nomotion)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OTA.getOnAppStart)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.send_freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.v710_button_f1)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.v710_button_f2)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.v710_button_f3)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.v710_button_f4)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.userDuringAlertFlashLight)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.userDuringAlertPlayTone)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.RT_WIFI.wsDataSync.host+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.wsDataSync.port)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.WifiIgnoreInternet)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.doze_sos)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.doze_md)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.userHWswitch)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.status_check_minutes)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.pre_warning_delay_seconds)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.takeABreakMinutes)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.RT_OK.takeABreakMinutesMessage+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.finish4theday)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.RT_OK.finish4thedayMessage+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.enabled_home)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.enabled_loneworking)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.takeABreakMinutesAudio)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.finish4thedayAudio)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_OK.shake_magnitude)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.quick_scan)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.screenon_scan)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_IBEACON.iBeaconScantimeout)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.host+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.port)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.advse_enabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.advse_rpt_freq)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_GPS.track_sos)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_SE.se_notlwhw)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.RT_WIFI.wsStatusEvent.retryCount)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.deviceSOS1Secondbutton)+mostCurrent._main.mtxConfig.unit_sep;
			// These six values come from _main.hostsConfig rather than appSettings, so the backup
			// depends on that module being set as well.
			_data = _data+mostCurrent._main.hostsConfig.httpsALSHost+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._main.hostsConfig.httpsALSPort)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._main.hostsConfig.httpsALSEnabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+mostCurrent._main.hostsConfig.httpsStatusHost+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._main.hostsConfig.httpsStatusPort)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._main.hostsConfig.httpsStatusEnabled)+mostCurrent._main.mtxConfig.unit_sep;
			_data = _data+BA.NumberToString(mostCurrent._starter.appSettings.qrTPA)+mostCurrent._main.mtxConfig.unit_sep;
			// The payload holds the passcode, so only its length is logged.
			mostCurrent._mod_functions._writelog(ba,"mod_settings::payload_make_backup, data length>"+_data.length()+"<");
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// A failure shows a toast and logs, then returns whatever had been built so far. A
			// caller can therefore receive a truncated payload rather than an exception.
			Common.ToastMessageShow(BA.ObjectToCharSequence("mod_settings::payload_make_backup, error - "+Common.LastException(ba).getMessage()),true);
			mostCurrent._mod_functions._writelog(ba,"mod_settings::payload_make_backup, error - "+Common.LastException(ba).getMessage());
		}
		return _data;
	}


    /**
     * Clears and stores three WiFi values, copies list entries into the settings by position,
     * applies licence limits, then saves and applies the result. Index n of the list matches field
     * n of _payload_make_backup.
     */
    public static String _payload_restore(BA ba, List list) throws Exception {
        mostCurrent._mod_functions._writelog(ba, "mod_settings::payload_restore");
        // The data sync host, the port and WifiIgnoreInternet are cleared and stored before
        // reading. A list that ends before positions 125 to 127 therefore leaves them empty and 0,
        // and _readSettings later refills an empty data sync host from the main WiFi host.
        mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host = "";
        _put_datasynchost(ba);
        mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port = 0;
        _put_datasyncport(ba);
        mostCurrent._starter._appsettings.RT_WIFI.WifiIgnoreInternet = 0;
        _put_wifi_ignore_internet(ba);
        // position reached in the list; an older, shorter settings list stops at this ref
        int refPos = 1;
        try {
            // After each read, refPos is set to the next position, so when list.Get fails the log
            // names the first position that could not be read. For a list of 130 entries,
            // positions up to 129 are applied and the log reports REF 130.
            mostCurrent._starter._appsettings.voiceNum = BA.ObjectToString(list.Get(1));
            refPos = 2;
            mostCurrent._starter._appsettings.retryVOICE = (int) BA.ObjectToNumber(list.Get(2));
            refPos = 3;
            mostCurrent._starter._appsettings.smsNum = BA.ObjectToString(list.Get(3));
            refPos = 4;
            mostCurrent._starter._appsettings.retrySMS = (int) BA.ObjectToNumber(list.Get(4));
            refPos = 5;
            mostCurrent._starter._appsettings.userLWswitch = (int) BA.ObjectToNumber(list.Get(5));
            refPos = 6;
            mostCurrent._starter._appsettings.autoanswercalls = (int) BA.ObjectToNumber(list.Get(6));
            refPos = 7;
            mostCurrent._starter._appsettings.RT_GPS.enabled = (int) BA.ObjectToNumber(list.Get(7));
            refPos = 8;
            mostCurrent._starter._appsettings.RT_GPS.track = (int) BA.ObjectToNumber(list.Get(8));
            refPos = 9;
            mostCurrent._starter._appsettings.RT_GPS.updateGPSonMotion = (int) BA.ObjectToNumber(list.Get(9));
            refPos = 10;
            mostCurrent._starter._appsettings.RT_GPS.update_freq = (int) BA.ObjectToNumber(list.Get(10));
            refPos = 11;
            mostCurrent._starter._appsettings.RT_GPS.max_fix_wait = (int) BA.ObjectToNumber(list.Get(11));
            refPos = 12;
            mostCurrent._starter._appsettings.RT_GPS.fix_valid_minutes = (int) BA.ObjectToNumber(list.Get(12));
            refPos = 13;
            mostCurrent._starter._appsettings.RT_GPS.SOSGPSFixWaitTime = (int) BA.ObjectToNumber(list.Get(13));
            refPos = 14;
            mostCurrent._starter._appsettings.RT_GPS.GPSTrackingInterval = (int) BA.ObjectToNumber(list.Get(14));
            refPos = 15;
            mostCurrent._starter._appsettings.RT_GPS.ws.host = BA.ObjectToString(list.Get(15));
            refPos = 16;
            mostCurrent._starter._appsettings.RT_GPS.ws.port = (int) BA.ObjectToNumber(list.Get(16));
            refPos = 17;
            mostCurrent._starter._appsettings.RT_GPS.motionThreshold = (int) BA.ObjectToNumber(list.Get(17));
            refPos = 18;
            mostCurrent._starter._appsettings.RT_WIFI.enabled = (int) BA.ObjectToNumber(list.Get(18));
            refPos = 19;
            mostCurrent._starter._appsettings.RT_WIFI.track = (int) BA.ObjectToNumber(list.Get(19));
            refPos = 20;
            mostCurrent._starter._appsettings.RT_WIFI.send_alert_via_wifi = (int) BA.ObjectToNumber(list.Get(20));
            refPos = 21;
            mostCurrent._starter._appsettings.RT_WIFI.update_freq = (int) BA.ObjectToNumber(list.Get(21));
            refPos = 22;
            mostCurrent._starter._appsettings.RT_WIFI.WifiAPvalidtime = (int) BA.ObjectToNumber(list.Get(22));
            refPos = 23;
            mostCurrent._starter._appsettings.RT_WIFI.WifiAPdataRecordValidTime = (int) BA.ObjectToNumber(list.Get(23));
            refPos = 24;
            mostCurrent._starter._appsettings.RT_WIFI.WifiAPwaitTimeSOS = (int) BA.ObjectToNumber(list.Get(24));
            refPos = 25;
            mostCurrent._starter._appsettings.RT_WIFI.ws.host = BA.ObjectToString(list.Get(25));
            refPos = 26;
            mostCurrent._starter._appsettings.RT_WIFI.ws.port = (int) BA.ObjectToNumber(list.Get(26));
            refPos = 27;
            mostCurrent._starter._appsettings.RT_WT.audio_warnings = (int) BA.ObjectToNumber(list.Get(27));
            refPos = 28;
            mostCurrent._starter._appsettings.RT_WT.vibration_warnings = (int) BA.ObjectToNumber(list.Get(28));
            refPos = 29;
            mostCurrent._starter._appsettings.uwc_notify = (int) BA.ObjectToNumber(list.Get(29));
            refPos = 30;
            mostCurrent._starter._appsettings.audio_notify = (int) BA.ObjectToNumber(list.Get(30));
            refPos = 31;
            mostCurrent._starter._appsettings.message_notify = (int) BA.ObjectToNumber(list.Get(31));
            refPos = 32;
            mostCurrent._starter._appsettings.mandown.enabled = (int) BA.ObjectToNumber(list.Get(32));
            refPos = 33;
            mostCurrent._starter._appsettings.mandown.angle = (int) BA.ObjectToNumber(list.Get(33));
            refPos = 34;
            mostCurrent._starter._appsettings.mandown.timeout = (int) BA.ObjectToNumber(list.Get(34));
            refPos = 35;
            mostCurrent._starter._appsettings.mandown.warning = (int) BA.ObjectToNumber(list.Get(35));
            refPos = 36;
            mostCurrent._starter._appsettings.mandown.vc_disable = (int) BA.ObjectToNumber(list.Get(36));
            refPos = 37;
            mostCurrent._starter._appsettings.mandown.orientation = (int) BA.ObjectToNumber(list.Get(37));
            refPos = 38;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.enabled = (int) BA.ObjectToNumber(list.Get(38));
            refPos = 39;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.always_on = (int) BA.ObjectToNumber(list.Get(39));
            refPos = 40;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.transmit_status_check = (int) BA.ObjectToNumber(list.Get(40));
            refPos = 41;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.play_fail = (int) BA.ObjectToNumber(list.Get(41));
            refPos = 42;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.play_success = (int) BA.ObjectToNumber(list.Get(42));
            refPos = 43;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.poweron_dc = (int) BA.ObjectToNumber(list.Get(43));
            refPos = 44;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.poweron_dd = (int) BA.ObjectToNumber(list.Get(44));
            refPos = 45;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.singleclick_dc = (int) BA.ObjectToNumber(list.Get(45));
            refPos = 46;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.singleclick_dd = (int) BA.ObjectToNumber(list.Get(46));
            refPos = 47;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.doubleclick_dc = (int) BA.ObjectToNumber(list.Get(47));
            refPos = 48;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.doubleclick_dd = (int) BA.ObjectToNumber(list.Get(48));
            refPos = 49;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.tripleclick_dc = (int) BA.ObjectToNumber(list.Get(49));
            refPos = 50;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.tripleclick_dd = (int) BA.ObjectToNumber(list.Get(50));
            refPos = 51;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.longpress_dc = (int) BA.ObjectToNumber(list.Get(51));
            refPos = 52;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.longpress_dd = (int) BA.ObjectToNumber(list.Get(52));
            refPos = 53;
            mostCurrent._starter._appsettings.RT_SE.low_battery_sms = (int) BA.ObjectToNumber(list.Get(53));
            refPos = 54;
            mostCurrent._starter._appsettings.RT_SE.low_battery_notify = (int) BA.ObjectToNumber(list.Get(54));
            refPos = 55;
            mostCurrent._starter._appsettings.RT_SE.charger_connected_sms = (int) BA.ObjectToNumber(list.Get(55));
            refPos = 56;
            mostCurrent._starter._appsettings.RT_SE.charger_connected_notify = (int) BA.ObjectToNumber(list.Get(56));
            refPos = 57;
            mostCurrent._starter._appsettings.RT_SE.charger_disconnected_sms = (int) BA.ObjectToNumber(list.Get(57));
            refPos = 58;
            mostCurrent._starter._appsettings.RT_SE.charger_disconnected_notify = (int) BA.ObjectToNumber(list.Get(58));
            refPos = 59;
            mostCurrent._starter._appsettings.RT_SE.lw_activated_sms = (int) BA.ObjectToNumber(list.Get(59));
            refPos = 60;
            mostCurrent._starter._appsettings.RT_SE.lw_activated_notify = (int) BA.ObjectToNumber(list.Get(60));
            refPos = 61;
            mostCurrent._starter._appsettings.RT_SE.lw_deactivated_sms = (int) BA.ObjectToNumber(list.Get(61));
            refPos = 62;
            mostCurrent._starter._appsettings.RT_SE.lw_deactivated_notify = (int) BA.ObjectToNumber(list.Get(62));
            refPos = 63;
            // The passcode arrives without an x, as the backup wrote it. _put_passcode adds the x
            // again when _write runs.
            mostCurrent._starter._appsettings.passcode = BA.ObjectToString(list.Get(63));
            refPos = 64;
            mostCurrent._starter._appsettings.RT_GPS.trackHandshake = (int) BA.ObjectToNumber(list.Get(64));
            refPos = 65;
            mostCurrent._starter._appsettings.RT_GPS.GPSTrackingFrequency = (int) BA.ObjectToNumber(list.Get(65));
            refPos = 66;
            mostCurrent._starter._appsettings.RT_GPS.display = (int) BA.ObjectToNumber(list.Get(66));
            refPos = 67;
            mostCurrent._starter._appsettings.RT_GPS.display_velocity = (int) BA.ObjectToNumber(list.Get(67));
            refPos = 68;
            mostCurrent._starter._appsettings.mandown.autoincreasevolume = (int) BA.ObjectToNumber(list.Get(68));
            refPos = 69;
            mostCurrent._starter._appsettings.mandown.resetonmotion = (int) BA.ObjectToNumber(list.Get(69));
            refPos = 70;
            mostCurrent._starter._appsettings.mandown.motionThreshold = (int) BA.ObjectToNumber(list.Get(70));
            refPos = 71;
            mostCurrent._starter._appsettings.mutespeaker = (int) BA.ObjectToNumber(list.Get(71));
            refPos = 72;
            mostCurrent._starter._appsettings.unmutespeaker = (int) BA.ObjectToNumber(list.Get(72));
            refPos = 73;
            mostCurrent._starter._appsettings.sonimbutton = (int) BA.ObjectToNumber(list.Get(73));
            refPos = 74;
            mostCurrent._starter._appsettings.RT_IBEACON.enabled = (int) BA.ObjectToNumber(list.Get(74));
            refPos = 75;
            mostCurrent._starter._appsettings.RT_IBEACON.track = (int) BA.ObjectToNumber(list.Get(75));
            refPos = 76;
            mostCurrent._starter._appsettings.RT_IBEACON.send_alert_via_wifi = (int) BA.ObjectToNumber(list.Get(76));
            refPos = 77;
            mostCurrent._starter._appsettings.RT_IBEACON.update_freq = (int) BA.ObjectToNumber(list.Get(77));
            refPos = 78;
            mostCurrent._starter._appsettings.RT_IBEACON.iBeaconAPdataRecordValidTime = (int) BA.ObjectToNumber(list.Get(78));
            refPos = 79;
            mostCurrent._starter._appsettings.RT_IBEACON.iBeaconAPvalidtime = (int) BA.ObjectToNumber(list.Get(79));
            refPos = 80;
            mostCurrent._starter._appsettings.RT_IBEACON.iBeaconAPwaitTimeSOS = (int) BA.ObjectToNumber(list.Get(80));
            refPos = 81;
            mostCurrent._starter._appsettings.mediakeys.enabled = (int) BA.ObjectToNumber(list.Get(81));
            refPos = 82;
            mostCurrent._starter._appsettings.mediakeys.KeyAlertClicks = (int) BA.ObjectToNumber(list.Get(82));
            refPos = 83;
            mostCurrent._starter._appsettings.mediakeys.keyAlertTimespan = (int) BA.ObjectToNumber(list.Get(83));
            refPos = 84;
            mostCurrent._starter._appsettings.RT_AMBERALERT.button = (int) BA.ObjectToNumber(list.Get(84));
            refPos = 85;
            mostCurrent._starter._appsettings.RT_AMBERALERT.enabled = (int) BA.ObjectToNumber(list.Get(85));
            refPos = 86;
            mostCurrent._starter._appsettings.RT_AMBERALERT.mute_speaker = (int) BA.ObjectToNumber(list.Get(86));
            refPos = 87;
            mostCurrent._starter._appsettings.RT_AMBERALERT.voice = BA.ObjectToString(list.Get(87));
            refPos = 88;
            mostCurrent._starter._appsettings.RT_AMBERALERT.use_button_2 = (int) BA.ObjectToNumber(list.Get(88));
            refPos = 89;
            mostCurrent._starter._appsettings.RT_GPS.aggressive = (int) BA.ObjectToNumber(list.Get(89));
            refPos = 90;
            mostCurrent._starter._appsettings.powerbutton.enabled = (int) BA.ObjectToNumber(list.Get(90));
            refPos = 91;
            mostCurrent._starter._appsettings.powerbutton.KeyAlertClicks = (int) BA.ObjectToNumber(list.Get(91));
            refPos = 92;
            mostCurrent._starter._appsettings.powerbutton.keyAlertTimespan = (int) BA.ObjectToNumber(list.Get(92));
            refPos = 93;
            mostCurrent._starter._appsettings.userMDswitch = (int) BA.ObjectToNumber(list.Get(93));
            refPos = 94;
            mostCurrent._starter._appsettings.smsNum2 = BA.ObjectToString(list.Get(94));
            refPos = 95;
            mostCurrent._starter._appsettings.RT_SE.signalcheck = (int) BA.ObjectToNumber(list.Get(95));
            refPos = 96;
            mostCurrent._starter._appsettings.RT_SE.app_status_sms = (int) BA.ObjectToNumber(list.Get(96));
            refPos = 97;
            mostCurrent._starter._appsettings.tpMD.enabled = (int) BA.ObjectToNumber(list.Get(97));
            refPos = 98;
            mostCurrent._starter._appsettings.tpMD.freq = (int) BA.ObjectToNumber(list.Get(98));
            refPos = 99;
            mostCurrent._starter._appsettings.tpMD.hour = (int) BA.ObjectToNumber(list.Get(99));
            refPos = 100;
            mostCurrent._starter._appsettings.tpMD.minute = (int) BA.ObjectToNumber(list.Get(100));
            refPos = 101;
            mostCurrent._starter._appsettings.tpMD.daynumber = (int) BA.ObjectToNumber(list.Get(101));
            refPos = 102;
            mostCurrent._starter._appsettings.tpMD.dayname = BA.ObjectToString(list.Get(102));
            refPos = 103;
            mostCurrent._starter._appsettings.tpRB.enabled = (int) BA.ObjectToNumber(list.Get(103));
            refPos = 104;
            mostCurrent._starter._appsettings.tpRB.freq = (int) BA.ObjectToNumber(list.Get(104));
            refPos = 105;
            mostCurrent._starter._appsettings.tpRB.hour = (int) BA.ObjectToNumber(list.Get(105));
            refPos = 106;
            mostCurrent._starter._appsettings.tpRB.minute = (int) BA.ObjectToNumber(list.Get(106));
            refPos = 107;
            mostCurrent._starter._appsettings.tpRB.daynumber = (int) BA.ObjectToNumber(list.Get(107));
            refPos = 108;
            mostCurrent._starter._appsettings.tpRB.dayname = BA.ObjectToString(list.Get(108));
            refPos = 109;
            mostCurrent._starter._appsettings.deviceSOSbutton = (int) BA.ObjectToNumber(list.Get(109));
            refPos = 110;
            mostCurrent._starter._appsettings.deviceSOSPTTbutton = (int) BA.ObjectToNumber(list.Get(110));
            refPos = 111;
            mostCurrent._starter._appsettings.RT_WIFI.send_alert_via_wifi2 = (int) BA.ObjectToNumber(list.Get(111));
            refPos = 112;
            mostCurrent._starter._appsettings.bleSOS.enabled = (int) BA.ObjectToNumber(list.Get(112));
            refPos = 113;
            mostCurrent._starter._appsettings.bleSOS.swipetocancel = (int) BA.ObjectToNumber(list.Get(113));
            refPos = 114;
            mostCurrent._starter._appsettings.mandown.enabled_nomotion = (int) BA.ObjectToNumber(list.Get(114));
            refPos = 115;
            mostCurrent._starter._appsettings.mandown.warning_nomotion = (int) BA.ObjectToNumber(list.Get(115));
            refPos = 116;
            mostCurrent._starter._appsettings.mandown.timeout_nomotion = (int) BA.ObjectToNumber(list.Get(116));
            refPos = 117;
            mostCurrent._starter._appsettings.RT_OTA.getOnAppStart = (int) BA.ObjectToNumber(list.Get(117));
            refPos = 118;
            mostCurrent._starter._appsettings.RT_SE.send_freq = (int) BA.ObjectToNumber(list.Get(118));
            refPos = 119;
            mostCurrent._starter._appsettings.v710_button_f1 = (int) BA.ObjectToNumber(list.Get(119));
            refPos = 120;
            mostCurrent._starter._appsettings.v710_button_f2 = (int) BA.ObjectToNumber(list.Get(120));
            refPos = 121;
            mostCurrent._starter._appsettings.v710_button_f3 = (int) BA.ObjectToNumber(list.Get(121));
            refPos = 122;
            mostCurrent._starter._appsettings.v710_button_f4 = (int) BA.ObjectToNumber(list.Get(122));
            refPos = 123;
            mostCurrent._starter._appsettings.userDuringAlertFlashLight = (int) BA.ObjectToNumber(list.Get(123));
            refPos = 124;
            mostCurrent._starter._appsettings.userDuringAlertPlayTone = (int) BA.ObjectToNumber(list.Get(124));
            refPos = 125;
            // Positions 125 and 126 overwrite the cleared data sync values, so only lists that
            // reach this far restore them.
            mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host = BA.ObjectToString(list.Get(125));
            refPos = 126;
            mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port = (int) BA.ObjectToNumber(list.Get(126));
            refPos = 127;
            mostCurrent._starter._appsettings.RT_WIFI.WifiIgnoreInternet = (int) BA.ObjectToNumber(list.Get(127));
            refPos = 128;
            mostCurrent._starter._appsettings.doze_sos = (int) BA.ObjectToNumber(list.Get(128));
            refPos = 129;
            mostCurrent._starter._appsettings.doze_md = (int) BA.ObjectToNumber(list.Get(129));
            refPos = 130;
            mostCurrent._starter._appsettings.userHWswitch = (int) BA.ObjectToNumber(list.Get(130));
            refPos = 131;
            mostCurrent._starter._appsettings.RT_OK.status_check_minutes = (int) BA.ObjectToNumber(list.Get(131));
            refPos = 132;
            mostCurrent._starter._appsettings.RT_OK.pre_warning_delay_seconds = (int) BA.ObjectToNumber(list.Get(132));
            refPos = 133;
            mostCurrent._starter._appsettings.RT_OK.takeABreakMinutes = (int) BA.ObjectToNumber(list.Get(133));
            refPos = 134;
            mostCurrent._starter._appsettings.RT_OK.takeABreakMinutesMessage = BA.ObjectToString(list.Get(134));
            refPos = 135;
            // finish4theday here, and shake_magnitude further down, are assigned without an int
            // cast, so fractional values are kept.
            mostCurrent._starter._appsettings.RT_OK.finish4theday = BA.ObjectToNumber(list.Get(135));
            refPos = 136;
            mostCurrent._starter._appsettings.RT_OK.finish4thedayMessage = BA.ObjectToString(list.Get(136));
            refPos = 137;
            mostCurrent._starter._appsettings.RT_OK.enabled_home = (int) BA.ObjectToNumber(list.Get(137));
            refPos = 138;
            mostCurrent._starter._appsettings.RT_OK.enabled_loneworking = (int) BA.ObjectToNumber(list.Get(138));
            refPos = 139;
            mostCurrent._starter._appsettings.RT_OK.takeABreakMinutesAudio = (int) BA.ObjectToNumber(list.Get(139));
            refPos = 140;
            mostCurrent._starter._appsettings.RT_OK.finish4thedayAudio = (int) BA.ObjectToNumber(list.Get(140));
            refPos = 141;
            mostCurrent._starter._appsettings.RT_OK.shake_magnitude = BA.ObjectToNumber(list.Get(141));
            refPos = 142;
            mostCurrent._starter._appsettings.RT_IBEACON.quick_scan = (int) BA.ObjectToNumber(list.Get(142));
            refPos = 143;
            mostCurrent._starter._appsettings.RT_IBEACON.screenon_scan = (int) BA.ObjectToNumber(list.Get(143));
            refPos = 144;
            mostCurrent._starter._appsettings.RT_IBEACON.iBeaconScantimeout = (int) BA.ObjectToNumber(list.Get(144));
            refPos = 145;
            mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.host = BA.ObjectToString(list.Get(145));
            refPos = 146;
            mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.port = (int) BA.ObjectToNumber(list.Get(146));
            refPos = 147;
            mostCurrent._starter._appsettings.RT_SE.advse_enabled = (int) BA.ObjectToNumber(list.Get(147));
            refPos = 148;
            mostCurrent._starter._appsettings.RT_SE.advse_rpt_freq = (int) BA.ObjectToNumber(list.Get(148));
            refPos = 149;
            mostCurrent._starter._appsettings.RT_GPS.track_sos = (int) BA.ObjectToNumber(list.Get(149));
            refPos = 150;
            mostCurrent._starter._appsettings.RT_SE.se_notlwhw = (int) BA.ObjectToNumber(list.Get(150));
            refPos = 151;
            mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.retryCount = (int) BA.ObjectToNumber(list.Get(151));
            refPos = 152;
            mostCurrent._starter._appsettings.deviceSOS1Secondbutton = (int) BA.ObjectToNumber(list.Get(152));
            refPos = 153;
            // Positions 153 to 158 go into _main_2._hostsconfig, not _appsettings.
            mostCurrent._main_2._hostsconfig.httpsALSHost = BA.ObjectToString(list.Get(153));
            refPos = 154;
            mostCurrent._main_2._hostsconfig.httpsALSPort = (int) BA.ObjectToNumber(list.Get(154));
            refPos = 155;
            mostCurrent._main_2._hostsconfig.httpsALSEnabled = (int) BA.ObjectToNumber(list.Get(155));
            refPos = 156;
            mostCurrent._main_2._hostsconfig.httpsStatusHost = BA.ObjectToString(list.Get(156));
            refPos = 157;
            mostCurrent._main_2._hostsconfig.httpsStatusPort = (int) BA.ObjectToNumber(list.Get(157));
            refPos = 158;
            mostCurrent._main_2._hostsconfig.httpsStatusEnabled = (int) BA.ObjectToNumber(list.Get(158));
            refPos = 159;
            // qrTPA is the last position read. Any entries past index 159 are ignored.
            mostCurrent._starter._appsettings.qrTPA = (int) BA.ObjectToNumber(list.Get(159));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Fields read before the failure keep their new values, and the rest keep their
            // current ones. Processing continues to the licence checks and the save.
            mostCurrent._mod_functions._writelog(ba,
                    "OTA Restore, Settings are too old for this version, REF " + BA.NumberToString(refPos));
        }
        // This runs before the licence checks, so the disabled-feature check below can still clear
        // the lone_working value set here.
        if (mostCurrent._starter._appsettings.userLWswitch == 0) {
            mostCurrent._starter._appsettings.RT_WT.lone_working = 1;
        }
        // switch off features that the licence does not grant
        if (Common.Not(mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main_2._app_feature.gps_positioning])) {
            mostCurrent._starter._appsettings.RT_GPS.enabled = 0;
        }
        // One licence feature governs both the iBeacon and the WiFi location settings, so both are
        // cleared together.
        if (Common.Not(mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main_2._app_feature.indoor_positioning])) {
            mostCurrent._starter._appsettings.RT_IBEACON.enabled = 0;
            mostCurrent._starter._appsettings.RT_WIFI.enabled = 0;
        }
        if (Common.Not(mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main_2._app_feature.mandown])) {
            mostCurrent._starter._appsettings.mandown.enabled = 0;
        }
        // Unlike the three checks above, this one acts when the disabled flag is set. It clears
        // both work modes and the three user switches, including any lone_working just forced to
        // 1.
        if (mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main_2._app_feature.disabled]) {
            mostCurrent._starter._appsettings.RT_WT.lone_working = 0;
            mostCurrent._starter._appsettings.RT_WT.home_working = 0;
            mostCurrent._starter._appsettings.userLWswitch = 0;
            mostCurrent._starter._appsettings.userHWswitch = 0;
            mostCurrent._starter._appsettings.userMDswitch = 0;
        }
        // _write runs before _apply_settings, so the restored and licence-limited values are
        // already stored even if applying them throws.
        _write(ba);
        _apply_settings(ba);
        // The status event send frequency is recalculated last, after the restored values are both
        // saved and applied.
        mostCurrent._mod_functions._make_se_sendfreq(ba);
        return "";
    }


    public static String _process_globals() throws Exception {
        // Creates the empty store object; _init_storage must still open it before any getter or
        // put can use it.
        kvStore = new cls_kvs();
        return "";
    }

    public static String _put_aa_button(BA ba) throws Exception {
        // Writes aa_button. _readSettings reads it back into RT_AMBERALERT.button and stores 0
        // through this method when it finds -1.
        kvStore.Put("aa_button", starter.appSettings.RT_AMBERALERT.button);
        return "";
    }

    public static String _put_aa_enabled(BA ba) throws Exception {
        // _readSettings stores 0 through this method when aa_enabled reads -1.
        kvStore.Put("aa_enabled", starter.appSettings.RT_AMBERALERT.enabled);
        return "";
    }

    public static String _put_aa_mutespeaker(BA ba) throws Exception {
        // The stored key is aa_mute_speaker. _readSettings defaults a -1 to 0 and writes it back
        // here.
        kvStore.Put("aa_mute_speaker", starter.appSettings.RT_AMBERALERT.mute_speaker);
        return "";
    }

    public static String _put_aa_use_button_2(BA ba) throws Exception {
        // Saved by _write and restored by position 88 of the restore list.
        kvStore.Put("aa_use_button_2", starter.appSettings.RT_AMBERALERT.use_button_2);
        return "";
    }

    public static String _put_aa_voice(BA ba) throws Exception {
        // The voice text is stored with an x in front. The second block of _readSettings removes
        // the x characters when it reads aa_voice.
        kvStore.Put("aa_voice", "x" + starter.appSettings.RT_AMBERALERT.voice);
        return "";
    }

    public static String _put_advse_enabled(BA ba) throws Exception {
        // _readSettings treats any negative advse_enabled as unset and stores 0 through this
        // method.
        kvStore.Put("advse_enabled", starter.appSettings.RT_SE.advse_enabled);
        return "";
    }

    public static String _put_advse_rpt_freq(BA ba) throws Exception {
        // _readSettings stores 0 here when advse_rpt_freq reads exactly -1.
        kvStore.Put("advse_rpt_freq", starter.appSettings.RT_SE.advse_rpt_freq);
        return "";
    }

    public static String _put_asset_timekey(BA ba, String assetKey) throws Exception {
        // Always uses the key asset_timekey, whatever key a later _get_asset_timekey call is
        // given.
        kvStore.Put("asset_timekey", assetKey);
        return "";
    }

    public static String _put_audio_warnings(BA ba) throws Exception {
        kvStore.Put("audio_warnings", starter.appSettings.RT_WT.audio_warnings);
        return "";
    }

    public static String _put_audionotify(BA ba) throws Exception {
        // The stored key is audio_notify, which _readSettings reads back without a default.
        kvStore.Put("audio_notify", starter.appSettings.audio_notify);
        return "";
    }

    public static String _put_autoanswercalls(BA ba) throws Exception {
        // A -1 in autoanswercalls makes _set_defaults fill the call and retry group before _write
        // runs this put.
        kvStore.Put("autoanswercalls", starter.appSettings.autoanswercalls);
        return "";
    }

    public static String _put_battery_level(BA ba) throws Exception {
        // Stores RT_SOSBUTTON.battery_level under sos_button_battery_level, which _readSettings
        // reads back.
        kvStore.Put("sos_button_battery_level", starter.appSettings.RT_SOSBUTTON.battery_level);
        return "";
    }

    public static String _put_blemacaddress(BA ba) throws Exception {
        // Stores the BLE SOS MAC address under blemacaddress.
        kvStore.Put("blemacaddress", starter.appSettings.bleSOS.MacAddress);
        return "";
    }

    public static String _put_blesosenabled(BA ba) throws Exception {
        // The key is bleSOSenabled, and the swipe setting below uses bleSOSswipe.
        kvStore.Put("bleSOSenabled", starter.appSettings.bleSOS.enabled);
        return "";
    }

    public static String _put_blesosswipe(BA ba) throws Exception {
        kvStore.Put("bleSOSswipe", starter.appSettings.bleSOS.swipetocancel);
        return "";
    }

    public static String _put_current_tpa_reminders(BA ba) throws Exception {
        // Writes four flags, 1 for required and 0 for not, under current_tpa_reminder_1 to _4 from
        // main_2._tpa_new. _get_current_tpa_reminders reads one of them by number.
        boolean reminder_1_required = main_2._tpa_new.reminder_1_required;
        if (reminder_1_required) {
            kvStore.Put("current_tpa_reminder_1", 1);
        } else {
            kvStore.Put("current_tpa_reminder_1", 0);
        }
        if (main_2._tpa_new.reminder_2_required) {
            kvStore.Put("current_tpa_reminder_2", 1);
        } else {
            kvStore.Put("current_tpa_reminder_2", 0);
        }
        if (main_2._tpa_new.reminder_3_required) {
            kvStore.Put("current_tpa_reminder_3", 1);
        } else {
            kvStore.Put("current_tpa_reminder_3", 0);
        }
        if (main_2._tpa_new.reminder_4_required) {
            kvStore.Put("current_tpa_reminder_4", 1);
        } else {
            kvStore.Put("current_tpa_reminder_4", 0);
        }
        return "";
    }

    public static String _put_datasynchost(BA ba) throws Exception {
        // Called by _payload_restore right after clearing the host, and by _readSettings when it
        // copies the main WiFi host in as a fallback.
        kvStore.Put("datasynchost", starter.appSettings.RT_WIFI.wsDataSync.host);
        return "";
    }

    public static String _put_datasyncport(BA ba) throws Exception {
        // Pairs with datasynchost. _readSettings copies the main WiFi port here whenever it fills
        // an empty data sync host.
        kvStore.Put("datasyncport", starter.appSettings.RT_WIFI.wsDataSync.port);
        return "";
    }

    public static String _put_declaration(BA ba, int declarationIndex) throws Exception {
        // Stores the index that _get_declaration returns unchanged.
        kvStore.Put("declaration", declarationIndex);
        return "";
    }

    public static String _put_devicesos1secondbutton(BA ba) throws Exception {
        kvStore.Put("deviceSOS1Secondbutton", starter.appSettings.deviceSOS1Secondbutton);
        return "";
    }

    public static String _put_devicesosbutton(BA ba) throws Exception {
        // _readSettings stores 0 through this method when deviceSOSbutton reads -1; the 1-second
        // and PTT variants follow the same rule.
        kvStore.Put("deviceSOSbutton", starter.appSettings.deviceSOSbutton);
        return "";
    }

    public static String _put_devicesospttbutton(BA ba) throws Exception {
        kvStore.Put("deviceSOSPTTbutton", starter.appSettings.deviceSOSPTTbutton);
        return "";
    }

    public static String _put_disable_wake_lock(BA ba) throws Exception {
        // _readSettings writes here whenever it picks or forces the wake-lock value, and it
        // rewrites 0 on each read below API 31.
        kvStore.Put("disable_wake_lock", starter.appSettings.disable_wake_lock);
        return "";
    }

    public static String _put_discreet_mode(BA ba) throws Exception {
        // discreet_mode is reset to 0 by _readSettings when it reads -1.
        kvStore.Put("discreet_mode", starter.appSettings.RT_WT.discreet_mode);
        return "";
    }

    public static String _put_doze_md(BA ba) throws Exception {
        // The doze values default to 0 in _readSettings, which stores them through this method and
        // _put_doze_sos.
        kvStore.Put("doze_md", starter.appSettings.doze_md);
        return "";
    }

    public static String _put_doze_sos(BA ba) throws Exception {
        kvStore.Put("doze_sos", starter.appSettings.doze_sos);
        return "";
    }

    public static String _put_enabled_home(BA ba) throws Exception {
        // _readSettings stores 0 through this method when enabled_home reads -1.
        kvStore.Put("enabled_home", starter.appSettings.RT_OK.enabled_home);
        return "";
    }

    public static String _put_enabled_loneworking(BA ba) throws Exception {
        kvStore.Put("enabled_loneworking", starter.appSettings.RT_OK.enabled_loneworking);
        return "";
    }

    public static String _put_eolas_quick_send(BA ba) throws Exception {
        // Stores the eolas_quick_send text that the first block of _readSettings reads last.
        kvStore.Put("eolas_quick_send", starter.appSettings.eolas_quick_send);
        return "";
    }

    public static String _put_finish4theday(BA ba) throws Exception {
        // finish4theday is read back with getDouble, so fractional values are kept. _readSettings
        // resets any negative to 0 through this method.
        kvStore.Put("finish4theday", starter.appSettings.RT_OK.finish4theday);
        return "";
    }


    public static String _put_finish4thedayaudio(final BA ba) throws Exception {
        // _readSettings stores 0 through this method when finish4thedayAudio reads -1.
        kvStore.Put("finish4thedayAudio", (mostCurrent.starterInstance.appSettings.RT_OK.finish4thedayAudio));
        return "";
    }

    public static String _put_finish4thedayessage(final BA ba) throws Exception {
        // Pairs with the finish4thedayMessage read in _readSettings, which stores a default text
        // through this method when the value is empty.
        kvStore.Put("finish4thedayMessage",(mostCurrent.starterInstance.appSettings.RT_OK.finish4thedayMessage));
        return "";
    }

    public static String _put_fix_valid_minutes(final BA ba) throws Exception {
        // Writes the same key as _put_gpsvalid with the same value; _write uses this one.
        kvStore.Put("fix_valid_minutes", (mostCurrent.starterInstance.appSettings.RT_GPS.fix_valid_minutes));
        return "";
    }
    public static String _put_gas_connected(final BA ba, int gasConnected) throws Exception {
        // Stores the value _get_gas_connected reads back, with negatives clamped on read, not
        // here.
        kvStore.Put("gasdevice.connected", gasConnected);
        return "";
    }

    public static String _put_gps_aggressive(final BA ba) throws Exception {
        // The key, trailing space included, must match the one _readSettings reads into
        // RT_GPS.aggressive, or the value will not be found.
        kvStore.Put("gpsAggressive ", (mostCurrent.starterInstance.appSettings.RT_GPS.aggressive));
        return "";
    }

    public static String _put_gps_display(final BA ba) throws Exception {
        // gpsDisplay defaults to 0 in memory in _readSettings, which does not store that default.
        kvStore.Put("gpsDisplay", (mostCurrent.starterInstance.appSettings.RT_GPS.display));
        return "";
    }

    public static String _put_gps_display_velocity(final BA ba) throws Exception {
        kvStore.Put("gpsDisplayVelocity", (mostCurrent.starterInstance.appSettings.RT_GPS.display_velocity));
        return "";
    }

    public static String _put_gps_enabled(final BA ba) throws Exception {
        // gpsEnabled is also the key that decides whether _set_defaults fills the whole GPS group.
        kvStore.Put("gpsEnabled", (mostCurrent.starterInstance.appSettings.RT_GPS.enabled));
        return "";
    }

    public static String _put_gps_motionthreshold(final BA ba) throws Exception {
        // _readSettings stores 20 here for a -1 read. _set_defaults may then replace it with 4
        // when the GPS group is unset.
        kvStore.Put("gps_motionThreshold", (mostCurrent.starterInstance.appSettings.RT_GPS.motionThreshold));
        return "";
    }
    public static String _put_gps_rmc_last_fix(final BA ba) throws Exception {
        // Saves the last fix text that _get_gps_rmc_last_fix and _readSettings read back
        // unchanged.
        kvStore.Put("gps_rmc_last_fix", (mostCurrent.starterInstance.appSettings.RT_GPS.rmc_last_fix));
        return "";
    }

    public static String _put_gps_rmc_last_fix_time(final BA ba) throws Exception {
        // Stores the fix time that _get_gps_rmc_last_fix_time reads. An empty stored value reads
        // back as 0.
        kvStore.Put("gps_rmc_last_fix_time", (mostCurrent.starterInstance.appSettings.RT_GPS.rmc_last_fix_time));
        return "";
    }

    public static String _put_gps_rmc_last_hemi(final BA ba, String src, String hemi) throws Exception {
        // Stores hemi under the caller's key src; _get_gps_rmc_last_hemi must be given the same
        // key.
        kvStore.Put(src, hemi);
        return "";
    }

    public static String _put_gps_rmc_last_lat(final BA ba) throws Exception {
        // The x prefix is removed again by _get_gps_rmc_last_coord, which _readSettings uses to
        // refill RT_GPS.lat.
        kvStore.Put("gps_rmc_last_fix_lat", "x" + mostCurrent.starterInstance.appSettings.RT_GPS.lat);
        return "";
    }

    public static String _put_gps_rmc_last_lon(final BA ba) throws Exception {
        // Longitude follows the same x prefix rule as latitude above.
        kvStore.Put("gps_rmc_last_fix_lon", "x" + mostCurrent.starterInstance.appSettings.RT_GPS.lon);
        return "";
    }

    public static String _put_gps_rmc_last_speed(final BA ba) throws Exception {
        // Read back by _get_gps_rmc_last_speed, which maps a stored -1 to 0.
        kvStore.Put("gps_rmc_last_fix_speed", (mostCurrent.starterInstance.appSettings.RT_GPS.rmc_speed));
        return "";
    }

    public static String _put_gps_track(final BA ba) throws Exception {
        // The key is track_gps, not the field name; _readSettings reads the same key into
        // RT_GPS.track.
        kvStore.Put("track_gps", (mostCurrent.starterInstance.appSettings.RT_GPS.track));
        return "";
    }

    public static String _put_gps_track_sos(final BA ba) throws Exception {
        // track_gps_sos defaults to 0 in memory in _readSettings when it reads -1.
        kvStore.Put("track_gps_sos", (mostCurrent.starterInstance.appSettings.RT_GPS.track_sos));
        return "";
    }

    public static String _put_gps_trackhandshake(final BA ba) throws Exception {
        // trackHandshare_gps is the key _readSettings reads for RT_GPS.trackHandshake, so both
        // places must spell it the same way.
        kvStore.Put("trackHandshare_gps", (mostCurrent.starterInstance.appSettings.RT_GPS.trackHandshake));
        return "";
    }

    public static String _put_gpsfix(final BA ba) throws Exception {
        // Writes max_fix_wait, the same key that _put_max_fix_wait writes.
        kvStore.Put("max_fix_wait", (mostCurrent.starterInstance.appSettings.RT_GPS.max_fix_wait));
        return "";
    }

    public static String _put_gpshost(final BA ba) throws Exception {
        // gpshost is read back as text; _set_defaults supplies a host when the GPS group is unset.
        kvStore.Put("gpshost", (mostCurrent.starterInstance.appSettings.RT_GPS.ws.host));
        return "";
    }

    public static String _put_gpsport(final BA ba) throws Exception {
        kvStore.Put("gpsport", (mostCurrent.starterInstance.appSettings.RT_GPS.ws.port));
        return "";
    }

    public static String _put_gpstrackingfrequency(final BA ba) throws Exception {
        // _readSettings uses 1 in memory for a -1 read, but _set_defaults sets 0 when gpsEnabled
        // is also unset.
        kvStore.Put("GPSTrackingFrequency", (mostCurrent.starterInstance.appSettings.RT_GPS.GPSTrackingFrequency));
        return "";
    }

    public static String _put_gpstrackinginterval(final BA ba) throws Exception {
        kvStore.Put("GPSTrackingInterval", (mostCurrent.starterInstance.appSettings.RT_GPS.GPSTrackingInterval));
        return "";
    }
    public static String _put_gpsupdatefreq(final BA ba) throws Exception {
        // The key updateGPS holds RT_GPS.update_freq.
        kvStore.Put("updateGPS", (mostCurrent.starterInstance.appSettings.RT_GPS.update_freq));
        return "";
    }
    public static String _put_gpsvalid(final BA ba) throws Exception {
        // Uses the same key and value as _put_fix_valid_minutes.
        kvStore.Put("fix_valid_minutes", (mostCurrent.starterInstance.appSettings.RT_GPS.fix_valid_minutes));
        return "";
    }

    public static String _put_hometype(final BA ba) throws Exception {
        // hometype holds RT_WT.home_working. _readSettings reads it and stamps home_on when it is
        // 1.
        kvStore.Put("hometype", (mostCurrent.starterInstance.appSettings.RT_WT.home_working));
        return "";
    }
    public static String _put_hosts(final BA ba) throws Exception {
        // Writes the five HOSTS.reg* keys that _get_hosts reads and clamps. Values are stored as
        // they are, negatives included.
        kvStore.Put("HOSTS.regHost", (mostCurrent.mainInstance.hostsConfig.regHost));
        kvStore.Put("HOSTS.regPort", (mostCurrent.mainInstance.hostsConfig.regPort));
        kvStore.Put("HOSTS.regEnabled", (mostCurrent.mainInstance.hostsConfig.regEnabled));
        kvStore.Put("HOSTS.regHTTPSPort", (mostCurrent.mainInstance.hostsConfig.regHTTPSPort));
        kvStore.Put("HOSTS.regHTTPEnabled", (mostCurrent.mainInstance.hostsConfig.regHTTPEnabled));

        return "";
    }

    public static String _put_httpsalsenabled(final BA ba) throws Exception {
        // The HOSTS.https* keys written here and by the next puts are read by _readSettings into
        // main_2.HOSTS, with negative ports and enabled flags clamped to 0.
        kvStore.Put("HOSTS.httpsALSEnabled", (mostCurrent.mainInstance.hostsConfig.httpsALSEnabled));
        return "";
    }

    public static String _put_httpsalshost(final BA ba) throws Exception {
        kvStore.Put("HOSTS.httpsALSHost", (mostCurrent.mainInstance.hostsConfig.httpsALSHost));
        return "";
    }


	public static String _put_httpsalsport(BA ba) throws Exception{
		// Reads _main.hostsConfig, while the two puts above read mainInstance.hostsConfig.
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
		// iBeaconEnabled decides whether _set_defaults fills the whole iBeacon group.
		kvStore.put("iBeaconEnabled",mostCurrent._starter.appSettings.RT_IBEACON.enabled);
		return "";
	}
	public static String _put_ibeacon_last_beacon_closest(BA ba) throws Exception{
		// Saves the closest beacon text that _get_ibeacon_last_beacon_closest returns.
		kvStore.put("iBeacon_last_beacon_closest",mostCurrent._starter.appSettings.RT_IBEACON.lastscan_beacons_closest);
		return "";
	}
	public static String _put_ibeacon_last_beacon_closest_rssi(BA ba) throws Exception{
		// Saves the RSSI that _get_ibeacon_last_beacon_closest_rssi reads, where only -1 maps to
		// 0.
		kvStore.put("iBeacon_last_beacon_closest_rssi",mostCurrent._starter.appSettings.RT_IBEACON.lastscan_beacons_closest_rssi);
		return "";
	}
	public static String _put_ibeacon_last_networks(BA ba) throws Exception{
		// The list is logged before it is stored, so each update leaves a log entry with the
		// value.
		mod_functions._writelog(ba, "put_ibeacon_last_networks:: " + Common.SmartStringFormatter("", mostCurrent._starter.appSettings.RT_IBEACON.last_networks));
		kvStore.put("iBeacon_last_networks",mostCurrent._starter.appSettings.RT_IBEACON.last_networks);
		return "";
	}
	public static String _put_ibeacon_last_time(BA ba) throws Exception{
		// Read back by _get_ibeacon_last_time, which turns an empty or unparsable value into 0.
		kvStore.put("iBeacon_last_time",mostCurrent._starter.appSettings.RT_IBEACON.iBeacon_last_time);
		return "";
	}
	public static String _put_ibeacon_quickscan(BA ba) throws Exception{
		// _set_defaults stores 0 through this method when quick_scan is still -1.
		kvStore.put("iBeacon_quickscan",mostCurrent._starter.appSettings.RT_IBEACON.quick_scan);
		return "";
	}
	public static String _put_ibeacon_screenonscan(BA ba) throws Exception{
		// _set_defaults stores 0 through this method when screenon_scan is still -1.
		kvStore.put("iBeacon_screenonscan",mostCurrent._starter.appSettings.RT_IBEACON.screenon_scan);
		return "";
	}
	public static String _put_ibeacon_track(BA ba) throws Exception{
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
		// _set_defaults stores 5 through this method when iBeaconScantimeout is still -1.
		kvStore.put("iBeaconScantimeout",mostCurrent._starter.appSettings.RT_IBEACON.iBeaconScantimeout);
		return "";
	}
	public static String _put_ibeaconupdatefreq(BA ba) throws Exception{
		// The key updateiBeacon holds RT_IBEACON.update_freq.
		kvStore.put("updateiBeacon",mostCurrent._starter.appSettings.RT_IBEACON.update_freq);
		return "";
	}
	public static String _put_imei(BA ba) throws Exception{
		// Stores the IMEI that _read_device_identity falls back to when no numeric device id is
		// available.
		kvStore.put("imei",mostCurrent._starter.appSettings.IMEI);
		return "";
	}
	public static String _put_language(BA ba) throws Exception{
		// Stores the language code. _readSettings uses en when it finds an empty value but does
		// not store that default.
		kvStore.put("language",mostCurrent._starter.appSettings.lanaguage);
		return "";
	}
	public static String _put_last_ota_update(BA ba,long t) throws Exception{
		// Stores t directly; _get_last_ota_update reads it back as a long.
		kvStore.put("last_ota_update",t);
		return "";
	}
	public static String _put_last_seen(BA ba) throws Exception{
		kvStore.put("sos_button_last_seen_date",mostCurrent._starter.appSettings.RT_SOSBUTTON.last_seen_date);
		return "";
	}
	public static String _put_lasttype(BA ba,int type) throws Exception{
		// Stores the last work type number passed in. _readSettings passes 0 for lone working and
		// 1 for home working.
		kvStore.put("lasttype",type);
		return "";
	}
	public static String _put_licencecode(BA ba) throws Exception{
		try {
			Common.LogImpl("48168964","Licence Code is " + Common.SmartStringFormatter("", mostCurrent._starter.appSettings.licence.licence_code), 0);
			// The code is stored even when it is empty; only the registration time below depends
			// on it being non-empty.
			kvStore.put("licence_code",mostCurrent._starter.appSettings.licence.licence_code);
			if(mostCurrent._starter.appSettings.licence.licence_code.length()>0){
				// Example: demo_days 10 gives diff 21, so the registration time is set 21 days
				// (1,814,400,000 ms) before now. A demo_days of -1 or lower stores the current
				// time instead.
				if(mostCurrent._starter.appSettings.licence.demo_days>-1){
					// registration date is moved back so that the remaining demo days match
					long diff = 31 - mostCurrent._starter.appSettings.licence.demo_days;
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
		// mandown_active is read back by _readSettings, which stores 0 through this method when it
		// reads -1.
		kvStore.put("mandown_active",mostCurrent._starter.appSettings.mandown.active);
		return "";
	}
	public static String _put_mandown_enabled(BA ba) throws Exception{
		Common.LogImpl("44761090","mod_settings::put_mandown_enabled=" + Common.SmartStringFormatter("", mostCurrent._starter.appSettings.mandown.enabled), 0);
		// The key for mandown.enabled is simply mandown, and _set_user_profile writes 1 here when
		// always_on_md is 1.
		kvStore.put("mandown",mostCurrent._starter.appSettings.mandown.enabled);
		return "";
	}
	public static String _put_mandown_enabled_nomotion(BA ba) throws Exception{
		// mandown_nomotion defaults to 0 in _readSettings and is stored through this method.
		kvStore.put("mandown_nomotion",mostCurrent._starter.appSettings.mandown.enabled_nomotion);
		return "";
	}
	public static String _put_mandownangle(BA ba) throws Exception{
		// mandown_angle is the key that decides whether _set_defaults fills the whole man-down
		// group.
		kvStore.put("mandown_angle",mostCurrent._starter.appSettings.mandown.angle);
		return "";
	}


public static String _put_mandownautoincreasevolume(BA _ba) throws Exception{
// Stored under mandown_autoincreasevolume, which _readSettings reads back without a default.
mostCurrent.kvStore.Put("mandown_autoincreasevolume",(Object)(mostCurrent.vS.app_settings.mandown.autoincreasevolume));
return "";
}
public static String _put_mandownmotionthreshold(BA _ba) throws Exception{
// _readSettings replaces a -1 with 60 through this method and, for one device model, raises values
// below 45 to 45 before storing.
mostCurrent.kvStore.Put("mandown_motionThreshold",(Object)(mostCurrent.vS.app_settings.mandown.motionThreshold));
return "";
}
public static String _put_mandownorientation(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mandown_orientation",(Object)(mostCurrent.vS.app_settings.mandown.orientation));
return "";
}
public static String _put_mandownresetonmotion(BA _ba) throws Exception{
// _readSettings stores 0 through this method when resetonmotion reads -1.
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
mostCurrent.kvStore.Put("mandown_vc_disable",(Object)(mostCurrent.vS.app_settings.mandown.vc_disable));
return "";
}
public static String _put_mandownwarning(BA _ba) throws Exception{
mostCurrent.kvStore.Put("mandown_warning",(Object)(mostCurrent.vS.app_settings.mandown.warning));
return "";
}
public static String _put_mandownwarning_nomotion(BA _ba) throws Exception{
// _readSettings stores 30 through this method when warning_nomotion reads -1.
mostCurrent.kvStore.Put("mandown_warning_nomotion",(Object)(mostCurrent.vS.app_settings.mandown.warning_nomotion));
return "";
}
public static String _put_max_fix_wait(BA _ba) throws Exception{
// Uses the same key as _put_gpsfix; _write calls this one.
mostCurrent.kvStore.Put("max_fix_wait",(Object)(mostCurrent.vS.app_settings.RT_GPS.max_fix_wait));
return "";
}
public static String _put_mediakeyalertclicks(BA _ba) throws Exception{
// _readSettings stores 3 clicks through this method when the count reads -1.
mostCurrent.kvStore.Put("mediaKeyAlertClicks",(Object)(mostCurrent.vS.app_settings.mediakeys.KeyAlertClicks));
return "";
}
public static String _put_mediakeyalerttimespan(BA _ba) throws Exception{
// _readSettings stores 4 through this method for a -1 read, and _set_defaults uses 7 only when the
// media key group is unset.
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
// _readSettings stores 60 through this method when the value reads -1.
mostCurrent.kvStore.Put("OKStatuscheckMinutes",(Object)(mostCurrent.vS.app_settings.RT_OK.status_check_minutes));
return "";
}
public static String _put_okstatusprewarningseconds(BA _ba) throws Exception{
// _readSettings stores 60 through this method when the delay reads -1.
mostCurrent.kvStore.Put("OKStatusPreWarningSeconds",(Object)(mostCurrent.vS.app_settings.RT_OK.pre_warning_delay_seconds));
return "";
}
public static String _put_okstatusshakemagnitude(BA _ba) throws Exception{
// The magnitude is a double. _readSettings reads it with getDouble and stores 3 when it reads -1.
mostCurrent.kvStore.Put("OKStatusShakeMagnitude",(Object)(mostCurrent.vS.app_settings.RT_OK.shake_magnitude));
return "";
}
public static String _put_ota_getonappstart(BA _ba) throws Exception{
// _readSettings stores 0 through this method when OTA_getOnAppStart reads -1.
mostCurrent.kvStore.Put("OTA_getOnAppStart",(Object)(mostCurrent.vS.app_settings.RT_OTA.getOnAppStart));
return "";
}
public static String _put_ota_profile(BA _ba) throws Exception{
// Stores OTA_profile. _readSettings writes main_2._ota_global here when the stored value is -1.
mostCurrent.kvStore.Put("ota_profile",(Object)(mostCurrent.vS.app_settings.OTA_profile));
return "";
}
public static String _put_passcode(BA _ba) throws Exception{
// Stored with an x in front. _readSettings removes only one leading x, so a passcode that itself
// begins with x survives: xab is stored as xxab and read back as xab.
mostCurrent.kvStore.Put("passcode",(Object)("x"+mostCurrent.vS.app_settings.passcode));
return "";
}
public static String _put_personal_info(BA _ba,String _data) throws Exception{
// Stores the caller's text as given; _get_personal_info returns it or an empty string on failure.
mostCurrent.kvStore.Put("personal_info",(Object)(_data));
return "";
}
public static String _put_powerbuttonalertclicks(BA _ba) throws Exception{
// _readSettings stores 3 clicks through this method when the count reads -1.
mostCurrent.kvStore.Put("powerButtonAlertClicks",(Object)(mostCurrent.vS.app_settings.powerbutton.KeyAlertClicks));
return "";
}
public static String _put_powerbuttonalerttimespan(BA _ba) throws Exception{
// _readSettings stores 4 through this method for a -1 read.
mostCurrent.kvStore.Put("powerButtonAlertTimespan",(Object)(mostCurrent.vS.app_settings.powerbutton.keyAlertTimespan));
return "";
}
public static String _put_powerbuttonenabled(BA _ba) throws Exception{
mostCurrent.kvStore.Put("powerButtonEnabled",(Object)(mostCurrent.vS.app_settings.powerbutton.enabled));
return "";
}
public static String _put_qrtpa(BA _ba) throws Exception{
// qrTPA has no matching read in _readSettings; the in-memory value comes from restore position
// 159.
mostCurrent.kvStore.Put("qrTPA",(Object)(mostCurrent.vS.app_settings.qrTPA));
return "";
}
public static String _put_redo_profileupdate(BA _ba,int _one_or_zero) throws Exception{
// _get_redo_profileupdate writes 0 through this method when it reads -1.
mostCurrent.kvStore.Put("personalinfo.redo",(Object)(_one_or_zero));
return "";
}
public static String _put_restart(BA _ba,int _one_or_zero) throws Exception{
// Stores the flag that _get_restart returns unchanged.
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
mostCurrent.kvStore.Put("se_low_battery_notify",(Object)(mostCurrent.vS.app_settings.RT_SE.low_battery_notify));
return "";
}
public static String _put_se_lowbat_sms(BA _ba) throws Exception{
mostCurrent.kvStore.Put("se_low_battery_sms",(Object)(mostCurrent.vS.app_settings.RT_SE.low_battery_sms));
return "";
}


    public static String _put_se_lw_activated_notify(BA ba)throws Exception{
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
        // se_send_freq is defaulted to 0 by _readSettings, which stores it through this method
        // when it reads -1.
        kvStore.put("se_send_freq", mostCurrent.starterModule.appSettings.RT_SE.send_freq);
        return "";
    }

    public static String _put_se_signalcheck(BA ba)throws Exception{
        // se_signalcheck is defaulted to 0 by _readSettings, which stores it here when it reads
        // -1.
        kvStore.put("se_signalcheck", mostCurrent.starterModule.appSettings.RT_SE.signalcheck);
        return "";
    }

    // SMS numbers are stored with an "x" prefix so they are kept as text
    public static String _put_smsnumber(BA ba)throws Exception{
        kvStore.put("smsNum", "x"+mostCurrent.starterModule.appSettings.smsNum);
        return "";
    }

    public static String _put_smsnumber2(BA ba)throws Exception{
        // The second SMS number uses the same x prefix, stripped in full on read.
        kvStore.put("smsNum2", "x"+mostCurrent.starterModule.appSettings.smsNum2);
        return "";
    }

    public static String _put_smsretry(BA ba)throws Exception{
        // retrySMS gets 9 from _set_defaults when autoanswercalls is still -1.
        kvStore.put("retrySMS", mostCurrent.starterModule.appSettings.retrySMS);
        return "";
    }

    public static String _put_sonim(BA ba)throws Exception{
        // sonimbutton is read back by _readSettings without a default.
        kvStore.put("sonimbutton", mostCurrent.starterModule.appSettings.sonimbutton);
        return "";
    }

    public static String _put_speak_reminder(BA ba,int speak)throws Exception{
        // _get_speak_reminder treats any stored value except 0 as on.
        kvStore.put("speak_reminder", speak);
        return "";
    }

    public static String _put_sos_activate(BA ba,int status)throws Exception{
        // Logs the new status first. _read_sos_activate reads the key and writes 0 through this
        // method when it finds -1.
        mod_functions._writelog(ba,"mod_settings::put_sos_activate::status=" + Common.SmartStringFormatter("",status));
        kvStore.put("sos_activate", status);
        return "";
    }

    public static String _put_sos_activate_failure(BA ba)throws Exception{
        // _read_sos_activate_failure reads alert_activation_failure and writes 0 back through this
        // method when it finds -1.
        kvStore.put("alert_activation_failure", mostCurrent.starterModule.appSettings.alert_activation_failure);
        return "";
    }

    public static String _put_sos_active_type(BA ba)throws Exception{
        // alertType is read back with getValue by _read_sos_activate_type, with no default.
        kvStore.put("alertType", mostCurrent.starterModule.appSettings.alertType);
        return "";
    }

    public static String _put_sos_alwayson(BA ba)throws Exception{
        // always_on is set to 1 by _set_defaults when the SOS button group is unset.
        kvStore.put("sos_button_always_on", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.always_on);
        return "";
    }

    public static String _put_sos_button(BA ba)throws Exception{
        kvStore.put("sos_button_enabled", mostCurrent.starterModule.appSettings.RT_SOSBUTTON.enabled);
        return "";
    }

    public static String _put_sos_date(BA ba)throws Exception{
        // last_sos_date is read back as a long; a -1 is replaced by 0 and stored again through
        // this method.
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
        // The play_fail and play_success flags have no default in _readSettings or _set_defaults.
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
        // SOSGPSFixWaitTime gets 5 from _set_defaults when the GPS group is unset.
        kvStore.put("SOSGPSFixWaitTime", mostCurrent.starterModule.appSettings.RT_GPS.SOSGPSFixWaitTime);
        return "";
    }

    public static String _put_state_hw_off(BA ba)throws Exception{
        // The key state_hw_off holds RT_WT.home_off; _readSettings compares it with state_hw_on.
        kvStore.put("state_hw_off", mostCurrent.starterModule.appSettings.RT_WT.home_off);
        return "";
    }

// The methods that write state, status event, take-a-break, TPA, TPMD and TPRB settings into the
// key-value store.

    public static String _put_state_lw_on(BA ba) throws Exception {
        // _readSettings calls this after stamping lone_on with the current time, when lone working
        // is 1 and no newer start is stored.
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
        // _readSettings calls this after stamping home_on, under the same rule as lone working.
        kvStore.put("state_hw_on",
                starter.appSettings.RT_WT.home_on);
        return "";
    }

    public static String _put_tprb_dayname(BA ba) throws Exception {
        // Stores both dayname and daynumber, so saving the day name through _write also saves the
        // number.
        kvStore.put("tprb_dayname",
                starter.appSettings.tpRB.dayname);
        kvStore.put("tprb_daynumber",
                starter.appSettings.tpRB.daynumber);
        return "";
    }

    public static String _put_statuseventhost(BA ba) throws Exception {
        // _readSettings calls this with the main WiFi host copied in when statuseventhost is
        // empty.
        kvStore.put("statuseventhost",
                starter.appSettings.RT_WIFI.wsStatusEvent.host);
        return "";
    }

    public static String _put_statuseventport(BA ba) throws Exception {
        // _readSettings stores 2002 through this method whenever it fills an empty status event
        // host.
        kvStore.put("statuseventport",
                starter.appSettings.RT_WIFI.wsStatusEvent.port);
        return "";
    }

    public static String _put_statuseventretrycount(BA ba) throws Exception {
        // _readSettings stores 1 through this method when the retry count reads -1.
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
        // _readSettings stores 0 through this method when takeABreakMinutes reads -1.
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
        // _readSettings stores a default text through this method when the message is empty.
        kvStore.put("takeABreakMinutesMessage",
                starter.appSettings.RT_OK.takeABreakMinutesMessage);
        return "";
    }

    public static String _put_tpa_reminder(BA ba, int _taskid_id, int _reminder_idx) throws Exception {
        // Writes one reminder value under current_tpa_reminder_ followed by the task id.
        // _get_current_tpa_reminders counts any nonzero value, negatives included, as required.
        kvStore.put("current_tpa_reminder_" + Common.SmartStringFormatter("", _taskid_id), _reminder_idx);
        return "";
    }

    public static String _put_tpa_profile(BA ba) throws Exception {
        // Writes the tpa_* keys that _get_tpa_profile reads. Values go out unclamped, and
        // _get_tpa_profile turns negatives into 0 on the next read.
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
        kvStore.put("tpa_personal_info_required",
                starter.appSettings.tpaprofile.personal_info_required);
        return "";
    }

    public static String _put_tpmd_enabled(BA ba) throws Exception {
        // _readSettings stores 0 through this method when tpmd_enabled reads negative.
        kvStore.put("tpmd_enabled",
                starter.appSettings.tpMD.enabled);
        return "";
    }

    public static String _put_tpmd_dayname(BA ba) throws Exception {
        // _readSettings calls this after setting daynumber to 1 for a negative read, so dayname is
        // rewritten with whatever text was read, empty or not.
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
        // _readSettings stores 0 through this method for a negative hours range.
        kvStore.put("tpmd_hoursrange",
                starter.appSettings.tpMD.hoursrange);
        return "";
    }

    public static String _put_tpmd_timeset(BA ba) throws Exception {
        // Read back by _get_tpmd_timeset, which gives 0 for an unparsable value.
        kvStore.put("tpmd_timeSet",
                starter.appSettings.tpMD.timeset);
        return "";
    }

    public static String _put_tpmd_timeexpire(BA ba) throws Exception {
        // Read back by _get_tpmd_timeexpire. A 0 there, with tpMD enabled, makes _readSettings
        // call _make_tp_mandown.
        kvStore.put("tpmd_timeExpire",
                starter.appSettings.tpMD.timeexpire);
        return "";
    }

    public static String _put_svc_datasync(BA ba, long _datasync_ms) throws Exception {
        try {
            // Any store failure is recorded, logged and swallowed, so callers always receive an
            // empty string.
            kvStore.put("svc_datasync_time",
                    _datasync_ms);
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            mod_functions._writelog(ba,
                    "mod_settings::put_svc_datasync, error - " + Common.LastException(ba).getMessage());
            return "";
        }
    }

public static String _put_tprb_enabled(BA ba) throws Exception{
	// The tprb_* keys written here and by the next puts have no matching reads in _readSettings.
	kvStore.put("tprb_enabled",mostCurrent._starter.appSettings.tpRB.enabled);
	return "";
}
public static String _put_tprb_freq(BA ba) throws Exception{
	kvStore.put("tprb_freq",mostCurrent._starter.appSettings.tpRB.freq);
	return "";
}
public static String _put_tprb_hour(BA ba) throws Exception{
	kvStore.put("tprb_hour",mostCurrent._starter.appSettings.tpRB.hour);
	return "";
}
public static String _put_tprb_hoursrange(BA ba) throws Exception{
	kvStore.put("tprb_hoursrange",mostCurrent._starter.appSettings.tpRB.hoursrange);
	return "";
}
public static String _put_tprb_minute(BA ba) throws Exception{
	kvStore.put("tprb_minute",mostCurrent._starter.appSettings.tpRB.minute);
	return "";
}
public static String _put_tprb_timeexpire(BA ba) throws Exception{
	kvStore.put("tprb_timeexpire",mostCurrent._starter.appSettings.tpRB.timeexpire);
	return "";
}
public static String _put_tprb_timeset(BA ba) throws Exception{
	kvStore.put("tprb_timeset",mostCurrent._starter.appSettings.tpRB.timeset);
	return "";
}
public static String _put_unmutespeaker(BA ba) throws Exception{
	kvStore.put("unmutespeaker",mostCurrent._starter.appSettings.unmutespeaker);
	return "";
}
public static String _put_updategpsonmotion(BA ba) throws Exception{
	kvStore.put("updateGPSonMotion",mostCurrent._starter.appSettings.RT_GPS.updateGPSonMotion);
	return "";
}

public static String _put_user_gasprofile(BA ba) throws Exception{
	// Writes the UserGasProfile.* keys that _get_user_gasprofile reads back, with values as held
	// in memory.
	kvStore.put("UserGasProfile.gas_detector_activation_delay",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_activation_delay);
	kvStore.put("UserGasProfile.gas_detector_enabled_lw",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_enabled_lw);
	kvStore.put("UserGasProfile.gas_detector_report_disconnected",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_report_disconnected);
	kvStore.put("UserGasProfile.gas_detector_report_disconnected_msg",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_report_disconnected_msg);
	kvStore.put("UserGasProfile.gas_detector_report_disconnected_msg_repeat",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_report_disconnected_msg_repeat);
	kvStore.put("UserGasProfile.gas_detector_send_telemetry",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_send_telemetry);
	kvStore.put("UserGasProfile.gas_detector_used",mostCurrent._starter.appSettings.UserGasProfile.gas_detector_used);
	return "";
}
public static String _put_user_profile(BA ba) throws Exception{
	// Writes the UserProfile.* keys read by _get_user_profile. valid is turned into 1 or 0, and
	// any value above 0 reads back as true.
	kvStore.put("UserProfile.valid",mostCurrent._starter.appSettings.UserProfile.valid ? 1 : 0);
	kvStore.put("UserProfile.public_id",mostCurrent._starter.appSettings.UserProfile.public_id);
	kvStore.put("UserProfile.account_name",mostCurrent._starter.appSettings.UserProfile.account_name);
	kvStore.put("UserProfile.organisation",mostCurrent._starter.appSettings.UserProfile.organisation);
	kvStore.put("UserProfile.department",mostCurrent._starter.appSettings.UserProfile.department);
	kvStore.put("UserProfile.always_on_lw",mostCurrent._starter.appSettings.UserProfile.always_on_lw);
	kvStore.put("UserProfile.always_on_md",mostCurrent._starter.appSettings.UserProfile.always_on_md);
	kvStore.put("UserProfile.active_position_allowed",mostCurrent._starter.appSettings.UserProfile.active_position_allowed);
	kvStore.put("UserProfile.personal_info_required",mostCurrent._starter.appSettings.UserProfile.personal_info_required);
	kvStore.put("UserProfile.tpa_qr_codes_allowed",mostCurrent._starter.appSettings.UserProfile.tpa_qr_codes_allowed);

	// alertbyvoice and the other flags are stored as held. _get_user_profile turns any value above
	// 0 into 1 on read.
	kvStore.put("UserProfile.alertbyvoice",mostCurrent._starter.appSettings.UserProfile.alertbyvoice);
	kvStore.put("UserProfile.lost_signal_message",mostCurrent._starter.appSettings.UserProfile.lost_signal_message);
	kvStore.put("UserProfile.dont_include_beacon_location_xr01",mostCurrent._starter.appSettings.UserProfile.dont_include_beacon_location_xr01);


	kvStore.put("UserProfile.delete_personal_info_when_charging",mostCurrent._starter.appSettings.UserProfile.delete_personal_info_when_charging);
	kvStore.put("UserProfile.force_discreet_mode_sos_alarms",mostCurrent._starter.appSettings.UserProfile.force_discreet_mode_sos_alarms);
	kvStore.put("UserProfile.force_md_tpa_warning_sounds",mostCurrent._starter.appSettings.UserProfile.force_md_tpa_warning_sounds);
	kvStore.put("UserProfile.force_vibrations_warnings",mostCurrent._starter.appSettings.UserProfile.force_vibrations_warnings);
	kvStore.put("UserProfile.ignore_inverted_mandown",mostCurrent._starter.appSettings.UserProfile.ignore_inverted_mandown);
	kvStore.put("UserProfile.audiolink_linkstream_during_alert",mostCurrent._starter.appSettings.UserProfile.audiolink_linkstream_during_alert);

	kvStore.put("UserProfile.lost_signal_message_returned",mostCurrent._starter.appSettings.UserProfile.lost_signal_message_returned);


	return "";
}


    public static String _put_userduringalertflashlight(BA ba) throws Exception {
        kvStore.put("userDuringAlertFlashLight", mostCurrent._starter.appSettings.userDuringAlertFlashLight);
        return "";
    }

    public static String _put_userduringalertplaytone(BA ba) throws Exception {
        kvStore.put("userDuringAlertPlayTone", mostCurrent._starter.appSettings.userDuringAlertPlayTone);
        return "";
    }

    public static String _put_userhwswitch(BA ba) throws Exception {
        // _readSettings stores 1 through this method when userHWswitch reads -1.
        kvStore.put("userHWswitch", mostCurrent._starter.appSettings.userHWswitch);
        return "";
    }

    public static String _put_userlwswitch(BA ba) throws Exception {
        // _readSettings stores 1 through this method when userLWswitch reads -1.
        kvStore.put("userLWswitch", mostCurrent._starter.appSettings.userLWswitch);
        return "";
    }

    public static String _put_usermdswitch(BA ba) throws Exception {
        // _readSettings stores 1 through this method when userMDswitch reads -1.
        kvStore.put("userMDswitch", mostCurrent._starter.appSettings.userMDswitch);
        return "";
    }

    public static String _put_usersosbutton(BA ba) throws Exception {
        // _readSettings stores 0 through this method when userSOSButton reads -1.
        kvStore.put("userSOSButton", mostCurrent._starter.appSettings.userSOSButton);
        return "";
    }

    public static String _put_uwc_notify(BA ba) throws Exception {
        // Always stores 0, matching _readSettings, which sets uwc_notify to 0 without reading the
        // key.
        kvStore.put("uwc_notify", 0);
        return "";
    }

    public static String _put_v710_button_f1(BA ba) throws Exception {
        kvStore.put("v710_button_f1", mostCurrent._starter.appSettings.v710_button_f1);
        return "";
    }

    public static String _put_v710_button_f2(BA ba) throws Exception {
        kvStore.put("v710_button_f2", mostCurrent._starter.appSettings.v710_button_f2);
        return "";
    }

    public static String _put_v710_button_f3(BA ba) throws Exception {
        kvStore.put("v710_button_f3", mostCurrent._starter.appSettings.v710_button_f3);
        return "";
    }

    public static String _put_v710_button_f4(BA ba) throws Exception {
        kvStore.put("v710_button_f4", mostCurrent._starter.appSettings.v710_button_f4);
        return "";
    }

    public static String _put_vibration_warnings(BA ba) throws Exception {
        kvStore.put("vibration_warnings", mostCurrent._starter.appSettings.RT_WT.vibration_warnings);
        return "";
    }

    public static String _put_voicealert(BA ba) throws Exception {
        // voiceAlert defaults to 0 in _readSettings, which stores it through this method when it
        // reads -1.
        kvStore.put("voiceAlert", mostCurrent._starter.appSettings.voiceAlert);
        return "";
    }

    public static String _put_voicealertphrase(BA ba) throws Exception {
        // _readSettings stores the phrase help help help through this method when the stored text
        // is empty.
        kvStore.put("voiceAlertPhrase", mostCurrent._starter.appSettings.voiceAlertPhrase);
        return "";
    }

    public static String _put_voicenumber(BA ba) throws Exception {
        // Uses the same x prefix as the SMS numbers; the second block of _readSettings strips it.
        kvStore.put("voiceNum", "x" + mostCurrent._starter.appSettings.voiceNum);
        return "";
    }

    public static String _put_voiceretry(BA ba) throws Exception {
        // retryVOICE gets 3 from _set_defaults when autoanswercalls is still -1.
        kvStore.put("retryVOICE", mostCurrent._starter.appSettings.retryVOICE);
        return "";
    }

    public static String _put_volbtn_reset(BA ba,int _new_value) throws Exception {
        // _get_volbtn_reset treats only values above 0 as on, after truncating to an int.
        kvStore.put("volbtn_reset", _new_value);
        return "";
    }

    public static String _put_wifi_delivery(BA ba) throws Exception {
        // The key send_alert_via_wifi holds RT_WIFI.send_alert_via_wifi; the variant below has its
        // own key, send_alert_via_wifi2.
        kvStore.put("send_alert_via_wifi", mostCurrent._starter.appSettings.RT_WIFI.send_alert_via_wifi);
        return "";
    }

    public static String _put_wifi_delivery2(BA ba) throws Exception {
        kvStore.put("send_alert_via_wifi2", mostCurrent._starter.appSettings.RT_WIFI.send_alert_via_wifi2);
        return "";
    }

    public static String _put_wifi_enabled(BA ba) throws Exception {
        kvStore.put("wifiEnabled", mostCurrent._starter.appSettings.RT_WIFI.enabled);
        return "";
    }

    public static String _put_wifi_ignore_internet(BA ba) throws Exception {
        // _payload_restore calls this before reading the list, so a list too short to reach
        // position 127 leaves 0 stored.
        kvStore.put("WifiIgnoreInternet", mostCurrent._starter.appSettings.RT_WIFI.WifiIgnoreInternet);
        return "";
    }

    public static String _put_wifi_last_networks(BA ba) throws Exception {
        kvStore.put("wifi_last_networks", mostCurrent._starter.appSettings.RT_WIFI.wifi_last_networks);
        // Read back by _get_wifi_last_networks as text.
        return "";
    }

    public static String _put_wifi_last_time(BA ba) throws Exception {
        // _get_wifi_last_time reads it back and returns 0 for an empty value.
        kvStore.put("wifi_last_time", mostCurrent._starter.appSettings.RT_WIFI.wifi_last_time);
        return "";
    }

    public static String _put_wifi_track(BA ba) throws Exception {
        // The key is track_wifi; _readSettings reads it into RT_WIFI.track.
        kvStore.put("track_wifi", mostCurrent._starter.appSettings.RT_WIFI.track);
        return "";
    }

    public static String _put_wifiapdatarecordvalidtime(BA ba) throws Exception {
        kvStore.put("WifiAPdataRecordValidTime", mostCurrent._starter.appSettings.RT_WIFI.WifiAPdataRecordValidTime);
        return "";
    }

    public static String _put_wifiapvalidtime(BA ba) throws Exception {
        kvStore.put("WifiAPvalidtime", mostCurrent._starter.appSettings.RT_WIFI.WifiAPvalidtime);
        return "";
    }

    public static String _put_wifiapwaittimesos(BA ba) throws Exception {
        kvStore.put("WifiAPwaitTimeSOS", mostCurrent._starter.appSettings.RT_WIFI.WifiAPwaitTimeSOS);
        return "";
    }

    public static String _put_wifihost(BA ba) throws Exception {
        // wifihost is trimmed by _readSettings after reading and serves as the fallback host for
        // data sync and status events.
        kvStore.put("wifihost", mostCurrent._starter.appSettings.RT_WIFI.ws.host);
        return "";
    }

    public static String _put_wifiport(BA ba) throws Exception {
        // wifiport is the port copied to data sync when its host is empty; status events use 2002
        // instead.
        kvStore.put("wifiport", mostCurrent._starter.appSettings.RT_WIFI.ws.port);
        return "";
    }

    public static String _put_wifiupdatefreq(BA ba) throws Exception {
        // The key updateWIFI holds RT_WIFI.update_freq.
        kvStore.put("updateWIFI", mostCurrent._starter.appSettings.RT_WIFI.update_freq);
        return "";
    }

    public static String _put_working_minutes(BA ba) throws Exception {
        // Stores the day number and the minutes together. _readSettings replaces -1 in either with
        // 0 in memory only.
        kvStore.put("working_day_number", mostCurrent._starter.appSettings.RT_OK.working_day_number);
		kvStore.put("working_minutes", mostCurrent._starter.appSettings.RT_OK.working_minutes);
        return "";
    }

    public static String _put_worktype(BA ba) throws Exception {
        // worktype holds RT_WT.lone_working and is written by _set_user_profile and _readSettings.
        kvStore.put("worktype", mostCurrent._starter.appSettings.RT_WT.lone_working);
        return "";
    }

	/**
	 * Loads the settings in eight separate try blocks, so a failure in one is logged with its
	 * block number and the next block still runs. Where a -1 or empty read has a default, the
	 * default is set in memory and usually written back through the matching _put_* method.
	 */
	static public String _readSettings(BA ba) throws Exception {
		new Phone();
		mod_functions._writelog(ba, "mod_settings::read");
		// Returns before any read when the SQL database is not open, so _init_storage must run
		// first.
		if (!starter._database.IsInitialized()) {
			mod_functions._writelog(ba, "mod_settings::read Abandonded, SQLDB not initialised");
			return "";
		}
		// A stored value of -1 (or an empty string) means the setting is missing: apply and store the default.
		try {
			// MyID and the RT_TPA values below are fixed in code, not read from the store, so they
			// are reset on every read.
			starter.appSettings.MyID = "MYID";

			// voiceNum, smsNum and smsNum2 keep the x their puts add until the second block strips
			// it.
			starter.appSettings.voiceNum = (kvStore.getString("voiceNum"));

			starter.appSettings.retryVOICE = (int)Double.parseDouble(kvStore.getNumberText("retryVOICE"));
			starter.appSettings.smsNum = (kvStore.getString("smsNum"));
			starter.appSettings.smsNum2 = (kvStore.getString("smsNum2"));
			starter.appSettings.retrySMS = (int)Double.parseDouble(kvStore.getNumberText("retrySMS"));
			starter.appSettings.userLWswitch = (int)Double.parseDouble(kvStore.getNumberText("userLWswitch"));
			starter.appSettings.userHWswitch = (int)Double.parseDouble(kvStore.getNumberText("userHWswitch"));
			starter.appSettings.userMDswitch = (int)Double.parseDouble(kvStore.getNumberText("userMDswitch"));
			starter.appSettings.userSOSButton = (int)Double.parseDouble(kvStore.getNumberText("userSOSButton"));

			starter.appSettings.voiceAlert = (int)Double.parseDouble(kvStore.getNumberText("voiceAlert"));
			if (starter.appSettings.voiceAlert == -1) {
				starter.appSettings.voiceAlert = 0;
				_put_voicealert(ba);
			}
			starter.appSettings.voiceAlertPhrase = kvStore.getString("voiceAlertPhrase");
			if (starter.appSettings.voiceAlertPhrase.length() == 0) {
				starter.appSettings.voiceAlertPhrase = "help help help";
				_put_voicealertphrase(ba);
			}

			starter.appSettings.autoanswercalls = (int)Double.parseDouble(kvStore.getNumberText("autoanswercalls"));
			starter.appSettings.mutespeaker = (int)Double.parseDouble(kvStore.getNumberText("mutespeaker"));
			starter.appSettings.unmutespeaker = (int)Double.parseDouble(kvStore.getNumberText("unmutespeaker"));
			starter.appSettings.doze_sos = (int)Double.parseDouble(kvStore.getNumberText("doze_sos"));
			starter.appSettings.doze_md = (int)Double.parseDouble(kvStore.getNumberText("doze_md"));
			starter.appSettings
					.userDuringAlertFlashLight = (int)Double.parseDouble(kvStore.getNumberText("userDuringAlertFlashLight"));

			starter.appSettings
					.userDuringAlertPlayTone = (int)Double.parseDouble(kvStore.getNumberText("userDuringAlertPlayTone"));

			// last_sos_date is parsed as a long, so millisecond times keep their full range.
			starter.appSettings.last_sos_date = (long)Double.parseDouble(kvStore.getNumberText("last_sos_date"));
			starter.appSettings.RT_TPA
					.tpa_on = "TPAON";
			starter.appSettings.RT_TPA
					.tpa_off = "TPAOFF";
			// tpa1 to tpa4 are 15, 30, 60 and 120, and rem1 to rem4 are 30, 10, 5 and 3; no key
			// holds any of them.
			starter.appSettings.RT_TPA
					.tpa1 = 15;
			starter.appSettings.RT_TPA.tpa2 = 30;
			starter.appSettings.RT_TPA.tpa3 = 60;
			starter.appSettings.RT_TPA.tpa4 = 120;
			starter.appSettings.RT_TPA
					.rem1 = 30;
			starter.appSettings.RT_TPA.rem2 = 10;
			starter.appSettings.RT_TPA.rem3 = 5;
			starter.appSettings.RT_TPA.rem4 = 3;
			// api_level is taken from the device on every read, not from the store.
			starter.appSettings.RT_OS.api_level = anywheresoftware.b4a.phone.Phone.getSdkVersion();
			if (starter.appSettings.doze_sos == -1) {
				starter.appSettings.doze_sos = 0;
				_put_doze_sos(ba);
			}
			if (starter.appSettings.doze_md == -1) {
				starter.appSettings.doze_md = 0;
				_put_doze_md(ba);
			}
			if (starter.appSettings.last_sos_date == -1) {
				starter.appSettings.last_sos_date = 0;
				_put_sos_date(ba);
			}
			// userLWswitch, userHWswitch and userMDswitch default to 1 when unset, while
			// userSOSButton below defaults to 0.
			if (starter.appSettings.userLWswitch == -1) {
				starter.appSettings.userLWswitch = 1;
				_put_userlwswitch(ba);
			}
			if (starter.appSettings.userHWswitch == -1) {
				starter.appSettings.userHWswitch = 1;
				_put_userhwswitch(ba);
			}
			if (starter.appSettings.userMDswitch == -1) {
				starter.appSettings.userMDswitch = 1;
				_put_usermdswitch(ba);
			}
			if (starter.appSettings.userSOSButton == -1) {
				starter.appSettings.userSOSButton = 0;
				_put_usersosbutton(ba);
			}

			// Loads the gas device into main._bledevice partway through this block, so a failure
			// there skips every read after it in block one.
			_get_blegas(ba);

			starter.appSettings
					.OTA_profile = (int)Double.parseDouble(kvStore.getNumberText("ota_profile"));
			// An unset OTA profile takes main_2._ota_global and is stored straight away.
			if (starter.appSettings.OTA_profile == -1) {
				starter.appSettings.OTA_profile = main_2._ota_global;
				_put_ota_profile(ba);
			}
			starter.appSettings.RT_OTA
					.getOnAppStart = (int)Double.parseDouble(kvStore.getNumberText("OTA_getOnAppStart"));
			if (starter.appSettings.RT_OTA.getOnAppStart == -1) {
				starter.appSettings.RT_OTA.getOnAppStart = 0;
				_put_ota_getonappstart(ba);
			}

			// Each v710 button defaults to 0 and is stored on its own, so one unset button does
			// not touch the others.
			starter.appSettings.v710_button_f1 = (int)Double.parseDouble(kvStore.getNumberText("v710_button_f1"));
			if (starter.appSettings.v710_button_f1 == -1) {
				starter.appSettings.v710_button_f1 = 0;
				_put_v710_button_f1(ba);
			}
			starter.appSettings.v710_button_f2 = (int)Double.parseDouble(kvStore.getNumberText("v710_button_f2"));
			if (starter.appSettings.v710_button_f2 == -1) {
				starter.appSettings.v710_button_f2 = 0;
				_put_v710_button_f2(ba);
			}
			starter.appSettings.v710_button_f3 = (int)Double.parseDouble(kvStore.getNumberText("v710_button_f3"));
			if (starter.appSettings.v710_button_f3 == -1) {
				starter.appSettings.v710_button_f3 = 0;
				_put_v710_button_f3(ba);
			}

			starter.appSettings.v710_button_f4 = (int)Double.parseDouble(kvStore.getNumberText("v710_button_f4"));
			if (starter.appSettings.v710_button_f4 == -1) {
				starter.appSettings.v710_button_f4 = 0;
				_put_v710_button_f4(ba);
			}

			// gpsEnabled has no default here. A -1 is left for _set_defaults, which then fills the
			// whole GPS group.
			starter.appSettings.RT_GPS
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("gpsEnabled"));
			starter.appSettings.RT_GPS
					.display = (int)Double.parseDouble(kvStore.getNumberText("gpsDisplay"));
			// display, aggressive, track_sos and trackHandshake default to 0 in memory only;
			// display_velocity defaults to 1, also without a write.
			if (starter.appSettings.RT_GPS.display == -1)
				starter.appSettings.RT_GPS.display = 0;
			starter.appSettings.RT_GPS
					.aggressive = (int)Double.parseDouble(kvStore.getNumberText("gpsAggressive "));
			if (starter.appSettings.RT_GPS.aggressive == -1)
				starter.appSettings.RT_GPS.aggressive = 0;
			starter.appSettings
					.RT_GPS
					.display_velocity = (int)Double.parseDouble(kvStore.getNumberText("gpsDisplayVelocity"));
			if (starter.appSettings.RT_GPS.display_velocity == -1)
				starter.appSettings.RT_GPS.display_velocity = 1;
			starter.appSettings
					.RT_GPS
					.track = (int)Double.parseDouble(kvStore.getNumberText("track_gps"));
			starter.appSettings
					.RT_GPS
					.track_sos = (int)Double.parseDouble(kvStore.getNumberText("track_gps_sos"));
			if (starter.appSettings.RT_GPS.track_sos == -1)
				starter.appSettings.RT_GPS.track_sos = 0;
			starter.appSettings
					.RT_GPS
					.trackHandshake = (int)Double.parseDouble(kvStore.getNumberText("trackHandshare_gps"));
			if (starter.appSettings.RT_GPS.trackHandshake == -1)
				starter.appSettings.RT_GPS.trackHandshake = 0;
			starter.appSettings
					.RT_GPS
					.updateGPSonMotion = (int)Double.parseDouble(kvStore.getNumberText("updateGPSonMotion"));
			starter.appSettings
					.RT_GPS
					.update_freq = (int)Double.parseDouble(kvStore.getNumberText("updateGPS"));

			starter.appSettings
					.RT_GPS
					.max_fix_wait = (int)Double.parseDouble(kvStore.getNumberText("max_fix_wait"));
			starter.appSettings
					.RT_GPS
					.fix_valid_minutes = (int)Double.parseDouble(kvStore.getNumberText("fix_valid_minutes"));
			starter.appSettings
					.RT_GPS
					.SOSGPSFixWaitTime = (int)Double.parseDouble(kvStore.getNumberText("SOSGPSFixWaitTime"));

			starter.appSettings
					.RT_GPS
					.GPSTrackingInterval = (int)Double.parseDouble(kvStore.getNumberText("GPSTrackingInterval"));
			starter.appSettings
					.RT_GPS
					.GPSTrackingFrequency = (int)Double.parseDouble(kvStore.getNumberText("GPSTrackingFrequency"));

			// Defaults to 1 here in memory, but _set_defaults sets 0 when the GPS group is unset.
			// Because _set_defaults runs later, that 0 wins for a fresh store.
			if (starter.appSettings.RT_GPS.GPSTrackingFrequency == -1)
				starter.appSettings.RT_GPS.GPSTrackingFrequency = 1;
			starter.appSettings
					.RT_GPS
					.ws.host = kvStore.getString("gpshost");
			starter.appSettings
					.RT_GPS
					.ws.port = (int)Double.parseDouble(kvStore.getNumberText("gpsport"));
			starter.appSettings.RT_GPS.rmc_last_fix = kvStore.getString("gps_rmc_last_fix");
			// The fix time and coordinates go through the helper getters, so an empty fix time
			// becomes 0 and the x prefix is stripped from the coordinates.
			starter.appSettings
					.RT_GPS
					.rmc_last_fix_time = _get_gps_rmc_last_fix_time(ba);
			starter.appSettings
					.RT_GPS
					.lon = _get_gps_rmc_last_coord(ba, "gps_rmc_last_fix_lon");
			starter.appSettings
					.RT_GPS
					.lat = _get_gps_rmc_last_coord(ba, "gps_rmc_last_fix_lat");

			starter.appSettings
					.RT_GPS
					.motionThreshold = (int)Double.parseDouble(kvStore.getNumberText("gps_motionThreshold"));
			// A -1 becomes 20 and is stored. For a fresh store, _set_defaults later replaces it
			// with 4 when gpsEnabled is also unset and writes that out.
			if (starter.appSettings.RT_GPS.motionThreshold == -1) {
				starter.appSettings.RT_GPS.motionThreshold = 20;
				_put_gps_motionthreshold(ba);
			}
			starter.appSettings
					.RT_AMBERALERT
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("aa_enabled"));
			starter.appSettings
					.RT_AMBERALERT
					.voice = kvStore.getString("aa_voice");
			starter.appSettings
					.RT_AMBERALERT
					.button = (int)Double.parseDouble(kvStore.getNumberText("aa_button"));
			starter.appSettings
					.RT_AMBERALERT
					.mute_speaker = (int)Double.parseDouble(kvStore.getNumberText("aa_mute_speaker"));
			// The amber alert defaults run after all four reads, and aa_voice has no default here.
			if (starter.appSettings.RT_AMBERALERT.enabled == -1) {
				starter.appSettings.RT_AMBERALERT.enabled = 0;
				_put_aa_enabled(ba);
			}

			if (starter.appSettings.RT_AMBERALERT.button == -1) {
				starter.appSettings.RT_AMBERALERT.button = 0;
				_put_aa_button(ba);
			}

			if (starter.appSettings.RT_AMBERALERT.mute_speaker == -1) {
				starter.appSettings.RT_AMBERALERT.mute_speaker = 0;
				_put_aa_mutespeaker(ba);
			}
			// The WiFi values are read with no per-field default; _set_defaults fills the group
			// when wifiEnabled is -1.
			starter.appSettings
					.RT_WIFI
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("wifiEnabled"));
			starter.appSettings
					.RT_WIFI
					.track = (int)Double.parseDouble(kvStore.getNumberText("track_wifi"));
			starter.appSettings
					.RT_WIFI
					.WifiIgnoreInternet = (int)Double.parseDouble(kvStore.getNumberText("WifiIgnoreInternet"));
			starter.appSettings
					.RT_WIFI
					.send_alert_via_wifi = (int)Double.parseDouble(kvStore.getNumberText("send_alert_via_wifi"));
			starter.appSettings
					.RT_WIFI
					.send_alert_via_wifi2 = (int)Double.parseDouble(kvStore.getNumberText("send_alert_via_wifi2"));
			starter.appSettings.RT_WIFI
					.update_freq = (int)Double.parseDouble(kvStore.getNumberText("updateWIFI"));
			starter.appSettings
					.RT_WIFI
					.WifiAPdataRecordValidTime = (int)Double.parseDouble(kvStore.getNumberText("WifiAPdataRecordValidTime"));
			starter.appSettings
					.RT_WIFI
					.WifiAPvalidtime = (int)Double.parseDouble(kvStore.getNumberText("WifiAPvalidtime"));
			starter.appSettings
					.RT_WIFI
					.WifiAPwaitTimeSOS = (int)Double.parseDouble(kvStore.getNumberText("WifiAPwaitTimeSOS"));

			starter.appSettings
					.RT_WIFI
					.ws.host = kvStore.getString("wifihost");
			starter.appSettings
					.RT_WIFI
					.ws.port = (int)Double.parseDouble(kvStore.getNumberText("wifiport"));
			starter.appSettings
					.RT_WIFI
					.wsDataSync.host = kvStore.getString("datasynchost");
			starter.appSettings
					.RT_WIFI
					.wsDataSync.port = (int)Double.parseDouble(kvStore.getNumberText("datasyncport"));
			starter.appSettings
					.RT_WIFI
					.wsStatusEvent.host = kvStore.getString("statuseventhost");
			starter.appSettings
					.RT_WIFI
					.wsStatusEvent.port = (int)Double.parseDouble(kvStore.getNumberText("statuseventport"));
			starter.appSettings
					.RT_WIFI
					.wsStatusEvent.retryCount = (int)Double.parseDouble(kvStore.getNumberText("statuseventRetryCount"));
			// The main WiFi host is trimmed before it is copied to the fallbacks below, so leading
			// or trailing spaces are not passed on.
			starter.appSettings.RT_WIFI.ws.host = starter.appSettings.RT_WIFI.ws.host.trim();

			// Data sync and status event servers fall back to the main WiFi server
			if (starter.appSettings.RT_WIFI.wsDataSync.host.equals("")) {
				starter.appSettings.RT_WIFI.wsDataSync.host = starter.appSettings.RT_WIFI.ws.host;
				starter.appSettings.RT_WIFI.wsDataSync.port = starter.appSettings.RT_WIFI.ws.port;
				_put_datasynchost(ba);
				_put_datasyncport(ba);
			}
			if (starter.appSettings.RT_WIFI.wsStatusEvent.host.equals("")) {
				starter.appSettings.RT_WIFI.wsStatusEvent.host = starter.appSettings.RT_WIFI.ws.host;
				// Status events get the main host but the fixed port 2002, whereas data sync also
				// takes the main port.
				starter.appSettings.RT_WIFI.wsStatusEvent.port = 2002;
				_put_statuseventhost(ba);
				_put_statuseventport(ba);
			}
			if (starter.appSettings.RT_WIFI.wsStatusEvent.retryCount == -1) {
				starter.appSettings.RT_WIFI.wsStatusEvent.retryCount = 1;
				_put_statuseventretrycount(ba);
			}

			// These host values go into main_2.HOSTS. Negative ports and enabled flags are clamped
			// to 0 in memory without being stored.
			main_2.HOSTS.httpsALSHost = kvStore.getString("HOSTS.httpsALSHost");
			main_2.HOSTS.httpsALSPort = (int)Double.parseDouble(kvStore.getNumberText("HOSTS.httpsALSPort"));
			main_2.HOSTS.httpsALSEnabled = (int)Double.parseDouble(kvStore.getNumberText("HOSTS.httpsALSEnabled"));

			if (main_2.HOSTS.httpsALSPort < 0) {
				main_2.HOSTS.httpsALSPort = 0;

			}
			if (main_2.HOSTS.httpsALSEnabled < 0) {
				main_2.HOSTS.httpsALSEnabled = 0;

			}
			main_2.HOSTS.httpsStatusHost = kvStore.getString("HOSTS.httpsStatusHost");
			main_2.HOSTS.httpsStatusPort = (int)Double.parseDouble(kvStore.getNumberText("HOSTS.httpsStatusPort"));
			main_2.HOSTS.httpsStatusEnabled = (int)Double.parseDouble(kvStore.getNumberText("HOSTS.httpsStatusEnabled"));

			if (main_2.HOSTS.httpsStatusPort < 0) {
				main_2.HOSTS.httpsStatusPort = 0;

			}
			if (main_2.HOSTS.httpsStatusEnabled < 0) {
				main_2.HOSTS.httpsStatusEnabled = 0;

			}
			starter.appSettings
					.RT_OK
					.pre_warning_delay_seconds = (int)Double.parseDouble(kvStore.getNumberText("OKStatusPreWarningSeconds"));
			starter.appSettings
					.RT_OK
					.status_check_minutes = (int)Double.parseDouble(kvStore.getNumberText("OKStatuscheckMinutes"));
			// shake_magnitude and finish4theday are read with getDouble, and the other values here
			// as integers.
			starter.appSettings
					.RT_OK
					.shake_magnitude = kvStore.getDouble("OKStatusShakeMagnitude");
			starter.appSettings
					.RT_OK
					.takeABreakMinutes = (int)Double.parseDouble(kvStore.getNumberText("takeABreakMinutes"));
			starter.appSettings.RT_OK
					.takeABreakMinutesMessage = kvStore.getString("takeABreakMinutesMessage");
			starter.appSettings
					.RT_OK
					.takeABreakMinutesAudio = (int)Double.parseDouble(kvStore.getNumberText("takeABreakMinutesAudio"));
			starter.appSettings.RT_OK
					.working_day_number = (int)Double.parseDouble(kvStore.getNumberText("working_day_number"));
			starter.appSettings.RT_OK
					.working_minutes = (int)Double.parseDouble(kvStore.getNumberText("working_minutes"));
			starter.appSettings.RT_OK
					.finish4theday = kvStore.getDouble("finish4theday");
			starter.appSettings
					.RT_OK
					.finish4thedayMessage = kvStore.getString("finish4thedayMessage");
			starter.appSettings
					.RT_OK
					.finish4thedayAudio = (int)Double.parseDouble(kvStore.getNumberText("finish4thedayAudio"));
			starter.appSettings
					.RT_OK
					.enabled_home = (int)Double.parseDouble(kvStore.getNumberText("enabled_home"));
			starter.appSettings
					.RT_OK
					.enabled_loneworking = (int)Double.parseDouble(kvStore.getNumberText("enabled_loneworking"));

			// working_day_number and working_minutes get 0 in memory only; the store keeps -1
			// until _put_working_minutes runs.
			if (starter.appSettings.RT_OK.working_day_number == -1)
				starter.appSettings.RT_OK.working_day_number = 0;
			if (starter.appSettings.RT_OK.working_minutes == -1)
				starter.appSettings.RT_OK.working_minutes = 0;
			if (starter.appSettings.RT_OK
					.pre_warning_delay_seconds == -1){
				starter.appSettings.RT_OK
					.pre_warning_delay_seconds = 60;
				_put_okstatusprewarningseconds(ba);
			}
			if (starter.appSettings.RT_OK
					.status_check_minutes == -1) {
				starter.appSettings.RT_OK
					.status_check_minutes = 60;
				_put_okstatuscheckminutes(ba);
			}

			// The default 3 is compared and stored as a double.
			if (starter.appSettings.RT_OK
					.shake_magnitude == -1) {
				starter.appSettings.RT_OK
					.shake_magnitude = 3;
				_put_okstatusshakemagnitude(ba);
			}
			if (starter.appSettings.RT_OK
					.takeABreakMinutes == -1) {
				starter.appSettings.RT_OK.takeABreakMinutes = 0;
				_put_takeabreakminutes(ba);
			}
			if (starter.appSettings
					.RT_OK.takeABreakMinutesMessage.equals("")) {
				starter.appSettings.RT_OK.takeABreakMinutesMessage = "Take a Break";
				_put_takeabreakminutesmessage(ba);
			}
			if (starter.appSettings
					.RT_OK.takeABreakMinutesAudio == -1) {
				starter.appSettings.RT_OK.takeABreakMinutesAudio = 0;
				_put_takeabreakminutesaudio(ba);
			}

			// finish4theday uses a less-than-zero test, so any negative value, not only -1, is
			// reset to 0 and stored.
			if (starter.appSettings
					.RT_OK.finish4theday < 0) {
				starter.appSettings.RT_OK.finish4theday = 0;
				_put_finish4theday(ba);
			}

			if (starter.appSettings
					.RT_OK.finish4thedayMessage.equals("")) {
				starter.appSettings.RT_OK.finish4thedayMessage = "Finish for the Day";
				_put_finish4thedayessage(ba);
			}

			if (starter.appSettings
					.RT_OK.finish4thedayAudio == -1) {
				starter.appSettings.RT_OK.finish4thedayAudio = 0;
				_put_finish4thedayaudio(ba);
			}

			if (starter.appSettings
					.RT_OK
					.enabled_home == -1) {
				starter.appSettings.RT_OK.enabled_home = 0;
				_put_enabled_home(ba);
			}

			if (starter.appSettings
					.RT_OK
					.enabled_loneworking == -1) {
				starter.appSettings.RT_OK.enabled_loneworking = 0;
				_put_enabled_loneworking(ba);
			}

			// The iBeacon values have no per-field default here. _set_defaults fills them when
			// iBeaconEnabled is -1, and otherwise fills quick_scan, screenon_scan and
			// iBeaconScantimeout one by one.
			starter.appSettings
					.RT_IBEACON
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("iBeaconEnabled"));
			starter.appSettings
					.RT_IBEACON
					.track = (int)Double.parseDouble(kvStore.getNumberText("track_iBeacon"));
			starter.appSettings
					.RT_IBEACON
					.quick_scan = (int)Double.parseDouble(kvStore.getNumberText("iBeacon_quickscan"));
			starter.appSettings
					.RT_IBEACON
					.screenon_scan = (int)Double.parseDouble(kvStore.getNumberText("iBeacon_screenonscan"));
			starter.appSettings
					.RT_IBEACON
					.update_freq = (int)Double.parseDouble(kvStore.getNumberText("updateiBeacon"));
			starter.appSettings
					.RT_IBEACON
					.iBeaconAPdataRecordValidTime = (int)Double.parseDouble(kvStore.getNumberText("iBeaconAPdataRecordValidTime"));
			starter.appSettings
					.RT_IBEACON
					.iBeaconAPvalidtime = (int)Double.parseDouble(kvStore.getNumberText("iBeaconAPvalidtime"));
			starter.appSettings
					.RT_IBEACON
					.iBeaconAPwaitTimeSOS = (int)Double.parseDouble(kvStore.getNumberText("iBeaconAPwaitTimeSOS"));
			starter.appSettings
					.RT_IBEACON
					.iBeaconScantimeout = (int)Double.parseDouble(kvStore.getNumberText("iBeaconScantimeout"));
			starter.appSettings
					.mediakeys
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("mediaKeyEnabled"));
			starter.appSettings
					.mediakeys
					.KeyAlertClicks = (int)Double.parseDouble(kvStore.getNumberText("mediaKeyAlertClicks"));
			starter.appSettings
					.mediakeys
					.keyAlertTimespan = (int)Double.parseDouble(kvStore.getNumberText("mediaKeyAlertTimespan"));

			if (starter.appSettings
					.mediakeys
					.enabled == -1) {
				starter.appSettings.mediakeys.enabled = 0;
				_put_mediakeyenabled(ba);
			}

			// Media key and power button counts default to 3 clicks within a timespan of 4 and are
			// stored at once. enabled is already 0 by the time _set_defaults checks it.
			if (starter.appSettings
					.mediakeys
					.KeyAlertClicks == -1) {
				starter.appSettings.mediakeys.KeyAlertClicks = 3;
				_put_mediakeyalertclicks(ba);
			}

			if (starter.appSettings
					.mediakeys
					.keyAlertTimespan == -1) {
				starter.appSettings.mediakeys.keyAlertTimespan = 4;
				_put_mediakeyalerttimespan(ba);
			}

			starter.appSettings
					.powerbutton
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("powerButtonEnabled"));
			starter.appSettings
					.powerbutton
					.KeyAlertClicks = (int)Double.parseDouble(kvStore.getNumberText("powerButtonAlertClicks"));
			starter.appSettings
					.powerbutton
					.keyAlertTimespan = (int)Double.parseDouble(kvStore.getNumberText("powerButtonAlertTimespan"));

			if (starter.appSettings.powerbutton.enabled == -1) {
				starter.appSettings.powerbutton.enabled = 0;
				_put_powerbuttonenabled(ba);
			}
			if (starter.appSettings.powerbutton.KeyAlertClicks == -1) {
				starter.appSettings.powerbutton.KeyAlertClicks = 3;
				_put_powerbuttonalertclicks(ba);
			}
			if (starter.appSettings.powerbutton.keyAlertTimespan == -1) {
				starter.appSettings.powerbutton.keyAlertTimespan = 4;
				_put_powerbuttonalerttimespan(ba);
			}


			// The three device button values each default to 0 and are stored on their own.
			starter.appSettings
					.deviceSOSbutton = (int)Double.parseDouble(kvStore.getNumberText("deviceSOSbutton"));

			if (starter.appSettings.deviceSOSbutton == -1) {
				starter.appSettings.deviceSOSbutton = 0;
				_put_devicesosbutton(ba);
			}


			starter.appSettings
					.deviceSOS1Secondbutton = (int)Double.parseDouble(kvStore.getNumberText("deviceSOS1Secondbutton"));

			if (starter.appSettings.deviceSOS1Secondbutton == -1) {
				starter.appSettings.deviceSOS1Secondbutton = 0;
				_put_devicesos1secondbutton(ba);
			}


			starter.appSettings
					.deviceSOSPTTbutton = (int)Double.parseDouble(kvStore.getNumberText("deviceSOSPTTbutton"));

			if (starter.appSettings.deviceSOSPTTbutton == -1) {
				starter.appSettings.deviceSOSPTTbutton = 0;
				_put_devicesospttbutton(ba);
			}

			starter.appSettings
					.disable_wake_lock = (int)Double.parseDouble(kvStore.getNumberText("disable_wake_lock"));

			// The wake lock is only disabled by default from API 31 on, and always enabled below it
			if (starter.appSettings.disable_wake_lock == -1) {
				if (anywheresoftware.b4a.phone.Phone.getSdkVersion() >= 31) {
					starter.appSettings.disable_wake_lock = 1; // TRUE
				} else {
					starter.appSettings.disable_wake_lock = 0; // FALSE
				}
				_put_disable_wake_lock(ba);
			} else {
				if (anywheresoftware.b4a.phone.Phone.getSdkVersion() < 31) {
					starter.appSettings.disable_wake_lock = 0; // FALSE
					_put_disable_wake_lock(ba);
				}

			}
			// worktype and hometype hold the lone_working and home_working flags that the
			// start-time checks below depend on.
			starter.appSettings.RT_WT
					.lone_working = (int)Double.parseDouble(kvStore.getNumberText("worktype"));
			starter.appSettings.RT_WT
					.home_working = (int)Double.parseDouble(kvStore.getNumberText("hometype"));
			starter.appSettings.RT_WT
					.discreet_mode = (int)Double.parseDouble(kvStore.getNumberText("discreet_mode"));
			starter.appSettings.RT_WT
					.audio_warnings = (int)Double.parseDouble(kvStore.getNumberText("audio_warnings"));
			starter.appSettings.RT_WT
					.vibration_warnings = (int)Double.parseDouble(kvStore.getNumberText("vibration_warnings"));

			// discreet_mode defaults to 0 and is stored, while audio and vibration warnings have
			// no default.
			if (starter.appSettings.RT_WT
					.discreet_mode == -1) {
				starter.appSettings.RT_WT
					.discreet_mode = 0;
				_put_discreet_mode(ba);
			}
			if (starter.appSettings.RT_WT
					.lone_working == -1) {
				starter.appSettings.RT_WT
					.lone_working = 0;
				_put_worktype(ba);
			}
			// This check follows the -1 default above, so a missing worktype never stamps lone_on.
			// Block #7 later reassigns lone_on from the state_lw_on entry, so this in-memory value
			// lasts only until then. A start time stored after the last stop is kept.
			if (starter.appSettings.RT_WT
					.lone_working == 1 && _get_state_lw_on(ba) <= _get_state_lw_off(ba)) {
				// Example: with state_lw_on at 500 and state_lw_off at 900, 500 <= 900, so lone_on
				// becomes now and is stored. With on at 900 and off at 500, the stored start is
				// kept.
				starter.appSettings.RT_WT
					.lone_on = DateTime.getNow();
				_put_state_lw_on(ba);
			}
			if (starter.appSettings.RT_WT
					.home_working == -1) {
				starter.appSettings.RT_WT
					.home_working = 0;
				_put_hometype(ba);
			}
			// Same pattern as lone working: home_on is stamped with the current time and persisted
			// only when the value is exactly 1 and no start time is stored after the last stop.
			if (starter.appSettings.RT_WT
					.home_working == 1 && _get_state_hw_on(ba) <= _get_state_hw_off(ba)) {
				// Example: home working 1 with both stored times 0 passes the <= test, so a fresh
				// store stamps home_on on the first read.
				starter.appSettings.RT_WT
					.home_on = DateTime.getNow();
				_put_state_hw_on(ba);
			}
			// uwc_notify is forced to 0 without reading its key, matching _put_uwc_notify.
			starter.appSettings.uwc_notify = 0;
			starter.appSettings.audio_notify = (int)Double.parseDouble(kvStore.getNumberText("audio_notify"));
			starter.appSettings.message_notify = (int)Double.parseDouble(kvStore.getNumberText("message_notify"));
			// mandown enabled, angle, timeout and warning are read without a default here.
			// _set_defaults fills the group when mandown_angle is -1, and enabled is set to 0
			// further down.
			starter.appSettings.mandown.enabled = (int)Double.parseDouble(kvStore.getNumberText("mandown"));
			starter.appSettings.mandown.active = (int)Double.parseDouble(kvStore.getNumberText("mandown_active"));
			starter.appSettings.mandown.angle = (int)Double.parseDouble(kvStore.getNumberText("mandown_angle"));
			starter.appSettings.mandown.timeout = (int)Double.parseDouble(kvStore.getNumberText("mandown_timeout"));
			starter.appSettings.mandown.warning = (int)Double.parseDouble(kvStore.getNumberText("mandown_warning"));
			starter.appSettings.mandown.timeout_nomotion = (int)Double.parseDouble(kvStore.getNumberText("mandown_timeout_nomotion"));
			starter.appSettings
					.mandown.enabled_nomotion = (int)Double.parseDouble(kvStore.getNumberText("mandown_nomotion"));
			if (starter.appSettings.mandown.enabled_nomotion == -1) {
				starter.appSettings.mandown.enabled_nomotion = 0;
				_put_mandown_enabled_nomotion(ba);
			}
			starter.appSettings
					.mandown.warning_nomotion = (int)Double.parseDouble(kvStore.getNumberText("mandown_warning_nomotion"));
			if (starter.appSettings.mandown.warning_nomotion == -1) {
				starter.appSettings.mandown.warning_nomotion = 30;
				_put_mandownwarning_nomotion(ba);
			}
			if (starter.appSettings.mandown.warning_nomotion == -1) {
				starter.appSettings.mandown.warning_nomotion = 60;
				_put_mandownwarning_nomotion(ba);
			}
			if (starter.appSettings.mandown.active == -1) {
				starter.appSettings.mandown.active = 0;
				_put_mandown_active(ba);
			}

			// vc_disable and autoincreasevolume have no default in this block. _set_defaults sets
			// vc_disable to 1 with the rest of the man-down group when mandown_angle is -1.
			starter.appSettings
					.mandown.vc_disable = (int)Double.parseDouble(kvStore.getNumberText("mandown_vc_disable"));
			starter.appSettings
					.mandown
					.autoincreasevolume = (int)Double.parseDouble(kvStore.getNumberText("mandown_autoincreasevolume"));
			starter.appSettings.mandown.resetonmotion = (int)Double.parseDouble(kvStore.getNumberText("mandown_resetonmotion"));
			if (starter.appSettings.mandown.resetonmotion == -1) {
				starter.appSettings.mandown.resetonmotion = 0;
				_put_mandownresetonmotion(ba);
			}

			starter.appSettings
					.mandown.motionThreshold = (int)Double.parseDouble(kvStore.getNumberText("mandown_motionThreshold"));
			if (starter.appSettings.mandown.motionThreshold == -1) {
				starter.appSettings.mandown.motionThreshold = 60;
				_put_mandownmotionthreshold(ba);
			}

			String str = anywheresoftware.b4a.phone.Phone.getModel();
			str = str.toLowerCase();
			// This device model needs a man-down motion threshold of at least 45
			if (str.equals("atlas s10-a11")) {
				if (starter.appSettings.mandown.motionThreshold < 45){
					starter.appSettings.mandown.motionThreshold = 45;
				}
				// This store runs for that model whether or not the value changed, so a threshold
				// of 60 is written again unchanged.
				_put_mandownmotionthreshold(ba);
			}

			starter.appSettings
					.mandown.orientation = (int)Double.parseDouble(kvStore.getNumberText("mandown_orientation"));

			// mandown.enabled is defaulted only after the motion threshold checks, so a failure
			// above leaves it at -1.
			if (starter.appSettings.mandown.enabled == -1) {
				starter.appSettings.mandown.enabled = 0;
				_put_mandown_enabled(ba);
			}

			starter.appSettings
					.sonimbutton = (int)Double.parseDouble(kvStore.getNumberText("sonimbutton"));
			// The passcode keeps the x added by _put_passcode until block two removes one leading
			// x.
			starter.appSettings
					.passcode = kvStore.getString("passcode");
			// No SOS button value has a default in this block. _set_defaults fills them when
			// sos_button_longpress_dd is -1 and then always calls _write.
			starter.appSettings
					.RT_SOSBUTTON
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("sos_button_enabled"));
			starter.appSettings
					.RT_SOSBUTTON
					.always_on = (int)Double.parseDouble(kvStore.getNumberText("sos_button_always_on"));
			starter.appSettings
					.RT_SOSBUTTON
					.last_seen_date = (long)Double.parseDouble(kvStore.getNumberText("sos_button_last_seen_date"));
			starter.appSettings
					.RT_SOSBUTTON
					.transmit_status_check = (int)Double.parseDouble(kvStore.getNumberText("sos_button_transmit_status_check"));
			starter.appSettings
					.RT_SOSBUTTON
					.play_fail = (int)Double.parseDouble(kvStore.getNumberText("sos_button_play_fail"));
			starter.appSettings
					.RT_SOSBUTTON
					.play_success = (int)Double.parseDouble(kvStore.getNumberText("sos_button_play_success"));
			starter.appSettings
					.RT_SOSBUTTON
					.battery_level = (int)Double.parseDouble(kvStore.getNumberText("sos_button_battery_level"));
			starter.appSettings
					.RT_SOSBUTTON
					.poweron_dc = (int)Double.parseDouble(kvStore.getNumberText("sos_button_poweron_dc"));
			starter.appSettings
					.RT_SOSBUTTON
					.poweron_dd = (int)Double.parseDouble(kvStore.getNumberText("sos_button_poweron_dd"));
			starter.appSettings
					.RT_SOSBUTTON
					.singleclick_dc = (int)Double.parseDouble(kvStore.getNumberText("sos_button_singleclick_dc"));
			starter.appSettings
					.RT_SOSBUTTON
					.singleclick_dd = (int)Double.parseDouble(kvStore.getNumberText("sos_button_singleclick_dd"));
			starter.appSettings
					.RT_SOSBUTTON
					.doubleclick_dc = (int)Double.parseDouble(kvStore.getNumberText("sos_button_doubleclick_dc"));
			starter.appSettings
					.RT_SOSBUTTON
					.doubleclick_dd = (int)Double.parseDouble(kvStore.getNumberText("sos_button_doubleclick_dd"));
			starter.appSettings
					.RT_SOSBUTTON
					.tripleclick_dc = (int)Double.parseDouble(kvStore.getNumberText("sos_button_tripleclick_dc"));
			starter.appSettings
					.RT_SOSBUTTON
					.tripleclick_dd = (int)Double.parseDouble(kvStore.getNumberText("sos_button_tripleclick_dd"));
			starter.appSettings
					.RT_SOSBUTTON
					.longpress_dc = (int)Double.parseDouble(kvStore.getNumberText("sos_button_longpress_dc"));
			starter.appSettings
					.RT_SOSBUTTON
					.longpress_dd = (int)Double.parseDouble(kvStore.getNumberText("sos_button_longpress_dd"));
			// The status event SMS and notify flags have no default, so a -1 stays in memory until
			// they are set.
			starter.appSettings
					.RT_SE
					.charger_connected_notify = (int)Double.parseDouble(kvStore.getNumberText("se_charger_connected_notify") );
			starter.appSettings
					.RT_SE
					.charger_connected_sms = (int)Double.parseDouble(kvStore.getNumberText("se_charger_connected_sms") );
			starter.appSettings
					.RT_SE
					.charger_disconnected_notify = (int)Double.parseDouble(kvStore.getNumberText("se_charger_disconnected_notify") );
			starter.appSettings
					.RT_SE
					.charger_disconnected_sms = (int)Double.parseDouble(kvStore.getNumberText("se_charger_disconnected_sms") );
			starter.appSettings
					.RT_SE
					.low_battery_notify = (int)Double.parseDouble(kvStore.getNumberText("se_low_battery_notify") );
			starter.appSettings
					.RT_SE
					.low_battery_sms = (int)Double.parseDouble(kvStore.getNumberText("se_low_battery_sms") );
			starter.appSettings
					.RT_SE
					.lw_activated_notify = (int)Double.parseDouble(kvStore.getNumberText("se_lw_activated_notify") );
			starter.appSettings
					.RT_SE
					.lw_activated_sms = (int)Double.parseDouble(kvStore.getNumberText("se_lw_activated_sms") );
			starter.appSettings
					.RT_SE
					.lw_deactivated_notify = (int)Double.parseDouble(kvStore.getNumberText("se_lw_deactivated_notify") );
			starter.appSettings
					.RT_SE
					.lw_deactivated_sms = (int)Double.parseDouble(kvStore.getNumberText("se_lw_deactivated_sms") );
			starter.appSettings
					.RT_SE
					.app_status_sms = (int)Double.parseDouble(kvStore.getNumberText("se_app_status_sms"));
			starter.appSettings
					.RT_SE
					.signalcheck = (int)Double.parseDouble(kvStore.getNumberText("se_signalcheck"));

			if (starter.appSettings.RT_SE
					.signalcheck == -1) {
				starter.appSettings.RT_SE
					.signalcheck = 0;
				_put_se_signalcheck(ba);
			}
			starter.appSettings
					.RT_SE
					.send_freq = (int)Double.parseDouble(kvStore.getNumberText("se_send_freq"));

			if (starter.appSettings.RT_SE
					.send_freq == -1) {
				starter.appSettings.RT_SE
					.send_freq = 0;
				_put_se_sendfreq(ba);
			}
			starter.appSettings
					.RT_SE
					.advse_enabled = (int)Double.parseDouble(kvStore.getNumberText("advse_enabled"));
			// advse_enabled and se_notlwhw use a less-than-zero test, so any negative is reset.
			// advse_rpt_freq, like signalcheck and send_freq, resets only an exact -1.
			if (starter.appSettings.RT_SE
					.advse_enabled < 0) {

				starter.appSettings.RT_SE
					.advse_enabled = 0;
				_put_advse_enabled(ba);
			}
			starter.appSettings
					.RT_SE
					.advse_rpt_freq = (int)Double.parseDouble(kvStore.getNumberText("advse_rpt_freq"));

			if (starter.appSettings.RT_SE
					.advse_rpt_freq == -1) {

				starter.appSettings.RT_SE
					.advse_rpt_freq = 0;
				_put_advse_rpt_freq(ba);
			}
			starter.appSettings.RT_SE
					.se_notlwhw = (int)Double.parseDouble(kvStore.getNumberText("se_notlwhw"));

			if (starter.appSettings.RT_SE
					.se_notlwhw < 0) {

				starter.appSettings.RT_SE
					.se_notlwhw = 0;
				_put_se_notlwhw(ba);
			}

			starter.appSettings.tpMD
					.enabled = (int)Double.parseDouble(kvStore.getNumberText("tpmd_enabled"));

			if (starter.appSettings.tpMD
					.enabled < 0) {

				starter.appSettings.tpMD
					.enabled = 0;
				_put_tpmd_enabled(ba);
			}

			starter.appSettings.tpMD
					.freq = (int)Double.parseDouble(kvStore.getNumberText("tpmd_freq"));

			if (starter.appSettings.tpMD
					.freq < 0) {

				starter.appSettings.tpMD
					.freq = 0;
				_put_tpmd_freq(ba);
			}

			starter.appSettings.tpMD
					.hour = (int)Double.parseDouble(kvStore.getNumberText("tpmd_hour"));

			// An unset tpMD hour defaults to 10, while the minute and frequency default to 0.
			if (starter.appSettings.tpMD
					.hour < 0) {

				starter.appSettings.tpMD
					.hour = 10;
				_put_tpmd_hour(ba);
			}

			starter.appSettings.tpMD
					.minute = (int)Double.parseDouble(kvStore.getNumberText("tpmd_minute"));

			if (starter.appSettings.tpMD
					.minute < 0) {

				starter.appSettings.tpMD
					.minute = 0;
				_put_tpmd_minute(ba);
			}

			starter.appSettings.tpMD
					.dayname = kvStore.getString("tpmd_dayname");

			starter.appSettings.tpMD
					.daynumber = (int)Double.parseDouble(kvStore.getNumberText("tpmd_daynumber"));

			// A negative day number becomes 1, and _put_tpmd_dayname stores it together with the
			// dayname text read above, empty or not.
			if (starter.appSettings.tpMD
					.daynumber < 0) {

				starter.appSettings.tpMD
					.daynumber = 1;
				_put_tpmd_dayname(ba);
			}
			// timeset and timeexpire use the catching getters, so an unparsable value becomes 0
			// instead of aborting this block.
			starter.appSettings.tpMD
					.timeset = _get_tpmd_timeset(ba);

			starter.appSettings.tpMD
					.timeexpire = _get_tpmd_timeexpire(ba);

			starter.appSettings.tpMD
					.hoursrange = (int)Double.parseDouble(kvStore.getNumberText("tpmd_hoursrange"));

			if (starter.appSettings.tpMD
					.hoursrange < 0) {

				starter.appSettings.tpMD
					.hoursrange = 0;
				_put_tpmd_hoursrange(ba);
			}
			// With tpMD.enabled at 1 and timeexpire 0, _make_tp_mandown is called; a timeexpire of
			// 0 from an unparsable value triggers it in the same way.
			if (starter.appSettings.tpMD
					.enabled == 1) {
				if (starter.appSettings.tpMD
					.timeexpire == 0) {
					mod_functions._make_tp_mandown(ba);

				}
			}
			// eolas_quick_send is the last read in block one, so any earlier failure leaves it at
			// its previous value.
			starter.appSettings
					.eolas_quick_send =kvStore.getString("eolas_quick_send");
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #1, error - " + Common.LastException(ba).getMessage());
		}

		try {
			// licence_code is read here rather than in block one, so it loads even when block one
			// fails.
			starter.appSettings.licence
					.licence_code = kvStore.getString("licence_code");
			// Block two strips the x prefixes added by the number, passcode and voice puts. The
			// numbers and voice lose every x, and the passcode only its first one.
			starter.appSettings.voiceNum = starter.appSettings.voiceNum.replace("x", "");
			starter.appSettings.smsNum = starter.appSettings.smsNum.replace("x", "");
			starter.appSettings.smsNum2 = starter.appSettings.smsNum2.replace("x", "");
			starter.appSettings.passcode = starter.appSettings.passcode.startsWith("x") ? starter.appSettings.passcode.substring(1) : starter.appSettings.passcode;
			starter.appSettings
					.RT_AMBERALERT
					.voice = starter.appSettings.RT_AMBERALERT.voice.replace("x", "");
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #2, error - " + Common.LastException(ba).getMessage());
		}

		try {
			// An empty language falls back to en in memory; the default is not written to the
			// store.
			starter.appSettings.lanaguage = kvStore.getString("language");
			if (starter.appSettings.lanaguage.equals("")) {
				starter.appSettings.lanaguage = "en";
			}

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #3, error - " + Common.LastException(ba).getMessage());
		}

		try {
			// Device identity is read in its own block, so a failure there does not stop the
			// defaults and profile reads that follow.
			_read_device_identity(ba);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #4, error - " + Common.LastException(ba).getMessage());
		}

		try {

			// _set_defaults runs after block one has read the values, so only settings still at -1
			// or empty are filled. It may call _write and so save the settings read so far.
			_set_defaults(ba);

			// Manufacturer, model and product are taken from the device on every read.
			starter.appSettings.licence.device_manufacturer = anywheresoftware.b4a.phone.Phone.getManufacturer();

			starter.appSettings.licence.device_model = anywheresoftware.b4a.phone.Phone.getModel();

			starter.appSettings.licence.device_product = anywheresoftware.b4a.phone.Phone.getProduct();
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #5, error - " + Common.LastException(ba).getMessage());
		}

		try {
			if (starter.appSettings.RT_WT.lone_working == 1) {
				// Both checks can write. With both work modes at 1, the stored lasttype ends as 1.
				_put_lasttype(ba, 0);
			}

			if (starter.appSettings.RT_WT.home_working == 1) {
				_put_lasttype(ba, 1);
			}

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #6, error - " + Common.LastException(ba).getMessage());
		}

		try {

			// Each time goes through getLong via _get_state_time. A failure on one key leaves the
			// later keys in this block unread.
			starter.appSettings.RT_WT
					.home_on=  _get_state_time(ba, "state_hw_on");
			starter.appSettings.RT_WT
					.home_off=  _get_state_time(ba, "state_hw_off");
			starter.appSettings.RT_WT
					.lone_on=  _get_state_time(ba, "state_lw_on");
			starter.appSettings.RT_WT
					.lone_off=  _get_state_time(ba, "state_lw_off");

			starter.appSettings
					.mandown.md_on= _get_state_time(ba, "state_md_on");
			starter.appSettings
					.mandown.md_off=  _get_state_time(ba, "state_md_off");

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #7, error - " + Common.LastException(ba).getMessage());
		}

		try {

			// The profile loaders run last, after defaults and identity, and a failure in one
			// skips the loaders after it in this block.
			_get_speak_reminder(ba);
			_get_tpa_profile(ba);
			_get_user_profile(ba);
			_get_user_gasprofile(ba);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod_functions._writelog(ba, "mod_settings::read #8, error - " + Common.LastException(ba).getMessage());
		}

		return "";
	}

	/**
	 * Picks the device identity. Below SDK 26 it asks the phone for the device id and keeps it
	 * only if numeric, otherwise falling back to the stored imei. From SDK 26 on it uses the
	 * stored imei only, so SDK 29 always reads the key.
	 */
	public static String _read_device_identity(BA ba) throws Exception {

		new Phone.PhoneId();
		new Phone();

		try {
			if (Phone.getSdkVersion() < 26) {
				starter._appsettings.IMEI = Phone.PhoneId.GetDeviceId();
				// fall back to the stored identity when the device id is not numeric
				if (Common.Not(Common.IsNumber(starter._appsettings.IMEI))) {
					starter._appsettings.IMEI = kvStore.getValue("imei");

				}

				// device_subscriber is set only on the below-26 path, so from SDK 26 on it keeps
				// whatever value it had.
				starter._appsettings.licence.device_subscriber = starter._appsettings.IMEI;
			} else {
				starter._appsettings.IMEI = kvStore.getValue("imei");

			}

		} catch (Exception e) {

			(ba.processBA != null ? ba.processBA : ba).setLastException(e);

			// Any failure in the branches above also falls back to the stored imei, and
			// device_subscriber is then left unchanged.
			starter._appsettings.IMEI = kvStore.getValue("imei");

		}
		return "";
	}

	public static int _read_sos_activate(BA ba) throws Exception {
		// Returns sos_activate. A -1 is stored as 0 through _put_sos_activate, which logs, and the
		// result is then logged again here.
		int status = (int) Double.parseDouble(kvStore.getNumberText("sos_activate"));
		if (status == -1) {
			status = 0;
			_put_sos_activate(ba, 0);
		}
		mod_functions._writelog(ba,
				"mod_settings::read_sos_activate::status=" + Common.SmartStringFormatter("", status));
		return status;
	}

	public static String _read_sos_activate_failure(BA ba) throws Exception {

		// Reads the activation failure flag, defaults -1 to 0 and stores it. It always reads the
		// alert type as well, so callers get both values in one call.
		starter._appsettings.alert_activation_failure = (int) Double
				.parseDouble(kvStore.getNumberText("alert_activation_failure"));
		if (starter._appsettings.alert_activation_failure == -1) {
			starter._appsettings.alert_activation_failure = 0;
			_put_sos_activate_failure(ba);
		}
		_read_sos_activate_type(ba);

		return "";
	}

	public static String _read_sos_activate_type(BA ba) throws Exception {

		// Copies alertType into appSettings as stored text, with no default applied.
		starter._appsettings.alertType = kvStore.getValue("alertType");

		return "";
	}

	public static String _set_bleactivebutton(BA ba) throws Exception {
		// Saves main_2._bledevice2 under the bleActiveButton.* keys that _get_bleactivebutton
		// reads.
		kvStore.put("bleActiveButton.enabled", main_2._bledevice2.enabled);
		kvStore.put("bleActiveButton.Id", main_2._bledevice2.Id);
		kvStore.put("bleActiveButton.name", main_2._bledevice2.Name);
		kvStore.put("bleActiveButton.buttonType", main_2._bledevice2.buttonType);
		return "";
	}

	public static String _set_blegas(BA ba) throws Exception {
		// Saves main_2.bleDevice under the bleGas.* keys; _get_blegas loads them into
		// main._bledevice.
		kvStore.put("bleGas.enabled", main_2.bleDevice.enabled);
		kvStore.put("bleGas.Id", main_2.bleDevice.Id);
		kvStore.put("bleGas.name", main_2.bleDevice.Name);
		kvStore.put("bleGas.buttonType", main_2.bleDevice.buttonType);
		return "";
	}

    // Fills in defaults for settings that are still unset (-1 or empty) and saves the settings when any were filled in
    public static String _set_defaults(BA ba) throws Exception{
// flag_write records whether any group below was filled. Together with the SOS button group at the
// end, it decides whether _write runs.
int _flag_write = 0;
_flag_write = (int) (0);
try {
// An empty passcode gets 0000. An unset autoanswercalls below also sets it to 0000, together with
// the retry counts.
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
if (mostCurrent.starterModule.appSettings.autoanswercalls /*int*/ == -1) { 
// An unset autoanswercalls also resets retrySMS to 9 and retryVOICE to 3, overwriting whatever was
// read for them.
mostCurrent.starterModule.appSettings.retrySMS /*int*/  = (int) (9);
mostCurrent.starterModule.appSettings.retryVOICE /*int*/  = (int) (3);
mostCurrent.starterModule.appSettings.autoanswercalls /*int*/  = (int) (1);
mostCurrent.starterModule.appSettings.passcode /*String*/  = "0000";
_flag_write = (int) (1);
 };
// The whole GPS group is keyed on RT_GPS.enabled. The other GPS fields are overwritten only when
// enabled is -1, so a stored enabled of 0 leaves a -1 in, say, update_freq untouched.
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
// The WiFi group is keyed on RT_WIFI.enabled under the same rule, with 20 for both AP times and 1
// for the record time.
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
// The iBeacon group is keyed on RT_IBEACON.enabled. The three checks after it catch single unset
// fields when enabled is already set.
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
// These three checks store each value at once instead of setting flag_write, so on their own they
// do not cause a _write.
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
// _readSettings replaces an unset RT_AMBERALERT.enabled with 0 before calling this, so from there
// this group fills only if block one stopped before that step.
if (mostCurrent.starterModule.appSettings.RT_AMBERALERT.enabled /*int*/ == -1) { 
mostCurrent.starterModule.appSettings.RT_AMBERALERT.enabled /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_AMBERALERT.mute_speaker /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_AMBERALERT.button /*int*/  = (int) (0);
mostCurrent.starterModule.appSettings.RT_AMBERALERT.use_button_2 /*int*/  = (int) (0);
_flag_write = (int) (1);
 };
// The media key and power button groups default to 3 clicks within 7, keyed on enabled, which
// _readSettings also sets first.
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
// The man-down group is keyed on angle: 45 for the angle, 30 for warning and 5 for timeout, 30 and
// 60 for the no-motion pair, and 1 for vc_disable and orientation.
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
if (mostCurrent.starterModule.appSettings.RT_SOSBUTTON.longpress_dd /*int*/ == -1) { 
// The SOS button group is keyed on longpress_dd, which it sets to 1, so it runs only once. This
// branch reaches _write even when flag_write is 0.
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
// Reached only when longpress_dd was already set. With no group filled, the method returns without
// calling _write.
if (true) return "";
 };
// A single _write saves the filled values along with the rest of the settings that _write covers.
_write(ba);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
mostCurrent._mod_functions._writelog(ba,"mod_settings::set_defaults, error - " + Common.LastException(ba).getMessage());
 };
return "";
}

// Switches lone working and man down on when the user profile marks them as always on.
public static String  _set_user_profile(anywheresoftware.b4a.BA _ba) throws Exception{
// Only an exact 1 switches a mode on; 0, -1 or 2 leave lone_working and mandown.enabled as they
// are, so the profile never switches them off.
if (mostCurrent.starterModule.appSettings.UserProfile.always_on_lw==1) { 
mostCurrent.starterModule.appSettings.RT_WT.lone_working = (int) (1);
_put_worktype(_ba);
 };
if (mostCurrent.starterModule.appSettings.UserProfile.always_on_md==1) { 
mostCurrent.starterModule.appSettings.mandown.enabled = (int) (1);
_put_mandown_enabled(_ba);
 };
return "";
}
// Writes every setting; a failure is logged and the remaining settings are skipped.
public static String  _write(anywheresoftware.b4a.BA _ba) throws Exception{
// The log line is written before the try, so it appears even when a put fails.
mostCurrent._mod_functions._writelog(_ba,"mod_settings::write");
// The puts run in this fixed order. If one throws, the ones after it are skipped, so values near
// the end are the ones lost on a failure.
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
// The https host puts read _main.hostsConfig or mainInstance.hostsConfig, not appSettings.
_put_httpsalshost(_ba);
_put_httpsalsport(_ba);
_put_httpsalsenabled(_ba);
_put_httpsstatushost(_ba);
_put_httpsstatusport(_ba);
_put_httpsstatusenabled(_ba);
// The tpa_* profile, UserProfile.*, UserGasProfile.*, the state_* times, licence_code, imei and
// language are not written by this sequence; their own puts must be called.
_put_worktype(_ba);
_put_hometype(_ba);
} 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._mod_functions._writelog(_ba,"mod_settings::write, error - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
return "";
}
}
