// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): the language keywords (calling subs, starting components, Sleep / Wait For, text and math).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;

/** Every member is static: the app reaches them through the type or through a null `Common __c` field. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /** The screen's density (1 = 160 dpi), set when the runtime first gets a context. */
    public static float Density = 1f;

    public static final DateTime DateTime = new DateTime();
    public static final Bit Bit = new Bit();
    public static final Regex Regex = new Regex();
    public static final B4AApplication Application = new B4AApplication();
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static anywheresoftware.b4a.objects.streams.File File = null;

    private static final String TAG = "B4A";

    // ---------------------------------------------------------------- logging and messages

    public static void LogImpl(String id, String message, int color) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void ToastMessageShow(final CharSequence message, final boolean longDuration) {
        onMainThread(new Runnable() {
            public void run() {
                Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows a dialog with an OK button on the resumed activity; OK or Back raises msgbox_result on ba. */
    public static void MsgboxAsync(final CharSequence message, final CharSequence title, final BA ba) {
        onMainThread(new Runnable() {
            public void run() {
                Activity a = BA.currentActivity(ba);
                if (a == null) {
                    Log.w(TAG, "Msgbox without a resumed activity: " + title + ": " + message);
                    return;
                }
                AlertDialog dialog = new AlertDialog.Builder(a).setTitle(title).setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int which) {
                                ba.raiseEvent(d, "msgbox_result", which);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface d) {
                                ba.raiseEvent(d, "msgbox_result", -3); // DialogResponse.CANCEL
                            }
                        }).create();
                Msgbox.show(dialog);
            }
        });
    }

    /**
     * Shows a list to choose one item from on the resumed activity and returns the dialog; the choice is raised as
     * inputlist_result(index) on ba, with the dialog as sender (-3, DialogResponse.CANCEL, when it is cancelled).
     */
    public static Object InputListAsync(List items, CharSequence title, int checkedItem, final BA ba, boolean cancelable) {
        Activity a = BA.currentActivity(ba);
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = String.valueOf(items.Get(i));
        DialogInterface.OnClickListener chosen = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                ba.raiseEvent(d, "inputlist_result", which);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(a).setTitle(title).setCancelable(cancelable);
        if (checkedItem >= 0)
            builder.setSingleChoiceItems(texts, checkedItem, chosen);
        else
            builder.setItems(texts, chosen);
        AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                ba.raiseEvent(d, "inputlist_result", -3);
            }
        });
        Msgbox.show(dialog);
        return dialog;
    }

    private static void onMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            BA.handler.post(r);
    }

    /** The exception caught by the latest Try / Catch. */
    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(BA.getLastException());
        return e;
    }

    public static void ExitApplication() {
        Process.killProcess(Process.myPid());
    }

    // ---------------------------------------------------------------- components

    /** The module class a target names: a Class, a module name ("" = the caller's module), else null. */
    private static Class<?> moduleClass(BA ba, Object target) {
        if (target instanceof Class)
            return (Class<?>) target;
        if (target instanceof String) {
            String name = (String) target;
            try {
                return Class.forName(name.length() == 0 && ba != null ? ba.className
                        : BA.packageName + "." + name.toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /** The module's static processBA (null while the module has never run). */
    private static BA processBAOf(Class<?> module) {
        try {
            return (BA) module.getField("processBA").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The BA that runs the target's subs: a class instance's own BA, or a module's processBA. */
    private static BA targetBA(BA ba, Object target) {
        if (target instanceof B4AClass)
            return ((B4AClass) target).getBA();
        Class<?> cls = moduleClass(ba, target);
        return cls == null ? null : processBAOf(cls);
    }

    private static Context contextOf(BA ba) {
        return ba != null && ba.context != null ? ba.context : BA.applicationContext;
    }

    private static Intent intentFor(Context ctx, BA ba, Object target) {
        if (target instanceof Intent)
            return (Intent) target;
        if (target instanceof IntentWrapper)
            return ((IntentWrapper) target).getObject();
        Class<?> cls = moduleClass(ba, target);
        if (cls == null)
            throw new IllegalArgumentException("Unknown component: " + target);
        return new Intent(ctx, cls);
    }

    /** True when the module is not running (never created, or paused / destroyed). Class instances always run. */
    public static boolean IsPaused(BA ba, Object component) {
        if (component instanceof B4AClass)
            return false;
        BA t = targetBA(ba, component);
        return t == null || t.isActivityPaused();
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA t = targetBA(ba, component);
        return t != null && t.subExists(sub);
    }

    public static void StartService(BA ba, Object service) {
        Context ctx = contextOf(ba);
        ServiceHelper.startServiceSafely(ctx, intentFor(ctx, ba, service));
    }

    public static void StopService(BA ba, Object service) {
        Class<?> cls = moduleClass(ba, service);
        if (cls != null && Service.class.isAssignableFrom(cls)) {
            Context ctx = contextOf(ba);
            ctx.stopService(new Intent(ctx, cls));
        }
    }

    public static void StartActivity(BA ba, Object activity) {
        Context ctx = contextOf(ba);
        Intent intent = intentFor(ctx, ba, activity);
        Activity current = BA.currentActivity(ba);
        if (current != null) {
            current.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BA.applicationContext.startActivity(intent);
        }
    }

    /** Sends a broadcast to the receiver module. */
    public static void StartReceiver(BA ba, Object receiver) {
        Context ctx = contextOf(ba);
        ctx.sendBroadcast(intentFor(ctx, ba, receiver));
    }

    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        schedule(ba, service, time, duringSleep, false);
    }

    public static void StartServiceAtExact(BA ba, Object service, long time, boolean duringSleep) {
        schedule(ba, service, time, duringSleep, true);
    }

    public static void CancelScheduledService(BA ba, Object service) {
        Context ctx = contextOf(ba);
        PendingIntent pi = alarmIntent(ctx, ba, service, PendingIntent.FLAG_NO_CREATE);
        if (pi != null) {
            ((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
            pi.cancel();
        }
    }

    /**
     * An alarm broadcast to the module's receiver: the service's nested X_BR (which starts the service), or the
     * receiver module itself. A new schedule replaces the module's previous one.
     */
    private static void schedule(BA ba, Object service, long time, boolean duringSleep, boolean exact) {
        Context ctx = contextOf(ba);
        PendingIntent pi = alarmIntent(ctx, ba, service, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        int type = duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
        boolean exactAllowed = Build.VERSION.SDK_INT < 31 || am.canScheduleExactAlarms();
        if (exact && exactAllowed)
            am.setExactAndAllowWhileIdle(type, time, pi);
        else if (duringSleep)
            am.setAndAllowWhileIdle(type, time, pi);
        else
            am.set(type, time, pi);
    }

    private static PendingIntent alarmIntent(Context ctx, BA ba, Object service, int flags) {
        Class<?> module = moduleClass(ba, service);
        if (module == null)
            throw new IllegalArgumentException("Unknown component: " + service);
        Class<?> receiver = module;
        if (!BroadcastReceiver.class.isAssignableFrom(module)) {
            try {
                receiver = Class.forName(module.getName() + "$" + module.getSimpleName() + "_BR");
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("No receiver for " + module.getName());
            }
        }
        return PendingIntent.getBroadcast(ctx, 1, new Intent(ctx, receiver), flags | PendingIntent.FLAG_IMMUTABLE);
    }

    // ---------------------------------------------------------------- calling subs

    /** CallSub: calls the sub now when the target runs (class instances always); otherwise returns "". */
    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSubNow(ba, component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSubNow(ba, component, sub, arg);
    }

    private static Object callSubNow(BA ba, Object component, String sub, Object... args) {
        BA t = targetBA(ba, component);
        if (t == null || (!(component instanceof B4AClass) && t.isActivityPaused()))
            return "";
        Object r = t.raiseEvent2(senderOf(ba), true, sub, false, args);
        return r == null ? "" : r;
    }

    private static Object senderOf(BA ba) {
        return ba == null ? null : ba.eventsTarget;
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, component, sub, arg1, arg2);
    }

    /**
     * Calls the sub later on the main thread. A service or activity that is not running is started first and
     * the call runs once it has started (after Service_Start / Activity_Resume).
     */
    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
        final Object sender = senderOf(ba);
        BA.handler.post(new Runnable() {
            public void run() {
                if (component instanceof B4AClass) {
                    BA t = ((B4AClass) component).getBA();
                    if (t != null)
                        t.raiseEvent2(sender, true, sub, false, args);
                    return;
                }
                final Class<?> cls = moduleClass(ba, component);
                if (cls == null)
                    return;
                BA t = processBAOf(cls);
                boolean service = Service.class.isAssignableFrom(cls), activity = Activity.class.isAssignableFrom(cls);
                if (t != null && (!t.isActivityPaused() || !(service || activity))) {
                    t.raiseEvent2(sender, true, sub, false, args);
                    return;
                }
                if (!service && !activity)
                    return;
                BA.runAfterModuleStart(cls.getName(), new Runnable() {
                    public void run() {
                        BA started = processBAOf(cls);
                        if (started != null)
                            started.raiseEvent2(sender, true, sub, false, args);
                    }
                });
                if (service)
                    StartService(ba, cls);
                else
                    StartActivity(ba, cls);
            }
        });
    }

    // ---------------------------------------------------------------- resumable subs

    /** Sleep: resumes the sub through the main looper after ms milliseconds (Sleep(0) a millisecond on, so the clock moves), or once its paused module runs again. */
    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        final Runnable resume = new Runnable() {
            public void run() {
                BA.resumeGuarded(ba, rs, null);
            }
        };
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                if (ba == null)
                    resume.run();
                else
                    ba.runWhenRunning(resume);
            }
        }, Math.max(1, ms));
    }

    /** Wait For: the next raise of the event on ba (from senderFilter when not null) resumes rs with its parameters. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.addWaiter(event, ba, rs, senderFilter);
    }

    /** Return from a resumable sub: raises "complete" (with the value) to whoever waits for it, later on the main thread. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA.completeResumableSub(rs, value);
            }
        });
    }

    /** What a resumable sub returns to its caller, to be awaited with Wait For (... As ResumableSub) Complete. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---------------------------------------------------------------- text

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static boolean IsNumber(Object text) {
        try {
            Double.parseDouble(String.valueOf(text).trim());
            return text != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String BytesToString(byte[] data, int start, int length, String charset)
            throws UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    /** Grouped, at least minInts integer digits and at most maxFractions fraction digits. */
    public static String NumberFormat(double number, int minInts, int maxFractions) {
        return format(number, minInts, maxFractions, true);
    }

    private static String format(double number, int minInts, int maxFractions, boolean grouping) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(BA.cul));
        f.setGroupingUsed(grouping);
        f.setGroupingSize(3);
        f.setMinimumIntegerDigits(minInts);
        f.setMaximumFractionDigits(maxFractions);
        return f.format(number);
    }

    /**
     * Formats a value of a smart string ($format{value}$): "" as text, "date", "time", "datetime" for ticks,
     * "m.f" (or "m") as a number with at least m integer digits and at most f fraction digits, not grouped.
     */
    public static String SmartStringFormatter(String format, Object value) {
        String f = format.toLowerCase(BA.cul);
        if (f.length() == 0)
            return BA.ObjectToString(value);
        if (f.equals("date"))
            return anywheresoftware.b4a.keywords.DateTime.Date(BA.ObjectToLongNumber(value));
        if (f.equals("time"))
            return anywheresoftware.b4a.keywords.DateTime.Time(BA.ObjectToLongNumber(value));
        if (f.equals("datetime")) {
            long ticks = BA.ObjectToLongNumber(value);
            return anywheresoftware.b4a.keywords.DateTime.Date(ticks) + " "
                    + anywheresoftware.b4a.keywords.DateTime.Time(ticks);
        }
        // This stub has no "xml" formatter, so a `$xml{...}$` value reaches `Integer.parseInt`
        // here and throws `NumberFormatException`. B4A's smart strings escape such a value for
        // XML.
        int dot = f.indexOf('.');
        int minInts = Integer.parseInt(dot < 0 ? f : f.substring(0, dot));
        int maxFractions = dot < 0 ? 0 : Integer.parseInt(f.substring(dot + 1));
        return format(BA.ObjectToNumber(value), minInts, maxFractions, false);
    }

    // ---------------------------------------------------------------- math

    public static double Abs(double n) {
        return Math.abs(n);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Logarithm(double number, double base) {
        return Math.log(number) / Math.log(base);
    }

    public static double ATan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double Floor(double n) {
        return Math.floor(n);
    }

    public static long Round(double n) {
        return Math.round(n);
    }

    public static double Round2(double n, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(n * scale) / scale;
    }

    // ---------------------------------------------------------------- collections

    public static List ArrayToList(Object[] array) {
        List list = new List();
        // This stub copies the array into a new growable `ArrayList`, so the list and the array
        // change independently and Add works. In B4A, `ArrayToList` wraps the array itself as a
        // fixed-size list that shares its items, and Add or Remove throws
        // `UnsupportedOperationException`.
        list.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return list;
    }

    /** A map from key, value, key, value... */
    public static Map createMap(Object[] keysAndValues) {
        Map map = new Map();
        map.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            map.Put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    // ---------------------------------------------------------------- screen and bitmaps

    private static DisplayMetrics metrics(BA ba) {
        return contextOf(ba).getResources().getDisplayMetrics();
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * metrics(null).density);
    }

    /** A percentage of the activity's width. */
    public static int PerXToCurrent(float percent, BA ba) {
        Activity a = BA.currentActivity(ba);
        int w = a != null && a.getWindow().getDecorView().getWidth() > 0 ? a.getWindow().getDecorView().getWidth()
                : metrics(ba).widthPixels;
        return Math.round(percent / 100f * w);
    }

    /** A percentage of the activity's height. */
    public static int PerYToCurrent(float percent, BA ba) {
        Activity a = BA.currentActivity(ba);
        int h = a != null && a.getWindow().getDecorView().getHeight() > 0 ? a.getWindow().getDecorView().getHeight()
                : metrics(ba).heightPixels;
        return Math.round(percent / 100f * h);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics m = metrics(ba);
        LayoutValues lv = new LayoutValues();
        lv.Width = m.widthPixels;
        lv.Height = m.heightPixels;
        lv.Scale = m.density;
        return lv;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        return wrapBitmap(decode(dir, fileName));
    }

    /** Loads a bitmap scaled to width x height (fitted inside it when keepAspectRatio). */
    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) throws IOException {
        Bitmap b = decode(dir, fileName);
        int w = width, h = height;
        if (keepAspectRatio) {
            double scale = Math.min((double) width / b.getWidth(), (double) height / b.getHeight());
            w = Math.max(1, (int) Math.round(b.getWidth() * scale));
            h = Math.max(1, (int) Math.round(b.getHeight() * scale));
        }
        return wrapBitmap(Bitmap.createScaledBitmap(b, w, h, true));
    }

    private static Bitmap decode(String dir, String fileName) throws IOException {
        InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
        try {
            Bitmap b = BitmapFactory.decodeStream(in);
            if (b == null)
                throw new IOException("Not a bitmap: " + fileName);
            return b;
        } finally {
            in.close();
        }
    }

    private static CanvasWrapper.BitmapWrapper wrapBitmap(Bitmap b) {
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), b);
    }
}
