package com.is.vitllinkSOS;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.IBinder;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;

public class svc_data extends android.app.Service {
    public static class svc_data_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_data) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_data.class);
            // The triggering intent travels inside the service intent under "b4a_internal_intent".
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
        }

    }

    public static class NetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            // The event is queued for the main thread rather than handled on the callback thread.
            // processBA must be set before this callback is registered.
            svc_data.processBA.raiseEventFromUI(null, "network_available", network);
        }
    }

    static svc_data mostCurrent;
    public static int packetCounter;

    public static BA processBA;
    public static websockethandler webSocketHandler;

    public static boolean audioRunning;

    public main_2 _main = null;
    public mod_consts _mod_consts = null;
    public mod_functions _mod_functions = null;
    public starter _starter = null;
    public svc_service _svc_service = null;
    public svc_voip_profile _svc_voip_profile = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and only runs when started.
        return null;
    }

    // Scales 16-bit little-endian PCM samples by the given factor.
    public byte[] adjustVolume(byte[] audio, float factor) {
        int length = audio.length;
        byte[] adjusted = new byte[length];
        // Bytes are consumed in pairs, low byte first, so the buffer must hold whole 16-bit
        // samples.
        for (int i = 0; i < length; i += 2) {
            short sample = (short) (((audio[i + 1] & 0xff) << 8) | (audio[i] & 0xff));
            // The cast to short keeps only the low 16 bits of the scaled value. For 0x1234 (4660)
            // with factor 0.5 the result is 2330 (0x091A), stored as bytes 0x1A, 0x09.
            short scaled = (short) (int) (sample * factor);
            adjusted[i] = (byte) scaled;
            adjusted[i + 1] = (byte) (scaled >> 8);
        }
        return adjusted;
    }

    // Root-mean-square deviation of the samples from their mean.
    public int calculateRMSLevel(byte[] samples) {
        long sum = 0;
        // Each byte is taken as one signed sample (-128..127), not as half of a 16-bit sample.
        for (int i = 0; i < samples.length; i++) {
            sum += samples[i];
        }
        // Integer division runs before the conversion to double, so the mean is truncated toward
        // zero: {1, 2} gives 3 / 2 = 1, not 1.5. An empty array throws ArithmeticException here.
        double average = sum / samples.length;

        double sumMeanSquare = 0;
        for (int i = 0; i < samples.length; i++) {
            sumMeanSquare += Math.pow(samples[i] - average, 2);
        }
        double averageMeanSquare = sumMeanSquare / samples.length;
        // Adding 0.5 before the int cast rounds the non-negative root to nearest. For {2, -2}:
        // mean 0, squares 4 + 4 = 8, mean square 4, root 2, result 2.
        return (int) (Math.pow(averageMeanSquare, 0.5) + 0.5);
    }

    // Plays a rising three-tone beep at half volume, then restores the original speaker level.
    public static class ResumableSub_Beep extends BA.ResumableSub {
        Beeper _b = null;
        Phone _p = null;
        float _vol = 0.0F;
        int _vcheck = 0;
        svc_data parent;

        public ResumableSub_Beep(svc_data parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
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
                                // No beep while a phone call is not idle; the sub returns 0
                                // without touching the volume.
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
                                // From here until state 17 or 18, any exception jumps to state 17,
                                // which logs it and then finishes normally.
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
                                // The stored original level is replaced with the current one only
                                // when it is nonzero and differs from the current level. A stored
                                // zero is left as it is.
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
                                Phone.SetVolume(svc_data.packetCounter,
                                        (int) (Phone.GetMaxVolume(svc_data.packetCounter) * _vol), false);
                                _b.Initialize(100, 900);
                                _b.Beep();
                                _b.Initialize(100, 1200);
                                _b.Beep();
                                _b.Initialize(150, 1500);
                                _b.Beep();
                                // The coroutine suspends here and resumes at state 19, which
                                // restores the stored level about 150 ms after the beeps are
                                // started.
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
                    // catchState 0 means no handler is active, so the exception propagates.
                    // Otherwise the exception is recorded so LastException in the handler state
                    // can read it.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    svc_data.processBA.setLastException(e);
                }
            }
        }
    }

    public static String _wsh_connected() throws Exception {
        Common.CallSubDelayed(processBA, svc_service.getObject(), "show_notify_current");
        // connectedFlag makes the session setup run once per connection. Later calls only log
        // until something sets the flag again.
        if (connectedFlag) {
            connectedFlag = false;
            mod_functions._writelog(processBA, "svc_data::wsh_Connected, Good Connection Established on Channel "+ BA.NumberToString(starter.appSettings.currentChannel.channel_id));

        try {
            _send_heartbeat();
            lastPacketTime = 0;

            starter.appSettings.currentChannel.offHook = true;
            starter.appSettings.make_data_call.Initialize();
            starter.appSettings.currentChannel.ptt_keydown_ack = true;
            starter.appSettings.currentChannel.ptt_keydown_ack_timeout = 0;
            starter.appSettings.update_call_session = true;
            pttState = 0;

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

    public static String _wsh_closed(String UnexpectedClose) throws Exception {
        // The heartbeat is stopped before the handler is re-initialised and the call is closed.
        heartbeatTimer.setEnabled(false);
        mod_functions._writelog(processBA, "svc_data::wsh_Closed, "+Common.SmartStringFormatter("",starter.appSettings.currentChannel.channel_name)+", State=" + Common.SmartStringFormatter("",starter.appSettings.currentChannel.call_state)+", Reason=" + Common.SmartStringFormatter("",UnexpectedClose));

        _wsh_initialise();
        // If the server never reported READY, the flag is still set, and the channel slot and VoIP
        // state are cleared.
        if (!serverReadyFlag) {
            svc_service.mpttChannel.valid = false;
            svc_service.mpttChannel.slot_request = false;
            svc_service.mpttChannel.terminate_voip_call = 0;
        }
        try {
            // Audio is stopped before the call is closed.
            if (audioRunning) {
                   _audio_stop();
            }
            _close_call();

        } catch (Exception e) {
            processBA.setLastException(e);
            mod_functions._writelog(processBA, "svc_data::wsh_Closed, error - " + Common.LastException(processBA).getMessage());
        }
        return "";
    }

    public static String _wsh_initialise() throws Exception {
        Map headers = new Map();
        headers.Initialize();
        headers.Put("Connection", "keep-alive");
        headers.Put("Content-Type", "text/event-stream");
        // Events from the handler are raised with the prefix "wsh", which routes them to the
        // _wsh_* subs in this service.
        webSocketHandler._initialize(svc_data.processBA, svc_data.getObject(), "wsh");
        return "";
    }

    public static String _wsh_newmessage(List args) throws Exception {
        // args must hold at least two items; index 0 and 1 are passed as strings.
        handleMessage(BA.ObjectToString(args.Get(0)), BA.ObjectToString(args.Get(1)));
        return "";
    }

    public static String _wsh_serverready(List args) throws Exception {
        if (serverReadyFlag) {
            // The flag is cleared before the status is checked, so a status other than READY still
            // uses up this one-shot handler.
            serverReadyFlag = false;

            String status = BA.ObjectToString(args.Get(0));

            if (status.equals("READY")) {
                mod_functions._writelog(processBA, "svc_data::wsh_ServerReady, imei="+Common.SmartStringFormatter("",starter.appSettings.IMEI) + " session_id="+Common.SmartStringFormatter("",starter.appSettings.ActiveCaseID) );

                Map message_map = new Map();
                message_map.Initialize();
                message_map.Put("imei", starter.appSettings.IMEI);
                message_map.Put("session_id", starter.appSettings.session_id);
                message_map.Put("case_id", starter.appSettings.ActiveCaseID);
                message_map.Put("slotindex",svc_service.mpttChannel.slot_index);

                // Credentials go out before PTT key-down is activated.
                webSocketHandler.sendMessage("client_Credentials", message_map);

                Common.CallSubDelayed(processBA, svc_service.getObject(), "show_notify_current");
                _activate_ptt_keydown();

            }
        } else {
            mod_functions._writelog(processBA, "svc_data::wsh_ServerReady, Already fired for his session, imei="+Common.SmartStringFormatter("",starter.appSettings.IMEI) + " session_id="+Common.SmartStringFormatter("",starter.appSettings.ActiveCaseID));
        }
        return "";
    }

}
