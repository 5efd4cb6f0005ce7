package com.is.vitllinkSOS;

import android.app.Activity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program as Android does (the launcher activity of the manifest, the starter service
 * first), lets it run for a few seconds and prints what the main screen shows after the app's log.
 * Run it with the command in the README; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity main = host.launch();
        host.runFor(Duration.ofSeconds(Long.getLong("seconds", 5)));
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            { System.out.println(item.type + "/" + item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable)); if (item.throwable != null && System.getenv("TRACE") != null) item.throwable.printStackTrace(System.out); }
        System.out.println("== Running services: " + host.services.keySet());
        System.out.println("== Main screen (" + main.getClass().getSimpleName() + "):");
        System.out.println(AndroidHost.describe(main.getWindow().getDecorView()));
    }
}
