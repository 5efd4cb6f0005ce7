// Stand-in for the NotificationBuilder library (uk.co.barxdroid.notificationbuilder): creates a notification channel (API 26+).
package uk.co.barxdroid.notificationbuilder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import anywheresoftware.b4a.BA;

public class NotificationChannelBuilder {
    private String id;
    private CharSequence name;
    private int importance;

    public boolean ChannelsSupported() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** importance is a NotificationManager.IMPORTANCE_ value (0 none … 4 high). */
    public void Initialize(BA ba, String channelId, CharSequence channelName, int importance) {
        this.id = channelId;
        this.name = channelName;
        this.importance = importance;
    }

    public void Build(BA ba) {
        ((NotificationManager) ba.context.getSystemService(Context.NOTIFICATION_SERVICE))
                .createNotificationChannel(new NotificationChannel(id, name, importance));
    }
}
