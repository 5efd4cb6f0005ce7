package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Packets queued for sending go to the data server one after the other (svc_transmit_data → svc_send_by_data). */
@RunWith(RobolectricTestRunner.class)
public class SendByDataTest {
    @Test
    public void queuedPacketsGoToTheDataServerWhichAcknowledgesEach() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            // settings as the OTA restore or the settings screen leave them: alerts and packets over data (TCP)
            s.RT_WIFI.send_alert_via_wifi = 1;
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            String packet = main_2._mtxconfig.stx + "PRX1" + main_2._mtxconfig.unit_sep + "~1" + main_2._mtxconfig.eot;
            String second = packet.replace("~1", "~2");
            s.OUTBOUND.pkt_data.Add(packet);
            s.OUTBOUND.pkt_data.Add(second);
            // what svc_service.startTransmitter does once a packet is queued
            host.app.startService(new Intent(host.app, svc_transmit_data.class));

            await(host, "the packets sent", () -> s.OUTBOUND.pkt_data.getSize() == 0 && host.service(svc_transmit_data.class) == null);
            assertEquals("the server's $ok_data takes each packet off the queue", Arrays.asList(packet, second), data.requests);
            assertTrue(s.sendstatus);
            host.runFor(Duration.ofSeconds(3));
            assertNull(host.service(svc_send_by_data.class));
            assertNull(host.service(svc_transmit_data.class));
        }
    }
}
