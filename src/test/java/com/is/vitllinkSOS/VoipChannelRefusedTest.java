/*
 * Covers the alert-by-voice request failing at the alert server. Both tests start through
 * alertByVoice, with a channel web socket and a TCP alert server on loopback. In the first test
 * the alert server answers every request with a framed $fail_data. In the second it never answers.
 * Each test waits until the request has reached the server and the voice-profile service has run
 * and stopped. The first then expects the call service and the hub to end. The second expects the
 * channel to stay invalid.
 */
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
        // The channel server only greets with ServerReady and answers nothing else.
        try (LoopbackServers.WebSocket channel = new LoopbackServers.WebSocket(
                "{\"etype\":\"runFunction\",\"prop\":\"ServerReady\",\"value\":[\"READY\"]}", msg -> null);
                LoopbackServers.Tcp alertServer = new LoopbackServers.Tcp(req -> frame("$fail_data"))) {
            alertByVoice(host, channel, alertServer);
            // A non-null processBA shows the profile service has run, so its missing service means
            // it has ended rather than never started.
            await(host, "the request refused", () -> !alertServer.requests.isEmpty() && svc_voip_profile.processBA != null
                    && host.service(svc_voip_profile.class) == null);
            // The call ends after the profile service does, so this is a separate wait.
            await(host, "the call ended", () -> host.service(svc_data.class) == null);
            assertFalse(svc_service.mpttChannel.valid);
            assertNull("and the hub with it", host.service(svc_service.class));
        }
    }

    @Test
    public void anUnansweredChannelRequestLeavesTheChannelInvalid() throws Exception {
        AndroidHost host = new AndroidHost();
        // This channel acknowledges heartbeats and key-downs, so the only missing answer is the
        // alert server's.
        try (LoopbackServers.WebSocket channel = VoipChannelTest.acknowledgingChannel();
                LoopbackServers.Tcp alertServer = new LoopbackServers.Tcp(req -> null)) {
            alertByVoice(host, channel, alertServer);
            await(host, "the request timed out", () -> !alertServer.requests.isEmpty() && svc_voip_profile.processBA != null
                    && host.service(svc_voip_profile.class) == null);
            // One more simulated second passes before the check, so validity is not read at the
            // instant the profile service stops.
            host.runFor(Duration.ofSeconds(1));
            assertFalse("no answer is no channel", svc_service.mpttChannel.valid);
        }
    }

    /** Starts the licensed program with the channel and the alert server on loopback, and presses alert by voice. */
    private static void alertByVoice(AndroidHost host, LoopbackServers.WebSocket channel, LoopbackServers.Tcp alertServer) throws Exception {
        host.launch();
        AndroidHost.licensed();
        // These settings are changed after launch and the licence check, just before the press
        // that reads them.
        main_2._tsettings s = starter._appsettings;
        s.currentChannel.host = "127.0.0.1";
        s.currentChannel.tcp_registration = channel.port();
        s.RT_WIFI.wsDataSync.host = "127.0.0.1";
        // The alert server is reached through the data-sync host and port.
        s.RT_WIFI.wsDataSync.port = alertServer.port();
        main_2.mostCurrent._ivalertbyvoice.getObject().performClick();
    }
}
