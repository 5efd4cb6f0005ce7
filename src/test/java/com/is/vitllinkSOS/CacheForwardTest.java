package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Svc_cache, booked by the start-up and then by each of its runs every 30 minutes, forwards the
 * packets cached in the database to the data server; a packet it could not send waits for a later run.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheForwardTest {
    @Test
    public void packetCachedWhileTheServerWasDownIsSentWhenItIsBack() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        try (ServerSocket down = new ServerSocket(0)) {
            s.RT_WIFI.ws.port = down.getLocalPort();
        }
        s.RT_WIFI.ws.host = "127.0.0.1";
        // a data packet cached while the data server is down
        String packet = main_2._mtxconfig.stx + "PRX1" + main_2._mtxconfig.unit_sep + "cached" + main_2._mtxconfig.eot;
        cls_cache cache = new cls_cache();
        cache._initialize(starter.processBA);
        cache._insert_cache(main_2._mtxcacheconfig.data_aspect, packet, 42);

        host.runFor(Duration.ofMinutes(31));
        assertTrue("the first run found the server down", AndroidHost.logged("svc_cache::process_cache_record, failed to connect"));
        assertEquals("the packet waits", "1", starter._database.ExecQuerySingleResult("SELECT count(*) FROM cache"));

        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.RT_WIFI.ws.port = data.port();
            host.runFor(Duration.ofMinutes(29));
            await(host, "the next run", () -> !data.requests.isEmpty() && host.service(svc_cache.class) == null);
            assertEquals(List.of(packet), data.requests);
            assertEquals("forwarded rows are removed", "0", starter._database.ExecQuerySingleResult("SELECT count(*) FROM cache"));
            long due = anywheresoftware.b4a.keywords.DateTime.getNow() + 30 * 60_000L;
            assertTrue("the next run is due in 30 minutes", host.alarmsFor(svc_cache.svc_cache_BR.class).stream()
                    .anyMatch(a -> Math.abs(a.getTriggerAtMs() - due) < 60_000L));
        }
    }
}
