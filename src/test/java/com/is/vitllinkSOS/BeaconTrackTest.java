/*
 * Checks that a beacon position kept from a scan reaches the data server once GPS fixes arrive.
 * The test grants both licence features and seeds an asset row for tag 1007. It points the data
 * and GPS track settings at two loopback TCP servers that answer "$ok_data", then starts lone
 * working and feeds in a beacon and two fixes. The first request the data server receives must be
 * a WIBD packet carrying the IMEI and the seeded tag and shape_tx.
 */
package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.RS;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

/**
 * Behind the licence (gps_positioning, indoor_positioning): lone working starts the beacon and GPS
 * schedules; the beacon scan keeps its WIBD packet, and the next due track fix brings it to the data
 * server while it is still valid.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconTrackTest {
    @Test
    public void aTrackedFixTakesTheKeptBeaconPosition() throws Exception {
        AndroidHost host = new AndroidHost();
        // The accelerometer is registered before launch so that the app finds one when its
        // scheduled runs start.
        shadowOf(host.app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        host.launch();
        AndroidHost.licensed(main_2._app_feature.gps_positioning, main_2._app_feature.indoor_positioning);
        // Tag 1007 and shape_tx -59 are the values the WIBD record must end with in the final
        // assertion.
        starter._database.ExecNonQuery("INSERT INTO assets (tag_id, asset_name, shape_tx) VALUES ('1007', 'Ward A', -59)");
        main_2._tsettings s = starter._appsettings;
        // Two separate servers keep the beacon packet at the data server apart from the fix at the
        // track server.
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data");
                LoopbackServers.Tcp track = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.IMEI = "356938035643809";
            s.RT_WIFI.send_alert_via_wifi = 1;
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            s.RT_IBEACON.enabled = 1;
            s.RT_GPS.enabled = 1;
            s.RT_GPS.track = 1;
            s.RT_GPS.ws.host = "127.0.0.1";
            s.RT_GPS.ws.port = track.port();

            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            // The two seconds let the beacon and GPS schedules start before a beacon is heard.
            host.runFor(Duration.ofSeconds(2));
            BeaconPositioningTest.hear(host);
            // The kept packet must be in RT_IBEACON.pkt before any fix arrives, so that the fix
            // can pick it up.
            await(host, "the beacon packet", () -> s.RT_IBEACON.pkt.startsWith(STX + "WIBD"));
            // Two fixes are sent because GpsPositioningTest shows that the first valid fix of a
            // run is skipped.
            GpsPositioningTest.fix(host, "123519");
            GpsPositioningTest.fix(host, "123520");
            await(host, "the beacon position with the track", () -> !data.requests.isEmpty() && !track.requests.isEmpty());
            String wibd = data.requests.get(0);
            // The first field after WIBD must be "~1".
            assertTrue(wibd, wibd.startsWith(STX + "WIBD" + US + "~1" + US));
            // The packet ends with the IMEI, then the record for tag 1007 holding -62, the seeded
            // -59 and 0, then RS and EOT.
            assertTrue(wibd, wibd.endsWith(s.IMEI + RS + "1007" + US + "-62" + US + "-59" + US + "0" + RS + EOT));
        }
    }
}
