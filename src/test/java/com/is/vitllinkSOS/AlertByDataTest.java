package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16: during an alert, svc_wifi_alert sends the alert packet to the data server until it is acknowledged. */
@RunWith(RobolectricTestRunner.class)
public class AlertByDataTest {
    @Test
    public void alertPacketReachesTheDataServerAndTheSenderStopsCleanly() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            // the alert as svc_service.activate_alert leaves it (the hub needs a licence), and its start of the sender
            s.alert_mode = main_2._alert_mode_active;
            String packet = main_2._mtxconfig.stx + "XR01" + main_2._mtxconfig.unit_sep + "20261216101500" + main_2._mtxconfig.eot;
            s.RT_WIFI.pkt_alert = packet;
            host.app.startService(new Intent(host.app, svc_wifi_alert.class));

            await(host, "the alert packet sent", () -> s.RT_WIFI.pkt_alert.isEmpty());
            assertEquals(packet, data.requests.get(0));
            assertTrue("acknowledged", s.sendstatus);
            // stopped from outside while the alert runs, as svc_shutdown does
            host.app.stopService(new Intent(host.app, svc_wifi_alert.class));
            host.runFor(Duration.ofSeconds(2));
            assertNull(host.service(svc_wifi_alert.class));
        }
    }
}
