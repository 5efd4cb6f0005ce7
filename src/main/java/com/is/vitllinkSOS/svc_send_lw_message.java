/*
 * Sends the messages in main_2's pending list to a server, one per round, always taking the list's
 * first entry. Service_Start calls _transmit_data, which builds the payload from that entry. When
 * httpsALSEnabled is 1 it posts the payload over HTTPS through ResumableSub_http_put_data.
 * Otherwise it arms a 200 ms timer whose ticks open a socket, send one framed message and enforce
 * a 15-second response deadline, while socket_DataArrival collects the reply. Each path removes
 * the entry only on success, then either starts the next round or stops the service. The two paths
 * share the static fields _comms, _ok_to_send, _responsedeadline, _encodedpayload and
 * _querycommand.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class svc_send_lw_message extends Service {
	/**
	 * Starts the service from a broadcast, passing any received intent as the extra
	 * "b4a_internal_intent" so handleStart can hand it to service_start.
	 */
	public static class svc_send_lw_message_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_send_lw_message) OnReceive **");
			Intent in = new Intent(context, svc_send_lw_message.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static event subs reach _main_2, _starter,
     * _mod_functions and _httputils2service only through it, so they rely on it being non-null
     * while they run.
     */
    static svc_send_lw_message mostCurrent;
	/**
	 * Kept for the whole process, so it is built only on the first onCreate and reused by later
	 * service instances.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_send_lw_message.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Runs once per process: it builds the BA, runs main_2's initializeProcessGlobals by
        // reflection, then loads the sub map that handleStart searches for service_start.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_send_lw_message");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                // Any reflection failure aborts service creation as an unchecked exception.
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA))
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_send_lw_message", processBA, _service, Common.Density);
		// service_create is raised here only when the starter helper allows it now; otherwise the
		// runnable queued in onStartCommand raises it later, before the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_send_lw_message) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // If the helper does not run handleStart itself, the create event and the start are
        // deferred together into a wait-for-layout runnable, which keeps service_create ahead of
        // service_start.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
    		ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
    			public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_send_lw_message) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells the system not to recreate the service after it is killed, so
		// unsent messages wait for the next explicit start.
		return Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_send_lw_message) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// An IntentWrapper is built only if the service_start sub declares a parameter;
    		// _service_start here takes one.
    		if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_send_lw_message) Timeout **");
        // The start id is passed to the service_timeout event in a Map under the key "StartId".
        Map m = new Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
    	BA.LogInfo("** Service (svc_send_lw_message) Destroy **");
    	// service_destroy is raised before mostCurrent is cleared, so _service_destroy can still
    	// reach _mod_functions through it.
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
 * Drives the socket path every 200 ms once enabled; only _transmit_data's socket branch enables
 * it, and socket_DataArrival and Service_Destroy disable it.
 */
public static Timer _hooktimer = null;
public static String _httpsurl = "";
public static String _httpsquery = "";
/**
 * Set to "$put_lw_message" by _transmit_data and sent as the QUERY parameter over HTTPS or as the
 * first field of the socket frame.
 */
public static String _querycommand = "";
/**
 * Holds the shared reply buffer and the connectionRequested and connectionState flags used by the
 * socket events and the HTTPS sub.
 */
public static com.is.vitllinkSOS.main_2._mcomms _comms = null;
public static com.is.vitllinkSOS.cls_sockets _sockets = null;
public dateutils _dateutils = null;
public com.is.vitllinkSOS.main_2 _main_2 = null;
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
 * One-shot send flag: _transmit_data sets it and the tick clears it while sending, so each message
 * is framed once per arming.
 */
public static boolean _ok_to_send = false;
/**
 * Absolute time in epoch milliseconds after which the tick closes the socket and stops the
 * service; it stays 0 until the first connection request. Each request, send or data chunk moves
 * it to now plus 15000 ms, for example from now 1,000,000 to 1,015,000, because DateTime.Add with
 * all-zero periods adds nothing more.
 */
public static long _responsedeadline = 0L;
/**
 * Holds the URL-encoded plain text on the HTTPS path and the Base64 of the encrypted bytes on the
 * socket path.
 */
public static String _encodedpayload = "";
public static B4XEncryption _encryption = null;
public static ByteConverter _byteconverter = null;
public static StringUtils _su = null;
/**
 * The HTTPS reply is taken by Common.WaitFor inside ResumableSub_http_put_data, which waits on
 * this event for its own job.
 */
public static void  _jobdone(com.is.vitllinkSOS.httpjob _job) throws Exception{
}
public static void  _http_put_data() throws Exception{
// The sub runs until its first Wait For and then returns, so the caller continues while the
// request is in flight.
ResumableSub_http_put_data rsub = new ResumableSub_http_put_data(null);
rsub.resume(processBA, null);
}
// Posts the first pending message over HTTPS; once sent it is removed and the next goes. A failure resets the shared HTTP client and stops the service.
public static class ResumableSub_http_put_data extends BA.ResumableSub {
public ResumableSub_http_put_data(com.is.vitllinkSOS.svc_send_lw_message parent) {
this.parent = parent;
}
com.is.vitllinkSOS.svc_send_lw_message parent;
com.is.vitllinkSOS.httpjob _j = null;
/**
 * Set when the job is unsuccessful or an exception is caught; it makes the sub replace the shared
 * HTTP client, and then stop the service instead of sending the next message.
 */
boolean _resethttp = false;
com.is.vitllinkSOS.httpjob _job = null;
OkHttpClientWrapper _newhc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop; returning leaves the sub
    // suspended, and state -1 ends it.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new com.is.vitllinkSOS.httpjob();
_resethttp = false;
_j._initialize(svc_send_lw_message.processBA,"httpJob",svc_send_lw_message.getObject());
if (true) break;

case 1:
//try
this.state = 18;
// States 3 to 15 form the try block: an exception there jumps to state 17, while state 18 runs
// afterwards in both cases.
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 9;
if (svc_send_lw_message.mostCurrent._main_2._hostsconfig.httpsALSPort==443) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
svc_send_lw_message._httpsurl = "https://"+Common.SmartStringFormatter("",svc_send_lw_message.mostCurrent._main_2._hostsconfig.httpsALSHost)+":"+Common.SmartStringFormatter("",svc_send_lw_message.mostCurrent._main_2._hostsconfig.httpsALSPort)+"/gasalarm";
 if (true) break;

case 8:
this.state = 9;
svc_send_lw_message._httpsurl = "https://"+Common.SmartStringFormatter("",svc_send_lw_message.mostCurrent._main_2._hostsconfig.httpsALSHost)+":"+Common.SmartStringFormatter("",svc_send_lw_message.mostCurrent._main_2._hostsconfig.httpsALSPort)+"/gasalarm";
 if (true) break;

case 9:
this.state = 10;
svc_send_lw_message.mostCurrent._mod_functions._writelog(svc_send_lw_message.processBA,"put_personal_info::userprofile::"+Common.SmartStringFormatter("",svc_send_lw_message._httpsurl));
// The payload travels in the URL query as QUERY, IMEI and INFO, and the posted body is empty; INFO
// is already URL-encoded by _transmit_data.
svc_send_lw_message._httpsquery = "?QUERY="+Common.SmartStringFormatter("",svc_send_lw_message._querycommand)+"&IMEI="+Common.SmartStringFormatter("",svc_send_lw_message.mostCurrent._starter._appsettings.IMEI)+"&INFO="+Common.SmartStringFormatter("",svc_send_lw_message._encodedpayload);
Common.LogImpl("103153682",svc_send_lw_message._httpsquery,0);
_j._poststring(Common.SmartStringFormatter("",svc_send_lw_message._httpsurl)+Common.SmartStringFormatter("",svc_send_lw_message._httpsquery),"");
// Suspends until _j raises jobdone; the resume enters state 23 with that job in result[0].
Common.WaitFor("jobdone", svc_send_lw_message.processBA, this, _j);
this.state = 23;
return;
case 23:
this.state = 10;
_job = (com.is.vitllinkSOS.httpjob) result[0];
if (true) break;

case 10:
//if
this.state = 15;
if (_j._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// The reply is stored in the shared buffer so that state 22 can check it again for $fail_data.
svc_send_lw_message._comms.buffer = _job._getstring();
// a message the server refused with $fail_data stays pending
if (Common.Not(svc_send_lw_message._comms.buffer.contains("$fail_data"))) { 
svc_send_lw_message.mostCurrent._main_2._pendinglist.RemoveAt(0);
 }
 if (true) break;

case 14:
this.state = 15;
// An unsuccessful job keeps the message pending and forces the client reset.
_resethttp = Common.True;
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

// The catch target logs the recorded exception's message and forces the client reset.
case 17:
this.state = 18;
this.catchState = 0;
svc_send_lw_message.mostCurrent._mod_functions._writelog(svc_send_lw_message.processBA,"put_personal_info:: -error- "+Common.SmartStringFormatter("",Common.LastException(svc_send_lw_message.processBA).getMessage()));
_resethttp = Common.True;
 if (true) break;

// Runs after both success and failure to release the job; with catchState back at 0, an exception
// from here on is rethrown.
case 18:
this.state = 19;
this.catchState = 0;
_j._release();
 if (true) break;

case 19:
this.state = 22;
if (_resethttp) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
// Stops the HTTP helper service and installs a freshly initialized client named "hc" as its
// _httpclient, so the next request does not reuse the old client.
Common.StopService(svc_send_lw_message.processBA,svc_send_lw_message.mostCurrent._httputils2service.getObject());
_newhc = new OkHttpClientWrapper();
svc_send_lw_message.mostCurrent._mod_functions._writelog(svc_send_lw_message.processBA,"(Http client initialized.)");
_newhc.Initialize("hc");
svc_send_lw_message.mostCurrent._httputils2service._httpclient = _newhc;
 if (true) break;

case 22:
this.state = -1;
// The next round starts only after a clean reply with messages left; _transmit_data then launches
// a new sub. For example, three pending messages that all succeed give three rounds, and the third
// finds the list empty and stops the service.
if (Common.Not(_resethttp) && Common.Not(svc_send_lw_message._comms.buffer.contains("$fail_data")) && svc_send_lw_message.mostCurrent._main_2._pendinglist.getSize()>0) { 
svc_send_lw_message._transmit_data();
 }else {
Common.StopService(svc_send_lw_message.processBA,svc_send_lw_message.getObject());
 }
if (true) break;

            }
        } catch (Exception e) {
            // With no active catch target the exception leaves resume; otherwise the loop jumps to
            // catchState and records the exception for LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            svc_send_lw_message.processBA.setLastException(e);
        }
    }
}
}
/**
 * Resets the shared state and creates new helper objects; _hooktimer, _comms and _sockets still
 * need the initialization done in _service_create.
 */
public static String  _process_globals() throws Exception{
_hooktimer = new Timer();
_httpsurl = "";
_httpsquery = "";
_hooktimer = new Timer();
_comms = new com.is.vitllinkSOS.main_2._mcomms();
_sockets = new com.is.vitllinkSOS.cls_sockets();
_querycommand = "";
_ok_to_send = false;
_responsedeadline = 0L;
_encodedpayload = "";
_encryption = new B4XEncryption();
_byteconverter = new ByteConverter();
_su = new StringUtils();
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::Service_Create");
// Initializing leaves the timer disabled, so no tick fires until _transmit_data enables it; ticks
// raise tmrHook_tick.
_hooktimer.Initialize(processBA,"tmrHook",200L);
_comms.Initialize();
// Registers this service as the target of socket events named with the "socket" prefix, which
// reach the _socket_ subs below.
_sockets._initialize(processBA,getObject(),"svc_send_lw_message","socket");
return "";
}
public static String  _service_destroy() throws Exception{
_hooktimer.setEnabled(Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::Service_Destroy");
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::Service_Start::"+Common.SmartStringFormatter("",mostCurrent._main_2._hostsconfig.httpsALSHost));
// Each start sends the head of the pending list, so the list must be non-empty when the service is
// started, because _transmit_data reads entry 0.
_transmit_data();
return "";
}
public static String  _socket_closed() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::socket_Closed(), socket closed");
// the next pending message goes on a new connection
_comms.connectionRequested = Common.False;
_comms.connectionState = Common.False;
// The service stops here only when nothing is pending; otherwise it stays running.
if (mostCurrent._main_2._pendinglist.getSize()==0) { 
Common.StopService(processBA,getObject());
 }
return "";
}
public static String  _socket_connected(boolean _connected) throws Exception{
_comms.connectionState = _connected;
// A failed connect reinitializes the socket object through _socket_failure, but
// connectionRequested stays true, so the tick does not retry and the 15-second deadline eventually
// stops the service.
if (Common.Not(_connected)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::socket_Connected(), socket failed to connect to "+mostCurrent._starter._appsettings.RT_WIFI.ws.host+":"+BA.NumberToString(mostCurrent._starter._appsettings.RT_WIFI.ws.port));
_socket_failure("svc_send_lw_message: Failed to connect to server");
 }
return "";
}
public static String  _socket_dataarrival(String _data) throws Exception{
// Every chunk pushes the deadline 15 s ahead, so a slow but steady reply does not time out.
_responsedeadline = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
try {
_comms.buffer = _comms.buffer+_data;
// The reply may arrive in several chunks; until the buffer holds either marker, the sub returns
// and waits for more data.
if (Common.Not(_comms.buffer.contains("$ok_data")) && Common.Not(_comms.buffer.contains("$fail_data"))) { 
return "";
 }
if (_comms.buffer.contains("$ok_data")) { 
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::socket Closed, Server ("+mostCurrent._starter._appsettings.RT_WIFI.ws.host+")");
// Only an acknowledged message leaves the list; a $fail_data reply keeps it and shows a toast
// instead.
mostCurrent._main_2._pendinglist.RemoveAt(0);
 }
if (_comms.buffer.contains("$fail_data")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Error: Not registered"),Common.True);
 }
 } 
       catch (Exception e95) {
			processBA.setLastException(e95);
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::socket_DataArrival(), error "+Common.LastException(processBA).getMessage());
 }
// Once a marker has arrived or an exception was caught, sending stops and the socket closes; the
// failure flag is read before the buffer is cleared for the next reply.
_hooktimer.setEnabled(Common.False);
_ok_to_send = Common.False;
_sockets._ws_close();
boolean _failed = _comms.buffer.contains("$fail_data");
_comms.buffer = "";
// A refused message or an empty list ends the service; otherwise the next message is prepared and
// the timer is armed again.
if (_failed || mostCurrent._main_2._pendinglist.getSize()==0) { 
_sockets._ws_close();
Common.StopService(processBA,getObject());
 }else {
_transmit_data();
 }
return "";
}
public static String  _socket_failure(String _data) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::socket_failure(), error "+_data);
// Recreates the socket object and shows the error as a long toast; it does not request a new
// connection itself.
_sockets._initialize(processBA,getObject(),"put_personal_info","socket");
Common.ToastMessageShow(BA.ObjectToCharSequence(_data),Common.True);
return "";
}
public static String  _socket_streamerror(String _data) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"put_personal_info::socket_StreamError(), error "+_data);
Common.ToastMessageShow(BA.ObjectToCharSequence(_data),Common.True);
return "";
}
public static String  _tmrhook_tick() throws Exception{
// Step one of each tick: the first tick after a reset requests a connection with a 7500 timeout
// and sets a 15 s deadline; later ticks skip this until socket_Closed clears connectionRequested.
if (Common.Not(_comms.connectionRequested)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::tmrHook_tick(), Requesting a Connection "+mostCurrent._starter._appsettings.RT_WIFI.ws.host+":"+BA.NumberToString(mostCurrent._starter._appsettings.RT_WIFI.ws.port));
_responsedeadline = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::tmrHook_tick(), connection request will timeout at "+DateTime.Time(_responsedeadline));
_sockets._initialize(processBA,getObject(),"svc_send_lw_message","socket");
_comms.connectionRequested = Common.True;
_sockets._ws_connect(mostCurrent._starter._appsettings.RT_WIFI.ws.host,mostCurrent._starter._appsettings.RT_WIFI.ws.port,7500);
 }
try {
// Step two: the frame goes out only when the socket reports connected and a message is armed, and
// clearing _ok_to_send first keeps later ticks from sending it again.
if (_comms.connectionState && _ok_to_send) { 
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::tmrHook_tick(), Sending $get_lastcase_information");
_ok_to_send = Common.False;
_responsedeadline = DateTime.Add(DateTime.getNow()+15000L,0,0,0);
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::tmrHook_tick(), response timeout at "+DateTime.Time(_responsedeadline));
// The frame is stx, then the command, IMEI and payload each followed by unit_sep, then eot, all
// taken from _mtxconfig and the app settings.
_sockets._ws_senddata(Common.SmartStringFormatter("",mostCurrent._main_2._mtxconfig.stx)+Common.SmartStringFormatter("",_querycommand)+Common.SmartStringFormatter("",mostCurrent._main_2._mtxconfig.unit_sep)+Common.SmartStringFormatter("",mostCurrent._starter._appsettings.IMEI)+Common.SmartStringFormatter("",mostCurrent._main_2._mtxconfig.unit_sep)+Common.SmartStringFormatter("",_encodedpayload)+Common.SmartStringFormatter("",mostCurrent._main_2._mtxconfig.unit_sep)+Common.SmartStringFormatter("",mostCurrent._main_2._mtxconfig.eot));
 }
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::tmrHook_tick(), Sending Error - "+Common.LastException(processBA).getMessage());
 }
// Step three: the positive check ignores the initial 0, and once the deadline passes the socket
// closes and the service stops even if messages remain pending.
if (_responsedeadline>0 && _responsedeadline<DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_send_lw_message::tmrHook_tick(), response timeout, closing connection "+DateTime.Time(_responsedeadline));
_sockets._ws_close();
Common.StopService(processBA,getObject());
 }
return "";
}
public static String  _transmit_data() throws Exception{
com.is.vitllinkSOS.main_2._tlwmessage _tlwmessage = null;
_tlwmessage = new com.is.vitllinkSOS.main_2._tlwmessage();
// The entry is read, not removed; removal happens only after the server acknowledges it, so a
// failed send leaves it at the head.
_tlwmessage = (com.is.vitllinkSOS.main_2._tlwmessage)(mostCurrent._main_2._pendinglist.Get(0));
// The plain text is media_type and message joined by unit_sep, encoded as UTF-8 bytes.
final byte[] _btydata = _byteconverter.StringToBytes(Common.SmartStringFormatter("",_tlwmessage.media_type)+Common.SmartStringFormatter("",mostCurrent._main_2._mtxconfig.unit_sep)+Common.SmartStringFormatter("",_tlwmessage.message),"UTF8");
// the server's host name serves as the encryption password
final byte[] _encbytes = _encryption.Encrypt(_btydata,mostCurrent._starter._appsettings.RT_WIFI.ws.host);
_querycommand = "$put_lw_message";
// Only the value 1 selects HTTPS; any other value uses the socket path with the encrypted payload.
if (mostCurrent._main_2._hostsconfig.httpsALSEnabled==1) { 
_encodedpayload = _su.EncodeUrl(Common.SmartStringFormatter("",_tlwmessage.media_type)+Common.SmartStringFormatter("",mostCurrent._main_2._mtxconfig.unit_sep)+Common.SmartStringFormatter("",_tlwmessage.message),"UTF8");
_http_put_data();
 }else {
_encodedpayload = _su.EncodeBase64(_encbytes);
_ok_to_send = Common.True;
// Arming the timer starts the socket cycle, and its first tick follows within about 200 ms.
_hooktimer.setEnabled(Common.True);
 }
return "";
}
}
