// Stand-in for the B4A Serial library (anywheresoftware.b4a.objects): Bluetooth RFCOMM connections, and the Bluetooth adapter.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/** Listens for one incoming RFCOMM connection and raises {@code <event>_connected(boolean)}. */
@SuppressWarnings({ "MissingPermission", "deprecation" })
public class Serial {
    private String eventName;
    private volatile BluetoothServerSocket server;
    private volatile BluetoothSocket socket;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public boolean IsInitialized() {
        return eventName != null;
    }

    /** Advertises the service (name, UUID) and accepts one connection on a worker thread. */
    public void Listen2(String name, String uuid, final BA ba) throws IOException {
        StopListening();
        final BluetoothServerSocket s = BluetoothAdapter.getDefaultAdapter()
                .listenUsingRfcommWithServiceRecord(name, UUID.fromString(uuid));
        server = s;
        final String event = eventName + "_connected";
        new Thread(new Runnable() {
            public void run() {
                boolean ok = false;
                try {
                    socket = s.accept();
                    ok = true;
                } catch (IOException e) {
                    if (server != s)
                        return; // StopListening closed it
                    ba.setLastException(e);
                }
                try {
                    s.close();
                } catch (IOException ignored) {
                    // one connection only
                }
                if (server == s)
                    server = null;
                ba.raiseEventFromDifferentThread(Serial.this, null, 0, event, false, new Object[] { ok });
            }
        }, "Serial").start();
    }

    public void StopListening() throws IOException {
        BluetoothServerSocket s = server;
        server = null;
        if (s != null)
            s.close();
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public void Disconnect() throws IOException {
        BluetoothSocket s = socket;
        socket = null;
        if (s != null)
            s.close();
    }

    /** The Bluetooth adapter; state changes are raised as {@code <event>_statechanged(newState, oldState)} (BluetoothAdapter.STATE_*). */
    public static class BluetoothAdmin {
        private BluetoothAdapter adapter;
        private BroadcastReceiver receiver;
        private boolean initialized;

        /** Only listens to state changes when the module has the event's sub. */
        public void Initialize(final BA ba, String eventName) {
            adapter = BluetoothAdapter.getDefaultAdapter();
            initialized = true;
            if (receiver != null)
                BA.applicationContext.unregisterReceiver(receiver);
            receiver = null;
            final String event = String.valueOf(eventName).toLowerCase(BA.cul) + "_statechanged";
            if (!ba.subExists(event))
                return;
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ba.raiseEvent(BluetoothAdmin.this, event,
                            intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1),
                            intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1));
                }
            };
            // Only adapter state changes are registered in this stub. The B4A BluetoothAdmin also
            // offers device discovery: StartDiscovery and CancelDiscovery, with the
            // DiscoveryStarted, DeviceFound and DiscoveryFinished events.
            IntentFilter f = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            ReceiverHelper.registerNotExported(receiver, f);
        }

        public boolean IsInitialized() {
            return initialized;
        }

        public boolean IsEnabled() {
            return adapter != null && adapter.isEnabled();
        }

        /** Asks to switch the adapter on (refused to apps from Android 13). */
        public boolean Enable() {
            return adapter != null && adapter.enable();
        }

        public boolean Disable() {
            return adapter != null && adapter.disable();
        }
    }
}
