package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.LocationManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * A TPA that nobody ends: while it runs, the GPS position follows its on packet (TPAGPS); at its
 * escalation time the monitor's check closes it as expired, the monitor and the hub stop, the main
 * screen no longer shows it and no off packet is sent (the server escalates it).
 */
@RunWith(RobolectricTestRunner.class)
public class TpaExpiryTest {
    @Test
    public void aTpaLeftToRunSendsItsPositionAndExpires() throws Exception {
        try (LoopbackServers.Tcp data = TimedPersonalAlarmTest.server()) {
            AndroidHost host = new AndroidHost();
            Activity main = TimedPersonalAlarmTest.start(host, data);
            // GPS positioning on in the settings and licensed
            AndroidHost.licensed(main_2._app_feature.gps_positioning);
            starter._appsettings.RT_GPS.enabled = 1;
            TimedPersonalAlarmTest.pickActivity(host, main, 1);
            tpa_create.mostCurrent._sbstarttpa.getObject().performClick();
            await(host, "the on packet", () -> data.requests.stream().anyMatch(r -> r.startsWith(STX + "TPAON")));
            assertEquals("1 0 Tank check 1|", AndroidHost.table("SELECT active, closed_method, tpa_activity, minutes FROM tpa"));

            // the GPS receiver's fixes while it runs: its position follows the on packet
            ShadowLocationManager gps = shadowOf(host.app.getSystemService(LocationManager.class));
            await(host, "the TPA position", () -> {
                gps.simulateNmeaMessage("$GPGSA,A,3,04,05,09,12,,,,,,,,,2.5,1.3,2.1*39", 0);
                gps.simulateNmeaMessage("$GPRMC,081500.00,A,5130.1234,N,00007.5678,W,0.0,0.0,161226,,,A*6C", 0);
                return data.requests.stream().anyMatch(r -> r.startsWith(STX + "TPAGPS") && r.contains("TPARMC,081500.00,A,5130.1234,N"));
            });

            host.runFor(Duration.ofSeconds(100));
            assertEquals("expired", "0 3|", AndroidHost.table("SELECT active, closed_method FROM tpa"));
            assertEquals(main_2._tpa_mode_inactive, main_2._tpa_active.active);
            assertTrue("the monitor stopped", host.alarmsFor(rcv_tpa_monitor.class).isEmpty());
            assertNull("the hub ended", host.service(svc_service.class));
            assertFalse(AndroidHost.describe(main.getWindow().getDecorView()).contains("lbltparemaining"));
            assertFalse(data.requests.stream().anyMatch(r -> r.startsWith(STX + "TPAOFF")));
        }
    }
}
