package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;

import java.time.Duration;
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

            host.app.sendBroadcast(AndroidHost.sms(CENTRE, "GetOTAall"));
            await(host, "the OTA restore", () -> svc_events.processBA != null
                    && host.service(svc_events.class) == null && starter._appsettings.voiceNum.equals("0123456789"));

            assertEquals(Arrays.asList("/httpsregota?null REGOTA_COMMAND=" + STX + "$appsettingsread" + US
                    + main_2._licence_app_code + US + IMEI + EOT), reg.requests);
            assertEquals("x0123456789", mod_settings.kvStore.getString("voiceNum"));
            assertEquals(0, starter._appsettings.evtQ.q.getSize());
            // svc_events has stopped; its clock no longer ticks and the app keeps running
            host.runFor(Duration.ofSeconds(10));
        }
    }
}
