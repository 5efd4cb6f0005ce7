/*
 * Sends one queued SMS packet end to end. The test turns data sending off, sets one number and
 * queues a packet, then starts svc_transmit_data and lets the host's clock run. It reads the text
 * from Robolectric's SmsManager shadow and fires that text's sent intent with RESULT_OK. Only
 * after that report are the status flag, the empty queue and both stopped services checked.
 */
package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/** A packet queued for SMS goes to the configured number (svc_transmit_data → svc_send_by_sms). */
@RunWith(RobolectricTestRunner.class)
public class SendBySmsTest {
    @Test
    public void queuedPacketIsTextedToTheConfiguredNumber() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        // With sending over data off, the packet is expected to take the SMS route.
        s.RT_WIFI.send_alert_via_wifi = 0;
        s.smsNum = "07700900123";
        s.retrySMS = 1;
        s.OUTBOUND.pkt_sms.Add("XR01&&20261216 101500&&351234567890123");
        // what svc_service.startTransmitter does once a packet is queued
        host.app.startService(new Intent(host.app, svc_transmit_data.class));
        // Five seconds let the transmitter hand the packet on and the text go out. The shadow
        // records the send, but no sent report arrives until the test fires one.
        host.runFor(Duration.ofSeconds(5));

        // Only the most recent text is returned, so with one queued packet it is that packet's
        // send.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull("an SMS was sent", sms);
        assertEquals("07700900123", sms.getDestinationAddress());
        assertEquals("XR01&&20261216 101500&&351234567890123", sms.getText());
        // the radio reports the SMS sent
        sms.getSentIntent().send(host.app, Activity.RESULT_OK, null);
        // The three seconds let the sent report be handled; the send counts as complete only if
        // all four checks below hold.
        host.runFor(Duration.ofSeconds(3));
        assertTrue(s.sendstatus);
        assertEquals(0, s.OUTBOUND.pkt_sms.getSize());
        assertNull(host.service(svc_send_by_sms.class));
        assertNull(host.service(svc_transmit_data.class));
    }
}
