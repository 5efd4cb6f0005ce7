package com.is.vitllinkSOS;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/**
 * J18: during an alert, a "callback" SMS from the configured number makes the phone call the sender
 * (svc_callback). Only the hub raises an alert, and it needs a licence: without one the command
 * starts no call back.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBackTest {
    @Test
    public void callbackSmsCallsBackOnlyDuringAnAlert() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        ShadowApplication android = shadowOf(host.app);
        starter._appsettings.smsNum = "07700900123";

        host.app.sendBroadcast(AndroidHost.sms("+447700900123", "Callback"));
        List<String> started = startQueuedServices(host);
        assertTrue("the SMS reached the app", started.contains(svc_sms_interceptor.class.getName()));
        assertFalse("no call back without an alert", started.contains(svc_callback.class.getName()));
        assertNull(android.getNextStartedActivity());
    }

    /**
     * Creates and starts the services the app asked for, as the host does, but leaves the activity
     * starts on record: the call goes to the phone app, which the host does not play.
     */
    private static List<String> startQueuedServices(AndroidHost host) throws Exception {
        List<String> started = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(host.app).getNextStartedService()) != null; shadowOf(Looper.getMainLooper()).idle()) {
            started.add(i.getComponent().getClassName());
            Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
        }
        return started;
    }
}
