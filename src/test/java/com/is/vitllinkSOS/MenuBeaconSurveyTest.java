/*
 * Opens the beacon survey from main's menu with an accelerometer present and two assets stored in
 * the database. The assets use tags 1007 and 1008 and both have a shape_tx of -59. Two sightings
 * are fed in through BeaconPositioningTest.hear, and the clock is run past the scan. The listed
 * rows are then checked for name, MAC address and order.
 */
package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

/**
 * Behind the licence check: main's menu opens the beacon survey, which starts svc_beacon_scanner2;
 * after its 10 s scan the screen lists the beacons heard, the known ones closest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuBeaconSurveyTest {
    @Test
    public void theSurveyListsTheBeaconsHeardClosestFirst() throws Exception {
        AndroidHost host = new AndroidHost();
        shadowOf(host.app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Activity main = host.launch();
        AndroidHost.licensed();
        starter._database.ExecNonQuery("INSERT INTO assets (tag_id, asset_name, shape_tx) VALUES ('1007', 'Ward A', -59), ('1008', 'Ward B', -59)");

        AndroidHost.menu(host, main, "Beacon Survey");
        assertTrue("the scan runs", beacons.scanProgressVisible);
        // The sighting with id 7 at -75 dBm belongs to Ward A, and id 8 at -60 dBm belongs to Ward
        // B. Because -60 is stronger, Ward B must come first.
        BeaconPositioningTest.hear(host, "C0:FF:EE:00:00:01", 7, -75);
        BeaconPositioningTest.hear(host, "C0:FF:EE:00:00:02", 8, -60);
        // Eleven seconds carry the clock past the 10 s scan so the results get listed.
        host.runFor(Duration.ofSeconds(11));
        await(host, "the beacons listed", () -> beaconList().getCount() == 2);
        assertTrue(String.valueOf(beaconList().getItemAtPosition(0)), beaconList().getItemAtPosition(0).toString().startsWith("Ward B  C0:FF:EE:00:00:02"));
        assertTrue(beaconList().getItemAtPosition(1).toString().startsWith("Ward A  C0:FF:EE:00:00:01"));
        // The scanner has stopped once the list is shown.
        assertEquals(null, host.service(svc_beacon_scanner2.class));
    }

    /**
     * Takes the survey's list as the first child of the activity's content view.
     */
    private static ListView beaconList() {
        return (ListView) ((android.view.ViewGroup) beacons.mostCurrent.findViewById(android.R.id.content)).getChildAt(0);
    }
}
