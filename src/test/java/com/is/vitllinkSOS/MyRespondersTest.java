/*
 * Runs the responders query end to end against a loopback TCP data server. The test stores that
 * server's address, launches the app, sets the command and starts svc_my_responders itself. It
 * then waits until the responders screen exists and holds rows. Finally it checks three things:
 * the single framed request, the rows stored in the myresponders table, and the lines the screen
 * lists.
 */
package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.RS;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The responders query. Its caller (the my-responders menu of the missing main screen) does
 * not exist, so the test does what that menu does: sets the command and starts svc_my_responders.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRespondersTest {
    @Test
    public void myRespondersQueryFillsTheTableAndTheRespondersScreen() throws Exception {
        // The server answers only a request framed as $get_my_responders, replying with two
        // records separated by RS whose fields are separated by US; the handler returns null for
        // any other request.
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> req.startsWith(STX + "$get_my_responders")
                ? STX + "r1" + US + "Ann" + US + "0771" + US + "1" + RS + "r2" + US + "Bob" + US + "0772" + US + "2" + EOT
                : null)) {
            AndroidHost host = new AndroidHost();
            OtaRestoreTest.storeSettings(host, "wifihost", "127.0.0.1", "wifiport", data.port());
            host.launch();

            starter._appsettings.responder_command = "$get_my_responders";
            host.app.startService(new Intent(host.app, svc_my_responders.class));
            await(host, "the responders screen", () -> myresponders.mostCurrent != null && !myresponders._responders.isEmpty());

            assertEquals(Arrays.asList(frame("$get_my_responders", OtaRestoreTest.IMEI, "")), data.requests);
            assertEquals("r1 Ann 0771 1|r2 Bob 0772 2|", AndroidHost.table(
                    "SELECT public_id, account_name, contact_number, responder_method FROM myresponders ORDER BY public_id"));
            // Each screen line is the name, two spaces, the number, two spaces, then the method in
            // brackets, so record r1 becomes "Ann  0771  (1)".
            assertEquals(Arrays.asList("Ann  0771  (1)", "Bob  0772  (2)"), myresponders._responders);
        }
    }
}
