package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J15: switching lone working on sends a status event (starter.do_status_event → svc_status_event)
 * to the status server's web socket, which acknowledges it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusEventTest {
    @Test
    public void switchingLoneWorkingOnSendsAStatusReport() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            BlockingQueue<String> received = new LinkedBlockingQueue<>();
            Thread thread = new Thread(() -> serve(server, received));
            thread.setDaemon(true);
            thread.start();
            // The status server and the "lone working on" event as an OTA restore sets them, the
            // device identity as the registration stores it. The plain web socket is on port + 1.
            main_2._tsettings s = starter._appsettings;
            s.IMEI = "356938035643809";
            s.RT_WIFI.wsStatusEvent.host = "127.0.0.1";
            s.RT_WIFI.wsStatusEvent.port = server.getLocalPort() - 1;
            s.RT_SE.lw_activated_sms = 1;
            s.userLWswitch = 1;

            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            String message = null;
            for (int i = 0; i < 200 && (message == null || host.service(svc_status_event.class) != null); i++) {
                host.settle();
                if (message == null)
                    message = received.poll();
                Thread.sleep(20);
            }

            JSONObject json = new JSONObject(String.valueOf(message));
            assertEquals("Status_Report_AES", json.getString("event"));
            assertEquals(s.IMEI, json.getJSONObject("params").getString("imei"));
            assertFalse(json.getJSONObject("params").getString("report").isEmpty());
            assertNull("acknowledged, the service ends", host.service(svc_status_event.class));
            assertEquals("and the event leaves the cache", "0", starter._database.ExecQuerySingleResult("SELECT COUNT(*) FROM cache"));
        }
    }

    /** A web socket server that says READY, then acknowledges each text message it receives. */
    private static void serve(ServerSocket server, BlockingQueue<String> received) {
        try (Socket socket = server.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String key = "";
            for (String line; !(line = readLine(in)).isEmpty(); )
                if (line.toLowerCase().startsWith("sec-websocket-key:"))
                    key = line.substring(18).trim();
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            sendText(out, "{\"etype\":\"runFunction\",\"prop\":\"ServerReady\",\"value\":[\"READY\"]}");
            while (true) {
                int opcode = in.readUnsignedByte() & 0x0f, length = in.readUnsignedByte() & 0x7f;
                if (length == 126)
                    length = in.readUnsignedShort();
                byte[] mask = new byte[4], data = new byte[length];
                in.readFully(mask);
                in.readFully(data);
                for (int i = 0; i < length; i++)
                    data[i] ^= mask[i % 4];
                if (opcode == 8)
                    return;
                received.add(new String(data, StandardCharsets.UTF_8));
                sendText(out, "{\"etype\":\"runFunction\",\"prop\":\"ServerStatusReport\",\"value\":[\"OK\"]}");
            }
        } catch (Exception e) {
            received.add("server: " + e);
        }
    }

    private static void sendText(OutputStream out, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        out.write(new byte[] {(byte) 0x81, (byte) data.length});
        out.write(data);
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; )
            if (c != '\r')
                line.append((char) c);
        return line.toString();
    }
}
