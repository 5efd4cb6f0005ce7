/*
 * Sends BOOT_COMPLETED and steps the simulated clock to check two things: the settings load at
 * once, and the main activity appears only after about a minute.
 */
package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the phone has booted, the app starts and, a minute later, opens its main screen. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
    @Test
    public void bootCompletedOpensTheMainScreenAMinuteLater() throws Exception {
        AndroidHost host = new AndroidHost();
        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // At 58 seconds the minute has not yet passed, so no activity may have started.
        host.runFor(Duration.ofSeconds(58));
        assertTrue("the settings are loaded at once", starter._appsettings.IsInitialized);
        assertTrue("the main screen waits a minute", host.activities.isEmpty());

        // Three more seconds bring the total to 61, past the one-minute delay.
        host.runFor(Duration.ofSeconds(3));
        assertEquals(main_2.class, host.activities.get(0).get().getClass());
    }
}
