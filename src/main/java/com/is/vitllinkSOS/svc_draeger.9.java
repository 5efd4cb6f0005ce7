package com.is.vitllinkSOS;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

public class svc_draeger extends Service {
	public static BleManager2 _blemanager;
	public static Map _sensors;
	public static long _scandeadline;
	public static double _maxsensorvalue;
	static svc_draeger mostCurrent;
	public static BA processBA;
	public main_2 _main = null;
	public mod_functions _mod_functions = null;
	public mod_settings _mod_settings = null;
	public starter _starter = null;

	/**
	 * Unknown sensor ids are ignored. Errors are logged, not rethrown, and the result is always an
	 * empty string.
	 */
	public static String _update_sensor_alarm(String sensorId, int active) throws Exception {
		new mod_consts._tgas_sensor().Initialize();
		try {
			if (_sensors.ContainsKey(sensorId)) {
				mod_consts._tgas_sensor sensor = (mod_consts._tgas_sensor) _sensors.Get(sensorId);
				sensor.active = active;
				// Deactivation clears the start time and trigger value, so the next activation
				// starts a fresh delay.
				if (active == 0) {
					sensor.active_start_time = 0L;
					sensor.triggerValue = 0.0;
				} else if (sensor.active_start_time == 0L) {
					// Only the first activation sets the start and end times; later calls with a
					// nonzero state keep them, so repeated alarm reports do not push the trigger
					// time back.
					sensor.active_start_time = DateTime.getNow();
					// With an activation delay of 30, the end time is 30000 ms after now.
					long now = DateTime.getNow();
					// the alarm fires only after the profile's activation delay (seconds)
					sensor.active_end_time = now
							+ mostCurrent._starter._appsettings.UserGasProfile.gas_detector_activation_delay * 1000L;
					mostCurrent._mod_functions._writelog(processBA,
							"svc_draeger::update_sensor_alarm::Alarm State: Alarm will trigger @ "
							+ Common.SmartStringFormatter("time", sensor.active_end_time));
				}
				mostCurrent._mod_functions._writelog(processBA,
						new StringBuilder("svc_draeger::update_sensor_alarm::Alarm State: ")
						.append(Common.SmartStringFormatter("", sensor.sensor_type)).append(" ")
						.append(Common.SmartStringFormatter("", sensor.active == 0 ? "De-Activated" : "Active"))
						.append("").toString());
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			mostCurrent._mod_functions._writelog(processBA,
					"svc_draeger::update_sensor_alarm:: -error- "
					+ Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
		}
		return "";
	}

	/**
	 * Returns true only when the stored value differs exactly from the new one. Unknown ids and
	 * caught errors return false.
	 */
	public static boolean _update_sensor_value(String sensorId, double currentValue) throws Exception {
		new mod_consts._tgas_sensor().Initialize();
		boolean changed = false;
		try {
			if (_sensors.ContainsKey(sensorId)) {
				mod_consts._tgas_sensor sensor = (mod_consts._tgas_sensor) _sensors.Get(sensorId);
				if (sensor.currentValue != currentValue) {
					changed = true;
				} else {
					changed = false;
				}
				sensor.currentValue = currentValue;
				// The trigger value follows the reading only while the alarm is active, so after
				// deactivation it stays at 0.
				if (sensor.active != 0) {
					sensor.triggerValue = currentValue;
				}
				// A reading equal to the maximum still counts as valid. Readings above it are
				// stored but flagged invalid.
				if (currentValue > _maxsensorvalue) {
					sensor.valid = false;
				} else {
					sensor.valid = true;
				}
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			mostCurrent._mod_functions._writelog(processBA,
					"svc_draeger::update_sensor_value:: -error- "
					+ Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
		}
		return changed;
	}

	public static void _blemanager_descriptorread(boolean success, Object descriptor) throws Exception {}

	public static void _blemanager_descriptorwrite(boolean success, Object descriptor) throws Exception {}

	/**
	 * The connect sequence waits for this event by name and reads its arguments there.
	 */
	public static void _blemanager_mtuchanged(boolean success, int mtu) throws Exception {}

	public static void _event_done(boolean success) throws Exception {}

	/**
	 * Returning null makes this service start-only; it cannot be bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static class ResumableSub_bleManager_Connected extends BA.ResumableSub {
		public ResumableSub_bleManager_Connected(com.is.vitllinkSOS.svc_draeger parent,anywheresoftware.b4a.objects.collections.List _services) {
			this.parent = parent;
			this._services = _services;
		}
		com.is.vitllinkSOS.svc_draeger parent;
		anywheresoftware.b4a.objects.collections.List _services;
		boolean _success = false;
		int _mtu = 0;

		@Override
		public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                return;
                case 0:
                this.state = 1;
parent.mostCurrent._mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_Connected");
svc_draeger._scandeadline = 0L;
svc_draeger._gattwrapper = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), svc_draeger._blemanagerjava.GetField("gatt"));
// Re-initializing the maps drops sensors from any earlier connection, so value and alarm updates
// are ignored until the sensors are added again.
svc_draeger._sensors.Initialize();
svc_draeger._servicesmap.Initialize();
svc_draeger._characteristicsmap.Initialize();
svc_draeger._connectioncache.Initialize();
if (true) break;

case 1:
this.state = 6;
// When the MTU request is accepted, the flow waits for the change event. Otherwise it logs and
// goes straight to state 6.
if (svc_draeger._blemanager.RequestMtu(svc_draeger._validlimit)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.WaitFor("blemanager_mtuchanged", svc_draeger.processBA, this, null);
// The state must be set to 11 before returning so that resume continues with the event's success
// and mtu in result.
this.state = 11;
return;
case 5:
this.state = 6;
parent.mostCurrent._mod_functions._writelog(svc_draeger.processBA,"svc_draeger::bleManager_Connected::Mtu change success: "+Common.SmartStringFormatter("", _success)+", this is a big crappy failure !!!");
 if (true) break;

case 6:
this.state = 7;
// A delayed call queues do_connected instead of running it inside this handler.
Common.CallSubDelayed2(svc_draeger.processBA,svc_draeger.getObject(),"do_connected",_services);
// A zeroed disconnect message time and disconnect time mark the device as freshly connected.
parent.mostCurrent._starter._appsettings.UserGasProfile.next_gas_disconnect_msg_show = 0L;
parent.mostCurrent._main._bledevice.connected = true;
parent.mostCurrent._main._bledevice.busy = false;
parent.mostCurrent._mod_settings._put_gas_connected(svc_draeger.processBA,1);
svc_draeger._disconnecttime = 0L;
if (true) break;

case 7:
this.state = 10;
// show_gas is only queued while the main activity runs.
if (parent.mostCurrent._starter._appsettings.mainActivityRunning) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.CallSubDelayed(svc_draeger.processBA,main_2.getObject(),"show_gas");
 if (true) break;

case 10:
this.state = -1;
 if (true) break;

case 11:
// resumed after the MTU change event
this.state = 6;
_success = (Boolean) result[0];
_mtu = (Integer) result[1];
parent.mostCurrent._mod_functions._writelog(svc_draeger.processBA,"svc_draeger::bleManager_Connected::Mtu change success: "+Common.SmartStringFormatter("", _success)+", Mtu size: "+Common.SmartStringFormatter("", _mtu));
 if (true) break;
            }
        }
    }
}
public static class ResumableSub_bleManager_DataAvailable extends BA.ResumableSub {
    public ResumableSub_bleManager_DataAvailable(com.is.vitllinkSOS.svc_draeger parent, String _serviceid, anywheresoftware.b4a.objects.collections.Map _characteristics) {
        this.parent = parent;
        this._serviceid = _serviceid;
        this._characteristics = _characteristics;
    }
    BA.IterableList alarmItems;
    BA.IterableList descriptorItems;
    BA.IterableList sensorItems;
    BA.IterableList characteristicItems;
    int alarmCount;
    int descriptorCount;
    int sensorCount;
    int characteristicCount;
    int alarmIndex;
    int descriptorIndex;
    int sensorIndex;
    int characteristicIndex;
    com.is.vitllinkSOS.svc_draeger parent;
    String _serviceid;
    anywheresoftware.b4a.objects.collections.Map _characteristics;
    byte[] _data = null;
    double _realvalue = 0.0;
    int _realvalueint = 0;
    String _lastsensorid = "";
    anywheresoftware.b4j.object.JavaObject _chrc = null;
    String _characteristicid = "";
    anywheresoftware.b4a.objects.collections.List _descriptors = null;
    anywheresoftware.b4j.object.JavaObject _desc = null;
    String _desuuid = "";
    boolean _success = false;
    Object _objdesc = null;
    byte[] _value = null;
    String _valueasc = "";

    anywheresoftware.b4a.objects.collections.Map _channelinfo = null;
    com.is.vitllinkSOS.mod_consts._tgas_sensor _msensor = null;
    com.is.vitllinkSOS.mod_consts._tgas_sensor _malarm = null;
    com.is.vitllinkSOS.mod_consts._tgas_sensor _talarm = null;
    com.is.vitllinkSOS.mod_consts._tgas_sensor _tsensor = null;
}
}
