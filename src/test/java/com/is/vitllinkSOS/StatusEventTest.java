package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J15: switching lone working on sends a status event (starter.do_status_event → svc_status_event)
 * to the status server's web socket, which acknowledges it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusEventTest {
    @Test
    public void switchingLoneWorkingOnSendsAStatusReport() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        // A web socket server that says READY, then acknowledges each text message it receives.
        try (LoopbackServers.WebSocket server = new LoopbackServers.WebSocket(
                "{\"etype\":\"runFunction\",\"prop\":\"ServerReady\",\"value\":[\"READY\"]}",
                msg -> "{\"etype\":\"runFunction\",\"prop\":\"ServerStatusReport\",\"value\":[\"OK\"]}")) {
            // The status server and the "lone working on" event as an OTA restore sets them, the
            // device identity as the registration stores it. The plain web socket is on port + 1.
            main_2._tsettings s = starter._appsettings;
            s.IMEI = "356938035643809";
            s.RT_WIFI.wsStatusEvent.host = "127.0.0.1";
            s.RT_WIFI.wsStatusEvent.port = server.port() - 1;
            s.RT_SE.lw_activated_sms = 1;
            s.userLWswitch = 1;

            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            await(host, "the acknowledged status report", () -> !server.requests.isEmpty()
                    && host.service(svc_status_event.class) == null);

            JSONObject json = new JSONObject(server.requests.get(0));
            assertEquals("Status_Report_AES", json.getString("event"));
            assertEquals(s.IMEI, json.getJSONObject("params").getString("imei"));
            assertFalse(json.getJSONObject("params").getString("report").isEmpty());
            assertNull("acknowledged, the service ends", host.service(svc_status_event.class));
            assertEquals("and the event leaves the cache", "0", starter._database.ExecQuerySingleResult("SELECT COUNT(*) FROM cache"));
        }
    }
}
