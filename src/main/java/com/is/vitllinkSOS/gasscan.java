/*
 * Runs a screen that lists nearby BLE gas detectors in a custom list view and lets the user
 * connect to or disconnect from one through confirmation dialogs. Scanning and connecting are
 * delegated to the svc_draeger service, while the shared main_2._bledevice record holds the
 * connected device, its list index and its connecting state. The screen is built in stages.
 * onCreate sets up the process-wide BA, WaitForLayout waits for the first real layout, and
 * afterFirstLayout then raises the globals, activity_create and activity_resume events, which the
 * BA dispatches by name to the static _globals, _activity_create and _activity_resume subs. The
 * static subs reach views through mostCurrent, so they only work while an instance is current.
 */
package com.is.vitllinkSOS;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class gasscan extends AppCompatActivity implements B4AActivity {
    /**
     * Created by _process_globals and initialized in _activity_create with the event prefix "hook"
     * and a 1000 ms interval, so it calls _hook_tick once a second. It is enabled in
     * _activity_resume and disabled in _activity_pause.
     */
    public static Timer hookTimer;
    /**
     * Reset to false in each onCreate and set by WaitForLayout, so afterFirstLayout runs at most
     * once per creation even if the runnable is posted several times.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but keeps processBA unpaused and leaves
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * True until the first activity_create has been raised in this process; it is passed to
     * _activity_create as its firsttime argument.
     */
    static boolean isFirst = true;
    /**
     * The instance that every static sub in this class dereferences. onCreate and onResume set it,
     * and onPause clears it unless dontPause is set.
     */
    public static gasscan mostCurrent;
    /**
     * Holds an instance that paused without finishing, so the next onCreate can finish it and only
     * one copy of this screen stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created once per process in onCreate and kept across activity instances; it carries the
     * event dispatch and the paused flag.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    /**
     * Per-instance BA bound to this activity's layout, created in afterFirstLayout. onResume uses
     * its presence to tell a first start from a later resume.
     */
    BA activityBA;
    BALayout layout;
    /**
     * Items collected by addMenuItem and turned into real menu entries in onCreateOptionsMenu; it
     * stays null when nothing was added.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Lazily cached result of subExists for the key events, so the lookup is done once per
     * instance instead of on every key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * These wrapper fields start null and are created by _globals, which must run before
     * _activity_create loads the layout and uses them.
     */
    public ACActionBar actionBar = null;
    public ACToolbarDarkWrapper _toolbar = null;
    public XmlLayoutBuilder layoutBuilder = null;
    public B4XViewWrapper.XUI xui = null;
    /**
     * Its visibility follows main_2.bleGasScanInProgress on every timer tick.
     */
    public ProgressBarWrapper _pbscan1 = null;
    /**
     * Each list item stores a main_2._tblebutton as its value, which _clvbuttons_itemclick later
     * reads back as _value.
     */
    public customlistview _clvbuttons = null;
    /**
     * These labels are written right after each LoadLayout into a new panel and before that panel
     * is added to or replaced in the list, so the text lands on the card being built.
     */
    public B4XViewWrapper _lblibeaconheader = null;
    public B4XViewWrapper _lblibeacondistance = null;
    public B4XViewWrapper _lblbatterylevel = null;
    public B4XViewWrapper _lblmajordata = null;
    public B4XViewWrapper _lblrssidata = null;
    public B4XViewWrapper _lbltxdata = null;
    public B4XViewWrapper _lbliddata = null;
    public dateutils _dateutils = null;
    public main_2 _mainmodule = null;
    public beacons _beacons = null;
    public blackout _blackout = null;
    public br_receiver2 _br_receiver2 = null;
    public buttonscan _buttonscan = null;
    public declaration _declaration = null;
    public deviceinformation _deviceinformation = null;
    public downloadservice _downloadservice = null;
    public gasmonitor _gasmonitor = null;
    public language _language = null;
    public mod_consts _mod_consts = null;
    public mod_dbutils _mod_dbutils = null;
    public mod_functions _mod_functions = null;
    public mod_licence _mod_licence = null;
    public mod_settings _mod_settings = null;
    public mod_tpa_process _mod_tpa_process = null;
    public myresponders _myresponders = null;
    public newappavailable _newappavailable = null;
    public notes _notes = null;
    public privacy_policy _privacy_policy = null;
    public proxy _proxy = null;
    public rcv_areyouok _rcv_areyouok = null;
    public rcv_ble_scan _rcv_ble_scan = null;
    public rcv_gps _rcv_gps = null;
    public rcv_knox _rcv_knox = null;
    public rcv_signalcheck _rcv_signalcheck = null;
    public rcv_sonim _rcv_sonim = null;
    public rcv_status_event _rcv_status_event = null;
    public rcv_tpa_monitor _rcv_tpa_monitor = null;
    public rcv_wifi _rcv_wifi = null;
    public settings _settings = null;
    public sf _sf = null;
    public starter _starter = null;
    public svc_activitytpa_sync _svc_activitytpa_sync = null;
    public svc_adp _svc_adp = null;
    public svc_alert_query _svc_alert_query = null;
    public svc_alert_responders _svc_alert_responders = null;
    public svc_app_running _svc_app_running = null;
    public svc_app_update _svc_app_update = null;
    public svc_beacon_scanner2 _svc_beacon_scanner2 = null;
    public svc_ble _svc_ble = null;
    public svc_boot _svc_boot = null;
    public svc_bootup _svc_bootup = null;
    public svc_bypass_somim_app _svc_bypass_somim_app = null;
    public svc_cache _svc_cache = null;
    public svc_callback _svc_callback = null;
    public svc_canned_sync _svc_canned_sync = null;
    public svc_checkformotion _svc_checkformotion = null;
    public svc_data _svc_data = null;
    public svc_data_sync _svc_data_sync = null;
    public svc_data_sync_https _svc_data_sync_https = null;
    public svc_draeger _svc_draeger = null;
    public svc_events _svc_events = null;
    public svc_finish4theday _svc_finish4theday = null;
    public svc_gps _svc_gps = null;
    public svc_https_alert _svc_https_alert = null;
    public svc_hytera _svc_hytera = null;
    public svc_ibeacons2 _svc_ibeacons2 = null;
    public svc_intents _svc_intents = null;
    public svc_itag _svc_itag = null;
    public svc_licence _svc_licence = null;
    public svc_my_responders _svc_my_responders = null;
    public svc_ok2 _svc_ok2 = null;
    public svc_ota _svc_ota = null;
    public svc_personal_info _svc_personal_info = null;
    public svc_remote_activation _svc_remote_activation = null;
    public svc_restart_app _svc_restart_app = null;
    public svc_retrievepin _svc_retrievepin = null;
    public svc_send_by_data _svc_send_by_data = null;
    public svc_send_by_https _svc_send_by_https = null;
    public svc_send_by_sms _svc_send_by_sms = null;
    public svc_send_logs _svc_send_logs = null;
    public svc_send_lw_message _svc_send_lw_message = null;
    public svc_sensor _svc_sensor = null;
    public svc_serial _svc_serial = null;
    public svc_service _svc_service = null;
    public svc_shutdown _svc_shutdown = null;
    public svc_signal _svc_signal = null;
    public svc_sms _svc_sms = null;
    public svc_sms_interceptor _svc_sms_interceptor = null;
    public svc_spectralink _svc_spectralink = null;
    public svc_status_event _svc_status_event = null;
    public svc_status_event_gas _svc_status_event_gas = null;
    public svc_takebreak _svc_takebreak = null;
    public svc_tpa_profile _svc_tpa_profile = null;
    public svc_transmit_data _svc_transmit_data = null;
    public svc_user_profile _svc_user_profile = null;
    public svc_voip_profile _svc_voip_profile = null;
    public svc_watchdog _svc_watchdog = null;
    public svc_wifi _svc_wifi = null;
    public svc_wifi_alert _svc_wifi_alert = null;
    public tpa_create _tpa_create = null;
    public tpa_running _tpa_running = null;
    public webview _webview = null;
    public widget _widget = null;
    public wifiapn _wifiapn = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
    public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
    public zz_isac_g729b_util _zz_isac_g729b_util = null;
    public xuiviewsutils _xuiviewsutils = null;

    @Override
    public void onCreate(Bundle bundle) {
        // The order here matters: mostCurrent is set first so that WaitForLayout and
        // afterFirstLayout can find this instance.
        super.onCreate(bundle);
        mostCurrent = this;
        // Only the first creation in a process builds processBA and loads the event subs; later
        // creations reuse it and instead finish any earlier instance that is still alive.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.gasscan"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            // A new instance finishes an older one that paused without finishing, so only one copy
            // of this screen remains.
            WeakReference<Activity> previousOne = gasscan.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (gasscan).");
                    activity.finish();
                }
            }
        }
        // The screen counts as paused until afterFirstLayout or ResumeMessage raises
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The previous instance's activity BA is dropped here, and afterFirstLayout stores a fresh
        // one.
        processBA.sharedProcessBA.activityBA = null;
        // A BALayout becomes the content view; its size is unknown until Android lays it out,
        // which is why WaitForLayout polls it.
        setContentView(this.layout = new BALayout(this));
        // Cleared so the WaitForLayout created below is allowed to run afterFirstLayout for this
        // instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The starter helper also receives waitForLayout; only when it returns true is the
        // runnable posted from here, first after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Builds the activity BA and wrapper, runs the global initializers, then raises
     * activity_create and activity_resume in that order. If another instance became current in the
     * meantime, it does nothing.
     */
    private void afterFirstLayout() {
        // WaitForLayout may fire after a newer instance has replaced this one, and that instance
        // must not be initialized from this one.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, gasscan.processBA, "com.is.vitllinkSOS", "com.is.vitllinkSOS.gasscan");
        gasscan.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids restart at 0 for each newly built activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, extra SHELL and CREATE events are raised and the wrapper is rebuilt
        // before the normal create flow continues.
        if (BA.isShellModeRuntimeCheck(gasscan.processBA)) {
            if (isFirst) {
                gasscan.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = gasscan.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.gasscan", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then per-instance globals. _globals creates the view
        // wrappers that _activity_create uses, so the order cannot be swapped.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo(new StringBuilder("** Activity (gasscan) Create ").append(isFirst ? "(first time)" : "")
                .append(" **").toString());
        // After this, isFirst is false, so any later activity_create in the same process receives
        // firsttime = false.
        gasscan.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have replaced this instance, so the check is repeated before resume
        // is raised.
        if (this != mostCurrent) {
            return;
        }
        // This is the resume step for a first creation. Later resumes come through ResumeMessage
        // from onResume instead.
        gasscan.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gasscan) Resume **");
        gasscan.processBA.raiseEvent(null, "activity_resume");
        // The options menu is invalidated through reflection so that it is rebuilt after
        // activity_create has run.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * The home button is enabled only when an actionbarhomeclick sub exists. A hook can take over
     * the whole menu; otherwise the items from addMenuItem are added, and false is returned when
     * there are none.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // Reflection errors are printed and ignored, so the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item is placed on the
                    // bar only when there is space.
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each click raises "<eventName>_click" with the event name lowercased, using the
            // item's title as the sender.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button raises activity_actionbarhomeclick, which finishes this
        // screen and starts main_2.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is always reported as shown; the hook can only adjust it.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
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
        // The event is raised only when a handler sub exists, so no empty dispatch happens for
        // every focus change.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Returns the class object that the other modules pass to StartActivity, IsPaused and similar
     * calls.
     */
    public static Class<?> getObject() {
        return gasscan.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        // A hook that returns true consumes the key before any activity event is raised.
        if (processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            return true;
        }
        // null means "not checked yet"; after the first key press the cached Boolean is reused.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        // Key code 4 is KEYCODE_BACK. On API 18 and later, back is consumed at once and its event
        // is posted to run after this dispatch returns, so the result of the posted run cannot
        // change this method's return value.
        if (onKeySubExist) {
            // Back key is handled asynchronously on newer devices
            if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = kc;
                BA.handler.post(delayed);
                return true;
            }
            // Every other key is handled synchronously, and its result decides whether the system
            // also handles the key.
            if (new HandleKeyDelayed().runDirectly(kc)) {
                return true;
            }
        }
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
            // A missing result (null) counts as handled, the same way runDirectly treats it.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so later getIntent calls see it.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null until afterFirstLayout has run, and then there is no pause event to
        // raise.
        if (_activity == null) {
            return;
        }
        // A stale instance pausing after a newer one has become current must not pause the newer
        // one's state.
        if (this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed before the pause event, so they do not outlive the
        // paused window.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (gasscan) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (gasscan) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // UserClosed is isFinishing(). _activity_pause then stops the timer, hides the device
            // and stops the scan in svc_draeger.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Clearing mostCurrent makes the static subs unusable until onResume sets it again.
        // dontPause skips this.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A non-finishing instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no instance left to finish, the next onCreate skips the cleanup branch.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mostCurrent is restored before anything else, so the posted ResumeMessage and the static
        // subs see this instance.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On a first creation activityBA is still null and afterFirstLayout raises resume itself.
        // Later resumes are posted so they run after the platform's own resume.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hook receives only the two codes and not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission. A grant result of 0 is
        // PackageManager.PERMISSION_GRANTED, so the second argument is true when granted. The two
        // arrays are indexed in step.
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // The initializer is looked up by name in the package's main_2 class, so a missing
            // class or method surfaces as a RuntimeException wrapping the reflective failure.
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Closes this screen and returns to main_2 when the action bar up arrow is pressed.
     */
    public static String _activity_actionbarhomeclick() throws Exception {
        mostCurrent._activity.Finish();
        Common.StartActivity(processBA, main_2.getObject());
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The detector service is started only when it is not already running, because scanning
        // depends on it.
        if (Common.IsPaused(processBA, svc_draeger.getObject())) {
            Common.StartService(processBA, svc_draeger.getObject());
        }
        // Loading "buttons_scan" binds the toolbar and list to this activity; the toolbar,
        // actionBar and _clvbuttons were created by _globals beforehand.
        mostCurrent._activity.LoadLayout("buttons_scan", mostCurrent.activityBA);
        mostCurrent._toolbar.InitMenuListener();
        mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("Gas Detector Management"));
        mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
        mostCurrent.actionBar.setShowUpIndicator(true);
        mostCurrent._clvbuttons._clear();
        // Prefix "hook" with 1000 ms makes the timer call _hook_tick every second once
        // _activity_resume enables it.
        hookTimer.Initialize(processBA, "hook", 1000L);
        // The list was just cleared, so any stored index is stale; -1 makes _draw_connected_button
        // append a new card and record its index.
        main_2._bledevice.clvIndex = -1;
        if (main_2._bledevice.connected) {
            _draw_connected_button(false);
        }
        return "";
    }

    public static String _activity_createmenu(ACMenuWrapper _menu) throws Exception {
        ACMenuItemWrapper _item = new ACMenuItemWrapper();
        try {
            _menu.Clear();
            // The item id 20 is what _toolbar_menuitemclick checks to start a scan.
            _item = _menu.Add2(20, 1, BA.ObjectToCharSequence("Scan"),
                    mostCurrent.layoutBuilder.GetDrawable("ic_autorenew_white_24dp"));
            _item.setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // The order mirrors _activity_resume: the timer stops, the device is marked not visible,
        // and the service is asked to stop scanning.
        hookTimer.setEnabled(false);
        main_2._bledevice.bleVisible = false;
        // Asks svc_draeger to run StopScan.
        Common.CallSubNew(processBA, svc_draeger.getObject(), "StopScan");
        return "";
    }

    public static String _activity_resume() throws Exception {
        // The timer is re-enabled and the device marked visible before the scan starts, so the
        // progress bar follows the scan state from the first tick.
        hookTimer.setEnabled(true);
        main_2._bledevice.bleVisible = true;
        // Every resume, including the first, clears the list and starts a fresh scan.
        _start_scan();
        return "";
    }

    /**
     * Builds one card from a scanned beacon and appends it to the list, with a main_2._tblebutton
     * as its value so an item click can rebuild the device from it.
     */
    public static String _button_insert(main_2._mbeacon _beacon) throws Exception {
        Common.LogImpl("29949954", "button_insert:: " + Common.SmartStringFormatter("", _beacon), 0);
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // The panel is first sized to the full screen so that the layout loads at full size, and
        // is then shrunk to fit its content.
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _p.LoadLayout("button_info", mostCurrent.activityBA);
        // The final height is the first child's height plus 5 dip. For example, a 90 px child at
        // density 2 gives 90 + 10 = 100 px.
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                _p.GetView(0).getHeight() + Common.DipToCurrent(5));
        mostCurrent._lblibeaconheader.setText(BA.ObjectToCharSequence(_beacon.name));
        mostCurrent._lblibeacondistance.setText(BA.ObjectToCharSequence(BA.NumberToString(_beacon.distance) + "m"));
        mostCurrent._lblmajordata.setText(BA.ObjectToCharSequence(_beacon.uniqueid));
        mostCurrent._lblrssidata.setText(BA.ObjectToCharSequence(_beacon.rssi));
        mostCurrent._lbltxdata.setText(BA.ObjectToCharSequence(_beacon.TX));
        _p.GetView(0).setColor(-47872);
        main_2._tblebutton _thisbutton = new main_2._tblebutton();
        _thisbutton.Initialize();
        _thisbutton.Id = _beacon.uniqueid;
        _thisbutton.Name = _beacon.name;
        _thisbutton.RSSI = _beacon.rssi;
        _thisbutton.TX = _beacon.TX;
        // The beacon's distance is narrowed to float and stored as accuracy, which
        // _draw_button_update later shows as the distance.
        _thisbutton.accuracy = (float) _beacon.distance;
        _thisbutton.buttonType = _beacon.buttonType;
        // The new card is appended at the end of the list; no index is recorded for it.
        mostCurrent._clvbuttons._add(_p, _thisbutton);
        return "";
    }

    public static void _clvbuttons_itemclick(int _index, Object _value) throws Exception {
        ResumableSub_clvButtons_ItemClick rsub = new ResumableSub_clvButtons_ItemClick(null, _index, _value);
        rsub.resume(processBA, null);
    }

    /**
     * Rebuilds the card at the given index as a plain unconnected card from the stored button
     * values. It is used after a disconnect to replace the connected card, with all labels in
     * black.
     */
    public static String _draw_button_update(main_2._tblebutton _ablebutton, int _index) throws Exception {
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _p.LoadLayout("button_info", mostCurrent.activityBA);
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                _p.GetView(0).getHeight() + Common.DipToCurrent(5));
        _p.GetView(0).setColor(-47872);
        mostCurrent._lblibeaconheader.setText(BA.ObjectToCharSequence(_ablebutton.Name));
        mostCurrent._lblibeaconheader.setTextColor(Colors.Black);
        mostCurrent._lblibeacondistance.setText(BA.ObjectToCharSequence(BA.NumberToString(_ablebutton.accuracy) + "m"));
        mostCurrent._lblibeacondistance.setTextColor(Colors.Black);
        mostCurrent._lblmajordata.setText(BA.ObjectToCharSequence(_ablebutton.Id));
        mostCurrent._lblmajordata.setTextColor(Colors.Black);
        mostCurrent._lblrssidata.setText(BA.ObjectToCharSequence(_ablebutton.RSSI));
        mostCurrent._lblrssidata.setTextColor(Colors.Black);
        mostCurrent._lbltxdata.setText(BA.ObjectToCharSequence(_ablebutton.TX));
        mostCurrent._lbltxdata.setTextColor(Colors.Black);
        // The card at the given index is replaced in place with the same height rule as in
        // _button_insert: first child height plus 5 dip.
        mostCurrent._clvbuttons._replaceat(_index, _p, _p.GetView(0).getHeight() + Common.DipToCurrent(5),
                _ablebutton);
        return "";
    }

    /**
     * Draws the card of the connected device from main_2._bledevice and either replaces it at
     * clvIndex or appends it and records where it went.
     */
    public static String _draw_connected_button(boolean _reload) throws Exception {
        main_2._tblebutton _connectedbutton = new main_2._tblebutton();
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        CSBuilder _cs = new CSBuilder();
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _p.LoadLayout("button_connected", mostCurrent.activityBA);
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                _p.GetView(0).getHeight() + Common.DipToCurrent(5));
        // Only Id, Name and buttonType are copied, plus the TX marker that _clvbuttons_itemclick
        // checks to offer a disconnect.
        _connectedbutton.Initialize();
        _connectedbutton.Id = main_2._bledevice.Id;
        _connectedbutton.Name = main_2._bledevice.Name;
        _connectedbutton.buttonType = main_2._bledevice.buttonType;
        // -1966 marks the button of the currently connected device
        _connectedbutton.TX = -1966;
        // The header shows a bold "Connected: <name>", where Pop ends the bold span, and then a
        // second line "Distance: <n>m". Only the plain text reaches the label, because ToString is
        // used.
        _cs.Initialize().Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_LEFT"))
                .Bold().Append(BA.ObjectToCharSequence("Connected: "))
                .Append(BA.ObjectToCharSequence(_connectedbutton.Name)).Pop().Append(BA.ObjectToCharSequence("\n"))
                .Append(BA.ObjectToCharSequence("Distance: "))
                .Append(BA.ObjectToCharSequence(main_2._bledevice.distance))
                .Append(BA.ObjectToCharSequence("m")).PopAll();
        mostCurrent._lblibeaconheader.setText(BA.ObjectToCharSequence(_cs.ToString()));
        mostCurrent._lbliddata.setText(BA.ObjectToCharSequence(_connectedbutton.Id));
        mostCurrent._lblbatterylevel.setVisible(true);
        mostCurrent._lblbatterylevel.setText(BA.ObjectToCharSequence(Common.SmartStringFormatter("",
                main_2._bledevice.batteryLevel) + "%"));
        try {
            // clvIndex is -1 after a fresh list; in that case the card is appended and the index
            // it got is stored for later replacements.
            if (main_2._bledevice.clvIndex != -1) {
                mostCurrent._clvbuttons._replaceat(main_2._bledevice.clvIndex, _p,
                        _p.GetView(0).getHeight() + Common.DipToCurrent(5), _connectedbutton);
            } else {
                mostCurrent._clvbuttons._add(_p, _connectedbutton);
                // The stored index is the list's last visible index right after the append.
                main_2._bledevice.clvIndex = mostCurrent._clvbuttons._getlastvisibleindex();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("30212130", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
        }
        return "";
    }

    /**
     * Creates the wrapper objects that the layout loads into. This runs through the "globals"
     * event before activity_create.
     */
    public static String _globals() throws Exception {
        mostCurrent.actionBar = new ACActionBar();
        mostCurrent._toolbar = new ACToolbarDarkWrapper();
        mostCurrent.layoutBuilder = new XmlLayoutBuilder();
        mostCurrent.xui = new B4XViewWrapper.XUI();
        mostCurrent._pbscan1 = new ProgressBarWrapper();
        mostCurrent._clvbuttons = new customlistview();
        mostCurrent._lblibeaconheader = new B4XViewWrapper();
        mostCurrent._lblibeacondistance = new B4XViewWrapper();
        mostCurrent._lblbatterylevel = new B4XViewWrapper();
        mostCurrent._lblmajordata = new B4XViewWrapper();
        mostCurrent._lblrssidata = new B4XViewWrapper();
        mostCurrent._lbltxdata = new B4XViewWrapper();
        mostCurrent._lbliddata = new B4XViewWrapper();
        return "";
    }

    /**
     * Called by hookTimer once a second while the screen is resumed.
     */
    public static String _hook_tick() throws Exception {
        // Progress bar is shown while a scan is running
        mostCurrent._pbscan1.setVisible(main_2.bleGasScanInProgress);
        return "";
    }

    /**
     * Tapping the battery label sets the device's next battery read time to the current moment.
     */
    public static String _lblbatterylevel_click() throws Exception {
        main_2._bledevice.batteryLevelNextRead = DateTime.getNow();
        return "";
    }

    /**
     * Runs once per process and creates hookTimer, which _activity_create initializes and the
     * resume and pause subs enable and disable.
     */
    public static String _process_globals() throws Exception {
        hookTimer = new Timer();
        return "";
    }

    public static String _start_scan() throws Exception {
        // Devices below API level 18 cannot use Android's BLE API, so a toast is shown and no scan
        // starts.
        if (starter._appsettings.RT_OS.api_level < 18) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Your Device does not Support BLE"), true);
            return "";
        }
        main_2._bledevice.bleVisible = true;
        // The list is cleared before each scan so stale results disappear; the connected device is
        // then redrawn as the first card.
        mostCurrent._clvbuttons._clear();
        // clvIndex is reset because the cleared list no longer contains the old card.
        if (main_2._bledevice.connected) {
            main_2._bledevice.clvIndex = -1;
            _draw_connected_button(false);
        }
        // StartScan in svc_draeger is queued with a delayed call instead of being invoked
        // directly.
        Common.CallSubDelayed(processBA, svc_draeger.getObject(), "StartScan");
        return "";
    }

    public static String _toolbar_menuitemclick(ACMenuItemWrapper _item) throws Exception {
        // Only the "Scan" item, id 20 from _activity_createmenu, starts a scan; other items are
        // ignored.
        if (_item.getId() == 20) {
            _start_scan();
        }
        return "";
    }

    /**
     * When an activity_createmenu sub exists, it fills the menu through an ACMenuWrapper and the
     * menu is reported as handled; otherwise false lets the caller build it.
     */
    public boolean _onCreateOptionsMenu(Menu menu) {
        if (processBA.subExists("activity_createmenu")) {
            processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
            return true;
        }
        return false;
    }

    /**
     * The body is empty. The dialog result reaches the resumable sub as result[0] after
     * Common.WaitFor("msgbox_result", ...), not through this method.
     */
    public static void _msgbox_result(int _result) throws Exception {}

    /**
     * Polls every 5 ms until the layout has a width, then fixes its size and calls
     * afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (gasscan.afterFirstLayout) {
                return;
            }
            if (gasscan.mostCurrent == null) {
                return;
            }
            // A width of 0 means Android has not laid out the view yet, so the check is posted
            // again.
            if (gasscan.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The layout params are pinned to the measured size, so later layout passes keep the
            // same dimensions.
            gasscan.mostCurrent.layout.getLayoutParams().height = gasscan.mostCurrent.layout.getHeight();
            gasscan.mostCurrent.layout.getLayoutParams().width = gasscan.mostCurrent.layout.getWidth();
            // The flag is set before the call, so a second posted copy of this runnable returns
            // immediately.
            gasscan.afterFirstLayout = true;
            gasscan.mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Turns a menu click into the item's lowercased "<event>_click" event; the click is always
     * reported as consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            gasscan.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Runs the activity_keypress event either directly or later through a handler post, storing
     * the key code in kc for the posted case.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Returns true when the key is consumed. A null result or true from the event means
         * handled. An explicit false on the back key finishes the activity and still counts as
         * handled, while false on any other key lets the system handle it.
         */
        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) gasscan.processBA.raiseEvent2(gasscan.this._activity, false, "activity_keypress",
                    false, keyCode);
            if (handled != null && !handled) {
                if (keyCode == 4) {
                    gasscan.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Raises the resume event after onResume, holding the activity only weakly so a queued message
     * does not keep a destroyed screen alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            gasscan mostCurrent = gasscan.mostCurrent;
            // The event is raised only when the instance that posted the message is still the
            // current one.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                gasscan.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (gasscan) Resume **");
                // The check is repeated because setActivityPaused and the log call run between it
                // and the event.
                if (mostCurrent != gasscan.mostCurrent) {
                    return;
                }
                gasscan.processBA.raiseEvent(mostCurrent._activity, "activity_resume", null);
            }
        }
    }

    /**
     * Handles a tap on a list card as a resumable state machine. It rejects taps while a
     * connection or scan is in progress, otherwise asks to disconnect the tapped connected device,
     * to replace an existing connection, or to connect, and then updates main_2._bledevice and
     * calls svc_draeger.
     */
    public static class ResumableSub_clvButtons_ItemClick extends BA.ResumableSub {
        /**
         * _bobj is the tapped card's stored value; _btnobj is a fresh button used to redraw the
         * old connected card.
         */
        main_2._tblebutton _bobj = null;
        main_2._tblebutton _btnobj = null;
        /**
         * _ures is the dialog handle that WaitFor waits on; _result is the button the user picked.
         */
        Object _ures = null;
        int _result = 0;
        gasscan parent;
        int _index;
        Object _value;

        public ResumableSub_clvButtons_ItemClick(gasscan parent, int _index, Object _value) {
            this.parent = parent;
            this._index = _index;
            this._value = _value;
        }

        /**
         * The first call passes null as result. Each dialog state saves a resume state (46, 47 or
         * 48) and returns, and the next call passes the dialog answer in result[0].
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        // state holds the next step; -1 ends the sub. States that return without
                        // setting -1 leave the sub waiting or finished.
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 4;
                                // A second tap while connecting only shows a toast, so two
                                // connection attempts cannot start.
                                if (main_2._bledevice.connecting) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Connection in progress"), false);
                                return;
                            case 4:
                                state = 7;
                                // Taps are also refused while a scan runs.
                                if (main_2.bleGasScanInProgress) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Scan in progress"), false);
                                return;
                            case 7:
                                state = 8;
                                // The card value is cast without a check, so every list item must
                                // store a main_2._tblebutton.
                                _bobj = (main_2._tblebutton) _value;
                                (_btnobj = new main_2._tblebutton()).Initialize();
                                continue;
                            case 8:
                                // Cards tagged -1966 by _draw_connected_button lead to the
                                // disconnect dialog (state 10); all others go to state 16 and then
                                // 17.
                                state = 45;
                                // -1966 marks the button of the connected device
                                if (_bobj.TX == -1966) {
                                    state = 10;
                                    continue;
                                }
                                state = 16;
                                continue;
                            case 10:
                                state = 11;
                                // Asks "Disconnect from <name>" with Yes and No buttons and no
                                // icon.
                                _ures = B4XViewWrapper.XUI.Msgbox2Async(gasscan.processBA,
                                        BA.ObjectToCharSequence("Disconnect from "
                                        + Common.SmartStringFormatter("", _bobj.Name)),
                                        BA.ObjectToCharSequence("Disconnect"), "Yes", "", "No",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                // Waits for the dialog; state 46 later copies the answer into
                                // _result and continues at 11.
                                Common.WaitFor("msgbox_result", gasscan.processBA, this, _ures);
                                state = 46;
                                return;
                            case 11:
                                state = 14;
                                // -1 is the positive dialog response
                                if (_result == -1) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                // After disconnecting, the connected card is redrawn as a plain
                                // card at the stored index before the device record is reset.
                                svc_draeger.bleManager.Disconnect();
                                _btnobj.Name = main_2._bledevice.Name;
                                _btnobj.Id = main_2._bledevice.Id;
                                _btnobj.buttonType = main_2._bledevice.buttonType;
                                gasscan._draw_button_update(_btnobj, main_2._bledevice.clvIndex);
                                // The shared device record is re-initialized after its values were
                                // copied into _btnobj, and the reset state is then saved.
                                main_2._bledevice.Initialize();
                                mod_settings._set_blegas(gasscan.mostCurrent.activityBA);
                                continue;
                            case 14:
                                state = 45;
                                continue;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 44;
                                // With another device already connected, the user is asked to
                                // replace it (state 19); with none, the plain connect dialog
                                // follows (state 33).
                                if (main_2._bledevice.connected) {
                                    state = 19;
                                    continue;
                                }
                                state = 33;
                                continue;
                            case 19:
                                state = 20;
                                _ures = B4XViewWrapper.XUI.Msgbox2Async(gasscan.processBA,
                                        BA.ObjectToCharSequence("Disconnect from Existing Connection, "
                                        + Common.SmartStringFormatter("", main_2._bledevice.Name)),
                                        BA.ObjectToCharSequence("Existing Connection"), "Yes", "", "No",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", gasscan.processBA, this, _ures);
                                state = 47;
                                return;
                            case 20:
                                state = 31;
                                // Yes switches devices (state 22); No goes to state 30 and ends
                                // the sub without connecting.
                                if (_result == -1) {
                                    state = 22;
                                    continue;
                                }
                                state = 30;
                                continue;
                            case 22:
                                state = 23;
                                svc_draeger.bleManager.Disconnect();
                                _btnobj.Name = main_2._bledevice.Name;
                                _btnobj.Id = main_2._bledevice.Id;
                                _btnobj.buttonType = main_2._bledevice.buttonType;
                                gasscan._draw_button_update(_btnobj, main_2._bledevice.clvIndex);
                                // The old device is disabled and saved with clvIndex -1 before the
                                // record is overwritten with the tapped card's device.
                                main_2._bledevice.enabled = 0;
                                main_2._bledevice.clvIndex = -1;
                                mod_settings._set_blegas(gasscan.mostCurrent.activityBA);
                                // clvIndex is the tapped card's position, so the connected card
                                // later replaces that card.
                                main_2._bledevice.clvIndex = _index;
                                main_2._bledevice.Name = _bobj.Name;
                                main_2._bledevice.Id = _bobj.Id;
                                main_2._bledevice.buttonType = _bobj.buttonType;
                                // connecting stays true until the connection attempt ends; a
                                // failure in state 27 clears it.
                                main_2._bledevice.connecting = true;
                                continue;
                            case 23:
                                state = 28;
                                // catchState 27 makes an exception from Connect2 jump to the
                                // failure step instead of leaving the sub.
                                catchState = 27;
                                state = 25;
                                continue;
                            case 25:
                                state = 28;
                                catchState = 27;
                                // The tapped card's Id is used as the device to connect to.
                                svc_draeger.bleManager.Connect2(_bobj.Id, false);
                                continue;
                            case 27:
                                state = 28;
                                catchState = 0;
                                // A failed connect clears connecting, so later taps are no longer
                                // blocked, and asks for a new scan.
                                main_2._bledevice.connecting = false;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Please start a new scan before trying to connect"),
                                        true);
                                continue;
                            case 28:
                                state = 31;
                                catchState = 0;
                                continue;
                            // The No answer leaves the existing connection untouched.
                            case 30:
                                state = 31;
                                return;
                            case 31:
                                state = 44;
                                continue;
                            case 33:
                                state = 34;
                                _ures = B4XViewWrapper.XUI.Msgbox2Async(gasscan.processBA,
                                        BA.ObjectToCharSequence("Connect to "
                                        + Common.SmartStringFormatter("", _bobj.Name)),
                                        BA.ObjectToCharSequence("Connect"), "Yes", "", "No",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", gasscan.processBA, this, _ures);
                                state = 48;
                                return;
                            case 34:
                                state = 43;
                                if (_result == -1) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 37;
                                // The tapped card's device is stored and marked as connecting
                                // before Connect2 is called.
                                main_2._bledevice.clvIndex = _index;
                                main_2._bledevice.Name = _bobj.Name;
                                main_2._bledevice.Id = _bobj.Id;
                                main_2._bledevice.connecting = true;
                                main_2._bledevice.buttonType = _bobj.buttonType;
                                continue;
                            case 37:
                                state = 42;
                                catchState = 41;
                                state = 39;
                                continue;
                            case 39:
                                state = 42;
                                catchState = 41;
                                // An exception here jumps to state 41 because catchState is 41.
                                svc_draeger.bleManager.Connect2(_bobj.Id, false);
                                continue;
                            case 41:
                                state = 42;
                                catchState = 0;
                                // Clears connecting so later taps are accepted again, and asks for
                                // a rescan.
                                main_2._bledevice.connecting = false;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Please perform a rescan"), true);
                                continue;
                            case 42:
                                state = 43;
                                catchState = 0;
                                continue;
                            case 43:
                                state = 44;
                                continue;
                            case 44:
                                state = 45;
                                continue;
                            case 45:
                                state = -1;
                                continue;
                            // States 46, 47 and 48 run when the sub resumes after a dialog and
                            // feed the answer to states 11, 20 and 34.
                            case 46:
                                state = 11;
                                // The dialog answer arrives as an Integer in result[0]; -1 is Yes.
                                _result = (Integer) result[0];
                                continue;
                            case 47:
                                state = 20;
                                _result = (Integer) result[0];
                                continue;
                            case 48:
                                state = 34;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With no active catch step, the exception leaves the sub; otherwise the loop
                    // continues at catchState and the exception is recorded.
                    if (catchState == 0) {
                        throw e;
                    }
                    // Control returns to the failure step set before the call that threw, such as
                    // 27 or 41.
                    state = catchState;
                    gasscan.processBA.setLastException(e);
                }
            }
        }
    }
}
