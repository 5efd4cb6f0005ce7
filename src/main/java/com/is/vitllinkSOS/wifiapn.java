package com.is.vitllinkSOS;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

/**
 * WiFi survey screen (opened from main's menu), reduced to what the tree calls on it: while it is
 * open RT_WIFI.ui_scan is set, and the svc_wifi it starts calls clear_list before each scan and
 * apn_insert for every access point, known ones first, closest first.
 */
public class wifiapn extends Activity {
    public static wifiapn mostCurrent;
    public static BA processBA;
    /** One line per access point of the last scan. */
    public static final ArrayList<String> _apns = new ArrayList<>();
    private ArrayAdapter<String> _adapter;

    public static Class<?> getObject() {
        return wifiapn.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so the subs are registered and the process globals run once per
        // process.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.wifiapn");
            processBA.loadHtSubs(getClass());
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        ListView lv = new ListView(this);
        _adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(_apns));
        lv.setAdapter(_adapter);
        setContentView(lv);
        starter._appsettings.RT_WIFI.ui_scan = true;
        Common.StartService(processBA, svc_wifi.getObject());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        starter._appsettings.RT_WIFI.ui_scan = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        processBA.setActivityPaused(false);
        // Also runs the CallSubDelayed calls that were waiting for this screen to start.
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
        if (mostCurrent == this)
            mostCurrent = null;
    }

    private static void _refresh() {
        if (mostCurrent != null && mostCurrent._adapter != null) {
            mostCurrent._adapter.clear();
            mostCurrent._adapter.addAll(_apns);
        }
    }

    public static String _clear_list() throws Exception {
        _apns.clear();
        _refresh();
        return "";
    }

    public static String _apn_insert(main_2._mwapn _apn) throws Exception {
        _apns.add(_apn.name + "  " + _apn.mac_address + "\nRSSI " + _apn.rssi + " dBm, " + _apn.freq + " MHz, "
                + String.format(java.util.Locale.US, "%.1f", _apn.distance) + " m"
                + (_apn.knowAPN ? "" : " (unknown)"));
        _refresh();
        return "";
    }
}
