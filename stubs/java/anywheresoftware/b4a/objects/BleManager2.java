// Stand-in for the B4A BLE2 library (anywheresoftware.b4a.objects): Bluetooth LE scan, connect, read, notify on android.bluetooth.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

/**
 * Events (prefix from Initialize): {@code _statechanged(int)}, {@code _devicefound(name, id, advertisingData Map, rssi)},
 * {@code _connected(List of service ids)}, {@code _disconnected}, {@code _dataavailable(serviceId, Map characteristic → byte[])},
 * {@code _rssiavailable(success, rssi)}, {@code _mtuchanged(success, mtu)}, {@code _descriptorread/_descriptorwrite(success, descriptor)}.
 */
@SuppressWarnings({ "MissingPermission", "deprecation" })
public class BleManager2 {
    public static final int STATE_POWERED_OFF = BluetoothAdapter.STATE_OFF;
    public static final int STATE_POWERED_ON = BluetoothAdapter.STATE_ON;
    public static final int STATE_UNSUPPORTED = 0;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Devices seen by address; reached by reflection (the app adds its own scan results). */
    public HashMap<String, BluetoothDevice> devices = new HashMap<>();
    /** Reached by reflection. */
    public BluetoothAdapter blueAdapter;
    /** The connection; reached by reflection. */
    public BluetoothGatt gatt;
    /** When true the characteristics maps are keyed by BluetoothGattCharacteristic instead of the UUID text. */
    public boolean charsAsObjects;

    private BA ba;
    private String eventName;
    private ScanCallback scanCallback;
    private final HashSet<String> seen = new HashSet<>();
    private final ArrayDeque<BluetoothGattCharacteristic> readQueue = new ArrayDeque<>();
    private Map readResult;
    private String readService;

    public void Initialize(final BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        blueAdapter = BluetoothAdapter.getDefaultAdapter();
        if (blueAdapter != null) {
            BroadcastReceiver r = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int s = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    if (s == BluetoothAdapter.STATE_ON || s == BluetoothAdapter.STATE_OFF)
                        raise("_statechanged", s);
                }
            };
            IntentFilter f = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            ReceiverHelper.registerNotExported(r, f);
        }
        raise("_statechanged", getState());
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    /** STATE_POWERED_ON, STATE_POWERED_OFF (also while switching) or STATE_UNSUPPORTED. */
    public int getState() {
        if (blueAdapter == null)
            return STATE_UNSUPPORTED;
        return blueAdapter.getState() == BluetoothAdapter.STATE_ON ? STATE_POWERED_ON : STATE_POWERED_OFF;
    }

    /** Scans for devices offering the services in serviceIds (all devices when uninitialized); duplicates repeat a device. */
    public void Scan2(List serviceIds, final boolean allowDuplicates) {
        StopScan();
        BluetoothLeScanner scanner = blueAdapter.getBluetoothLeScanner();
        if (scanner == null)
            throw new IllegalStateException("Bluetooth is off");
        ArrayList<ScanFilter> filters = new ArrayList<>();
        if (serviceIds != null && serviceIds.getObject() != null)
            for (int i = 0; i < serviceIds.getSize(); i++)
                filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(String.valueOf(serviceIds.Get(i)))).build());
        seen.clear();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                found(result, allowDuplicates);
            }

            @Override
            public void onBatchScanResults(java.util.List<ScanResult> results) {
                for (ScanResult r : results)
                    found(r, allowDuplicates);
            }
        };
        scanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
    }

    public void StopScan() {
        if (scanCallback == null)
            return;
        BluetoothLeScanner scanner = blueAdapter.getBluetoothLeScanner();
        if (scanner != null)
            scanner.stopScan(scanCallback);
        scanCallback = null;
    }

    private void found(ScanResult result, boolean allowDuplicates) {
        BluetoothDevice d = result.getDevice();
        String address = d.getAddress();
        synchronized (devices) {
            devices.put(address, d);
            if (!seen.add(address) && !allowDuplicates)
                return;
        }
        Map ad = new Map();
        ad.Initialize();
        byte[] rec = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        // advertising structures: length, type, data; keyed by type
        for (int i = 0; rec != null && i < rec.length && rec[i] != 0; i += (rec[i] & 255) + 1) {
            int len = rec[i] & 255;
            if (i + len >= rec.length)
                break;
            byte[] data = new byte[len - 1];
            System.arraycopy(rec, i + 2, data, 0, len - 1);
            ad.Put(rec[i + 1] & 255, data);
        }
        String name = d.getName();
        raise("_devicefound", name == null ? "" : name, address, ad, (double) result.getRssi());
    }

    /** Connects to the device with this address; _connected follows once its services are known. */
    public void Connect2(String address, boolean autoConnect) {
        BluetoothDevice d;
        synchronized (devices) {
            d = devices.get(address);
        }
        if (d == null)
            d = blueAdapter.getRemoteDevice(address);
        gatt = d.connectGatt(BA.applicationContext, autoConnect, new Callback());
    }

    public void Disconnect() {
        BluetoothGatt g = gatt;
        gatt = null;
        if (g == null)
            return;
        g.disconnect();
        g.close();
        raise("_disconnected");
    }

    /** Reads every readable characteristic of the service, then raises _dataavailable with all of them. */
    public void ReadData(String serviceId) {
        BluetoothGattService s = gatt.getService(UUID.fromString(serviceId));
        if (s == null)
            throw new IllegalArgumentException("Service not found: " + serviceId);
        synchronized (readQueue) {
            readQueue.clear();
            for (BluetoothGattCharacteristic c : s.getCharacteristics())
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0)
                    readQueue.add(c);
            readService = serviceId;
            readResult = new Map();
            readResult.Initialize();
        }
        readNext();
    }

    private void readNext() {
        BluetoothGattCharacteristic c;
        Map done = null;
        synchronized (readQueue) {
            c = readQueue.poll();
            if (c == null && readResult != null) {
                done = readResult;
                readResult = null;
            }
        }
        if (c != null)
            gatt.readCharacteristic(c);
        else if (done != null)
            raise("_dataavailable", readService, done);
    }

    public void ReadRemoteRssi() {
        gatt.readRemoteRssi();
    }

    /** Asks for a larger MTU; false when the request could not be sent. _mtuchanged follows. */
    public boolean RequestMtu(int mtu) {
        return gatt != null && gatt.requestMtu(mtu);
    }

    /** Turns notifications of the characteristic on or off and writes value (default: the standard one) to its client configuration descriptor; _descriptorwrite follows. */
    public void setNotify(BluetoothGattCharacteristic c, boolean notify, byte[] value) {
        gatt.setCharacteristicNotification(c, notify);
        BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
        if (d == null)
            throw new IllegalArgumentException("Characteristic has no client configuration descriptor");
        d.setValue(value != null ? value
                : notify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(d);
    }

    /** Reads a descriptor; _descriptorread follows. */
    public void readDescriptor(BluetoothGattDescriptor d) {
        gatt.readDescriptor(d);
    }

    /** Calls one of this manager's methods by name (as JavaObject does). */
    public Object RunMethod(String name, Object[] args) throws Exception {
        return JavaObject.invoke(this, name, args);
    }

    private Object key(BluetoothGattCharacteristic c) {
        return charsAsObjects ? c : c.getUuid().toString();
    }

    private void raise(String suffix, Object... params) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + suffix, false, params);
    }

    private class Callback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                g.close();
                if (gatt == g) {
                    gatt = null;
                    raise("_disconnected");
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            List ids = new List();
            ids.Initialize();
            for (BluetoothGattService s : g.getServices())
                ids.Add(s.getUuid().toString());
            raise("_connected", ids);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            synchronized (readQueue) {
                if (readResult != null && status == BluetoothGatt.GATT_SUCCESS)
                    readResult.Put(key(c), c.getValue());
            }
            readNext();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            c.setValue(value); // the app reads it back from the characteristic
            onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            Map m = new Map();
            m.Initialize();
            m.Put(key(c), c.getValue());
            raise("_dataavailable", c.getService().getUuid().toString(), m);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            c.setValue(value);
            onCharacteristicChanged(g, c);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            raise("_descriptorread", status == BluetoothGatt.GATT_SUCCESS, d);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] value) {
            d.setValue(value);
            onDescriptorRead(g, d, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            raise("_descriptorwrite", status == BluetoothGatt.GATT_SUCCESS, d);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            raise("_rssiavailable", status == BluetoothGatt.GATT_SUCCESS, (double) rssi);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            raise("_mtuchanged", status == BluetoothGatt.GATT_SUCCESS, mtu);
        }
    }
}
