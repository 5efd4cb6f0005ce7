package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// Settings helpers: read the user profile, volume-button reset and wifi values from the key-value store, and set up local storage.
// Members used here and declared elsewhere in the class:
// starter starterModule
// mod_functions _mod_functions
public class mod_settings {
	private static mod_settings mostCurrent = new mod_settings();
	public static com.is.vitllinkSOS.cls_kvs kvStore = null;


public static String  _get_user_profile(anywheresoftware.b4a.BA _ba) throws Exception{
// Each numeric key goes through Double.parseDouble, so an empty or non-numeric stored value
// throws. Fields already assigned keep their new values and the later ones stay as they were.
mostCurrent.starterModule.appSettings.UserProfile.valid /*boolean*/  = BA.ObjectToBoolean((double)(Double.parseDouble(kvStore.get_value("UserProfile.valid")))>0);
mostCurrent.starterModule.appSettings.UserProfile.public_id /*String*/  = kvStore.get_text("UserProfile.public_id");
mostCurrent.starterModule.appSettings.UserProfile.account_name /*String*/  = kvStore.get_text("UserProfile.account_name");
mostCurrent.starterModule.appSettings.UserProfile.organisation /*String*/  = kvStore.get_text("UserProfile.organisation");
mostCurrent.starterModule.appSettings.UserProfile.department /*String*/  = kvStore.get_text("UserProfile.department");
// The cast truncates toward zero, so "2.7" gives 2 and "-0.5" gives 0.
mostCurrent.starterModule.appSettings.UserProfile.always_on_lw /*int*/  = (int)(Double.parseDouble(kvStore.get_text("UserProfile.always_on_lw")));
mostCurrent.starterModule.appSettings.UserProfile.always_on_md /*int*/  = (int)(Double.parseDouble(kvStore.get_text("UserProfile.always_on_md")));
mostCurrent.starterModule.appSettings.UserProfile.active_position_allowed /*int*/  = (int)(Double.parseDouble(kvStore.get_text("UserProfile.active_position_allowed")));
mostCurrent.starterModule.appSettings.UserProfile.personal_info_required /*int*/  = (int)(Double.parseDouble(kvStore.get_text("UserProfile.personal_info_required")));
mostCurrent.starterModule.appSettings.UserProfile.tpa_qr_codes_allowed /*int*/  = (int)(Double.parseDouble(kvStore.get_text("UserProfile.tpa_qr_codes_allowed")));
// Unlike the flags below, only a negative value gives 0 here. A stored "0" gives 1 for
// alertbyvoice but 0 for the other flags.
mostCurrent.starterModule.appSettings.UserProfile.alertbyvoice /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.get_value("UserProfile.alertbyvoice")))<0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.lost_signal_message /*String*/  = kvStore.get_text("UserProfile.lost_signal_message");
// A value of zero or less gives 0 and anything above zero gives 1, so "0.5" gives 1.
mostCurrent.starterModule.appSettings.UserProfile.dont_include_beacon_location_xr01 /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.get_value("UserProfile.dont_include_beacon_location_xr01")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.delete_personal_info_when_charging /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.get_value("UserProfile.delete_personal_info_when_charging")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.force_discreet_mode_sos_alarms /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.get_value("UserProfile.force_discreet_mode_sos_alarms")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.force_md_tpa_warning_sounds /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.get_value("UserProfile.force_md_tpa_warning_sounds")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.force_vibrations_warnings /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.get_value("UserProfile.force_vibrations_warnings")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.ignore_inverted_mandown /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.get_value("UserProfile.ignore_inverted_mandown")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.audiolink_linkstream_during_alert /*int*/  = (int)(BA.ObjectToNumber((double)(Double.parseDouble(kvStore.get_value("UserProfile.audiolink_linkstream_during_alert")))<=0 /*double*/ ?(Object)(0):(Object)(1)));
mostCurrent.starterModule.appSettings.UserProfile.lost_signal_message_returned /*String*/  = kvStore.get_text("UserProfile.lost_signal_message_returned");
return "";
}
public static boolean  _get_volbtn_reset(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _res = false;
// the stored value is truncated to an int before the check
int _value = (int)(Double.parseDouble(kvStore.get_value("volbtn_reset")));
// This is the same as _value <= 0, so a stored "0.9" truncates to 0 and gives false.
if (_value<0 || _value==0) { 
_res = anywheresoftware.b4a.keywords.Common.False;
}else {
_res = anywheresoftware.b4a.keywords.Common.True;
};
// The result is also cached in the runtime settings, so callers that only read RT_TPA see it too.
mostCurrent.starterModule.appSettings.RT_TPA.volbtnReset /*boolean*/  = _res;
return _res;
}
public static String  _get_wifi_last_networks(anywheresoftware.b4a.BA _ba) throws Exception{
return kvStore.get_text("wifi_last_networks");
}
public static long  _get_wifi_last_time(anywheresoftware.b4a.BA _ba) throws Exception{
String _str = "";
_str = kvStore.get_text("wifi_last_time");
// An empty value means no time is stored and gives 0. A non-numeric value still throws.
if ("".equals(_str)) { 
return (long) 0;};
return (long)(Double.parseDouble(_str));
}
public static String  _init_storage(anywheresoftware.b4a.BA _ba) throws Exception{
com.is.vitllinkSOS.cls_cache _cache = null;
com.is.vitllinkSOS.cls_assets _assets = null;
com.is.vitllinkSOS.cls_activity_tpa _activity = null;
com.is.vitllinkSOS.cls_canned _canned = null;
com.is.vitllinkSOS.cls_tpa_def _tpa = null;
_cache = new com.is.vitllinkSOS.cls_cache();
_assets = new com.is.vitllinkSOS.cls_assets();
_activity = new com.is.vitllinkSOS.cls_activity_tpa();
_canned = new com.is.vitllinkSOS.cls_canned();
_tpa = new com.is.vitllinkSOS.cls_tpa_def();
mod_functions._writelog(_ba,"mod_settings::init_storage");
// Any exception is recorded and logged, not rethrown. Steps after the failing one are skipped, and
// the method still returns "".
try {
// Falls back to the given BA when it has no processBA.
_cache._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
_assets._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
_tpa._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
_canned._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
_activity._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
// The last argument lets SQL create db_sos if it does not exist. The database must be open before
// the _check_tables calls below use it.
mostCurrent.starterModule.database /*anywheresoftware.b4a.sql.SQL*/ .Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"db_sos",anywheresoftware.b4a.keywords.Common.True);
// kvStore starts as null, so this must run before any getter in this class.
kvStore._initialize(_ba.processBA ==null ? _ba : _ba.processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"db_kvs");
_cache._check_tables(mostCurrent.starterModule.database /*anywheresoftware.b4a.sql.SQL*/ );
_assets._check_tables(mostCurrent.starterModule.database /*anywheresoftware.b4a.sql.SQL*/ );
_tpa._check_tables(mostCurrent.starterModule.database /*anywheresoftware.b4a.sql.SQL*/ );
_activity._check_tables(mostCurrent.starterModule.database /*anywheresoftware.b4a.sql.SQL*/ );
_canned._check_tables(mostCurrent.starterModule.database /*anywheresoftware.b4a.sql.SQL*/ );
com.is.vitllinkSOS.cls_status_events _status_events = new com.is.vitllinkSOS.cls_status_events();
_status_events._initialize(_ba.processBA ==null ? _ba : _ba.processBA);
_status_events._dump_table();
_status_events._verify_sos_events();
 } 
       catch (Exception e45) {
			(_ba.processBA ==null ? _ba : _ba.processBA).setLastException(e45);
mod_functions._writelog(_ba,"mod_settings::init_storage, error - "+Common.LastException(_ba).getMessage());
 };
return "";
}
}
