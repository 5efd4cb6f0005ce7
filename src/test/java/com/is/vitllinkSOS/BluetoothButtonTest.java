package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Serial;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Bluetooth SOS button, behind the licence check: br_receiver2 starts svc_serial, which
 * listens for the button's serial link while the hub runs; a packet shows the button's battery as
 * svc_serial rates it, and a red press raises XR01 at the data server and on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothButtonTest {
    @Test
    public void theButtonsBatteryShowsAndItsRedPressRaisesXR01() throws Exception {
        AndroidHost host = new AndroidHost();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Activity main = host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.RT_WIFI.send_alert_via_wifi = 1;
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            // the button enabled, a single click raising a red alert, lone working on
            s.RT_SOSBUTTON.enabled = 1;
            s.RT_SOSBUTTON.singleclick_dd = 1;
            s.userLWswitch = 1;
            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            host.settle();

            // what br_receiver2 does when the button connects
            Common.StartService(starter.processBA, svc_serial.getObject());
            await(host, "svc_serial listening", () -> svc_serial._btlistening);
            // the button connects to the server socket that svc_serial's Serial listens on
            Field server = Serial.class.getDeclaredField("server");
            server.setAccessible(true);
            BluetoothSocket link = shadowOf((BluetoothServerSocket) server.get(svc_serial._btserial))
                    .deviceConnected(adapter.getRemoteDevice("00:11:22:33:44:55"));
            OutputStream button = shadowOf(link).getInputStreamFeeder();

            // power on (tx_type 0) with the battery reading 385
            send(button, 0);
            await(host, "the battery level", () -> AndroidHost.describe(main.getWindow().getDecorView()).contains("lblstatussosbutton: 80%"));
            assertEquals("Battery Level is 80%", ShadowToast.getTextOfLatestToast());

            // single click: red alert
            send(button, 1);
            await(host, "the alert packet", () -> !data.requests.isEmpty()
                    && AndroidHost.describe(main.getWindow().getDecorView()).contains("lblcountdown: ACTIVE"));
            assertTrue(data.requests.get(0).startsWith("\u0002XR01\u001f"));
            assertEquals(main_2._alert_mode_active, s.alert_mode);
            // svc_intents, started by the press, has stopped; the app keeps running
            host.runFor(Duration.ofSeconds(10));
            assertNull(host.service(svc_intents.class));
        }
    }

    /**
     * One button packet: stx, the fields of main_2.packetConfig (header "VLUSB", tx type, ..., battery
     * reading 385, ...) each followed by unit_sep, the XOR check of that text in hex, eot.
     */
    private static void send(OutputStream button, int txType) throws Exception {
        StringBuilder text = new StringBuilder("VLUSB\u001f" + txType + "\u001f0\u001f1.0\u001f0\u001f385\u001f0\u001f1E\u001fSN1");
        for (int i = 9; i <= 28; i++)
            text.append("\u001f0");
        text.append('\u001f');
        int crc = 0;
        for (char c : text.toString().toCharArray())
            crc ^= c;
        button.write(("\u0002" + text + String.format("%02X", crc & 0xFF) + "\u0004").getBytes(StandardCharsets.UTF_8));
        button.flush();
    }
}
