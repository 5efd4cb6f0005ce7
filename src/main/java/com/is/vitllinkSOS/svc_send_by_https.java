/*
 * Sends the head packet of the shared outbound data queue to the configured HTTPS host as a query
 * parameter, and records the result in shared app settings. A one-second timer tick picks the head
 * packet, sets a ten-second reply deadline and starts ResumableSub_send_data. That state machine
 * waits for the HTTP job, then removes the packet on success, or on failure either counts a retry
 * or falls back to SMS, and rebuilds the shared HTTP client after errors. The tick also enforces
 * the retry limit and the deadline. The Android service and receiver code relays lifecycle
 * callbacks to the service_create, service_start and service_destroy subs, where create sets up
 * the timer that start enables.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class svc_send_by_https extends Service {
	/**
	 * Receiver that turns any broadcast into a start of this service, nesting the received intent
	 * under the "b4a_internal_intent" extra so the start handler can recover it.
	 */
	public static class svc_send_by_https_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_send_by_https) OnReceive **");
			Intent in = new Intent(context, svc_send_by_https.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
	/**
	 * The instance currently alive, set in onCreate and cleared in onDestroy; the static subs
	 * below use it as the qualifier for the other modules.
	 */
	static svc_send_by_https mostCurrent;
	/**
	 * Process-wide runtime shared by every static sub here; it is built only once per process, so
	 * later service instances reuse its sub table and state.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_send_by_https.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA, initializing main_2's process
        // globals by reflection and loading the sub table before any event is raised; a failure
        // there is rethrown and aborts creation.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_send_by_https");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// loadHtSubs fills htSubs, the name-to-method table that handleStart consults for
			// "service_start".
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_send_by_https", processBA, _service, Common.Density);
		}
        // When the starter helper allows it, service_create is raised here; otherwise it is
        // deferred to the runnable queued in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_send_by_https) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}

	/**
	 * Legacy start entry, forwarded to onStartCommand with zero flags and start id.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
   	public int onStartCommand(final Intent intent, int flags, int startId) {
   		// If the helper runs the start now, handleStart is called directly; otherwise create and
   		// start are raised later together, in that order. START_NOT_STICKY means the system does
   		// not recreate the service after killing it.
   		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			// the starter service is not ready yet: create and start once the layout is available
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (svc_send_by_https) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
   		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return Service.START_NOT_STICKY;
   	}
    @Override
    public void onTaskRemoved(Intent rootIntent){
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if a sub of that name was loaded; when that sub declares a
     * parameter, the intent is first wrapped by the starter helper, giving _service_start its
     * IntentWrapper.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_send_by_https) Start **");
        Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	/**
	 * Wraps the timed-out start id in a map under "StartId" and raises service_timeout with it.
	 */
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (svc_send_by_https) Timeout **");
		Map bundle = new Map();
		bundle.Initialize();
		bundle.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", bundle);
	}
	/**
	 * service_destroy is raised before processBA.service is cleared, so _service_destroy can still
	 * stop the timer through the runtime.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_send_by_https) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public Common __c = null;
/**
 * Rebuilt on each send from the main_2 host settings.
 */
public static String _serverurl = "";
public static String _packetquery = "";
/**
 * Deadline in DateTime ticks (milliseconds) for the reply to the current send; 0 means no reply is
 * awaited.
 */
public static long _responsedeadline = 0L;
public static Timer _hooktimer = null;
/**
 * Attempt counter for the head packet, reset to 1 on each start and after each success, and
 * compared with _retrylimit on every tick.
 */
public static int _retrycount = 0;
/**
 * Recomputed on every tick: 10 normally, 1 while an alert is active.
 */
public static int _retrylimit = 0;
public dateutils _dateutils = null;
/**
 * References to the app's other modules; this file reaches _main, _starter and _mod_functions
 * through mostCurrent.
 */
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
 * Resets the static globals when process globals are initialized; the timer is only constructed
 * here and gets its event name and interval in _service_create.
 */
public static String  _process_globals() throws Exception{
_serverurl = "";
_packetquery = "";
_responsedeadline = 0L;
_hooktimer = new Timer();
_retrycount = (int) (1);
_retrylimit = (int) (10);
return "";
}
/**
 * Starts a new resumable send for one packet; control returns to the caller at the first WaitFor,
 * so the tick finishes while the request is in flight.
 */
public static void  _send_data(String _packet) throws Exception{
ResumableSub_send_data rsub = new ResumableSub_send_data(null,_packet);
rsub.resume(processBA, null);
}
/**
 * Each case sets the next state and breaks back into the loop; returning after WaitFor suspends
 * the send, and resume is called again with the finished job in result[0].
 */
public static class ResumableSub_send_data extends BA.ResumableSub {
public ResumableSub_send_data(com.is.vitllinkSOS.svc_send_by_https parent,String _packet) {
this.parent = parent;
this._packet = _packet;
}
/**
 * Every member read through parent is static, so those reads resolve on the class even though
 * _send_data passes null.
 */
com.is.vitllinkSOS.svc_send_by_https parent;
String _packet;
/**
 * Set on any failure or exception so the finally path replaces the shared HTTP client.
 */
boolean _resethttp = false;
httpjob _j = null;
httpjob _job = null;
OkHttpClientWrapper _newhc = null;
/**
 * Copy of _responsedeadline taken when the send starts, compared with the live value once the job
 * finishes.
 */
long _sentdeadline = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return ;
case 0:
this.state = 1;
_resethttp = false;
_sentdeadline = parent._responsedeadline;
_j = new httpjob();
_j._initialize(processBA,"httpSOS",svc_send_by_https.getObject());
if (true) break;

case 1:
//try
this.state = 35;
// catchState 34 routes exceptions thrown in states 3 to 32 to the catch step; step 35 runs after
// both the normal and the catch paths.
this.catchState = 34;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 34;
if (true) break;

case 4:
this.state = 9;
if (main_2._hosts.httpsALSPort==443) { 
this.state = 6;
}
else {
this.state = 8;
}
if (true) break;

case 6:
this.state = 9;
parent._serverurl = "https://"+Common.SmartStringFormatter("",main_2._hosts.httpsALSHost)+":"+Common.SmartStringFormatter("",main_2._hosts.httpsALSPort)+"/messaging";
 if (true) break;

case 8:
this.state = 9;
parent._serverurl = "https://"+Common.SmartStringFormatter("",main_2._hosts.httpsALSHost)+":"+Common.SmartStringFormatter("",main_2._hosts.httpsALSPort)+"/messaging";
 if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https::"+parent._serverurl);
// The packet text is concatenated into the query as the SOS_PACKET value, and the GET goes to the
// server URL plus this query.
parent._packetquery = "?SOS_PACKET="+_packet;
_j._download(parent._serverurl+parent._packetquery,"");
// resumes in state 40 once the job has finished
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 40;
return;
case 40:
this.state = 10;
// _job is the finished job delivered by WaitFor, while success is read from _j, the same job.
_job = (httpjob) result[0];
if (true) break;

case 10:
this.state = 32;
// A reply after the tick's timeout leaves the queue and flags to the timeout and any newer send.
if (parent._responsedeadline!=_sentdeadline) {
this.state = 32;
}else if (_j._success) { 
this.state = 12;
}else {
this.state = 21;
}
if (true) break;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 16;
// On success the head of each queue is removed if present, so pkt_sms and pkt_data shift together.
if (parent.mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.getSize()>0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent.mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.RemoveAt((int) (0));
 if (true) break;

case 16:
this.state = 19;
if (parent.mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()>0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
parent.mostCurrent._starter._appsettings.OUTBOUND.pkt_data.RemoveAt((int) (0));
 if (true) break;

case 19:
this.state = 32;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), socket_DataArrival, QUEUE SIZE = "+BA.NumberToString(parent.mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()));
// pendingServiced and sendstatus both true report a delivered packet; clearing pkt_alert_pending
// and pkt_alert_sent lets the next tick send the new head.
parent.mostCurrent._starter._appsettings.pendingServiced = true;
parent.mostCurrent._starter._appsettings.sendstatus = true;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), socket Closed, Server ("+parent.mostCurrent._starter._appsettings.RT_WIFI.ws.host+")");
// the next queued packet gets its own retries
parent._retrycount = (int) (1);
parent.mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_pending = false;
parent.mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent = false;
 if (true) break;

case 21:
this.state = 22;
// Any HTTP failure marks the client for replacement in step 38.
_resethttp = true;
if (true) break;

case 22:
this.state = 27;
if (parent.mostCurrent._starter._appsettings.alert_mode!=parent.mostCurrent._main._alert_mode_inactive) { 
this.state = 24;
}else {
this.state = 26;
}
if (true) break;

case 24:
// during an active alert fall back to SMS transport
this.state = 27;
// Overwriting the head with an empty string keeps it in pkt_data, but the tick will not send that
// slot over HTTPS again.
parent.mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Set((int) (0),(Object)(""));
parent.mostCurrent._starter._appsettings.transportMethod = parent.mostCurrent._main._transport_method_sms;
_stop_service();
 if (true) break;

case 26:
this.state = 27;
// Outside an alert the head stays queued and is resent once pkt_alert_sent is cleared below.
// Example: starting at 1, after nine failures the count is 10, equal to the limit, and the next
// tick drops the packet.
parent._retrycount = (int) (parent._retrycount+1);
parent.mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), socket_Connected, retryCount="+BA.NumberToString(parent._retrycount)+" retryLimit="+BA.NumberToString(parent._retrylimit));
 if (true) break;

case 27:
this.state = 28;
parent.mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_pending = false;
parent.mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent = false;
// pendingServiced true with sendstatus false reports a failed attempt.
parent.mostCurrent._starter._appsettings.pendingServiced = true;
parent.mostCurrent._starter._appsettings.sendstatus = false;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), socket_failure");
if (true) break;

case 28:
this.state = 31;
// During an alert the service is stopped again after the flags are reset; _stop_service disables
// the timer before stopping.
if (parent.mostCurrent._starter._appsettings.alert_mode!=parent.mostCurrent._main._alert_mode_inactive) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
_stop_service();
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 35;
 if (true) break;

case 34:
//catch
this.state = 35;
this.catchState = 0;
// An exception only logs and forces a client reset: the queues and pkt_alert_sent are left as they
// were, so the tick's deadline check later handles the packet.
parent.mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), error - "+BA.ObjectToString(Common.LastException(processBA).getMessage()));
_resethttp = true;
 if (true) break;

case 35:
//finally
this.state = 36;
this.catchState = 0;
// The job is released on success, failure and exception alike.
_j._release();
 if (true) break;

case 36:
this.state = 39;
if (_resethttp) { 
this.state = 38;
}if (true) break;

case 38:
// replace the shared http client after a failure
this.state = 39;
// Stops the HTTP helper service and installs a fresh OkHttp client, with event prefix "hc", as its
// shared client, so the next job uses the new client.
Common.StopService(processBA,httputils2service.getObject());
_newhc = new OkHttpClientWrapper();
parent.mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
httputils2service._httpclient = _newhc;
 if (true) break;

case 39:
this.state = -1;
if (true) break;

default:
if (true) break;
}
        } catch (Exception e) {
            // With no active catch state the exception propagates to the caller of resume;
            // otherwise execution jumps to the catch step with the exception recorded for
            // LastException.
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Has no body; the completion of a send is taken by the WaitFor in ResumableSub_send_data.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Clears both status flags and binds the timer to the tmrHook subs at a 1000 ms interval; errors
 * are logged, not rethrown.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), Service_Create");
try {
mostCurrent._starter._appsettings.pendingServiced = false;
mostCurrent._starter._appsettings.sendstatus = false;
_hooktimer.Initialize(processBA,"tmrHook",(long) (1000));
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), Service_Create, "+Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _service_destroy() throws Exception{
// Disabling the timer first means no tick runs after the service is destroyed.
_hooktimer.setEnabled(false);
mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), stop_service");
Common.StopService(processBA,getObject());
return "";
}
/**
 * Each start resets the retry counter and enables the timer; if enabling fails, the service stops
 * itself.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), Service_Start");
_retrycount = (int) (1);
try {
_hooktimer.setEnabled(true);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), Service_Start, "+Common.LastException(processBA).getMessage());
Common.StopService(processBA,getObject());
 };
return "";
}
public static String  _stop_service() throws Exception{
// Called from the send and tick paths; the timer is disabled before the stop so no further tick
// fires.
_hooktimer.setEnabled(false);
mostCurrent._mod_functions._writelog(processBA,"svc_send_by_data(), stop_service");
Common.StopService(processBA,getObject());
return "";
}
/**
 * Runs once a second while the timer is enabled and does nothing while pkt_data is empty.
 */
public static String  _tmrhook_tick() throws Exception{
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()==0) { 
if (true) return "";
 };
// While an alert is active the retry limit drops to 1. It is set on each tick, as a sender that an
// alert started may run on after it.
if ((mostCurrent._starter._appsettings.alert_mode!=mostCurrent._main._alert_mode_inactive)) { 
_retrylimit = (int) (1);
 }else {
_retrylimit = (int) (10);
 };
// out of retries while no alert is active: drop the queued packets and stop
if (mostCurrent._starter._appsettings.alert_mode==mostCurrent._main._alert_mode_inactive && _retrycount==_retrylimit) { 
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_data.getSize()>0) { 
mostCurrent._starter._appsettings.OUTBOUND.pkt_data.RemoveAt((int) (0));
 };
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.getSize()>0) { 
mostCurrent._starter._appsettings.OUTBOUND.pkt_sms.RemoveAt((int) (0));
 };
mostCurrent._starter._appsettings.pendingServiced = true;
mostCurrent._starter._appsettings.sendstatus = false;
mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), tmrHook_tick, retryCount="+BA.NumberToString(_retrycount)+" retryLimit="+BA.NumberToString(_retrylimit));
_stop_service();
if (true) return "";
 };
// A new send starts only when the head is non-empty and no send is outstanding; pkt_alert_sent is
// set before the request so later ticks do not send the same head twice.
if ((mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Get((int) (0))).equals((Object)("")) == false && Common.Not(mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), DATA TRANSMIT: "+BA.ObjectToString(mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Get((int) (0))));
mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent = true;
// wait at most 10 seconds for the server's answer
_responsedeadline = DateTime.getNow()+(10*DateTime.TicksPerSecond);
_send_data(BA.ObjectToString(mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Get((int) (0))));
 };
// On timeout the deadline goes back to 0, the head slot is overwritten with an empty string, the
// transport switches to SMS and the service stops.
if (mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent && _responsedeadline>0 && _responsedeadline<DateTime.getNow()) { 
mostCurrent._starter._appsettings.sendError = "HTTPS Socket Failure, no response from server";
mostCurrent._mod_functions._writelog(processBA,"svc_send_by_https(), tmrHook_tick, no response from server");
_responsedeadline = (long) (0);
mostCurrent._starter._appsettings.OUTBOUND.pkt_alert_sent = false;
mostCurrent._starter._appsettings.OUTBOUND.pkt_data.Set((int) (0),(Object)(""));
mostCurrent._starter._appsettings.transportMethod = mostCurrent._main._transport_method_sms;
_stop_service();
 };
return "";
}
}
