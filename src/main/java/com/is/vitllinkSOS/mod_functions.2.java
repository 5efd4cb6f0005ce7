package com.is.vitllinkSOS;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4j.object.JavaObject;

public class mod_functions {
    private static mod_functions mostCurrent = new mod_functions();

    // Clears the SOS button battery level when the button has not been seen for a day
    public static String _check_ubat(BA ba) throws Exception {
        double d;
        long j = DateTime.getNow();
        starter starterVar = mostCurrent.starterModule;
        d = (double) (j - starter.appSettings.RT_SOSBUTTON.last_seen_date);
        DateTime dateTime = Common.DateTime;
        Double.isNaN(d);
        // Elapsed milliseconds over 60000 give minutes; 1440 minutes is 24 hours. For example,
        // 90,000,000 ms is 1500 minutes, which clears uBat.
        if ((d / 60000.0d) >= 1440.0d) {
            starter starterVar2 = mostCurrent.starterModule;
            starter.appSettings.RT_SOSBUTTON.uBat = 0;
        }
        return "";

    }

    // Converts a DDMM.mmmm / DDDMM.mmmm coordinate to signed decimal degrees
    public static String _convert_dmm_to_dd(BA ba, String sDMM, String sDirection) throws Exception {
        String[] split = Regex.Split("\\.", sDMM);
        float minutes = 0.0f;
        int sign = 1;
        int degrees = 0;
        sf stringFunctions;
        try {
            // A 4-digit integer part means 2 degree digits (latitude) and a 5-digit one means 3
            // (longitude). Any other length leaves degrees and minutes at 0, so the result is "0".
            if (split[0].length() == 4) {
                stringFunctions = mostCurrent.stringFunctionsModule;
                degrees = (int) Double.parseDouble(sf.leftString(ba, split[0], 2));
                stringFunctions = mostCurrent.stringFunctionsModule;
                minutes = (float) Double.parseDouble(sf.midString(ba, sDMM, 3, sDMM.length() - 2));
            }
            if (split[0].length() == 5) {
                stringFunctions = mostCurrent.stringFunctionsModule;
                degrees = (int) Double.parseDouble(sf.leftString(ba, split[0], 3));
                stringFunctions = mostCurrent.stringFunctionsModule;
                minutes = (float) Double.parseDouble(sf.midString(ba, sDMM, 4, sDMM.length() - 3));
            }
            double d2 = minutes;
            Double.isNaN(d2);
            // Minutes become a fraction of a degree, e.g. 48 degrees and 7.038 minutes gives 48 +
            // 0.1173 = 48.1173.
            minutes = (float) (d2 / 60.0d);
            if (sDirection.equals("W") || sDirection.equals("S")) {
                sign = -1;
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            StringBuilder sb = new StringBuilder();
            sb.append("convert_dms_to_dd: error - ");
            sb.append(Common.SmartStringFormatter("", Common.LastException(ba).getMessage()));
            sb.append(" ");
            Common.LogImpl("36175904", sb.toString(), 0);
        }
        // If a parse throws midway, the degrees and minutes read so far are still returned, with
        // at most 6 fraction digits.
        return Common.NumberFormat(Double.parseDouble(BA.NumberToString((degrees + minutes) * sign)), 0, 6);
    }

    public static String _formatDuration(BA ba, long lDuration) throws Exception {
        double d;
        double d2;
        double d3;
        DateTime dateTime = Common.DateTime;
        d = (double) lDuration;
        DateTime dateTime2 = Common.DateTime;
        Double.isNaN(d);
        DateTime dateTime3 = Common.DateTime;
        // Hours are not wrapped at 24. Minutes come from the remainder within the hour and seconds
        // from the remainder within the minute. For example, 3,723,000 ms gives "01 hours, 02
        // minutes and 03 seconds". Java's % keeps the sign, so a negative duration gives negative
        // parts.
        d2 = (double) (lDuration % 3600000);
        DateTime dateTime4 = Common.DateTime;
        Double.isNaN(d2);
        DateTime dateTime5 = Common.DateTime;
        d3 = (double) (lDuration % 60000);
        DateTime dateTime6 = Common.DateTime;
        Double.isNaN(d3);
        StringBuilder sb = new StringBuilder();
        sb.append(Common.NumberFormat((int) (d / 3600000.0d), 2, 0));
        sb.append(" hours, ");
        sb.append(Common.NumberFormat((int) (d2 / 60000.0d), 2, 0));
        sb.append(" minutes and ");
        sb.append(Common.NumberFormat((int) (d3 / 1000.0d), 2, 0));
        sb.append(" seconds");
        return sb.toString();
    }

    public static String _create_startup(BA ba) throws Exception {
        String str;

        _writelog(ba, "mod_functions::create_startup");
        mod_settings mod_settings = mostCurrent._mod_settings;
        int alertState = mod_settings._alert_state_read(ba);
        // An alert that was still active when the app starts is moved to the completed state, and
        // every channel is marked done.
        if (alertState == main_2._alert_mode_active) {
            starter starterVar = mostCurrent.starterModule;
            starter.appSettings.alert_mode = main_2._alert_mode_active_completed;
            main_2.alert.PRIMARY.completed = true;
            main_2.alert.PRIMARY.secondary_completed = true;
            main_2.alert.WIFI.completed = true;
            main_2.alert.WIFI.secondary_completed = true;
            main_2.alert.GPS.completed = true;
            main_2.alert.GPS.secondary_completed = true;
            main_2.alert.BEACON.completed = true;
            main_2.alert.BEACON.secondary_completed = true;
            main_2.alert.pCall.completed = true;

            BA ba2 = ba.processBA == null ? ba : ba.processBA;
            svc_service svc_service = mostCurrent._svc_service;
            // CallSubDelayed queues the call, so the service sub runs after this sub returns.
            Common.CallSubDelayed(ba2, svc_service.getObject(), "show_notify_current");
        }
        starter starterVar2 = mostCurrent.starterModule;
        main_2._tsettings _tsettings = starter.appSettings;
        _tsettings.main_minimize = DateTime.getNow();
        starter starterVar3 = mostCurrent.starterModule;
        starter.appSettings.RT_DS.app_state = "1";
        BA ba3 = ba.processBA == null ? ba : ba.processBA;
        svc_service svc_service2 = mostCurrent._svc_service;
        Common.CallSubDelayed(ba3, svc_service2.getObject(), "set_services");
        if (_isCharging(ba)) {

            StringBuilder sb = new StringBuilder();
            sb.append("mod_functions::create_startup, DEVICE IS CHARGING ");
            str = "";
            sb.append(str);
            _writelog(ba, sb.toString());
            main_2._tsettings _tsettings2 = starter.appSettings;
            starter starterVar4 = mostCurrent.starterModule;
            _tsettings2.RT_DS.phone_charging = 1;
            main_2._tsettings _tsettings3 = starter.appSettings;
            starter starterVar5 = mostCurrent.starterModule;
            _tsettings3.charging = true;
        } else {

            StringBuilder sb2 = new StringBuilder();
            sb2.append("mod_functions::create_startup, DEVICE IS USING BATTERY");
            str = "";
            sb2.append(str);
            _writelog(ba, sb2.toString());
            main_2._tsettings _tsettings4 = starter.appSettings;
            starter starterVar6 = mostCurrent.starterModule;
            _tsettings4.RT_DS.phone_charging = 0;
            main_2._tsettings _tsettings5 = starter.appSettings;
            starter starterVar7 = mostCurrent.starterModule;
            _tsettings5.charging = false;
        }
        starter starterVar8 = mostCurrent.starterModule;
        if (starter.appSettings.RT_SE.app_status_sms == 1) {
            // This only raises a flag; the startup status event itself is sent later, after
            // permissions are completed.
            _writelog(ba, str + "mod_functions::create_startup, APP Startup Event is Enabled, status event will be sent when permission are completed");
            starter starterVar9 = mostCurrent.starterModule;
            starter.appSettings.RT_SE.send_startup_status_event = true;
        }
        return "";
    }

    public static Object _makeColorStateList(BA ba, int checkedColor, int enabledColor) throws Exception {
        StateListDrawable cSD = new StateListDrawable();
        int[][] states = new int[2][];
        for (int i3 = 0; i3 < 2; i3++) {
            states[i3] = new int[1];
        }
        // ColorStateList takes the first state set that matches, so checked must come before
        // enabled; a checked, enabled view gets checkedColor. Each state row pairs with the color
        // at the same index.
        states[0][0] = android.R.attr.state_checked;
        states[1][0] = android.R.attr.state_enabled;
        JavaObject javaObject = new JavaObject();
        javaObject.InitializeNewInstance("android.content.res.ColorStateList", new Object[]{states, new int[]{checkedColor, enabledColor}});
        return javaObject.getObject();
    }

    public static long _parseDateTime(BA ba, String sDateTime) throws Exception {
        long dt = 0;
        String df = DateTime.getDateFormat();
        DateTime.setDateFormat("yyyy-MM-dd");
        try {
            // Input must be "date time" joined by a space; "/" in the date becomes "-" so that
            // yyyy/MM/dd matches the temporary format. A missing time part throws and yields 0.
            dt = DateTime.DateTimeParse(Common.Regex.Split(" ", sDateTime)[0].replace("/", "-"), Common.Regex.Split(" ", sDateTime)[1]);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            StringBuilder sb = new StringBuilder();
            sb.append("mod_functions::DateTimeParse::DateTimeString=");
            sb.append(Common.SmartStringFormatter("", sDateTime));
            sb.append(":: -error- ");
            sb.append(Common.SmartStringFormatter("", Common.LastException(ba).getMessage()));
            _writelog(ba, sb.toString());
            dt = 0;
        }
        // The global date format is restored on both paths, because the catch never rethrows; 0 is
        // the failure value.
        DateTime.setDateFormat(df);
        return dt;


    }

    public static String _get_premissions_result(BA ba) throws Exception {
        StringBuilderWrapper sb;
        main_2 main_2 = mostCurrent.mainModule;
        // Re-initialised on each call, so entries from an earlier read do not carry over.
        main_2.alertOrderedMap._initialize(ba.processBA == null ? ba : ba.processBA);
        try {
            if (Common.File.Exists(Common.File.getDirInternal(), "permissions.dat")) {

                List list = new List();
                String str = "=";
                List readList = Common.File.ReadList(Common.File.getDirInternal(), "permissions.dat");
                list = readList;
                int size = list.getSize() - 1;

                int i = 0;
                while (i <= size) {

                    // Each line must read "key=value". A line with no "=" throws, the rest of the
                    // file is skipped, and appSettings.permissions keeps its old value.
                    String[] split = Common.Regex.Split(str, BA.ObjectToString(list.Get(i)));
                    main_2.alertOrderedMap.put(split[0], split[1]);
                    i += 1;
                }
                sb = new StringBuilderWrapper();
                sb.Initialize();
                BA.IterableList enumerator = main_2.alertOrderedMap.getKeys();
                int size2 = enumerator.getSize() - 1;

                int i2 = 0;

                while (i2 <= size2) {
                    String s = BA.ObjectToString(enumerator.Get(i2));
                    int order = (int) BA.ObjectToNumber(main_2.alertOrderedMap.getOrder(s));
                    // Writes one character per key, in the map's key order: order 0 becomes "1",
                    // above 0 becomes "2", below 0 becomes "0".
                    if (order == 0) {
                        sb.Append("1");
                    } else if (order > 0) {
                        sb.Append("2");
                    } else if (order < 0) {
                        sb.Append("0");
                    }
                    BA.ObjectToNumber(main_2.alertOrderedMap.getOrder(s));
                    i2++;
                }
                starter starterVar = mostCurrent.starterModule;
                starter.appSettings.permissions = sb.ToString();
            } else {

                StringBuilder sb2 = new StringBuilder();
                sb2.append("get_premissions_result ");
                sb2.append(BA.ObjectToString(Common.SmartStringFormatter("", Common.File.Combine(Common.File.getDirInternal(), "permissions.dat"))));
                sb2.append(" does not exist");
                _writelog(ba, sb2.toString());
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("get_premissions_result error -  ");
            sb3.append(BA.ObjectToString(Common.SmartStringFormatter("", Common.LastException(ba).getMessage())));
            _writelog(ba, sb3.toString());
        }
        return "";
    }

    public static boolean _isCharging(BA ba) throws Exception {
        JavaObject javaObject;
        int i = 1;
        boolean z = false;
        try {
            JavaObject javaObject2 = new JavaObject();
            javaObject2.InitializeContext(ba.processBA == null ? ba : ba.processBA);
            javaObject = new JavaObject();
            Object batteryService = javaObject2.RunMethod("getSystemService", new Object[]{"batterymanager"});
            javaObject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(javaObject, batteryService);
            // Without a BatteryManager the field constants below cannot be read, so this counts as
            // not charging.
            if (Common.Not(javaObject.IsInitialized())) {
                return false;
            }
            JavaObject javaObject3 = new JavaObject();
            javaObject3.InitializeNewInstance("android.content.IntentFilter", new Object[]{"android.intent.action.BATTERY_CHANGED"});

            // Passing a null receiver registers nothing and only returns the sticky
            // BATTERY_CHANGED intent, which holds the current plug state.
            IntentWrapper batteryIntent = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), (Intent) javaObject2.RunMethod("registerReceiver", new Object[]{Common.Null, javaObject3.getObject()}));
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(BA.ObjectToString(javaObject.GetField("EXTRA_PLUGGED")));
            int plugged = (int) BA.ObjectToNumber(batteryIntent.GetExtra(sb.toString()));
            double d = (double) plugged;
            // Starts from 1 and ends as 1 only for USB or AC power, so any other plugged value,
            // such as wireless, counts as not charging.
            if (d != BA.ObjectToNumber(javaObject.GetField("BATTERY_PLUGGED_USB"))) {
                i = 0;
            }
            if (d == BA.ObjectToNumber(javaObject.GetField("BATTERY_PLUGGED_AC"))) {
                i = 1;
            }
            if (i == 1) {
                z = true;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("mod_functions()GetBatteryPlugged, error - ");
            sb2.append(BA.ObjectToString(Common.LastException(ba).getMessage()));
            Common.LogImpl("34406449", sb2.toString(), 0);
        }
        return z;
    }

    public static long _getElapsedRealtime(BA ba) throws Exception {
        JavaObject javaObject = new JavaObject();
        javaObject.InitializeStatic("android.os.SystemClock");
        // Milliseconds since boot, including deep sleep. Changes to the wall clock do not move it.
        return BA.ObjectToLongNumber(javaObject.RunMethod("elapsedRealtime", (Object[]) Common.Null));
    }
}
