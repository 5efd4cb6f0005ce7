/*
 * Runs one push-to-talk voice call over a data network, with a websocket carrying control text and
 * UDP carrying audio. Service_Start marks make_data_call valid and enables the half-second tmrHook
 * timer, whose tick dials through connect(). wsh_Connected and wsh_ServerReady then send
 * credentials and a PTT_KEY_DOWN. The server's replies in TextMessageReceived switch the device
 * between sending (audio_start, then AudioStream_RecordBuffer encoding queued recordings into UDP
 * packets) and listening (register_listen, then udpSocket_PacketArrived decoding and playing).
 * Four timers drive heartbeats, key-down refreshes, quality checks and call set-up or termination,
 * all sharing static fields; close_call resets that state and stops the service.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.IBinder;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.audio.AudioStreamer;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;
import java.util.Arrays;

import b4a.example.dateutils;

public class svc_data extends Service{

	/**
	 * Audio source numbers passed to AudioStreamer.Initialize2 by init_stream; process_globals
	 * sets them to 1 and 7, the Android MediaRecorder.AudioSource values for the microphone and
	 * voice communication.
	 */
	public static int _audiosource_mic;
	public static int _audiosource_voice_communication;
	/**
	 * Codec numbers compared with currentChannel.audio_codec (g729b 3, pcm 1, g711 2); both codec
	 * switches list them in the order g729b, pcm, g711, which gives cases 0, 1 and 2.
	 */
	public static int _codec_g711;
	public static int _codec_g729b;
	public static int _codec_pcm;
	/**
	 * Time in milliseconds at which tmrhook_tick next calls send_heartbeat; each heartbeat moves
	 * it ping_rate seconds ahead.
	 */
	public static long _next_ping;
	/**
	 * Number of retryTimer expiries without a PING_OK; heartBeatOk_tick clears it only when it
	 * reaches 2, so the two misses need not be consecutive.
	 */
	public static int _ping_ok_fail;
	/**
	 * Bytes per recorded frame; init_stream multiplies it by the frame count to size the recorder
	 * buffer, and the G.729B path encodes in steps of this many bytes.
	 */
	public static int _record_buffer_size;
	/**
	 * Frame count used when callvolumes.g729FrameCount is 0, giving a 1600-byte record buffer with
	 * the 160-byte frame.
	 */
	public static int _record_frames;
	/**
	 * Number of consecutive all-zero record buffers (4) after which AudioStream_RecordBuffer marks
	 * the stream muted and schedules reset_stream2.
	 */
	public static int _silence_frames_max;
	/**
	 * Call lifetime in minutes (30) that set_terminate adds to the current time.
	 */
	public static int _voip_ttl_freq;
	/**
	 * Fires every half second into _tmrhook_tick; enabled by Service_Start and disabled by
	 * Service_Destroy.
	 */
	public static Timer hookTimer;
	public static String lastLogText = "";
	/**
	 * Set by connect(); wsh_ServerReady clears it so credentials are sent once per connection, and
	 * wsh_Closed clears the channel slot when it is already false.
	 */
	public static boolean ready;
	/**
	 * Fires every 5 seconds into _qualitycheck_tick, which disables it when no packets arrived.
	 */
	public static Timer tickTimer;
	public static long lastSeenTime;
	/**
	 * Set when tmrhook_tick finds the call's terminate time reached; cleared again in
	 * Service_Create.
	 */
	public static boolean stopRequested;
	/**
	 * Holds the volume stream number: init_stream sets it to 3, the same value passed as volume
	 * channel to Initialize2, and register_listen and the beep read and set the speaker volume
	 * through it.
	 */
	public static int packetCounter;
	public static ByteConverter byteConverter;
	public static websockethandler webSocketHandler;
	public static List eventList;
	/**
	 * Receiving socket for incoming audio; register_listen creates it with the event name
	 * udpSocket so arrivals reach _udpsocket_packetarrived, and unregister_listen closes it.
	 */
	public static SocketWrapper.UDPSocket udpSocket;
	public static isac_g729b_encoder encoder;
	/**
	 * Queue of recorded buffers waiting to be sent; entries before _queueindex have already been
	 * sent and set to Null, and the list only shrinks when reinitialized or cleared.
	 */
	public static List dataList;
	public static int frameCount;
	/**
	 * Packets received since the last quality tick; udpSocket_PacketArrived increments it and
	 * _qualitycheck_tick resets it.
	 */
	public static int sampleCount;
	/**
	 * Set when another speaker takes the channel; _tmrpttdownhook_tick then disables pingTimer,
	 * and unregister_listen clears it.
	 */
	public static boolean listenStopped;
	public static int bufferSize;
	public static int sessionState;
	public static AudioStreamer audioStreamer;
	public static long lastKeepAlive;
	/**
	 * True while this device is sending; record buffers are queued only then, and incoming audio
	 * is not played then.
	 */
	public static boolean audioRunning;
	public static isac_g711_alaw g711Alaw;
	/**
	 * Fires 10 seconds after a heartbeat into _heartbeatok_tick unless a PING_OK disables it
	 * first.
	 */
	public static Timer retryTimer;
	public static long sessionStartTime;
	public static boolean connected;
	public static boolean bgTasksRunning;
	public static long lastPacketTime;
	public static int recordState;
	public static Beeper beepStart;
	public static Beeper beepStop;
	/**
	 * Dial attempts counted by tmrhook_tick; it is set back to 0 once a failed set-up finds it at
	 * 6 or more.
	 */
	public static int retryCount;
	/**
	 * Send-only socket for outgoing audio: it is created with an empty event name, port 0 and no
	 * receive buffer, and is rebuilt by audio_start and starttransmit.
	 */
	public static SocketWrapper.UDPSocket udpSocketBackup;
	public static isac_g729b_decoder decoder;
	public static boolean muted;
	/**
	 * Fires every 2 seconds into _tmrpttdownhook_tick, which keeps the key-down alive and times
	 * out missing acknowledgements.
	 */
	public static Timer pingTimer;
	public static int audioSourceUsed;
	public static boolean recording;
	/**
	 * Set by connect() and consumed by wsh_Connected, so the session set-up there runs once per
	 * connection attempt.
	 */
	public static boolean connecting = false;
	public static boolean listeningForAudio = false;
	public static boolean qualityReady = false;
	public static boolean _streamstarted = false;
	/**
	 * While true, every record buffer is ignored before being counted or queued.
	 */
	public static boolean _restartstream = false;
	/**
	 * Set while AudioStream_RecordBuffer drains dataList; a call that finds it already set only
	 * queues its buffer.
	 */
	public static boolean _streampaused = false;
	public static int tickCount = 0;
	public static int sendErrors = 0;
	public static int recvErrors = 0;
	public static int _silenceframes = 0;
	/**
	 * Index of the next unsent buffer in dataList; reset to 0 whenever dataList is reinitialized.
	 */
	public static int _queueindex = 0;
	public static int _encodedframes = 0;
	public static int _sentbytes = 0;
	public static int _pendingbytes = 0;
	public static int _sequencecounter = 0;
	/**
	 * Deadline for the dial started in tmrhook_tick, 15 seconds after the dial; 0 means no dial is
	 * pending, and wsh_Connected clears it.
	 */
	public static long _datacalldeadline = 0L;
	/**
	 * Hold-off of 6 seconds before tmrhook_tick checks for a data route again after finding none;
	 * 0 means no hold-off.
	 */
	public static long _dataroutedeadline = 0L;
	/**
	 * The running service instance, set in onCreate and cleared in onDestroy; the static subs
	 * reach the other modules through it, so they need the service to exist.
	 */
	static svc_data mostCurrent;
	/**
	 * Created once per process on the first onCreate and reused by later instances; every event,
	 * log and delayed call of this class goes through it.
	 */
	public static BA processBA;
	private ServiceHelper _service;
	public Common __c = null;

	// references to the app's other modules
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

    /**
     * Class token passed to CallSubDelayed, StopService and StartActivity to address this service.
     */
    public static Class<?> getObject() {
		return svc_data.class;
	}

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA, runs the global initializer and
        // indexes the subs; later creations reuse them.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_data");
        
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
			// Runs main_2.initializeProcessGlobals by reflection; any failure is rethrown
			// unchecked, which aborts the creation.
			Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
			c.getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
        // Indexes this class's methods by name so raiseEvent can find subs such as service_create
        // and service_start.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_data", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper does not allow the create event now, onStartCommand raises
        // service_create inside its deferred runnable just before handleStart.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_data) Create ***");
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
	   // If the starter helper accepts the runnable, handleStart runs through it; otherwise the
	   // create event and the start are queued together until addWaitForLayout runs them.
	   if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
           ;
       else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_data) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
       }
	processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
	// Android will not recreate this service by itself after killing it.
	return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_data) Start **");
    	// service_start is looked up in the indexed subs; when it takes a parameter, the start
    	// intent is wrapped and passed, as it is for _service_start here.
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
		BA.LogInfo("** Service (svc_data) Timeout **");
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
    
	@Override
	public void onDestroy() {
        // After service_destroy runs, mostCurrent is cleared, so static subs that use it must not
        // run after this point.
        super.onDestroy();
		BA.LogInfo("** Service (svc_data) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

    /**
     * Forwards a received broadcast to this service, carrying the original intent in the extra
     * b4a_internal_intent.
     */
    public static class svc_data_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_data) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_data.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
        }

    }

    /**
     * Raises network_available on the UI thread with the Network that became available.
     */
    public static class NetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            svc_data.processBA.raiseEventFromUI(null, "network_available", network);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

public main_2 _main= null;
public tpa_create _tpa_create= null;
public tpa_running _tpa_running= null;
public webview _webview= null;
public widget _widget= null;
public wifiapn _wifiapn= null;
public b4xcollections _b4xcollections= null;
public httputils2service _httputils2service= null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared= null;
public zz_isac_g729b_notes _zz_isac_g729b_notes= null;
public zz_isac_g729b_util _zz_isac_g729b_util= null;
public xuiviewsutils _xuiviewsutils= null;
/**
 * Marks the key as down, asks the server for the floor with PTT_KEY_DOWN and starts the 2-second
 * key-down timer; the server's PTT_KEY_DOWN_OK then starts audio_start.
 */
public static String  _activate_ptt_keydown() throws Exception{
mostCurrent._starter._appsettings.currentChannel.ptt_key_state = mostCurrent._mod_consts._ptt_event_key_down;
_sendmessage("PTT_KEY_DOWN");
pingTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Marks the key as up, tells the server with PTT_KEY_UP and stops the key-down timer.
 */
public static String  _activate_ptt_keyup() throws Exception{
mostCurrent._starter._appsettings.currentChannel.ptt_key_state = mostCurrent._mod_consts._ptt_event_key_up;
_sendmessage("PTT_KEY_UP");
pingTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Sending already running only logs, so repeated PTT_KEY_DOWN_OK messages do not restart the
 * recorder.
 */
public static String  _audio_start() throws Exception{
if (audioRunning) {
mostCurrent._mod_functions._writelog(processBA,"svc_data::audio_start::ptt_key_state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.currentChannel.ptt_key_state))+" │ sendingAudio="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(audioRunning)));
return "";
}
mostCurrent._mod_functions._writelog(processBA,"svc_data::audio_start::ptt_key_state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.currentChannel.ptt_key_state)));
try {
// The send socket is closed and rebuilt for every start, then a freshly initialized encoder
// replaces the old one.
if (udpSocketBackup.IsInitialized()) udpSocketBackup.Close();
udpSocketBackup.Initialize(processBA,"",0,0);
// The new encoder replaces encoder only after it has been initialized.
isac_g729b_encoder _newencoder = new isac_g729b_encoder();
_newencoder._initialize(processBA);
_newencoder._enabled = true;
encoder = _newencoder;
// A new start discards any queued buffers and resets the frame counters, so the drain in
// AudioStream_RecordBuffer begins at the new first buffer.
dataList.Initialize();
// the new queue is drained from its start
_queueindex = 0;
_streampaused = false;
eventList.Initialize();
frameCount = 0;
_streamstarted = false;
_encodedframes = 0;
_sentbytes = 0;
// Recording starts before audioRunning is set; record buffers that arrive before the flag is true
// are cleared rather than queued.
audioStreamer.StartRecording();
audioRunning = true;
mostCurrent._starter._appsettings.currentSpeaker = "Speaking";
// The main screen is only asked to refresh when it is running; a failure of that call is logged
// without undoing the start.
if (mostCurrent._starter._appsettings.mainActivityRunning) {
try {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"do_update_voip");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::SendAudio:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::SendAudio:: - error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
// Any failure while starting is recovered by setting restart_me below API 30 or by a delayed
// init_stream on newer versions.
new Phone();
// Below API 30 the app is flagged for restart; newer versions reopen the stream instead.
if (Phone.getSdkVersion()<30) { 
mostCurrent._starter._appsettings.restart_me = true;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"init_stream");
 };
 };
return "";
}
/**
 * Stops sending: clears the queue and counters, stops and closes the streamer, then releases the
 * key on the server.
 */
public static String  _audio_stop() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data::audio_stop");
try {
audioRunning = false;
lastPacketTime = 0L;
_encodedframes = 0;
_sentbytes = 0;
dataList.Initialize();
eventList.Initialize();
frameCount = 0;
_streamstarted = false;
audioStreamer.StopRecording();
audioStreamer.Close();
// keyup sends PTT_KEY_UP and disables pingTimer; a failure anywhere above is recovered the same
// way as in audio_start.
_activate_ptt_keyup();
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
mostCurrent._mod_functions._writelog(processBA,"svc_data::StopSendingAudio - error "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
new Phone();
if (Phone.getSdkVersion()<30) { 
mostCurrent._starter._appsettings.restart_me = true;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"init_stream");
 };
 };
return "";
}
/**
 * Raised by the AudioStream streamer on an error; recovery matches audio_start, restart_me below
 * API 30 or a delayed init_stream otherwise.
 */
public static String  _audiostream_error() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data():audioStream_Error, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
new Phone();
if (Phone.getSdkVersion()<30) { 
mostCurrent._starter._appsettings.restart_me = true;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"init_stream");
 };
return "";
}


/**
 * Raised by the AudioStream streamer for each filled record buffer; while sending, the buffer is
 * queued and all queued buffers from _queueindex on are checked for silence, encoded with the
 * channel codec and sent as UDP packets to host:udp_speaker.
 */
public static String _audiostream_recordbuffer(final byte[] _recordedbuffer) throws Exception{
byte[] _xx = null;
byte[] _p = null;
int _z = 0;
int _i = 0;
int _data_limit = 0;
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _xpacket = null;
byte[] _data = null;
byte[] _remaining_data = null;
if (_restartstream) { 
anywheresoftware.b4a.keywords.Common.LogImpl("85655556",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(DateTime.getNow()))+" - restartingStream",0);
if (true) return "";
 };
// frameCount and lastPacketTime are updated for every buffer, whether or not audio is being sent.
frameCount = (int) (frameCount+1);
if (lastPacketTime==0) { 
lastPacketTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 }else {
lastPacketTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
if (audioRunning) { 
dataList.Add((Object)(_recordedbuffer));
// A buffer arriving while the queue is being drained is only queued and is sent by the ongoing
// drain.
if (_streampaused) { 
if (true) return "";};
_streampaused = anywheresoftware.b4a.keywords.Common.True;
// While talking, the listen channel's revert-home time and the channel lock release time are
// pushed forward by their configured seconds from now.
if (mostCurrent._starter._appsettings.currentChannel.listenChannel.valid /*boolean*/ ) { 
mostCurrent._starter._appsettings.currentChannel.listenChannel.revert_home_time /*long*/  = DateTime.getNow()+mostCurrent._mod_consts._channel_revert_home /*int*/ *1000L;
 };
if (mostCurrent._starter._appsettings.currentChannel.channelLocked /*boolean*/ ) { 
mostCurrent._starter._appsettings.currentChannel.channelLockedReleaseTime /*long*/  = DateTime.getNow()+mostCurrent._mod_consts._channel_max_lock_time /*int*/ *1000L;
 };
try { 
_xx = null;
// Drains one queued buffer per pass until _queueindex reaches the end of dataList, which clears
// _streampaused.
while (_streampaused) {
_p = (byte[])(dataList.Get(_queueindex));
 // a buffer made only of zero bytes counts as a silent frame
_z = (int) (0);
{
final int step21 = 1;
final int limit21 = (int) (_p.length-1);
_i = (int) (0) ;
for (;_i <= limit21 ;_i = _i + step21 ) {
if (_p[_i]==0) { 
_z = (int) (_z+1);
 };
 }
};
// Only a buffer in which every byte is zero counts; any non-zero byte resets the run of silent
// buffers to 0.
if (_z==_p.length) { 
_silenceframes = (int) (_silenceframes+1);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer, Silence Detected "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_silenceframes))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_p.length))+" ");
mod_functions._writelog(processBA,byteConverter.HexFromBytes(_p));
 }else {
_silenceframes = (int) (0);
 };
// With the maximum of 4, the fourth all-zero buffer in a row mutes, schedules reset_stream2 and
// leaves the drain with _streampaused cleared and that buffer unsent.
if (_silenceframes>=_silence_frames_max) { 
muted = anywheresoftware.b4a.keywords.Common.True;
_silenceframes = (int) (0);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer, Silence Detected "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_silenceframes))+", Restarting Audio Streamer");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"reset_stream2");
_streampaused = anywheresoftware.b4a.keywords.Common.False;
if (true) return "";
 };
// switchObjectToInt returns the position of audio_codec among g729b, pcm and g711; any other value
// matches no case and leaves _xx null.
switch (BA.switchObjectToInt(mostCurrent._starter._appsettings.currentChannel.audio_codec /*int*/ ,_codec_g729b,_codec_pcm,_codec_g711)) {
case 0: {
 // every 160-byte PCM frame is encoded into a 13-byte G.729B frame
final int _frames = (int) (_p.length/160.0);
// For a 1600-byte buffer this gives 10 frames and a 130-byte output; a trailing part shorter than
// 160 bytes is not encoded, and a frame whose encoding fails leaves its 13 bytes zero.
_xx = new byte[_frames*13];
int _inoffset = 0;
int _outoffset = 0;
for (int _f = 1;_f <= _frames ;_f++ ) {
_encodedframes = (int) (_encodedframes+1);
try { 
byte[] _outfile = encoder._encodeframe(_p,_inoffset);
byteConverter.ArrayCopy((Object)(_outfile),(int) (0),(Object)(_xx),(int) (_outoffset),(int) (_outfile.length));
 } 
       catch (Exception e50) {
			processBA.setLastException(e50);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer: G729B Frame No."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_encodedframes))+" - Error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()))+" ");
 };
_inoffset = (int) (_inoffset+160);
_outoffset = (int) (_outoffset+13);
 }
 break; }
// PCM is sent as recorded, so the whole buffer counts as one encoded frame.
case 1: {
_encodedframes = (int) (_encodedframes+1);
_xx = _p;
 break; }
// A-law encodes the whole buffer in one call and counts it as one frame.
case 2: {
_xx = g711Alaw._m_encodechunk_g711a(_p);
_encodedframes = (int) (_encodedframes+1);
 break; }
}
;
// With no codec matched _xx is null, so reading its length throws and the catch below sets
// restart_me.
_data_limit = _xx.length;
 // full 2048-byte packets first, the last packet carries whatever is left
final int _fullchunks = (int) (_data_limit/(double)2048)-1;
// For 130 bytes of G.729B output the division gives 0, the full-packet count is -1 and the loop
// does not run, so one 130-byte packet is sent; a 1600-byte PCM buffer is likewise sent as one
// packet.
int _cp = 0;
for (int _loop = 1;_loop <= _fullchunks ;_loop++ ) {
_xpacket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_data = new byte[(int) (2048)];
byteConverter.ArrayCopy((Object)(_xx),(int) (_cp),(Object)(_data),(int) (0),(int) (2048));
_xpacket.Initialize(_data,mostCurrent._starter._appsettings.currentChannel.host /*String*/ ,mostCurrent._starter._appsettings.currentChannel.udp_speaker /*int*/ );
udpSocketBackup.Send(_xpacket);
_cp = (int) (_cp+2048);
 }
;
_xpacket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
// The last packet takes everything from _cp to the end of _xx.
_remaining_data = new byte[_data_limit-_cp];
byteConverter.ArrayCopy((Object)(_xx),(int) (_cp),(Object)(_remaining_data),(int) (0),(int) (_remaining_data.length));
_xpacket.Initialize(_remaining_data,mostCurrent._starter._appsettings.currentChannel.host /*String*/ ,mostCurrent._starter._appsettings.currentChannel.udp_speaker /*int*/ );
udpSocketBackup.Send(_xpacket);
// The sent buffer is released and the index advanced, so a later call resumes after it.
dataList.Set(_queueindex,anywheresoftware.b4a.keywords.Common.Null);
_queueindex = (int) (_queueindex+1);
if (_queueindex==dataList.getSize()) { 
_streampaused = anywheresoftware.b4a.keywords.Common.False;
 };
 }
;
 } 
       catch (Exception e85) {
			// Any error while encoding or sending flags restart_me; _streampaused keeps the value
			// it had when the error was thrown.
			processBA.setLastException(e85);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer, error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._starter._appsettings.restart_me /*boolean*/ = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
// While not sending, recorded buffers are thrown away instead of queued.
dataList.Clear();
 };
return "";
}

	public static String connectUrl = "";

	/**
	 * Starts the three-tone beep coroutine at once with no parent instance and returns its wrapper
	 * so a caller can wait for it.
	 */
	public static Common.ResumableSubWrapper beep() throws Exception{
		ResumableSub_Beep rsub = new ResumableSub_Beep(null);
		rsub.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * Sends an explicit broadcast to a receiver in another package, with a speaker-on or
	 * speaker-off action chosen by speakerOn.
	 */
	public static String _bridge_notify(boolean speakerOn) throws Exception{
		IntentWrapper i = new IntentWrapper();
		Phone p = new Phone();
		if (speakerOn == true) {
			i.Initialize("android.intent.action.ATLAS_PTT.speaker_on", "");
		}
		else
		{
			i.Initialize("android.intent.action.ATLAS_PTT.speaker_off", "");
		}
		i.SetComponent("com.islesystems.pttbridge/.svc_ptt_bridge$svc_ptt_bridge_BR");

		p.SendBroadcastIntent(i.getObject());

		return "";
	}

	/**
	 * Ends the call: stops the PING_OK wait and playback, resets the channel's call fields, asks
	 * for a call-session update and stops this service, which leads to Service_Destroy.
	 */
	public static String _close_call() throws Exception{
		try {
			mod_functions._writelog(processBA,"svc_data::close_call, Current Call State =" + BA.NumberToString(starter._appsettings.currentChannel.call_state));
			//try cleanly clear variables
			retryTimer.setEnabled(false);
			_unregister_listen();
			starter._appsettings.make_data_call.Initialize();
			starter._appsettings.currentChannel.call_state = mod_consts._cs_closed;
			// The transport is cleared only when it was the data transport, so a call carried
			// another way keeps its method.
			if (starter._appsettings.currentChannel.call_transport_method==mod_consts._ctm_data) {
				starter._appsettings.currentChannel.call_transport_method = mod_consts._ctm_none;
			}
			starter._appsettings.currentChannel.kill_call_data = false;
			starter._appsettings.currentChannel.ptt_key_state = mod_consts._ptt_event_key_none;
			starter._appsettings.currentChannel.request_guests = 0;
			starter._appsettings.currentChannel.offHook = false;
			starter._appsettings.currentChannel.connection_count = 0;
			listenStopped = false;
			lastKeepAlive = 0L;
			starter._appsettings.currentSpeaker = "";
			starter._appsettings.make_data_call.call_address = "";
			starter._appsettings.make_data_call.valid = false;
			//pass the update call state event
			starter._appsettings.update_call_session = true;
			mod_functions._writelog(processBA,"svc_data::close_call, Call State =" + BA.NumberToString(starter._appsettings.currentChannel.call_state));
			// Errors in the steps above are only logged, so the service may stay running if one of
			// them throws.
			Common.StopService(processBA,getObject());
		}
		catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("85983270","svc_data::close_call, error - " + Common.LastException(processBA).getMessage(), 0);
		}
		return "";
	}

	public static String connect()  throws Exception{
		String host = Common.SmartStringFormatter("", starter._appsettings.currentChannel.host);
		connectUrl = "ws://" + host + ":" + Common.SmartStringFormatter("", starter._appsettings.currentChannel.tcp_registration) + "/connect";
		mod_functions._writelog(processBA,"svc_data::connect::Calling " + Common.SmartStringFormatter("", connectUrl));
		try {
			 //Here is the actual connection
			connecting = true;
			ready = true;
			_wsh_initialise();
			webSocketHandler._connect(connectUrl);
		} catch (Exception e1) {
			processBA.setLastException(e1);
			// On failure only connecting is cleared; ready stays set.
			connecting = false;
			mod_functions._writelog(processBA,"svc_data::error - " + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
		}
		return "";
	}
	/**
	 * Closes the websocket and re-creates the handler so a later connect starts from a fresh one.
	 */
	public static String disconnect()  throws Exception{
		connecting = false;
		webSocketHandler._closesocket();
		_wsh_initialise();
		return "";
	}
	/**
	 * Reads the static processBA field of this class through JavaObject, using the class name
	 * taken from getObject.
	 */
	public static JavaObject getProcessBA() throws Exception{
		JavaObject j = new JavaObject();
		// strip the leading "class " from the class name
		j.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
		return j.GetFieldJO("processBA");
	}
	/**
	 * Asks the Android TelephonyManager for its call state through reflection on processBA's
	 * context; any failure is logged and 0 is returned.
	 */
	public static int getCallState()  throws Exception{
		
		Reflection res = new Reflection();
		
		int state;
		try {
			
			res.Target = res.GetContext(processBA);
			res.Target = res.RunMethod2("getSystemService", "phone", "java.lang.String");
			state = (int)(BA.ObjectToNumber(res.RunMethod("getCallState")));
		} catch (Exception e1) {
			processBA.setLastException(e1);
			mod_functions._writelog(processBA,"svc_data::getCallState:: - error - " + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
			state = 0;
		}
		return state;
	}
	/**
	 * Returns the context field of the processBA read through getProcessBA.
	 */
	public static JavaObject getContext() throws Exception{
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getProcessBA().GetField("context"));
	}

	/**
	 * Raised once per unanswered heartbeat; the timer is disabled first so it fires only once per
	 * heartbeat.
	 */
	public static String _heartbeatok_tick() throws Exception{
		 //A missed PING_OK is tolerated; the call is closed after the second miss
		retryTimer.setEnabled(false);
		_ping_ok_fail++;
		mod_functions._writelog(processBA,"svc_data::heartBeatOk_tick, PING_OK did not arrive, we will keep going, fail count =" + Common.SmartStringFormatter("", _ping_ok_fail));
		if (_ping_ok_fail >= 2) {
			_ping_ok_fail = 0;
			Common.CallSubDelayed(processBA,getObject(),"close_call");
		}
		return "";
	}

	public starter starterModule = null;
	
	
/**
 * Sets up the recorder for 8000 Hz, mono, 16-bit audio with volume stream 3, resizes its buffer to
 * the configured frame count, empties the send queue and then starts capture, re-initializes the
 * encoder and rebuilds the send socket, in that order.
 */
public static String _init_stream() throws Exception{
Phone  phone0 = null;
phone0 = new Phone();
int _bufferlength = 0;
int _totalframe = 0;
anywheresoftware.b4a.agraham.reflection.Reflection _reflector = null;
byte[] _buffer = null;
int _framecount = 0;
 mostCurrent._mod_functions._writelog(processBA,("svc_data(CHNL=" + BA.NumberToString(starter._appsettings.currentChannel.channel_id) + ")::init_stream, Sample Rate " + BA.NumberToString(starter._appsettings.currentChannel.pcm_samplerate) + ", Encoding " + BA.NumberToString(starter._appsettings.currentChannel.pcm_endcoding)));
try {
// SDK 21 and 22 record from the voice communication source, all others from the microphone
if (phone0.getSdkVersion()!=21 && phone0.getSdkVersion()!=22) { 
audioStreamer.Initialize2(processBA,_audiosource_mic,"AudioStream",(int) (8000),anywheresoftware.b4a.keywords.Common.True,(int) (16),(int) (3));
// packetCounter records the volume stream 3 used in Initialize2 for the later volume reads and
// writes.
svc_data.packetCounter = 3;
 }
else {
audioStreamer.Initialize2(processBA,_audiosource_voice_communication,"AudioStream",(int) (8000),anywheresoftware.b4a.keywords.Common.True,(int) (16),(int) (3));
svc_data.packetCounter = 3;
 };
_bufferlength = 0;
_totalframe = 0;
_reflector = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflector.Target = audioStreamer;
// The streamer's recordBuffer field is read through reflection to learn its current length.
_buffer = (byte[])(_reflector.GetField("recordBuffer"));
_bufferlength = _buffer.length;
_framecount = 0;
// A g729FrameCount of 0 selects the default of 10 frames.
if (starter._appsettings.callvolumes.g729FrameCount==0) { 
_framecount = _record_frames;
 }else {
_framecount = starter._appsettings.callvolumes.g729FrameCount;
 };
// With 160 bytes per frame and 10 frames the target is 1600 bytes; the field is only replaced when
// the length differs.
_totalframe = (int) (_record_buffer_size*_framecount);
// resize the recorder's internal buffer to fit the configured number of frames
if (_totalframe!=_bufferlength) { 
_reflector.SetField2("recordBuffer",new byte[_totalframe]);
 };
mostCurrent._mod_functions._writelog(processBA,("svc_data(CHNL=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(starter._appsettings.currentChannel.channel_id)) + "), init_stream, audio buffer size (old│new│Frames): " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bufferlength)) + "│" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_totalframe)) + "│" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_framecount))));
// A new stream starts with an empty queue: the record buffers arrive (and are cleared while no audio
// is sent) from the capture started below.
dataList.Initialize();
_queueindex = (int) (0);
mostCurrent._mod_functions._writelog(processBA,("svc_data(CHNL=" + BA.NumberToString(starter._appsettings.currentChannel.channel_id) + "), init_stream, Done !"));
_startcapture();
_startencoding();
_starttransmit();
 } 
       catch (Exception e) {
			// Any failure in the set-up flags restart_me after logging; the remaining steps after
			// the failing one are skipped.
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,("svc_data(" + BA.NumberToString(starter._appsettings.currentChannel.channel_id) + "):init_stream, error - " + anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
starter._appsettings.restart_me = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}

	public static long pingStartTime;

	/**
	 * Sets every shared static to its starting value and fixes the constants: audio sources 1 and
	 * 7, codecs 1 to 3, 160-byte frames, 10 frames, 4 silent buffers and a 30-minute call life.
	 */
	public static String _process_globals() throws Exception {
		beepStart = new Beeper();
		beepStop = new Beeper();
		frameCount = 0;
		lastPacketTime = 0L;
		lastSeenTime = 0L;
		udpSocketBackup = new SocketWrapper.UDPSocket();
		udpSocket = new SocketWrapper.UDPSocket();
		webSocketHandler = new websockethandler();
		audioStreamer = new AudioStreamer();
		g711Alaw = new isac_g711_alaw();
		encoder = new isac_g729b_encoder();
		decoder = new isac_g729b_decoder();
		byteConverter = new ByteConverter();
		sampleCount = 0;
		listeningForAudio = false;
		lastLogText = "";
		hookTimer = new Timer();
		pingTimer = new Timer();
		retryTimer = new Timer();
		tickTimer = new Timer();
		pingStartTime = 0L;
		listenStopped = false;
		audioRunning = false;
		packetCounter = 0;
		dataList = new List();
		_silenceframes = 0;
		recording = false;
		eventList = new List();
		tickCount = 0;
		_next_ping = 0L;
		_audiosource_mic = 1;
		_audiosource_voice_communication = 7;
		_codec_pcm = 1;
		_codec_g711 = 2;
		_codec_g729b = 3;
		_record_buffer_size = 160;
		_record_frames = 10;
		_silence_frames_max = 4;
		sendErrors = 0;
		recvErrors = 0;
		lastKeepAlive = 0L;
		retryCount = 0;
		qualityReady = false;
		bgTasksRunning = false;
		connected = false;
		_ping_ok_fail = 0;
		_voip_ttl_freq = 30;
		_restartstream = false;
		return "";
	}
	public static String  _qualitycheck_tick() throws Exception{
		// Checks that PCM packets arrived since the last tick; stops the timer when none did
		// or when no audio is expected any more.
		mostCurrent._mod_functions._writelog(processBA,"svc_data::QualityCheck_tick, PCM PACKET COUNT = "+BA.NumberToString(sampleCount));
		// While the key is down but not yet acknowledged, the check stops at once.
		if (mostCurrent.starterModule.appSettings.currentChannel.ptt_key_state==mostCurrent._mod_consts._ptt_event_key_down /*int*/  && mostCurrent.starterModule.appSettings.currentChannel.ptt_keydown_ack==anywheresoftware.b4a.keywords.Common.False) {
			tickTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
		}else {
			if (listeningForAudio==anywheresoftware.b4a.keywords.Common.True) {
				// An interval with no packets disables the timer; otherwise the counter is cleared
				// for the next 5-second interval.
				if (sampleCount==0) {
					tickTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
				}else {
					sampleCount = 0;
				};
			}else {
				mostCurrent._mod_functions._writelog(processBA,"svc_data::QualityCheck_tick, trigger event abandoned, listeningForAudio = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",listeningForAudio));
				tickTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
			};
		};
		return "";
	}


    /**
     * Switches to listening: installs a fresh decoder, starts playback, remembers the speaker
     * level, opens the receive socket on a free port with a 2048-byte buffer and announces the
     * device to host:udp_listener.
     */
    public static String _register_listen() throws Exception {
        mostCurrent._mod_functions._writelog(processBA, "svc_data::register_listen");
        try {
            new Phone();
            // The decoder is set before playback starts, so decoder is in place once
            // StartPlaying runs.
            isac_g729b_decoder decoder = new isac_g729b_decoder();
            decoder._initialize(processBA);
            svc_data.decoder = decoder;
            audioStreamer.StartPlaying();
            // Remember the user's speaker level when the main activity is not showing
            if (Common.Not(mostCurrent._starter._allvars.mainActivityRunning)) {
                // Reads the volume of the stream held in packetCounter, 3 after init_stream.
                int volume = Phone.GetVolume(packetCounter);
                if (volume != mostCurrent._starter._allvars.callvolumes.data_speakerlevel_original) {
                    mostCurrent._mod_functions._writelog(processBA,
                            "svc_data::register_listen::Org Vol changed from  "
                            + BA.NumberToString(mostCurrent._starter._allvars.callvolumes.data_speakerlevel_original) + " to "
                            + BA.NumberToString(volume));
                    mostCurrent._starter._allvars.callvolumes.data_speakerlevel_original = volume;
                }
            }
            listeningForAudio = true;
            _sequencecounter = 0;
            _silenceframes = 0;
            // The receive socket is closed and reopened, so _udpsocket_packetarrived only sees
            // packets from this registration.
            if (udpSocket.IsInitialized()) udpSocket.Close();
            udpSocket.Initialize(processBA, "udpSocket", 0, 2048);
            // Announce this device (by IMEI) to the channel's UDP listener
            byte[] bytes = mostCurrent._starter._allvars.IMEI.getBytes("UTF8");
            SocketWrapper.UDPSocket.UDPPacket packet = new SocketWrapper.UDPSocket.UDPPacket();
            String host = mostCurrent._starter._allvars.currentChannel.host;
            packet.Initialize(bytes, host, mostCurrent._starter._allvars.currentChannel.udp_listener);
            udpSocket.Send(packet);
            // In the PTT_SPEAKERON path listenStopped is set right after this, so the next
            // key-down tick disables the timer again.
            pingTimer.setEnabled(true);
            String hostText = Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.host);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data::register_listen::" + hostText + ":"
                    + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.udp_listener));
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data::register_listen:: - error - "
                    + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
            // Any failure is logged and flags restart_me.
            mostCurrent._starter._allvars.restart_me = true;
        }
        return "";
    }

    /**
     * Stops playback and recording, then rebuilds the stream with init_stream; init_stream runs
     * even when stopping failed.
     */
    public static String _reset_stream() throws Exception {
        mostCurrent._mod_functions._writelog(processBA,
                "svc_data(CHNL=" + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.channel_id)
                + ")::reset_stream");
        _streamstarted = false;
        try {
            _unregister_listen();
            audioStreamer.StopRecording();
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data(CHNL=" + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.channel_id)
                    + ")::reset_stream. - error - "
                    + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        _init_stream();
        return "";
    }

    /**
     * Rebuilds the recorder after silence detection: stops recording, runs init_stream and
     * restarts sending, each step guarded so a failure does not skip the later ones.
     */
    public static String _reset_stream2() throws Exception {
        mostCurrent._mod_functions._writelog(processBA,
                "svc_data(CHNL=" + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.channel_id)
                + ")::reset_stream2");
        _streamstarted = false;
        try {
            recording = false;
            audioStreamer.StopRecording();
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data(CHNL=" + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.channel_id)
                    + ")::reset_stream2:: - error - "
                    + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        try {
            _init_stream();
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data(CHNL=" + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.channel_id)
                    + ")::reset_stream2::init_stream:: - error - "
                    + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        try {
            // the recorder was stopped above, so the start below may run again
            audioRunning = false;
            _audio_start();
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data(CHNL=" + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.channel_id)
                    + ")::reset_stream2::SendAudio:: - error - "
                    + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        // Compares the device's call state with main_2's idle value; during a phone call the
        // screen is not brought forward.
        int callState = mostCurrent._mod_functions._call_getstate(processBA);
        // With no phone call going on, bring the app's screen to the front
        if (callState == mostCurrent._main_2._phone_idle) {
            if (Common.Not(mostCurrent._starter._allvars.mainActivityRunning)) {
                // discreet_mode 0 opens the main screen with flashMe set; any other value opens
                // the blackout screen.
                if (mostCurrent._starter._allvars.RT_WT.discreet_mode == 0) {
                    mostCurrent._starter._allvars.flashMe = true;
                    Common.StartActivity(processBA, main_2.getObject());
                } else {
                    Common.StartActivity(processBA, blackout.getObject());
                }
            }
        }
        return "";
    }

    /**
     * Sends the websocket heartbeat event c_p with a placeholder map and starts the 10-second wait
     * for PING_OK.
     */
    public static String _send_heartbeat() throws Exception {
        Map map = new Map();
        new Phone();
        // From API 34 the notification shown by svc_service is refreshed with every heartbeat.
        if (Phone.getSdkVersion() >= 34) {
            Common.CallSubDelayed(processBA, svc_service.getObject(), "show_notify_current");
        }
        long now = DateTime.getNow();
        // The next heartbeat is scheduled even when the socket is not connected, so tmrhook_tick
        // does not call this again on every tick.
        _next_ping = now + mostCurrent._mod_consts._ping_rate * 1000L;
        if (webSocketHandler._connected) {
            retryTimer.setEnabled(true);
            map.Initialize();
            map.Put("X", "X");
            try {
                webSocketHandler._sendeventtoserver("c_p", map);
            } catch (Exception e) {
                processBA.setLastException(e);
                mostCurrent._mod_functions._writelog(processBA,
                        "svc_data::send_heartbeat:: - error - "
                        + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
                retryTimer.setEnabled(false);
                // A failed send stops the PING_OK wait and ends the call at once.
                _close_call();
            }
        }
        return "";
    }

    /**
     * Sends a control text to the server as a client_newMessage event with the device IMEI and the
     * text; a failed send closes the websocket.
     */
    public static String _sendmessage(String s)
            throws Exception {
        mostCurrent._mod_functions._writelog(processBA, "svc_data::sendMessage " + Common.SmartStringFormatter("", s));
        try {
            Map map = new Map();
            map.Initialize();
            map.Put("imei", mostCurrent._starter._allvars.IMEI);
            map.Put("message", s);
            webSocketHandler._sendeventtoserver("client_newMessage",
                    map);
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data::sendMessage, error  " + Common.LastException(processBA).getMessage());
            webSocketHandler._closesocket();
        }
        return "";
    }

    public main_2 mainActivity = null;

	/**
	 * Prepares the service: four timers, the start and stop beepers, the A-law codec, the
	 * websocket handler and the recorder, then sets the call's end time and raises the media
	 * volume if it is low.
	 */
	public static String  _service_create() throws Exception{
		mod_functions._writelog(processBA,"svc_data::Service_Create");
		
		// Timer event names select the tick subs: tmrHook every 0.5 s, heartBeatOk every 10 s,
		// QualityCheck every 5 s and TmrPTTDownHook every 2 s; all start disabled.
		hookTimer.Initialize(processBA, "tmrHook", (long)(0.5*DateTime.TicksPerSecond));
        //
        retryTimer.Initialize(processBA,"heartBeatOk", (long)(10*DateTime.TicksPerSecond));
        //
        _next_ping = DateTime.getNow() + (mod_consts._ping_rate * 1000L);
        tickTimer.Initialize(processBA,"QualityCheck", (long)(5*DateTime.TicksPerSecond));
        pingTimer.Initialize(processBA,"TmrPTTDownHook", (long)(2*DateTime.TicksPerSecond));
        //
        beepStop.Initialize(136, 528);
        beepStart.Initialize(136, 1123);
        //
		//audio initialisation
        g711Alaw._initialize(processBA);
        //
        _wsh_initialise();
        //
        //enable callbacks
        starter.appset.IsRegistered = true;
        //
        starter.appset.make_data_call.Initialize();
        // The network type is stored as text so tmrhook_tick can detect a change by comparing
        // strings.
        starter.appset.ActiveNetwork = BA.NumberToString(starter._wifimanager.ActiveNetworkType());
        // The recorder starts here; its buffers are cleared until audio_start sets audioRunning.
        _init_stream();
        //set the time at which the voip call terminates
        _set_terminate();
        //
        
        //set the volume to some percentage of the max volume
        Phone p = new Phone();
        // For a maximum of 15 the target is 15 * 85 / 100 = 12 in integer arithmetic; a volume of
        // 12 or more is left unchanged.
        if (p.GetVolume(3) < p.GetMaxVolume(3) * 85 / 100) 
            p.SetVolume(3, p.GetMaxVolume(3) * 85 / 100, false);
        stopRequested = false;
		return "";
	}
	/**
	 * Stops the hook timer and the recorder, lets svc_service decide whether it should also end,
	 * and refreshes the main screen when it is running.
	 */
	public static String  _service_destroy() throws Exception{
	    mod_functions._writelog(processBA,"svc_data::Service_Destroy::starter.appset.alert_mode=" +  Common.SmartStringFormatter("", starter.appset.alert_mode));
		hookTimer.setEnabled(false);
		try {
			audioRunning = false;
			audioStreamer.StopRecording();
		} catch (Exception e) {
			processBA.setLastException(e);
			mod_functions._writelog(processBA,"svc_data::Service_Destroy:: - error - " +  Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
		}
		// the hub ran on for the open channel; it ends now if nothing else needs it
		if (Common.Not(Common.IsPaused(processBA, svc_service.getObject()))) {
			Common.CallSubDelayed(processBA, svc_service.getObject(), "check_terminate");
		}
        if (starter.appset.mainActivityRunning) {
            try {
                Common.CallSubDelayed(processBA, main_2.getObject(), "do_update_voip");
            } catch ( Exception e) {
                processBA.setLastException(e); 
                mod_functions._writelog(processBA,"svc_data::SendAudio:: - error - " +  Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
            }
        }
		return "";
	}
	/**
	 * Marks a data call as wanted and enables the hook timer; the first tick then dials through
	 * connect().
	 */
	public static String  _service_start(IntentWrapper _startingintent) throws Exception{
	    mod_functions._writelog(processBA,"svc_data::Service_Start, StartingIntent=" +  Common.SmartStringFormatter("", _startingintent.getAction()) + ", current NETWORK is " + Common.SmartStringFormatter("", starter._wifimanager.ActiveNetworkTypeName()));
        starter.appset.make_data_call.valid = true;
		hookTimer.setEnabled(true);
		return "";
	}

    //
    public static String _set_terminate() throws Exception {
        // 30 minutes are 1,800,000 ms, so the call ends at now plus that; each PTT_SPEAKERON moves
        // the end time forward again.
        svc_service.mpttChannel.terminate_voip_call = DateTime.getNow() + (_voip_ttl_freq * DateTime.TicksPerMinute);
        mod_functions._writelog(processBA,"svc_data:set_terminate::svc_service.mVoipChannel.terminate_voip_call @ " +  Common.SmartStringFormatter("time", svc_service.mpttChannel.terminate_voip_call ));
        return "";
    }
    public static String SetEchoCanceler() throws Exception {
        try {
            JavaObject jo = new JavaObject();
            jo.InitializeStatic("android/media/audiofx/AcousticEchoCanceler".replace("/", "."));
            // The effect is only created when Android reports it available; RunMethod returns a
            // Boolean, which equals the boxed true.
            if (jo.RunMethod("isAvailable",(Object[]) Common.Null).equals((true))) {
                //audioRecord.getAudioSessionId()
                Reflection o = new Reflection();
                // Reads the field "audioRecord" from audioStreamer by reflection to get the
                // recorder's session id. The effect is then created on that session.
                o.Target = audioStreamer;
                // Needs the recorder to exist, so it only works after init_stream; a missing
                // recorder or effect is caught and logged.
                JavaObject jow = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), o.GetField("audioRecord"));
                Object oid;
                oid = jow.RunMethod("getAudioSessionId",(Object[]) Common.Null);
                //
                jo.RunMethod("create", new Object[] {oid });
                mod_functions._writelog(processBA,"svc_data::SetEchoCanceler, AEC set");
            }  else {
                mod_functions._writelog(processBA,"svc_data::SetEchoCanceler, AEC not available");
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mod_functions._writelog(processBA,"svc_data::SetEchoCanceler::AEC not available:: -error- " +  Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }
    /**
     * Attaches Android's AutomaticGainControl to the recorder's audio session in the same way as
     * SetEchoCanceler.
     */
    public static String SetGainControl() throws Exception {
        try {
            JavaObject jo = new JavaObject();
            jo.InitializeStatic("android/media/audiofx/AutomaticGainControl".replace("/", "."));
            if (jo.RunMethod("isAvailable",(Object[]) Common.Null).equals((true))) {
                Reflection o = new Reflection();
                o.Target = audioStreamer;
                JavaObject jow = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), o.GetField("audioRecord"));
                Object oid = jow.RunMethod("getAudioSessionId",(Object[]) Common.Null);
                //
                jo.RunMethod("create", new Object[] { oid });
                mod_functions._writelog(processBA,"svc_data::SetGainControl::AGC set");
            } else {
                mod_functions._writelog(processBA,"svc_data::SetGainControl::AGC not available");
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mod_functions._writelog(processBA,"svc_data::SetGainControl::AGC not available:: -error- " +  Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }
    /**
     * Attaches Android's NoiseSuppressor to the recorder's audio session in the same way as
     * SetEchoCanceler.
     */
    public static String SetNoiseSuppressor() throws Exception {
        try {
            JavaObject jo = new JavaObject();
            jo.InitializeStatic("android/media/audiofx/NoiseSuppressor".replace("/", "."));
            if (jo.RunMethod("isAvailable",(Object[]) Common.Null).equals((true))) {
                Reflection o = new Reflection();
                o.Target = audioStreamer;
                JavaObject jow = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), o.GetField("audioRecord"));
                Object oid = jow.RunMethod("getAudioSessionId",(Object[]) Common.Null);
                //
                jo.RunMethod("create", new Object[] {oid});
                mod_functions._writelog(processBA,"svc_data::SetNoiseSuppressor::NoiseSuppressor set");
            } else {
                mod_functions._writelog(processBA,"svc_data::SetNoiseSuppressor::NoiseSuppressor not available");
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mod_functions._writelog(processBA,"svc_data::SetNoiseSuppressor::NoiseSuppressor not available:: -error- " +  Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }
    // The three steps init_stream runs once the stream is set up: microphone, encoder, UDP sender.
    public static String _startcapture() throws Exception {
        audioStreamer.StartRecording();
        return "";
    }
    /**
     * Re-initializes the current encoder object instead of creating a new one as audio_start does.
     */
    public static String _startencoding() throws Exception {
        encoder._initialize(processBA);
        return "";
    }
    /**
     * Rebuilds the send-only socket for outgoing audio.
     */
    public static String _starttransmit() throws Exception {
        if (udpSocketBackup.IsInitialized()) udpSocketBackup.Close();
        udpSocketBackup.Initialize(processBA, "", 0, 0);
        return "";
    }

	//Service state fields
	//------------------------------------------------------------------
	public main_2 mainModule = null;
	
	//------------------------------------------------------------------

	//===================================//
	//          Event Handlers           //
	//===================================//
	/*********************************************************
	 * Handles control and status text messages of the PTT channel
	 *********************************************************/
	public static String TextMessageReceived(String text, String grpName) throws Exception {

		// While the call is carried over GSM, every message is only logged and ignored.
		if (starter.appSettings.currentChannel.call_transport_method 
				== mod_consts._ctm_gsm) {
			mod_functions._writelog(processBA, "svc_data::TextMessageReceived, CTM_GSM");
		} else if (text.equals("HOST_STOP_TALKING")) {
			mod_functions._writelog(processBA, "svc_data::TextMessageReceived::" + 
					Common.SmartStringFormatter("", text));
			// The server stopped this device from talking, so sending ends and the key is released
			// on the server.
			_audio_stop();
		} else if (text.equals("HOST_RESUME_TALKING")) {
			mod_functions._writelog(processBA, "svc_data::TextMessageReceived::" +
					Common.SmartStringFormatter("", text));
			// The server lets this device talk again: listening stops and the key-down request is
			// sent anew.
			_unregister_listen() ;
			_activate_ptt_keydown() ;
		} else if (text.equals("PING_OK")) {
			// The heartbeat was answered, so the 10-second PING_OK wait is cancelled.
			retryTimer.setEnabled(false);
		} else if (text.equals("PTT_KEY_DOWN_OK")) {
			mod_functions._writelog(processBA, 
					"svc_data::TextMessageReceived" + 
							", " + Common.SmartStringFormatter("", text) + 
							", ptt_key_state=" + Common.SmartStringFormatter("", starter.appSettings.currentChannel.ptt_key_state) +
							" │ " + Common.SmartStringFormatter("", mod_consts._ptt_event_key_down));
			// Sending starts only if the key is still down; a key released before the
			// acknowledgement arrived stops sending instead.
			if (starter.appSettings.currentChannel.ptt_key_state == 
					mod_consts._ptt_event_key_down) {		
				starter.appSettings.currentChannel.ptt_keydown_ack 
					= true;
				starter.appSettings.currentChannel.ptt_keydown_ack_timeout 
					= 0L;
				_audio_start() ;
			} else {     
				_audio_stop();  
			}
		} else if (text.equals("PTT_KEY_DOWN_ACTIVE_OK")) {
			// Answers the PTT_KEY_DOWN_ACTIVE sent by the key-down tick, which stops that tick
			// from timing out.
			starter.appSettings.currentChannel.ptt_keydown_ack = true;
			starter.appSettings.currentChannel.ptt_keydown_ack_timeout = 0L;
		} else {
			String[] msg = new String[0];
			Arrays.fill(msg, "");
			try{
				// Fields of the message are separated by tabs
				msg = Common.Regex.Split(BA.ObjectToString(Common.Chr((int) 9)), 
						text);
			    if (msg.length > 0) {
			    	if (msg[0].equals("PTT_SPEAKERON")) {
						mod_functions._writelog(processBA, 
								"svc_data::TextMessageReceived" + 
										", text=" + Common.SmartStringFormatter("", text) 
							);
			    		// Another user is speaking: this device starts listening and shows that
			    		// user's name from the second field.
			    		_register_listen();
			    		starter.appSettings.currentSpeaker = msg[1] + " is speaking";
			    		starter.appSettings.currentChannel.call_state = mod_consts._cs_speakingother; 
			    		listenStopped = true;
				
			    		// With the main screen closed and discreet_mode 0, a toast replaces the
			    		// screen update and the handler returns early; in every other case the
			    		// main screen is asked to refresh.
			    		if (!starter.appSettings.mainActivityRunning) {
			    			if (starter.appSettings.RT_WT.discreet_mode == 0) {
			    				Common.ToastMessageShow(BA.ObjectToCharSequence(
			    						starter.appSettings.currentSpeaker), false);
				
			    				starter.appSettings.update_call_session = true; 
			    				_set_terminate(); 
			    				return "";
			    			}
			    		}
						try {
				    		Common.CallSubDelayed(processBA, main_2.getObject(), "do_update_voip");
						} catch (Exception e1) {
							processBA.setLastException(e1);
							mod_functions._writelog(processBA, "svc_data::TextMessageReceived" + 
										":: - error - " +
										Common.SmartStringFormatter("", Common.LastException(processBA).getMessage())
			    				);
						}
			    		
			    		starter.appSettings.update_call_session = true; 
						_set_terminate(); 
						return "";
				} else if (msg[0].equals("PTT_SPEAKEROFF")) {
					mod_functions._writelog(processBA, 
							"svc_data::TextMessageReceived" + 
									", text=" + Common.SmartStringFormatter("", text) 
						);
		    		mod_functions._writelog(processBA, 
		    				"svc_data::TextMessageReceived" + 
									", thisSessionPacketCount=" + Common.SmartStringFormatter("", sampleCount) 
			    		);	
		    		// The other speaker finished: listening stops, the call returns to active and
		    		// this device requests the floor again.
		    		_unregister_listen();
		    		starter.appSettings.currentChannel.call_state = mod_consts._cs_active; 
		    		starter.appSettings.currentSpeaker = "Speaking";
		    		if (!starter.appSettings.mainActivityRunning) {
		    			if (starter.appSettings.RT_WT.discreet_mode == 0) {
		    				Common.ToastMessageShow(BA.ObjectToCharSequence(
		    						msg[1] + " is finished speaking"), false);
				
		    			}
		    		}	
		    		starter.appSettings.update_call_session = true; 		
		    		_activate_ptt_keydown(); 
		    		return ""; 
				} else if (msg[0].equals("PTT_GUESTCOUNT")) {
			    	// The guest count is parsed as a number and truncated, so "3.0" gives 3.
			    	starter.appSettings.currentChannel.connection_count = (int) Double 
			    				.parseDouble(msg[1]);
					return "";
				}
			 } 


			
		} catch (Exception e) {
			// A command without a second field, or an unparsable count, ends here and is logged
			// together with the whole text.
			processBA.setLastException(e);
			mod_functions._writelog(processBA, "svc_data::TextMessageReceived" + 
					", error - " + 
							Common.LastException(processBA).getMessage() 
				);
			mod_functions._writelog(processBA, "svc_data::TextMessageReceived" + 
						", >" +
						Common.SmartStringFormatter("", text) + 
						"<"
				);
		}
		}
		

		return "";
	}


/**
 * Runs every half second: sends due heartbeats, ends the call at its terminate time, refreshes the
 * phone call state, drives dialing and network recovery and carries out a remote kill.
 */
public static String  _tmrhook_tick() throws Exception{
if (_next_ping<=DateTime.getNow()) { 
_send_heartbeat();
 };
// Once the terminate time has passed, close_call is scheduled and the tick returns before any call
// set-up work.
if (svc_service.mpttChannel.terminate_voip_call <= DateTime.getNow()) { 
stopRequested = true;
mostCurrent._mod_functions._writelog(processBA,"svc_data:tmrhook_tick::terminate_voip_call @ "+Common.SmartStringFormatter("time",(Object)(svc_service.mpttChannel.terminate_voip_call)));
Common.CallSubDelayed(processBA,getObject(),"close_call");
return "";
 };
starter._appsettings.currentChannel.phone_call_state = getCallState();
try {
 // The call set-up deadline has passed without the call being set up
if (_datacalldeadline>0L && _datacalldeadline<=DateTime.getNow()) { 
// A dial that did not reach wsh_Connected within 15 seconds is closed and make_data_call is marked
// valid again, so the next tick redials.
_datacalldeadline = 0L;
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick:;Call Setup Failed, Retry Count="+BA.NumberToString(retryCount));
if (starter._appsettings.currentChannel.offHook) { 
disconnect();
 };
starter._appsettings.currentChannel.call_state = mostCurrent._mod_consts._cs_closed;
starter._appsettings.make_data_call.valid = true;
starter._appsettings.update_call_session = true;
// Reaching 6 attempts only resets the count; redialing continues.
if (retryCount>=6) { 
retryCount = 0;
 };
 };
// Dialing is only considered when a call is wanted, no dial is pending and callbacks are
// registered; otherwise the tick logs that it is waiting.
if (starter._appsettings.make_data_call.valid && _datacalldeadline==0L) { 
if (starter._appsettings.IsRegistered) { 
long routeDeadline = _dataroutedeadline;
if (routeDeadline==0L) { 
// A changed network type is recorded with its online state and triggers a call-session update.
if (!starter._appsettings.ActiveNetwork.equals(BA.NumberToString(starter._wifimanager.ActiveNetworkType()))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick::NETWORK changed to "+Common.SmartStringFormatter("",(Object)(starter._wifimanager.ActiveNetworkTypeName()))+" ");
starter._appsettings.ActiveNetwork = BA.NumberToString(starter._wifimanager.ActiveNetworkType());
starter._appsettings.IsDataRoute = starter._wifimanager.isOnline();
starter._appsettings.update_call_session = true;
 }else {
starter._appsettings.ActiveNetwork = BA.NumberToString(starter._wifimanager.ActiveNetworkType());
 };
// When online, the dial starts: the wanted flag is cleared, the 15-second deadline set and the
// state moved to dialing.
if (starter._wifimanager.isOnline()) { 
starter._appsettings.IsDataRoute = true;
pingStartTime = 0L;
_dataroutedeadline = 0L;
starter._appsettings.make_data_call.valid = false;
starter._appsettings.update_call_session = true;
starter._appsettings.currentChannel.call_transport_method = mostCurrent._mod_consts._ctm_data;
retryCount++;
 // Wait up to 15 seconds for the call to be set up
_datacalldeadline = DateTime.getNow()+15000L;
// If the state is already dialing, connect is not called again, though the new deadline still
// applies.
if (starter._appsettings.currentChannel.call_state!=mostCurrent._mod_consts._cs_dialing) { 
starter._appsettings.currentChannel.call_state = mostCurrent._mod_consts._cs_dialing;
connect();
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, Making Call TRAPPED on double Connection");
 };
 }else {
starter._appsettings.IsDataRoute = false;
// With ActiveNetwork "-1" the call is marked closed and route checks pause for 6 seconds.
if (starter._appsettings.ActiveNetwork.equals(BA.NumberToString(-1))) { 
starter._appsettings.currentChannel.call_state = mostCurrent._mod_consts._cs_closed;
_dataroutedeadline = DateTime.getNow()+6000L;
String host = Common.SmartStringFormatter("",(Object)(starter._appsettings.currentChannel.host));
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, NO DATA ROUTE TO SERVER "+host+":"+Common.SmartStringFormatter("",(Object)(starter._appsettings.currentChannel.tcp_registration)));
 };
if (starter._appsettings.ActiveNetwork.equals(BA.NumberToString(1))) { 
 // Switch WiFi on and give it 15 seconds before switching it off again
if (pingStartTime==0L) { 
if (Common.Not(starter._wifimanager.isWifiEnabled())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, TURNING ON WIFI");
starter._wifimanager.EnableWifi(true);
 };
pingStartTime = DateTime.getNow()+15000L;
 };
// pingStartTime is the 15-second deadline here; when it passes without a route, WiFi is switched
// off, and the next tick starts the cycle again while ActiveNetwork stays "1".
if (pingStartTime<=DateTime.getNow()) { 
pingStartTime = 0L;
if (starter._wifimanager.isWifiEnabled()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, TURNING OFF WIFI");
starter._wifimanager.EnableWifi(false);
 };
 };
 };
 };
 }else {
// During the hold-off nothing is checked; once it passes, the deadline is cleared and the next
// tick tests the route again.
if (routeDeadline<=DateTime.getNow()) { 
_dataroutedeadline = 0L;
 };
 };
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, waiting for call connected");
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, DATA CALL VERIFICATION, error - "+Common.LastException(processBA).getMessage());
 };
try {
// A remote kill request is only acted on for an active call; disconnect closes the websocket and
// the request flag is cleared.
if (starter._appsettings.currentChannel.call_state==mostCurrent._mod_consts._cs_active) { 
if (starter._appsettings.currentChannel.kill_call_data) { 
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, Kill Call Remotly, Channel "+BA.NumberToString(starter._appsettings.currentChannel.channel_id));
starter._appsettings.currentChannel.kill_call_data = false;
disconnect();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::tmrhook_tick, REMOTE KILL, error - "+Common.LastException(processBA).getMessage());
 };
hookTimer.setEnabled(true);
return "";
}


/**
 * Every 2 seconds while the key is down: stops itself when another user speaks or the key is
 * released, closes the call when a key-down acknowledgement is overdue, and otherwise refreshes
 * the key-down with the server.
 */
public static String  _tmrpttdownhook_tick() throws Exception{
if (mostCurrent._starter.appSettings.currentChannel.call_state==mostCurrent._mod_consts._cs_speakingother || listenStopped==anywheresoftware.b4a.keywords.Common.True || mostCurrent._starter.appSettings.currentChannel.ptt_key_state==mostCurrent._mod_consts._ptt_event_key_none) { 
pingTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// The timeout only applies on the data transport and while a PTT_KEY_DOWN_ACTIVE is waiting for
// its answer.
if (mostCurrent._starter.appSettings.currentChannel.call_transport_method==mostCurrent._mod_consts._ctm_data && mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack_timeout>0) { 
 // no acknowledge of the key-down arrived in time
if (mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack_timeout<DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::TmrPTTDownHook_Tick, Timeout for appset.currentChannel.ptt_keydown_ack = "+BA.ObjectToString(mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack));
pingTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_audio_stop();
_close_call();
if (true) return "";
 };
 };
// An unacknowledged key-down waits here; an acknowledged one is refreshed.
if (mostCurrent._starter.appSettings.currentChannel.ptt_key_state==mostCurrent._mod_consts._ptt_event_key_down) { 
if (mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack==anywheresoftware.b4a.keywords.Common.False) { 
 }else {
// Each refresh clears the acknowledgement and allows 10 seconds; PTT_KEY_DOWN_ACTIVE_OK sets it
// again, so with answers arriving one message goes out per tick.
_sendmessage("PTT_KEY_DOWN_ACTIVE");
mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter.appSettings.currentChannel.ptt_keydown_ack_timeout = DateTime.getNow()+10000;
 };
 };
return "";
}
/**
 * Raised for each packet on the receive socket; it counts the packet, replies, keeps the listen
 * channel from reverting home, and while this device is not sending decodes the audio, boosts it
 * when set and writes it to the speaker.
 */
public static String  _udpsocket_packetarrived(SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
byte[] _data = null;
int _bytecount = 0;
SocketWrapper.UDPSocket.UDPPacket _p = null;
int _len = 0;
byte[] _frame = null;
byte[] _decoded = null;
byte[] _rawpcm = null;
int _nbframes = 0;
int _index = 0;
int _dataindex = 0;
int _i = 0;
float _boostlevel = 0f;
Object _boostedaudio = null;
JavaObject _fr = null;
sampleCount = (int) (sampleCount+1);
 // answer every packet with a single byte
_data = new byte[(int) (1)];
;
_data[(int) (0)] = (byte) (1);
_p = new SocketWrapper.UDPSocket.UDPPacket();
_p.Initialize(_data,mostCurrent._starter.appSettings.currentChannel.host,mostCurrent._starter.appSettings.currentChannel.udp_listener);
udpSocket.Send(_p);
if (mostCurrent._starter.appSettings.currentChannel.listenChannel.valid) { 
mostCurrent._starter.appSettings.currentChannel.listenChannel.revert_home_time = DateTime.getNow()+mostCurrent._mod_consts._channel_revert_home*1000L;
 };
// While audioRunning is set, incoming audio is dropped, but the reply above is still sent.
if (Common.Not(audioRunning)) { 
_sequencecounter = (int) (_sequencecounter+1);
// A packet of one byte or less carries no audio and is not played.
if (_packet.getLength()>1) { 
_len = _packet.getLength();
_bytecount = _packet.getLength();
_frame = new byte[(int) (_len)];
;
switch (BA.switchObjectToInt(mostCurrent._starter.appSettings.currentChannel.audio_codec,_codec_g729b,_codec_pcm,_codec_g711)) {
case 0: {
byteConverter.ArrayCopy(_packet.getData(),_packet.getOffset(),_frame,(int) (0),_packet.getLength());
 // 13-byte frames, each starting with 0x21 0x6b, decode to 160 bytes each
_nbframes = (int) (_bytecount/(double)13);
// A 26-byte packet gives 2 frames and 320 bytes of PCM; bytes beyond the last whole 13-byte frame
// are ignored.
_rawpcm = new byte[(int) (_nbframes*160)];
;
_index = (int) (0);
_dataindex = (int) (0);
{
final int step12 = 1;
final int limit12 = _nbframes;
_i = (int) (1) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
// Each frame is decoded from its offset in the packet, and its 160 bytes go to the matching slot
// of the PCM output.
if (_frame.length>_index+2 && _frame[_index]==0x21 && _frame[(int) (_index+1)]==0x6b) { 
_decoded = decoder._decodebytes2(_frame,_index);
byteConverter.ArrayCopy(_decoded,(int) (0),_rawpcm,_dataindex,_decoded.length);
_dataindex = (int) (_dataindex+160);
_index = (int) (_index+13);
 }else {
// A frame without the header replaces _frame with 160 zero bytes, so the header check fails for
// every later frame of this packet and their slots stay zero.
_frame = new byte[(int) (160)];
;
 };
 }
};
_frame = _rawpcm;
 break; }
case 1: {
byteConverter.ArrayCopy(_packet.getData(),_packet.getOffset(),_frame,(int) (0),_packet.getLength());
 break; }
case 2: {
byteConverter.ArrayCopy(_packet.getData(),_packet.getOffset(),_frame,(int) (0),_packet.getLength());
_frame = g711Alaw.decodeFrame(_frame);
 break; }
}
;
// Audio is only played while the phone has no call; during a call the packet is counted and
// answered but not played.
if (mostCurrent._starter.appSettings.currentChannel.phone_call_state==mostCurrent._main_2._phone_idle) { 
_boostlevel = (float) (0);
if (mostCurrent._starter.appSettings.callvolumes.data_boostlevel>0) { 
// A boost level of 5 becomes 0.5 and then 1.5, so samples are scaled by 1.5; a level of 0 or below
// leaves the audio unchanged.
_boostlevel = (float) ((mostCurrent._starter.appSettings.callvolumes.data_boostlevel/(double)10));
 };
if (_boostlevel>0) { 
_boostlevel = (float) (_boostlevel+1);
mostCurrent._mod_functions._writelog(processBA,"svc_data::udpSocket_PacketArrived, Boosting Speaker "+Common.SmartStringFormatter("",(Object)(_boostlevel)));
_fr = new JavaObject();
_fr.InitializeContext(processBA);
// adjustVolume is called by name through JavaObject on processBA's context.
_boostedaudio = _fr.RunMethod("adjustVolume",new Object[]{(Object)(_frame),(Object)(_boostlevel)});
_frame = (byte[])(_boostedaudio);
 };
audioStreamer.Write(_frame);
 };
 };
 };
return "";
}
/**
 * Stops listening: stops playback, disables the key-down timer, clears the listen flags and
 * counters, closes the receive socket and marks the key as up with no key method.
 */
public static String  _unregister_listen() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data::unregister_listen()");
// Each half is guarded on its own, and a failure in either flags restart_me.
try { audioStreamer.StopPlaying();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::unregister_listen:: - error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
mostCurrent._starter.appSettings.restart_me = Common.True;
 };
try { pingTimer.setEnabled(Common.False);
listenStopped = Common.False;
listeningForAudio = Common.False;
_pendingbytes = (int) (0);
_sequencecounter = (int) (0);
udpSocket.Close();
mostCurrent._starter.appSettings.currentChannel.ptt_key_state = mostCurrent._mod_consts._ptt_event_key_up;
mostCurrent._starter.appSettings.currentChannel.ptt_key_method = mostCurrent._mod_consts._ptt_event_key_method_none;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::unregister_listen:: error - "+Common.LastException(processBA).getMessage());
mostCurrent._starter.appSettings.restart_me = Common.True;
 };
return "";
}

    // Scales 16-bit little-endian PCM samples by the given factor.
    public byte[] adjustVolume(byte[] audio, float factor) {
        // Reads pairs of bytes as 16-bit samples, so the input length must be even; an odd length
        // makes the last pair read past the end and throw.
        int length = audio.length;
        byte[] adjusted = new byte[length];
        for (int i = 0; i < length; i += 2) {
            short sample = (short) (((audio[i + 1] & 0xff) << 8) | (audio[i] & 0xff));
            // Scaled values beyond the 16-bit range are clipped to it. For 0x1234 (4660)
            // with factor 0.5 the result is 2330 (0x091A), stored as bytes 0x1A, 0x09.
            short scaled = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) (sample * factor)));
            // 20000 scaled by 1.8 gives 36000, which is clipped to 32767 before the bytes are
            // written low byte first.
            adjusted[i] = (byte) scaled;
            adjusted[i + 1] = (byte) (scaled >> 8);
        }
        return adjusted;
    }

    // Root-mean-square deviation of the samples from their mean.
    public int calculateRMSLevel(byte[] samples) {
        // Treats each signed byte as one sample; an empty array makes the mean divide by zero and
        // throw.
        long sum = 0;
        for (int i = 0; i < samples.length; i++) {
            sum += samples[i];
        }
        // The mean comes from integer division and is truncated: bytes 3 and 0 give 1, not 1.5.
        double average = sum / samples.length;

        double sumMeanSquare = 0;
        for (int i = 0; i < samples.length; i++) {
            sumMeanSquare += Math.pow(samples[i] - average, 2);
        }
        double averageMeanSquare = sumMeanSquare / samples.length;
        // For bytes 2 and -2 the mean is 0, the mean square 4 and the result 2 after adding 0.5
        // and truncating.
        return (int) (Math.pow(averageMeanSquare, 0.5) + 0.5);
    }

    // Plays a rising three-tone beep at half volume, then restores the original speaker level.
    public static class ResumableSub_Beep extends BA.ResumableSub {
        Beeper _b = null;
        Phone _p = null;
        float _vol = 0.0F;
        int _vcheck = 0;
        /**
         * beep() starts the coroutine with a null parent, and no state reads it.
         */
        svc_data parent;

        public ResumableSub_Beep(svc_data parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case sets the next state before acting; returning with a state set lets the
            // framework resume at that state after the Sleep.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 4;
                                // When the phone is in a call, the coroutine returns 0 without
                                // beeping.
                                if (starter.appSettings.currentChannel.phone_call_state != main_2._phone_idle) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                Common.ReturnFromResumableSub(this, 0);
                                return;
                            case 4:
                                state = 5;
                                _b = new Beeper();
                                _p = new Phone();
                                _vol = 0.0F;
                                continue;
                            case 5:
                                state = 18;
                                // From here on, an exception moves the coroutine to state 17,
                                // which logs it and finishes.
                                catchState = 17;
                                state = 7;
                                continue;
                            case 7:
                                state = 8;
                                catchState = 17;
                                _p = new Phone();
                                _vol = 0.0F;
                                _vcheck = Phone.GetVolume(svc_data.packetCounter);
                                continue;
                            case 8:
                                state = 15;
                                // When the current volume differs from the saved level and the
                                // saved level is not 0, the current volume becomes the saved
                                // level.
                                if (_vcheck != starter.appSettings.callvolumes.data_speakerlevel_original) {
                                    state = 10;
                                }
                                continue;
                            case 10:
                                state = 11;
                                continue;
                            case 11:
                                state = 14;
                                if (starter.appSettings.callvolumes.data_speakerlevel_original != 0) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                starter.appSettings.callvolumes.data_speakerlevel_original = _vcheck;
                                continue;
                            case 14:
                                state = 15;
                                continue;
                            case 15:
                                state = 18;
                                _vol = 0.5F;
                                // The stream is set to half its maximum, so a maximum of 15 gives
                                // 7, then three tones rise from 900 Hz to 1200 Hz (100 ms each) to
                                // 1500 Hz (150 ms).
                                Phone.SetVolume(svc_data.packetCounter,
                                        (int) (Phone.GetMaxVolume(svc_data.packetCounter) * _vol), false);
                                _b.Initialize(100, 900);
                                _b.Beep();
                                _b.Initialize(100, 1200);
                                _b.Beep();
                                _b.Initialize(150, 1500);
                                _b.Beep();
                                // After 150 ms state 19 restores the saved speaker level and state
                                // 18 returns 0.
                                Common.Sleep(svc_data.processBA, this, 150);
                                state = 19;
                                return;
                            case 17:
                                state = 18;
                                catchState = 0;
                                mod_functions._writelog(svc_data.processBA, "svc_data::beep() - error : "
                                        + Common.SmartStringFormatter("", Common.LastException(svc_data.processBA).getMessage()));
                                continue;
                            case 18:
                                state = -1;
                                catchState = 0;
                                Common.ReturnFromResumableSub(this, 0);
                                return;
                            case 19:
                                state = 18;
                                Phone.SetVolume(svc_data.packetCounter,
                                        starter.appSettings.callvolumes.data_speakerlevel_original, false);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With catchState 0 no handler is active, so the exception is rethrown to the
                    // caller.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    svc_data.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Raised when the websocket connects: refreshes the notification and, for a connection started
     * by connect(), clears the dial deadline, sends a heartbeat, marks the call active and
     * off-hook and asks svc_voip_profile to send its request.
     */
    public static String _wsh_connected() throws Exception {
        Common.CallSubDelayed(processBA, svc_service.getObject(), "show_notify_current");
        // connecting makes the session setup run once per connection. Later calls only log
        // until something sets the flag again.
        if (connecting) {
            connecting = false;
            mod_functions._writelog(processBA, "svc_data::wsh_Connected, Good Connection Established on Channel "+ BA.NumberToString(starter.appSettings.currentChannel.channel_id));

        try {
            // the call is set up: its set-up deadline no longer applies
            _datacalldeadline = 0L;
            _send_heartbeat();
            lastPacketTime = 0;

            starter.appSettings.currentChannel.offHook = true;
            starter.appSettings.make_data_call.Initialize();
            // The key-down is marked acknowledged with no deadline, so the key-down tick will not
            // time out before the first refresh.
            starter.appSettings.currentChannel.ptt_keydown_ack = true;
            starter.appSettings.currentChannel.ptt_keydown_ack_timeout = 0;
            starter.appSettings.update_call_session = true;
            sessionState = 0;

            starter.appSettings.currentChannel.call_state = mod_consts._cs_active;
            starter.appSettings.update_call_session = true;

            Common.CallSubDelayed3(processBA, svc_voip_profile.getObject(), "send_voip_request", "svc_service", "voip_request");

        } catch (Exception e) {
            processBA.setLastException(e);
            mod_functions._writelog(processBA, "svc_data::wsh_Connected, error - " + Common.LastException(processBA).getMessage());
        }
    }
        else {
        mod_functions._writelog(processBA, "svc_data::wsh_Connected, Good Connection Already Established on Channel "+ BA.NumberToString(starter.appSettings.currentChannel.channel_id));
        }
        return "";
    }

    /**
     * Raised when the websocket closes: stops the PING_OK wait, re-creates the handler, stops
     * sending and closes the call.
     */
    public static String _wsh_closed(String UnexpectedClose) throws Exception {
        retryTimer.setEnabled(false);
        mod_functions._writelog(processBA, "svc_data::wsh_Closed, "+Common.SmartStringFormatter("",starter.appSettings.currentChannel.channel_name)+", State=" + Common.SmartStringFormatter("",starter.appSettings.currentChannel.call_state)+", Reason=" + Common.SmartStringFormatter("",UnexpectedClose));

        _wsh_initialise();
        // ready is still true only when ServerReady never arrived; otherwise the channel's slot
        // and terminate time are cleared.
        if (!ready) {
            svc_service.mpttChannel.valid = false;
            svc_service.mpttChannel.slot_request = false;
            svc_service.mpttChannel.terminate_voip_call = 0;
        }
        try {
            if (audioRunning) {
                   _audio_stop();
            }
            // close_call runs even when no audio was being sent.
            _close_call();

        } catch (Exception e) {
            processBA.setLastException(e);
            mod_functions._writelog(processBA, "svc_data::wsh_Closed, error - " + Common.LastException(processBA).getMessage());
        }
        return "";
    }

    /**
     * Re-creates the websocket handler with this service and the event prefix wsh, which the _wsh_
     * subs here carry.
     */
    public static String _wsh_initialise() throws Exception {
        Map headers = new Map();
        headers.Initialize();
        headers.Put("Connection", "keep-alive");
        headers.Put("Content-Type", "text/event-stream");
        webSocketHandler._initialize(svc_data.processBA, svc_data.getObject(), "wsh");
        return "";
    }

    /**
     * The first argument is the message text and the second the group name; both are converted to
     * strings.
     */
    public static String _wsh_newmessage(List args) throws Exception {
        TextMessageReceived(BA.ObjectToString(args.Get(0)), BA.ObjectToString(args.Get(1)));
        return "";
    }

    /**
     * Handles the server's ready notice once per connection: on READY it sends the IMEI, session
     * id, case id and slot index as client_Credentials, refreshes the notification and requests
     * the floor.
     */
    public static String _wsh_serverready(List args) throws Exception {
        if (ready) {
            ready = false;

            String status = BA.ObjectToString(args.Get(0));

            // Any status other than READY still consumes the ready flag, so a later notice on the
            // same connection is only logged.
            if (status.equals("READY")) {
                mod_functions._writelog(processBA, "svc_data::wsh_ServerReady, imei="+Common.SmartStringFormatter("",starter.appSettings.IMEI) + " session_id="+Common.SmartStringFormatter("",starter.appSettings.ActiveCaseID) );

                Map message_map = new Map();
                message_map.Initialize();
                message_map.Put("imei", starter.appSettings.IMEI);
                message_map.Put("session_id", starter.appSettings.session_id);
                message_map.Put("case_id", starter.appSettings.ActiveCaseID);
                message_map.Put("slotindex",svc_service.mpttChannel.slot_index);

                webSocketHandler._sendeventtoserver("client_Credentials", message_map);

                Common.CallSubDelayed(processBA, svc_service.getObject(), "show_notify_current");
                _activate_ptt_keydown();

            }
        } else {
            mod_functions._writelog(processBA, "svc_data::wsh_ServerReady, Already fired for his session, imei="+Common.SmartStringFormatter("",starter.appSettings.IMEI) + " session_id="+Common.SmartStringFormatter("",starter.appSettings.ActiveCaseID));
        }
        return "";
    }
}
