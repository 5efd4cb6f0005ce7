package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: the GPS schedule (rcv_gps → svc_gps) is held by the licence feature gps_positioning. */
@RunWith(RobolectricTestRunner.class)
public class GpsPositioningTest {
    @Test
    public void theGpsScheduleStopsWithoutTheLicensedFeature() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        // Lone working with GPS positioning switched on in the settings, but no licence.
        starter._appsettings.RT_WT.lone_working = 1;
        starter._appsettings.RT_GPS.enabled = 1;
        assertFalse(starter._appsettings.licence.FEATURE[main_2._app_feature.gps_positioning]);

        // The schedule's alarm falls due.
        host.app.sendBroadcast(new Intent(host.app, rcv_gps.class));
        host.settle();

        assertTrue("the receiver ran and stopped its schedule", AndroidHost.logged("rcv_gps::Receiver_Receive::FirstTime=true", "Scheduling stopped"));
        assertNull("no GPS fix is taken", svc_gps.processBA);
        assertEquals("no next run is booked", 0, host.alarmsFor(rcv_gps.class).size());
    }
}
