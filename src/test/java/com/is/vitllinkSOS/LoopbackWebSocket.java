package com.is.vitllinkSOS;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A web socket server on 127.0.0.1 for the tests: it accepts one client at a time, answers the
 * upgrade, sends {@code greeting} as a text frame and records the text frames the client sends.
 */
final class LoopbackWebSocket implements AutoCloseable {
    final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final ServerSocket server;

    LoopbackWebSocket(String greeting) throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed())
                try (Socket s = server.accept()) {
                    serve(s, greeting);
                } catch (Exception e) {
                    // the client went away; wait for the next one
                }
        });
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    private void serve(Socket s, String greeting) throws Exception {
        DataInputStream in = new DataInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream();
        String key = null;
        for (String line; !(line = readLine(in)).isEmpty(); )
            if (line.toLowerCase().startsWith("sec-websocket-key:"))
                key = line.substring(18).trim();
        byte[] sha = MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + Base64.getEncoder().encodeToString(sha) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        byte[] g = greeting.getBytes(StandardCharsets.UTF_8);
        out.write(new byte[] { (byte) 0x81, (byte) g.length });
        out.write(g);
        out.flush();
        while (true) {
            int opcode = in.readUnsignedByte() & 15;
            int len = in.readUnsignedByte() & 127;
            if (len == 126)
                len = in.readUnsignedShort();
            else if (len == 127)
                len = (int) in.readLong();
            byte[] mask = new byte[4], data = new byte[len];
            in.readFully(mask);
            in.readFully(data);
            for (int i = 0; i < len; i++)
                data[i] ^= mask[i & 3];
            if (opcode == 8)
                return;
            if (opcode == 1)
                received.add(new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n' && c != -1; )
            if (c != '\r')
                b.write(c);
        return b.toString(StandardCharsets.US_ASCII);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
