package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Over HTTPS, behind the licence check: switching lone working on sends a status report to the
 * status server's /eventsos; svc_status_event then stops, and its kill timer, still set, no longer
 * fires into the stopped service: the app keeps running.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusEventHttpsTest {
    @Test
    public void theStatusReportGoesOverHttpsAndTheAppKeepsRunning() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Https status = new LoopbackServers.Https(req -> "OK")) {
            s.IMEI = "356938035643809";
            s.RT_WIFI.wsStatusEvent.host = "127.0.0.1";
            main_2._hostsconfig.httpsStatusEnabled = 1;
            main_2._hostsconfig.httpsStatusHost = "127.0.0.1";
            main_2._hostsconfig.httpsStatusPort = status.port();
            s.RT_SE.lw_activated_sms = 1;
            s.userLWswitch = 1;

            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            await(host, "the status report", () -> !status.requests.isEmpty() && host.service(svc_status_event.class) == null);
            assertTrue(status.requests.get(0), status.requests.get(0).matches("/eventsos\\?EVENT_SOS=[0-9A-F]+ "));
            assertEquals("the report leaves the cache", "0", starter._database.ExecQuerySingleResult("SELECT COUNT(*) FROM cache"));

            host.runFor(Duration.ofSeconds(10));
            assertNull(host.service(svc_status_event.class));
        }
    }
}
