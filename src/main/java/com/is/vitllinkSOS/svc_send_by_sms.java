/*
 * Sends queued outbound SMS packets from an Android background service and reports the result
 * through shared settings. A 1-second timer whose event prefix is "hook" drives _hook_tick, which
 * reads the head of starter._appsettings.OUTBOUND.pkt_sms and sends it to smsNum and smsNum2.
 * PhoneEvents registered under "PE" then delivers the sent status to _pe_smssentstatus, which
 * records pendingServiced, sendstatus and sendError, drops the heads of pkt_sms and pkt_data, and
 * stops the service. The flag pkt_alert_sent is shared by the timer tick, the status handler and
 * the create and destroy handlers; while it is true, ticks do not send again. The Android
 * lifecycle methods forward to these subs by raising named events through processBA.
 */
package com.is.vitllinkSOS;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class svc_send_by_sms
    extends Service {
    /**
     * Starts this service when a broadcast arrives, passing the received intent along as the
     * "b4a_internal_intent" extra so that the service start handler can read it.
     */
    public static class svc_send_by_sms_BR
        extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_send_by_sms) OnReceive **");
            Intent in = new Intent(context, svc_send_by_sms.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver
                        (context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while the service instance
     * is alive.
     */
    static svc_send_by_sms mostCurrent;
    /**
     * Created once per process in the first onCreate and kept across service restarts; every event
     * and log call in this class goes through it.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public static Phone.PhoneSms _phonesms;
    public static PhoneEvents _phoneevents;
    /**
     * Fires _hook_tick once per second after _service_start enables it; _service_destroy disables
     * it.
     */
    public static Timer _hook;

    public static Class<?> getObject() {
        return svc_send_by_sms.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA survives the service being destroyed, so this one-time setup (process globals,
        // the sub lookup table, ServiceHelper.init) runs only on the first create in the process.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_send_by_sms");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds the name-to-method table that raiseEvent and handleStart use to find subs
            // such as service_start and pe_smssentstatus.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_send_by_sms", processBA, _service, Common.Density);
        }
        // Raises service_create here only when the starter helper allows it; otherwise
        // onStartCommand raises it later in its deferred runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_send_by_sms) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
    @Override
    public void onStart(Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the helper accepts the start, it runs handleStart itself; otherwise the start waits
        // for layout, and the runnable first raises service_create and then handleStart so the
        // timer and phone events are initialized before _service_start enables the timer.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_send_by_sms) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky: if the system kills the service, it is not recreated on its own, and queued
        // packets wait until something starts the service again.
        return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Chooses between the two raise forms by the parameter count of the service_start sub;
     * _service_start here takes one parameter, so it receives the IntentWrapper built from the
     * start intent.
     */
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (svc_send_by_sms) Start **");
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
     * Forwards the system timeout to a service_timeout event, passing the start id in a Map under
     * the key "StartId".
     */
    @Override
    public void onTimeout(int startId) {
        BA.LogInfo("** Service (svc_send_by_sms) Timeout **");
        Map m = new Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_send_by_sms) Destroy **");
        // service_destroy is raised while processBA.service still points at this instance; only
        // afterwards are the service references cleared and the BA marked paused.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

public Common __c = null;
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
public com.is.vitllinkSOS.b4xcollections _orders = null;
public com.is.vitllinkSOS.httputils2service _http = null;
public com.is.vitllinkSOS.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.is.vitllinkSOS.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.is.vitllinkSOS.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.is.vitllinkSOS.xuiviewsutils _xuiviewsutils = null;
// Timer tick: sends the first queued SMS packet to the configured numbers, drops it if it cannot be sent,
// and stops the service once the queue is empty.
public static String  _hook_tick() throws Exception{
// Logs the queue length on every tick, including ticks that are only waiting for a sent status.
mod_functions._writelog(processBA,"svc_send_by_sms(), hook_tick - Q= "+BA.NumberToString(starter._appsettings.OUTBOUND.pkt_sms.getSize()));
try {
if (starter._appsettings.OUTBOUND.pkt_sms.getSize()>0) { 
// An empty string at the head is handled as a placeholder, not a message: the else branch discards
// it together with the head of pkt_data.
if ((starter._appsettings.OUTBOUND.pkt_sms.Get((int) (0))).equals("") == false) { 
mod_functions._writelog(processBA,"svc_send_by_sms(), hook_tick - GOT PACKET TO SEND");
// While a send is awaiting its status, ticks do nothing further, so one packet is never sent
// twice. For example, with two packets queued, tick 1 sends packet 0, and ticks 2 and onward only
// log until _pe_smssentstatus clears the flag.
if (Common.Not(starter._appsettings.OUTBOUND.pkt_alert_sent)) { 
mod_functions._writelog(processBA,"svc_send_by_sms(), hook_tick - READY TO SEND");
// A number is used only if it is non-empty and retrySMS is above zero; with retrySMS at 0, neither
// number is sent to and the packet is dropped below.
if (starter._appsettings.smsNum.length()>0 && starter._appsettings.retrySMS>0) { 
mod_functions._writelog(processBA,"svc_send_by_sms(), DATA TRANSMIT: "+BA.ObjectToString(starter._appsettings.OUTBOUND.pkt_sms.Get((int) (0))));
Phone.PhoneSms.Send(starter._appsettings.smsNum,BA.ObjectToString(starter._appsettings.OUTBOUND.pkt_sms.Get((int) (0))));
starter._appsettings.OUTBOUND.pkt_alert_sent = Common.True;
 };
// The same head packet also goes to the second number; either send alone is enough to set
// pkt_alert_sent.
if (starter._appsettings.smsNum2.length()>0 && starter._appsettings.retrySMS>0) { 
Phone.PhoneSms.Send(starter._appsettings.smsNum2,BA.ObjectToString(starter._appsettings.OUTBOUND.pkt_sms.Get((int) (0))));
starter._appsettings.OUTBOUND.pkt_alert_sent = Common.True;
 };
// Reached when neither number qualified. The head of both queues is removed so the next tick moves
// to the following packet, and the failure is reported through pendingServiced, sendstatus and
// sendError without waiting for any phone event.
if (Common.Not(starter._appsettings.OUTBOUND.pkt_alert_sent)) { 
mod_functions._writelog(processBA,"svc_send_by_sms(), DATA TRANSMIT NOT POSSBILE, killing message");
if (starter._appsettings.OUTBOUND.pkt_data.getSize()>0) { 
starter._appsettings.OUTBOUND.pkt_data.RemoveAt((int) (0));
 };
if (starter._appsettings.OUTBOUND.pkt_sms.getSize()>0) { 
starter._appsettings.OUTBOUND.pkt_sms.RemoveAt((int) (0));
 };
starter._appsettings.pendingServiced = Common.True;
starter._appsettings.sendstatus = Common.False;
starter._appsettings.sendError = "DATA TRANSMIT NOT POSSBILE";
 };
 };
 }else {
mod_functions._writelog(processBA,"svc_send_by_sms(), hook_tick - EMPTY PACKET CLEARED, THIS IS OK");
if (starter._appsettings.OUTBOUND.pkt_data.getSize()>0) { 
starter._appsettings.OUTBOUND.pkt_data.RemoveAt((int) (0));
 };
// The size check above guarantees that the head exists here. Resetting the flag lets the next tick
// send the new head at once.
starter._appsettings.OUTBOUND.pkt_sms.RemoveAt((int) (0));
starter._appsettings.OUTBOUND.pkt_alert_sent = Common.False;
}
;
 }else {
// With the queue empty, the service stops itself; _service_destroy then disables this timer.
Common.StopService(processBA,svc_send_by_sms.getObject());
 };
 } 
       catch (Exception e42) {
			// Any exception while sending drops the head packet from both queues and clears the
			// flag, so the next tick starts on the next packet instead of retrying this one.
			processBA.setLastException(e42);
mod_functions._writelog(processBA,"svc_send_by_sms(), hook_tick - "+Common.LastException(processBA).getMessage());
mod_functions._writelog(processBA,"svc_send_by_sms(), DATA TRANSMIT NOT POSSBILE, killing message,"+BA.ObjectToString(starter._appsettings.OUTBOUND.pkt_sms.Get((int) (0))));
if (starter._appsettings.OUTBOUND.pkt_data.getSize()>0) { 
starter._appsettings.OUTBOUND.pkt_data.RemoveAt((int) (0));
 };
if (starter._appsettings.OUTBOUND.pkt_sms.getSize()>0) { 
starter._appsettings.OUTBOUND.pkt_sms.RemoveAt((int) (0));
 };
starter._appsettings.OUTBOUND.pkt_alert_sent = Common.False;
 };
return "";
}
/**
 * Status callback for the sends made in _hook_tick; the "PE" prefix given in _service_create
 * routes the event here. The result always ends with the service stopping, which disables the
 * timer, so any packets still queued wait for the next start.
 */
public static String  _pe_smssentstatus(boolean _success,String _errormessage,String _phonenumber,IntentWrapper _intent) throws Exception{
try {
mod_functions._writelog(processBA,"svc_send_by_sms(), PE_SmsSentStatus, Success="+BA.ObjectToString(_success)+", ErrorMessage="+_errormessage+", PhoneNumber="+_phonenumber+", Intent="+_intent.getAction());
starter._appsettings.pendingServiced = Common.True;
starter._appsettings.sendstatus = _success;
starter._appsettings.sendError = _errormessage;
// Heads are removed only while pkt_alert_sent is true. Because the flag is cleared right after, a
// second status event for the same packet does not remove another one.
if (starter._appsettings.OUTBOUND.pkt_alert_sent && starter._appsettings.OUTBOUND.pkt_data.getSize()>0) { 
starter._appsettings.OUTBOUND.pkt_data.RemoveAt((int) (0));
 };
if (starter._appsettings.OUTBOUND.pkt_alert_sent && starter._appsettings.OUTBOUND.pkt_sms.getSize()>0) { 
starter._appsettings.OUTBOUND.pkt_sms.RemoveAt((int) (0));
 };
starter._appsettings.OUTBOUND.pkt_alert_sent = Common.False;
// A failed send discards every queued packet in both lists and clears pendingCreate, while a
// success leaves the remaining packets in place.
if (_success) { 
mod_functions._writelog(processBA,"svc_send_by_sms(), Successful sending, PhoneNumber="+_phonenumber);
 }else {
mod_functions._writelog(processBA,"svc_send_by_sms(), Failed sending, ErrorMessage="+_errormessage);
starter._appsettings.pendingCreate = Common.False;
starter._appsettings.OUTBOUND.pkt_data.Initialize();
starter._appsettings.OUTBOUND.pkt_sms.Initialize();
 };
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
mod_functions._writelog(processBA,"svc_send_by_sms(), error - "+Common.LastException(processBA).getMessage());
 };
// Placed after the try block so the service stops even when logging or queue handling throws.
Common.StopService(processBA,svc_send_by_sms.getObject());
return "";
}
public static String  _process_globals() throws Exception{
_phonesms = new Phone.PhoneSms();
_phoneevents = new PhoneEvents();
_hook = new Timer();
return "";
}
public static String  _service_create() throws Exception{
try {
starter._appsettings.pendingServiced = Common.False;
starter._appsettings.sendstatus = Common.False;
mod_functions._writelog(processBA,"svc_send_by_sms(), Service_Create");
// Sets the timer to a 1000 ms interval; it starts firing only when _service_start enables it.
_hook.Initialize(processBA,"hook",(long) (1000));
_phoneevents.Initialize(processBA,"PE");
// Cleared on create so that a flag left over from an earlier run does not keep every tick from
// sending.
starter._appsettings.OUTBOUND.pkt_alert_sent = Common.False;
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
Common.LogImpl("102170636","svc_send_by_sms(), Service_Create -error- "+Common.LastException(processBA).getMessage(),0);
 };
return "";
}
public static String  _service_destroy() throws Exception{
// Stops sent-status delivery and clears the flag, so a status event that arrives after destruction
// is not received, and the next run starts sending the head packet again.
_phoneevents.StopListening();
starter._appsettings.OUTBOUND.pkt_alert_sent = Common.False;
mod_functions._writelog(processBA,"svc_send_by_sms(), Service_Destroy");
_hook.setEnabled(Common.False);
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
mod_functions._writelog(processBA,"svc_send_by_sms(), Service_Start");
// Each start request re-enables the timer, and with it the processing of the queue; the starting
// intent itself is not read.
_hook.setEnabled(Common.True);
return "";
}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
