package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import anywheresoftware.b4a.keywords.DateTime;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * J27: the finish-of-day and take-a-break reminders. Nothing in the app starts either service, so
 * the test starts them as Android delivers a service start.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    @Test
    public void remindersNotifyAndSpeakAndTheDayIsReset() throws Exception {
        AndroidHost host = new AndroidHost();
        host.storeSettings("finish4thedayMessage", "Time to go home", "finish4thedayAudio", "1",
                "working_day_number", "2", "working_minutes", "300",
                "takeABreakMinutes", "60", "takeABreakMinutesMessage", "Have a coffee", "takeABreakMinutesAudio", "1");
        host.launch();
        // the speech engine comes up
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        host.settle();

        host.app.startService(new Intent(host.app, svc_finish4theday.class));
        host.runFor(Duration.ofSeconds(3));
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification finish = shadowOf(nm).getNotification(72);
        assertNotNull(finish);
        assertEquals("Time to go home", finish.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Time to go home", shadowOf(tts).getLastSpokenText());
        assertEquals("0", mod_settings.kvStore.getNumberText("working_minutes"));
        assertEquals("0", mod_settings.kvStore.getNumberText("working_day_number"));

        long before = anywheresoftware.b4a.keywords.DateTime.getNow();
        host.app.startService(new Intent(host.app, svc_takebreak.class));
        host.settle();
        Notification pause = shadowOf(nm).getNotification(73);
        assertNotNull("the break notification (its icon is an asset)", pause);
        assertEquals("Take a Break", pause.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Have a coffee", pause.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Have a coffee", shadowOf(tts).getLastSpokenText());
        long next = starter._appsettings.RT_OK.expiry_takeABreak - before;
        assertTrue("next break in 60 minutes, was " + next, next >= 3600000L && next < 3610000L);
    }
}
