/*
 * Runs the clock across a day's end and checks both reminders. The test stores the reminder
 * settings, launches the app, brings the speech engine up, grants the licence and taps the status
 * icon so the hub starts. It then advances the clock in steps, checking notification 73 (the
 * break) and 72 (the finish), the next booked break alarm, the reset day counters and the order of
 * spoken messages.
 */
package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The take-a-break and finish-of-day reminders. While a work mode is on, the hub books each:
 * a break every takeABreakMinutes, the end of the day at the hour finish4theday gives.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    @Test
    public void breaksComeEveryIntervalAndTheEndOfTheDayAtItsHour() throws Exception {
        AndroidHost host = new AndroidHost();
        // tomorrow, 16:58:30
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 16);
        start.set(Calendar.MINUTE, 58);
        start.set(Calendar.SECOND, 30);
        // Starting at 16:58:30 puts the first one-minute break at 16:59:30 (60 s in), the 17:00
        // finish at 90 s and the next break at 120 s, all inside the 124 s the test runs.
        SystemClock.setCurrentTimeMillis(start.getTimeInMillis());
        host.storeSettings("finish4theday", 17.0, "finish4thedayMessage", "Go home Jo", "finish4thedayAudio", "1",
                "working_day_number", "2", "working_minutes", "300",
                "takeABreakMinutes", "1", "takeABreakMinutesMessage", "Stretch your legs", "takeABreakMinutesAudio", "1");
        host.launch();
        // the speech engine comes up
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test calls the init listener the app registered with SUCCESS, as a ready engine
        // would, so the app's messages reach the spoken-text list checked at the end.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AndroidHost.licensed();
        main_2.mostCurrent._ivstatuslw.getObject().performClick();
        host.settle();
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);

        // 59 s brings the clock to 16:59:29, one second short of the first break; the next 2 s
        // pass 16:59:30.
        host.runFor(Duration.ofSeconds(59));
        assertNull("no break before its time", shadowOf(nm).getNotification(73));
        host.runFor(Duration.ofSeconds(2));
        Notification pause = shadowOf(nm).getNotification(73);
        assertNotNull("the break notification (its icon is an asset)", pause);
        assertEquals("Take a Break", pause.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Stretch your legs", pause.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After the break at 16:59:30 the next is booked one minute on, at start plus 120000 ms
        // (17:00:30), within a one-second tolerance.
        assertEquals("the next break is booked a minute on", start.getTimeInMillis() + 120000L,
                host.alarmsFor(svc_takebreak.svc_takebreak_BR.class).get(0).triggerAtTime, 1000L);

        // 17:00, then the speech two seconds later; the next break follows at 17:00:30
        host.runFor(Duration.ofSeconds(28));
        // 89 s in, the clock reads 16:59:59, still before the finish hour; the following 35 s
        // reach 17:00:34, past the finish, its speech and the second break.
        assertNull("the day does not end before its hour", shadowOf(nm).getNotification(72));
        host.runFor(Duration.ofSeconds(35));
        Notification finish = shadowOf(nm).getNotification(72);
        assertNotNull(finish);
        assertEquals("Go home Jo", finish.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Ending the day brings the stored working minutes and day number from 300 and 2 down to
        // 0.
        assertEquals("0", mod_settings.kvStore.getNumberText("working_minutes"));
        assertEquals("0", mod_settings.kvStore.getNumberText("working_day_number"));
        assertEquals(Arrays.asList("Stretch your legs", "Go home Jo", "Stretch your legs"), shadowOf(tts).getSpokenTextList());
    }
}
