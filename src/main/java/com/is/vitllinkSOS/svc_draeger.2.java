package com.is.vitllinkSOS;

import android.app.Service;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;

public class svc_draeger extends Service {
	public static BleManager2 bleManager;
	public static long _scantime;
	public static boolean _stopafterdisconnect;
	static svc_draeger mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
	public main_2 _main_2 = null;
	public gasscan _gasscan = null;
	public mod_functions _mod_functions = null;
	public mod_settings _mod_settings = null;
	public starter _starter = null;
	public svc_status_event_gas _svc_status_event_gas = null;
	public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
	public zz_isac_g729b_util _zz_isac_g729b_util = null;
	public xuiviewsutils _xuiviewsutils = null;

	public static Class<?> getObject() {
		return svc_draeger.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // processBA is static, so this setup runs once per process and later service instances
        // reuse the same BA and loaded subs.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.svc_draeger");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".main");
                cls.getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                // A failure to initialise the process globals is rethrown, so the service is not
                // created without them.
                throw new RuntimeException(e);
            }
			
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {   
			processBA.raiseEvent2(null, true, "CREATE", true, "com.is.vitllinkSOS.svc_draeger", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter is ready. Otherwise the deferred
        // runnable in onStartCommand raises it before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_draeger) Create ***");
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
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			// the starter service is not ready yet, so create and start once it is
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_draeger) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not restart this service after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_draeger) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// service_start gets the intent wrapper only when its handler declares a parameter.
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
        BA.LogInfo("** Service (svc_draeger) Timeout **");
        Map map = new Map();
        map.Initialize();
        map.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map);
    }
    
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_draeger) Destroy **");
    	// service_destroy is raised while processBA.service still points at this instance.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * Event handlers run as resumable subs, so this call can return before the handler body finishes.
 */
public static void _blemanager_connected(List services) throws Exception {
new ResumableSub_bleManager_Connected(null, services).resume(processBA, null);
}

public static void _blemanager_dataavailable(String serviceId, Map characteristics) throws Exception {
new ResumableSub_bleManager_DataAvailable(null, serviceId, characteristics).resume(processBA, null);
}

public static String  _blemanager_devicefound(String name, String uniqueid, Map advertisingData, double rssi) throws Exception{
// only devices with a known button type are handled
if (_devicebuttontypes.ContainsKey(name)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_draeger::bleManager_DeviceFound::"+Common.SmartStringFormatter("",mostCurrent._main_2._bledevice.bleVisible)+"::"+Common.SmartStringFormatter("",name)+" \u2502 "+Common.SmartStringFormatter("",uniqueid)+" \u2502 Our Drager is "+Common.SmartStringFormatter("",mostCurrent._main_2._bledevice.Id));
// Each uniqueid is recorded only once. A device already in _beacons keeps its first rssi and time,
// and it never reaches the connect step below.
if (Common.Not(_beacons.ContainsKey(uniqueid))) { 
main_2._mbeacon beacon = new main_2._mbeacon();
beacon.Initialize();
beacon.name = name;
beacon.uniqueid = uniqueid;
beacon.major = 0;
beacon.minor = 0;
beacon.rssi = rssi;
// assumed transmit power used for the distance estimate
beacon.TX = -77;
// The distance uses the fixed TX of -77 together with the rssi measured at discovery.
beacon.distance = _calculatedistance(beacon.TX,beacon.rssi);
beacon.TIME = DateTime.getNow();
beacon.buttonType = (int) BA.ObjectToNumber(_devicebuttontypes.Get(name));
_beacons.Put(beacon.uniqueid,beacon);
// While the scan view is visible, found buttons go to gasscan for the user to pick, and no
// connection is attempted.
if (mostCurrent._main_2._bledevice.bleVisible) { 
Common.CallSubDelayed2(processBA,mostCurrent._gasscan.getObject(),"button_insert",beacon);
}else if (Common.Not(mostCurrent._main_2._bledevice.connected)) { 
// Only the stored device Id is connected to. connecting is set and the scan is stopped before
// Connect2.
if (mostCurrent._main_2._bledevice.Id.equals(uniqueid)) { 
_scantime = 0L;
mostCurrent._main_2._bledevice.connecting = true;
_stopscan();
// Connect2 is called only when the stored button type matches the type listed for this name.
if (mostCurrent._main_2._bledevice.buttonType==BA.ObjectToNumber(_devicebuttontypes.Get(name))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_draeger::bleManager_DeviceFound::Connecting to "+Common.SmartStringFormatter("",name));
bleManager.Connect2(uniqueid,false);
 };
 };
 };
 };
 };
return "";
}

public static String  _blemanager_disconnected() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_draeger::bleManager_Disconnected");
Common.ToastMessageShow(BA.ObjectToCharSequence("Disconnected from "+Common.SmartStringFormatter("",mostCurrent._main_2._bledevice.Name)),true);
try {
// A speech failure is logged and the engine is set up again. The rest of the disconnect cleanup
// still runs.
mostCurrent._starter._tts.Speak("Disconnected from "+Common.SmartStringFormatter("",mostCurrent._main_2._bledevice.Name),true);
} 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_draeger::bleManager_Disconnected:: -error- "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
mostCurrent._mod_functions._writelog(processBA,"svc_draeger::bleManager_Disconnected:: starter.tts.IsInitialized = "+Common.SmartStringFormatter("",mostCurrent._starter._tts.IsInitialized()));
// the speech engine failed, so set it up again
mostCurrent._starter._set_tts();
 };
mostCurrent._starter._appstate.UserGasProfile.next_gas_disconnect_msg_show = 0L;
// The connection flags are cleared before the settings are saved and the status service starts.
mostCurrent._main_2._bledevice.connecting = false;
mostCurrent._main_2._bledevice.connected = false;
mostCurrent._main_2._bledevice.busy = false;
_deviceactive = false;
mostCurrent._mod_settings._set_blegas(processBA);
Common.StartService(processBA,mostCurrent._svc_status_event_gas.getObject());
if (mostCurrent._starter._appstate.mainActivityRunning) { 
if (Common.Not(mostCurrent._main_2._bledevice.bleVisible)) { 
// show_gas is queued only when the main activity is running and the scan view is hidden.
Common.CallSubDelayed(processBA,mostCurrent._main_2.getObject(),"show_gas");
 };
 };
if (_stopafterdisconnect) { 
// event_done is called with true before the service stops itself.
Common.CallSubNew2(processBA,getObject(),"event_done",true);
Common.StopService(processBA,getObject());
 };
return "";
}
}
