/*
 * Keeps a connection to one BLE gas detector from a background Android service and turns its
 * sensor and alarm readings into app alerts and status reports. A one-second timer tick drives the
 * work: it ends scans after 10 s, checks alarm deadlines, starts a new scan while disconnected and
 * schedules RSSI, battery and status-event reports. Found devices go through
 * _blemanager_devicefound, which connects to the stored device id. After connecting,
 * bleManager_Connected requests an MTU and hands off to do_connected, which reads each service and
 * then enables alarm and sensor notifications, each step waiting for event_done.
 * bleManager_DataAvailable builds the sensor records while connecting and later updates values and
 * alarm states, which _update_sensor_alarm and _check_alarm turn into an alert once the activation
 * delay has passed; all of this shares state through static fields and through main_2 and starter.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;

/**
 * Android Service that owns the gas detector's BLE session. Nearly all of its state sits in static
 * fields, so the event handlers, the one-second timer tick and the resumable subs below all read
 * and write the same values, and the one live instance is reached through mostCurrent.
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
     * Fires tmrClock_Tick (_tmrclock_tick) every 1000 ms once _service_start enables it;
     * _service_destroy disables it first, so no tick runs during teardown.
     */
    public static Timer _bleScanTimer;
    /**
     * Keyed by advertised device name. _blemanager_devicefound drops any device whose name is not
     * a key and reads the button type from the value; _service_create empties it with Initialize.
     */
    public static Map _buttonTypes;
    /**
     * Cleared by _blemanager_disconnected and set false in _process_globals; the connection checks
     * elsewhere read main_2's bledevice.connected instead.
     */
    public static boolean _connected;
    /**
     * Replaced by a new little-endian converter on every call of _parsechannelinfo and
     * convertDraegerValue, so a byte order set elsewhere does not last.
     */
    public static ByteConverter _byteconverter;
    public static ByteConverter byteConverter; // the same object as _byteconverter
    /**
     * Initialized with the btAdmin prefix in _service_create, so adapter state changes arrive in
     * _btadmin_statechanged.
     */
    public static Serial.BluetoothAdmin _bluetoothadmin;
    public static long _lastBeatTime;
    public static boolean _scanning;
    public static double _gasLevel;
    /**
     * Wraps bleManager for reflective access: startScanApi21 and stopScanApi21 read its
     * blueAdapter field, _scan_result writes into its devices map, and bleManager_Connected reads
     * gatt. It is rebuilt in _service_start, which has to run before a scan starts.
     */
    public static JavaObject _managerHandle;
    public static JavaObject _descriptorHandle;
    /**
     * Set in bleManager_Connected from the manager's gatt field after every connection.
     */
    public static JavaObject _gattHandle;
    public static JavaObject _notifyHandle;
    public static JavaObject _writeHandle;
    /**
     * Holds the MyScanCallback made in _service_create. startScan and stopScan get this same
     * object, because the Android LE scanner stops a scan by the callback it was started with.
     */
    public static JavaObject _callbackHandle;
    /**
     * Alarm characteristic objects collected in discovery state 50; the update pass finds an
     * incoming alarm characteristic here with IndexOf.
     */
    public static List _pendingList;
    /**
     * Maps uniqueid to the _mbeacon first seen for it. It is emptied at each _startscan and
     * _service_start, so a device can be handled again in the next scan.
     */
    public static Map _deviceMap;
    /**
     * Gas sensor characteristic objects in the order discovery added them; the index of a
     * characteristic here is the string key of its record in sensors.
     */
    public static List _sensorList;
    public static int _connectRetries;
    public static long _samplemillis;
    public static boolean _disconnecting;
    public static int _maxRetries;
    public static boolean _anysensoractive;
    /**
     * Maps a sensor id string ("0", "1", ...) to its _tgas_sensor record. It is the same Map
     * object as sensors and is emptied on every connection.
     */
    public static Map _sensors;
    public static Map sensors; // the same object as _sensors
    /**
     * Maps an alarm characteristic object to an alarm record whose unique_id names its sensor in
     * sensors; setAlarmNotifications walks its values.
     */
    public static Map _valueMap;
    public static long _gtime;
    public static long _pollMillis;
    /**
     * MTU size requested in bleManager_Connected before any service is read.
     */
    public static int _requestedMtu;
    public static boolean _paused;
    /**
     * Zero when no scan deadline is pending; otherwise the time (scan start + 10 s) after which
     * _check_timeout stops the scan. _check_connected also waits for it to pass.
     */
    public static long _scanDeadline;
    // state of the scan, connect and telemetry steps
    public static boolean connecting = false;
    /**
     * When true, the update pass of bleManager_DataAvailable ends by raising event_done.
     */
    public static boolean notifyEventDone = false;
    public static boolean serviceActive = false;
    /**
     * When true, _tmrclock_tick returns right after _check_alarm and skips scanning and telemetry.
     */
    public static boolean alarmRaised = false;
    /**
     * One-shot request: the next connected tick clears it, reads device information and battery
     * level, and returns.
     */
    public static boolean deviceInfoPending = false;
    public static boolean gasLevelsBusy = false;
    /**
     * Counts RSSI and battery results. _blemanager_rssiavailable and the battery branch of
     * DataAvailable each add one, and _tmrclock_tick starts a status event when the count reaches
     * 2.
     */
    public static int telemetryReadCount = 0;
    public static int sdkVersion = 0;
    /**
     * Earliest time of the next scan after a scan timeout (timeout time + 5 s); _check_connected
     * waits for it.
     */
    public static long nextScanTime = 0L;
    public static long reconnectCount = 0L;
    /**
     * Next time for an RSSI and battery read while connected, or for a status event while
     * disconnected; 0 means not yet scheduled.
     */
    public static long gasTelemetryDueTime = 0L;
    /**
     * Next hourly battery read while telemetry is off; 0 means read on the next connected tick.
     */
    public static long batteryDueTime = 0L;
    /**
     * Next 30-second status event while an alert is not inactive; 0 means send on the next tick.
     */
    public static long alarmDueTime = 0L;
    public static long _disconnecttime = 0L;
    /**
     * The running instance, set first in onCreate and cleared in onDestroy. The static handlers
     * reach module fields through it, so they rely on the service being created.
     */
    static svc_draeger mostCurrent;
    /**
     * Created once per process in onCreate and kept across service restarts; every event raise,
     * WaitFor and CallSub in this class goes through it.
     */
    public static BA processBA;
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

	/**
	 * Returns the class object, which is the target whenever this code starts, stops or calls into
	 * its own service.
	 */
	public static Class<?> getObject() {
		return svc_draeger.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else, so handlers raised during creation can already reach this
		// instance.
		mostCurrent = this;
        // Process-wide setup runs only for the first creation in a process; later creations reuse
        // processBA and only make a new ServiceHelper.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_draeger");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // main_2.initializeProcessGlobals is found and called by reflection. Any failure
                // is rethrown unchecked, so the service cannot be created without it.
                Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
                cls.getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			
            // Registers this class's methods by name, which handleStart needs to find
            // service_start in htSubs.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {   
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_draeger", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter is ready; otherwise the queued
        // Runnable in onStartCommand raises it before service_start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_draeger) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		/**
		 * Legacy entry point, forwarded to onStartCommand with zero flags and start id.
		 */
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// handleStart runs through this Runnable when the starter is ready; when this call returns
    	// false, the start is queued instead.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			// the starter service is not ready yet, so create and start once it is
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    // Keeps the ready path's order, create and then start, and then removes the
                    // wait entry so it runs only once.
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_draeger) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service on its own after killing it, so
		// a new start has to come from the app.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start and passes an IntentWrapper only when the handler declares a parameter.
     * _service_start does, so this path builds the wrapper from the start intent.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_draeger) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
			}
            else {
                processBA.raiseEvent(null, "service_start");
            }
    	}
    }

    /**
     * Android's foreground-service timeout callback, passed on as service_timeout with the start
     * id in a Map under StartId.
     */
    @Override
	public void onTimeout(int startId) {
        BA.LogInfo("** Service (svc_draeger) Timeout **");
        Map map = new Map();
        map.Initialize();
        map.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map);
    }
    
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_draeger) Destroy **");
    	// Raised before processBA.service and mostCurrent are cleared, because _service_destroy
    	// reads module fields through mostCurrent.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

	/**
	 * Returns null, so the service cannot be bound and is driven only through starts.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

    /**
     * Broadcast receiver that starts this service and carries the received intent as the
     * b4a_internal_intent extra.
     */
    public static class svc_draeger_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_draeger) OnReceive **");
            Intent in = new Intent(context, svc_draeger.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
        }

    }

    /**
     * Passes Android LE scanner callbacks on as the scan_result and scan_failed events, handled by
     * _scan_result and _scan_failed. It is the callback that startScanApi21 registers.
     */
    public static class MyScanCallback extends ScanCallback {
        @Override
		public void onScanResult(int callbackType, ScanResult result) {
			 processBA.raiseEvent(this, "scan_result", result);
		}
		@Override
		public void onScanFailed(int errorCode) {
			 processBA.raiseEvent(this, "scan_failed", errorCode);
		}
	}

	/**
	 * Created in _process_globals and initialized once in _service_create with the bleManager
	 * prefix, so its events arrive in the _blemanager_* methods.
	 */
	public static BleManager2 bleManager;
	/**
	 * Set to 0 when a service starts and when the target device is found.
	 */
	public static long _scantime;
	/**
	 * Together with _disconnecting, makes _blemanager_disconnected raise event_done and stop the
	 * service.
	 */
	public static boolean _stopafterdisconnect;
	public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
	public zz_isac_g729b_util _zz_isac_g729b_util = null;
	public xuiviewsutils _xuiviewsutils = null;

/**
 * BleManager2 Connected event. The work runs in ResumableSub_bleManager_Connected so it can wait
 * for the MTU change.
 */
public static void _blemanager_connected(List services) throws Exception {
new ResumableSub_bleManager_Connected(null, services).resume(processBA, null);
}

/**
 * BleManager2 DataAvailable event, raised after a ReadData or a notification.
 * ResumableSub_bleManager_DataAvailable handles it so it can wait for descriptor reads.
 */
public static void _blemanager_dataavailable(String serviceId, Map characteristics) throws Exception {
new ResumableSub_bleManager_DataAvailable(null, serviceId, characteristics).resume(processBA, null);
}

/**
 * Handles one found device, from BleManager2 or from _scan_result. A new device with a known name
 * is stored in _deviceMap; on the scan screen it is passed to gasscan's button_insert. Otherwise
 * the code connects when it is the stored device id and its button type matches. Returns "" in
 * every case.
 */
public static String  _blemanager_devicefound(String name, String uniqueid, Map advertisingData, double rssi) throws Exception{
// only devices with a known button type are handled
if (_buttonTypes.ContainsKey(name)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_draeger::bleManager_DeviceFound::"+Common.SmartStringFormatter("",mostCurrent._main_2._bledevice.bleVisible)+"::"+Common.SmartStringFormatter("",name)+" \u2502 "+Common.SmartStringFormatter("",uniqueid)+" \u2502 Our Drager is "+Common.SmartStringFormatter("",mostCurrent._main_2._bledevice.Id));
// Each uniqueid is recorded only once. A device already in _deviceMap keeps its first rssi and time,
// and it never reaches the connect step below.
if (Common.Not(_deviceMap.ContainsKey(uniqueid))) { 
main_2._mbeacon beacon = new main_2._mbeacon();
beacon.Initialize();
beacon.name = name;
beacon.uniqueid = uniqueid;
beacon.major = 0;
beacon.minor = 0;
beacon.rssi = rssi;
// assumed transmit power used for the distance estimate
beacon.TX = -77;
// TX is -77, so the default reference is used; for example rssi -90 gives about 3.11 m (see
// rssiToDistance).
beacon.distance = rssiToDistance(beacon.TX,beacon.rssi);
beacon.TIME = DateTime.getNow();
// Before connecting, this same button-type value is compared with the stored device's buttonType.
beacon.buttonType = (int) BA.ObjectToNumber(_buttonTypes.Get(name));
_deviceMap.Put(beacon.uniqueid,beacon);
// While the scan screen is shown, found devices are only listed and no connection is started from
// here.
if (mostCurrent._main_2._bledevice.bleVisible) { 
Common.CallSubDelayed2(processBA,mostCurrent._gasscan.getObject(),"button_insert",beacon);
}else if (Common.Not(mostCurrent._main_2._bledevice.connected)) { 
// Only the stored device id is connected to; other known devices just stay in _deviceMap.
if (mostCurrent._main_2._bledevice.Id.equals(uniqueid)) { 
// connecting=true keeps _check_connected from starting another scan while Connect2 runs, and
// _stopscan clears the scan flag and deadline.
_scantime = 0L;
mostCurrent._main_2._bledevice.connecting = true;
_stopscan();
// When the type differs, the scan is already stopped and connecting stays true, but no connect
// call is made.
if (mostCurrent._main_2._bledevice.buttonType==BA.ObjectToNumber(_buttonTypes.Get(name))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_draeger::bleManager_DeviceFound::Connecting to "+Common.SmartStringFormatter("",name));
// Connect2 with autoConnect false asks for a direct connection; success arrives as
// bleManager_Connected.
bleManager.Connect2(uniqueid,false);
 };
 };
 };
 };
 };
return "";
}

/**
 * Handles a lost connection. It announces the loss, clears the connecting, connected and busy
 * flags, reports the state, starts the gas status event service and refreshes the main screen.
 * When a stop was requested, it also wakes disconnect_and_exit and stops this service.
 */
public static String  _blemanager_disconnected() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_draeger::bleManager_Disconnected");
// The toast is shown before speech, so the user sees it even when speech fails.
Common.ToastMessageShow(BA.ObjectToCharSequence("Disconnected from "+Common.SmartStringFormatter("",mostCurrent._main_2._bledevice.Name)),true);
// A speech failure is logged with the engine's IsInitialized state, and then starter._set_tts sets
// speech up again so the next announcement can work.
try {
mostCurrent._starter._tts.Speak("Disconnected from "+Common.SmartStringFormatter("",mostCurrent._main_2._bledevice.Name),true);
} 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_draeger::bleManager_Disconnected:: -error- "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
mostCurrent._mod_functions._writelog(processBA,"svc_draeger::bleManager_Disconnected:: starter.tts.IsInitialized = "+Common.SmartStringFormatter("",mostCurrent._starter._tts.IsInitialized()));
// the speech engine failed, so set it up again
mostCurrent._starter._set_tts();
 };
// Resets the disconnect-message schedule, so _check_timeout treats the next scan timeout as the
// first one after this loss.
mostCurrent._starter._appsettings.UserGasProfile.next_gas_disconnect_msg_show = 0L;
mostCurrent._main_2._bledevice.connecting = false;
mostCurrent._main_2._bledevice.connected = false;
mostCurrent._main_2._bledevice.busy = false;
_connected = false;
// Called after the flags are cleared, so mod_settings._set_blegas receives the disconnected state.
mostCurrent._mod_settings._set_blegas(processBA);
// The gas status event service runs on every disconnect.
Common.StartService(processBA,mostCurrent._svc_status_event_gas.getObject());
if (mostCurrent._starter._appsettings.mainActivityRunning) { 
if (Common.Not(mostCurrent._main_2._bledevice.bleVisible)) { 
Common.CallSubDelayed(processBA,mostCurrent._main_2.getObject(),"show_gas");
 };
 };
// disconnect_and_exit sets _disconnecting; it is cleared here before event_done resumes that sub.
if (_stopafterdisconnect || _disconnecting) { 
_disconnecting = false;
// Calls _event_done directly, which resumes a disconnect_and_exit waiting on event_done, before
// the service is stopped.
Common.CallSubNew2(processBA,getObject(),"event_done",true);
Common.StopService(processBA,getObject());
 };
return "";
}


	public main_2 mainActivity = null;
    public gasscan gasScanModule = null;
	
	public starter starterModule = null;
	
	// ---------------------------------------
	// methods
	// ---------------------------------------

    // ============================================================================
    // RSSI LESEN UND ANZEIGEN
    // ============================================================================
    public static String _blemanager_rssiavailable (boolean Success,double RSSI) throws Exception{
        // Counted before Success is checked, so a failed RSSI read still counts toward the 2
        // results that _tmrclock_tick waits for.
        telemetryReadCount++;

        if (Success == true) {
            // Only a successful read updates the stored RSSI and distance; a failed one keeps the
            // last values.
            main_2.bleDevice.remoteRSSI = RSSI;

            //call the sub which calculates the distance for the remote rssi
            main_2.bleDevice.distance = rssiToDistance(-77, main_2.bleDevice.remoteRSSI);

            // While the scan screen is shown, the connected button is redrawn with the new
            // distance.
            if(main_2.bleDevice.bleVisible)
            	Common.CallSubDelayed2(processBA, gasscan.getObject(),"draw_connected_button",true);

            // The distance is logged only while the gas monitor screen is hidden.
            if (Common.Not(main_2.bleDevice.gas_monitor_visible))
                mostCurrent._mod_functions._writelog(processBA,
                        "svc_draeger::bleManager_RssiAvailable::Device Distance " + "" + Common.SmartStringFormatter("",Double.valueOf(main_2.bleDevice.distance)) + "m");
        }
        return "";
    }

    /**
     * Only logs the write result; Status is logged as the number BleManager2 reports.
     */
    public static String _blemanager_writecomplete(String Characteristic,int Status) throws Exception{
        mostCurrent._mod_functions._writelog(processBA,
                "svc_draeger::bleManager_WriteComplete::Characteristic=" + "" + Common.SmartStringFormatter("", Characteristic) + ",Status=" + "" + Common.SmartStringFormatter("", Status));

        return "";
    }

    /**
     * Disconnects when the adapter starts turning off; other states are only logged.
     */
    public static String _btadmin_statechanged(int State,int OldState) throws Exception{

        mostCurrent._mod_functions._writelog(processBA,
                "svc_draeger::btAdmin_StateChanged NewState = " + BA.NumberToString(State) + ", OldState = " + BA.NumberToString(OldState));
        // 13 = Bluetooth adapter is turning off
        if (State == 13) {
            try {
            	// An exception from Disconnect is logged, and the handler still returns normally.
            	bleManager.Disconnect();
            } catch (Exception BLEError) {
            	processBA.setLastException(BLEError);
                mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger(), btAdmin_StateChanged, error - " + Common.LastException(processBA).getMessage());
            }
        }
        return "";
    }

    // ===============================
    // RSSI to distance (in metres)
    // ===============================
    public static double rssiToDistance(int RSSI1m,double currentRSSI) throws Exception {
        // Estimates distance in metres, rounded to 2 decimals, with RSSI1m as the reading expected
        // at 1 m.
        if (RSSI1m==-12 ||RSSI1m < -130) {
            //implausible reference value, use the default one
            RSSI1m = -77;
        }

        // A zero RSSI means no reading and returns -1.0; without this check the ratio would be 0
        // and give a distance of 0.
        if(currentRSSI==0) {
            return -1.0;
        }

        // Both values are negative, so the ratio is positive and grows as the signal weakens:
        // against -77, a reading of -70 gives 0.909 and -90 gives 1.169.
        double ratio = currentRSSI*1.0/RSSI1m;

        try {
            // For a signal stronger than the reference the result is ratio^10; for example
            // 0.909^10 ≈ 0.385, returned as 0.39 m.
            if (ratio < 1.0)
                return Common.Round2((Common.Power(ratio, 10.0)), 2);
            else {
                // For a signal weaker than the reference: 0.89976 × 1.169^7.7095 + 0.111 ≈ 2.995 +
                // 0.111, returned as 3.11 m for -90 against -77.
                double DistVal = 0.89976 * Common.Power(ratio, 7.7095) + 0.111;
                return Common.Round2(DistVal, 2);
            }
        } catch (Exception ce) {
        	processBA.setLastException(ce);

            Common.LogImpl("88801308", Common.LastException(processBA).getMessage(), 0);
            // A failure is logged and returns 0.0.
            return 0.0;
        }
    }

    /**
     * Decides alarm activation from the sensors map or, once an alert is running, queues the gas
     * readings. While alert_mode is inactive, the first sensor whose alarm is active and whose
     * delay has run out raises an XG01 alert and returns. Otherwise, after the primary alert
     * completes, the gas data text is queued once, and again only after a changed reading clears
     * sendGasReading. Called on every tick and after each alarm reading.
     */
    public static String _check_alarm() throws Exception{
int _index = 0;

// The two branches are exclusive: activation is checked only while no alert runs, and readings are
// sent only while one does.
if (starter.appSettings.alert_mode==main_2._alert_mode_inactive) {
        try{
//check if we need to activate the alarm
        _index = 0;
        // An empty map gives lastIndex -1, so the loop does not run.
        int lastIndex = sensors.getSize() - 1;

//for each sensor
        while(_index<= lastIndex) {
            mod_consts._tgas_sensor loopSensor = new mod_consts._tgas_sensor();
            loopSensor.Initialize();
            // The record read here is the live object held in sensors, so the triggerValue reset
            // below changes stored state.
            loopSensor=(mod_consts._tgas_sensor)(sensors.GetValueAt(_index));

//if a sensor is active and the gas monitor is not visible
            if ((loopSensor.active!=0) && (Common.Not(main_2.bleDevice.gas_monitor_visible))) {

                // Logged on every call while a sensor is active and the monitor is hidden, even
                // before its deadline.
                mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::check_alarm::Sensor " + Common.SmartStringFormatter("",loopSensor.sensor_type) + ", active_end_time=" + Common.SmartStringFormatter("time", loopSensor.active_end_time));
                // active_end_time comes from _update_sensor_alarm. With a first alarm reading at
                // time T and a 10 s activation delay, this fires at the first check at or after T
                // + 10000.
                if (loopSensor.active_end_time<=DateTime.getNow()) {
//set the alarmtype
                    starter.appSettings.keydown= DateTime.getNow()-main_2._alert_seconds_to_activate * 1000L;
                    // keydown is set alert_seconds_to_activate seconds in the past (with 3 it is
                    // now − 3000 ms), and the alert type is XG01.
                    starter.appSettings.alertType = "XG01";
                    mostCurrent._mod_settings._put_sos_active_type(processBA);
                    starter.appSettings.alert_mode=main_2._alert_mode_pending;
                    // The stored activation state is the active mode, while the in-memory mode is
                    // pending. svc_service is then told directly through setAlertActivation.
                    mostCurrent._mod_settings._put_sos_activate(processBA,main_2._alert_mode_active);
                    starter.appSettings.activate_alert=true;
                    Common.CallSubNew2(processBA, mostCurrent._svc_service.getObject(),"setAlertActivation",starter.appSettings.activate_alert);
                    // Returns after the first sensor that fires, so later sensors are not checked
                    // on this call.
                    return "";
                }
            }
            else {
                // Sensors not in alarm, and every sensor while the gas monitor is shown, get a
                // triggerValue of 0.
                loopSensor.triggerValue = 0;
            }

            _index = _index + 1;
        }
        } catch (Exception ce) {
        	processBA.setLastException(ce);

            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::check_alarm:: -error- " + "" + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
    }
    else {
       // sendGasReading stops the same readings from being queued again; DataAvailable clears it
       // when a changed value or an alarm reading arrives during an alert.
       if (main_2.alert.PRIMARY.completed  && !main_2.alert.sendGasReading){
            // An empty text means no sensor is valid; then nothing is queued and the flag stays
            // false.
            if (_make_gasalarm_data().length()>0) {
                main_2._tlwmessage lw1 = new main_2._tlwmessage();
                lw1.Initialize();
                lw1.media_type = mostCurrent._mod_consts._media_gasalarm_data;

                // The text is built again for the message and not reused from the check above.
                lw1.message = _make_gasalarm_data();
                // Queued on main_2._pendinglist for svc_send_lw_message, not on this service's
                // _pendingList.
                main_2._pendinglist.Add((Object)(lw1));
                main_2.alert.sendGasReading=true;

mostCurrent._mod_functions._writelog(processBA,
    "svc_draeger::check_alarm::Sending GAS data: mt=" + "" + Common.SmartStringFormatter("",(lw1.media_type==mostCurrent._mod_consts._media_gasalarm_data)?true:false) + ", " + "" + Common.SmartStringFormatter("",lw1.message) + "");
// the sender sends every queued message in turn
if (Common.IsPaused(processBA, svc_send_lw_message.getObject()))
    Common.StartService(processBA, svc_send_lw_message.getObject());

//write the cached gas event
cls_status_events cse=new cls_status_events();
// cls_status_events is set up with processBA, and the gas event it returns is written back through
// the same object.
cse._initialize(processBA);
cse._write_cached_gas_event(cse._get_cached_gas_event());
}
}
}
    return "";
    }

    /**
     * Sets _anysensoractive when any sensor record has a nonzero active flag, then asks main_2 to
     * redraw with show_gas. The flag is cleared first, so it reflects only this pass. An error
     * while reading stops the loop, but show_gas is still called.
     */
    public static String _check_alarm_active() throws Exception{
        svc_draeger._anysensoractive=false;
        int _index = 0;
        try {
            //check the ready for alarm flag in the sensor data
            _index = 0;
            int lastIndex = sensors.getSize() - 1;
            //for each sensor
            while(_index<= lastIndex) {
                mod_consts._tgas_sensor loopSensor = new mod_consts._tgas_sensor(); loopSensor.Initialize();
                loopSensor=(mod_consts._tgas_sensor)(sensors.GetValueAt(_index));

                if ((loopSensor.active!=0) )
                    svc_draeger._anysensoractive=true;

                _index = _index + 1;
            }
        } catch (Exception ce) {
            processBA.setLastException(ce);

            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::make_gasalarm_data:: -error- " + "" + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }

        // CallSubNew calls show_gas directly rather than delayed.
        Common.CallSubNew(processBA, main_2.getObject(),"show_gas");

        return "";
    }

    /**
     * Starts a scan for the stored device when no scan or connection is running. Called from each
     * tick when a device id is stored and the scan screen is hidden.
     */
    public static String _check_connected() throws Exception{
        // While a scan or a connection is in progress, this call only logs both flags.
        if (!main_2.bleScanInProgress && !main_2.bleDevice.connecting ) {
            // A scan starts only when the device is enabled, not visible, not connected, no retry
            // is pending, and both _scanDeadline and nextScanTime have passed.
            if (main_2.bleDevice.enabled == 1 && Common.Not(main_2.bleDevice.bleVisible) && Common.Not(main_2.bleDevice.connected) && Common.Not(main_2.bleGasScanInProgress) && _scanDeadline < DateTime.getNow() && nextScanTime <= DateTime.getNow()) {
                // Cleared just before _startscan, which sets a fresh 10 s deadline.
                _scanDeadline=0;
                _startscan();
            }
        }
        else
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::check_connected::Main.bleScanInProgress=" + "" + Common.SmartStringFormatter("", main_2.bleScanInProgress) + " \u2502 Main.bleGas.connecting=" + "" + Common.SmartStringFormatter("", main_2.bleDevice.connecting) + "");

        return "";
    }

    public main_2 mainModule = null;

    /**
     * Ends a scan once its deadline passes and schedules the next scan 5 s later. When the profile
     * asks for it and the device is not connected, it also shows the disconnect message. The
     * message is checked only on a scan timeout, so its timing follows the scan timeouts. Any
     * error is logged and the method returns "".
     */
    public static String _check_timeout() throws Exception {
        try {
            // Zero means no scan deadline is pending.
            if (_scanDeadline != 0) {
                if (_scanDeadline < DateTime.getNow()) {
                    _scanDeadline = 0L;
                    // _check_connected holds off for these 5 s, so while the device stays away a
                    // new scan starts about every 15 s: 10 s of scanning plus this pause.
                    nextScanTime = DateTime.getNow() + 5000L;
                    mod_functions._writelog(processBA, "svc_draeger::check_timeout::Scan Timeout Reached, delay until next scan " + Common.SmartStringFormatter("time", nextScanTime));
                    _stopscan();
                    // The disconnect message is used only when gas_detector_report_disconnected is
                    // 1.
                    if (starter._appsettings.UserGasProfile.gas_detector_report_disconnected == 1) {
                        if (Common.Not(main_2._bledevice.connected)) {
                            if (starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg_repeat == 0) {
                                // No repeat: show the message once, -1 marks it as shown
                                if (starter._appsettings.UserGasProfile.next_gas_disconnect_msg_show == 0) {
                                    starter._appsettings.UserGasProfile.next_gas_disconnect_msg_show = -1L;
                                    // The toast is always shown; speech is used only when starter
                                    // reports TTS as ready.
                                    Common.ToastMessageShow(BA.ObjectToCharSequence(starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg), true);
                                    if (starter._ttsready) {
                                        try {
                                            TTS tTS = starter._tts;
                                            tTS.Speak(starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg, true);
                                        } catch (Exception e) {
                                            processBA.setLastException(e);
                                            mod_functions._writelog(processBA, "svc_draeger::check_timeout#1:: -error- " + Common.LastException(processBA).getMessage());
                                            // A speech failure resets the TTS engine through
                                            // starter._set_tts.
                                            starter._set_tts();
                                        }
                                    }
                                }
                            } else {
                                // On the first timeout in repeat mode the show time becomes now,
                                // so the message appears right away.
                                if (starter._appsettings.UserGasProfile.next_gas_disconnect_msg_show == 0) {
                                    main_2._tusergasprofile _tusergasprofileVar = starter._appsettings.UserGasProfile;
                                    _tusergasprofileVar.next_gas_disconnect_msg_show = DateTime.getNow();
                                }
                                long j = starter._appsettings.UserGasProfile.next_gas_disconnect_msg_show;
                                // With a repeat of 3 minutes the next show time is now + 180000;
                                // timeouts before then show nothing.
                                if (j <= DateTime.getNow()) {
                                    Common.ToastMessageShow(BA.ObjectToCharSequence(starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg), true);
                                    if (starter._ttsready) {
                                        try {
                                            TTS tTS2 = starter._tts;
                                            tTS2.Speak(starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg, true);
                                        } catch (Exception e2) {
                                            processBA.setLastException(e2);
                                            mod_functions._writelog(processBA, "svc_draeger::check_timeout#2:: -error- " + Common.LastException(processBA).getMessage());
                                            starter._set_tts();
                                        }
                                    }
                                    main_2._tusergasprofile _tusergasprofileVar2 = starter._appsettings.UserGasProfile;
                                    long now = DateTime.getNow();
                                    // Repeat interval is given in minutes
                                    _tusergasprofileVar2.next_gas_disconnect_msg_show = now + (starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg_repeat * 60000L);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e3) {
            processBA.setLastException(e3);
            mod_functions._writelog(processBA, "svc_draeger::check_timeout:: -error- " + Common.LastException(processBA).getMessage());
        }
        return "";
    }

    /**
     * Reports a finished connection. It announces the connection, marks the device enabled and
     * connected, stores the given list in bleUUID and saves the state. It then redraws the scan
     * screen or starts the status event service, and calls show_gas only when the main activity
     * runs and the scan screen is hidden. do_connected calls it after both notification steps.
     */
    public static String _connected_drager(List _blechars) throws Exception {
        // Announced by toast and speech; a speech error is logged and the TTS engine is set up
        // again.
        Common.ToastMessageShow(BA.ObjectToCharSequence("Connected to " + Common.SmartStringFormatter("", main_2._bledevice.Name)), true);
        try {
            starter starter = mostCurrent.starterModule;
            TTS tTS = starter._tts;
            tTS.Speak("Connected to " + Common.SmartStringFormatter("", main_2._bledevice.Name), true);
        } catch (Exception e) {
            processBA.setLastException(e);
            mod_functions._writelog(processBA, "svc_draeger::Connected_DRAGER:: -error- " + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
            BA ba = processBA;
            mod_functions._writelog(ba, "svc_draeger::Connected_DRAGER:: starter.tts.IsInitialized = " + Common.SmartStringFormatter("", starter._tts.IsInitialized()));
            starter._set_tts();
        }
        main_2._bledevice.enabled = 1;
        main_2._bledevice.connected = true;
        main_2._bledevice.connecting = false;
        // nextBleScan 0 clears any scan time recorded while a scan was already running.
        main_2._bledevice.nextBleScan = 0L;
        // The status map is emptied on each new connection.
        main_2._statusmap.Initialize();
        main_2._bledevice.bleUUID.Initialize();
        // The list passed in, the services list from do_connected, replaces the freshly
        // initialized one.
        main_2._bledevice.bleUUID = _blechars;
        mod_settings._set_blegas(processBA);
        // On the scan screen only the button is redrawn; otherwise the gas status event service
        // reports the connection.
        if (main_2._bledevice.bleVisible) {
            BA ba2 = processBA;
            Common.CallSubDelayed2(ba2, gasscan.getObject(), "draw_connected_button", true);
        } else {
            BA ba3 = processBA;
            svc_status_event_gas svc_status_event_gas = mostCurrent._svc_status_event_gas;
            Common.StartService(ba3, svc_status_event_gas.getObject());
        }
        main_2._bledevice.busy = false;
        if (starter._appsettings.mainActivityRunning) {
            // Returns before show_gas when the scan screen is visible.
            if (!Common.Not(main_2._bledevice.bleVisible)) {
                return "";
            }
            BA ba4 = processBA;
            Common.CallSubDelayed(ba4, main_2.getObject(), "show_gas");
        }
        return "";
    }

    /**
     * Starts ResumableSub_disconnect_and_exit, which stops this service after disconnecting.
     */
    public static void _disconnect_and_exit() throws Exception {
        new ResumableSub_disconnect_and_exit(null).resume(processBA, null);
    }

    /**
     * Starts ResumableSub_do_connected with the service list; bleManager_Connected schedules it
     * with CallSubDelayed2.
     */
    public static void _do_connected(List list) throws Exception {
        new ResumableSub_do_connected(null, list).resume(processBA, null);
    }

    // Parses a channel info record: a 4 byte little-endian channel number followed by
    // three zero-terminated strings (gas name, CAS number, unit)
    public static Map _parsechannelinfo(byte[] bs) throws Exception {
        // The result keys are ChannelNumber, GasName, CASNumber and Unit. Input shorter than 11
        // bytes returns an empty map, and a wrong string count returns the three names with ""
        // values, so callers read them with GetDefault.
        Map map = new Map();
        map.Initialize();
        (_byteconverter = byteConverter = new ByteConverter()).setLittleEndian(true);
        // 11 bytes is the least that can hold the 4-byte number and three one-character strings,
        // each with its terminator.
        if (bs.length > 10) {
            byte[] bs1 = new byte[4];
            byteConverter.ArrayCopy(bs, 0, bs1, 0, 4);
            int i = byteConverter.IntsFromBytes(bs1)[0];
            Bit bit = Common.Bit;
            // AndLong with 4294967295 reads the number as unsigned: bytes FF FF FF FF give int -1,
            // stored as 4294967295.
            map.Put("ChannelNumber", Bit.AndLong(4294967295L, i));
            // The strings start after the 4-byte number; for bytes 01 00 00 00 'C' 'O' 00 'X' 00
            // 'p' 00 the result is ChannelNumber 1 with "CO", "X" and "p".
            List list = splitNullTerminated(bs, 4);
            // Exactly three strings are required; a fourth string, or a missing terminator that
            // drops one, blanks all three fields.
            if (list.getSize() == 3) {
                map.Put("GasName", list.Get(0));
                map.Put("CASNumber", list.Get(1));
                map.Put("Unit", list.Get(2));
            } else {
                Common.LogImpl("90112018",
                        "ERROR: Expected 3 zero-terminated strings. Found "
                        + Common.SmartStringFormatter("", list.getSize()), 0);
                map.Put("GasName", "");
                map.Put("CASNumber", "");
                map.Put("Unit", "");
            }
        } else {
            Common.LogImpl("90112024",
                    "ERROR: ChannelInfo should have a minimum length of 11 (4 byte ID, plus 3 1 characteter zero terminated strings)",
                    0);
        }
        return map;
    }

    /**
     * Readings above this value (1e6 from _process_globals) mark a sensor invalid, and invalid
     * sensors are left out of the gas alarm text.
     */
    public static double gasThreshold;

    // Decodes a 4-byte little-endian value: top byte is a signed base-10 exponent,
    // lower 24 bits a signed mantissa.
    public static double convertDraegerValue(byte[] data) throws Exception {
        // The result is rounded to 2 decimals. Example: bytes E8 03 00 FF read little-endian as
        // 0xFF0003E8; the top byte FF is exponent −1 and the mantissa 0x0003E8 is 1000, so the
        // result is 1000 × 10^−1 = 100.0.
        int val = 0;
        double exp = 0, result = 0;
        _byteconverter = byteConverter = new ByteConverter();
        byteConverter.setLittleEndian(true);
        try {
            // Any length other than 4 returns 0.0 without decoding; a null array throws here and
            // also ends at 0.0 through the catch.
            if (data.length != 4) {
                return Common.Round2(result, 2);
            }
            int i = byteConverter.IntsFromBytes(data)[0];

            // The cast to byte makes the exponent signed, so FF is −1 and 02 is 2.
            byte b = (byte) (Bit.And(Bit.ShiftRight(i, 24), 255));
            int mantissa = Bit.And(i, 16777215);
            // Bit 23 set means a negative mantissa; OR with the top 8 bits sign-extends it, so
            // 0xFFFFFF becomes −1.
            if (Bit.And(mantissa, 8388608) > 0) {
                mantissa = Bit.Or(mantissa, -16777216);
            }
            val = (int) BA.ObjectToNumber(mantissa);
            exp = Common.Power(10.0d, b);
            return Common.Round2(exp * ((double) val), 2);
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::DraegerVal2Double:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        // Reached only after an exception, which has been logged; the rounded exp is returned,
        // which is 0 when the failure came before exp was set.
        return Common.Round2(exp, 2);
    }

    /**
     * Logs one line per sensor record, after a blank log line, with its type, value, unit, alarm
     * state and validity; an error stops the listing and is logged.
     */
    public static String _dump_sensors() throws Exception {
        try {
            mostCurrent._mod_functions._writelog(processBA, " ");
            int limit = sensors.getSize() - 1;
            for (int i = 0; i <= limit; i++) {
                mod_consts._tgas_sensor tgs = new mod_consts._tgas_sensor();
                tgs.Initialize();
                tgs = (mod_consts._tgas_sensor) sensors.GetValueAt(i);

                mostCurrent._mod_functions._writelog(processBA, "svc_draeger::dump_sensors::Sensor "
                        + Common.SmartStringFormatter("", tgs.sensor_type) + ", "
                        + Common.SmartStringFormatter("1.1", Double.valueOf(tgs.currentValue)) + ","
                        + Common.SmartStringFormatter("", tgs.sensor_unit) + ", "
                        + Common.SmartStringFormatter("", tgs.active != 0 ? "Alarm" : "Normal")
                        + ", valid=" + Common.SmartStringFormatter("", Boolean.valueOf(tgs.valid)) + "");
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::dump_sensors:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }

    /**
     * Asks for the battery service while connected. The value arrives later in the battery branch
     * of bleManager_DataAvailable, which adds one to telemetryReadCount.
     */
    public static String _get_batterylevel() throws Exception {
        try {
            if (mostCurrent.mainActivity.bleDevice.connected)
                bleManager.ReadData(_service_battery);
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::get_batteryLevel:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }

    /**
     * Asks for the device information service. DataAvailable handles that service only in its
     * discovery branch, while connecting is true.
     */
    public static String _get_deviceinfo() throws Exception {
        try {
            if (mostCurrent.mainActivity.bleDevice.connected)
                bleManager.ReadData(_service_deviceinformation);
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::check_deviceinfo:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }

    /**
     * Refreshes every sensor record from the value its characteristic object already holds,
     * because getValue reads no new data from the device, and sets validity against gasThreshold.
     * gasLevelsBusy is true during the loop and false afterwards, also after an error.
     */
    public static String _get_gaslevels() throws Exception {
        try {
            int limit = sensors.getSize() - 1;
            for (int i = 0; i <= limit; i++) {
                gasLevelsBusy = true;
                mod_consts._tgas_sensor tgs = new mod_consts._tgas_sensor();
                tgs.Initialize();
                tgs = (mod_consts._tgas_sensor) sensors.GetValueAt(i);
                JavaObject jo = new JavaObject();
                // A null value, or one not 4 bytes long, gives 0.0 from convertDraegerValue.
                byte[] data = (byte[]) tgs.chrcSensorObj.RunMethod("getValue", (Object[]) Common.Null);
                tgs.currentValue = convertDraegerValue(data);

                if (tgs.currentValue > gasThreshold) {
                    tgs.valid = false;
                } else {
                    tgs.valid = true;
                }

                gasLevelsBusy = false;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::get_gasLevels:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        gasLevelsBusy = false;
        return "";
    }

    /**
     * Builds the alert text, one line per valid sensor with its type, value, unit and Alarm or
     * Normal. Sensors above gasThreshold are left out, "" means no sensor is valid, and an error
     * returns the lines built so far.
     */
    public static String _make_gasalarm_data() throws Exception {
        StringBuilderWrapper sb = new StringBuilderWrapper();
        sb.Initialize();
        try {
            int limit = sensors.getSize() - 1;
            for (int i = 0; i <= limit; i++) {

                mod_consts._tgas_sensor tgs = new mod_consts._tgas_sensor();
                tgs.Initialize();
                tgs = (mod_consts._tgas_sensor) sensors.GetValueAt(i);

                if (tgs.valid) {
                    if (tgs.active != 0) {
                        sb.Append("Sensor "
                                + Common.SmartStringFormatter("", tgs.sensor_type) + ", "
                                + Common.SmartStringFormatter("1.1", Double.valueOf(tgs.currentValue)) + " "
                                + Common.SmartStringFormatter("", tgs.sensor_unit) + ", Alarm "
                                + Common.SmartStringFormatter("", "\n"));
                    } else {
                        sb.Append("Sensor "
                                + Common.SmartStringFormatter("", tgs.sensor_type) + ", "
                                + Common.SmartStringFormatter("1.1", Double.valueOf(tgs.currentValue)) + " "
                                + Common.SmartStringFormatter("", tgs.sensor_unit) + ", Normal "
                                + Common.SmartStringFormatter("", "\n"));
                    }
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::make_gasalarm_data:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return sb.ToString();
    }

    /**
     * Sets the process-wide starting values: it creates the manager, adapter admin, timer,
     * reflection wrappers and collections and fills the UUID strings. _service_create initializes
     * the timer and manager later, and _service_start and bleManager_Connected replace the
     * wrappers.
     */
    public static String _process_globals() throws Exception {

        bleManager = new BleManager2();
        _bluetoothadmin = new Serial.BluetoothAdmin();
        _managerHandle = new JavaObject();
        _descriptorHandle = new JavaObject();
        _gattHandle = new JavaObject();
        _notifyHandle = new JavaObject();
        _buttonTypes = new Map();
        _deviceMap = new Map();
        _scanDeadline = 0L;
        _lastBeatTime = 0L;
        _samplemillis = 0L;
        _bleScanTimer = new Timer();
        _connectRetries = 0;
        _writeHandle = new JavaObject();
        _callbackHandle = new JavaObject();

        // The service, characteristic and descriptor UUID strings come from main_2.unscramble.
        // bleManager_DataAvailable compares them with equals against the ids the manager reports,
        // and ReadData is given the service ones.
        _service_battery = main_2.unscramble(new byte[]{}, 660855);
        _service_currenttime = main_2.unscramble(new byte[]{}, 977663);
        _service_deviceinformation = main_2.unscramble(new byte[]{}, 285632);
        _characteristic_devicename = main_2.unscramble(new byte[]{}, 352634);
        _characteristic_modelname = main_2.unscramble(new byte[]{}, 441381);
        _characteristic_modelnumber = main_2.unscramble(new byte[]{}, 175624);
        _characteristic_serialnumber = main_2.unscramble(new byte[]{}, 601161);
        _characteristic_firmwarerevision = main_2.unscramble(new byte[]{}, 204461);
        _characteristic_hardwarerevision = main_2.unscramble(new byte[]{}, 552261);
        _characteristic_softwarerevision = main_2.unscramble(new byte[]{}, 598588);
        _service_devicesstate = main_2.unscramble(new byte[]{}, 233534);
        _characteristic_devicestate = main_2.unscramble(new byte[]{}, 195371);
        _service_gasmeasurement = main_2.unscramble(new byte[]{}, 316035);
        _characteristic_gas_sensor = main_2.unscramble(new byte[]{}, 815641);
        _characteristic_gas_alarm = main_2.unscramble(new byte[]{}, 357615);
        _descriptor_for_gas_sensor = main_2.unscramble(new byte[]{}, 698866);
        _descriptor_for_gas_alarm = main_2.unscramble(new byte[]{}, 829251);
        _characteristic_descriptor_value_changed = main_2.unscramble(new byte[]{}, 119741);

        _connected = false;
        _scanning = false;
        _byteconverter = byteConverter = new ByteConverter();
        _gtime = 0L;
        _pollMillis = 0L;
        _paused = false;
        _maxRetries = 0;
        // Both names point to one Map, so code using _sensors and code using sensors see the same
        // records.
        _sensors = sensors = new Map();
        _sensorList = new List();
        _valueMap = new Map();
        _pendingList = new List();
        // 498 bytes is requested after each connection.
        _requestedMtu = 498;
        _disconnecting = false;

        _anysensoractive = false;
        gasThreshold = 1e6;
        return "";
    }

    public static String _scan_failed(int _errorcode) throws Exception {
        // The scan flag stays set, so check_timeout ends the failed scan at its deadline.
        mostCurrent._mod_functions._writelog(processBA, "svc_draeger::Scan_Failed, errorCode=" + Common.SmartStringFormatter("", _errorcode));
        return "";
    }

    // A device found by the LE scanner of startScanApi21 goes the same way as one found by BleManager2.
    public static String _scan_result(Object _scanresult) throws Exception {
        // The scan callback passes the Android ScanResult object here unchanged.
        ScanResult _result = (ScanResult) _scanresult;
        // A result without a scan record or a name passes "" as the name, which matches only if ""
        // is a key of _buttonTypes.
        String _name = _result.getScanRecord() == null ? null : _result.getScanRecord().getDeviceName();
        String _address = _result.getDevice().getAddress();
        // recorded in the manager's own devices map (reached by reflection) as well, for Connect2
        _managerHandle.GetFieldJO("devices").RunMethod("put", new Object[]{_address, _result.getDevice()});
        // The advertising data is passed as an empty map; _blemanager_devicefound does not read
        // it.
        Map _advertisingdata = new Map();
        _advertisingdata.Initialize();
        _blemanager_devicefound(_name == null ? "" : _name, _address, _advertisingdata, _result.getRssi());
        return "";
    }

    /**
     * Sets up the BLE manager, adapter admin, timer and scan callback for this service instance
     * and clears the button types and sensors. _service_start runs after this and enables the
     * timer.
     */
    public static String _service_create() throws Exception {
        mostCurrent._mod_functions._writelog(processBA, "svc_draeger::Service_Create");
        // The event prefixes tie these objects to the bleManager_*, btAdmin_StateChanged and
        // tmrClock_Tick subs. The timer is enabled in Service_Start.
        if (!bleManager.IsInitialized())
            bleManager.Initialize(processBA, "bleManager");
        // bleManager lives for the whole process and is initialized only when it is not yet; the
        // admin and the timer are initialized again on every create.
        _bluetoothadmin.Initialize(processBA, "btAdmin");
        _bleScanTimer.Initialize(processBA, "tmrClock", 1000L);
        // the LE scan of startScanApi21 reports through this callback (scan_result, scan_failed)
        _callbackHandle.setObject(new MyScanCallback());
        // Kept for _stopscan, which picks the scan API from it; _startscan asks Phone again.
        sdkVersion = Phone.getSdkVersion();
        _buttonTypes.Initialize();
        _sensors.Initialize();
        _disconnecting = false;
        serviceActive = true;
        return "";
    }

    public main_2 main = null;

    /**
     * Stops the timer, clears the connection flags, ends a scan in progress, disconnects, saves
     * the state and refreshes the main screen.
     */
    public static String _service_destroy() throws Exception {
        // Disabled first, so no tick runs against the state being torn down.
        _bleScanTimer.setEnabled(false);
        serviceActive = false;

        // Resets the disconnect-message schedule, as _blemanager_disconnected does.
        mostCurrent.starterModule.appSettings.UserGasProfile.next_gas_disconnect_msg_show = 0L;
        mostCurrent.main.bleDevice.connected = false;
        mostCurrent.main.bleDevice.connecting = false;
        mostCurrent.main.bleDevice.nextBleScan = 0L;

        try {
            // A scan is stopped only when bleGasScanInProgress marks one as in progress.
            if (mostCurrent.main.bleGasScanInProgress)
                _stopscan();
            // Disconnect is called even when not connected; any error from the scan stop or the
            // disconnect is logged and teardown goes on.
            bleManager.Disconnect();
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA, "svc_draeger::Service_Destroy -error- " + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }

        // Called after the flags are cleared, so mod_settings._set_blegas receives the
        // disconnected state.
        mostCurrent._mod_settings._set_blegas(processBA);

        mostCurrent._mod_functions._writelog(processBA, "svc_draeger::Service_Destroy");
        mostCurrent.main.bleDevice.busy = false;
        if (mostCurrent.starterModule.appSettings.mainActivityRunning)
            Common.CallSubDelayed(processBA, mostCurrent.main.getObject(), "show_gas");
        return "";
    }

    /**
     * Clears the device map, wraps the manager again for reflection, enables the one-second timer
     * and marks the device busy. It runs on every start, including repeated starts of a running
     * service.
     */
    public static String _service_start(IntentWrapper wrapper) throws Exception {

        mostCurrent._mod_functions._writelog(processBA, "svc_draeger::Service_Start" +
                ",ID=" + Common.SmartStringFormatter("", mostCurrent.main.bleDevice.Id) + " NAME=" +
                Common.SmartStringFormatter("", mostCurrent.main.bleDevice.Name));

        _deviceMap.Initialize();
        // _managerHandle wraps the same manager for reflective calls (gatt, blueAdapter, charsAsObjects).
        _managerHandle = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), bleManager);
        // DataAvailable treats each key of the characteristics map as an object with getUuid,
        // getValue and getDescriptors; this field is set before any connection is made.
        _managerHandle.SetField("charsAsObjects", true);
        _scantime = 0L;
        reconnectCount = 0L;

        // From here on, _tmrclock_tick runs every second.
        _bleScanTimer.setEnabled(true);
        // busy stays true until a connection or disconnection clears it.
        mostCurrent.main.bleDevice.busy = true;
        if (mostCurrent.starterModule.appSettings.mainActivityRunning)
            Common.CallSubDelayed(processBA, mostCurrent.main.getObject(), "show_gas");
        return "";
    }

    public static void setAlarmNotifications() throws Exception {
        new ResumableSub_setAlarmNotifications(null).resume(processBA, null);
    }

    public static void setSensorNotifications() throws Exception {
        new ResumableSub_setSensorNotifications(null).resume(processBA, null);
    }

    /**
     * Starts a 10 s BLE scan, unless the adapter is powered off or a scan is already running.
     */
    public static String _startscan() throws Exception {
        // Returns at once while the adapter is off; the next tick tries again.
        if (bleManager.getState() == BleManager2.STATE_POWERED_OFF)
            return "";
        // When bleGasScanInProgress is set, a scan is already running and a second one is not started.
        if (mostCurrent.main.bleGasScanInProgress) {
            // a scan is already in progress: only log and set the next scan time
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::StartScan(" +
                            "sdk=" + Common.SmartStringFormatter("", sdkVersion) + ")" +
                            ", Main.bleGasScanInProgress=" + Common.SmartStringFormatter("", mostCurrent.main.bleGasScanInProgress) +
                            " \u2502 svc_ble paused=" + Common.SmartStringFormatter("", Common.IsPaused(processBA, mostCurrent._svc_ble.getObject())) +
                            " \u2502 svc_beacon_scanner2 paused =" + Common.SmartStringFormatter("", Common.IsPaused(processBA, mostCurrent._svc_beacon_scanner2.getObject())));
            // Only the time of the request is recorded; no new scan is started.
            mostCurrent.main.bleDevice.nextBleScan = DateTime.getNow();
            return "";
        }

        // start a new scan
        mostCurrent._mod_functions._writelog(processBA, "svc_draeger::StartScan, STATE = " + Common.SmartStringFormatter("", bleManager.getState()));

        // Emptied so that every device found in this scan is handled again.
        _deviceMap.Initialize();
        // _check_timeout compares this deadline on every tick.
        _scanDeadline = DateTime.getNow() + 10000L;
        mostCurrent.main.bleGasScanInProgress = true;
        Phone p = new Phone();
        // API 21 and later use the adapter's LE scanner directly; older versions use BleManager2's
        // own scan.
        if (p.getSdkVersion() >= 21) {
            startScanApi21();
        } else {
            // A null service list means no service filter, and the false argument turns off
            // duplicate reports.
            bleManager.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null), false);
        }

        // The main screen is redrawn so it shows the scan in progress.
        if (mostCurrent.starterModule.appSettings.mainActivityRunning)
            Common.CallSubDelayed(processBA, mostCurrent.main.getObject(), "show_gas");

        return "";
    }

    /**
     * Reaches the adapter through _managerHandle and uses the callback from _callbackHandle, so
     * both _service_create and _service_start must have run.
     */
    public static String startScanApi21() throws Exception {
        // Scans with the adapter's LE scanner; results arrive as scan_result through MyScanCallback.
        _managerHandle.GetFieldJO("blueAdapter").RunMethodJO("getBluetoothLeScanner", null).RunMethod("startScan", new Object[]{_callbackHandle.getObject()});
        return "";
    }

    /**
     * Ends a scan. The flag and the deadline are cleared first, so the scan counts as ended even
     * when the stop call fails.
     */
    public static String _stopscan() throws Exception {

        mostCurrent.main.bleGasScanInProgress = false;

        if (mostCurrent.starterModule.appSettings.mainActivityRunning)
            Common.CallSubDelayed(processBA, mostCurrent.main.getObject(), "show_gas");

        _scanDeadline = 0L;

        try {
            // Uses the sdkVersion cached in _service_create to pick the matching stop call.
            if (sdkVersion >= 21) {
                stopScanApi21();
            } else {
                bleManager.StopScan();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA, "svc_itag::StopScan:: -error- " + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        // While connected, an RSSI read follows, which also adds one to telemetryReadCount.
        if (mostCurrent.main.bleDevice.connected)
            bleManager.ReadRemoteRssi();

        mostCurrent._mod_functions._writelog(processBA, "svc_draeger::StopScan");

        return "";
    }

    public static String stopScanApi21() throws Exception {
        // stopScan is called by reflection on the adapter's LE scanner with the scan callback object.
        _managerHandle.GetFieldJO("blueAdapter").RunMethodJO("getBluetoothLeScanner", null).RunMethod("stopScan", new Object[]{_callbackHandle.getObject()});

        return "";
    }

	// Splits the bytes from offset on into null-terminated ASCII strings.
	public static List splitNullTerminated(byte[] bArray, int offset) throws Exception {
		// Each string ends at a 0 byte, and bytes after the last 0 are dropped. For "A", 0, 0, "B"
		// from the offset the result is "A" and "", and "B" is lost because no terminator follows
		// it.
		b4xbytesbuilder sb = new b4xbytesbuilder();
		sb._initialize(processBA);
		List res = new List();
		res.Initialize();
		// An offset at or past the end logs an error and returns an empty list.
		if (offset < bArray.length) {
			int i = offset;
			while (i < bArray.length) {
				int j = i;
				// Copies bytes one at a time until a 0 byte or the end of the array.
				while (j <= bArray.length - 1 && bArray[(int) (j)] != 0) {
					sb.appendBytes(bArray, (int) (j), (int) (1));
					j = j + 1;
				}
				i = j;
				// i equal to the length means the bytes ended without a terminator, so the
				// collected bytes are not added.
				if (i != bArray.length) {
					String s = "";
					// Two 0 bytes in a row add "".
					if (sb.getLength() > 0) {
						s = Common.BytesToString(sb.getBytes(), (int) (0), (int) (sb.getLength()), "ASCII");
						sb.removeBytes((int) (0), (int) (sb.getLength()));
					}
					res.Add((Object)(s));
				}
				// Steps over the 0 byte.
				i = i + 1;
			}
		}
		else {
			anywheresoftware.b4a.keywords.Common.LogImpl("90177561", "ERROR: offset (" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(offset)) + ") >= source.Length (" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(bArray.length)), (int) (0));
		}
		return res;
	}

	/**
	 * Runs every second while the timer is enabled. It stops the service when neither lone nor
	 * home working is on; otherwise it checks the scan timeout and alarms, starts scans while
	 * disconnected, and schedules device info, battery, RSSI and status events.
	 */
	public static String _tmrclock_tick() throws Exception{
		// With both modes off the service stops at once, and nothing else runs on this tick.
		if (mostCurrent.starterModule.appSettings.RT_WT.lone_working==0 && mostCurrent.starterModule.appSettings.RT_WT.home_working==0) {
			anywheresoftware.b4a.keywords.Common.StopService(processBA, svc_draeger.getObject());
			return "";
		}
		// The timeout is checked before _check_connected, so an expired scan is stopped and its 5
		// s pause set before a new scan could start.
		_check_timeout();
		_check_alarm();
		if (alarmRaised) {
			return "";
		}
		// Scanning needs a stored device id and is left to the scan screen while that screen is
		// shown.
		if (mostCurrent.mainActivity.bleDevice.Id.equals("") == false) {
			if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainActivity.bleDevice.bleVisible)) {
				_check_connected();
			}
		}
		if (mostCurrent.mainActivity.bleDevice.connected) {
			// Returns after these reads, so telemetry waits until the next tick.
			if (deviceInfoPending) {
				deviceInfoPending = false;
				_get_deviceinfo();
				_get_batterylevel();
				return "";
			}
			// gas_detector_send_telemetry is in minutes; with 5, RSSI and battery are read every
			// 300000 ms.
			if (mostCurrent.starterModule.appSettings.UserGasProfile.gas_detector_send_telemetry>0) {
				// 0 means telemetry has not run yet, so the first read happens on this tick.
				if (gasTelemetryDueTime==0) {
					gasTelemetryDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
				}
				if (gasTelemetryDueTime<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) {
					// Reset before the two reads, and each result adds one.
					telemetryReadCount = 0;
					bleManager.ReadRemoteRssi();
					_get_batterylevel();
					gasTelemetryDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(mostCurrent.starterModule.appSettings.UserGasProfile.gas_detector_send_telemetry*60000L);
				}
			}
			else {
				// Without telemetry the battery is read hourly (3600000 ms).
				if (batteryDueTime==0) {
					batteryDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
				}
				if (batteryDueTime<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) {
					batteryDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(1000*60*60);
					_get_batterylevel();
				}
			}
			// Both telemetry readings have arrived: send the status event.
			if (telemetryReadCount==2) {
				// Reset so that one status event goes out per pair of results.
				telemetryReadCount = 0;
				anywheresoftware.b4a.keywords.Common.StartService(processBA, svc_status_event_gas.getObject());
			}
		}
		else {
			// While disconnected, a telemetry schedule that has started still sends a status event
			// at each interval, without new readings.
			if (gasTelemetryDueTime<=anywheresoftware.b4a.keywords.Common.DateTime.getNow() && gasTelemetryDueTime!=0) {
				gasTelemetryDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(mostCurrent.starterModule.appSettings.UserGasProfile.gas_detector_send_telemetry*60000L);
				anywheresoftware.b4a.keywords.Common.StartService(processBA, svc_status_event_gas.getObject());
			}
		}
		// While an alert is not inactive, a status event is sent every 30 s, connected or not.
		if (mostCurrent.starterModule.appSettings.alert_mode!=mostCurrent.mainActivity._alert_mode_inactive) {
			if (alarmDueTime==0) {
				alarmDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
			}
			if (alarmDueTime<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) {
				alarmDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+30000;
				anywheresoftware.b4a.keywords.Common.StartService(processBA, svc_status_event_gas.getObject());
			}
		}
		return "";
	}

	public main_2 _main = null;

	/**
	 * Records an alarm reading for sensorId. active 0 clears the start time and trigger value; a
	 * nonzero value starts the activation delay only if it is not already running. Unknown ids are
	 * ignored.
	 */
	public static String _update_sensor_alarm(String sensorId, int active) throws Exception {
		new mod_consts._tgas_sensor().Initialize();
		try {
			if (_sensors.ContainsKey(sensorId)) {
				mod_consts._tgas_sensor sensor = (mod_consts._tgas_sensor) _sensors.Get(sensorId);
				// The raw value is stored as the active flag, so any nonzero byte counts as an
				// alarm.
				sensor.active = active;
				if (active == 0) {
					sensor.active_start_time = 0L;
					sensor.triggerValue = 0.0;
				} else if (sensor.active_start_time == 0L) {
					// Only the first nonzero reading sets the times, and later ones keep the
					// deadline. With a 10 s delay and a first reading at T, active_end_time is T +
					// 10000.
					sensor.active_start_time = DateTime.getNow();
					long now = DateTime.getNow();
					// the alarm fires only after the profile's activation delay (seconds)
					sensor.active_end_time = now
							+ mostCurrent._starter._appsettings.UserGasProfile.gas_detector_activation_delay * 1000L;
					mostCurrent._mod_functions._writelog(processBA,
							"svc_draeger::update_sensor_alarm::Alarm State: Alarm will trigger @ "
							+ Common.SmartStringFormatter("time", sensor.active_end_time));
				}
				mostCurrent._mod_functions._writelog(processBA,
						new StringBuilder("svc_draeger::update_sensor_alarm::Alarm State: ")
						.append(Common.SmartStringFormatter("", sensor.sensor_type)).append(" ")
						.append(Common.SmartStringFormatter("", sensor.active == 0 ? "De-Activated" : "Active"))
						.append("").toString());
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			mostCurrent._mod_functions._writelog(processBA,
					"svc_draeger::update_sensor_alarm:: -error- "
					+ Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
		}
		return "";
	}

	/**
	 * Stores a decoded reading for sensorId and returns true when it differs from the stored
	 * value; an unknown id returns false and changes nothing.
	 */
	public static boolean _update_sensor_value(String sensorId, double currentValue) throws Exception {
		new mod_consts._tgas_sensor().Initialize();
		boolean changed = false;
		try {
			if (_sensors.ContainsKey(sensorId)) {
				mod_consts._tgas_sensor sensor = (mod_consts._tgas_sensor) _sensors.Get(sensorId);
				if (sensor.currentValue != currentValue) {
					changed = true;
				} else {
					changed = false;
				}
				sensor.currentValue = currentValue;
				// triggerValue follows the value only while the alarm is active.
				if (sensor.active != 0) {
					sensor.triggerValue = currentValue;
				}
				// Above gasThreshold the sensor becomes invalid, and _make_gasalarm_data skips it.
				if (currentValue > gasThreshold) {
					sensor.valid = false;
				} else {
					sensor.valid = true;
				}
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			mostCurrent._mod_functions._writelog(processBA,
					"svc_draeger::update_sensor_value:: -error- "
					+ Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
		}
		return changed;
	}

	/**
	 * Empty handler; descriptor reads reach the resumable subs through WaitFor on
	 * blemanager_descriptorread.
	 */
	public static void _blemanager_descriptorread(boolean success, Object descriptor) throws Exception {}

	/**
	 * Empty handler; setAlarmNotifications and setSensorNotifications wait for this event after
	 * each setNotify.
	 */
	public static void _blemanager_descriptorwrite(boolean success, Object descriptor) throws Exception {}

	/**
	 * Empty handler; bleManager_Connected waits for this event after RequestMtu.
	 */
	public static void _blemanager_mtuchanged(boolean success, int mtu) throws Exception {}

	/**
	 * event_done is raised with true when a service read, a notification step or a disconnect has
	 * finished; do_connected and disconnect_and_exit wait on it.
	 */
	public static void _event_done(boolean success) throws Exception {}

	/**
	 * Runs after a connection. It clears the scan deadline, takes the gatt handle, empties the
	 * sensor collections for a new discovery, requests a larger MTU and waits for the result, then
	 * schedules do_connected and marks the device connected. State 3 waits for
	 * blemanager_mtuchanged and resumes in state 11; when RequestMtu returns false, state 5 logs
	 * and the code goes on.
	 */
	public static class ResumableSub_bleManager_Connected extends BA.ResumableSub {
		public ResumableSub_bleManager_Connected(com.is.vitllinkSOS.svc_draeger parent,anywheresoftware.b4a.objects.collections.List _services) {
			this.parent = parent;
			this._services = _services;
		}
		com.is.vitllinkSOS.svc_draeger parent;
		anywheresoftware.b4a.objects.collections.List _services;
		boolean _success = false;
		int _mtu = 0;

		@Override
		public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                return;
                case 0:
                this.state = 1;
parent.mostCurrent._mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_Connected");
// A connection ends the scan deadline, so _check_timeout has nothing to stop.
svc_draeger._scanDeadline = 0L;
svc_draeger._gattHandle = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), svc_draeger._managerHandle.GetField("gatt"));
// Emptied before do_connected reads the services, so sensor ids start again at "0" for this
// connection.
svc_draeger._sensors.Initialize();
svc_draeger._sensorList.Initialize();
svc_draeger._valueMap.Initialize();
svc_draeger._pendingList.Initialize();
if (true) break;

case 1:
this.state = 6;
// When RequestMtu returns false, no mtuchanged event is waited for.
if (svc_draeger.bleManager.RequestMtu(svc_draeger._requestedMtu)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.WaitFor("blemanager_mtuchanged", svc_draeger.processBA, this, null);
this.state = 11;
return;
case 5:
this.state = 6;
// _success is still false here because no MTU result has arrived.
parent.mostCurrent._mod_functions._writelog(svc_draeger.processBA,"svc_draeger::bleManager_Connected::Mtu change success: "+Common.SmartStringFormatter("", _success)+", this is a big crappy failure !!!");
 if (true) break;

case 6:
this.state = 7;
// Delayed, so do_connected runs after this sub has finished its remaining states.
Common.CallSubDelayed2(svc_draeger.processBA,svc_draeger.getObject(),"do_connected",_services);
parent.mostCurrent._starter._appsettings.UserGasProfile.next_gas_disconnect_msg_show = 0L;
// Already marked connected here; _connected_drager sets it again after the notification steps.
parent.mostCurrent._main._bledevice.connected = true;
parent.mostCurrent._main._bledevice.busy = false;
// Reports the connected state as 1 through mod_settings.
parent.mostCurrent._mod_settings._put_gas_connected(svc_draeger.processBA,1);
svc_draeger._disconnecttime = 0L;
if (true) break;

case 7:
this.state = 10;
if (parent.mostCurrent._starter._appsettings.mainActivityRunning) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.CallSubDelayed(svc_draeger.processBA,main_2.getObject(),"show_gas");
 if (true) break;

case 10:
this.state = -1;
 if (true) break;

case 11:
// resumed after the MTU change event
this.state = 6;
// The two mtuchanged event values: success and the MTU agreed.
_success = (Boolean) result[0];
_mtu = (Integer) result[1];
parent.mostCurrent._mod_functions._writelog(svc_draeger.processBA,"svc_draeger::bleManager_Connected::Mtu change success: "+Common.SmartStringFormatter("", _success)+", Mtu size: "+Common.SmartStringFormatter("", _mtu));
 if (true) break;
            }
        }
    }
}

/**
 * Service - Bluetooth Low Energy gas detector
 */
    /**
     * BLE Manager Data received event (resumable, waits for descriptor reads)
     */
    public static class ResumableSub_bleManager_DataAvailable extends BA.ResumableSub {
    /**
     * Walks one DataAvailable event in two modes. While connecting is true (discovery), a gas
     * measurement service builds the sensor records, _sensorList, _valueMap and _pendingList, a
     * device information service fills the device strings, and each such pass ends in state 82
     * with event_done, which do_connected waits for. Otherwise a battery service sets the battery
     * level, and a gas measurement service updates sensor values and alarm states and runs the
     * alarm checks. Errors inside try regions jump to the state in catchState.
     */
    public ResumableSub_bleManager_DataAvailable(com.is.vitllinkSOS.svc_draeger parent, String _serviceid, anywheresoftware.b4a.objects.collections.Map _characteristics) {
        this.parent = parent;
        this._serviceid = _serviceid;
        this._characteristics = _characteristics;
    }
    com.is.vitllinkSOS.svc_draeger parent;
        BA.IterableList updateKeys;
        BA.IterableList descriptorList;
        BA.IterableList deviceInfoKeys;
        BA.IterableList discoveryKeys;
        int updateCount;
        int descriptorCount;
        int deviceInfoCount;
        int discoveryCount;
        int updateIndex;
        int descriptorIndex;
        int deviceInfoIndex;
        int discoveryIndex;
        byte[] _data = null;
        double _realvalue = 0.0;
        int _realvalueint = 0;
        /**
         * Id of the sensor record parsed most recently in this pass; an alarm characteristic found
         * later is linked to it.
         */
        String _lastsensorid = "";
        JavaObject _chrc = null;
        String _characteristicid = "";
        List _descriptors = null;
        JavaObject _desc = null;
        String _desuuid = "";
        boolean _success = false;
        Object _objdesc = null;
        byte[] _value = null;
        String _valueasc = "";
        Map _channelinfo = null;
        mod_consts._tgas_sensor _msensor = null;
        mod_consts._tgas_sensor _malarm = null;
        mod_consts._tgas_sensor _talarm = null;
        mod_consts._tgas_sensor _tsensor = null;
        String _serviceid;
        Map _characteristics;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                _data = new byte[0];
                                _realvalue = 0.0;
                                _realvalueint = 0;
                                _lastsensorid = "";
                                continue;
                            case 1:
                                // discovery run: collect sensors and device information
                                state = 83;
                                // Only a pass during do_connected discovers; every other event
                                // takes the update path at state 83.
                                if (svc_draeger.connecting) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::" +
                                        "INFO::Service UUID " + Common.SmartStringFormatter("", _serviceid) + ", " +
                                        "Characteristics " + Common.SmartStringFormatter("", _characteristics.getSize()));
                                continue;
                            case 4:
                                state = 54;
                                // A service other than gas measurement skips to the device
                                // information test.
                                if (_serviceid.equals(svc_draeger._service_gasmeasurement)) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 53;
                                _chrc = new JavaObject();
                                // The characteristic keys are walked by states 152 and 153, with
                                // states 9 to 52 as the loop body.
                                discoveryKeys = _characteristics.Keys();
                                discoveryIndex = 0;
                                discoveryCount = discoveryKeys.getSize();
                                state = 152;
                                continue;
                            case 9:
                                state = 10;
                                _characteristicid = BA.ObjectToString(_chrc.RunMethod("getUuid", (Object[]) Common.Null));
                                continue;
                            case 10:
                                // Filter characteristics by sensors only
                                state = 52;
                                // Other characteristics of the service jump straight to state 52,
                                // the end of the loop body.
                                if (!_characteristicid.equals(svc_draeger._characteristic_gas_sensor)
                                        && !_characteristicid.equals(svc_draeger._characteristic_gas_alarm)) {
                                    continue;
                                }
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 16;
                                if (_characteristicid.equals(svc_draeger._characteristic_gas_sensor)) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                // Added in key order, so the first sensor characteristic gets id
                                // "0" and the next "1".
                                svc_draeger._sensorList.Add(_chrc.getObject());
                                continue;
                            case 16:
                                state = 17;
                                _data = (byte[]) _chrc.RunMethod("getValue", (Object[]) Common.Null);
                                continue;
                            case 17:
                                state = 22;
                                // A value present is logged as hex, a missing one as Null.
                                if (_data != null) {
                                    state = 19;
                                    continue;
                                }
                                state = 21;
                                continue;
                            case 19:
                                state = 22;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "Characteristic UUID " + Common.SmartStringFormatter("", _characteristicid) + ", " +
                                        "Data = " + Common.SmartStringFormatter("", svc_draeger.byteConverter.HexFromBytes(_data)) + " ");
                                continue;
                            case 21:
                                state = 22;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "Characteristic UUID " + Common.SmartStringFormatter("", _characteristicid) + ", " +
                                        "Data = Null ");
                                continue;
                            case 22:
                                state = 23;
                                // Decoded once; the same value goes into the record built from
                                // this characteristic's sensor descriptor.
                                _realvalue = svc_draeger.convertDraegerValue(_data);
                                _descriptors = new List();
                                // getDescriptors supplies the descriptors walked by states 154 and
                                // 155.
                                _descriptors = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                        (java.util.List) _chrc.RunMethod("getDescriptors", (Object[]) Common.Null));
                                continue;
                            case 23:
                                state = 48;
                                _desc = new JavaObject();
                                descriptorList = _descriptors;
                                descriptorIndex = 0;
                                descriptorCount = descriptorList.getSize();
                                state = 154;
                                continue;
                            case 25:
                                state = 26;
                                continue;
                            case 26:
                                state = 47;
                                catchState = 46;
                                state = 28;
                                continue;
                            // catchState 46 makes a failed descriptor read log and go on with the
                            // next descriptor.
                            case 28:
                                state = 29;
                                catchState = 46;
                                _desuuid = BA.ObjectToString(_desc.RunMethod("getUuid", (Object[]) Common.Null));
                                // wait for the blemanager_descriptorread event before proceeding
                                svc_draeger.bleManager.RunMethod("readDescriptor", new Object[]{_desc.getObject()});
                                // The read result arrives as blemanager_descriptorread and resumes
                                // at state 156, which stores the value and goes to 29.
                                Common.WaitFor("blemanager_descriptorread", svc_draeger.processBA, this, null);
                                state = 156;
                                return;
                            case 29:
                                state = 44;
                                // A null descriptor value is only logged (state 43).
                                if (_value != null) {
                                    state = 31;
                                    continue;
                                }
                                state = 43;
                                continue;
                            case 31:
                                state = 32;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "\t" + "Descriptor UUID " + Common.SmartStringFormatter("", _desc.RunMethod("getUuid", (Object[]) Common.Null)) + ", " +
                                        "Value: " + Common.SmartStringFormatter("", svc_draeger.byteConverter.HexFromBytes(_value)) + " ");
                                continue;
                            case 32:
                                state = 41;
                                // Only the sensor descriptor yields a record; other descriptors
                                // end here.
                                if (_desuuid.equals(svc_draeger._descriptor_for_gas_sensor)) {
                                    state = 34;
                                }
                                continue;
                            case 34:
                                state = 35;
                                _valueasc = svc_draeger.byteConverter.StringFromBytes(_value, "ASCII");
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "\t" + "Descriptor UUID " + Common.SmartStringFormatter("", _desuuid) + ", " +
                                        "ASC Value: " + Common.SmartStringFormatter("", _valueasc));
                                //
                                // store found value to global "sensors Map"
                                //
                                _channelinfo = new Map();
                                // Channel info gives the gas name, CAS number and unit; missing
                                // keys become "".
                                _channelinfo = svc_draeger._parsechannelinfo(_value);
                                _msensor = new mod_consts._tgas_sensor();
                                _msensor.Initialize();
                                _msensor.srvc_uuid = _serviceid;
                                _msensor.chrc_uuid = _characteristicid;
                                _msensor.desc_uuid = _desuuid;
                                // The position of the characteristic in _sensorList
                                // becomes the sensor key, so the add order in state 15 fixes the
                                // IDs. For example, the third sensor characteristic added gets
                                // "2". IndexOf returns the first match, so the same characteristic
                                // keeps its ID.
                                _msensor.unique_id = BA.NumberToString(svc_draeger._sensorList.IndexOf(_chrc.getObject()));
                                _msensor.chrcSensorObj = _chrc;
                                _msensor.v = _value;
                                _msensor.currentValue = _realvalue;
                                _msensor.sensor_type = BA.ObjectToString(_channelinfo.GetDefault("GasName", ""));
                                _msensor.sensor_cas = BA.ObjectToString(_channelinfo.GetDefault("CASNumber", ""));
                                _msensor.sensor_unit = BA.ObjectToString(_channelinfo.GetDefault("Unit", ""));
                                _lastsensorid = _msensor.unique_id;
                                continue;
                            case 35:
                                state = 40;
                                // Above gasThreshold the new record is invalid.
                                if (_realvalue > svc_draeger.gasThreshold) {
                                    state = 37;
                                    continue;
                                }
                                state = 39;
                                continue;
                            case 37:
                                state = 40;
                                _msensor.valid = false;
                                continue;
                            case 39:
                                state = 40;
                                _msensor.valid = true;
                                continue;
                            case 40:
                                state = 41;
                                // Stored under the sensor id; a second sensor descriptor on the
                                // same characteristic replaces the record.
                                svc_draeger.sensors.Put(_msensor.unique_id, _msensor);
                                continue;
                            case 41:
                                state = 44;
                                continue;
                            case 43:
                                state = 44;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "\t" + "Descriptor UUID " + Common.SmartStringFormatter("", _desc.RunMethod("getUuid", (Object[]) Common.Null)) + ", " +
                                        "Value: Null ");
                                continue;
                            case 44:
                                state = 47;
                                continue;
                            // Handler for descriptor read errors; it clears catchState and goes on
                            // with the next descriptor.
                            case 46:
                                state = 47;
                                catchState = 0;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "\t" + "Descriptor UUID " + Common.SmartStringFormatter("", _desc.RunMethod("getUuid", (Object[]) Common.Null)) + ", " +
                                        "-error- " + Common.SmartStringFormatter("", Common.LastException(svc_draeger.processBA).getMessage()) + " ");
                                continue;
                            case 47:
                                state = 155;
                                catchState = 0;
                                continue;
                            case 48:
                                state = 51;
                                // After the descriptors, an alarm characteristic gets an alarm
                                // record.
                                if (_characteristicid.equals(svc_draeger._characteristic_gas_alarm)) {
                                    state = 50;
                                }
                                continue;
                            case 50:
                                state = 51;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO:" +
                                        "\t" + "\t" + "Descriptor UUID " + Common.SmartStringFormatter("", _desuuid) + ", " +
                                        "ASC Value: " + Common.SmartStringFormatter("", svc_draeger.byteConverter.StringFromBytes(_value, "ASCII")));
                                //
                                // store found value to global "alarm_sensor Map", linked to the last found sensor
                                //
                                _malarm = new mod_consts._tgas_sensor();
                                // unique_id is _lastsensorid, so the pairing depends on key order:
                                // keys S0, A0, S1, A1 give A0 → "0" and A1 → "1", and an alarm
                                // found before any sensor gets "".
                                _malarm.Initialize();
                                _malarm.srvc_uuid = _serviceid;
                                _malarm.chrc_uuid = _characteristicid;
                                _malarm.desc_uuid = _desuuid;
                                _malarm.unique_id = _lastsensorid;
                                _malarm.chrcAlarmObj = _chrc;
                                _malarm.v = _value;
                                // The alarm characteristic object is the key the update pass later
                                // looks up.
                                svc_draeger._valueMap.Put(_chrc.getObject(), _malarm);
                                // store characteristic-types
                                svc_draeger._pendingList.Add(_chrc.getObject());
                                continue;
                            case 51:
                                state = 52;
                                continue;
                            case 52:
                                state = 153;
                                continue;
                            case 53:
                                state = 54;
                                mod_functions._writelog(svc_draeger.processBA, " ");
                                continue;
                            case 54:
                                state = 82;
                                // Reached from state 4 for any other service, or after the gas
                                // measurement loop.
                                if (_serviceid.equals(svc_draeger._service_deviceinformation)) {
                                    state = 56;
                                }
                                continue;
                            case 56:
                                state = 57;
                                continue;
                            case 57:
                                state = 81;
                                _chrc = new JavaObject();
                                // Walked by states 157 and 158, with states 59 to 80 as the loop
                                // body.
                                deviceInfoKeys = _characteristics.Keys();
                                deviceInfoIndex = 0;
                                deviceInfoCount = deviceInfoKeys.getSize();
                                state = 157;
                                continue;
                            case 59:
                                state = 60;
                                _characteristicid = BA.ObjectToString(_chrc.RunMethod("getUuid", (Object[]) Common.Null));
                                mod_functions._writelog(svc_draeger.processBA, "SERVICE_DEVICEINFORMATION:" + Common.SmartStringFormatter("", _characteristicid));
                                continue;
                            case 60:
                                state = 65;
                                catchState = 64;
                                state = 62;
                                continue;
                            case 62:
                                state = 65;
                                catchState = 64;
                                _data = (byte[]) _chrc.RunMethod("getValue", (Object[]) Common.Null);
                                // A null value makes _data.length throw. State 64 logs it, and the
                                // switch below is skipped for a null _data.
                                mod_functions._writelog(svc_draeger.processBA, Common.BytesToString(_data, 0, _data.length, "UTF8"));
                                continue;
                            case 64:
                                state = 65;
                                catchState = 0;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::SERVICE_DEVICEINFORMATION:"
                                        + Common.SmartStringFormatter("", _characteristicid) + "::" + Common.SmartStringFormatter("", Common.LastException(svc_draeger.processBA).getMessage()));
                                continue;
                            case 65:
                                state = 80;
                                catchState = 0;
                                // A failed or null read skips the switch and goes on to the next
                                // characteristic.
                                if (_data == null) {
                                    continue;
                                }
                                // The id chooses which bledevice field receives the UTF-8 text;
                                // unlisted ids are ignored.
                                switch (BA.switchObjectToInt(_characteristicid,
                                        "00002a29-0000-1000-8000-00805f9b34fb", // manufacturer
                                        "04bc0001-f669-457e-92d0-75f4b06308cd", // model
                                        "00002a24-0000-1000-8000-00805f9b34fb", // model number
                                        "00002a25-0000-1000-8000-00805f9b34fb", // serial number
                                        "00002a27-0000-1000-8000-00805f9b34fb", // hardware version
                                        "00002a26-0000-1000-8000-00805f9b34fb", // firmware version
                                        "00002a28-0000-1000-8000-00805f9b34fb")) { // software version
                                    case 0:
                                        state = 67;
                                        continue;
                                    case 1:
                                        state = 69;
                                        continue;
                                    case 2:
                                        state = 71;
                                        continue;
                                    case 3:
                                        state = 73;
                                        continue;
                                    case 4:
                                        state = 75;
                                        continue;
                                    case 5:
                                        state = 77;
                                        continue;
                                    case 6:
                                        state = 79;
                                        continue;
                                    default:
                                        continue;
                                }
                            case 67:
                                state = 80;
                                main_2.bledevice.gas_device_manufacturer =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 69:
                                state = 80;
                                main_2.bledevice.gas_device_model =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 71:
                                state = 80;
                                main_2.bledevice.gas_device_modelnumber =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 73:
                                state = 80;
                                main_2.bledevice.gas_device_serialnumber =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 75:
                                state = 80;
                                main_2.bledevice.gas_device_hardwareversion =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 77:
                                state = 80;
                                main_2.bledevice.gas_device_firmwareversion =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 79:
                                state = 80;
                                main_2.bledevice.gas_device_softwareversion =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 80:
                                state = 158;
                                continue;
                            case 81:
                                state = 82;
                                continue;
                            case 82:
                                state = 83;
                                // Every discovery pass ends here, whatever the service, so
                                // do_connected resumes after each ReadData.
                                Common.CallSubNew2(svc_draeger.processBA, svc_draeger.getObject(), "event_done", true);
                                return;
                            // Update path. A service that is neither battery nor gas measurement
                            // passes through to state 151 and ends without event_done.
                            case 83:
                                // get battery information
                                state = 95;
                                if (_serviceid.equals(svc_draeger._service_battery)) {
                                    state = 85;
                                }
                                continue;
                            case 85:
                                state = 86;
                                _chrc = new JavaObject();
                                // Only the first characteristic of the battery service is read.
                                _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _characteristics.GetKeyAt(0));
                                _characteristicid = BA.ObjectToString(_chrc.RunMethod("getUuid", (Object[]) Common.Null));
                                continue;
                            case 86:
                                state = 91;
                                catchState = 90;
                                state = 88;
                                continue;
                            case 88:
                                state = 91;
                                catchState = 90;
                                _data = (byte[]) _chrc.RunMethod("getValue", (Object[]) Common.Null);
                                // The first byte is taken as a signed Java byte; a level from 0 to
                                // 100 is unchanged.
                                main_2.bledevice.batteryLevel = _data[0];
                                continue;
                            case 90:
                                state = 91;
                                catchState = 0;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::SERVICE_BATTERY::" +
                                        Common.SmartStringFormatter("", Common.LastException(svc_draeger.processBA).getMessage()));
                                continue;
                            case 91:
                                state = 94;
                                catchState = 0;
                                if (main_2.bledevice.bleVisible) {
                                    if (main_2.bledevice.connected) {
                                        state = 93;
                                    }
                                }
                                continue;
                            case 93:
                                state = 94;
                                Common.CallSubDelayed2(svc_draeger.processBA, gasscan.getObject(), "draw_connected_button", true);
                                continue;
                            case 94:
                                state = 95;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::SERVICE_BATTERY::" + Common.SmartStringFormatter("", _characteristicid) + "::" +
                                        "Battery Level " + Common.SmartStringFormatter("", main_2.bledevice.batteryLevel));
                                // Added even when the read failed, so it counts toward the two
                                // results _tmrclock_tick waits for.
                                svc_draeger.telemetryReadCount++;
                                continue;
                            case 95:
                                // check sensor and alarm readings
                                state = 151;
                                if (_serviceid.equals(svc_draeger._service_gasmeasurement)) {
                                    state = 97;
                                }
                                continue;
                            case 97:
                                state = 98;
                                continue;
                            case 98:
                                state = 146;
                                _chrc = new JavaObject();
                                // Walked by states 159 and 160, with states 100 to 145 as the loop
                                // body.
                                updateKeys = _characteristics.Keys();
                                updateIndex = 0;
                                updateCount = updateKeys.getSize();
                                state = 159;
                                continue;
                            case 100:
                                state = 101;
                                _characteristicid = BA.ObjectToString(_chrc.RunMethod("getUuid", (Object[]) Common.Null));
                                continue;
                            case 101:
                                state = 122;
                                if (_characteristicid.equals(svc_draeger._characteristic_gas_sensor)) {
                                    state = 103;
                                }
                                continue;
                            case 103:
                                state = 104;
                                continue;
                            case 104:
                                state = 107;
                                // A sensor characteristic not in _sensorList keeps its own wrapper
                                // and gets id "-1", which is not a key of sensors, so the update
                                // is ignored.
                                if (svc_draeger._sensorList.IndexOf(_chrc.getObject()) > -1) {
                                    state = 106;
                                }
                                continue;
                            case 106:
                                state = 107;
                                _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                        svc_draeger._sensorList.Get(svc_draeger._sensorList.IndexOf(_chrc.getObject())));
                                continue;
                            case 107:
                                state = 108;
                                _characteristicid = BA.ObjectToString(_chrc.RunMethod("getUuid", (Object[]) Common.Null));
                                continue;
                            case 108:
                                state = 121;
                                catchState = 120;
                                state = 110;
                                continue;
                            case 110:
                                state = 111;
                                catchState = 120;
                                _data = (byte[]) _chrc.RunMethod("getValue", (Object[]) Common.Null);
                                _realvalue = svc_draeger.convertDraegerValue(_data);
                                continue;
                            case 111:
                                state = 118;
                                // True only when the decoded value changed.
                                if (svc_draeger._update_sensor_value(BA.NumberToString(svc_draeger._sensorList.IndexOf(_chrc.getObject())),
                                        _realvalue)) {
                                    state = 113;
                                }
                                continue;
                            case 113:
                                state = 114;
                                continue;
                            // During an alert a changed value clears sendGasReading, so
                            // _check_alarm queues the gas data again.
                            case 114:
                                state = 117;
                                if (starter.appSettings.alert_mode != main_2._alert_mode_inactive) {
                                    state = 116;
                                }
                                continue;
                            case 116:
                                // mark that there were changes on this sensor reading
                                state = 117;
                                main_2.alert.sendGasReading = false;
                                continue;
                            case 117:
                                state = 118;
                                continue;
                            case 118:
                                state = 121;
                                continue;
                            case 120:
                                state = 121;
                                catchState = 0;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::SERVICE_GASMEASUREMENT::CHARACTERISTIC_GAS_SENSOR::" +
                                        Common.SmartStringFormatter("", Common.LastException(svc_draeger.processBA).getMessage()));
                                continue;
                            case 121:
                                state = 122;
                                catchState = 0;
                                continue;
                            case 122:
                                state = 145;
                                if (_characteristicid.equals(svc_draeger._characteristic_gas_alarm)) {
                                    state = 124;
                                }
                                continue;
                            case 124:
                                state = 125;
                                continue;
                            case 125:
                                state = 144;
                                catchState = 143;
                                state = 127;
                                continue;
                            case 127:
                                state = 128;
                                catchState = 143;
                                _data = (byte[]) _chrc.RunMethod("getValue", (Object[]) Common.Null);
                                // The alarm state is the first byte of the characteristic value.
                                _realvalueint = _data[0];
                                continue;
                            case 128:
                                state = 131;
                                if (svc_draeger._pendingList.IndexOf(_chrc.getObject()) > -1) {
                                    state = 130;
                                }
                                continue;
                            case 130:
                                state = 131;
                                _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                        svc_draeger._pendingList.Get(svc_draeger._pendingList.IndexOf(_chrc.getObject())));
                                continue;
                            case 131:
                                state = 132;
                                _talarm = new mod_consts._tgas_sensor();
                                _tsensor = new mod_consts._tgas_sensor();
                                _tsensor.Initialize();
                                _talarm.Initialize();
                                continue;
                            case 132:
                                state = 137;
                                // An alarm characteristic without a record is only logged, and
                                // _tsensor stays the fresh record from state 131.
                                if (svc_draeger._valueMap.ContainsKey(_chrc.getObject())) {
                                    state = 134;
                                    continue;
                                }
                                state = 136;
                                continue;
                            case 134:
                                state = 137;
                                _talarm = (mod_consts._tgas_sensor) svc_draeger._valueMap.Get(_chrc.getObject());
                                _tsensor = (mod_consts._tgas_sensor) svc_draeger.sensors.Get(_talarm.unique_id);
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::CHARACTERISTIC_GAS_ALARM::" +
                                        "\t" + "Characteristic UUID " + Common.SmartStringFormatter("", _characteristicid) + "," +
                                        Common.SmartStringFormatter("", _tsensor.sensor_type) + ", " +
                                        "HEX " + Common.SmartStringFormatter("", svc_draeger.byteConverter.HexFromBytes(_data)) + " " + "\u2502" + " " +
                                        "INT " + Common.SmartStringFormatter("", _realvalueint));
                                continue;
                            case 136:
                                state = 137;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::CHARACTERISTIC_GAS_ALARM::" +
                                        "\t" + "Characteristic UUID " + Common.SmartStringFormatter("", _characteristicid) + "," +
                                        "Sensor Not found");
                                continue;
                            case 137:
                                // check sensor and alarm - independent
                                state = 138;
                                // The alarm state is stored before the alarm check, so a sensor
                                // whose delay has already run out fires on this reading.
                                svc_draeger._update_sensor_alarm(_tsensor.unique_id, _realvalueint);
                                svc_draeger._check_alarm();
                                continue;
                            case 138:
                                state = 141;
                                if (starter.appSettings.alert_mode != main_2._alert_mode_inactive) {
                                    state = 140;
                                }
                                continue;
                            case 140:
                                // mark that there were changes on this alarm reading
                                state = 141;
                                main_2.alert.sendGasReading = false;
                                continue;
                            case 141:
                                state = 144;
                                continue;
                            case 143:
                                state = 144;
                                catchState = 0;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::CHARACTERISTIC_GAS_ALARM::" +
                                        Common.SmartStringFormatter("", Common.LastException(svc_draeger.processBA).getMessage()));
                                continue;
                            case 144:
                                state = 145;
                                catchState = 0;
                                continue;
                            case 145:
                                state = 160;
                                continue;
                            case 146:
                                state = 147;
                                // After all characteristics: recompute _anysensoractive, redraw
                                // and log every sensor.
                                svc_draeger._check_alarm_active();
                                svc_draeger._dump_sensors();
                                continue;
                            case 147:
                                state = 150;
                                // Raises event_done only when notifyEventDone is set.
                                if (svc_draeger.notifyEventDone) {
                                    state = 149;
                                }
                                continue;
                            case 149:
                                state = 150;
                                Common.CallSubNew2(svc_draeger.processBA, svc_draeger.getObject(), "event_done", true);
                                continue;
                            case 150:
                                state = 151;
                                continue;
                            case 151:
                                state = -1;
                                continue;
                            // loop over the characteristics of the gas measurement service (discovery)
                            case 152:
                                state = 53;
                                if (discoveryIndex < discoveryCount) {
                                    state = 9;
                                    _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                            discoveryKeys.Get(discoveryIndex));
                                }
                                continue;
                            case 153:
                                state = 152;
                                discoveryIndex++;
                                continue;
                            // loop over the descriptors of a characteristic
                            case 154:
                                state = 48;
                                if (descriptorIndex < descriptorCount) {
                                    state = 25;
                                    _desc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                            descriptorList.Get(descriptorIndex));
                                }
                                continue;
                            case 155:
                                state = 154;
                                descriptorIndex++;
                                continue;
                            // result of blemanager_descriptorread
                            case 156:
                                state = 29;
                                // The two blemanager_descriptorread values: success and the
                                // descriptor object, whose value is read with getValue.
                                _success = (Boolean) result[0];
                                _objdesc = result[1];
                                _value = (byte[]) ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                        _objdesc)).RunMethod("getValue", (Object[]) Common.Null);
                                continue;
                            // loop over the characteristics of the device information service
                            case 157:
                                state = 81;
                                if (deviceInfoIndex < deviceInfoCount) {
                                    state = 59;
                                    _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                            deviceInfoKeys.Get(deviceInfoIndex));
                                }
                                continue;
                            case 158:
                                state = 157;
                                deviceInfoIndex++;
                                continue;
                            // loop over the characteristics of the gas measurement service (update)
                            case 159:
                                state = 146;
                                if (updateIndex < updateCount) {
                                    state = 100;
                                    _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                            updateKeys.Get(updateIndex));
                                }
                                continue;
                            case 160:
                                state = 159;
                                updateIndex++;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // A failure outside a try region (catchState 0) is thrown to the caller;
                    // inside one, control moves to the handler state and the exception is kept as
                    // LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    svc_draeger.processBA.setLastException(e);
                }
            }
        }
    }

	// Disconnects when a device is connected, otherwise stops the service.
	public static class ResumableSub_disconnect_and_exit extends BA.ResumableSub {
		/**
		 * Sets _disconnecting, then disconnects and waits for the event_done that
		 * _blemanager_disconnected raises before it stops the service. Without a connection it
		 * stops the service directly.
		 */
		public ResumableSub_disconnect_and_exit(svc_draeger parent) {
			this.parent = parent;
		}
		svc_draeger parent;
		boolean _success = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						// Set before Disconnect, so _blemanager_disconnected raises event_done and
						// stops the service.
						_disconnecting = true;
						break;
					case 1:
						state = 6;
						if (mostCurrent._main._bledevice.connected) {
							state = 3;
						} else {
							state = 5;
						}
						break;
					case 3:
						state = 6;
						bleManager.Disconnect();
						// Resumes at state 7 with the event_done value.
						Common.WaitFor("event_done", processBA, this, null);
						this.state = 7;
						return;
					case 5:
						state = 6;
						// Without a connection no Disconnected event comes, so the service is
						// stopped here.
						Common.StopService(processBA, getObject());
						break;
					case 6:
						state = -1;
						break;
					case 7:
						state = 6;
						_success = (boolean) result[0];
						break;
					default:
						break;
				}
			}
		}
	}

	// Reads every given service, then enables alarm and sensor notifications and reports the connection.
	public static class ResumableSub_do_connected extends BA.ResumableSub {
		/**
		 * Reads each service in _services in turn and waits for event_done after each ReadData;
		 * then it enables alarm notifications and then sensor notifications, each waiting for its
		 * own event_done. State 9 clears connecting and reports the connection through
		 * _connected_drager. With 3 services the order is three reads, the alarm step, the sensor
		 * step and the report.
		 */
		public ResumableSub_do_connected(svc_draeger parent, List _services) {
			this.parent = parent;
			this._services = _services;
		}
		svc_draeger parent;
		List _services;
		String _s = "";
		boolean _success = false;
		BA.IterableList group3;
		int index3;
		int groupLen3;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						mostCurrent._mod_functions._writelog(processBA, "svc_draeger::do_connected");
						// Stays true through all reads and both notification steps and is cleared only in
						// state 9.
						connecting = true;
						break;
					case 1:
						state = 4;
						group3 = _services;
						index3 = 0;
						// An empty list skips the reads and goes straight to the alarm notifications.
						groupLen3 = group3.getSize();
						state = 5;
						break;
					case 3:
						state = 6;
						// DataAvailable for this read takes its discovery branch because
						// connecting is true, and raises event_done in state 82.
						bleManager.ReadData(_s);
						Common.WaitFor("event_done", processBA, this, null);
						this.state = 7;
						return;
					case 4:
						state = -1;
						// The alarm notifications, sensor notifications and reporting run in this order, each waiting
						// for its own event_done before the next step.
						Common.WaitFor("event_done", processBA, this, null);
						// The wait is registered before setAlarmNotifications is called, because
						// with an empty _valueMap that sub raises event_done at once, inside this
						// call.
						this.state = 8;
						setAlarmNotifications();
						return;
					case 5:
						state = 4;
						if (index3 < groupLen3) {
							state = 3;
							_s = BA.ObjectToString(group3.Get(index3));
						}
						break;
					case 6:
						state = 5;
						index3++;
						break;
					case 7:
						state = 6;
						_success = (boolean) result[0];
						break;
					case 8:
						state = -1;
						_success = (boolean) result[0];
						Common.WaitFor("event_done", processBA, this, null);
						this.state = 9;
						// Same order as above: the wait is registered first, then the sensor step
						// starts.
						setSensorNotifications();
						return;
					case 9:
						state = -1;
						_success = (boolean) result[0];
						connecting = false;
						// Reported only after both notification steps have completed.
						_connected_drager(_services);
						// The RSSI result adds one to telemetryReadCount.
						bleManager.ReadRemoteRssi();
						break;
					default:
						break;
				}
			}
		}
	}

	// Enables the alarm characteristic notifications of every alarm sensor, one at a time.
	public static class ResumableSub_setAlarmNotifications extends BA.ResumableSub {
		/**
		 * Walks the _valueMap values by index from 0 to size−1. For each alarm record it calls
		 * setNotify on the alarm characteristic with true and a one-byte array holding 1, then
		 * waits for blemanager_descriptorwrite. A failure is logged and the loop goes on; state 10
		 * raises event_done.
		 */
		public ResumableSub_setAlarmNotifications(svc_draeger parent) {
			this.parent = parent;
		}
		svc_draeger parent;
		int _x = 0;
		mod_consts._tgas_sensor _s = null;
		byte[] _b = null;
		boolean _success = false;
		Object _descriptor = null;
		int step2;
		int limit2;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;

							case 0:
								state = 1;
								_x = (int) (0);
								break;
							case 1:
								state = 10;
								step2 = 1;
								// An empty map gives limit −1, so state 11 goes straight to state
								// 10.
								limit2 = (int) (_valueMap.getSize()-1);
								_x = (int) (0) ;
								state = 11;
								break;
							case 3:
								state = 4;
								_s = new mod_consts._tgas_sensor();
								_b = new byte[(int) (1)];

								_s.Initialize();

								// GetValueAt returns the stored record, which replaces the one
								// just made.
								_s = (mod_consts._tgas_sensor) _valueMap.GetValueAt(_x);
								break;
							case 4:
								state = 9;
								this.catchState = 8;
								state = 6;
								break;
							case 6:
								state = 9;
								// catchState 8 makes a failed setNotify log and move on to the
								// next record.
								this.catchState = 8;
								_b[(int) (0)] = (byte) (1);
								((JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), bleManager)).RunMethod("setNotify",new Object[]{_s.chrcAlarmObj.getObject(),(Object)(true),(Object)(_b)});
								// Resumes at state 13 with the write result.
								Common.WaitFor("blemanager_descriptorwrite", processBA, this, null);
								this.state = 13;
								return;
							case 8:
								state = 9;
								this.catchState = 0;
								mostCurrent._mod_functions._writelog(processBA,("svc_draeger::setAlarmNotifications:: -error- ")+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
								break;
							case 9:
								state = 12;
								this.catchState = 0;
								break;
							case 10:
								state = -1;
								// CallSubNew2 calls _event_done directly, which resumes a
								// do_connected waiting on event_done.
								Common.CallSubNew2(processBA, getObject(), "event_done", true);
								break;
							case 11:
								state = 10;
								// step2 is 1, so the loop runs while _x ≤ limit2.
								if ((step2 > 0 && _x <= limit2) || (step2 < 0 && _x >= limit2)) this.state = 3;
								break;
							case 12:
								state = 11;
								_x = _x + step2;
								break;
							case 13:
								state = 9;
								_success = (boolean) result[0];
								_descriptor = result[1];
								mostCurrent._mod_functions._writelog(processBA,("svc_draeger::setAlarmNotifications::")+Common.SmartStringFormatter("",_success));
								break;
							default:
								break;
						}
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}

	// Enables the sensor characteristic notifications of every known sensor, one at a time.
	public static class ResumableSub_setSensorNotifications extends BA.ResumableSub {
		/**
		 * Same pattern as setAlarmNotifications, but it walks the keys of sensors and enables
		 * notifications on each chrcSensorObj. The log names the sensor type, and state 10 raises
		 * event_done.
		 */
		public ResumableSub_setSensorNotifications(svc_draeger parent) {
			this.parent = parent;
		}
		svc_draeger parent;
		String _k = "";
		mod_consts._tgas_sensor _s = null;
		byte[] _b = null;
		boolean _success = false;
		Object _descriptor = null;
		BA.IterableList group1;
		int index1;
		int groupLen1;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;

							case 0:
								state = 1;
								break;
							case 1:
								state = 10;
								// The keys are taken once at the start; an empty map goes straight
								// to event_done.
								group1 = sensors.Keys();
								index1 = 0;
								groupLen1 = group1.getSize();
								state = 11;
								break;
							case 3:
								state = 4;
								_s = new mod_consts._tgas_sensor();
								_b = new byte[(int) (1)];

								_s.Initialize();

								_s = (mod_consts._tgas_sensor) sensors.Get(_k);
								break;
							case 4:
								state = 9;
								this.catchState = 8;
								state = 6;
								break;
							case 6:
								state = 9;
								this.catchState = 8;
								_b[(int) (0)] = (byte) (1);
								((JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), bleManager)).RunMethod("setNotify",new Object[]{_s.chrcSensorObj.getObject(),(Object)(true),(Object)(_b)});
								Common.WaitFor("blemanager_descriptorwrite", processBA, this, null);
								this.state = 13;
								return;
							case 8:
								state = 9;
								this.catchState = 0;
								mostCurrent._mod_functions._writelog(processBA,("svc_draeger::setSensorNotifications:: -error- ")+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
								break;
							case 9:
								state = 12;
								this.catchState = 0;
								break;
							case 10:
								state = -1;
								// Ends the last wait of do_connected, which then reports the
								// connection.
								Common.CallSubNew2(processBA, getObject(), "event_done", true);
								break;
							case 11:
								state = 10;
								if (index1 < groupLen1) {
									state = 3;
									_k = BA.ObjectToString(group1.Get(index1));
								}
								break;
							case 12:
								state = 11;
								index1++;
								break;
							case 13:
								state = 9;
								_success = (boolean) result[0];
								_descriptor = result[1];
								mostCurrent._mod_functions._writelog(processBA,("svc_draeger::setSensorNotifications::Sensor ")+Common.SmartStringFormatter("",_s.sensor_type)+(" notification active is ")+Common.SmartStringFormatter("",_success));
								break;
							default:
								break;
						}
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}
}
