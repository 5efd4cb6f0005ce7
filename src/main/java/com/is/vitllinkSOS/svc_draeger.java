package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

/**
 * Android service that keeps nearly all of its state in static fields. These values are shared by
 * every caller and outlive any one service instance for as long as the process runs. A restarted
 * service therefore sees whatever the previous instance left behind unless it resets them.
 */
public class svc_draeger extends Service {
    // BLE service, characteristic and descriptor UUIDs of the gas detector
    public static String _characteristic_descriptor_value_changed = "";
    public static String _characteristic_devicename = "";
    public static String _characteristic_devicestate = "";
    public static String _characteristic_firmwarerevision = "";
    public static String _characteristic_gas_alarm = "";
    public static String _characteristic_gas_sensor = "";
    public static String _characteristic_hardwarerevision = "";
    public static String _characteristic_modelname = "";
    public static String _characteristic_modelnumber = "";
    public static String _characteristic_serialnumber = "";
    public static String _characteristic_softwarerevision = "";
    public static String _descriptor_for_gas_alarm = "";
    public static String _descriptor_for_gas_sensor = "";
    public static String _service_battery = "";
    public static String _service_currenttime = "";
    public static String _service_deviceinformation = "";
    public static String _service_devicesstate = "";
    public static String _service_gasmeasurement = "";
    /**
     * Every object-typed static from here on (timer, BLE manager, maps, lists, handles, converter)
     * starts as null. Code that reads one before it is assigned throws a NullPointerException.
     */
    public static Timer _bleScanTimer;
    public static BleManager2 _blemanager;
    public static Map _statusMap;
    /**
     * Boolean statics start false and numeric ones start at zero. A fresh process therefore reads
     * as not connected, not scanning and not paused, with zero retries and a command index of
     * zero.
     */
    public static boolean _connected;
    public static ByteConverter _byteconverter;
    public static Serial.BluetoothAdmin _bluetoothadmin;
    public static long _lastBeatTime;
    public static boolean _scanning;
    /**
     * Starts at 0.0, so a real reading of zero cannot be told apart from no reading yet by this
     * field alone.
     */
    public static double _gasLevel;
    public static JavaObject _serviceHandle;
    public static JavaObject _descriptorHandle;
    public static JavaObject _gattHandle;
    public static JavaObject _notifyHandle;
    public static JavaObject _writeHandle;
    public static JavaObject _callbackHandle;
    public static List _pendingList;
    public static Map _deviceMap;
    public static List _sensorList;
    public static int _connectRetries;
    public static long _samplemillis;
    public static boolean _disconnecting;
    public static int _maxRetries;
    public static boolean _anysensoractive;
    public static Map _sensors;
    public static Map _valueMap;
    public static long _gtime;
    public static long _pollMillis;
    public static int _commandIndex;
    public static boolean _paused;
    public static long _scanDeadline;
    /**
     * Static and package-private, so classes in this package can reach the running instance
     * through it. It holds null until assigned, and callers must allow for that.
     */
    static svc_draeger mostCurrent;
    /**
     * Static like the state above, so it persists across service instances rather than being
     * rebuilt with each one.
     */
    public static BA processBA;
    /**
     * This and the module references below are instance fields, unlike the statics above. Each new
     * service instance starts with them null and must set them again before use.
     */
    private ServiceHelper _service;
    public Common __c = null;
    public dateutils _dateutils = null;
    public main_2 _main_2 = null;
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
}
