package com.is.vitllinkSOS;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import anywheresoftware.b4a.keywords.Common;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J6, the Bluetooth SOS button: br_receiver2 starts svc_serial when the button connects, and
 * svc_serial keeps the serial link only while the hub runs, which needs a licence.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothButtonTest {
    @Test
    public void theButtonLinkDoesNotOpenWithoutALicence() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        // The SOS button is enabled, as the settings screen sets it.
        starter._appsettings.RT_SOSBUTTON.enabled = 1;

        // What br_receiver2 does when the button connects.
        Common.StartService(starter.processBA, svc_serial.getObject());
        host.settle();

        assertNotNull("the service ran", svc_serial.processBA);
        assertNull("and stopped itself", host.service(svc_serial.class));
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull("no link notification", shadowOf(notifications).getNotification(200));
    }
}
