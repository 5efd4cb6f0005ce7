package com.is.vitllinkSOS;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/** J14: a signal drop starts the signal check (rcv_signalcheck → svc_signal), which warns of the loss. */
@RunWith(RobolectricTestRunner.class)
public class SignalCheckTest {
    @Test
    public void aSignalDropLeadsToTheLostSignalWarningWhenTheServerCannotBeReached() throws Exception {
        AndroidHost host = new AndroidHost();
        // A phone has an accelerometer (each check also starts the motion check) and plays mp3 files.
        shadowOf(host.app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        host.launch();
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = probe.getLocalPort();
        }
        // Lone working with audio warnings and a check every minute; the data server (probed when the
        // network has no operator) is down.
        main_2._tsettings s = starter._appsettings;
        s.RT_WT.lone_working = 1;
        s.RT_WT.audio_warnings = 1;
        s.RT_SE.signalcheck = 1;
        s.RT_WIFI.wsDataSync.host = "127.0.0.1";
        s.RT_WIFI.wsDataSync.port = closedPort;

        // The signal drops to no bars: the first run only books the next check.
        shadowOf(host.app.getSystemService(TelephonyManager.class)).setSignalStrength(new SignalStrength());
        host.settle();
        assertNull(svc_signal.processBA);
        host.runFor(Duration.ofMinutes(1));
        // Robolectric fires only elapsed-time alarms; the app books wall-clock ones, so the due one is fired here.
        host.alarmsFor(rcv_signalcheck.class).forEach(shadowOf(host.app.getSystemService(AlarmManager.class))::fireAlarm);
        host.settle();
        assertNotNull("the check runs", host.service(svc_signal.class));

        // Five tests three seconds apart, then the server probe fails and the air horn sounds.
        for (int i = 0; i < 60 && !s.RT_DS.signal_lost_played; i++) {
            host.runFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertTrue("the lost-signal warning was played", s.RT_DS.signal_lost_played);
        host.runFor(Duration.ofSeconds(3));
        assertNull("the check ends with the sound", host.service(svc_signal.class));
    }
}
