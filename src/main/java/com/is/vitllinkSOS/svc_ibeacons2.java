/*
 * Runs one timed Bluetooth LE scan for iBeacon-style advertisements, keeps the strongest sighting
 * per asset key, writes the result into shared app settings, then stops itself. Service_Create
 * sets up the Bluetooth admin, the BleManager2 object, the parser, the asset lookup and a
 * one-second timer. Service_Start enables Bluetooth, clears the found-beacon map, starts the timer
 * and begins scanning. Each device-found callback parses and merges one sighting, and each timer
 * tick checks the deadline; once it has passed, Process_Beacons builds the networks string and
 * validity times and the service stops. The static fields carry this scan state between callbacks,
 * and _ibeacon_init_failed carries a setup failure from create into start and destroy.
 */
package com.is.vitllinkSOS;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class svc_ibeacons2 extends Service {
    /**
     * Turns a broadcast into a start of this service, passing the received intent along under the
     * "b4a_internal_intent" extra.
     */
    public static class svc_ibeacons2_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_ibeacons2) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_ibeacons2.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
     */
    static svc_ibeacons2 mostCurrent;
	/**
	 * Created once per process, on the first onCreate that finds it null, and reused by later
	 * instances of the service.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_ibeacons2.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Global setup, including loading process globals and registering subs, runs only while
        // processBA is still null.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_ibeacons2");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
           // Process globals come from the package's "main_2" class by reflection; any failure is
           // rethrown and aborts creation.
           Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Registers this class's subs by name; handleStart later looks up "service_start" in this
		// table.
		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_ibeacons2", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here and is raised instead by the
        // queued Runnable in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_ibeacons2) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback goes through the same path as onStartCommand.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper cannot run the start now, the Runnable below is queued; it raises
    	// service_create first and then the start, in that order, and then removes the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (svc_ibeacons2) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service after it is killed unless a new
		// start intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_ibeacons2) Start **");
    	// The number of parameters of the registered sub decides whether the start intent is
    	// wrapped and passed; _service_start takes one.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (svc_ibeacons2) Timeout **");
        // The start id is passed to the timeout event in a map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map data = new anywheresoftware.b4a.objects.collections.Map();
		data.Initialize();
		data.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout" , data);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_ibeacons2) Destroy **");
		// The destroy event is raised before the service reference and mostCurrent are cleared, so
		// _service_destroy still runs while they are set.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// The service does not support binding.
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Ticks every 1000 ms once enabled and drives _tmrclock_tick.
 */
public static Timer _clocktimer = null;
/**
 * Once true, the next timer tick disables the timer and stops the service.
 */
public static boolean _stoprequested = false;
/**
 * Set when beacon processing finishes or a timeout check throws; the tick treats it like a stop
 * request.
 */
public static boolean _scancomplete = false;
/**
 * Holds the manager's "blueAdapter" field, read by reflection in Service_Create.
 */
public static JavaObject _bleadapter = null;
public static JavaObject _blemanagerjava = null;
public static BleManager2 _blemanager = null;
public static beaconparser _beaconparser = null;
public static cls_assets _assets = null;
public dateutils _dateutils = null;
public com.is.vitllinkSOS.main_2 _main = null;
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
public com.is.vitllinkSOS.mod_settings _mod_settings = null;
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
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;
/**
 * Set by any setup or enable failure; Service_Start then stops the service and Service_Destroy
 * clears it.
 */
public static boolean _ibeacon_init_failed = false;
/**
 * Maps the asset key (major+minor digits, or the address without colons) to the strongest sighting
 * of that beacon.
 */
public static Map _beaconsfound = null;
/**
 * Absolute deadline in milliseconds; 0 means no scan has started, and _check_timeout then does
 * nothing.
 */
public static long _scan_timeout = 0L;
public static Serial.BluetoothAdmin _btadmin = null;
/**
 * Called on every tick. Because it sets _stoprequested, the same tick disables the timer and stops
 * the service, so processing runs only once per scan. Example: with a timeout of 10 seconds
 * started at time t, the first tick after t+10000 ms fires it.
 */
public static String  _check_timeout() throws Exception{
try {
// stop scanning once the scan deadline has passed
if (_scan_timeout!=0 && _scan_timeout<DateTime.getNow()) { 
mod_functions._writelog(processBA,"svc_iBeacons2::check_timeout, Scan Time Reached, Timeout Seconds="+Common.SmartStringFormatter("",(Object)(starter._appset.RT_IBEACON.iBeaconScantimeout)));
_blemanager.StopScan();
_process_beacons();
_stoprequested = Common.True;
 };
 } 
       catch (Exception e) {
			// Any failure while stopping or processing sets both flags, so the calling tick still
			// stops the service.
			processBA.setLastException(e);
_scancomplete = Common.True;
_stoprequested = Common.True;
mod_functions._writelog(processBA,"svc_iBeacons2::check_timeout, error - "+Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Called by BleManager2 for each advertisement, through the "manager" event prefix set in
 * Service_Create. A null parse result means the data was not a recognised beacon, and the sighting
 * is dropped.
 */
public static String  _manager_devicefound(String _name,String _uniqueid,Map _rawdata,double _rssi) throws Exception{
beaconparser._beacon _b = null;
beaconparser._xbeacon _ib = null;
main_2._mbeacon _beacon = null;
main_2._mbeacon _existing = null;
String _key = "";
boolean _known = false;
// The parser gets the RSSI truncated to an int, while the stored beacon keeps the full double.
_b = _beaconparser._parsebeacon(_rawdata,(int) (_rssi));
if (_b!= null) { 
 // The parser's specific data is read as the iBeacon payload that carries major and minor.
 _ib = (beaconparser._xbeacon)(_b.SpecificData);
_beacon = new main_2._mbeacon();
_beacon.Initialize();
_beacon.uniqueid = _uniqueid;
_beacon.major = _ib.Major;
_beacon.minor = _ib.Minor;
_beacon.rssi = _rssi;
// fixed transmit power for every beacon
_beacon.TX = -77;
_beacon.distance = _b.Distance;
_beacon.TIME = DateTime.getNow();
// look the asset up by major+minor first, then by the address without colons
_key = BA.NumberToString(_beacon.major)+BA.NumberToString(_beacon.minor);
_known = _assets._is_asset_registered(_key);
if (Common.Not(_known)) { 
// Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
_key = _beacon.uniqueid.replace(":","");
_known = _assets._is_asset_registered(_key);
if (_known) { 
_beacon.name = _assets._get_asset_name(_key);
 }else {
// An unregistered beacon is named by its original address, colons included, while its key is the
// colon-free form.
_beacon.name = _beacon.uniqueid;
 };
 }else {
_beacon.name = _assets._get_asset_name(_key);
 };
_beacon.knowBeacon = _known;
// The key that was finally used replaces the address, so the map entry and the later tag_id query
// both use it.
_beacon.uniqueid = _key;
// A repeat sighting replaces the stored entry only when its RSSI is greater than the stored RSSI;
// otherwise the stronger earlier sighting is kept.
if (_beaconsfound.ContainsKey(_beacon.uniqueid)) { 
_existing = (main_2._mbeacon)(_beaconsfound.Get(_beacon.uniqueid));
// Example: stored -80 and new -70 replaces the entry; new -85 or an equal value keeps it.
if (_beacon.rssi>_existing.rssi) { 
mod_functions._writelog(processBA,"svc_ibeacons2::Manager_DeviceFound(U) - "+Common.SmartStringFormatter("",(Object)(_beacon.name))+":"+Common.SmartStringFormatter("",(Object)(_beacon.uniqueid))+" "+Common.SmartStringFormatter("",(Object)(_existing.rssi))+" │ "+Common.SmartStringFormatter("",(Object)(_beacon.rssi)));
_beaconsfound.Put(_beacon.uniqueid,(Object)(_beacon));
 };
 }else {
mod_functions._writelog(processBA,"svc_ibeacons2::Manager_DeviceFound(N) - "+Common.SmartStringFormatter("",(Object)(_beacon.name))+":"+Common.SmartStringFormatter("",(Object)(_beacon.uniqueid))+" "+Common.SmartStringFormatter("",(Object)(_beacon.rssi)));
_beaconsfound.Put(_beacon.uniqueid,(Object)(_beacon));
 };
 };
return "";
}
/**
 * Maps the adapter state to a label for the log only; any other state leaves the label empty.
 */
public static String  _manager_statechanged(int _state) throws Exception{
String _sa = "";
switch (BA.switchObjectToInt(_state,BleManager2.STATE_POWERED_OFF,BleManager2.STATE_POWERED_ON,BleManager2.STATE_UNSUPPORTED)) {
case 0:
_sa = "POWERED OFF";
 break;
case 1:
_sa = "POWERED ON";
 break;
case 2:
_sa = "UNSUPPORTED";
 break;
}
;
mod_functions._writelog(processBA,"svc_beacon_scanner2::Manager_StateChanged, "+Common.SmartStringFormatter("",(Object)(_state))+" "+Common.SmartStringFormatter("",(Object)(_sa))+" ");
return "";
}
/**
 * Called once per scan, from _check_timeout after the scan is stopped. It walks the sightings,
 * queues location records for assets flagged in the database, builds the networks string, and sets
 * the validity times and the packet.
 */
public static String  _process_beacons() throws Exception{
int _i = 0;
main_2._mbeacon _beacon = null;
SQL.ResultSetWrapper _c = null;
Map _mdata = null;
mod_functions._writelog(processBA,"svc_iBeacons2::process_beacons, BeaconsFound="+Common.SmartStringFormatter("",(Object)(_beaconsfound.getSize())));
// Adding zero years, months and days leaves the value at now plus 30000 ms.
starter._appset.RT_IBEACON.timeout = DateTime.Add(DateTime.getNow()+30000L,0,0,0);
if (_beaconsfound.getSize()>0) { 
// The networks string is reset only when something was found; with no beacons, the previous string
// and validity times stay as they were.
starter._appset.RT_IBEACON.networks = "";
{
final int limit = _beaconsfound.getSize()-1;
// Visits the sightings in the map's order; unknown beacons skip the database step but still go
// into the networks string.
for (_i = 0 ; _i <= limit; _i++) {
_beacon = (main_2._mbeacon)(_beaconsfound.GetValueAt(_i));
if (_beacon.knowBeacon) { 
// Looks up the asset row by the same key used in _beaconsfound.
_c = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), starter._database.ExecQuery2("SELECT * FROM assets WHERE tag_id = ?", new String[] {_beacon.uniqueid}));
if (_c.NextRow()) { 
// -1 marks an asset whose location is queued for sending
if (_c.GetInt("shape_send_location")==-1) { 
// The record carries the device IMEI, asset key, RSSI and current time, with longitude and
// latitude set to 0.
_mdata = new Map();
_mdata.Initialize();
_mdata.Put((Object)("imei"),(Object)(starter._appset.IMEI));
_mdata.Put((Object)("asset_id"),(Object)(_beacon.uniqueid));
_mdata.Put((Object)("asset_rssi"),(Object)(_beacon.rssi));
_mdata.Put((Object)("longitude"),(Object)(0));
_mdata.Put((Object)("latitude"),(Object)(0));
_mdata.Put((Object)("device_time"),(Object)(DateTime.getNow()));
main_2._data_buffer.Put((Object)(""),(Object)(_mdata.getObject()));
 };
_c.GetInt("shape_trigger_event");
mod_functions._writelog(processBA,"svc_iBeacons2::process_beacons() "+Common.SmartStringFormatter("",(Object)(_beacon.name))+" "+Common.SmartStringFormatter("",(Object)(_beacon.uniqueid))+" "+Common.SmartStringFormatter("",(Object)(_beacon.rssi))+" ");
 };
// The cursor is closed on every iteration, whether or not a row was found.
_c.Close();
// Each beacon adds one record: key, RSSI, TX and battery separated by unit_sep and ended by
// rec_sep.
starter._appset.RT_IBEACON.networks = starter._appset.RT_IBEACON.networks+_beacon.uniqueid+main_2._mtxconfig.unit_sep+BA.NumberToString(_beacon.rssi)+main_2._mtxconfig.unit_sep+BA.NumberToString(_beacon.TX)+main_2._mtxconfig.unit_sep+BA.NumberToString(_beacon.battery)+main_2._mtxconfig.rec_sep;
// This check sits inside the loop, so the last-networks values and time are saved after each
// beacon, reflecting the list built so far.
if ((starter._appset.RT_IBEACON.networks).equals("") == false) { 
starter._appset.RT_IBEACON.last_networks = starter._appset.RT_IBEACON.networks;
starter._appset.RT_IBEACON.iBeacon_last_time = DateTime.getNow();
mod_settings._put_ibeacon_last_networks(processBA);
mod_settings._put_ibeacon_last_time(processBA);
mod_settings._put_ibeacon_last_beacon_closest(processBA);
mod_settings._put_ibeacon_last_beacon_closest_rssi(processBA);
 };
 };
 }
};
mod_functions._writelog(processBA,"svc_iBeacons2::starter.appset.RT_iBeacon.networks="+Common.SmartStringFormatter("",(Object)(starter._appset.RT_IBEACON.networks))+" ");
// record validity is in minutes, access point validity in seconds
starter._appset.RT_IBEACON.iBeacon_valid_kill = DateTime.getNow()+starter._appset.RT_IBEACON.iBeaconAPdataRecordValidTime*60000L;
starter._appset.RT_IBEACON.iBeacon_valid_until = DateTime.getNow()+starter._appset.RT_IBEACON.iBeaconAPvalidtime*1000L;
 }else{
mod_functions._writelog(processBA,"svc_iBeacons2::No Beacons found ");
 };
// Set whether or not beacons were found, so the tick path always ends the service after
// processing.
_scancomplete = Common.True;
starter._appset.RT_IBEACON.iBeaconAPwaitTimeSOSScanComplete = Common.True;
// the beacon position: queued as POSBCN when a position was requested, else kept as the WIBD packet
starter._appset.RT_IBEACON.pkt = mod_functions._make_ibeacon(processBA);
return "";
}
/**
 * Builds fresh, uninitialised objects for every shared field; a _scan_timeout of 0 means no
 * deadline is active yet.
 */
public static String  _process_globals() throws Exception{
_clocktimer = new Timer();
_assets = new cls_assets();
_stoprequested = false;
_scancomplete = false;
_ibeacon_init_failed = false;
_beaconparser = new beaconparser();
_blemanager = new BleManager2();
_blemanagerjava = new JavaObject();
_bleadapter = new JavaObject();
_beaconsfound = new Map();
_btadmin = new Serial.BluetoothAdmin();
_scan_timeout = 0L;
return "";
}
/**
 * Prepares all scan objects; any failure sets _ibeacon_init_failed so that Service_Start stops the
 * service instead of scanning.
 */
public static String  _service_create() throws Exception{
mod_functions._writelog(processBA,"svc_iBeacons2::Service_Create");
// Resetting this to 0 makes Service_Destroy schedule the next update unless something sets it
// during the run.
starter._appset.RT_IBEACON.next_update = 0L;
_ibeacon_init_failed = Common.False;
// Bluetooth LE needs Android API level 18 or higher, so older systems fail setup at once.
if (starter._appset.RT_OS.api_level<18) { 
mod_functions._writelog(processBA,"svc_iBeacons2::Service_Create, Beacons are not supported on this OS level "+Common.SmartStringFormatter("",(Object)(starter._appset.RT_OS.api_level)));
_ibeacon_init_failed = Common.True;
return "";
 };
// Objects already initialised by an earlier instance in the process are reused rather than set up
// again.
try { if (Common.Not(_btadmin.IsInitialized())) { 
_btadmin.Initialize(processBA,"");
mod_functions._writelog(processBA,"svc_iBeacons2::Service_Create, initialising bluetooth");
 };
if (Common.Not(_blemanager.IsInitialized())) { 
mod_functions._writelog(processBA,"svc_iBeacons2::Service_Create, initialising ble2 manager");
// The "manager" prefix routes callbacks to _manager_devicefound and _manager_statechanged.
_blemanager.Initialize(processBA,"manager");
 };
_blemanagerjava = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _blemanager);
_bleadapter = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _blemanagerjava.GetField("blueAdapter"));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_ibeacon_init_failed = Common.True;
mod_functions._writelog(processBA,"svc_iBeacons2::Service_Create, manager.IsInitialized, error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
// Without initialised app settings, setup ends before the parser, the timer and the asset lookup
// are prepared.
if (Common.Not(starter._appset.IsInitialized)) { 
_ibeacon_init_failed = Common.True;
return "";
 };
_beaconparser._initialize(processBA,_blemanager);
_stoprequested = Common.False;
_scancomplete = Common.False;
// flag that the beacon scanner is running
beacons._scanner_active = Common.True;
// The "tmrClock" prefix routes ticks to _tmrclock_tick; the timer stays disabled until
// Service_Start enables it.
try { _clocktimer.Initialize(processBA,"tmrClock",1000L);
_assets._initialize(processBA);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mod_functions._writelog(processBA,"svc_iBeacons2::Service_Create, error - "+Common.LastException(processBA).getMessage());
_ibeacon_init_failed = Common.True;
 };
return "";
}
/**
 * Always marks the SOS wait as complete, so a waiter is released even when no scan ran.
 */
public static String  _service_destroy() throws Exception{
starter._appset.RT_IBEACON.iBeaconAPwaitTimeSOSScanComplete = Common.True;
// Schedules the next beacon update only when none is already set.
if (starter._appset.RT_IBEACON.next_update==0L) { 
mod_functions._set_next_ibeacon_update(processBA);
 };
mod_functions._writelog(processBA,"svc_iBeacons2::Service_Destroy");
// After a failed init, the flag and _scanner_active are cleared, so the next create starts clean.
if (_ibeacon_init_failed) { 
_ibeacon_init_failed = Common.False;
beacons._scanner_active = Common.False;
return "";
 };
// Resets the flags that the tick reads, so the next instance in this process starts with them
// cleared.
_stoprequested = Common.False;
_scancomplete = Common.False;
beacons._scanner_active = Common.False;
return "";
}
/**
 * Runs on every start. It turns Bluetooth on if needed, stops at once after a failure from create
 * or from here, and otherwise clears old sightings and starts the timer and the scan.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
try { if (Common.Not(_btadmin.IsEnabled())) { 
// Enabling Bluetooth is requested without waiting; the scan below starts right away.
_btadmin.Enable();};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_ibeacon_init_failed = Common.True;
mod_functions._writelog(processBA,"svc_iBeacons2::Service_Start, btm.IsEnabled error - "+Common.LastException(processBA).getMessage());
 };
if (_ibeacon_init_failed) { 
// Catches failures from both Service_Create and the enable attempt above.
Common.StopService(processBA,getObject());
return "";
 };
try { mod_functions._writelog(processBA,"svc_iBeacons2::Service_Start");
// Re-initialising empties the map, so each scan starts with no sightings.
_beaconsfound.Initialize();
_clocktimer.setEnabled(Common.True);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mod_functions._writelog(processBA,"svc_iBeacons2::Service_Start, error - "+Common.LastException(processBA).getMessage());
 };
// Runs even if the block above failed.
_startscan();
return "";
}
/**
 * Clears the SOS scan-complete flag, sets the deadline and starts an unfiltered scan.
 */
public static String  _startscan() throws Exception{
mod_functions._writelog(processBA,"svc_iBeacons2::StartScan:: State = "+Common.SmartStringFormatter("",(Object)(_blemanager.getState())));
starter._appset.RT_IBEACON.iBeaconAPwaitTimeSOSScanComplete = Common.False;
// scan timeout is configured in seconds
_scan_timeout = DateTime.getNow()+starter._appset.RT_IBEACON.iBeaconScantimeout*1000L;
// A null list means no service UUID filter; allowing duplicates lets repeat advertisements reach
// the callback, so the RSSI comparison can keep the strongest one.
_blemanager.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null),Common.True);
return "";
}
/**
 * Each tick checks the deadline first; a stop or completion seen in the same tick disables the
 * timer and stops the service.
 */
public static String  _tmrclock_tick() throws Exception{
_check_timeout();
if (_scancomplete) { 
_stoprequested = Common.True;};
if (_stoprequested) { 
_clocktimer.setEnabled(Common.False);
Common.StopService(processBA,getObject());
 };
return "";
}
}
