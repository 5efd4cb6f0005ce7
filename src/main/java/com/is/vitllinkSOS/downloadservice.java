/*
 * Runs the download of a new APK as a foreground Android service that stops itself when the
 * transfer and install attempt end. The Android callbacks turn into app events through the shared
 * static processBA. onCreate raises service_create, onStartCommand raises service_start (at once,
 * or after the starter is ready), and onDestroy raises service_destroy. service_start posts the
 * notification and launches a resumable sub. That sub waits for the HTTP job's jobdone, writes the
 * response into the file provider's folder, flags the download in the starter's settings and calls
 * main_2's setdownloadActive before and after.
 */
package com.is.vitllinkSOS;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class downloadservice   extends  android.app.Service {
	/**
	 * Forwards any broadcast to the service. The original intent is wrapped as the
	 * "b4a_internal_intent" extra so the service side can recover it.
	 */
	public static class downloadservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (downloadservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, downloadservice.class);
			// A null intent still starts the service, just without the wrapped extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * The live service instance, set in onCreate and cleared in onDestroy. The static subs reach
     * _service and the other module fields through it, so they only work while the service exists.
     */
    static downloadservice mostCurrent;
	/**
	 * Shared across the process; it is created only when null on the first onCreate and is not
	 * reset in onDestroy.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;

    public static Class<?> getObject() {
        return downloadservice.class;
    }

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this, null, null, "", "com.is.vitllinkSOS.downloadservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs main_2's initializeProcessGlobals by reflection; any failure aborts
                // creation as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's subs so handleStart can later find service_start in htSubs.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // Each new instance gets its own ServiceHelper, and processBA.service is pointed at it.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.downloadservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// When the starter is not ready, service_create is not raised here; the deferred runnable
		// in onStartCommand raises it instead, just before the start event.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (downloadservice) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}
		@Override

	public void onStart(android.content.Intent intent, int startId) {
        // The legacy start callback forwards with zero flags and zero startId.
        onStartCommand(intent, 0, 0);
    }

   @Override
   public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// If StarterHelper accepts the runnable, handleStart runs through it and the empty
		// statement ends the branch. Otherwise the else branch queues a runnable that replays
		// create and then start.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}}))
			;
		else {
			// the starter service is not ready yet, so creation is completed once it is
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
        BA.LogInfo("** Service (downloadservice) Create **");
        processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
	// Runs in both branches. START_NOT_STICKY means the system does not recreate the service after
	// killing it, so an interrupted download is not retried.
	processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
   }
    public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (downloadservice) Start **");
    	// Looks up the start sub by name. Because _service_start declares an IntentWrapper
    	// parameter, the first branch wraps the starting intent; with no such sub nothing is
    	// raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (downloadservice) Timeout **");
		// Packs the timeout's startId into a Map under the key "StartId" for the service_timeout
		// event.
		anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
		params.Initialize();
		params.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", params);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (downloadservice) Destroy **");
        // The destroy event must be raised before mostCurrent is cleared, because _service_destroy
        // dereferences mostCurrent._service.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported, so clients can only start this service.
		return null;
	}

/**
 * Instance references to the app's other modules. Static subs use them through mostCurrent:
 * _mod_functions for logging, _starter for app settings and _main2 as the target of UI callbacks.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public main_2 _main2 = null;
public beacons _beacons = null;
public blackout _blackout = null;
public br_receiver2 _br_receiver2 = null;
public buttonscan _buttonscan = null;
public declaration _declaration = null;
public deviceinformation _deviceinformation = null;
public gasmonitor _gasmonitor = null;
public gasscan _gasscan = null;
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
public static anywheresoftware.b4a.phone.Phone _phone = null;
public static String _apkfilename = "";
public static fileprovider _fileprovider = null;
public static anywheresoftware.b4j.object.JavaObject _fileproviderobject = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _notifier = null;
public static int _notificationid = 0;
/**
 * Sets the shared globals. Notification id 16 (0x10) is used by StartForeground, Cancel and
 * StopForeground so all three act on the same notification. The APK file name set here is used for
 * deleting, writing and installing.
 */
public static String  _process_globals() throws Exception{
_notificationid = (int) (0x10);
_phone = new anywheresoftware.b4a.phone.Phone();
_apkfilename = main_2.decodeString(new byte[]{},45019);
_fileprovider = new com.is.vitllinkSOS.fileprovider();
_fileproviderobject = new anywheresoftware.b4j.object.JavaObject();
_notifier = new anywheresoftware.b4a.objects.NotificationWrapper();
return "";
}
// Returns a content uri for the file, shared through the app's FileProvider.
public static Object  _getfileuri(String _directory,String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _ja = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _file = null;
_ja = new anywheresoftware.b4j.object.JavaObject();
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_ja.InitializeStatic("androidx.core.content.FileProvider");
_file = new anywheresoftware.b4j.object.JavaObject();
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_directory),(Object)(_filename)});
Object _u = _ja.RunMethod("getUriForFile",new Object[]{(Object)(_context.getObject()),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider"),(Object)(_file.getObject())});
return _u;
}
/**
 * Loads the icon from assets by appending ".png" and scales it into a 24dip square with its aspect
 * ratio kept. For example, "ic_cloud_download_white_24dp" loads
 * "ic_cloud_download_white_24dp.png". Sound is off, and _ongoing controls whether the user can
 * dismiss it.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _buildnotification(String _title,String _text,String _iconfilename,Object _intent,boolean _ongoing,boolean _action) throws Exception{
nb6 _nb = null;
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
_nb = new nb6();
_nb._initialize(processBA,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"");
_nb._smallicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_iconfilename+".png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True));
_nb._setsound(anywheresoftware.b4a.keywords.Common.False);
_nb._ongoing(_ongoing);
_notif = _nb._build(_title,_text,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),_intent);
return _notif;
}
public static void  _download_newapk() throws Exception{
// The parent is null; the resumable sub relies only on static fields and mostCurrent.
ResumableSub_download_newapk rsub = new ResumableSub_download_newapk(null);
rsub.resume(processBA, null);
}
// Downloads the new APK, stores it in the file provider's folder and hands it to the installer.
public static class ResumableSub_download_newapk extends BA.ResumableSub {
public ResumableSub_download_newapk(com.is.vitllinkSOS.downloadservice parent) {
this.parent = parent;
}
com.is.vitllinkSOS.downloadservice parent;
com.is.vitllinkSOS.httpjob _job = null;
boolean _success = false;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
cls_apk_manager _apk = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

// A state machine. Each case sets the next state before doing its work, and break loops back to
// the switch. An exception rethrows when catchState is 0; otherwise control jumps to catchState
// with the exception stored for LastException.
while (true) {
try {
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_job = new com.is.vitllinkSOS.httpjob();
_success = false;
// State 0 logs the link, sets appUpdate.downloading and its title, and notifies main_2 so the UI
// shows the download before the request starts.
mostCurrent._mod_functions._writelog(processBA,"Downloading "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.newApp.appLink)));
mostCurrent._starter._appsettings.appUpdate.downloading = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appsettings.appUpdate.downloadingTitle = "Downloading Atlas SOS";
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main2.getObject()),"setdownloadActive");
_job._initialize(processBA,"",downloadservice.getObject());
_job._download(mostCurrent._starter._appsettings.newApp.appLink,"");
// WaitFor returns out of resume with state 27. When this job raises jobdone, resume re-enters with
// the finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 27;
return;
case 27:
this.state = 1;
_job = (com.is.vitllinkSOS.httpjob) result[0];
_success = _job._success;
if (true) break;

// Success goes to state 3 (write the file) and failure to state 15 (toast the link). Both paths
// meet at state 16.
case 1:
this.state = 16;
if (_success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._mod_functions._writelog(processBA,"downloadservice::download_newapk::success "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)));
if (true) break;

case 4:
this.state = 7;
// Any earlier file with the APK name is deleted before the new one is written.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fileprovider._directory,_apkfilename)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.File.Delete(_fileprovider._directory,_apkfilename);
if (true) break;

case 7:
this.state = 8;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_fileprovider._directory,_apkfilename,anywheresoftware.b4a.keywords.Common.False);
// The response stream must be copied here, before _job._release runs in state 16.
anywheresoftware.b4a.keywords.Common.File.Copy2(_job._getinputstream().getObject(),_out.getObject());
_out.Close();
if (true) break;

case 8:
this.state = 13;
// This existence check only logs; whenever _success is true the install is still attempted.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fileprovider._directory,_apkfilename)) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
mostCurrent._mod_functions._writelog(processBA,"New APK file exists");
if (true) break;

case 12:
this.state = 13;
mostCurrent._mod_functions._writelog(processBA,"New APK does not exist");
if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to download "+mostCurrent._starter._appsettings.newApp.appLink),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 16:
this.state = 17;
// State 16 runs on both paths. It releases the job, clears the download flag and title, and calls
// setdownloadActive again so main_2 can see the download has ended.
_job._release();
mostCurrent._starter._appsettings.appUpdate.downloading = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.appUpdate.downloadingTitle = "";
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main2.getObject()),"setdownloadActive");
if (true) break;

case 17:
this.state = 26;
// A failed download skips the install and goes straight to state 26.
if (_success) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 25;
// States 20 and 22 form a try block. With catchState 24, an exception thrown by cls_apk_manager
// lands in case 24, which toasts its message. State 25 then resets catchState to 0.
this.catchState = 24;
this.state = 22;
if (true) break;

case 22:
this.state = 25;
this.catchState = 24;
_apk = new cls_apk_manager();
_apk._initialize(processBA);
_apk._startinstallsystem(_apkfilename);
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
 if (true) break;

case 26:
// State -1 makes any later resume return at once. Stopping the service leads to onDestroy, and so
// to service_destroy, which removes the notification.
this.state = -1;
anywheresoftware.b4a.keywords.Common.StopService(processBA,downloadservice.getObject());
if (true) break;

default:
if (true) break;
}
}
} catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
processBA.setLastException(e);
}
}
}
}
/**
 * The finished job is taken by the WaitFor in ResumableSub_download_newapk, so this sub has
 * nothing to do.
 */
public static void  _jobdone(com.is.vitllinkSOS.httpjob _job) throws Exception{
}
public static String  _sendinstallintent() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
if (_phone.getSdkVersion()>=24) { 
mostCurrent._mod_functions._writelog(processBA,"downloadservice::SendInstallInten::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fileprovider._geturi(_apkfilename)));
_intent.Initialize("android.intent.action.INSTALL_PACKAGE",BA.ObjectToString(_fileprovider._geturi(_apkfilename)));
_intent.setFlags(anywheresoftware.b4a.keywords.Common.Bit.Or(_intent.getFlags(),(int) (1)));
 }else {
mostCurrent._mod_functions._writelog(processBA,"downloadservice::SendInstallInten::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_fileprovider._directory,_apkfilename)));
_intent.Initialize("android.intent.action.VIEW","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_fileprovider._directory,_apkfilename));
_intent.SetType("application/vnd.android.package-archive");
 }
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent.getObject()));
return "";
}
public static String  _sendinstallintent2() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
// Logs the provider uri whatever the SDK level. The intent data is then set by the file provider
// rather than passed as a uri string.
mostCurrent._mod_functions._writelog(processBA,"downloadservice::SendInstallInten2::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fileprovider._geturi(_apkfilename)));
// The same SDK split as _sendinstallintent: INSTALL_PACKAGE from 24, otherwise VIEW with the APK
// MIME type set explicitly.
if (_phone.getSdkVersion()>=24) { 
_intent.Initialize("android.intent.action.INSTALL_PACKAGE","");
_fileprovider._setintentdata(_intent,_apkfilename);
 }else {
_intent.Initialize("android.intent.action.VIEW","");
_fileprovider._setintentdata(_intent,_apkfilename);
_intent.SetType("application/vnd.android.package-archive");
 }
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent.getObject()));
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"downloadservice::Service_Create");
// Runs before any start event, so the notifier and file provider that service_start and the
// download sub use are set up first.
mostCurrent._service.AutomaticForegroundMode = 1;
_notifier.Initialize();
_fileproviderobject.InitializeContext(processBA);
_fileprovider._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"downloadservice::Service_Destroy");
// Uses the same notification id as StartForeground, so the download notification is cancelled and
// the service leaves the foreground.
_notifier.Cancel(_notificationid);
mostCurrent._service.StopForeground(_notificationid);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"downloadservice::Service_Start");
// Enters the foreground with a dismissible notification titled with the app label, which opens
// main_2 when tapped. Every start event launches another download.
mostCurrent._service.StartForeground(_notificationid,(android.app.Notification)(_buildnotification(anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"New Application Download","ic_cloud_download_white_24dp",(Object)(mostCurrent._main2.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False).getObject()));
_download_newapk();
return "";
}
}
