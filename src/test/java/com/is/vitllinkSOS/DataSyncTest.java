/*
 * Drives an OTA restore by SMS while lone working and checks the syncs that follow. A loopback TCP
 * server plays the data server: it answers $canned_get with two messages, $beacon_get_assets with
 * one asset frame, and anything else with null. An HTTPS server answers registration with a
 * settings reply that points at the TCP port. After the "GetOTAall" SMS, the test waits for the
 * asset and canned tables to fill, then checks both the requests and the stored rows.
 */
package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.RS;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

/**
 * An OTA restore while lone working (the hub runs) turns WiFi positioning on; the hub picks up the
 * asset sync the restore leaves for it, and the canned messages follow, both from the data server over TCP.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {
    @Test
    public void restoreWhileLoneWorkingIsFollowedByTheAssetAndCannedSyncs() throws Exception {
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> req.startsWith(STX + "$canned_get")
                ? STX + "c1" + US + "On my way" + RS + "c2" + US + "Call me back" + EOT
                : req.startsWith(STX + "$beacon_get_assets") ? frame("AC233F000001", "Stores", "1", "0", "0", "0", "", "0")
                : null);
             LoopbackServers.Https reg = new LoopbackServers.Https(req -> OtaRestoreTest.settingsReply(data.port()))) {
            // The host is built inside the try so the servers' ports exist before they go into the
            // stored settings.
            AndroidHost host = new AndroidHost();
            // the device's accelerometer, which the WiFi positioning's motion check reads
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            shadowOf(accelerometer).setMaximumRange(39.2f);
            // The sensor is registered with the sensor manager before launch, so the WiFi
            // positioning's motion check can find it.
            shadowOf((SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
            // HOSTS.regHTTPSPort points the restore's registration request at the reg server.
            OtaRestoreTest.storeSettings(host, "smsNum", "x" + OtaBySmsTest.CENTRE, "HOSTS.regHTTPSPort", reg.port());
            host.launch();
            // Only indoor_positioning is licensed.
            AndroidHost.licensed(main_2._app_feature.indoor_positioning);
            // The click handler is called directly; settle lets the hub start before the
            // assertion.
            main_2._ivstatuslw_click();
            host.settle();
            assertNotNull("lone working: the hub runs", host.service(svc_service.class));

            host.app.sendBroadcast(AndroidHost.sms(OtaBySmsTest.CENTRE, "GetOTAall"));
            // A null processBA means svc_canned_sync never ran, so requiring it non-null and the
            // service stopped means the canned sync ran and finished.
            await(host, "the asset and canned syncs", () -> !AndroidHost.table("SELECT * FROM assets").isEmpty()
                    && svc_canned_sync.processBA != null && host.service(svc_canned_sync.class) == null);

            // The restore has turned WiFi positioning on.
            assertEquals(1, starter._appsettings.RT_WIFI.enabled);
            // The asset request is the bare command between STX and EOT, while the canned request
            // carries the IMEI and an empty field.
            assertTrue(data.requests.contains(STX + "$beacon_get_assets" + EOT));
            assertEquals("AC233F000001 Stores|", AndroidHost.table("SELECT tag_id, asset_name FROM assets"));
            assertTrue(data.requests.contains(frame("$canned_get", OtaRestoreTest.IMEI, "")));
            // ORDER BY fixes the row order for the comparison.
            assertEquals("c1 On my way|c2 Call me back|", AndroidHost.table("SELECT canned_id, message FROM canned ORDER BY canned_id"));
        }
    }
}
