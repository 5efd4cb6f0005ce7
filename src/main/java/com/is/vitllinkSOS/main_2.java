/*
 * Runs the app's launcher screen and the process-wide setup behind it. onCreate creates the shared
 * processBA once, WaitForLayout polls until the root view has a size, and afterFirstLayout then
 * runs every module's _process_globals, the per-instance view wrappers (_globals), activity_create
 * (which loads the "main" and "main_drawer" layouts) and activity_resume, in that order. The
 * static fields hold the constants and records that every module reads, and some records are
 * reached through several alias fields that all point at one object. The drawing subs read
 * starter._appsettings and do nothing unless _shown finds a laid-out current instance, so calling
 * them while no screen is up has no effect. Click subs change the settings, persist them through
 * mod_settings and pass further work to svc_service and other services, mostly through delayed sub
 * calls, while mostCurrent, previousOne and the pause flags keep events away from instances that
 * have been replaced.
 */
package com.is.vitllinkSOS;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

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
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example3.customlistview;

import java.lang.ref.WeakReference;

/**
 * The Main activity (launcher), also reached as "main". It holds the process globals and the B4A types
 * shared by every module, runs every module's _process_globals once per process, and draws the main
 * screen (layout "main") from the settings the services keep in starter._appsettings.
 */
public class main_2 extends Activity implements B4AActivity {
    /**
     * Set to true by WaitForLayout once the root layout has a width, and reset to false by every
     * onCreate so that each new instance waits for its own layout. A queued WaitForLayout that
     * runs after the flag is set returns at once.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause, but it leaves processBA unpaused and
     * mostCurrent in place, so events keep reaching this instance as if it were visible.
     */
    public static boolean dontPause;
    /**
     * True until the first activity_create of the process has been raised. It is passed on as the
     * FirstTime argument, so _activity_create initializes the two timers only once per process.
     */
    static boolean isFirst = true;
    /**
     * The instance that every static UI sub draws into. onCreate and onResume set it, and onPause
     * clears it unless dontPause is set. _shown and the lifecycle guards compare against it to
     * ignore instances that have been replaced.
     */
    public static main_2 mostCurrent;
    /**
     * A weak reference to an instance that paused without finishing. The next onCreate finishes
     * that instance, and onDestroy clears the reference. Because it is weak, it never keeps a
     * destroyed activity in memory.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created by the first onCreate in the process from the application context, so it outlives
     * every activity instance. All B4A events, hooks and sub lookups go through it.
     */
    public static BA processBA;
    /**
     * Makes initializeProcessGlobals a one-time step. It stays true even when a module's globals
     * throw, so a failed start is not retried within the same process.
     */
    private static boolean processGlobalsRun;
    /**
     * The B4A wrapper around this instance, created in afterFirstLayout. onPause returns early
     * while it is still null, which means the instance was never laid out.
     */
    ActivityWrapper _activity;
    /**
     * The BA bound to this instance's layout. LoadLayout and menu-item layouts need it, and
     * onPause reads activityBA.activity to tell whether the user is closing the activity.
     */
    BA activityBA;
    BALayout layout;
    /**
     * Null means not looked up yet. The first key press asks processBA whether activity_keypress
     * exists and caches the answer for the life of this instance; onKeyUpSubExist works the same
     * way for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    // Views of layout "main", set by LoadLayout from the views' tags.
    public LabelWrapper _toolbar = null;
    /**
     * Holds the status icons. Each of the wrappers below stays uninitialized until LoadLayout
     * binds a view to it, which is why the draw subs wait for _shown before touching any of them.
     */
    public PanelWrapper _pnlstatus = null;
    public B4XViewWrapper _ivstatuslw = null;
    public B4XViewWrapper _ivstatushw = null;
    public B4XViewWrapper _ivstatusmd = null;
    public B4XViewWrapper _ivstatusok = null;
    public LabelWrapper _lblstatusgps = null;
    public LabelWrapper _lblstatussosbutton = null;
    public B4XViewWrapper _ivalert = null;
    public LabelWrapper _lblcountdown = null;
    public PanelWrapper _pnlcancelactivation = null;
    public LabelWrapper _btncancelactivation = null;
    public LabelWrapper _lbltpmdhoursremaining = null;
    public PanelWrapper _pnlothernav = null;
    public B4XViewWrapper _iveolas = null;
    public B4XViewWrapper _ivactivepositioning = null;
    public B4XViewWrapper _ivalertbyvoice = null;
    public B4XViewWrapper _ivdraeger = null;
    public B4XViewWrapper _ivamberalert = null;
    public PanelWrapper _pnltpanav = null;
    public B4XViewWrapper _ivtpa = null;
    public B4XViewWrapper _ivtpaqr = null;
    public PanelWrapper _pnlactivetpa = null;
    public PanelWrapper _pnlactivetpainner = null;
    public LabelWrapper _lblremaining = null;
    public LabelWrapper _lbltparemaining = null;
    public LabelWrapper _lblpermissions = null;
    public PanelWrapper _pnlactivealert = null;
    public PanelWrapper _pnlactivealertsuccess = null;
    public PanelWrapper _pnlalertclosefalse = null;
    public LabelWrapper _lblalertclosefalse = null;
    public PanelWrapper _pnlalertclose = null;
    public LabelWrapper _lblalertclose = null;
    public PanelWrapper _pnlactivealertfailure = null;
    public PanelWrapper _pnlactivealertfailureretry = null;
    public LabelWrapper _lblactivealertfailureretry = null;
    public PanelWrapper _pnlactivealertfailurecancel = null;
    public LabelWrapper _lblactivealertfailurecancel = null;
    public LabelWrapper _lblalarmvoip = null;
    /**
     * Declared as a panel. _show_responders uses its underlying ViewGroup directly and fills it
     * with TextViews, one per responder record.
     */
    public PanelWrapper _clvresponders = null;
    public PanelWrapper _pnlregistration = null;
    public LabelWrapper _lblregheader = null;
    public LabelWrapper _lblregsubheader = null;
    public LabelWrapper _lblimeihowto = null;
    /**
     * Read and trimmed by _txtregcode_enterpressed as the typed licence code.
     */
    public LabelWrapper _txtregcode = null;
    public LabelWrapper _btnregonline = null;
    /**
     * Receives a line from both _ui_licence_monitor and _writelog. _btnregonline_click clears it
     * before each online registration.
     */
    public ListViewWrapper _lstregmonitor = null;
    public PanelWrapper _pnlqrsettings = null;
    public LabelWrapper _lblqrclose = null;
    public PanelWrapper _qrcr = null;
    public LabelWrapper _lblgotpa = null;
    /**
     * Shared by the process-status messages and the are-you-OK prompt, which is why its click
     * handler first checks _showareyouok.
     */
    public PanelWrapper _pnlprocessnotify = null;
    public B4XViewWrapper _mblockuiimage = null;
    public LabelWrapper _mblockuilabel = null;
    public LabelWrapper _lblprocessstatus = null;
    public LabelWrapper _lblprocesserror = null;
    public PanelWrapper _pnlinstall = null;
    public ProgressBarWrapper _pbinstall = null;
    public LabelWrapper _lblinstall = null;
    public PanelWrapper _pnlpersonalinfo = null;
    public LabelWrapper _txtpersonalinfo = null;
    public LabelWrapper _btnpiclose = null;
    public LabelWrapper _btnpisave = null;
    public B4XViewWrapper _ivpiqr = null;
    // Views of layout "main_drawer", the menu the toolbar opens.
    public PanelWrapper _pnlmnu = null;
    /**
     * Emptied and refilled by _build_main_drawer on every call. The value stored with each item is
     * the entry name that _clvmainmenu_itemclick switches on.
     */
    public customlistview _clvmainmenu = null;

    // ---- Process globals -------------------------------------------------------------------------
    // Constants. alert_mode values are stored in starter._appsettings.alert_mode.
    public static int _alert_mode_inactive = 0;
    /**
     * Every constant in this block reads 0 until _process_globals assigns inactive 0, pending 1,
     * active 2, closing 3, autoclosing 4 and completed 5. _big_button_mode counts any value from 2
     * to 5 as an active alert.
     */
    public static int _alert_mode_pending = 0;
    public static int _alert_mode_active = 0;
    public static int _alert_mode_active_closing = 0;
    public static int _alert_mode_active_autoclosing = 0;
    public static int _alert_mode_active_completed = 0;
    /** Seconds an SOS key is held before the alert starts (the default three-second activation). */
    public static int _alert_seconds_to_activate = 0;
    /** TelephonyManager call states as mod_functions._call_getstate returns them; 3 = dialing. */
    public static int _phone_idle = 0;
    /**
     * After _process_globals these read 0 (idle), 1 (ringing), 2 (off hook) and 3 (dialing).
     */
    public static int _phone_ringing = 0;
    public static int _phone_offhook = 0;
    public static int _phone_dialing = 0;
    /** _ttpa.active values: 0 inactive, 1 active (the "active" column of table tpa). */
    public static int _tpa_mode_inactive = 0;
    /**
     * After _process_globals these read 0, 1, 2 and 3. The UI counts any value of
     * _tpa_active.active other than 0 as a running TPA, the two cancel values included.
     */
    public static int _tpa_mode_active = 0;
    public static int _tpa_mode_cancel_active = 0;
    public static int _tpa_mode_cancel_restart = 0;
    /** appSettings.transportMethod values, as mtmConfig numbers them (SMS = 0, data/WiFi = 1). */
    public static int _transport_method_sms = 0;
    /**
     * _process_globals sets this to 1 and _transport_method_sms to 0.
     */
    public static int _transport_method_data = 0;
    /** appSettings.OTA_profile values. */
    public static int _ota_global = 0;
    /**
     * _process_globals sets personal to 1 and global to 0.
     */
    public static int _ota_personal = 0;
    /** Built-in licence server, used when HOSTS.regEnabled = 0. Not set in this build: the host comes from settings. */
    public static String _licence_app_code = "";
    /**
     * _process_globals resets both strings to empty and the port to 0.
     */
    public static String _licence_reg_host = "";
    public static int _licence_reg_port = 0;

    // Records built by mod_functions._intialise_app_data and read across the app.
    public static _tmtxconfig _mtxconfig = null;
    /** The same object as _mtxconfig. */
    public static _tmtxconfig mtxConfig = null;
    /** The same object as _mtxconfig. */
    public static _tmtxconfig controlChars = null;
    /** The same object as _mtxconfig. */
    public static _tmtxconfig _ctrlchars = null;
    /**
     * Created and Initialized in _process_globals. hostsConfig, HOSTS and _hosts are then assigned
     * the same instance, so a change made through any of these names is seen through all of them.
     */
    public static _thostsconfig _hostsconfig = null;
    /** The same object as _hostsconfig. */
    public static _thostsconfig hostsConfig = null;
    /** The same object as _hostsconfig. */
    public static _thostsconfig HOSTS = null;
    /** The same object as _hostsconfig. */
    public static _thostsconfig _hosts = null;
    /**
     * Holds SMS and WIFI numbers. Both are 0 after Initialize.
     */
    public static _tmtmconfig mtmConfig = null;
    public static _tmtxcacheconfig _mtxcacheconfig = null;
    /**
     * packetIndex is assigned this same instance in _process_globals.
     */
    public static _tpacketconfig packetConfig = null;
    /** The same object as packetConfig. */
    public static _tpacketconfig packetIndex = null;
    /**
     * Its int fields are the indexes passed to svc_service._has_feature in
     * _ivactivepositioning_click.
     */
    public static _tappfeature _app_feature = null;
    /**
     * The alert progress record. _draw_ui reads alert.CLOSEALERT.completed to choose between the
     * two close panels.
     */
    public static _talert alert = null;
    /**
     * Read by _show_gas for its enabled, connected and connecting fields. bleDevice and bledevice
     * are aliases of this object, while _bledevice2 is a separate instance.
     */
    public static _tbledevice _bledevice = null;
    /** The same object as _bledevice. */
    public static _tbledevice bleDevice = null;
    /** The same object as _bledevice. */
    public static _tbledevice bledevice = null;
    public static _tbledevice _bledevice2 = null;
    /**
     * Its active field decides whether the TPA panel shows, whether a work-mode change is refused
     * and which TPA screen opens. Its escalation field feeds the minutes-remaining countdown.
     */
    public static _ttpa _tpa_active = null;
    /**
     * A second, separate TPA record that _process_globals creates next to _tpa_active.
     */
    public static _ttpa _tpa_new = null;
    /**
     * Five separate socket records, each Initialized with an empty host, port 0 and timeout 0.
     */
    public static _msocket _svr_alertquery = null;
    public static _msocket _svr_datasync = null;
    public static _msocket _svr_datasynctpa = null;
    public static _msocket _svr_tpaprofile = null;
    public static _msocket _svr_voipprofile = null;
    /**
     * Each of these maps, and the list below, is created and Initialized once per process by
     * _process_globals.
     */
    public static Map _devicemap = null;
    public static Map _settingsmap = null;
    public static Map _statusmap = null;
    public static Map _data_buffer = null;
    /**
     * The queue of _tlwmessage records. _iveolas_click appends to it and starts
     * svc_send_lw_message when that service is paused.
     */
    public static List _pendinglist = null;
    /**
     * Created by _process_globals, which makes no Initialize call for it.
     */
    public static b4xorderedmap _cannedItemMap = null;
    /** Permission name to check result, loaded from permissions.dat by mod_functions. */
    public static _tpermissionmap mapPermissions = null;
    /**
     * Created in _process_globals and Initialized only in the first activity_create, with the
     * event prefix "alertTimer" and a 1000 ms interval. _set_big_button enables it only in mode 1,
     * and activity_pause disables it.
     */
    public static Timer _alerttimer = null;
    /**
     * Initialized alongside _alerttimer with the prefix "alertTimerSecondary". In this class it is
     * only ever disabled, by the cancel click.
     */
    public static Timer _alerttimersecondary = null;
    /**
     * Consumed once by _activity_resume, which clears it before showing the prompt so that a later
     * resume does not show the prompt again.
     */
    public static boolean _areyouokpending = false;
    /**
     * True while an are-you-OK prompt is open. _areyouok sets it even when the screen is not
     * shown, and _pnlprocessnotify_click acts only while it is true.
     */
    public static boolean _showareyouok = false;
    public static boolean bleScanInProgress = false;
    /**
     * While true, _show_gas colours the detector icon as pending, unless the device is already
     * connected.
     */
    public static boolean bleGasScanInProgress = false;

    /**
     * mostCurrent is set first so that WaitForLayout and afterFirstLayout treat this instance as
     * the live one. Whether this is the first instance in the process decides between creating
     * processBA and finishing a leftover instance.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // loadHtSubs builds processBA's table of this class's sub methods, found by reflection;
        // later raiseEvent and subExists calls look names up in that table.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.main_2"))
                    .loadHtSubs(getClass());
            // Stores the display density, which Common.DipToCurrent later uses. For example, 48
            // dip at density 2.0 gives 96 pixels.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            // Only one main stays alive: an earlier instance held from onPause is finished.
            WeakReference<Activity> previousOne = main_2.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (main).");
                    activity.finish();
                }
            }
        }
        // The process counts as paused from here until afterFirstLayout or a ResumeMessage
        // unpauses it, so events raised during start-up are not delivered as if the screen were
        // showing.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the reference to the previous instance's BA. Until afterFirstLayout stores a new
        // one, no shared code can reach old views through it.
        processBA.sharedProcessBA.activityBA = null;
        // The root view whose measured width WaitForLayout polls. Every layout is later loaded
        // into it.
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout wait is handed to the starter helper together with the runnable. Only when
        // the helper returns true does polling start here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /** Runs once the root layout has a size: raises globals, activity_create and activity_resume. */
    private void afterFirstLayout() {
        // A WaitForLayout that fires for an instance already replaced by a newer onCreate does
        // nothing. This keeps two instances from both creating BAs and raising create events.
        if (this != mostCurrent) {
            return;
        }
        // This per-instance BA wraps this layout but shares processBA, so subs raised through
        // either one reach the same module.
        activityBA = new BA(this, layout, main_2.processBA, "com.is.vitllinkSOS", "com.is.vitllinkSOS.main_2");
        // Held weakly so that the long-lived processBA does not keep a finished activity in
        // memory.
        main_2.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts view-id numbering for the views that this instance's layouts will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Runs only in the library's shell mode: SHELL is raised on the first create, then CREATE
        // with this instance's context objects, and the activity wrapper is rebound for the shell.
        if (BA.isShellModeRuntimeCheck(main_2.processBA)) {
            if (isFirst) {
                main_2.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = main_2.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.main_2", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Must run before activity_create. _activity_create calls Initialize on _alerttimer, and
        // that object only exists once _process_globals has run.
        initializeProcessGlobals();
        // Raises "globals", which is _globals, so fresh view wrappers exist on mostCurrent before
        // LoadLayout binds them.
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        main_2.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared right after the first create, so every later instance in the same process sees
        // FirstTime as false.
        isFirst = false;
        // activity_create may have replaced this instance, for example by starting another
        // activity. In that case resume is not raised here.
        if (this != mostCurrent) {
            return;
        }
        // Unpaused before activity_resume so that the events it triggers are delivered normally.
        main_2.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        main_2.processBA.raiseEvent(null, "activity_resume");
    }

    /** Main has no options menu. */
    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hooks let libraries take part in each lifecycle step. Each hook here runs after the
        // framework's own handling.
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler sub exists, so a missing sub costs one table
        // lookup and nothing more.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Names this module when other code starts or calls it, as the StartActivity and CallSub calls
     * in this class do with other modules' getObject.
     */
    public static Class<?> getObject() {
        return main_2.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        // A hook that returns true consumes the key completely, so neither the B4A event nor the
        // framework sees it.
        if (processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // The back key is answered at once and handled after this call returns.
            if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                // The key code is stored in the runnable because the event is raised later on the
                // handler. Returning true now tells Android the key is already consumed, so its
                // default back handling never runs.
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = kc;
                BA.handler.post(delayed);
                return true;
            }
            // Keys other than a deferred back press raise activity_keypress at once. When
            // runDirectly reports the key as handled, the framework's default is skipped.
            if (new HandleKeyDelayed().runDirectly(kc)) {
                return true;
            }
        }
        // Reached when no keypress sub exists or the sub returned false for a key other than back,
        // so Android's normal handling applies.
        return super.onKeyDown(kc, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // raiseEvent2 returns the sub's Boolean result, or null when there is nothing to
            // return.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // As with keypress, a null result counts as handled. Only an explicit false lets the
            // key-up reach the framework.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later code that calls getIntent sees the newest intent
        // and not the one that first launched the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ignores a pause for an instance that was never laid out or has already been replaced, so
        // that stale instances raise no activity_pause.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed before the activity leaves the screen.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        // The pause event carries isFinishing as UserClosed. For example, it is true when back
        // finished the activity and false when another app came to the front.
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Only a real pause marks the process paused and clears mostCurrent. From then on the UI
        // subs see _shown as false and draw nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance paused without finishing is remembered, so the next onCreate can finish it
        // and only one main stays alive.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared whenever any instance is destroyed. A new onCreate therefore finds nothing to
        // finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes this instance current again before the resume event is posted.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout, afterFirstLayout raises resume itself.
        if (activityBA != null) {
            // ResumeMessage checks again, when it runs, that this instance is still current, so a
            // resume posted just before another onCreate is dropped.
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA, which passes them to whatever code started the request. The
        // hook receives only the two codes, without the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raised synchronously, so the wrappers exist by the time the next line raises
        // activity_create.
        processBA.raiseEvent2(null, true, "globals", false, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per permission, in order. A result of 0 (granted)
        // becomes true and any other value becomes false: for example, two requested permissions
        // with results [0, -1] raise (first, true) and then (second, false).
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Runs the _process_globals of every module once per process. Every component calls this (by
     * reflection) before it does anything else.
     */
    public static synchronized void initializeProcessGlobals() {
        // synchronized together with the flag means a concurrent second caller waits and then
        // returns. Because the flag is set before any module runs, a re-entrant call from inside
        // one of the _process_globals returns at once instead of running everything again.
        if (processGlobalsRun) {
            return;
        }
        processGlobalsRun = true;
        try {
            // main_2 runs first, so its constants and shared records already exist when the other
            // modules' globals run.
            main_2._process_globals();
            starter._process_globals();
            br_receiver2._process_globals();
            downloadservice._process_globals();
            gasscan._process_globals();
            mod_consts._process_globals();
            mod_dbutils._process_globals();
            mod_functions._process_globals();
            mod_licence._process_globals();
            mod_settings._process_globals();
            mod_tpa_process._process_globals();
            notes._process_globals();
            rcv_areyouok._process_globals();
            rcv_ble_scan._process_globals();
            rcv_gps._process_globals();
            rcv_knox._process_globals();
            rcv_signalcheck._process_globals();
            rcv_sonim._process_globals();
            rcv_status_event._process_globals();
            rcv_tpa_monitor._process_globals();
            rcv_wifi._process_globals();
            sf._process_globals();
            svc_activitytpa_sync._process_globals();
            svc_adp._process_globals();
            svc_alert_query._process_globals();
            svc_alert_responders._process_globals();
            svc_app_running._process_globals();
            svc_app_update._process_globals();
            svc_beacon_scanner2._process_globals();
            svc_ble._process_globals();
            svc_boot._process_globals();
            svc_bootup._process_globals();
            svc_bypass_somim_app._process_globals();
            svc_cache._process_globals();
            svc_callback._process_globals();
            svc_canned_sync._process_globals();
            svc_checkformotion._process_globals();
            svc_data._process_globals();
            svc_data_sync._process_globals();
            svc_data_sync_https._process_globals();
            svc_draeger._process_globals();
            svc_events._process_globals();
            svc_finish4theday._process_globals();
            svc_gps._process_globals();
            svc_https_alert._process_globals();
            svc_hytera._process_globals();
            svc_ibeacons2._process_globals();
            svc_intents._process_globals();
            svc_licence._process_globals();
            svc_my_responders._process_globals();
            svc_ok2._process_globals();
            svc_ota._process_globals();
            svc_personal_info._process_globals();
            svc_remote_activation._process_globals();
            svc_restart_app._process_globals();
            svc_retrievepin._process_globals();
            svc_send_by_data._process_globals();
            svc_send_by_https._process_globals();
            svc_send_by_sms._process_globals();
            svc_send_lw_message._process_globals();
            svc_sensor._process_globals();
            svc_serial._process_globals();
            svc_service._process_globals();
            svc_shutdown._process_globals();
            svc_signal._process_globals();
            svc_sms._process_globals();
            svc_sms_interceptor._process_globals();
            svc_spectralink._process_globals();
            svc_status_event._process_globals();
            svc_status_event_gas._process_globals();
            svc_takebreak._process_globals();
            svc_tpa_profile._process_globals();
            svc_transmit_data._process_globals();
            svc_user_profile._process_globals();
            svc_voip_profile._process_globals();
            svc_watchdog._process_globals();
            svc_wifi._process_globals();
            svc_wifi_alert._process_globals();
            tpa_create._process_globals();
            tpa_running._process_globals();
            widget._process_globals();
            httputils2service._process_globals();
            zz_isac_g729b_ld8kshared._process_globals();
            zz_isac_g729b_notes._process_globals();
            zz_isac_g729b_util._process_globals();
        } catch (Exception e) {
            // Any failure is rethrown unchecked and stops start-up. processGlobalsRun stays true,
            // so the modules after the failing one are not initialized by a later call.
            throw new RuntimeException(e);
        }
    }

    /**
     * Assigns every constant of the process globals block and creates every shared record. Each
     * call replaces the records with new objects, so only the first call in a process should reach
     * here, which initializeProcessGlobals ensures through its flag.
     */
    public static String _process_globals() throws Exception {
        _alert_mode_inactive = 0;
        _alert_mode_pending = 1;
        _alert_mode_active = 2;
        _alert_mode_active_closing = 3;
        _alert_mode_active_autoclosing = 4;
        _alert_mode_active_completed = 5;
        // Used together with the settings' keydown time in _set_big_button: 3 seconds becomes 3000
        // ms added to the press time.
        _alert_seconds_to_activate = 3;
        _phone_idle = 0;
        _phone_ringing = 1;
        _phone_offhook = 2;
        _phone_dialing = 3;
        _tpa_mode_inactive = 0;
        _tpa_mode_active = 1;
        _tpa_mode_cancel_active = 2;
        _tpa_mode_cancel_restart = 3;
        _transport_method_sms = 0;
        _transport_method_data = 1;
        _ota_global = 0;
        _ota_personal = 1;
        _licence_app_code = "";
        _licence_reg_host = "";
        _licence_reg_port = 0;
        // Initialize leaves every separator empty. _show_responders splits on rec_sep and
        // unit_sep, so those fields must be filled before it gets responder data.
        _mtxconfig = new _tmtxconfig();
        _mtxconfig.Initialize();
        // Three more names for the same record. Setting, say, controlChars.rec_sep also changes
        // _mtxconfig.rec_sep.
        mtxConfig = _mtxconfig;
        controlChars = _mtxconfig;
        _ctrlchars = _mtxconfig;
        _hostsconfig = new _thostsconfig();
        _hostsconfig.Initialize();
        hostsConfig = _hostsconfig;
        HOSTS = _hostsconfig;
        _hosts = _hostsconfig;
        mtmConfig = new _tmtmconfig();
        mtmConfig.Initialize();
        _mtxcacheconfig = new _tmtxcacheconfig();
        _mtxcacheconfig.Initialize();
        // The same object is then stored in packetIndex, so both names refer to one set of values.
        packetConfig = new _tpacketconfig();
        packetConfig.Initialize();
        packetIndex = packetConfig;
        _app_feature = new _tappfeature();
        _app_feature.Initialize();
        alert = new _talert();
        alert.Initialize();
        _bledevice = new _tbledevice();
        _bledevice.Initialize();
        bleDevice = _bledevice;
        bledevice = _bledevice;
        // A second, separate record. A change to _bledevice does not affect it, unlike the two
        // alias fields above.
        _bledevice2 = new _tbledevice();
        _bledevice2.Initialize();
        // Both TPA records start with active 0 (inactive) and escalation 0.
        _tpa_active = new _ttpa();
        _tpa_active.Initialize();
        _tpa_new = new _ttpa();
        _tpa_new.Initialize();
        _svr_alertquery = new _msocket();
        _svr_alertquery.Initialize();
        _svr_datasync = new _msocket();
        _svr_datasync.Initialize();
        _svr_datasynctpa = new _msocket();
        _svr_datasynctpa.Initialize();
        _svr_tpaprofile = new _msocket();
        _svr_tpaprofile.Initialize();
        _svr_voipprofile = new _msocket();
        _svr_voipprofile.Initialize();
        _devicemap = new Map();
        _devicemap.Initialize();
        _settingsmap = new Map();
        _settingsmap.Initialize();
        _statusmap = new Map();
        _statusmap.Initialize();
        _data_buffer = new Map();
        _data_buffer.Initialize();
        _pendinglist = new List();
        _pendinglist.Initialize();
        // Only constructed here.
        _cannedItemMap = new b4xorderedmap();
        // Only constructed here. Its backing map is created later by _initialize.
        mapPermissions = new _tpermissionmap();
        // Both timers are only constructed here. activity_create Initializes them with their event
        // names and intervals the first time it runs.
        _alerttimer = new Timer();
        _alerttimersecondary = new Timer();
        // Both prompt flags and both scan flags start false in every new process.
        _areyouokpending = false;
        _showareyouok = false;
        bleScanInProgress = false;
        bleGasScanInProgress = false;
        return "";
    }

    /** Hidden strings stay hidden: the bytes are returned as text, nothing is decoded. */
    public static String decodeString(byte[] data, int key) {
        return new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Hidden strings stay hidden: the bytes are returned as text, nothing is decoded. */
    public static String unscramble(byte[] data, int key) {
        return new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    // ---- Activity events ---------------------------------------------------------------------------

    public static String _globals() throws Exception {
        // Runs for every new instance before LoadLayout. These empty wrappers stay uninitialized
        // until the layout binds them, which is what _shown tests through _ivalert.
        mostCurrent._toolbar = new LabelWrapper();
        mostCurrent._pnlstatus = new PanelWrapper();
        mostCurrent._ivstatuslw = new B4XViewWrapper();
        mostCurrent._ivstatushw = new B4XViewWrapper();
        mostCurrent._ivstatusmd = new B4XViewWrapper();
        mostCurrent._ivstatusok = new B4XViewWrapper();
        mostCurrent._lblstatusgps = new LabelWrapper();
        mostCurrent._lblstatussosbutton = new LabelWrapper();
        mostCurrent._ivalert = new B4XViewWrapper();
        mostCurrent._lblcountdown = new LabelWrapper();
        mostCurrent._pnlcancelactivation = new PanelWrapper();
        mostCurrent._btncancelactivation = new LabelWrapper();
        mostCurrent._lbltpmdhoursremaining = new LabelWrapper();
        mostCurrent._pnlothernav = new PanelWrapper();
        mostCurrent._iveolas = new B4XViewWrapper();
        mostCurrent._ivactivepositioning = new B4XViewWrapper();
        mostCurrent._ivalertbyvoice = new B4XViewWrapper();
        mostCurrent._ivdraeger = new B4XViewWrapper();
        mostCurrent._ivamberalert = new B4XViewWrapper();
        mostCurrent._pnltpanav = new PanelWrapper();
        mostCurrent._ivtpa = new B4XViewWrapper();
        mostCurrent._ivtpaqr = new B4XViewWrapper();
        mostCurrent._pnlactivetpa = new PanelWrapper();
        mostCurrent._pnlactivetpainner = new PanelWrapper();
        mostCurrent._lblremaining = new LabelWrapper();
        mostCurrent._lbltparemaining = new LabelWrapper();
        mostCurrent._lblpermissions = new LabelWrapper();
        mostCurrent._pnlactivealert = new PanelWrapper();
        mostCurrent._pnlactivealertsuccess = new PanelWrapper();
        mostCurrent._pnlalertclosefalse = new PanelWrapper();
        mostCurrent._lblalertclosefalse = new LabelWrapper();
        mostCurrent._pnlalertclose = new PanelWrapper();
        mostCurrent._lblalertclose = new LabelWrapper();
        mostCurrent._pnlactivealertfailure = new PanelWrapper();
        mostCurrent._pnlactivealertfailureretry = new PanelWrapper();
        mostCurrent._lblactivealertfailureretry = new LabelWrapper();
        mostCurrent._pnlactivealertfailurecancel = new PanelWrapper();
        mostCurrent._lblactivealertfailurecancel = new LabelWrapper();
        mostCurrent._lblalarmvoip = new LabelWrapper();
        mostCurrent._clvresponders = new PanelWrapper();
        mostCurrent._pnlregistration = new PanelWrapper();
        mostCurrent._lblregheader = new LabelWrapper();
        mostCurrent._lblregsubheader = new LabelWrapper();
        mostCurrent._lblimeihowto = new LabelWrapper();
        mostCurrent._txtregcode = new LabelWrapper();
        mostCurrent._btnregonline = new LabelWrapper();
        mostCurrent._lstregmonitor = new ListViewWrapper();
        mostCurrent._pnlqrsettings = new PanelWrapper();
        mostCurrent._lblqrclose = new LabelWrapper();
        mostCurrent._qrcr = new PanelWrapper();
        mostCurrent._lblgotpa = new LabelWrapper();
        mostCurrent._pnlprocessnotify = new PanelWrapper();
        mostCurrent._mblockuiimage = new B4XViewWrapper();
        mostCurrent._mblockuilabel = new LabelWrapper();
        mostCurrent._lblprocessstatus = new LabelWrapper();
        mostCurrent._lblprocesserror = new LabelWrapper();
        mostCurrent._pnlinstall = new PanelWrapper();
        mostCurrent._pbinstall = new ProgressBarWrapper();
        mostCurrent._lblinstall = new LabelWrapper();
        mostCurrent._pnlpersonalinfo = new PanelWrapper();
        mostCurrent._txtpersonalinfo = new LabelWrapper();
        mostCurrent._btnpiclose = new LabelWrapper();
        mostCurrent._btnpisave = new LabelWrapper();
        mostCurrent._ivpiqr = new B4XViewWrapper();
        mostCurrent._pnlmnu = new PanelWrapper();
        // A new custom list view, bound by the "main_drawer" layout and filled by
        // _build_main_drawer.
        mostCurrent._clvmainmenu = new customlistview();
        return "";
    }

    /**
     * Runs after the process globals and the "globals" event. It loads this instance's layouts,
     * and on the process's first create it also sets up the shared timers.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        if (_firsttime) {
            // The countdown timer of the big button; the other modules only switch these off.
            _alerttimer.Initialize(processBA, "alertTimer", 1000L);
            _alerttimersecondary.Initialize(processBA, "alertTimerSecondary", 1000L);
        }
        // "main_drawer" is loaded second, so its views are added above the main screen's views in
        // the same activity.
        mostCurrent._activity.LoadLayout("main", mostCurrent.activityBA);
        mostCurrent._activity.LoadLayout("main_drawer", mostCurrent.activityBA);
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Tells other modules that the screen is up. _activity_pause sets it back to false.
        starter._appsettings.mainActivityRunning = true;
        // The screen is drawn first, then the menu is rebuilt. _build_main_drawer also redraws the
        // navigation icons and may open the personal information panel.
        _draw_ui();
        _build_main_drawer();
        // svc_ok2 sets this before starting main to show the prompt.
        if (_areyouokpending) {
            _areyouokpending = false;
            _areyouok();
        }
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // The countdown timer stops with the screen. _set_big_button starts it again on the next
        // draw if an activation is still counting down.
        starter._appsettings.mainActivityRunning = false;
        _alerttimer.setEnabled(false);
        return "";
    }

    /**
     * True while a main instance with its layout is shown and the settings are loaded; the UI subs do
     * nothing otherwise.
     */
    private static boolean _shown() {
        // mostCurrent is null after a real pause. _ivalert is initialized only once LoadLayout has
        // run, and the settings count as loaded once their Initialize has set IsInitialized.
        return mostCurrent != null && mostCurrent._ivalert != null && mostCurrent._ivalert.IsInitialized()
                && starter._appsettings != null && starter._appsettings.IsInitialized;
    }


    // Colours of the status icons and the big button.
    private static final int COLOR_ON = 0xFF4CAF50;
    /**
     * The ARGB colours the draw subs use (0xFF means fully opaque). ON means green for enabled or
     * connected, STANDBY means man down is armed without a work mode, OFF is grey, SOS is the
     * ready button, PENDING is a countdown or connecting detector, and ACTIVE is an alert in
     * progress.
     */
    private static final int COLOR_STANDBY = 0xFF2196F3;
    private static final int COLOR_OFF = 0xFF9E9E9E;
    private static final int COLOR_SOS = 0xFFD32F2F;
    private static final int COLOR_PENDING = 0xFFFF9800;
    private static final int COLOR_ACTIVE = 0xFF8B0000;

    // ---- Subs other modules call by name -----------------------------------------------------------

    /** Redraws the whole screen: panels, status, navigation, the big button and the update state. */
    public static String _draw_ui() throws Exception {
        if (!_shown()) {
            return "";
        }
        _tsettings s = starter._appsettings;
        // True for alert_mode 2 to 5. For example, alert_mode 3 (closing) still shows the alert
        // panel, while pending (1) does not.
        boolean alertOn = _big_button_mode() == 2;
        mostCurrent._pnlactivealert.setVisible(alertOn);
        // During an alert, exactly one of the failure and success panels shows, chosen by
        // alert_activation_failure being 1. Outside an alert both are hidden.
        mostCurrent._pnlactivealertfailure.setVisible(alertOn && s.alert_activation_failure == 1);
        mostCurrent._pnlactivealertsuccess.setVisible(alertOn && s.alert_activation_failure != 1);
        // The alarm centre's close ({CR02}) waits for the user's acknowledgement; until then the alert is open.
        mostCurrent._pnlalertclose.setVisible(alert.CLOSEALERT.completed);
        mostCurrent._pnlalertclosefalse.setVisible(!alert.CLOSEALERT.completed);
        // The licence gate: without a valid licence the registration panel covers the screen.
        mostCurrent._pnlregistration.setVisible(!s.licence.valid);
        // The IMEI is written on every redraw, whether or not the registration panel is visible.
        mostCurrent._lblregsubheader.setText(BA.ObjectToCharSequence("IMEI: " + s.IMEI));
        boolean tpa = _tpa_active.active != _tpa_mode_inactive;
        mostCurrent._pnlactivetpa.setVisible(tpa);
        if (tpa) {
            // Minutes left until escalation, rounded up and never below zero. With 90 s left,
            // (90000 + 59999) / 60000 gives 2. With 30 s overdue, 29999 / 60000 gives 0. With 2
            // minutes overdue, -60001 / 60000 gives -1, which max turns into 0.
            long mins = Math.max(0L, (_tpa_active.escalation - DateTime.getNow() + DateTime.TicksPerMinute - 1) / DateTime.TicksPerMinute);
            mostCurrent._lbltparemaining.setText(BA.ObjectToCharSequence(BA.NumberToString(mins) + " min"));
        }
        // The sub-draws run after the panels, and each of them repeats the _shown check. Calling
        // any of them on its own is therefore safe when nothing is shown.
        _draw_status();
        _draw_othernav();
        // The mode is worked out again from the settings, so the button always matches alert_mode
        // and activate_alert at the moment of drawing.
        _set_big_button(_big_button_mode());
        _show_gas();
        _show_battery_level();
        _do_update_voip();
        _setdownloadactive();
        return "";
    }

    /** The status row: lone working, home working, man down, are-you-OK check and GPS. */
    public static String _draw_status() throws Exception {
        if (!_shown()) {
            return "";
        }
        _tsettings s = starter._appsettings;
        // Only the value 1 counts as on, so any other value draws the icon grey.
        boolean lw = s.RT_WT.lone_working == 1;
        boolean hw = s.RT_WT.home_working == 1;
        mostCurrent._ivstatuslw.setColor(lw ? COLOR_ON : COLOR_OFF);
        mostCurrent._ivstatushw.setColor(hw ? COLOR_ON : COLOR_OFF);
        // As on the widget: man down is on with a work mode, on standby without one.
        mostCurrent._ivstatusmd.setColor(s.mandown.active != 1 ? COLOR_OFF : (lw || hw) ? COLOR_ON : COLOR_STANDBY);
        // The are-you-OK icon appears when the check is enabled for either lone working or home
        // working.
        mostCurrent._ivstatusok.setVisible(s.RT_OK.enabled_loneworking == 1 || s.RT_OK.enabled_home == 1);
        // The label text is always "GPS". Only its colour shows whether GPS is enabled.
        mostCurrent._lblstatusgps.setText(BA.ObjectToCharSequence("GPS"));
        mostCurrent._lblstatusgps.setTextColor(s.RT_GPS.enabled == 1 ? COLOR_ON : COLOR_OFF);
        return "";
    }

    /** The left navigation icons, shown for the features the user profile and settings enable. */
    public static String _draw_othernav() throws Exception {
        if (!_shown()) {
            return "";
        }
        _tsettings s = starter._appsettings;
        // Each icon follows one setting equal to 1. The gas icon's visibility and colour are set
        // by _show_gas.
        mostCurrent._ivactivepositioning.setVisible(s.UserProfile.active_position_allowed == 1);
        mostCurrent._ivalertbyvoice.setVisible(s.UserProfile.alertbyvoice == 1);
        mostCurrent._ivamberalert.setVisible(s.RT_AMBERALERT.enabled == 1);
        _show_gas();
        return "";
    }

    /**
     * Rebuilds the navigation after a user-profile update: the menu lists an item (layout
     * mnu_main_&lt;entry&gt;) for each entry, QR settings and alert by voice where the user profile allows them.
     */
    public static String _build_main_drawer() throws Exception {
        if (!_shown()) {
            return "";
        }
        // The QR icon and the "qr_settings" menu entry depend on the same user-profile flag, so
        // they always appear together.
        mostCurrent._ivtpaqr.setVisible(starter._appsettings.UserProfile.tpa_qr_codes_allowed == 1);
        // The list is cleared first, so repeated calls after profile updates never add an entry
        // twice.
        mostCurrent._clvmainmenu._clear();
        // The eleven fixed entries, in this order. Each loads layout "mnu_main_" plus the entry
        // name, and that name becomes the item's value in _clvmainmenu_itemclick.
        for (String _entry : new String[] {"beaconscan", "wifiscan", "settings", "tpa", "tpa_sync", "canned", "campuspointsync",
                "otarestore", "app_update", "registrationrestore", "personal_information"}) {
            _add_menu_item(_entry);
        }
        // The optional entries come after the fixed ones, QR settings before alert by voice, each
        // when its profile flag is 1.
        if (starter._appsettings.UserProfile.tpa_qr_codes_allowed == 1) {
            _add_menu_item("qr_settings");
        }
        if (starter._appsettings.UserProfile.alertbyvoice == 1) {
            _add_menu_item("alertbyvoice");
        }
        _draw_othernav();
        _show_personal_info();
        return "";
    }

    /** Adds a menu item: a panel with the entry's layout, as tall as the layout's panel. */
    private static void _add_menu_item(String _entry) throws Exception {
        // A bare panel with no event name. Clicks reach the list's itemclick event, not the panel
        // itself.
        B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // Sized 48 dip high first so the layout loads into a real height. It is then resized to
        // the height of the layout's first view: a 60 dip root panel gives a 60 dip item. The
        // entry's layout must therefore contain at least one view.
        _p.SetLayoutAnimated(0, 0, 0, mostCurrent._pnlmnu.getWidth(), Common.DipToCurrent(48));
        _p.LoadLayout("mnu_main_" + _entry, mostCurrent.activityBA);
        _p.SetLayoutAnimated(0, 0, 0, mostCurrent._pnlmnu.getWidth(), _p.GetView(0).getHeight());
        mostCurrent._clvmainmenu._add(_p, _entry);
    }

    /** 0 = ready, 1 = activation counting down, 2 = alert active (or closing), as the hub set them. */
    private static int _big_button_mode() {
        // For example, alert_mode 3 gives 2. alert_mode 1 with activate_alert true gives 1.
        // alert_mode 0 or 1 with activate_alert false gives 0, so a pending mode with no running
        // activation looks ready.
        _tsettings s = starter._appsettings;
        if (s.alert_mode != _alert_mode_inactive && s.alert_mode != _alert_mode_pending) {
            return 2;
        }
        return s.activate_alert ? 1 : 0;
    }

    /** Draws the big SOS button in a mode (0 ready, 1 counting down, 2 alert active). */
    public static String _set_big_button(int _mode) throws Exception {
        if (!_shown()) {
            return "";
        }
        // The cancel panel and the countdown timer belong to mode 1 only. Drawing any other mode
        // hides the panel and stops the timer.
        mostCurrent._pnlcancelactivation.setVisible(_mode == 1);
        _alerttimer.setEnabled(_mode == 1);
        switch (_mode) {
            case 1:
                // Whole seconds left until keydown plus 3 s, rounded up. A press 1.2 s ago gives
                // (1800 + 999) / 1000 = 2. A press 3.5 s ago gives 499 / 1000 = 0. A press 5 s ago
                // gives -1001 / 1000 = -1, which max shows as 0.
                long secs = (starter._appsettings.keydown + _alert_seconds_to_activate * 1000L - DateTime.getNow() + 999L) / 1000L;
                mostCurrent._ivalert.setColor(COLOR_PENDING);
                mostCurrent._lblcountdown.setText(BA.ObjectToCharSequence(BA.NumberToString(Math.max(0L, secs))));
                break;
            case 2:
                mostCurrent._ivalert.setColor(COLOR_ACTIVE);
                mostCurrent._lblcountdown.setText(BA.ObjectToCharSequence("ACTIVE"));
                break;
            // Mode 0 and any unexpected value both draw the ready SOS button.
            default:
                mostCurrent._ivalert.setColor(COLOR_SOS);
                mostCurrent._lblcountdown.setText(BA.ObjectToCharSequence("SOS"));
                break;
        }
        return "";
    }

    /** Ticks every second while the activation counts down. */
    public static String _alerttimer_tick() throws Exception {
        // The mode is recomputed on each tick, so when the services change alert_mode or
        // activate_alert, the next tick switches the button to ACTIVE or ready and stops the
        // timer.
        _set_big_button(_big_button_mode());
        return "";
    }

    /** The gas detector icon: shown when a detector is set up, its colour is the connection state. */
    public static String _show_gas() throws Exception {
        if (!_shown()) {
            return "";
        }
        // Shown when the BLE device is enabled or the gas profile marks a detector as used, either
        // one being enough.
        mostCurrent._ivdraeger.setVisible(_bledevice.enabled == 1
                || starter._appsettings.UserGasProfile.gas_detector_used == 1);
        // Colour precedence: connected is green, then connecting or a gas scan in progress is
        // orange, and anything else is grey.
        mostCurrent._ivdraeger.setColor(_bledevice.connected ? COLOR_ON
                : (_bledevice.connecting || bleGasScanInProgress) ? COLOR_PENDING : COLOR_OFF);
        return "";
    }

    /** The battery level of the SOS button as svc_serial rates it (uBat 1-5, 20% a step), shown when the button is enabled. */
    public static String _show_battery_level() throws Exception {
        if (!_shown()) {
            return "";
        }
        _tsettings s = starter._appsettings;
        // The text is updated even while the label is hidden. For example, uBat 3 gives "60%" and
        // uBat 0 gives "0%".
        mostCurrent._lblstatussosbutton.setVisible(s.RT_SOSBUTTON.enabled == 1);
        mostCurrent._lblstatussosbutton.setText(BA.ObjectToCharSequence(BA.NumberToString(s.RT_SOSBUTTON.uBat * 20) + "%"));
        return "";
    }

    /** Shows the are-you-OK prompt; tapping it answers the check (svc_ok2.stopWarning). */
    public static String _areyouok() throws Exception {
        // The flag is set before the _shown check, so it holds even when the prompt could not be
        // drawn.
        _showareyouok = true;
        if (!_shown()) {
            return "";
        }
        // Reuses the process-notify panel's two labels for the question and the hint.
        mostCurrent._lblprocessstatus.setText(BA.ObjectToCharSequence("Are you OK?"));
        mostCurrent._lblprocesserror.setText(BA.ObjectToCharSequence("Tap the screen to confirm"));
        mostCurrent._pnlprocessnotify.setVisible(true);
        return "";
    }

    public static String _close_areyouok() throws Exception {
        // Cleared before the _shown check, so the click handler stops acting on the shared panel
        // even when nothing can be hidden.
        _showareyouok = false;
        if (!_shown()) {
            return "";
        }
        mostCurrent._pnlprocessnotify.setVisible(false);
        return "";
    }

    public static String _pnlprocessnotify_click() throws Exception {
        // Clicks on the shared panel while it shows process status, not a prompt, do nothing.
        if (_showareyouok) {
            // Writes svc_ok2's static flag directly; the service reads that flag to end its
            // warning.
            svc_ok2._stopwarning = true;
            _close_areyouok();
        }
        return "";
    }

    /** Adds a line from the licence registration (svc_licence) to the registration monitor. */
    public static String _ui_licence_monitor(String _msg) throws Exception {
        if (!_shown()) {
            return "";
        }
        // The message is both the shown text and the item's return value.
        mostCurrent._lstregmonitor.AddSingleLine2(BA.ObjectToCharSequence(_msg), _msg);
        // svc_licence asks for this check when a registration ends: verify the stored code and redraw.
        if (starter._appsettings.licence.verifyNow) {
            // The flag is cleared before verifying, so each request from svc_licence leads to one
            // verification and one redraw.
            starter._appsettings.licence.verifyNow = false;
            mod_licence._verify_licence(processBA);
            _draw_ui();
        }
        return "";
    }

    /** Adds a log line to the monitor list. */
    public static String _writelog(String _msg) throws Exception {
        if (!_shown()) {
            return "";
        }
        mostCurrent._lstregmonitor.AddSingleLine2(BA.ObjectToCharSequence(_msg), _msg);
        return "";
    }

    /** The VoIP speaker line shown during an alert (currentSpeaker, set by svc_data). */
    public static String _do_update_voip() throws Exception {
        if (!_shown()) {
            return "";
        }
        // The text is replaced on each call, so an empty currentSpeaker clears the line.
        mostCurrent._lblalarmvoip.setText(BA.ObjectToCharSequence(starter._appsettings.currentSpeaker));
        return "";
    }

    /**
     * The responders of the alert's case, as svc_alert_responders returns them (records of public id,
     * name, number and method), one line each in clvresponders.
     */
    public static String _show_responders(String _data) throws Exception {
        if (!_shown()) {
            return "";
        }
        android.view.ViewGroup _list = mostCurrent._clvresponders.getObject();
        // Old lines are removed first, so each call shows only the responders in _data.
        _list.removeAllViews();
        int _top = 0;
        // Records are split on rec_sep and fields on unit_sep with Regex.Split, so both separators
        // act as regular expressions. A record with fewer than two fields is skipped.
        for (String _record : Common.Regex.Split(_mtxconfig.rec_sep, _data)) {
            String[] _f = Common.Regex.Split(_mtxconfig.unit_sep, _record);
            if (_f.length < 2) {
                continue;
            }
            LabelWrapper _lbl = new LabelWrapper();
            // A plain TextView created with the current activity as its context, added straight to
            // the panel's ViewGroup.
            _lbl.setObject(new android.widget.TextView(mostCurrent));
            _list.addView(_lbl.getObject());
            _lbl.setTop(_top);
            _lbl.setHeight(Common.DipToCurrent(40));
            _lbl.setTextColor(0xFFFFFFFF);
            // Shows the second field, plus the third after two spaces when there is one: fields
            // [ID, NAME, NUMBER, METHOD] show "NAME  NUMBER".
            _lbl.setText(BA.ObjectToCharSequence(_f[1] + (_f.length > 2 ? "  " + _f[2] : "")));
            // Each line sits 40 dip below the previous one, so the third responder starts at 80
            // dip.
            _top += Common.DipToCurrent(40);
        }
        return "";
    }

    /** The app-update panel while the new APK downloads (appUpdate.downloading) or installs. */
    public static String _setdownloadactive() throws Exception {
        if (!_shown()) {
            return "";
        }
        _tappupdate u = starter._appsettings.appUpdate;
        // The panel shows while downloading or installing. The progress bar shows only while
        // downloading, and the title for installing wins when both flags are set.
        mostCurrent._pnlinstall.setVisible(u.downloading || u.installing);
        mostCurrent._pbinstall.setVisible(u.downloading);
        mostCurrent._lblinstall.setText(BA.ObjectToCharSequence(u.installing ? u.installingTitle : u.downloadingTitle));
        return "";
    }

    public static String _setinstallactive() throws Exception {
        // Installation uses the same drawing as the download, because the panel reads both flags
        // itself.
        return _setdownloadactive();
    }

    // ---- Clicks ------------------------------------------------------------------------------------

    /** The big SOS button: the three-second activation, as an SOS key press starts it (cls_intents2). */
    public static String _ivalert_click() throws Exception {
        _tsettings s = starter._appsettings;
        // A click is ignored when the settings are not loaded, when any alert mode is already set,
        // or when an activation is already counting down, so repeated taps start only one
        // countdown.
        if (!s.IsInitialized || s.alert_mode != _alert_mode_inactive || s.activate_alert) {
            return "";
        }
        // The start of the activation. _set_big_button counts the three seconds down from this
        // time.
        s.keydown = DateTime.getNow();
        s.alertType = "XR01";
        mod_settings._put_sos_active_type(processBA);
        // Persists the activation as _alert_mode_active (2). The in-memory alert_mode is left
        // unchanged here.
        mod_settings._put_sos_activate(processBA, _alert_mode_active);
        // With activate_alert true, _big_button_mode returns 1, so the redraw below shows the
        // countdown and starts _alerttimer.
        s.activate_alert = true;
        // starts the hub when no work mode runs it
        Common.CallSubDelayed2(processBA, svc_service.getObject(), "setAlertActivation", s.activate_alert);
        _draw_ui();
        return "";
    }

    /** Cancels an activation that is still counting down (the hub holds it as pending), as releasing the SOS key does. */
    public static String _btncancelactivation_click() throws Exception {
        _tsettings s = starter._appsettings;
        // Cancelling is allowed only while the alert is inactive or pending. Once the alert is
        // active, the button does nothing.
        if (!s.IsInitialized || (s.alert_mode != _alert_mode_inactive && s.alert_mode != _alert_mode_pending)) {
            return "";
        }
        // Stops svc_service's timer as well as both of this module's timers, so neither side keeps
        // counting the dropped activation.
        svc_service._alerttimer2.setEnabled(false);
        _alerttimer.setEnabled(false);
        _alerttimersecondary.setEnabled(false);
        s.keydownVibe = false;
        s.activate_alert = false;
        // Resets the press time and persists the inactive mode before telling svc_service.
        s.keydown = 0L;
        mod_settings._put_sos_activate(processBA, _alert_mode_inactive);
        Common.CallSubNew2(processBA, svc_service.getObject(), "setAlertActivation", s.activate_alert);
        _draw_ui();
        // Draws the ready button explicitly after the full redraw.
        _set_big_button(0);
        return "";
    }

    /** Acknowledges the alarm centre's close of the alert: the hub ends it. */
    public static String _lblalertclose_click() throws Exception {
        // Sub calls by name. A typo in the sub name fails only at run time. The same close_alert
        // sub also ends a failed alert in _lblactivealertfailurecancel_click.
        Common.CallSubDelayed(processBA, svc_service.getObject(), "close_alert");
        return "";
    }

    /** The alert packet could not be sent: send it again. */
    public static String _lblactivealertfailureretry_click() throws Exception {
        Common.CallSubDelayed(processBA, svc_service.getObject(), "retry_alert");
        return "";
    }

    /** The alert packet could not be sent: give the alert up. */
    public static String _lblactivealertfailurecancel_click() throws Exception {
        Common.CallSubDelayed(processBA, svc_service.getObject(), "close_alert");
        return "";
    }

    /** The toolbar opens and closes the menu; without a valid licence the registration panel stays alone. */
    public static String _toolbar_click() throws Exception {
        // A toggle gated by the licence. Valid and hidden opens the menu, valid and shown closes
        // it, and without a valid licence the menu is always hidden.
        mostCurrent._pnlmnu.setVisible(starter._appsettings.licence.valid && !mostCurrent._pnlmnu.getVisible());
        return "";
    }

    /** A menu entry: closes the menu and runs the entry. */
    public static String _clvmainmenu_itemclick(int _index, Object _value) throws Exception {
        // The menu closes first, whatever the entry.
        mostCurrent._pnlmnu.setVisible(false);
        // Values come from the names given in _build_main_drawer. A value with no case only closes
        // the menu.
        switch (BA.ObjectToString(_value)) {
            case "beaconscan":
                Common.StartActivity(processBA, beacons.getObject());
                break;
            case "wifiscan":
                Common.StartActivity(processBA, wifiapn.getObject());
                break;
            case "settings":
                Common.StartActivity(processBA, settings.getObject());
                break;
            case "tpa":
                _ivtpa_click();
                break;
            case "tpa_sync":
                mod_tpa_process._sync_tpa(processBA);
                break;
            case "canned":
                Common.StartService(processBA, svc_canned_sync.getObject());
                break;
            case "campuspointsync":
                // the asset sync that the hub runs when RT_OS.datasync_callback is due
                starter._appsettings.RT_OS.datasync_callback = DateTime.getNow();
                Common.CallSubDelayed(processBA, svc_service.getObject(), "check_datasync");
                break;
            case "otarestore":
                mod_functions._queue_ota_read(processBA);
                break;
            case "app_update":
                Common.StartService(processBA, svc_app_update.getObject());
                break;
            case "registrationrestore":
                // Reuses the online-registration click, which also clears the monitor list.
                _btnregonline_click();
                break;
            case "personal_information":
                mostCurrent._pnlpersonalinfo.setVisible(true);
                break;
            case "qr_settings":
                _ivtpaqr_click();
                break;
            case "alertbyvoice":
                _ivalertbyvoice_click();
                break;
        }
        return "";
    }

    /** Lone working on/off, with the widget's checks. */
    public static String _ivstatuslw_click() throws Exception {
        _tsettings s = starter._appsettings;
        // Refused while an alert is activating, while a TPA runs, while the settings are not
        // loaded, or when the user may not switch modes.
        if (!_work_change_allowed(s.userLWswitch)) {
            return "";
        }
        // Turning lone working on first turns home working off and stores its off time, so at most
        // one work mode is on.
        if (s.RT_WT.lone_working == 0) {
            if (s.RT_WT.home_working == 1) {
                s.RT_WT.home_off = DateTime.getNow();
                mod_settings._put_state_hw_off(processBA);
            }
            s.RT_WT.lone_working = 1;
            s.RT_WT.home_working = 0;
            s.RT_WT.lone_on = DateTime.getNow();
            mod_settings._put_state_lw_on(processBA);
            // Both sync times are set to now when lone working starts.
            s.RT_SYNC.SyncCanned = DateTime.getNow();
            s.RT_SYNC.SyncTPAActivity = DateTime.getNow();
        } else {
            s.RT_WT.lone_working = 0;
            s.RT_WT.lone_off = DateTime.getNow();
            mod_settings._put_state_lw_off(processBA);
        }
        // Shared follow-up for both work-mode clicks, run after the in-memory and persisted states
        // agree.
        _work_mode_changed();
        return "";
    }

    /** Home working on/off, with the widget's checks. */
    public static String _ivstatushw_click() throws Exception {
        _tsettings s = starter._appsettings;
        if (!_work_change_allowed(s.userHWswitch)) {
            return "";
        }
        // Mirrors the lone-working click: lone working is switched off before home working starts.
        // Home working does not touch the sync times.
        if (s.RT_WT.home_working == 0) {
            if (s.RT_WT.lone_working == 1) {
                s.RT_WT.lone_off = DateTime.getNow();
                mod_settings._put_state_lw_off(processBA);
            }
            s.RT_WT.lone_working = 0;
            s.RT_WT.home_working = 1;
            s.RT_WT.home_on = DateTime.getNow();
            mod_settings._put_state_hw_on(processBA);
        } else {
            s.RT_WT.home_working = 0;
            s.RT_WT.home_off = DateTime.getNow();
            mod_settings._put_state_hw_off(processBA);
        }
        _work_mode_changed();
        return "";
    }

    private static boolean _work_change_allowed(int _userswitch) throws Exception {
        _tsettings s = starter._appsettings;
        // Checks run in this order and the first failure wins. An alert in progress shows a long
        // toast, a running TPA a short one, unloaded settings no toast at all, and a forbidden
        // switch the permission toast.
        if (s.activate_alert) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Request Denied, Alert in progress"), true);
            return false;
        }
        if (_tpa_active.active != _tpa_mode_inactive) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("You have an active TPA running"), false);
            return false;
        }
        if (!s.IsInitialized) {
            return false;
        }
        // A switch value of 0 forbids the change. always_on_lw also blocks the home-working click,
        // because both clicks share this check.
        if (_userswitch == 0 || s.UserProfile.always_on_lw == 1) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Permission Denied to Change Work State"), false);
            return false;
        }
        return true;
    }

    /** Saves the work type and lets the services follow the new lone/home working state. */
    private static void _work_mode_changed() throws Exception {
        _tsettings s = starter._appsettings;
        // Both work flags are persisted before the status check and the service calls, so these
        // all read the new state.
        mod_settings._put_worktype(processBA);
        mod_settings._put_hometype(processBA);
        mod_functions._check_status_lw(processBA);
        // The hub is started again only when a work mode is now on and svc_service is paused.
        if ((s.RT_WT.lone_working == 1 || s.RT_WT.home_working == 1) && Common.IsPaused(processBA, svc_service.getObject())) {
            starter._manager_svc_service(true);
        }
        // The three hub subs are queued in this order: notification, services, then the terminate
        // check.
        Common.CallSubDelayed(processBA, svc_service.getObject(), "show_notify_current");
        Common.CallSubDelayed(processBA, svc_service.getObject(), "set_services");
        Common.CallSubDelayed(processBA, svc_service.getObject(), "check_terminate");
        _draw_status();
    }

    /** Man down on/off, with the widget's checks. */
    public static String _ivstatusmd_click() throws Exception {
        _tsettings s = starter._appsettings;
        // Returns with no toast when the settings are not loaded.
        if (!s.IsInitialized) {
            return "";
        }
        // Refused when the man-down switch is 0 or the profile keeps man down always on.
        if (s.userMDswitch == 0 || s.UserProfile.always_on_md == 1) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Permission Denied to Change MD State"), false);
            return "";
        }
        if (s.mandown.active == 0) {
            s.mandown.active = 1;
            s.mandown.md_on = DateTime.getNow();
            mod_settings._put_mandown_active(processBA);
            mod_settings._put_state_md_on(processBA);
            Common.CallSubDelayed(processBA, svc_service.getObject(), "show_notify_current");
        } else {
            s.mandown.active = 0;
            s.mandown.md_off = DateTime.getNow();
            mod_settings._put_mandown_active(processBA);
            mod_settings._put_state_md_off(processBA);
            Common.CallSubDelayed(processBA, svc_service.getObject(), "show_notify_current");
            // The terminate check runs only when man down is switched off.
            Common.CallSubDelayed(processBA, svc_service.getObject(), "check_terminate");
        }
        Common.CallSubDelayed(processBA, svc_service.getObject(), "check_mandown_enabled");
        _draw_status();
        // With no work mode on, the change is reported at once by a status event.
        if (s.RT_WT.lone_working == 0 && s.RT_WT.home_working == 0) {
            starter._do_status_event();
        }
        return "";
    }

    /** The gas detector screen. */
    public static String _ivdraeger_click() throws Exception {
        Common.StartActivity(processBA, gasscan.getObject());
        return "";
    }

    /** Sends the stored quick message (eolas_quick_send) to the alert server as a lone-worker message. */
    public static String _iveolas_click() throws Exception {
        _tsettings s = starter._appsettings;
        // Nothing is queued when no quick message is stored.
        if (!s.IsInitialized || s.eolas_quick_send.length() == 0) {
            return "";
        }
        _tlwmessage _m = new _tlwmessage();
        _m.Initialize();
        _m.media_type = mod_consts._media_information;
        _m.message = s.eolas_quick_send;
        // The message is queued first, and the service is started only if it is paused.
        _pendinglist.Add(_m);
        if (Common.IsPaused(processBA, svc_send_lw_message.getObject())) {
            Common.StartService(processBA, svc_send_lw_message.getObject());
        }
        return "";
    }

    /**
     * Active positioning: asks each enabled and licensed position source for a fix now, as a GetPosReq
     * SMS does; the fix goes out as a position packet.
     */
    public static String _ivactivepositioning_click() throws Exception {
        _tsettings s = starter._appsettings;
        if (!s.IsInitialized || s.UserProfile.active_position_allowed != 1) {
            return "";
        }
        // GPS is asked only when it is enabled and the feature check passes. Indoor sources below
        // depend on their own feature check.
        if (s.RT_GPS.enabled == 1 && svc_service._has_feature(_app_feature.gps_positioning)) {
            s.RT_DS.pos_request_gps = true;
            if (Common.IsPaused(processBA, svc_gps.getObject())) {
                Common.StartService(processBA, svc_gps.getObject());
            }
        }
        // WiFi and beacon requests are separate, each needing its own enabled flag, so either or
        // both may run.
        if (svc_service._has_feature(_app_feature.indoor_positioning)) {
            if (s.RT_WIFI.enabled == 1) {
                s.RT_DS.pos_request_wifi = true;
                if (Common.IsPaused(processBA, svc_wifi.getObject())) {
                    Common.StartService(processBA, svc_wifi.getObject());
                }
            }
            if (s.RT_IBEACON.enabled == 1) {
                s.RT_DS.pos_request_beacon = true;
                // On SDK 21 and newer, svc_ble does the beacon scan; older devices use
                // svc_ibeacons2.
                Object _scanner = anywheresoftware.b4a.phone.Phone.getSdkVersion() >= 21 ? svc_ble.getObject() : svc_ibeacons2.getObject();
                if (Common.IsPaused(processBA, _scanner)) {
                    Common.StartService(processBA, _scanner);
                }
            }
        }
        return "";
    }

    /**
     * Alert by voice: the first press opens the voice channel (svc_data), which talks once its server
     * is ready, with the hub running to take the channel request's reply; while the channel is open a
     * press stops or starts talking.
     */
    public static String _ivalertbyvoice_click() throws Exception {
        _tsettings s = starter._appsettings;
        if (!s.IsInitialized) {
            return "";
        }
        // Three cases, tried in order. If svc_data is paused, it is started from the screen
        // together with the hub. If audio is running, it is stopped. If the call is active, the
        // PTT key is pressed. In any other case the click does nothing.
        if (Common.IsPaused(processBA, svc_data.getObject())) {
            s.currentChannel.ptt_key_method = mod_consts._ptt_event_key_method_screen;
            Common.StartService(processBA, svc_data.getObject());
            starter._manager_svc_service(true);
        } else if (svc_data.audioRunning) {
            Common.CallSubNew(processBA, svc_data.getObject(), "audio_stop");
        } else if (s.currentChannel.call_state == mod_consts._cs_active) {
            s.currentChannel.ptt_key_method = mod_consts._ptt_event_key_method_screen;
            Common.CallSubNew(processBA, svc_data.getObject(), "activate_ptt_keydown");
        }
        return "";
    }

    /** Amber alert: calls the amber alert's voice number, as the SOS button's amber press does (svc_serial). */
    public static String _ivamberalert_click() throws Exception {
        _tsettings s = starter._appsettings;
        // Only when amber alert is enabled and no alert mode is set.
        if (!s.IsInitialized || s.RT_AMBERALERT.enabled != 1 || s.alert_mode != _alert_mode_inactive) {
            return "";
        }
        mod_functions._writelog(processBA, "main::ivamberalert_click, calling " + s.RT_AMBERALERT.voice);
        // Any current call is ended before the amber call is placed.
        mod_functions._kill_call(processBA);
        if (s.RT_AMBERALERT.mute_speaker == 1) {
            // Android's silent ringer mode. Stream 0 (voice call) is then set to volume index 1,
            // with the volume UI shown, and muted, and the speakerphone is turned off.
            anywheresoftware.b4a.phone.Phone.SetRingerMode(0);
            anywheresoftware.b4a.phone.Phone.SetVolume(0, 1, true);
            anywheresoftware.b4a.phone.Phone.SetMute(0, true);
            ((android.media.AudioManager) BA.applicationContext.getSystemService("audio")).setSpeakerphoneOn(false);
        }
        anywheresoftware.b4a.objects.IntentWrapper _iw = new anywheresoftware.b4a.objects.IntentWrapper();
        // An ACTION_CALL intent dials the number directly. With voice set to NUMBER, the URI is
        // "tel:NUMBER".
        _iw.Initialize("android.intent.action.CALL", "tel:" + s.RT_AMBERALERT.voice);
        Common.StartActivity(processBA, _iw.getObject());
        return "";
    }

    /** Online registration of the licence (svc_licence). */
    public static String _btnregonline_click() throws Exception {
        // The monitor list is cleared so that it shows only this registration run.
        mostCurrent._lstregmonitor.Clear();
        mod_functions._set_licence(processBA);
        return "";
    }

    /**
     * A licence code typed on the registration panel: verified where the start-up reads the stored code
     * (mod_licence), and stored only when valid; a wrong code is refused and the panel stays.
     */
    public static String _txtregcode_enterpressed() throws Exception {
        _tsettings s = starter._appsettings;
        // The stored code is kept so it can be restored. The typed code is trimmed and put in
        // place, because _verify_licence reads licence.licence_code.
        String _stored = s.licence.licence_code;
        s.licence.licence_code = mostCurrent._txtregcode.getText().trim();
        mod_licence._verify_licence(processBA);
        // Only a valid code is persisted. An invalid code is restored in memory, and the refusal
        // appears in the monitor.
        if (s.licence.valid) {
            mod_settings._put_licencecode(processBA);
        } else {
            s.licence.licence_code = _stored;
            _ui_licence_monitor("Invalid Licence Code");
        }
        _draw_ui();
        return "";
    }

    public static String _lblqrclose_click() throws Exception {
        // Closes the QR panel without opening a TPA screen.
        mostCurrent._pnlqrsettings.setVisible(false);
        return "";
    }

    /** The TPA screen: the running TPA while one is on, else a new one. */
    public static String _ivtpa_click() throws Exception {
        // Any non-inactive value, cancel values included, opens the running TPA screen.
        if (_tpa_active.active != _tpa_mode_inactive) {
            Common.StartActivity(processBA, tpa_running.getObject());
        } else {
            Common.StartActivity(processBA, tpa_create.getObject());
        }
        return "";
    }

    /** The QR-code TPA panel (shown when the user profile allows QR codes). */
    public static String _ivtpaqr_click() throws Exception {
        mostCurrent._pnlqrsettings.setVisible(true);
        return "";
    }

    public static String _lblgotpa_click() throws Exception {
        // The QR panel closes before the TPA screen opens.
        mostCurrent._pnlqrsettings.setVisible(false);
        return _ivtpa_click();
    }

    public static String _btnpiclose_click() throws Exception {
        mostCurrent._pnlpersonalinfo.setVisible(false);
        return "";
    }

    /** Stores the personal information typed on the panel and uploads it (svc_personal_info). */
    public static String _btnpisave_click() throws Exception {
        // The text is persisted before the upload service starts, so the service finds the new
        // value.
        mod_settings._put_personal_info(processBA, mostCurrent._txtpersonalinfo.getText());
        if (Common.IsPaused(processBA, svc_personal_info.getObject())) {
            Common.StartService(processBA, svc_personal_info.getObject());
        }
        mostCurrent._pnlpersonalinfo.setVisible(false);
        return "";
    }

    /** Opens the personal information panel when the user profile requires personal information and none is stored. */
    public static String _show_personal_info() throws Exception {
        // Opened only when the screen is shown, the profile flag is 1 and the stored personal info
        // is empty. For example, a flag of 1 with "" stored opens the panel, while any stored text
        // keeps it closed.
        if (!_shown() || starter._appsettings.UserProfile.personal_info_required != 1
                || mod_settings._get_personal_info(processBA).length() > 0) {
            return "";
        }
        mostCurrent._pnlpersonalinfo.setVisible(true);
        return "";
    }

    // ---- Helpers -----------------------------------------------------------------------------------

    /**
     * The permission map read from permissions.dat (name=value, values as Android gives them:
     * 0 granted, negative denied), kept in file order.
     */
    public static class _tpermissionmap {
        /**
         * Keeps keys in insertion order, so getKeys returns permissions in file order.
         */
        private java.util.LinkedHashMap<Object, Object> map;

        /**
         * Creates a fresh map, so calling it again drops all earlier entries.
         */
        public void _initialize(BA ba) {
            map = new java.util.LinkedHashMap<>();
        }

        /**
         * A method here, unlike the IsInitialized field of the record types.
         */
        public boolean IsInitialized() {
            return map != null;
        }

        /**
         * A repeated key replaces the value but keeps its first position in the order.
         */
        public void put(Object key, Object value) {
            map.put(key, value);
        }

        /**
         * Returns a new B4A List copied from the keys, so changing the list does not change the
         * map.
         */
        public List getKeys() {
            List keys = new List();
            keys.Initialize();
            for (Object k : map.keySet()) {
                keys.Add(k);
            }
            return keys;
        }

        /** The stored value of a permission. */
        public Object get(Object key) {
            // Null when the permission was never put.
            return map.get(key);
        }

        /** The stored value of a permission, or Android's own check of it when the file did not list it. */
        public Object _checkpermission(String permission) {
            // Falls back to Android's own check when the map is missing or lacks the name. That
            // check returns 0 when granted and -1 when denied, so the result is always an Integer
            // in those cases.
            if (map != null && map.containsKey(permission)) {
                return map.get(permission);
            }
            return BA.applicationContext.checkCallingOrSelfPermission(permission);
        }
    }

    // ---- Activity plumbing -------------------------------------------------------------------------

    /** Polls every 5 ms until the root layout has a width, then runs afterFirstLayout once. */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling once the layout has been handled or no instance is current.
            if (main_2.afterFirstLayout || main_2.mostCurrent == null) {
                return;
            }
            // A width of 0 means the view has not been measured yet, so it checks again every 5 ms
            // until it has.
            if (main_2.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixes the measured width and height into the root's layout params before any layout
            // is loaded.
            main_2.mostCurrent.layout.getLayoutParams().height = main_2.mostCurrent.layout.getHeight();
            main_2.mostCurrent.layout.getLayoutParams().width = main_2.mostCurrent.layout.getWidth();
            // The flag is set before the call, so any other queued run of this poll returns at
            // once.
            main_2.afterFirstLayout = true;
            main_2.mostCurrent.afterFirstLayout();
        }
    }

    /** A null result from activity_keypress counts as handled; only false lets back finish main. */
    private class HandleKeyDelayed implements Runnable {
        /**
         * The key code carried to the later run of the back press.
         */
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) main_2.processBA.raiseEvent2(main_2.this._activity, false, "activity_keypress",
                    false, keyCode);
            // Only an explicit false counts as not handled. Key code 4 (back) then finishes main
            // and reports true, while other keys report false so onKeyDown passes them on. For
            // example, a false result for the volume key lets Android change the volume.
            if (handled != null && !handled) {
                if (keyCode == 4) {
                    main_2.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /** Raises activity_resume if the instance it was posted for is still the current one. */
    private static class ResumeMessage implements Runnable {
        /**
         * Held weakly so a queued message does not keep a replaced activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main_2 mostCurrent = main_2.mostCurrent;
            // Does nothing if another instance became current between posting and running.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                main_2.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                // Checked again after unpausing, in case mostCurrent changed in between.
                if (mostCurrent != main_2.mostCurrent) {
                    return;
                }
                main_2.processBA.raiseEvent(mostCurrent._activity, "activity_resume", null);
            }
        }
    }

    // ---- B4A types ---------------------------------------------------------------------------------

    public static class _asosstat {
        /**
         * A status snapshot with device, position, signal and work-state fields and their on/off
         * times. Initialize sets every number to 0, every string to "" and IsInitialized to true.
         */
        public boolean IsInitialized;
        public long TimeStamp;
        public int alert_status;
        public String app_lic_code;
        public String app_version;
        public long beacon_fix;
        public String beacon_id;
        public int beacon_rssi;
        public int data_available;
        public int device_bat_lvl;
        public int device_charging;
        public String device_manufacturer;
        public String device_model;
        public String device_product;
        public int device_type;
        public long gps_fix;
        public String gps_lat;
        public String gps_lon;
        public int gps_speed;
        public String imei;
        public long last_ota_update;
        public String mcc;
        public String mnc;
        public String mnn;
        public int mobile_signal;
        public String os_version;
        public String permissions;
        public int pos_alert_updates;
        public int pos_updates;
        public int report_interval;
        public int state_hw;
        public long state_hw_off;
        public long state_hw_on;
        public int state_lw;
        public long state_lw_off;
        public long state_lw_on;
        public int state_md;
        public long state_md_off;
        public long state_md_on;
        public int wifi_activenetworktype;
        public String wifi_activenetworktypename;
        public int wifi_apdistance;
        public String wifi_bssid;
        public long wifi_fix;
        public String wifi_ip;
        public int wifi_signal_db;
        public int wifi_signal_percent;
        public String wifi_ssid;

        public void Initialize() {
            IsInitialized = true;
            TimeStamp = 0L;
            alert_status = 0;
            app_lic_code = "";
            app_version = "";
            beacon_fix = 0L;
            beacon_id = "";
            beacon_rssi = 0;
            data_available = 0;
            device_bat_lvl = 0;
            device_charging = 0;
            device_manufacturer = "";
            device_model = "";
            device_product = "";
            device_type = 0;
            gps_fix = 0L;
            gps_lat = "";
            gps_lon = "";
            gps_speed = 0;
            imei = "";
            last_ota_update = 0L;
            mcc = "";
            mnc = "";
            mnn = "";
            mobile_signal = 0;
            os_version = "";
            permissions = "";
            pos_alert_updates = 0;
            pos_updates = 0;
            report_interval = 0;
            state_hw = 0;
            state_hw_off = 0L;
            state_hw_on = 0L;
            state_lw = 0;
            state_lw_off = 0L;
            state_lw_on = 0L;
            state_md = 0;
            state_md_off = 0L;
            state_md_on = 0L;
            wifi_activenetworktype = 0;
            wifi_activenetworktypename = "";
            wifi_apdistance = 0;
            wifi_bssid = "";
            wifi_fix = 0L;
            wifi_ip = "";
            wifi_signal_db = 0;
            wifi_signal_percent = 0;
            wifi_ssid = "";
        }

        @Override
        public String toString() {
            // Renders the record's fields as text through BA.TypeToString, as every record type in
            // this class does.
            return BA.TypeToString(this, false);
        }
    }

    public static class _mcomms {
        /**
         * Link state flags, a text buffer and a response timeout. All start empty, false or 0.
         */
        public boolean IsInitialized;
        public String buffer;
        public boolean connectionRequested;
        public boolean connectionState;
        public boolean pktACK;
        public long responseTimeout;
        public boolean scanning;
        public boolean scheduled_scan;

        public void Initialize() {
            IsInitialized = true;
            buffer = "";
            connectionRequested = false;
            connectionState = false;
            pktACK = false;
            responseTimeout = 0L;
            scanning = false;
            scheduled_scan = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tsettings {
        /**
         * The settings record kept in starter._appsettings. The UI reads alert_mode,
         * activate_alert, keydown, licence, the RT_ records, mandown and UserProfile, and
         * IsInitialized gates every click and draw.
         */
        public boolean IsInitialized;
        public long ActionKeyDownTime;
        public long ActionKeyUpTime;
        /**
         * True while an activation counts down or runs. It blocks work-mode changes and a second
         * SOS press.
         */
        public boolean activate_alert;
        public String ActiveCaseID;
        public String ActiveNetwork;
        /**
         * A value of 1 shows the failure panel during an alert.
         */
        public int alert_activation_failure;
        public int alert_byButton;
        public int alert_mode;
        public String alertType;
        public _tappupdate appUpdate;
        public boolean atlasHome_enabled;
        public int audio_notify;
        public int autoanswercalls;
        public boolean BeaconsScanVisible;
        public _tblesos bleSOS;
        public boolean btPairing;
        public boolean cache_available;
        public long cache_next_check;
        public int callState;
        public String callStateName;
        public _tcallvolumes callvolumes;
        public boolean charging;
        public boolean checkforupdateShowNow;
        public _tcurrentchannel currentChannel;
        public String currentSpeaker;
        public boolean data_failure;
        public _tdevices devices;
        public int deviceSOS1Secondbutton;
        public int deviceSOSbutton;
        public int deviceSOSPTTbutton;
        public int disable_wake_lock;
        public int doze_md;
        public int doze_sos;
        public String eolas_quick_send;
        public _tevtq evtQ;
        public _tfeature_codes feature_codes;
        public boolean flashMe;
        public boolean hello_installed;
        public boolean home_installed;
        public String IMEI;
        public boolean IsDataRoute;
        public boolean IsRegistered;
        public int keyCountDown;
        /**
         * The start time of the activation in ticks, with 0 meaning none. The countdown reads it.
         */
        public long keydown;
        public boolean keydownVibe;
        public String lanaguage;
        public long last_sos_date;
        public _tlicence licence;
        public boolean loading;
        public long main_minimize;
        public boolean mainActivityRunning;
        public _tmake_data_call make_data_call;
        public _tmandown mandown;
        public boolean mcp_installed;
        public _tmediakeys mediakeys;
        public int message_notify;
        public int mutespeaker;
        public String MyID;
        public _tnewapp newApp;
        public _tnotify notify;
        public _torientation orientation;
        public long os_next_check;
        public int OTA_profile;
        public boolean OTA_profile_failed;
        public long OTA_profile_failed_nextAttempt;
        public int OTA_profile_failed_nextAttemptCount;
        public _toutbound OUTBOUND;
        public String passcode;
        public boolean pendingCreate;
        public boolean pendingServiced;
        public String permissions;
        public _tpowerbutton powerbutton;
        public boolean ptt_installed;
        public int qrTPA;
        public String responder_command;
        public boolean restart;
        public boolean restart_me;
        public int retrySMS;
        public int retryVOICE;
        public _trt_am RT_AM;
        public _trt_amberalert RT_AMBERALERT;
        public _trt_ds RT_DS;
        public _trt_gps RT_GPS;
        public _mrt_ibeacon RT_IBEACON;
        public _trt_ok RT_OK;
        public _trt_os RT_OS;
        public _trt_ota RT_OTA;
        public _trt_se RT_SE;
        public _trt_sosbutton RT_SOSBUTTON;
        public _trt_sync RT_SYNC;
        public _trt_tpa RT_TPA;
        public _trt_tpa_activity RT_TPA_ACTIVITY;
        public _trt_wifi RT_WIFI;
        public _trt_wt RT_WT;
        public int screen_state;
        public String sendError;
        public boolean sendstatus;
        public String session_id;
        public boolean setNotifiction;
        public boolean shutdown;
        public boolean shutting_down;
        public String smsNum;
        public String smsNum2;
        public boolean smsservice_active;
        public int sonimbutton;
        public _tsospacket sosPacket;
        public _ttpaprofile tpaprofile;
        public _ttpmd tpMD;
        public _ttprb tpRB;
        public int transportMethod;
        public int unmutespeaker;
        public boolean update_call_session;
        public int userDuringAlertFlashLight;
        public int userDuringAlertPlayTone;
        public _tusergasprofile UserGasProfile;
        public int userHWswitch;
        /**
         * A value of 0 forbids the user from changing that state from the screen. Initialize sets
         * all three to 0.
         */
        public int userLWswitch;
        public int userMDswitch;
        public _tuserprofile UserProfile;
        public int userSOSButton;
        public int uwc_notify;
        public int v710_button_f1;
        public int v710_button_f2;
        public int v710_button_f3;
        public int v710_button_f4;
        public String version;
        public long vibrate_finished_time;
        public long vibrate_finished_time_NoMotion;
        public int voiceAlert;
        public String voiceAlertPhrase;
        public String voiceNum;
        public boolean wait_to_terminate;

        /**
         * Every nested record is created and Initialized here, so chains such as
         * s.RT_WT.lone_working never meet null after this runs. Calling it again replaces all the
         * nested records.
         */
        public void Initialize() {
            IsInitialized = true;
            ActionKeyDownTime = 0L;
            ActionKeyUpTime = 0L;
            activate_alert = false;
            ActiveCaseID = "";
            ActiveNetwork = "";
            alert_activation_failure = 0;
            alert_byButton = 0;
            // Starts at 0, which is _alert_mode_inactive, so the big button starts ready.
            alert_mode = 0;
            alertType = "";
            appUpdate = new _tappupdate();
            appUpdate.Initialize();
            atlasHome_enabled = false;
            audio_notify = 0;
            autoanswercalls = 0;
            BeaconsScanVisible = false;
            bleSOS = new _tblesos();
            bleSOS.Initialize();
            btPairing = false;
            cache_available = false;
            cache_next_check = 0L;
            callState = 0;
            callStateName = "";
            callvolumes = new _tcallvolumes();
            callvolumes.Initialize();
            charging = false;
            checkforupdateShowNow = false;
            currentChannel = new _tcurrentchannel();
            currentChannel.Initialize();
            currentSpeaker = "";
            data_failure = false;
            devices = new _tdevices();
            devices.Initialize();
            deviceSOS1Secondbutton = 0;
            deviceSOSbutton = 0;
            deviceSOSPTTbutton = 0;
            disable_wake_lock = 0;
            doze_md = 0;
            doze_sos = 0;
            eolas_quick_send = "";
            evtQ = new _tevtq();
            evtQ.Initialize();
            feature_codes = new _tfeature_codes();
            feature_codes.Initialize();
            flashMe = false;
            hello_installed = false;
            home_installed = false;
            IMEI = "";
            IsDataRoute = false;
            IsRegistered = false;
            keyCountDown = 0;
            keydown = 0L;
            keydownVibe = false;
            lanaguage = "";
            last_sos_date = 0L;
            licence = new _tlicence();
            licence.Initialize();
            loading = false;
            main_minimize = 0L;
            mainActivityRunning = false;
            make_data_call = new _tmake_data_call();
            make_data_call.Initialize();
            mandown = new _tmandown();
            mandown.Initialize();
            mcp_installed = false;
            mediakeys = new _tmediakeys();
            mediakeys.Initialize();
            message_notify = 0;
            mutespeaker = 0;
            MyID = "";
            newApp = new _tnewapp();
            newApp.Initialize();
            notify = new _tnotify();
            notify.Initialize();
            orientation = new _torientation();
            orientation.Initialize();
            os_next_check = 0L;
            OTA_profile = 0;
            OTA_profile_failed = false;
            OTA_profile_failed_nextAttempt = 0L;
            OTA_profile_failed_nextAttemptCount = 0;
            OUTBOUND = new _toutbound();
            OUTBOUND.Initialize();
            passcode = "";
            pendingCreate = false;
            pendingServiced = false;
            permissions = "";
            powerbutton = new _tpowerbutton();
            powerbutton.Initialize();
            ptt_installed = false;
            qrTPA = 0;
            responder_command = "";
            restart = false;
            restart_me = false;
            retrySMS = 0;
            retryVOICE = 0;
            RT_AM = new _trt_am();
            RT_AM.Initialize();
            RT_AMBERALERT = new _trt_amberalert();
            RT_AMBERALERT.Initialize();
            RT_DS = new _trt_ds();
            RT_DS.Initialize();
            RT_GPS = new _trt_gps();
            RT_GPS.Initialize();
            RT_IBEACON = new _mrt_ibeacon();
            RT_IBEACON.Initialize();
            RT_OK = new _trt_ok();
            RT_OK.Initialize();
            RT_OS = new _trt_os();
            RT_OS.Initialize();
            RT_OTA = new _trt_ota();
            RT_OTA.Initialize();
            RT_SE = new _trt_se();
            RT_SE.Initialize();
            RT_SOSBUTTON = new _trt_sosbutton();
            RT_SOSBUTTON.Initialize();
            RT_SYNC = new _trt_sync();
            RT_SYNC.Initialize();
            RT_TPA = new _trt_tpa();
            RT_TPA.Initialize();
            RT_TPA_ACTIVITY = new _trt_tpa_activity();
            RT_TPA_ACTIVITY.Initialize();
            RT_WIFI = new _trt_wifi();
            RT_WIFI.Initialize();
            RT_WT = new _trt_wt();
            RT_WT.Initialize();
            screen_state = 0;
            sendError = "";
            sendstatus = false;
            session_id = "";
            setNotifiction = false;
            shutdown = false;
            shutting_down = false;
            smsNum = "";
            smsNum2 = "";
            smsservice_active = false;
            sonimbutton = 0;
            sosPacket = new _tsospacket();
            sosPacket.Initialize();
            tpaprofile = new _ttpaprofile();
            tpaprofile.Initialize();
            tpMD = new _ttpmd();
            tpMD.Initialize();
            tpRB = new _ttprb();
            tpRB.Initialize();
            transportMethod = 0;
            unmutespeaker = 0;
            update_call_session = false;
            userDuringAlertFlashLight = 0;
            userDuringAlertPlayTone = 0;
            UserGasProfile = new _tusergasprofile();
            UserGasProfile.Initialize();
            userHWswitch = 0;
            userLWswitch = 0;
            userMDswitch = 0;
            UserProfile = new _tuserprofile();
            UserProfile.Initialize();
            userSOSButton = 0;
            uwc_notify = 0;
            v710_button_f1 = 0;
            v710_button_f2 = 0;
            v710_button_f3 = 0;
            v710_button_f4 = 0;
            version = "";
            vibrate_finished_time = 0L;
            vibrate_finished_time_NoMotion = 0L;
            voiceAlert = 0;
            voiceAlertPhrase = "";
            voiceNum = "";
            wait_to_terminate = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tappupdate {
        /**
         * The app-update state read by _setdownloadactive: two flags and the title each one shows.
         */
        public boolean IsInitialized;
        public boolean installing;
        public String installingTitle;
        public boolean downloading;
        public String downloadingTitle;

        public void Initialize() {
            IsInitialized = true;
            installing = false;
            installingTitle = "";
            downloading = false;
            downloadingTitle = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tblesos {
        /**
         * BLE SOS settings: enabled, a MAC address string and swipe-to-cancel. All start at 0 or
         * "".
         */
        public boolean IsInitialized;
        public int enabled;
        public String MacAddress;
        public int swipetocancel;

        public void Initialize() {
            IsInitialized = true;
            enabled = 0;
            MacAddress = "";
            swipetocancel = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tcallvolumes {
        /**
         * Call audio levels and a frame count, all starting at 0.
         */
        public boolean IsInitialized;
        public int data_boostlevel;
        public int data_speakerlevel_original;
        public int g729FrameCount;

        public void Initialize() {
            IsInitialized = true;
            data_boostlevel = 0;
            data_speakerlevel_original = 0;
            g729FrameCount = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tcurrentchannel {
        /**
         * The voice channel's state. _ivalertbyvoice_click compares call_state with
         * mod_consts._cs_active and sets ptt_key_method. Initialize also creates the nested listen
         * channel.
         */
        public boolean IsInitialized;
        public int audio_codec;
        public int call_state;
        public int call_transport_method;
        public int channel_id;
        public String channel_name;
        public boolean channelLocked;
        public long channelLockedReleaseTime;
        public int connection_count;
        public String host;
        public boolean kill_call_data;
        public _tlistenchannel listenChannel;
        public boolean offHook;
        public int pcm_endcoding;
        public int pcm_samplerate;
        public int phone_call_state;
        public int ptt_key_method;
        public int ptt_key_state;
        public boolean ptt_keydown_ack;
        public long ptt_keydown_ack_timeout;
        public int request_guests;
        public int tcp_registration;
        public int udp_listener;
        public int udp_speaker;

        public void Initialize() {
            IsInitialized = true;
            audio_codec = 0;
            call_state = 0;
            call_transport_method = 0;
            channel_id = 0;
            channel_name = "";
            channelLocked = false;
            channelLockedReleaseTime = 0L;
            connection_count = 0;
            host = "";
            kill_call_data = false;
            listenChannel = new _tlistenchannel();
            listenChannel.Initialize();
            offHook = false;
            pcm_endcoding = 0;
            pcm_samplerate = 0;
            phone_call_state = 0;
            ptt_key_method = 0;
            ptt_key_state = 0;
            ptt_keydown_ack = false;
            ptt_keydown_ack_timeout = 0L;
            request_guests = 0;
            tcp_registration = 0;
            udp_listener = 0;
            udp_speaker = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tlistenchannel {
        /**
         * A listen-channel record with a revert time and a validity flag.
         */
        public boolean IsInitialized;
        public long revert_home_time;
        public boolean valid;

        public void Initialize() {
            IsInitialized = true;
            revert_home_time = 0L;
            valid = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tdevices {
        /**
         * Has only the IsInitialized flag.
         */
        public boolean IsInitialized;

        public void Initialize() {
            IsInitialized = true;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tevtq {
        /**
         * A lock flag and a List object q, which Initialize constructs.
         */
        public boolean IsInitialized;
        public boolean locked;
        public anywheresoftware.b4a.objects.collections.List q;

        public void Initialize() {
            IsInitialized = true;
            locked = false;
            q = new anywheresoftware.b4a.objects.collections.List();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tfeature_codes {
        /**
         * Initialize builds four arrays of 16 _tcode records each, so indexes 0 to 15 hold
         * objects, not nulls.
         */
        public boolean IsInitialized;
        public _tcode[] a;
        public _tcode[] b;
        public _tcode[] c;
        public _tcode[] d;

        public void Initialize() {
            IsInitialized = true;
            a = new _tcode[16];
            for (int i = 0; i < a.length; i++) a[i] = new _tcode();
            b = new _tcode[16];
            for (int i = 0; i < b.length; i++) b[i] = new _tcode();
            c = new _tcode[16];
            for (int i = 0; i < c.length; i++) c[i] = new _tcode();
            d = new _tcode[16];
            for (int i = 0; i < d.length; i++) d[i] = new _tcode();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tlicence {
        /**
         * The licence state. valid decides whether the registration panel covers the screen and
         * whether the menu opens. verifyNow asks _ui_licence_monitor for a check. Initialize
         * creates five _tcode records and 16 FEATURE flags, all false.
         */
        public boolean IsInitialized;
        public boolean auto_config;
        public boolean auto_lw_on;
        public int demo_days;
        public String device_manufacturer;
        public String device_model;
        public String device_product;
        public String device_subscriber;
        public String features;
        public String imei;
        public long imei_seed;
        public boolean just_registered;
        public String licence_code;
        public String rt_code_0;
        public boolean valid;
        public boolean verifyNow;
        public _tcode[] codes;
        public boolean[] FEATURE;

        public void Initialize() {
            IsInitialized = true;
            auto_config = false;
            auto_lw_on = false;
            demo_days = 0;
            device_manufacturer = "";
            device_model = "";
            device_product = "";
            device_subscriber = "";
            features = "";
            imei = "";
            imei_seed = 0L;
            just_registered = false;
            licence_code = "";
            rt_code_0 = "";
            valid = false;
            verifyNow = false;
            codes = new _tcode[5];
            for (int i = 0; i < codes.length; i++) codes[i] = new _tcode();
            FEATURE = new boolean[16];
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tmake_data_call {
        /**
         * A data-call address and validity flag, starting "" and false.
         */
        public boolean IsInitialized;
        public String call_address;
        public boolean valid;

        public void Initialize() {
            IsInitialized = true;
            call_address = "";
            valid = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tmandown {
        /**
         * Man-down settings and state. The screen reads and toggles active, where 1 means on, and
         * stores md_on and md_off times.
         */
        public boolean IsInitialized;
        public int active;
        public long AlertTime;
        public long AlertTime_nomotion;
        public int angle;
        public int autoincreasevolume;
        public boolean bypassCharging;
        public int enabled;
        public int enabled_nomotion;
        public long md_off;
        public long md_on;
        public int motionThreshold;
        public int orientation;
        public boolean pending;
        public int resetonmotion;
        public boolean status;
        public boolean status_nomotion;
        public int timeout;
        public int timeout_nomotion;
        public boolean turnoffFlash;
        public int vc_disable;
        public int warning;
        public int warning_nomotion;

        public void Initialize() {
            IsInitialized = true;
            active = 0;
            AlertTime = 0L;
            AlertTime_nomotion = 0L;
            angle = 0;
            autoincreasevolume = 0;
            bypassCharging = false;
            enabled = 0;
            enabled_nomotion = 0;
            md_off = 0L;
            md_on = 0L;
            motionThreshold = 0;
            orientation = 0;
            pending = false;
            resetonmotion = 0;
            status = false;
            status_nomotion = false;
            timeout = 0;
            timeout_nomotion = 0;
            turnoffFlash = false;
            vc_disable = 0;
            warning = 0;
            warning_nomotion = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tmediakeys {
        /**
         * Press timing and click counters, all 0 after Initialize. _tpowerbutton has the same
         * fields.
         */
        public boolean IsInitialized;
        public int enabled;
        public long endPressTime;
        public int KeyAlertClicks;
        public int keyAlertTimespan;
        public int KeyDownCount;
        public long startPressTime;

        public void Initialize() {
            IsInitialized = true;
            enabled = 0;
            endPressTime = 0L;
            KeyAlertClicks = 0;
            keyAlertTimespan = 0;
            KeyDownCount = 0;
            startPressTime = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tnewapp {
        /**
         * New-app information: link and text fields plus two flags.
         */
        public boolean IsInitialized;
        public String appLink;
        public String appNew;
        public String appOK;
        public boolean newAPP;
        public boolean nonewAPP;
        public String version;

        public void Initialize() {
            IsInitialized = true;
            appLink = "";
            appNew = "";
            appOK = "";
            newAPP = false;
            nonewAPP = false;
            version = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tnotify {
        /**
         * Has only the IsInitialized flag.
         */
        public boolean IsInitialized;

        public void Initialize() {
            IsInitialized = true;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _torientation {
        /**
         * Motion values: eight floats set to 0 and two motion flags set to false.
         */
        public boolean IsInitialized;
        public float delta_x;
        public float delta_y;
        public float mc;
        public boolean motion_md;
        public float mx;
        public float my;
        public float px;
        public float py;
        public boolean there_was_motion_md;

        public void Initialize() {
            IsInitialized = true;
            delta_x = 0f;
            delta_y = 0f;
            mc = 0f;
            motion_md = false;
            mx = 0f;
            my = 0f;
            px = 0f;
            py = 0f;
            there_was_motion_md = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _toutbound {
        /**
         * Alert-packet flags and two List objects, one for data and one for SMS, constructed by
         * Initialize.
         */
        public boolean IsInitialized;
        public boolean pkt_alert_pending;
        public boolean pkt_alert_sent;
        public anywheresoftware.b4a.objects.collections.List pkt_data;
        public anywheresoftware.b4a.objects.collections.List pkt_sms;

        public void Initialize() {
            IsInitialized = true;
            pkt_alert_pending = false;
            pkt_alert_sent = false;
            pkt_data = new anywheresoftware.b4a.objects.collections.List();
            pkt_sms = new anywheresoftware.b4a.objects.collections.List();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tpowerbutton {
        public boolean IsInitialized;
        public int enabled;
        public long endPressTime;
        public int KeyAlertClicks;
        public int keyAlertTimespan;
        public int KeyDownCount;
        public long startPressTime;

        public void Initialize() {
            IsInitialized = true;
            enabled = 0;
            endPressTime = 0L;
            KeyAlertClicks = 0;
            keyAlertTimespan = 0;
            KeyDownCount = 0;
            startPressTime = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_am {
        /**
         * Has only the IsInitialized flag.
         */
        public boolean IsInitialized;

        public void Initialize() {
            IsInitialized = true;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_amberalert {
        /**
         * Amber-alert settings. _ivamberalert_click reads enabled, voice as the number to call,
         * and mute_speaker.
         */
        public boolean IsInitialized;
        public int button;
        public int enabled;
        public int mute_speaker;
        public int use_button_2;
        public String voice;

        public void Initialize() {
            IsInitialized = true;
            button = 0;
            enabled = 0;
            mute_speaker = 0;
            use_button_2 = 0;
            voice = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_ds {
        /**
         * Device-state values plus the three position-request flags that
         * _ivactivepositioning_click sets.
         */
        public boolean IsInitialized;
        public String app_state;
        public int phone_battlvl;
        public int phone_charging;
        public boolean phone_signal;
        public int phone_signalStrength;
        public boolean pos_request_beacon;
        public boolean pos_request_gps;
        public boolean pos_request_wifi;
        public boolean signal_lost_played;

        public void Initialize() {
            IsInitialized = true;
            app_state = "";
            phone_battlvl = 0;
            phone_charging = 0;
            phone_signal = false;
            phone_signalStrength = 0;
            pos_request_beacon = false;
            pos_request_gps = false;
            pos_request_wifi = false;
            signal_lost_played = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_gps {
        /**
         * GPS settings and last-fix data. The screen reads only enabled, where 1 colours the GPS
         * label green. Initialize creates the nested ws record.
         */
        public boolean IsInitialized;
        public int aggressive;
        public int display;
        public int display_velocity;
        public int enabled;
        public int fix_valid_minutes;
        public int GPSTrackingFrequency;
        public int GPSTrackingInterval;
        public String lat;
        public String lat_h;
        public String lon;
        public String lon_h;
        public int max_fix_wait;
        public int motionThreshold;
        public long next_update;
        public String pkt;
        public boolean pkt_valid;
        public String rmc;
        public String rmc_last_fix;
        public long rmc_last_fix_time;
        public float rmc_speed;
        public long rmc_time;
        public int SOSGPSFixWaitTime;
        public long timeout;
        public int track;
        public long track_next_send;
        public int track_sos;
        public int trackHandshake;
        public int update_freq;
        public int updateGPSonMotion;
        public _tws ws;

        public void Initialize() {
            IsInitialized = true;
            aggressive = 0;
            display = 0;
            display_velocity = 0;
            enabled = 0;
            fix_valid_minutes = 0;
            GPSTrackingFrequency = 0;
            GPSTrackingInterval = 0;
            lat = "";
            lat_h = "";
            lon = "";
            lon_h = "";
            max_fix_wait = 0;
            motionThreshold = 0;
            next_update = 0L;
            pkt = "";
            pkt_valid = false;
            rmc = "";
            rmc_last_fix = "";
            rmc_last_fix_time = 0L;
            rmc_speed = 0f;
            rmc_time = 0L;
            SOSGPSFixWaitTime = 0;
            timeout = 0L;
            track = 0;
            track_next_send = 0L;
            track_sos = 0;
            trackHandshake = 0;
            update_freq = 0;
            updateGPSonMotion = 0;
            ws = new _tws();
            ws.Initialize();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tws {
        /**
         * A host, port and retry count used as a nested endpoint record, starting "" and 0.
         */
        public boolean IsInitialized;
        public String host;
        public int port;
        public int retryCount;

        public void Initialize() {
            IsInitialized = true;
            host = "";
            port = 0;
            retryCount = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _mrt_ibeacon {
        /**
         * iBeacon settings and last-scan data. _ivactivepositioning_click reads enabled.
         * Initialize creates the nested ws record.
         */
        public boolean IsInitialized;
        public int enabled;
        public long iBeacon_last_time;
        public long iBeacon_valid_kill;
        public long iBeacon_valid_until;
        public int iBeaconAPdataRecordValidTime;
        public int iBeaconAPvalidtime;
        public int iBeaconAPwaitTimeSOS;
        public boolean iBeaconAPwaitTimeSOSScanComplete;
        public int iBeaconScantimeout;
        public String last_networks;
        public String lastscan_beacons_closest;
        public double lastscan_beacons_closest_distance;
        public String lastscan_beacons_closest_name;
        public int lastscan_beacons_closest_rssi;
        public long lastscan_beacons_closest_timestamp;
        public boolean lastscan_beacons_found;
        public String networks;
        public long next_update;
        public String pkt;
        public boolean pkt_alert_pending;
        public int quick_scan;
        public int screenon_scan;
        public int send_alert_via_wifi;
        public long timeout;
        public int track;
        public int update_freq;
        public _tws ws;

        public void Initialize() {
            IsInitialized = true;
            enabled = 0;
            iBeacon_last_time = 0L;
            iBeacon_valid_kill = 0L;
            iBeacon_valid_until = 0L;
            iBeaconAPdataRecordValidTime = 0;
            iBeaconAPvalidtime = 0;
            iBeaconAPwaitTimeSOS = 0;
            iBeaconAPwaitTimeSOSScanComplete = false;
            iBeaconScantimeout = 0;
            last_networks = "";
            lastscan_beacons_closest = "";
            lastscan_beacons_closest_distance = 0;
            lastscan_beacons_closest_name = "";
            lastscan_beacons_closest_rssi = 0;
            lastscan_beacons_closest_timestamp = 0L;
            lastscan_beacons_found = false;
            networks = "";
            next_update = 0L;
            pkt = "";
            pkt_alert_pending = false;
            quick_scan = 0;
            screenon_scan = 0;
            send_alert_via_wifi = 0;
            timeout = 0L;
            track = 0;
            update_freq = 0;
            ws = new _tws();
            ws.Initialize();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_ok {
        /**
         * Are-you-OK and break settings. enabled_loneworking or enabled_home set to 1 shows the OK
         * icon.
         */
        public boolean IsInitialized;
        public int enabled_home;
        public int enabled_loneworking;
        public long expiry_pre_warning;
        public long expiry_status;
        public long expiry_takeABreak;
        public double finish4theday;
        public int finish4thedayAudio;
        public String finish4thedayMessage;
        public int pre_warning_delay_seconds;
        public double shake_magnitude;
        public boolean shake_magnitude_test;
        public int status_check_minutes;
        public int takeABreakMinutes;
        public int takeABreakMinutesAudio;
        public String takeABreakMinutesMessage;
        public int working_day_number;
        public int working_minutes;

        public void Initialize() {
            IsInitialized = true;
            enabled_home = 0;
            enabled_loneworking = 0;
            expiry_pre_warning = 0L;
            expiry_status = 0L;
            expiry_takeABreak = 0L;
            finish4theday = 0;
            finish4thedayAudio = 0;
            finish4thedayMessage = "";
            pre_warning_delay_seconds = 0;
            shake_magnitude = 0;
            shake_magnitude_test = false;
            status_check_minutes = 0;
            takeABreakMinutes = 0;
            takeABreakMinutesAudio = 0;
            takeABreakMinutesMessage = "";
            working_day_number = 0;
            working_minutes = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_os {
        /**
         * datasync_callback holds a time, which the campus-point menu entry sets to now.
         */
        public boolean IsInitialized;
        public int api_level;
        public long datasync_callback;

        public void Initialize() {
            IsInitialized = true;
            api_level = 0;
            datasync_callback = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_ota {
        /**
         * Update-check time and counters, all 0.
         */
        public boolean IsInitialized;
        public long checkNewApp;
        public int getOnAppStart;
        public int retryCount;

        public void Initialize() {
            IsInitialized = true;
            checkNewApp = 0L;
            getOnAppStart = 0;
            retryCount = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_se {
        /**
         * Status-event settings, mostly int flags, with a next-update time and a startup flag.
         */
        public boolean IsInitialized;
        public int advse_enabled;
        public int advse_rpt_freq;
        public int app_status_sms;
        public int charger_connected_notify;
        public int charger_connected_sms;
        public int charger_disconnected_notify;
        public int charger_disconnected_sms;
        public int low_battery_notify;
        public int low_battery_sms;
        public int lw_activated_notify;
        public int lw_activated_sms;
        public int lw_deactivated_notify;
        public int lw_deactivated_sms;
        public long next_update;
        public int se_notlwhw;
        public int send_freq;
        public long send_freq_time;
        public boolean send_startup_status_event;
        public int signalcheck;

        public void Initialize() {
            IsInitialized = true;
            advse_enabled = 0;
            advse_rpt_freq = 0;
            app_status_sms = 0;
            charger_connected_notify = 0;
            charger_connected_sms = 0;
            charger_disconnected_notify = 0;
            charger_disconnected_sms = 0;
            low_battery_notify = 0;
            low_battery_sms = 0;
            lw_activated_notify = 0;
            lw_activated_sms = 0;
            lw_deactivated_notify = 0;
            lw_deactivated_sms = 0;
            next_update = 0L;
            se_notlwhw = 0;
            send_freq = 0;
            send_freq_time = 0L;
            send_startup_status_event = false;
            signalcheck = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_sosbutton {
        /**
         * SOS button settings. The screen reads enabled, where 1 shows the label, and uBat, scaled
         * by 20 into a percentage.
         */
        public boolean IsInitialized;
        public int always_on;
        public int battery_level;
        public int doubleclick_dc;
        public int doubleclick_dd;
        public int enabled;
        public long last_seen_date;
        public int longpress_dc;
        public int longpress_dd;
        public int play_fail;
        public int play_success;
        public int poweron_dc;
        public int poweron_dd;
        public int singleclick_dc;
        public int singleclick_dd;
        public int transmit_status_check;
        public int tripleclick_dc;
        public int tripleclick_dd;
        public int uBat;
        public String uBatNotify;

        public void Initialize() {
            IsInitialized = true;
            always_on = 0;
            battery_level = 0;
            doubleclick_dc = 0;
            doubleclick_dd = 0;
            enabled = 0;
            last_seen_date = 0L;
            longpress_dc = 0;
            longpress_dd = 0;
            play_fail = 0;
            play_success = 0;
            poweron_dc = 0;
            poweron_dd = 0;
            singleclick_dc = 0;
            singleclick_dd = 0;
            transmit_status_check = 0;
            tripleclick_dc = 0;
            tripleclick_dd = 0;
            uBat = 0;
            uBatNotify = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_sync {
        /**
         * Sync times. Starting lone working sets both to now.
         */
        public boolean IsInitialized;
        public long SyncCanned;
        public long SyncTPAActivity;

        public void Initialize() {
            IsInitialized = true;
            SyncCanned = 0L;
            SyncTPAActivity = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_tpa {
        /**
         * TPA reminder and packet settings, all starting at 0, "" or false.
         */
        public boolean IsInitialized;
        public boolean gpsToFollow;
        public String pkt_sms;
        public int rem1;
        public int rem2;
        public int rem3;
        public int rem4;
        public boolean speakReminder;
        public int tpa1;
        public int tpa2;
        public int tpa3;
        public int tpa4;
        public String tpa_off;
        public String tpa_on;
        public boolean volbtnReset;

        public void Initialize() {
            IsInitialized = true;
            gpsToFollow = false;
            pkt_sms = "";
            rem1 = 0;
            rem2 = 0;
            rem3 = 0;
            rem4 = 0;
            speakReminder = false;
            tpa1 = 0;
            tpa2 = 0;
            tpa3 = 0;
            tpa4 = 0;
            tpa_off = "";
            tpa_on = "";
            volbtnReset = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_tpa_activity {
        /**
         * Has only the IsInitialized flag.
         */
        public boolean IsInitialized;

        public void Initialize() {
            IsInitialized = true;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_wifi {
        /**
         * WiFi settings and scan data. The screen reads enabled. Initialize creates three separate
         * nested _tws endpoints.
         */
        public boolean IsInitialized;
        public long ap_valid_kill;
        public long ap_valid_until;
        public int enabled;
        public boolean firstScanDone;
        public boolean ignore_this_packet;
        public String networks;
        public long next_update;
        public String pkt;
        public String pkt_alert;
        public boolean pkt_alert_pending;
        public boolean pkt_alert_sent;
        public boolean restart;
        public int send_alert_via_wifi;
        public int send_alert_via_wifi2;
        public long timeout;
        public int track;
        public boolean ui_scan;
        public int update_freq;
        public String wifi_last_fix;
        public String wifi_last_networks;
        public long wifi_last_time;
        public int WifiAPdataRecordValidTime;
        public int WifiAPvalidtime;
        public int WifiAPwaitTimeSOS;
        public long WifiAPwaitTimeSOSTimeout;
        public int WifiIgnoreInternet;
        public _tws ws;
        public _tws wsDataSync;
        public _tws wsStatusEvent;

        public void Initialize() {
            IsInitialized = true;
            ap_valid_kill = 0L;
            ap_valid_until = 0L;
            enabled = 0;
            firstScanDone = false;
            ignore_this_packet = false;
            networks = "";
            next_update = 0L;
            pkt = "";
            pkt_alert = "";
            pkt_alert_pending = false;
            pkt_alert_sent = false;
            restart = false;
            send_alert_via_wifi = 0;
            send_alert_via_wifi2 = 0;
            timeout = 0L;
            track = 0;
            ui_scan = false;
            update_freq = 0;
            wifi_last_fix = "";
            wifi_last_networks = "";
            wifi_last_time = 0L;
            WifiAPdataRecordValidTime = 0;
            WifiAPvalidtime = 0;
            WifiAPwaitTimeSOS = 0;
            WifiAPwaitTimeSOSTimeout = 0L;
            WifiIgnoreInternet = 0;
            ws = new _tws();
            ws.Initialize();
            wsDataSync = new _tws();
            wsDataSync.Initialize();
            wsStatusEvent = new _tws();
            wsStatusEvent.Initialize();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _trt_wt {
        /**
         * Work-type state, where 1 marks lone or home working as on, with on and off times that
         * the mode clicks set.
         */
        public boolean IsInitialized;
        public int audio_warnings;
        public int discreet_mode;
        public long home_off;
        public long home_on;
        public int home_working;
        public long lone_off;
        public long lone_on;
        public int lone_working;
        public int vibration_warnings;

        public void Initialize() {
            IsInitialized = true;
            audio_warnings = 0;
            discreet_mode = 0;
            home_off = 0L;
            home_on = 0L;
            home_working = 0;
            lone_off = 0L;
            lone_on = 0L;
            lone_working = 0;
            vibration_warnings = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tsospacket {
        /**
         * An SOS packet's values, most of them held as strings.
         */
        public boolean IsInitialized;
        public int ack_required;
        public int battery_level;
        public String bt_sniffmode;
        public String bt_txpower;
        public int charger_connected;
        public String clicklimit_1;
        public String clicklimit_2;
        public String clicklimit_3;
        public String clicklimit_longpress;
        public String crc;
        public String debounce_offdelay;
        public String debounce_ondelay;
        public String device_serialnumber;
        public String firmware_version;
        public String heartbeat_requency;
        public String led_when_type;
        public int lp_vibe_feedback;
        public int md_angle;
        public int md_sensor;
        public int md_vibe_feedback;
        public String pkt_header;
        public String power_on_awaketime;
        public String retry_send_pkt_time;
        public int tx_type;
        public String vendor_id;
        public String vibe_when_type;
        public String which_type_4SOS;
        public String x_axis;
        public String y_axis;
        public String z_axis;

        public void Initialize() {
            IsInitialized = true;
            ack_required = 0;
            battery_level = 0;
            bt_sniffmode = "";
            bt_txpower = "";
            charger_connected = 0;
            clicklimit_1 = "";
            clicklimit_2 = "";
            clicklimit_3 = "";
            clicklimit_longpress = "";
            crc = "";
            debounce_offdelay = "";
            debounce_ondelay = "";
            device_serialnumber = "";
            firmware_version = "";
            heartbeat_requency = "";
            led_when_type = "";
            lp_vibe_feedback = 0;
            md_angle = 0;
            md_sensor = 0;
            md_vibe_feedback = 0;
            pkt_header = "";
            power_on_awaketime = "";
            retry_send_pkt_time = "";
            tx_type = 0;
            vendor_id = "";
            vibe_when_type = "";
            which_type_4SOS = "";
            x_axis = "";
            y_axis = "";
            z_axis = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _ttpaprofile {
        /**
         * TPA profile flags, all 0 after Initialize.
         */
        public boolean IsInitialized;
        public int personal_info_required;
        public int tpa_10_min_required;
        public int tpa_30_min_required;
        public int tpa_3_min_required;
        public int tpa_5_min_required;
        public int tpa_activity_required;
        public int tpa_activity_sub_required;
        public int tpa_notes_required;
        public int tpa_qr_codes_allowed;
        public int tpa_speak_reminders;
        public int tpa_volbtn_restart;

        public void Initialize() {
            IsInitialized = true;
            personal_info_required = 0;
            tpa_10_min_required = 0;
            tpa_30_min_required = 0;
            tpa_3_min_required = 0;
            tpa_5_min_required = 0;
            tpa_activity_required = 0;
            tpa_activity_sub_required = 0;
            tpa_notes_required = 0;
            tpa_qr_codes_allowed = 0;
            tpa_speak_reminders = 0;
            tpa_volbtn_restart = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _ttpmd {
        /**
         * Schedule fields with a set time and an expiry time, plus a UI notify flag. _ttprb has
         * the same fields apart from the two notify fields.
         */
        public boolean IsInitialized;
        public String dayname;
        public int daynumber;
        public int enabled;
        public int freq;
        public int hour;
        public int hoursrange;
        public int minute;
        public int nextUInotify;
        public long timeexpire;
        public long timeset;
        public boolean UInotify;

        public void Initialize() {
            IsInitialized = true;
            dayname = "";
            daynumber = 0;
            enabled = 0;
            freq = 0;
            hour = 0;
            hoursrange = 0;
            minute = 0;
            nextUInotify = 0;
            timeexpire = 0L;
            timeset = 0L;
            UInotify = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _ttprb {
        public boolean IsInitialized;
        public String dayname;
        public int daynumber;
        public int enabled;
        public int freq;
        public int hour;
        public int hoursrange;
        public int minute;
        public long timeexpire;
        public long timeset;

        public void Initialize() {
            IsInitialized = true;
            dayname = "";
            daynumber = 0;
            enabled = 0;
            freq = 0;
            hour = 0;
            hoursrange = 0;
            minute = 0;
            timeexpire = 0L;
            timeset = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tusergasprofile {
        /**
         * Gas profile settings. gas_detector_used set to 1 shows the gas icon.
         */
        public boolean IsInitialized;
        public int gas_detector_activation_delay;
        public int gas_detector_enabled_lw;
        public int gas_detector_report_disconnected;
        public String gas_detector_report_disconnected_msg;
        public int gas_detector_report_disconnected_msg_repeat;
        public int gas_detector_send_telemetry;
        public int gas_detector_used;
        public long next_gas_disconnect_msg_show;

        public void Initialize() {
            IsInitialized = true;
            gas_detector_activation_delay = 0;
            gas_detector_enabled_lw = 0;
            gas_detector_report_disconnected = 0;
            gas_detector_report_disconnected_msg = "";
            gas_detector_report_disconnected_msg_repeat = 0;
            gas_detector_send_telemetry = 0;
            gas_detector_used = 0;
            next_gas_disconnect_msg_show = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tuserprofile {
        /**
         * User-profile permissions and details. The screen reads the flags for active positioning,
         * alert by voice, QR codes, personal info and the two always-on locks.
         */
        public boolean IsInitialized;
        public String account_name;
        public int active_position_allowed;
        public int alertbyvoice;
        public int always_on_lw;
        public int always_on_md;
        public int audiolink_linkstream_during_alert;
        public int delete_personal_info_when_charging;
        public String department;
        public int dont_include_beacon_location_xr01;
        public int force_discreet_mode_sos_alarms;
        public int force_md_tpa_warning_sounds;
        public int force_vibrations_warnings;
        public int ignore_inverted_mandown;
        public String lost_signal_message;
        public String lost_signal_message_returned;
        public String organisation;
        public int personal_info_required;
        public String public_id;
        public boolean requestFailed;
        public long requestFailed_nextAttempt;
        public int requestFailed_nextAttemptCount;
        public int tpa_qr_codes_allowed;
        public boolean valid;

        public void Initialize() {
            IsInitialized = true;
            account_name = "";
            active_position_allowed = 0;
            alertbyvoice = 0;
            always_on_lw = 0;
            always_on_md = 0;
            audiolink_linkstream_during_alert = 0;
            delete_personal_info_when_charging = 0;
            department = "";
            dont_include_beacon_location_xr01 = 0;
            force_discreet_mode_sos_alarms = 0;
            force_md_tpa_warning_sounds = 0;
            force_vibrations_warnings = 0;
            ignore_inverted_mandown = 0;
            lost_signal_message = "";
            lost_signal_message_returned = "";
            organisation = "";
            personal_info_required = 0;
            public_id = "";
            requestFailed = false;
            requestFailed_nextAttempt = 0L;
            requestFailed_nextAttemptCount = 0;
            tpa_qr_codes_allowed = 0;
            valid = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _axisdata {
        /**
         * Per-axis peak tracking: a flip count, the last peak, the last value and a time stamp.
         */
        public boolean IsInitialized;
        public int flipCount;
        public float lastPeak;
        public float lastValue;
        public long timeStamp;

        public void Initialize() {
            IsInitialized = true;
            flipCount = 0;
            lastPeak = 0f;
            lastValue = 0f;
            timeStamp = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _gasstat {
        /**
         * The same fields as _asosstat, plus gas device details and eight numbered gas sensors
         * with enabled flag, state, type, unit and value.
         */
        public boolean IsInitialized;
        public int alert_status;
        public String app_lic_code;
        public String app_version;
        public long beacon_fix;
        public String beacon_id;
        public int beacon_rssi;
        public int data_available;
        public int device_bat_lvl;
        public int device_charging;
        public String device_manufacturer;
        public String device_model;
        public String device_product;
        public int device_type;
        public int gas_device_bat_lvl;
        public int gas_device_connected;
        public double gas_device_distance;
        public String gas_device_firmwareversion;
        public String gas_device_hardwareversion;
        public String gas_device_id;
        public String gas_device_manufacturer;
        public String gas_device_model;
        public String gas_device_modelnumber;
        public String gas_device_name;
        public String gas_device_serialnumber;
        public String gas_device_softwareversion;
        public int gas_sensor_1_enabled;
        public int gas_sensor_1_state;
        public String gas_sensor_1_type;
        public String gas_sensor_1_unit;
        public double gas_sensor_1_value;
        public int gas_sensor_2_enabled;
        public int gas_sensor_2_state;
        public String gas_sensor_2_type;
        public String gas_sensor_2_unit;
        public double gas_sensor_2_value;
        public int gas_sensor_3_enabled;
        public int gas_sensor_3_state;
        public String gas_sensor_3_type;
        public String gas_sensor_3_unit;
        public double gas_sensor_3_value;
        public int gas_sensor_4_enabled;
        public int gas_sensor_4_state;
        public String gas_sensor_4_type;
        public String gas_sensor_4_unit;
        public double gas_sensor_4_value;
        public int gas_sensor_5_enabled;
        public int gas_sensor_5_state;
        public String gas_sensor_5_type;
        public String gas_sensor_5_unit;
        public double gas_sensor_5_value;
        public int gas_sensor_6_enabled;
        public int gas_sensor_6_state;
        public String gas_sensor_6_type;
        public String gas_sensor_6_unit;
        public double gas_sensor_6_value;
        public int gas_sensor_7_enabled;
        public int gas_sensor_7_state;
        public String gas_sensor_7_type;
        public String gas_sensor_7_unit;
        public double gas_sensor_7_value;
        public int gas_sensor_8_enabled;
        public int gas_sensor_8_state;
        public String gas_sensor_8_type;
        public String gas_sensor_8_unit;
        public double gas_sensor_8_value;
        public long gps_fix;
        public String gps_lat;
        public String gps_lon;
        public int gps_speed;
        public String imei;
        public long last_ota_update;
        public String mcc;
        public String mnc;
        public String mnn;
        public int mobile_signal;
        public String os_version;
        public String permissions;
        public int pos_alert_updates;
        public int pos_updates;
        public int report_interval;
        public int state_hw;
        public long state_hw_off;
        public long state_hw_on;
        public int state_lw;
        public long state_lw_off;
        public long state_lw_on;
        public int state_md;
        public long state_md_off;
        public long state_md_on;
        public long TimeStamp;
        public int wifi_activenetworktype;
        public String wifi_activenetworktypename;
        public int wifi_apdistance;
        public String wifi_bssid;
        public long wifi_fix;
        public String wifi_ip;
        public int wifi_signal_db;
        public int wifi_signal_percent;
        public String wifi_ssid;

        public void Initialize() {
            IsInitialized = true;
            alert_status = 0;
            app_lic_code = "";
            app_version = "";
            beacon_fix = 0L;
            beacon_id = "";
            beacon_rssi = 0;
            data_available = 0;
            device_bat_lvl = 0;
            device_charging = 0;
            device_manufacturer = "";
            device_model = "";
            device_product = "";
            device_type = 0;
            gas_device_bat_lvl = 0;
            gas_device_connected = 0;
            gas_device_distance = 0;
            gas_device_firmwareversion = "";
            gas_device_hardwareversion = "";
            gas_device_id = "";
            gas_device_manufacturer = "";
            gas_device_model = "";
            gas_device_modelnumber = "";
            gas_device_name = "";
            gas_device_serialnumber = "";
            gas_device_softwareversion = "";
            gas_sensor_1_enabled = 0;
            gas_sensor_1_state = 0;
            gas_sensor_1_type = "";
            gas_sensor_1_unit = "";
            gas_sensor_1_value = 0;
            gas_sensor_2_enabled = 0;
            gas_sensor_2_state = 0;
            gas_sensor_2_type = "";
            gas_sensor_2_unit = "";
            gas_sensor_2_value = 0;
            gas_sensor_3_enabled = 0;
            gas_sensor_3_state = 0;
            gas_sensor_3_type = "";
            gas_sensor_3_unit = "";
            gas_sensor_3_value = 0;
            gas_sensor_4_enabled = 0;
            gas_sensor_4_state = 0;
            gas_sensor_4_type = "";
            gas_sensor_4_unit = "";
            gas_sensor_4_value = 0;
            gas_sensor_5_enabled = 0;
            gas_sensor_5_state = 0;
            gas_sensor_5_type = "";
            gas_sensor_5_unit = "";
            gas_sensor_5_value = 0;
            gas_sensor_6_enabled = 0;
            gas_sensor_6_state = 0;
            gas_sensor_6_type = "";
            gas_sensor_6_unit = "";
            gas_sensor_6_value = 0;
            gas_sensor_7_enabled = 0;
            gas_sensor_7_state = 0;
            gas_sensor_7_type = "";
            gas_sensor_7_unit = "";
            gas_sensor_7_value = 0;
            gas_sensor_8_enabled = 0;
            gas_sensor_8_state = 0;
            gas_sensor_8_type = "";
            gas_sensor_8_unit = "";
            gas_sensor_8_value = 0;
            gps_fix = 0L;
            gps_lat = "";
            gps_lon = "";
            gps_speed = 0;
            imei = "";
            last_ota_update = 0L;
            mcc = "";
            mnc = "";
            mnn = "";
            mobile_signal = 0;
            os_version = "";
            permissions = "";
            pos_alert_updates = 0;
            pos_updates = 0;
            report_interval = 0;
            state_hw = 0;
            state_hw_off = 0L;
            state_hw_on = 0L;
            state_lw = 0;
            state_lw_off = 0L;
            state_lw_on = 0L;
            state_md = 0;
            state_md_off = 0L;
            state_md_on = 0L;
            TimeStamp = 0L;
            wifi_activenetworktype = 0;
            wifi_activenetworktypename = "";
            wifi_apdistance = 0;
            wifi_bssid = "";
            wifi_fix = 0L;
            wifi_ip = "";
            wifi_signal_db = 0;
            wifi_signal_percent = 0;
            wifi_ssid = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _mactivityitem {
        /**
         * An activity list item with its declaration texts and duration.
         */
        public boolean IsInitialized;
        public int activity_list_id;
        public int declaration_confirmation_required;
        public String declaration_confirmation_text;
        public int declaration_enabled;
        public String declaration_text;
        public int duration;
        public String id;
        public String name;
        public String realname;

        public void Initialize() {
            IsInitialized = true;
            activity_list_id = 0;
            declaration_confirmation_required = 0;
            declaration_confirmation_text = "";
            declaration_enabled = 0;
            declaration_text = "";
            duration = 0;
            id = "";
            name = "";
            realname = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _mbeacon {
        /**
         * A scanned beacon's values, starting at 0, "" or false.
         */
        public boolean IsInitialized;
        public int battery;
        public int buttonType;
        public double distance;
        public boolean knowBeacon;
        public int major;
        public int minor;
        public String name;
        public double rssi;
        public long TIME;
        public int TX;
        public String uniqueid;

        public void Initialize() {
            IsInitialized = true;
            battery = 0;
            buttonType = 0;
            distance = 0;
            knowBeacon = false;
            major = 0;
            minor = 0;
            name = "";
            rssi = 0;
            TIME = 0L;
            TX = 0;
            uniqueid = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _mcanneditem {
        /**
         * A canned message: an id and its text.
         */
        public boolean IsInitialized;
        public String id;
        public String message;

        public void Initialize() {
            IsInitialized = true;
            id = "";
            message = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _mpttchannel2 {
        /**
         * A channel id, host and registration value, all as fields.
         */
        public boolean IsInitialized;
        public String channel_id;
        public String host;
        public int tcp_registration;

        public void Initialize() {
            IsInitialized = true;
            channel_id = "";
            host = "";
            tcp_registration = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _msocket {
        /**
         * A connection record. Five of these are created by _process_globals.
         */
        public boolean IsInitialized;
        public boolean CloseSocket;
        public String host;
        public int port;
        public int sckEvent;
        public int timeout;

        public void Initialize() {
            IsInitialized = true;
            CloseSocket = false;
            host = "";
            port = 0;
            sckEvent = 0;
            timeout = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _mwapn {
        /**
         * A scanned WiFi access point's values.
         */
        public boolean IsInitialized;
        public double distance;
        public int freq;
        public boolean knowAPN;
        public String mac_address;
        public String name;
        public int rssi;
        public long timestamp;

        public void Initialize() {
            IsInitialized = true;
            distance = 0;
            freq = 0;
            knowAPN = false;
            mac_address = "";
            name = "";
            rssi = 0;
            timestamp = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _sensordata {
        /**
         * A sensor name and a three-values flag.
         */
        public boolean IsInitialized;
        public String Name;
        public boolean ThreeValues;

        public void Initialize() {
            IsInitialized = true;
            Name = "";
            ThreeValues = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tblebutton {
        /**
         * A scanned BLE button's values.
         */
        public boolean IsInitialized;
        public float accuracy;
        public int buttonType;
        public String Id;
        public String Name;
        public double RSSI;
        public int TX;

        public void Initialize() {
            IsInitialized = true;
            accuracy = 0f;
            buttonType = 0;
            Id = "";
            Name = "";
            RSSI = 0;
            TX = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tlwmessage {
        /**
         * A message queued on _pendinglist. _iveolas_click fills media_type and message.
         */
        public boolean IsInitialized;
        public int media_type;
        public String message;

        public void Initialize() {
            IsInitialized = true;
            media_type = 0;
            message = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _ttpa {
        /**
         * A TPA record. The screen reads active and escalation, the latter in ticks, for the
         * minutes-remaining label.
         */
        public boolean IsInitialized;
        public int active;
        public int activity_declaration_completed;
        public String activity_id;
        public String activity_id_sub1;
        public int closed_method;
        public String date_close;
        public long date_set;
        public long escalation;
        public String message;
        public int minutes;
        public String personal_info;
        public int quick_minute;
        public long reminder_1;
        public int reminder_1_done;
        public long reminder_2;
        public int reminder_2_done;
        public long reminder_3;
        public int reminder_3_done;
        public long reminder_4;
        public int reminder_4_done;
        public String tpa_activity;
        public String tpa_activity_sub1;
        public float tpa_id;
        public String tpa_time;
        public int unit1_count;
        public int valid;
        public String gpsRMC;
        public String gpsRMC_data;
        public boolean reminder_1_required;
        public boolean reminder_2_required;
        public boolean reminder_3_required;
        public boolean reminder_4_required;

        public void Initialize() {
            IsInitialized = true;
            active = 0;
            activity_declaration_completed = 0;
            activity_id = "";
            activity_id_sub1 = "";
            closed_method = 0;
            date_close = "";
            date_set = 0L;
            escalation = 0L;
            message = "";
            minutes = 0;
            personal_info = "";
            quick_minute = 0;
            reminder_1 = 0L;
            reminder_1_done = 0;
            reminder_2 = 0L;
            reminder_2_done = 0;
            reminder_3 = 0L;
            reminder_3_done = 0;
            reminder_4 = 0L;
            reminder_4_done = 0;
            tpa_activity = "";
            tpa_activity_sub1 = "";
            tpa_id = 0f;
            tpa_time = "";
            unit1_count = 0;
            valid = 0;
            gpsRMC = "";
            gpsRMC_data = "";
            reminder_1_required = false;
            reminder_2_required = false;
            reminder_3_required = false;
            reminder_4_required = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tcode {
        /**
         * A code with its binary form, both "" after Initialize.
         */
        public boolean IsInitialized;
        public String code;
        public String code_binary;

        public void Initialize() {
            IsInitialized = true;
            code = "";
            code_binary = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tmtxconfig {
        /**
         * The separators used to split responder data in _show_responders. All four are "" after
         * Initialize.
         */
        public boolean IsInitialized;
        public String stx;
        public String eot;
        public String rec_sep;
        public String unit_sep;

        public void Initialize() {
            IsInitialized = true;
            stx = "";
            eot = "";
            rec_sep = "";
            unit_sep = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _thostsconfig {
        /**
         * Host, port and enable settings, all "" or 0 after Initialize.
         */
        public boolean IsInitialized;
        public String httpsALSHost;
        public int httpsALSPort;
        public int httpsALSEnabled;
        public String httpsStatusHost;
        public int httpsStatusPort;
        public int httpsStatusEnabled;
        public String regHost;
        public int regPort;
        public int regEnabled;
        public int regHTTPSPort;
        public int regHTTPEnabled;

        public void Initialize() {
            IsInitialized = true;
            httpsALSHost = "";
            httpsALSPort = 0;
            httpsALSEnabled = 0;
            httpsStatusHost = "";
            httpsStatusPort = 0;
            httpsStatusEnabled = 0;
            regHost = "";
            regPort = 0;
            regEnabled = 0;
            regHTTPSPort = 0;
            regHTTPEnabled = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tbledevice {
        /**
         * A BLE device's state. _show_gas reads enabled, connected and connecting. Initialize
         * constructs the bleUUID List.
         */
        public boolean IsInitialized;
        public String Id;
        public String Name;
        public int buttonType;
        public int enabled;
        public int batteryLevel;
        public long batteryLevelNextRead;
        public anywheresoftware.b4a.objects.collections.List bleUUID;
        public boolean bleVisible;
        public boolean busy;
        public int clvIndex;
        public boolean connected;
        public boolean connecting;
        public double distance;
        public double remoteRSSI;
        public long nextBleScan;
        public boolean gas_monitor_visible;
        public String gas_device_manufacturer;
        public String gas_device_model;
        public String gas_device_modelnumber;
        public String gas_device_serialnumber;
        public String gas_device_firmwareversion;
        public String gas_device_hardwareversion;
        public String gas_device_softwareversion;

        public void Initialize() {
            IsInitialized = true;
            Id = "";
            Name = "";
            buttonType = 0;
            enabled = 0;
            batteryLevel = 0;
            batteryLevelNextRead = 0L;
            bleUUID = new anywheresoftware.b4a.objects.collections.List();
            bleVisible = false;
            busy = false;
            clvIndex = 0;
            connected = false;
            connecting = false;
            distance = 0;
            remoteRSSI = 0;
            nextBleScan = 0L;
            gas_monitor_visible = false;
            gas_device_manufacturer = "";
            gas_device_model = "";
            gas_device_modelnumber = "";
            gas_device_serialnumber = "";
            gas_device_firmwareversion = "";
            gas_device_hardwareversion = "";
            gas_device_softwareversion = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _talertstep {
        /**
         * One step of an alert. completed on CLOSEALERT switches between the two close panels.
         */
        public boolean IsInitialized;
        public boolean completed;
        public boolean secondary_completed;
        public boolean Success;

        public void Initialize() {
            IsInitialized = true;
            completed = false;
            secondary_completed = false;
            Success = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tcallback {
        /**
         * A callback address, "" after Initialize.
         */
        public boolean IsInitialized;
        public String address;

        public void Initialize() {
            IsInitialized = true;
            address = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _talert {
        /**
         * Initialize creates six separate step records and a callback record, so each step is
         * tracked on its own.
         */
        public boolean IsInitialized;
        public _talertstep PRIMARY;
        public _talertstep WIFI;
        public _talertstep GPS;
        public _talertstep BEACON;
        public _talertstep CLOSEALERT;
        public _talertstep pCall;
        public _tcallback callBack;
        public boolean sendGasReading;

        public void Initialize() {
            IsInitialized = true;
            PRIMARY = new _talertstep();
            PRIMARY.Initialize();
            WIFI = new _talertstep();
            WIFI.Initialize();
            GPS = new _talertstep();
            GPS.Initialize();
            BEACON = new _talertstep();
            BEACON.Initialize();
            CLOSEALERT = new _talertstep();
            CLOSEALERT.Initialize();
            pCall = new _talertstep();
            pCall.Initialize();
            callBack = new _tcallback();
            callBack.Initialize();
            sendGasReading = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tpacketconfig {
        /**
         * Uses the same field names as _tsospacket, but holds ints except for the two bt_ strings.
         */
        public boolean IsInitialized;
        public int pkt_header;
        public int tx_type;
        public int ack_required;
        public int firmware_version;
        public int charger_connected;
        public int battery_level;
        public int power_on_awaketime;
        public int heartbeat_requency;
        public int device_serialnumber;
        public int md_sensor;
        public int md_angle;
        public int lp_vibe_feedback;
        public int md_vibe_feedback;
        public int debounce_ondelay;
        public int debounce_offdelay;
        public int clicklimit_1;
        public int clicklimit_2;
        public int clicklimit_3;
        public int clicklimit_longpress;
        public String bt_sniffmode;
        public String bt_txpower;
        public int vibe_when_type;
        public int led_when_type;
        public int which_type_4SOS;
        public int retry_send_pkt_time;
        public int x_axis;
        public int y_axis;
        public int z_axis;
        public int vendor_id;
        public int crc;

        public void Initialize() {
            IsInitialized = true;
            pkt_header = 0;
            tx_type = 0;
            ack_required = 0;
            firmware_version = 0;
            charger_connected = 0;
            battery_level = 0;
            power_on_awaketime = 0;
            heartbeat_requency = 0;
            device_serialnumber = 0;
            md_sensor = 0;
            md_angle = 0;
            lp_vibe_feedback = 0;
            md_vibe_feedback = 0;
            debounce_ondelay = 0;
            debounce_offdelay = 0;
            clicklimit_1 = 0;
            clicklimit_2 = 0;
            clicklimit_3 = 0;
            clicklimit_longpress = 0;
            bt_sniffmode = "";
            bt_txpower = "";
            vibe_when_type = 0;
            led_when_type = 0;
            which_type_4SOS = 0;
            retry_send_pkt_time = 0;
            x_axis = 0;
            y_axis = 0;
            z_axis = 0;
            vendor_id = 0;
            crc = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tmtmconfig {
        public boolean IsInitialized;
        public int SMS;
        public int WIFI;

        public void Initialize() {
            IsInitialized = true;
            SMS = 0;
            WIFI = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tmtxcacheconfig {
        /**
         * Two int settings, both 0.
         */
        public boolean IsInitialized;
        public int data_aspect;
        public int data_gps_track_external;

        public void Initialize() {
            IsInitialized = true;
            data_aspect = 0;
            data_gps_track_external = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _tappfeature {
        /**
         * Feature indexes, all 0 after Initialize, passed to svc_service._has_feature.
         */
        public boolean IsInitialized;
        public int gps_positioning;
        public int indoor_positioning;
        public int mandown;
        public int headset_sos;
        public int lone_worker;
        public int home_worker;
        public int feature_7;
        public int feature_8;
        public int feature_9;
        public int feature_10;
        public int feature_11;
        public int feature_12;
        public int feature_13;
        public int disabled;
        public int admin;
        public int demo;

        public void Initialize() {
            IsInitialized = true;
            gps_positioning = 0;
            indoor_positioning = 0;
            mandown = 0;
            headset_sos = 0;
            lone_worker = 0;
            home_worker = 0;
            feature_7 = 0;
            feature_8 = 0;
            feature_9 = 0;
            feature_10 = 0;
            feature_11 = 0;
            feature_12 = 0;
            feature_13 = 0;
            disabled = 0;
            admin = 0;
            demo = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
