package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A companion app asks by explicit broadcast whether the app runs and for its PIN; the app
 * answers by starting the service the request names as "Caller".
 */
@RunWith(RobolectricTestRunner.class)
public class CompanionAppTest {
    /** The companion app's service that takes the answers. */
    public static class Companion extends Service {
        static final List<Intent> answers = new ArrayList<>();

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            answers.add(intent);
            return START_NOT_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    private static final String CALLER = "com.example.companion/" + Companion.class.getName();

    @Test
    public void runningCheckIsAnsweredAndNoPinGoesOutWithoutALicence() throws Exception {
        AndroidHost host = new AndroidHost();
        host.app.sendBroadcast(new Intent("com.islesystems.APP_RUNNING").putExtra("Caller", CALLER)
                .setClassName(host.app, svc_app_running.svc_app_running_BR.class.getName()));
        host.settle();
        assertEquals(1, Companion.answers.size());
        Intent answer = Companion.answers.get(0);
        assertEquals("com.islesystems.launcher.RUNNING", answer.getAction());
        assertEquals(host.app.getPackageName(), answer.getStringExtra("Caller"));
        assertTrue(starter._appsettings.atlasHome_enabled);

        // The PIN is a part of the licence code; there is none, so nothing is handed out.
        host.app.sendBroadcast(new Intent("com.example.launcher.PINCODE").putExtra("Caller", CALLER)
                .setClassName(host.app, svc_retrievepin.svc_retrievepin_BR.class.getName()));
        host.settle();
        assertEquals(1, Companion.answers.size());
        assertEquals(null, host.service(svc_retrievepin.class));
    }
}
