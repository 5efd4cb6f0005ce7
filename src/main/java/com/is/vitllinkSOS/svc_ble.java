/*
 * Runs one timed Bluetooth LE beacon scan as an Android service and turns the result into the
 * app's beacon location data. Service_Create prepares the Bluetooth objects, and Service_Start
 * sets a deadline and starts two one-second timers. tmrStart fires once to begin the scan, and
 * tmrClock polls for the deadline and then stops the service. Scan results arrive either through
 * MyScanCallback (scan_result) or through BleManager2 (manager_devicefound), and both keep the
 * strongest reading per device in _founddevices. When the deadline passes, process_beacons matches
 * these readings against registered assets, stores the closest beacon and a serialized beacon list
 * in RT_IBEACON, and builds the beacon packet.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

/**
 * The lifecycle overrides only bridge Android callbacks to BA events such as service_create,
 * service_start and service_destroy. Those events are dispatched by name to the lower-case static
 * subs further down, which hold the scan logic and share state through static fields.
 */
public class svc_ble  extends Service {

	/**
	 * Set in onCreate and cleared in onDestroy. The subs read the other modules through it, so
	 * they assume the service instance is alive while they run.
	 */
	static svc_ble mostCurrent;
	/**
	 * Created once per process on the first onCreate and kept after destroy, so later service
	 * instances reuse the same event table and static state.
	 */
	public static BA processBA;
    
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, initializes process globals and
        // loads the sub table. Repeated create and destroy cycles skip this block.
        if (processBA == null)  {
            processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_ble");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals are initialized through main_2 by reflection. Any failure is
                // rethrown unchecked, so the service cannot be created half-initialized.
                java.lang.reflect.Method m = Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals");
                m.invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // This fills htSubs with this class's subs, which handleStart and raiseEvent use to
            // find handlers by lower-case event name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
			// A new ServiceHelper is built for every instance, even when processBA already
			// existed, because it wraps this particular Service object.
			_service = new ServiceHelper(this);
			processBA.service = this;
        
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_ble", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
            }
			// service_create is raised here only when StarterHelper allows the start from create.
			// Otherwise it is raised later inside the deferred runnable in onStartCommand.
			if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_ble) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is routed into onStartCommand with zero flags and startId, so
		// both entry points share one path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper.onStartCommand returns false, the start is queued with
    	// addWaitForLayout. That runnable raises service_create itself before handleStart and then
    	// removes the wait, so create always precedes start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_ble) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after its process is
		// killed. A new scan therefore needs a new explicit start.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_ble) Start **");
    	// service_start is optional. If the sub declares a parameter it receives the start intent
    	// wrapped by StarterHelper, and otherwise it is called with no arguments.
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
		// service_timeout receives a map with the single key StartId holding the platform's
		// startId.
		BA.LogInfo("** Service (svc_ble) Timeout **");
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
	    params.Initialize();
	    params.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", params);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
        BA.LogInfo("** Service (svc_ble) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // processBA.service and mostCurrent are cleared after service_destroy runs, so that
        // handler can still reach the other modules through mostCurrent.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Used as the target for StopService when the subs stop this service.
 */
public static Class<?> getObject() {
		return svc_ble.class;
	}
	private ServiceHelper _service;
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Both timers tick every 1000 ms once Service_Create initializes them. clockTimer repeats until
 * the stop condition, and startTimer disables itself on its first tick.
 */
public static anywheresoftware.b4a.objects.Timer _clocktimer = null;
public static anywheresoftware.b4a.objects.Timer _starttimer = null;
/**
 * Once true, the next tmrClock tick disables the clock and stops the service.
 */
public static boolean _stoprequested = false;
/**
 * Marks the current run as finished, whether by deadline, scan failure or a start error. StartScan
 * refuses to start while it is true.
 */
public static boolean _scancomplete = false;
/**
 * Read only by Service_Destroy, where true makes the next beacon update due immediately. It is
 * reset to false there after each run.
 */
public static boolean _restartpending = false;
public static main_2._mcomms _comms = null;
/**
 * Set by any Bluetooth or settings setup error. Service_Start then stops the service at once, and
 * Service_Destroy skips its rescheduling.
 */
public static boolean _initfailed = false;
public static cls_assets _assets = null;
public static beaconparser _beaconparser = null;
/**
 * The BleManager2 path reports devices through events with the prefix "manager", handled by
 * manager_devicefound and manager_statechanged.
 */
public static anywheresoftware.b4a.objects.BleManager2 _blemanager = null;
/**
 * Scanner and callback are reached through JavaObject reflection. The same _scancb instance must
 * be passed to both startScan and stopScan so the platform can pair them.
 */
public static anywheresoftware.b4j.object.JavaObject _scanner = null;
public static anywheresoftware.b4j.object.JavaObject _scancb = null;
public static anywheresoftware.b4j.object.JavaObject _manager = null;
public static anywheresoftware.b4j.object.JavaObject _adapter = null;
/**
 * Maps a device key to the strongest-RSSI main_2._mbeacon seen in this run. Service_Start clears
 * it before each run.
 */
public static anywheresoftware.b4a.objects.collections.Map _founddevices = null;
public static int _serviceid = 0;
public static anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btm = null;
/**
 * Module references. In the shown code only _starter, _main_2, _mod_functions and _mod_settings
 * are read, always through mostCurrent.
 */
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
public sf _sharedfunctions = null;
public starter _starter = null;
public svc_activitytpa_sync _svc_activitytpa_sync = null;
public svc_adp _svc_adp = null;
public svc_alert_query _svc_alert_query = null;
public svc_alert_responders _svc_alert_responders = null;
public svc_app_running _svc_app_running = null;
public svc_app_update _svc_app_update = null;
public svc_beacon_scanner2 _svc_beacon_scanner2 = null;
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
 * Runs once per start from tmrStart. It does nothing while _comms.scanning is true or beacons are
 * disabled (RT_IBEACON.enabled not 1), and in those cases the run ends at the Check_Timeout
 * deadline.
 */
public static String  _aquire_position() throws Exception{
if (_comms.scanning) { 
return "";};
// If no scan has completed yet it starts one. Otherwise it requests a stop when an alert packet is
// pending, when tracking is off, or when the alert mode is active.
if (mostCurrent._starter._appsettings.RT_IBEACON.enabled==1) { 
if (Common.Not(_scancomplete)) { 
_startscan();
return "";
 }else {
if (mostCurrent._starter._appsettings.RT_IBEACON.pkt_alert_pending && _scancomplete) { 
_stoprequested = true;
return "";
 }else {
if (mostCurrent._starter._appsettings.RT_IBEACON.track!=1 && _scancomplete) { 
_stoprequested = true;
return "";
 }else {
if ((mostCurrent._starter._appsettings.alert_mode==mostCurrent._main_2._alert_mode_active) && _scancomplete) { 
_stoprequested = true;
 };
 };
 };
 };
 };
return "";
}
// Estimates the distance of a beacon from its RSSI relative to the TX power.
public static double  _calcdistance(int _txpower,double _rssi) throws Exception{
double _c = 0;
double _ratio = 0;
double _dist = 0;
_c = 0.111;
// A TX power of -12 is replaced by -77 before the ratio is taken. -77 is also the TX value that
// manager_devicefound stores.
if (_txpower==-12) { 
_txpower = -77;};
// An RSSI of 0 means no usable reading and yields -1.0 instead of a distance.
if (_rssi==0) { 
return -1.0;};
// Both values are negative dBm, so the ratio is positive and grows as the signal weakens. For
// example, rssi -60 with tx -77 gives 0.779, while rssi -90 gives 1.169.
_ratio = _rssi*1.0/(double)_txpower;
// Below 1 (stronger than the TX reference) the ratio is raised to the tenth power. For example,
// 0.779^10 is about 0.0824, which rounds to 0.08.
if (_ratio<1.0) { 
_dist = Common.Power(_ratio,10);
return Common.Round2(_dist,2);
 };
// At or above 1 the power curve is used. For example, ratio 1.169 gives 0.89976 × 3.332 + 0.111 ≈
// 3.11 after Round2.
_dist = (0.89976)*Common.Power(_ratio,7.7095)+_c;
return Common.Round2(_dist,2);
}
public static String  _check_timeout() throws Exception{
try {
// A timeout of 0 disables the deadline. Scan_Failed sets it to 0, so after a failure
// process_beacons never runs and the run ends only through _scancomplete.
if (mostCurrent._starter._appsettings.RT_IBEACON.timeout==0) { 
return "";};
// Compares absolute tick values. The deadline was set in Service_Start as now plus
// iBeaconScantimeout seconds.
if (DateTime.getNow()>=mostCurrent._starter._appsettings.RT_IBEACON.timeout) { 
mostCurrent._mod_functions._writelog(processBA,"svc_ble::check_timeout, Scan Time Reached");
// Both scanners are stopped in separate try blocks because only one of them was started. An error
// from the idle one is logged and must not stop the other or the processing that follows.
try {
_scanner.RunMethod("stopScan",new Object[]{_scancb.getObject()});
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_ble::check_timeout,Scanner.stopScan, error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage()))+" ");};
try {
_blemanager.StopScan();
_blemanager.Disconnect();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_ble::check_timeout,manager.stopscan, error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage()))+" ");};
// Results are processed only after both scans are stopped, so no callback can add to _founddevices
// while it is being iterated.
_process_beacons();
_scancomplete = true;
_stoprequested = true;
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Even an unexpected error marks the run finished, so the next tmrClock tick still stops the
// service.
_scancomplete = true;
_stoprequested = true;
mostCurrent._mod_functions._writelog(processBA,"svc_ble() check_timeout, error - "+Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Builds a low-importance notification through nb6. It is not auto-cancelled, the sound and
 * ongoing flags are passed through, and the event name is handed to the build call.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _title,String _text,String _icon,Object _eventname,boolean _sound,boolean _ongoing) throws Exception{
nb6 _nb = null;
_nb = new nb6();
_nb._initialize(processBA,B4AApplication.getPackageName(),B4AApplication.getLabelName(),"LOW");
// The icon is loaded from the assets folder as the given name plus ".png" and resized to 24×24
// dip.
_nb._smallicon(Common.LoadBitmapResize(File.getDirAssets(),_icon+".png",Common.DipToCurrent(24),Common.DipToCurrent(24),true));
_nb._autocancel(false);
_nb._setdefaults(_sound,false,_ongoing);
return _nb._build(_title,_text,B4AApplication.getPackageName(),_eventname);
}
/**
 * Handles advertisements from the BleManager2 path. beaconparser turns the advertising map into a
 * beacon and its distance, and a null result, meaning no recognised beacon, is ignored.
 */
public static String  _manager_devicefound(String _name,String _id,anywheresoftware.b4a.objects.collections.Map _advertisingdata,double _rssi) throws Exception{
beaconparser._beacon _beacon = null;
beaconparser._xbeacon _xbeacon = null;
main_2._mbeacon _b = null;
main_2._mbeacon _c = null;
boolean _registered = false;
String _registeredname = "";
String _key = "";
try {
_beacon = _beaconparser._parsebeacon(_advertisingdata,(int) (_rssi));
if (Common.Not(_beacon== null)) { 
_xbeacon = (beaconparser._xbeacon)(_beacon.SpecificData);
_b = new main_2._mbeacon();
_b.Initialize();
_b.uniqueid = _id;
_b.major = _xbeacon.Major;
_b.minor = _xbeacon.Minor;
_b.rssi = _rssi;
// TX is fixed at -77 on this path. Registered beacons get their real TX from the assets table
// later in process_beacons.
_b.TX = -77;
_b.distance = _beacon.Distance;
_b.TIME = DateTime.getNow();
// The key is major and minor as decimal strings joined without a separator, so major 100 and minor
// 5 give "1005". Unregistered keys fall back to the MAC address with colons removed.
_key = BA.NumberToString(_b.major)+BA.NumberToString(_b.minor);
_registered = _assets._is_asset_registered(_key);
if (Common.Not(_registered)) { 
_key = _b.uniqueid.replace(":","");
_registered = _assets._is_asset_registered(_key);
if (_registered) { 
_registeredname = _assets._get_asset_name(_key);
 }else {
_registeredname = _b.uniqueid;
 };
 }else {
_registeredname = _assets._get_asset_name(_key);
 };
_b.name = _registeredname;
_b.knowBeacon = _registered;
// The stored uniqueid becomes the lookup key. A registered beacon is therefore keyed by
// major+minor, and an unregistered one by its colon-free address.
_b.uniqueid = _key;
if (_founddevices.ContainsKey(_b.uniqueid)) { 
_c = (main_2._mbeacon)(_founddevices.Get(_b.uniqueid));
// Duplicates are kept only when the new reading is stronger. For example, -70 replaces -80, but
// -85 is dropped.
if (_b.rssi>_c.rssi) { 
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Manager_DeviceFound(U) - "+Common.SmartStringFormatter("",(Object)(_b.name))+":"+Common.SmartStringFormatter("",(Object)(_b.uniqueid))+" "+Common.SmartStringFormatter("",(Object)(_c.rssi))+" │ "+Common.SmartStringFormatter("",(Object)(_b.rssi)));
_founddevices.Put(_b.uniqueid,(Object)(_b));
 };
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Manager_DeviceFound(N) - "+Common.SmartStringFormatter("",(Object)(_b.name))+":"+Common.SmartStringFormatter("",(Object)(_b.uniqueid))+" "+Common.SmartStringFormatter("",(Object)(_b.rssi)));
_founddevices.Put(_b.uniqueid,(Object)(_b));
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Manager_DeviceFound:: -error- "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));};
return "";
}
public static String  _manager_statechanged(int _state) throws Exception{
String _sstate = "";
_sstate = "";
// switchObjectToInt maps the state to the index of the matching constant. Any other state leaves
// the name empty and only the number is logged.
switch (BA.switchObjectToInt(_state,BleManager2.STATE_POWERED_OFF,BleManager2.STATE_POWERED_ON,BleManager2.STATE_UNSUPPORTED)) {
case 0: {
_sstate = "POWERED OFF";
 break; }
case 1: {
_sstate = "POWERED ON";
 break; }
case 2: {
_sstate = "UNSUPPORTED";
 break; }
default: {
 };
}
;
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Manager_StateChanged, "+Common.SmartStringFormatter("",(Object)(_state))+" "+Common.SmartStringFormatter("",(Object)(_sstate))+" ");
return "";
}
/**
 * Converts the collected readings into RT_IBEACON state. When _founddevices has entries it
 * resolves registrations and builds the beacon list; when it is empty it keeps or clears the last
 * known data depending on alert mode.
 */
public static String  _process_beacons() throws Exception{
anywheresoftware.b4a.objects.collections.List _sortbeaconlist = null;
main_2._mbeacon _b = null;
String _key = "";
String _registeredname = "";
boolean _registered = false;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
main_2._mbeacon _beacon = null;
int _lci = 0;
_sortbeaconlist = new anywheresoftware.b4a.objects.collections.List();
_sortbeaconlist.Initialize();
mostCurrent._mod_functions._writelog(processBA,"svc_ble::process_beacons, SCAN COMPLETE, Beacons Count = "+Common.SmartStringFormatter("",(Object)(_founddevices.getSize())));
if (_founddevices.getSize()>0) { 
// A fresh cls_assets is created so registrations are read again at processing time instead of
// reusing the instance from Service_Create.
_assets = new cls_assets();
_assets._initialize(processBA);
{
final anywheresoftware.b4a.BA.IterableList keys = _founddevices.Keys();
final int keyCount = keys.getSize();
for (int i = 0;i < keyCount ;i++){
_key = BA.ObjectToString(keys.Get(i));
_b = (main_2._mbeacon)(_founddevices.Get((Object)(_key)));
_registered = false;
_registeredname = "";
// Registration is resolved again from major and minor, because entries from Scan_Result are keyed
// by MAC address. Unregistered beacons get the name "UnKnown" but are left out of the list.
_key = BA.NumberToString(_b.major)+BA.NumberToString(_b.minor);
_registered = _assets._is_asset_registered(_key);
if (Common.Not(_registered)) { 
_key = _b.uniqueid.replace(":","");
_registered = _assets._is_asset_registered(_key);
if (_registered) { 
_registeredname = _assets._get_asset_name(_key);
 }else {
_registeredname = "UnKnown";
 };
 }else {
_registeredname = _assets._get_asset_name(_key);
 };
// Only registered beacons set lastscan_beacons_found and enter the sorted list. Unregistered ones
// are dropped here and are not logged.
if (_registered) { 
_b.name = _registeredname;
_b.uniqueid = _key;
// The stored TX comes from the asset record, replacing the scanned or fixed value before the
// beacon is serialized.
_b.TX = _assets._get_asset_tx(_b.uniqueid);
_sortbeaconlist.Add((Object)(_b));
mostCurrent._starter._appsettings.RT_IBEACON.lastscan_beacons_found = true;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The assets row for the tag is looked up with a bound parameter. The result set is closed before
// the next key is processed.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), mostCurrent._starter._database.ExecQuery2("SELECT * FROM assets WHERE tag_id = ?", new String[]{_key}));
if (_rs.NextRow()) { 
// When shape_send_location is -1, a map with IMEI, asset id, RSSI, zero coordinates and the
// current time is stored in main_2's settings map under the tag key, replacing any earlier entry
// for that tag.
if (_rs.GetInt("shape_send_location")==-1) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("imei"),(Object)(mostCurrent._starter._appsettings.IMEI));
_m.Put((Object)("asset_id"),(Object)(_key));
_m.Put((Object)("asset_rssi"),(Object)(_b.rssi));
_m.Put((Object)("longitude"),(Object)(0));
_m.Put((Object)("latitude"),(Object)(0));
_m.Put((Object)("device_time"),(Object)(DateTime.getNow()));
mostCurrent._main_2._settingsmap.Put((Object)(_key),_m.getObject());
 };
_rs.GetInt("shape_trigger_event");
 };
_rs.Close();
 };
 }
};
// networks is rebuilt from empty on each run, so only beacons from this scan are serialized.
mostCurrent._starter._appsettings.RT_IBEACON.networks = "";
if (_sortbeaconlist.getSize()>0) { 
// The sort is by rssi descending, so index 0 is the strongest signal, for example -55 before -70.
// That beacon is recorded as the closest.
_sortbeaconlist.SortType("rssi",false);
_b = (main_2._mbeacon)(_sortbeaconlist.Get(0));
mostCurrent._starter._appsettings.RT_IBEACON.lastscan_beacons_closest = _b.uniqueid;
mostCurrent._starter._appsettings.RT_IBEACON.lastscan_beacons_closest_name = _b.name;
mostCurrent._starter._appsettings.RT_IBEACON.lastscan_beacons_closest_rssi = (int) (_b.rssi);
mostCurrent._starter._appsettings.RT_IBEACON.lastscan_beacons_closest_timestamp = DateTime.getNow();
mostCurrent._starter._appsettings.RT_IBEACON.lastscan_beacons_closest_distance = _b.distance;
{
final int step = 1;
final int limit = (int) (_sortbeaconlist.getSize()-1);
_lci = 0 ;
for (;_lci <= limit ;_lci = _lci + step ) {
_beacon = (main_2._mbeacon)(_sortbeaconlist.Get(_lci));
mostCurrent._mod_functions._writelog(processBA," "+Common.SmartStringFormatter("",(Object)(_beacon.name))+" "+Common.SmartStringFormatter("",(Object)(_beacon.uniqueid))+" "+Common.SmartStringFormatter("",(Object)(_beacon.major))+" "+Common.SmartStringFormatter("",(Object)(_beacon.minor))+" "+Common.SmartStringFormatter("",(Object)(_beacon.rssi))+" "+Common.SmartStringFormatter("",(Object)(_beacon.TX)));
// Each record is uniqueid, rssi, TX and battery joined by unit_sep and ended by rec_sep. The
// string therefore has one record per registered beacon, in order of signal strength.
mostCurrent._starter._appsettings.RT_IBEACON.networks = mostCurrent._starter._appsettings.RT_IBEACON.networks+_beacon.uniqueid+mostCurrent._main_2._mtxconfig.unit_sep+BA.NumberToString(_beacon.rssi)+mostCurrent._main_2._mtxconfig.unit_sep+BA.NumberToString(_beacon.TX)+mostCurrent._main_2._mtxconfig.unit_sep+BA.NumberToString(_beacon.battery)+mostCurrent._main_2._mtxconfig.rec_sep;
 }
};
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_ble::process_beacons, No Registered Beacons found ");
 };
// Last networks, time and closest beacon are saved only when at least one registered beacon was
// found, so an empty scan does not overwrite the saved set.
if ((mostCurrent._starter._appsettings.RT_IBEACON.networks).equals("") == false) { 
mostCurrent._starter._appsettings.RT_IBEACON.last_networks = mostCurrent._starter._appsettings.RT_IBEACON.networks;
mostCurrent._starter._appsettings.RT_IBEACON.iBeacon_last_time = DateTime.getNow();
mostCurrent._mod_settings._put_ibeacon_last_networks(processBA);
mostCurrent._mod_settings._put_ibeacon_last_time(processBA);
mostCurrent._mod_settings._put_ibeacon_last_beacon_closest(processBA);
mostCurrent._mod_settings._put_ibeacon_last_beacon_closest_rssi(processBA);
mostCurrent._mod_functions._writelog(processBA,"svc_ble::process_beacons, Beacons Set : "+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_IBEACON.networks)));
mostCurrent._mod_functions._writelog(processBA,"svc_ble::process_beacons, Closest ID  : "+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_IBEACON.lastscan_beacons_closest)));
mostCurrent._mod_functions._writelog(processBA,"svc_ble::process_beacons, Closest RSSI: "+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_IBEACON.lastscan_beacons_closest_rssi)));
 };
// valid_kill uses minutes and valid_until uses seconds. For example, a value of 5 gives now+300000
// ms for valid_kill and now+5000 ms for valid_until. Both are set whenever any device was seen,
// even if none was registered.
mostCurrent._starter._appsettings.RT_IBEACON.iBeacon_valid_kill = DateTime.getNow()+mostCurrent._starter._appsettings.RT_IBEACON.iBeaconAPdataRecordValidTime*DateTime.TicksPerMinute;
mostCurrent._starter._appsettings.RT_IBEACON.iBeacon_valid_until = DateTime.getNow()+mostCurrent._starter._appsettings.RT_IBEACON.iBeaconAPvalidtime*DateTime.TicksPerSecond;
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_ble::process_beacons, No Beacons found ");
mostCurrent._starter._appsettings.RT_IBEACON.lastscan_beacons_found = false;
// During an active alert the last saved beacon set and time are reloaded, so the alert still
// carries the last known position. Otherwise both are cleared.
if (mostCurrent._starter._appsettings.alert_mode==mostCurrent._main_2._alert_mode_active) { 
mostCurrent._starter._appsettings.RT_IBEACON.last_networks = mostCurrent._mod_settings._get_ibeacon_last_networks(processBA);
mostCurrent._starter._appsettings.RT_IBEACON.iBeacon_last_time = mostCurrent._mod_settings._get_ibeacon_last_time(processBA);
mostCurrent._mod_functions._writelog(processBA,"svc_ble::process_beacons, loading historical data ");
mostCurrent._mod_functions._writelog(processBA,"svc_ble::process_beacons, last beacon "+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.RT_IBEACON.last_networks)));
mostCurrent._mod_functions._writelog(processBA,"svc_ble::process_beacons, last fix date "+Common.SmartStringFormatter("date",(Object)(mostCurrent._starter._appsettings.RT_IBEACON.iBeacon_last_time)));
mostCurrent._mod_functions._writelog(processBA,"svc_ble::process_beacons, last fix time is "+Common.SmartStringFormatter("time",(Object)(mostCurrent._starter._appsettings.RT_IBEACON.iBeacon_last_time)));
 }else {
mostCurrent._starter._appsettings.RT_IBEACON.last_networks = "";
mostCurrent._starter._appsettings.RT_IBEACON.iBeacon_last_time = 0L;
 };
 };
// These final steps run on every call: the scan is marked finished, the comms scanning flag is
// released and the SOS wait flag is set before the closest beacon and the packet are written.
_scancomplete = true;
_comms.scanning = false;
mostCurrent._starter._appsettings.RT_IBEACON.iBeaconAPwaitTimeSOSScanComplete = true;
mostCurrent._mod_functions._write_closest_beacon(processBA);
// the beacon position: queued as POSBCN when a position was requested, else kept as the WIBD packet
mostCurrent._starter._appsettings.RT_IBEACON.pkt = mostCurrent._mod_functions._make_ibeacon(processBA);
return "";
}
/**
 * Resets every static to a new, uninitialized object or default value. The timers and _comms still
 * need Service_Create before use.
 */
public static String  _process_globals() throws Exception{
_clocktimer = new anywheresoftware.b4a.objects.Timer();
_starttimer = new anywheresoftware.b4a.objects.Timer();
_stoprequested = false;
_scancomplete = false;
_restartpending = false;
_comms = new main_2._mcomms();
_initfailed = false;
_assets = new cls_assets();
_beaconparser = new beaconparser();
_blemanager = new anywheresoftware.b4a.objects.BleManager2();
_scanner = new anywheresoftware.b4j.object.JavaObject();
_scancb = new anywheresoftware.b4j.object.JavaObject();
_manager = new anywheresoftware.b4j.object.JavaObject();
_adapter = new anywheresoftware.b4j.object.JavaObject();
_founddevices = new anywheresoftware.b4a.objects.collections.Map();
_serviceid = (int) (1966);
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_btm = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
return "";
}
/**
 * Maps the platform scan error codes 1 to 4 to their names. Other codes log only the number.
 */
public static String  _scan_failed(int _errorcode) throws Exception{
String _msg = "";
_msg = "";
switch (_errorcode) {
case 1: {
_msg = "SCAN_FAILED_ALREADY_STARTED";
 break; }
case 2: {
_msg = "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED";
 break; }
case 3: {
_msg = "SCAN_FAILED_INTERNAL_ERROR";
 break; }
case 4: {
_msg = "SCAN_FAILED_FEATURE_UNSUPPORTED";
 break; }
default: {
 };
}
;
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Scan_Failed, "+Common.SmartStringFormatter("",(Object)(_errorcode))+" "+Common.SmartStringFormatter("",(Object)(_msg))+" ");
// A new BluetoothAdmin replaces _btm and switches Bluetooth off after a failed scan.
// Service_Start's Enable call switches it back on for the next run.
_btm = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_btm.Initialize(processBA,"");
_btm.Disable();
// Clearing the deadline and setting _scancomplete makes the next tmrClock tick stop the service
// without calling process_beacons.
mostCurrent._starter._appsettings.RT_IBEACON.timeout = 0L;
_scancomplete = true;
return "";
}
/**
 * Handles each LE scanner result forwarded by MyScanCallback. Entries are keyed by MAC address,
 * and only advertisements carrying manufacturer data for identifier 76 are decoded.
 */
public static String  _scan_result(Object _scanresult) throws Exception{
JavaObject _jres = null;
JavaObject _jv = null;
String _address = "";
JavaObject _jrec = null;
byte[] _bytes = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _buffer = null;
main_2._mbeacon _be = null;
main_2._mbeacon _bea = null;
_jres = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _scanresult);
_jv = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jres.RunMethod("getDevice",(Object[]) Common.Null));
_address = BA.ObjectToString(_jv.RunMethod("getAddress",(Object[]) Common.Null));
// The device is also put into BleManager2's internal devices map by reflection, keyed by address.
_manager.GetFieldJO("devices").RunMethod("put",new Object[]{(Object)(_address),_jv.getObject()});
_jrec = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jres.RunMethod("getScanRecord",(Object[]) Common.Null));
// 76 is the Bluetooth company identifier of Apple (iBeacon advertisements)
_bytes = (byte[]) _jrec.RunMethod("getManufacturerSpecificData",new Object[]{76});
if (_bytes != null) { 
try {
_buffer = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_be = new main_2._mbeacon();
// The false flag selects big-endian order, so each ReadShort reads the high byte first.
_buffer.Initialize3(_bytes,false);
_be.Initialize();
_be.name = BA.ObjectToString(_jrec.RunMethod("getDeviceName",(Object[]) Common.Null));
_be.uniqueid = _address;
// Major and minor are read as 16-bit values at byte offsets 18 and 20, and the mask makes them
// unsigned. For example, a short of -1 becomes 65535.
_be.major = Bit.And(65535,_buffer.ReadShort(18L));
_be.minor = Bit.And(65535,_buffer.ReadShort(20L));
_be.rssi = BA.ObjectToNumber(_jres.RunMethod("getRssi",(Object[]) Common.Null));
_be.TX = (int) (BA.ObjectToNumber(_jrec.RunMethod("getTxPowerLevel",(Object[]) Common.Null)));
// Distance is computed from the advertised TX power level, which Android reports as
// Integer.MIN_VALUE when the record carries none.
_be.distance = _calcdistance(_be.TX,_be.rssi);
_be.TIME = DateTime.getNow();
// As in manager_devicefound, a later reading replaces an existing one only when its RSSI is
// higher.
if (Common.Not(_founddevices.ContainsKey(_be.uniqueid))) { 
_founddevices.Put(_be.uniqueid,(Object)(_be));
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Scan_Result(N):: "+Common.SmartStringFormatter("",(Object)(_be.name))+" "+Common.SmartStringFormatter("",(Object)(_address))+" "+Common.SmartStringFormatter("",(Object)(_be.rssi))+" ");
 }else {
_bea = (main_2._mbeacon)(_founddevices.Get(_be.uniqueid));
if (_be.rssi>_bea.rssi) { 
_founddevices.Put(_be.uniqueid,(Object)(_be));
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Scan_Result(U):: "+Common.SmartStringFormatter("",(Object)(_be.name))+" "+Common.SmartStringFormatter("",(Object)(_address))+" "+Common.SmartStringFormatter("",(Object)(_be.rssi)));
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Scan_Result(X):: Null Data Result");
 };
return "";
}
/**
 * Starts the Android LE scanner directly at low-power scan mode. The filter accepts only
 * advertisements with manufacturer data for identifier 76, the same identifier Scan_Result reads.
 */
public static String  _scanwithlescanner() throws Exception{
JavaObject _jssettings = null;
JavaObject _jssettingsbuilder = null;
JavaObject _jfilter = null;
JavaObject _jbuilder = null;
List _filterlist = null;
try {
_jssettings = new JavaObject();
_jssettings.InitializeStatic("android.bluetooth.le.ScanSettings");
_jssettingsbuilder = new JavaObject();
_jssettingsbuilder.InitializeNewInstance("android.bluetooth.le.ScanSettings.Builder",(Object[]) Common.Null);
_jssettingsbuilder.RunMethod("setScanMode",new Object[]{_jssettings.GetField("SCAN_MODE_LOW_POWER")});
_jfilter = new JavaObject();
_jfilter.InitializeStatic("android.bluetooth.le.ScanFilter");
_jbuilder = new JavaObject();
_jbuilder.InitializeNewInstance("android.bluetooth.le.ScanFilter.Builder",(Object[]) Common.Null);
// An empty data array sets no byte pattern, so the filter matches any data from that manufacturer
// identifier.
_jbuilder.RunMethod("setManufacturerData",new Object[]{76,new byte[0]});
// The platform startScan takes a java.util.List of filters, so the single built filter is wrapped
// in a list. The size check and toString are only used for logging.
_filterlist = Common.ArrayToList(new Object[]{_jbuilder.RunMethod("build",(Object[]) Common.Null)});
if (_filterlist.getSize()>0) { 
_jfilter = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _filterlist.Get(0));
mostCurrent._mod_functions._writelog(processBA,"svc_ble::ScanWithLeScanner, Filter="+Common.SmartStringFormatter("",_jfilter.RunMethod("toString",(Object[]) Common.Null)));
 };
// Errors here are only logged. scanComplete stays false, so the run ends when Check_Timeout
// reaches RT_IBEACON.timeout. The scanner is fetched again here, as Bluetooth may have been
// switched on since Service_Create.
_scanner = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _adapter.RunMethod("getBluetoothLeScanner",(Object[]) Common.Null));
_scanner.RunMethod("startScan",new Object[]{_filterlist.getObject(),_jssettingsbuilder.RunMethod("build",(Object[]) Common.Null),_scancb.getObject()});
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_ble::ScanWithLeScanner, error="+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));};
return "";
}
/**
 * Runs on each service creation. It sets up the Bluetooth objects, timers and assets, records any
 * failure in _initfailed for Service_Start, and resets next_update to 0 so Service_Destroy
 * schedules the next update.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Service_Create");
mostCurrent._starter._appsettings.RT_IBEACON.next_update = 0L;
_initfailed = false;
// _btm keeps its first initialization across runs unless Scan_Failed replaced it.
if (Common.Not(_btm.IsInitialized())) { 
_btm.Initialize(processBA,"");
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Service_Create, initialising bluetooth");
 };
try {
// BleManager2 is initialized once with the event prefix "manager". Its state and found-device
// events go to the manager_* subs.
if (Common.Not(_blemanager.IsInitialized())) { 
_blemanager.Initialize(processBA,"manager");
 };
_manager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _blemanager);
// blueAdapter is read as a field of BleManager2 by reflection. Android returns no LE scanner while
// Bluetooth is off, so the scan fetches it again.
_adapter = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _manager.GetField("blueAdapter"));
_scanner = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _adapter.RunMethod("getBluetoothLeScanner",(Object[]) Common.Null));
// The callback is created by class name, as the nested MyScanCallback, and reused for both
// startScan and stopScan.
_scancb.InitializeNewInstance(B4AApplication.getPackageName()+".svc_ble$MyScanCallback",(Object[]) Common.Null);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_initfailed = true;
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Service_Create, manager.IsInitialized, error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
// Settings not yet loaded count as an init failure. The flags, timers and assets below are then
// skipped, and the service stops at Service_Start.
if (Common.Not(mostCurrent._starter._appsettings.IsInitialized)) { 
_initfailed = true;
return "";
 };
_stoprequested = false;
_scancomplete = false;
try {
// Both timers tick every 1000 ms but stay disabled until Service_Start enables them.
_clocktimer.Initialize(processBA,"tmrClock",(long) (1000));
_starttimer.Initialize(processBA,"tmrStart",(long) (1000));
_comms.Initialize();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Service_Create, error - "+Common.LastException(processBA).getMessage());
_initfailed = true;
 };
_assets._initialize(processBA);
return "";
}
/**
 * Releases the SOS wait flag and schedules the next beacon update. An init failure only schedules
 * it when next_update is still 0, then clears the flag and returns.
 */
public static String  _service_destroy() throws Exception{
mostCurrent._starter._appsettings.RT_IBEACON.iBeaconAPwaitTimeSOSScanComplete = true;
if (mostCurrent._starter._appsettings.RT_IBEACON.next_update==0) { 
mostCurrent._mod_functions._set_next_ibeacon_update(processBA);
 };
if (_initfailed) { 
_initfailed = false;
return "";
 };
// With lone working on, the next update is always rescheduled. A pending restart then moves it to
// now, so the next run is due immediately.
if (mostCurrent._starter._appsettings.RT_WT.lone_working==1) { 
mostCurrent._mod_functions._set_next_ibeacon_update(processBA);
if (mostCurrent._starter._appsettings.RT_IBEACON.enabled==1) { 
if (_restartpending) { 
mostCurrent._starter._appsettings.RT_IBEACON.next_update = DateTime.getNow();
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Service_Destroy, Restarting Now "+DateTime.Time(DateTime.getNow()+DateTime.TicksPerSecond));
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Service_Destroy, Next Run @ "+DateTime.Time(mostCurrent._starter._appsettings.RT_IBEACON.next_update));
 };
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Service_Destroy, Beacons are not Enabled");
 };
 };
// Clearing the run flags lets the next Service_Create and StartScan begin a new run.
_stoprequested = false;
_scancomplete = false;
_restartpending = false;
return "";
}
/**
 * Turns Bluetooth on if needed, sets the scan deadline, clears _founddevices and starts both
 * timers. Any earlier init failure stops the service instead.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
long _tscreenon = 0L;
_tscreenon = 0L;
if (mostCurrent._starter._appsettings.screen_state==0) { 
_tscreenon = mostCurrent._starter._appsettings.RT_IBEACON.screenon_scan;};
try {
if (Common.Not(_btm.IsEnabled())) { 
_btm.Enable();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_initfailed = true;
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Service_Start, btm.IsEnabled error - "+Common.LastException(processBA).getMessage());
 };
if (_initfailed) { 
Common.StopService(processBA,getObject());
return "";
 };
try {
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Service_Start");
// The deadline is absolute ticks. For example, iBeaconScantimeout 20 gives now+20000 ms, which
// Check_Timeout compares against.
mostCurrent._starter._appsettings.RT_IBEACON.timeout = DateTime.getNow()+mostCurrent._starter._appsettings.RT_IBEACON.iBeaconScantimeout*DateTime.TicksPerSecond;
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Service_Start, timeout set to "+Common.SmartStringFormatter("datetime",(Object)(mostCurrent._starter._appsettings.RT_IBEACON.timeout)));
// Readings from earlier runs are dropped here, so each run reports only what it saw itself.
_founddevices.Initialize();
_clocktimer.setEnabled(true);
_starttimer.setEnabled(true);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_ble::Service_Start, error - "+Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Starts one scan per run. It returns at once if the run is already marked complete, and clears
 * the SOS wait flag until process_beacons sets it again.
 */
public static String  _startscan() throws Exception{
if (_scancomplete) { 
mostCurrent._mod_functions._writelog(processBA,"svc_ble::StartScan, scanComplete="+Common.SmartStringFormatter("",(Object)(_scancomplete)));
return "";
 };
mostCurrent._mod_functions._writelog(processBA,"svc_ble::StartScan, STATE = "+Common.SmartStringFormatter("",(Object)(_blemanager.getState())));
_scancomplete = false;
mostCurrent._starter._appsettings.RT_IBEACON.iBeaconAPwaitTimeSOSScanComplete = false;
try {
_beaconparser = new beaconparser();
// Outside an active alert and with the main activity not running, the platform scanner is used on
// SDK 21 or later. Otherwise BleManager2 scans with beaconparser, and results arrive in
// manager_devicefound.
if (mostCurrent._starter._appsettings.alert_mode!=mostCurrent._main_2._alert_mode_active && Common.Not(mostCurrent._starter._appsettings.mainActivityRunning)) { 
if (Phone.getSdkVersion()>=21) { 
_scanwithlescanner();
return "";
 }else {
_beaconparser._initialize(processBA,_blemanager);
// The pre-21 path scans without repeated reports of the same device; the alert or activity path
// below passes true and receives repeated advertisements, each compared by RSSI.
_blemanager.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null),false);
return "";
 }
 }else {
_beaconparser._initialize(processBA,_blemanager);
_blemanager.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null),true);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// A failed start marks the run complete, so the next tmrClock tick stops the service before the
// deadline, without process_beacons.
_scancomplete = true;
mostCurrent._mod_functions._writelog(processBA,"svc_ble::StartScan, error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Called every second. It processes results once the deadline passes, then stops the clock and the
 * service as soon as the run is complete or a stop was requested.
 */
public static String  _tmrclock_tick() throws Exception{
_check_timeout();
if (_scancomplete) { 
_stoprequested = true;
 };
if (_stoprequested) { 
_clocktimer.setEnabled(false);
Common.StopService(processBA,getObject());
 };
return "";
}
public static String  _tmrstart_tick() throws Exception{
// The start timer is disabled first so the scan is attempted only once per start, one second after
// Service_Start.
_starttimer.setEnabled(false);
_aquire_position();
return "";
}

    /**
     * Bridges the platform scan callbacks to the scan_result and scan_failed subs through
     * processBA, with this callback as the event sender.
     */
    public static class MyScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            svc_ble.processBA.raiseEvent(this, "scan_result", result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            svc_ble.processBA.raiseEvent(this, "scan_failed", errorCode);
        }
    }

    public static class svc_ble_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_ble) OnReceive **");
            Intent serviceIntent = new Intent(context, svc_ble.class);
            // The received intent, when present, is passed along as the b4a_internal_intent extra
            // so the started service can see what triggered it.
            if (intent != null) {
                serviceIntent.putExtra("b4a_internal_intent", intent);
            }
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, serviceIntent, false, BA.class);
        }
    }
}
