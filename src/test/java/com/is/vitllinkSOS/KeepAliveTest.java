package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

/**
 * Keep-alive behind the licence: while lone working, the hub books the watchdog, whose run
 * re-arms a positioning chain that has stopped (svc_watchdog → svc_service.check_watchdog), and
 * removing the app's task books a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    @Test
    public void theWatchdogReArmsAStoppedChainAndRemovingTheTaskBooksARestart() throws Exception {
        AndroidHost host = new AndroidHost();
        shadowOf(host.app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        AlarmManager alarms = host.app.getSystemService(AlarmManager.class);
        host.launch();
        AndroidHost.licensed(main_2._app_feature.gps_positioning);
        starter._appsettings.RT_GPS.enabled = 1;
        main_2.mostCurrent._ivstatuslw.getObject().performClick();
        host.settle();
        assertNotNull("the hub runs", host.service(svc_service.class));
        assertEquals(1, host.alarmsFor(rcv_gps.class).size());

        // The GPS chain stops (as an error in its receiver cancels it); then the watchdog falls due.
        alarms.cancel(host.alarmsFor(rcv_gps.class).get(0).operation);
        assertEquals(0, host.alarmsFor(rcv_gps.class).size());
        shadowOf(alarms).fireAlarm(host.alarmsFor(svc_watchdog.svc_watchdog_BR.class).get(0));
        host.settle();
        assertEquals("the chain runs again", 1, host.alarmsFor(rcv_gps.class).size());
        assertEquals("and the next watchdog run is booked", 1, host.alarmsFor(svc_watchdog.svc_watchdog_BR.class).size());

        host.service(starter.class).onTaskRemoved(new Intent());
        host.settle();
        assertEquals(1, host.alarmsFor(svc_restart_app.svc_restart_app_BR.class).size());
    }
}
