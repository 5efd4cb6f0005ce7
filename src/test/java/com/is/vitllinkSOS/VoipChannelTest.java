package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
        try (LoopbackServers.WebSocket server = new LoopbackServers.WebSocket(
                "{\"etype\":\"runFunction\",\"prop\":\"ServerReady\",\"value\":[\"READY\"]}", msg -> null)) {
            host.launch();
            starter._appsettings.currentChannel.host = "127.0.0.1";
            starter._appsettings.currentChannel.tcp_registration = server.port();
            svc_service.mpttChannel.slot_index = 3;
            host.app.startService(new Intent(host.app, svc_data.class));

            await(host, "the credentials", () -> server.requests.stream().anyMatch(e -> e.contains("client_Credentials")));
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(e -> e.startsWith(
                    "{\"type\":\"event\",\"event\":\"client_Credentials\",\"params\":{\"imei\":") && e.endsWith("\"slotindex\":3}}")));
            assertEquals(mod_consts._cs_active, starter._appsettings.currentChannel.call_state);
        }
    }
}
