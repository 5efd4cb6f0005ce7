/*
 * Installs an APK file held in the file provider's directory as an update of this same app,
 * through Android's PackageInstaller session API. After _initialize has set up the BA context and
 * the file provider, _startinstallsystem opens an install session and streams the file into it. It
 * then commits the session and records in the shared starter settings that an install is under
 * way. makeSessionParams and commitSession are public so that JavaObject can reach them by name,
 * since they build and use framework types directly.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls_apk_manager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is filled from the first instance's class and
     * reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the BA context only once per instance, then runs the class globals. A second call
	 * skips creating the context but still re-runs the globals.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_apk_manager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell (debug) mode the globals routine is called by reflection with a null argument;
        // otherwise it is raised as the "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_apk_manager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public com.is.vitllinkSOS.fileprovider _fileprovider = null;
public com.is.vitllinkSOS.main_2 _main = null;
public com.is.vitllinkSOS.beacons _beacons = null;
public com.is.vitllinkSOS.blackout _blackout = null;
public com.is.vitllinkSOS.br_receiver2 _br_receiver2 = null;
public com.is.vitllinkSOS.buttonscan _buttonscan = null;
public com.is.vitllinkSOS.declaration _declaration = null;
public com.is.vitllinkSOS.deviceinformation _deviceinformation = null;
public com.is.vitllinkSOS.downloadservice _downloadservice = null;
public com.is.vitllinkSOS.gasmonitor _gasmonitor = null;
public com.is.vitllinkSOS.gasscan _gasscan = null;
public com.is.vitllinkSOS.language _language = null;
public com.is.vitllinkSOS.mod_consts _mod_consts = null;
public com.is.vitllinkSOS.mod_dbutils _mod_dbutils = null;
public com.is.vitllinkSOS.mod_functions _mod_functions = null;
public com.is.vitllinkSOS.mod_licence _mod_licence = null;
public com.is.vitllinkSOS.mod_settings _mod_settings = null;
public com.is.vitllinkSOS.mod_tpa_process _mod_tpa_process = null;
public com.is.vitllinkSOS.myresponders _myresponders = null;
public com.is.vitllinkSOS.newappavailable _newappavailable = null;
public com.is.vitllinkSOS.notes _notes = null;
public com.is.vitllinkSOS.privacy_policy _privacy_policy = null;
public com.is.vitllinkSOS.proxy _proxy = null;
public com.is.vitllinkSOS.rcv_areyouok _rcv_areyouok = null;
public com.is.vitllinkSOS.rcv_ble_scan _rcv_ble_scan = null;
public com.is.vitllinkSOS.rcv_gps _rcv_gps = null;
public com.is.vitllinkSOS.rcv_knox _rcv_knox = null;
public com.is.vitllinkSOS.rcv_signalcheck _rcv_signalcheck = null;
public com.is.vitllinkSOS.rcv_sonim _rcv_sonim = null;
public com.is.vitllinkSOS.rcv_status_event _rcv_status_event = null;
public com.is.vitllinkSOS.rcv_tpa_monitor _rcv_tpa_monitor = null;
public com.is.vitllinkSOS.rcv_wifi _rcv_wifi = null;
public com.is.vitllinkSOS.settings _settings = null;
public com.is.vitllinkSOS.sf _sf = null;
public com.is.vitllinkSOS.starter _starter = null;
public com.is.vitllinkSOS.svc_activitytpa_sync _svc_activitytpa_sync = null;
public com.is.vitllinkSOS.svc_adp _svc_adp = null;
public com.is.vitllinkSOS.svc_alert_query _svc_alert_query = null;
public com.is.vitllinkSOS.svc_alert_responders _svc_alert_responders = null;
public com.is.vitllinkSOS.svc_app_running _svc_app_running = null;
public com.is.vitllinkSOS.svc_app_update _svc_app_update = null;
public com.is.vitllinkSOS.svc_beacon_scanner2 _svc_beacon_scanner2 = null;
public com.is.vitllinkSOS.svc_ble _svc_ble = null;
public com.is.vitllinkSOS.svc_boot _svc_boot = null;
public com.is.vitllinkSOS.svc_bootup _svc_bootup = null;
public com.is.vitllinkSOS.svc_bypass_somim_app _svc_bypass_somim_app = null;
public com.is.vitllinkSOS.svc_cache _svc_cache = null;
public com.is.vitllinkSOS.svc_callback _svc_callback = null;
public com.is.vitllinkSOS.svc_canned_sync _svc_canned_sync = null;
public com.is.vitllinkSOS.svc_checkformotion _svc_checkformotion = null;
public com.is.vitllinkSOS.svc_data _svc_data = null;
public com.is.vitllinkSOS.svc_data_sync _svc_data_sync = null;
public com.is.vitllinkSOS.svc_data_sync_https _svc_data_sync_https = null;
public com.is.vitllinkSOS.svc_draeger _svc_draeger = null;
public com.is.vitllinkSOS.svc_events _svc_events = null;
public com.is.vitllinkSOS.svc_finish4theday _svc_finish4theday = null;
public com.is.vitllinkSOS.svc_gps _svc_gps = null;
public com.is.vitllinkSOS.svc_https_alert _svc_https_alert = null;
public com.is.vitllinkSOS.svc_hytera _svc_hytera = null;
public com.is.vitllinkSOS.svc_ibeacons2 _svc_ibeacons2 = null;
public com.is.vitllinkSOS.svc_intents _svc_intents = null;
public com.is.vitllinkSOS.svc_itag _svc_itag = null;
public com.is.vitllinkSOS.svc_licence _svc_licence = null;
public com.is.vitllinkSOS.svc_my_responders _svc_my_responders = null;
public com.is.vitllinkSOS.svc_ok2 _svc_ok2 = null;
public com.is.vitllinkSOS.svc_ota _svc_ota = null;
public com.is.vitllinkSOS.svc_personal_info _svc_personal_info = null;
public com.is.vitllinkSOS.svc_remote_activation _svc_remote_activation = null;
public com.is.vitllinkSOS.svc_restart_app _svc_restart_app = null;
public com.is.vitllinkSOS.svc_retrievepin _svc_retrievepin = null;
public com.is.vitllinkSOS.svc_send_by_data _svc_send_by_data = null;
public com.is.vitllinkSOS.svc_send_by_https _svc_send_by_https = null;
public com.is.vitllinkSOS.svc_send_by_sms _svc_send_by_sms = null;
public com.is.vitllinkSOS.svc_send_logs _svc_send_logs = null;
public com.is.vitllinkSOS.svc_send_lw_message _svc_send_lw_message = null;
public com.is.vitllinkSOS.svc_sensor _svc_sensor = null;
public com.is.vitllinkSOS.svc_serial _svc_serial = null;
public com.is.vitllinkSOS.svc_service _svc_service = null;
public com.is.vitllinkSOS.svc_shutdown _svc_shutdown = null;
public com.is.vitllinkSOS.svc_signal _svc_signal = null;
public com.is.vitllinkSOS.svc_sms _svc_sms = null;
public com.is.vitllinkSOS.svc_sms_interceptor _svc_sms_interceptor = null;
public com.is.vitllinkSOS.svc_spectralink _svc_spectralink = null;
public com.is.vitllinkSOS.svc_status_event _svc_status_event = null;
public com.is.vitllinkSOS.svc_status_event_gas _svc_status_event_gas = null;
public com.is.vitllinkSOS.svc_takebreak _svc_takebreak = null;
public com.is.vitllinkSOS.svc_tpa_profile _svc_tpa_profile = null;
public com.is.vitllinkSOS.svc_transmit_data _svc_transmit_data = null;
public com.is.vitllinkSOS.svc_user_profile _svc_user_profile = null;
public com.is.vitllinkSOS.svc_voip_profile _svc_voip_profile = null;
public com.is.vitllinkSOS.svc_watchdog _svc_watchdog = null;
public com.is.vitllinkSOS.svc_wifi _svc_wifi = null;
public com.is.vitllinkSOS.svc_wifi_alert _svc_wifi_alert = null;
public com.is.vitllinkSOS.tpa_create _tpa_create = null;
public com.is.vitllinkSOS.tpa_running _tpa_running = null;
public com.is.vitllinkSOS.webview _webview = null;
public com.is.vitllinkSOS.widget _widget = null;
public com.is.vitllinkSOS.wifiapn _wifiapn = null;
public b4a.example.dateutils _dateutils = null;
public com.is.vitllinkSOS.b4xcollections _b4xcollections = null;
public com.is.vitllinkSOS.httputils2service _httputils2service = null;
public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;
/**
 * Creates a fresh, uninitialised file provider. It runs from innerInitialize, so each
 * re-initialisation replaces the previous provider.
 */
public String _class_globals() throws Exception{
_fileprovider = new com.is.vitllinkSOS.fileprovider();
return "";
}
/**
 * The file provider only exists once innerInitialize has run the class globals, which is why it is
 * initialised after that call and not before.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_fileprovider._initialize(ba);
return "";
}
/**
 * Takes a file name relative to _fileprovider._directory, not a full path. It returns True on
 * every path: when the file is missing, when the install is committed and when it fails.
 */
public boolean  _startinstallsystem(String _uripackage) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _packageinstaller = null;
anywheresoftware.b4j.object.JavaObject _sessionparams = null;
int _sessionid = 0;
anywheresoftware.b4j.object.JavaObject _session = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
mod_functions._writelog(getActivityBA(),"cls_apk_manager::StartInstallSystem::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_uripackage)));
// Without the file, nothing is installed; the else branch only writes the same log line as on
// entry.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fileprovider._directory,_uripackage)) { 
try { 
_jo = new anywheresoftware.b4j.object.JavaObject();
// wraps this class so that makeSessionParams and commitSession can be called by name
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
_packageinstaller = new anywheresoftware.b4j.object.JavaObject();
// Gets the PackageInstaller through Context.getPackageManager().getPackageInstaller(), with no
// arguments passed to either call.
_packageinstaller = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _context.RunMethodJO("getPackageManager",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("getPackageInstaller",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_sessionparams = new anywheresoftware.b4j.object.JavaObject();
_sessionparams = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.RunMethod("makeSessionParams",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Ties the session to this app's own package name, so the APK is installed as an update of the
// running app.
_sessionparams.RunMethod("setAppPackageName",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName())});
// createSession returns an integer id. That id is later used to open the session and as the
// PendingIntent request code in commitSession.
_sessionid = (int)(anywheresoftware.b4a.BA.ObjectToNumber(_packageinstaller.RunMethod("createSession",new Object[]{(Object)(_sessionparams.getObject())})));
_session = new anywheresoftware.b4j.object.JavaObject();
_session = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _packageinstaller.RunMethod("openSession",new Object[]{(Object)(_sessionid)}));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// openWrite names the stream after the package, starts at offset 0 and passes -1 as the length,
// which PackageInstaller treats as an unknown size.
_out = (anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), (java.io.OutputStream)(_session.RunMethod("openWrite",new Object[]{anywheresoftware.b4a.keywords.Common.Application.getPackageName(),(Object)(0L),(Object)(-1L)})));
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput(_fileprovider._directory,_uripackage);
// Streams the whole APK from the provider directory into the session.
anywheresoftware.b4a.keywords.Common.File.Copy2(_in.getObject(),_out.getObject());
// fsync flushes the written bytes to disk and must come before the stream is closed. Otherwise the
// session may be committed with incomplete data.
_session.RunMethod("fsync",new Object[]{(Object)(_out.getObject())});
_out.Close();
// Commits through the wrapper so that Android types such as PendingIntent can be built directly in
// Java.
_jo.RunMethod("commitSession",new Object[]{(Object)(_context.getObject()),(Object)(_session.getObject()),(Object)(_sessionid)});
// Clearing the reference after a successful commit keeps the catch block from abandoning a session
// that has already been handed to the installer. An exception thrown after this point leaves the
// committed session alone.
_session = null;
// Flags the shared settings so other parts of the app can tell that an install is in progress and
// show the title below.
starter._appsettings.appUpdate.installing = anywheresoftware.b4a.keywords.Common.True;
starter._appsettings.appUpdate.installingTitle = "Installing Atlas SOS. You will need to restart Atlas SOS after install completes";
// Runs setInstallActive on main_2 later, through the message queue, rather than calling it
// straight away.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(main_2.getObject()),"setInstallActive");
 } 
       catch (Exception e90) {
			ba.setLastException(e90);
mod_functions._writelog(getActivityBA(),"cls_apk_manager::StartInstallSystem:: Error starting install for application id "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_uripackage))+" Exception information: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage())));
// Each cleanup step has its own try, so a failure to close one stream does not stop the others or
// the abandon. The null and initialised checks cover exceptions thrown before a resource was
// created.
try { if (_in != null && _in.IsInitialized()) _in.Close(); } catch (Exception e91) {}
try { if (_out != null && _out.IsInitialized()) _out.Close(); } catch (Exception e92) {}
// Abandoning discards the uncommitted session and any bytes already written, so a failed attempt
// does not leave a session behind.
try { if (_session != null && _session.IsInitialized()) _session.RunMethod("abandon",(Object[])(anywheresoftware.b4a.keywords.Common.Null)); } catch (Exception e93) {}
 };
 }else {
mod_functions._writelog(getActivityBA(),"cls_apk_manager::StartInstallSystem::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_uripackage)));
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * No sub is handled here: the sender is recorded and SubNotFound is returned for every name, so
 * callers fall back to their normal lookup.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * MODE_FULL_INSTALL asks for a complete APK that replaces the installed app, not a partial install
 * that inherits existing splits.
 */
public android.content.pm.PackageInstaller.SessionParams  makeSessionParams() {
return new android.content.pm.PackageInstaller.SessionParams(android.content.pm.PackageInstaller.SessionParams.MODE_FULL_INSTALL);
}
/**
 * Commits the session and hands the installer an IntentSender for status results.
 */
public void  commitSession(android.content.Context _ctxt,android.content.pm.PackageInstaller.Session _session,int _sessionid) {
// The status broadcast carries action MAIN and is limited to this package by setPackage. Using the
// session id as the request code keeps PendingIntents from different sessions separate, and
// FLAG_MUTABLE lets the installer add its result extras to the intent.
_session.commit((android.app.PendingIntent.getBroadcast((_ctxt),(_sessionid),new android.content.Intent("android.intent.action.MAIN").setPackage(_ctxt.getPackageName()),android.app.PendingIntent.FLAG_MUTABLE)).getIntentSender());
}
}
