package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.RS;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J21: after an OTA restore the canned messages are synced from the data server over TCP; the
 * beacon/asset sync the restore would start for WiFi positioning is held by the licence.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {
    @Test
    public void otaRestoreSyncsTheCannedMessagesButNotTheAssetsWithoutTheLicence() throws Exception {
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> req.startsWith(STX + "$canned_get")
                ? STX + "c1" + US + "On my way" + RS + "c2" + US + "Call me back" + EOT
                : null);
             LoopbackServers.Https reg = new LoopbackServers.Https(req -> OtaRestoreTest.settingsReply(data.port()))) {
            AndroidHost host = new AndroidHost();
            OtaRestoreTest.storeSettings(host, "OTA_getOnAppStart", 1, "HOSTS.regHTTPSPort", reg.port());
            host.launch();
            await(host, "the canned messages", () -> svc_canned_sync.processBA != null
                    && host.service(svc_canned_sync.class) == null);

            assertTrue(data.requests.contains(frame("$canned_get", OtaRestoreTest.IMEI, "")));
            assertEquals("c1 On my way|c2 Call me back|", AndroidHost.table("SELECT canned_id, message FROM canned ORDER BY canned_id"));
            // The settings asked for WiFi positioning; without the licence's indoor feature no asset sync runs.
            assertEquals(0, starter._appsettings.RT_WIFI.enabled);
            assertNull(svc_data_sync.processBA);
            assertFalse(data.requests.toString().contains("$beacon_get_assets"));
        }
    }
}
