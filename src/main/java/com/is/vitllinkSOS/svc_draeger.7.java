package com.is.vitllinkSOS;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

public class svc_draeger extends Service {

    static svc_draeger mostCurrent;
    public static BA processBA;
    public main_2 main = null;
    public mod_functions _mod_functions = null;
    public mod_settings _mod_settings = null;
    public starter starterModule = null;
    public svc_beacon_scanner2 _svc_beacon_scanner2 = null;
    public svc_ble _svc_ble = null;

    public static Timer bleScanTimer;
    public static long scanDeadline; // scan start time plus 10 s; 0 when not scanning
    public static BleManager2 bleManager;

    public static String _service_destroy() throws Exception {
        // The timer is disabled first so it does not fire while the state below is reset.
        bleScanTimer.setEnabled(false);
        serviceActive = false;

        mostCurrent.starterModule.appSettings.UserGasProfile.next_gas_disconnect_msg_show = 0L;
        mostCurrent.main.bleDevice.connected = false;
        mostCurrent.main.bleDevice.connecting = false;
        mostCurrent.main.bleDevice.nextBleScan = 0L;

        // Stop and disconnect failures are caught and logged, so the settings are still saved and
        // busy is still cleared below.
        try {
            // A scan is stopped only when retryFlag marks one as in progress.
            if (mostCurrent.main.retryFlag)
                _stopscan();
            bleManager.Disconnect();
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA, "svc_draeger::Service_Destroy -error- " + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }

        mostCurrent._mod_settings._set_blegas(processBA);

        mostCurrent._mod_functions._writelog(processBA, "svc_draeger::Service_Destroy");
        mostCurrent.main.bleDevice.busy = false;
        if (mostCurrent.starterModule.appSettings.mainActivityRunning)
            Common.CallSubDelayed(processBA, mostCurrent.main.getObject(), "show_gas");
        return "";
    }

    public static String _service_start(IntentWrapper wrapper) throws Exception {

        mostCurrent._mod_functions._writelog(processBA, "svc_draeger::Service_Start" +
                ",ID=" + Common.SmartStringFormatter("", mostCurrent.main.bleDevice.Id) + " NAME=" +
                Common.SmartStringFormatter("", mostCurrent.main.bleDevice.Name));

        // Per-run state is reset so results and counters from an earlier start do not carry over.
        scanResults.Initialize();
        // bleJava wraps the same manager for reflective calls such as stopScan in stopScanApi21.
        bleJava = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), bleManager);
        bleJava.SetField("charsAsObjects", true);
        lastScanStart = 0L;
        reconnectCount = 0L;

        bleScanTimer.setEnabled(true);
        mostCurrent.main.bleDevice.busy = true;
        if (mostCurrent.starterModule.appSettings.mainActivityRunning)
            Common.CallSubDelayed(processBA, mostCurrent.main.getObject(), "show_gas");
        return "";
    }

    public static void setAlarmNotifications() throws Exception {
        // This starts the resumable sub; control returns here at its first wait.
        new ResumableSub_setAlarmNotifications(null).resume(processBA, null);
    }

    public static void setSensorNotifications() throws Exception {
        new ResumableSub_setSensorNotifications(null).resume(processBA, null);
    }

    public static String _startscan() throws Exception {
        // 10 = Bluetooth adapter off
        if (bleManager.getState() == 10)
            return "";
        // When retryFlag is set, a scan is already running and a second one is not started.
        if (mostCurrent.main.retryFlag) {
            // a scan is already in progress: only log and set the next scan time
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::StartScan(" +
                            "sdk=" + Common.SmartStringFormatter("", sdkVersion) + ")" +
                            ", Main.bleGasScanInProgress=" + Common.SmartStringFormatter("", mostCurrent.main.retryFlag) +
                            " \u2502 svc_ble paused=" + Common.SmartStringFormatter("", Common.IsPaused(processBA, mostCurrent._svc_ble.getObject())) +
                            " \u2502 svc_beacon_scanner2 paused =" + Common.SmartStringFormatter("", Common.IsPaused(processBA, mostCurrent._svc_beacon_scanner2.getObject())));
            mostCurrent.main.bleDevice.nextBleScan = DateTime.getNow();
            return "";
        }

        // start a new scan
        mostCurrent._mod_functions._writelog(processBA, "svc_draeger::StartScan, STATE = " + Common.SmartStringFormatter("", bleManager.getState()));

        scanResults.Initialize();
        // The scan window is 10 s from now: a scan started at 1,000,000 ms has a deadline of
        // 1,010,000 ms.
        scanDeadline = DateTime.getNow() + 10000L;
        // The flag is set before the scan starts, so a later call takes the branch above instead
        // of starting another scan.
        mostCurrent.main.retryFlag = true;
        Phone p = new Phone();
        if (p.getSdkVersion() >= 21) {
            startScanApi21();
        } else {
            // Below API 21, Scan2 is called with a null service list.
            bleManager.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null), false);
        }

        if (mostCurrent.starterModule.appSettings.mainActivityRunning)
            Common.CallSubDelayed(processBA, mostCurrent.main.getObject(), "show_gas");

        return "";
    }

    public static String _stopscan() throws Exception {

        // The flag and the deadline are cleared before the stop call, so the service counts as not
        // scanning even if stopping throws.
        mostCurrent.main.retryFlag = false;

        if (mostCurrent.starterModule.appSettings.mainActivityRunning)
            Common.CallSubDelayed(processBA, mostCurrent.main.getObject(), "show_gas");

        scanDeadline = 0L;

        // A failed stop is only logged, and the RSSI read and the log below still run.
        try {
            if (sdkVersion >= 21) {
                stopScanApi21();
            } else {
                bleManager.StopScan();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA, "svc_itag::StopScan:: -error- " + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        // RSSI is read only while a device is connected.
        if (mostCurrent.main.bleDevice.connected)
            bleManager.ReadRemoteRssi();

        mostCurrent._mod_functions._writelog(processBA, "svc_draeger::StopScan");

        return "";
    }

    public static String stopScanApi21() throws Exception {
        // stopScan is called by reflection with the gasScanner object.
        bleJava.RunMethod("stopScan", new Object[]{gasScanner.getObject()});

        return "";
    }

}
