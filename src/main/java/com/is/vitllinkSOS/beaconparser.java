// Parses BLE advertising data into iBeacon records (class module, written from its callers).
package com.is.vitllinkSOS;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The advertising data is the map BleManager2 raises with DeviceFound (AD type number → data bytes
 * without the type byte). An iBeacon is the manufacturer-specific structure
 * (type 0xFF) of Apple (company 0x004C, little-endian) with beacon type 0x02 and length 0x15:
 * 16-byte proximity UUID (not used), major and minor (big-endian) and the signed measured power at 1 m.
 * Other adverts (Eddystone and the rest) give null: every caller reads SpecificData as an _xbeacon.
 */
public class beaconparser extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.beaconparser");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }

    public static class _beacon {
        public boolean IsInitialized;
        /** Estimated distance in metres. */
        public double Distance;
        /** An _xbeacon for an iBeacon. */
        public Object SpecificData;

        public void Initialize() {
            IsInitialized = true;
            Distance = 0;
            SpecificData = null;
        }
    }

    /** The iBeacon fields. */
    public static class _xbeacon {
        public boolean IsInitialized;
        public int Major;
        public int Minor;

        public void Initialize() {
            IsInitialized = true;
            Major = 0;
            Minor = 0;
        }
    }

    public String _class_globals() throws Exception {
        return "";
    }

    public String _initialize(BA _ba, Object _blemanager) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /** The iBeacon in the advertising data, or null when it holds none. */
    public _beacon _parsebeacon(Object _advertisingdata, int _rssi) throws Exception {
        byte[] d = manufacturerData(_advertisingdata);
        if (d == null || d.length < 25 || (d[0] & 255) != 0x4C || d[1] != 0 || d[2] != 0x02 || d[3] != 0x15)
            return null;
        _xbeacon x = new _xbeacon();
        x.Initialize();
        x.Major = ((d[20] & 255) << 8) | (d[21] & 255);
        x.Minor = ((d[22] & 255) << 8) | (d[23] & 255);
        _beacon b = new _beacon();
        b.Initialize();
        int txPower = d[24];
        // log-distance path loss with exponent 2: the signal drops 20 dB per tenfold distance from 1 m
        b.Distance = Math.pow(10, (txPower - _rssi) / 20.0);
        b.SpecificData = x;
        return b;
    }

    /** The data of the manufacturer-specific structure (type 0xFF) of a DeviceFound map. */
    private static byte[] manufacturerData(Object ad) {
        if (ad instanceof AbsObjectWrapper)
            ad = ((AbsObjectWrapper<?>) ad).getObject();
        for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) ad).entrySet())
            if (e.getKey() instanceof Number && (((Number) e.getKey()).intValue() & 255) == 0xFF && e.getValue() instanceof byte[])
                return (byte[]) e.getValue();
        return null;
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
