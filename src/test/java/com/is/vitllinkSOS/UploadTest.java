package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.Base64;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.function.BooleanSupplier;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: the personal information and a lone-worker message are uploaded to the data server (TCP, encrypted). */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Test
    public void personalInfoAndLoneWorkerMessageReachTheDataServer() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2._tsettings s = starter._appsettings;
        String us = main_2._mtxconfig.unit_sep;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            BlockingQueue<String> received = SendByDataTest.serve(server);
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = server.getLocalPort();
            // as svc_user_profile stores it
            mod_settings._put_personal_info(starter.processBA, "Jo Bloggs, blood group 0+");
            host.app.startService(new Intent(host.app, svc_personal_info.class));
            String[] info = next(host, received).split(us);
            assertEquals(main_2._mtxconfig.stx + "$put_personal_info", info[0]);
            assertEquals("Jo Bloggs, blood group 0+", decrypt(info[2], "127.0.0.1"));
            runUntil(host, () -> host.service(svc_personal_info.class) == null);
            assertEquals("acknowledged: no redo", 0, mod_settings._get_redo_profileupdate(starter.processBA));

            // as svc_draeger queues the gas readings of an alarm
            main_2._tlwmessage m = new main_2._tlwmessage();
            m.Initialize();
            m.media_type = mod_consts._media_gasalarm_data;
            m.message = "O2=17.5";
            main_2._pendinglist.Add(m);
            host.app.startService(new Intent(host.app, svc_send_lw_message.class));
            String[] lw = next(host, received).split(us);
            assertEquals(main_2._mtxconfig.stx + "$put_lw_message", lw[0]);
            assertEquals(m.media_type + us + "O2=17.5", decrypt(lw[2], "127.0.0.1"));
            runUntil(host, () -> host.service(svc_send_lw_message.class) == null);
            assertEquals(0, main_2._pendinglist.getSize());
        }
    }

    /** Lets the app run until the server has a packet. */
    private static String next(AndroidHost host, BlockingQueue<String> received) throws Exception {
        runUntil(host, () -> !received.isEmpty());
        return received.poll();
    }

    /** Lets the app run until done, a second of its time per fifth of a second of real time so its deadlines don't outrun the network. */
    private static void runUntil(AndroidHost host, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            host.runFor(Duration.ofSeconds(1));
            Thread.sleep(200);
        }
    }

    /** What the server does with the payload: base64, then salt, nonce and AES/GCM text keyed from the password. */
    private static String decrypt(String base64, String password) throws Exception {
        byte[] b = Base64.decode(base64, Base64.DEFAULT);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), Arrays.copyOf(b, 16), 10000, 256)).getEncoded();
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, Arrays.copyOfRange(b, 16, 28)));
        return new String(c.doFinal(b, 28, b.length - 28), StandardCharsets.UTF_8);
    }
}
