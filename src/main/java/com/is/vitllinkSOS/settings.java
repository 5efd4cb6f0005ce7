/*
 * Runs the settings screen on the B4A activity lifecycle. onCreate builds or reuses one
 * process-wide BA and waits until the root layout has a size. afterFirstLayout then creates this
 * instance's BA and raises globals, activity_create and activity_resume in that order, because
 * activity_create fills the wrappers that _globals makes. The status line is written through _show
 * from the static _statustext, which outlives the screen. This lets svc_ok2's calls change the
 * text while the screen is paused, and the next resume shows it.
 */
package com.is.vitllinkSOS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

import java.lang.ref.WeakReference;

/**
 * Settings screen (layout "settings", opened from main's menu), reduced to what the tree calls on it:
 * its list holds a status line and the health-check card, whose btnokstatusmagnitudetest starts
 * svc_ok2's are-you-OK test; svc_ok2 shows the test prompt and its end through test_areyouok and
 * test_close_areyouok on the status line.
 */
public class settings extends Activity implements B4AActivity {
    /**
     * Reset in each onCreate so every new instance waits for its own layout; only WaitForLayout
     * sets it.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause keeps mostCurrent and leaves processBA unpaused.
     */
    public static boolean dontPause;
    /**
     * Passed to activity_create as its first-time flag. It is true only for the first create in
     * the process.
     */
    static boolean isFirst = true;
    public static settings mostCurrent;
    /**
     * Holds an instance that paused without finishing, so that the next onCreate can finish it and
     * only one instance remains.
     */
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;

    public ACToolbarDarkWrapper _toolbar = null;
    public customlistview _clvlist = null;
    public B4XViewWrapper _lblstatus = null;
    /** The text shown on the status line; kept while the screen is not on show. */
    public static String _statustext = "";
    /** The running test warning's deadline (RT_OK.expiry_pre_warning), in epoch milliseconds. */
    public static long _testdeadline = 0L;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // The BA and the device scale are set up once per process; a later create only checks for
        // a lingering earlier instance.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.settings"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previousOne = settings.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (settings).");
                    activity.finish();
                }
            }
        }
        // The screen counts as paused until afterFirstLayout raises create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA link is dropped until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // On true the layout poll is posted here after 5 ms; otherwise it is left to the helper,
        // which received waitForLayout.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /** Runs once the root layout has a size: raises globals, activity_create and activity_resume. */
    private void afterFirstLayout() {
        // An instance that is no longer current when its layout completes raises nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, settings.processBA, "com.is.vitllinkSOS", "com.is.vitllinkSOS.settings");
        settings.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids start again at 0 for this instance's layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main_2.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, null);
        BA.LogInfo("** Activity (settings) Create " + (isFirst ? "(first time)" : "") + " **");
        settings.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because activity_create may have let another instance become current.
        if (this != mostCurrent) {
            return;
        }
        settings.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        settings.processBA.raiseEvent(null, "activity_resume");
    }

    /** This screen has no options menu. */
    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return settings.class;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before afterFirstLayout, _activity is null, so a pause that early does nothing beyond
        // super.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered for the next onCreate to finish.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout, afterFirstLayout raises resume itself.
        if (activityBA != null) {
            // Resume is posted rather than raised here; ResumeMessage raises it only if this
            // instance is still current when it runs.
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    public static String _globals() throws Exception {
        // These start as empty wrappers; _lblstatus gets its TextView in activity_create.
        mostCurrent._toolbar = new ACToolbarDarkWrapper();
        mostCurrent._clvlist = new customlistview();
        mostCurrent._lblstatus = new B4XViewWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("settings", mostCurrent.activityBA);
        mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("Settings"));
        mostCurrent._clvlist._clear();
        // The status line is a plain TextView, full width and 60 dip high, added first under the
        // value "status".
        mostCurrent._lblstatus.setObject(new android.widget.TextView(mostCurrent));
        mostCurrent._lblstatus.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(60));
        mostCurrent._clvlist._add(mostCurrent._lblstatus, (Object) "status");
        B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // The panel is sized to the full screen first, so the health-check layout loads at that
        // size.
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _p.LoadLayout("settings_healthcheck", mostCurrent.activityBA);
        // Then it is shrunk to its first view's height plus 5 dip: a 300 px view at density 2
        // gives 310 px.
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                _p.GetView(0).getHeight() + Common.DipToCurrent(5));
        mostCurrent._clvlist._add(_p, (Object) "settings_healthcheck");
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Shows whatever _statustext gathered while the screen was paused.
        _show();
        return "";
    }

    private static void _show() {
        // The label is written only when it exists and is initialised; otherwise the text waits in
        // _statustext for the next resume.
        if (mostCurrent != null && mostCurrent._lblstatus != null && mostCurrent._lblstatus.IsInitialized())
            mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_statustext));
    }

    /** The shake test: svc_ok2 runs the are-you-OK warning as a test, which raises no alert. */
    public static String _btnokstatusmagnitudetest_click() throws Exception {
        // The flag is set before svc_ok2 starts, so that its run sees it is a test.
        starter._appsettings.RT_OK.shake_magnitude_test = true;
        Common.StartService(processBA, svc_ok2.getObject());
        return "";
    }

    /** svc_ok2 started its test warning: ask the user to answer it. */
    public static String _test_areyouok() throws Exception {
        mod_functions._writelog(processBA, "settings::test_areyouok");
        // The deadline is taken when the test starts, for test_close_areyouok to compare against.
        _testdeadline = starter._appsettings.RT_OK.expiry_pre_warning;
        _statustext = "Are you OK? (test)\nShake the phone or press the button to answer.";
        _show();
        return "";
    }

    /**
     * svc_ok2 ended its test warning: before the deadline only an answer ends it; at the deadline's
     * tick an answer and the deadline end it alike.
     */
    public static String _test_close_areyouok() throws Exception {
        mod_functions._writelog(processBA, "settings::test_close_areyouok");
        // With a deadline of 1,000,000, a close at 999,000 reads as answered and a close at
        // 1,000,000 as deadline reached. A close with no test started (deadline 0) always reads as
        // deadline reached.
        _statustext = Common.DateTime.getNow() < _testdeadline ? "Are you OK test answered."
                : "Are you OK test reached its deadline.";
        _show();
        return "";
    }

    // ---- Activity plumbing -------------------------------------------------------------------------

    /** Polls every 5 ms until the root layout has a width, then runs afterFirstLayout once. */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Polling stops once the layout was handled or no instance is current.
            if (settings.afterFirstLayout || settings.mostCurrent == null) {
                return;
            }
            // A width of 0 means the layout has not been measured yet, so the check is posted
            // again.
            if (settings.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is fixed into the layout params before the views are created.
            settings.mostCurrent.layout.getLayoutParams().height = settings.mostCurrent.layout.getHeight();
            settings.mostCurrent.layout.getLayoutParams().width = settings.mostCurrent.layout.getWidth();
            settings.afterFirstLayout = true;
            settings.mostCurrent.afterFirstLayout();
        }
    }

    /** Raises activity_resume if the instance it was posted for is still the current one. */
    private static class ResumeMessage implements Runnable {
        /**
         * Held weakly, so a queued message does not keep a finished activity in memory.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            settings mostCurrent = settings.mostCurrent;
            // Compares instances, so a resume posted for an older instance is dropped.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                settings.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (settings) Resume **");
                settings.processBA.raiseEvent(mostCurrent._activity, "activity_resume", null);
            }
        }
    }
}
