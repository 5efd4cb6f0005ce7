package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11: the WiFi positioning schedule (rcv_wifi → svc_wifi) is held by the licence feature indoor_positioning. */
@RunWith(RobolectricTestRunner.class)
public class WifiPositioningTest {
    @Test
    public void theWifiScheduleStopsWithoutTheLicensedFeature() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        // Lone working with WiFi positioning switched on in the settings, but no licence.
        starter._appsettings.RT_WT.lone_working = 1;
        starter._appsettings.RT_WIFI.enabled = 1;
        assertFalse(starter._appsettings.licence.FEATURE[main_2._app_feature.indoor_positioning]);

        // The schedule's alarm falls due.
        host.app.sendBroadcast(new Intent(host.app, rcv_wifi.class));
        host.settle();

        assertTrue("the receiver ran and stopped its schedule", AndroidHost.logged("rcv_wifi::Receiver_Receive::FirstTime=true", "Scheduling stopped"));
        assertNull("no WiFi scan is made", svc_wifi.processBA);
        assertEquals("no next run is booked", 0, host.alarmsFor(rcv_wifi.class).size());
    }
}
