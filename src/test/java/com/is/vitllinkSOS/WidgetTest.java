package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RemoteViews;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home-screen widget. Placed on the home screen it shows the work state; its icons switch
 * lone working, home working and man down, the SOS icon opens the app, and it follows changes
 * made in the app. The hub's notification follows both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HomeScreen.class)
public class WidgetTest {
    /** The home screen: an update sent for the provider reaches every widget of that provider. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private static final int WIDGET = 1;

    @Test
    public void iconsSwitchTheModesOpenTheAppAndFollowTheApp() throws Exception {
        AndroidHost host = new AndroidHost();
        // The user puts the widget on the home screen; Android asks the provider to draw it.
        ComponentName provider = new ComponentName(host.app, widget.class);
        shadowOf(AppWidgetManager.getInstance(host.app)).bindAppWidgetId(WIDGET, provider);
        host.app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {WIDGET}));
        host.settle();
        assertShows(host, R.id.widget_ivlw, "lw_off.png");
        assertShows(host, R.id.widget_ivhw, "hw_off.png");
        AndroidHost.licensed();

        tap(host, R.id.widget_ivlw);
        assertEquals(1, starter._appsettings.RT_WT.lone_working);
        assertEquals("1", mod_settings.kvStore.getNumberText("worktype"));
        assertShows(host, R.id.widget_ivlw, "lw_on.png");

        // Home working takes over from lone working.
        tap(host, R.id.widget_ivhw);
        assertEquals(0, starter._appsettings.RT_WT.lone_working);
        assertEquals("1", mod_settings.kvStore.getNumberText("hometype"));
        assertShows(host, R.id.widget_ivlw, "lw_off.png");
        assertShows(host, R.id.widget_ivhw, "hw_on.png");

        tap(host, R.id.widget_ivmd);
        assertEquals("1", mod_settings.kvStore.getNumberText("mandown_active"));
        assertShows(host, R.id.widget_ivmd, "md_on.png");
        assertEquals("Home working, Man down on", notified(host));

        tap(host, R.id.widget_ivsos);
        assertEquals(main_2.class, host.activities.get(0).get().getClass());

        // A change made on the main screen shows on the widget too.
        main_2.mostCurrent._ivstatuslw.getObject().performClick();
        host.settle();
        assertShows(host, R.id.widget_ivlw, "lw_on.png");
        assertShows(host, R.id.widget_ivhw, "hw_off.png");
        main_2.mostCurrent._ivstatusmd.getObject().performClick();
        host.settle();
        assertEquals("Lone working", notified(host));
        main_2.mostCurrent._ivstatusmd.getObject().performClick();
        host.settle();
        assertEquals("Lone working, Man down on", notified(host));
    }

    /** The text of the hub's notification. */
    private static String notified(AndroidHost host) {
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(svc_service._notification_id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static void tap(AndroidHost host, int id) throws Exception {
        shadowOf(AppWidgetManager.getInstance(host.app)).getViewFor(WIDGET).findViewById(id).performClick();
        host.settle();
    }

    /** The icon shows the asset: its centre pixel is the asset's. */
    private static void assertShows(AndroidHost host, int id, String asset) throws Exception {
        ImageView icon = shadowOf(AppWidgetManager.getInstance(host.app)).getViewFor(WIDGET).findViewById(id);
        try (InputStream in = host.app.getAssets().open(asset)) {
            assertEquals(asset, BitmapFactory.decodeStream(in).getPixel(48, 48),
                    ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(48, 48));
        }
    }
}
