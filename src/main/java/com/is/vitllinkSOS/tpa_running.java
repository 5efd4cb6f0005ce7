/*
 * Shows the running timed personal alarm from main_2._tpa_active and refreshes it once a second
 * through _hooktimer, finishing itself as soon as that alarm reads inactive. onCreate builds one
 * process-wide BA, finishes an older paused instance, then waits for the first layout before
 * raising globals, activity_create and activity_resume as BA events. The static subs work on
 * mostCurrent, the instance last created or resumed. _endtime is a proposed end kept apart from
 * the alarm's escalation: the +15/-15 handlers move it, and update restarts the alarm for the
 * whole minutes up to it. activity_resume enables the timer and activity_pause disables it.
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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

import java.lang.ref.WeakReference;

/**
 * The screen of the running timed personal alarm (layout "tpa"): its start, its end and the time
 * left, its notes and personal information, and the actions on it: cancel it, restart it for its
 * minutes, or update it to an end moved by the +15 / -15 buttons (mod_tpa_process).
 */
public class tpa_running extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout once the first layout has run; onCreate clears it so each new instance
     * waits for its own layout.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause leaves the BA unpaused and mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    static boolean isFirst = true;
    /**
     * Set in onCreate and onResume and cleared in onPause unless dontPause; afterFirstLayout and
     * the posted runnables compare against it to skip instances that are no longer current.
     */
    public static tpa_running mostCurrent;
    /**
     * Holds an instance paused without finishing, so a later onCreate can finish it; onDestroy
     * clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Shared by all instances for the life of the process; only the first onCreate creates it.
     */
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;

    public ACToolbarDarkWrapper _toolbar = null;
    public customlistview _clvlist = null;
    public B4XViewWrapper _sbstarttpa = null;
    public B4XViewWrapper _sbactionclose = null;
    public LabelWrapper _lbltpastartdate = null;
    public LabelWrapper _lbltpastart = null;
    public LabelWrapper _lbltpafinishdate = null;
    public LabelWrapper _lbltpafinish = null;
    public LabelWrapper _lbltparemaining = null;
    public LabelWrapper _lbltpamessage = null;
    public LabelWrapper _lblpimessage = null;

    /** Ticks every second while the screen shows, to show the time left. */
    public static Timer _hooktimer = null;
    /** The end the update action gives the TPA; the +15 / -15 buttons move it. */
    public static long _endtime = 0L;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // Only the first creation in the process builds processBA and loads the subs; later
        // creations instead finish a different, still living earlier instance.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.tpa_running"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previousOne = tpa_running.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (tpa_running).");
                    activity.finish();
                }
            }
        }
        // The activity counts as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The shared BA has no activity BA until afterFirstLayout gives it this instance's one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // waitForLayout is posted here only when startFromActivity returns true; on false it is
        // only handed to that helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /** Runs once the root layout has a size: raises globals, activity_create and activity_resume. */
    private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait ran; the stale one then
        // does nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, tpa_running.processBA, "com.is.vitllinkSOS", "com.is.vitllinkSOS.tpa_running");
        // The process-wide BA holds this instance's BA only through a weak reference.
        tpa_running.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main_2.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, null);
        BA.LogInfo("** Activity (tpa_running) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is true only for the first create in the process and is cleared right after.
        tpa_running.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // mostCurrent may have changed while activity_create ran, so resume is raised only if this
        // is still the current instance.
        if (this != mostCurrent) {
            return;
        }
        tpa_running.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (tpa_running) Resume **");
        tpa_running.processBA.raiseEvent(null, "activity_resume");
    }

    /** This screen has no options menu. */
    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return tpa_running.class;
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
        // Nothing to pause before afterFirstLayout has created _activity, or when a newer instance
        // is current.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (tpa_running) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed on as the userclosed argument of _activity_pause.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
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
            // Posted so resume runs after onResume returns, and then only if this is still
            // mostCurrent.
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Runs for the process globals: a new, not yet initialized Timer and a zero end;
     * _activity_create initializes the timer and sets _endtime.
     */
    public static String _process_globals() throws Exception {
        _hooktimer = new Timer();
        _endtime = 0L;
        return "";
    }

    /**
     * Gives the current instance new wrapper objects for its view fields before activity_create
     * loads the layout.
     */
    public static String _globals() throws Exception {
        mostCurrent._toolbar = new ACToolbarDarkWrapper();
        mostCurrent._clvlist = new customlistview();
        mostCurrent._sbstarttpa = new B4XViewWrapper();
        mostCurrent._sbactionclose = new B4XViewWrapper();
        mostCurrent._lbltpastartdate = new LabelWrapper();
        mostCurrent._lbltpastart = new LabelWrapper();
        mostCurrent._lbltpafinishdate = new LabelWrapper();
        mostCurrent._lbltpafinish = new LabelWrapper();
        mostCurrent._lbltparemaining = new LabelWrapper();
        mostCurrent._lbltpamessage = new LabelWrapper();
        mostCurrent._lblpimessage = new LabelWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("tpa", mostCurrent.activityBA);
        mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("Timed Personal Alarm"));
        mostCurrent._sbstarttpa.setVisible(false);
        mostCurrent._clvlist._clear();
        // Cards go into the list in this order: time, actions, notes, personal info.
        _add_card("tpa_running_time");
        _add_card("tpa_running_actions");
        _add_card("tpa_notes");
        _add_card("tpa_personalinfo");
        // Once enabled in activity_resume, each 1000 ms tick raises hook_tick.
        _hooktimer.Initialize(processBA, "hook", 1000L);
        // Each create resets the proposed end to the alarm's escalation, so earlier +15/-15 moves
        // are dropped.
        _endtime = main_2._tpa_active.escalation;
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Refreshes at once as well, so the labels are current without waiting for the first tick.
        _hooktimer.setEnabled(true);
        _show_tpa();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // No ticks while paused, since _show_tpa writes to mostCurrent's views.
        _hooktimer.setEnabled(false);
        return "";
    }

    /** Adds a card: a panel with the layout, reaching to the bottom of the layout's panel, which its script sets below the top. */
    public static String _add_card(String _layout) throws Exception {
        B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // Full screen size first, so the layout loaded next is placed in a known area.
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _p.LoadLayout(_layout, mostCurrent.activityBA);
        // The height becomes the bottom of view 0 plus 5 dip: at scale 1, a first view at top 10
        // with height 200 gives 10 + 200 + 5 = 215.
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                _p.GetView(0).getTop() + _p.GetView(0).getHeight() + Common.DipToCurrent(5));
        // The layout name is stored as the item's value.
        mostCurrent._clvlist._add(_p, (Object) _layout);
        return "";
    }

    public static String _hook_tick() throws Exception {
        _show_tpa();
        return "";
    }

    /** Shows the running TPA; the screen closes once it has ended (expired or cancelled). */
    public static String _show_tpa() throws Exception {
        main_2._ttpa _tpa = main_2._tpa_active;
        // Every action handler ends by calling this, so the screen finishes as soon as the active
        // alarm reads inactive.
        if (_tpa.active == main_2._tpa_mode_inactive) {
            _hooktimer.setEnabled(false);
            mostCurrent._activity.Finish();
            return "";
        }
        // The start comes from date_set, while the shown finish is the proposed _endtime, not the
        // escalation.
        mostCurrent._lbltpastartdate.setText(BA.ObjectToCharSequence(DateTime.Date(_tpa.date_set)));
        mostCurrent._lbltpastart.setText(BA.ObjectToCharSequence(DateTime.Time(_tpa.date_set)));
        mostCurrent._lbltpafinishdate.setText(BA.ObjectToCharSequence(DateTime.Date(_endtime)));
        mostCurrent._lbltpafinish.setText(BA.ObjectToCharSequence(DateTime.Time(_endtime)));
        // Remaining minutes use the real escalation, rounded up and floored at 0: 90 s left gives
        // (90000 + 59999) / 60000 = 2; a time past the end gives 0.
        long _mins = Math.max(0L, (_tpa.escalation - DateTime.getNow() + DateTime.TicksPerMinute - 1) / DateTime.TicksPerMinute);
        mostCurrent._lbltparemaining.setText(BA.ObjectToCharSequence(BA.NumberToString(_mins) + " min"));
        mostCurrent._lbltpamessage.setText(BA.ObjectToCharSequence(_tpa.message));
        mostCurrent._lblpimessage.setText(BA.ObjectToCharSequence(_tpa.personal_info));
        return "";
    }

    public static String _lblendtimeplus15_click() throws Exception {
        // Only the proposed end moves; the alarm itself changes when update is pressed.
        _endtime = _endtime + 15 * DateTime.TicksPerMinute;
        return _show_tpa();
    }

    /** The end is not moved to less than a minute from now. */
    public static String _lblendtimeminus15_click() throws Exception {
        // Example: an end 20 min away moves to 5 min away, since 5 is more than 1; an end 16 min
        // away stays, since 1 min is not more than 1 min.
        if (_endtime - 15 * DateTime.TicksPerMinute > DateTime.getNow() + DateTime.TicksPerMinute) {
            _endtime = _endtime - 15 * DateTime.TicksPerMinute;
        }
        return _show_tpa();
    }

    public static String _lblbtncancel_click() throws Exception {
        // _show_tpa then reads the alarm's state and closes the screen if it is inactive.
        mod_tpa_process._end_tpa(processBA);
        return _show_tpa();
    }

    public static String _lblbtnrestart_click() throws Exception {
        // Uses the alarm's own length, so the proposed end is replaced by the new escalation.
        return _restart_tpa(main_2._tpa_active.minutes);
    }

    public static String _lblbtnupdate_click() throws Exception {
        // Whole minutes from now to the proposed end, rounded up: an end 30 min 10 s away gives
        // 31.
        return _restart_tpa((int) ((_endtime - DateTime.getNow() + DateTime.TicksPerMinute - 1) / DateTime.TicksPerMinute));
    }

    /**
     * Cancels the running TPA and starts it again for _mins minutes from now (closed_method 2), with
     * its activity, notes, personal information and reminders.
     */
    public static String _restart_tpa(int _mins) throws Exception {
        main_2._ttpa _tpa = main_2._tpa_active;
        // Carries over the activity, its sub-activity, unit count, declaration state and personal
        // info; reminders come from the current settings, not from the old alarm.
        main_2._tpa_new.Initialize();
        main_2._tpa_new.tpa_activity = _tpa.tpa_activity;
        main_2._tpa_new.activity_id = _tpa.activity_id;
        main_2._tpa_new.tpa_activity_sub1 = _tpa.tpa_activity_sub1;
        main_2._tpa_new.activity_id_sub1 = _tpa.activity_id_sub1;
        main_2._tpa_new.unit1_count = _tpa.unit1_count;
        main_2._tpa_new.activity_declaration_completed = _tpa.activity_declaration_completed;
        main_2._tpa_new.personal_info = _tpa.personal_info;
        main_2._tpa_new.reminder_1_required = mod_settings._get_current_tpa_reminders(processBA, 1);
        main_2._tpa_new.reminder_2_required = mod_settings._get_current_tpa_reminders(processBA, 2);
        main_2._tpa_new.reminder_3_required = mod_settings._get_current_tpa_reminders(processBA, 3);
        main_2._tpa_new.reminder_4_required = mod_settings._get_current_tpa_reminders(processBA, 4);
        // The old alarm is marked cancel-restart before _start_tpa runs.
        _tpa.active = main_2._tpa_mode_cancel_restart;
        mod_tpa_process._start_tpa(processBA, _mins, _tpa.message, 0);
        // Read after _start_tpa, so the proposed end matches the escalation of the alarm now in
        // main_2._tpa_active.
        _endtime = main_2._tpa_active.escalation;
        return _show_tpa();
    }

    public static String _sbactionclose_click() throws Exception {
        _hooktimer.setEnabled(false);
        mostCurrent._activity.Finish();
        return "";
    }

    // ---- Activity plumbing -------------------------------------------------------------------------

    /** Polls every 5 ms until the root layout has a width, then runs afterFirstLayout once. */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops once the layout has run or when no instance is current.
            if (tpa_running.afterFirstLayout || tpa_running.mostCurrent == null) {
                return;
            }
            if (tpa_running.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixes the root's layout params at the measured size before the layout is loaded into
            // it.
            tpa_running.mostCurrent.layout.getLayoutParams().height = tpa_running.mostCurrent.layout.getHeight();
            tpa_running.mostCurrent.layout.getLayoutParams().width = tpa_running.mostCurrent.layout.getWidth();
            // Set before the call so any further posted run returns at once.
            tpa_running.afterFirstLayout = true;
            tpa_running.mostCurrent.afterFirstLayout();
        }
    }

    /** Raises activity_resume if the instance it was posted for is still the current one. */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            tpa_running mostCurrent = tpa_running.mostCurrent;
            // Skips the resume if onPause cleared mostCurrent or another instance replaced it
            // before this ran.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                tpa_running.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (tpa_running) Resume **");
                tpa_running.processBA.raiseEvent(mostCurrent._activity, "activity_resume", null);
            }
        }
    }
}
