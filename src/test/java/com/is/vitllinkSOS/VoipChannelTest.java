package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J25: the push-to-talk voice channel (svc_data). Nothing in the app starts svc_data, so the test
 * starts it as Android delivers a service start, with the channel pointing at a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipChannelTest {
    @Test
    public void voiceChannelConnectsAndSendsItsCredentials() throws Exception {
        AndroidHost host = new AndroidHost();
        try (LoopbackWebSocket server = new LoopbackWebSocket(
                "{\"etype\":\"runFunction\",\"prop\":\"ServerReady\",\"value\":[\"READY\"]}")) {
            host.launch();
            starter._appsettings.currentChannel.host = "127.0.0.1";
            starter._appsettings.currentChannel.tcp_registration = server.port();
            svc_service.mpttChannel.slot_index = 3;
            host.app.startService(new Intent(host.app, svc_data.class));

            List<String> events = new ArrayList<>();
            for (int i = 0; i < 100 && events.stream().noneMatch(e -> e.contains("client_Credentials")); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                host.settle();
                String e = server.received.poll(50, TimeUnit.MILLISECONDS);
                if (e != null)
                    events.add(e);
            }
            assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith(
                    "{\"type\":\"event\",\"event\":\"client_Credentials\",\"params\":{\"imei\":") && e.endsWith("\"slotindex\":3}}")));
            assertEquals(mod_consts._cs_active, starter._appsettings.currentChannel.call_state);
        }
    }
}
