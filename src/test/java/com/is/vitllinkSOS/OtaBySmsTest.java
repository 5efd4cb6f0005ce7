package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20, the other path: an SMS "GetOTAall" from the alarm centre queues the OTA read for svc_events. */
@RunWith(RobolectricTestRunner.class)
public class OtaBySmsTest {
    static final String IMEI = OtaRestoreTest.IMEI, CENTRE = "07700900123";

    @Test
    public void smsFromTheCentreQueuesAnOtaReadThatSvcEventsSendsAndRestores() throws Exception {
        try (LoopbackServers.Https reg = new LoopbackServers.Https(req -> OtaRestoreTest.settingsReply(0))) {
            AndroidHost host = new AndroidHost();
            OtaRestoreTest.storeSettings(host, "smsNum", "x" + CENTRE, "HOSTS.regHTTPSPort", reg.port());
            host.launch();

            host.app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                    .setClassName(host.app, svc_sms_interceptor.svc_sms_interceptor_BR.class.getName())
                    .putExtra("pdus", new Object[] { deliverPdu(CENTRE, "GetOTAall") }));
            await(host, "the OTA restore", () -> svc_events.processBA != null
                    && host.service(svc_events.class) == null && starter._appsettings.voiceNum.equals("0123456789"));

            assertEquals(Arrays.asList("/httpsregota?null REGOTA_COMMAND=" + STX + "$appsettingsread" + US
                    + main_2._licence_app_code + US + IMEI + EOT), reg.requests);
            assertEquals("x0123456789", mod_settings.kvStore.getString("voiceNum"));
            assertEquals(0, starter._appsettings.evtQ.q.getSize());
        }
    }

    /** A GSM SMS-DELIVER PDU (no SMSC, national sender, 7-bit text), as the radio hands it over. */
    static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0);
        o.write(0x04);
        o.write(from.length());
        o.write(0x81);
        String d = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < d.length(); i += 2)
            o.write(Character.digit(d.charAt(i + 1), 16) << 4 | Character.digit(d.charAt(i), 16));
        o.write(0); // protocol id
        o.write(0); // 7-bit default alphabet
        o.writeBytes(new byte[] { 0x52, 0x10, 0x10, 0, 0, 0, 0 }); // 2025-01-01 00:00:00
        o.write(text.length());
        int acc = 0, bits = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>>= 8)
                o.write(acc & 0xff);
        }
        if (bits > 0)
            o.write(acc & 0xff);
        return o.toByteArray();
    }
}
