/*
 * Runs a short-lived Android service that reads nearby WiFi access points, matches their MAC
 * addresses against a local assets table and turns the strongest known one into a position packet.
 * Starting the service clears the deadline and calls _aquire_position, which starts a scan. A 100
 * ms timer then checks a ten-second deadline on each tick and stops the service once
 * _stoprequested is set. Results reach _process_accesspoints either through _scan_scandone or
 * directly when WiFi is not connected. That method writes networks, times and packets into the
 * shared starter settings, and _make_wifi may queue outbound data and SMS packets. The static
 * flags _scancomplete and _comms.scanning keep a scan from being started or processed twice.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.airlinemates.mlwifi.MLwifi;

import java.lang.reflect.Method;

public class svc_wifi extends Service {
	/**
	 * Forwards every broadcast to svc_wifi: a new intent aimed at the service is built, the
	 * received intent is attached to it and StarterHelper starts it.
	 */
	public static class svc_wifi_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_wifi) OnReceive **");
			Intent in = new Intent(context, svc_wifi.class);
			// Only a non-null intent is attached; with a null one the service is still started,
			// just without the b4a_internal_intent extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set when the service should end; the next timer tick disables the timer and stops the
     * service.
     */
    public static boolean _stoprequested;
    /**
     * True once a scan's results have been processed; it makes _scan_scandone and
     * _get_access_points return early, and only _service_create and _service_destroy clear it.
     */
    public static boolean _scancomplete;
    /**
     * Ticks every 100 ms once enabled in _service_start; its ticks enforce the deadline and
     * perform the stop.
     */
    public static Timer _wificlock;
    /**
     * Its scanning flag is set when _get_access_points starts a scan and cleared at the end of
     * _process_accesspoints.
     */
    public static main_2._mcomms _comms;
    /**
     * Started with the event prefix Scan, which routes its completion to _scan_scandone.
     */
    public static MLwifi.MLWifiScanner _wifiscanner;
    /**
     * Set in onCreate and cleared in onDestroy; every sub below reaches other modules through it,
     * so they can only run between those two calls.
     */
    static svc_wifi mostCurrent;
	/**
	 * Static and built only when null, so one BA, one subs table and one set of globals serve
	 * every restart of the service within the process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Used by StopService in the timer tick to name this service.
     */
    public static Class<?> getObject() {
		return svc_wifi.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only on the first creation; later creations reuse the same BA.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_wifi");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // main_2's initializeProcessGlobals is found by reflection from the package name;
                // any failure aborts creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals")
                        .invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, the table handleStart consults to find service_start and its parameter
            // count.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_wifi", processBA, _service, Common.Density);
		}
        // When StarterHelper returns false, service_create is not raised here; the runnable queued
        // in onStartCommand is the other place that raises it.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_wifi) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback is routed through onStartCommand with zero flags and startId.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When StarterHelper accepts the runnable, handleStart runs through it. Otherwise
    	// service_create and service_start are queued together until removeWaitForLayout, so in
    	// that path create always comes before start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_wifi) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing its process;
		// only a new start brings it back.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_wifi) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The declared parameter count of the service_start sub decides whether an
    		// IntentWrapper is built. _service_start takes one parameter, so here the wrapped
    		// starting intent is passed.
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_wifi) Timeout **");
        // The startId is handed to the service_timeout event inside a Map under the key StartId.
        Map map = new Map();
        map.Initialize();
        map.Put("StartId",startId);
        processBA.raiseEvent(null, "service_timeout", map);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    	BA.LogInfo("** Service (svc_wifi) Destroy **");
		// service_destroy is raised before mostCurrent is cleared because _service_destroy reads
		// settings through mostCurrent; the other order would make it throw.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * References to other modules, read as mostCurrent.<name> by the subs below; none of them is
 * assigned in this class.
 */
public Common common = null;
public dateutils dateUtils = null;
public main_2 mainModule = null;
public beacons beacons = null;
public blackout blackout = null;
public br_receiver2 _br_receiver2 = null;
public buttonscan buttonScan = null;
public declaration declaration = null;
public deviceinformation deviceInformation = null;
public downloadservice downloadService = null;
public gasmonitor gasMonitor = null;
public gasscan gasScan = null;
public language language = null;
public mod_consts _mod_consts = null;
public mod_dbutils _mod_dbutils = null;
public mod_functions _mod_functions = null;
public mod_licence _mod_licence = null;
public mod_settings _mod_settings = null;
public mod_tpa_process _mod_tpa_process = null;
public myresponders myResponders = null;
public newappavailable newAppAvailable = null;
public notes notes = null;
public privacy_policy _privacy_policy = null;
public proxy proxy = null;
public rcv_areyouok _rcv_areyouok = null;
public rcv_ble_scan _rcv_ble_scan = null;
public rcv_gps _rcv_gps = null;
public rcv_knox _rcv_knox = null;
public rcv_signalcheck _rcv_signalcheck = null;
public rcv_sonim _rcv_sonim = null;
public rcv_status_event _rcv_status_event = null;
public rcv_tpa_monitor _rcv_tpa_monitor = null;
public rcv_wifi _rcv_wifi = null;
public settings settings = null;
public sf stringFunctions = null;
public starter starter = null;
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
public svc_wifi_alert _svc_wifi_alert = null;
public tpa_create _tpa_create = null;
public tpa_running _tpa_running = null;
public webview webView = null;
public widget widget = null;
public wifiapn wifiApn = null;
public b4xcollections b4xCollections = null;
public httputils2service httpUtils2Service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils xuiViewsUtils = null;

public static String _aquire_position() throws Exception{
// With WiFi not connected, no scan is started. The scan results the system already holds are
// processed at once and the deadline is set to now, so the first tick's _check_timeout requests
// the stop.
if (Common.Not(mostCurrent.starter._wifimanager.isWifiConnected())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::aquire_position::WIFI is not on");
_process_accesspoints();
mostCurrent.starter.appSettings.RT_WIFI.timeout = DateTime.getNow();
return "";
 };
// A scan already in flight owns the deadline and the results, so a second start returns without
// touching either.
if (_comms.scanning) { 
return "";};
// Zero means no deadline yet; it becomes now plus 10000 ms, e.g. 1000000 becomes 1010000.
// _service_start zeroes it first, so each start gets a fresh ten-second window.
if (mostCurrent.starter.appSettings.RT_WIFI.timeout==0) { 
mostCurrent.starter.appSettings.RT_WIFI.timeout = DateTime.Add(DateTime.getNow()+10000L, 0, 0, 0);
 };
// A scan is attempted only when RT_WIFI.enabled is 1; otherwise the method returns and the timer
// ends the service at the deadline.
if (mostCurrent.starter.appSettings.RT_WIFI.enabled==1) { 
// A failure to switch WiFi on is logged and the scan is still attempted.
try {
mostCurrent.starter._wifimanager.EnableWifi(Common.True);
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::aquire_position, Failed to turn on WiFi, "+Common.LastException(processBA).getMessage());
 };
_get_access_points();
// Without tracking, results that are already processed end the service right away, and the alert
// check below is skipped.
if (mostCurrent.starter.appSettings.RT_WIFI.track!=1) { 
 if (_scancomplete) { 
_stoprequested = Common.True;
return "";
 };
 };
// During an active alert, processed results also request the stop even when tracking is on.
if (mostCurrent.starter.appSettings.alert_mode==mostCurrent.mainModule._alert_mode_active) { 
 if (_scancomplete) { 
_stoprequested = Common.True;
 };
 };
 };
return "";
}
public static String _check_timeout() throws Exception{
// A nonzero deadline that has passed is cleared, restart is set false and the stop is requested.
// With a deadline of 1010000, a tick at 1010050 stops the service; a tick at 1009900 waits for a
// later one.
if (mostCurrent.starter.appSettings.RT_WIFI.timeout!=0) { 
if (mostCurrent.starter.appSettings.RT_WIFI.timeout<=DateTime.getNow()) { 
mostCurrent.starter.appSettings.RT_WIFI.timeout = (long) (0);
mostCurrent.starter.appSettings.RT_WIFI.restart = Common.False;
_stoprequested = Common.True;
 };
 };
return "";
}
public static String _get_access_points() throws Exception{
// Either flag short-circuits: a scan in flight or results already processed means no new scan.
if (_comms.scanning) { 
return "";};
if (_scancomplete) { 
return "";};
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::get_access_points");
// Marks the scan as in flight; _process_accesspoints clears the flag when it finishes.
_comms.scanning = Common.True;
// Clears the previous packet and restarts the ten-second deadline, replacing any deadline
// _aquire_position set.
mostCurrent.starter.appSettings.RT_WIFI.pkt = "";
mostCurrent.starter.appSettings.RT_WIFI.timeout = DateTime.Add(DateTime.getNow()+10000L, 0, 0, 0);
try {
// the first scan is started explicitly, later ones only refresh the list
if (Common.Not(mostCurrent.starter.appSettings.RT_WIFI.firstScanDone)) { 
mostCurrent.starter.appSettings.RT_WIFI.firstScanDone = Common.True;
_wifiscanner.startScan(processBA,"Scan",Common.True);
 }else {
_wifiscanner.updateWifiList(processBA);
 };
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::get_access_points, "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
// free-space path loss estimate from frequency and signal level
public static double _get_fspl(double _frequency,int _signallevel) throws Exception{
// Inverts the free-space path loss formula, with frequency in MHz and distance in metres, using
// the signal level in dBm as the loss. For 2437 MHz at -60: 20*log10(2437)=67.74,
// 27.55-67.74+60=19.81, /20=0.99, 10^0.99≈9.8. Weaker signals give larger values; any exception is
// logged and 0 returned.
try {
return Common.Power(10,((27.55-(20*Common.Logarithm(_frequency,10))-_signallevel)/(double)20));
 } 
       catch (Exception e2) {
			processBA.setLastException(e2);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Get_fspl - "+Common.SmartStringFormatter("",(Object)(_frequency))+" "+Common.SmartStringFormatter("",(Object)(_signallevel))+" - error "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return 0;
}
public static JavaObject getWifiManager() throws Exception{
JavaObject _jo = null;
try {
_jo = new JavaObject();
// Asks the application context for the wifi system service so WifiManager methods can be called by
// name. On failure it logs and returns null, and the caller's first try block catches the
// exception raised when it uses the result.
return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.InitializeContext(processBA).RunMethod("getSystemService",new Object[]{(Object)("wifi")}));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::getWifiManager "+Common.LastException(processBA).getMessage());
 };
return null;
}
public static String _make_wifi() throws Exception{
String _tpacket = "";
String _datapacket = "";
String _smspacket = "";
// An empty networks value is replaced by the constant marker NOWIFIFIX, so every packet carries a
// networks field.
if ((mostCurrent.starter.appSettings.RT_WIFI.networks).equals("")) { 
mostCurrent.starter.appSettings.RT_WIFI.networks = "NOWIFIFIX";};
// A pending position request takes the queuing path and returns an empty string, so RT_WIFI.pkt is
// empty afterwards. Otherwise only the WAPD packet is built and returned, and nothing is queued.
if (mostCurrent.starter.appSettings.RT_DS.pos_request_wifi) { 
// The data packet is queued only when send_alert_via_wifi is 1; each queued packet is followed by
// a startTransmitter call on svc_service.
if (mostCurrent.starter.appSettings.RT_WIFI.send_alert_via_wifi==1) { 
_datapacket = mostCurrent.mainModule.mtxConfig.stx+"PRX1"+mostCurrent.mainModule.mtxConfig.unit_sep+"~1"+mostCurrent.mainModule.mtxConfig.unit_sep+mostCurrent._mod_functions._make_date_string(processBA,mostCurrent.starter.appSettings.RT_WIFI.wifi_last_time)+mostCurrent.mainModule.mtxConfig.unit_sep+mostCurrent.starter.appSettings.IMEI+mostCurrent.mainModule.mtxConfig.rec_sep+"POSWFI"+mostCurrent.mainModule.mtxConfig.unit_sep+mostCurrent.starter.appSettings.RT_WIFI.networks+mostCurrent.mainModule.mtxConfig.unit_sep+mostCurrent.starter.appSettings.IMEI+mostCurrent.mainModule.mtxConfig.eot;
mostCurrent._mod_functions._writelog(processBA,"svc_wifi(DATA), created WIFI position Packet  "+_datapacket);
mostCurrent.starter.appSettings.OUTBOUND.pkt_data.Add((Object)(_datapacket));
Common.CallSubNew(processBA,(Object)(mostCurrent._svc_service.getObject()),"startTransmitter");
 };
// The SMS packet is always queued for a position request. It has no stx or eot framing and uses
// commas and && in place of some separators.
_smspacket = "PRX1"+mostCurrent.mainModule.mtxConfig.unit_sep+"~1,"+mostCurrent._mod_functions._make_date_string(processBA,mostCurrent.starter.appSettings.RT_WIFI.wifi_last_time)+","+mostCurrent.starter.appSettings.IMEI+"&&POSWFI,"+mostCurrent.starter.appSettings.RT_WIFI.networks;
mostCurrent.starter.appSettings.OUTBOUND.pkt_sms.Add((Object)(_smspacket));
Common.CallSubNew(processBA,(Object)(mostCurrent._svc_service.getObject()),"startTransmitter");
mostCurrent._mod_functions._writelog(processBA,"svc_wifi(SMS), created WIFI position Packet  "+_smspacket);
// Clearing the request makes later passes build a WAPD packet instead of queuing again.
mostCurrent.starter.appSettings.RT_DS.pos_request_wifi = Common.False;
 }else {
// Layout is stx, WAPD, ~1, the date of wifi_last_time, IMEI, rec_sep, the networks string, eot;
// the networks string from _process_accesspoints already ends in rec_sep.
_tpacket = mostCurrent.mainModule.mtxConfig.stx+"WAPD"+mostCurrent.mainModule.mtxConfig.unit_sep+"~1"+mostCurrent.mainModule.mtxConfig.unit_sep+mostCurrent._mod_functions._make_date_string(processBA,mostCurrent.starter.appSettings.RT_WIFI.wifi_last_time)+mostCurrent.mainModule.mtxConfig.unit_sep+mostCurrent.starter.appSettings.IMEI+mostCurrent.mainModule.mtxConfig.rec_sep+mostCurrent.starter.appSettings.RT_WIFI.networks+mostCurrent.mainModule.mtxConfig.eot;
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::make_WIFI "+_tpacket);
 };
return _tpacket;
}
public static String _process_accesspoints() throws Exception{
main_2._mwapn _wnw = null;
int _i = 0;
int _length = 0;
JavaObject _wifimgr = null;
JavaObject _results = null;
List _netlist = null;
List _knownlist = null;
List _unknownlist = null;
SQL.ResultSetWrapper _rs = null;
int _highestrssi = 0;
JavaObject _apnobj = null;
int _apnrssi = 0;
String _tpacket = "";
try {
_wifimgr = getWifiManager();
// getScanResults returns the system's latest stored list, so this also works on the not-connected
// path of _aquire_position, where no scan was started here.
_results = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _wifimgr.RunMethod("getScanResults",(Object[])(Common.Null)));
_netlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_results.getObject()));
_knownlist = new List();
_unknownlist = new List();
_knownlist.Initialize();
_unknownlist.Initialize();
// This is cleared first, so a pass with no known access point reaches _make_wifi with an empty
// list unless an active alert restores the stored networks.
mostCurrent.starter.appSettings.RT_WIFI.networks = "";
if (mostCurrent.starter.appSettings.RT_WIFI.ui_scan) { 
Common.CallSubNew(processBA,(Object)(mostCurrent.wifiApn.getObject()),"clear_list");};
_length = _netlist.getSize();
_highestrssi = (int) (0);
for (_i = 0; _i < _length; _i++) {
_apnobj = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _netlist.Get(_i));
_wnw = new main_2._mwapn();
_wnw.Initialize();
// The MAC is upper-cased with its colons removed to match assets.tag_id, e.g. aa:bb:cc:00:11:22
// becomes AABBCC001122.
_wnw.mac_address = BA.ObjectToString(_apnobj.GetField("BSSID")).toUpperCase().replace(":","");
_wnw.name = BA.ObjectToString(_apnobj.GetField("SSID"));
_wnw.rssi = (int) (BA.ObjectToNumber(_apnobj.GetField("level")));
_wnw.freq = (int) (BA.ObjectToNumber(_apnobj.GetField("frequency")));
_wnw.distance = _get_fspl((double) (_wnw.freq),(int) (_wnw.rssi));
_wnw.timestamp = DateTime.getNow();
// A matching row in assets marks the access point as known and replaces its SSID with asset_name.
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), mostCurrent.starter._database.ExecQuery2("SELECT tag_id, asset_name FROM assets WHERE tag_id = ?",new String[]{_wnw.mac_address}));
if (_rs.NextRow()) { 
_wnw.knowAPN = Common.True;
_wnw.name = _rs.GetString("asset_name");
_apnrssi = (int) (BA.ObjectToNumber(_apnobj.GetField("level")));
// RSSI is negative dBm, so 0 means none seen yet and the first known AP sets the bar. For known
// levels -70, -55, -80: -70 builds the packet, -55 replaces it and -80 is skipped. The result is
// MAC, unit_sep, -55, rec_sep.
if (_highestrssi==0) { 
_highestrssi = _apnrssi;};
// keep only the strongest known access point
if (_apnrssi>=_highestrssi) { 
_tpacket = _wnw.mac_address+mostCurrent.mainModule.mtxConfig.unit_sep+BA.NumberToString(_wnw.rssi)+mostCurrent.mainModule.mtxConfig.rec_sep;
_highestrssi = _apnrssi;
 };
 };
_rs.Close();
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Process_AccessPoints::"+Common.SmartStringFormatter("",(Object)(_wnw.mac_address))+" is "+Common.SmartStringFormatter("",(Object)(_wnw.knowAPN?"Know":"Unknown"))+"");
// The known and unknown lists are filled only for a UI scan.
if (mostCurrent.starter.appSettings.RT_WIFI.ui_scan) { 
if (_wnw.knowAPN) { 
_knownlist.Add((Object)(_wnw));
 }else {
_unknownlist.Add((Object)(_wnw));
 };
 };
 }
 } 
       catch (Exception e49) {
			// An exception anywhere in the loop abandons the remaining access points, but whatever
			// _tpacket already holds still goes to the second try block.
			processBA.setLastException(e49);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Process_AccessPoints parse "+Common.LastException(processBA).getMessage());
 };
try {
if (mostCurrent.starter.appSettings.RT_WIFI.ui_scan) { 
if (_knownlist.getSize()>0) { 
// Sorting ascending on distance puts the nearest estimate first, and known access points reach
// wifiApn before unknown ones.
_knownlist.SortType("distance",Common.True);
final int _knowncount = _knownlist.getSize();
for (_i = 0; _i < _knowncount; _i++) {
_wnw = (main_2._mwapn)(_knownlist.Get(_i));
Common.CallSubNew2(processBA,(Object)(mostCurrent.wifiApn.getObject()),"apn_insert",(Object)(_wnw));
 }
 };
if (_unknownlist.getSize()>0) { 
_unknownlist.SortType("distance",Common.True);
final int _unknowncount = _unknownlist.getSize();
for (_i = 0; _i < _unknowncount; _i++) {
_wnw = (main_2._mwapn)(_unknownlist.Get(_i));
Common.CallSubNew2(processBA,(Object)(mostCurrent.wifiApn.getObject()),"apn_insert",(Object)(_wnw));
 }
 };
 };
if (!(_tpacket).equals("")) { 
try {
// networks and the scan's time must be set before _make_wifi, which builds the packet from them.
mostCurrent.starter.appSettings.RT_WIFI.networks = _tpacket;
mostCurrent.starter.appSettings.RT_WIFI.wifi_last_time = DateTime.getNow();
mostCurrent.starter.appSettings.RT_WIFI.pkt = _make_wifi();
mostCurrent.starter.appSettings.RT_WIFI.wifi_last_fix = mostCurrent.starter.appSettings.RT_WIFI.pkt;
// ap_valid_kill counts WifiAPdataRecordValidTime in minutes and ap_valid_until counts
// WifiAPvalidtime in seconds; values 5 and 30 give now+300000 and now+30000 ms.
mostCurrent.starter.appSettings.RT_WIFI.ap_valid_kill = DateTime.getNow()+mostCurrent.starter.appSettings.RT_WIFI.WifiAPdataRecordValidTime*60000L;
mostCurrent.starter.appSettings.RT_WIFI.ap_valid_until = DateTime.getNow()+mostCurrent.starter.appSettings.RT_WIFI.WifiAPvalidtime*1000L;
mostCurrent.starter.appSettings.RT_WIFI.wifi_last_networks = _tpacket;
// The chosen networks and time are persisted so a later pass during an alert can restore them.
mostCurrent._mod_settings._put_wifi_last_networks(processBA);
mostCurrent._mod_settings._put_wifi_last_time(processBA);
 } 
       catch (Exception e98) {
			processBA.setLastException(e98);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Process_AccessPoints parse "+Common.LastException(processBA).getMessage());
 };
 }else {
// no known access point found: fall back to the stored fix while an alert is active
if ((mostCurrent.starter.appSettings.alert_mode==mostCurrent.mainModule._alert_mode_active)) { 
// The persisted networks and time are read back, so the packet below reports the last known access
// point with the time it was actually seen.
mostCurrent.starter.appSettings.RT_WIFI.wifi_last_networks = mostCurrent._mod_settings._get_wifi_last_networks(processBA);
mostCurrent.starter.appSettings.RT_WIFI.wifi_last_time = mostCurrent._mod_settings._get_wifi_last_time(processBA);
mostCurrent.starter.appSettings.RT_WIFI.networks = mostCurrent.starter.appSettings.RT_WIFI.wifi_last_networks;
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::loading historical data ");
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::last wifi is "+mostCurrent.starter.appSettings.RT_WIFI.wifi_last_networks);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::last fix date is "+DateTime.Date(mostCurrent.starter.appSettings.RT_WIFI.wifi_last_time));
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::last fix time is "+DateTime.Time(mostCurrent.starter.appSettings.RT_WIFI.wifi_last_time));
 }else {
// Outside an alert the in-memory history is dropped and networks stays empty, so _make_wifi
// substitutes its marker.
mostCurrent.starter.appSettings.RT_WIFI.wifi_last_networks = "";
mostCurrent.starter.appSettings.RT_WIFI.wifi_last_time = (long) (0);
 };
// Both branches build a packet, so a pass without a known access point still produces one, or
// queues one when a position request is pending.
mostCurrent.starter.appSettings.RT_WIFI.pkt = _make_wifi();
 };
 } 
       catch (Exception e109) {
			processBA.setLastException(e109);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Process_AccessPoints:: -error- "+Common.LastException(processBA).getMessage());
 };
// These steps sit outside both try blocks, so even a failed pass counts as complete and frees the
// scanning flag. Because _scancomplete is now true, _get_access_points starts no further scan
// until create or destroy clears it.
mostCurrent.starter.appSettings.RT_WIFI.WifiAPwaitTimeSOSTimeout = DateTime.getNow();
_scancomplete = Common.True;
_comms.scanning = Common.False;
return "";
}
public static String  _process_globals() throws Exception{
// Only constructs the static objects; _service_create is where _comms and the timer are
// initialized for each run.
_wifiscanner = new MLwifi.MLWifiScanner();
_wificlock = new Timer();
_stoprequested = false;
_comms = new main_2._mcomms();
_scancomplete = false;
return "";
}
public static String _scan_scandone(String[] _results,int _errorcode) throws Exception{
// Only the first completion in a run is processed, and the flag is set before processing so a
// second event arriving meanwhile is ignored.
if (_scancomplete) { 
return "";};
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Scan_ScanDone ");
_scancomplete = Common.True;
_process_accesspoints();
return "";
}
public static String _service_create() throws Exception{
// Shared start-up runs when settings are not yet initialized, so the reads through
// mostCurrent.starter.appSettings below find loaded data.
if (Common.Not(mostCurrent.starter.appSettings.IsInitialized)) { 
mostCurrent._mod_functions._start_up(processBA,"svc_wifi");};
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Service_Create");
_stoprequested = Common.False;
_scancomplete = Common.False;
_comms.Initialize();
// tmrWifiClock is the event prefix that routes ticks to _tmrwificlock_tick, and 100 ms is how soon
// a deadline or stop request takes effect. The timer is enabled only in _service_start.
_wificlock.Initialize(processBA,"tmrWifiClock",(long) (100));
return "";
}
public static String _service_destroy() throws Exception{
try {
// A failure while stopping the scanner is only logged, so the rest of the cleanup still runs.
_wifiscanner.stopScan(processBA);
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
Common.LogImpl("120848389","Service_Destroy::"+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())),0);
 };
// In lone-working mode with WiFi enabled, next_update is zeroed and then recomputed by
// _set_next_wifi_update, and the log shows the chosen time.
if (mostCurrent.starter.appSettings.RT_WT.lone_working==1) { 
mostCurrent.starter.appSettings.RT_WIFI.next_update = (long) (0);
if (mostCurrent.starter.appSettings.RT_WIFI.enabled==1) { 
mostCurrent._mod_functions._set_next_wifi_update(processBA);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Service_Destroy, Service Callback enabled, "+DateTime.Time(mostCurrent.starter.appSettings.RT_WIFI.next_update));
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Service_Destroy");
 };
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Service_Destroy");
 };
// The flags are cleared so the next creation starts a fresh scan cycle.
mostCurrent.starter.appSettings.RT_WIFI.WifiAPwaitTimeSOSTimeout = DateTime.getNow();
_stoprequested = Common.False;
_scancomplete = Common.False;
return "";
}
public static String _service_start(IntentWrapper _startingintent) throws Exception{
try {
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Service_Start");
// Zeroing the deadline makes _aquire_position set a new ten-second one. The timer is enabled only
// after _aquire_position returns; if it throws, the error is logged and the timer stays off.
mostCurrent.starter.appSettings.RT_WIFI.timeout = (long) (0);
_aquire_position();
_wificlock.setEnabled(Common.True);
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi::Service_Start, error - "+Common.LastException(processBA).getMessage());
 };
return "";
}
public static String _tmrwificlock_tick() throws Exception{
// Each tick first enforces the deadline. On a stop request the timer is disabled before
// StopService so it does not keep firing.
_check_timeout();
if (_stoprequested) { 
_wificlock.setEnabled(Common.False);
Common.StopService(processBA,(Object)(getObject()));
 };
return "";
}
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is used only through starts.
        return null;
    }
}
