/*
 * Opens the settings from main's menu and starts svc_ok2's shake test from the health-check card,
 * which is found by its view tag. Warning sounds are given a 300 ms length, and the pre-warning is
 * set to 5 s. The first run is left unanswered until its deadline. The second run is answered by a
 * shake through AreYouOkTest.shake, and the status label's text is checked after each.
 */
package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Behind the licence check: main's menu opens the settings, whose health-check card starts svc_ok2's
 * shake test; its prompt and end show on the settings screen, a test left unanswered raises no alert
 * and a shake answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuShakeTest {
    @Test
    public void theShakeTestPromptsOnTheSettingsScreenAndRaisesNoAlert() throws Exception {
        AndroidHost host = new AndroidHost();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(host.app.getSystemService(SensorManager.class)).addSensor(accelerometer);
        Activity main = host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        // Five seconds to the deadline keeps the unanswered run short enough for the 7 s wait
        // below.
        s.RT_OK.pre_warning_delay_seconds = 5;

        AndroidHost.menu(host, main, "Settings");
        settings.mostCurrent.getWindow().getDecorView().findViewWithTag("btnokstatusmagnitudetest").performClick();
        host.settle();
        TextView status = (TextView) settings.mostCurrent._lblstatus.getObject();
        await(host, "the test prompt", () -> status.getText().toString().startsWith("Are you OK? (test)"));

        host.runFor(Duration.ofSeconds(7));
        assertNull("the test ended", host.service(svc_ok2.class));
        // The log shows activate_alert ran in test mode, yet the checks below confirm no alert was
        // set and the alert mode stayed inactive.
        assertTrue(AndroidHost.logged("svc_ok2::activate_alert, starter.appset.RT_OK.shake_magnitude_test=true"));
        assertFalse(s.activate_alert);
        assertEquals(main_2._alert_mode_inactive, s.alert_mode);
        assertEquals("Are you OK test reached its deadline.", status.getText().toString());

        // Tested again, a shake ends it before the deadline.
        settings.mostCurrent.getWindow().getDecorView().findViewWithTag("btnokstatusmagnitudetest").performClick();
        await(host, "the test prompt", () -> status.getText().toString().startsWith("Are you OK? (test)"));
        // The service has stopped right after the shake, with no further clock run needed.
        AreYouOkTest.shake(host, shadowOf(host.app.getSystemService(SensorManager.class)), accelerometer);
        assertNull(host.service(svc_ok2.class));
        assertEquals("Are you OK test answered.", status.getText().toString());
    }
}
