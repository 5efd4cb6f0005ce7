package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Behind the licence check: during an alert (here raised by the big SOS button), a "callback"
 * SMS from the configured number makes the phone call the sender (svc_callback), and one from
 * another number does not.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBackTest {
    @Test
    public void callbackSmsDuringAnAlertCallsTheSenderBack() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        AndroidHost.licensed();
        starter._appsettings.smsNum = "07700900123";
        main_2.mostCurrent._ivalert.getObject().performClick();
        host.runFor(Duration.ofSeconds(5));
        assertEquals(main_2._alert_mode_active, starter._appsettings.alert_mode);

        host.app.sendBroadcast(AndroidHost.sms("+447700900999", "Callback"));
        List<String> started = startQueuedServices(host);
        assertTrue("the SMS reached the app", started.contains(svc_sms_interceptor.class.getName()));
        assertFalse("no call back to a number the alert was not sent to", started.contains(svc_callback.class.getName()));

        starter._appsettings.mutespeaker = 1;
        host.app.sendBroadcast(AndroidHost.sms("+447700900123", "Callback"));
        assertTrue(startQueuedServices(host).contains(svc_callback.class.getName()));
        Intent call = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+447700900123", call.getDataString());

        // while the line stays idle the service silences the ringer and dials again; off-hook ends it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertEquals("tel:+447700900123", shadowOf(host.app).getNextStartedActivity().getDataString());
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse("monitoring ended", svc_callback._timer.getEnabled());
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
