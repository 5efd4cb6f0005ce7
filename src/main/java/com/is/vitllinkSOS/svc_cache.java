/*
 * Android background service that sends unprocessed rows of the cache table to a socket server,
 * one row at a time. A half-second timer calls _process_cache_record over and over, and that
 * method acts as a state machine over shared static flags. It loads the first unprocessed row by
 * type then id, requests a connection to the Wi-Fi or GPS endpoint chosen by the row's type, and
 * sends the payload once connected. It marks the row processed on an acknowledgement or, when none
 * is required, once the socket buffer drains. Socket callbacks feed back into this through
 * _ws_timeout, _ws_buffer and _ws_ack. When no rows remain or a 15-second deadline passes,
 * processed rows are removed, the service stops, and Service_Destroy schedules the next run.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class svc_cache extends  android.app.Service{
	/**
	 * Starts svc_cache from a broadcast. The incoming intent is nested under the
	 * "b4a_internal_intent" extra so the service start path can hand the original broadcast to
	 * Service_Start.
	 */
	public static class svc_cache_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_cache) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_cache.class);
            // A null broadcast intent still starts the service, only without the nested extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    /**
     * Live service instance, set in onCreate and cleared in onDestroy. The static subs reach the
     * other modules and settings through it, so they must only run while the service exists.
     */
    static svc_cache mostCurrent;
	/**
	 * Created once per process in onCreate and kept across service restarts; every sub passes it
	 * to timers, sockets and logging.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * In-memory copy of one cache row: id is cache_id, t is cache_type, pkt is the payload text
     * and processed is cache_processed. valid is true only while a row has been loaded and is
     * still pending, which tells _process_cache_record whether to fetch a new row.
     */
    public static class _mpacket{
public boolean IsInitialized;
public String id;
public int t;
public String pkt;
public int processed;
public boolean valid;
public void Initialize() {
IsInitialized = true;
id = "";
t = 0;
pkt = "";
processed = 0;
valid = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}
}	public com.is.vitllinkSOS.starter _starter = null;
/**
 * Socket wrapper shared by all passes; its events arrive as socket_Connected, socket_DataArrival
 * and socket_failure because of the "socket" prefix given in Service_Create.
 */
public static com.is.vitllinkSOS.cls_sockets _wssocket = null;
/**
 * Accumulates text from socket_DataArrival until an "$ok_data" marker is found, because a reply
 * may arrive split across several events.
 */
public static String _ws_buffer = "";
/**
 * Deadline in DateTime ticks (milliseconds). It is set to now plus 15 s when a connection is
 * requested and again when a packet is sent, and checked against DateTime.Now on each timer tick.
 */
public static long _ws_timeout = 0L;
public static boolean _ws_ack = false;
/**
 * Per-packet progress flags: connection requested, packet sent, acknowledgement required and
 * acknowledgement received. _reset_flags clears them all together after each row or abort.
 */
public static boolean _ws_conn_requested = false;
public static boolean _ws_pkt_sent = false;
public static anywheresoftware.b4a.objects.Timer _tmrhook = null;
public static com.is.vitllinkSOS.svc_cache._mpacket _packet = null;
/**
 * Set when the current pass should end: either no rows are left or a deadline expired.
 * _tmrhook_tick reads it to decide between re-arming the timer and stopping the service.
 */
public static boolean _finished = false;
/**
 * Track type of the endpoint the open socket was connected for. It is compared with the next
 * packet's type so a row is never sent over the other endpoint's connection.
 */
public static int _trackid = 0;
public static boolean _ws_ack_required = false;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The code reads these module references through mostCurrent (for example
 * mostCurrent._mod_functions and mostCurrent._starter).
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
public sf _sf = null;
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
public static String  _process_globals() throws Exception{
_tmrhook = new anywheresoftware.b4a.objects.Timer();
_wssocket = new com.is.vitllinkSOS.cls_sockets();
_ws_buffer = "";
_ws_timeout = 0L;
_ws_ack = false;
_ws_ack_required = false;
_ws_conn_requested = false;
_ws_pkt_sent = false;
// The packet is created here without Initialize; Service_Create calls Initialize so its strings
// start as "" and valid as false.
_packet = new com.is.vitllinkSOS.svc_cache._mpacket();
_finished = false;
_trackid = 0;
return "";
}
/**
 * Replaces _packet with a fresh, uninitialised-to-invalid instance instead of clearing fields, so
 * the next tick sees valid false and reloads a row from the database. All per-packet flags and the
 * deadline go back to their start values together.
 */
public static String  _reset_flags() throws Exception{
com.is.vitllinkSOS.svc_cache._mpacket _newpacket = new com.is.vitllinkSOS.svc_cache._mpacket();
_newpacket.Initialize();
_packet = _newpacket;
_ws_conn_requested = anywheresoftware.b4a.keywords.Common.False;
_ws_ack = anywheresoftware.b4a.keywords.Common.False;
_ws_ack_required = anywheresoftware.b4a.keywords.Common.False;
_ws_pkt_sent = anywheresoftware.b4a.keywords.Common.False;
_ws_timeout = (long) (0);
_finished = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_cache::Service_Create");
_packet.Initialize();
// The timer survives across service restarts in the same process, so it is only initialised once.
// 0.5 × TicksPerSecond (1000) gives an interval of 500 ms.
if (anywheresoftware.b4a.keywords.Common.Not(_tmrhook.IsInitialized())) { 
_tmrhook.Initialize(processBA,"tmrHook",(long) (0.5*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond));
 };
_wssocket._initialize(processBA,getObject(),"svc_cache","socket");
return "";
}
/**
 * Runs whenever the service stops, including after a finished pass. It closes the socket, updates
 * cache_next_check through _set_next_cache_update before reading it, and schedules the service to
 * start again at that time.
 */
public static String  _service_destroy() throws Exception{
_finished = anywheresoftware.b4a.keywords.Common.False;
_wssocket._ws_socket.Close();
mostCurrent._mod_functions._set_next_cache_update(processBA);
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",mostCurrent._starter._appsettings.cache_next_check,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mod_functions._writelog(processBA,"svc_cache::Service_Destroy, Service Callback enabled, "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._starter._appsettings.cache_next_check));
return "";
}
/**
 * Every start begins a new pass: pending schedules are cancelled, flags are reset so the first
 * tick loads a row, and the timer is enabled.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_cache::Service_Start");
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,(Object)(""));
_reset_flags();
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _socket_connected(boolean _isconnected) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_cache::socket_Connected (CACHE), "+BA.ObjectToString(_isconnected));
// The deadline is set to now whatever the result. If the socket is not connected on the next tick,
// the check in _process_cache_record sees the deadline passed and ends the pass at once; if it is
// connected, sending sets a fresh deadline.
_ws_timeout = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
return "";
}
public static String  _socket_dataarrival(String _data) throws Exception{
_ws_buffer = _ws_buffer+_data;
mostCurrent._mod_functions._writelog(processBA,"svc_cache::socket_DataArrival (CACHE), Server ("+mostCurrent._starter._appsettings.RT_WIFI.ws.host+":"+BA.NumberToString(mostCurrent._starter._appsettings.RT_WIFI.ws.port)+") Response (CACHE) "+_ws_buffer);
// Receiving "$ok_data" clears the buffer so the marker is not matched again for the next packet,
// and sets _ws_ack for the next tick.
if (_ws_buffer.contains("$ok_data")) { 
_ws_buffer = "";
_ws_ack = anywheresoftware.b4a.keywords.Common.True;
 };
// On "$fail_data" only a toast is shown; the buffer is left as it is and no flag changes, so the
// pass continues until the acknowledgement deadline expires.
if (_ws_buffer.contains("$fail_data")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: Not registered"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _socket_failure(String _reason) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_cache::socket_failure (CACHE), "+_reason);
// Only the socket is closed here; the timer loop notices the missing connection on its own.
_wssocket._ws_close();
return "";
}
public static String  _tmrhook_tick() throws Exception{
// The timer is stopped while the record is processed so ticks cannot overlap; it is re-armed only
// if the pass is not finished.
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_process_cache_record();
if (_finished) { 
_clean_db();
_reset_flags();
// Stopping the service raises Service_Destroy, which schedules the next run.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 }else {
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Deletes the rows already marked processed through cls_cache, so the table keeps only rows that
 * still need sending.
 */
public static String  _clean_db() throws Exception{
com.is.vitllinkSOS.cls_cache _dbcache = null;
_dbcache = new com.is.vitllinkSOS.cls_cache();
mostCurrent._mod_functions._writelog(processBA,"svc_cache::removing processed cached records");
_dbcache._initialize(processBA);
_dbcache._remove_processed(mostCurrent._starter._database);
return "";
}
/**
 * Loads the first row with cache_processed = 0, ordered by cache_type then cache_id. It returns
 * true and fills _packet, or returns false and marks the pass finished when the table has no such
 * row.
 */
public static boolean  _get_packet() throws Exception{
anywheresoftware.b4a.objects.collections.List _packs = null;
String[] _p = null;
_packs = new anywheresoftware.b4a.objects.collections.List();
_p = new String[(int) (0)];
java.util.Arrays.fill(_p,"");
// The memory table returns every column as a string, so the numeric columns are parsed below. Null
// arguments and a limit of 0 are passed straight to _executememorytable.
_packs = mostCurrent._mod_dbutils._executememorytable(processBA,mostCurrent._starter._database,"SELECT cache_id,cache_type,cache_data,cache_processed "+" FROM cache "+" WHERE cache_processed = 0"+" ORDER BY cache_type, cache_id ASC",(String[]) (anywheresoftware.b4a.keywords.Common.Null),(int) (0));
if (_packs.getSize()==0) { 
// An empty result clears the cache_available setting as well as ending the pass.
mostCurrent._starter._appsettings.cache_available = anywheresoftware.b4a.keywords.Common.False;
_packet.valid = anywheresoftware.b4a.keywords.Common.False;
_finished = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_cache::get_packet, remaining records = "+BA.NumberToString(_packs.getSize()));
// Only the first row is used even though all unprocessed rows are read; the count is logged as the
// number remaining.
_p = (String[])(_packs.Get((int) (0)));
_packet.id = _p[(int) (0)];
// Parsing as a double before casting accepts values stored as "2" or "2.0"; both give t = 2.
_packet.t = (int)(Double.parseDouble(_p[(int) (1)]));
_packet.pkt = _p[(int) (2)];
_packet.processed = (int)(Double.parseDouble(_p[(int) (3)]));
_packet.valid = anywheresoftware.b4a.keywords.Common.True;
 };
return _packet.valid;
}
/**
 * One step of the send cycle per timer tick, using the static flags to know where it left off.
 * Each branch returns early so a single tick does at most one of: request a connection, send the
 * packet, or check the outcome. Any exception is logged and swallowed, so the timer keeps ticking.
 */
public static String  _process_cache_record() throws Exception{
int _req_track = 0;
com.is.vitllinkSOS.cls_cache _dbcache = null;
try {
// fetch the next unprocessed record when no packet is pending
if (anywheresoftware.b4a.keywords.Common.Not(_packet.valid) && anywheresoftware.b4a.keywords.Common.Not(_get_packet())) { 
_finished = anywheresoftware.b4a.keywords.Common.True;
return "";
 };
// First step for a packet: record the request and set a 15 s deadline. The connection itself
// completes asynchronously and is checked on later ticks.
if (anywheresoftware.b4a.keywords.Common.Not(_ws_conn_requested)) { 
_ws_conn_requested = anywheresoftware.b4a.keywords.Common.True;
_ws_timeout = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(15*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond));
if (anywheresoftware.b4a.keywords.Common.Not(_wssocket._ws_isconnected())) { 
_req_track = _packet.t;
// switchObjectToInt gives 0 when the type equals data_aspect and 1 when it equals
// data_gps_track_external. Any other type opens no connection, so the deadline expires 15 s later
// and the pass finishes with the row still unprocessed.
switch (BA.switchObjectToInt(_req_track,main_2._mtxcacheconfig.data_aspect,main_2._mtxcacheconfig.data_gps_track_external)) {
case 0: {
_trackid = main_2._mtxcacheconfig.data_aspect;
// data_aspect rows go to the Wi-Fi endpoint with a connect argument of 5000; GPS track rows use
// the GPS endpoint with 15000.
_wssocket._ws_connect(mostCurrent._starter._appsettings.RT_WIFI.ws.host,mostCurrent._starter._appsettings.RT_WIFI.ws.port,5000);
 break; }
case 1: {
_trackid = main_2._mtxcacheconfig.data_gps_track_external;
_wssocket._ws_connect(mostCurrent._starter._appsettings.RT_GPS.ws.host,mostCurrent._starter._appsettings.RT_GPS.ws.port,15000);
 break; }
}
;
 };
return "";
 };
if (_wssocket._ws_isconnected()) { 
// the open connection belongs to another track type
if (anywheresoftware.b4a.keywords.Common.Not(_trackid==_packet.t)) { 
_wssocket._ws_close();
_reset_flags();
return "";
 };
// The packet is sent only once per connection. Whether an acknowledgement is needed is read from
// the RT_GPS trackHandshake setting for every packet type.
if (anywheresoftware.b4a.keywords.Common.Not(_ws_pkt_sent)) { 
_ws_timeout = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(15*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond));
_ws_pkt_sent = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_functions._writelog(processBA,"svc_cache::process_cache_record, sending packet,"+_packet.pkt);
_wssocket._ws_senddata(_packet.pkt);
if (mostCurrent._starter._appsettings.RT_GPS.trackHandshake==1) { 
_ws_ack_required = anywheresoftware.b4a.keywords.Common.True;
 }else {
_ws_ack_required = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
 };
 }else {
// Not connected yet: the pass ends once the 15 s connect deadline, or the one set by
// socket_Connected, has passed, leaving the row unprocessed for the next run.
if (_ws_timeout<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_cache::process_cache_record, failed to connect, "+mostCurrent._starter._appsettings.RT_WIFI.ws.host+":"+BA.NumberToString(mostCurrent._starter._appsettings.RT_WIFI.ws.port));
_finished = anywheresoftware.b4a.keywords.Common.True;
return "";
 };
 };
if (_wssocket._ws_isconnected()) { 
// After a send, the 15 s deadline covers the whole wait for completion. If it passes first, the
// socket is closed and the pass ends with the row still unprocessed.
if (_ws_pkt_sent && _ws_timeout<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_cache::process_cache_record, server failed to respond with ACK, "+mostCurrent._starter._appsettings.RT_WIFI.ws.host+":"+BA.NumberToString(mostCurrent._starter._appsettings.RT_WIFI.ws.port));
_wssocket._ws_close();
_finished = anywheresoftware.b4a.keywords.Common.True;
return "";
 };
// Marking the row processed and resetting the flags makes the next tick fetch the following row
// over the still-open connection, since _trackid is kept.
if (_ws_ack_required && _ws_ack) { 
_dbcache = new com.is.vitllinkSOS.cls_cache();
_dbcache._initialize(processBA);
_dbcache._mark_processed(_packet.t,_packet.id);
_reset_flags();
 };
// Without a handshake, a sent packet counts as delivered once the socket's outgoing buffer is
// empty.
if (anywheresoftware.b4a.keywords.Common.Not(_ws_ack_required) && _wssocket._is_buffer_empty()) { 
_dbcache = new com.is.vitllinkSOS.cls_cache();
_dbcache._initialize(processBA);
_dbcache._mark_processed(_packet.t,_packet.id);
_reset_flags();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_cache::process_cache_record, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Marks the current packet processed in the database without resetting the flags or the packet.
 */
public static String  _update_packet() throws Exception{
com.is.vitllinkSOS.cls_cache _dbcache = null;
_dbcache = new com.is.vitllinkSOS.cls_cache();
_dbcache._initialize(processBA);
_dbcache._mark_processed(_packet.t,_packet.id);
return "";
}
		@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The process-wide BA is built only on the first create. The main_2 process globals are
        // initialised by reflection first, and any failure is rethrown as a RuntimeException,
        // which aborts the creation.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_cache");
        	if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
        	}
			try {
			    Class<?> c = Class.forName(anywheresoftware.b4a.BA.applicationContext.getPackageName() + ".main_2");
				c.getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Registers this class's subs by name so raiseEvent can find service_create,
			// service_start and the other subs.
			processBA.loadHtSubs(getClass());
			ServiceHelper.init();
        }
		 _service = new ServiceHelper(this);
		processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_cache", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // Service_Create is raised here only when the starter helper allows it now; otherwise
        // onStartCommand raises it later from the deferred runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
				BA.LogInfo("*** Service (svc_cache) Create ***");
				processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper cannot run the start immediately, a runnable is queued that first raises
    	// service_create and then the start. This keeps the order create then start for the
    	// deferred case too.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (svc_cache) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it; the next
		// run relies on the schedule set in Service_Destroy.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_cache) Start **");
    	// Service_Start takes an intent parameter, so the wrapped intent is built and passed; a
    	// sub without parameters would be raised with none.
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
    	BA.LogInfo("** Service (svc_cache) Timeout **");
        // The start id is passed to service_timeout in a map under the "StartId" key.
        anywheresoftware.b4a.objects.collections.Map args = new anywheresoftware.b4a.objects.collections.Map();
        args.Initialize();
        args.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", args);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_cache) Destroy **");
		// service_destroy is raised before mostCurrent is cleared because _service_destroy reads
		// modules and settings through mostCurrent.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

public static Class<?> getObject() {
    return svc_cache.class;
}
}
