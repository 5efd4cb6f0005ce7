// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): the views of a home-screen widget, updated through AppWidgetManager.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

/**
 * The widget module (a receiver) keeps one of these. Views are named as in the designer; their ids are the
 * fields R.id.&lt;module&gt;_&lt;view&gt; (lower case), found by reflection. The wrapper remembers the last
 * image, text and visibility given to each view and sends them all, with the click intents, on UpdateWidget.
 */
public class RemoteViewsWrapper {
    private static final String EVENT_EXTRA = "b4a_internal_event";
    private int layoutId;
    private String eventName;
    /** View id to the event (&lt;view&gt;_click) its tap raises. */
    private final LinkedHashMap<Integer, String> clicks = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, Bitmap> images = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, CharSequence> texts = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, Boolean> visible = new LinkedHashMap<>();

    /**
     * Views of layout layoutId (layoutName is the designer layout, kept for the caller's sake). Every view whose
     * &lt;view&gt;_click sub exists in the module gets a tap that broadcasts to the module, which hands the intent
     * to HandleWidgetEvents. Events &lt;eventName&gt;_requestupdate and _disabled follow the widget broadcasts.
     */
    public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName)
            throws ClassNotFoundException {
        RemoteViewsWrapper rv = new RemoteViewsWrapper();
        rv.layoutId = layoutId;
        rv.eventName = eventName.toLowerCase(BA.cul);
        String prefix = module(ba) + "_";
        for (Field f : Class.forName(ba.context.getPackageName() + ".R$id").getFields()) {
            String name = f.getName();
            if (name.startsWith(prefix) && ba.subExists(name.substring(prefix.length()) + "_click")) {
                try {
                    rv.clicks.put(f.getInt(null), name.substring(prefix.length()) + "_click");
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return rv;
    }

    /** The module's name: the last part of its class name, in lower case. */
    private static String module(BA ba) {
        return ba.className.substring(ba.className.lastIndexOf('.') + 1).toLowerCase(BA.cul);
    }

    private static int getIdForView(BA ba, String viewName) {
        String name = module(ba) + "_" + viewName.toLowerCase(BA.cul);
        try {
            return Class.forName(ba.context.getPackageName() + ".R$id").getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("View not found in the widget layout: " + name, e);
        }
    }

    public void SetImage(BA ba, String viewName, Bitmap image) {
        images.put(getIdForView(ba, viewName), image);
    }

    public void SetText(BA ba, String viewName, CharSequence text) {
        texts.put(getIdForView(ba, viewName), text);
    }

    public void SetVisible(BA ba, String viewName, boolean show) {
        visible.put(getIdForView(ba, viewName), show);
    }

    /** Sends the views to every instance of this module's widget. */
    public void UpdateWidget(BA ba) throws ClassNotFoundException {
        Context context = ba.context;
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        Class<?> receiver = Class.forName(ba.className);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        for (java.util.Map.Entry<Integer, String> c : clicks.entrySet()) {
            Intent tap = new Intent(context, receiver).putExtra(EVENT_EXTRA, c.getValue());
            views.setOnClickPendingIntent(c.getKey(), PendingIntent.getBroadcast(context, c.getKey(), tap, flags));
        }
        for (java.util.Map.Entry<Integer, Bitmap> e : images.entrySet())
            views.setImageViewBitmap(e.getKey(), e.getValue());
        for (java.util.Map.Entry<Integer, CharSequence> e : texts.entrySet())
            views.setTextViewText(e.getKey(), e.getValue());
        for (java.util.Map.Entry<Integer, Boolean> e : visible.entrySet())
            views.setViewVisibility(e.getKey(), e.getValue() ? View.VISIBLE : View.GONE);
        AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, receiver), views);
    }

    /**
     * Raises the event a widget broadcast stands for: a tap raises &lt;view&gt;_click; APPWIDGET_UPDATE raises
     * &lt;eventName&gt;_requestupdate, APPWIDGET_DISABLED &lt;eventName&gt;_disabled. Returns whether one was raised.
     */
    public boolean HandleWidgetEvents(BA ba, Intent intent) {
        String event = intent.getStringExtra(EVENT_EXTRA);
        if (event == null && AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()))
            event = eventName + "_requestupdate";
        if (event == null && AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction()))
            event = eventName + "_disabled";
        if (event == null)
            return false;
        ba.raiseEvent(this, event);
        return true;
    }
}
