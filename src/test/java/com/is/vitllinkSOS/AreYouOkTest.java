package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The are-you-OK check of lone working, behind the licence check: the hub arms rcv_areyouok,
 * which counts down to the check, svc_ok2 chimes and asks on the main screen, a shake of the phone
 * answers it and raises nothing, and a check left unanswered raises XROK01 at the data server.
 */
@RunWith(RobolectricTestRunner.class)
public class AreYouOkTest {
    @Test
    public void theCheckAsksEveryIntervalAShakeAnswersItAndNoAnswerRaisesXROK01() throws Exception {
        AndroidHost host = new AndroidHost();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        SensorManager sensors = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity main = host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            s.RT_WIFI.send_alert_via_wifi = 1;
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = data.port();
            // A check every minute and 20 s to answer, as the settings screen sets them; lone working on.
            s.RT_OK.enabled_loneworking = 1;
            s.RT_OK.status_check_minutes = 1;
            s.RT_OK.pre_warning_delay_seconds = 20;
            s.userLWswitch = 1;
            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            host.runFor(Duration.ofSeconds(61));
            assertTrue(AndroidHost.describe(main.getWindow().getDecorView()).contains("lblprocessstatus: Are you OK?"));

            shake(host, shadowOf(sensors), accelerometer);
            assertFalse("the shake closed the prompt", AndroidHost.describe(main.getWindow().getDecorView()).contains("Are you OK?"));
            assertNull(host.service(svc_ok2.class));
            host.runFor(Duration.ofSeconds(10));
            assertEquals(main_2._alert_mode_inactive, s.alert_mode);
            assertFalse(data.requests.stream().anyMatch(r -> r.contains("XROK01")));

            // The next check a minute later goes unanswered: its 20 s run out and the hub raises the alert.
            host.runFor(Duration.ofSeconds(50 + 20));
            await(host, "the are-you-OK alert", () -> data.requests.stream().anyMatch(r -> r.startsWith("\u0002XROK01\u001f")));
            assertEquals(main_2._alert_mode_active, s.alert_mode);
        }
    }

    /**
     * Waits for svc_ok2 to listen between two chimes, moves the phone one way and back, and serves
     * what follows in steps of 100 ms (svc_ok2 stops on its next 300 ms tick).
     */
    static void shake(AndroidHost host, ShadowSensorManager sensors, Sensor accelerometer) throws Exception {
        for (int i = 0; i < 20 && sensors.getListeners().isEmpty(); i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (float x : new float[] {9f, -9f})
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {x, 0f, 9.8f}).setTimestamp(0).build());
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            host.settle();
        }
    }
}
