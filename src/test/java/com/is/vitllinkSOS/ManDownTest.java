package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J7, man-down detection (svc_sensor), a licensed feature: switching man down on asks the hub to
 * start the detector, and the hub holds it back while the licence lacks the feature.
 */
@RunWith(RobolectricTestRunner.class)
public class ManDownTest {
    @Test
    public void manDownSwitchedOnStartsNoDetectorWithoutTheLicensedFeature() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        // Man down offered to this user, as the settings screen or an OTA restore sets it.
        starter._appsettings.mandown.enabled = 1;

        main_2.mostCurrent._ivstatusmd.getObject().performClick();
        host.settle();

        assertEquals("man down is on and kept", "1", mod_settings.kvStore.getNumberText("mandown_active"));
        assertNull("svc_sensor was never created", svc_sensor.processBA);
    }
}
