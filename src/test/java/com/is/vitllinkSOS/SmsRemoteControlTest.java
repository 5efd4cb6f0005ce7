package com.is.vitllinkSOS;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17: an SMS from the configured number controls the app (svc_sms_interceptor); others are ignored. */
@RunWith(RobolectricTestRunner.class)
public class SmsRemoteControlTest {
    @Test
    public void onlyTheConfiguredNumberGetsItsPositionRequestServed() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        starter._appsettings.smsNum = "07700900123";
        starter._appsettings.RT_GPS.enabled = 1;

        host.app.sendBroadcast(sms("+447700900999", "GetPosReq"));
        host.settle();
        assertFalse(starter._appsettings.RT_DS.pos_request_gps);
        assertNull(host.service(svc_gps.class));

        // the same number in international form: the last five digits decide
        host.app.sendBroadcast(sms("+447700900123", "GetPosReq"));
        host.settle();
        assertTrue(starter._appsettings.RT_DS.pos_request_gps);
        assertNotNull("the GPS is started for the position reply", host.service(svc_gps.class));
    }

    /** The SMS_RECEIVED broadcast the radio delivers: one SMS-DELIVER PDU (no SMSC, sender, UCS-2 text). */
    static Intent sms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2)
            pdu.write((i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF) << 4 | digits.charAt(i) - '0');
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.writeBytes(new byte[] { 0x62, 0x21, 0x61, 0x01, 0x15, 0x00, 0x00 });
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.writeBytes(body);
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu.toByteArray() });
    }
}
