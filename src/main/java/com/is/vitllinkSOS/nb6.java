// A notification builder (class module, written from its callers) over Android's Notification.Builder and notification channels.
package com.is.vitllinkSOS;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;

/**
 * _initialize, then the setters, then _build. The notification goes to a channel named by the given id and
 * name, one for each combination of importance, sound, vibration and lights (see NotificationWrapper.newBuilder).
 */
public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.nb6");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }

    private String _channelid = "";
    private String _channelname = "";
    /** NotificationManager.IMPORTANCE_* */
    private int _importance = 0;
    private Bitmap _smallbitmap = null;
    private Bitmap _largebitmap = null;
    private boolean _autocancelflag = false;
    private boolean _ongoingflag = false;
    private boolean _onlyalertonceflag = false;
    private boolean _sound = false;
    private boolean _light = false;
    private boolean _vibrate = false;

    public String _class_globals() throws Exception {
        _channelid = "";
        _channelname = "";
        _importance = NotificationManager.IMPORTANCE_DEFAULT;
        _smallbitmap = null;
        _largebitmap = null;
        _autocancelflag = true;
        _ongoingflag = false;
        _onlyalertonceflag = false;
        _sound = true;
        _light = true;
        _vibrate = true;
        return "";
    }

    /** importance: "MIN", "LOW", "DEFAULT" or "HIGH" ("" = DEFAULT). */
    public String _initialize(BA _ba, String _id, String _name, String _importancelevel) throws Exception {
        innerInitialize(_ba);
        _channelid = _id;
        _channelname = _name;
        switch (_importancelevel.toUpperCase(java.util.Locale.US)) {
            case "MIN":
                _importance = NotificationManager.IMPORTANCE_MIN;
                break;
            case "LOW":
                _importance = NotificationManager.IMPORTANCE_LOW;
                break;
            case "HIGH":
                _importance = NotificationManager.IMPORTANCE_HIGH;
                break;
            default:
                _importance = NotificationManager.IMPORTANCE_DEFAULT;
        }
        return "";
    }

    /** The status bar icon: a bitmap (or a wrapper holding one). */
    public String _smallicon(Object _bitmap) throws Exception {
        _smallbitmap = bitmap(_bitmap);
        return "";
    }

    public String _setlargeicon(Object _bitmap) throws Exception {
        _largebitmap = bitmap(_bitmap);
        return "";
    }

    /** Whether a tap removes the notification. */
    public String _autocancel(boolean _value) throws Exception {
        _autocancelflag = _value;
        return "";
    }

    /** Whether the user cannot swipe the notification away. */
    public String _ongoing(boolean _value) throws Exception {
        _ongoingflag = _value;
        return "";
    }

    /** Whether an update of the same notification stays quiet. */
    public String _onlyalertonce(boolean _value) throws Exception {
        _onlyalertonceflag = _value;
        return "";
    }

    public String _setdefaults(boolean _withsound, boolean _withlight, boolean _withvibrate) throws Exception {
        _sound = _withsound;
        _light = _withlight;
        _vibrate = _withvibrate;
        return "";
    }

    public String _setsound(boolean _withsound) throws Exception {
        _sound = _withsound;
        return "";
    }

    /**
     * The notification, with title and text; a tap opens target (an activity, service or receiver class,
     * or an Intent) with tag in the extra "Notification_Tag". Post it with Notify or StartForeground.
     */
    public NotificationWrapper _build(String _title, String _content, String _tag, Object _target) throws Exception {
        Context ctx = BA.applicationContext;
        Notification.Builder b = NotificationWrapper.newBuilder(_channelid, _channelname, _importance, _sound, _vibrate, _light);
        if (_smallbitmap != null && Build.VERSION.SDK_INT >= 23)
            b.setSmallIcon(Icon.createWithBitmap(_smallbitmap));
        else
            b.setSmallIcon(ctx.getApplicationInfo().icon != 0 ? ctx.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon);
        if (_largebitmap != null)
            b.setLargeIcon(_largebitmap);
        b.setContentTitle(_title).setContentText(_content).setAutoCancel(_autocancelflag).setOngoing(_ongoingflag)
                .setOnlyAlertOnce(_onlyalertonceflag);
        PendingIntent pi = NotificationWrapper.contentIntent(_target, _tag);
        if (pi != null)
            b.setContentIntent(pi);
        return (NotificationWrapper) AbsObjectWrapper.ConvertToWrapper(new NotificationWrapper(), b.build());
    }

    private static Bitmap bitmap(Object o) {
        if (o instanceof AbsObjectWrapper)
            o = ((AbsObjectWrapper<?>) o).getObject();
        return (Bitmap) o;
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
