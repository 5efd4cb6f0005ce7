package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Handles BLE callbacks and periodic checks: RSSI to distance, sensor alarm activation and
 * rescanning. State is static, and the methods reach other modules through mostCurrent.
 */
public class svc_draeger extends Service {

	public static BleManager2 bleManager;
	public static Map sensors;
	public static boolean anySensorActive;

	static svc_draeger mostCurrent;
	
	public main_2 mainActivity = null;
    public gasscan gasScanModule = null;
	
	public mod_consts _mod_consts = null;
	public mod_functions _mod_functions = null;
	public mod_settings _mod_settings = null;
	public starter starterModule = null;
	public svc_service _svc_service = null;
	
	public static BA processBA;
	
	// ---------------------------------------
	// methods
	// ---------------------------------------

    // ============================================================================
    // RSSI LESEN UND ANZEIGEN
    // ============================================================================
    public static String _blemanager_rssiavailable (boolean Success,double RSSI) throws Exception{
        rssiCallbackCount++;

        if (Success == true) {
            main_2.bleDevice.remoteRSSI = RSSI;

            //call the sub which calculates the distance for the remote rssi
            main_2.bleDevice.distance = rssiToDistance(-77, main_2.bleDevice.remoteRSSI);

            // The connected button is redrawn only while the device is visible.
            if(main_2.bleDevice.bleVisible)
            	Common.CallSubDelayed2(processBA, gasscan.getObject(),"draw_connected_button",true);

            if (Common.Not(main_2.bleDevice.gas_monitor_visible))
                mostCurrent._mod_functions._writelog(processBA,
                        "svc_draeger::bleManager_RssiAvailable::Device Distance " + "" + Common.SmartStringFormatter("",Double.valueOf(main_2.bleDevice.distance)) + "m");
        }
        return "";
    }

    public static String _blemanager_writecomplete(String Characteristic,int Status) throws Exception{
        mostCurrent._mod_functions._writelog(processBA,
                "svc_draeger::bleManager_WriteComplete::Characteristic=" + "" + Common.SmartStringFormatter("", Characteristic) + ",Status=" + "" + Common.SmartStringFormatter("", Status));

        return "";
    }

    public static String _btadmin_statechanged(int State,int OldState) throws Exception{

        mostCurrent._mod_functions._writelog(processBA,
                "svc_draeger::btAdmin_StateChanged NewState = " + BA.NumberToString(State) + ", OldState = " + BA.NumberToString(OldState));
        // 13 = Bluetooth adapter is turning off
        if (State == 13) {
            // A failed disconnect is logged and not rethrown, so the callback still returns
            // normally.
            try {
            	bleManager.Disconnect();
            } catch (Exception BLEError) {
            	processBA.setLastException(BLEError);
                mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger(), btAdmin_StateChanged, error - " + Common.LastException(processBA).getMessage());
            }
        }
        return "";
    }

    // ===============================
    // RSSI to distance (in metres)
    // ===============================
    public static double rssiToDistance(int RSSI1m,double currentRSSI) throws Exception {
        // A reference of -12 or anything below -130 falls back to -77, the same value the RSSI
        // callback passes.
        if (RSSI1m==-12 ||RSSI1m < -130) {
            //implausible reference value, use the default one
            RSSI1m = -77;
        }

        // A reading of exactly 0 returns -1.0 instead of a distance.
        if(currentRSSI==0) {
            return -1.0;
        }

        // Both values are negative dBm, so the ratio is positive. Below 1 means a stronger signal
        // than the 1 m reference. With -77 as reference, -60 gives 0.779^10 = 0.08 m and -90 gives
        // 0.89976 * 1.1688^7.7095 + 0.111 = 3.11 m.
        double ratio = currentRSSI*1.0/RSSI1m;

        try {
            if (ratio < 1.0)
                return Common.Round2((Common.Power(ratio, 10.0)), 2);
            else {
                double DistVal = 0.89976 * Common.Power(ratio, 7.7095) + 0.111;
                return Common.Round2(DistVal, 2);
            }
        } catch (Exception ce) {
        	processBA.setLastException(ce);

            Common.LogImpl("88801308", Common.LastException(processBA).getMessage(), 0);
            // A calculation failure returns 0.0, which is different from the -1.0 returned for a
            // zero reading.
            return 0.0;
        }
    }

    public static String _check_alarm() throws Exception{
int _index = 0;

if (starter.appSettings.alert_mode==main_2._alert_mode_inactive) {
        try{
//check if we need to activate the alarm
        _index = 0;
        // An empty map gives -1 here, so the loop is skipped.
        int nextBeat = sensors.getSize() - 1;

//for each sensor
        while(_index<= nextBeat) {
            mod_consts._tgas_sensor loopSensor = new mod_consts._tgas_sensor();
            loopSensor.Initialize();
            loopSensor=(mod_consts._tgas_sensor)(sensors.GetValueAt(_index));

//if a sensor is active and the gas monitor is not visible
            if ((loopSensor.active!=0) && (Common.Not(main_2.bleDevice.gas_monitor_visible))) {

                mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::check_alarm::Sensor " + Common.SmartStringFormatter("",loopSensor.sensor_type) + ", active_end_time=" + Common.SmartStringFormatter("time", loopSensor.active_end_time));
                if (loopSensor.active_end_time<=DateTime.getNow()) {
//set the alarmtype
                    starter.appSettings.keydown= DateTime.getNow()-main_2._alert_seconds_to_activate * 1000L;
                    starter.appSettings.alertType = "XG01";
                    mostCurrent._mod_settings._put_sos_active_type(processBA);
                    // The in-memory mode becomes pending, while the stored activation value is set
                    // to active.
                    starter.appSettings.alert_mode=main_2._alert_mode_pending;
                    mostCurrent._mod_settings._put_sos_activate(processBA,main_2._alert_mode_active);
                    starter.appSettings.activate_alert=true;
                    Common.CallSubNew2(processBA, mostCurrent._svc_service.getObject(),"setAlertActivation",starter.appSettings.activate_alert);
                    // Only the first expired sensor raises the alarm. The sensors after it are not
                    // checked on this pass.
                    return "";
                }
            }
            else {
                // The map holds the sensor objects themselves, so this clears triggerValue on the
                // stored sensor.
                loopSensor.triggerValue = 0;
            }

            _index = _index + 1;
        }
        } catch (Exception ce) {
        	processBA.setLastException(ce);

            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::check_alarm:: -error- " + "" + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
    }
    else {
       // sendGasReading lets the gas data be queued only once per completed primary alert.
       if (main_2.alert.PRIMARY.completed  && !main_2.alert.sendGasReading){
            // An empty data string queues nothing and leaves sendGasReading unset.
            if (_make_gasalarm_data().length()>0) {
                main_2._tlwmessage lw1 = new main_2._tlwmessage();
                lw1.Initialize();
                lw1.media_type = mostCurrent._mod_consts._media_gasalarm_data;

                lw1.message = _make_gasalarm_data();
                main_2.pendingList.Add((Object)(lw1));
                main_2.alert.sendGasReading=true;

mostCurrent._mod_functions._writelog(processBA,
    "svc_draeger::check_alarm::Sending GAS data: mt=" + "" + Common.SmartStringFormatter("",(lw1.media_type==mostCurrent._mod_consts._media_gasalarm_data)?true:false) + ", " + "" + Common.SmartStringFormatter("",lw1.message) + "");

//write the cached gas event
cls_status_events cse=new cls_status_events();
cse._initialize(processBA);
cse._write_cached_gas_event(cse.getCachedGasEvent());
}
}
}
    return "";
    }

    public static String _check_alarm_active() throws Exception{
        // The flag is cleared first. If an exception occurs, it keeps whatever the loop found up
        // to that point, and show_gas is still called.
        svc_draeger.anySensorActive=false;
        int _index = 0;
        try {
            //check the ready for alarm flag in the sensor data
            _index = 0;
            int nextBeat = sensors.getSize() - 1;
            //for each sensor
            while(_index<= nextBeat) {
                mod_consts._tgas_sensor loopSensor = new mod_consts._tgas_sensor(); loopSensor.Initialize();
                loopSensor=(mod_consts._tgas_sensor)(sensors.GetValueAt(_index));

                if ((loopSensor.active!=0) )
                    svc_draeger.anySensorActive=true;

                _index = _index + 1;
            }
        } catch (Exception ce) {
            processBA.setLastException(ce);

            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::make_gasalarm_data:: -error- " + "" + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }

        Common.CallSubNew(processBA, main_2.getObject(),"show_gas");

        return "";
    }

    public static String _check_connected() throws Exception{
        if (!main_2.connectedFlag && !main_2.bleDevice.connecting ) {
            // A scan starts only when the device is enabled, not visible, not connected, no retry
            // is pending, and scanDeadline has passed.
            if (main_2.bleDevice.enabled == 1 && Common.Not(main_2.bleDevice.bleVisible) && Common.Not(main_2.bleDevice.connected) && Common.Not(main_2.retryFlag) && scanDeadline < DateTime.getNow()) {
                // The deadline is cleared before scanning, so it does not hold back later checks
                // unless it is set again.
                scanDeadline=0;
                _startscan();
            }
        }
        else
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::check_connected::Main.bleScanInProgress=" + "" + Common.SmartStringFormatter("", main_2.connectedFlag) + " \u2502 Main.bleGas.connecting=" + "" + Common.SmartStringFormatter("", main_2.bleDevice.connecting) + "");

        return "";
    }

}
