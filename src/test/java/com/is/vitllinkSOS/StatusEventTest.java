package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Behind the licence: switching lone working on sends a status event (starter.do_status_event
 * → svc_status_event) to the status server's web socket, which acknowledges it; switching it off
 * sends one over HTTPS (/eventsos), and the app keeps running after the service has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusEventTest {
    @Test
    public void loneWorkingOnAndOffReportOverTheWebSocketAndOverHttps() throws Exception {
        AndroidHost host = new AndroidHost();
        // A web socket server that says READY, then acknowledges each text message it receives.
        try (LoopbackServers.WebSocket server = new LoopbackServers.WebSocket(
                "{\"etype\":\"runFunction\",\"prop\":\"ServerReady\",\"value\":[\"READY\"]}",
                msg -> "{\"etype\":\"runFunction\",\"prop\":\"ServerStatusReport\",\"value\":[\"OK\"]}");
                LoopbackServers.Https https = new LoopbackServers.Https(req -> "OK")) {
            host.launch();
            AndroidHost.licensed();
            // The status server and the lone working events as an OTA restore sets them, the
            // device identity as the registration stores it. The plain web socket is on port + 1.
            main_2._tsettings s = starter._appsettings;
            s.IMEI = "356938035643809";
            s.RT_WIFI.wsStatusEvent.host = "127.0.0.1";
            s.RT_WIFI.wsStatusEvent.port = server.port() - 1;
            s.RT_SE.lw_activated_sms = 1;
            s.RT_SE.lw_deactivated_sms = 1;
            s.userLWswitch = 1;

            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            await(host, "the acknowledged status report", () -> !server.requests.isEmpty()
                    && host.service(svc_status_event.class) == null);

            JSONObject json = new JSONObject(server.requests.get(0));
            assertEquals("Status_Report_AES", json.getString("event"));
            assertEquals(s.IMEI, json.getJSONObject("params").getString("imei"));
            assertFalse(json.getJSONObject("params").getString("report").isEmpty());
            assertEquals("and the event leaves the cache", "0", starter._database.ExecQuerySingleResult("SELECT COUNT(*) FROM cache"));

            // The status server over HTTPS.
            main_2._hostsconfig.httpsStatusEnabled = 1;
            main_2._hostsconfig.httpsStatusHost = "127.0.0.1";
            main_2._hostsconfig.httpsStatusPort = https.port();
            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            // The app's clock stands while the report goes out: a loopback server answers well within
            // the service's 7.5 s limit, however slow the test machine is.
            for (int i = 0; i < 600 && (https.requests.isEmpty() || host.service(svc_status_event.class) != null); i++) {
                host.settle();
                Thread.sleep(50);
            }
            assertNull("the report is sent and the service ends", host.service(svc_status_event.class));
            assertTrue(https.requests.get(0), https.requests.get(0).matches("/eventsos\\?EVENT_SOS=[0-9A-F]+ "));
            assertEquals("0", starter._database.ExecQuerySingleResult("SELECT COUNT(*) FROM cache"));
            host.runFor(Duration.ofSeconds(10));
            assertFalse("the app still runs", AndroidHost.logged("Application_Error"));
            assertNotNull(host.service(starter.class));
            assertNull(host.service(svc_status_event.class));
        }
    }
}
