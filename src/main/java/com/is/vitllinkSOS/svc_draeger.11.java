package com.is.vitllinkSOS;

import android.app.Service;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Every broadcast this receiver gets is forwarded to start svc_draeger, so the service runs even
 * when it was not running before.
 */
public class svc_draeger extends Service {
    public static class svc_draeger_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_draeger) OnReceive **");
            Intent in = new Intent(context, svc_draeger.class);
            // A null intent starts the service with no b4a_internal_intent extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
        }

    }
    static svc_draeger mostCurrent;
    public static BleManager2 bleManager;
    public static BA processBA;
    public static boolean disconnecting;
    public static Map sensors;
    public main_2 _main = null;
    public mod_functions _mod_functions = null;

    /**
     * Scan results and failures are handed to the BA event loop as scan_result and scan_failed
     * events raised with this callback as sender.
     */
    public static class MyScanCallback extends ScanCallback {
        @Override
		public void onScanResult(int callbackType, ScanResult result) {
			 processBA.raiseEvent(this, "scan_result", result);
		}
		@Override
		public void onScanFailed(int errorCode) {
			 processBA.raiseEvent(this, "scan_failed", errorCode);
		}
	}

	// Disconnects when a device is connected, otherwise stops the service.
	public static class ResumableSub_disconnect_and_exit extends BA.ResumableSub {
		public ResumableSub_disconnect_and_exit(svc_draeger parent) {
			this.parent = parent;
		}
		svc_draeger parent;
		boolean _success = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						// Set before the connection check so the flag is already up while the
						// disconnect is in progress.
						disconnecting = true;
						break;
					case 1:
						state = 6;
						// Only the not-connected branch stops the service here; the connected
						// branch disconnects and ends without stopping it.
						if (mostCurrent._main._devicestatus.connected) {
							state = 3;
						} else {
							state = 5;
						}
						break;
					case 3:
						state = 6;
						bleManager.Disconnect();
						// Resumes in state 7 once event_done is raised, whose first argument must
						// be a boolean or the cast below fails.
						Common.WaitFor("event_done", processBA, this, null);
						this.state = 7;
						return;
					case 5:
						state = 6;
						Common.StopService(processBA, getObject());
						break;
					case 6:
						state = -1;
						break;
					case 7:
						state = 6;
						_success = (boolean) result[0];
						break;
					default:
						break;
				}
			}
		}
	}

	// Reads every given service, then resets the device and reports the connection.
	public static class ResumableSub_do_connected extends BA.ResumableSub {
		public ResumableSub_do_connected(svc_draeger parent, List _services) {
			this.parent = parent;
			this._services = _services;
		}
		svc_draeger parent;
		List _services;
		String _s = "";
		boolean _success = false;
		BA.IterableList group3;
		int index3;
		int groupLen3;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						mostCurrent._mod_functions._writelog(processBA, "svc_draeger::do_connected");
						// Stays true through all reads and both resets and is cleared only in
						// state 9.
						connecting = true;
						break;
					case 1:
						state = 4;
						group3 = _services;
						index3 = 0;
						// An empty list skips the reads and goes straight to the hard reset.
						groupLen3 = group3.getSize();
						state = 5;
						break;
					case 3:
						state = 6;
						// Reads are strictly one at a time: the next service is read only after
						// event_done answers this one.
						bleManager.ReadData(_s);
						Common.WaitFor("event_done", processBA, this, null);
						this.state = 7;
						return;
					case 4:
						state = -1;
						// The hard reset, soft reset and reporting run in this order, each waiting
						// for its own event_done before the next step.
						_hardreset();
						Common.WaitFor("event_done", processBA, this, null);
						this.state = 8;
						return;
					case 5:
						state = 4;
						if (index3 < groupLen3) {
							state = 3;
							_s = BA.ObjectToString(group3.Get(index3));
						}
						break;
					case 6:
						state = 5;
						index3++;
						break;
					case 7:
						state = 6;
						_success = (boolean) result[0];
						break;
					case 8:
						state = -1;
						_success = (boolean) result[0];
						_softreset();
						Common.WaitFor("event_done", processBA, this, null);
						this.state = 9;
						return;
					case 9:
						state = -1;
						_success = (boolean) result[0];
						connecting = false;
						// Reported only after both resets have completed.
						_connected_drager(_services);
						bleManager.ReadRemoteRssi();
						break;
					default:
						break;
				}
			}
		}
	}

	// Enables the alarm characteristic notifications of every alarm sensor, one at a time.
	public static class ResumableSub_setAlarmNotifications extends BA.ResumableSub {
		public ResumableSub_setAlarmNotifications(svc_draeger parent) {
			this.parent = parent;
		}
		svc_draeger parent;
		int _x = 0;
		mod_consts._tgas_sensor _s = null;
		byte[] _b = null;
		boolean _success = false;
		Object _descriptor = null;
		int step2;
		int limit2;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;

							case 0:
								state = 1;
								_x = (int) (0);
								break;
							case 1:
								state = 10;
								step2 = 1;
								// Inclusive bound: with 3 sensors _x runs 0, 1, 2; with none the
								// limit is -1 and the loop is skipped.
								limit2 = (int) (_alarmsensors.getSize()-1);
								_x = (int) (0) ;
								state = 11;
								break;
							case 3:
								state = 4;
								_s = new mod_consts._tgas_sensor();
								_b = new byte[(int) (1)];

								_s.Initialize();

								// The freshly initialized record is replaced by the stored one, so
								// the sensor's own characteristic is used.
								_s = (mod_consts._tgas_sensor) _alarmsensors.GetValueAt(_x);
								break;
							case 4:
								state = 9;
								// A failure on one sensor is logged in state 8 and the loop moves
								// on to the next sensor instead of aborting.
								this.catchState = 8;
								state = 6;
								break;
							case 6:
								state = 9;
								this.catchState = 8;
								// A one-byte value of 1 is passed with enable=true to setNotify.
								_b[(int) (0)] = (byte) (1);
								((JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), bleManager)).RunMethod("setNotify",new Object[]{_s.chrcAlarmObj.getObject(),(Object)(true),(Object)(_b)});
								// The next sensor is not handled until the descriptor write for
								// this one reports back; result[0] is the success flag and
								// result[1] the descriptor.
								Common.WaitFor("blemanager_descriptorwrite", processBA, this, null);
								this.state = 13;
								return;
							case 8:
								state = 9;
								this.catchState = 0;
								mostCurrent._mod_functions._writelog(processBA,("svc_draeger::setAlarmNotifications:: -error- ")+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
								break;
							case 9:
								// Clearing catchState makes exceptions outside the guarded write
								// propagate instead of being swallowed.
								state = 12;
								this.catchState = 0;
								break;
							case 10:
								state = -1;
								// Completion is always signalled with true, even when some writes
								// failed or no sensors exist.
								Common.CallSubNew2(processBA, getObject(), "event_done", true);
								break;
							case 11:
								state = 10;
								if ((step2 > 0 && _x <= limit2) || (step2 < 0 && _x >= limit2)) this.state = 3;
								break;
							case 12:
								state = 11;
								_x = _x + step2;
								break;
							case 13:
								state = 9;
								_success = (boolean) result[0];
								_descriptor = result[1];
								mostCurrent._mod_functions._writelog(processBA,("svc_draeger::setAlarmNotifications::")+Common.SmartStringFormatter("",_success));
								break;
							default:
								break;
						}
					}
				} catch (Exception e) {
					// catchState 0 means no handler is active, so the exception is rethrown;
					// otherwise it is stored for LastException and the handler state runs.
					if (this.catchState == 0) {
						throw e;
					}
					state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}

	// Enables the sensor characteristic notifications of every known sensor, one at a time.
	public static class ResumableSub_setSensorNotifications extends BA.ResumableSub {
		public ResumableSub_setSensorNotifications(svc_draeger parent) {
			this.parent = parent;
		}
		svc_draeger parent;
		String _k = "";
		mod_consts._tgas_sensor _s = null;
		byte[] _b = null;
		boolean _success = false;
		Object _descriptor = null;
		BA.IterableList group1;
		int index1;
		int groupLen1;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								return;

							case 0:
								state = 1;
								break;
							case 1:
								state = 10;
								// Sensors are visited in the order of the map's keys.
								group1 = sensors.Keys();
								index1 = 0;
								groupLen1 = group1.getSize();
								state = 11;
								break;
							case 3:
								state = 4;
								_s = new mod_consts._tgas_sensor();
								_b = new byte[(int) (1)];

								_s.Initialize();

								_s = (mod_consts._tgas_sensor) sensors.Get(_k);
								break;
							case 4:
								state = 9;
								this.catchState = 8;
								state = 6;
								break;
							case 6:
								state = 9;
								this.catchState = 8;
								_b[(int) (0)] = (byte) (1);
								((JavaObject)AbsObjectWrapper.ConvertToWrapper(new JavaObject(), bleManager)).RunMethod("setNotify",new Object[]{_s.chrcSensorObj.getObject(),(Object)(true),(Object)(_b)});
								// Each write must be acknowledged before the next sensor's
								// notification is enabled.
								Common.WaitFor("blemanager_descriptorwrite", processBA, this, null);
								this.state = 13;
								return;
							case 8:
								state = 9;
								this.catchState = 0;
								mostCurrent._mod_functions._writelog(processBA,("svc_draeger::setSensorNotifications:: -error- ")+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
								break;
							case 9:
								state = 12;
								this.catchState = 0;
								break;
							case 10:
								state = -1;
								Common.CallSubNew2(processBA, getObject(), "event_done", true);
								break;
							case 11:
								state = 10;
								if (index1 < groupLen1) {
									state = 3;
									_k = BA.ObjectToString(group1.Get(index1));
								}
								break;
							case 12:
								state = 11;
								index1++;
								break;
							case 13:
								state = 9;
								_success = (boolean) result[0];
								_descriptor = result[1];
								mostCurrent._mod_functions._writelog(processBA,("svc_draeger::setSensorNotifications::Sensor ")+Common.SmartStringFormatter("",_s.sensor_type)+(" notification active is ")+Common.SmartStringFormatter("",_success));
								break;
							default:
								break;
						}
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					state = this.catchState;
					processBA.setLastException(e);
				}
			}
		}
	}
}
