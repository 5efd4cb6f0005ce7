package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;

public class mod_functions {
private static mod_functions mostCurrent = new mod_functions();

/**
 * Queues an "XSOK01" event for WiFi when send_alert_via_wifi is 1, otherwise for SMS. Errors are
 * only logged, and the method always returns "".
 */
public static String _send_ok_off_event(BA ba) throws Exception{
try { String _tmp_event = "";
if (mostCurrent.starterModule._appsettings.RT_WIFI.send_alert_via_wifi==1) { 
// framed data packet: stx, event code, two timestamps and the IMEI separated by unit_sep, then eot
_tmp_event = mostCurrent.mainModule._mtxconfig.stx+"XSOK01"+mostCurrent.mainModule._mtxconfig.unit_sep+_make_date_string(ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+mostCurrent.mainModule._mtxconfig.unit_sep+_make_date_string(ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+mostCurrent.mainModule._mtxconfig.unit_sep+mostCurrent.starterModule._appsettings.IMEI+mostCurrent.mainModule._mtxconfig.eot;
_writelog(ba,"mod_functions(DATA)send_ok_off_event, created event  "+_tmp_event);
mostCurrent.starterModule._appsettings.OUTBOUND.pkt_data.Add((Object)(_tmp_event));
// CallSubNew asks svc_service to run startTransmitter right after the packet is queued.
anywheresoftware.b4a.keywords.Common.CallSubNew((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_service.getObject()),"startTransmitter");
 }else {
// SMS packet uses "&&" as field separator
_tmp_event = "XSOK01"+"&&"+_make_date_string(ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&&"+_make_date_string(ba,anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"&&"+mostCurrent.starterModule._appsettings.IMEI;
mostCurrent.starterModule._appsettings.OUTBOUND.pkt_sms.Add((Object)(_tmp_event));
anywheresoftware.b4a.keywords.Common.CallSubNew((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_service.getObject()),"startTransmitter");
_writelog(ba,"mod_functions(SMS)send_ok_off_event, created event  "+_tmp_event);
 };
 } 
       catch (Exception e29) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e29);
_writelog(ba,"mod_functions::send_ok_off_event error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
// This runs even when building the event failed, so packets already queued still start the
// transmit service if it is paused.
if (mostCurrent.starterModule._appsettings.OUTBOUND.pkt_data.getSize()>0 || mostCurrent.starterModule._appsettings.OUTBOUND.pkt_sms.getSize()>0) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_transmit_data.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_transmit_data.getObject()));};
 };
return "";
}
public static String  _set_licence(BA ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_licence.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_licence.getObject()));};
return "";
}
public static String _set_next_cache_update(BA ba) throws Exception{
// The next cache check is 30 * 60 * 1000 = 1,800,000 ms (30 minutes) from now. The zero arguments
// to DateTime.Add add nothing more.
mostCurrent.starterModule._appsettings.cache_next_check = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(30*60*1000L),(int) (0),(int) (0),(int) (0));
return "";
}
public static String _set_next_gps_send_position(BA ba) throws Exception{
long _freq = 0L;
// tracking frequency 1 means seconds, otherwise minutes
if (mostCurrent.starterModule._appsettings.RT_GPS.GPSTrackingFrequency==1) { 
_freq = (long) (1000);
 }else {
_freq = (long) (60000);
 };
// The delay is unit * update_freq * GPSTrackingInterval. For example, minutes with update_freq 2
// and interval 3 gives 60000 * 6 = 360,000 ms.
mostCurrent.starterModule._appsettings.RT_GPS.track_next_send = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_freq*(mostCurrent.starterModule._appsettings.RT_GPS.update_freq*mostCurrent.starterModule._appsettings.RT_GPS.GPSTrackingInterval)),(int) (0),(int) (0),(int) (0));
return "";
}
public static String _set_next_gps_update(BA ba) throws Exception{
long _freq = 0L;
if (mostCurrent.starterModule._appsettings.RT_GPS.GPSTrackingFrequency==1) { 
_freq = (long) (1000);
 }else {
_freq = (long) (60000);
 };
// Here the delay is unit * update_freq. For example, seconds with update_freq 10 gives 10,000 ms.
mostCurrent.starterModule._appsettings.RT_GPS.next_update = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_freq*mostCurrent.starterModule._appsettings.RT_GPS.update_freq),(int) (0),(int) (0),(int) (0));
return "";
}
public static String _set_next_ibeacon_update(BA ba) throws Exception{
// iBeacon update_freq is always in seconds. For example, 5 gives 5,000 ms.
mostCurrent.starterModule._appsettings.RT_IBEACON.next_update = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(mostCurrent.starterModule._appsettings.RT_IBEACON.update_freq*(long) (1000)),(int) (0),(int) (0),(int) (0));
return "";
}
public static String _set_next_os_update(BA ba) throws Exception{
long _dt = 0L;
if (mostCurrent.starterModule._appsettings.RT_GPS.GPSTrackingFrequency==1) { 
_dt = (long) (1000);
 }else {
_dt = (long) (60000);
 };
// The OS check reuses the GPS unit and the GPS update_freq, so changing the GPS settings also
// moves this schedule.
mostCurrent.starterModule._appsettings.os_next_check = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_dt*mostCurrent.starterModule._appsettings.RT_GPS.update_freq),(int) (0),(int) (0),(int) (0));
return "";
}
/**
 * Returns how many permissions have a positive value. If the map is not initialised, it returns 0
 * and leaves both the file and the permissions setting untouched.
 */
public static int _set_premissions_result(BA ba) throws Exception{
int _cntr = 0;
anywheresoftware.b4a.BA.IterableList group5;
int index5;
int groupLen5;
String _ky = "";
int _pv = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _nc = null;
_cntr = 0;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._alertorderedmap.IsInitialized())) { 
_writelog(ba,"set_premissions_result - Main.mapPermissions is not initialised");
return _cntr;
 };
_nc = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_nc.Initialize();
// The old file is removed first so this run writes every entry again.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"permissions.dat")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"permissions.dat");
 };
group5 = mostCurrent.mainModule._alertorderedmap._getkeys();
index5 = 0;
groupLen5 = group5.getSize();
while (index5 < groupLen5)
{
_ky = BA.ObjectToString(group5.Get(index5));
_pv = (int) (BA.ObjectToNumber(mostCurrent.mainModule._alertorderedmap._getpermissionvalue(_ky)));
// one flag per permission: 1 for zero, 2 for positive (counted), 0 for negative
if (_pv==0) { 
_nc.Append("1");
 }else if(_pv>0) { 
_nc.Append("2");
_cntr = (int) (_cntr+1);
 }else if(_pv<0) { 
_nc.Append("0");
 };
// Each entry ends with LF followed by CR.
_write_permission(ba,_ky+"="+BA.NumberToString(_pv)+anywheresoftware.b4a.keywords.Common.Chr(10)+anywheresoftware.b4a.keywords.Common.Chr(13));
index5++;
 }
;
// The string has one character per key, in key order. For example, the values 0, 5, -1 give "120"
// and a return value of 1.
mostCurrent.starterModule._appsettings.permissions = _nc.ToString();
return _cntr;
}
/**
 * Returns the sentence with field 2 replaced by _status. A sentence with fewer than three fields
 * is rebuilt unchanged. On any exception, the original input is returned.
 */
public static String _set_rmc_validity(BA ba,String _nmea,String _status) throws Exception{
anywheresoftware.b4a.objects.collections.List _m = null;
String _stmp = "";
int _cntr = 0;
_m = new anywheresoftware.b4a.objects.collections.List();
_m.Initialize();
_stmp = "";
_cntr = 0;
try { _m = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split(",",_nmea));
// field 2 of an RMC sentence holds the validity status
if (_m.getSize()>2) { 
_m.Set((int) (2),(Object)(_status));
 };
{
final int step12 = 1;
final int limit12 = (int) (_m.getSize()-1);
for (_cntr = (int) (0) ; (step12 > 0 && _cntr <= limit12) || (step12 < 0 && _cntr >= limit12); _cntr = ((int)(0 + _cntr + step12))) {
_stmp = _stmp+BA.ObjectToString(_m.Get(_cntr))+",";
 }
};
// drop the trailing comma
_stmp = mostCurrent.stringFunctionsModule._leftstring /*String*/ (ba,_stmp,(int) (_stmp.length()-1));
 } 
       catch (Exception e16) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e16);
_writelog(ba,"mod_functions::set_rmc_validity, error = "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
_stmp = _nmea;
 };
return _stmp;
}
public static String  _setswitchthumbtint(BA ba,anywheresoftware.b4a.objects.SwitchWrapper _myswitch,int _colorfalse,int _colortrue) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _dc = null;
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
// Below SDK 16 the switch is left untinted.
if (_p.getSdkVersion()<16) { 
return "";};
_dc = new anywheresoftware.b4j.object.JavaObject();
_jo = new anywheresoftware.b4j.object.JavaObject();
_dc.InitializeStatic("androidx.core.graphics.drawable.DrawableCompat");
// The thumb drawable gets a colour state list built from the false and true colours.
_dc.RunMethod("setTintList",new Object[]{(Object)(((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo,_myswitch.getObject())).RunMethod("getThumbDrawable",(Object[]) anywheresoftware.b4a.keywords.Common.Null)),(Object)(_makecolorstatelist(ba,_colorfalse,_colortrue))});
return "";
}
public static String  _start_primary_services(BA ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _iw = null;
anywheresoftware.b4a.phone.Phone _p = null;
_iw = new anywheresoftware.b4a.objects.IntentWrapper();
_p = new anywheresoftware.b4a.phone.Phone();
// The broadcast is sent before any service is started.
try { _iw.Initialize("com.dfl.keyServicec.open","");
_p.SendBroadcastIntent((android.content.Intent)(_iw.getObject()));
// svc_service is started only when lone working, home working or tpa is active, and only if it is
// paused.
if (mostCurrent.starterModule._appsettings.RT_WT.lone_working==1 || mostCurrent.starterModule._appsettings.RT_WT.home_working==1 || mostCurrent.mainModule._tpa_active.active==1) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_service.getObject()))) { 
_writelog(ba,"mod_functions::start_primary_services::StartService(svc_service)");
if (anywheresoftware.b4a.keywords.Common.IsPaused((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_service.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService((ba.processBA == null ? ba : ba.processBA),(Object)(mostCurrent._svc_service.getObject()));};
 };
 };
if (mostCurrent.starterModule._appsettings.RT_WIFI.enabled==1 || mostCurrent.starterModule._appsettings.RT_IBEACON.enabled==1) { 
// Stamps the current time as the data-sync callback whenever WiFi or iBeacon is enabled.
mostCurrent.starterModule._appsettings.RT_OS.datasync_callback = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 } 
       catch (Exception e45) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e45);
// Errors are shown to the user as a long toast and also logged. The method still returns "".
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("mod_functions::start_primary_services, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),anywheresoftware.b4a.keywords.Common.True);
_writelog(ba,"mod_functions::start_primary_services, error - "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
}
