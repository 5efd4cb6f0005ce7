package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Over HTTPS after an alert: a sender that an alert started and that ran on sends the next packet
 * once the alert has ended (in its own class, as the sender stays running for the rest of the run).
 */
@RunWith(RobolectricTestRunner.class)
public class SendByHttpsAfterAlertTest {
    @Test
    public void aSenderLeftRunningFromAnAlertStillSendsOnceTheAlertHasEnded() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Https als = new LoopbackServers.Https(req -> "$ok_data")) {
            SendByHttpsTest.sendTo(als);
            s.alert_mode = main_2._alert_mode_active;
            s.OUTBOUND.pkt_data.Add("XR01~1");
            host.app.startService(new Intent(host.app, svc_transmit_data.class));
            await(host, "the alert packet sent", () -> s.OUTBOUND.pkt_data.getSize() == 0 && host.service(svc_transmit_data.class) == null);

            s.alert_mode = main_2._alert_mode_inactive;
            s.OUTBOUND.pkt_data.Add("PRX1~2");
            host.app.startService(new Intent(host.app, svc_transmit_data.class));
            await(host, "the next packet sent", () -> s.OUTBOUND.pkt_data.getSize() == 0 && host.service(svc_transmit_data.class) == null);
            assertEquals(Arrays.asList("/messaging?SOS_PACKET=XR01~1 ", "/messaging?SOS_PACKET=PRX1~2 "), als.requests);
        }
    }
}
