/*
 * Builds two kinds of device status snapshot and keeps them in the SQLite cache table as Base64
 * text of B4XSerializator bytes, tagged with cache_type 4 or 5. The first kind is a general SOS
 * status; the second is a gas status that adds a connected gas monitor's sensor readings.
 * _initialize must run first: it creates the BA handle, runs _class_globals to build the
 * serializer, cache, battery helper and the two shared record objects, then loads battery levels.
 * The _get_*_status methods refill a shared record from starter._appsettings, mod_settings
 * getters, Phone and Wi-Fi queries, and the _write_cached_* methods serialize a record
 * asynchronously and hand it to _cache with its TimeStamp. The read, validate and verify methods
 * query the same table in ascending cache_id order and deserialize rows back; rows that fail are
 * passed to _remove_cached_event, which forwards to _cache.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import com.airlinemates.mlwifi.MLwifi;

import de.amberhome.locale.AHLocale;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance needs _initialize before any other call, because getActivityBA, setLastException
 * and the Wait For machinery all go through the ba handle that _initialize creates.
 */
public class cls_status_events extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so it is shared by every instance. The first innerInitialize fills it by reflecting
     * over this class's methods, and later instances reuse the same table instead of scanning
     * again.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * The ba handle is created only while it is still null, so a second _initialize keeps the
     * first handle. The class_globals step below runs on every call, so each _initialize replaces
     * the cache, battery, serializer and record objects with fresh ones.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_status_events");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Both branches end in _class_globals. Shell mode calls it by reflection with a null
        // argument; otherwise the "class_globals" event is raised through ba, which finds the
        // method in htSubs.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", cls_status_events.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;

    /**
     * These module-typed fields are never assigned in this class. The methods below reach the same
     * modules through static members such as starter._appsettings, mod_settings and svc_draeger
     * instead.
     */
    public beacons _beacons = null;
    public blackout _blackout = null;
    public br_receiver2 _br_receiver2 = null;
    public buttonscan _buttonscan = null;
    public declaration _declaration = null;
    public deviceinformation _deviceinformation = null;
    public downloadservice _downloadservice = null;
    public gasmonitor _gasmonitor = null;
    public gasscan _gasscan = null;
    public language _language = null;
    public main_2 _main = null;
    public mod_consts _mod_consts = null;
    public mod_dbutils _mod_dbutils = null;
    public mod_functions _mod_functions = null;
    public mod_licence _mod_licence = null;
    public mod_settings _mod_settings = null;
    public mod_tpa_process _mod_tpa_process = null;
    public myresponders _myresponders = null;
    public newappavailable _newappavailable = null;
    public notes _notes = null;
    public privacy_policy _privacy_policy = null;
    public proxy _proxy = null;
    public rcv_areyouok _rcv_areyouok = null;
    public rcv_ble_scan _rcv_ble_scan = null;
    public rcv_gps _rcv_gps = null;
    public rcv_knox _rcv_knox = null;
    public rcv_signalcheck _rcv_signalcheck = null;
    public rcv_sonim _rcv_sonim = null;
    public rcv_status_event _rcv_status_event = null;
    public rcv_tpa_monitor _rcv_tpa_monitor = null;
    public rcv_wifi _rcv_wifi = null;
    public settings _settings = null;
    public sf _sf = null;
    public starter _starter = null;
    public svc_activitytpa_sync _svc_activitytpa_sync = null;
    public svc_adp _svc_adp = null;
    public svc_alert_query _svc_alert_query = null;
    public svc_alert_responders _svc_alert_responders = null;
    public svc_app_running _svc_app_running = null;
    public svc_app_update _svc_app_update = null;
    public svc_beacon_scanner2 _svc_beacon_scanner2 = null;
    public svc_ble _svc_ble = null;
    public svc_boot _svc_boot = null;
    public svc_bootup _svc_bootup = null;
    public svc_bypass_somim_app _svc_bypass_somim_app = null;
    public svc_cache _svc_cache = null;
    public svc_callback _svc_callback = null;
    public svc_canned_sync _svc_canned_sync = null;
    public svc_checkformotion _svc_checkformotion = null;
    public svc_data _svc_data = null;
    public svc_data_sync _svc_data_sync = null;
    public svc_data_sync_https _svc_data_sync_https = null;
    public svc_draeger _svc_draeger = null;
    public svc_events _svc_events = null;
    public svc_finish4theday _svc_finish4theday = null;
    public svc_gps _svc_gps = null;
    public svc_https_alert _svc_https_alert = null;
    public svc_hytera _svc_hytera = null;
    public svc_ibeacons2 _svc_ibeacons2 = null;
    public svc_intents _svc_intents = null;
    public svc_itag _svc_itag = null;
    public svc_licence _svc_licence = null;
    public svc_my_responders _svc_my_responders = null;
    public svc_ok2 _svc_ok2 = null;
    public svc_ota _svc_ota = null;
    public svc_personal_info _svc_personal_info = null;
    public svc_remote_activation _svc_remote_activation = null;
    public svc_restart_app _svc_restart_app = null;
    public svc_retrievepin _svc_retrievepin = null;
    public svc_send_by_data _svc_send_by_data = null;
    public svc_send_by_https _svc_send_by_https = null;
    public svc_send_by_sms _svc_send_by_sms = null;
    public svc_send_logs _svc_send_logs = null;
    public svc_send_lw_message _svc_send_lw_message = null;
    public svc_sensor _svc_sensor = null;
    public svc_serial _svc_serial = null;
    public svc_service _svc_service = null;
    public svc_shutdown _svc_shutdown = null;
    public svc_signal _svc_signal = null;
    public svc_sms _svc_sms = null;
    public svc_sms_interceptor _svc_sms_interceptor = null;
    public svc_spectralink _svc_spectralink = null;
    public svc_status_event _svc_status_event = null;
    public svc_status_event_gas _svc_status_event_gas = null;
    public svc_takebreak _svc_takebreak = null;
    public svc_tpa_profile _svc_tpa_profile = null;
    public svc_transmit_data _svc_transmit_data = null;
    public svc_user_profile _svc_user_profile = null;
    public svc_voip_profile _svc_voip_profile = null;
    public svc_watchdog _svc_watchdog = null;
    public svc_wifi _svc_wifi = null;
    public svc_wifi_alert _svc_wifi_alert = null;
    public tpa_create _tpa_create = null;
    public tpa_running _tpa_running = null;
    public webview _webview = null;
    public widget _widget = null;
    public wifiapn _wifiapn = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
    public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
    public zz_isac_g729b_util _zz_isac_g729b_util = null;
    public xuiviewsutils _xuiviewsutils = null;
    /**
     * _initialize calls updateWifiList on this scanner. The status methods read Wi-Fi values
     * through starter._wifimanager and static MLwifi calls, not through this object.
     */
    public MLwifi.MLWifiScanner _wifiscanner = null;
    /**
     * This is a single record shared across calls. _get_asos_status re-initializes and refills it,
     * then returns this same reference, so a caller that keeps an earlier result sees it change on
     * the next call.
     */
    public main_2._asosstat _asosstat = null;
    /**
     * This is the gas counterpart of _asosstat. _get_gas_status refills and returns it in the same
     * way, so earlier results are overwritten too.
     */
    public main_2._gasstat _gasstat = null;
    /**
     * Used in both directions: ConvertObjectToBytesAsync in the write subs, whose completion
     * arrives as the "ser_objecttobytes" event because of the "ser" prefix, and
     * ConvertBytesToObject in every read, validate and verify method.
     */
    public B4XSerializator _serializer = null;
    /**
     * Turns serialized bytes into Base64 text for the cache_data column and back again when rows
     * are read.
     */
    public StringUtils _stringutils = null;
    /**
     * cache_type code for SOS rows (4). It is used both as the SQL filter value and as the type
     * passed to _cache when inserting or removing, so all of these must agree.
     */
    public int _status_event_sos = 0;
    /**
     * cache_type code for gas rows (5). It plays the same role as _status_event_sos for gas
     * records.
     */
    public int _status_event_gas = 0;
    public cls_cache _cache = null;
    public cls_battery _battery = null;
    /**
     * Only element 0 is read, into device_bat_lvl. The array is reassigned only in _class_globals
     * and _initialize, so snapshots report the battery level captured at the last _initialize, not
     * a fresh reading.
     */
    public int[] _batterylevels = null;
    /**
     * A sensor reading strictly above this value is marked invalid. With 1000000.0, a reading of
     * exactly 1000000 stays valid and 1000000.01 does not.
     */
    public double _sensorthreshold = 0;
    public dateutils _dateutils = null;

    /**
     * This runs inside every innerInitialize. It creates new helper objects, replacing any from an
     * earlier call, and returns "" as every sub here does when it has no real result.
     */
    public String _class_globals() throws Exception {
        _wifiscanner = new MLwifi.MLWifiScanner();
        _asosstat = new main_2._asosstat();
        _gasstat = new main_2._gasstat();
        _serializer = new B4XSerializator();
        _stringutils = new StringUtils();
        _status_event_sos = 4;
        _status_event_gas = 5;
        _cache = new cls_cache();
        _battery = new cls_battery();
        // Placeholder of 11 entries. _initialize replaces it with the array returned by
        // _battery._getbatteryinformation(), and only index 0 is read below.
        _batterylevels = new int[11];
        // Common.Power returns a double, so the threshold is 1000000.0.
        _sensorthreshold = Common.Power(10, 6);
        return "";
    }

    /**
     * The snapshot is assembled from starter._appsettings, the mod_settings getters, the Phone and
     * AHLocale wrappers, starter._wifimanager and MLwifi. Only the position block and the Wi-Fi
     * block are guarded; an exception anywhere else leaves this method.
     */
    public main_2._asosstat _get_asos_status() throws Exception {
        Phone _p = new Phone();
        AHLocale _locale = new AHLocale();
        _locale.Initialize();
        // Net rule: track == 1 always includes position, while track_sos == 1 counts only when an
        // alert is active. For example, inactive with track_sos 1 and track 0 gives false; active
        // with track_sos 1 and track 0 gives true.
        boolean _includeposition = false;
        if (starter._appsettings.alert_mode != main_2._alert_mode_inactive
                && (starter._appsettings.RT_GPS.track_sos == 1 || starter._appsettings.RT_GPS.track == 1)) {
            _includeposition = true;
        }
        // This second test can only switch inclusion on. It covers the inactive-mode case where
        // continuous tracking is enabled.
        if (starter._appsettings.alert_mode == main_2._alert_mode_inactive && starter._appsettings.RT_GPS.track == 1) {
            _includeposition = true;
        }
        // Initialize runs before any field is set. Fields this pass does not reach, such as GPS
        // when _includeposition is false, are left at their initialized values and not carried over from the
        // last call.
        _asosstat.Initialize();
        // Current time in milliseconds. The write subs later pass this TimeStamp to _cache as the
        // row key, and the read methods overwrite TimeStamp from cache_id.
        _asosstat.TimeStamp = DateTime.getNow();
        _asosstat.imei = starter._appsettings.IMEI;
        _asosstat.app_version = starter._appsettings.version;
        _asosstat.app_lic_code = starter._appsettings.licence.licence_code;
        // These are local copies, so the charging override below changes only the reported values
        // and never the stored settings.
        int _state_lw = starter._appsettings.RT_WT.lone_working;
        int _state_hw = starter._appsettings.RT_WT.home_working;
        // While charging, lone/home working can be reported as off
        if (starter._appsettings.RT_SE.se_notlwhw == 1 && starter._appsettings.RT_DS.phone_charging == 1) {
            _state_lw = 0;
            _state_hw = 0;
        }
        _asosstat.state_lw = _state_lw;
        // The on and off values are copied without the charging override. A charging device can
        // therefore report state_lw 0 while its on and off values are still filled.
        _asosstat.state_lw_on = mod_settings._get_state_lw_on(getActivityBA());
        _asosstat.state_lw_off = mod_settings._get_state_lw_off(getActivityBA());
        _asosstat.state_hw = _state_hw;
        _asosstat.state_hw_on = mod_settings._get_state_hw_on(getActivityBA());
        _asosstat.state_hw_off = mod_settings._get_state_hw_off(getActivityBA());
        _asosstat.state_md = starter._appsettings.mandown.active;
        _asosstat.state_md_on = mod_settings._get_state_md_on(getActivityBA());
        _asosstat.state_md_off = mod_settings._get_state_md_off(getActivityBA());
        // The SDK level is an int and is sent as text, so 33 becomes "33".
        _asosstat.os_version = BA.NumberToString(_p.getSdkVersion());
        _asosstat.device_manufacturer = _p.getManufacturer();
        _asosstat.device_model = _p.getModel();
        _asosstat.device_product = _p.getProduct();
        _asosstat.device_charging = starter._appsettings.RT_DS.phone_charging;
        // Requires _batterylevels to have at least one element. This read is outside any try
        // block, so an empty array raises an exception that leaves the method.
        _asosstat.device_bat_lvl = _batterylevels[0];
        _asosstat.mobile_signal = starter._getsignallevel();
        // Both fields are fixed at 1 in every snapshot, regardless of device state.
        _asosstat.data_available = 1;
        _asosstat.device_type = 1;
        // Any positive value of svc_service._battery_level60rule forces a 60 interval. Zero or a
        // negative value falls back to the configured advse_rpt_freq.
        if (svc_service._battery_level60rule > 0L) {
            _asosstat.report_interval = 60;
        } else {
            _asosstat.report_interval = starter._appsettings.RT_SE.advse_rpt_freq;
        }
        // mcc is taken from the locale's country, not from the SIM. mnc is the SIM operator string
        // and mnn is the network operator name.
        _asosstat.mcc = _locale.getCountry();
        _asosstat.mnc = _p.GetSimOperator();
        _asosstat.mnn = _p.GetNetworkOperatorName();
        // Any exception in this block is recorded and logged, and the method then goes on to
        // Wi-Fi. Fields set before the failure keep their values; for example, if the longitude
        // conversion throws, gps_fix is set but the coordinates, speed and beacon fields stay at
        // their initialized values.
        if (_includeposition) {
            try {
                // GPS and iBeacon each need their own enabled flag equal to 1, on top of
                // _includeposition.
                if (starter._appsettings.RT_GPS.enabled == 1) {
                    _asosstat.gps_fix = mod_settings._get_gps_rmc_last_fix_time(getActivityBA());
                    // Stored DMM coordinates and their hemisphere strings are converted to decimal
                    // degrees by mod_functions._convert_dmm_to_dd. Longitude and latitude use
                    // different settings keys.
                    _asosstat.gps_lon = mod_functions._convert_dmm_to_dd(getActivityBA(),
                            mod_settings._get_gps_rmc_last_coord(getActivityBA(), "gps_rmc_last_fix_lon"),
                            mod_settings._get_gps_rmc_last_hemi(getActivityBA(), "last_lon_hemi"));
                    _asosstat.gps_lat = mod_functions._convert_dmm_to_dd(getActivityBA(),
                            mod_settings._get_gps_rmc_last_coord(getActivityBA(), "gps_rmc_last_fix_lat"),
                            mod_settings._get_gps_rmc_last_hemi(getActivityBA(), "last_lat_hemi"));
                    _asosstat.gps_speed = mod_settings._get_gps_rmc_last_speed(getActivityBA());
                }
                if (starter._appsettings.RT_IBEACON.enabled == 1) {
                    _asosstat.beacon_fix = mod_settings._get_ibeacon_last_time(getActivityBA());
                    _asosstat.beacon_id = mod_settings._get_ibeacon_last_beacon_closest(getActivityBA());
                    _asosstat.beacon_rssi = mod_settings._get_ibeacon_last_beacon_closest_rssi(getActivityBA());
                }
            } catch (Exception e50) {
                ba.setLastException(e50);
                // The "sendTrackData" text is only a log label; it is the text to search for in
                // logs when position capture fails.
                mod_functions._writelog(getActivityBA(), "cls_status_events::sendTrackData,error - "
                        + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
            }
        }
        // Stamped before the guarded reads, so wifi_fix is set even when every Wi-Fi read fails.
        _asosstat.wifi_fix = DateTime.getNow();
        // The reads run in order, and a failure skips the rest. For example, an exception from the
        // BSSID read leaves wifi_ip and wifi_apdistance unset.
        try {
            _asosstat.wifi_activenetworktype = starter._wifimanager.ActiveNetworkType();
            _asosstat.wifi_activenetworktypename = starter._wifimanager.ActiveNetworkTypeName();
            _asosstat.wifi_signal_db = starter._wifimanager.WifiSignal();
            _asosstat.wifi_signal_percent = starter._wifimanager.WifiSignalPct();
            _asosstat.wifi_ssid = MLwifi.WifiSSID();
            _asosstat.wifi_bssid = MLwifi.WifiBSSID().toUpperCase();
            _asosstat.wifi_ip = MLwifi.WifiIpAddress();
            // The (int) cast truncates toward zero, so a distance of 3.7 is reported as 3.
            _asosstat.wifi_apdistance = (int) starter._wifimanager.WifiAPDistance();
        } catch (Exception e68) {
            ba.setLastException(e68);
            mod_functions._writelog(getActivityBA(), "cls_status_events::wifi,error - "
                    + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
        }
        // Reported as 1 when alert_mode equals the inactive constant, and as 2 for any other mode.
        _asosstat.alert_status = 1;
        if (starter._appsettings.alert_mode != main_2._alert_mode_inactive) {
            _asosstat.alert_status = 2;
        }
        _asosstat.pos_updates = starter._appsettings.RT_GPS.track;
        _asosstat.pos_alert_updates = starter._appsettings.RT_GPS.track_sos;
        // Called right before permissions is read from settings. Keep this order so that any
        // update the call makes to that value goes into this snapshot.
        mod_functions._set_premissions_result(getActivityBA());
        _asosstat.permissions = starter._appsettings.permissions;
        _asosstat.last_ota_update = mod_settings._get_last_ota_update(getActivityBA());
        // Returns the shared field itself, not a new object.
        return _asosstat;
    }

    /**
     * Builds the same common fields as _get_asos_status, on the shared _gasstat field, with the
     * same _includeposition rule. It then adds the connected gas device and eight sensor slots.
     */
    public main_2._gasstat _get_gas_status() throws Exception {
        Phone _p = new Phone();
        AHLocale _locale = new AHLocale();
        _locale.Initialize();
        // Same rule as the SOS snapshot: track == 1 always includes position, and track_sos == 1
        // counts only during an alert.
        boolean _includeposition = false;
        if (starter._appsettings.alert_mode != main_2._alert_mode_inactive
                && (starter._appsettings.RT_GPS.track_sos == 1 || starter._appsettings.RT_GPS.track == 1)) {
            _includeposition = true;
        }
        if (starter._appsettings.alert_mode == main_2._alert_mode_inactive && starter._appsettings.RT_GPS.track == 1) {
            _includeposition = true;
        }
        // Resets the shared gas record before refilling it, in the same way _asosstat is reset in
        // _get_asos_status.
        _gasstat.Initialize();
        _gasstat.TimeStamp = DateTime.getNow();
        _gasstat.imei = starter._appsettings.IMEI;
        _gasstat.app_version = starter._appsettings.version;
        _gasstat.app_lic_code = starter._appsettings.licence.licence_code;
        int _state_lw = starter._appsettings.RT_WT.lone_working;
        int _state_hw = starter._appsettings.RT_WT.home_working;
        // While charging, lone/home working can be reported as off
        if (starter._appsettings.RT_SE.se_notlwhw == 1 && starter._appsettings.RT_DS.phone_charging == 1) {
            _state_lw = 0;
            _state_hw = 0;
        }
        _gasstat.state_lw = _state_lw;
        _gasstat.state_lw_on = mod_settings._get_state_lw_on(getActivityBA());
        _gasstat.state_lw_off = mod_settings._get_state_lw_off(getActivityBA());
        _gasstat.state_hw = _state_hw;
        _gasstat.state_hw_on = mod_settings._get_state_hw_on(getActivityBA());
        _gasstat.state_hw_off = mod_settings._get_state_hw_off(getActivityBA());
        _gasstat.state_md = starter._appsettings.mandown.active;
        _gasstat.state_md_on = mod_settings._get_state_md_on(getActivityBA());
        _gasstat.state_md_off = mod_settings._get_state_md_off(getActivityBA());
        _gasstat.os_version = BA.NumberToString(_p.getSdkVersion());
        _gasstat.device_manufacturer = _p.getManufacturer();
        _gasstat.device_model = _p.getModel();
        _gasstat.device_product = _p.getProduct();
        _gasstat.device_charging = starter._appsettings.RT_DS.phone_charging;
        // The same precondition applies as in the SOS snapshot: _batterylevels needs an element 0,
        // and this line is not guarded.
        _gasstat.device_bat_lvl = _batterylevels[0];
        _gasstat.mobile_signal = starter._getsignallevel();
        _gasstat.data_available = 1;
        _gasstat.device_type = 1;
        if (svc_service._battery_level60rule > 0L) {
            _gasstat.report_interval = 60;
        } else {
            _gasstat.report_interval = starter._appsettings.RT_SE.advse_rpt_freq;
        }
        // As in the SOS snapshot, mcc comes from the locale country, while mnc and mnn come from
        // the SIM and network operator.
        _gasstat.mcc = _locale.getCountry();
        _gasstat.mnc = _p.GetSimOperator();
        _gasstat.mnn = _p.GetNetworkOperatorName();
        // As in the SOS snapshot, a failure inside this block stops the remaining position fields
        // and is logged, and the method continues.
        if (_includeposition) {
            try {
                if (starter._appsettings.RT_GPS.enabled == 1) {
                    _gasstat.gps_fix = mod_settings._get_gps_rmc_last_fix_time(getActivityBA());
                    _gasstat.gps_lon = mod_functions._convert_dmm_to_dd(getActivityBA(),
                            mod_settings._get_gps_rmc_last_coord(getActivityBA(), "gps_rmc_last_fix_lon"),
                            mod_settings._get_gps_rmc_last_hemi(getActivityBA(), "last_lon_hemi"));
                    _gasstat.gps_lat = mod_functions._convert_dmm_to_dd(getActivityBA(),
                            mod_settings._get_gps_rmc_last_coord(getActivityBA(), "gps_rmc_last_fix_lat"),
                            mod_settings._get_gps_rmc_last_hemi(getActivityBA(), "last_lat_hemi"));
                    _gasstat.gps_speed = mod_settings._get_gps_rmc_last_speed(getActivityBA());
                }
                if (starter._appsettings.RT_IBEACON.enabled == 1) {
                    _gasstat.beacon_fix = mod_settings._get_ibeacon_last_time(getActivityBA());
                    _gasstat.beacon_id = mod_settings._get_ibeacon_last_beacon_closest(getActivityBA());
                    _gasstat.beacon_rssi = mod_settings._get_ibeacon_last_beacon_closest_rssi(getActivityBA());
                }
            } catch (Exception e112) {
                ba.setLastException(e112);
                mod_functions._writelog(getActivityBA(), "cls_status_events::sendTrackData,error - "
                        + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
            }
        }
        _gasstat.wifi_fix = DateTime.getNow();
        // A failure at any Wi-Fi read skips the reads after it, and the error is logged.
        try {
            _gasstat.wifi_activenetworktype = starter._wifimanager.ActiveNetworkType();
            _gasstat.wifi_activenetworktypename = starter._wifimanager.ActiveNetworkTypeName();
            _gasstat.wifi_signal_db = starter._wifimanager.WifiSignal();
            _gasstat.wifi_signal_percent = starter._wifimanager.WifiSignalPct();
            _gasstat.wifi_ssid = MLwifi.WifiSSID();
            _gasstat.wifi_bssid = MLwifi.WifiBSSID().toUpperCase();
            _gasstat.wifi_ip = MLwifi.WifiIpAddress();
            _gasstat.wifi_apdistance = (int) starter._wifimanager.WifiAPDistance();
        } catch (Exception e128) {
            ba.setLastException(e128);
            mod_functions._writelog(getActivityBA(), "cls_status_events::wifi,error - "
                    + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
        }
        _gasstat.alert_status = 1;
        if (starter._appsettings.alert_mode != main_2._alert_mode_inactive) {
            _gasstat.alert_status = 2;
        }
        _gasstat.pos_updates = starter._appsettings.RT_GPS.track;
        _gasstat.pos_alert_updates = starter._appsettings.RT_GPS.track_sos;
        mod_functions._set_premissions_result(getActivityBA());
        _gasstat.permissions = starter._appsettings.permissions;
        _gasstat.last_ota_update = mod_settings._get_last_ota_update(getActivityBA());
        // The gas device fields are copied from the static main_2._bledevice outside any try
        // block, so that object must exist before this method runs.
        _gasstat.gas_device_id = main_2._bledevice.Id;
        _gasstat.gas_device_manufacturer = main_2._bledevice.gas_device_manufacturer;
        _gasstat.gas_device_name = main_2._bledevice.Name;
        _gasstat.gas_device_model = main_2._bledevice.gas_device_model;
        _gasstat.gas_device_modelnumber = main_2._bledevice.gas_device_modelnumber;
        _gasstat.gas_device_serialnumber = main_2._bledevice.gas_device_serialnumber;
        _gasstat.gas_device_firmwareversion = main_2._bledevice.gas_device_firmwareversion;
        _gasstat.gas_device_hardwareversion = main_2._bledevice.gas_device_hardwareversion;
        _gasstat.gas_device_softwareversion = main_2._bledevice.gas_device_softwareversion;
        _gasstat.gas_device_bat_lvl = main_2._bledevice.batteryLevel;
        _gasstat.gas_device_distance = main_2._bledevice.distance;
        // The boolean connected flag becomes 1 for true and 0 for false.
        _gasstat.gas_device_connected = (int) (BA.ObjectToNumber(main_2._bledevice.connected ? (int) (1) : (int) (0)));
        // Slots 1 to 8 map to sensor indices 0 to 7. The new object made on each declaration is
        // immediately replaced by the result of _get_sensor_info.
        mod_consts._tgas_sensor _sensor1 = new mod_consts._tgas_sensor();
        _sensor1 = _get_sensor_info(0);
        _gasstat.gas_sensor_1_enabled = _sensor1.sensor_enabled;
        _gasstat.gas_sensor_1_type = _sensor1.sensor_type;
        _gasstat.gas_sensor_1_unit = _sensor1.sensor_unit;
        // The value is copied only for a valid reading. For a reading of 2000000, above the
        // threshold, the slot keeps its initialized value, while enabled, type, unit and state are
        // still copied.
        if (_sensor1.valid) {
            _gasstat.gas_sensor_1_value = _sensor1.currentValue;
        }
        _gasstat.gas_sensor_1_state = _sensor1.active;
        mod_consts._tgas_sensor _sensor2 = new mod_consts._tgas_sensor();
        _sensor2 = _get_sensor_info(1);
        _gasstat.gas_sensor_2_enabled = _sensor2.sensor_enabled;
        _gasstat.gas_sensor_2_type = _sensor2.sensor_type;
        _gasstat.gas_sensor_2_unit = _sensor2.sensor_unit;
        if (_sensor2.valid) {
            _gasstat.gas_sensor_2_value = _sensor2.currentValue;
        }
        _gasstat.gas_sensor_2_state = _sensor2.active;
        mod_consts._tgas_sensor _sensor3 = new mod_consts._tgas_sensor();
        _sensor3 = _get_sensor_info(2);
        _gasstat.gas_sensor_3_enabled = _sensor3.sensor_enabled;
        _gasstat.gas_sensor_3_type = _sensor3.sensor_type;
        _gasstat.gas_sensor_3_unit = _sensor3.sensor_unit;
        if (_sensor3.valid) {
            _gasstat.gas_sensor_3_value = _sensor3.currentValue;
        }
        _gasstat.gas_sensor_3_state = _sensor3.active;
        // When svc_draeger._sensors holds fewer entries than the slot index, _get_sensor_info
        // returns a freshly initialized sensor. For example, with three sensors, slots 4 to 8
        // carry default values.
        mod_consts._tgas_sensor _sensor4 = new mod_consts._tgas_sensor();
        _sensor4 = _get_sensor_info(3);
        _gasstat.gas_sensor_4_enabled = _sensor4.sensor_enabled;
        _gasstat.gas_sensor_4_type = _sensor4.sensor_type;
        _gasstat.gas_sensor_4_unit = _sensor4.sensor_unit;
        if (_sensor4.valid) {
            _gasstat.gas_sensor_4_value = _sensor4.currentValue;
        }
        _gasstat.gas_sensor_4_state = _sensor4.active;
        mod_consts._tgas_sensor _sensor5 = new mod_consts._tgas_sensor();
        _sensor5 = _get_sensor_info(4);
        _gasstat.gas_sensor_5_enabled = _sensor5.sensor_enabled;
        _gasstat.gas_sensor_5_type = _sensor5.sensor_type;
        _gasstat.gas_sensor_5_unit = _sensor5.sensor_unit;
        if (_sensor5.valid) {
            _gasstat.gas_sensor_5_value = _sensor5.currentValue;
        }
        _gasstat.gas_sensor_5_state = _sensor5.active;
        mod_consts._tgas_sensor _sensor6 = new mod_consts._tgas_sensor();
        _sensor6 = _get_sensor_info(5);
        _gasstat.gas_sensor_6_enabled = _sensor6.sensor_enabled;
        _gasstat.gas_sensor_6_type = _sensor6.sensor_type;
        _gasstat.gas_sensor_6_unit = _sensor6.sensor_unit;
        if (_sensor6.valid) {
            _gasstat.gas_sensor_6_value = _sensor6.currentValue;
        }
        _gasstat.gas_sensor_6_state = _sensor6.active;
        mod_consts._tgas_sensor _sensor7 = new mod_consts._tgas_sensor();
        _sensor7 = _get_sensor_info(6);
        _gasstat.gas_sensor_7_enabled = _sensor7.sensor_enabled;
        _gasstat.gas_sensor_7_type = _sensor7.sensor_type;
        _gasstat.gas_sensor_7_unit = _sensor7.sensor_unit;
        if (_sensor7.valid) {
            _gasstat.gas_sensor_7_value = _sensor7.currentValue;
        }
        _gasstat.gas_sensor_7_state = _sensor7.active;
        mod_consts._tgas_sensor _sensor8 = new mod_consts._tgas_sensor();
        _sensor8 = _get_sensor_info(7);
        _gasstat.gas_sensor_8_enabled = _sensor8.sensor_enabled;
        _gasstat.gas_sensor_8_type = _sensor8.sensor_type;
        _gasstat.gas_sensor_8_unit = _sensor8.sensor_unit;
        if (_sensor8.valid) {
            _gasstat.gas_sensor_8_value = _sensor8.currentValue;
        }
        _gasstat.gas_sensor_8_state = _sensor8.active;
        // Returns the shared gas field, which the next call overwrites.
        return _gasstat;
    }

    // Decodes a four-byte little-endian value: the top byte is a decimal exponent,
    // the lower 24 bits a signed mantissa.
    public double _draegervaltodouble(byte[] _data) throws Exception {
        // Little-endian, so the first byte of _data is the least significant byte of the int.
        ByteConverter _bc = new ByteConverter();
        _bc.setLittleEndian(true);
        byte _e = (byte) 0;
        int _t = 0;
        int _m = 0;
        double _p = 0;
        double _toret = 0;
        try {
            // Only exactly four bytes are decoded. Any other length leaves _toret at 0 and returns
            // 0.0. A null array throws inside the try, is logged, and also returns 0.0.
            if (_data.length == 4) {
                _t = _bc.IntsFromBytes(_data)[0];
                // The cast to byte makes top bytes 0x80 to 0xFF negative, so 0xFE becomes an
                // exponent of -2.
                _e = (byte) (Bit.And(Bit.ShiftRight(_t, 24), 0xff));
                // Keeps the low 24 bits as the mantissa before the sign is applied.
                _m = Bit.And(_t, 0xffffff);
                // If bit 23 is set, the upper eight bits are filled with ones to make the 24-bit
                // value a negative int. For example, 0xFFFFF6 becomes -10.
                if (Bit.And(_m, 0x800000) > 0) {
                    _m = Bit.Or(_m, 0xff000000);
                }
                _p = _m;
                // Worked example: bytes {0x0A, 0x00, 0x00, 0xFE} give the int 0xFE00000A, exponent
                // -2 and mantissa 10, so 10 * 0.01 = 0.1.
                _p = _p * Common.Power(10, _e);
                _toret = _p;
            }
        } catch (Exception e13) {
            ba.setLastException(e13);
            // The "svc_draeger" prefix is part of the log text only. The error stays inside this
            // method, and the caller receives 0.0.
            mod_functions._writelog(getActivityBA(), "svc_draeger::DraegerVal2Double:: -error- "
                    + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
        }
        // Rounds to two decimal places, so 1234 * 10^-3 = 1.234 is returned as 1.23.
        return Common.Round2(_toret, 2);
    }

    /**
     * Logs every cache row, of every type, in ascending cache_id order. Each line shows cache_id
     * formatted as a date, then as a time, then the type code, then the raw id. The get_cached
     * methods call it when a row fails to decode.
     */
    public String _dump_table() throws Exception {
        SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
        _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                starter._database.ExecQuery("SELECT * FROM cache ORDER BY cache_id ASC "));
        while (_rs.NextRow()) {
            mod_functions._writelog(getActivityBA(), "cls_status_events::dump_table::"
                    + Common.SmartStringFormatter("date", _rs.GetString("cache_id")) + " "
                    + Common.SmartStringFormatter("time", _rs.GetString("cache_id")) + " - "
                    + Common.SmartStringFormatter("", _rs.GetInt("cache_type")) + " - "
                    + Common.SmartStringFormatter("", _rs.GetString("cache_id")));
        }
        // Reached only when the loop finishes. An exception inside the loop skips Close and
        // propagates to the caller.
        _rs.Close();
        return "";
    }

    // Reads the oldest cached gas event.
    public main_2._gasstat _get_cached_gas_event() throws Exception {
        // Returned unchanged when no row of this type exists or when decoding fails, so callers
        // get an empty record rather than null.
        main_2._gasstat _e = new main_2._gasstat();
        try {
            SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
            // Filters on code 5 and sorts cache_id ascending, so only the row with the lowest id
            // is read. The tabs and newline in the SQL text are only whitespace.
            _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                    starter._database.ExecQuery("SELECT * FROM cache WHERE cache_type = "
                    + Common.SmartStringFormatter("", _status_event_gas)
                    + "\n\t\t\t\t\t\t\t\t\t\t\t\t\tORDER BY cache_id ASC "));
            long _time_stamp = 0L;
            try {
                if (_rs.NextRow()) {
                    // Parsed as a double and then truncated to long, so both "1500" and "1500.0"
                    // give 1500.
                    _time_stamp = (long) (Double.parseDouble(_rs.GetString("cache_id")));
                    byte[] _b64 = _stringutils.DecodeBase64(_rs.GetString("cache_data"));
                    // A stored object that is not a _gasstat raises a cast error, which the inner
                    // catch handles.
                    _e = (main_2._gasstat) (_serializer.ConvertBytesToObject(_b64));
                    // TimeStamp is reset from cache_id so the caller can pass it back to
                    // _remove_cached_event under the same key.
                    _e.TimeStamp = (long) (Double.parseDouble(_rs.GetString("cache_id")));
                }
                _rs.Close();
                return _e;
            } catch (Exception e37) {
                ba.setLastException(e37);
                _rs.Close();
                _dump_table();
                _validate_gas_events();
                mod_functions._writelog(getActivityBA(), "cls_status_events::get_cached_event::NextRow:: -error- "
                        + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
                mod_functions._writelog(getActivityBA(), "cls_status_events::get_cached_event::Remove Event ID "
                        + Common.SmartStringFormatter("", _time_stamp));
            }
        } catch (Exception e53) {
            // Catches query failures, plus any exception thrown by _dump_table or
            // _validate_gas_events inside the inner catch.
            ba.setLastException(e53);
            mod_functions._writelog(getActivityBA(), "cls_status_events::get_cached_event::ResultSet:: -error- "
                    + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
        }
        return _e;
    }

    // Reads the oldest cached SOS event.
    public main_2._asosstat _get_cached_sos_event() throws Exception {
        // An empty default record, returned when no SOS row exists or when decoding fails.
        main_2._asosstat _e = new main_2._asosstat();
        try {
            SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
            // Filters on code 4 and sorts cache_id ascending, so this reads the row with the
            // lowest id.
            _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                    starter._database.ExecQuery("SELECT * FROM cache WHERE cache_type = "
                    + Common.SmartStringFormatter("", _status_event_sos)
                    + "\n\t\t\t\t\t\t\t\t\t\t\t\t\tORDER BY cache_id ASC "));
            long _time_stamp = 0L;
            try {
                if (_rs.NextRow()) {
                    _time_stamp = (long) (Double.parseDouble(_rs.GetString("cache_id")));
                    byte[] _b64 = _stringutils.DecodeBase64(_rs.GetString("cache_data"));
                    // A row holding another type fails this cast and takes the inner catch, which
                    // logs the table and runs _validate_sos_events.
                    _e = (main_2._asosstat) (_serializer.ConvertBytesToObject(_b64));
                    // TimeStamp is reset from cache_id so the caller can remove the row by this
                    // same key after using it.
                    _e.TimeStamp = (long) (Double.parseDouble(_rs.GetString("cache_id")));
                }
                _rs.Close();
                return _e;
            } catch (Exception e37) {
                ba.setLastException(e37);
                _rs.Close();
                _dump_table();
                _validate_sos_events();
                mod_functions._writelog(getActivityBA(), "cls_status_events::get_cached_event::NextRow:: -error- "
                        + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
                mod_functions._writelog(getActivityBA(), "cls_status_events::get_cached_event::Remove Event ID "
                        + Common.SmartStringFormatter("", _time_stamp));
            }
        } catch (Exception e53) {
            ba.setLastException(e53);
            mod_functions._writelog(getActivityBA(), "cls_status_events::get_cached_event::ResultSet:: -error- "
                    + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
        }
        return _e;
    }

    /**
     * _sensor_to_read is a zero-based index into svc_draeger._sensors. An index past the end
     * returns a freshly initialized sensor without touching the map.
     */
    public mod_consts._tgas_sensor _get_sensor_info(int _sensor_to_read) throws Exception {
        mod_consts._tgas_sensor _sensor_to_return = new mod_consts._tgas_sensor();
        _sensor_to_return.Initialize();
        try {
            // size - 1 is the last valid index. With four sensors, indices 0 to 3 are read and
            // index 4 is not.
            if (_sensor_to_read <= svc_draeger._sensors.getSize() - 1) {
                // This is the object stored in the map, not a copy. The currentValue, valid and
                // sensor_enabled assignments below change the entry held in svc_draeger._sensors.
                _sensor_to_return = (mod_consts._tgas_sensor) (svc_draeger._sensors.GetValueAt(_sensor_to_read));
                // The raw characteristic bytes are read by calling getValue reflectively on
                // chrcSensorObj. _draegervaltodouble handles its own errors and returns 0.0, so
                // unreadable bytes give a value of 0.0 that is then marked valid.
                _sensor_to_return.currentValue = _draegervaltodouble(
                        (byte[]) _sensor_to_return.chrcSensorObj.RunMethod("getValue", (Object[]) Common.Null));
                // Readings above the threshold are treated as invalid
                if (_sensor_to_return.currentValue > _sensorthreshold) {
                    _sensor_to_return.valid = false;
                } else {
                    _sensor_to_return.valid = true;
                }
                // Set only after a successful read. If the read throws, this call does not set
                // sensor_enabled, and the partly updated map entry is still returned.
                _sensor_to_return.sensor_enabled = 1;
            }
        } catch (Exception e14) {
            ba.setLastException(e14);
            mod_functions._writelog(getActivityBA(), "svc_draeger::get_gasLevels:: -error- "
                    + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
        }
        return _sensor_to_return;
    }

    /**
     * Order matters: innerInitialize creates ba and the helper objects, and only then can the
     * scanner, cache and battery helper be initialized with that ba. Battery levels are loaded
     * last, replacing the placeholder array.
     */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        _wifiscanner.updateWifiList(ba);
        _cache._initialize(ba);
        _battery._initialize(ba);
        _batterylevels = _battery._getbatteryinformation();
        return "";
    }

    /**
     * Forwards the type code and id to _cache._remove_by_id. The read methods supply these two
     * values as _status_event_gas or _status_event_sos and the TimeStamp taken from cache_id.
     */
    public String _remove_cached_event(int _event_event_type_to_remove, long _event_id_to_remove) throws Exception {
        _cache._remove_by_id(_event_event_type_to_remove, _event_id_to_remove);
        return "";
    }

    /**
     * Walks every gas row in ascending cache_id order and tries to decode each one. A row whose
     * decode fails is passed to _remove_cached_event with the id parsed for it. Returns the last
     * record that decoded, or an empty default.
     */
    public main_2._gasstat _validate_gas_events() throws Exception {
        main_2._gasstat _e = new main_2._gasstat();
        mod_functions._writelog(getActivityBA(), "cls_status_events::validate_gas_events");
        try {
            SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
            _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                    starter._database.ExecQuery("SELECT * FROM cache WHERE cache_type = "
                    + Common.SmartStringFormatter("", _status_event_gas)
                    + "\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t\tORDER BY cache_id ASC "));
            long _time_stamp = 0L;
            // A failure in one row is caught inside the loop, so the scan goes on to the following
            // rows.
            while (_rs.NextRow()) {
                try {
                    _time_stamp = (long) (Double.parseDouble(_rs.GetString("cache_id")));
                    byte[] _b64 = _stringutils.DecodeBase64(_rs.GetString("cache_data"));
                    _e = (main_2._gasstat) (_serializer.ConvertBytesToObject(_b64));
                    _e.TimeStamp = (long) (Double.parseDouble(_rs.GetString("cache_id")));
                } catch (Exception e28) {
                    // Unreadable records are removed from the cache
                    ba.setLastException(e28);
                    _remove_cached_event(_status_event_gas, _time_stamp);
                    // The "validate_sos_events" text is the log label this gas method writes.
                    // Search for that text when tracing gas removals.
                    mod_functions._writelog(getActivityBA(), "validate_sos_events::Remove Event ID "
                            + Common.SmartStringFormatter("", _time_stamp) + " -error- "
                            + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
                }
            }
            _rs.Close();
            // Any successfully decoded record overwrites _e, so with rows A, B and C where C
            // fails, B is returned.
            return _e;
        } catch (Exception e37) {
            ba.setLastException(e37);
            mod_functions._writelog(getActivityBA(), "validate_sos_events::ResultSet:: -error- "
                    + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
        }
        return _e;
    }

    /**
     * Same scan as _validate_gas_events, for SOS rows (code 4): unreadable rows are passed for
     * removal and the last decoded record is returned.
     */
    public main_2._asosstat _validate_sos_events() throws Exception {
        main_2._asosstat _e = new main_2._asosstat();
        mod_functions._writelog(getActivityBA(), "cls_status_events::validate_events");
        try {
            SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
            _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                    starter._database.ExecQuery("SELECT * FROM cache WHERE cache_type = "
                    + Common.SmartStringFormatter("", _status_event_sos)
                    + "\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t\tORDER BY cache_id ASC "));
            long _time_stamp = 0L;
            // Each row is decoded independently; one failure does not stop the loop.
            while (_rs.NextRow()) {
                try {
                    _time_stamp = (long) (Double.parseDouble(_rs.GetString("cache_id")));
                    byte[] _b64 = _stringutils.DecodeBase64(_rs.GetString("cache_data"));
                    _e = (main_2._asosstat) (_serializer.ConvertBytesToObject(_b64));
                    _e.TimeStamp = (long) (Double.parseDouble(_rs.GetString("cache_id")));
                } catch (Exception e28) {
                    // Unreadable records are removed from the cache
                    ba.setLastException(e28);
                    _remove_cached_event(_status_event_sos, _time_stamp);
                    mod_functions._writelog(getActivityBA(), "validate_sos_events::Remove Event ID "
                            + Common.SmartStringFormatter("", _time_stamp) + " -error- "
                            + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
                }
            }
            _rs.Close();
            return _e;
        } catch (Exception e37) {
            ba.setLastException(e37);
            mod_functions._writelog(getActivityBA(), "validate_sos_events::ResultSet:: -error- "
                    + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
        }
        return _e;
    }

    /**
     * Like _validate_sos_events, but it also passes for removal any decodable row whose imei is
     * empty. A null imei throws in the length check, and that row takes the catch path and is
     * removed as well. TimeStamp is not reset on the returned record.
     */
    public main_2._asosstat _verify_sos_events() throws Exception {
        main_2._asosstat _e = new main_2._asosstat();
        mod_functions._writelog(getActivityBA(), "cls_status_events::verify_sos_events");
        try {
            SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
            _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                    starter._database.ExecQuery("SELECT * FROM cache WHERE cache_type = "
                    + Common.SmartStringFormatter("", _status_event_sos)
                    + "\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t\tORDER BY cache_id ASC "));
            long _time_stamp = 0L;
            while (_rs.NextRow()) {
                try {
                    _time_stamp = (long) (Double.parseDouble(_rs.GetString("cache_id")));
                    byte[] _b64 = _stringutils.DecodeBase64(_rs.GetString("cache_data"));
                    _e = (main_2._asosstat) (_serializer.ConvertBytesToObject(_b64));
                    // A record that decodes but has an empty imei is removed here and still
                    // becomes the returned value if it is the last row decoded.
                    if (_e.imei.length() == 0) {
                        _remove_cached_event(_status_event_sos, _time_stamp);
                        mod_functions._writelog(getActivityBA(),
                                "cls_status_events::verify_sos_events::remove_cached_event, no IMEI for cached record "
                                + Common.SmartStringFormatter("", _time_stamp));
                    } else {
                        mod_functions._writelog(getActivityBA(), "cls_status_events::verify_sos_events");
                    }
                } catch (Exception e29) {
                    ba.setLastException(e29);
                    _remove_cached_event(_status_event_sos, _time_stamp);
                    mod_functions._writelog(getActivityBA(), "validate_sos_events::Remove Event ID "
                            + Common.SmartStringFormatter("", _time_stamp) + " -error- "
                            + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
                }
            }
            // Returns the last decoded SOS record, which may be one that was just passed for
            // removal.
            _rs.Close();
            return _e;
        } catch (Exception e37) {
            ba.setLastException(e37);
            mod_functions._writelog(getActivityBA(), "validate_sos_events::ResultSet:: -error- "
                    + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
        }
        return _e;
    }

    /**
     * Runs until the first Wait For and then returns, so the row is inserted later, when
     * serialization completes. It is not yet cached when this method returns.
     */
    public void _write_cached_gas_event(main_2._gasstat _e) throws Exception {
        ResumableSub_write_cached_gas_event rsub = new ResumableSub_write_cached_gas_event(this, _e);
        rsub.resume(ba, null);
    }

    /**
     * States run in order: 0 starts serialization and waits; 5 takes the result; 1 checks success;
     * 3 encodes and inserts; 4 ends. The loop keeps running until a state returns.
     */
    public static class ResumableSub_write_cached_gas_event extends BA.ResumableSub {
        public ResumableSub_write_cached_gas_event(cls_status_events parent, main_2._gasstat _e) {
            this.parent = parent;
            this._e = _e;
        }
        cls_status_events parent;
        main_2._gasstat _e;
        boolean _success = false;
        byte[] _bytes = null;
        Object _encdata64 = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // The "ser" prefix makes the serializer raise ser_objecttobytes, which is
                        // the event the following WaitFor registers for.
                        parent._serializer.ConvertObjectToBytesAsync(ba, _e, "ser");
                        Common.WaitFor("ser_objecttobytes", ba, this, (Object) (parent._serializer));
                        this.state = 5;
                        return;
                    case 5:
                        this.state = 1;
                        // The result array follows the event's parameters: element 0 is the
                        // success flag and element 1 is the bytes.
                        _success = (Boolean) result[0];
                        _bytes = (byte[]) result[1];
                        if (true) break;

                    case 1:
                        this.state = 4;
                        // On failure, state 4 is reached directly, so nothing is inserted and
                        // nothing is logged.
                        if (_success) {
                            this.state = 3;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                        _encdata64 = parent._stringutils.EncodeBase64(_bytes);
                        // The row key is the record's TimeStamp: the capture time for a fresh
                        // snapshot, or the old cache_id for a record read back.
                        parent._cache._insert_cache(parent._status_event_gas, _encdata64, _e.TimeStamp);
                        if (true) break;

                    case 4:
                        this.state = -1;
                        if (true) break;
                }
            }
        }
    }

    /**
     * The first states, including the imei check, run synchronously inside this call. A null imei
     * therefore throws out of this method, while an empty imei is only logged.
     */
    public void _write_cached_sos_event(main_2._asosstat _e) throws Exception {
        ResumableSub_write_cached_sos_event rsub = new ResumableSub_write_cached_sos_event(this, _e);
        rsub.resume(ba, null);
    }

    /**
     * Adds an imei check before serializing: state 1 sends records with an imei to 3 and those
     * without to 9. States 3, 11, 4 and 6 then mirror the gas flow, and 10 ends.
     */
    public static class ResumableSub_write_cached_sos_event extends BA.ResumableSub {
        public ResumableSub_write_cached_sos_event(cls_status_events parent, main_2._asosstat _e) {
            this.parent = parent;
            this._e = _e;
        }
        cls_status_events parent;
        main_2._asosstat _e;
        boolean _success = false;
        byte[] _bytes = null;
        Object _encdata64 = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        if (true) break;

                    case 1:
                        this.state = 10;
                        // Only a non-empty imei is serialized and cached. An empty imei goes to
                        // state 9, which logs and writes nothing.
                        if (_e.imei.length() > 0) {
                            this.state = 3;
                        } else {
                            this.state = 9;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                        parent._serializer.ConvertObjectToBytesAsync(ba, _e, "ser");
                        Common.WaitFor("ser_objecttobytes", ba, this, (Object) (parent._serializer));
                        this.state = 11;
                        return;
                    case 11:
                        this.state = 4;
                        _success = (Boolean) result[0];
                        _bytes = (byte[]) result[1];
                        if (true) break;

                    case 4:
                        this.state = 7;
                        // If serialization reports failure, the flow passes through 7 to 10
                        // without inserting anything.
                        if (_success) {
                            this.state = 6;
                        }
                        if (true) break;

                    case 6:
                        this.state = 7;
                        _encdata64 = parent._stringutils.EncodeBase64(_bytes);
                        // Inserted under code 4 with the record's TimeStamp as the key, matching
                        // what the SOS read and remove methods expect.
                        parent._cache._insert_cache(parent._status_event_sos, _encdata64, _e.TimeStamp);
                        if (true) break;

                    case 7:
                        this.state = 10;
                        if (true) break;

                    case 9:
                        this.state = 10;
                        mod_functions._writelog(parent.getActivityBA(), "cls_status_events::write_cached_sos_event::IMEI has no value");
                        if (true) break;

                    case 10:
                        this.state = -1;
                        if (true) break;
                }
            }
        }
    }

    // Target of the "ser_objecttobytes" event awaited by the write subs.
    public void _ser_objecttobytes(boolean _success, byte[] _bytes) throws Exception {
    }

    /**
     * Returns SubNotFound for every name, so BA falls back to the reflection table in htSubs to
     * find the target method.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender so the called sub can read it as its Sender.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
