// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): the Service object of a service module, and the starter-service ordering.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.WeakHashMap;

/**
 * AutomaticForegroundMode: 1 never, 2 (default) when the service had to be started as a foreground service
 * (a start from the background on Android 8+), 3 always. In automatic mode the service shows a plain
 * notification while it is started, until StopAutomaticForeground.
 */
public class ServiceHelper {
    private static final int NEVER = 1, WHEN_NEEDED = 2, ALWAYS = 3;
    private static final String CHANNEL = "b4a_automatic_foreground";
    private static final int AUTOMATIC_ID = 0x0b4a;
    private static final WeakHashMap<Service, ServiceHelper> helpers = new WeakHashMap<>();
    /** Services started with startForegroundService that have not gone to the foreground yet. */
    private static final HashSet<String> foregroundStarts = new HashSet<>();

    public int AutomaticForegroundMode = WHEN_NEEDED;
    private final Service service;
    private boolean automaticForeground;

    public ServiceHelper(Service service) {
        this.service = service;
        helpers.put(service, this);
    }

    /** Called once per service module: prepares the channel of the automatic foreground notification. */
    public static void init() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm.getNotificationChannel(CHANNEL) == null)
                nm.createNotificationChannel(new NotificationChannel(CHANNEL,
                        BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()),
                        NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void StartForeground(int id, Notification notification) {
        automaticForeground = false;
        foregroundStarts.remove(service.getClass().getName());
        service.startForeground(id, notification);
    }

    /** Leaves the foreground state and removes the notification with that id. */
    public void StopForeground(int id) {
        leaveForeground();
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /** Ends the foreground state the runtime started on its own (nothing when the service chose it itself). */
    public void StopAutomaticForeground() {
        if (automaticForeground)
            leaveForeground();
    }

    private void leaveForeground() {
        automaticForeground = false;
        if (Build.VERSION.SDK_INT >= 24)
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        else
            service.stopForeground(true);
    }

    /** Before a start is handled: goes to the foreground when the mode asks for it. */
    private void beforeStart() {
        boolean needed = foregroundStarts.remove(service.getClass().getName());
        if (AutomaticForegroundMode == ALWAYS || (AutomaticForegroundMode == WHEN_NEEDED && needed)) {
            Context ctx = service.getApplicationContext();
            Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(ctx, CHANNEL)
                    : new Notification.Builder(ctx);
            b.setSmallIcon(ctx.getApplicationInfo().icon).setContentTitle(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()));
            service.startForeground(AUTOMATIC_ID, b.build());
            automaticForeground = true;
        }
    }

    /**
     * Starts a service. A start the system refuses because the app is in the background (Android 8+) is
     * retried with startForegroundService; the service then goes to the foreground automatically.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        BA.ensureContext(context);
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(BA.packageName + ".starter"))
            StarterHelper.starterRequested = true;
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT < 26 || intent.getComponent() == null)
                throw e;
            foregroundStarts.add(intent.getComponent().getClassName());
            context.startForegroundService(intent);
        }
    }

    /**
     * Keeps the app's starter service first: until its Service_Create has run, other modules' creation and
     * starts (and receivers' events) wait in a queue that the starter runs from its onCreate.
     */
    public static class StarterHelper {
        static boolean starterRequested;
        private static boolean starterCreated;
        private static final ArrayList<Entry> waiting = new ArrayList<>();
        private static Entry running;
        /** The service whose start onStartCommand just deferred: its queued runnable starts it. */
        private static BA deferred;

        private static class Entry {
            final Runnable runnable;
            final BA processBA;

            Entry(Runnable runnable, BA processBA) {
                this.runnable = runnable;
                this.processBA = processBA;
            }
        }

        public static boolean isStarterCreated() {
            return starterCreated;
        }

        /** Starts the starter service unless that was already asked for. */
        public static void ensureStarter(Context context) {
            if (starterRequested || starterCreated)
                return;
            BA.ensureContext(context);
            try {
                startServiceSafely(context, new Intent(context, Class.forName(BA.packageName + ".starter")));
            } catch (ClassNotFoundException e) {
                Log.w("B4A", "No starter service");
                starterCreated = true;
            }
        }

        /** Runs r now when the starter has been created, else once it has. */
        public static void runAfterStarter(Runnable r) {
            enqueue(new Entry(r, null));
        }

        private static void enqueue(Entry e) {
            if (starterCreated) {
                run(e);
            } else {
                ensureStarter(BA.applicationContext);
                waiting.add(e);
            }
        }

        private static void run(Entry e) {
            Entry previous = running;
            running = e;
            try {
                ServiceHelper helper = e.processBA == null || e.processBA.service == null ? null
                        : helpers.get(e.processBA.service);
                if (helper != null)
                    helper.beforeStart();
                e.runnable.run();
                if (e.processBA != null)
                    BA.moduleStarted(e.processBA);
            } finally {
                running = previous;
            }
        }

        /** From an activity's onCreate: true when its layout can go on now; otherwise it runs once the starter is up. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean ignoreStarter) {
            if (ignoreStarter || starterCreated)
                return true;
            BA.ensureContext(activity);
            enqueue(new Entry(waitForLayout, null));
            return false;
        }

        /** From a service's onCreate: true when Service_Create can be raised now (the starter has run). */
        public static boolean startFromServiceCreate(BA processBA, boolean ignoreStarter) {
            if (ignoreStarter || starterCreated)
                return true;
            ensureStarter(processBA.context);
            return false;
        }

        /**
         * From a service's onStartCommand: when the service has been created (Service_Create raised) and the
         * starter has run, runs handleStart now, then the calls that waited for the service to start, and
         * returns true. Otherwise returns false and the service queues its start with addWaitForLayout.
         */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated || processBA.isActivityPaused()) {
                deferred = processBA;
                if (!starterCreated)
                    ensureStarter(processBA.context);
                return false;
            }
            run(new Entry(handleStart, processBA));
            return true;
        }

        /** Queues a deferred creation/start (run at once when the starter is already up). */
        public static void addWaitForLayout(Runnable r) {
            BA ba = deferred;
            deferred = null;
            enqueue(new Entry(r, ba));
        }

        /** Called by a queued runnable when it is done: it leaves the queue. */
        public static void removeWaitForLayout() {
            waiting.remove(running);
        }

        /**
         * Called by the starter after its Service_Create: runs everything that waited for it. Returns false
         * when nothing asked for the starter (the system created it on its own).
         */
        public static boolean runWaitForLayouts() {
            starterCreated = true;
            boolean wanted = starterRequested || !waiting.isEmpty();
            starterRequested = false;
            while (!waiting.isEmpty()) {
                Entry e = waiting.get(0);
                run(e);
                waiting.remove(e);
            }
            return wanted;
        }

        /** From a service's X_BR receiver: starts the service (toStarter: the receiver belongs to the starter). */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean toStarter, Class<?> baClass) {
            BA.ensureContext(context);
            if (toStarter)
                starterRequested = true;
            startServiceSafely(context, intent);
        }

        /** The start intent, or the broadcast an X_BR receiver forwarded in it ("b4a_internal_intent"). */
        @SuppressWarnings("deprecation")
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(intent);
            return iw;
        }
    }
}
