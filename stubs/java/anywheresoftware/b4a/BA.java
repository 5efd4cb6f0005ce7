// Stand-in for the B4A runtime (anywheresoftware.b4a): a module's context, its subs by name, and the events raised to them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * One BA per module (its static processBA), one per activity instance (activityBA, sharing the module's subs)
 * and one per class instance (eventsTarget = the instance). Events are subs looked up by lower-case name.
 */
public class BA {
    public static Context applicationContext;
    public static String packageName;
    /** Runs work on the main thread, where every event is raised. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Locale cul = Locale.US;
    /** The sender of the event being handled, read by Sender. */
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    private static final String TAG = "B4A";

    public final Context context;
    public final String className;
    /** The instance whose subs are called: null for static modules, the object for class instances. */
    public Object eventsTarget;
    /** Sub name in lower case, without its leading underscore, to the method. */
    public HashMap<String, Method> htSubs;
    /** The module's process BA (for an activity BA or a class instance); null on a module's own process BA. */
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    /** The activity this BA was built on (activity BAs and the class instances made from them). */
    public Activity activity;
    /** The running service of a service module (set and cleared by the module). */
    public Service service;
    private final BALayout layout;
    private final boolean receiver;
    /** A module is paused until it runs (service created, activity resumed, receiver receiving). */
    private boolean paused;
    /** Sleeps that ended while the module was paused: they resume when it runs again. */
    private final ArrayList<Runnable> pausedResumes = new ArrayList<>();

    private static Exception lastException;
    private static WeakReference<Activity> currentActivity;
    private static final ThreadLocal<int[]> depth = ThreadLocal.withInitial(() -> new int[1]);
    private static boolean reportingError;
    private static final ArrayList<Waiter> waiters = new ArrayList<>();
    private static final HashMap<String, ArrayList<Runnable>> afterStart = new HashMap<>();
    private static final HashMap<Integer, IOnActivityResult> pendingResults = new HashMap<>();
    private static int nextRequestCode = 1;

    /** What the processBA of an activity module shares with its activity BAs. */
    public static class SharedProcessBA {
        /** The BA of the activity instance now shown (null before its first layout). */
        public WeakReference<BA> activityBA;

        public enum ModuleType {
            RECEIVER
        }
    }

    /** Implemented by class modules: a sub called by name; SubNotFound means "use the reflected sub". */
    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A sub that can pause (Sleep, Wait For): a state machine resumed with the results of what it waited for. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** A list the app can walk by index (List, and the keys and values of a Map). */
    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    /**
     * A module's process BA (processBA null) or an activity instance's BA (processBA = the module's).
     * moduleKindOrPackage is the package name, or ModuleType.RECEIVER for receiver modules.
     */
    public BA(Context context, BALayout layout, BA processBA, Object moduleKindOrPackage, String className) {
        ensureContext(context);
        this.context = context;
        this.className = className;
        this.layout = layout;
        this.processBA = processBA;
        this.sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
        this.receiver = moduleKindOrPackage == SharedProcessBA.ModuleType.RECEIVER;
        if (context instanceof Activity)
            activity = (Activity) context;
        paused = true;
    }

    /** A class instance: its subs are the instance methods of eventsTarget. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent != null ? parent.context : applicationContext;
        this.className = className;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.layout = null;
        this.processBA = parent == null ? null : parent.processBA != null ? parent.processBA : parent;
        this.sharedProcessBA = parent != null ? parent.sharedProcessBA : new SharedProcessBA();
        this.receiver = false;
        this.activity = parent != null ? parent.activity : null;
    }

    /** Sets applicationContext and packageName from the first context the runtime sees. */
    public static void ensureContext(Context context) {
        if (applicationContext == null && context != null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            packageName = applicationContext.getPackageName();
            Common.Density = applicationContext.getResources().getDisplayMetrics().density;
        }
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            String name = m.getName();
            if (name.startsWith("_") && !m.isSynthetic()) {
                m.setAccessible(true);
                htSubs.put(name.substring(1).toLowerCase(cul), m);
            }
        }
    }

    private HashMap<String, Method> subs() {
        if (htSubs == null && processBA != null && eventsTarget == null)
            return processBA.htSubs;
        return htSubs;
    }

    /** The BA that stands for the module or instance: an activity BA stands for its module's process BA. */
    private BA root() {
        return eventsTarget == null && processBA != null ? processBA : this;
    }

    public boolean subExists(String sub) {
        HashMap<String, Method> m = subs();
        return m != null && m.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean value) {
        BA r = root();
        r.paused = value;
        if (!value)
            for (Runnable resume : r.pausedResumes.toArray(new Runnable[0])) {
                r.pausedResumes.remove(resume);
                handler.post(resume);
            }
        Activity a = r.shownActivity();
        if (a == null)
            return;
        if (!value)
            currentActivity = new WeakReference<>(a);
        else if (currentActivity != null && currentActivity.get() == a)
            currentActivity = null;
    }

    public boolean isActivityPaused() {
        return root().paused;
    }

    /** Runs r now, or once the module runs again when it is paused (stopped service, paused activity). */
    public void runWhenRunning(Runnable r) {
        if (isActivityPaused())
            root().pausedResumes.add(r);
        else
            r.run();
    }

    private Activity shownActivity() {
        if (activity != null)
            return activity;
        WeakReference<BA> ref = sharedProcessBA.activityBA;
        BA a = ref == null ? null : ref.get();
        return a == null ? null : a.activity;
    }

    /** The resumed activity of this BA's module, else the last activity that resumed and has not paused. */
    public static Activity currentActivity(BA ba) {
        Activity a = ba == null ? null : ba.root().shownActivity();
        if (a != null && !a.isFinishing())
            return a;
        return currentActivity == null ? null : currentActivity.get();
    }

    /** Calls the sub named after the event, on this thread, and returns what it returns (null when there is none). */
    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, true, event, false, params);
    }

    /**
     * Raises an event: a Wait For on it takes it first; otherwise the sub is called (through the class's callSub
     * when it handles it). Events to a paused module (a paused activity, a stopped service) are dropped unless
     * allowDuringPause, as a timer's ticks are.
     */
    public Object raiseEvent2(final Object sender, final boolean allowDuringPause, final String event,
            final boolean throwErrorIfMissingSub, Object... params) {
        final Object[] args = params == null ? new Object[0] : params;
        final String key = event.toLowerCase(cul);
        if (receiver && !ServiceHelper.StarterHelper.isStarterCreated()) {
            ServiceHelper.StarterHelper.runAfterStarter(new Runnable() {
                public void run() {
                    raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, args);
                }
            });
            return null;
        }
        if (!allowDuringPause && isActivityPaused())
            return null;
        Waiter w = takeWaiter(key, this, sender, args);
        if (w != null) {
            resumeGuarded(w.ba, w.rs, args);
            return null;
        }
        Object result = dispatch(sender, key, args, throwErrorIfMissingSub);
        if (key.equals("activity_resume"))
            moduleStarted(root());
        return result;
    }

    private Object dispatch(final Object sender, final String key, final Object[] args, boolean throwErrorIfMissingSub) {
        final Method m = subs() == null ? null : subs().get(key);
        if (m == null && !(eventsTarget instanceof SubDelegator)) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + key + " was not found in " + className + ".");
            return null;
        }
        final Object target = eventsTarget;
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            return guard(new SubCall() {
                public Object call() throws Throwable {
                    if (target instanceof SubDelegator) {
                        Object r = ((SubDelegator) target).callSub(key, sender, args);
                        if (r != SubDelegator.SubNotFound)
                            return r;
                    }
                    if (m == null)
                        return null;
                    return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, fitArgs(m, args));
                }
            });
        } finally {
            senderHolder.set(previous);
        }
    }

    /** Drops extra arguments and fills missing ones with defaults, so a sub gets what it declares. */
    private static Object[] fitArgs(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        if (types.length == args.length)
            return args;
        Object[] fitted = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (i < args.length)
                fitted[i] = args[i];
            else if (types[i] == boolean.class)
                fitted[i] = false;
            else if (types[i].isPrimitive())
                fitted[i] = numberCast(types[i], 0);
        }
        return fitted;
    }

    /** Raises the event later on the main thread. */
    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, false, params);
            }
        });
    }

    /** Raises the event on the main thread, from a worker thread. */
    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
            }
        });
    }

    // ---------------------------------------------------------------- errors

    interface SubCall {
        Object call() throws Throwable;
    }

    /**
     * Runs a sub. An exception escaping the outermost sub on this thread goes to the starter's
     * Application_Error first; at every level it is then rethrown (unchecked).
     */
    static Object guard(SubCall call) {
        int[] d = depth.get();
        d[0]++;
        try {
            return call.call();
        } catch (Throwable t) {
            Throwable cause = t instanceof InvocationTargetException && t.getCause() != null ? t.getCause() : t;
            if (d[0] == 1)
                reportUncaught(cause);
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if (cause instanceof Error)
                throw (Error) cause;
            throw new RuntimeException(cause);
        } finally {
            d[0]--;
        }
    }

    private static void reportUncaught(Throwable t) {
        Log.e(TAG, "Uncaught error in a sub", t);
        if (reportingError || packageName == null)
            return;
        Method handlerSub;
        try {
            handlerSub = Class.forName(packageName + ".starter").getMethod("_application_error", B4AException.class,
                    String.class);
        } catch (Exception e) {
            return;
        }
        reportingError = true;
        try {
            Exception e = t instanceof Exception ? (Exception) t : new Exception(t);
            lastException = e;
            B4AException wrapped = new B4AException();
            wrapped.setObject(e);
            handlerSub.invoke(null, wrapped, Log.getStackTraceString(t));
        } catch (Throwable inHandler) {
            Log.e(TAG, "Error in Application_Error", inHandler);
        } finally {
            reportingError = false;
        }
    }

    public void setLastException(Exception e) {
        lastException = e;
        Log.w(TAG, className + ": " + e, e);
    }

    /** The exception of the latest Try / Catch (read by Common.LastException). */
    public static Exception getLastException() {
        return lastException;
    }

    // ---------------------------------------------------------------- resumable subs

    private static class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rs;
        final Object filter;

        Waiter(String event, BA ba, ResumableSub rs, Object filter) {
            this.event = event;
            this.ba = ba;
            this.rs = rs;
            this.filter = filter;
        }
    }

    /** Wait For: the next event of that name on that BA (from that sender, when a filter is given) resumes rs. */
    public static void addWaiter(String event, BA ba, ResumableSub rs, Object senderFilter) {
        synchronized (waiters) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();)
                if (it.next().rs == rs)
                    it.remove();
            waiters.add(new Waiter(event.toLowerCase(cul), ba, rs, senderFilter));
        }
    }

    /** Removes and returns the first Wait For that this event satisfies; ba null matches any BA. */
    private static Waiter takeWaiter(String event, BA ba, Object sender, Object[] params) {
        synchronized (waiters) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
                Waiter w = it.next();
                if (!w.event.equals(event) || (ba != null && w.ba.root() != ba.root()))
                    continue;
                if (w.filter != null && !sameObject(w.filter, sender)
                        && !(sender == null && params.length > 0 && sameObject(w.filter, params[0])))
                    continue;
                it.remove();
                return w;
            }
        }
        return null;
    }

    private static boolean sameObject(Object a, Object b) {
        if (a == null || b == null)
            return false;
        return unwrap(a) == unwrap(b);
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
    }

    /** Resumes a resumable sub, with the same error handling as a sub. */
    public static void resumeGuarded(final BA ba, final ResumableSub rs, final Object[] result) {
        guard(new SubCall() {
            public Object call() throws Throwable {
                rs.resume(ba, result);
                return null;
            }
        });
    }

    /** Return from a resumable sub: whoever waits for its completion is resumed with the value. */
    public static void completeResumableSub(ResumableSub rs, Object value) {
        Waiter w = takeWaiter("complete", null, rs, new Object[0]);
        if (w != null)
            resumeGuarded(w.ba, w.rs, new Object[] {value});
    }

    // ---------------------------------------------------------------- module start and activity results

    /** Runs r once the module (class name) has started: its Service_Start or Activity_Resume has run. */
    public static void runAfterModuleStart(String moduleClassName, Runnable r) {
        ArrayList<Runnable> list = afterStart.get(moduleClassName);
        if (list == null)
            afterStart.put(moduleClassName, list = new ArrayList<>());
        list.add(r);
    }

    /** Called when a module has started: runs what was waiting for it. */
    public static void moduleStarted(BA processBA) {
        ArrayList<Runnable> list = afterStart.remove(processBA.className);
        if (list != null)
            for (Runnable r : list)
                r.run();
    }

    /** Starts an activity for its result; the result goes to callback.ResultArrived (reached by reflection). */
    public void startActivityForResult(final IOnActivityResult callback, Intent intent) {
        Activity a = currentActivity(this);
        if (a == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            handler.post(new Runnable() {
                public void run() {
                    callback.ResultArrived(Activity.RESULT_CANCELED, null);
                }
            });
            return;
        }
        int code = nextRequestCode;
        nextRequestCode = nextRequestCode % 0xff00 + 1;
        pendingResults.put(code, callback);
        a.startActivityForResult(intent, code);
    }

    /** Forwarded by activity modules from Activity.onActivityResult. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult callback = pendingResults.remove(requestCode);
        if (callback != null)
            callback.ResultArrived(resultCode, data);
    }

    /**
     * Runs a module's hook: its method _&lt;hook&gt; from the sub table (inline Java writes it in any case, for
     * example _onCreateOptionsMenu) on the target. True when the hook returns true to take over.
     */
    public boolean runHook(String hook, Object target, Object[] args) {
        HashMap<String, Method> m = subs();
        Method sub = m == null ? null : m.get(hook);
        if (sub == null)
            return false;
        try {
            return Boolean.TRUE.equals(sub.invoke(target, args));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Never in the B4A debugger shell. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    // ---------------------------------------------------------------- conversions

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return o instanceof Float ? NumberToString(((Float) o).floatValue()) : NumberToString(((Double) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Number)
            return (char) ((Number) o).intValue();
        return String.valueOf(o).charAt(0);
    }

    /** Select Case: the index of the first value equal to test (numbers by value), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v) || String.valueOf(test).equals(String.valueOf(v))) {
                return i;
            }
        }
        return -1;
    }

    /** Compares a sub name given to callSub with a sub's name (case does not matter). */
    public static boolean fastSubCompare(String s1, String s2) {
        return s1 == s2 || (s1 != null && s1.equalsIgnoreCase(s2));
    }

    /** Converts a number to the wanted primitive (or boxed) type. */
    @SuppressWarnings("unchecked")
    public static <T> T numberCast(Class<T> cls, Object value) {
        Number n = value instanceof Number ? (Number) value : Double.valueOf(ObjectToNumber(value));
        Object r;
        if (cls == int.class || cls == Integer.class)
            r = n.intValue();
        else if (cls == long.class || cls == Long.class)
            r = n.longValue();
        else if (cls == float.class || cls == Float.class)
            r = n.floatValue();
        else if (cls == short.class || cls == Short.class)
            r = n.shortValue();
        else if (cls == byte.class || cls == Byte.class)
            r = n.byteValue();
        else if (cls == char.class || cls == Character.class)
            r = (char) n.intValue();
        else
            r = n.doubleValue();
        return (T) r;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** Writes a B4A Type object as [field=value, ...] with its public fields in declaration order. */
    public static String TypeToString(Object type, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : type.getClass().getDeclaredFields()) {
            int mod = f.getModifiers();
            if (Modifier.isStatic(mod) || !Modifier.isPublic(mod) || f.isSynthetic())
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            try {
                Object v = f.get(type);
                sb.append(f.getName()).append('=').append(v == type ? "(this)" : ObjectToString(v));
            } catch (IllegalAccessException e) {
                sb.append(f.getName()).append("=?");
            }
        }
        return sb.append(']').toString();
    }

    public static void LogInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void LogError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Writes a number as B4A does: whole numbers without a fraction, others with their significant digits. */
    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        if (Double.isNaN(value) || Double.isInfinite(value))
            return Double.toString(value);
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e7)
            return Long.toString((long) value);
        if (Float.isNaN(value) || Float.isInfinite(value))
            return Float.toString(value);
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }
}
