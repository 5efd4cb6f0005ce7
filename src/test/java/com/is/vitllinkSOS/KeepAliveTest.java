package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J3, keep-alive: while lone working, the hub books the watchdog, and removing the app's task
 * books a restart while the hub runs. Without a licence the hub ends, so neither is booked.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    @Test
    public void withoutALicenceLoneWorkingBooksNoWatchdogAndNoRestart() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        main_2.mostCurrent._ivstatuslw.getObject().performClick();
        host.settle();
        assertEquals(1, starter._appsettings.RT_WT.lone_working);
        assertNull("the hub ended", host.service(svc_service.class));
        assertEquals(0, alarmsFor(host, svc_watchdog.svc_watchdog_BR.class));

        host.service(starter.class).onTaskRemoved(new Intent());
        host.settle();
        assertEquals(0, alarmsFor(host, svc_restart_app.svc_restart_app_BR.class));
    }

    private static long alarmsFor(AndroidHost host, Class<?> receiver) {
        return shadowOf(host.app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .count();
    }
}
