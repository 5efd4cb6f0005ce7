package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.SosButtonTest.press;
import static com.is.vitllinkSOS.SosButtonTest.screen;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An alert whose data server refuses the connection, behind the licence check: the connects are
 * retried a retry delay apart until the activation fails and the main screen offers retry and
 * cancel; a retry once the server listens brings the alert to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertRefusedTest {
    @Test
    public void aRefusedAlertEndsInTheFailurePanelAndARetryReachesTheServer() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity main = host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        s.RT_WIFI.send_alert_via_wifi = 1;
        s.RT_WIFI.ws.host = "127.0.0.1";
        // a port where nothing listens
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            s.RT_WIFI.ws.port = closed.getLocalPort();
        }
        press(host, main, "ivalert");
        await(host, "the failed activation", () -> screen(main).contains("lblactivealertfailureretry: Retry"));

        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.RT_WIFI.ws.port = data.port();
            press(host, main, "lblactivealertfailureretry");
            await(host, "the alert at the server", () -> !data.requests.isEmpty());
            assertTrue(data.requests.get(0).startsWith("\u0002XR01\u001f"));
        }
    }
}
