package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The personal information the last run could not upload is sent again on start-up, and the
 * lone-worker messages queued during a gas alert all reach the data server (TCP, encrypted).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Test
    public void personalInfoLeftToRedoAndTwoLoneWorkerMessagesReachTheDataServer() throws Exception {
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            AndroidHost host = new AndroidHost();
            // svc_personal_info flagged the upload to be redone
            host.storeSettings("wifiEnabled", 0, "wifihost", "127.0.0.1", "wifiport", data.port(),
                    "personal_info", "Jo Bloggs, blood group 0+", "personalinfo.redo", 1);
            String us = String.valueOf(LoopbackServers.US);
            launchInAGasAlert(host);
            await(host, "the personal information sent", () -> !data.requests.isEmpty()
                    && host.service(svc_personal_info.class) == null);
            String[] info = data.requests.get(0).split(us);
            assertEquals(LoopbackServers.STX + "$put_personal_info", info[0]);
            assertEquals("Jo Bloggs, blood group 0+", decrypt(info[2], "127.0.0.1"));
            assertEquals("acknowledged: no redo", 0, mod_settings._get_redo_profileupdate(starter.processBA));

            gasReadingWithAQuickMessagePending(host);
            await(host, "both messages sent", () -> data.requests.size() == 3
                    && host.service(svc_send_lw_message.class) == null);
            String[] lw1 = data.requests.get(1).split(us), lw2 = data.requests.get(2).split(us);
            assertEquals(LoopbackServers.STX + "$put_lw_message", lw1[0]);
            assertEquals("0" + us + "On my way back", decrypt(lw1[2], "127.0.0.1"));
            assertEquals("121" + us + "Sensor O2, 17.5 %Vol, Normal \n", decrypt(lw2[2], "127.0.0.1"));
            assertEquals(0, main_2._pendinglist.getSize());
        }
    }

    /** Starts the program lone working with a gas detector set up, after a run that ended in an alert. */
    static void launchInAGasAlert(AndroidHost host) throws Exception {
        host.storeSettings("bleGas.enabled", "1", "worktype", "1", "alert_status", "2");
        BluetoothAdapter.getDefaultAdapter().enable();
        host.launch();
        main_2._ivdraeger_click();
        host.settle();
    }

    /** A quick message still waits in the queue when the detector's first reading comes in. */
    static void gasReadingWithAQuickMessagePending(AndroidHost host) throws Exception {
        main_2._tlwmessage m = new main_2._tlwmessage();
        m.Initialize();
        m.message = "On my way back";
        main_2._pendinglist.Add(m);
        mod_consts._tgas_sensor o2 = new mod_consts._tgas_sensor();
        o2.Initialize();
        o2.unique_id = "1";
        o2.sensor_type = "O2";
        o2.sensor_unit = "%Vol";
        o2.currentValue = 17.5;
        o2.valid = true;
        svc_draeger.sensors.Put("1", o2);
    }

    /** What the server does with the payload: base64, then salt, nonce and AES/GCM text keyed from the password. */
    static String decrypt(String base64, String password) throws Exception {
        byte[] b = Base64.decode(base64, Base64.DEFAULT);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), Arrays.copyOf(b, 16), 10000, 256)).getEncoded();
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, Arrays.copyOfRange(b, 16, 28)));
        return new String(c.doFinal(b, 28, b.length - 28), StandardCharsets.UTF_8);
    }
}
