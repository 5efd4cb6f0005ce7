package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.audio.AudioStreamer;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

/**
 * Android Service whose state sits almost entirely in static fields. Java keeps one copy of each
 * per process, shared by every instance, and they outlive any single instance of this service.
 */
public class svc_data extends Service{

	/**
	 * These int settings have no initializer, so each is 0 until assigned. The three codec values
	 * and the two audio-source values compare equal to one another until then.
	 */
	public static int _audiosource_mic;
	public static int _audiosource_voice_communication;
	public static int _codec_g711;
	public static int _codec_g729b;
	public static int _codec_pcm;
	/**
	 * Java initialises long fields to 0, so this value and the other long fields start at 0 before
	 * their first assignment.
	 */
	public static long _next_ping;
	public static int _ping_ok_fail;
	public static int _record_buffer_size;
	public static int _record_frames;
	public static int _silence_frames_max;
	public static int _voip_ttl_freq;
	/**
	 * Timers, sockets, codecs, beepers and lists declared here start out null. Code that runs
	 * before they are created must not dereference them.
	 */
	public static Timer hookTimer;
	public static String lastLogText = "";
	public static boolean ready;
	public static Timer tickTimer;
	public static long lastSeenTime;
	public static boolean stopRequested;
	public static int packetCounter;
	public static ByteConverter byteConverter;
	public static websockethandler webSocketHandler;
	public static List eventList;
	public static SocketWrapper.UDPSocket udpSocket;
	public static isac_g729b_encoder encoder;
	public static List dataList;
	public static int frameCount;
	public static int sampleCount;
	public static boolean listenStopped;
	public static int bufferSize;
	public static int sessionState;
	public static AudioStreamer audioStreamer;
	public static long lastKeepAlive;
	public static boolean audioRunning;
	public static isac_g711_alaw g711Alaw;
	public static Timer retryTimer;
	public static long sessionStartTime;
	public static boolean connected;
	public static boolean bgTasksRunning;
	public static long lastPacketTime;
	public static int recordState;
	public static Beeper beepStart;
	public static Beeper beepStop;
	public static int retryCount;
	/**
	 * A second static UDP socket held next to udpSocket. Both start null, independently of each
	 * other.
	 */
	public static SocketWrapper.UDPSocket udpSocketBackup;
	public static isac_g729b_decoder decoder;
	public static boolean muted;
	public static Timer pingTimer;
	public static int audioSourceUsed;
	public static boolean recording;
	/**
	 * Static reference to an instance of this service. While it is set, that instance stays
	 * reachable after the service stops.
	 */
	static svc_data mostCurrent;
	/**
	 * Static, so it is shared with every instance of this class.
	 */
	public static BA processBA;
	/**
	 * Unlike the static state above, this is per-instance and private.
	 */
	private ServiceHelper _service;
	/**
	 * Starts null, so it is usable only after something assigns it.
	 */
	public Common __c = null;

	// references to the app's other modules
	public dateutils _dateutils = null;
	/**
	 * Each module reference starts null, and dereferencing one before assignment throws
	 * NullPointerException.
	 */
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
}
