package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The OTA settings restore that the starter asks for on start-up, and the user profile after it. */
@RunWith(RobolectricTestRunner.class)
public class OtaRestoreTest {
    static final String IMEI = "356938035643809";

    @Test
    public void startUpOtaRestoresTheSettingsFromTheRegHostThenFetchesTheUserProfile() throws Exception {
        try (LoopbackServers.Tcp als = new LoopbackServers.Tcp(req -> req.startsWith(STX + "$get_user_profile")
                ? frame("$get_user_profile", IMEI, "P-77", "Jo Bloggs", "Acme", "Stores", "0", "0", "1", "0", "0", "1", "")
                : null);
             LoopbackServers.Https reg = new LoopbackServers.Https(req -> settingsReply(als.port()))) {
            AndroidHost host = new AndroidHost();
            storeSettings(host, "OTA_getOnAppStart", 1, "HOSTS.regHTTPSPort", reg.port());
            host.launch();
            await(host, "the user profile", () -> svc_user_profile.processBA != null
                    && host.service(svc_user_profile.class) == null && !als.requests.isEmpty());

            assertEquals(Arrays.asList("/httpsregota?null REGOTA_COMMAND=" + STX + "$appsettingsread" + US
                    + main_2._licence_app_code + US + IMEI + EOT), reg.requests);
            // The payload is restored and stored; the licence (none here) turns WiFi positioning off.
            assertEquals("0123456789", starter._appsettings.voiceNum);
            assertEquals("x0123456789", mod_settings.kvStore.getString("voiceNum"));
            assertEquals(als.port(), starter._appsettings.RT_WIFI.ws.port);
            assertEquals(0, starter._appsettings.RT_WIFI.enabled);
            assertTrue(mod_settings._get_last_ota_update(svc_ota.processBA) > 0);
            // Then the user profile, from the restored server over TCP.
            assertTrue(als.requests.contains(frame("$get_user_profile", IMEI, "")));
            assertEquals("Jo Bloggs", mod_settings.kvStore.getString("UserProfile.account_name"));
            assertEquals("Welcome Jo Bloggs", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * What an earlier run left in the key-value store: the device identity, the REG host on 127.0.0.1
     * over HTTPS (regHTTPEnabled), and the given keys and values.
     */
    static void storeSettings(AndroidHost host, Object... keysAndValues) throws Exception {
        host.storeSettings("imei", IMEI, "HOSTS.regEnabled", 1, "HOSTS.regHost", "127.0.0.1", "HOSTS.regHTTPEnabled", 1);
        host.storeSettings(keysAndValues);
    }

    /** The REG server's answer: "$appsettingsreadok" and the 159 settings, positional. */
    static String settingsReply(int alsPort) {
        return settingsReply(alsPort, 0);
    }

    /** The same with the HTTPS alert server (ALS) on 127.0.0.1:httpsPort when httpsPort is not 0. */
    static String settingsReply(int alsPort, int httpsPort) {
        String[] f = new String[160];
        Arrays.fill(f, "0");
        f[0] = "$appsettingsreadok";
        f[1] = "0123456789"; // voice number
        f[5] = "1"; // the user may switch lone working
        f[18] = "1"; // WiFi positioning
        f[21] = "5"; // a WiFi scan every 5 minutes
        f[25] = "127.0.0.1"; // data server (RT_WIFI.ws)
        f[26] = String.valueOf(alsPort);
        f[117] = "1"; // OTA on start-up
        f[125] = ""; // no separate data-sync server
        f[130] = "1"; // the user may switch home working
        f[153] = httpsPort == 0 ? "" : "127.0.0.1"; // HTTPS alert server
        f[154] = String.valueOf(httpsPort);
        f[155] = httpsPort == 0 ? "0" : "1";
        return frame(f);
    }
}
