package com.is.vitllinkSOS;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Behind the licence: while lone working the hub arms the signal check (rcv_signalcheck →
 * svc_signal); a check that finds no operator and cannot reach the data server sounds the air horn,
 * and the next one, with the signal back, the restore sound.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalCheckTest {
    @Test
    public void aLostSignalSoundsTheAlarmAndItsReturnTheRestoreSound() throws Exception {
        AndroidHost host = new AndroidHost();
        // A phone has an accelerometer (each check also starts the motion check) and plays mp3 files.
        shadowOf(host.app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        host.launch();
        AndroidHost.licensed();
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        // Audio warnings and a check every minute; the data server (probed when the network has no
        // operator) is down.
        main_2._tsettings s = starter._appsettings;
        s.RT_WT.audio_warnings = 1;
        s.RT_SE.signalcheck = 1;
        s.RT_WIFI.wsDataSync.host = "127.0.0.1";
        s.RT_WIFI.wsDataSync.port = closedPort;
        main_2.mostCurrent._ivstatuslw.getObject().performClick();
        host.settle();

        // The first run only books the next check.
        assertNull(svc_signal.processBA);
        runTheCheck(host);
        assertTrue("the lost-signal warning was played", AndroidHost.logged("svc_signal::sound_alarm::Alarm NO SIGNAL"));
        assertTrue(s.RT_DS.signal_lost_played);

        // The operator is back.
        shadowOf(host.app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier");
        runTheCheck(host);
        assertTrue("the restore sound was played", AndroidHost.logged("svc_signal::sound_signal_restored::Sounding Signal Restored Alarm"));
        assertFalse(s.RT_DS.signal_lost_played);
    }

    /** The check falls due, makes its five tests three seconds apart and ends with its sound. */
    private static void runTheCheck(AndroidHost host) throws Exception {
        host.runFor(Duration.ofMinutes(1));
        // Robolectric fires only elapsed-time alarms; the app books wall-clock ones, so the due one is fired here.
        host.alarmsFor(rcv_signalcheck.class).forEach(shadowOf(host.app.getSystemService(AlarmManager.class))::fireAlarm);
        host.settle();
        for (int i = 0; i < 60 && (i < 3 || host.service(svc_signal.class) != null); i++) {
            host.runFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertNull("the check ends with the sound", host.service(svc_signal.class));
    }
}
