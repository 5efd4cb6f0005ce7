package com.is.vitllinkSOS;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Service - Bluetooth Low Energy gas detector
 */
public class svc_draeger extends Service {

    //*********************** service - constants  ******************************************
    public static String _characteristic_gas_alarm = "";
    public static String _characteristic_gas_sensor = "";
    public static String _descriptor_for_gas_sensor = "";
    public static String _service_battery = "";
    public static String _service_deviceinformation = "";
    public static String _service_gasmeasurement = "";

    //*********************** service - variables  ******************************************
    public static Map sensors;
    public static ByteConverter byteConverter;
    // readings above this value mark a sensor as not valid
    public static double gasThreshold;
    static svc_draeger mostCurrent;
    public static BA processBA;
    public main_2 mainActivity = null;
    public gasscan gasScanModule = null;
    //***********  module return values **********************
    public mod_functions _mod_functions = null;
    public starter starterModule = null;

    /**
     * BLE Manager Data received event (resumable, waits for descriptor reads)
     */
    public static class ResumableSub_bleManager_DataAvailable extends BA.ResumableSub {
        /**
         * Loop variables and locals are fields so they survive the return at each WaitFor.
         */
        BA.IterableList updateKeys;
        BA.IterableList descriptorList;
        BA.IterableList deviceInfoKeys;
        BA.IterableList discoveryKeys;
        int updateCount;
        int descriptorCount;
        int deviceInfoCount;
        int discoveryCount;
        int updateIndex;
        int descriptorIndex;
        int deviceInfoIndex;
        int discoveryIndex;
        byte[] _data = null;
        double _realvalue = 0.0;
        int _realvalueint = 0;
        String _lastsensorid = "";
        JavaObject _chrc = null;
        String _characteristicid = "";
        List _descriptors = null;
        JavaObject _desc = null;
        String _desuuid = "";
        boolean _success = false;
        Object _objdesc = null;
        byte[] _value = null;
        String _valueasc = "";
        Map _channelinfo = null;
        mod_consts._tgas_sensor _msensor = null;
        mod_consts._tgas_sensor _malarm = null;
        mod_consts._tgas_sensor _talarm = null;
        mod_consts._tgas_sensor _tsensor = null;
        /**
         * Read by every branch but never assigned inside resume.
         */
        String _serviceid;
        Map _characteristics;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        // Each case runs one step of the resumable sub, sets the next state and
                        // loops again; state -1 ends the sub. The catchState field picks the error
                        // handler, and 0 means no handler is active.
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                // Start values for one event. _data starts as an empty array
                                // rather than null.
                                _data = new byte[0];
                                _realvalue = 0.0;
                                _realvalueint = 0;
                                _lastsensorid = "";
                                continue;
                            case 1:
                                // discovery run: collect sensors and device information
                                state = 83;
                                // Without discovery, the gas-measurement and device-information
                                // discovery blocks are skipped, and the event only runs the
                                // battery and reading checks.
                                if (svc_draeger.discoverSensors) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::" +
                                        "INFO::Service UUID " + Common.SmartStringFormatter("", _serviceid) + ", " +
                                        "Characteristics " + Common.SmartStringFormatter("", _characteristics.getSize()));
                                continue;
                            case 4:
                                state = 54;
                                // Only the gas measurement service is scanned for sensors; any
                                // other service goes on to the device-information check.
                                if (_serviceid.equals(svc_draeger._service_gasmeasurement)) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 53;
                                _chrc = new JavaObject();
                                discoveryKeys = _characteristics.Keys();
                                discoveryIndex = 0;
                                discoveryCount = discoveryKeys.getSize();
                                state = 152;
                                continue;
                            case 9:
                                state = 10;
                                // The UUID object is turned into a string so it can be compared
                                // with the string constants.
                                _characteristicid = BA.ObjectToString(_chrc.RunMethod("getUuid", (Object[]) Common.Null));
                                continue;
                            case 10:
                                // Filter characteristics by sensors only
                                state = 52;
                                // Any other characteristic jumps to state 52, and the loop moves
                                // to the next key.
                                if (!_characteristicid.equals(svc_draeger._characteristic_gas_sensor)
                                        && !_characteristicid.equals(svc_draeger._characteristic_gas_alarm)) {
                                    continue;
                                }
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 16;
                                if (_characteristicid.equals(svc_draeger._characteristic_gas_sensor)) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                // Only gas-sensor characteristics go into this list. Alarm
                                // characteristics are listed separately in state 50.
                                svc_draeger.sensorCharacteristics.Add(_chrc.getObject());
                                continue;
                            case 16:
                                state = 17;
                                // The value may be null; both cases are only logged before
                                // parsing.
                                _data = (byte[]) _chrc.RunMethod("getValue", (Object[]) Common.Null);
                                continue;
                            case 17:
                                state = 22;
                                if (_data != null) {
                                    state = 19;
                                    continue;
                                }
                                state = 21;
                                continue;
                            case 19:
                                state = 22;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "Characteristic UUID " + Common.SmartStringFormatter("", _characteristicid) + ", " +
                                        "Data = " + Common.SmartStringFormatter("", svc_draeger.byteConverter.HexFromBytes(_data)) + " ");
                                continue;
                            case 21:
                                state = 22;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "Characteristic UUID " + Common.SmartStringFormatter("", _characteristicid) + ", " +
                                        "Data = Null ");
                                continue;
                            case 22:
                                state = 23;
                                // The reading is parsed before the descriptors are read, so each
                                // sensor record created below carries this characteristic's value.
                                _realvalue = svc_draeger.parseGasValue(_data);
                                _descriptors = new List();
                                // The platform list is wrapped so the descriptor loop can size it
                                // and index it.
                                _descriptors = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                        (java.util.List) _chrc.RunMethod("getDescriptors", (Object[]) Common.Null));
                                continue;
                            case 23:
                                state = 48;
                                _desc = new JavaObject();
                                descriptorList = _descriptors;
                                descriptorIndex = 0;
                                descriptorCount = descriptorList.getSize();
                                state = 154;
                                continue;
                            case 25:
                                state = 26;
                                continue;
                            case 26:
                                state = 47;
                                // Errors from reading or processing each descriptor go to state
                                // 46, which logs them and continues with the next descriptor.
                                catchState = 46;
                                state = 28;
                                continue;
                            case 28:
                                state = 29;
                                catchState = 46;
                                // The UUID is taken before the read, so the log in state 46 and
                                // the alarm step in state 50 still have it after a failed read.
                                _desuuid = BA.ObjectToString(_desc.RunMethod("getUuid", (Object[]) Common.Null));
                                // wait for the blemanager_descriptorread event before proceeding
                                svc_draeger.bleManager.RunMethod("readDescriptor", new Object[]{_desc.getObject()});
                                // The sub returns after this call, and the next resume starts at
                                // state 156 with the event arguments in result. catchState stays
                                // 46 across the wait, so errors while reading the value are still
                                // handled per descriptor.
                                Common.WaitFor("blemanager_descriptorread", svc_draeger.processBA, this, null);
                                state = 156;
                                return;
                            case 29:
                                state = 44;
                                if (_value != null) {
                                    state = 31;
                                    continue;
                                }
                                state = 43;
                                continue;
                            case 31:
                                state = 32;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "\t" + "Descriptor UUID " + Common.SmartStringFormatter("", _desc.RunMethod("getUuid", (Object[]) Common.Null)) + ", " +
                                        "Value: " + Common.SmartStringFormatter("", svc_draeger.byteConverter.HexFromBytes(_value)) + " ");
                                continue;
                            case 32:
                                state = 41;
                                // Only the descriptor with this UUID creates a sensor record;
                                // other descriptors are only logged.
                                if (_desuuid.equals(svc_draeger._descriptor_for_gas_sensor)) {
                                    state = 34;
                                }
                                continue;
                            case 34:
                                state = 35;
                                _valueasc = svc_draeger.byteConverter.StringFromBytes(_value, "ASCII");
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "\t" + "Descriptor UUID " + Common.SmartStringFormatter("", _desuuid) + ", " +
                                        "ASC Value: " + Common.SmartStringFormatter("", _valueasc));
                                //
                                // store found value to global "sensors Map"
                                //
                                _channelinfo = new Map();
                                // The raw bytes, not the ASCII text, are parsed. Missing keys give
                                // empty strings for type, CAS number and unit.
                                _channelinfo = svc_draeger.getChannelInfo(_value);
                                _msensor = new mod_consts._tgas_sensor();
                                _msensor.Initialize();
                                _msensor.srvc_uuid = _serviceid;
                                _msensor.chrc_uuid = _characteristicid;
                                _msensor.desc_uuid = _desuuid;
                                // The position of the characteristic in sensorCharacteristics
                                // becomes the sensor key, so the add order in state 15 fixes the
                                // IDs. For example, the third sensor characteristic added gets
                                // "2". IndexOf returns the first match, so the same characteristic
                                // keeps its ID.
                                _msensor.unique_id = BA.NumberToString(svc_draeger.sensorCharacteristics.IndexOf(_chrc.getObject()));
                                _msensor.chrcSensorObj = _chrc;
                                _msensor.v = _value;
                                _msensor.currentValue = _realvalue;
                                _msensor.sensor_type = BA.ObjectToString(_channelinfo.GetDefault("GasName", ""));
                                _msensor.sensor_cas = BA.ObjectToString(_channelinfo.GetDefault("CASNumber", ""));
                                _msensor.sensor_unit = BA.ObjectToString(_channelinfo.GetDefault("Unit", ""));
                                // Alarm characteristics met later in this loop are linked to this
                                // ID. Each alarm therefore belongs to the sensor whose descriptor
                                // was processed most recently in key order, and an alarm met
                                // before any sensor gets the empty ID set in state 0.
                                _lastsensorid = _msensor.unique_id;
                                continue;
                            case 35:
                                state = 40;
                                // A reading exactly equal to gasThreshold still counts as valid.
                                if (_realvalue > svc_draeger.gasThreshold) {
                                    state = 37;
                                    continue;
                                }
                                state = 39;
                                continue;
                            case 37:
                                state = 40;
                                _msensor.valid = false;
                                continue;
                            case 39:
                                state = 40;
                                _msensor.valid = true;
                                continue;
                            case 40:
                                state = 41;
                                // Put replaces any record with the same ID, so a repeated
                                // discovery overwrites the sensor instead of adding a second one.
                                svc_draeger.sensors.Put(_msensor.unique_id, _msensor);
                                continue;
                            case 41:
                                state = 44;
                                continue;
                            case 43:
                                state = 44;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "\t" + "Descriptor UUID " + Common.SmartStringFormatter("", _desc.RunMethod("getUuid", (Object[]) Common.Null)) + ", " +
                                        "Value: Null ");
                                continue;
                            case 44:
                                state = 47;
                                continue;
                            case 46:
                                state = 47;
                                catchState = 0;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO::" +
                                        "\t" + "\t" + "Descriptor UUID " + Common.SmartStringFormatter("", _desc.RunMethod("getUuid", (Object[]) Common.Null)) + ", " +
                                        "-error- " + Common.SmartStringFormatter("", Common.LastException(svc_draeger.processBA).getMessage()) + " ");
                                continue;
                            case 47:
                                state = 155;
                                // Clears the handler, so steps outside a descriptor run rethrow
                                // again.
                                catchState = 0;
                                continue;
                            case 48:
                                state = 51;
                                if (_characteristicid.equals(svc_draeger._characteristic_gas_alarm)) {
                                    state = 50;
                                }
                                continue;
                            case 50:
                                state = 51;
                                // _desuuid and _value hold whatever the last descriptor read left
                                // behind. If this characteristic has no descriptors, they come
                                // from an earlier characteristic.
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::INFO:" +
                                        "\t" + "\t" + "Descriptor UUID " + Common.SmartStringFormatter("", _desuuid) + ", " +
                                        "ASC Value: " + Common.SmartStringFormatter("", svc_draeger.byteConverter.StringFromBytes(_value, "ASCII")));
                                //
                                // store found value to global "alarm_sensor Map", linked to the last found sensor
                                //
                                _malarm = new mod_consts._tgas_sensor();
                                _malarm.Initialize();
                                _malarm.srvc_uuid = _serviceid;
                                _malarm.chrc_uuid = _characteristicid;
                                _malarm.desc_uuid = _desuuid;
                                _malarm.unique_id = _lastsensorid;
                                _malarm.chrcAlarmObj = _chrc;
                                _malarm.v = _value;
                                // Alarm records are keyed by the characteristic object, while
                                // sensors are keyed by unique_id. The update pass finds the alarm
                                // by characteristic and then reaches the sensor through the stored
                                // unique_id.
                                svc_draeger.alarmSensors.Put(_chrc.getObject(), _malarm);
                                // store characteristic-types
                                svc_draeger.alarmCharacteristics.Add(_chrc.getObject());
                                continue;
                            case 51:
                                state = 52;
                                continue;
                            case 52:
                                state = 153;
                                continue;
                            case 53:
                                state = 54;
                                // A blank log line separates the discovery dump of this service
                                // from the next.
                                mod_functions._writelog(svc_draeger.processBA, " ");
                                continue;
                            case 54:
                                state = 82;
                                // Each device-information value is stored in main_2.bledevice as a
                                // UTF-8 string, one field per known UUID.
                                if (_serviceid.equals(svc_draeger._service_deviceinformation)) {
                                    state = 56;
                                }
                                continue;
                            case 56:
                                state = 57;
                                continue;
                            case 57:
                                state = 81;
                                _chrc = new JavaObject();
                                deviceInfoKeys = _characteristics.Keys();
                                deviceInfoIndex = 0;
                                deviceInfoCount = deviceInfoKeys.getSize();
                                state = 157;
                                continue;
                            case 59:
                                state = 60;
                                _characteristicid = BA.ObjectToString(_chrc.RunMethod("getUuid", (Object[]) Common.Null));
                                mod_functions._writelog(svc_draeger.processBA, "SERVICE_DEVICEINFORMATION:" + Common.SmartStringFormatter("", _characteristicid));
                                continue;
                            case 60:
                                state = 65;
                                catchState = 64;
                                state = 62;
                                continue;
                            case 62:
                                state = 65;
                                catchState = 64;
                                _data = (byte[]) _chrc.RunMethod("getValue", (Object[]) Common.Null);
                                // A null value makes _data.length throw. State 64 logs it, and the
                                // switch below still runs with the same _data.
                                mod_functions._writelog(svc_draeger.processBA, Common.BytesToString(_data, 0, _data.length, "UTF8"));
                                continue;
                            case 64:
                                state = 65;
                                catchState = 0;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::SERVICE_DEVICEINFORMATION:"
                                        + Common.SmartStringFormatter("", _characteristicid) + "::" + Common.SmartStringFormatter("", Common.LastException(svc_draeger.processBA).getMessage()));
                                continue;
                            case 65:
                                state = 80;
                                // catchState is 0 again from here, so an exception in the
                                // assignments below leaves resume instead of being logged.
                                catchState = 0;
                                switch (BA.switchObjectToInt(_characteristicid,
                                        "00002a29-0000-1000-8000-00805f9b34fb", // manufacturer
                                        "04bc0001-f669-457e-92d0-75f4b06308cd", // model
                                        "00002a24-0000-1000-8000-00805f9b34fb", // model number
                                        "00002a25-0000-1000-8000-00805f9b34fb", // serial number
                                        "00002a27-0000-1000-8000-00805f9b34fb", // hardware version
                                        "00002a26-0000-1000-8000-00805f9b34fb", // firmware version
                                        "00002a28-0000-1000-8000-00805f9b34fb")) { // software version
                                    case 0:
                                        state = 67;
                                        continue;
                                    case 1:
                                        state = 69;
                                        continue;
                                    case 2:
                                        state = 71;
                                        continue;
                                    case 3:
                                        state = 73;
                                        continue;
                                    case 4:
                                        state = 75;
                                        continue;
                                    case 5:
                                        state = 77;
                                        continue;
                                    case 6:
                                        state = 79;
                                        continue;
                                    default:
                                        // Unknown UUIDs keep the state 80 set above and simply
                                        // move on to the next characteristic.
                                        continue;
                                }
                            case 67:
                                state = 80;
                                main_2.bledevice.gas_device_manufacturer =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 69:
                                state = 80;
                                main_2.bledevice.gas_device_model =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 71:
                                state = 80;
                                main_2.bledevice.gas_device_modelnumber =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 73:
                                state = 80;
                                main_2.bledevice.gas_device_serialnumber =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 75:
                                state = 80;
                                main_2.bledevice.gas_device_hardwareversion =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 77:
                                state = 80;
                                main_2.bledevice.gas_device_firmwareversion =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 79:
                                state = 80;
                                main_2.bledevice.gas_device_softwareversion =
                                        Common.BytesToString(_data, 0, _data.length, "UTF8");
                                continue;
                            case 80:
                                state = 158;
                                continue;
                            case 81:
                                state = 82;
                                continue;
                            case 82:
                                state = 83;
                                Common.CallSubNew2(svc_draeger.processBA, svc_draeger.getObject(), "event_done", true);
                                // The sub ends here even though state was set to 83. The battery
                                // and reading checks below therefore never run in the same event
                                // as a discovery pass.
                                return;
                            case 83:
                                // get battery information
                                state = 95;
                                if (_serviceid.equals(svc_draeger._service_battery)) {
                                    state = 85;
                                }
                                continue;
                            case 85:
                                state = 86;
                                _chrc = new JavaObject();
                                // Only the first characteristic of the battery service is read;
                                // any others are ignored.
                                _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _characteristics.GetKeyAt(0));
                                _characteristicid = BA.ObjectToString(_chrc.RunMethod("getUuid", (Object[]) Common.Null));
                                continue;
                            case 86:
                                state = 91;
                                catchState = 90;
                                state = 88;
                                continue;
                            case 88:
                                state = 91;
                                catchState = 90;
                                _data = (byte[]) _chrc.RunMethod("getValue", (Object[]) Common.Null);
                                // Java bytes are signed: a raw 0x64 gives 100, but any byte above
                                // 127, such as 0xC8, arrives as -56. An empty array throws and is
                                // logged by state 90.
                                main_2.bledevice.batteryLevel = _data[0];
                                continue;
                            case 90:
                                state = 91;
                                catchState = 0;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::SERVICE_BATTERY::" +
                                        Common.SmartStringFormatter("", Common.LastException(svc_draeger.processBA).getMessage()));
                                continue;
                            case 91:
                                state = 94;
                                catchState = 0;
                                if (main_2.bledevice.bleVisible) {
                                    if (main_2.bledevice.connected) {
                                        state = 93;
                                    }
                                }
                                continue;
                            case 93:
                                state = 94;
                                // Queued through CallSubDelayed2, so gasscan redraws the button
                                // when it runs, and only for a device that is both visible and
                                // connected.
                                Common.CallSubDelayed2(svc_draeger.processBA, gasscan.getObject(), "draw_connected_button", true);
                                continue;
                            case 94:
                                state = 95;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::SERVICE_BATTERY::" + Common.SmartStringFormatter("", _characteristicid) + "::" +
                                        "Battery Level " + Common.SmartStringFormatter("", main_2.bledevice.batteryLevel));
                                // Counted once per battery event, also when reading the level
                                // failed.
                                svc_draeger.sensorsReady++;
                                continue;
                            case 95:
                                // check sensor and alarm readings
                                state = 151;
                                if (_serviceid.equals(svc_draeger._service_gasmeasurement)) {
                                    state = 97;
                                }
                                continue;
                            case 97:
                                state = 98;
                                continue;
                            case 98:
                                state = 146;
                                _chrc = new JavaObject();
                                updateKeys = _characteristics.Keys();
                                updateIndex = 0;
                                updateCount = updateKeys.getSize();
                                state = 159;
                                continue;
                            case 100:
                                state = 101;
                                _characteristicid = BA.ObjectToString(_chrc.RunMethod("getUuid", (Object[]) Common.Null));
                                continue;
                            case 101:
                                state = 122;
                                if (_characteristicid.equals(svc_draeger._characteristic_gas_sensor)) {
                                    state = 103;
                                }
                                continue;
                            case 103:
                                state = 104;
                                continue;
                            case 104:
                                state = 107;
                                if (svc_draeger.sensorCharacteristics.IndexOf(_chrc.getObject()) > -1) {
                                    state = 106;
                                }
                                continue;
                            case 106:
                                state = 107;
                                // Swaps the wrapper for the instance stored during discovery. If
                                // the characteristic is not in the list, the key passed below
                                // becomes "-1".
                                _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                        svc_draeger.sensorCharacteristics.Get(svc_draeger.sensorCharacteristics.IndexOf(_chrc.getObject())));
                                continue;
                            case 107:
                                state = 108;
                                _characteristicid = BA.ObjectToString(_chrc.RunMethod("getUuid", (Object[]) Common.Null));
                                continue;
                            case 108:
                                state = 121;
                                catchState = 120;
                                state = 110;
                                continue;
                            case 110:
                                state = 111;
                                catchState = 120;
                                _data = (byte[]) _chrc.RunMethod("getValue", (Object[]) Common.Null);
                                _realvalue = svc_draeger.parseGasValue(_data);
                                continue;
                            case 111:
                                state = 118;
                                // The sensor key is recomputed from the list position, so it
                                // matches the unique_id given during discovery. Only a true result
                                // leads on to the alert-flag step.
                                if (svc_draeger._update_sensor_value(BA.NumberToString(svc_draeger.sensorCharacteristics.IndexOf(_chrc.getObject())),
                                        _realvalue)) {
                                    state = 113;
                                }
                                continue;
                            case 113:
                                state = 114;
                                continue;
                            case 114:
                                state = 117;
                                // The gas-reading flag is cleared only while an alert mode is
                                // active; otherwise it is left as it is.
                                if (starter.appSettings.alert_mode != main_2._alert_mode_inactive) {
                                    state = 116;
                                }
                                continue;
                            case 116:
                                // mark that there were changes on this sensor reading
                                state = 117;
                                main_2.alert.sendGasReading = false;
                                continue;
                            case 117:
                                state = 118;
                                continue;
                            case 118:
                                state = 121;
                                continue;
                            case 120:
                                state = 121;
                                catchState = 0;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::SERVICE_GASMEASUREMENT::CHARACTERISTIC_GAS_SENSOR::" +
                                        Common.SmartStringFormatter("", Common.LastException(svc_draeger.processBA).getMessage()));
                                continue;
                            case 121:
                                state = 122;
                                catchState = 0;
                                continue;
                            case 122:
                                state = 145;
                                if (_characteristicid.equals(svc_draeger._characteristic_gas_alarm)) {
                                    state = 124;
                                }
                                continue;
                            // Reached for alarm characteristics; _characteristicid here was set in
                            // state 100.
                            case 124:
                                state = 125;
                                continue;
                            case 125:
                                state = 144;
                                catchState = 143;
                                state = 127;
                                continue;
                            case 127:
                                state = 128;
                                catchState = 143;
                                _data = (byte[]) _chrc.RunMethod("getValue", (Object[]) Common.Null);
                                // Only the first byte is used, and it is signed, so 0xFF becomes
                                // -1. A null or empty value throws and is handled at state 143,
                                // which skips the alarm update.
                                _realvalueint = _data[0];
                                continue;
                            case 128:
                                state = 131;
                                if (svc_draeger.alarmCharacteristics.IndexOf(_chrc.getObject()) > -1) {
                                    state = 130;
                                }
                                continue;
                            case 130:
                                state = 131;
                                _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                        svc_draeger.alarmCharacteristics.Get(svc_draeger.alarmCharacteristics.IndexOf(_chrc.getObject())));
                                continue;
                            case 131:
                                state = 132;
                                // Fresh records here mean a characteristic without a stored alarm
                                // mapping does not reuse the sensor from the previous iteration.
                                _talarm = new mod_consts._tgas_sensor();
                                _tsensor = new mod_consts._tgas_sensor();
                                _tsensor.Initialize();
                                _talarm.Initialize();
                                continue;
                            case 132:
                                state = 137;
                                if (svc_draeger.alarmSensors.ContainsKey(_chrc.getObject())) {
                                    state = 134;
                                    continue;
                                }
                                state = 136;
                                continue;
                            case 134:
                                state = 137;
                                _talarm = (mod_consts._tgas_sensor) svc_draeger.alarmSensors.Get(_chrc.getObject());
                                // If the linked ID is not in sensors, _tsensor is null and the log
                                // line below throws into state 143, which skips the alarm update.
                                _tsensor = (mod_consts._tgas_sensor) svc_draeger.sensors.Get(_talarm.unique_id);
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::CHARACTERISTIC_GAS_ALARM::" +
                                        "\t" + "Characteristic UUID " + Common.SmartStringFormatter("", _characteristicid) + "," +
                                        Common.SmartStringFormatter("", _tsensor.sensor_type) + ", " +
                                        "HEX " + Common.SmartStringFormatter("", svc_draeger.byteConverter.HexFromBytes(_data)) + " " + "\u2502" + " " +
                                        "INT " + Common.SmartStringFormatter("", _realvalueint));
                                continue;
                            case 136:
                                state = 137;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::CHARACTERISTIC_GAS_ALARM::" +
                                        "\t" + "Characteristic UUID " + Common.SmartStringFormatter("", _characteristicid) + "," +
                                        "Sensor Not found");
                                continue;
                            case 137:
                                // check sensor and alarm - independent
                                state = 138;
                                // Runs whether or not the alarm mapping was found. Without a
                                // mapping, the unique_id of the freshly initialized record is
                                // passed.
                                svc_draeger._update_sensor_alarm(_tsensor.unique_id, _realvalueint);
                                svc_draeger._check_alarm();
                                continue;
                            case 138:
                                state = 141;
                                // Same rule as for sensor readings: with the alert mode inactive,
                                // the flag is left untouched.
                                if (starter.appSettings.alert_mode != main_2._alert_mode_inactive) {
                                    state = 140;
                                }
                                continue;
                            case 140:
                                // mark that there were changes on this alarm reading
                                state = 141;
                                main_2.alert.sendGasReading = false;
                                continue;
                            case 141:
                                state = 144;
                                continue;
                            case 143:
                                state = 144;
                                catchState = 0;
                                mod_functions._writelog(svc_draeger.processBA, "svc_draeger::bleManager_DataAvailable::CHARACTERISTIC_GAS_ALARM::" +
                                        Common.SmartStringFormatter("", Common.LastException(svc_draeger.processBA).getMessage()));
                                continue;
                            case 144:
                                state = 145;
                                catchState = 0;
                                continue;
                            case 145:
                                state = 160;
                                continue;
                            case 146:
                                state = 147;
                                // Runs once after all characteristics of the event, not once per
                                // reading.
                                svc_draeger._check_alarm_active();
                                svc_draeger._dump_sensors();
                                continue;
                            case 147:
                                state = 150;
                                // After a reading pass, event_done is raised only when
                                // notifyEventDone is set.
                                if (svc_draeger.notifyEventDone) {
                                    state = 149;
                                }
                                continue;
                            case 149:
                                state = 150;
                                Common.CallSubNew2(svc_draeger.processBA, svc_draeger.getObject(), "event_done", true);
                                continue;
                            case 150:
                                state = 151;
                                continue;
                            case 151:
                                state = -1;
                                continue;
                            // loop over the characteristics of the gas measurement service (discovery)
                            case 152:
                                state = 53;
                                // Keys are the characteristic objects themselves. After the last
                                // one, the flow continues at state 53.
                                if (discoveryIndex < discoveryCount) {
                                    state = 9;
                                    _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                            discoveryKeys.Get(discoveryIndex));
                                }
                                continue;
                            case 153:
                                state = 152;
                                discoveryIndex++;
                                continue;
                            // loop over the descriptors of a characteristic
                            case 154:
                                state = 48;
                                // After the last descriptor, state 48 handles the
                                // alarm-characteristic case.
                                if (descriptorIndex < descriptorCount) {
                                    state = 25;
                                    _desc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                            descriptorList.Get(descriptorIndex));
                                }
                                continue;
                            case 155:
                                state = 154;
                                descriptorIndex++;
                                continue;
                            // result of blemanager_descriptorread
                            case 156:
                                // result[0] is the success flag and result[1] the descriptor
                                // object. The value is read from that object, not from _desc.
                                state = 29;
                                _success = (Boolean) result[0];
                                _objdesc = result[1];
                                _value = (byte[]) ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                        _objdesc)).RunMethod("getValue", (Object[]) Common.Null);
                                continue;
                            // loop over the characteristics of the device information service
                            case 157:
                                state = 81;
                                // After the last key, the flow reaches state 82, which ends the
                                // discovery pass.
                                if (deviceInfoIndex < deviceInfoCount) {
                                    state = 59;
                                    _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                            deviceInfoKeys.Get(deviceInfoIndex));
                                }
                                continue;
                            case 158:
                                state = 157;
                                deviceInfoIndex++;
                                continue;
                            // loop over the characteristics of the gas measurement service (update)
                            case 159:
                                state = 146;
                                // After the last key, state 146 runs the alarm checks once for the
                                // whole event.
                                if (updateIndex < updateCount) {
                                    state = 100;
                                    _chrc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                            updateKeys.Get(updateIndex));
                                }
                                continue;
                            case 160:
                                state = 159;
                                updateIndex++;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With catchState 0 the exception leaves resume. Otherwise the loop restarts
                    // at the handler state, and the exception is stored so that the handler's
                    // LastException call can report it.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    svc_draeger.processBA.setLastException(e);
                }
            }
        }
    }
}
