package com.is.vitllinkSOS;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class mod_functions {
    private static mod_functions mostCurrent = new mod_functions();

    /**
     * Builds the beacon position report from the stored last networks and time, which overwrite
     * the shared RT_IBEACON fields. Returns the WIBD packet, or "" when a position request was
     * answered by queuing packets instead.
     */
    public static String _make_ibeacon(BA ba)throws Exception{
        main_2._mrt_ibeacon _rt_ibeacon = starter.appSettings.RT_IBEACON;
        _rt_ibeacon.networks = mod_settings._get_ibeacon_last_networks(ba);
        _rt_ibeacon.iBeacon_last_time = mod_settings._get_ibeacon_last_time(ba);

        String _make_iBeacon = "";
        _writelog(ba, "mod_functions::make_iBeacon, Getting Last Beacon Data: " + Common.SmartStringFormatter("", starter.appSettings.RT_IBEACON.networks));

        // Valid time is in minutes and ticks are milliseconds, so 5 gives 300000.
        long maxAgeTicks = starter.appSettings.RT_IBEACON.iBeaconAPdataRecordValidTime * 60L * 1000L;
        long maxAgeDiff = 0;
        // A last time of 0 means no beacon was ever recorded; the age stays 0, so the data is
        // never judged too old.
        if(starter.appSettings.RT_IBEACON.iBeacon_last_time != 0) {
            maxAgeDiff = (DateTime.getNow() - starter.appSettings.RT_IBEACON.iBeacon_last_time);
        }

        _writelog(ba, "mod_functions::make_iBeacon, Current Age : " + Common.SmartStringFormatter("", _make_date_string(ba, starter.appSettings.RT_IBEACON.iBeacon_last_time)));
        _writelog(ba, "mod_functions::make_iBeacon, maxAgeTicks " + Common.SmartStringFormatter("", maxAgeTicks) + " maxAgeDiff=" + Common.SmartStringFormatter("", maxAgeDiff) + " ");

        // Strictly greater, so data exactly at the limit is still used.
        if(maxAgeDiff > maxAgeTicks) {
            _writelog(ba, "mod_functions::make_iBeacon, Beacon Data Available is just too old");
            starter.appSettings.RT_IBEACON.networks = "";
        }

        // Runs after the age check so stale data is also sent as NOBEACONFIX; the networks field
        // is never empty in a packet.
        if(starter.appSettings.RT_IBEACON.networks.equals("")) {
            _writelog(ba, "mod_functions::make_iBeacon, No Beacons Data Available, setting NOBEACONFIX");
            starter.appSettings.RT_IBEACON.networks = "NOBEACONFIX";
        }

        if(starter.appSettings.RT_DS.pos_request_beacon) {
            // The framed data packet is queued only when WiFi alerts are on; the SMS version below
            // is always queued.
            if(starter.appSettings.RT_WIFI.send_alert_via_wifi == 1) {
                String _make_ibeacon2 = main_2.controlChars.stx + "PRX1" + main_2.controlChars.unit_sep + "~1"
                        + main_2.controlChars.unit_sep + _make_date_string(ba, starter.appSettings.RT_IBEACON.iBeacon_last_time)
                        + main_2.controlChars.unit_sep + starter.appSettings.IMEI + main_2.controlChars.rec_sep + "POSBCN"
                        + main_2.controlChars.unit_sep + starter.appSettings.RT_IBEACON.networks
                        + main_2.controlChars.unit_sep + starter.appSettings.IMEI + main_2.controlChars.eot;
                _writelog(ba, "mod_functions(DATA), Created BEACON position Packet  " + _make_ibeacon2);
                starter.appSettings.OUTBOUND.pkt_data.Add(_make_ibeacon2);
                Common.CallSubNew(ba.processBA == null ? ba : ba.processBA, svc_service.getObject(), "startTransmitter");
            }
            // build the SMS Version Now
            String _make_ibeacon3 = "PRX1,~1," + _make_date_string(ba, starter.appSettings.RT_IBEACON.iBeacon_last_time) + ","
                    + starter.appSettings.IMEI + "&&POSBCN," + starter.appSettings.RT_IBEACON.networks;
            _writelog(ba, "mod_functions(SMS), Created BEACON position Packet  " + _make_ibeacon3);
            starter.appSettings.OUTBOUND.pkt_sms.Add(_make_ibeacon3);
            Common.CallSubNew(ba.processBA != null ? ba.processBA : ba, svc_service.getObject(), "startTransmitter");
            // reset the checker flag
            starter.appSettings.RT_DS.pos_request_beacon = false;
        }
        else {
            String _make_ibeacon4 = main_2.controlChars.stx + "WIBD" + main_2.controlChars.unit_sep + "~1"
                    + main_2.controlChars.unit_sep + _make_date_string(ba, starter.appSettings.RT_IBEACON.iBeacon_last_time)
                    + main_2.controlChars.unit_sep + starter.appSettings.IMEI + main_2.controlChars.rec_sep
                    + starter.appSettings.RT_IBEACON.networks + main_2.controlChars.eot;
            _make_iBeacon = _make_ibeacon4;
            _writelog(ba, "mod_functions::Created Beacon Packet  " + _make_iBeacon);
        }

        return _make_iBeacon;
    }

    public static String _make_se_sendfreq(BA ba)throws Exception{

        // A frequency of 0 disables scheduled sends.
        if (starter.appSettings.RT_SE.send_freq == 0) {
            starter.appSettings.RT_SE.send_freq_time = 0;
        }
        else if(starter.appSettings.RT_DS.phone_charging == 1) {
            starter.appSettings.RT_SE.send_freq_time = DateTime.getNow() + 1 * DateTime.TicksPerHour ;
        }
        else {
            starter.appSettings.RT_SE.send_freq_time = DateTime.getNow() + (starter.appSettings.RT_SE.send_freq * DateTime.TicksPerMinute) ;
        }

        String _make_se_sendfreq = "";
        _writelog(ba, "make_se_sendfreq() Next SE Send @ " + DateTime.Date(starter.appSettings.RT_SE.send_freq_time) + " " +
                                  DateTime.Time(starter.appSettings.RT_SE.send_freq_time));
        return _make_se_sendfreq;
    }



}
