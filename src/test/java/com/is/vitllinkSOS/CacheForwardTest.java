package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: svc_cache forwards the packets cached in the database to the data server and schedules its next run. */
@RunWith(RobolectricTestRunner.class)
public class CacheForwardTest {
    @Test
    public void cachedPacketIsForwardedWhenTheAlarmFallsDue() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            String packet = main_2._mtxconfig.stx + "PRX1" + main_2._mtxconfig.unit_sep + "cached" + main_2._mtxconfig.eot;
            cls_cache cache = new cls_cache();
            cache._initialize(starter.processBA);
            cache._insert_cache(main_2._mtxcacheconfig.data_aspect, packet, 42);

            // svc_cache's alarm falls due
            host.app.sendBroadcast(new Intent(host.app, svc_cache.svc_cache_BR.class));
            await(host, "the cached packet forwarded", () -> !data.requests.isEmpty() && host.service(svc_cache.class) == null);
            assertEquals(packet, data.requests.get(0));
            assertEquals("forwarded rows are removed", "0", starter._database.ExecQuerySingleResult("SELECT count(*) FROM cache"));
            long due = System.currentTimeMillis() + 30 * 60_000L;
            assertTrue("the next run is due in 30 minutes", host.alarmsFor(svc_cache.svc_cache_BR.class).stream()
                    .anyMatch(a -> Math.abs(a.getTriggerAtMs() - due) < 60_000L));
        }
    }
}
