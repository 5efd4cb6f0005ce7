// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): a status bar notification shown through NotificationManager.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Set the fields, then SetInfoNew and Notify. getObject() builds the Notification from the fields (or returns the
 * Notification put in with ConvertToWrapper), with sound or vibration on an "Alerts" channel, else on a "Silent" one.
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

    /** activity: the module class (activity, service or receiver) or the Intent a tap opens. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        this.title = title;
        this.body = body;
        this.activity = activity;
    }

    @Override
    public Notification getObject() {
        if (initialized) {
            boolean alert = sound || vibrate;
            Notification.Builder b = newBuilder("b4a", alert ? "Alerts" : "Silent",
                    alert ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW, sound, vibrate, light);
            b.setSmallIcon(iconId(icon)).setContentTitle(title).setContentText(body).setOngoing(onGoing)
                    .setAutoCancel(!onGoing).setNumber(number);
            PendingIntent pi = contentIntent(activity, null);
            if (pi != null)
                b.setContentIntent(pi);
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

    /**
     * A builder posting on a channel made for these settings: from API 26 Android fixes importance, sound,
     * vibration and lights per channel, so the channel id (channelId_importance plus s, v, l) carries them;
     * before, the builder takes them. Shared with nb6.
     */
    @SuppressWarnings("deprecation")
    public static Notification.Builder newBuilder(String channelId, CharSequence channelName, int importance, boolean sound,
            boolean vibrate, boolean light) {
        Context ctx = BA.applicationContext;
        if (Build.VERSION.SDK_INT >= 26) {
            String id = channelId + "_" + importance + (sound ? "s" : "") + (vibrate ? "v" : "") + (light ? "l" : "");
            NotificationChannel ch = new NotificationChannel(id, channelName, importance);
            if (!sound)
                ch.setSound(null, null);
            ch.enableVibration(vibrate);
            ch.enableLights(light);
            manager().createNotificationChannel(ch);
            return new Notification.Builder(ctx, id);
        }
        Notification.Builder b = new Notification.Builder(ctx);
        b.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (light ? Notification.DEFAULT_LIGHTS : 0)
                | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
        b.setPriority(importance >= NotificationManager.IMPORTANCE_HIGH ? Notification.PRIORITY_HIGH
                : importance <= NotificationManager.IMPORTANCE_LOW ? Notification.PRIORITY_LOW : Notification.PRIORITY_DEFAULT);
        return b;
    }

    /**
     * What a tap opens: target is an activity, service or receiver class, or an Intent (wrapped or not) opening an
     * activity; tag, unless null, goes in the extra "Notification_Tag". Null for no target. Shared with
     * NotificationBuilder and nb6.
     */
    public static PendingIntent contentIntent(Object target, String tag) {
        Context ctx = BA.applicationContext;
        if (target instanceof AbsObjectWrapper)
            target = ((AbsObjectWrapper<?>) target).getObject();
        if (!(target instanceof Intent) && !(target instanceof Class))
            return null;
        Intent i = target instanceof Intent ? (Intent) target : new Intent(ctx, (Class<?>) target);
        if (tag != null)
            i.putExtra("Notification_Tag", tag);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (target instanceof Class) {
            Class<?> cls = (Class<?>) target;
            if (Service.class.isAssignableFrom(cls))
                return PendingIntent.getService(ctx, 0, i, flags);
            if (BroadcastReceiver.class.isAssignableFrom(cls))
                return PendingIntent.getBroadcast(ctx, 0, i, flags);
            if (Activity.class.isAssignableFrom(cls))
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return PendingIntent.getActivity(ctx, 0, i, flags);
    }
}
