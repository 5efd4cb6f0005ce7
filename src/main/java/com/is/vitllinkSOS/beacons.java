package com.is.vitllinkSOS;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Beacon survey screen (opened from main's menu), reduced to what the tree uses: it starts
 * svc_beacon_scanner2, which hands each beacon of its scan to beacon_insert (known ones first,
 * closest first) and sets scanProgressVisible; svc_ibeacons2 sets _scanner_active while it scans.
 */
public class beacons extends Activity {
    public static beacons mostCurrent;
    public static BA processBA;
    /** True while svc_ibeacons2 is scanning. */
    public static boolean _scanner_active = false;
    /** True while svc_beacon_scanner2 is scanning. */
    public static boolean scanProgressVisible = false;
    /** One line per beacon by its unique id; a later scan replaces the line of the same beacon. */
    public static final LinkedHashMap<String, String> _found = new LinkedHashMap<>();
    private ArrayAdapter<String> _adapter;

    public static Class<?> getObject() {
        return beacons.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so the subs are registered and the process globals run once per
        // process.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.beacons");
            processBA.loadHtSubs(getClass());
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        ListView lv = new ListView(this);
        _adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(_found.values()));
        lv.setAdapter(_adapter);
        setContentView(lv);
        Common.StartService(processBA, svc_beacon_scanner2.getObject());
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

    /** Adds the beacon to the list, or updates its line when it is already listed. */
    public static String _beacon_insert(main_2._mbeacon _beacon) throws Exception {
        String line = _beacon.name + "  " + _beacon.uniqueid + "\nRSSI " + (int) _beacon.rssi + ", "
                + String.format(java.util.Locale.US, "%.1f", _beacon.distance) + " m"
                + (_beacon.knowBeacon ? "" : " (unknown)");
        _found.put(_beacon.uniqueid, line);
        if (mostCurrent != null && mostCurrent._adapter != null) {
            mostCurrent._adapter.clear();
            mostCurrent._adapter.addAll(_found.values());
        }
        return "";
    }
}
