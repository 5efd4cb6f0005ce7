package com.is.vitllinkSOS;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

public class mod_functions {
private static mod_functions mostCurrent = new mod_functions();

/**
 * Matches on substring, so "com.a" also matches an installed "com.ab".
 */
public static boolean _is_app_installed(BA ba,String pkg_name) throws Exception{
PackageManagerWrapper pm = new PackageManagerWrapper();
List packages = new List();
packages.Initialize();
int i = 0;
boolean found = false;

 packages = pm.GetInstalledPackages();
for (i = 0; i <= (int) (packages.getSize() - 1); i++) {
	if (BA.ObjectToString(packages.Get(i)).contains(pkg_name)) {
		found = true;
		_writelog(ba,"mod_functions::is_app_installed::" + Common.SmartStringFormatter("",pkg_name) + " is installed.");
		break;
	}
}
if (Common.Not(found)) {
	_writelog(ba,"mod_functions::is_app_installed::" + Common.SmartStringFormatter("",pkg_name) + " not installed.");
}
return found;
}
/**
 * Splits on commas and needs fields 1 to 6. A line with fewer than seven fields throws on the
 * index reads, and the catch turns that into false.
 */
public static boolean _is_gps_position_valid(BA ba,String gpgga) throws Exception{
boolean valid = false;
int k = 0;
List a = new List();
a.Initialize();

try {
	a.Initialize();

	a = Common.ArrayToList(Common.Regex.Split(",", gpgga));
	if (a.getSize() >= 2) {
		// fields 1..6 must all be present and status must be "A"
		boolean fields_valid = false;
		if (BA.ObjectToString(a.Get(2)).equals("A")) {
			fields_valid = true;
			if (BA.ObjectToString(a.Get(1)).equals("")) {
				fields_valid = false;
			}
		}
		// Any empty field from 3 to 6 cancels the status check, so "A" alone is not enough.
		for (k = 3; k <= 6; k++) {
			if (BA.ObjectToString(a.Get(k)).equals("")) {
				fields_valid = false;
			}
		}
		valid = fields_valid;
	}

} 
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	_writelog(ba,"mod_functions::is_gps_position_valid, error = " + Common.LastException(ba).getMessage());
}
return valid;
}


public static boolean _is_gsa_valid(BA ba,String line) throws Exception{
List a = new List();
a.Initialize();
boolean return_value = false;

try {
	a.Initialize();

	a = Common.ArrayToList(Common.Regex.Split(",", line));
	if (a.getSize() >= 2) {
		// Any fix-mode value other than 1 counts as valid. A missing or non-numeric field 2
		// throws, and the catch returns false.
		if ((int) (BA.ObjectToNumber(a.Get(2))) != (double) (Double.parseDouble("1"))) {
			return_value = true;
		}
	}

} 
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	return_value = false;
}

 
return return_value;
}


public static boolean _is_ibeacon_position_valid(BA ba) throws Exception{
boolean valid;
valid = false;

if (mostCurrent.starterModule._appsettings.RT_IBEACON.pkt.equals("")) {
	return false;
}
// Expiry rewrites the stored packet in place on every call until it is emptied.
if ((double) (mostCurrent.starterModule._appsettings.RT_IBEACON.iBeacon_valid_until) > (double) (Common.DateTime.getNow())) {
	valid = true;
}
if (Common.Not(valid)) {
	mostCurrent.starterModule._appsettings.RT_IBEACON.pkt = (mostCurrent.starterModule._appsettings.RT_IBEACON.pkt.replace("~1","~0"));
}
return valid;
}

public static boolean _is_wifi_position_valid(BA ba) throws Exception{
boolean valid;
List a = new List();
a.Initialize();

valid = false;
if (mostCurrent.starterModule._appsettings.RT_WIFI.pkt.equals("")) {
	return false;
}
// Expiry and kill are separate deadlines. Past expiry the packet is only marked "~0". Past kill it
// is emptied, so later calls return false at the empty check.
if ((double) (mostCurrent.starterModule._appsettings.RT_WIFI.ap_valid_until) > (double) (Common.DateTime.getNow())) {
	valid = true;
}
else {
	mostCurrent.starterModule._appsettings.RT_WIFI.pkt = (mostCurrent.starterModule._appsettings.RT_WIFI.pkt.replace("~1","~0"));
}
// Runs even when the entry is still valid, so a true result can come back with the packet already
// cleared.
if ((double) (mostCurrent.starterModule._appsettings.RT_WIFI.ap_valid_kill) <= (double) (Common.DateTime.getNow())) {
	_writelog(ba,"is_wifi_position_valid() Killing  " + mostCurrent.starterModule._appsettings.RT_WIFI.pkt);
	mostCurrent.starterModule._appsettings.RT_WIFI.networks = "";
	mostCurrent.starterModule._appsettings.RT_WIFI.pkt = "";
}
return valid;
}

public static boolean _is_power_saver(BA ba) throws Exception{
String Power = "";
JavaObject context_class = new JavaObject();
context_class.InitializeStatic("android.content.Context");
Power = BA.ObjectToString(context_class.GetField("POWER_SERVICE"));
Reflection reflector = new Reflection();


	
reflector.Target = reflector.GetContext(ba.processBA == null ? ba : ba.processBA);
reflector.Target = reflector.RunMethod2("getSystemService",Power,"java.lang.String");

// isPowerSaveMode needs API 21. Older devices and any reflection failure report false.
if (Phone.getSdkVersion()>20) {
try

{
	return BA.ObjectToBoolean(reflector.RunMethod("isPowerSaveMode"));
} catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	_writelog(ba,"svc_service::isPowerSaver -error- " + Common.SmartStringFormatter("",Common.LastException(ba).getMessage()));
}
} else
{
_writelog(ba,"svc_service::isPowerSaver - Needs api 21+");
}
return false;
}
public static String  _kill_call(BA ba) throws Exception{
// API 33 and up does nothing. API 29 to 32 hands off to the starter module. Older devices use the
// hidden telephony interface, and only while a call is active.
if (Phone.getSdkVersion()>=33) {
return "";}
else if (Phone.getSdkVersion()>28) {
	mostCurrent.starterModule._end_call();
	return "";
}
	
else if (_call_getstate(ba)==0) {
	return "";}

_writelog(ba,"mod_functions::kill_call, call state = " + BA.NumberToString(_call_getstate(ba)));

try {
	Reflection refl = new Reflection();
	refl.Target = refl.GetContext(ba.processBA == null ? ba : ba.processBA);
	refl.Target = refl.RunMethod2("getSystemService","phone","java.lang.String");
    refl.Target = refl.RunMethod("getITelephony");
    refl.RunMethod("endCall");

} 


catch (Exception e) {
 	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	_writelog(ba,"mod_functions::kill_call -error- " + Common.LastException(ba).getMessage());
}

return "";
}



public static String  _load_range(BA ba,SpinnerWrapper s,int first_item,int last_item,int increment) throws Exception{
int i = 0;

try {
	s.Clear();
	i = first_item;
	// The sign of increment sets the direction. An increment of 0 leaves the spinner empty, and so
	// does a start already past last_item.
	while (((increment > 0) && (i <= last_item)) || ((increment < 0) && (i >= last_item))) {
		s.Add(BA.NumberToString(i));
		i = (int) (i + increment);
	}

} 
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	Common.ToastMessageShow(BA.ObjectToCharSequence("mod_functions::load_range, error - " + Common.LastException(ba).getMessage()), true);
	_writelog(ba,"mod_functions::load_range, error - " + Common.LastException(ba).getMessage());
}

return "";
}
public static String  _make_date_string(BA ba,long utc_time) throws Exception{
String _old_date = "";
String _old_time = "";
String return_string = "";
// DateTime formats are process-wide, so they are saved here and restored before returning.
_old_date = Common.DateTime.getDateFormat();
_old_time = Common.DateTime.getTimeFormat();
Common.DateTime.setDateFormat("yyyy/MM/dd");
Common.DateTime.setTimeFormat("HH:mm:ss");
// Both -1 and 0 mean the current time.
if ((utc_time == -1) || (utc_time == 0)) {
	utc_time = Common.DateTime.getNow();
}
return_string = Common.DateTime.Date(utc_time) + " " + Common.DateTime.Time(utc_time);
Common.DateTime.setDateFormat(_old_date);
Common.DateTime.setTimeFormat(_old_time);
return return_string;
}
}
