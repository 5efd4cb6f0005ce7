package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * A packet texted to both configured numbers: the two sent reports end that packet alone, and the next
 * queued packet is texted in turn (in its own class, as the second number stays set for the rest of a run).
 */
@RunWith(RobolectricTestRunner.class)
public class SendBySmsTwoNumbersTest {
    @Test
    public void withTwoNumbersBothReportsLeaveTheNextPacketQueued() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        s.RT_WIFI.send_alert_via_wifi = 0;
        s.smsNum = "07700900123";
        s.smsNum2 = "07700900456";
        s.retrySMS = 1;
        s.OUTBOUND.pkt_sms.Add("PRX1~1");
        s.OUTBOUND.pkt_sms.Add("PRX1~2");
        host.app.startService(new Intent(host.app, svc_transmit_data.class));
        host.runFor(Duration.ofSeconds(5));

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("07700900456", sms.getDestinationAddress());
        assertEquals("PRX1~1", sms.getText());
        // the radio reports the text to each number sent
        sms.getSentIntent().send(host.app, Activity.RESULT_OK, null);
        sms.getSentIntent().send(host.app, Activity.RESULT_OK, null);
        host.runFor(Duration.ofSeconds(5));
        assertEquals("the next packet texted", "PRX1~2",
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }
}
