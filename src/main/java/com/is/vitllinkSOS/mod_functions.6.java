package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class mod_functions {
	private static mod_functions mostCurrent = new mod_functions();

	public static List logBuffer = null;

	public static int _max_logbuffer_size = 0;

	public static int _max_logfile_size = 0;

	public dateutils dateUtilsModule = null;
	public mod_settings _mod_settings = null;
	public starter starterModule = null;

	/**
	 * Recomputes the mandown time window from the configured hour, minute and frequency, persists
	 * it, and clears the pending UI notification. Skipped entirely while settings are still
	 * loading.
	 */
	public static String _make_tp_mandown(BA ba) throws Exception {
		if (mostCurrent.starterModule.appSettings.loading) {
			return "";
		}

		if (mostCurrent.starterModule.appSettings.tpMD.enabled == 1) {
			// Window starts today at the configured hour and minute, seconds zeroed.
			mostCurrent.starterModule.appSettings.tpMD.timeset = mostCurrent.dateUtilsModule._setdateandtime(ba,
					DateTime.GetYear(DateTime.getNow()), DateTime.GetMonth(DateTime.getNow()),
					DateTime.GetDayOfMonth(DateTime.getNow()), mostCurrent.starterModule.appSettings.tpMD.hour,
					mostCurrent.starterModule.appSettings.tpMD.minute, 0);
			if (mostCurrent.starterModule.appSettings.tpMD.freq == 0) {
				// Daily window ends one calendar day later, so hoursrange is normally 24.
				mostCurrent.starterModule.appSettings.tpMD.timeexpire = DateTime.Add(
						mostCurrent.starterModule.appSettings.tpMD.timeset, 0, 0, 1);
				long _diff = mostCurrent.starterModule.appSettings.tpMD.timeexpire
						- mostCurrent.starterModule.appSettings.tpMD.timeset;
				mostCurrent.starterModule.appSettings.tpMD.hoursrange = (int) (_diff / (double) (DateTime.TicksPerHour));
			}
			if (mostCurrent.starterModule.appSettings.tpMD.freq == 1) {
				int _a = 1;
				// Search starts from tomorrow, so a target weekday equal to today yields a full
				// week. For example, Monday with a target of Wednesday gives _a = 2 and hoursrange
				// = 48.
				long _current = DateTime.Add(mostCurrent.starterModule.appSettings.tpMD.timeset, 0, 0, 1);
				// advance day by day until the configured weekday is reached
				do {
					// daynumber must be a value GetDayOfWeek returns (1–7). This break is the
					// loop's only exit.
					if (mostCurrent.starterModule.appSettings.tpMD.daynumber == DateTime.GetDayOfWeek(_current))
						break;
					_a++;
					_current = DateTime.Add(_current, 0, 0, 1);
					_writelog(ba, "make_tp_mandown::APPSET.tpMD.timeset, current day = "
							+ DateTime.Date(_current));
					_writelog(ba, "make_tp_mandown::APPSET.tpMD.timeset, add days = " + BA.NumberToString(
							_a));
				} while (true);
				if (_a < 1)
					_a *= -1;
				mostCurrent.starterModule.appSettings.tpMD.timeexpire = DateTime.Add(
						mostCurrent.starterModule.appSettings.tpMD.timeset, 0, 0, _a);
				long _diff = mostCurrent.starterModule.appSettings.tpMD.timeexpire
						- mostCurrent.starterModule.appSettings.tpMD.timeset;
				mostCurrent.starterModule.appSettings.tpMD.hoursrange = (int) (_diff / (double) (DateTime.TicksPerHour));
			}

		}
		else {
			// A disabled window is stored as all zeros.
			mostCurrent.starterModule.appSettings.tpMD.hoursrange = (int) (0);
			mostCurrent.starterModule.appSettings.tpMD.timeset = 0L;
			mostCurrent.starterModule.appSettings.tpMD.timeexpire = 0L;
		}

		_writelog(ba, "make_tp_mandown::APPSET.tpMD.timeset        = "
				+ DateTime.Date(mostCurrent.starterModule.appSettings.tpMD.timeset) + " " + DateTime
				.Time(mostCurrent.starterModule.appSettings.tpMD.timeset));
		_writelog(ba, "make_tp_mandown::APPSET.tpMD.timeexpire     = "
				+ DateTime.Date(mostCurrent.starterModule.appSettings.tpMD.timeexpire) + " " + DateTime
				.Time(mostCurrent.starterModule.appSettings.tpMD.timeexpire));
		_writelog(ba, "make_tp_mandown::APPSET.tpMD.timeexpire Day = " + mostCurrent.dateUtilsModule
				._getdayofweekname(ba, mostCurrent.starterModule.appSettings.tpMD.timeexpire));
		_writelog(ba, "make_tp_mandown::APPSET.tpMD.hoursrange     = " + BA.NumberToString(
				mostCurrent.starterModule.appSettings.tpMD.hoursrange));

		// Persist only after all three fields are final, so the stored values stay consistent.
		mostCurrent._mod_settings._put_tpmd_hoursrange(ba);
		mostCurrent._mod_settings._put_tpmd_timeset(ba);
		mostCurrent._mod_settings._put_tpmd_timeexpire(ba);

		// Reset after persisting so the UI is not notified about a stale window.
		mostCurrent.starterModule.appSettings.tpMD.nextUInotify = 0;
		mostCurrent.starterModule.appSettings.tpMD.UInotify = false;

		return "";
	}

	public static String _process_globals() throws Exception {
		logBuffer = new List();

		_max_logbuffer_size = (int) (10000);

		// 8 MiB, which is 8,388,608 bytes.
		_max_logfile_size = (int) (1024 * 1024 * 8);

		return "";
	}

	public static String _reroute_speakerphone(BA ba, int _streamtype)
			throws Exception {

		JavaObject _j = new JavaObject();
		_j.InitializeContext(ba.processBA != null ? ba.processBA : ba);
		Reflection _r = new Reflection();
		Phone.PhoneVibrate _vibrator = new Phone.PhoneVibrate();

		try {

			_r.Target = _j.RunMethod("getSystemService", new Object[] { (Object) ("audio") });
			// Parameter types are passed explicitly so the overload is chosen by signature rather
			// than by the boxed arguments.
			_r.RunMethod4("setWiredDeviceConnectionState", new Object[] { (Object) (4), (Object) (_streamtype), (Object) ("device") }, new String[] { "java.lang.int", "java.lang.int", "java.lang.String" });

			// Vibration is reached only if the reflective call did not throw, so it signals
			// success.
			_vibrator.Vibrate(ba.processBA != null ? ba.processBA : ba, 100);

		}
		catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);

			// Failures are logged and swallowed, and the caller always gets "".
			_writelog(ba,
					"mod_functions::reroute_speakerphone, " + Common.LastException(ba).getMessage());

		}
		return "";
	}

	public static String _send_app_state(BA ba) throws Exception {
		try {

			if (mostCurrent.widgetModule.widgetDeleted == true) {
				Common.CallSubDelayed(ba.processBA != null ? ba.processBA : ba, mostCurrent.widgetModule.getObject(),
						"update_app_status");
			}

		}
		catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			Common.LogImpl("34996231", "send_app_state -error- " + BA.ObjectToString(Common.LastException(
					ba)),
					0);
		}

		return "";
	}

	public static String _send_ok_event(BA ba) throws Exception {
		String _pkt = "";
		String _sms = "";
		try {

			if (mostCurrent.starterModule.appSettings.RT_WIFI.send_alert_via_wifi == 1) {
				// Framed packet: stx, code, now, expiry and IMEI joined by unit_sep, then eot.
				_pkt = mostCurrent.mainActivity.mtxConfig.stx + "XSOK01"
						+ mostCurrent.mainActivity.mtxConfig.unit_sep + _make_date_string(ba, DateTime.getNow()) +
						mostCurrent.mainActivity.mtxConfig.unit_sep + _make_date_string(ba,
								mostCurrent.starterModule.appSettings.RT_OK.expiry_status) +
						mostCurrent.mainActivity.mtxConfig.unit_sep + mostCurrent.starterModule.appSettings.IMEI +
						mostCurrent.mainActivity.mtxConfig.eot;
				_writelog(ba, "mod_functions(DATA)send_ok_event, created event  " + _pkt);
				// Queue before starting the transmitter so the transmitter finds the entry.
				mostCurrent.starterModule.appSettings.OUTBOUND.pkt_data.Add((Object) (_pkt));
				Common.CallSubNew(ba.processBA != null ? ba.processBA : ba, mostCurrent._svc_service.getObject(),
						"startTransmitter");
			}
			else {

				// The SMS form carries the same fields, separated by "&&" and without framing
				// characters.
				_sms = "XSOK01&&"
						+ _make_date_string(ba, DateTime.getNow())
						+ "&&"
						+ _make_date_string(ba, mostCurrent.starterModule.appSettings.RT_OK.expiry_status)
						+ "&&"
						+ mostCurrent.starterModule.appSettings.IMEI;
				mostCurrent.starterModule.appSettings.OUTBOUND.pkt_sms.Add(_sms);
				Common.CallSubNew(ba.processBA != null ? ba.processBA : ba, mostCurrent._svc_service.getObject(),
						"startTransmitter");
				_writelog(ba, "mod_functions(SMS)send_ok_event, created event  " + _sms);
			}

		}
		catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			_writelog(ba, ("mod_functions::send_ok_event error - " + Common.LastException(ba).getMessage()));
		}
		return "";
	}
}
