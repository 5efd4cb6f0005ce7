package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/** The gas detector screen, its BLE scanner service and the gas telemetry event. */
@RunWith(RobolectricTestRunner.class)
public class GasDetectorTest {
    @Test
    public void gasIconOpensTheScannerAndAlertTelemetryReachesTheStatusServer() throws Exception {
        AndroidHost host = new AndroidHost();
        try (LoopbackServers.WebSocket server = new LoopbackServers.WebSocket(
                "{\"etype\":\"runFunction\",\"prop\":\"ServerReady\",\"value\":[\"READY\"]}", msg -> null)) {
            // A detector is set up, lone working is on, the last run ended in an alert, and the
            // status server is ours (the plain web socket listens on the port after the one set).
            host.storeSettings("bleGas.enabled", "1", "worktype", "1", "alert_status", "2",
                    "statuseventhost", "127.0.0.1", "statuseventport", String.valueOf(server.port() - 1));
            BluetoothAdapter.getDefaultAdapter().enable();
            host.launch();
            assertEquals(View.VISIBLE, main_2.mostCurrent._ivdraeger.getObject().getVisibility());

            main_2._ivdraeger_click();
            host.runFor(Duration.ofSeconds(2));
            assertNotNull("the gas detector screen is open", gasscan.mostCurrent);
            assertNotNull(host.service(svc_draeger.class));
            ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
            assertFalse("svc_draeger scans for detectors", scanner.getScanCallbacks().isEmpty());

            // During the alert svc_draeger sends the gas status through svc_status_event_gas.
            await(host, "a gas status event at the server", () -> !server.requests.isEmpty());
            String event = server.requests.get(0);
            assertTrue(event, event.startsWith("{\"type\":\"event\",\"event\":\"Status_Report_AES\",\"params\":{\"imei\":"));
            assertTrue(event, event.matches(".*\"report\":\"[A-Za-z0-9+/\\\\=]{40,}\".*"));
        }
    }
}
