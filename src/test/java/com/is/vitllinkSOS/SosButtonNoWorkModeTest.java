package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.SosButtonTest.press;
import static com.is.vitllinkSOS.SosButtonTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The big SOS button with no work mode on, behind the licence check: the press starts the hub,
 * which stays while the activation counts down; a cancel during the countdown sends nothing and
 * lets the hub end, and a press left to run raises XR01 at the data server.
 */
@RunWith(RobolectricTestRunner.class)
public class SosButtonNoWorkModeTest {
    @Test
    public void thePressStartsTheHubAndACancelDuringTheCountdownSendsNothing() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity main = host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.RT_WIFI.send_alert_via_wifi = 1;
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            assertNull("no work mode, no hub", host.service(svc_service.class));

            press(host, main, "ivalert");
            host.runFor(Duration.ofSeconds(1));
            assertNotNull("the press started the hub", host.service(svc_service.class));
            press(host, main, "btncancelactivation");
            host.runFor(Duration.ofSeconds(5));
            assertTrue(data.requests.isEmpty());
            assertEquals(main_2._alert_mode_inactive, s.alert_mode);
            assertTrue(screen(main).contains("lblcountdown: SOS"));
            assertNull("nothing left for the hub", host.service(svc_service.class));

            press(host, main, "ivalert");
            await(host, "the alert packet", () -> !data.requests.isEmpty() && screen(main).contains("lblcountdown: ACTIVE"));
            assertTrue(data.requests.get(0).startsWith("\u0002XR01\u001f"));
            assertEquals(main_2._alert_mode_active, s.alert_mode);
            assertEquals("2", mod_settings.kvStore.getNumberText("sos_activate"));
            assertNotNull("the hub runs the alert", host.service(svc_service.class));
        }
    }
}
