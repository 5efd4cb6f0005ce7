package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens on a phone of 360 x 740 dp, walked by touch from the start: the registration panel,
 * then behind the licence check the SOS button and its cancel, the menu, the settings' shake test,
 * a TPA made and started on its screen and moved on on the running screen, the personal information
 * panel and the gas detector screen's scan. Each control tapped has a size, lies whole on the screen
 * once scrolled to, shows its whole word, and the touch at its middle reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {
    static View find(Activity screen, String tag) {
        return screen.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** The view that shows the text, or the menu item with that title. */
    static View withText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertFalse(text + " is on the screen", found.isEmpty());
        return found.get(0);
    }

    static void tap(AndroidHost host, Activity screen, String tag) throws Exception {
        tap(host, screen, find(screen, tag));
    }

    /** Scrolls the control into sight, checks that it shows whole, and taps its middle as a finger does. */
    static void tap(AndroidHost host, Activity screen, View control) throws Exception {
        String name = control.getTag() != null ? control.getTag().toString() : control.toString();
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name + " has a size", control.getWidth() > 0 && control.getHeight() > 0);
        Rect seen = new Rect();
        assertTrue(name + " lies whole on the screen", control.getGlobalVisibleRect(seen)
                && seen.width() == control.getWidth() && seen.height() == control.getHeight());
        if (control instanceof TextView && ((TextView) control).getLayout() != null) {
            TextView text = (TextView) control;
            Layout lines = text.getLayout();
            assertTrue(name + " shows its whole word", lines.getHeight()
                    <= text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom()
                    && lines.getEllipsisCount(lines.getLineCount() - 1) == 0);
        }
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, seen.centerX(), seen.centerY(), 0));
        // a finger rests a tenth of a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, seen.centerX(), seen.centerY(), 0));
        host.settle();
    }

    @Test
    public void everyScreenWithinReachIsTappedByTouch() throws Exception {
        AndroidHost host = new AndroidHost();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // A gas detector is set up, so that the main screen shows its icon, and Bluetooth is on.
        host.storeSettings("bleGas.enabled", "1");
        BluetoothAdapter.getDefaultAdapter().enable();
        Activity main = host.launch();
        tap(host, main, "txtregcode");
        assertTrue("the licence code field takes the typing", find(main, "txtregcode").hasFocus());
        AndroidHost.licensed();
        main_2._draw_ui();

        tap(host, main, "ivalert");
        assertTrue(starter._appsettings.activate_alert);
        tap(host, main, "btncancelactivation");
        assertFalse("the activation is cancelled", starter._appsettings.activate_alert);

        tap(host, main, "toolbar");
        tap(host, main, withText(main, "Settings"));
        tap(host, settings.mostCurrent, "btnokstatusmagnitudetest");
        assertTrue("the shake test runs", starter._appsettings.RT_OK.shake_magnitude_test);
        host.close(settings.mostCurrent);

        tap(host, main, "ivtpa");
        tap(host, tpa_create.mostCurrent, "btnactivitylist");
        assertTrue(ShadowToast.showedToast("No activities, they come with the next sync"));
        tap(host, tpa_create.mostCurrent, "btntpa1");
        assertEquals("15", tpa_create.mostCurrent._txttpavalue.getText());
        tap(host, tpa_create.mostCurrent, "cbvolbtntparestart");
        assertTrue(((CheckBox) find(tpa_create.mostCurrent, "cbvolbtntparestart")).isChecked());
        tap(host, tpa_create.mostCurrent, "lbltpamessage");
        tap(host, tpa_create.mostCurrent, "lblnotespopup");
        tap(host, tpa_create.mostCurrent, "sbstarttpa");
        assertNotEquals("the TPA runs", main_2._tpa_mode_inactive, main_2._tpa_active.active);

        tap(host, main, "ivtpa");
        String finish = String.valueOf(tpa_running.mostCurrent._lbltpafinish.getText());
        tap(host, tpa_running.mostCurrent, "lblendtimeplus15");
        assertNotEquals("the end moved on", finish, String.valueOf(tpa_running.mostCurrent._lbltpafinish.getText()));
        for (String tag : new String[] {"lblendtimeminus15", "lblbtnupdate", "lblbtnrestart", "lblbtncancel"})
            tap(host, tpa_running.mostCurrent, tag);
        assertEquals("the TPA is cancelled", main_2._tpa_mode_inactive, main_2._tpa_active.active);

        tap(host, main, "toolbar");
        tap(host, main, withText(main, "Personal Information"));
        tap(host, main, "btnpiclose");
        assertEquals(View.GONE, find(main, "pnlpersonalinfo").getVisibility());

        tap(host, main, "ivdraeger");
        int scans = (int) ShadowLog.getLogs().stream().filter(l -> l.msg.contains("svc_draeger::StartScan")).count();
        tap(host, gasscan.mostCurrent, withText(gasscan.mostCurrent, "Scan"));
        assertTrue("the scan starts again", ShadowLog.getLogs().stream().filter(l -> l.msg.contains("svc_draeger::StartScan")).count() > scans);
    }
}
