package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.EOT;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;
import android.widget.Adapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * J28: the Register button of the main screen asks the REG server for a licence. The loopback
 * server answers "$regok" with a code it made up; the app stores it, and the licence check that
 * follows does not accept it, so the registration panel stays.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceRegistrationTest {
    static final String NOT_A_LICENCE = "loopback-test-reply";

    @Test
    public void registerButtonSendsTheDeviceToTheRegHostAndTheCheckStillRefusesAMadeUpCode() throws Exception {
        try (LoopbackServers.Https reg = new LoopbackServers.Https(req -> frame("$regok", NOT_A_LICENCE, "0"))) {
            AndroidHost host = new AndroidHost();
            OtaRestoreTest.storeSettings(host, "HOSTS.regHTTPSPort", reg.port());
            host.launch();

            main_2.mostCurrent._btnregonline.getObject().performClick();
            await(host, "the registration", () -> svc_licence.processBA != null && host.service(svc_licence.class) == null
                    && monitor().contains("Finished Registration"));

            assertEquals(Arrays.asList("/httpsregota?REGOTA_COMMAND=" + frame("$reg", main_2._licence_app_code,
                    OtaRestoreTest.IMEI, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, "") + " "), reg.requests);
            assertEquals(Arrays.asList("Starting Registration", "Connecting to 127.0.0.1:" + reg.port() + " Licence Server",
                    "Registration Successful", "Finished Registration"), monitor());
            assertEquals(NOT_A_LICENCE, mod_settings.kvStore.getString("licence_code"));
            // The check that follows the registration refuses the code: no forged licence.
            assertTrue(logged("Licence Code Does Not Match Device"));
            assertFalse(starter._appsettings.licence.valid);
            assertEquals(View.VISIBLE, main_2.mostCurrent._pnlregistration.getObject().getVisibility());
        }
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.msg != null && item.msg.contains(text))
                return true;
        return false;
    }

    /** The lines of the registration monitor on the main screen. */
    static List<String> monitor() {
        Adapter rows = main_2.mostCurrent._lstregmonitor.getObject().getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.getCount(); i++)
            lines.add(String.valueOf(rows.getItem(i)));
        return lines;
    }
}
