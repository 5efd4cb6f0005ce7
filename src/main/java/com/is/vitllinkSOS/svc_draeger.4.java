package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class svc_draeger extends Service {
    static svc_draeger mostCurrent;
    public static BA processBA;
    public main_2 mainModule = null;
    public gasscan gasScanModule = null;
    public mod_functions _mod_functions = null;
    public mod_settings _mod_settings = null;
    public starter starterModule = null;
    public svc_status_event_gas _svc_status_event_gas = null;
    public static ByteConverter byteConverter;
    public static long scanDeadline;

    public static String _check_timeout() throws Exception {
        try {
            // A deadline of 0 means no scan is being timed.
            if (scanDeadline != 0) {
                DateTime dateTime = Common.DateTime;
                if (scanDeadline < DateTime.getNow()) {
                    // Clearing the deadline makes each timeout handled only once. The next scan is
                    // then held back 5000 ms.
                    scanDeadline = 0L;
                    DateTime dateTime2 = Common.DateTime;
                    DateTime dateTime3 = Common.DateTime;
                    nextScanTime = DateTime.getNow() + 5000L;
                    mod_functions mod_functions2 = mostCurrent._mod_functions;
                    mod_functions._writelog(processBA, "svc_draeger::check_timeout::Scan Timeout Reached, delay until next scan " + Common.SmartStringFormatter("time", nextScanTime));
                    _stopscan();
                    starter starter2 = mostCurrent.starterModule;
                    // Disconnect reporting runs only when the setting is exactly 1 and the device
                    // is not connected.
                    if (starter._appsettings.UserGasProfile.gas_detector_report_disconnected == 1) {
                        main_2 main_22 = mostCurrent.mainModule;
                        if (Common.Not(main_2._bledevice.connected)) {
                            starter starter3 = mostCurrent.starterModule;
                            if (starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg_repeat == 0) {
                                // No repeat: show the message once, -1 marks it as shown
                                starter starter4 = mostCurrent.starterModule;
                                if (starter._appsettings.UserGasProfile.next_gas_disconnect_msg_show == 0) {
                                    starter starter5 = mostCurrent.starterModule;
                                    starter._appsettings.UserGasProfile.next_gas_disconnect_msg_show = -1L;
                                    starter starter6 = mostCurrent.starterModule;
                                    Common.ToastMessageShow(BA.ObjectToCharSequence(starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg), true);
                                    starter starter7 = mostCurrent.starterModule;
                                    if (starter._ttsready) {
                                        // On a speech failure the error is logged and
                                        // starter._set_tts is called. The toast has already been
                                        // shown either way.
                                        try {
                                            starter starter8 = mostCurrent.starterModule;
                                            TTS tTS = starter._tts;
                                            starter starter9 = mostCurrent.starterModule;
                                            tTS.Speak(starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg, true);
                                        } catch (Exception e) {
                                            processBA.setLastException(e);
                                            mod_functions mod_functions3 = mostCurrent._mod_functions;
                                            mod_functions._writelog(processBA, "svc_draeger::check_timeout#1:: -error- " + Common.LastException(processBA).getMessage());
                                            starter starter10 = mostCurrent.starterModule;
                                            starter._set_tts();
                                        }
                                    }
                                }
                            } else {
                                starter starter11 = mostCurrent.starterModule;
                                // A value of 0 means no message is scheduled, so the first one
                                // shows at once. A -1 left over from no-repeat mode is also below
                                // now, so it shows at once too.
                                if (starter._appsettings.UserGasProfile.next_gas_disconnect_msg_show == 0) {
                                    starter starter12 = mostCurrent.starterModule;
                                    main_2._tusergasprofile _tusergasprofileVar = starter._appsettings.UserGasProfile;
                                    DateTime dateTime4 = Common.DateTime;
                                    _tusergasprofileVar.next_gas_disconnect_msg_show = DateTime.getNow();
                                }
                                starter starter13 = mostCurrent.starterModule;
                                long j = starter._appsettings.UserGasProfile.next_gas_disconnect_msg_show;
                                DateTime dateTime5 = Common.DateTime;
                                if (j <= DateTime.getNow()) {
                                    starter starter14 = mostCurrent.starterModule;
                                    Common.ToastMessageShow(BA.ObjectToCharSequence(starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg), true);
                                    starter starter15 = mostCurrent.starterModule;
                                    if (starter._ttsready) {
                                        // This failure is handled the same way as in the no-repeat
                                        // branch, but logged under a different tag.
                                        try {
                                            starter starter16 = mostCurrent.starterModule;
                                            TTS tTS2 = starter._tts;
                                            starter starter17 = mostCurrent.starterModule;
                                            tTS2.Speak(starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg, true);
                                        } catch (Exception e2) {
                                            processBA.setLastException(e2);
                                            mod_functions mod_functions4 = mostCurrent._mod_functions;
                                            mod_functions._writelog(processBA, "svc_draeger::check_timeout#2:: -error- " + Common.LastException(processBA).getMessage());
                                            starter starter18 = mostCurrent.starterModule;
                                            starter._set_tts();
                                        }
                                    }
                                    // The next message is due one repeat interval from now. For
                                    // example, a repeat of 5 gives now + 300000 ms.
                                    starter starter19 = mostCurrent.starterModule;
                                    main_2._tusergasprofile _tusergasprofileVar2 = starter._appsettings.UserGasProfile;
                                    DateTime dateTime6 = Common.DateTime;
                                    long now = DateTime.getNow();
                                    DateTime dateTime7 = Common.DateTime;
                                    starter starter20 = mostCurrent.starterModule;
                                    // Repeat interval is given in minutes
                                    _tusergasprofileVar2.next_gas_disconnect_msg_show = now + (starter._appsettings.UserGasProfile.gas_detector_report_disconnected_msg_repeat * 60000L);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e3) {
            // Any error is logged and swallowed, so this always returns an empty string.
            processBA.setLastException(e3);
            mod_functions mod_functions5 = mostCurrent._mod_functions;
            mod_functions._writelog(processBA, "svc_draeger::check_timeout:: -error- " + Common.LastException(processBA).getMessage());
        }
        return "";
    }

    public static String _connected_drager(List _blechars) throws Exception {
        main_2 main_22 = mostCurrent.mainModule;
        Common.ToastMessageShow(BA.ObjectToCharSequence("Connected to " + Common.SmartStringFormatter("", main_2._bledevice.Name)), true);
        // Speech here is not gated on _ttsready. A failure logs the message and the IsInitialized
        // state, then calls starter._set_tts.
        try {
            starter starter = mostCurrent.starterModule;
            TTS tTS = starter._tts;
            main_2 main_23 = mostCurrent.mainModule;
            tTS.Speak("Connected to " + Common.SmartStringFormatter("", main_2._bledevice.Name), true);
        } catch (Exception e) {
            processBA.setLastException(e);
            mod_functions mod_functions3 = mostCurrent._mod_functions;
            mod_functions._writelog(processBA, "svc_draeger::Connected_DRAGER:: -error- " + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
            mod_functions mod_functions4 = mostCurrent._mod_functions;
            BA ba = processBA;
            starter starter2 = mostCurrent.starterModule;
            mod_functions._writelog(ba, "svc_draeger::Connected_DRAGER:: starter.tts.IsInitialized = " + Common.SmartStringFormatter("", starter._tts.IsInitialized()));
            starter starter3 = mostCurrent.starterModule;
            starter._set_tts();
        }
        // The device is marked enabled, connected and no longer connecting, with no pending scan,
        // before the UI is notified.
        main_2 main_24 = mostCurrent.mainModule;
        main_2._bledevice.enabled = 1;
        main_2 main_26 = mostCurrent.mainModule;
        main_2._bledevice.connected = true;
        main_2 main_27 = mostCurrent.mainModule;
        main_2._bledevice.connecting = false;
        main_2 main_28 = mostCurrent.mainModule;
        main_2._bledevice.nextBleScan = 0L;
        main_2 main_29 = mostCurrent.mainModule;
        main_2._statusmap.Initialize();
        main_2 main_210 = mostCurrent.mainModule;
        main_2._bledevice.bleUUID.Initialize();
        main_2 main_211 = mostCurrent.mainModule;
        main_2._bledevice.bleUUID = _blechars;
        mod_settings mod_settings2 = mostCurrent._mod_settings;
        mod_settings._set_blegas(processBA);
        main_2 main_212 = mostCurrent.mainModule;
        // When the device is visible, gasscan redraws its button. Otherwise the status event
        // service is started.
        if (main_2._bledevice.bleVisible) {
            BA ba2 = processBA;
            gasscan gasscanVar = mostCurrent.gasScanModule;
            Common.CallSubDelayed2(ba2, gasscan.getObject(), "draw_connected_button", true);
        } else {
            BA ba3 = processBA;
            svc_status_event_gas svc_status_event_gas = mostCurrent._svc_status_event_gas;
            Common.StartService(ba3, svc_status_event_gas.getObject());
        }
        main_2 main_213 = mostCurrent.mainModule;
        // busy is cleared only after the settings and UI calls above have been made.
        main_2._bledevice.busy = false;
        starter starter4 = mostCurrent.starterModule;
        if (starter._appsettings.mainActivityRunning) {
            main_2 main_214 = mostCurrent.mainModule;
            // show_gas runs only when the main activity is running and the device is not visible.
            if (!Common.Not(main_2._bledevice.bleVisible)) {
                return "";
            }
            BA ba4 = processBA;
            main_2 main_215 = mostCurrent.mainModule;
            Common.CallSubDelayed(ba4, main_2.getObject(), "show_gas");
        }
        return "";
    }

    public static void _disconnect_and_exit() throws Exception {
        // This starts the resumable sub on processBA and returns at its first wait.
        new ResumableSub_disconnect_and_exit(null).resume(processBA, null);
    }

    public static void _do_connected(List list) throws Exception {
        // The characteristic list is handed to the resumable sub, which runs on processBA.
        new ResumableSub_do_connected(null, list).resume(processBA, null);
    }

    // Parses a channel info record: a 4 byte little-endian channel number followed by
    // three zero-terminated strings (gas name, CAS number, unit)
    public static Map _parsechannelinfo(byte[] bs) throws Exception {
        Map map = new Map();
        map.Initialize();
        (byteConverter = new ByteConverter()).setLittleEndian(true);
        // Input of 10 bytes or fewer returns an initialized map with no keys at all.
        if (bs.length > 10) {
            byte[] bs1 = new byte[4];
            byteConverter.ArrayCopy(bs, 0, bs1, 0, 4);
            int i = byteConverter.IntsFromBytes(bs1)[0];
            Bit bit = Common.Bit;
            // Masks the signed int to its unsigned 32-bit value, so bytes FF FF FF FF (read as -1)
            // are stored as 4294967295.
            map.Put("ChannelNumber", Bit.AndLong(4294967295L, i));
            new List();
            // The strings start right after the 4 byte channel number.
            List list = _readzeroterminatedstrings(bs, 4);
            // Any count other than three still stores all three keys as empty strings, so callers
            // of a long enough record always find them.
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
}
