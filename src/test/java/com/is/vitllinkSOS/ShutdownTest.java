/*
 * Runs svc_shutdown to its end and checks what it leaves behind. Before launch the companion
 * package is installed; after launch an SMS sender is left running with one packet queued.
 * runShutdown plays Android's part step by step: it serves the service stops and starts the app
 * requests, answers each new text with a successful sent report, and moves the clock 1 ms per
 * main-looper task. The test then checks that the packet was texted and app_state is "0". Only the
 * starter may remain in host.services, a broadcast to the companion must carry state OFF, and the
 * process must be recorded as killed.
 */
package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.telephony.SmsManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Svc_shutdown sends what is queued, stops every service, tells the companion app that the
 * app turns off and ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ShutdownTest {
    /**
     * Installed before launch so the package is present for the whole run; the notice is found
     * later by this name on a broadcast's component.
     */
    private static final String COMPANION = "com.islesystems.hello";

    @Test
    public void shutdownSendsTheQueueTellsTheCompanionAndExits() throws Exception {
        AndroidHost host = new AndroidHost();
        PackageInfo companion = new PackageInfo();
        companion.packageName = COMPANION;
        shadowOf(host.app.getPackageManager()).installPackage(companion);
        host.launch();
        main_2._tsettings s = starter._appsettings;
        s.smsNum = "07700900123";
        s.retrySMS = 1;
        s.OUTBOUND.pkt_sms.Add("OK01&&20261216 101500");
        // the SMS sender an alert leaves running
        host.app.startService(new Intent(host.app, svc_sms.class));
        // Settling lets svc_sms start, so the shutdown finds a running sender and a queued packet.
        host.settle();
        assertNotNull(host.service(svc_sms.class));

        runShutdown(host);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull("the queue was sent first", sms);
        assertEquals("OK01&&20261216 101500", sms.getText());
        assertEquals("0", s.RT_DS.app_state);
        // host.services is keyed by class name, so a one-element key set printed this way means
        // the starter is the only entry.
        assertEquals("every service but the starter stopped", "[" + starter.class.getName() + "]", host.services.keySet().toString());
        // Only broadcasts with an explicit component are matched.
        Intent notice = shadowOf(host.app).getBroadcastIntents().stream()
                .filter(i -> i.getComponent() != null && COMPANION.equals(i.getComponent().getPackageName()))
                .findFirst().orElse(null);
        assertNotNull("the companion app was told", notice);
        assertEquals("OFF", notice.getStringExtra("state"));
        // ShadowProcess records the kill of this pid; the test JVM keeps running.
        assertTrue("the app exits", ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Starts svc_shutdown and runs it to its end. Its Sleep(0) loops wait for services to start and
     * stop, which a whole-looper idle never leaves: here the looper runs a task at a time, 1 ms apart,
     * and the service starts and stops are served between tasks, as Android does between messages.
     * The radio reports each SMS sent.
     */
    private static void runShutdown(AndroidHost host) throws Exception {
        ShadowApplication android = shadowOf(host.app);
        ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
        // Holds the params already answered; they are compared by reference, so each new params
        // object the shadow returns gets exactly one report.
        ShadowSmsManager.TextSmsParams answered = null;
        host.app.startService(new Intent(host.app, svc_shutdown.class));
        // Allows at most 60000 steps, about a minute of app clock. Step 0 always runs, because
        // svc_shutdown only enters host.services once the loop serves its start.
        for (int step = 0; step < 60000 && (step == 0 || host.services.containsKey(svc_shutdown.class.getName())); step++) {
            Intent intent;
            // Stops are drained before starts, so a service stopped and restarted in one step gets
            // a fresh instance.
            while ((intent = android.getNextStoppedService()) != null) {
                ServiceController<? extends Service> stopped = host.services.remove(intent.getComponent().getClassName());
                // A stop for a service the host never ran is ignored.
                if (stopped != null)
                    stopped.get().onDestroy();
            }
            while ((intent = android.getNextStartedService()) != null) {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> started = host.services.get(name);
                // Only a first start builds and creates the service; a repeated start reaches
                // onStartCommand of the running one.
                if (started == null) {
                    host.services.put(name, started = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent));
                    started.get().onCreate();
                }
                // Start ids are at least 1 and grow with the steps; starts served in the same step
                // share an id.
                started.get().onStartCommand(intent, 0, step + 1);
            }
            if (radio.getLastSentTextMessageParams() != answered) {
                answered = radio.getLastSentTextMessageParams();
                answered.getSentIntent().send(host.app, Activity.RESULT_OK, null);
            }
            // Running one task rather than idling the looper returns control here, so the starts
            // and stops that task requests are served before the next one.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // svc_shutdown still registered here means the step limit ran out.
        assertFalse("the shutdown ran to its end", host.services.containsKey(svc_shutdown.class.getName()));
        // Runs whatever the last steps left queued.
        host.settle();
    }
}
