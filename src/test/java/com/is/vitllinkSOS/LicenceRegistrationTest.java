package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;
import android.view.View;
import android.widget.Adapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Register button of the main screen asks the REG server for a licence. The loopback
 * server refuses ("$regfail"), so no licence is stored and the registration panel stays.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceRegistrationTest {
    @Test
    public void registerButtonSendsTheDeviceToTheRegHostAndShowsTheRefusal() throws Exception {
        try (LoopbackServers.Https reg = new LoopbackServers.Https(req -> frame("$regfail"))) {
            AndroidHost host = new AndroidHost();
            OtaRestoreTest.storeSettings(host, "HOSTS.regHTTPSPort", reg.port());
            host.launch();

            main_2.mostCurrent._btnregonline.getObject().performClick();
            await(host, "the registration", () -> svc_licence.processBA != null && host.service(svc_licence.class) == null
                    && monitor().contains("Finished Registration"));

            assertEquals(Arrays.asList("/httpsregota?REGOTA_COMMAND=" + frame("$reg", main_2._licence_app_code,
                    OtaRestoreTest.IMEI, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, "") + " "), reg.requests);
            assertEquals(Arrays.asList("Starting Registration", "Connecting to 127.0.0.1:" + reg.port() + " Licence Server",
                    "Registration Failed", "Finished Registration"), monitor());
            assertEquals("", mod_settings.kvStore.getString("licence_code"));
            assertFalse(starter._appsettings.licence.valid);
            assertEquals(View.VISIBLE, main_2.mostCurrent._pnlregistration.getObject().getVisibility());
        }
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
