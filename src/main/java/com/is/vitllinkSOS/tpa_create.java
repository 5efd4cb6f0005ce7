/*
 * An Android activity that drives a B4A-style event lifecycle for the timed personal alarm screen.
 * onCreate builds the process-wide BA once and posts WaitForLayout, which polls until the root
 * layout has a size and then runs afterFirstLayout to raise globals, activity_create and
 * activity_resume in that order. The static event handlers reach the views only through
 * mostCurrent, so they need a live current instance. Picking an activity is split in two:
 * pick_activity records the list in _picking, and inputlist_result reads it back when the choice
 * arrives. Start validates the inputs, fills main_2._tpa_new, hands the TPA to mod_tpa_process and
 * closes the screen.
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
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

import java.lang.ref.WeakReference;

/**
 * The screen that starts a timed personal alarm (layout "tpa"): its list holds the cards of the
 * activity (from the synced TPA activities), the duration, the reminders, the notes and, when the
 * TPA profile asks for it, the personal information. Start hands the TPA to mod_tpa_process.
 */
public class tpa_create extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout so the first-layout work runs only once per creation; onCreate sets it
     * back to false.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause leaves processBA unpaused and keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Stays true until the first activity_create in the process has been raised, and is passed to
     * it as the firsttime argument.
     */
    static boolean isFirst = true;
    /**
     * The instance that events and the static handlers act on; onPause sets it to null unless
     * dontPause is set.
     */
    public static tpa_create mostCurrent;
    /**
     * Held weakly so that a paused instance can be finished by the next onCreate without being
     * kept alive. It is set in onPause only when that instance is not finishing, and cleared in
     * onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
    ActivityWrapper _activity;
    /**
     * Null until afterFirstLayout creates it; onResume uses that to choose whether to post a
     * ResumeMessage.
     */
    BA activityBA;
    BALayout layout;

    /**
     * The view wrappers start as empty objects from _globals and are bound when the "tpa" layout
     * and the card layouts load.
     */
    public ACToolbarDarkWrapper _toolbar = null;
    public customlistview _clvlist = null;
    public B4XViewWrapper _sbstarttpa = null;
    public B4XViewWrapper _sbactionclose = null;
    public PanelWrapper _pnlnotespopup = null;
    public B4XViewWrapper _txttpamessage = null;
    public PanelWrapper _pnlpipopup = null;
    public B4XViewWrapper _txtpimessage = null;
    public LabelWrapper _lblactivityname = null;
    public LabelWrapper _lblactivitynamesub1 = null;
    public B4XViewWrapper _btntpa1 = null;
    public B4XViewWrapper _btntpa2 = null;
    public B4XViewWrapper _btntpa3 = null;
    public B4XViewWrapper _btntpa4 = null;
    public B4XViewWrapper _txttpavalue = null;
    public B4XViewWrapper _cbreminder1 = null;
    public B4XViewWrapper _cbreminder2 = null;
    public B4XViewWrapper _cbreminder3 = null;
    public B4XViewWrapper _cbreminder4 = null;
    public B4XViewWrapper _cbspeakreminders = null;
    public B4XViewWrapper _cbvolbtntparestart = null;
    public LabelWrapper _lbltpamessage = null;
    public LabelWrapper _lblpimessage = null;

    /** The activities of the list being chosen from, by display name. */
    public static b4xorderedmap _activities = null;
    /** 0 while the primary activity is chosen, 1 for the sub activity. */
    public static int _picking = 0;
    /**
     * The chosen primary activity; an empty id counts as none chosen when the TPA is started.
     */
    public static main_2._mactivityitem _activityitem = null;
    public static main_2._mactivityitem _subactivityitem = null;
    /** The minutes of the last quick button pressed. */
    public static int _quickminute = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // processBA is null only on the first creation in the process; later instances reuse it
        // and finish any older instance instead.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.tpa_create"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previousOne = tpa_create.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                // Only a different, still-reachable instance is finished, never the one being
                // created.
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (tpa_create).");
                    activity.finish();
                }
            }
        }
        // Events stay paused until afterFirstLayout or a ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA is dropped here; afterFirstLayout installs a new one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When the starter helper returns true, the layout polling begins here 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /** Runs once the root layout has a size: raises globals, activity_create and activity_resume. */
    private void afterFirstLayout() {
        // A newer instance may have been created before this one finished its layout; in that case
        // this one does nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, tpa_create.processBA, "com.is.vitllinkSOS", "com.is.vitllinkSOS.tpa_create");
        tpa_create.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // The view id counter is reset before any layout is loaded into this instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main_2.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, null);
        BA.LogInfo("** Activity (tpa_create) Create " + (isFirst ? "(first time)" : "") + " **");
        // Handlers in activity_create may finish or replace the screen, so the current-instance
        // check is repeated before resume is raised.
        tpa_create.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this != mostCurrent) {
            return;
        }
        tpa_create.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (tpa_create) Resume **");
        tpa_create.processBA.raiseEvent(null, "activity_resume");
    }

    /** This screen has no options menu. */
    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return tpa_create.class;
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
        // A null _activity means afterFirstLayout never ran, so no pause event is raised for an
        // instance that was never created.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (tpa_create) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so that a recreated screen can
        // finish it.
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
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Resets the static state shared by every instance: an empty activity map, blank chosen items
     * and no quick minute.
     */
    public static String _process_globals() throws Exception {
        _activities = new b4xorderedmap();
        _picking = 0;
        _activityitem = new main_2._mactivityitem();
        _subactivityitem = new main_2._mactivityitem();
        _quickminute = 0;
        return "";
    }

    /**
     * Gives the current instance fresh, unbound view wrappers before its layouts load.
     */
    public static String _globals() throws Exception {
        mostCurrent._toolbar = new ACToolbarDarkWrapper();
        mostCurrent._clvlist = new customlistview();
        mostCurrent._sbstarttpa = new B4XViewWrapper();
        mostCurrent._sbactionclose = new B4XViewWrapper();
        mostCurrent._pnlnotespopup = new PanelWrapper();
        mostCurrent._txttpamessage = new B4XViewWrapper();
        mostCurrent._pnlpipopup = new PanelWrapper();
        mostCurrent._txtpimessage = new B4XViewWrapper();
        mostCurrent._lblactivityname = new LabelWrapper();
        mostCurrent._lblactivitynamesub1 = new LabelWrapper();
        mostCurrent._btntpa1 = new B4XViewWrapper();
        mostCurrent._btntpa2 = new B4XViewWrapper();
        mostCurrent._btntpa3 = new B4XViewWrapper();
        mostCurrent._btntpa4 = new B4XViewWrapper();
        mostCurrent._txttpavalue = new B4XViewWrapper();
        mostCurrent._cbreminder1 = new B4XViewWrapper();
        mostCurrent._cbreminder2 = new B4XViewWrapper();
        mostCurrent._cbreminder3 = new B4XViewWrapper();
        mostCurrent._cbreminder4 = new B4XViewWrapper();
        mostCurrent._cbspeakreminders = new B4XViewWrapper();
        mostCurrent._cbvolbtntparestart = new B4XViewWrapper();
        mostCurrent._lbltpamessage = new LabelWrapper();
        mostCurrent._lblpimessage = new LabelWrapper();
        return "";
    }

    /**
     * The activity list and the TPA profile are fetched (mod_tpa_process.sync_tpa) when no activity is
     * stored yet or when lone working went on since the last fetch (RT_SYNC.SyncTPAActivity).
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        main_2._tsettings _app = starter._appsettings;
        cls_activity_tpa _activitytpa = new cls_activity_tpa();
        _activitytpa._initialize(processBA);
        // The check uses only list 0, the primary activities. The counter is set to zero before
        // the fetch, so the next opening fetches again only if it rises again or no activity is
        // stored.
        if (_app.RT_SYNC.SyncTPAActivity > 0 || Common.Not(_activitytpa._is_activities(0))) {
            _app.RT_SYNC.SyncTPAActivity = 0L;
            mod_tpa_process._sync_tpa(processBA);
        }
        mostCurrent._activity.LoadLayout("tpa", mostCurrent.activityBA);
        mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("Timed Personal Alarm"));
        mostCurrent._sbactionclose.setVisible(false);
        // The chosen items are static, so they are reset here; otherwise a choice from an earlier
        // visit would carry over.
        _activityitem.Initialize();
        _subactivityitem.Initialize();
        _quickminute = 0;
        // The list is cleared first so that reopening the screen does not stack a second set of
        // cards.
        mostCurrent._clvlist._clear();
        _add_card("tpa_activities");
        _add_card("tpa_create_time");
        _add_card("tpa_create_reminders");
        _add_card("tpa_notes");
        if (_app.tpaprofile.personal_info_required == 1) {
            _add_card("tpa_personalinfo");
        }
        mostCurrent._btntpa1.setText(BA.ObjectToCharSequence(_app.RT_TPA.tpa1));
        mostCurrent._btntpa2.setText(BA.ObjectToCharSequence(_app.RT_TPA.tpa2));
        mostCurrent._btntpa3.setText(BA.ObjectToCharSequence(_app.RT_TPA.tpa3));
        mostCurrent._btntpa4.setText(BA.ObjectToCharSequence(_app.RT_TPA.tpa4));
        // reminder N comes remN minutes before the end; the profile says which are on
        mostCurrent._cbreminder1.setText(BA.ObjectToCharSequence(BA.NumberToString(_app.RT_TPA.rem1) + " minutes before the end"));
        mostCurrent._cbreminder2.setText(BA.ObjectToCharSequence(BA.NumberToString(_app.RT_TPA.rem2) + " minutes before the end"));
        mostCurrent._cbreminder3.setText(BA.ObjectToCharSequence(BA.NumberToString(_app.RT_TPA.rem3) + " minutes before the end"));
        mostCurrent._cbreminder4.setText(BA.ObjectToCharSequence(BA.NumberToString(_app.RT_TPA.rem4) + " minutes before the end"));
        // Each checkbox only starts from the profile flag; start reads whatever the user leaves
        // checked.
        mostCurrent._cbreminder1.setChecked(_app.tpaprofile.tpa_30_min_required == 1);
        mostCurrent._cbreminder2.setChecked(_app.tpaprofile.tpa_10_min_required == 1);
        mostCurrent._cbreminder3.setChecked(_app.tpaprofile.tpa_5_min_required == 1);
        mostCurrent._cbreminder4.setChecked(_app.tpaprofile.tpa_3_min_required == 1);
        mostCurrent._cbspeakreminders.setChecked(_app.tpaprofile.tpa_speak_reminders == 1);
        mostCurrent._cbvolbtntparestart.setChecked(_app.tpaprofile.tpa_volbtn_restart == 1);
        return "";
    }

    /** Adds a card: a panel with the layout, reaching to the bottom of the layout's panel, which its script sets below the top. */
    public static String _add_card(String _layout) throws Exception {
        // The panel starts at full screen size so that the layout script's percentage sizes
        // resolve against the whole screen.
        B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _p.LoadLayout(_layout, mostCurrent.activityBA);
        // The height becomes the bottom of view 0 plus a 5 dip gap. For example, with a top of 20
        // px, a height of 300 px and a density of 2, the card is 20 + 300 + 10 = 330 px tall.
        // Views below view 0 do not count toward the height.
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                _p.GetView(0).getTop() + _p.GetView(0).getHeight() + Common.DipToCurrent(5));
        mostCurrent._clvlist._add(_p, (Object) _layout);
        return "";
    }

    public static String _btnactivitylist_click() throws Exception {
        return _pick_activity(0);
    }

    public static String _btnactivitylistsub1_click() throws Exception {
        return _pick_activity(1);
    }

    /** Offers the synced activities of a list (0 primary, 1 sub); the choice comes to inputlist_result. */
    public static String _pick_activity(int _list) throws Exception {
        cls_activity_tpa _activitytpa = new cls_activity_tpa();
        _activitytpa._initialize(processBA);
        // The map is emptied on every pick, so the previous list's entries never mix in.
        _activities._initialize(processBA);
        if (Common.Not(_activitytpa._load_activitys_map(_activities, _list))) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("No activities, they come with the next sync"), false);
            return "";
        }
        // _picking is set only after a successful load, so a failed load leaves the earlier list
        // number in place.
        _picking = _list;
        // The -1 index preselects nothing; the answer comes back through inputlist_result.
        Common.InputListAsync(_activities._getkeys(), BA.ObjectToCharSequence("Activity"), -1, processBA, true);
        return "";
    }

    /** A primary activity also sets the duration to its own. */
    public static String _inputlist_result(int _index) throws Exception {
        // A negative index, as when the dialog is cancelled, leaves both choices as they were.
        if (_index < 0) {
            return "";
        }
        // The index lines up with the shown order because the same ordered key list was offered.
        main_2._mactivityitem _item = (main_2._mactivityitem) _activities._get(_activities._getkeys().Get(_index));
        if (_picking == 0) {
            _activityitem = _item;
            mostCurrent._lblactivityname.setText(BA.ObjectToCharSequence(_item.realname));
            // The duration overwrites the minutes field but leaves _quickminute as it was; start
            // compares the two.
            mostCurrent._txttpavalue.setText(BA.ObjectToCharSequence(_item.duration));
        } else {
            _subactivityitem = _item;
            mostCurrent._lblactivitynamesub1.setText(BA.ObjectToCharSequence(_item.realname));
        }
        return "";
    }

    public static String _btntpa1_click() throws Exception {
        return _set_minutes(starter._appsettings.RT_TPA.tpa1);
    }

    public static String _btntpa2_click() throws Exception {
        return _set_minutes(starter._appsettings.RT_TPA.tpa2);
    }

    public static String _btntpa3_click() throws Exception {
        return _set_minutes(starter._appsettings.RT_TPA.tpa3);
    }

    public static String _btntpa4_click() throws Exception {
        return _set_minutes(starter._appsettings.RT_TPA.tpa4);
    }

    /**
     * Records the quick button's minutes so that start can tell whether the field still holds
     * them.
     */
    public static String _set_minutes(int _mins) throws Exception {
        _quickminute = _mins;
        mostCurrent._txttpavalue.setText(BA.ObjectToCharSequence(_mins));
        return "";
    }

    /** The notes card opens the notes to type; their header closes them. */
    public static String _lbltpamessage_click() throws Exception {
        mostCurrent._pnlnotespopup.setVisible(true);
        return "";
    }

    public static String _lblnotespopup_click() throws Exception {
        mostCurrent._pnlnotespopup.setVisible(false);
        // The label only mirrors the notes; start reads the text field itself.
        mostCurrent._lbltpamessage.setText(BA.ObjectToCharSequence(mostCurrent._txttpamessage.getText()));
        return "";
    }

    public static String _lblpimessage_click() throws Exception {
        mostCurrent._pnlpipopup.setVisible(true);
        return "";
    }

    public static String _lblpipopup_click() throws Exception {
        mostCurrent._pnlpipopup.setVisible(false);
        mostCurrent._lblpimessage.setText(BA.ObjectToCharSequence(mostCurrent._txtpimessage.getText()));
        return "";
    }

    /**
     * Starts the TPA. The minutes field takes a whole number of minutes only; the profile can require
     * an activity, a sub activity and notes.
     */
    public static String _sbstarttpa_click() throws Exception {
        main_2._tsettings _app = starter._appsettings;
        String _mins = mostCurrent._txttpavalue.getText().trim();
        String _message = mostCurrent._txttpamessage.getText().trim();
        // The checks short-circuit, so parseDouble runs only on numbers. For example, "15" passes,
        // "0" fails the < 1 test, "7.5" fails the % 1 test and "abc" fails IsNumber.
        if (Common.Not(Common.IsNumber(_mins)) || Double.parseDouble(_mins) < 1 || Double.parseDouble(_mins) % 1 != 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Enter the minutes as a number"), false);
            return "";
        }
        // An empty id means nothing was chosen from that list. Each requirement is checked only
        // when its profile flag is 1.
        if ((_app.tpaprofile.tpa_activity_required == 1 && _activityitem.id.equals(""))
                || (_app.tpaprofile.tpa_activity_sub_required == 1 && _subactivityitem.id.equals(""))) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Choose an activity"), false);
            return "";
        }
        if (_app.tpaprofile.tpa_notes_required == 1 && _message.equals("")) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Enter the notes"), false);
            return "";
        }
        // The cast is exact because the value was already checked to be a whole number of at least
        // 1.
        int _minutes = (int) Double.parseDouble(_mins);
        // _tpa_new is a shared object that is reinitialized, so no field from a previous TPA
        // remains.
        main_2._tpa_new.Initialize();
        main_2._tpa_new.tpa_activity = _activityitem.realname;
        main_2._tpa_new.activity_id = _activityitem.id;
        main_2._tpa_new.tpa_activity_sub1 = _subactivityitem.realname;
        main_2._tpa_new.activity_id_sub1 = _subactivityitem.id;
        // The personal information is read whether or not its card was added.
        main_2._tpa_new.personal_info = mostCurrent._txtpimessage.getText().trim();
        main_2._tpa_new.reminder_1_required = mostCurrent._cbreminder1.getChecked();
        main_2._tpa_new.reminder_2_required = mostCurrent._cbreminder2.getChecked();
        main_2._tpa_new.reminder_3_required = mostCurrent._cbreminder3.getChecked();
        main_2._tpa_new.reminder_4_required = mostCurrent._cbreminder4.getChecked();
        // stored, and read back into RT_TPA
        mod_settings._put_speak_reminder(processBA, mostCurrent._cbspeakreminders.getChecked() ? 1 : 0);
        // Each put is followed by its matching get, so the runtime settings reflect the stored
        // choice before the TPA starts.
        mod_settings._get_speak_reminder(processBA);
        mod_settings._put_volbtn_reset(processBA, mostCurrent._cbvolbtntparestart.getChecked() ? 1 : 0);
        mod_settings._get_volbtn_reset(processBA);
        // The quick minute is passed only if the field still equals it. Pressing a 30-minute
        // button and starting passes 30; editing the field to 45 afterwards passes 0.
        mod_tpa_process._start_tpa(processBA, _minutes, _message, _minutes == _quickminute ? _quickminute : 0);
        // The screen closes once the TPA has been handed over; a failed validation above returns
        // early and keeps the screen open.
        mostCurrent._activity.Finish();
        return "";
    }

    // ---- Activity plumbing -------------------------------------------------------------------------

    /** Polls every 5 ms until the root layout has a width, then runs afterFirstLayout once. */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // The polling stops if the first layout has already been handled or there is no
            // current instance.
            if (tpa_create.afterFirstLayout || tpa_create.mostCurrent == null) {
                return;
            }
            if (tpa_create.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The layout params are pinned to the measured pixel size before the layout-dependent
            // events run.
            tpa_create.mostCurrent.layout.getLayoutParams().height = tpa_create.mostCurrent.layout.getHeight();
            tpa_create.mostCurrent.layout.getLayoutParams().width = tpa_create.mostCurrent.layout.getWidth();
            tpa_create.afterFirstLayout = true;
            tpa_create.mostCurrent.afterFirstLayout();
        }
    }

    /** Raises activity_resume if the instance it was posted for is still the current one. */
    private static class ResumeMessage implements Runnable {
        /**
         * Held weakly so that a pending message does not keep a destroyed activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            tpa_create mostCurrent = tpa_create.mostCurrent;
            // The event is raised only when the posted instance is still the current one, so a
            // replaced or paused screen gets no resume event.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                tpa_create.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (tpa_create) Resume **");
                tpa_create.processBA.raiseEvent(mostCurrent._activity, "activity_resume", null);
            }
        }
    }
}
