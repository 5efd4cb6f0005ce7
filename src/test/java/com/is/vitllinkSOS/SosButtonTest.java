package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The big SOS button while lone working, behind the licence check: it counts down, the hub
 * (svc_service) activates the alert and svc_wifi_alert sends it to the data server, the screen
 * shows what the hub set; the alarm centre's close ({CR02}) ends the alert once the user
 * acknowledges it, and the next press raises a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class SosButtonTest {
    static final String IMEI = "356938035643809", CENTRE = "07700900123";

    @Test
    public void thePressRaisesXR01AtTheDataServerUntilTheCentreClosesIt() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity main = host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            // the device and the servers as the registration and the OTA restore leave them
            s.IMEI = IMEI;
            s.smsNum = CENTRE;
            s.RT_WIFI.send_alert_via_wifi = 1;
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            s.userLWswitch = 1;
            press(host, main, "ivstatuslw");
            assertNotNull("lone working runs the hub", host.service(svc_service.class));

            press(host, main, "ivalert");
            assertTrue(screen(main).contains("lblcountdown: 3"));
            await(host, "the alert packet", () -> s.RT_WIFI.pkt_alert.isEmpty() && screen(main).contains("ACTIVE"));
            assertTrue(data.requests.get(0).matches("\u0002XR01\u001f\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\u001f" + IMEI + "\u0004"));
            assertEquals(main_2._alert_mode_active, s.alert_mode);
            assertTrue(screen(main).contains("lblalertclosefalse: Alert open"));

            host.app.sendBroadcast(AndroidHost.sms(CENTRE, "{CR02}"));
            host.settle();
            assertTrue("the close is shown", screen(main).contains("lblalertclose: Alert closed, OK"));
            press(host, main, "lblalertclose");
            assertEquals(main_2._alert_mode_inactive, s.alert_mode);
            assertEquals("0", mod_settings.kvStore.getNumberText("sos_activate"));
            assertEquals(main_2._alert_mode_inactive, mod_settings._alert_state_read(starter.processBA));
            assertTrue(screen(main).contains("lblcountdown: SOS"));
            assertFalse(screen(main).contains("pnlactivealert"));

            press(host, main, "ivalert");
            await(host, "the second alert", () -> data.requests.size() == 2 && s.alert_mode == main_2._alert_mode_active);
        }
    }

    static String screen(Activity main) {
        return AndroidHost.describe(main.getWindow().getDecorView());
    }

    static void press(AndroidHost host, Activity main, String tag) throws Exception {
        View view = main.getWindow().getDecorView().findViewWithTag(tag);
        view.performClick();
        host.settle();
    }
}
