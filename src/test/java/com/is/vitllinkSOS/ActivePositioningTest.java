package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

/**
 * Active positioning from the main screen: the button asks the GPS for a fix now, as a GetPosReq
 * SMS does, and the fix goes to the data server as a position packet.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivePositioningTest {
    @Test
    public void thePositioningButtonSendsAPositionPacket() throws Exception {
        AndroidHost host = new AndroidHost();
        // GPS positioning over data, and a user profile that allows active positioning, as the settings store them
        host.storeSettings("gpsEnabled", 1, "updateGPS", 10, "max_fix_wait", 3, "send_alert_via_wifi", 1,
                "UserProfile.active_position_allowed", 1);
        // the phone's accelerometer, which the lone-working motion checks read
        shadowOf((SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        host.launch();
        AndroidHost.licensed(main_2._app_feature.gps_positioning);
        LocationManager gps = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            // lone working on: the hub runs and hands queued packets to the transmitter
            s.userLWswitch = 1;
            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            View positioning = main_2.mostCurrent._ivactivepositioning.getObject();
            assertEquals(View.VISIBLE, positioning.getVisibility());

            positioning.performClick();
            await(host, "the GPS on", () -> AndroidHost.logged("svc_gps::aquire_position, GPS turned ON"));
            for (int fix = 0; fix < 2; fix++) {
                shadowOf(gps).simulateNmeaMessage("$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*39", 0);
                shadowOf(gps).simulateNmeaMessage("$GPRMC,123519,A,5130.000,N,00007.000,W,000.0,000.0,230394,,*1C", 0);
                host.settle();
            }
            await(host, "the position packet", () -> data.requests.stream().anyMatch(r -> r.contains("POIRMC")));
            String packet = data.requests.stream().filter(r -> r.contains("POIRMC")).findFirst().get();
            assertTrue(packet, packet.startsWith(main_2._mtxconfig.stx + "PRX1" + main_2._mtxconfig.unit_sep + "~1"));
            assertTrue(packet, packet.contains("5130.000,N,00007.000,W"));
        }
    }
}
