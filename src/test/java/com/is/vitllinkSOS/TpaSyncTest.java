package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.RS;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J21, the TPA part: the TPA activities and the TPA profile from the data server over TCP. Their
 * trigger (the TPA sync menu of the missing main screen) does not exist, so the test starts the
 * two services as that menu would.
 */
@RunWith(RobolectricTestRunner.class)
public class TpaSyncTest {
    @Test
    public void tpaActivitiesAndProfileAreFetchedAndStored() throws Exception {
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> req.startsWith(STX + "$activity_tpa_get")
                ? STX + "a1" + US + "Site visit" + US + "60" + RS + "a2" + US + "Lone drive" + US + "90" + EOT
                : req.startsWith(STX + "$get_tpa_profile") ? frame("$get_tpa_profile", "1", "0", "1", "0", "1", "0") : null)) {
            AndroidHost host = new AndroidHost();
            OtaRestoreTest.storeSettings(host, "wifihost", "127.0.0.1", "wifiport", data.port());
            host.launch();

            host.app.startService(new Intent(host.app, svc_activitytpa_sync.class));
            host.app.startService(new Intent(host.app, svc_tpa_profile.class));
            await(host, "both syncs", () -> host.service(svc_activitytpa_sync.class) == null
                    && host.service(svc_tpa_profile.class) == null && data.requests.size() == 2);

            assertTrue(data.requests.contains(frame("$activity_tpa_get", OtaRestoreTest.IMEI, "")));
            assertTrue(data.requests.contains(frame("$get_tpa_profile", OtaRestoreTest.IMEI, "")));
            assertEquals("a1 Site visit 60|a2 Lone drive 90|",
                    AndroidHost.table("SELECT activity_id, activity, duration FROM activity ORDER BY activity_id"));
            assertEquals("1", mod_settings.kvStore.getString("tpa_30_min_required"));
            assertEquals("1", mod_settings.kvStore.getString("tpa_5_min_required"));
            assertEquals("0", mod_settings.kvStore.getString("tpa_volbtn_restart"));
        }
    }
}
