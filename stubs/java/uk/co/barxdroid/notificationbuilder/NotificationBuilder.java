// Stand-in for the NotificationBuilder library (uk.co.barxdroid.notificationbuilder): builds a Notification on a channel.
package uk.co.barxdroid.notificationbuilder;

import android.app.Notification;
import android.os.Build;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;

public class NotificationBuilder {
    private Notification.Builder builder;
    private int defaults;

    /** channelId: a channel made with NotificationChannelBuilder (ignored before API 26). */
    @SuppressWarnings("deprecation")
    public void Initialize(BA ba, String channelId) {
        builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(ba.context, channelId) : new Notification.Builder(ba.context);
        defaults = 0;
    }

    public void setAutoCancel(boolean value) {
        builder.setAutoCancel(value);
    }

    public void setOnGoingEvent(boolean value) {
        builder.setOngoing(value);
    }

    public void setDefaultSound(boolean value) {
        flag(Notification.DEFAULT_SOUND, value);
    }

    public void setDefaultVibrate(boolean value) {
        flag(Notification.DEFAULT_VIBRATE, value);
    }

    public void setDefaultLight(boolean value) {
        flag(Notification.DEFAULT_LIGHTS, value);
    }

    public void setContentTitle(String value) {
        builder.setContentTitle(value);
    }

    public void setContentText(String value) {
        builder.setContentText(value);
    }

    /** The module class (or Intent) opened when the notification is tapped. */
    public void setActivity(BA ba, Object activity) {
        builder.setContentIntent(NotificationWrapper.contentIntent(activity, null));
    }

    /** A drawable resource name. */
    public void setSmallIcon(String name) {
        builder.setSmallIcon(NotificationWrapper.iconId(name));
    }

    public void setNumber(int value) {
        builder.setNumber(value);
    }

    @SuppressWarnings("deprecation")
    public Notification GetNotification(BA ba) {
        return builder.setDefaults(defaults).build();
    }

    private void flag(int bit, boolean on) {
        defaults = on ? defaults | bit : defaults & ~bit;
    }
}
