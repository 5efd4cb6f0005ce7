package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.collections.List;

public class svc_draeger extends Service {
    static svc_draeger mostCurrent;
	public static BA processBA;
	public main_2 mainActivity = null;

	public starter starterModule = null;

	public svc_status_event_gas _svc_status_event_gas = null;
	public static BleManager2 bleManager;

	// Splits the bytes from offset on into null-terminated ASCII strings.
	public static List splitNullTerminated(byte[] bArray, int offset) throws Exception {
		b4xbytesbuilder sb = new b4xbytesbuilder();
		sb._initialize(processBA);
		List res = new List();
		res.Initialize();
		// With offset at or past the end, only an error is logged and the returned list is empty.
		if (offset < bArray.length) {
			int i = offset;
			while (i < bArray.length) {
				int j = i;
				while (j <= bArray.length - 1 && bArray[(int) (j)] != 0) {
					sb.appendBytes(bArray, (int) (j), (int) (1));
					j = j + 1;
				}
				i = j;
				// Only strings closed by a zero byte are added: consecutive zeros give empty
				// strings, and trailing bytes with no zero are dropped. For example, bytes 65 66 0
				// 0 67 give "AB" and "".
				if (i != bArray.length) {
					String s = "";
					if (sb.getLength() > 0) {
						s = Common.BytesToString(sb.getBytes(), (int) (0), (int) (sb.getLength()), "ASCII");
						sb.removeBytes((int) (0), (int) (sb.getLength()));
					}
					res.Add((Object)(s));
				}
				i = i + 1;
			}
		}
		else {
			anywheresoftware.b4a.keywords.Common.LogImpl("90177561", "ERROR: offset (" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(offset)) + ") >= source.Length (" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(bArray.length)), (int) (0));
		}
		return res;
	}

	public static String _tmrclock_tick() throws Exception{
		// With neither lone nor home working enabled, the service stops itself and the tick does
		// nothing else.
		if (mostCurrent.starterModule.appSettings.RT_WT.lone_working==0 && mostCurrent.starterModule.appSettings.RT_WT.home_working==0) {
			anywheresoftware.b4a.keywords.Common.StopService(processBA, svc_draeger.getObject());
			return "";
		}
		_check_timeout();
		_check_alarm();
		// While an alarm is raised, connection checks and telemetry are skipped.
		if (alarmRaised) {
			return "";
		}
		if (mostCurrent.mainActivity.bleDevice.Id.equals("") == false) {
			if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainActivity.bleDevice.bleVisible)) {
				_check_connected();
			}
		}
		if (mostCurrent.mainActivity.bleDevice.connected) {
			// The first tick after connecting only reads device info and battery, so telemetry
			// starts on the next tick.
			if (deviceInfoPending) {
				deviceInfoPending = false;
				_get_deviceinfo();
				_get_batterylevel();
				return "";
			}
			if (mostCurrent.starterModule.appSettings.UserGasProfile.gas_detector_send_telemetry>0) {
				// A zero due time means no schedule yet, so the first reading happens at once.
				if (gasTelemetryDueTime==0) {
					gasTelemetryDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
				}
				if (gasTelemetryDueTime<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) {
					telemetryReadCount = 0;
					bleManager.ReadRemoteRssi();
					_get_batterylevel();
					// The interval is in minutes; 5 gives 300000 ms. The long literal keeps the
					// multiplication from overflowing int.
					gasTelemetryDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(mostCurrent.starterModule.appSettings.UserGasProfile.gas_detector_send_telemetry*60000L);
				}
			}
			else {
				if (batteryDueTime==0) {
					batteryDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
				}
				if (batteryDueTime<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) {
					batteryDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(1000*60*60);
					_get_batterylevel();
				}
			}
			// Both telemetry readings have arrived: send the status event.
			if (telemetryReadCount==2) {
				telemetryReadCount = 0;
				anywheresoftware.b4a.keywords.Common.StartService(processBA, svc_status_event_gas.getObject());
			}
		}
		else {
			// While disconnected, status events keep the telemetry schedule, but only once it has
			// been started.
			if (gasTelemetryDueTime<=anywheresoftware.b4a.keywords.Common.DateTime.getNow() && gasTelemetryDueTime!=0) {
				gasTelemetryDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(mostCurrent.starterModule.appSettings.UserGasProfile.gas_detector_send_telemetry*60000L);
				anywheresoftware.b4a.keywords.Common.StartService(processBA, svc_status_event_gas.getObject());
			}
		}
		if (mostCurrent.starterModule.appSettings.alert_mode!=mostCurrent.mainActivity._alert_mode_inactive) {
			if (alarmDueTime==0) {
				alarmDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
			}
			// While an alert mode is active, a status event is sent at once and then every 30 s.
			if (alarmDueTime<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) {
				alarmDueTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+30000;
				anywheresoftware.b4a.keywords.Common.StartService(processBA, svc_status_event_gas.getObject());
			}
		}
		return "";
	}
}
