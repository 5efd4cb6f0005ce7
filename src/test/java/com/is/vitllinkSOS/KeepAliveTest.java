package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        assertEquals(0, host.alarmsFor(svc_watchdog.svc_watchdog_BR.class).size());

        host.service(starter.class).onTaskRemoved(new Intent());
        host.settle();
        assertEquals(0, host.alarmsFor(svc_restart_app.svc_restart_app_BR.class).size());
    }
}
