package com.is.vitllinkSOS;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

public class svc_data extends Service {

	public static int _ping_ok_fail;
	public static String connectUrl = "";
	public static boolean listenStopped;
	public static websockethandler webSocket;
	static svc_data mostCurrent;
	public static BA processBA;
	public mod_consts _mod_consts = null;
	public mod_functions _mod_functions = null;
	public starter _starter = null;

	public static Common.ResumableSubWrapper beep() throws Exception{
		ResumableSub_Beep rsub = new ResumableSub_Beep(null);
		rsub.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static String _bridge_notify(boolean speakerOn) throws Exception{
		IntentWrapper i = new IntentWrapper();
		Phone p = new Phone();
		if (speakerOn == true) {
			i.Initialize("android.intent.action.ATLAS_PTT.speaker_on", "");
		}
		else
		{
			i.Initialize("android.intent.action.ATLAS_PTT.speaker_off", "");
		}
		// An explicit component delivers the broadcast to that one receiver only.
		i.SetComponent("com.islesystems.pttbridge/.svc_ptt_bridge$svc_ptt_bridge_BR");

		p.SendBroadcastIntent(i.getObject());

		return "";
	}

	public static String _close_call() throws Exception{
		try {
			mod_functions._writelog(processBA,"svc_data::close_call, Current Call State =" + BA.NumberToString(starter._appsettings.currentChannel.call_state));
			//try cleanly clear variables
			heartbeatOkTimer.setEnabled(false);
			_unregister_listen();
			starter._appsettings.make_data_call.Initialize();
			starter._appsettings.currentChannel.call_state = mod_consts._cs_closed;
			// Only a data transport is cleared; any other transport method set on the channel is
			// left as is.
			if (starter._appsettings.currentChannel.call_transport_method==mod_consts._ctm_data) {
				starter._appsettings.currentChannel.call_transport_method = mod_consts._ctm_none;
			}
			starter._appsettings.currentChannel.kill_call_data = false;
			starter._appsettings.currentChannel.ptt_key_state = mod_consts._ptt_event_key_none;
			starter._appsettings.currentChannel.request_guests = 0;
			starter._appsettings.currentChannel.offHook = false;
			starter._appsettings.currentChannel.connection_count = 0;
			listenStopped = false;
			lastPingTime = 0L;
			starter._appsettings.currentSpeaker = "";
			starter._appsettings.make_data_call.call_address = "";
			starter._appsettings.make_data_call.valid = false;
			//pass the update call state event
			starter._appsettings.update_call_session = true;
			mod_functions._writelog(processBA,"svc_data::close_call, Call State =" + BA.NumberToString(starter._appsettings.currentChannel.call_state));
			// Stopped last, after every call field has been reset and update_call_session raised.
			Common.StopService(processBA,getObject());
		}
		catch (Exception e) {
			// Errors are logged and swallowed, so callers always get "" back.
			processBA.setLastException(e);
			Common.LogImpl("85983270","svc_data::close_call, error - " + Common.LastException(processBA).getMessage(), 0);
		}
		return "";
	}

	public static String connect()  throws Exception{
		String host = Common.SmartStringFormatter("", starter._appsettings.currentChannel.host);
		connectUrl = "ws://" + host + ":" + Common.SmartStringFormatter("", starter._appsettings.currentChannel.tcp_registration) + "/connect";
		mod_functions._writelog(processBA,"svc_data::connect::Calling " + Common.SmartStringFormatter("", connectUrl));
		try {
			 //Here is the actual connection
			connecting = true;
			wsInitialised = true;
			_wsh_initialise();
			webSocket.Connect(connectUrl);
		} catch (Exception e1) {
			processBA.setLastException(e1);
			// Cleared so a failed attempt does not stay marked as in progress.
			connecting = false;
			mod_functions._writelog(processBA,"svc_data::error - " + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
		}
		return "";
	}
	public static String disconnect()  throws Exception{
		connecting = false;
		webSocket.Close();
		// Re-initialised after Close so the next connect() starts from a fresh handler.
		_wsh_initialise();
		return "";
	}
	public static JavaObject getProcessBA() throws Exception{
		JavaObject j = new JavaObject();
		// strip the leading "class " from the class name
		j.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
		return j.GetFieldJO("processBA");
	}
	public static int getCallState()  throws Exception{
		
		Reflection res = new Reflection();
		
		int state;
		try {
			
			res.Target = res.GetContext(processBA);
			res.Target = res.RunMethod2("getSystemService", "phone", "java.lang.String");
			state = (int)(BA.ObjectToNumber(res.RunMethod("getCallState")));
		} catch (Exception e1) {
			processBA.setLastException(e1);
			mod_functions._writelog(processBA,"svc_data::getCallState:: - error - " + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
			// Failures return 0, which TelephonyManager defines as CALL_STATE_IDLE, so an error
			// reads as no active phone call.
			state = 0;
		}
		return state;
	}
	public static JavaObject getContext() throws Exception{
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getProcessBA().GetField("context"));
	}

	public static String _heartbeatok_tick() throws Exception{
		 //A missed PING_OK is tolerated; the call is closed after the second miss
		heartbeatOkTimer.setEnabled(false);
		_ping_ok_fail++;
		mod_functions._writelog(processBA,"svc_data::heartBeatOk_tick, PING_OK did not arrive, we will keep going, fail count =" + Common.SmartStringFormatter("", _ping_ok_fail));
		if (_ping_ok_fail >= 2) {
			// Reset before closing so the next call starts counting misses from zero.
			_ping_ok_fail = 0;
			// Delayed so close_call, which stops this service, runs after this tick handler has
			// returned.
			Common.CallSubDelayed(processBA,getObject(),"close_call");
		}
		return "";
	}
}
