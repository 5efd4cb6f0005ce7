/*
 * Runs a TPA over the HTTPS alert server. A loopback HTTPS server answers by path prefix, and the
 * app is launched, licensed and pointed at it through the hosts settings. Opening the TPA screen
 * then starts two syncs, one for the activity list and one for the profile. The test waits for
 * both to finish before it reads the activity table and the key-value store. An activity picked
 * from the list is then started, and its on packet is looked for among the server's requests.
 */
package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.RS;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * With the alert server (ALS) on HTTPS: the TPA screen, opened with no activity stored,
 * fetches the TPA activities from the ALS's /datasync and the TPA profile from its /tpaprofile, and
 * a TPA started with a synced activity reaches its /messaging.
 */
@RunWith(RobolectricTestRunner.class)
public class TpaSyncTest {
    @Test
    public void overHttpsTheTpaScreenSyncsAndItsTpaReachesTheServer() throws Exception {
        // The data-sync answer is two activity records split by RS, with fields split by US and
        // closed by EOT. The third field is the duration that the activity table shows. Any path
        // other than the two sync paths gets an empty body.
        try (LoopbackServers.Https als = new LoopbackServers.Https(req -> req.startsWith("/datasync")
                ? STX + String.join(String.valueOf(US), "a1", "Site visit", "60", "0", "", "", "0", "0") + RS
                        + String.join(String.valueOf(US), "a2", "Lone drive", "90", "0", "", "", "0", "0") + EOT
                : req.startsWith("/tpaprofile") ? frame("$get_tpa_profile", "1", "0", "1", "0", "1", "0") : "")) {
            AndroidHost host = new AndroidHost();
            OtaRestoreTest.storeSettings(host);
            Activity main = host.launch();
            AndroidHost.licensed();
            // These hosts settings are set after launch and the licence check but before the TPA
            // screen opens, so the syncs that the click starts read them.
            main_2._hostsconfig.httpsALSEnabled = 1;
            main_2._hostsconfig.httpsALSHost = "127.0.0.1";
            main_2._hostsconfig.httpsALSPort = als.port();
            starter._appsettings.RT_WIFI.send_alert_via_wifi = 1;

            main.getWindow().getDecorView().findViewWithTag("ivtpa").performClick();
            // The test must wait for exactly two requests and for both sync services to stop, so
            // that the table and store below are already written.
            await(host, "both syncs", () -> als.requests.size() == 2 && host.service(svc_data_sync_https.class) == null
                    && host.service(svc_tpa_profile.class) == null);
            // Each recorded request ends with a space, so the expected strings carry one too.
            assertTrue(als.requests.contains("/datasync?DATA_SYNC=$activity_tpa_get&IMEI=" + OtaRestoreTest.IMEI + " "));
            assertTrue(als.requests.contains("/tpaprofile?QUERY=$get_tpa_profile&IMEI=" + OtaRestoreTest.IMEI + " "));
            // ORDER BY activity_id fixes the order a1 then a2, which is the order the server sent
            // them in.
            assertEquals("a1 Site visit 60|a2 Lone drive 90|",
                    AndroidHost.table("SELECT activity_id, activity, duration FROM activity ORDER BY activity_id"));
            assertEquals("1", mod_settings.kvStore.getString("tpa_30_min_required"));
            assertEquals("1", mod_settings.kvStore.getString("tpa_5_min_required"));
            assertEquals("0", mod_settings.kvStore.getString("tpa_volbtn_restart"));

            // The list's item 0 turns out to be Lone drive (a2), as the packet and table checks
            // below show, so the dialog does not follow activity_id order.
            tpa_create.mostCurrent.getWindow().getDecorView().findViewWithTag("btnactivitylist").performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            // No minutes are typed, so the TPA runs for the activity's duration: 90, as the tpa
            // row shows.
            tpa_create.mostCurrent._sbstarttpa.getObject().performClick();
            await(host, "the on packet", () -> als.requests.stream().anyMatch(r -> r.startsWith("/messaging?SOS_PACKET=" + STX + "TPAON")));
            // The sync requests start with /datasync and /tpaprofile, so the first /messaging
            // request is the on packet.
            String on = als.requests.stream().filter(r -> r.startsWith("/messaging")).findFirst().get();
            assertTrue(on, on.contains("~~") && on.contains(US + "a2" + US));
            assertEquals("1 90 Lone drive|", AndroidHost.table("SELECT active, minutes, tpa_activity FROM tpa"));
        }
    }
}
