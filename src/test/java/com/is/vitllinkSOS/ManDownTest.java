package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Man-down detection (svc_sensor), a licensed feature: switched on while lone working, the hub
 * starts the detector; a phone that stays flat past the timeout and the warning raises XM01 at the
 * data server.
 */
@RunWith(RobolectricTestRunner.class)
public class ManDownTest {
    @Test
    public void aPhoneLeftLyingFlatRaisesXM01() throws Exception {
        AndroidHost host = new AndroidHost();
        SensorManager sensors = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = accelerometer(sensors);
        host.launch();
        AndroidHost.licensed(main_2._app_feature.mandown);
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp data = new LoopbackServers.Tcp(req -> "$ok_data")) {
            switchManDownOn(host, data);

            // 20 readings a second of a phone lying flat, until the alert has left
            await(host, "the man-down alert", () -> {
                lieFlat(shadowOf(sensors), accelerometer);
                return !data.requests.isEmpty();
            });
            assertTrue(data.requests.get(0), data.requests.get(0).startsWith("\u0002XM01\u001f"));
            assertEquals(main_2._alert_mode_active, s.alert_mode);
        }
    }

    /**
     * Alerts to the data server; man down offered to this user, a 30° limit, 2 s to the warning and
     * 2 s more to the alert; lone working and man down switched on from the main screen.
     */
    static void switchManDownOn(AndroidHost host, LoopbackServers.Tcp data) throws Exception {
        main_2._tsettings s = starter._appsettings;
        s.RT_WIFI.send_alert_via_wifi = 1;
        s.RT_WIFI.ws.host = "127.0.0.1";
        s.RT_WIFI.ws.port = data.port();
        s.mandown.enabled = 1;
        s.mandown.angle = 30;
        s.mandown.timeout = 2;
        s.mandown.warning = 2;
        s.userLWswitch = 1;
        main_2.mostCurrent._ivstatuslw.getObject().performClick();
        main_2.mostCurrent._ivstatusmd.getObject().performClick();
        host.settle();
    }

    /** Gives the phone an accelerometer, and warning sounds that play for 300 ms. */
    static Sensor accelerometer(SensorManager sensors) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setMaximumRange(78f);
        shadowOf(sensors).addSensor(accelerometer);
        return accelerometer;
    }

    private static void lieFlat(ShadowSensorManager sensors, Sensor accelerometer) {
        for (int i = 0; i < 20; i++)
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {0f, 0f, 9.8f}).setTimestamp(0).build());
    }
}
