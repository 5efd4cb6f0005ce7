package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;

/**
 * Service for the data channel: UDP listening, stream resets, websocket heartbeats and messages.
 * Each public method returns "".
 */
public class svc_data extends Service {
    public static long _next_ping;
    public static boolean _recording;
    public static int _volume_stream;
    public static websockethandler _websocket;
    static svc_data mostCurrent;
    public static BA processBA;
    public main_2 _main_2 = null;
    public blackout _blackout = null;
    public mod_consts _mod_consts = null;
    public mod_functions _mod_functions = null;
    public starter _starter = null;
    public svc_service _svc_service = null;

    public static String _register_listen() throws Exception {
        mostCurrent._mod_functions._writelog(processBA, "svc_data::register_listen");
        try {
            new Phone();
            // The decoder is set before playback starts, so _audiodecoder is in place once
            // StartPlaying runs.
            isac_g729b_decoder decoder = new isac_g729b_decoder();
            decoder._initialize(processBA);
            _audiodecoder = decoder;
            _audiorecorder.StartPlaying();
            // Remember the user's speaker level when the main activity is not showing
            if (Common.Not(mostCurrent._starter._allvars.mainActivityRunning)) {
                int volume = Phone.GetVolume(_volume_stream);
                if (volume != mostCurrent._starter._allvars.callvolumes.data_speakerlevel_original) {
                    mostCurrent._mod_functions._writelog(processBA,
                            "svc_data::register_listen::Org Vol changed from  "
                            + BA.NumberToString(mostCurrent._starter._allvars.callvolumes.data_speakerlevel_original) + " to "
                            + BA.NumberToString(volume));
                    mostCurrent._starter._allvars.callvolumes.data_speakerlevel_original = volume;
                }
            }
            // Clears the sequence and silence counters so a new listen session starts from zero.
            _listening = true;
            _lastseq = 0;
            _silencecounter = 0;
            // Port 0 lets the system pick a free local port; 2048 is the receive buffer size in
            // bytes.
            _udpsocket.Initialize(processBA, "udpSocket", 0, 2048);
            // Announce this device (by IMEI) to the channel's UDP listener
            byte[] bytes = mostCurrent._starter._allvars.IMEI.getBytes("UTF8");
            SocketWrapper.UDPSocket.UDPPacket packet = new SocketWrapper.UDPSocket.UDPPacket();
            String host = mostCurrent._starter._allvars.currentChannel.host;
            packet.Initialize(bytes, host, mostCurrent._starter._allvars.currentChannel.udp_listener);
            _udpsocket.Send(packet);
            // The ping timer starts only after the registration packet has been sent.
            _pingtimer.setEnabled(true);
            String hostText = Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.host);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data::register_listen::" + hostText + ":"
                    + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.udp_listener));
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data::register_listen:: - error - "
                    + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
            // Errors are not rethrown; the restart_me flag is set instead, and the method still
            // returns "".
            mostCurrent._starter._allvars.restart_me = true;
        }
        return "";
    }

    public static String _reset_stream() throws Exception {
        mostCurrent._mod_functions._writelog(processBA,
                "svc_data(CHNL=" + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.channel_id)
                + ")::reset_stream");
        _stream_initialized = false;
        try {
            // If _unregister_listen throws, StopRecording is skipped, since both share this try.
            _unregister_listen();
            _audiorecorder.StopRecording();
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data(CHNL=" + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.channel_id)
                    + ")::reset_stream. - error - "
                    + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        // Runs even when the block above failed, but outside any try, so an error from
        // _init_stream reaches the caller.
        _init_stream();
        return "";
    }

    public static String _reset_stream2() throws Exception {
        mostCurrent._mod_functions._writelog(processBA,
                "svc_data(CHNL=" + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.channel_id)
                + ")::reset_stream2");
        _stream_initialized = false;
        try {
            _recording = false;
            _audiorecorder.StopRecording();
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data(CHNL=" + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.channel_id)
                    + ")::reset_stream2:: - error - "
                    + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        // Each step has its own try, so a failure in stopping or initialising still lets the next
        // step run.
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
            _audio_start();
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data(CHNL=" + Common.SmartStringFormatter("", mostCurrent._starter._allvars.currentChannel.channel_id)
                    + ")::reset_stream2::SendAudio:: - error - "
                    + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        int callState = mostCurrent._mod_functions._call_getstate(processBA);
        // With no phone call going on, bring the app's screen to the front
        if (callState == mostCurrent._main_2._phone_idle) {
            if (Common.Not(mostCurrent._starter._allvars.mainActivityRunning)) {
                // discreet_mode 0 opens main_2 with flashMe set; any other value opens the
                // blackout screen.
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

    public static String _send_heartbeat() throws Exception {
        Map map = new Map();
        new Phone();
        // On API level 34 and above, every heartbeat asks svc_service to show the current
        // notification again.
        if (Phone.getSdkVersion() >= 34) {
            Common.CallSubDelayed(processBA, svc_service.getObject(), "show_notify_current");
        }
        long now = DateTime.getNow();
        // ping_rate is in seconds and DateTime works in milliseconds; for example, 30 gives now +
        // 30000. The 1000L keeps the product in long arithmetic. The deadline is set even when the
        // socket is not connected.
        _next_ping = now + mostCurrent._mod_consts._ping_rate * 1000L;
        if (_websocket._connected) {
            _heartbeattimer.setEnabled(true);
            map.Initialize();
            map.Put("X", "X");
            try {
                _websocket._sendevent("c_p", map);
            } catch (Exception e) {
                processBA.setLastException(e);
                mostCurrent._mod_functions._writelog(processBA,
                        "svc_data::send_heartbeat:: - error - "
                        + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
                _heartbeattimer.setEnabled(false);
                // A failed heartbeat stops the timer and ends the call; nothing retries here.
                _close_call();
            }
        }
        return "";
    }

    public static String _sendmessage(String s)
            throws Exception {
        mostCurrent._mod_functions._writelog(processBA, "svc_data::sendMessage " + Common.SmartStringFormatter("", s));
        try {
            Map map = new Map();
            map.Initialize();
            map.Put("imei", mostCurrent._starter._allvars.IMEI);
            map.Put("message", s);
            _websocket._sendevent("client_newMessage",
                    map);
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_data::sendMessage, error  " + Common.LastException(processBA).getMessage());
            // A failed send closes the websocket rather than retrying the message.
            _websocket._close();
        }
        return "";
    }
}
