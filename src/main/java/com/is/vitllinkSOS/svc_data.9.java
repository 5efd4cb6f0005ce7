package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.util.Arrays;

public class svc_data extends  Service {

	//Service state fields
	//------------------------------------------------------------------
	static svc_data mostCurrent;
	public main_2 mainModule = null;
	public mod_consts _mod_consts = null;
	public mod_functions _mod_functions = null;
	public starter starterModule = null;
	
	public static boolean listenStopped;

	//------------------------------------------------------------------
	public static BA processBA;

	//===================================//
	//          Event Handlers           //
	//===================================//
	/*********************************************************
	 * Handles control and status text messages of the PTT channel
	 *********************************************************/
	public static String TextMessageReceived(String text, String grpName) throws Exception {

		// On GSM transport every text is only logged; no control message is acted on.
		if (starter.appSettings.currentChannel.call_transport_method 
				== mod_consts._ctm_gsm) {
			mod_functions._writelog(processBA, "svc_data::TextMessageReceived, CTM_GSM");
		} else if (text.equals("HOST_STOP_TALKING")) {
			mod_functions._writelog(processBA, "svc_data::TextMessageReceived::" + 
					Common.SmartStringFormatter("", text));
			_audio_stop();
		} else if (text.equals("HOST_RESUME_TALKING")) {
			mod_functions._writelog(processBA, "svc_data::TextMessageReceived::" +
					Common.SmartStringFormatter("", text));
			// Listening is unregistered before the key-down is reissued.
			_unregister_listen() ;
			_activate_ptt_keydown() ;
		} else if (text.equals("PING_OK")) {
			pingTimer.setEnabled(false);
		} else if (text.equals("PTT_KEY_DOWN_OK")) {
			mod_functions._writelog(processBA, 
					"svc_data::TextMessageReceived" + 
							", " + Common.SmartStringFormatter("", text) + 
							", ptt_key_state=" + Common.SmartStringFormatter("", starter.appSettings.currentChannel.ptt_key_state) +
							" │ " + Common.SmartStringFormatter("", mod_consts._ptt_event_key_down));
			// The ack starts audio only if the key is still down locally; if it was released
			// before the ack arrived, audio is stopped instead.
			if (starter.appSettings.currentChannel.ptt_key_state == 
					mod_consts._ptt_event_key_down) {		
				starter.appSettings.currentChannel.ptt_keydown_ack 
					= true;
				starter.appSettings.currentChannel.ptt_keydown_ack_timeout 
					= 0L;
				_audio_start() ;
			} else {     
				_audio_stop();  
			}
		} else if (text.equals("PTT_KEY_DOWN_ACTIVE_OK")) {
			starter.appSettings.currentChannel.ptt_keydown_ack = true;
			starter.appSettings.currentChannel.ptt_keydown_ack_timeout = 0L;
		} else {
			String[] msg = new String[0];
			Arrays.fill(msg, "");
			try{
				// Fields of the message are separated by tabs
				msg = Common.Regex.Split(BA.ObjectToString(Common.Chr((int) 9)), 
						text);
			    // A message whose first field matches but has no second tab-separated field makes
			    // msg[1] throw; the catch below logs it and the method returns an empty string.
			    if (msg.length > 0) {
			    	if (msg[0].equals("PTT_SPEAKERON")) {
						mod_functions._writelog(processBA, 
								"svc_data::TextMessageReceived" + 
										", text=" + Common.SmartStringFormatter("", text) 
							);
			    		_register_listen();
			    		starter.appSettings.currentSpeaker = msg[1] + " is speaking";
			    		starter.appSettings.currentChannel.call_state = mod_consts._cs_speakingother; 
			    		listenStopped = true;
				
			    		// The toast, update flag and terminate happen here only when the main
			    		// activity is not running and discreet_mode is 0; this path returns before
			    		// do_update_voip is queued.
			    		if (!starter.appSettings.mainActivityRunning) {
			    			if (starter.appSettings.RT_WT.discreet_mode == 0) {
			    				Common.ToastMessageShow(BA.ObjectToCharSequence(
			    						starter.appSettings.currentSpeaker), false);
				
			    				starter.appSettings.update_call_session = true; 
			    				_set_terminate(); 
			    				return "";
			    			}
			    		}
						// A failure to queue the update is only logged, so the flag and terminate
						// below still run.
						try {
				    		Common.CallSubDelayed(processBA, main_2.getObject(), "do_update_voip");
						} catch (Exception e1) {
							processBA.setLastException(e1);
							mod_functions._writelog(processBA, "svc_data::TextMessageReceived" + 
										":: - error - " +
										Common.SmartStringFormatter("", Common.LastException(processBA).getMessage())
			    				);
						}
			    		
			    		starter.appSettings.update_call_session = true; 
						_set_terminate(); 
						return "";
				} else if (msg[0].equals("PTT_SPEAKEROFF")) {
					mod_functions._writelog(processBA, 
							"svc_data::TextMessageReceived" + 
									", text=" + Common.SmartStringFormatter("", text) 
						);
		    		mod_functions._writelog(processBA, 
		    				"svc_data::TextMessageReceived" + 
									", thisSessionPacketCount=" + Common.SmartStringFormatter("", thisSessionPacketCount) 
			    		);	
		    		_unregister_listen();
		    		starter.appSettings.currentChannel.call_state = mod_consts._cs_active; 
		    		starter.appSettings.currentSpeaker = "Speaking";
		    		if (!starter.appSettings.mainActivityRunning) {
		    			if (starter.appSettings.RT_WT.discreet_mode == 0) {
		    				Common.ToastMessageShow(BA.ObjectToCharSequence(
		    						msg[1] + " is finished speaking"), false);
				
		    			}
		    		}	
		    		starter.appSettings.update_call_session = true; 		
		    		_activate_ptt_keydown(); 
		    		return ""; 
				} else if (msg[0].equals("PTT_GUESTCOUNT")) {
			    	// The count is parsed as a double and truncated, so "3.0" gives 3; non-numeric
			    	// text throws and is logged below.
			    	starter.appSettings.currentChannel.connection_count = (int) Double 
			    				.parseDouble(msg[1]);
					return "";
				}
			 } 


			
		} catch (Exception e) {
			processBA.setLastException(e);
			mod_functions._writelog(processBA, "svc_data::TextMessageReceived" + 
					", error - " + 
							Common.LastException(processBA).getMessage() 
				);
			// The > and < marks show where the raw text starts and ends, so stray whitespace is
			// visible.
			mod_functions._writelog(processBA, "svc_data::TextMessageReceived" + 
						", >" +
						Common.SmartStringFormatter("", text) + 
						"<"
				);
		}
		}
		

		// Unrecognised messages and the GSM case also return an empty string.
		return "";
	}

}
