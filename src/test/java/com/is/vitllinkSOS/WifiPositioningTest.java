/*
 * Runs the app under Robolectric with an accelerometer, location permissions and three faked WiFi
 * scan results, licenses GPS and indoor positioning, and registers two of the access points as
 * assets. The WiFi data and GPS track settings point at two loopback TCP servers. Clicking the
 * lone-working status view starts the WiFi schedule, and two GPS fixes then make the data server
 * receive a WAPD packet holding the strongest registered access point. An SMS GetPosReq must then
 * produce a PRX1 packet with POSWFI, the same access point and the scan's time.
 */
package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.RS;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import anywheresoftware.b4a.keywords.DateTime;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

/**
 * Behind the licence (feature indoor_positioning): lone working starts the WiFi schedule
 * (rcv_wifi → svc_wifi), whose scan keeps the strongest registered access point as the WAPD packet,
 * sent with the next GPS track packet; an SMS GetPosReq is answered with POSWFI carrying the access
 * point and the time of the scan it made.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiPositioningTest {
    @Test
    public void scansGiveTheStrongestRegisteredAccessPointAtTheScansTime() throws Exception {
        AndroidHost host = new AndroidHost();
        shadowOf(host.app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Two registered access points and a stronger one that is not registered.
        shadowOf(host.app.getSystemService(WifiManager.class)).setScanResults(
                List.of(ap("aa:bb:cc:00:00:01", -70), ap("aa:bb:cc:00:00:02", -55), ap("aa:bb:cc:00:00:03", -40)));
        host.launch();
        AndroidHost.licensed(main_2._app_feature.gps_positioning, main_2._app_feature.indoor_positioning);
        // tag_id is the BSSID in upper case without colons, as the expected AABBCC000002 shows.
        // The -40 access point is not inserted, so -55 beats -70 and wins.
        starter._database.ExecNonQuery("INSERT INTO assets (tag_id, asset_name) VALUES ('AABBCC000001', 'Ward A'), ('AABBCC000002', 'Ward B')");
        main_2._tsettings s = starter._appsettings;
        // Both servers answer every request with $ok_data. data gets the WAPD and PRX1 packets,
        // and track gets the GPS track packet.
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data");
                LoopbackServers.Tcp track = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.IMEI = "356938035643809";
            s.smsNum = "07700900123";
            s.RT_WIFI.send_alert_via_wifi = 1;
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            s.RT_WIFI.enabled = 1;
            s.RT_GPS.enabled = 1;
            s.RT_GPS.track = 1;
            s.RT_GPS.ws.host = "127.0.0.1";
            s.RT_GPS.ws.port = track.port();

            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            // Gives the WiFi schedule two seconds to scan before any fix arrives.
            host.runFor(Duration.ofSeconds(2));
            // The packet's payload for the chosen access point: its tag, US, its level, then RS.
            String strongest = "AABBCC000002" + US + "-55" + RS;
            // the next GPS fix is tracked and takes the scan's WiFi position with it
            GpsPositioningTest.fix(host, "123519");
            GpsPositioningTest.fix(host, "123520");
            // Polls until each server has received at least one request.
            await(host, "the WiFi position with the track", () -> !data.requests.isEmpty() && !track.requests.isEmpty());
            String wapd = data.requests.get(0);
            assertTrue(wapd, wapd.startsWith(STX + "WAPD" + US + "~1" + US));
            assertTrue(wapd, wapd.endsWith(s.IMEI + RS + strongest + LoopbackServers.EOT));

            host.runFor(Duration.ofSeconds(3));
            // The sender is smsNum written with +44 in place of the leading 0.
            host.app.sendBroadcast(AndroidHost.sms("+447700900123", "GetPosReq"));
            host.settle();
            // Taken after settle, once the scan that GetPosReq started has run, and formatted as
            // the app formats dates, so it can be compared with the packet's time field.
            String scanTime = mod_functions._make_date_string(starter.processBA, DateTime.getNow());
            await(host, "the position answer", () -> data.requests.size() == 2);
            // PRX1 packet: header, scan time, IMEI, RS, then POSWFI with the access point and the
            // IMEI again.
            assertEquals(STX + "PRX1" + US + "~1" + US + scanTime + US + s.IMEI + RS + "POSWFI" + US + strongest + US + s.IMEI
                    + LoopbackServers.EOT, data.requests.get(1));
        }
    }

    /**
     * Only BSSID and level vary, and the SSID and 2412 MHz frequency are fixed.
     */
    static ScanResult ap(String bssid, int level) {
        ScanResult r = new ScanResult();
        r.SSID = "site";
        r.BSSID = bssid;
        r.level = level;
        r.frequency = 2412;
        return r;
    }
}
