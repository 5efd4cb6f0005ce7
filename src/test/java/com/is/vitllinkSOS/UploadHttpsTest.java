/*
 * Sends two queued lone-worker messages over HTTPS, reusing UploadTest's gas-alert start-up and
 * pending message. The loopback alert server accepts every request, and the test compares the
 * exact query strings in order.
 */
package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the alert server (ALS) on HTTPS the queued lone-worker messages all go to its /gasalarm. */
@RunWith(RobolectricTestRunner.class)
public class UploadHttpsTest {
    @Test
    public void twoLoneWorkerMessagesReachTheGasalarmPage() throws Exception {
        try (LoopbackServers.Https als = new LoopbackServers.Https(req -> "$ok_data")) {
            AndroidHost host = new AndroidHost();
            // The settings are stored before launch, so the HTTPS host is in place from start-up.
            // The IMEI is also set here so it appears in each query.
            host.storeSettings("imei", OtaRestoreTest.IMEI, "HOSTS.httpsALSEnabled", 1, "HOSTS.httpsALSHost", "127.0.0.1",
                    "HOSTS.httpsALSPort", als.port());
            UploadTest.launchInAGasAlert(host);

            UploadTest.gasReadingWithAQuickMessagePending(host);
            // Both requests must arrive and the sending service must stop before the list is
            // compared.
            await(host, "both messages sent", () -> als.requests.size() == 2
                    && host.service(svc_send_lw_message.class) == null);
            String query = "/gasalarm?QUERY=$put_lw_message&IMEI=" + OtaRestoreTest.IMEI + "&INFO=";
            // form-encoded: a space is "+"
            assertEquals(Arrays.asList(query + "0" + US + "On+my+way+back ", query + "121" + US + "Sensor+O2,+17.5+%Vol,+Normal+\n "),
                    als.requests);
            // Once both messages are taken, none is left pending.
            assertEquals(0, main_2._pendinglist.getSize());
        }
    }
}
