package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** J18: during an alert, a "callback" SMS from the configured number makes the phone call the sender (svc_callback). */
@RunWith(RobolectricTestRunner.class)
public class CallBackTest {
    @Test
    public void callbackSmsDuringAnAlertCallsTheSender() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        ShadowApplication android = shadowOf(host.app);
        starter._appsettings.smsNum = "07700900123";

        host.app.sendBroadcast(AndroidHost.sms("+447700900123", "Callback"));
        startQueuedServices(host);
        assertNull("no call without an alert", android.getNextStartedActivity());

        // an alert is running (raised by the hub, which needs a licence)
        starter._appsettings.alert_mode = main_2._alert_mode_active;
        host.app.sendBroadcast(AndroidHost.sms("+447700900123", "Callback"));
        startQueuedServices(host);
        Intent call = android.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+447700900123", call.getDataString());
    }

    /**
     * Creates and starts the services the app asked for, as the host does, but leaves the activity
     * starts on record: the call goes to the phone app, which the host does not play.
     */
    private static void startQueuedServices(AndroidHost host) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(host.app).getNextStartedService()) != null; shadowOf(Looper.getMainLooper()).idle())
            Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
    }
}
