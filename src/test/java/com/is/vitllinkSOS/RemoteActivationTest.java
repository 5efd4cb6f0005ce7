package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J19: a remote activation (svc_remote_activation) records a red alert request and hands it to the
 * hub. Without a licence the hub is not running, so no alert becomes active and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteActivationTest {
    @Test
    public void remoteActivationIsRecordedButTheLicenceGateHoldsTheAlert() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        s.smsNum = "07700900123";
        s.retrySMS = 1;

        host.app.startService(new Intent(host.app, svc_remote_activation.class));
        host.settle();
        host.runFor(Duration.ofSeconds(5));

        assertTrue(s.activate_alert);
        assertEquals("XR01", s.alertType);
        assertEquals(main_2._alert_mode_active, mod_settings._read_sos_activate(starter.processBA));
        assertTrue("the SMS sender runs", s.smsservice_active);
        assertNull("the service ends after one activation", host.service(svc_remote_activation.class));
        // the licence gate: no hub, no active alert, no SMS
        assertNull(host.service(svc_service.class));
        assertEquals(main_2._alert_mode_inactive, s.alert_mode);
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }
}
