/*
 * Background service that sends an alert packet over HTTPS and tracks whether the server answered
 * in time. A broadcast receiver or start request reaches Service_Start, which turns on a 500 ms
 * clock timer, and the clock tick turns on a 500 ms alert timer. Each alert tick reads the packet
 * held in the starter's shared settings, marks it sent, sets a 10 second deadline and starts the
 * resumable send_data sub. The sub's reply and the tick's deadline check both write the outcome
 * back into those shared settings, and the deadline value they share decides which of the two may
 * do so. The service stops itself once the alert mode becomes inactive.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_https_alert extends  android.app.Service{
	/**
	 * Receiver that forwards each broadcast to the service, nesting the received intent under the
	 * "b4a_internal_intent" extra so the service can unwrap it later; a null intent starts the
	 * service without that extra.
	 */
	public static class svc_https_alert_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, svc_https_alert.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            BA.LogInfo("** Receiver (svc_https_alert) OnReceive **");
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach shared modules through it,
     * so calling them while the service is not created would fail on a null reference.
     */
    static svc_https_alert mostCurrent;
	/**
	 * Created once per process and kept across service restarts because onCreate only builds it
	 * while it is still null.
	 */
	public static BA processBA;
    private ServiceHelper _service;
     
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_https_alert");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
        try {
            // Process globals of every module are initialised through the main_2 class by
            // reflection before any sub runs; any failure there is rethrown unchecked and aborts
            // service creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
		// Maps sub names to methods; raiseEvent and the service_start lookup in handleStart both
		// depend on this table.
		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_https_alert", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter allows it, service_create is raised right away; otherwise
        // onStartCommand queues create and start together until layout is ready.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
	        processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_https_alert) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwards the legacy start callback with zero flags and start id, so both entry points
		// share one path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// A true result means the start was run or queued through the supplied runnable; a false
    	// result falls through to the deferred path below.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// The deferred path raises service_create itself before handleStart, because the
			// create event was held back in onCreate in this case.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_https_alert) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so the system does not recreate the service after killing it unless a new
		// start intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_https_alert) Start **");
    	// Looks up the Service_Start sub by name; if none is registered, start requests are only
    	// logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped and passed only when the sub declares a parameter, which
    		// _service_start here does.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_https_alert) Timeout **");
        // The start id is handed to the service_timeout event in a map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", params);
    }
		@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_https_alert) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // Clearing both references marks the service as gone; static subs that use mostCurrent
        // must not run after this.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
	public static Class<?> getObject() {
		return svc_https_alert.class;
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Full messaging URL, rebuilt from the host settings on every send_data call.
 */
public static String  _serverurl = "";
public static String  _packetquery = "";
/**
 * Time in milliseconds by which the server must answer the current packet; 0 means no send is
 * being watched.
 */
public static long _alertdeadline = 0L;
public static anywheresoftware.b4a.objects.Timer _timer = null;
public static int _pollstep = 0;
public static int _polllimit = 0;
/**
 * Clock timer that keeps the alert timer running and stops the service once alert mode is
 * inactive.
 */
public static anywheresoftware.b4a.objects.Timer _wificlocktimer = null;
/**
 * Alert timer whose tick sends pending packets and enforces the response deadline.
 */
public static anywheresoftware.b4a.objects.Timer _wifialerttimer = null;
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
/**
 * Resets every static to its initial value, including fresh timer objects that still need
 * Initialize in Service_Create; the poll step starts at 1 and the poll limit at 10.
 */
public static String  _process_globals() throws Exception{
_serverurl = BA.ObjectToString("");
_packetquery = BA.ObjectToString("");
_alertdeadline = (long) (0);
_timer = new anywheresoftware.b4a.objects.Timer();
_pollstep = (int) (1);
_polllimit = (int) (10);
_wificlocktimer = new anywheresoftware.b4a.objects.Timer();
_wifialerttimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static void  _send_data(String _packet) throws Exception{
// The sub runs synchronously up to its first wait, so the URL is built and the request posted
// before this call returns; the rest resumes later on jobdone.
ResumableSub_send_data rsub = new ResumableSub_send_data(null,_packet);
rsub.resume(processBA, null);
}
// State machine for the resumable send_data sub: sends the packet and waits for jobdone.
public static class ResumableSub_send_data extends BA.ResumableSub {
public ResumableSub_send_data(com.is.vitllinkSOS.svc_https_alert parent,String _packet) {
this.parent = parent;
this._packet = _packet;
}
com.is.vitllinkSOS.svc_https_alert parent;
String _packet;
/**
 * Job created for this send; it is released in the cleanup state whatever the outcome.
 */
com.is.vitllinkSOS.httpjob _j = null;
/**
 * Set on a failed request or an exception so cleanup replaces the shared HTTP client.
 */
boolean _resethttp = false;
com.is.vitllinkSOS.httpjob _job = null;
anywheresoftware.b4h.okhttp.OkHttpClientWrapper _newhc = null;
/**
 * Snapshot of the deadline at send time; comparing it later with the live deadline shows whether
 * the tick handler has already timed this send out or started a newer one.
 */
long _sentdeadline = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_j = new com.is.vitllinkSOS.httpjob();
_j._initialize(processBA,"httpSOS",getObject());
_resethttp = anywheresoftware.b4a.keywords.Common.False;
// Taken in state 0, which runs during the _send_data call, so it matches the deadline the tick
// handler set just before calling it.
_sentdeadline = parent._alertdeadline;
if (true) break;

case 1:
// try block: errors continue at state 17, cleanup at state 18
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 9;
if (parent.mostCurrent._main._hostsconfig.httpsALSPort==443) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._serverurl = "https://"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.httpsALSHost))+":"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.httpsALSPort))+"/messaging";
if (true) break;

case 8:
this.state = 9;
parent._serverurl = "https://"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.httpsALSHost))+":"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.httpsALSPort))+"/messaging";
if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_https_alert::"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._serverurl)));
// The packet is carried as the SOS_PACKET query parameter rather than in the request body.
parent._packetquery = "?SOS_PACKET="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_packet));
// Posts an empty body to the URL with the packet query appended.
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._serverurl)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._packetquery)),"");
// resumes at state 23 once jobdone is raised for _j
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 23;
return;
case 23:
this.state = 10;
// The finished job arrives as the first result value; the checks below read _j, the same job.
_job = (com.is.vitllinkSOS.httpjob) result[0];
if (true) break;

case 10:
this.state = 15;
// Both outcomes clear the packet and set pendingServiced; only sendstatus and sendError differ.
// These writes are skipped when the tick handler has already reset the state after the 10 second
// deadline, so its timeout error and any newer packet are kept.
if (parent._alertdeadline!=_sentdeadline) {
this.state = 18;
}else if (_j._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent.mostCurrent._starter._appsettings.RT_WIFI.pkt_alert = "";
parent.mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_pending = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._starter._appsettings.pendingServiced = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._starter._appsettings.sendstatus = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._starter._appsettings.sendError = "";
 if (true) break;

case 14:
this.state = 15;
parent.mostCurrent._starter._appsettings.RT_WIFI.pkt_alert = "";
parent.mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_pending = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._starter._appsettings.pendingServiced = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._starter._appsettings.sendstatus = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._starter._appsettings.sendError = "Failed to connect to "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._main._hostsconfig.httpsALSHost));
parent.mostCurrent._mod_functions._writelog(processBA,"svc_status_event::JobDone::Failed to connect to "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._serverurl)));
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
this.state = 18;
// Both outcome branches pass through here before cleanup, so the sent flag is false whenever the
// reply is handled.
parent.mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
// Reached through catchState 17 when any step between states 3 and 15 throws; the exception
// recorded in the catch handler below supplies the message.
parent.mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), error - "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
_resethttp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 18:
// catchState is cleared before release so an exception thrown here propagates instead of looping
// back into the error state.
this.state = 19;
this.catchState = 0;
_j._release();
 if (true) break;

case 19:
this.state = 22;
// Only a failed job or an exception leads to the client reset; a success, or a reply that arrives
// after the deadline has been reset, goes straight to the end.
if (_resethttp) { 
this.state = 21;
}if (true) break;

case 21:
// replace the shared HTTP client after a failed request
this.state = 22;
// The HTTP utility service is stopped first, then given a newly initialised client under the event
// name "hc".
anywheresoftware.b4a.keywords.Common.StopService(processBA,parent.mostCurrent._httputils2service.getObject());
_newhc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
parent.mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
parent.mostCurrent._httputils2service._httpclient = _newhc;
 if (true) break;

case 22:
this.state = -1;
if (true) break;

            }
        }
        }
        catch (Exception e) {
            // With no try block active the exception leaves the sub; otherwise execution jumps to
            // the recorded handler state and the outer loop resumes there.
            if  (catchState == 0) 
                throw e; 
            else { 
                state = catchState; 
                processBA.setLastException(e); 
            } 
        } 
}
}
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_https_alert::Service_Create");
// Both timers tick every 500 ms but stay disabled until Service_Start and the clock tick enable
// them.
_wifialerttimer.Initialize(processBA,"tmrWifiAlert",(long) (500));
_wificlocktimer.Initialize(processBA,"tmrWifiClock",(long) (500));
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_https_alert::Service_Destroy");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try {
mostCurrent._mod_functions._writelog(processBA,"svc_https_alert::Service_Start");
// Only the clock timer is enabled here; it turns on the alert timer on its first tick, about 500
// ms later.
_wificlocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
mostCurrent._mod_functions._writelog(processBA,"svc_https_alert::Service_Start, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _stop_service() throws Exception{
// Both timers are disabled before stopping so no further tick reads the shared settings after the
// service is gone.
_wificlocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wifialerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::remote call, stop_service");
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _tmrwifialert_tick() throws Exception{
// No pending packet means there is nothing to send or time out.
if ((mostCurrent._starter._appsettings.RT_WIFI.pkt_alert).equals("")) { 
if (true) return "";
 };
// A packet is sent once; the sent flag blocks resending on later ticks until a reply or timeout
// clears it.
if ((mostCurrent._starter._appsettings.RT_WIFI.pkt_alert).equals("") == false && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_https_alert::DATA TRANSMIT: "+mostCurrent._starter._appsettings.RT_WIFI.pkt_alert);
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.True;
// the server has 10 seconds to answer
_alertdeadline = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long) (10000);
// The deadline must be set before this call, because the sub copies it on entry to tell its own
// reply apart from a timed-out one.
_send_data(mostCurrent._starter._appsettings.RT_WIFI.pkt_alert);
 };
// With a send at time T the deadline is T+10000; ticks come every 500 ms, so the failure is
// recorded between 10000 and 10500 ms after sending, and never on the tick that sent, since the
// deadline is then still in the future.
if (mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent && _alertdeadline>0 && _alertdeadline<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._starter._appsettings.sendError = "DATA Socket Failure, no response from server";
mostCurrent._mod_functions._writelog(processBA,"svc_https_alert::tmrWifiAlert_tick, no response from server");
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert = "";
mostCurrent._starter._appsettings.RT_WIFI.pkt_alert_sent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettings.pendingServiced = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appsettings.sendstatus = anywheresoftware.b4a.keywords.Common.False;
// Resetting to 0 makes the late reply's snapshot differ from the live value, so send_data skips
// its result writes.
_alertdeadline = (long) (0);
 };
return "";
}
public static String  _tmrwificlock_tick() throws Exception{
// Turns the alert transmitter on the first time the clock ticks, and again if something has
// disabled it while the clock keeps running.
if (anywheresoftware.b4a.keywords.Common.Not(_wifialerttimer.getEnabled())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wifi_alert::tmrWifiClock, switching on DATA Alert Transmitter, Alert Mode "+BA.NumberToString(mostCurrent._starter._appsettings.alert_mode));
_wifialerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// When alert mode is inactive both timers are turned off and the service stops, so a new start
// request is needed to resume sending.
if (mostCurrent._starter._appsettings.alert_mode==mostCurrent._main._alert_mode_inactive) { 
_wificlocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wifialerttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
public static void  _jobdone(com.is.vitllinkSOS.httpjob _job) throws Exception{
}
}
