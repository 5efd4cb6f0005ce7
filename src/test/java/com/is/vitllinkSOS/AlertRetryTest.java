package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.SosButtonTest.press;
import static com.is.vitllinkSOS.SosButtonTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An alert whose packet the data server never acknowledged, behind the licence check: the hub marks
 * the activation failed, the main screen offers retry and cancel, and a retry sends it again.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertRetryTest {
    @Test
    public void anUnacknowledgedAlertIsOfferedForRetryAndTheRetrySendsItAgain() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity main = host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        // the data server leaves the first packet unanswered
        AtomicInteger received = new AtomicInteger();
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> received.incrementAndGet() == 1 ? null : "$ok_data")) {
            s.RT_WIFI.send_alert_via_wifi = 1;
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            press(host, main, "ivalert");
            await(host, "the failed activation", () -> screen(main).contains("lblactivealertfailureretry: Retry"));
            assertEquals(1, data.requests.size());
            assertEquals("1", mod_settings.kvStore.getNumberText("alert_activation_failure"));

            press(host, main, "lblactivealertfailureretry");
            await(host, "the alert acknowledged", () -> main_2.alert.PRIMARY.completed);
            assertEquals(2, data.requests.size());
            assertTrue(data.requests.get(1).startsWith("\u0002XR01\u001f"));
            assertEquals(main_2._alert_mode_active, s.alert_mode);
            assertEquals(0, s.alert_activation_failure);
            assertFalse(screen(main).contains("lblactivealertfailureretry"));
            assertTrue(screen(main).contains("lblcountdown: ACTIVE"));
        }
    }
}
