package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Amber alert from the main screen: the button calls the amber alert's voice number, as an amber
 * press of the Bluetooth SOS button does (svc_serial).
 */
@RunWith(RobolectricTestRunner.class)
public class AmberAlertTest {
    @Test
    public void theAmberButtonCallsTheAmberNumber() throws Exception {
        AndroidHost host = new AndroidHost();
        // amber alerts on, with their number, as the settings store them
        host.storeSettings("aa_enabled", 1, "aa_voice", "x07700900456");
        host.launch();
        AndroidHost.licensed();
        View amber = main_2.mostCurrent._ivamberalert.getObject();
        assertEquals(View.VISIBLE, amber.getVisibility());

        amber.performClick();

        // the call goes to the phone app, which the host does not play
        Intent call = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:07700900456", call.getDataString());
    }
}
