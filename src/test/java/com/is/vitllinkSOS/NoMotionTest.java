package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * No-motion detection (svc_sensor): while lone working, a phone that keeps moving raises no
 * no-motion alert, whatever the man-down reset setting (in its own class, as the man-down test's
 * alert stays set for the rest of a run).
 */
@RunWith(RobolectricTestRunner.class)
public class NoMotionTest {
    @Test
    public void aPhoneThatKeepsMovingRaisesNoNoMotionAlert() throws Exception {
        AndroidHost host = new AndroidHost();
        SensorManager sensors = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ManDownTest.accelerometer(sensors);
        host.launch();
        AndroidHost.licensed(main_2._app_feature.mandown);
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            // no motion for 2 s, and 2 s more after the warning, raises the alert; motion resets no man-down countdown
            s.mandown.enabled_nomotion = 1;
            s.mandown.timeout_nomotion = 2;
            s.mandown.warning_nomotion = 2;
            s.mandown.motionThreshold = 10;
            s.mandown.resetonmotion = 0;
            ManDownTest.switchManDownOn(host, data);

            // an upright phone swaying sideways, 20 readings every 50 ms, for 10 s
            for (int i = 0; i < 200; i++) {
                for (int k = 0; k < 20; k++)
                    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                            .setValues(new float[] {(k < 10) == (i % 2 == 0) ? 0f : 3f, 9.8f, 0f}).setTimestamp(0).build());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                host.settle();
            }
            assertEquals(data.requests.toString(), 0, data.requests.size());
            assertEquals(main_2._alert_mode_inactive, s.alert_mode);
        }
    }
}
