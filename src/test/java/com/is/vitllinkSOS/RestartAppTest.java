package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Restart: the alarm that Application_Error, a task removal or a restarting svc_shutdown books for
 * svc_restart_app falls due in a process that has ended; five seconds on, the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartAppTest {
    @Test
    public void restartAlarmOpensTheMainScreenFiveSecondsLater() throws Exception {
        AndroidHost host = new AndroidHost();
        host.app.sendBroadcast(new Intent(host.app, svc_restart_app.svc_restart_app_BR.class));
        host.runFor(Duration.ofSeconds(4));
        assertTrue(host.activities.isEmpty());

        host.runFor(Duration.ofSeconds(2));
        assertEquals(main_2.class, host.activities.get(0).get().getClass());
        assertNull("its work done, the service ends", host.service(svc_restart_app.class));
    }
}
