package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Alert by voice on the main screen opens the push-to-talk voice channel (svc_data) to the
 * channel's web socket, with the hub running to take the alert server's reply to the channel request.
 * Each press to talk sends the microphone as G.711 A-law datagrams to the channel's speaker port.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipChannelTest {
    /** The microphone's steady level: no frame is silence. */
    private static final short LEVEL = 1000;

    @Test
    public void alertByVoiceOpensTheChannelAndEveryPressToTalkSendsAudio() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    data[i] = (byte) LEVEL;
                    data[i + 1] = (byte) (LEVEL >> 8);
                }
                return size;
            }
        });
        AndroidHost host = new AndroidHost();
        // The channel's server acknowledges heartbeats and key-downs; the alert server accepts the channel request.
        try (LoopbackServers.WebSocket channel = acknowledgingChannel();
                LoopbackServers.Tcp alertServer = new LoopbackServers.Tcp(req -> req.contains("$sos_voip") ? frame("$ok_data") : null);
                LoopbackServers.Udp speaker = new LoopbackServers.Udp()) {
            host.launch();
            AndroidHost.licensed();
            main_2._tsettings s = starter._appsettings;
            // the channel as the voice profile gives it, the alert server's data-sync port as the settings do
            s.currentChannel.host = "127.0.0.1";
            s.currentChannel.tcp_registration = channel.port();
            s.currentChannel.udp_speaker = speaker.port();
            s.currentChannel.audio_codec = svc_data._codec_g711;
            s.RT_WIFI.wsDataSync.host = "127.0.0.1";
            s.RT_WIFI.wsDataSync.port = alertServer.port();
            View alertByVoice = main_2.mostCurrent._ivalertbyvoice.getObject();

            alertByVoice.performClick();
            await(host, "the first talk", () -> speaker.datagrams.size() > 2);
            assertTrue(channel.requests.toString(), channel.requests.stream().anyMatch(e -> e.startsWith(
                    "{\"type\":\"event\",\"event\":\"client_Credentials\",\"params\":{\"imei\":")));
            byte[] alaw = new byte[800];
            Arrays.fill(alaw, alaw(LEVEL));
            assertArrayEquals("160 ms of the microphone in A-law", alaw, speaker.datagrams.get(1));
            await(host, "the channel request answered", () -> svc_service.mpttChannel.valid);
            assertTrue(alertServer.requests.get(0).startsWith(LoopbackServers.STX + "$sos_voip"));

            alertByVoice.performClick();
            await(host, "the key released", () -> !svc_data.audioRunning
                    && channel.requests.stream().anyMatch(e -> e.contains("PTT_KEY_UP")));
            // past the call's 15 s set-up deadline: the call stays
            host.runFor(Duration.ofSeconds(20));
            speaker.datagrams.clear();
            alertByVoice.performClick();
            await(host, "the second talk", () -> speaker.datagrams.size() > 2);
            assertArrayEquals(alaw, speaker.datagrams.get(1));
            assertEquals("in the same call", 1, channel.requests.stream().filter(e -> e.contains("client_Credentials")).count());
            assertNotNull("the hub runs with the channel", host.service(svc_service.class));
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }

    /** A channel server that gets ready and acknowledges heartbeats and key-downs. */
    static LoopbackServers.WebSocket acknowledgingChannel() throws Exception {
        return new LoopbackServers.WebSocket(message("ServerReady", "READY"),
                msg -> msg.contains("\"c_p\"") ? message("NewMessage", "PING_OK", "")
                        : msg.contains("\"PTT_KEY_DOWN\"") ? message("NewMessage", "PTT_KEY_DOWN_OK", "")
                        : msg.contains("\"PTT_KEY_DOWN_ACTIVE\"") ? message("NewMessage", "PTT_KEY_DOWN_ACTIVE_OK", "") : null);
    }

    /** A message of the channel's server: runs the function prop with the values. */
    private static String message(String prop, String... values) {
        return "{\"etype\":\"runFunction\",\"prop\":\"" + prop + "\",\"value\":[\"" + String.join("\",\"", values) + "\"]}";
    }

    /** G.711 A-law of a 16-bit sample, as ITU-T G.711 sets it out. */
    private static byte alaw(short sample) {
        int v = sample >> 3, mask = 0xD5;
        if (v < 0) {
            mask = 0x55;
            v = -v - 1;
        }
        int seg = 0;
        while (seg < 8 && v > (0x20 << seg) - 1)
            seg++;
        int code = seg >= 8 ? 0x7F : seg << 4 | (seg < 2 ? v >> 1 : v >> seg) & 0xF;
        return (byte) (code ^ mask);
    }
}
