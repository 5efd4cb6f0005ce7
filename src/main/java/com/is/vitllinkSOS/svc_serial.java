/*
 * Runs an Android service that keeps a Bluetooth serial link to an SOS button, reads its framed
 * packets and turns them into red or amber alerts, acknowledgements and battery feedback. The
 * lifecycle methods at the top hand Android's callbacks to the BA runtime, which raises
 * _service_create, _service_start and _service_destroy and routes timer, Bluetooth and stream
 * events to the matching underscore methods by their event prefix. A 500 ms hook timer drives
 * _handle_comms, which switches the adapter on, listens, drops idle links and passes complete
 * buffers to _process_buffer. All link state lives in static fields shared by these handlers.
 * Received data, a send or a new listen pushes _commdeadline out by _timeoutseconds, and once that
 * deadline passes the tick handler disconnects and stops the service.
 */
package com.is.vitllinkSOS;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

/**
 * The Android entry points only forward to the BA runtime; the app logic is in the static
 * underscore methods further down.
 */
public class svc_serial extends  android.app.Service{
    /**
     * Forwards any broadcast to this service. The received intent rides along as the
     * b4a_internal_intent extra, and the service is started through StarterHelper rather than
     * directly.
     */
    public static class svc_serial_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_serial) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_serial.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    /**
     * The live instance, set in onCreate and cleared in onDestroy. The static handlers reach
     * module fields such as _starter and _main through it, so they assume a created service.
     */
    static svc_serial mostCurrent;
	/**
	 * Shared runtime for this service. It is created on the first onCreate in a process and kept
	 * across service restarts, and events and exceptions pass through it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_serial.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the runtime, runs the process-wide
        // initializeProcessGlobals found by reflection on main_2 and loads the event subs. A later
        // restart reuses them, so the static link fields keep their values.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_serial");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            // A failure to find or run initializeProcessGlobals is rethrown unchecked, so onCreate
            // fails instead of continuing with the globals unset.
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Each instance gets its own ServiceHelper, and processBA.service points at the current
        // instance until onDestroy clears it.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_serial", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// service_create is raised here only when StarterHelper allows it; otherwise
		// onStartCommand raises it later from the queued runnable, before the start handling.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_serial) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		/**
		 * Older entry point that delegates to onStartCommand with zero flags and start id.
		 */
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper cannot run the start straight away, a runnable is queued that raises
    	// service_create and then the start handling in that order, and removeWaitForLayout
    	// releases the wait afterwards.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        })) {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_serial) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it; it only
		// comes back when something starts it again, such as the receiver above.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    /**
     * Raises service_start only if that sub was loaded. When the sub takes a parameter, the intent
     * is first passed through StarterHelper.handleStartIntent into an IntentWrapper.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_serial) Start **");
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
    
    /**
     * Passes the expiring start id to service_timeout as a Map under the key StartId.
     */
    @Override
    public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_serial) Timeout **");
        anywheresoftware.b4a.objects.collections.Map map1 = new anywheresoftware.b4a.objects.collections.Map();
        map1.Initialize();
        map1.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map1);
    }
	/**
	 * service_destroy is raised before processBA.service and mostCurrent are cleared, so that
	 * handler can still reach the module fields; static handlers that go through mostCurrent find
	 * it null after this.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_serial) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Binding is not offered; the service can only be started and stopped.
 */
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * _btnotifytimer fires once, 1.5 s after battery feedback, to play its sound;
	 * _servicehooktimer polls the link every 500 ms.
	 */
	public static anywheresoftware.b4a.objects.Timer _btnotifytimer = null;
	public static anywheresoftware.b4a.objects.Timer _servicehooktimer = null;
	public static anywheresoftware.b4a.objects.Serial _btserial = null;
	public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
	/**
	 * Wraps the socket streams once a connection exists; its events use the aStream prefix, so
	 * received bytes arrive in _astream_newdata.
	 */
	public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _btstreams = null;
	public static boolean _btconnected = false;
	public static boolean _btlistening = false;
	public static boolean _btswitchingon = false;
	/**
	 * Text received since the last processed packet, decoded as UTF-8. It is cleared after
	 * processing, on disconnect and on timeout.
	 */
	public static String _receivebuffer = "";
	/**
	 * Wall-clock time in ms after which an idle link is dropped and the service stops. A value of
	 * 0 or any past time ends the service at the next tick.
	 */
	public static long _commdeadline = 0L;
	/**
	 * Idle window in seconds: 600 while pairing and 20 otherwise, set in _service_create. It is 0
	 * until then.
	 */
	public static int _timeoutseconds = 0;
	public static int _btretrycount = 0;
	/**
	 * Time by which a requested adapter enable must have finished, or 0 when no enable is pending.
	 */
	public static long _btenabledeadline = 0L;
	public static anywheresoftware.b4a.objects.NotificationWrapper _notification1 = null;
	public static boolean _servicestopped = false;
	/**
	 * Single media player reused for the battery sounds. _process_globals does not reset it, so it
	 * lasts for the process.
	 */
	private static anywheresoftware.b4a.objects.MediaPlayerWrapper _batplayer = null;
	/**
	 * References to the app's other modules. This file uses _starter, _main, _sf, _mod_functions,
	 * _mod_settings, _svc_service, _svc_intents and _svc_sms, and reaches each through
	 * mostCurrent.
	 */
	public b4a.example.dateutils _dateutils = null;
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
	 * Appends each chunk to _receivebuffer without looking for packet ends; _do_com_service looks
	 * for the eot marker on the next tick. A decoding error counts as a broken link, so the
	 * adapter is switched off and the service stopped.
	 */
	public static String  _astream_newdata(byte[] _buffer) throws Exception{
try {
_receivebuffer = _receivebuffer+anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
// any received data keeps the link alive
_reset_timeouts();
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::aStream_newdata, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_btadmin.Disable();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
public static String  _btadmin_statechanged(int _newstate,int _oldstate) throws Exception{
try {
// Checked first, so with the SOS button disabled, any adapter state change stops the service.
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.enabled==0) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
 };
// Bluetooth adapter states: 13 = turning off, 12 = on, 10 = off
if (_newstate==13) { 
// Drops the link while the adapter is still turning off, so the streams are closed before the
// socket goes away.
_com_disconnect();
 };
if (_newstate==12) { 
_btretrycount = (int) (0);
 };
// Adapter is off. Clearing _btswitchingon lets _handle_comms request a fresh enable, re-enabling
// the hook timer makes sure a tick runs to do it, and the reset gives that attempt a full window.
if (_newstate==10) { 
_btswitchingon = anywheresoftware.b4a.keywords.Common.False;
_reset_timeouts();
_btretrycount = (int) (_btretrycount+1);
if (anywheresoftware.b4a.keywords.Common.Not(_servicehooktimer.getEnabled())) { 
_servicehooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
 };
return "";
}
/**
 * Result of Listen2. On success the streams are wrapped and the deadline is set to now plus
 * _timeoutseconds; 20 s gives now + 20000 ms. A failed or dropped connection stops the service.
 */
public static String  _btcom_connected(boolean _connected) throws Exception{
if (_connected) { 
_btstreams.Initialize(processBA,_btserial.getInputStream(),_btserial.getOutputStream(),"aStream");
_btconnected = anywheresoftware.b4a.keywords.Common.True;
_btlistening = anywheresoftware.b4a.keywords.Common.False;
_commdeadline = anywheresoftware.b4a.keywords.Common.DateTime.Add((anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_timeoutseconds*1000L)),(int) (0),(int) (0),(int) (0));
 }else {
_btconnected = anywheresoftware.b4a.keywords.Common.False;
_btlistening = anywheresoftware.b4a.keywords.Common.False;
// service no longer required
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * Recomputes the packet checksum and compares it with the crc that _parse_packet stored, so it
 * must run after parsing. For the text AB, 0x41 XOR 0x42 = 3, which is padded to 003 and cut to
 * 03. It returns false on a mismatch or any error.
 */
public static boolean  _check_crc(String _text) throws Exception{
int _i = 0;
int _check = 0;
String _ischeck = "";
try {
_i = 0;
_check = (int) (0);
_ischeck = "";
// XOR of all characters, as two upper case hex digits
{
final int step5 = 1;
final int limit5 = _text.length();
// Walks positions 1 to the text length, taking one character at a time through _sf._midstring and
// folding its code into the XOR.
for (_i = (int) (1); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_check = anywheresoftware.b4a.keywords.Common.Bit.Xor(_check,anywheresoftware.b4a.keywords.Common.Asc(anywheresoftware.b4a.BA.ObjectToChar(mostCurrent._sf._midstring(processBA,_text,_i,(int) (1)))));
 }
};
_ischeck = "00"+anywheresoftware.b4a.keywords.Common.Bit.ToHexString(_check).toUpperCase();
_ischeck = mostCurrent._sf._rightstring(processBA,_ischeck,(int) (2));
// The stored crc is trimmed, so trailing whitespace in the last field does not cause a mismatch.
if (!_ischeck.equals(mostCurrent._starter.appSettings.sosPacket.crc.trim())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_serial::check_crc, CRC Failed, calc="+_ischeck+", pkt crc="+mostCurrent._starter.appSettings.sosPacket.crc);
return anywheresoftware.b4a.keywords.Common.False;
 };
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * The buffer and deadline are cleared before the try. The zero deadline means the next hook tick
 * stops the service unless a new listen pushes it out, which is how the reconnect path in
 * _do_com_service keeps going.
 */
public static String  _com_disconnect() throws Exception{
// dump any received garbage
_receivebuffer = "";
_commdeadline = (long) (0);
try {
_btstreams.Close();
_btserial.StopListening();
_btserial.Disconnect();
_btconnected = anywheresoftware.b4a.keywords.Common.False;
_btlistening = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
// If closing fails, there is no retry: the adapter is switched off and the service stopped.
_btadmin.Disable();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * Re-initialises the serial object under the btCom prefix so the next connection raises
 * _btcom_connected, then listens. The reset gives the button _timeoutseconds to connect.
 */
public static String  _com_listen() throws Exception{
try {
_btserial.Initialize("btCom");
// listen with the serial port profile UUID
_btserial.Listen2("!URSOS!","00001101-0000-1000-8000-00805F9B34FB",processBA);
_btlistening = anywheresoftware.b4a.keywords.Common.True;
_reset_timeouts();
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
_btadmin.Disable();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * Data is dropped silently while no link is connected. Each successful write extends the deadline,
 * and a failed write switches the adapter off and stops the service.
 */
public static String  _com_send_data(String _data) throws Exception{
if (_btconnected) { 
try {
_btstreams.Write(_data.getBytes("UTF8"));
_reset_timeouts();
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
_btadmin.Disable();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 };
return "";
}
/**
 * Builds the foreground notification through nb6 from the package name, the app label and the LOW
 * setting, with a 24 dip icon loaded from assets as the base name plus .png. Auto cancel is off,
 * and the trigger and ongoing flags are passed in.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _title,String _content,String _baseiconname,Object _launchpage,boolean _triggerimmidiate,boolean _ongoing,anywheresoftware.b4a.objects.NotificationWrapper _result) throws Exception{
com.is.vitllinkSOS.nb6 _nb = null;
_nb = new com.is.vitllinkSOS.nb6();
_nb._initialize(processBA,B4AApplication.getPackageName(),B4AApplication.getLabelName(),"LOW");
_nb._smallicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_baseiconname+".png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True));
_nb._autocancel(anywheresoftware.b4a.keywords.Common.False);
_nb._setdefaults(_triggerimmidiate,anywheresoftware.b4a.keywords.Common.False,_ongoing);
return _nb._build(_title,_content,B4AApplication.getPackageName(),_launchpage);
}
/**
 * Decides whether the packet's event raises a red alert. Events 0 to 4 check the poweron,
 * singleclick, doubleclick, tripleclick and longpress flags ending in _dd, and events 10 to 14
 * check the same flags ending in _dc. For example, tx_type 2 with doubleclick_dd = 1 returns true,
 * while tx_type 12 with doubleclick_dc = 1 returns true only while RT_AMBERALERT.enabled is 0.
 */
public static boolean  _do_alert() throws Exception{
if (mostCurrent._starter.appSettings.RT_WT.lone_working==0 && mostCurrent._starter.appSettings.RT_WT.home_working==0) { 
// ignore, if not lone working
return anywheresoftware.b4a.keywords.Common.False;
 };
try {
if (mostCurrent._starter.appSettings.sosPacket.tx_type==0 && mostCurrent._starter.appSettings.RT_SOSBUTTON.poweron_dd==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._starter.appSettings.sosPacket.tx_type==1 && mostCurrent._starter.appSettings.RT_SOSBUTTON.singleclick_dd==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._starter.appSettings.sosPacket.tx_type==2 && mostCurrent._starter.appSettings.RT_SOSBUTTON.doubleclick_dd==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._starter.appSettings.sosPacket.tx_type==3 && mostCurrent._starter.appSettings.RT_SOSBUTTON.tripleclick_dd==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._starter.appSettings.sosPacket.tx_type==4 && mostCurrent._starter.appSettings.RT_SOSBUTTON.longpress_dd==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
// the second button's events only raise a red alert while amber alerts are off
if (mostCurrent._starter.appSettings.RT_AMBERALERT.enabled==0) { 
if (mostCurrent._starter.appSettings.sosPacket.tx_type==10 && mostCurrent._starter.appSettings.RT_SOSBUTTON.poweron_dc==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._starter.appSettings.sosPacket.tx_type==11 && mostCurrent._starter.appSettings.RT_SOSBUTTON.singleclick_dc==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._starter.appSettings.sosPacket.tx_type==12 && mostCurrent._starter.appSettings.RT_SOSBUTTON.doubleclick_dc==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._starter.appSettings.sosPacket.tx_type==13 && mostCurrent._starter.appSettings.RT_SOSBUTTON.tripleclick_dc==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._starter.appSettings.sosPacket.tx_type==14 && mostCurrent._starter.appSettings.RT_SOSBUTTON.longpress_dc==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e33) {
			processBA.setLastException(e33);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::do_alert, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Decides whether the event raises an amber alert. Amber must be enabled, lone or home working
 * must be active and use_button_2 must be set. With RT_AMBERALERT.button 0, events 10 and 11
 * qualify; with 1, only event 14 does. So tx_type 14 with button 0 returns false.
 */
public static boolean  _do_alert_amber() throws Exception{
if (mostCurrent._starter.appSettings.RT_AMBERALERT.enabled==0) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._starter.appSettings.RT_WT.lone_working==0 && mostCurrent._starter.appSettings.RT_WT.home_working==0) { 
// ignore, if not lone working
return anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._starter.appSettings.RT_AMBERALERT.use_button_2==0) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
try {
if (mostCurrent._starter.appSettings.sosPacket.tx_type==10 && mostCurrent._starter.appSettings.RT_AMBERALERT.button==0) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._starter.appSettings.sosPacket.tx_type==11 && mostCurrent._starter.appSettings.RT_AMBERALERT.button==0) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._starter.appSettings.sosPacket.tx_type==14 && mostCurrent._starter.appSettings.RT_AMBERALERT.button==1) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::do_alert, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * One service step while the adapter is on. It drops a connected link whose deadline has strictly
 * passed, processes the buffer once it holds the eot marker, and starts listening when the link is
 * neither connected nor listening.
 */
public static String  _do_com_service() throws Exception{
try {
if (_btconnected) { 
// have we timed out?
if (_commdeadline<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
// The timer is stopped here and _com_disconnect zeroes the deadline, so _tmrservicehook_tick stops
// the service right after this returns.
_servicehooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_receivebuffer = "";
_com_disconnect();
return "";
 };
 };
if (_receivebuffer.length()>0) { 
// _process_buffer runs only once the eot marker has arrived, because the && short-circuits. A
// false result means a bad or unparsed packet, so the link is reset and the fresh listen restarts
// the deadline.
if (_receivebuffer.indexOf(mostCurrent._main.mtxConfig.eot)>-1 && anywheresoftware.b4a.keywords.Common.Not(_process_buffer())) { 
// disconnect then listen again
_com_disconnect();
_com_listen();
 };
 };
// Starts listening on the first tick and after any dropped link.
if (!_btconnected && anywheresoftware.b4a.keywords.Common.Not(_btlistening)) { 
_com_listen();
 };
 } 
       catch (Exception e16) {
			// Any error resets the link in the same way as a bad packet.
			processBA.setLastException(e16);
_com_disconnect();
_com_listen();
 };
return "";
}
/**
 * Runs on every hook tick. With the adapter off, it requests an enable at most once per enable
 * window; with the adapter on, it clears the pending flag and runs _do_com_service.
 */
public static String  _handle_comms() throws Exception{
try {
if (anywheresoftware.b4a.keywords.Common.Not(_btadmin.IsEnabled())) { 
// With the adapter off and no enable pending, the deadline becomes now, so the tick handler stops
// the service after this call. Only the enable branch below, through _reset_timeouts, pushes it out again.
if (anywheresoftware.b4a.keywords.Common.Not(_btswitchingon)) { 
_commdeadline = anywheresoftware.b4a.keywords.Common.DateTime.getNow();};
// If an enable is still not done _timeoutseconds after the request (20 s, for example), the
// failure toast is shown and the pending state is cleared, so the branch below asks for another
// enable in the same call.
if (_btenabledeadline>0 && anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_btenabledeadline) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Bluetooth failure, please restart device"),anywheresoftware.b4a.keywords.Common.True);
_btswitchingon = anywheresoftware.b4a.keywords.Common.False;
_btenabledeadline = (long) (0);
 };
// Runs whenever no enable is pending, including right after the failure above. The reset replaces
// the deadline of now set above with a full window, so the service keeps ticking while the adapter
// comes up.
if (anywheresoftware.b4a.keywords.Common.Not(_btswitchingon)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Switching on Bluetooth"),anywheresoftware.b4a.keywords.Common.False);
_btswitchingon = anywheresoftware.b4a.keywords.Common.True;
_btenabledeadline = anywheresoftware.b4a.keywords.Common.DateTime.Add((anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_timeoutseconds*1000L)),(int) (0),(int) (0),(int) (0));
_btadmin.Enable();
_reset_timeouts();
 };
 }else {
_btswitchingon = anywheresoftware.b4a.keywords.Common.False;
_do_com_service();
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
mostCurrent._mod_functions._writelog(processBA,"handle_comms::tmrServiceHook_tick, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_com_disconnect();
_com_listen();
 };
return "";
}
/**
 * Uses the same XOR and two-digit padding as _check_crc but returns the digits, or 00 on error.
 * _send_ack uses it to sign outgoing acknowledgements.
 */
public static String  _make_crc(String _text) throws Exception{
int _i = 0;
int _check = 0;
String _ischeck = "";
try {
_i = 0;
_check = (int) (0);
_ischeck = "";
{
final int step5 = 1;
final int limit5 = _text.length();
for (_i = (int) (1); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_check = anywheresoftware.b4a.keywords.Common.Bit.Xor(_check,anywheresoftware.b4a.keywords.Common.Asc(anywheresoftware.b4a.BA.ObjectToChar(mostCurrent._sf._midstring(processBA,_text,_i,(int) (1)))));
 }
};
_ischeck = "00"+anywheresoftware.b4a.keywords.Common.Bit.ToHexString(_check).toUpperCase();
_ischeck = mostCurrent._sf._rightstring(processBA,_ischeck,(int) (2));
return _ischeck;
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::make crc, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return "00";
 }
}
/**
 * Splits the received buffer into sosPacket fields. Every stx and eot marker is removed, the rest
 * is split on unit_sep as a regular expression, and each field is read at its packetIndex
 * position. A missing field or a non-numeric value for a numeric field throws, so it returns
 * false, with the fields before that point already overwritten.
 */
public static boolean  _parse_packet() throws Exception{
anywheresoftware.b4a.objects.collections.List _ls = new anywheresoftware.b4a.objects.collections.List();
String _pkt = "";
try {
_pkt = _receivebuffer;
_pkt = _pkt.replace(mostCurrent._main.mtxConfig.stx,"");
_pkt = _pkt.replace(mostCurrent._main.mtxConfig.eot,"");
_ls.Initialize();
_ls = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(mostCurrent._main.mtxConfig.unit_sep,_pkt));
// the CRC is always the last field
mostCurrent._main.packetIndex.crc = (int) (_ls.getSize()-1);
mostCurrent._starter.appSettings.sosPacket.pkt_header = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.pkt_header));
mostCurrent._starter.appSettings.sosPacket.tx_type = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_ls.Get(mostCurrent._main.packetIndex.tx_type)));
mostCurrent._starter.appSettings.sosPacket.ack_required = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_ls.Get(mostCurrent._main.packetIndex.ack_required)));
mostCurrent._starter.appSettings.sosPacket.firmware_version = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.firmware_version));
mostCurrent._starter.appSettings.sosPacket.charger_connected = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_ls.Get(mostCurrent._main.packetIndex.charger_connected)));
mostCurrent._starter.appSettings.sosPacket.battery_level = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_ls.Get(mostCurrent._main.packetIndex.battery_level)));
mostCurrent._starter.appSettings.sosPacket.power_on_awaketime = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.power_on_awaketime));
// The heartbeat field is hexadecimal and is stored as a decimal string, so 1E becomes 30.
mostCurrent._starter.appSettings.sosPacket.heartbeat_requency = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.heartbeat_requency)),(int) (16)));
mostCurrent._starter.appSettings.sosPacket.device_serialnumber = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.device_serialnumber));
mostCurrent._starter.appSettings.sosPacket.md_sensor = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_ls.Get(mostCurrent._main.packetIndex.md_sensor)));
mostCurrent._starter.appSettings.sosPacket.md_angle = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_ls.Get(mostCurrent._main.packetIndex.md_angle)));
mostCurrent._starter.appSettings.sosPacket.lp_vibe_feedback = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_ls.Get(mostCurrent._main.packetIndex.lp_vibe_feedback)));
mostCurrent._starter.appSettings.sosPacket.md_vibe_feedback = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_ls.Get(mostCurrent._main.packetIndex.md_vibe_feedback)));
mostCurrent._starter.appSettings.sosPacket.debounce_ondelay = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.debounce_ondelay));
mostCurrent._starter.appSettings.sosPacket.debounce_offdelay = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.debounce_offdelay));
mostCurrent._starter.appSettings.sosPacket.clicklimit_1 = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.clicklimit_1));
mostCurrent._starter.appSettings.sosPacket.clicklimit_2 = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.clicklimit_2));
mostCurrent._starter.appSettings.sosPacket.clicklimit_3 = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.clicklimit_3));
mostCurrent._starter.appSettings.sosPacket.clicklimit_longpress = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.clicklimit_longpress));
// These two index values are held as strings and parsed as numbers before use; 17 and 17.0 both
// give index 17.
mostCurrent._starter.appSettings.sosPacket.bt_sniffmode = BA.ObjectToString(_ls.Get((int)(Double.parseDouble(mostCurrent._main.packetIndex.bt_sniffmode))));
mostCurrent._starter.appSettings.sosPacket.bt_txpower = BA.ObjectToString(_ls.Get((int)(Double.parseDouble(mostCurrent._main.packetIndex.bt_txpower))));
mostCurrent._starter.appSettings.sosPacket.vibe_when_type = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.vibe_when_type));
mostCurrent._starter.appSettings.sosPacket.led_when_type = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.led_when_type));
mostCurrent._starter.appSettings.sosPacket.which_type_4SOS = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.which_type_4SOS));
mostCurrent._starter.appSettings.sosPacket.retry_send_pkt_time = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.retry_send_pkt_time));
mostCurrent._starter.appSettings.sosPacket.x_axis = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.x_axis));
mostCurrent._starter.appSettings.sosPacket.y_axis = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.y_axis));
mostCurrent._starter.appSettings.sosPacket.z_axis = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.z_axis));
mostCurrent._starter.appSettings.sosPacket.vendor_id = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.vendor_id));
mostCurrent._starter.appSettings.sosPacket.crc = BA.ObjectToString(_ls.Get(mostCurrent._main.packetIndex.crc));
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e58) {
			processBA.setLastException(e58);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::parse_packet, error -  "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Acts on the decoded event and returns whether an alert was raised. A red or amber alert only
 * starts while the stored alert state is inactive, and the button's battery level is recorded
 * either way. On any error the link is dropped and the flag as set so far is returned.
 */
public static boolean  _process_alert_request() throws Exception{
boolean _alertraised = false;
Reflection _r1 = null;
anywheresoftware.b4a.objects.IntentWrapper _iw = null;
try {
// is this a red alert?
if (_do_alert()==anywheresoftware.b4a.keywords.Common.True) { 
// A new press while an alert is already active changes nothing but the battery record.
if (mostCurrent._mod_settings._alert_state_read(processBA)==mostCurrent._main._alert_mode_inactive) { 
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_alert_request, RED ALERT ACTIVATED");
// from here on a failure still counts as an alert being handled
_alertraised = anywheresoftware.b4a.keywords.Common.True;
// Key-down is backdated by the activation period; with a period of 3 seconds it becomes now minus
// 3000 ms.
mostCurrent._starter.appSettings.keydown = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-(mostCurrent._main._alert_seconds_to_activate*1000L);
mostCurrent._starter.appSettings.alert_byButton = (int) (1);
mostCurrent._starter.appSettings.alertType = "XR01";
mostCurrent._mod_settings._put_sos_active_type(processBA);
mostCurrent._starter.appSettings.activate_alert = anywheresoftware.b4a.keywords.Common.True;
// The active state is saved and svc_service is told through setAlertActivation. Then svc_intents
// is started only if paused, svc_sms is always started, any call is ended, and Main is started if
// it is not running.
mostCurrent._mod_settings._put_sos_activate(processBA,mostCurrent._main._alert_mode_active);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._svc_service.getObject()),"setAlertActivation",mostCurrent._starter.appSettings.activate_alert);
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_intents.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_intents.getObject());};
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_sms.getObject());
mostCurrent._mod_functions._kill_call(processBA);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter.appSettings.mainActivityRunning)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_alert_request, starting Main Activity");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
 };
 };
// Red events 10 to 14 need amber off while amber needs it on, and amber never accepts events 0 to
// 4, so at most one of the two alert paths runs for a packet.
if (_do_alert_amber()==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._mod_settings._alert_state_read(processBA)==mostCurrent._main._alert_mode_inactive) { 
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_alert_request, Activating AMBER Alert");
_alertraised = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_intents.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_intents.getObject());};
mostCurrent._mod_functions._kill_call(processBA);
// With mute_speaker set, the ringer is silenced and the stream muted before the call. A failure
// here is only logged and the call still goes ahead.
if (mostCurrent._starter.appSettings.RT_AMBERALERT.mute_speaker==1) {
new Phone();
try {
// 0 = silent ringer mode / voice call stream
Phone.SetRingerMode((int) (0));
Phone.SetVolume((int) (0),(int) (1),anywheresoftware.b4a.keywords.Common.True);
Phone.SetMute((int) (0),anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e63) {
			processBA.setLastException(e63);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_alert_request, error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// switch the speakerphone off through the audio service
_r1 = new Reflection();
_r1.Target = (Object)(_r1.GetContext(processBA));
_r1.Target = _r1.RunMethod2("getSystemService","audio","java.lang.String");
_r1.RunMethod2("setSpeakerphoneOn",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
 };
// Dials RT_AMBERALERT.voice through an ACTION_CALL intent. A failure is only logged, so the alert
// still counts as raised.
try {
_iw = new anywheresoftware.b4a.objects.IntentWrapper();
_iw.Initialize("android.intent.action.CALL","tel:"+mostCurrent._starter.appSettings.RT_AMBERALERT.voice);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_iw.getObject()));
 } 
       catch (Exception e73) {
			processBA.setLastException(e73);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_alert_request, error "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
 };
 };
// Runs for every packet that gets this far, alert or not, so the stored button battery level
// follows the latest packet.
mostCurrent._starter.appSettings.RT_SOSBUTTON.battery_level = mostCurrent._starter.appSettings.sosPacket.battery_level;
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_alert_request, Recording URSOSBUTTON Battery Level, "+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.battery_level));
mostCurrent._mod_settings._put_battery_level(processBA);
return _alertraised;
 } 
       catch (Exception e81) {
			processBA.setLastException(e81);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process alert request, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_com_disconnect();
return _alertraised;
 }
}
/**
 * Handles a buffer that holds the eot marker. A VLUSB packet is parsed, CRC checked, broadcast,
 * turned into an alert, acknowledged if asked and, when no alert is raised, reported as a battery
 * level. VLHLO gets the ACKHLO02 reply, and VLCBT ends the link and the service. It returns false
 * for a failed parse, a failed CRC, an error or a missing eot, which makes _do_com_service reset
 * the link.
 */
public static boolean  _process_buffer() throws Exception{
int _pstart = 0;
int _pend = 0;
boolean _alertraised = false;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
try {
// only act on a complete packet
if (_receivebuffer.indexOf(mostCurrent._main.mtxConfig.eot)>-1) { 
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_buffer, buffer = "+_receivebuffer);
new Phone();
// Any complete buffer, even one that fails later, updates the last-seen time.
mostCurrent._starter.appSettings.RT_SOSBUTTON.last_seen_date = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._mod_settings._put_last_seen(processBA);
if (_receivebuffer.indexOf(mostCurrent._main.mtxConfig.stx+"VLUSB")>-1) {
if (anywheresoftware.b4a.keywords.Common.Not(_parse_packet())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_buffer, parse packet failed");
return anywheresoftware.b4a.keywords.Common.False;
 };
// The CRC text runs from just after stx to two characters before eot. With stx at 0 and eot at 30,
// that is characters 1 to 27.
_pstart = (int) (_receivebuffer.indexOf(mostCurrent._main.mtxConfig.stx)+1);
_pend = (int) (_receivebuffer.indexOf(mostCurrent._main.mtxConfig.eot)-2);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_buffer, pkt ptrs, pStart = "+BA.NumberToString(_pstart)+", pEnd = "+BA.NumberToString(_pend));
mostCurrent._mod_functions._writelog(processBA,"svc_serial::received "+_receivebuffer.substring(_pstart,_pend));
if (!_check_crc(_receivebuffer.substring(_pstart,_pend))) {
// A failed CRC sends the ACK9937 reply and returns false, so the link is reset.
_com_send_data(mostCurrent._main.mtxConfig.stx+"ACK9937"+mostCurrent._main.mtxConfig.eot);
return anywheresoftware.b4a.keywords.Common.False;
 };
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_buffer, starting broadcast button intent com.ursosbutton.action.BUTTON_CLICK, button_event"+BA.NumberToString(mostCurrent._starter.appSettings.sosPacket.tx_type));
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Other apps receive the raw event code as the button_event int extra, whether or not it leads to
// an alert.
_in.Initialize("com.ursosbutton.action.BUTTON_CLICK","");
_in.PutExtra("button_event",(Object)(mostCurrent._starter.appSettings.sosPacket.tx_type));
Phone.SendBroadcastIntent(_in.getObject());
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_buffer, broadcast button intent completed");
// kill received buffer
_receivebuffer = "";
// The buffer is cleared before this point, so the VLHLO and VLCBT checks below never match once a
// VLUSB packet has been handled; they only apply to buffers without one.
_alertraised = _process_alert_request();
if (mostCurrent._starter.appSettings.sosPacket.ack_required==1) { 
_send_ack();
 };
// Battery feedback is given only when no alert was raised. The level is stored, mapped to a sound
// and a toast, and Main refreshes its display. A pending sound is dropped while an alert is
// active, and then the transmit status check runs for the event.
if (anywheresoftware.b4a.keywords.Common.Not(_alertraised)) { 
mostCurrent._starter.appSettings.RT_SOSBUTTON.battery_level = mostCurrent._starter.appSettings.sosPacket.battery_level;
_ursos_batterylevel_notify();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"show_battery_level");
if (mostCurrent._starter.appSettings.activate_alert) { 
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBatNotify = "";};
mostCurrent._mod_functions._ursos_transmit_status_check(processBA,mostCurrent._starter.appSettings.sosPacket.tx_type);
};
 };
// The reply is ACKHLO02 wrapped in stx and eot.
if (_receivebuffer.indexOf(mostCurrent._main.mtxConfig.stx+"VLHLO")>-1) {
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_buffer, received "+_receivebuffer);
_com_send_data(mostCurrent._main.mtxConfig.stx+"ACKHLO02"+mostCurrent._main.mtxConfig.eot);
 };
if (_receivebuffer.indexOf(mostCurrent._main.mtxConfig.stx+"VLCBT")>-1) {
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_buffer, received "+_receivebuffer);
// It returns true, so the failure branch in _do_com_service is skipped; the service is already
// being stopped.
_com_disconnect();
// connection is about to close, so shut the service down
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return anywheresoftware.b4a.keywords.Common.True;
 };
// dump any received garbage
_receivebuffer = "";
return anywheresoftware.b4a.keywords.Common.True;
};
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::process_buffer, error -  "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// Reached only when the buffer has no eot or after an error.
return false;
}
/**
 * Creates fresh wrappers and resets the link flags, buffer and deadlines. The wrappers are not
 * initialised here; _service_create does that when IsInitialized is false.
 */
public static String  _process_globals() throws Exception{
_btnotifytimer = new anywheresoftware.b4a.objects.Timer();
_servicehooktimer = new anywheresoftware.b4a.objects.Timer();
_btserial = new anywheresoftware.b4a.objects.Serial();
_btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_btstreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_btconnected = anywheresoftware.b4a.keywords.Common.False;
_btlistening = anywheresoftware.b4a.keywords.Common.False;
_btswitchingon = anywheresoftware.b4a.keywords.Common.False;
_receivebuffer = "";
_commdeadline = (long) (0);
_timeoutseconds = (int) (0);
_btretrycount = (int) (0);
_btenabledeadline = (long) (0);
_notification1 = new anywheresoftware.b4a.objects.NotificationWrapper();
_servicestopped = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _remote_connect() throws Exception{
return "";
}
/**
 * DateTime.Add with zero years, months and days returns its first argument, so the deadline is now
 * plus _timeoutseconds. A value of 20 gives now + 20000 ms and 600 gives ten minutes.
 */
public static String  _reset_timeouts() throws Exception{
_commdeadline = anywheresoftware.b4a.keywords.Common.DateTime.Add((anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_timeoutseconds*1000L)),(int) (0),(int) (0),(int) (0));
return "";
}
/**
 * Builds stx, ACK, the event code as two digits and the two-digit CRC of those, then eot. Event 3
 * gives ACK03 and event 12 gives ACK12. The CRC covers stx but not itself or eot.
 */
public static String  _send_ack() throws Exception{
String _crc = "";
_crc = _make_crc(mostCurrent._main.mtxConfig.stx+"ACK"+mostCurrent._sf._rightstring(processBA,"00"+BA.NumberToString(mostCurrent._starter.appSettings.sosPacket.tx_type),(int) (2)));
_com_send_data(mostCurrent._main.mtxConfig.stx+"ACK"+mostCurrent._sf._rightstring(processBA,"00"+BA.NumberToString(mostCurrent._starter.appSettings.sosPacket.tx_type),(int) (2))+_crc+mostCurrent._main.mtxConfig.eot);
return "";
}
/**
 * Sets things up only while svc_service is not paused; otherwise nothing is set up and
 * _service_start stops the service. Objects are initialised only when not already initialised,
 * because the process statics survive service restarts.
 */
public static String  _service_create() throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._service.AutomaticForegroundMode = (int) (1);
_servicestopped = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.Not(false)) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter.appSettings.IsInitialized)) { 
mostCurrent._mod_functions._start_up(processBA,"svc_serial");
 };
try {
if (anywheresoftware.b4a.keywords.Common.Not(_btserial.IsInitialized())) { 
_btserial.Initialize("btCom");
 };
if (anywheresoftware.b4a.keywords.Common.Not(_btadmin.IsInitialized())) { 
_btadmin.Initialize(processBA,"btAdmin");
 };
if (anywheresoftware.b4a.keywords.Common.Not(_servicehooktimer.IsInitialized())) { 
// The event names tie the timers to _tmrservicehook_tick every 500 ms and to _tmrbatlvlnotify_tick
// after 1500 ms. Neither timer is enabled here.
_servicehooktimer.Initialize(processBA,"tmrServiceHook",(long) (500));
_servicehooktimer.setInterval((long) (500));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_btnotifytimer.IsInitialized())) { 
_btnotifytimer.Initialize(processBA,"tmrBatLvlNotify",(long) (1500));
_btnotifytimer.setInterval((long) (1500));
 };
// allow much longer while pairing
if (mostCurrent._starter.appSettings.btPairing) { 
_timeoutseconds = (int) (600);
 }else {
_timeoutseconds = (int) (20);
 };
// Starts the idle window now; _service_start only enables the timer.
_reset_timeouts();
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
mostCurrent._mod_functions._writelog(processBA,"Service_Create::error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
 };
 };
return "";
}
/**
 * Removes the notification posted under id 200 in _service_start, stops polling and leaves pairing
 * mode, so the next creation uses the 20 s window.
 */
public static String  _service_destroy() throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._service.StopForeground((int) (200));
_servicehooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._starter.appSettings.btPairing) { 
mostCurrent._starter.appSettings.btPairing = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
/**
 * Moves the service to the foreground with notification id 200. Polling starts only if the SOS
 * button is enabled and _servicestopped is false; otherwise, or when svc_service is paused, the
 * service stops again at once.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._service.StartForeground((int) (200),(Notification) (_createnotification("Atlas SOS","SOS+ Communicating","app_logo_bt_notification_bar",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,_notification1).getObject()));
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.enabled!=0 && !_servicestopped) { 
if (anywheresoftware.b4a.keywords.Common.Not(_servicehooktimer.getEnabled())) { 
_servicehooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
 }else {
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 }else {
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * A one-shot timer that disables itself first. It plays the pending uBatNotify file from assets
 * once on the reused player, unless settings are loading or a sound is already playing. Clearing
 * the name afterwards keeps a later tick from replaying it.
 */
public static String  _tmrbatlvlnotify_tick() throws Exception{
anywheresoftware.b4a.objects.MediaPlayerWrapper _m = null;
_btnotifytimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::tmrBatLvlNotify, "+mostCurrent._starter.appSettings.RT_SOSBUTTON.uBatNotify);
// only plays for the power-on and single click events
if (mostCurrent._starter.appSettings.sosPacket.tx_type!=0 && mostCurrent._starter.appSettings.sosPacket.tx_type!=1) {
mostCurrent._mod_functions._writelog(processBA,"tmrBatLvlNotify(Exit) starter.appset.sosPacket.tx_type = "+BA.NumberToString(mostCurrent._starter.appSettings.sosPacket.tx_type));
return "";
 };
try {
// The player is created on first use and kept for the process.
if (_batplayer == null) {
_m = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_m.Initialize();
_batplayer = _m;
 };
_m = _batplayer;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter.appSettings.loading) && anywheresoftware.b4a.keywords.Common.Not(_m.IsPlaying()) && mostCurrent._starter.appSettings.RT_SOSBUTTON.uBatNotify.length()>0) {
_m.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter.appSettings.RT_SOSBUTTON.uBatNotify);
_m.SetVolume((float) (1),(float) (1));
_m.Play();
_m.setLooping(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBatNotify = "";
 };
 } 
       catch (Exception e29) {
			processBA.setLastException(e29);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::tmrBatLvlNotify, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * The polling loop. The timer is off while _handle_comms runs and is turned back on only while the
 * deadline still lies ahead; once now reaches it, the link is closed and the service stops. If the
 * last data arrived at time T with a 20 s window, ticks run every 500 ms until T + 20000.
 */
public static String  _tmrservicehook_tick() throws Exception{
_servicehooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_handle_comms();
// have we timed out?
if (_commdeadline<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_com_disconnect();
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 }else {
_servicehooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Maps the stored battery reading to a uBat level of 1 to 5, picks a success or failure sound when
 * those are enabled, shows the percentage and arms the 1.5 s sound timer. A reading of 385 gives
 * level 4, tada.mp3 if play_success is 1 and a toast of 80%. A reading of 365 gives level 2 and
 * siren.mp3 if play_fail is 1.
 */
public static String  _ursos_batterylevel_notify() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_serial::ursos_batterylevel_notify");
try {
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBatNotify = "";
// map the reported battery reading to a level of 1 to 5
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.battery_level>=400) {
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.play_success==1) {
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBatNotify = "tada.mp3";
 };
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBat = (int) (5);
 };
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.battery_level>=380 && mostCurrent._starter.appSettings.RT_SOSBUTTON.battery_level<=399) {
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.play_success==1) {
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBatNotify = "tada.mp3";
 };
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBat = (int) (4);
 };
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.battery_level>=368 && mostCurrent._starter.appSettings.RT_SOSBUTTON.battery_level<=379) {
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.play_success==1) {
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBatNotify = "tada.mp3";
 };
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBat = (int) (3);
 };
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.battery_level>=360 && mostCurrent._starter.appSettings.RT_SOSBUTTON.battery_level<=367) {
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.play_fail==1) {
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBatNotify = "siren.mp3";
 };
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBat = (int) (2);
 };
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.battery_level<360) {
if (mostCurrent._starter.appSettings.RT_SOSBUTTON.play_fail==1) {
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBatNotify = "siren.mp3";
 };
mostCurrent._starter.appSettings.RT_SOSBUTTON.uBat = (int) (1);
 };
// After a report arrives in pairing mode, the window drops back to 20 s, which takes effect at the
// next deadline reset.
if (mostCurrent._starter.appSettings.btPairing) {
_timeoutseconds = (int) (20);
mostCurrent._mod_functions._writelog(processBA,"Service_Create::Pairing Mode Enabled, reset");
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter.appSettings.loading)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Battery Level is "+BA.NumberToString(mostCurrent._starter.appSettings.RT_SOSBUTTON.uBat*20)+"%"),anywheresoftware.b4a.keywords.Common.True);};
// Playing is left to _tmrbatlvlnotify_tick about 1.5 s later; this method only chooses the file.
_btnotifytimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e69) {
			processBA.setLastException(e69);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::show_battery_level, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
}
