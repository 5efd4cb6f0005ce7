package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.Phone;

public class mod_settings {

	private static mod_settings mostCurrent = new mod_settings();
	public static cls_kvs kvStore = null;

	/**
	 * Below API 26 the device id is read directly; from 26 on, only the stored "imei" value is
	 * used. Any exception is recorded and falls back to that stored value.
	 */
	public static String _read_device_identity(BA ba) throws Exception {

		new Phone.PhoneId();
		new Phone();

		try {
			if (Phone.getSdkVersion() < 26) {
				starter._appsettings.IMEI = Phone.PhoneId.GetDeviceId();
				// fall back to the stored identity when the device id is not numeric
				if (Common.Not(Common.IsNumber(starter._appsettings.IMEI))) {
					starter._appsettings.IMEI = kvStore.getValue("imei");

				}

				// device_subscriber is updated only on the pre-26 path.
				starter._appsettings.licence.device_subscriber = starter._appsettings.IMEI;
			} else {
				starter._appsettings.IMEI = kvStore.getValue("imei");

			}

		} catch (Exception e) {

			(ba.processBA != null ? ba.processBA : ba).setLastException(e);

			starter._appsettings.IMEI = kvStore.getValue("imei");

		}
		return "";
	}

	public static int _read_sos_activate(BA ba) throws Exception {
		// The stored text is parsed as a double and truncated, so text that is not numeric throws
		// NumberFormatException. A value of -1 means unset: it is reset to 0 and persisted.
		int status = (int) Double.parseDouble(kvStore.getStoredValue("sos_activate"));
		if (status == -1) {
			status = 0;
			_put_sos_activate(ba, 0);
		}
		mod_functions._writelog(ba,
				"mod_settings::read_sos_activate::status=" + Common.SmartStringFormatter("", status));
		return status;
	}

	public static String _read_sos_activate_failure(BA ba) throws Exception {

		starter._appsettings.alert_activation_failure = (int) Double
				.parseDouble(kvStore.getStoredValue("alert_activation_failure"));
		if (starter._appsettings.alert_activation_failure == -1) {
			starter._appsettings.alert_activation_failure = 0;
			_put_sos_activate_failure(ba);
		}
		// Loading the failure count also refreshes alertType.
		_read_sos_activate_type(ba);

		return "";
	}

	public static String _read_sos_activate_type(BA ba) throws Exception {

		starter._appsettings.alertType = kvStore.getValue("alertType");

		return "";
	}

	/**
	 * The bleActiveButton keys are written from bleDevice2, not bleDevice.
	 */
	public static String _set_bleactivebutton(BA ba) throws Exception {
		kvStore.putValue("bleActiveButton.enabled", main_2.bleDevice2.enabled);
		kvStore.putValue("bleActiveButton.Id", main_2.bleDevice2.Id);
		kvStore.putValue("bleActiveButton.name", main_2.bleDevice2.Name);
		kvStore.putValue("bleActiveButton.buttonType", main_2.bleDevice2.buttonType);
		return "";
	}

	public static String _set_blegas(BA ba) throws Exception {
		kvStore.putValue("bleGas.enabled", main_2.bleDevice.enabled);
		kvStore.putValue("bleGas.Id", main_2.bleDevice.Id);
		kvStore.putValue("bleGas.name", main_2.bleDevice.Name);
		kvStore.putValue("bleGas.buttonType", main_2.bleDevice.buttonType);
		return "";
	}

}
