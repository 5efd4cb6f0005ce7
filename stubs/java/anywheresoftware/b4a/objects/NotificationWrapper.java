// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): a status bar notification shown through NotificationManager.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Set the fields, then SetInfoNew and Notify. getObject() builds the Notification from the fields (or returns the
 * Notification put in with ConvertToWrapper). From API 26 it is posted on one of two channels: "b4a_alerts"
 * (sound/vibration) or "b4a_silent".
 */
public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private boolean initialized, sound, vibrate, light, onGoing;
    private String icon;
    private int number;
    private CharSequence title, body;
    private Object activity;

    public void Initialize() {
        initialized = true;
        sound = vibrate = light = true;
        onGoing = false;
        icon = "icon";
        number = 0;
        title = body = "";
        activity = null;
    }

    public void setIcon(String drawableName) {
        icon = drawableName;
    }

    public void setSound(boolean value) {
        sound = value;
    }

    public void setVibrate(boolean value) {
        vibrate = value;
    }

    public void setLight(boolean value) {
        light = value;
    }

    public void setOnGoingEvent(boolean value) {
        onGoing = value;
    }

    public void setNumber(int value) {
        number = value;
    }

    /** activity: the module class (or an Intent) opened when the notification is tapped. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        this.title = title;
        this.body = body;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public Notification getObject() {
        if (initialized) {
            Context ctx = BA.applicationContext;
            Notification.Builder b;
            if (Build.VERSION.SDK_INT >= 26) {
                boolean alert = sound || vibrate;
                String id = alert ? "b4a_alerts" : "b4a_silent";
                NotificationChannel ch = new NotificationChannel(id, alert ? "Alerts" : "Silent",
                        alert ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
                if (!alert)
                    ch.setSound(null, null);
                manager().createNotificationChannel(ch);
                b = new Notification.Builder(ctx, id);
            } else {
                b = new Notification.Builder(ctx);
                b.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0)
                        | (light ? Notification.DEFAULT_LIGHTS : 0));
            }
            b.setSmallIcon(iconId(icon)).setContentTitle(title).setContentText(body).setOngoing(onGoing)
                    .setAutoCancel(!onGoing).setNumber(number);
            if (activity != null)
                b.setContentIntent(contentIntent(activity));
            setObject(b.build());
        }
        return super.getObject();
    }

    @Override
    public boolean IsInitialized() {
        return initialized || super.IsInitialized();
    }

    public void Notify(int id) {
        manager().notify(id, getObject());
    }

    public void Cancel(int id) {
        manager().cancel(id);
    }

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The drawable (or mipmap) resource of that name; the app icon when there is none. Shared with NotificationBuilder. */
    public static int iconId(String name) {
        Context ctx = BA.applicationContext;
        int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
        if (id == 0)
            id = ctx.getResources().getIdentifier(name, "mipmap", ctx.getPackageName());
        if (id == 0)
            id = ctx.getApplicationInfo().icon;
        return id != 0 ? id : android.R.drawable.sym_def_app_icon;
    }

    /** Opens activity: a module class, an Intent or a wrapped Intent. Shared with NotificationBuilder. */
    public static PendingIntent contentIntent(Object activity) {
        Context ctx = BA.applicationContext;
        if (activity instanceof AbsObjectWrapper)
            activity = ((AbsObjectWrapper<?>) activity).getObject();
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(ctx, (Class<?>) activity);
        return PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
