package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.ServerSocket;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J20, the other path: an SMS "GetOTAall" from the alarm centre queues the OTA read for svc_events.
 * A command that fails (REG host down) is dropped and frees the queue for the next.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaBySmsTest {
    static final String IMEI = OtaRestoreTest.IMEI, CENTRE = "07700900123";

    @Test
    public void smsOtaReadThatFailsWithTheRegHostDownFreesTheQueueForTheNextThatRestores() throws Exception {
        int downPort;
        try (ServerSocket s = new ServerSocket(0)) {
            downPort = s.getLocalPort();
        }
        try (LoopbackServers.Https reg = new LoopbackServers.Https(req -> OtaRestoreTest.settingsReply(0))) {
            AndroidHost host = new AndroidHost();
            OtaRestoreTest.storeSettings(host, "smsNum", "x" + CENTRE, "HOSTS.regHTTPSPort", downPort);
            host.launch();

            // The REG host is down: the command fails, is dropped and the queue is free again.
            host.app.sendBroadcast(AndroidHost.sms(CENTRE, "GetOTAall"));
            await(host, "the failed command dropped", () -> svc_events.processBA != null
                    && host.service(svc_events.class) == null && starter._appsettings.evtQ.q.getSize() == 0);
            assertFalse(starter._appsettings.evtQ.locked);
            assertEquals("", starter._appsettings.voiceNum);

            // The REG host is back (where the settings now point): the next command goes and restores.
            main_2._hostsconfig.regHTTPSPort = reg.port();
            host.app.sendBroadcast(AndroidHost.sms(CENTRE, "GetOTAall"));
            await(host, "the OTA restore", () -> host.service(svc_events.class) == null
                    && starter._appsettings.voiceNum.equals("0123456789"));

            assertEquals(Arrays.asList("/httpsregota?null REGOTA_COMMAND=" + STX + "$appsettingsread" + US
                    + main_2._licence_app_code + US + IMEI + EOT), reg.requests);
            assertEquals("x0123456789", mod_settings.kvStore.getString("voiceNum"));
            assertEquals(0, starter._appsettings.evtQ.q.getSize());
        }
    }
}
