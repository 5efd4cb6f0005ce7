package com.is.vitllinkSOS;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Android's part under Robolectric, which records service and activity starts without acting
 * on them: it opens the launcher activity that the manifest names, creates and starts each service
 * the app starts, destroys those it stops, and lets the main looper and the clock run, so that
 * alarms fall due. It also holds what the tests read and write on the device: the settings store,
 * the database, the log, the alarms and the SMS the radio delivers.
 */
final class AndroidHost {
    final Application app = RuntimeEnvironment.getApplication();
    final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private int startId;

    AndroidHost() {
        ShadowAlarmManager.setAutoSchedule(true);
        // The device's clock shows today's date; Robolectric's starts in 1970.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // A device always holds the sticky battery broadcast; Robolectric starts without one.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    /** Opens the launcher activity, as the home screen does, and serves what it starts. */
    Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = startActivity(launcher);
        settle();
        return main;
    }

    /** Runs what is due on the main looper and serves the app's starts and stops until none is left. */
    void settle() throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        for (boolean busy = true; busy; ) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            Intent intent;
            while ((intent = shadowApp.getNextStoppedService()) != null) {
                stopService(intent.getComponent().getClassName());
                busy = true;
            }
            while ((intent = shadowApp.getNextStartedService()) != null) {
                startService(intent);
                busy = true;
            }
            while ((intent = shadowApp.getNextStartedActivity()) != null) {
                startActivity(intent);
                busy = true;
            }
            for (String name : new ArrayList<>(services.keySet()))
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    stopService(name);
                    busy = true;
                }
        }
    }

    /** Lets the time pass a second at a time, firing the alarms that fall due. */
    void runFor(Duration duration) throws Exception {
        for (long s = 0; s < duration.getSeconds(); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
    }

    Service service(Class<? extends Service> cls) {
        ServiceController<? extends Service> controller = services.get(cls.getName());
        return controller == null ? null : controller.get();
    }

    private void startService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, controller);
        }
        controller.withIntent(intent).startCommand(0, ++startId);
    }

    private void stopService(String name) {
        ServiceController<? extends Service> controller = services.remove(name);
        if (controller != null)
            controller.destroy();
    }

    private Activity startActivity(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        for (ActivityController<? extends Activity> running : activities)
            if (running.get().getClass().getName().equals(name) && !running.get().isFinishing()) {
                running.newIntent(intent);
                return running.get();
            }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** Closes a screen as the back key does: it finishes and Android destroys it. */
    void close(Activity activity) throws Exception {
        for (ActivityController<? extends Activity> controller : activities)
            if (controller.get() == activity) {
                activity.finish();
                controller.pause().stop().destroy();
                activities.remove(controller);
                break;
            }
        settle();
    }

    /** Opens main's menu from the toolbar and taps the entry with the title. */
    static void menu(AndroidHost host, Activity main, String title) throws Exception {
        main.getWindow().getDecorView().findViewWithTag("toolbar").performClick();
        host.settle();
        ViewGroup list = (ViewGroup) main.getWindow().getDecorView().findViewWithTag("clvmainmenu");
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent().getParent()).performClick();
        host.settle();
    }

    /**
     * The licence check's result as a valid code leaves it in memory (no code is made anywhere): valid,
     * with the features the job needs. Set after the start, which ran the check.
     */
    static void licensed(int... features) {
        starter._appsettings.licence.valid = true;
        for (int feature : features)
            starter._appsettings.licence.FEATURE[feature] = true;
    }

    /** Writes settings into the key-value store db_kvs, as an earlier run or a settings restore leaves them. */
    void storeSettings(Object... keysAndValues) throws Exception {
        cls_kvs kvs = new cls_kvs();
        kvs._initialize(null, app.getFilesDir().getPath(), "db_kvs");
        for (int i = 0; i < keysAndValues.length; i += 2)
            kvs.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }

    /** The alarms booked for a receiver. */
    List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .collect(Collectors.toList());
    }

    /** The SMS_RECEIVED broadcast the radio delivers: one SMS-DELIVER PDU (no SMSC, sender, UCS-2 text). */
    static Intent sms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2)
            pdu.write((i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF) << 4 | digits.charAt(i) - '0');
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.writeBytes(new byte[] { 0x62, 0x21, 0x61, 0x01, 0x15, 0x00, 0x00 });
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.writeBytes(body);
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu.toByteArray() });
    }

    /** Whether one line of the app's log holds all the parts. */
    static boolean logged(String... parts) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg != null && Arrays.stream(parts).allMatch(item.msg::contains));
    }

    /** The rows of a query on the app's database, columns joined by a space, each row ended by "|". */
    static String table(String query) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = starter._database.ExecQuery(query)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++)
                    sb.append(i == 0 ? "" : " ").append(c.getString(i));
                sb.append('|');
            }
        }
        return sb.toString();
    }

    /** What a screen shows: each view's tag and, for text views, its text, one per line. */
    static String describe(View view) {
        StringBuilder sb = new StringBuilder();
        describe(view, sb);
        return sb.toString();
    }

    private static void describe(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view.getTag() != null)
            sb.append(view.getTag()).append(view instanceof TextView ? ": " + ((TextView) view).getText() : "").append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), sb);
    }
}
