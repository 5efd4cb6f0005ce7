package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The other path: an SMS "GetOTAall" from the alarm centre queues the OTA read for svc_events.
 * A command that fails (REG host down) is dropped and frees the queue for the next; a refused read
 * changes no setting.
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
        // the REG host refuses the first read it gets, then answers with the settings
        int[] reads = {0};
        try (LoopbackServers.Https reg = new LoopbackServers.Https(req -> reads[0]++ == 0
                ? frame("$appsettingsreadfail") : OtaRestoreTest.settingsReply(0))) {
            AndroidHost host = new AndroidHost();
            OtaRestoreTest.storeSettings(host, "smsNum", "x" + CENTRE, "HOSTS.regHTTPSPort", downPort);
            host.launch();

            // The REG host is down: the command fails, is dropped and the queue is free again.
            host.app.sendBroadcast(AndroidHost.sms(CENTRE, "GetOTAall"));
            await(host, "the failed command dropped", () -> svc_events.processBA != null
                    && host.service(svc_events.class) == null && starter._appsettings.evtQ.q.getSize() == 0);
            assertFalse(starter._appsettings.evtQ.locked);
            assertEquals("", starter._appsettings.voiceNum);

            // The REG host is back (where the settings now point): the next command goes, is refused
            // and changes nothing; the one after restores.
            main_2._hostsconfig.regHTTPSPort = reg.port();
            host.app.sendBroadcast(AndroidHost.sms(CENTRE, "GetOTAall"));
            await(host, "the refusal", () -> host.service(svc_events.class) == null && reg.requests.size() == 1);
            assertEquals("OTA Restore Failed", ShadowToast.getTextOfLatestToast());
            assertEquals("", starter._appsettings.voiceNum);
            assertEquals("location-server.example", starter._appsettings.RT_WIFI.ws.host);
            assertEquals(0, mod_settings._get_last_ota_update(svc_events.processBA));
            host.app.sendBroadcast(AndroidHost.sms(CENTRE, "GetOTAall"));
            await(host, "the OTA restore", () -> host.service(svc_events.class) == null
                    && starter._appsettings.voiceNum.equals("0123456789"));

            String read = "/httpsregota?null REGOTA_COMMAND=" + STX + "$appsettingsread" + US + main_2._licence_app_code + US + IMEI + EOT;
            assertEquals(Arrays.asList(read, read), reg.requests);
            assertEquals("x0123456789", mod_settings.kvStore.getString("voiceNum"));
            assertEquals("127.0.0.1", starter._appsettings.RT_WIFI.ws.host);
            assertEquals(0, starter._appsettings.evtQ.q.getSize());
            // svc_events has stopped; its clock no longer ticks and the app keeps running
            host.runFor(Duration.ofSeconds(10));
        }
    }
}
