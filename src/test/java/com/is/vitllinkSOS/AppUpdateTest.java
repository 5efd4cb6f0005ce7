package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import anywheresoftware.b4a.keywords.DateTime;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The new-version check and the APK download and install. While the hub runs it starts the
 * check once RT_OTA.checkNewApp, set at start-up a minute ahead, is due. The check's URL is a hidden
 * string (empty here), so the check fails and books a retry in 30 s, which the hub starts in turn.
 * The download takes the APK link that a successful check stores; a successful check offers a
 * version that is newer part by part.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @Test
    public void theHubStartsTheCheckWhenDueItsRetryIsBookedAndTheDownloadHandsTheApkToTheInstaller() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        AndroidHost.licensed();
        // lone working keeps the hub running
        main_2.mostCurrent._ivstatuslw.getObject().performClick();
        host.settle();
        host.runFor(Duration.ofSeconds(50));
        assertEquals("no check before it is due", 0, starter._appsettings.RT_OTA.retryCount);

        awaitCheck(host, 1);
        long retryIn = starter._appsettings.RT_OTA.checkNewApp - DateTime.getNow();
        assertTrue("retry in 30 s, was " + retryIn, retryIn > 0 && retryIn <= 30000L);
        awaitCheck(host, 2);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String[] page : new String[][] {{"/app.apk", "PK-new-version"}, {"/version", "1.10\tnotes\tup to date\thttp://127.0.0.1/app.apk"}})
            server.createContext(page[0], exchange -> {
                byte[] body = page[1].getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        server.start();
        try {
            starter._appsettings.newApp.appLink = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            // as the new-version screen's Download button does
            host.app.startService(new Intent(host.app, downloadservice.class));
            host.settle();
            for (int i = 0; i < 100 && host.service(downloadservice.class) != null; i++) {
                Thread.sleep(50);
                host.settle();
            }
            assertNull("the download ends", host.service(downloadservice.class));
            assertTrue("the install was committed", starter._appsettings.appUpdate.installing);
            List<PackageInstaller.SessionInfo> sessions = host.app.getPackageManager().getPackageInstaller().getAllSessions();
            assertEquals(1, sessions.size());
            assertEquals(host.app.getPackageName(), sessions.get(0).getAppPackageName());

            // a check that succeeds: the server's 1.10 is newer than the installed 1.9, so the new version is offered
            shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName()).versionName = "1.9";
            svc_app_update._downloadurl = "http://127.0.0.1:" + server.getAddress().getPort() + "/version";
            host.app.startService(new Intent(host.app, svc_app_update.class));
            host.settle();
            awaitCheck(host, 2);
        } finally {
            server.stop(0);
        }
        assertEquals("1.10", starter._appsettings.newApp.version);
        assertNotNull("the new version is offered", shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(svc_app_update._notificationid));
    }

    /** Lets the time pass until the hub has started the check for the n-th time and that check has ended. */
    private static void awaitCheck(AndroidHost host, int n) throws Exception {
        for (int i = 0; i < 120 && starter._appsettings.RT_OTA.retryCount < n; i++) {
            host.runFor(Duration.ofSeconds(1));
            Thread.sleep(10);
        }
        for (int i = 0; i < 100 && host.service(svc_app_update.class) != null; i++) {
            Thread.sleep(50);
            host.settle();
        }
        assertEquals(n, starter._appsettings.RT_OTA.retryCount);
        assertNull("the check ends", host.service(svc_app_update.class));
    }
}
