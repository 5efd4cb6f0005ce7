package com.is.vitllinkSOS;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

public class svc_draeger extends Service {
    public static String _service_battery = "";
    public static String _service_deviceinformation = "";
    public static BleManager2 bleManager;
    public static Map sensors;
    public static ByteConverter byteConverter;
    public static double gasThreshold;
    static svc_draeger mostCurrent;
    public static BA processBA;

    // Decodes a 4-byte little-endian value: top byte is a signed base-10 exponent,
    // lower 24 bits a signed mantissa.
    public static double convertDraegerValue(byte[] data) throws Exception {
        int val = 0;
        double exp = 0, result = 0;
        byteConverter = new ByteConverter();
        byteConverter.setLittleEndian(true);
        try {
            // Any length other than 4 yields 0 rather than an error.
            if (data.length != 4) {
                return Common.Round2(result, 2);
            }
            int i = byteConverter.IntsFromBytes(data)[0];

            // The cast to byte makes the top 8 bits a signed exponent (-128..127); the mask strips
            // the sign bits from the shift.
            byte b = (byte) (Bit.And(Bit.ShiftRight(i, 24), 255));
            int mantissa = Bit.And(i, 16777215);
            // Bit 23 is the mantissa sign, so setting the upper 8 bits sign-extends it to a 32-bit
            // int.
            if (Bit.And(mantissa, 8388608) > 0) {
                mantissa = Bit.Or(mantissa, -16777216);
            }
            val = (int) BA.ObjectToNumber(mantissa);
            // Example: little-endian bytes 2C 01 00 FE give exponent -2 and mantissa 300, so 300 *
            // 10^-2 = 3.0.
            exp = Common.Power(10.0d, b);
            // Rounding to 2 decimals turns any result below 0.005 in magnitude into 0.
            return Common.Round2(exp * ((double) val), 2);
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::DraegerVal2Double:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return Common.Round2(exp, 2);
    }

    public static String _dump_sensors() throws Exception {
        try {
            // The blank line separates each dump from earlier log output.
            mostCurrent._mod_functions._writelog(processBA, " ");
            int limit = sensors.getSize() - 1;
            for (int i = 0; i <= limit; i++) {
                mod_consts._tgas_sensor tgs = new mod_consts._tgas_sensor();
                tgs.Initialize();
                tgs = (mod_consts._tgas_sensor) sensors.GetValueAt(i);

                mostCurrent._mod_functions._writelog(processBA, "svc_draeger::dump_sensors::Sensor "
                        + Common.SmartStringFormatter("", tgs.sensor_type) + ", "
                        + Common.SmartStringFormatter("1.1", Double.valueOf(tgs.currentValue)) + ","
                        + Common.SmartStringFormatter("", tgs.sensor_unit) + ", "
                        + Common.SmartStringFormatter("", tgs.active != 0 ? "Alarm" : "Normal")
                        + ", valid=" + Common.SmartStringFormatter("", Boolean.valueOf(tgs.valid)) + "");
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::dump_sensors:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }

    public static String _get_batterylevel() throws Exception {
        try {
            // A read is requested only while connected; the result arrives later through the
            // BleManager2 data event, not as this method's return value.
            if (mostCurrent.mainActivity.bleDevice.connected)
                bleManager.ReadData(_service_battery);
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::get_batteryLevel:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }

    public static String _get_deviceinfo() throws Exception {
        try {
            if (mostCurrent.mainActivity.bleDevice.connected)
                bleManager.ReadData(_service_deviceinformation);
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::check_deviceinfo:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return "";
    }

    public static String _get_gaslevels() throws Exception {
        try {
            int limit = sensors.getSize() - 1;
            for (int i = 0; i <= limit; i++) {
                gasLevelsBusy = true;
                mod_consts._tgas_sensor tgs = new mod_consts._tgas_sensor();
                tgs.Initialize();
                tgs = (mod_consts._tgas_sensor) sensors.GetValueAt(i);
                JavaObject jo = new JavaObject();
                // getValue returns the characteristic's last received value and issues no new BLE
                // read.
                byte[] data = (byte[]) tgs.chrcSensorObj.RunMethod("getValue", (Object[]) Common.Null);
                tgs.currentValue = convertDraegerValue(data);

                // A reading above gasThreshold marks the sensor invalid, which drops it from the
                // alarm text.
                if (tgs.currentValue > gasThreshold) {
                    tgs.valid = false;
                } else {
                    tgs.valid = true;
                }

                gasLevelsBusy = false;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::get_gasLevels:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        // Cleared here as well, so an exception mid-loop never leaves the busy flag set.
        gasLevelsBusy = false;
        return "";
    }

    public static String _make_gasalarm_data() throws Exception {
        StringBuilderWrapper sb = new StringBuilderWrapper();
        sb.Initialize();
        try {
            int limit = sensors.getSize() - 1;
            for (int i = 0; i <= limit; i++) {

                mod_consts._tgas_sensor tgs = new mod_consts._tgas_sensor();
                tgs.Initialize();
                tgs = (mod_consts._tgas_sensor) sensors.GetValueAt(i);

                // Invalid sensors are skipped entirely, so an empty map or all-invalid sensors
                // give an empty string.
                if (tgs.valid) {
                    if (tgs.active != 0) {
                        sb.Append("Sensor "
                                + Common.SmartStringFormatter("", tgs.sensor_type) + ", "
                                + Common.SmartStringFormatter("1.1", Double.valueOf(tgs.currentValue)) + " "
                                + Common.SmartStringFormatter("", tgs.sensor_unit) + ", Alarm "
                                + Common.SmartStringFormatter("", "\n"));
                    } else {
                        sb.Append("Sensor "
                                + Common.SmartStringFormatter("", tgs.sensor_type) + ", "
                                + Common.SmartStringFormatter("1.1", Double.valueOf(tgs.currentValue)) + " "
                                + Common.SmartStringFormatter("", tgs.sensor_unit) + ", Normal "
                                + Common.SmartStringFormatter("", "\n"));
                    }
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._mod_functions._writelog(processBA,
                    "svc_draeger::make_gasalarm_data:: -error- "
                            + Common.SmartStringFormatter("", Common.LastException(processBA).getMessage()));
        }
        return sb.ToString();
    }
}
