// Stand-in for the B4A Network library (anywheresoftware.b4a.objects): a TCP client socket raising <event>_connected, and UDP sockets.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
    private String eventName;
    /** The socket whose successful connect has reached the main thread (see getConnected). */
    private volatile Socket announced;

    /** A new, unconnected socket; its connect result is raised as {@code <eventName>_connected(boolean)}. */
    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(new Socket());
    }

    /** Connects on a worker thread; timeout in milliseconds (0: none). */
    public void Connect(final BA ba, final String host, final int port, final int timeout) {
        final Socket socket = getObject();
        final String event = eventName + "_connected";
        new Thread(new Runnable() {
            public void run() {
                boolean ok = false;
                try {
                    socket.connect(new InetSocketAddress(host, port), timeout);
                    ok = true;
                } catch (Exception e) {
                    ba.setLastException(e);
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                        // already failed
                    }
                }
                if (getObject() == socket) { // not replaced by a later Initialize
                    final boolean connected = ok;
                    BA.handler.post(new Runnable() {
                        public void run() {
                            if (connected)
                                announced = socket;
                        }
                    });
                    ba.raiseEventFromDifferentThread(SocketWrapper.this, null, 0, event, false, new Object[] { ok });
                }
            }
        }, "SocketWrapper").start();
    }

    /**
     * True once the connect result has reached the main thread, just before its event: the app sets
     * up its streams in that event, and its timers must not see the socket connected before.
     */
    public boolean getConnected() {
        Socket s = getObject();
        return s != null && s == announced && s.isConnected() && !s.isClosed();
    }

    public File.InputStreamWrapper getInputStream() throws IOException {
        return AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), getObject().getInputStream());
    }

    public File.OutputStreamWrapper getOutputStream() throws IOException {
        return AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), getObject().getOutputStream());
    }

    public void Close() throws IOException {
        if (getObject() != null)
            getObject().close();
    }

    /** A UDP socket: received datagrams are raised as {@code <eventName>_packetarrived(UDPPacket)}; sends run on a worker thread. */
    public static class UDPSocket extends AbsObjectWrapper<DatagramSocket> {
        private BA ba;
        private ExecutorService sender;

        /** port 0 picks a free port; receiveBufferSize 0 means send only. */
        public void Initialize(final BA ba, String eventName, int port, final int receiveBufferSize) throws SocketException {
            this.ba = ba;
            final DatagramSocket socket = port == 0 ? new DatagramSocket() : new DatagramSocket(port);
            setObject(socket);
            sender = Executors.newSingleThreadExecutor();
            if (receiveBufferSize <= 0)
                return;
            final String event = eventName.toLowerCase(BA.cul) + "_packetarrived";
            new Thread(new Runnable() {
                public void run() {
                    while (!socket.isClosed()) {
                        try {
                            DatagramPacket p = new DatagramPacket(new byte[receiveBufferSize], receiveBufferSize);
                            socket.receive(p);
                            UDPPacket packet = new UDPPacket();
                            packet.setObject(p);
                            ba.raiseEventFromDifferentThread(UDPSocket.this, null, 0, event, false, new Object[] { packet });
                        } catch (IOException e) {
                            if (!socket.isClosed())
                                ba.setLastException(e);
                        }
                    }
                }
            }, "UDPSocket").start();
        }

        public void Send(final UDPPacket packet) {
            final DatagramSocket socket = getObject();
            sender.execute(new Runnable() {
                public void run() {
                    try {
                        DatagramPacket p = packet.getObject();
                        p.setAddress(InetAddress.getByName(packet.host));
                        p.setPort(packet.port);
                        socket.send(p);
                    } catch (IOException e) {
                        ba.setLastException(e);
                    }
                }
            });
        }

        public void Close() {
            if (getObject() != null)
                getObject().close();
            if (sender != null)
                sender.shutdown();
        }

        /** A datagram: one to send (Initialize) or one received. */
        public static class UDPPacket extends AbsObjectWrapper<DatagramPacket> {
            String host;
            int port;

            public void Initialize(byte[] data, String host, int port) {
                setObject(new DatagramPacket(data, data.length));
                this.host = host;
                this.port = port;
            }

            public byte[] getData() {
                return getObject().getData();
            }

            public int getOffset() {
                return getObject().getOffset();
            }

            public int getLength() {
                return getObject().getLength();
            }
        }
    }
}
