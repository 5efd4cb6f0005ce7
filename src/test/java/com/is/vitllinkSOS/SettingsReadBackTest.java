package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The starter reads the settings that an earlier run stored back as they were stored (mod_settings.read). */
@RunWith(RobolectricTestRunner.class)
public class SettingsReadBackTest {
    @Test
    public void voiceAlertsOffAndALoneWorkingStartStayAsStored() throws Exception {
        AndroidHost host = new AndroidHost();
        // voice alerts off, and lone working that started an hour before this start
        long started = System.currentTimeMillis() - 3600000L;
        host.storeSettings("UserProfile.alertbyvoice", 0, "worktype", 1, "state_lw_on", started);
        host.launch();

        assertEquals(0, starter._appsettings.UserProfile.alertbyvoice);
        assertEquals("the lone working start is kept", started, mod_settings._get_state_lw_on(starter.processBA));
    }
}
