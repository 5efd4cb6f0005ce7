package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16: a packet queued for sending goes to the data server (svc_transmit_data → svc_send_by_data). */
@RunWith(RobolectricTestRunner.class)
public class SendByDataTest {
    @Test
    public void queuedPacketGoesToTheDataServerWhichAcknowledgesIt() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            BlockingQueue<String> received = serve(server);
            // settings as the OTA restore or the settings screen leave them: alerts and packets over data (TCP)
            s.RT_WIFI.send_alert_via_wifi = 1;
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = server.getLocalPort();
            String packet = main_2._mtxconfig.stx + "PRX1" + main_2._mtxconfig.unit_sep + "~1" + main_2._mtxconfig.eot;
            s.OUTBOUND.pkt_data.Add(packet);
            // what svc_service.startTransmitter does once a packet is queued
            host.app.startService(new Intent(host.app, svc_transmit_data.class));

            // a second of the app's time per fifth of a second of real time, so its deadlines don't outrun the network
            for (int i = 0; i < 30 && (s.OUTBOUND.pkt_data.getSize() > 0 || host.service(svc_transmit_data.class) != null); i++) {
                host.runFor(Duration.ofSeconds(1));
                Thread.sleep(200);
            }
            assertEquals(packet.substring(0, packet.length() - 1), received.poll(5, TimeUnit.SECONDS));
            assertEquals("the server's $ok_data takes the packet off the queue", 0, s.OUTBOUND.pkt_data.getSize());
            assertTrue(s.sendstatus);
            host.runFor(Duration.ofSeconds(3));
            assertNull(host.service(svc_send_by_data.class));
            assertNull(host.service(svc_transmit_data.class));
        }
    }

    /** The data server: reads each framed packet up to eot, answers $ok_data and waits for the app to hang up. */
    static BlockingQueue<String> serve(ServerSocket server) {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        Thread t = new Thread(() -> {
            while (!server.isClosed())
                try (Socket socket = server.accept()) {
                    socket.setSoTimeout(20000);
                    InputStream in = socket.getInputStream();
                    StringBuilder packet = new StringBuilder();
                    for (int c; (c = in.read()) != -1 && c != 4; )
                        packet.append((char) c);
                    socket.getOutputStream().write("$ok_data".getBytes(StandardCharsets.US_ASCII));
                    received.add(packet.toString());
                    while (in.read() != -1) ;
                } catch (Exception closed) {
                    // server closed at the end of the test, or the app hung up
                }
        });
        t.setDaemon(true);
        t.start();
        return received;
    }
}
