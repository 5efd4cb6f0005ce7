/*
 * Runs an OTA restore against a single loopback HTTPS server. That server answers /httpsregota
 * with a settings reply and /datasync with one canned message, and it answers any other path with
 * null. The test then checks the datasync request the app sent and the row stored in canned.
 */
package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.RS;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the alert server (ALS) on HTTPS the canned messages come from its /datasync. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncHttpsTest {
    @Test
    public void otaRestoreWithHttpsAlsSyncsTheCannedMessagesFromDatasync() throws Exception {
        // The handler needs the port before the server exists, so a one-element array carries it;
        // it is filled right after the server is built.
        int[] port = new int[1];
        try (LoopbackServers.Https server = new LoopbackServers.Https(req -> req.startsWith("/httpsregota")
                ? OtaRestoreTest.settingsReply(0, port[0])
                : req.startsWith("/datasync") ? STX + "c7" + US + "Running late" + RS + EOT : null)) {
            port[0] = server.port();
            AndroidHost host = new AndroidHost();
            OtaRestoreTest.storeSettings(host, "OTA_getOnAppStart", 1, "HOSTS.regHTTPSPort", server.port());
            host.launch();
            // Waiting until svc_data_sync_https has also stopped makes sure the canned table is
            // final before it is read.
            await(host, "the canned messages", () -> !AndroidHost.table("SELECT * FROM canned").isEmpty()
                    && host.service(svc_data_sync_https.class) == null);

            // The expected entry ends with a space, exactly as the server records the request.
            assertTrue(server.requests.contains("/datasync?DATA_SYNC=$canned_get&IMEI=" + OtaRestoreTest.IMEI + " "));
            // AndroidHost.table gives each row as its columns joined by a space and ends the row
            // with "|".
            assertEquals("c7 Running late|", AndroidHost.table("SELECT canned_id, message FROM canned"));
        }
    }
}
