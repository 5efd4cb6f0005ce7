/*
 * Runs a one-shot update check whenever the service is started. It downloads a tab-separated
 * description of the latest release, compares the offered version with the installed one, and then
 * shows a toast, posts a notification or opens the update screen. The Android lifecycle methods
 * forward into named event subs through the static processBA, which is created once per process
 * and shared by every instance. ResumableSub_Service_Start does the work as a state machine that
 * pauses while the download runs. It writes its results and retry schedule into the starter
 * module's settings, then stops the HTTP helper service and itself.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import uk.co.barxdroid.notificationbuilder.NotificationBuilder;
import uk.co.barxdroid.notificationbuilder.NotificationChannelBuilder;

public class svc_app_update extends Service {
    /**
     * Wakes the service from a broadcast. The incoming intent travels as the "b4a_internal_intent"
     * extra so the start handler can hand the original broadcast to service_start.
     */
    public static class svc_app_update_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_app_update) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_app_update.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Reused by _shownotification, so each new notification replaces the object held here.
     */
    public static NotificationWrapper _notification;
    /**
     * Fixed ID given to Notify, so a later update notice takes the place of an earlier one instead
     * of stacking.
     */
    public static int _notificationid;
    /**
     * Filled in by _process_globals and read as the download target in state 0 of the resumable
     * sub.
     */
    public static String _downloadurl = "";
    /**
     * Points at the running instance between onCreate and onDestroy; the resumable sub reads other
     * modules through it.
     */
    static svc_app_update mostCurrent;
	public static BA processBA;
    
    private anywheresoftware.b4a.objects.ServiceHelper _service;

    public static Class<?> getObject() {
        return svc_app_update.class;
    }
     
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
    // The process-wide setup runs only for the first instance in a process, because processBA is
    // static and survives while the service is destroyed and recreated.
    if (processBA == null) {
		processBA = new BA(this, null, null, "", "com.is.vitllinkSOS.svc_app_update");
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "SHELL", false);
		}
	    try {
            // Process globals are initialized reflectively through main_2. Any failure is rethrown
            // unchecked, so service creation aborts rather than running with unset globals.
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
   		// Indexes this class's subs by name into htSubs, which handleStart and raiseEvent use to
   		// find "service_start" and the others.
   		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
    }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_app_update", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// When the starter helper allows it, service_create is raised here. Otherwise it is
		// deferred to the runnable queued in onStartCommand, which raises it right before the
		// first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_app_update) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		
    @Override
	public void onStart(android.content.Intent intent, int startId) {
        // Legacy start callback; routing it through onStartCommand keeps one start path.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper cannot run the start now, a runnable is queued that first raises
    	// service_create and then the start. This keeps the create-before-start order.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}) == false) {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
	            public void run() {
	            	processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_app_update) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
	            }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky: if the process is killed, Android does not restart the service on its own,
        // and the next check needs an explicit start.
        return android.app.Service.START_NOT_STICKY;
    } 
	@Override 
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
	private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_app_update) Start **");
    	// Raises nothing when no service_start sub is indexed. Here _service_start takes an
    	// IntentWrapper, so the branch that unwraps the starting intent is taken.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_app_update) Timeout **");
    	// The start ID is passed to the service_timeout event inside a map under the key
    	// "StartId".
    	anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_app_update) Destroy **");
		// The destroy event is raised before service and mostCurrent are cleared, so its handler
		// can still reach the live instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
 
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returns null, so the service cannot be bound and works only through start requests.
		return null;
    }
/**
 * Creates an HTTP job with an empty name and the given target as the receiver of its completion
 * event, then starts the download. The job is returned at once, while the download is still
 * running, so the caller can wait on it.
 */
public static httpjob createJob(Object Target,String Url) throws Exception {
    httpjob j = new httpjob();
    j._initialize(processBA,"", Target);
    j._download(Url, "");
 
return j;
}

/**
 * Runs one update check as a resumable state machine. Each "break" loops back to the switch with
 * the new state. A "return" suspends until WaitFor resumes it, and state -1 ends it.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {

public ResumableSub_Service_Start(com.is.vitllinkSOS.svc_app_update parent,anywheresoftware.b4a.objects.IntentWrapper StartingIntent) {
this.parent = parent;
this.StartingIntent = StartingIntent;
}
com.is.vitllinkSOS.svc_app_update parent;
anywheresoftware.b4a.objects.IntentWrapper StartingIntent;
/**
 * Held across the suspension so later states and the final cleanup can read and release the same
 * job.
 */
httpjob job = null;
String[] app = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Suspends until the job's "jobdone" event arrives. State 37 is stored before returning, so on
// resumption result[0] holds the finished job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(createJob(getObject(),_downloadurl)));
this.state = 37;
return;
case 37:
this.state = 1;
job = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 36;
// A failed download goes to the retry path at state 29. A successful one enters the guarded
// parsing block, whose exceptions are routed to state 26.
if (job._success) { 
this.state = 3;
}else {
this.state = 29;
};
 if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 27;
this.catchState = 26;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 26;
// response fields are tab separated: version, release notes, up-to-date message, download link
app = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)0x9))),job._getstring());
// If the response has fewer than four tab-separated fields, these indexes throw. With catchState
// set to 26, that failure is logged instead of ending the check.
mostCurrent._starter._appsettings.newApp.version = app[(int) (0)];
mostCurrent._starter._appsettings.newApp.appNew = app[(int) (1)].replace((CharSequence)(""),(CharSequence)(anywheresoftware.b4a.keywords.Common.CRLF));
mostCurrent._starter._appsettings.newApp.appOK = app[(int) (2)];
mostCurrent._starter._appsettings.newApp.appLink = app[(int) (3)];
if (true) break;

case 7:
this.state = 12;
// Both versions are lowercased before comparing. A positive result means the server offers a newer
// version, for example "2.10" against an installed "2.9".
if (_compareversions(mostCurrent._starter._appsettings.newApp.version.toLowerCase(),anywheresoftware.b4a.keywords.Common.Application.getVersionName().toLowerCase())>0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
// The two flags are set here and cleared again in states 14 and 17, so each check acts on exactly
// one outcome.
mostCurrent._starter._appsettings.newApp.newAPP = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 11:
this.state = 12;
mostCurrent._starter._appsettings.newApp.nonewAPP = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 12:
this.state = 15;
if (mostCurrent._starter._appsettings.newApp.nonewAPP) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
mostCurrent._starter._appsettings.newApp.nonewAPP = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.checkforupdateShowNow = anywheresoftware.b4a.keywords.Common.False;
// The up-to-date text from the response is shown as a long toast. showNow is also cleared, so a
// manual check request does not linger.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter._appsettings.newApp.appOK),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 15:
this.state = 24;
if (mostCurrent._starter._appsettings.newApp.newAPP) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
mostCurrent._starter._appsettings.newApp.newAPP = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 18:
this.state = 23;
// A notification is posted only when the user did not just ask for the check and the home setting
// is off. In either other case, the update activity opens directly and the showNow request is
// consumed.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.checkforupdateShowNow) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.atlasHome_enabled)) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
// Tapping the notification opens the update activity; default sound and vibration are requested.
_shownotification("New Atlas SOS Available","Click for download options","ic_file_download_white_24dp",(Object)(mostCurrent._newappavailable.getObject()),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 22:
this.state = 23;
mostCurrent._starter._appsettings.checkforupdateShowNow = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._newappavailable.getObject()));
 if (true) break;

case 23:
this.state = 24;
;
 if (true) break;

case 24:
this.state = 27;
;
 if (true) break;

case 26:
this.state = 27;
this.catchState = 0;
// LastException holds the exception stored by the catch block at the bottom of resume.
mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Failed, error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Failed, j.GetString="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",job._getstring()));
 if (true) break;

case 27:
this.state = 36;
this.catchState = 0;
;
 if (true) break;

case 29:
this.state = 30;
// retry the check in 30 seconds
mostCurrent._starter._appsettings.RT_OTA.checkNewApp = DateTime.getNow()+30000L;
// The count is raised before the test in state 30. Failures one to five leave it below 6 and keep
// the 30-second retry. The sixth failure makes it 6 and takes the give-up path.
mostCurrent._starter._appsettings.RT_OTA.retryCount = (int) (mostCurrent._starter._appsettings.RT_OTA.retryCount+1);
if (true) break;

case 30:
this.state = 35;
if (mostCurrent._starter._appsettings.RT_OTA.retryCount<6) { 
this.state = 32;
}else {
this.state = 34;
}if (true) break;

case 32:
this.state = 35;
mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Failed "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_downloadurl));
mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Retry "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettings.RT_OTA.retryCount)+"");
// Logs the time of the scheduled retry, taken from the value set in state 29.
mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Retry @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",DateTime.Time(mostCurrent._starter._appsettings.RT_OTA.checkNewApp)));
 if (true) break;

case 34:
this.state = 35;
mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Failed after 5 attempt's");
// give up for today and check again tomorrow at 10:00
mostCurrent._starter._appsettings.RT_OTA.checkNewApp = DateTime.Add(mostCurrent._dateutils._setdateandtime(processBA,DateTime.GetYear(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetDayOfMonth(DateTime.getNow()),(int) (10),(int) (0),(int) (0)),(int) (0),(int) (0),(int) (1));
mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Reset check new app check @ "+DateTime.Date(mostCurrent._starter._appsettings.RT_OTA.checkNewApp)+" "+DateTime.Time(mostCurrent._starter._appsettings.RT_OTA.checkNewApp));
if (true) break;

case 35:
this.state = 36;
;
 if (true) break;

case 36:
this.state = -1;
;
// Every path, including success, failure and caught parse errors, reaches this state. The job is
// always released and both services stopped, so the service does not stay running.
job._release();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._httputils2service.getObject()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 if (true)
            break;

            }
        } catch (Exception e) {
            // A catchState of 0 means the current state has no handler, so the exception
            // propagates out of resume. Otherwise the machine jumps to the handler state and
            // records the exception for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Has no body; the finished job is picked up by the WaitFor in state 0 of the resumable sub
 * instead.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
// Compares two versions part by part between the dots, numbers as numbers ("1.10" is newer than
// "1.9") and other parts as text; a missing part counts as "0"
public static int  _compareversions(String _a,String _b) throws Exception{
// The dot must be escaped, because Regex.Split takes a regular expression.
String[] _pa = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_a);
String[] _pb = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_b);
// The loop runs over the longer list, so "1.0" against "1" compares "0" with the padded "0" and
// returns 0.
for (int _n = 0; _n < Math.max(_pa.length,_pb.length); _n++) {
String _x = _n < _pa.length ? _pa[_n] : "0";
String _y = _n < _pb.length ? _pb[_n] : "0";
// Numeric parts are compared as BigInteger, so long digit runs do not overflow. Any non-digit part
// compares the two parts as text, so "2a" against "2" gives a positive result.
int _c = _x.matches("\\d+") && _y.matches("\\d+") ? new java.math.BigInteger(_x).compareTo(new java.math.BigInteger(_y)) : _x.compareTo(_y);
// Only the sign is meaningful, since a text comparison can return any positive or negative number.
if (_c != 0) return _c;
}
return 0;
}
public static String  _process_globals() throws Exception{
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
// Shared notification ID used by _shownotification.
_notificationid = 51050;
_downloadurl = "";
// the download URL is decoded at runtime
_downloadurl = main_2.decodeString(new byte[]{},351846);
_downloadurl = main_2.decodeString(new byte[]{},619985);
_downloadurl = main_2.decodeString(new byte[]{},648525);
return "";
}
/**
 * Empty; the create event only needs a sub to exist.
 */
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Starts a new check at state 0 each time the service starts. The parent is null because the state
// machine reads everything through static fields and mostCurrent.
new ResumableSub_Service_Start(null,_startingintent).resume(processBA, null);
}
/**
 * References to the app's other modules; the state machine reaches members through them via
 * mostCurrent, and nothing in this class assigns them.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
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
public com.is.vitllinkSOS.b4xcollections _b4xcollections = null;
public com.is.vitllinkSOS.httputils2service _httputils2service = null;
public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;
public static NotificationWrapper  _createnotification2_20221122(String _title,String _info,String _icon,final Object _activity,boolean _sound,boolean _vibrate,NotificationWrapper _notification1,int _id) throws Exception{
NotificationBuilder _nb = null;
NotificationChannelBuilder _ncb = null;
new Phone();
// On API 21 and later, a builder is used and its result replaces the wrapper that was passed in.
// Older versions fill in the passed wrapper directly and mark it ongoing.
if (Phone.getSdkVersion()>=21) { 
_nb = new NotificationBuilder();
_ncb = new NotificationChannelBuilder();
// A channel is created only where the device supports channels. Importance 2 matches Android's low
// importance level, which shows the notice without sound.
if (_ncb.ChannelsSupported()) { 
_ncb.Initialize(processBA,"ies_atlas_sos_update",BA.ObjectToCharSequence("Atlas SOS Update"),(int) (2));
_ncb.Build(processBA);
 };
_nb.Initialize(processBA,"ies_atlas_sos_update");
_nb.setAutoCancel(true);
_nb.setOnGoingEvent(false);
_nb.setDefaultSound(_sound);
_nb.setDefaultVibrate(_vibrate);
_nb.setDefaultLight(false);
_nb.setContentTitle(_title);
_nb.setContentText(_info);
_nb.setActivity(processBA,_activity);
_nb.setSmallIcon(_icon);
// The notification ID is also used as the badge number.
_nb.setNumber(_id);
_notification1 = (anywheresoftware.b4a.objects.NotificationWrapper) (AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.NotificationWrapper(), _nb.GetNotification(processBA)));
 }else {
_notification1.Initialize();
_notification1.setNumber(_id);
_notification1.setLight(false);
_notification1.setVibrate(false);
_notification1.setSound(false);
_notification1.setOnGoingEvent(true);
_notification1.setIcon(_icon);
_notification1.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_info),_activity);
 };
// Posting with the same ID replaces any notification already shown under it.
_notification1.Notify(_id);
return _notification1;
}
public static String  _shownotification(String _msg,String _body,String _icon,Object _activity,boolean _sound,boolean _vibrate) throws Exception{
nb6 _nb = null;
_nb = new nb6();
_nb._initialize(processBA,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"");
// The icon name gets ".png" added and is loaded from the assets folder, scaled into a 24 dip
// square with its aspect ratio kept.
_nb._setlargeicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon+".png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True));
_nb._ongoing(anywheresoftware.b4a.keywords.Common.False);
// Sound and vibration follow the caller's flags; the middle default stays off.
_nb._setdefaults(_sound,anywheresoftware.b4a.keywords.Common.False,_vibrate);
_notification = _nb._build(_msg,_body,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),_activity);
// Posted under the shared fixed ID, so a repeated check shows one notice rather than several.
_notification.Notify(_notificationid);
return "";
}
}
