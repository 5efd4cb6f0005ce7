/*
 * Runs an Android service that sends text messages, splitting long ones into parts, and tracks
 * their send results in the shared app settings. A caller runs send_sms, which passes the message
 * to SendLargeSMS. That method reaches the static Send3 or Send4 through a JavaObject and records
 * how many parts were queued. PhoneEvents, registered in Service_Create under the "PE" prefix,
 * reports each part's result to PE_SmsSentStatus. That handler counts acknowledgements against the
 * part total and sets pendingServiced, sendstatus and sendError on the starter's settings.
 * Service_Start must run before a send, because it binds the JavaObject to the service context
 * that the reflective call needs.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

public class svc_sms extends  android.app.Service{
	/**
	 * Wakes the service from a broadcast. The original intent travels as the "b4a_internal_intent"
	 * extra so the service start can still see what triggered it.
	 */
	public static class svc_sms_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_sms) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_sms.class);
            // With a null intent the service still starts, but with no wrapped extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy. Every static handler below reaches the starter
     * settings and the log writer through it, so they only work while the service is alive.
     */
    static svc_sms mostCurrent;
	/**
	 * Built once per process in onCreate and kept across service restarts. It holds the event
	 * dispatch table and the event hooks.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    
    // SMS CONCATENATION
    public static anywheresoftware.b4a.phone.PhoneEvents phoneEvents;
    /**
     * Bound to the service context in Service_Start. SendLargeSMS calls Send3 or Send4 through it
     * by reflection, so a send attempted before Service_Start fails and is caught there as an
     * error.
     */
    public static anywheresoftware.b4j.object.JavaObject javaObject;
    /**
     * Number of parts the most recent send queued. One send at a time is tracked, because each
     * SendLargeSMS call overwrites this and resets smsPartsAcked.
     */
    public static int smsPartsTotal;
    /**
     * Count of successful part results since the last SendLargeSMS. It is compared against
     * smsPartsTotal to detect a fully sent message.
     */
    public static int smsPartsAcked;

    public static Class<?> getObject() {
        return svc_sms.class;
    }
    
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only on the first create, because processBA outlives individual
        // service instances.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_sms");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any failure to initialise the process globals is rethrown, which aborts onCreate
                // instead of running handlers on uninitialised static objects.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, the name-to-method table that handleStart consults for
            // "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_sms", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When the helper allows it, service_create is raised here. Otherwise it is raised later
        // by the runnable queued in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_sms) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper cannot start immediately, a runnable is queued instead. That runnable
    	// raises service_create before handleStart, so the PhoneEvents setup in Service_Create
    	// still precedes Service_Start on that path.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_sms) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not recreate this service on its own after killing it; a new start
		// request is needed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Dispatches to Service_Start, passing a wrapped intent only when that handler declares
     * parameters. If no such handler was loaded, nothing is raised.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_sms) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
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
        BA.LogInfo("** Service (svc_sms) Timeout **");
        // The start id is packed into a Map because service_timeout events receive their arguments
        // as one map.
        Map params = new Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_sms) Destroy **");
		// Raised before mostCurrent and processBA.service are cleared, because Service_Destroy
		// itself dereferences mostCurrent.starter.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * Module references. The handlers below read the starter and _mod_functions modules through these
 * fields on mostCurrent.
 */
public Common common = null;
public dateutils dateUtils = null;
public main_2 main2 = null;
public beacons beacons = null;
public blackout blackout = null;
public br_receiver2 _br_receiver2 = null;
public buttonscan buttonScan = null;
public declaration declaration = null;
public deviceinformation deviceInformation = null;
public downloadservice downloadService = null;
public gasmonitor gasMonitor = null;
public gasscan gasScan = null;
public language language = null;
public mod_consts _mod_consts = null;
public mod_dbutils _mod_dbutils = null;
public mod_functions _mod_functions = null;
public mod_licence _mod_licence = null;
public mod_settings _mod_settings = null;
public mod_tpa_process _mod_tpa_process = null;
public myresponders myResponders = null;
public newappavailable newAppAvailable = null;
public notes notes = null;
public privacy_policy _privacy_policy = null;
public proxy proxy = null;
public rcv_areyouok _rcv_areyouok = null;
public rcv_ble_scan _rcv_ble_scan = null;
public rcv_gps _rcv_gps = null;
public rcv_knox _rcv_knox = null;
public rcv_signalcheck _rcv_signalcheck = null;
public rcv_sonim _rcv_sonim = null;
public rcv_status_event _rcv_status_event = null;
public rcv_tpa_monitor _rcv_tpa_monitor = null;
public rcv_wifi _rcv_wifi = null;
public settings settings = null;
public sf stringFunctions = null;
public starter starter = null;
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
public webview webView = null;
public widget widget = null;
public wifiapn wifiApn = null;
public b4xcollections b4xCollections = null;
public httputils2service httpUtils2Service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils xuiViewsUtils = null;
/**
 * Called once for each sent-status broadcast, so a message split into N parts produces N calls.
 * For example, with smsPartsTotal 2, the first success logs "1 of 2" and changes no settings; the
 * second success reaches 2 of 2, marks the send serviced and shows the toast.
 */
public static String _pe_smssentstatus(boolean _success,String _errormessage,String _phonenumber,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_sms::PE_SmsSentStatus::Success=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)) + ", ErrorMessage=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_errormessage)) + ", PhoneNumber=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_phonenumber)) + ", Intent=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_intent.getAction())));
try {
// Any failed part ends tracking at once with sendstatus false and the radio's error text, whatever
// the other parts report. Later successes can still overwrite these values once the ack count
// reaches the total.
if (_success) { 
smsPartsAcked++ ;
mostCurrent._mod_functions._writelog(processBA,"svc_sms::PE_SmsSentStatus, smsPartsACK " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(smsPartsAcked)) + " of " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(smsPartsTotal)));
// all parts of a multipart message acknowledged
if (smsPartsAcked>=smsPartsTotal) {mostCurrent.starter._appsettings.pendingServiced = true;
mostCurrent.starter._appsettings.sendstatus = _success;
mostCurrent.starter._appsettings.sendError = _errormessage;
 anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SMS message was successfully sent"),anywheresoftware.b4a.keywords.Common.True);}; }
else {
mostCurrent.starter._appsettings.pendingServiced = true;
mostCurrent.starter._appsettings.sendstatus = _success;
mostCurrent.starter._appsettings.sendError = _errormessage;
};
} 
       catch (Exception e18) {
			processBA.setLastException(e18);
mostCurrent._mod_functions._writelog(processBA,"svc_sms::PE_SmsSentStatus:: -error-  " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));};
return "";
}
/**
 * Creates the shared JavaObject and PhoneEvents and zeroes both counters. Service_Create and
 * Service_Start call methods on these objects, so this must run first.
 */
public static String  _process_globals() throws Exception{
svc_sms.javaObject = new anywheresoftware.b4j.object.JavaObject();
svc_sms.phoneEvents = new anywheresoftware.b4a.phone.PhoneEvents();
svc_sms.smsPartsTotal = 0;
svc_sms.smsPartsAcked = 0;
return "";
}
public static String  _send_sms(String _number,String _message) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_sms::send_sms::NUMBER=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_number)) + ",MESSAGE=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_message)));
// An empty number sends nothing and leaves the starter settings untouched, so no send result is
// ever recorded for it.
if (_number.length()>0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_sms(), send_sms, going Large");
_sendlargesms(_number,_message);
 };
return "";
}
/**
 * Queues the message and primes the part counters, but does not set the send result on success.
 * Success is decided later in PE_SmsSentStatus once every part is acknowledged.
 */
public static String  _sendlargesms(String _number,String _message) throws Exception{
anywheresoftware.b4a.objects.collections.Map _extra = null;
anywheresoftware.b4a.phone.Phone _phone = null;
String _sent = "";
_extra = new anywheresoftware.b4a.objects.collections.Map();
_phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._mod_functions._writelog(processBA,"svc_sms()::SendLargeSMS::Message Length=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_message.length())));
// The current time in milliseconds, as text, serves as the message id. Both extras are added to
// every status intent, alongside the phone number.
_sent = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_extra.Initialize();
_extra.Put((Object)("message_id"),(Object)(_sent));
_extra.Put((Object)("message_time"),(Object)(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
try {
// Reset before queuing so acknowledgements from this send start at zero. Status broadcasts still
// arriving from an earlier send would also count toward this one.
svc_sms.smsPartsAcked = (int) (0);
// Send4 uses mutable pending intents, required from Android 12 (SDK 31)
if (_phone.getSdkVersion()>=31) { 
// The arguments request sent-status intents but not delivery intents, so only SmsSentStatus events
// drive the counters.
svc_sms.smsPartsTotal = (int) (BA.ObjectToNumber(svc_sms.javaObject.RunMethod("Send4",new Object[]{(Object)(_number),(Object)(_message),(Object)(_extra.getObject()),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(anywheresoftware.b4a.keywords.Common.False)})));
 }else {
svc_sms.smsPartsTotal = (int) (BA.ObjectToNumber(svc_sms.javaObject.RunMethod("Send3",new Object[]{(Object)(_number),(Object)(_message),(Object)(_extra.getObject()),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(anywheresoftware.b4a.keywords.Common.False)})));
 };
// divideMessage can return no parts, for example for an empty message. Forcing 1 means the
// completion check in PE_SmsSentStatus then waits for one acknowledgement.
if (svc_sms.smsPartsTotal==0) {
svc_sms.smsPartsTotal = (int) (1);
 };
mostCurrent._mod_functions._writelog(processBA,"svc_sms::SendLargeSMS::PARTS=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(svc_sms.smsPartsTotal)));
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
mostCurrent._mod_functions._writelog(processBA,"svc_sms::SendLargeSMS:: -error-  " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
// A failure to queue, including calling this before Service_Start, is reported the same way as a
// radio failure: serviced, not sent, with the exception text after "SendLargeSMS_ERROR".
mostCurrent.starter._appsettings.pendingServiced = anywheresoftware.b4a.keywords.Common.True;
mostCurrent.starter._appsettings.sendstatus = anywheresoftware.b4a.keywords.Common.False;
mostCurrent.starter._appsettings.sendError = "SendLargeSMS_ERROR "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_sms::Service_Create");
try {
// The "PE" prefix routes PhoneEvents callbacks to the pe_-prefixed subs of this service, which is
// how PE_SmsSentStatus is reached.
svc_sms.phoneEvents.Initialize(processBA,"PE");
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._mod_functions._writelog(processBA,"svc_sms::Service_Create:: -error-  " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_sms::Service_Destroy");
// Stops status events. Parts still in flight when the service is destroyed are then never counted.
svc_sms.phoneEvents.StopListening();
mostCurrent.starter._appsettings.smsservice_active = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_sms::Service_Start");
try {
// Binds the JavaObject to the running service, the object that RunMethod later searches for Send3
// and Send4.
svc_sms.javaObject.InitializeContext(processBA);
mostCurrent.starter._appsettings.smsservice_active = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
mostCurrent._mod_functions._writelog(processBA,"svc_sms::Service_Start:: -error-  " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Sends a message as a multipart SMS for SDK levels below 31 and returns the number of parts
 * handed to the radio. Its status intents use the b4a.smssent and b4a.smsdelivered actions, which
 * PhoneEvents turns into the sent and delivered events.
 */
public static int Send3( String number, String message, java.util.Map<String, String> extras, boolean wantSent, boolean wantDelivered) {
android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
// Whole seconds plus a random offset from 0 to 999. For example, 5,000,250 ms gives 5000 + 37 =
// 5037, so two sends in the same second usually get different codes.
int requestCode = (int)(System.currentTimeMillis() / 1000) + new java.util.Random().nextInt(1000);
android.content.Intent intentSent = new android.content.Intent("b4a.smssent");
intentSent.putExtra("phone", number);
// The caller's extras are copied into the intent. Here they are message_id and message_time, so
// each status event can be matched to its send.
for (java.util.Map.Entry<String, String> m : extras.entrySet()) {
  intentSent.putExtra(m.getKey(), m.getValue());
}
if (wantSent)
    android.app.PendingIntent.getBroadcast(anywheresoftware.b4a.BA.applicationContext, requestCode, intentSent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
android.content.Intent intentDeliver = new android.content.Intent("b4a.smsdelivered");
intentDeliver.putExtra("phone", number);
for (java.util.Map.Entry<String, String> m : extras.entrySet()) {
  intentDeliver.putExtra(m.getKey(), m.getValue());
}
if (wantDelivered)
    android.app.PendingIntent.getBroadcast(anywheresoftware.b4a.BA.applicationContext, requestCode, intentDeliver, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
// Standard SMS limits set the split: a 200-character GSM-7 text exceeds 160 characters, becomes 2
// parts of at most 153, and the method returns 2.
java.util.ArrayList<String> parts = smsManager.divideMessage(message);
int partCount = parts.size();
java.util.ArrayList<android.app.PendingIntent> intentsSent = new java.util.ArrayList();
java.util.ArrayList<android.app.PendingIntent> intentsDelivered = new java.util.ArrayList();
// Each part gets its own entry in the lists, and each part's result fires a broadcast, which is
// what lets PE_SmsSentStatus count parts. Android returns the same PendingIntent for an equal
// intent and request code, so the entries refer to one object.
for (int i = 0; i < partCount; i++) {
    if (wantSent)
        intentsSent.add(android.app.PendingIntent.getBroadcast(anywheresoftware.b4a.BA.applicationContext, requestCode, intentSent, android.app.PendingIntent.FLAG_UPDATE_CURRENT));
    if (wantDelivered)
        intentsDelivered.add(android.app.PendingIntent.getBroadcast(anywheresoftware.b4a.BA.applicationContext, requestCode, intentDeliver, android.app.PendingIntent.FLAG_UPDATE_CURRENT));
}
// A list is passed only when the matching status was requested, so unrequested statuses produce no
// broadcasts.
smsManager.sendMultipartTextMessage(number, null, parts, wantSent ? intentsSent : null, wantDelivered ? intentsDelivered : null);
return partCount;
}
/**
 * Same splitting, counting and broadcast scheme as Send3, used from SDK 31 on.
 */
public static int Send4( String number, String message, java.util.Map<String, String> extras, boolean wantSent, boolean wantDelivered) {
android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
int requestCode = (int)(System.currentTimeMillis() / 1000) + new java.util.Random().nextInt(1000);
// Restricting the intent to this app's own package keeps the sent and delivered broadcasts from
// reaching other apps.
android.content.Intent intentSent = new android.content.Intent("b4a.smssent").setPackage(anywheresoftware.b4a.BA.applicationContext.getPackageName());
intentSent.putExtra("phone", number);
for (java.util.Map.Entry<String, String> m : extras.entrySet()) {
  intentSent.putExtra(m.getKey(), m.getValue());
}
if (wantSent)
    android.app.PendingIntent.getBroadcast(anywheresoftware.b4a.BA.applicationContext, requestCode, intentSent, android.app.PendingIntent.FLAG_MUTABLE);
android.content.Intent intentDeliver = new android.content.Intent("b4a.smsdelivered").setPackage(anywheresoftware.b4a.BA.applicationContext.getPackageName());
intentDeliver.putExtra("phone", number);
for (java.util.Map.Entry<String, String> m : extras.entrySet()) {
  intentDeliver.putExtra(m.getKey(), m.getValue());
}
if (wantDelivered)
    android.app.PendingIntent.getBroadcast(anywheresoftware.b4a.BA.applicationContext, requestCode, intentDeliver, android.app.PendingIntent.FLAG_MUTABLE);
java.util.ArrayList<String> parts = smsManager.divideMessage(message);
// The returned count becomes smsPartsTotal, the target that PE_SmsSentStatus counts
// acknowledgements against.
int partCount = parts.size();
java.util.ArrayList<android.app.PendingIntent> intentsSent = new java.util.ArrayList();
java.util.ArrayList<android.app.PendingIntent> intentsDelivered = new java.util.ArrayList();
for (int i = 0; i < partCount; i++) {
    if (wantSent)
        intentsSent.add(android.app.PendingIntent.getBroadcast(anywheresoftware.b4a.BA.applicationContext, requestCode, intentSent, android.app.PendingIntent.FLAG_MUTABLE));
    if (wantDelivered)
        intentsDelivered.add(android.app.PendingIntent.getBroadcast(anywheresoftware.b4a.BA.applicationContext, requestCode, intentDeliver, android.app.PendingIntent.FLAG_MUTABLE));
}
smsManager.sendMultipartTextMessage(number, null, parts, wantSent ? intentsSent : null, wantDelivered ? intentsDelivered : null);
return partCount;
}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
}
