package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** J23: svc_cache forwards the packets cached in the database to the data server and schedules its next run. */
@RunWith(RobolectricTestRunner.class)
public class CacheForwardTest {
    @Test
    public void cachedPacketIsForwardedWhenTheAlarmFallsDue() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            BlockingQueue<String> received = SendByDataTest.serve(server);
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = server.getLocalPort();
            String packet = main_2._mtxconfig.stx + "PRX1" + main_2._mtxconfig.unit_sep + "cached" + main_2._mtxconfig.eot;
            cls_cache cache = new cls_cache();
            cache._initialize(starter.processBA);
            cache._insert_cache(main_2._mtxcacheconfig.data_aspect, packet, 42);

            // svc_cache's alarm falls due
            host.app.sendBroadcast(new Intent(host.app, svc_cache.svc_cache_BR.class));
            // a second of the app's time per fifth of a second of real time, so its deadlines don't outrun the network
            for (int i = 0; i < 30 && (received.isEmpty() || host.service(svc_cache.class) != null); i++) {
                host.runFor(Duration.ofSeconds(1));
                Thread.sleep(200);
            }
            assertEquals(packet.substring(0, packet.length() - 1), received.poll());
            assertEquals("forwarded rows are removed", 0L, (long) Long.valueOf(starter._database.ExecQuerySingleResult("SELECT count(*) FROM cache")));
            ShadowAlarmManager.ScheduledAlarm next = null;
            for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
                if (svc_cache.svc_cache_BR.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                    next = a;
            assertTrue("the next run is due in 30 minutes", Math.abs(next.getTriggerAtMs() - (System.currentTimeMillis() + 30 * 60_000L)) < 60_000L);
        }
    }
}
