package com.is.vitllinkSOS;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SignalStrengthBuilder;

/**
 * The wake-lock flip-flop behind the licence: while lone working, a signal check (here the one
 * the starter runs when the phone loses its signal) starts svc_checkformotion; movement makes the
 * hub take the partial lock (flip-flop mode, so later checks skip the motion check), and five
 * minutes without movement release it.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionFlipFlopTest {
    @Test
    public void movementTakesThePartialLockAndIdlenessReleasesIt() throws Exception {
        AndroidHost host = new AndroidHost();
        SensorManager sensors = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setMaximumRange(39.2f);
        shadowOf(sensors).addSensor(accelerometer);
        host.launch();
        AndroidHost.licensed();
        // wake locks allowed in the settings
        starter._appsettings.disable_wake_lock = 0;
        main_2.mostCurrent._ivstatuslw.getObject().performClick();
        host.settle();
        assertNotNull("the hub runs", host.service(svc_service.class));

        TelephonyManager phone = (TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
        host.settle();
        assertNotNull("the signal loss started the motion check", host.service(svc_checkformotion.class));

        // The phone is tilted a little further with every reading: 20 readings make one window.
        for (int i = 1; i <= 20; i++)
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {0.1f * i, 0.5f, 9.8f}).setTimestamp(i).build());
        host.settle();
        assertNull("movement ends the check", host.service(svc_checkformotion.class));
        assertTrue(svc_service._flipflopmode);
        assertTrue("the hub holds the partial lock", ShadowPowerManager.getLatestWakeLock().isHeld());

        // The next signal loss finds flip-flop mode on and starts no motion check.
        shadowOf(phone).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
        host.runFor(Duration.ofSeconds(1));
        assertNull(host.service(svc_checkformotion.class));

        // No movement for five minutes: the lock goes and the checks come back.
        host.runFor(Duration.ofMinutes(6));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(svc_service._flipflopmode);
    }
}
