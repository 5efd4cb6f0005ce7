package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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
        Activity main = host.launch();
        // Man down offered to this user, as the settings screen or an OTA restore sets it.
        starter._appsettings.mandown.enabled = 1;

        find(main.getWindow().getDecorView(), "ivstatusmd").performClick();
        host.settle();

        assertEquals("man down is on and kept", "1", mod_settings.kvStore.getNumberText("mandown_active"));
        assertNull("svc_sensor was never created", svc_sensor.processBA);
    }

    private static View find(View view, String tag) {
        if (tag.equals(view.getTag()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tag);
                if (found != null)
                    return found;
            }
        return null;
    }
}
