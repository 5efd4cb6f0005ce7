package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.audio.AudioStreamer;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;

public class svc_data extends Service {

	public static int _audiosource_mic;
	public static int _audiosource_voice_communication;
	public static int _codec_g711;
	public static int _codec_g729b;
	public static int _codec_pcm;
	public static long _next_ping;
	public static int _ping_ok_fail;
	public static int _record_buffer_size;
	public static int _record_frames;
	public static int _silence_frames_max;
	public static int _voip_ttl_freq;
	public static Timer hookTimer;
	public static String lastLogText = "";
	public static boolean listenStopped;
	public static Timer pingTimer;
	public static long pingStartTime;
	public static boolean audioRunning;
	public static int packetCounter;
	public static ByteConverter byteConverter;
	public static websockethandler webSocketHandler;
	static svc_data mostCurrent;
	public static BA processBA;

	/**
	 * Sets every shared static to its start value and makes new timers, sockets and codec objects,
	 * so no state from an earlier run is kept.
	 */
	public static String _process_globals() throws Exception {
		beepStart = new Beeper();
		beepStop = new Beeper();
		frameCounter = 0;
		lastTxTime = 0L;
		lastRxTime = 0L;
		sendSocket = new SocketWrapper.UDPSocket();
		recvSocket = new SocketWrapper.UDPSocket();
		webSocketHandler = new websockethandler();
		audioStreamer = new AudioStreamer();
		g711Codec = new isac_g711_alaw();
		g729Encoder = new isac_g729b_encoder();
		g729Decoder = new isac_g729b_decoder();
		byteConverter = new ByteConverter();
		pcmPacketCount = 0;
		listeningForAudio = false;
		lastLogText = "";
		hookTimer = new Timer();
		pingTimer = new Timer();
		wsTimer = new Timer();
		qualityTimer = new Timer();
		pingStartTime = 0L;
		listenStopped = false;
		audioRunning = false;
		packetCounter = 0;
		pendingFrames = new List();
		silenceCount = 0;
		sending = false;
		pendingPackets = new List();
		tickCount = 0;
		_next_ping = 0L;
		// These equal Android's MediaRecorder.AudioSource values MIC (1) and VOICE_COMMUNICATION
		// (7).
		_audiosource_mic = 1;
		_audiosource_voice_communication = 7;
		// The codec ids 1 to 3 must stay distinct so that one value picks exactly one of the codec
		// objects created above.
		_codec_pcm = 1;
		_codec_g711 = 2;
		_codec_g729b = 3;
		_record_buffer_size = 160;
		_record_frames = 10;
		_silence_frames_max = 4;
		sendErrors = 0;
		recvErrors = 0;
		lastHeartbeat = 0L;
		retryCount = 0;
		qualityReady = false;
		hookReady = false;
		wsConnected = false;
		_ping_ok_fail = 0;
		_voip_ttl_freq = 30;
		rebootPending = false;
		return "";
	}
	public static String  _qualitycheck_tick() throws Exception{
		// Checks that PCM packets arrived since the last tick; stops the timer when none did
		// or when no audio is expected any more.
		mostCurrent._mod_functions._writelog(processBA,"svc_data::QualityCheck_tick, PCM PACKET COUNT = "+BA.NumberToString(pcmPacketCount));
		// A key-down the channel has not yet acknowledged stops the check before the listening
		// state is even looked at.
		if (mostCurrent.starterModule.appSettings.currentChannel.ptt_key_state==mostCurrent._mod_consts._ptt_event_key_down /*int*/  && mostCurrent.starterModule.appSettings.currentChannel.ptt_keydown_ack==anywheresoftware.b4a.keywords.Common.False) {
			qualityTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
		}else {
			if (listeningForAudio==anywheresoftware.b4a.keywords.Common.True) {
				if (pcmPacketCount==0) {
					qualityTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
				}else {
					// Resetting here makes the next tick count only packets from its own interval,
					// so one silent interval is enough to stop the timer.
					pcmPacketCount = 0;
				};
			}else {
				mostCurrent._mod_functions._writelog(processBA,"svc_data::QualityCheck_tick, trigger event abandoned, listeningForAudio = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",listeningForAudio));
				qualityTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
			};
		};
		return "";
	}
}
