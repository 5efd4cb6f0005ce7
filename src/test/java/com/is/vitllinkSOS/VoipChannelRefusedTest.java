package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * When the alert server refuses the voice channel request, the hub ends the call, as svc_data
 * ends one whose server never gets ready, and then ends itself.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipChannelRefusedTest {
    @Test
    public void aRefusedChannelRequestEndsTheCall() throws Exception {
        AndroidHost host = new AndroidHost();
        try (LoopbackServers.WebSocket channel = new LoopbackServers.WebSocket(
                "{\"etype\":\"runFunction\",\"prop\":\"ServerReady\",\"value\":[\"READY\"]}", msg -> null);
                LoopbackServers.Tcp alertServer = new LoopbackServers.Tcp(req -> frame("$fail_data"))) {
            host.launch();
            AndroidHost.licensed();
            main_2._tsettings s = starter._appsettings;
            s.currentChannel.host = "127.0.0.1";
            s.currentChannel.tcp_registration = channel.port();
            s.RT_WIFI.wsDataSync.host = "127.0.0.1";
            s.RT_WIFI.wsDataSync.port = alertServer.port();

            main_2.mostCurrent._ivalertbyvoice.getObject().performClick();
            await(host, "the request refused", () -> !alertServer.requests.isEmpty() && svc_voip_profile.processBA != null
                    && host.service(svc_voip_profile.class) == null);
            await(host, "the call ended", () -> host.service(svc_data.class) == null);
            assertFalse(svc_service.mpttChannel.valid);
            assertNull("and the hub with it", host.service(svc_service.class));
        }
    }

    @Test
    public void anUnansweredChannelRequestLeavesTheChannelInvalid() throws Exception {
        AndroidHost host = new AndroidHost();
        try (LoopbackServers.WebSocket channel = new LoopbackServers.WebSocket(VoipChannelTest.message("ServerReady", "READY"),
                msg -> msg.contains("\"c_p\"") ? VoipChannelTest.message("NewMessage", "PING_OK", "")
                        : msg.contains("\"PTT_KEY_DOWN\"") ? VoipChannelTest.message("NewMessage", "PTT_KEY_DOWN_OK", "")
                        : msg.contains("\"PTT_KEY_DOWN_ACTIVE\"") ? VoipChannelTest.message("NewMessage", "PTT_KEY_DOWN_ACTIVE_OK", "") : null);
                LoopbackServers.Tcp alertServer = new LoopbackServers.Tcp(req -> null)) {
            host.launch();
            AndroidHost.licensed();
            main_2._tsettings s = starter._appsettings;
            s.currentChannel.host = "127.0.0.1";
            s.currentChannel.tcp_registration = channel.port();
            s.RT_WIFI.wsDataSync.host = "127.0.0.1";
            s.RT_WIFI.wsDataSync.port = alertServer.port();

            main_2.mostCurrent._ivalertbyvoice.getObject().performClick();
            await(host, "the request timed out", () -> !alertServer.requests.isEmpty() && svc_voip_profile.processBA != null
                    && host.service(svc_voip_profile.class) == null);
            host.runFor(Duration.ofSeconds(1));
            assertFalse("no answer is no channel", svc_service.mpttChannel.valid);
        }
    }
}
