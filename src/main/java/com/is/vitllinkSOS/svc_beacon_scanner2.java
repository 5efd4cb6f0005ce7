/*
 * Runs a ten-second Bluetooth LE scan inside a foreground service, keeps the strongest iBeacon
 * reading per device address and, when the time is up, passes each reading to the beacons module's
 * beacon_insert, known assets first, each group ordered by distance. Service_Create sets up the
 * BLE manager, reflection handles to the Android LE scanner, and a timer; Service_Start goes to
 * the foreground, turns Bluetooth on if needed and calls StartScan. Readings arrive through
 * Scan_Result (raised by MyScanCallback) or Manager_DeviceFound (raised by BleManager2), and both
 * fill the shared beaconMap. The one-second timer runs check_timeout, which ends the scan, and the
 * same tick then stops the service. All state between these callbacks lives in static fields, and
 * serviceAborted lets a failed setup skip the scan and stop early.
 */
package com.is.vitllinkSOS;

import android.app.Notification;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;

/*************************************************
 * Foreground service that scans for BLE iBeacons for a fixed time, keeps the
 * strongest reading per device and hands known and unknown beacons to the beacons module.
 *************************************************/
public class svc_beacon_scanner2 extends  android.app.Service{
	/**
	 * Receives a broadcast addressed to this service and starts the service. The broadcast intent
	 * travels as the extra b4a_internal_intent, so the start handler can get it back.
	 */
	public static class svc_beacon_scanner2_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_beacon_scanner2) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_beacon_scanner2.class);
			// A null intent starts the service without the extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}
	}
    //id of the foreground notification
    public static int notificationId;
    /**
     * Initialized disabled in Service_Create with a 1000 ms interval and enabled in Service_Start.
     * Each tick runs check_timeout, and the tick stops the service once scanDone is set.
     */
    public static Timer tmrClock;
    //set once the scan is finished, the next timer tick stops the service
    public static boolean scanDone;
    //set when checking the scan failed
    public static boolean scanError;
    //set when the service could not be set up and has to stop
    public static boolean serviceAborted;
    /**
     * Its events arrive as Manager_DeviceFound and Manager_StateChanged because Service_Create
     * initializes it with the event prefix manager.
     */
    public static BleManager2 manager;
    //time at which the running scan ends, 0 until a scan has been started
    public static long scanEndTime;
    public static NotificationWrapper foregroundNotification;
    /**
     * Reflection view of manager, used to read its blueAdapter field and to reach its devices map.
     */
    public static JavaObject bleManagerObj;
    /**
     * Wraps the Android BluetoothLeScanner. check_timeout calls stopScan only when this wrapper
     * holds an object.
     */
    public static JavaObject leScanner;
    /**
     * Holds the MyScanCallback instance made by reflection in Service_Create. It is passed to
     * startScan and later to stopScan, which needs the same callback object to stop that scan.
     */
    public static JavaObject scanCallbackObj;
    //strongest reading per device address
    public static Map beaconMap;
    /**
     * Filled from beaconMap in check_timeout and reset at each StartScan, so every scan starts
     * with empty lists.
     */
    public static List knownBeacons;
    public static List unknownBeacons;
    /**
     * Turns raw advertising data into beacon objects for Manager_DeviceFound. Service_Create
     * initializes it with manager.
     */
    public static beaconparser beaconParser;
    /**
     * Table of registered assets. It is looked up by major and minor, or by address, to name a
     * beacon, mark it known and supply its TX power.
     */
    public static cls_assets assets;
    /**
     * The BluetoothAdapter read out of manager. scanWithLeScanner asks it for the LE scanner.
     */
    public static JavaObject bluetoothAdapter;
    /**
     * The running instance, which is null after onDestroy. The static subs reach the service
     * helper and the other modules through it.
     */
    static svc_beacon_scanner2 mostCurrent;
	/**
	 * One BA per process, created by the first onCreate. Every event of this service is raised
	 * through it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Of these module references, the code in this class reads only __c and _mod_functions, always
     * through mostCurrent.
     */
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
     * Returns the class so that StopService and the notification can name this service.
     */
    public static Class<?> getObject() {
        return svc_beacon_scanner2.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-level setup happens once. Later onCreate calls reuse the BA and the subs it has
        // already loaded.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_beacon_scanner2");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs main_2.initializeProcessGlobals by reflection before any event is raised.
                // Any failure is rethrown as a RuntimeException and stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals")
                        .invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's sub methods by lowercase name. This is how raiseEvent later
            // finds service_create, service_start and the other handlers.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_beacon_scanner2", processBA,
                    _service, Common.Density);
        }
        // service_create is raised here only if the starter service is ready. Otherwise the
        // waiting Runnable in onStartCommand raises it.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_beacon_scanner2) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The older start path forwards to onStartCommand with flags and startId both 0.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // StarterHelper runs the Runnable, and so service_start, when the starter service is
        // ready. A false result means the start has to wait for it.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        })) {
            // starter service is not ready yet, run service_create and service_start once it is
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_beacon_scanner2) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
        // With START_NOT_STICKY, Android does not restart the service by itself after killing it,
        // so every scan needs a fresh start.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
    }

    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (svc_beacon_scanner2) Start **");
        // Looks up service_start among the loaded subs. If it takes a parameter, it gets an
        // IntentWrapper that StarterHelper builds from the incoming intent; otherwise it is called
        // with no arguments.
        Method startSub = processBA.htSubs.get("service_start");
        if (startSub != null) {
            if (startSub.getParameterTypes().length > 0) {
                IntentWrapper startingIntent = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", startingIntent);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public void onTimeout(int startId) {
        // Forwards the start id to a service_timeout event, in a Map under the key StartId.
        BA.LogInfo("** Service (svc_beacon_scanner2) Timeout **");
        Map params = new Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_beacon_scanner2) Destroy **");
        // service_destroy must run before mostCurrent is cleared, because it calls StopForeground
        // through mostCurrent._service.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

	/************************
	 *calculateDistance
	 *Returns an approximate distance from the tx power and the rssi
	 **************************/
	public static double calculateDistance(int txPower, double rssi) throws Exception{
        //if the beacon hasn't reported back, set default beacon values
        if (txPower == -12 | txPower < -130) {txPower = -77;}
	    // A reading with rssi 0 gets distance -1. In check_timeout's ascending sort, such a
	    // reading comes ahead of every positive distance.
	    if(rssi == 0) return -1;// if we cannot determine accuracy, return -1.
	    // Both values are negative dBm, so the ratio is positive, and a reading weaker than
	    // txPower gives a ratio above 1. For example, -90 over -77 gives 1.169.
	    double ratio_rssi = (rssi*1.0)/txPower;
	    // Below 1 the reading is stronger than txPower, and the distance is ratio to the power 10,
	    // rounded to two places. For example, rssi -60 with txPower -77 gives 0.779^10, about
	    // 0.0825, which rounds to 0.08.
	    if (ratio_rssi < 1.0) 
	      return Common.Round2(Common.Power(ratio_rssi, 10),2);
	   
	    else {
	      // At 1 or above, a power curve is used. For example, rssi -90 with txPower -77 gives
	      // ratio 1.169, then 0.89976 × 1.169^7.7095 + 0.111 ≈ 3.106, which is returned as 3.11.
	      double accuracy =  (0.89976)*Common.Power(ratio_rssi, 7.7095) + 0.111;    
	      return Common.Round2( accuracy,2);
	    }    
	}	
	
	/************
	 * check_timeout
	 * once the scan time has passed -
	 * 		stop the scanner and disconnect from the beacon manager
	 * 		split the found beacons into known and unknown
	 * 		hand both on sorted by distance, remembering the closest known beacon
	 * 		flag the scan as done
	 */
	public static String  _check_timeout() throws Exception{
        // Called on every timer tick. The closest-beacon write after the try also runs on every
        // tick, whether the scan is still running, has ended or has failed.
        try {
            if(scanEndTime!=0)//0 until a scan has been started
            {
                // DateTime.getNow is in milliseconds, so this first holds on the first tick after
                // the ten seconds set by StartScan.
                if(scanEndTime<DateTime.getNow())
                {
            		mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::check_timeout, Scan Time Reached");

                    // Both stops run, which covers a scan started either through the LE scanner or
                    // through manager.Scan2 in StartScan.
                    if (leScanner.getObject() != null) leScanner.RunMethod("stopScan",new Object[]{scanCallbackObj.getObject()});
                    manager.StopScan();

                    manager.Disconnect();
                    // Each address in beaconMap holds one reading, the strongest seen, so each
                    // device lands in exactly one of the two lists.
                    BA.IterableList keys = beaconMap.Keys();
                    int n=keys.getSize();
                    for(int i=0;i<n;i++)
                    {
                        String key = BA.ObjectToString(keys.Get(i));
        				main_2._mbeacon this_beacon = (main_2._mbeacon) beaconMap.Get(key);
        				//separate to known and unknown beacons
        				if (this_beacon.knowBeacon){
        			    	knownBeacons.Add(this_beacon);
        				} else {
        			    	unknownBeacons.Add(this_beacon);
        				}
                    }
                    if (knownBeacons.getSize()>0) {
                        // Sorted ascending by distance, so index 0 is the nearest known beacon.
                        // Its address, rssi, time and distance go to RT_IBEACON before any beacon
                        // is inserted.
                        knownBeacons.SortType("distance", true);
                        boolean first=true;//we need the FIRST (closest) entry on the list
                        int known = knownBeacons.getSize();
                        for(int i=0;i<known;i++){
                            main_2._mbeacon this_beacon = (main_2._mbeacon) knownBeacons.Get(i);
                            if (first)
                            {
                                //remember the closest known beacon
                                starter.appSettings.RT_IBEACON.lastscan_beacons_closest=this_beacon.uniqueid;
                                starter.appSettings.RT_IBEACON.lastscan_beacons_closest_rssi=(int) this_beacon.rssi;
                                starter.appSettings.RT_IBEACON.lastscan_beacons_closest_timestamp=DateTime.getNow();
                                starter.appSettings.RT_IBEACON.lastscan_beacons_closest_distance=this_beacon.distance;
                                first=false;
                            }
                            // Each known beacon goes to beacons.beacon_insert, nearest first.
                            Common.CallSubNew2(processBA, beacons.getObject(), "beacon_insert", this_beacon);
                        }
                    }

                    // Unknown beacons are inserted after all the known ones, also nearest first.
                    // The closest-beacon settings come only from known beacons.
                    if (unknownBeacons.getSize()>0){
                        unknownBeacons.SortType("distance", true);
                        int unknown = unknownBeacons.getSize();
                        for(int i=0;i<unknown;i++)
                        {
                            main_2._mbeacon this_beacon = (main_2._mbeacon) unknownBeacons.Get(i);
                            Common.CallSubNew2(processBA, beacons.getObject(), "beacon_insert", this_beacon);
                        }
                    }
                    scanDone = true; //this cancels the scan.

                }
            }
        }
        catch (Exception e)
        {
            // Any exception ends the scan with scanError set, and the same tick then stops the
            // service.
            processBA.setLastException(e);
            scanError = true;
            scanDone = true;  //this cancels the scan.
            mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::check_timeout, error - " + Common.LastException(processBA).getMessage());

        }
        //write out the closest beacon
        mostCurrent._mod_functions._write_closest_beacon(processBA);
		return "";
	}
    
    public static NotificationWrapper  createNotification(String Title, String Text, String Icon_Normal, Object Master, boolean Sound, boolean NotInAppBar) throws Exception{
    nb6 nb = new nb6();
    
    // Builds the notification through nb6, passing the package name, the app label and the
    // importance LOW.
    nb._initialize(processBA, B4AApplication.getPackageName(), B4AApplication.getLabelName(), "LOW");
    
    // Icon_Normal names a PNG in the assets without its extension. The image is scaled to 24 by 24
    // dip.
    nb._smallicon(Common.LoadBitmapResize(File.getDirAssets(), Icon_Normal + ".png",Common.DipToCurrent(24), Common.DipToCurrent(24), true));
    nb._autocancel(false);
    // The notification is not auto-cancelled and alerts only once, so later updates to it stay
    // silent.
    nb._onlyalertonce(true);
    nb._setdefaults(Sound, false, NotInAppBar);

    // The result is also kept in foregroundNotification. Service_Start passes its object to
    // StartForeground.
    foregroundNotification = nb._build(Title, 
        Text, B4AApplication.getPackageName(), Master);
    
    return foregroundNotification;
    }
    
    public static String  _manager_devicefound(String txtDeviceName, String deviceAddress, anywheresoftware.b4a.objects.collections.Map adData, double rssi) throws Exception{
        //only considers beacons in range (known or unknown)
        main_2._mbeacon this_beacon;
        String assetKey;
        beaconparser._beacon b;
        beaconparser._xbeacon x;
        //get back an iBeacon object from the advertising data
        b = beaconParser._parsebeacon(adData,(int)rssi);
        // parsebeacon returns null for advertising data that is not an iBeacon. Such a device is
        // only logged and never enters beaconMap.
        if (b != null) {
            x = (beaconparser._xbeacon) b.SpecificData;
            this_beacon = new main_2._mbeacon();
            this_beacon.Initialize();
            this_beacon.uniqueid = deviceAddress;
            this_beacon.major = x.Major;
            this_beacon.minor = x.Minor;
            this_beacon.rssi = rssi;  
            
            // TX is recorded here, but in this path the distance comes from the parser's
            // b.Distance, not from calculateDistance.
            this_beacon.TX = -77; //default tx power
            // The first lookup key is major followed by minor, both as decimal text. For example,
            // major 12 and minor 345 give the key 12345.
            assetKey = BA.NumberToString(this_beacon.major) + BA.NumberToString(this_beacon.minor);
            this_beacon.distance = b.Distance;
            this_beacon.TIME = DateTime.getNow();
            //look the beacon up in the assets, first by major and minor, then by its address
            if (mostCurrent.__c.Not(assets._is_asset_registered(assetKey))){
                //if the iBeacon major and minor are not an asset
                assetKey = this_beacon.uniqueid.replace(":","");
                // The fallback key is the address without colons. For example, 00:11:22:33:AA:BB
                // becomes 00112233AABB.
                if (assets._is_asset_registered(assetKey)){
	            	this_beacon.name = assets._get_asset_name(assetKey);
                    this_beacon.knowBeacon=true;
                } else {
                    // An unknown beacon first takes its address as its name. The check below then
                    // replaces that name with the advertised device name.
                    this_beacon.name=this_beacon.uniqueid;
                    this_beacon.knowBeacon=false;
                }
            } else {
            	this_beacon.name = assets._get_asset_name(assetKey);
                this_beacon.knowBeacon=true;
            }
            // assetKey is whichever of the two keys matched, so TX is read from the entry that
            // named the beacon.
            if (this_beacon.knowBeacon) {
                //set the TX power to the exact known tx power for this beacon
                this_beacon.TX = assets._get_asset_tx(assetKey);
            } else {
                //unknown beacons are named after the advertised device name
                this_beacon.name = BA.ObjectToString(txtDeviceName.length() == 0 ? "N/A" : txtDeviceName);
            }
            
            // The first reading for an address is always stored, and it is logged with the marker
            // N.
            if (mostCurrent.__c.Not(beaconMap.ContainsKey(this_beacon.uniqueid))){
                //new beacon, so add to map
                mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Manager_DeviceFound(N) - "
	                    + mostCurrent.__c.SmartStringFormatter("",this_beacon.name) + ":"
	                    + mostCurrent.__c.SmartStringFormatter("",this_beacon.uniqueid) + " "
	                    + mostCurrent.__c.SmartStringFormatter("",this_beacon.rssi) + "");
                beaconMap.Put(this_beacon.uniqueid, this_beacon);

            } else {
                //already exists, keep the strongest
                main_2._mbeacon mapped_beacon = (main_2._mbeacon) beaconMap.Get(this_beacon.uniqueid);
                // A later reading replaces the stored one only when it is stronger. For example,
                // -70 replaces -80, but -85 does not, and an equal reading keeps the first one.
                if (this_beacon.rssi > mapped_beacon.rssi)  { //check greater, as rssi signal closer to zero is stronger
                    mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Manager_DeviceFound(U) - "
		                    + mostCurrent.__c.SmartStringFormatter("",this_beacon.name) + ":"
		                    + mostCurrent.__c.SmartStringFormatter("",this_beacon.uniqueid) + " "
		                    + mostCurrent.__c.SmartStringFormatter("",mapped_beacon.rssi) + " \u2502 "
		                    + mostCurrent.__c.SmartStringFormatter("",this_beacon.rssi) + "");
                    beaconMap.Put(this_beacon.uniqueid, this_beacon);
                }
            }

        } else {
                mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Manager_DeviceFound**, " + mostCurrent.__c.SmartStringFormatter("",txtDeviceName)
                                                      + " " + mostCurrent.__c.SmartStringFormatter("",deviceAddress) + " is not an iBeacon");
         }
    return "";
    }
    public static String  _manager_statechanged(int State) throws Exception{
String txtState="";
// switchObjectToInt returns the position of State among the three constants, or -1 when none
// matches. In that case txtState stays empty in the log.
switch (BA.switchObjectToInt(State, BleManager2.STATE_POWERED_OFF, BleManager2.STATE_POWERED_ON,
        BleManager2.STATE_UNSUPPORTED)) {
    case 0 :
        txtState="POWERED OFF";
        break;
    case 1 :
        txtState="POWERED ON";
        break;
    case 2 :
        txtState="UNSUPPORTED";
        break;
}
     mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Manager_StateChanged, " + mostCurrent.__c.SmartStringFormatter("",State)
                                              + " " + mostCurrent.__c.SmartStringFormatter("",txtState) + " ");
    return "";
    }
    public static String  _process_globals() throws Exception{
        // Creates the process-wide objects. The map and lists made here are initialized later, in
        // Service_Create, Service_Start and StartScan.
        tmrClock = new anywheresoftware.b4a.objects.Timer();
        
        scanDone = false;
        scanError = false;
        
        assets = new cls_assets();
        serviceAborted = false;
        
        beaconParser = new beaconparser();
        manager = new anywheresoftware.b4a.objects.BleManager2();
        
        //API 21
        leScanner = new anywheresoftware.b4j.object.JavaObject();
        scanCallbackObj = new anywheresoftware.b4j.object.JavaObject();
        bleManagerObj = new anywheresoftware.b4j.object.JavaObject();
        bluetoothAdapter = new anywheresoftware.b4j.object.JavaObject();
        
        beaconMap = new anywheresoftware.b4a.objects.collections.Map();
        notificationId = 1973;
        foregroundNotification = new anywheresoftware.b4a.objects.NotificationWrapper();
        btAdmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
        knownBeacons = new anywheresoftware.b4a.objects.collections.List();
        unknownBeacons = new anywheresoftware.b4a.objects.collections.List();
        // A value of 0 keeps check_timeout idle until StartScan sets a real end time.
        scanEndTime = 0;
        return "";
    }
    public static String  _scan_failed(int ErrorCode) throws Exception{
    String txtError="";  
// Codes 1 to 4 are named after Android's ScanCallback failure constants. Any other code leaves
// txtError empty.
switch (ErrorCode) {
    case 1 :
        txtError="SCAN_FAILED_ALREADY_STARTED";
        break;
    case 2 :
        txtError="SCAN_FAILED_APPLICATION_REGISTRATION_FAILED";
        break;
    case 3 :
        txtError="SCAN_FAILED_INTERNAL_ERROR";
        break;
    case 4 :
        txtError="SCAN_FAILED_FEATURE_UNSUPPORTED";
        break;
}
   mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Scan_Failed, " + mostCurrent.__c.SmartStringFormatter("",ErrorCode)
                                              + " " + mostCurrent.__c.SmartStringFormatter("",txtError) + " ");
//turn bluetooth adapter off 			                                          
    btAdmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
    btAdmin.Initialize(processBA, "");
    btAdmin.Disable();
    return "";
    }
    
    public static String  _scan_result(Object result) throws Exception{
anywheresoftware.b4j.object.JavaObject jo = new anywheresoftware.b4j.object.JavaObject();
anywheresoftware.b4j.object.JavaObject device = new anywheresoftware.b4j.object.JavaObject();
String macAddress = "";
anywheresoftware.b4j.object.JavaObject scanRecord = new anywheresoftware.b4j.object.JavaObject();
byte[] bytes = null;
 
 //Contains both the advertising packet data as well as the scan response data from one scan result.
 jo.setObject((Object) result); 
//get the device address like 00:11:22:33:AA:BB
  device.setObject(jo.RunMethod("getDevice", (Object[]) anywheresoftware.b4a.keywords.Common.Null));  
  macAddress = BA.ObjectToString(device.RunMethod("getAddress", (Object[]) anywheresoftware.b4a.keywords.Common.Null)); 
 // Stores the Android device object, by reflection, in BleManager2's own devices map under its
 // address.
 bleManagerObj.GetFieldJO("devices").RunMethod("put", new Object[] {(Object)(macAddress), device.getObject()} );          
  
 //Get the beacons ManufacturerSpecificData (76 is Apple's company id used by iBeacon), it holds UUID, MAJOR and MINOR
  scanRecord.setObject((Object) (jo.RunMethod("getScanRecord", (Object[]) anywheresoftware.b4a.keywords.Common.Null))); 
 // getManufacturerSpecificData returns null when the record has no data for that id. The result is
 // then ignored.
 bytes = (byte[])scanRecord.RunMethod("getManufacturerSpecificData", new Object[] { (Object)76} );
 if(bytes!= null){
     try{
 RandomAccessFile ra = new RandomAccessFile();
 main_2._mbeacon this_beacon = new main_2._mbeacon();
 // With false, the buffer is read big-endian, which is the byte order of the iBeacon major and
 // minor fields.
 ra.Initialize3(bytes, false);

   this_beacon.Initialize();
   this_beacon.uniqueid = macAddress;
   // In the iBeacon payload, two prefix bytes and the 16-byte UUID come first, so major sits at
   // offset 18 and minor at offset 20. The And with 65535 turns the signed short into 0 to 65535;
   // for example, -1 becomes 65535.
   this_beacon.major = Bit.And(65535, ra.ReadShort(18));
   this_beacon.minor = Bit.And(65535, ra.ReadShort(20));
   this_beacon.rssi = (double)BA.ObjectToNumber(jo.RunMethod("getRssi", (Object[]) anywheresoftware.b4a.keywords.Common.Null));
   // getTxPowerLevel gives Integer.MIN_VALUE when the record carries no TX level. The next line
   // maps that value, like -12, to the default -77.
   this_beacon.TX = (int)BA.ObjectToNumber(scanRecord.RunMethod("getTxPowerLevel", (Object[]) anywheresoftware.b4a.keywords.Common.Null));
   if (this_beacon.TX == -12 | this_beacon.TX < -130) {this_beacon.TX = -77;}
   this_beacon.TIME = DateTime.getNow();  
   
   // The same two-step lookup as Manager_DeviceFound: major and minor as decimal text first, then
   // the address without colons.
   String assetKey = BA.NumberToString(this_beacon.major) + BA.NumberToString(this_beacon.minor);
	//check if the iBeacon is registered with us, first by major and minor, then by its address
   if (mostCurrent.__c.Not(assets._is_asset_registered(assetKey))){
       //if the iBeacon major and minor are not an asset
       assetKey = this_beacon.uniqueid.replace(":","");
       if (assets._is_asset_registered(assetKey)){
           this_beacon.name = assets._get_asset_name(assetKey);
           this_beacon.knowBeacon=true;
       } else {
           this_beacon.name=this_beacon.uniqueid; //unknown beacons are named after their address
           this_beacon.knowBeacon=false;
       }
   } else {
       this_beacon.name = assets._get_asset_name(assetKey);
       this_beacon.knowBeacon=true;
   }
   if (this_beacon.knowBeacon) {
       //set the TX power to the exact known tx power for this beacon
       this_beacon.TX = assets._get_asset_tx(assetKey);
   }

   //for known AND unknown iBeacons, determine distance
   this_beacon.distance=calculateDistance(this_beacon.TX,this_beacon.rssi);
   
   // Unlike Manager_DeviceFound, a first reading is stored here without being logged.
   if (mostCurrent.__c.Not(beaconMap.ContainsKey(this_beacon.uniqueid))){
            //new beacon, so add to map
            beaconMap.Put(this_beacon.uniqueid, this_beacon);
    } else {
        //already exists, keep the strongest
        main_2._mbeacon mapped_beacon = (main_2._mbeacon) beaconMap.Get(this_beacon.uniqueid);
        // A stronger reading replaces the stored one and is logged with U, showing the old and new
        // rssi. A weaker or equal reading is logged with K and dropped.
        if (this_beacon.rssi > mapped_beacon.rssi)  { //check greater, as rssi signal closer to zero is stronger
                    mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Scan_Result(U) - "
	                    + mostCurrent.__c.SmartStringFormatter("",mapped_beacon.name) + ":"
	                    + mostCurrent.__c.SmartStringFormatter("",mapped_beacon.uniqueid) + " "
	                    + mostCurrent.__c.SmartStringFormatter("",mapped_beacon.rssi) + " \u2502 "
	                    + mostCurrent.__c.SmartStringFormatter("",this_beacon.rssi) + "");
                    beaconMap.Put(this_beacon.uniqueid, this_beacon);
        } else {
            mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Scan_Result(K) - "
	                    + mostCurrent.__c.SmartStringFormatter("",mapped_beacon.name) + ":"
	                    + mostCurrent.__c.SmartStringFormatter("",mapped_beacon.uniqueid) + " "
	                    + mostCurrent.__c.SmartStringFormatter("",mapped_beacon.rssi) + " \u2502 "
	                    + mostCurrent.__c.SmartStringFormatter("",this_beacon.rssi) + "");
        }
    }
     } catch (Exception ex){
       // Any exception while decoding drops just this one reading. Only the exception is recorded,
       // and the scan goes on.
       processBA.setLastException(ex);
}
}

return "";
}
   public static String scanWithLeScanner() throws Exception{
//The scanning settings tell the scanner when to get scan results and how accurate to make each scan:
//Build new instance of android.Bluetooth.le.ScanSettings with setScanMode:
try
{
anywheresoftware.b4j.object.JavaObject cls = new anywheresoftware.b4j.object.JavaObject();
cls.InitializeStatic("android.bluetooth.le.ScanSettings");
anywheresoftware.b4j.object.JavaObject jo = new anywheresoftware.b4j.object.JavaObject();
jo.InitializeNewInstance("android.bluetooth.le.ScanSettings.Builder",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
// Low-power scan mode is read as a static field of ScanSettings and set on a ScanSettings.Builder,
// all through reflection.
jo.RunMethod("setScanMode", new Object[] {cls.GetField("SCAN_MODE_LOW_POWER")} );


//The scan is filtered so that it only reports results with Apple's manufacturer data (id 76, iBeacon):
//Build new instance of ScanFilter with setManufacturerData:
cls.InitializeStatic("android.bluetooth.le.ScanFilter");
anywheresoftware.b4j.object.JavaObject jo_Filter = new anywheresoftware.b4j.object.JavaObject();
jo_Filter.InitializeNewInstance("android.bluetooth.le.ScanFilter.Builder",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
// An empty data array sets no condition on the payload bytes, so any advertisement carrying
// manufacturer id 76 passes the filter.
jo_Filter.RunMethod("setManufacturerData", new Object[] {(Object)76,(Object)new byte[]{}} );


//Build new instance of List with filter object:
anywheresoftware.b4a.objects.collections.List lstFilter = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] { (Object)jo_Filter.RunMethod("build", (Object[]) anywheresoftware.b4a.keywords.Common.Null)} );
// Logs the text of the single built filter.
if (lstFilter.getSize()>0) {
anywheresoftware.b4j.object.JavaObject jo_Fltr = new anywheresoftware.b4j.object.JavaObject();
jo_Fltr.setObject((Object) lstFilter.Get(0));
mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::ScanWithLeScanner, Filter=" + mostCurrent.__c.SmartStringFormatter("",jo_Fltr.RunMethod("toString", (Object[]) anywheresoftware.b4a.keywords.Common.Null)));
}
//Run native method to start scan with: 1) filter list, 2) scan settings, 3) the scan callback object:
leScanner = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), bluetoothAdapter.RunMethod("getBluetoothLeScanner", (Object[]) anywheresoftware.b4a.keywords.Common.Null));
// The scanner is fetched again from the adapter just before starting. Android gives no LE scanner
// while Bluetooth is off, and Service_Start may have only just turned it on. The arguments are the
// filter list, the built settings and the callback.
leScanner.RunMethod("startScan", new Object[] {(Object)lstFilter.getObject(),(Object)jo.RunMethod("build", (Object[]) anywheresoftware.b4a.keywords.Common.Null),(Object)scanCallbackObj.getObject()} );

} catch (Exception ex){
    // A failure here is only logged. The scan time still runs out, and check_timeout then ends the
    // service with no readings.
    processBA.setLastException(ex);
mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::ScanWithLeScanner, error=" + mostCurrent.__c.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
}
return "";
}

    public static String  _service_create() throws Exception{
		mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Service_Create");
        mostCurrent._service.AutomaticForegroundMode = 1;
        // The next_update value in RT_IBEACON is reset to 0 each time the service is created.
        starter.appSettings.RT_IBEACON.next_update=0;
        serviceAborted=false;
		
		knownBeacons.Initialize();
		unknownBeacons.Initialize();
		//initialise the bluetooth admin if we haven't already
		if (mostCurrent.__c.Not(btAdmin.IsInitialized())) {
			btAdmin.Initialize(processBA, "");
			mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Service_Create, initialising bluetooth");
		}
	
		try {	
            // manager is initialized once per process, with the event prefix manager.
            if (mostCurrent.__c.Not(manager.IsInitialized())) {
		    	manager.Initialize(processBA,"manager");// global object
        	}
			//API 21
    	    //Lollipop BLE Scanning Initial Settings
            bleManagerObj = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), manager);
            // blueAdapter is read from a field of BleManager2 by reflection, giving the
            // BluetoothAdapter that scanWithLeScanner later uses.
            bluetoothAdapter = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), bleManagerObj.GetField("blueAdapter"));
            leScanner = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), bluetoothAdapter.RunMethod("getBluetoothLeScanner", (Object[]) anywheresoftware.b4a.keywords.Common.Null));
    	    // The callback is created by class name. It has to stay a public static nested class
    	    // named MyScanCallback with a no-argument constructor.
    	    scanCallbackObj.InitializeNewInstance((mostCurrent.__c.Application.getPackageName() + "." + "svc_beacon_scanner2" + "$" + "MyScanCallback"), (Object[]) anywheresoftware.b4a.keywords.Common.Null);
        	}  
		catch (Exception ex){
		    processBA.setLastException(ex);
            // A failure here does not return, so setup carries on. Service_Start stops the service
            // when it sees serviceAborted.
            serviceAborted = true;
            mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Service_Create, manager.IsInitialized, error - " + Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
		}
    // Without initialized app settings, the parser, timer and assets are left untouched, and
    // Service_Start stops at once.
    if (mostCurrent.__c.Not(starter.appSettings.IsInitialized)) 
    {
        serviceAborted = true;
        return "";
    }
        beaconParser._initialize(processBA, manager);
        scanDone = false;
        scanError = false;        
        // Shows the scan progress in the beacons module. Service_Destroy hides it in both of its
        // branches.
        beacons.scanProgressVisible=true;
        try
        {
            // Creates the 1000 ms timer in a disabled state. Service_Start enables it.
            tmrClock.Initialize(processBA,"tmrClock",1000); 
            assets._initialize(processBA);
        } catch (Exception ex) {
                processBA.setLastException(ex);
                mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Service_Create, error - " + Common.LastException(processBA).getMessage());
                serviceAborted=true;
        } 
        return "";
    }
    public static String  _service_destroy() throws Exception{
// Leaves the foreground state entered with the same notificationId in Service_Start.
mostCurrent._service.StopForeground(notificationId);
mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Service_Destroy");
        // An aborted run clears the flag and hides the progress indicator; the scan flags are left
        // unchanged.
        if (serviceAborted){
            serviceAborted=false;
            beacons.scanProgressVisible=false;
            return "";
        }       
        
        // A normal end clears both scan flags for the next run.
        scanDone = false;
        scanError = false; 
        beacons.scanProgressVisible=false;
return "";
    }
    public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper StartingIntent) throws Exception{
// Goes to the foreground before any other step, including the early stop below. The notification
// comes from createNotification.
mostCurrent._service.StartForeground(notificationId, (Notification) (createNotification("Safety Beacon","BLE Scan in progress","ic_bluetooth_searching_white_48dp",(Object)(main_2.getObject()),false, false).getObject()));
mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Service_Start:: BT is " + mostCurrent.__c.SmartStringFormatter("",btAdmin.IsEnabled()));
try {
    // Enable only starts turning the adapter on. scanWithLeScanner fetches the LE scanner again
    // for this reason.
    if (mostCurrent.__c.Not(btAdmin.IsEnabled())) 
         {btAdmin.Enable();} 
} 
catch (Exception ex){
    processBA.setLastException(ex);
        serviceAborted = true;
        mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Service_Start, btm.IsEnabled error - " + Common.LastException(processBA).getMessage());
}
        // An abort from this sub or from Service_Create stops the service before the map or the
        // timer is touched.
        if (serviceAborted){
            mostCurrent.__c.StopService(processBA,getObject());
            return "";
        }              
    try{
        // Clearing beaconMap makes each run start with no readings.
        beaconMap.Initialize();
        tmrClock.setEnabled(true);
        } catch(Exception ex){
            processBA.setLastException(ex);
            mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::Service_Start, error - " + Common.LastException(processBA).getMessage());
        } 
// StartScan runs even when the try above has failed.
_startscan();
return "";
}
    public static String  _startscan() throws Exception{
anywheresoftware.b4a.phone.Phone phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2::StartScan, STATE = " + mostCurrent.__c.SmartStringFormatter("",manager.getState()));
//the scan runs for 10 seconds, check_timeout ends it
scanEndTime = DateTime.getNow() + 10000L;

// Resets the two lists that check_timeout fills.
knownBeacons.Initialize();
unknownBeacons.Initialize();
try {
// With BeaconsScanVisible off, API 21 and later use the LE scanner with its id 76 filter, and
// results come through Scan_Result. Older versions use manager.Scan2, whose results come through
// Manager_DeviceFound.
if (mostCurrent.__c.Not(starter.appSettings.BeaconsScanVisible)) {
 
     if (phone.getSdkVersion()>=21){
         scanWithLeScanner();
     } else {
        // A null list of service UUIDs is passed. The two Scan2 calls differ only in the second
        // argument: false here, true when BeaconsScanVisible is set.
        manager.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null), false); 
     }
 } else {
        manager.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null), true);
 }
} catch (Exception ex) {
  processBA.setLastException(ex);
  // On failure the end time becomes now, so the next tick finds it has passed and ends the scan
  // with whatever was found.
  scanEndTime  = DateTime.getNow()  ;
  mostCurrent._mod_functions._writelog(processBA,"svc_beacon_scanner2:: error -  " + mostCurrent.__c.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
}
return "";
}
    public static String  _tmrclock_tick() throws Exception{
// check_timeout may set scanDone or scanError during this tick.
_check_timeout();
//an error also ends the scan
if (scanError) 
{ 
    scanDone = true;
}   
//once the scan is done, stop the timer and the service
if (scanDone) 
{
    // The timer is disabled before StopService, so no further tick runs check_timeout while the
    // service is being destroyed.
    tmrClock.setEnabled(false);
    mostCurrent.__c.StopService(processBA,getObject());
} 
return "";
}
/**
 * The shared BluetoothAdmin. Service_Create initializes it once, Service_Start uses it to turn
 * Bluetooth on, and Scan_Failed replaces it with a new instance.
 */
public static Serial.BluetoothAdmin btAdmin;
    /**
     * Android calls these methods for the LE scan. Each one raises an event on processBA, which
     * runs Scan_Result with the ScanResult or Scan_Failed with the error code.
     */
    public static class MyScanCallback extends ScanCallback {
       @Override public void onScanResult(int callbackType, ScanResult result)
            {
             svc_beacon_scanner2.processBA.raiseEvent(this, "scan_result", result);
            }
       @Override public void onScanFailed(int errorCode)
            {
             svc_beacon_scanner2.processBA.raiseEvent(this, "scan_failed", errorCode);
            }
       }

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
