package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;

/**
 * Behind the licence (feature gps_positioning): lone working starts the GPS schedule (rcv_gps →
 * svc_gps); an SMS GetPosReq is answered with the next fix as PRX1 at the data server, and while
 * tracking is on each fix that falls due goes to the GPS track server (svc_cache).
 */
@RunWith(RobolectricTestRunner.class)
public class GpsPositioningTest {
    @Test
    public void fixesAnswerAPositionRequestAndGoToTheTrackServer() throws Exception {
        AndroidHost host = new AndroidHost();
        // a phone has an accelerometer: each scheduled run also starts the motion check
        shadowOf(host.app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        host.launch();
        AndroidHost.licensed(main_2._app_feature.gps_positioning);
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data");
                LoopbackServers.Tcp track = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.IMEI = "356938035643809";
            s.smsNum = "07700900123";
            s.RT_WIFI.send_alert_via_wifi = 1;
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            // GPS on, tracked every 1 x 60 seconds to the track server
            s.RT_GPS.enabled = 1;
            s.RT_GPS.track = 1;
            s.RT_GPS.GPSTrackingFrequency = 1;
            s.RT_GPS.update_freq = 1;
            s.RT_GPS.GPSTrackingInterval = 60;
            s.RT_GPS.ws.host = "127.0.0.1";
            s.RT_GPS.ws.port = track.port();

            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            host.runFor(Duration.ofSeconds(2));
            assertNotNull("lone working starts the GPS schedule", host.service(svc_gps.class));
            host.app.sendBroadcast(AndroidHost.sms("+447700900123", "GetPosReq"));
            host.settle();
            assertTrue(s.RT_DS.pos_request_gps);

            // The first valid fix of a run is skipped; the second answers the request.
            fix(host, "123519");
            fix(host, "123520");
            await(host, "the position and the first track packet", () -> !data.requests.isEmpty() && !track.requests.isEmpty());
            String prx1 = data.requests.get(0);
            assertTrue(prx1, prx1.startsWith(STX + "PRX1"));
            assertTrue(prx1, prx1.contains("$POIRMC,123520.0,A,4807.038,N,01131.000,E"));
            assertTrue(track.requests.get(0), track.requests.get(0).contains("123520.0,A,4807.038,N"));

            // A fix before the next track time goes nowhere; one after it is the second track packet.
            fix(host, "123521");
            host.runFor(Duration.ofSeconds(60));
            fix(host, "123621");
            await(host, "the second track packet", () -> track.requests.size() == 2);
            assertTrue(track.requests.get(1), track.requests.get(1).contains("123621.0,A"));
            assertEquals("one request, one answer", 1, data.requests.size());
        }
    }

    /** The GPS reports a 3D fix (GSA), then its position (RMC) at the given time. */
    static void fix(AndroidHost host, String time) throws Exception {
        ShadowLocationManager gps = shadowOf(host.app.getSystemService(LocationManager.class));
        gps.simulateNmeaMessage("$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*39", 0);
        gps.simulateNmeaMessage("$GPRMC," + time + ",A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A", 0);
        host.settle();
    }
}
