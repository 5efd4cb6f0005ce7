package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * J12: the beacon positioning schedule (rcv_ble_scan → svc_ble, or svc_ibeacons2 below API 21) is
 * held by the licence feature indoor_positioning.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconPositioningTest {
    @Test
    public void theBeaconScheduleDoesNothingWithoutTheLicensedFeature() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        // Lone working with beacon positioning switched on in the settings, but no licence.
        starter._appsettings.RT_WT.lone_working = 1;
        starter._appsettings.RT_IBEACON.enabled = 1;
        assertFalse(starter._appsettings.licence.FEATURE[main_2._app_feature.indoor_positioning]);

        // The schedule's alarm falls due.
        host.app.sendBroadcast(new Intent(host.app, rcv_ble_scan.class));
        host.settle();

        assertNotNull("the receiver ran", rcv_ble_scan.processBA);
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, item.msg.contains("rcv_ble_scan::Receiver_Receive:: -error-"));
        assertNull("no beacon scan is made", svc_ble.processBA);
        assertNull(svc_ibeacons2.processBA);
        assertEquals("no next run is booked", 0, host.alarmsFor(rcv_ble_scan.class).size());
    }
}
