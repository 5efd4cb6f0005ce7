package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Hardware SOS keys, behind the licence check: a key report (here the Knox hard-key report,
 * whose action is in plain text; the other vendors' actions are hidden strings) goes through
 * rcv_knox to the key handler cls_intents2; with a single-press SOS key the hub raises the alert
 * at once, and svc_https_alert sends it to the alert server over HTTPS.
 */
@RunWith(RobolectricTestRunner.class)
public class SosKeyTest {
    @Test
    public void aSinglePressKeyRaisesXR01AtTheAlertServerOverHttps() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Https als = new LoopbackServers.Https(req -> "$ok_data")) {
            // alerts over data to the HTTPS alert server, a single-press key, lone working on
            s.IMEI = "356938035643809";
            s.RT_WIFI.send_alert_via_wifi = 1;
            main_2._hostsconfig.httpsALSEnabled = 1;
            main_2._hostsconfig.httpsALSHost = "127.0.0.1";
            main_2._hostsconfig.httpsALSPort = als.port();
            s.deviceSOSbutton = 1;
            s.userLWswitch = 1;
            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            host.settle();

            host.app.sendBroadcast(new Intent("com.samsung.android.knox.intent.action.HARD_KEY_REPORT")
                    .putExtra("com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE", 1));
            await(host, "the alert at the server", () -> !als.requests.isEmpty() && s.RT_WIFI.pkt_alert.isEmpty());

            assertTrue(als.requests.get(0), als.requests.get(0).matches("/messaging\\?SOS_PACKET=\u0002XR01\u001f.*\u001f356938035643809\u0004 "));
            assertEquals(main_2._alert_mode_active, s.alert_mode);
            assertEquals("XR01", mod_settings.kvStore.getString("alertType"));
        }
    }
}
