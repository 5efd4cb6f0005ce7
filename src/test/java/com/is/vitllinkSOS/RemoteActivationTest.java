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
 * Behind the licence check: while lone working, a remote activation (svc_remote_activation)
 * records a red alert request and hands it to the hub, which raises the alert; without data the alert is texted to the
 * alarm centre's number (svc_transmit_data → svc_send_by_sms).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteActivationTest {
    @Test
    public void aRemoteActivationRaisesXR01ByText() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        s.IMEI = "356938035643809";
        s.smsNum = "07700900123";
        s.retrySMS = 1;
        s.RT_WIFI.send_alert_via_wifi = 0;
        // lone working runs the hub
        s.userLWswitch = 1;
        main_2.mostCurrent._ivstatuslw.getObject().performClick();

        host.app.startService(new Intent(host.app, svc_remote_activation.class));
        host.runFor(Duration.ofSeconds(5));

        assertEquals(main_2._alert_mode_active, s.alert_mode);
        assertNull("the service ends after one activation", host.service(svc_remote_activation.class));
        String sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        assertTrue(sms, sms.matches("XR01&&\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d&&356938035643809"));
        assertEquals("07700900123", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }
}
