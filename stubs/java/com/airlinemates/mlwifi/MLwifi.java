// Stand-in for the MLwifi library (com.airlinemates.mlwifi): network state, the connected WiFi access point, and WiFi scans.
package com.airlinemates.mlwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ReceiverHelper;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class MLwifi {

    private static WifiManager wifi() {
        return (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
    }

    private static WifiInfo info() {
        return wifi().getConnectionInfo();
    }

    private static NetworkInfo active() {
        ConnectivityManager cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    private static boolean connected(int type) {
        NetworkInfo n = active();
        return n != null && n.isConnected() && n.getType() == type;
    }

    /** ConnectivityManager.TYPE_* of the active network (1 WiFi, 0 mobile), -1 when there is none. */
    public int ActiveNetworkType() {
        NetworkInfo n = active();
        return n == null ? -1 : n.getType();
    }

    /** "WIFI", "MOBILE"…, or "" when there is no active network. */
    public String ActiveNetworkTypeName() {
        NetworkInfo n = active();
        return n == null ? "" : n.getTypeName();
    }

    public boolean isOnline() {
        NetworkInfo n = active();
        return n != null && n.isConnected();
    }

    public boolean isWifiConnected() {
        return connected(ConnectivityManager.TYPE_WIFI);
    }

    public boolean isMobileConnected() {
        return connected(ConnectivityManager.TYPE_MOBILE);
    }

    public boolean isWifiEnabled() {
        return wifi().isWifiEnabled();
    }

    /** Switches WiFi on or off (Android 10 and later refuse this to apps). */
    public void EnableWifi(boolean enable) {
        wifi().setWifiEnabled(enable);
    }

    /** Signal of the connected access point in dBm. */
    public int WifiSignal() {
        return info().getRssi();
    }

    /** Signal as 0-100: -100 dBm and below is 0, -50 dBm and above is 100. */
    public int WifiSignalPct() {
        return Math.max(0, Math.min(100, 2 * (info().getRssi() + 100)));
    }

    /** Estimated distance in metres to the connected access point (free-space path loss). */
    public double WifiAPDistance() {
        WifiInfo i = info();
        double exp = (27.55 - 20 * Math.log10(i.getFrequency()) + Math.abs(i.getRssi())) / 20.0;
        return Math.pow(10, exp);
    }

    /** SSID of the connected network without quotes. */
    public static String WifiSSID() {
        String s = info().getSSID();
        if (s == null)
            return "";
        return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    public static String WifiBSSID() {
        String s = info().getBSSID();
        return s == null ? "" : s;
    }

    /** The device's IPv4 address on WiFi, dotted. */
    public static String WifiIpAddress() {
        int ip = info().getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 255, (ip >> 8) & 255, (ip >> 16) & 255, (ip >> 24) & 255);
    }

    /** Scans for access points; results are raised as {@code <event>_scandone(String[] results, int errorCode)}. */
    public static class MLWifiScanner {
        private BroadcastReceiver receiver;

        /** Each result is "SSID,BSSID,level,frequency". continuous keeps listening until stopScan. */
        public void startScan(final BA ba, String eventName, final boolean continuous) {
            stopScan(ba);
            final String event = eventName.toLowerCase(BA.cul) + "_scandone";
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean updated = Build.VERSION.SDK_INT < 23 || intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true);
                    if (!continuous)
                        stopScan(ba);
                    ba.raiseEvent(MLWifiScanner.this, event, results(), updated ? 0 : 1);
                }
            };
            IntentFilter f = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            ReceiverHelper.registerNotExported(receiver, f);
            if (!wifi().startScan()) // refused (throttled or WiFi off): report the last results
                ba.raiseEventFromUI(this, event, results(), 1);
        }

        /** Asks for a fresh scan; a running startScan reports it. */
        public void updateWifiList(BA ba) {
            wifi().startScan();
        }

        public void stopScan(BA ba) {
            if (receiver != null)
                BA.applicationContext.unregisterReceiver(receiver);
            receiver = null;
        }

        private static String[] results() {
            List<ScanResult> list = wifi().getScanResults();
            String[] out = new String[list == null ? 0 : list.size()];
            for (int i = 0; i < out.length; i++) {
                ScanResult r = list.get(i);
                out[i] = r.SSID + "," + r.BSSID + "," + r.level + "," + r.frequency;
            }
            return out;
        }
    }
}
