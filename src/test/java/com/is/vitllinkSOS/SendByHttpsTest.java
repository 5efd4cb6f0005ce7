package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Over HTTPS: packets queued for sending go to the alert server's /messaging one after the other (svc_send_by_https). */
@RunWith(RobolectricTestRunner.class)
public class SendByHttpsTest {
    @Test
    public void queuedPacketsGoToTheAlertServerOneAfterTheOther() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Https als = new LoopbackServers.Https(req -> "$ok_data")) {
            sendTo(als);
            s.OUTBOUND.pkt_data.Add("PRX1~1");
            s.OUTBOUND.pkt_data.Add("PRX1~2");
            // what svc_service.startTransmitter does once a packet is queued
            host.app.startService(new Intent(host.app, svc_transmit_data.class));

            await(host, "the packets sent", () -> s.OUTBOUND.pkt_data.getSize() == 0 && host.service(svc_transmit_data.class) == null);
            assertEquals(Arrays.asList("/messaging?SOS_PACKET=PRX1~1 ", "/messaging?SOS_PACKET=PRX1~2 "), als.requests);
        }
    }

    /** Packets over data, to the HTTPS alert server. */
    static void sendTo(LoopbackServers.Https als) {
        starter._appsettings.RT_WIFI.send_alert_via_wifi = 1;
        main_2._hostsconfig.httpsALSEnabled = 1;
        main_2._hostsconfig.httpsALSHost = "127.0.0.1";
        main_2._hostsconfig.httpsALSPort = als.port();
    }
}
