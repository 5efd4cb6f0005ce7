// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): loads layouts and what designer scripts call to scale and place views.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutBuilder {
    /** The designer's standard variant: 320 x 480 dip. */
    private static final double STANDARD_SUM = 320 + 480;
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public interface DesignerTextSizeMethod {
        void setTextSize(float size);
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** The factor that AutoScaleAll applies on this screen: 1 + rate * ((width + height) / (320 + 480) dip - 1). */
    private static double getScale(DisplayMetrics metrics) {
        double delta = (metrics.widthPixels + metrics.heightPixels) / metrics.density / STANDARD_SUM - 1;
        return 1 + scaleRate * delta;
    }

    /** Scales the position, size and text of every view by the factor of the screen it is on. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> vw = v.vw;
            double f = getScale(vw.getObject().getResources().getDisplayMetrics());
            vw.setLeft((int) (vw.getLeft() * f));
            vw.setTop((int) (vw.getTop() * f));
            if (vw.getWidth() > 0)
                vw.setWidth((int) (vw.getWidth() * f));
            if (vw.getHeight() > 0)
                vw.setHeight((int) (vw.getHeight() * f));
            if (vw.getObject() instanceof TextView) {
                TextView tv = (TextView) vw.getObject();
                tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * f));
            }
        }
    }

    /**
     * Loads layout res/layout/&lt;name&gt;.xml into parent, the way B4A loads a designer layout:
     * <ol>
     * <li>inflates it with the BA's context and moves the children of its root into parent (positions are the
     * left/top margins and sizes of their layout params, in pixels; nested views stay in their own panels);</li>
     * <li>every view with android:tag="&lt;designer name&gt;" gets a wrapper of its kind, raising
     * &lt;name&gt;_click etc. to the BA's module;</li>
     * <li>runs &lt;package&gt;.designerscripts.LS_&lt;name&gt;.LS_general with those views and parent's size;</li>
     * <li>sets each field _&lt;name&gt; of the module's current instance (the BA's eventsTarget, or else the
     * static mostCurrent of class ba.className) to a wrapper of the field's type holding the view; a B4X custom
     * view class (with _initialize and _designercreateview) is created, initialized with the module as callback
     * and the name as event name, and builds itself in the view.</li>
     * </ol>
     */
    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        Context context = ba.context;
        name = name.toLowerCase(BA.cul);
        int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(id, null, false);
        ArrayList<View> top = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++)
            top.add(root.getChildAt(i));
        root.removeAllViews();
        Map<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (View v : top) {
            parent.addView(v);
            collect(v, ba, views);
        }
        runScript(name, ba, parent, views);
        bindFields(ba, views);
    }

    private static void collect(View v, BA ba, Map<String, ViewWrapperAndAnchor> views) {
        if (v.getTag() instanceof String) {
            String tag = ((String) v.getTag()).toLowerCase(BA.cul);
            ViewWrapper<View> vw = wrapperOf(v);
            vw.innerInitialize(ba, tag);
            views.put(tag, new ViewWrapperAndAnchor(vw));
        }
        if (v instanceof ViewGroup && !(v instanceof ListView) && !(v instanceof Spinner)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                collect(g.getChildAt(i), ba, views);
        }
    }

    /** A wrapper of the view's kind, so that scripts can cast text views to TextViewWrapper. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ViewWrapper<View> wrapperOf(View v) {
        ViewWrapper w;
        if (v instanceof TextView)
            w = new TextViewWrapper();
        else if (v instanceof ProgressBar)
            w = new ProgressBarWrapper();
        else if (v instanceof ListView)
            w = new ListViewWrapper();
        else if (v instanceof Spinner)
            w = new SpinnerWrapper();
        else if (v instanceof ViewGroup)
            w = new PanelWrapper();
        else
            w = new ViewWrapper();
        w.setObject(v);
        return w;
    }

    private static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int fromParams = lp == null ? -1 : width ? lp.width : lp.height;
        return fromParams >= 0 ? fromParams : width ? v.getWidth() : v.getHeight();
    }

    private static void runScript(String name, BA ba, ViewGroup parent, Map<String, ViewWrapperAndAnchor> views)
            throws Exception {
        Class<?> script;
        try {
            script = Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + name);
        } catch (ClassNotFoundException e) {
            return;
        }
        DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        float scale = BALayout.getDeviceScale() > 0 ? BALayout.getDeviceScale() : dm.density;
        Method m = script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class,
                int.class, int.class, float.class);
        invoke(m, null, ba, parent, lv, new HashMap<String, Object>(), views, size(parent, true), size(parent, false), scale);
    }

    private static void bindFields(BA ba, Map<String, ViewWrapperAndAnchor> views) throws Exception {
        Object target = ba.eventsTarget;
        if (target == null && ba.className != null) {
            try {
                target = Class.forName(ba.className).getField("mostCurrent").get(null);
            } catch (ReflectiveOperationException e) {
                return;
            }
        }
        if (target == null)
            return;
        for (Map.Entry<String, ViewWrapperAndAnchor> e : views.entrySet()) {
            Field f = field(target.getClass(), "_" + e.getKey());
            if (f == null)
                continue;
            Object value = valueFor(f.getType(), e.getKey(), e.getValue().vw, ba, target);
            if (value != null)
                f.set(target, value);
        }
    }

    private static Field field(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object valueFor(Class<?> type, String tag, ViewWrapper<?> vw, BA ba, Object module) throws Exception {
        View view = vw.getObject();
        if (type.isInstance(vw))
            return vw;
        Method create = method(type, "_designercreateview");
        if (create != null) {
            Object custom = type.getDeclaredConstructor().newInstance();
            invoke(method(type, "_initialize"), custom, ba, module, tag);
            LabelWrapper label = new LabelWrapper();
            label.setObject(new TextView(view.getContext()));
            Class<?> propsType = create.getParameterTypes()[2];
            Object props = propsType.isInterface() ? new HashMap<String, Object>()
                    : propsType.getDeclaredConstructor().newInstance();
            Method init = method(props.getClass(), "Initialize");
            if (init != null && init.getParameterCount() == 0)
                init.invoke(props);
            invoke(create, custom, view, label, props);
            return custom;
        }
        if (AbsObjectWrapper.class.isAssignableFrom(type)) {
            AbsObjectWrapper w = (AbsObjectWrapper) type.getDeclaredConstructor().newInstance();
            w.setObject(view);
            if (w instanceof ViewWrapper)
                ((ViewWrapper<?>) w).innerInitialize(ba, tag);
            return w;
        }
        return type.isInstance(view) ? view : null;
    }

    private static Method method(Class<?> cls, String name) {
        for (Method m : cls.getMethods())
            if (m.getName().equals(name))
                return m;
        return null;
    }

    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : new RuntimeException(cause);
        }
    }
}
