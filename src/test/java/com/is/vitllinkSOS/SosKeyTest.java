package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J5, hardware SOS keys: a key report (here the Knox hard-key report, whose action is in plain
 * text; the other vendors' actions are hidden strings) goes through rcv_knox to the key handler
 * cls_intents2, which raises an SOS only while the hub runs, and the hub runs only with a licence.
 */
@RunWith(RobolectricTestRunner.class)
public class SosKeyTest {
    @Test
    public void anSosKeyHeldRaisesNoAlertWithoutALicence() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();

        host.app.sendBroadcast(new Intent("com.samsung.android.knox.intent.action.HARD_KEY_REPORT")
                .putExtra("com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE", 1));
        host.runFor(Duration.ofSeconds(10));

        assertTrue("the key handler got the press", AndroidHost.logged("cls_intents2::Initialize::Action="));
        assertEquals(main_2._alert_mode_inactive, starter._appsettings.alert_mode);
        assertEquals("", mod_settings.kvStore.getString("alertType"));
        assertNotEquals(String.valueOf(main_2._alert_mode_active), mod_settings.kvStore.getNumberText("sos_activate"));
    }
}
