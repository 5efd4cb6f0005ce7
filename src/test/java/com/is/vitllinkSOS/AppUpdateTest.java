package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInstaller;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J26: the new-version check and the APK download and install. Nothing in the app starts either
 * service, so the test starts them as Android delivers a service start. The check's URL is a hidden
 * string (empty here), so the check fails and books a retry in 30 s; the download takes the APK link
 * that a successful check stores.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @Test
    public void checkRetriesOnTheHiddenUrlAndTheDownloadHandsTheApkToTheInstaller() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();

        long before = anywheresoftware.b4a.keywords.DateTime.getNow();
        host.app.startService(new Intent(host.app, svc_app_update.class));
        for (int i = 0; i < 100 && host.service(svc_app_update.class) == null; i++)
            host.settle();
        for (int i = 0; i < 100 && host.service(svc_app_update.class) != null; i++) {
            Thread.sleep(50);
            host.settle();
        }
        assertNull("the check ends", host.service(svc_app_update.class));
        assertEquals(1, starter._appsettings.RT_OTA.retryCount);
        long retryIn = starter._appsettings.RT_OTA.checkNewApp - before;
        assertTrue("retry in 30 s, was " + retryIn, retryIn >= 30000L && retryIn < 40000L);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            byte[] apk = "PK-new-version".getBytes();
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            starter._appsettings.newApp.appLink = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            host.app.startService(new Intent(host.app, downloadservice.class));
            host.settle();
            for (int i = 0; i < 100 && host.service(downloadservice.class) != null; i++) {
                Thread.sleep(50);
                host.settle();
            }
        } finally {
            server.stop(0);
        }
        assertNull("the download ends", host.service(downloadservice.class));
        assertTrue("the install was committed", starter._appsettings.appUpdate.installing);
        List<PackageInstaller.SessionInfo> sessions = host.app.getPackageManager().getPackageInstaller().getAllSessions();
        assertEquals(1, sessions.size());
        assertEquals(host.app.getPackageName(), sessions.get(0).getAppPackageName());
    }
}
