package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Restores saved settings into the shared settings objects reached through mostCurrent.
 */
public class mod_settings {
    private static mod_settings mostCurrent = new mod_settings();

    /**
     * Restores settings from a positional list, one index per field, then applies licence limits,
     * saves and applies them. A full restore needs at least 160 items. A shorter list is accepted
     * and restores only up to the first index it lacks.
     */
    public static String _payload_restore(BA ba, List list) throws Exception {
        mostCurrent._mod_functions._writelog(ba, "mod_settings::payload_restore");
        // The data-sync host, port and WifiIgnoreInternet are cleared and saved before parsing
        // because they sit at positions 125 to 127. A list that ends earlier leaves them at empty
        // and 0, not at the values the device held before.
        mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host = "";
        _put_datasynchost(ba);
        mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port = 0;
        _put_datasyncport(ba);
        mostCurrent._starter._appsettings.RT_WIFI.WifiIgnoreInternet = 0;
        _put_wifi_ignore_internet(ba);
        // position reached in the list; an older, shorter settings list stops at this ref
        int refPos = 1;
        try {
            // Index 0 is never read. The list is positional, so a new setting must go at the end
            // (160 onward), never in the middle, or every later index and every older saved list
            // would land in the wrong field.
            mostCurrent._starter._appsettings.voiceNum = BA.ObjectToString(list.Get(1));
            refPos = 2;
            mostCurrent._starter._appsettings.retryVOICE = (int) BA.ObjectToNumber(list.Get(2));
            refPos = 3;
            mostCurrent._starter._appsettings.smsNum = BA.ObjectToString(list.Get(3));
            refPos = 4;
            mostCurrent._starter._appsettings.retrySMS = (int) BA.ObjectToNumber(list.Get(4));
            refPos = 5;
            mostCurrent._starter._appsettings.userLWswitch = (int) BA.ObjectToNumber(list.Get(5));
            refPos = 6;
            mostCurrent._starter._appsettings.autoanswercalls = (int) BA.ObjectToNumber(list.Get(6));
            refPos = 7;
            mostCurrent._starter._appsettings.RT_GPS.enabled = (int) BA.ObjectToNumber(list.Get(7));
            refPos = 8;
            mostCurrent._starter._appsettings.RT_GPS.track = (int) BA.ObjectToNumber(list.Get(8));
            refPos = 9;
            mostCurrent._starter._appsettings.RT_GPS.updateGPSonMotion = (int) BA.ObjectToNumber(list.Get(9));
            refPos = 10;
            mostCurrent._starter._appsettings.RT_GPS.update_freq = (int) BA.ObjectToNumber(list.Get(10));
            refPos = 11;
            mostCurrent._starter._appsettings.RT_GPS.max_fix_wait = (int) BA.ObjectToNumber(list.Get(11));
            refPos = 12;
            mostCurrent._starter._appsettings.RT_GPS.fix_valid_minutes = (int) BA.ObjectToNumber(list.Get(12));
            refPos = 13;
            mostCurrent._starter._appsettings.RT_GPS.SOSGPSFixWaitTime = (int) BA.ObjectToNumber(list.Get(13));
            refPos = 14;
            mostCurrent._starter._appsettings.RT_GPS.GPSTrackingInterval = (int) BA.ObjectToNumber(list.Get(14));
            refPos = 15;
            mostCurrent._starter._appsettings.RT_GPS.ws.host = BA.ObjectToString(list.Get(15));
            refPos = 16;
            mostCurrent._starter._appsettings.RT_GPS.ws.port = (int) BA.ObjectToNumber(list.Get(16));
            refPos = 17;
            mostCurrent._starter._appsettings.RT_GPS.motionThreshold = (int) BA.ObjectToNumber(list.Get(17));
            refPos = 18;
            mostCurrent._starter._appsettings.RT_WIFI.enabled = (int) BA.ObjectToNumber(list.Get(18));
            refPos = 19;
            mostCurrent._starter._appsettings.RT_WIFI.track = (int) BA.ObjectToNumber(list.Get(19));
            refPos = 20;
            mostCurrent._starter._appsettings.RT_WIFI.send_alert_via_wifi = (int) BA.ObjectToNumber(list.Get(20));
            refPos = 21;
            mostCurrent._starter._appsettings.RT_WIFI.update_freq = (int) BA.ObjectToNumber(list.Get(21));
            refPos = 22;
            mostCurrent._starter._appsettings.RT_WIFI.WifiAPvalidtime = (int) BA.ObjectToNumber(list.Get(22));
            refPos = 23;
            mostCurrent._starter._appsettings.RT_WIFI.WifiAPdataRecordValidTime = (int) BA.ObjectToNumber(list.Get(23));
            refPos = 24;
            mostCurrent._starter._appsettings.RT_WIFI.WifiAPwaitTimeSOS = (int) BA.ObjectToNumber(list.Get(24));
            refPos = 25;
            mostCurrent._starter._appsettings.RT_WIFI.ws.host = BA.ObjectToString(list.Get(25));
            refPos = 26;
            mostCurrent._starter._appsettings.RT_WIFI.ws.port = (int) BA.ObjectToNumber(list.Get(26));
            refPos = 27;
            mostCurrent._starter._appsettings.RT_WT.audio_warnings = (int) BA.ObjectToNumber(list.Get(27));
            refPos = 28;
            mostCurrent._starter._appsettings.RT_WT.vibration_warnings = (int) BA.ObjectToNumber(list.Get(28));
            refPos = 29;
            mostCurrent._starter._appsettings.uwc_notify = (int) BA.ObjectToNumber(list.Get(29));
            refPos = 30;
            mostCurrent._starter._appsettings.audio_notify = (int) BA.ObjectToNumber(list.Get(30));
            refPos = 31;
            mostCurrent._starter._appsettings.message_notify = (int) BA.ObjectToNumber(list.Get(31));
            refPos = 32;
            mostCurrent._starter._appsettings.mandown.enabled = (int) BA.ObjectToNumber(list.Get(32));
            refPos = 33;
            mostCurrent._starter._appsettings.mandown.angle = (int) BA.ObjectToNumber(list.Get(33));
            refPos = 34;
            mostCurrent._starter._appsettings.mandown.timeout = (int) BA.ObjectToNumber(list.Get(34));
            refPos = 35;
            mostCurrent._starter._appsettings.mandown.warning = (int) BA.ObjectToNumber(list.Get(35));
            refPos = 36;
            mostCurrent._starter._appsettings.mandown.vc_disable = (int) BA.ObjectToNumber(list.Get(36));
            refPos = 37;
            mostCurrent._starter._appsettings.mandown.orientation = (int) BA.ObjectToNumber(list.Get(37));
            refPos = 38;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.enabled = (int) BA.ObjectToNumber(list.Get(38));
            refPos = 39;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.always_on = (int) BA.ObjectToNumber(list.Get(39));
            refPos = 40;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.transmit_status_check = (int) BA.ObjectToNumber(list.Get(40));
            refPos = 41;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.play_fail = (int) BA.ObjectToNumber(list.Get(41));
            refPos = 42;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.play_success = (int) BA.ObjectToNumber(list.Get(42));
            refPos = 43;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.poweron_dc = (int) BA.ObjectToNumber(list.Get(43));
            refPos = 44;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.poweron_dd = (int) BA.ObjectToNumber(list.Get(44));
            refPos = 45;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.singleclick_dc = (int) BA.ObjectToNumber(list.Get(45));
            refPos = 46;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.singleclick_dd = (int) BA.ObjectToNumber(list.Get(46));
            refPos = 47;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.doubleclick_dc = (int) BA.ObjectToNumber(list.Get(47));
            refPos = 48;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.doubleclick_dd = (int) BA.ObjectToNumber(list.Get(48));
            refPos = 49;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.tripleclick_dc = (int) BA.ObjectToNumber(list.Get(49));
            refPos = 50;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.tripleclick_dd = (int) BA.ObjectToNumber(list.Get(50));
            refPos = 51;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.longpress_dc = (int) BA.ObjectToNumber(list.Get(51));
            refPos = 52;
            mostCurrent._starter._appsettings.RT_SOSBUTTON.longpress_dd = (int) BA.ObjectToNumber(list.Get(52));
            refPos = 53;
            mostCurrent._starter._appsettings.RT_SE.low_battery_sms = (int) BA.ObjectToNumber(list.Get(53));
            refPos = 54;
            mostCurrent._starter._appsettings.RT_SE.low_battery_notify = (int) BA.ObjectToNumber(list.Get(54));
            refPos = 55;
            mostCurrent._starter._appsettings.RT_SE.charger_connected_sms = (int) BA.ObjectToNumber(list.Get(55));
            refPos = 56;
            mostCurrent._starter._appsettings.RT_SE.charger_connected_notify = (int) BA.ObjectToNumber(list.Get(56));
            refPos = 57;
            mostCurrent._starter._appsettings.RT_SE.charger_disconnected_sms = (int) BA.ObjectToNumber(list.Get(57));
            refPos = 58;
            mostCurrent._starter._appsettings.RT_SE.charger_disconnected_notify = (int) BA.ObjectToNumber(list.Get(58));
            refPos = 59;
            mostCurrent._starter._appsettings.RT_SE.lw_activated_sms = (int) BA.ObjectToNumber(list.Get(59));
            refPos = 60;
            mostCurrent._starter._appsettings.RT_SE.lw_activated_notify = (int) BA.ObjectToNumber(list.Get(60));
            refPos = 61;
            mostCurrent._starter._appsettings.RT_SE.lw_deactivated_sms = (int) BA.ObjectToNumber(list.Get(61));
            refPos = 62;
            mostCurrent._starter._appsettings.RT_SE.lw_deactivated_notify = (int) BA.ObjectToNumber(list.Get(62));
            refPos = 63;
            mostCurrent._starter._appsettings.passcode = BA.ObjectToString(list.Get(63));
            refPos = 64;
            mostCurrent._starter._appsettings.RT_GPS.trackHandshake = (int) BA.ObjectToNumber(list.Get(64));
            refPos = 65;
            mostCurrent._starter._appsettings.RT_GPS.GPSTrackingFrequency = (int) BA.ObjectToNumber(list.Get(65));
            refPos = 66;
            mostCurrent._starter._appsettings.RT_GPS.display = (int) BA.ObjectToNumber(list.Get(66));
            refPos = 67;
            mostCurrent._starter._appsettings.RT_GPS.display_velocity = (int) BA.ObjectToNumber(list.Get(67));
            refPos = 68;
            mostCurrent._starter._appsettings.mandown.autoincreasevolume = (int) BA.ObjectToNumber(list.Get(68));
            refPos = 69;
            mostCurrent._starter._appsettings.mandown.resetonmotion = (int) BA.ObjectToNumber(list.Get(69));
            refPos = 70;
            mostCurrent._starter._appsettings.mandown.motionThreshold = (int) BA.ObjectToNumber(list.Get(70));
            refPos = 71;
            mostCurrent._starter._appsettings.mutespeaker = (int) BA.ObjectToNumber(list.Get(71));
            refPos = 72;
            mostCurrent._starter._appsettings.unmutespeaker = (int) BA.ObjectToNumber(list.Get(72));
            refPos = 73;
            mostCurrent._starter._appsettings.sonimbutton = (int) BA.ObjectToNumber(list.Get(73));
            refPos = 74;
            mostCurrent._starter._appsettings.RT_IBEACON.enabled = (int) BA.ObjectToNumber(list.Get(74));
            refPos = 75;
            mostCurrent._starter._appsettings.RT_IBEACON.track = (int) BA.ObjectToNumber(list.Get(75));
            refPos = 76;
            mostCurrent._starter._appsettings.RT_IBEACON.send_alert_via_wifi = (int) BA.ObjectToNumber(list.Get(76));
            refPos = 77;
            mostCurrent._starter._appsettings.RT_IBEACON.update_freq = (int) BA.ObjectToNumber(list.Get(77));
            refPos = 78;
            mostCurrent._starter._appsettings.RT_IBEACON.iBeaconAPdataRecordValidTime = (int) BA.ObjectToNumber(list.Get(78));
            refPos = 79;
            mostCurrent._starter._appsettings.RT_IBEACON.iBeaconAPvalidtime = (int) BA.ObjectToNumber(list.Get(79));
            refPos = 80;
            mostCurrent._starter._appsettings.RT_IBEACON.iBeaconAPwaitTimeSOS = (int) BA.ObjectToNumber(list.Get(80));
            refPos = 81;
            mostCurrent._starter._appsettings.mediakeys.enabled = (int) BA.ObjectToNumber(list.Get(81));
            refPos = 82;
            mostCurrent._starter._appsettings.mediakeys.KeyAlertClicks = (int) BA.ObjectToNumber(list.Get(82));
            refPos = 83;
            mostCurrent._starter._appsettings.mediakeys.keyAlertTimespan = (int) BA.ObjectToNumber(list.Get(83));
            refPos = 84;
            mostCurrent._starter._appsettings.RT_AMBERALERT.button = (int) BA.ObjectToNumber(list.Get(84));
            refPos = 85;
            mostCurrent._starter._appsettings.RT_AMBERALERT.enabled = (int) BA.ObjectToNumber(list.Get(85));
            refPos = 86;
            mostCurrent._starter._appsettings.RT_AMBERALERT.mute_speaker = (int) BA.ObjectToNumber(list.Get(86));
            refPos = 87;
            mostCurrent._starter._appsettings.RT_AMBERALERT.voice = BA.ObjectToString(list.Get(87));
            refPos = 88;
            mostCurrent._starter._appsettings.RT_AMBERALERT.use_button_2 = (int) BA.ObjectToNumber(list.Get(88));
            refPos = 89;
            mostCurrent._starter._appsettings.RT_GPS.aggressive = (int) BA.ObjectToNumber(list.Get(89));
            refPos = 90;
            mostCurrent._starter._appsettings.powerbutton.enabled = (int) BA.ObjectToNumber(list.Get(90));
            refPos = 91;
            mostCurrent._starter._appsettings.powerbutton.KeyAlertClicks = (int) BA.ObjectToNumber(list.Get(91));
            refPos = 92;
            mostCurrent._starter._appsettings.powerbutton.keyAlertTimespan = (int) BA.ObjectToNumber(list.Get(92));
            refPos = 93;
            mostCurrent._starter._appsettings.userMDswitch = (int) BA.ObjectToNumber(list.Get(93));
            refPos = 94;
            mostCurrent._starter._appsettings.smsNum2 = BA.ObjectToString(list.Get(94));
            refPos = 95;
            mostCurrent._starter._appsettings.RT_SE.signalcheck = (int) BA.ObjectToNumber(list.Get(95));
            refPos = 96;
            mostCurrent._starter._appsettings.RT_SE.app_status_sms = (int) BA.ObjectToNumber(list.Get(96));
            refPos = 97;
            mostCurrent._starter._appsettings.tpMD.enabled = (int) BA.ObjectToNumber(list.Get(97));
            refPos = 98;
            mostCurrent._starter._appsettings.tpMD.freq = (int) BA.ObjectToNumber(list.Get(98));
            refPos = 99;
            mostCurrent._starter._appsettings.tpMD.hour = (int) BA.ObjectToNumber(list.Get(99));
            refPos = 100;
            mostCurrent._starter._appsettings.tpMD.minute = (int) BA.ObjectToNumber(list.Get(100));
            refPos = 101;
            mostCurrent._starter._appsettings.tpMD.daynumber = (int) BA.ObjectToNumber(list.Get(101));
            refPos = 102;
            mostCurrent._starter._appsettings.tpMD.dayname = BA.ObjectToString(list.Get(102));
            refPos = 103;
            mostCurrent._starter._appsettings.tpRB.enabled = (int) BA.ObjectToNumber(list.Get(103));
            refPos = 104;
            mostCurrent._starter._appsettings.tpRB.freq = (int) BA.ObjectToNumber(list.Get(104));
            refPos = 105;
            mostCurrent._starter._appsettings.tpRB.hour = (int) BA.ObjectToNumber(list.Get(105));
            refPos = 106;
            mostCurrent._starter._appsettings.tpRB.minute = (int) BA.ObjectToNumber(list.Get(106));
            refPos = 107;
            mostCurrent._starter._appsettings.tpRB.daynumber = (int) BA.ObjectToNumber(list.Get(107));
            refPos = 108;
            mostCurrent._starter._appsettings.tpRB.dayname = BA.ObjectToString(list.Get(108));
            refPos = 109;
            mostCurrent._starter._appsettings.deviceSOSbutton = (int) BA.ObjectToNumber(list.Get(109));
            refPos = 110;
            mostCurrent._starter._appsettings.deviceSOSPTTbutton = (int) BA.ObjectToNumber(list.Get(110));
            refPos = 111;
            mostCurrent._starter._appsettings.RT_WIFI.send_alert_via_wifi2 = (int) BA.ObjectToNumber(list.Get(111));
            refPos = 112;
            mostCurrent._starter._appsettings.bleSOS.enabled = (int) BA.ObjectToNumber(list.Get(112));
            refPos = 113;
            mostCurrent._starter._appsettings.bleSOS.swipetocancel = (int) BA.ObjectToNumber(list.Get(113));
            refPos = 114;
            mostCurrent._starter._appsettings.mandown.enabled_nomotion = (int) BA.ObjectToNumber(list.Get(114));
            refPos = 115;
            mostCurrent._starter._appsettings.mandown.warning_nomotion = (int) BA.ObjectToNumber(list.Get(115));
            refPos = 116;
            mostCurrent._starter._appsettings.mandown.timeout_nomotion = (int) BA.ObjectToNumber(list.Get(116));
            refPos = 117;
            mostCurrent._starter._appsettings.RT_OTA.getOnAppStart = (int) BA.ObjectToNumber(list.Get(117));
            refPos = 118;
            mostCurrent._starter._appsettings.RT_SE.send_freq = (int) BA.ObjectToNumber(list.Get(118));
            refPos = 119;
            mostCurrent._starter._appsettings.v710_button_f1 = (int) BA.ObjectToNumber(list.Get(119));
            refPos = 120;
            mostCurrent._starter._appsettings.v710_button_f2 = (int) BA.ObjectToNumber(list.Get(120));
            refPos = 121;
            mostCurrent._starter._appsettings.v710_button_f3 = (int) BA.ObjectToNumber(list.Get(121));
            refPos = 122;
            mostCurrent._starter._appsettings.v710_button_f4 = (int) BA.ObjectToNumber(list.Get(122));
            refPos = 123;
            mostCurrent._starter._appsettings.userDuringAlertFlashLight = (int) BA.ObjectToNumber(list.Get(123));
            refPos = 124;
            mostCurrent._starter._appsettings.userDuringAlertPlayTone = (int) BA.ObjectToNumber(list.Get(124));
            refPos = 125;
            mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.host = BA.ObjectToString(list.Get(125));
            refPos = 126;
            mostCurrent._starter._appsettings.RT_WIFI.wsDataSync.port = (int) BA.ObjectToNumber(list.Get(126));
            refPos = 127;
            mostCurrent._starter._appsettings.RT_WIFI.WifiIgnoreInternet = (int) BA.ObjectToNumber(list.Get(127));
            refPos = 128;
            mostCurrent._starter._appsettings.doze_sos = (int) BA.ObjectToNumber(list.Get(128));
            refPos = 129;
            mostCurrent._starter._appsettings.doze_md = (int) BA.ObjectToNumber(list.Get(129));
            refPos = 130;
            mostCurrent._starter._appsettings.userHWswitch = (int) BA.ObjectToNumber(list.Get(130));
            refPos = 131;
            mostCurrent._starter._appsettings.RT_OK.status_check_minutes = (int) BA.ObjectToNumber(list.Get(131));
            refPos = 132;
            mostCurrent._starter._appsettings.RT_OK.pre_warning_delay_seconds = (int) BA.ObjectToNumber(list.Get(132));
            refPos = 133;
            mostCurrent._starter._appsettings.RT_OK.takeABreakMinutes = (int) BA.ObjectToNumber(list.Get(133));
            refPos = 134;
            mostCurrent._starter._appsettings.RT_OK.takeABreakMinutesMessage = BA.ObjectToString(list.Get(134));
            refPos = 135;
            // No int cast here or at shake_magnitude, so a fractional value is kept.
            mostCurrent._starter._appsettings.RT_OK.finish4theday = BA.ObjectToNumber(list.Get(135));
            refPos = 136;
            mostCurrent._starter._appsettings.RT_OK.finish4thedayMessage = BA.ObjectToString(list.Get(136));
            refPos = 137;
            mostCurrent._starter._appsettings.RT_OK.enabled_home = (int) BA.ObjectToNumber(list.Get(137));
            refPos = 138;
            mostCurrent._starter._appsettings.RT_OK.enabled_loneworking = (int) BA.ObjectToNumber(list.Get(138));
            refPos = 139;
            mostCurrent._starter._appsettings.RT_OK.takeABreakMinutesAudio = (int) BA.ObjectToNumber(list.Get(139));
            refPos = 140;
            mostCurrent._starter._appsettings.RT_OK.finish4thedayAudio = (int) BA.ObjectToNumber(list.Get(140));
            refPos = 141;
            mostCurrent._starter._appsettings.RT_OK.shake_magnitude = BA.ObjectToNumber(list.Get(141));
            refPos = 142;
            mostCurrent._starter._appsettings.RT_IBEACON.quick_scan = (int) BA.ObjectToNumber(list.Get(142));
            refPos = 143;
            mostCurrent._starter._appsettings.RT_IBEACON.screenon_scan = (int) BA.ObjectToNumber(list.Get(143));
            refPos = 144;
            mostCurrent._starter._appsettings.RT_IBEACON.iBeaconScantimeout = (int) BA.ObjectToNumber(list.Get(144));
            refPos = 145;
            mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.host = BA.ObjectToString(list.Get(145));
            refPos = 146;
            mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.port = (int) BA.ObjectToNumber(list.Get(146));
            refPos = 147;
            mostCurrent._starter._appsettings.RT_SE.advse_enabled = (int) BA.ObjectToNumber(list.Get(147));
            refPos = 148;
            mostCurrent._starter._appsettings.RT_SE.advse_rpt_freq = (int) BA.ObjectToNumber(list.Get(148));
            refPos = 149;
            mostCurrent._starter._appsettings.RT_GPS.track_sos = (int) BA.ObjectToNumber(list.Get(149));
            refPos = 150;
            mostCurrent._starter._appsettings.RT_SE.se_notlwhw = (int) BA.ObjectToNumber(list.Get(150));
            refPos = 151;
            mostCurrent._starter._appsettings.RT_WIFI.wsStatusEvent.retryCount = (int) BA.ObjectToNumber(list.Get(151));
            refPos = 152;
            mostCurrent._starter._appsettings.deviceSOS1Secondbutton = (int) BA.ObjectToNumber(list.Get(152));
            refPos = 153;
            // Positions 153 to 158 go into _main_2._serverconfig, not _appsettings.
            mostCurrent._main_2._serverconfig.httpsALSHost = BA.ObjectToString(list.Get(153));
            refPos = 154;
            mostCurrent._main_2._serverconfig.httpsALSPort = (int) BA.ObjectToNumber(list.Get(154));
            refPos = 155;
            mostCurrent._main_2._serverconfig.httpsALSEnabled = (int) BA.ObjectToNumber(list.Get(155));
            refPos = 156;
            mostCurrent._main_2._serverconfig.httpsStatusHost = BA.ObjectToString(list.Get(156));
            refPos = 157;
            mostCurrent._main_2._serverconfig.httpsStatusPort = (int) BA.ObjectToNumber(list.Get(157));
            refPos = 158;
            mostCurrent._main_2._serverconfig.httpsStatusEnabled = (int) BA.ObjectToNumber(list.Get(158));
            refPos = 159;
            mostCurrent._starter._appsettings.qrTPA = (int) BA.ObjectToNumber(list.Get(159));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Every failure lands here, whether the list is too short or a value does not convert,
            // and the log names refPos, the index being read. Settings before that index already
            // hold restored values and later ones keep their current values. The method still goes
            // on to the licence checks and the save. Example: a list of 100 items (indices 0 to
            // 99) fails at Get(100) with REF 100, so tpMD.minute and everything after it stay
            // unchanged.
            mostCurrent._mod_functions._writelog(ba,
                    "OTA Restore, Settings are too old for this version, REF " + BA.NumberToString(refPos));
        }
        // With userLWswitch at 0, lone_working is forced to 1. The disabled-licence branch below
        // can set it back to 0.
        if (mostCurrent._starter._appsettings.userLWswitch == 0) {
            mostCurrent._starter._appsettings.RT_WT.lone_working = 1;
        }
        // switch off features that the licence does not grant
        if (Common.Not(mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main_2._app_feature.gps_positioning])) {
            mostCurrent._starter._appsettings.RT_GPS.enabled = 0;
        }
        if (Common.Not(mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main_2._app_feature.indoor_positioning])) {
            mostCurrent._starter._appsettings.RT_IBEACON.enabled = 0;
            mostCurrent._starter._appsettings.RT_WIFI.enabled = 0;
        }
        if (Common.Not(mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main_2._app_feature.mandown])) {
            mostCurrent._starter._appsettings.mandown.enabled = 0;
        }
        // Runs after the userLWswitch check, so with this feature set lone_working ends at 0 even
        // when that check has just set it to 1.
        if (mostCurrent._starter._appsettings.licence.FEATURE[mostCurrent._main_2._app_feature.disabled]) {
            mostCurrent._starter._appsettings.RT_WT.lone_working = 0;
            mostCurrent._starter._appsettings.RT_WT.home_working = 0;
            mostCurrent._starter._appsettings.userLWswitch = 0;
            mostCurrent._starter._appsettings.userHWswitch = 0;
            mostCurrent._starter._appsettings.userMDswitch = 0;
        }
        // Saving comes after the licence checks so the stored copy holds the limited values, and
        // apply then uses those same values.
        _save_settings(ba);
        _apply_settings(ba);
        // Runs last so it sees RT_SE.send_freq as restored and adjusted above.
        mostCurrent._mod_functions._make_se_sendfreq(ba);
        // Always returns an empty string, also when parsing stopped early. Only the log shows how
        // far the restore got.
        return "";
    }
}
