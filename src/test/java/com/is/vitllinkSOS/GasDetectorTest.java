package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/** J9: the gas detector screen, its BLE scanner service and the gas telemetry event. */
@RunWith(RobolectricTestRunner.class)
public class GasDetectorTest {
    @Test
    public void gasIconOpensTheScannerAndAlertTelemetryReachesTheStatusServer() throws Exception {
        AndroidHost host = new AndroidHost();
        try (LoopbackWebSocket server = new LoopbackWebSocket(
                "{\"etype\":\"runFunction\",\"prop\":\"ServerReady\",\"value\":[\"READY\"]}")) {
            // A detector is set up, lone working is on, the last run ended in an alert, and the
            // status server is ours (the plain web socket listens on the port after the one set).
            putSettings(host, "bleGas.enabled", "1", "worktype", "1", "alert_status", "2",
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
            String event = null;
            for (int i = 0; i < 100 && event == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                host.settle();
                event = server.received.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            assertNotNull("a gas status event reached the server", event);
            assertTrue(event, event.startsWith("{\"type\":\"event\",\"event\":\"Status_Report_AES\",\"params\":{\"imei\":"));
            assertTrue(event, event.matches(".*\"report\":\"[A-Za-z0-9+/\\\\=]{40,}\".*"));
        }
    }

    /** Writes settings into the key-value store db_kvs, as a settings restore leaves them. */
    private static void putSettings(AndroidHost host, String... keyValues) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(host.app.getFilesDir(), "db_kvs"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS kvs (key TEXT PRIMARY KEY, value TEXT)");
        for (int i = 0; i < keyValues.length; i += 2)
            db.execSQL("INSERT OR REPLACE INTO kvs (key, value) VALUES (?, ?)", new Object[] { keyValues[i], keyValues[i + 1] });
        db.close();
    }
}
