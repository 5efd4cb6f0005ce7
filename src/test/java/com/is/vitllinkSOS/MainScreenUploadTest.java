/*
 * Drives two uploads from the main screen against a loopback TCP server that records each request
 * and answers either "$ok_data" or "$fail_data". Each recorded request is split on the app's unit
 * separator. Field 0 holds the start-of-text marker plus the command, and field 2 holds the
 * ciphertext, which UploadTest.decrypt reads with the server address. After each upload, state is
 * checked only once the sending service has stopped. A refused quick message must stay in the
 * pending list.
 */
package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Uploads from the main screen: the personal information panel opens when the user profile asks
 * for it, and Save uploads the text; the quick message button sends the stored message as a
 * lone-worker message. Both reach the data server over TCP, encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenUploadTest {
    @Test
    public void personalInfoAndQuickMessageFromTheMainScreenReachTheDataServer() throws Exception {
        AndroidHost host = new AndroidHost();
        // a user profile that asks for personal information, and a quick message, as the settings store them
        host.storeSettings("UserProfile.personal_info_required", 1, "eolas_quick_send", "Running late, all fine");
        host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        String us = main_2._mtxconfig.unit_sep;
        // The server is closed when the try block ends, so its port is only valid inside it.
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            // Both uploads read the data server's host and port from these settings, so they must
            // point at the loopback server before any click.
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            assertEquals(View.VISIBLE, main_2.mostCurrent._pnlpersonalinfo.getObject().getVisibility());
            main_2.mostCurrent._txtpersonalinfo.setText("Jo Bloggs, blood group 0+");
            main_2.mostCurrent._btnpisave.getObject().performClick();
            // Only the first request is expected at this point, so index 0 is the
            // personal-information upload.
            await(host, "the personal information sent", () -> data.requests.size() == 1);
            String[] info = data.requests.get(0).split(us);
            assertEquals(main_2._mtxconfig.stx + "$put_personal_info", info[0]);
            assertEquals("Jo Bloggs, blood group 0+", UploadTest.decrypt(info[2], "127.0.0.1"));
            // The redo flag and the panel are checked only once svc_personal_info has stopped, so
            // the acknowledgement has been handled.
            await(host, "the upload ended", () -> host.service(svc_personal_info.class) == null);
            assertEquals("acknowledged: no redo", 0, mod_settings._get_redo_profileupdate(starter.processBA));
            assertEquals(View.GONE, main_2.mostCurrent._pnlpersonalinfo.getObject().getVisibility());

            main_2.mostCurrent._iveolas.getObject().performClick();
            await(host, "the message sent", () -> data.requests.size() == 2);
            String[] lw = data.requests.get(1).split(us);
            assertEquals(main_2._mtxconfig.stx + "$put_lw_message", lw[0]);
            // The plaintext is the media-information constant and the stored quick message, joined
            // by the unit separator.
            assertEquals(mod_consts._media_information + us + "Running late, all fine", UploadTest.decrypt(lw[2], "127.0.0.1"));
            await(host, "the sender ended", () -> host.service(svc_send_lw_message.class) == null);
            // The acknowledged message no longer waits in the pending list.
            assertEquals(0, main_2._pendinglist.getSize());
        }
    }

    @Test
    public void aQuickMessageTheServerRefusesStaysPending() throws Exception {
        AndroidHost host = new AndroidHost();
        host.storeSettings("eolas_quick_send", "Running late, all fine");
        host.launch();
        AndroidHost.licensed();
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$fail_data")) {
            starter._appsettings.RT_WIFI.ws.host = "127.0.0.1";
            starter._appsettings.RT_WIFI.ws.port = data.port();
            main_2.mostCurrent._iveolas.getObject().performClick();
            // The test waits for both the request and the stopped sender, so the pending count is
            // read after the refusal has been handled.
            await(host, "the message refused", () -> data.requests.size() == 1 && host.service(svc_send_lw_message.class) == null);
            assertEquals(1, main_2._pendinglist.getSize());
        }
    }
}
