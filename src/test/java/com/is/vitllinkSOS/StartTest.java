/*
 * Launches the app as Android would and checks the start-up chain. The launcher activity must be
 * main_2 and the starter must be running, with its settings read and a missing voice phrase filled
 * with its default. The hub must have been created. With no licence, the hub must have ended again
 * and the registration panel must be showing.
 */
package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensTheMainScreenAfterTheStarterAndStartsTheHub() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity main = host.launch();

        assertEquals(main_2.class, main.getClass());
        assertNotNull("the starter service runs", host.service(starter.class));
        assertTrue("the starter read the settings", starter._appsettings.IsInitialized);
        assertEquals("a missing setting gets its default", "help help help", starter._appsettings.voiceAlertPhrase);
        // A set processBA only shows the hub was created; whether it still runs is checked
        // separately below.
        assertNotNull("the hub was started", svc_service.processBA);
        // Without a licence the hub turns every job off and ends, and the main screen asks for one.
        assertFalse(starter._appsettings.licence.valid);
        assertEquals(null, host.service(svc_service.class));
        assertEquals(View.VISIBLE, main_2.mostCurrent._pnlregistration.getObject().getVisibility());
    }
}
