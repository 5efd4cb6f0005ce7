package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.RS;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A timed personal alarm (TPA) from the main screen to its end, behind the licence check. The
 * TPA screen takes an activity from the synced list and starts it: the on packet reaches the data
 * server and the main screen shows the time left. The running screen moves its end on (a new TPA
 * and on packet), then ends it: its off packet arrives, the monitor stops and the hub ends. Minutes
 * typed in words start nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedPersonalAlarmTest {
    /** The data server: the TPA activities and profile, and $ok_data for every packet. */
    static LoopbackServers.Tcp server() throws Exception {
        return new LoopbackServers.Tcp(req -> req.startsWith(STX + "$activity_tpa_get")
                ? STX + String.join(String.valueOf(US), "a1", "Roof work", "2", "0", "", "", "0", "0") + RS
                        + String.join(String.valueOf(US), "a2", "Tank check", "1", "0", "", "", "0", "0") + EOT
                : req.startsWith(STX + "$get_tpa_profile") ? frame("$get_tpa_profile", "1", "0", "1", "0", "1", "0") : "$ok_data");
    }

    /**
     * Starts the app behind the licence check, with the data server on 127.0.0.1 for the data sync
     * and for the alerts (send_alert_via_wifi), as the settings leave them.
     */
    static Activity start(AndroidHost host, LoopbackServers.Tcp data) throws Exception {
        OtaRestoreTest.storeSettings(host, "wifihost", "127.0.0.1", "wifiport", data.port());
        Activity main = host.launch();
        AndroidHost.licensed();
        starter._appsettings.RT_WIFI.send_alert_via_wifi = 1;
        starter._appsettings.RT_WIFI.ws.host = "127.0.0.1";
        starter._appsettings.RT_WIFI.ws.port = data.port();
        return main;
    }

    /** Opens the TPA screen from the main screen, once its activity list has arrived, and picks an activity. */
    static void pickActivity(AndroidHost host, Activity main, int index) throws Exception {
        main.getWindow().getDecorView().findViewWithTag("ivtpa").performClick();
        await(host, "the TPA activities", () -> AndroidHost.table("SELECT COUNT(*) FROM activity").equals("2|")
                && host.service(svc_activitytpa_sync.class) == null && host.service(svc_tpa_profile.class) == null);
        tpa_create.mostCurrent.getWindow().getDecorView().findViewWithTag("btnactivitylist").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    @Test
    public void tpaStartedFromTheMainScreenRunsUntilItIsCancelled() throws Exception {
        try (LoopbackServers.Tcp data = server()) {
            AndroidHost host = new AndroidHost();
            Activity main = start(host, data);
            pickActivity(host, main, 0);
            assertEquals("the activity's minutes", "2", tpa_create.mostCurrent._txttpavalue.getText());

            tpa_create.mostCurrent._txttpamessage.setText("On the roof");
            tpa_create.mostCurrent._txttpavalue.setText("ten");
            tpa_create.mostCurrent._sbstarttpa.getObject().performClick();
            assertEquals("minutes in words start nothing", "", AndroidHost.table("SELECT active FROM tpa"));

            tpa_create.mostCurrent._txttpavalue.setText("2");
            tpa_create.mostCurrent._sbstarttpa.getObject().performClick();
            await(host, "the on packet", () -> data.requests.stream().anyMatch(r -> r.startsWith(STX + "TPAON")));
            String on = data.requests.stream().filter(r -> r.startsWith(STX + "TPAON")).findFirst().get();
            assertTrue(on, on.endsWith(" On the roof" + US + "a1" + US + US + "0" + US + "0" + US + OtaRestoreTest.IMEI + EOT));
            assertEquals("1 0 Roof work|", AndroidHost.table("SELECT active, closed_method, tpa_activity FROM tpa"));
            assertEquals(main_2._tpa_mode_active, main_2._tpa_active.active);
            assertTrue(AndroidHost.describe(main.getWindow().getDecorView()).contains("lbltparemaining: 2 min"));
            assertFalse("the monitor runs", host.alarmsFor(rcv_tpa_monitor.class).isEmpty());

            main.getWindow().getDecorView().findViewWithTag("ivtpa").performClick();
            host.settle();
            assertEquals("2 min", String.valueOf(tpa_running.mostCurrent._lbltparemaining.getObject().getText()));
            View running = tpa_running.mostCurrent.getWindow().getDecorView();
            // the end moved 15 minutes on: the TPA starts again for the new end, with a new on packet
            running.findViewWithTag("lblendtimeplus15").performClick();
            running.findViewWithTag("lblbtnupdate").performClick();
            await(host, "the second on packet taken", () -> data.requests.stream().filter(r -> r.startsWith(STX + "TPAON")).count() == 2
                    && starter._appsettings.RT_WIFI.pkt_alert.isEmpty());
            assertEquals("0 2 2|1 0 17|", AndroidHost.table("SELECT active, closed_method, minutes FROM tpa ORDER BY rowid"));

            running.findViewWithTag("lblbtncancel").performClick();
            await(host, "the off packet and the hub's end", () -> data.requests.stream().anyMatch(r -> r.startsWith(STX + "TPAOFF" + US))
                    && host.service(svc_service.class) == null);
            assertEquals("cancelled by the user", "0 2|0 1|", AndroidHost.table("SELECT active, closed_method FROM tpa ORDER BY rowid"));
            assertEquals(main_2._tpa_mode_inactive, main_2._tpa_active.active);
            assertTrue("the monitor stopped", host.alarmsFor(rcv_tpa_monitor.class).isEmpty());
            assertFalse(AndroidHost.describe(main.getWindow().getDecorView()).contains("lbltparemaining"));
        }
    }
}
