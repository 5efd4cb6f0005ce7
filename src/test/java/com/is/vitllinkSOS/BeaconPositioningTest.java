package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.RS;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

/**
 * Behind the licence (feature indoor_positioning): lone working starts the beacon schedule
 * (rcv_ble_scan → svc_ble); the scan running when an SMS GetPosReq arrives finds the closest
 * registered beacon and answers with POSBCN at the data server.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconPositioningTest {
    @Test
    public void aBeaconScanAnswersAPositionRequest() throws Exception {
        AndroidHost host = new AndroidHost();
        shadowOf(host.app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        host.launch();
        AndroidHost.licensed(main_2._app_feature.indoor_positioning);
        // the beacon major 100, minor 7 as the asset sync registers it
        starter._database.ExecNonQuery("INSERT INTO assets (tag_id, asset_name, shape_tx) VALUES ('1007', 'Ward A', -59)");
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.IMEI = "356938035643809";
            s.smsNum = "07700900123";
            s.RT_WIFI.send_alert_via_wifi = 1;
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            s.RT_IBEACON.enabled = 1;

            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            host.runFor(Duration.ofSeconds(2));
            host.app.sendBroadcast(AndroidHost.sms("+447700900123", "GetPosReq"));
            host.settle();
            assertTrue(s.RT_DS.pos_request_beacon);

            hear(host);

            await(host, "the beacon position", () -> !data.requests.isEmpty());
            assertTrue("the closest registered beacon", AndroidHost.logged("::You are 1.41", " meters From Ward A, 1007"));
            String packet = data.requests.get(0);
            assertTrue(packet, packet.startsWith(STX + "PRX1" + US + "~1" + US));
            assertTrue(packet, packet.endsWith(s.IMEI + RS + "POSBCN" + US + "1007" + US + "-62" + US + "-59" + US + "0" + RS + US + s.IMEI + EOT));
            assertFalse("the request is answered", s.RT_DS.pos_request_beacon);
        }
    }

    /** The registered beacon (major 100, minor 7) advertises as an iBeacon (TX power -59 dBm) and is heard at -62 dBm. */
    static void hear(AndroidHost host) throws Exception {
        hear(host, "C0:FF:EE:00:00:01", 7, -62);
    }

    /** A beacon of major 100 and the minor advertises as an iBeacon (TX power -59 dBm) and is heard at the RSSI. */
    static void hear(AndroidHost host, String address, int minor, int rssi) throws Exception {
        byte[] advert = new byte[30];
        byte[] head = { 2, 1, 6, 26, (byte) 0xFF, 0x4C, 0, 2, 0x15 };
        System.arraycopy(head, 0, advert, 0, head.length);
        advert[26] = 100;
        advert[28] = (byte) minor;
        advert[29] = -59;
        ScanResult heard = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address),
                ScanRecord.parseFromBytes(advert), rssi, 0);
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, heard);
        host.settle();
    }
}
