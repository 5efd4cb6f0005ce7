package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

public class svc_data extends Service {
    static svc_data mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_data.class;
	}

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so it is built and the process globals are set up only on the first
        // creation in a process; later recreations reuse it.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_data");
        
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
			// Any failure while setting up the process globals aborts service creation with a
			// RuntimeException.
			Class<?> yc = Class.forName(BA.applicationContext.getPackageName() + ".main");
			yc.getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_data", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; onStartCommand raises it
        // later, just before the first start is handled.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_data) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback forwards with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
   @Override
   public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
	   if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
           ;
       else {
			// service_create and handleStart run together in this deferred runnable, so create
			// always precedes the first start.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_data) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
       }
	processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
	// START_NOT_STICKY: if the process is killed, the service is only recreated by a new start
	// request.
	return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_data) Start **");
    	// service_start is optional; the intent is wrapped and passed only when the handler
    	// declares a parameter.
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
		BA.LogInfo("** Service (svc_data) Timeout **");
        // The handler receives the startId inside a Map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map msgboxResults = new anywheresoftware.b4a.objects.collections.Map();
        msgboxResults.Initialize();
        msgboxResults.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", msgboxResults);
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_data) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // Cleared only after service_destroy, so the handler can still reach the service.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public main_2 _main= null;
public mod_functions _mod_functions= null;
public starter _starter= null;
public tpa_create _tpa_create= null;
public tpa_running _tpa_running= null;
public webview _webview= null;
public widget _widget= null;
public wifiapn _wifiapn= null;
public b4xcollections _b4xcollections= null;
public httputils2service _httputils2service= null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared= null;
public zz_isac_g729b_notes _zz_isac_g729b_notes= null;
public zz_isac_g729b_util _zz_isac_g729b_util= null;
public xuiviewsutils _xuiviewsutils= null;
public static anywheresoftware.b4a.objects.Timer _pingtimer = null;
public static boolean _sending_audio = false;
public static String  _activate_ptt_keydown() throws Exception{
// The key state is stored before the event is sent, and the ping timer runs only while the key is
// held down.
mostCurrent._starter._appsettings.currentChannel.ptt_key_state = mostCurrent._mod_consts._ptt_event_key_down;
_sendpttevent("PTT_KEY_DOWN");
_pingtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activate_ptt_keyup() throws Exception{
mostCurrent._starter._appsettings.currentChannel.ptt_key_state = mostCurrent._mod_consts._ptt_event_key_up;
_sendpttevent("PTT_KEY_UP");
_pingtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _audio_start() throws Exception{
// A second start while already sending only logs and returns, so recording is never started twice.
if (_sending_audio) {
mostCurrent._mod_functions._writelog(processBA,"svc_data::audio_start::ptt_key_state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.currentChannel.ptt_key_state))+" │ sendingAudio="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sending_audio)));
return "";
}
mostCurrent._mod_functions._writelog(processBA,"svc_data::audio_start::ptt_key_state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettings.currentChannel.ptt_key_state)));
try {
_audiosender.Initialize(processBA,"",0,0);
// The new encoder replaces _encoder only after it has been initialized.
isac_g729b_encoder _newencoder = new isac_g729b_encoder();
_newencoder._initialize(processBA);
_newencoder._enabled = true;
_encoder = _newencoder;
_audiobuffer.Initialize();
_packetbuffer.Initialize();
_framecount = 0;
_streamstarted = false;
_sentframes = 0;
_sentbytes = 0;
_recorder.StartRecording();
// Set only after StartRecording returns, so a failed start leaves the flag false and a later start
// is allowed.
_sending_audio = true;
mostCurrent._starter._appsettings.currentSpeaker = "Speaking";
if (mostCurrent._starter._appsettings.mainActivityRunning) {
// A failed UI update is logged and does not stop the audio that has already started.
try {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"do_update_voip");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::SendAudio:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_data::SendAudio:: - error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
new Phone();
// Below API 30 the app is flagged for restart; newer versions reopen the stream instead.
if (Phone.getSdkVersion()<30) { 
mostCurrent._starter._appsettings.restart_me = true;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"init_stream");
 };
 };
return "";
}
public static String  _audio_stop() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_data::audio_stop");
try {
// Cleared first, so the flag is false even if stopping the recorder throws.
_sending_audio = false;
_lastsendtime = 0L;
_sentframes = 0;
_sentbytes = 0;
_audiobuffer.Initialize();
_packetbuffer.Initialize();
_framecount = 0;
_streamstarted = false;
_recorder.StopRecording();
_recorder.Close();
// Key up also disables the ping timer.
_activate_ptt_keyup();
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
mostCurrent._mod_functions._writelog(processBA,"svc_data::StopSendingAudio - error "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
new Phone();
// Same recovery as a failed start: flag a restart below API 30, otherwise reopen the stream.
if (Phone.getSdkVersion()<30) { 
mostCurrent._starter._appsettings.restart_me = true;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"init_stream");
 };
 };
return "";
}
public static String  _audiostream_error() throws Exception{
// The message comes from the last exception recorded on processBA.
mostCurrent._mod_functions._writelog(processBA,"svc_data():audioStream_Error, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
new Phone();
if (Phone.getSdkVersion()<30) { 
mostCurrent._starter._appsettings.restart_me = true;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"init_stream");
 };
return "";
}
}
