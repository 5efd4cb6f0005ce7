/*
 * Opens the WiFi survey from main's menu with location permission granted, the indoor-positioning
 * feature licensed and WiFi enabled. Two scan results are supplied: one at -40 dBm and one at -70
 * dBm. Only the weaker access point matches a stored asset, whose tag is the MAC address in upper
 * case without colons. The list is checked while the screen is open, and the ui_scan flag is
 * checked after it closes.
 */
package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.ListView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Behind the licence check: main's menu opens the WiFi survey, which has svc_wifi list the scan's
 * access points on it, the registered ones first, while it is open.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuWifiSurveyTest {
    @Test
    public void theSurveyListsTheScansAccessPointsWhileItIsOpen() throws Exception {
        AndroidHost host = new AndroidHost();
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(host.app.getSystemService(WifiManager.class)).setScanResults(
                List.of(WifiPositioningTest.ap("aa:bb:cc:00:00:03", -40), WifiPositioningTest.ap("aa:bb:cc:00:00:01", -70)));
        Activity main = host.launch();
        AndroidHost.licensed(main_2._app_feature.indoor_positioning);
        starter._database.ExecNonQuery("INSERT INTO assets (tag_id, asset_name) VALUES ('AABBCC000001', 'Ward A')");
        starter._appsettings.RT_WIFI.enabled = 1;

        AndroidHost.menu(host, main, "WiFi Survey");
        await(host, "the access points listed", () -> list().getCount() == 2);
        // The registered access point is listed first even though its -70 dBm is weaker than the
        // other's -40 dBm.
        assertTrue(String.valueOf(list().getItemAtPosition(0)), list().getItemAtPosition(0).toString().startsWith("Ward A  AABBCC000001\nRSSI -70"));
        // The unregistered access point shows its tag and RSSI and ends with "(unknown)".
        assertTrue(list().getItemAtPosition(1).toString().contains("AABBCC000003\nRSSI -40") && list().getItemAtPosition(1).toString().endsWith("(unknown)"));

        host.close(wifiapn.mostCurrent);
        // Closing the survey clears the flag that had svc_witi list results on screen.
        assertFalse(starter._appsettings.RT_WIFI.ui_scan);
    }

    /**
     * Takes the survey's list as the first child of the activity's content view.
     */
    private static ListView list() {
        return (ListView) ((ViewGroup) wifiapn.mostCurrent.findViewById(android.R.id.content)).getChildAt(0);
    }

}
