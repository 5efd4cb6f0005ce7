package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

public class svc_draeger extends Service {

    public static String _characteristic_descriptor_value_changed = "";
    public static String _characteristic_devicename = "";
    public static String _characteristic_devicestate = "";
    public static String _characteristic_firmwarerevision = "";
    public static String _characteristic_gas_alarm = "";
    public static String _characteristic_gas_sensor = "";
    public static String _characteristic_hardwarerevision = "";
    public static String _characteristic_modelname = "";
    public static String _characteristic_modelnumber = "";
    public static String _characteristic_serialnumber = "";
    public static String _characteristic_softwarerevision = "";
    public static String _descriptor_for_gas_alarm = "";
    public static String _descriptor_for_gas_sensor = "";
    public static String _service_battery = "";
    public static String _service_currenttime = "";
    public static String _service_deviceinformation = "";
    public static String _service_devicesstate = "";
    public static String _service_gasmeasurement = "";
    public static Timer clockTimer;
    public static BleManager2 bleManager;
    public static Map sensors;
    public static boolean anySensorActive;
    public static ByteConverter byteConverter;
    public static Serial.BluetoothAdmin bluetoothAdmin;
    public static long scanDeadline;
    public static boolean disconnecting;
    public static double timeoutValue;

    public static String _process_globals() throws Exception {

        bleManager = new BleManager2();
        bluetoothAdmin = new Serial.BluetoothAdmin();
        javaObjectA = new JavaObject();
        javaObjectB = new JavaObject();
        javaObjectC = new JavaObject();
        javaObjectD = new JavaObject();
        mapA = new Map();
        mapB = new Map();
        scanDeadline = 0L;
        elapsedA = 0L;
        elapsedB = 0L;
        clockTimer = new Timer();
        counterA = 0;
        javaObjectE = new JavaObject();
        javaObjectF = new JavaObject();

        _service_battery = main_2.unscramble(new byte[]{}, 660855);
        _service_currenttime = main_2.unscramble(new byte[]{}, 977663);
        _service_deviceinformation = main_2.unscramble(new byte[]{}, 285632);
        _characteristic_devicename = main_2.unscramble(new byte[]{}, 352634);
        _characteristic_modelname = main_2.unscramble(new byte[]{}, 441381);
        _characteristic_modelnumber = main_2.unscramble(new byte[]{}, 175624);
        _characteristic_serialnumber = main_2.unscramble(new byte[]{}, 601161);
        _characteristic_firmwarerevision = main_2.unscramble(new byte[]{}, 204461);
        _characteristic_hardwarerevision = main_2.unscramble(new byte[]{}, 552261);
        _characteristic_softwarerevision = main_2.unscramble(new byte[]{}, 598588);
        _service_devicesstate = main_2.unscramble(new byte[]{}, 233534);
        _characteristic_devicestate = main_2.unscramble(new byte[]{}, 195371);
        _service_gasmeasurement = main_2.unscramble(new byte[]{}, 316035);
        _characteristic_gas_sensor = main_2.unscramble(new byte[]{}, 815641);
        _characteristic_gas_alarm = main_2.unscramble(new byte[]{}, 357615);
        _descriptor_for_gas_sensor = main_2.unscramble(new byte[]{}, 698866);
        _descriptor_for_gas_alarm = main_2.unscramble(new byte[]{}, 829251);
        _characteristic_descriptor_value_changed = main_2.unscramble(new byte[]{}, 119741);

        flagA = false;
        flagB = false;
        byteConverter = new ByteConverter();
        elapsedC = 0L;
        elapsedD = 0L;
        flagC = false;
        counterB = 0;
        sensors = new Map();
        listA = new List();
        mapC = new Map();
        listB = new List();
        scanPeriod = 498;
        disconnecting = false;

        anySensorActive = false;
        timeoutValue = 1e6;
        return "";
    }

}
