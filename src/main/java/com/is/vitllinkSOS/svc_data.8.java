package com.is.vitllinkSOS;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Background service for the data/VoIP link. All state is static, so every instance shares it.
 * _service_create sets things up, _service_start runs on each start and _service_destroy stops the
 * hook timer.
 */
public class svc_data extends  Service {
	 
	public static Timer hookTimer;
	public static BA processBA;
    public static Timer pingTimer;
    public static long _next_ping;
    public static int _voip_ttl_freq;
    static svc_data mostCurrent;
    public main_2 mainActivity = null;
    public mod_functions _mod_functions = null;
    public starter starterModule = null;
    public svc_service _svc_service = null;

	public static String  _service_create() throws Exception{
		mod_functions._writelog(processBA,"svc_data::Service_Create");
		
		// Timers are only initialized here. hookTimer fires every 500 ms once _service_start
		// enables it.
		hookTimer.Initialize(processBA, "tmrHook", (long)(0.5*DateTime.TicksPerSecond));
        //
        heartBeatTimer.Initialize(processBA,"heartBeatOk", (long)(10*DateTime.TicksPerSecond));
        //
        _next_ping = DateTime.getNow() + (mod_consts._ping_rate * 1000L);
        qualityTimer.Initialize(processBA,"QualityCheck", (long)(5*DateTime.TicksPerSecond));
        pingTimer.Initialize(processBA,"TmrPTTDownHook", (long)(2*DateTime.TicksPerSecond));
        //
        pttKeyLow.Initialize(136, 528);
        pttKeyHigh.Initialize(136, 1123);
        //
		//audio initialisation
        audioModule._initialize(processBA);
        //
        _wsh_initialise();
        //
        //enable callbacks
        starter.appset.IsRegistered = true;
        //
        starter.appset.make_data_call.Initialize();
        // Stores the numeric network type as a string.
        starter.appset.ActiveNetwork = BA.NumberToString(starter.networkInfo.ActiveNetworkType());
        _init_stream();
        //set the time at which the voip call terminates
        _set_terminate();
        //
        
        //set the volume to some percentage of the max volume
        Phone p = new Phone();
        // Stream 3 is the Android music stream. This only raises the volume, never lowers it.
        // Integer maths truncates: a max of 15 gives 15*85/100 = 12.
        if (p.GetVolume(3) < p.GetMaxVolume(3) * 85 / 100) 
            p.SetVolume(3, p.GetMaxVolume(3) * 85 / 100, false);
        // Cleared only after all setup above has finished.
        terminated = false;
		return "";
	}
	public static String  _service_destroy() throws Exception{
	    mod_functions._writelog(processBA,"svc_data::Service_Destroy::starter.appset.alert_mode=" +  Common.SmartStringFormatter("", starter.appset.alert_mode));
		hookTimer.setEnabled(false);
        if (starter.appset.mainActivityRunning) {
            try {
                // This update is queued only while the main activity is running. Failures are
                // logged so destroy still completes.
                Common.CallSubDelayed(processBA, main_2.getObject(), "do_update_voip");
            } catch ( Exception e) {
                processBA.setLastException(e); 
                mod_functions._writelog(processBA,"svc_data::SendAudio:: - error - " +  Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
            }
        }
		return "";
	}
	public static String  _service_start(IntentWrapper _startingintent) throws Exception{
	    mod_functions._writelog(processBA,"svc_data::Service_Start, StartingIntent=" +  Common.SmartStringFormatter("", _startingintent.getAction()) + ", current NETWORK is " + Common.SmartStringFormatter("", starter.networkInfo.ActiveNetworkTypeName()));
        // This is set again on every start, since a start can repeat without a new create.
        starter.appset.make_data_call.valid = true;
		hookTimer.setEnabled(true);
		return "";
	}

    //
    public static String _set_terminate() throws Exception {
        // The call ends _voip_ttl_freq minutes from now, in milliseconds. For example, 5 gives now
        // + 300000. The int times long product is computed as long.
        svc_service.mpttChannel.terminate_voip_call = DateTime.getNow() + (_voip_ttl_freq * DateTime.TicksPerMinute);
        mod_functions._writelog(processBA,"svc_data:set_terminate::svc_service.mVoipChannel.terminate_voip_call @ " +  Common.SmartStringFormatter("time", svc_service.mpttChannel.terminate_voip_call ));
        return "";
    }
    public static String SetEchoCanceler() throws Exception {
        try {
            JavaObject jo = new JavaObject();
            // The replace turns the path into the dotted class name that InitializeStatic expects.
            // The static isAvailable returns a Boolean, compared here against boxed true.
            jo.InitializeStatic("android/media/audiofx/AcousticEchoCanceler".replace("/", "."));
            if (jo.RunMethod("isAvailable",(Object[]) Common.Null).equals((true))) {
                //audioRecord.getAudioSessionId()
                Reflection o = new Reflection();
                // Reads the field "audioRecord" from audioRecordOwner by reflection to get the
                // recorder's session id. The effect is then created on that session.
                o.Target = audioRecordOwner;
                JavaObject jow = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), o.GetField("audioRecord"));
                Object oid;
                oid = jow.RunMethod("getAudioSessionId",(Object[]) Common.Null);
                //
                jo.RunMethod("create", new Object[] {oid });
                mod_functions._writelog(processBA,"svc_data::SetEchoCanceler, AEC set");
            }  else {
                mod_functions._writelog(processBA,"svc_data::SetEchoCanceler, AEC not available");
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mod_functions._writelog(processBA,"svc_data::SetEchoCanceler::AEC not available:: -error- " +  Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }
    public static String SetGainControl() throws Exception {
        try {
            JavaObject jo = new JavaObject();
            jo.InitializeStatic("android/media/audiofx/AutomaticGainControl".replace("/", "."));
            if (jo.RunMethod("isAvailable",(Object[]) Common.Null).equals((true))) {
                Reflection o = new Reflection();
                o.Target = audioRecordOwner;
                JavaObject jow = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), o.GetField("audioRecord"));
                Object oid = jow.RunMethod("getAudioSessionId",(Object[]) Common.Null);
                //
                jo.RunMethod("create", new Object[] { oid });
                mod_functions._writelog(processBA,"svc_data::SetGainControl::AGC set");
            } else {
                mod_functions._writelog(processBA,"svc_data::SetGainControl::AGC not available");
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mod_functions._writelog(processBA,"svc_data::SetGainControl::AGC not available:: -error- " +  Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }
    public static String SetNoiseSuppressor() throws Exception {
        try {
            JavaObject jo = new JavaObject();
            jo.InitializeStatic("android/media/audiofx/NoiseSuppressor".replace("/", "."));
            if (jo.RunMethod("isAvailable",(Object[]) Common.Null).equals((true))) {
                Reflection o = new Reflection();
                o.Target = audioRecordOwner;
                JavaObject jow = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), o.GetField("audioRecord"));
                Object oid = jow.RunMethod("getAudioSessionId",(Object[]) Common.Null);
                //
                jo.RunMethod("create", new Object[] {oid});
                mod_functions._writelog(processBA,"svc_data::SetNoiseSuppressor::NoiseSuppressor set");
            } else {
                mod_functions._writelog(processBA,"svc_data::SetNoiseSuppressor::NoiseSuppressor not available");
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mod_functions._writelog(processBA,"svc_data::SetNoiseSuppressor::NoiseSuppressor not available:: -error- " +  Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }

}
