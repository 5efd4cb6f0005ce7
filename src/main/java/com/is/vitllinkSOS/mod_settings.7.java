package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;

/**
 * Writes single settings into kvStore, one method per stored key, reading the value from the
 * in-memory settings when the method is called. Every method returns an empty string that carries
 * no result.
 */
public class mod_settings {
    private static mod_settings mostCurrent;
    public static cls_kvs kvStore;

    static {
        mod_settings mod_settings = new mod_settings();
        mostCurrent = mod_settings;
        // kvStore stays null until _process_globals runs, so any _put_ method called before then
        // throws a NullPointerException.
        kvStore = null;
    }

    /**
     * Each call replaces kvStore with a new cls_kvs, so it should run once before the first _put_
     * call.
     */
    public static String _process_globals() throws Exception {
        kvStore = new cls_kvs();
        return "";
    }

    public static String _put_aa_button(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        // The stored value is whatever the field holds now; a later change to the setting is not
        // saved until this method is called again.
        keyValueStore.Put("aa_button", starter.appSettings.RT_AMBERALERT.button);
        return "";
    }

    public static String _put_aa_enabled(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("aa_enabled", starter.appSettings.RT_AMBERALERT.enabled);
        return "";
    }

    public static String _put_aa_mutespeaker(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("aa_mute_speaker", starter.appSettings.RT_AMBERALERT.mute_speaker);
        return "";
    }

    public static String _put_aa_use_button_2(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("aa_use_button_2", starter.appSettings.RT_AMBERALERT.use_button_2);
        return "";
    }

    public static String _put_aa_voice(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        // Unlike the other keys, the voice is stored as a string with an "x" in front, so a voice
        // of 2 is saved as "x2"; code reading aa_voice gets the prefix too.
        keyValueStore.Put("aa_voice", "x" + starter.appSettings.RT_AMBERALERT.voice);
        return "";
    }

    public static String _put_advse_enabled(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("advse_enabled", starter.appSettings.RT_SE.advse_enabled);
        return "";
    }

    public static String _put_advse_rpt_freq(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("advse_rpt_freq", starter.appSettings.RT_SE.advse_rpt_freq);
        return "";
    }

    /**
     * The key is stored as given; a null or empty assetKey is passed straight to the store.
     */
    public static String _put_asset_timekey(BA ba, String assetKey) throws Exception {
        kvStore.Put("asset_timekey", assetKey);
        return "";
    }

    public static String _put_audio_warnings(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("audio_warnings", starter.appSettings.RT_WT.audio_warnings);
        return "";
    }

    public static String _put_audionotify(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        // The key is "audio_notify" with an underscore, not the method name; the key string, not
        // the method name, identifies the stored entry.
        keyValueStore.Put("audio_notify", starter.appSettings.audio_notify);
        return "";
    }

    public static String _put_autoanswercalls(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("autoanswercalls", starter.appSettings.autoanswercalls);
        return "";
    }

    public static String _put_battery_level(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        // The key carries a "sos_button_" prefix, so code reading this value must use
        // "sos_button_battery_level", not "battery_level".
        keyValueStore.Put("sos_button_battery_level", starter.appSettings.RT_SOSBUTTON.battery_level);
        return "";
    }

    public static String _put_blemacaddress(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("blemacaddress", starter.appSettings.bleSOS.MacAddress);
        return "";
    }

    public static String _put_blesosenabled(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        // The key keeps its mixed case; readers must use "bleSOSenabled" exactly as written.
        keyValueStore.Put("bleSOSenabled", starter.appSettings.bleSOS.enabled);
        return "";
    }

    public static String _put_blesosswipe(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("bleSOSswipe", starter.appSettings.bleSOS.swipetocancel);
        return "";
    }

    /**
     * Saves the four TPA reminder flags as the integers 1 (required) or 0 (not required), never as
     * booleans, so readers should compare against 1.
     */
    public static String _put_current_tpa_reminders(BA ba) throws Exception {
        main_2 main_2 = mostCurrent.mainRef;
        boolean reminder_1_required = main_2._tpa_new.reminder_1_required;
        Integer one = 1;
        Integer zero = 0;
        if (reminder_1_required) {
            kvStore.Put("current_tpa_reminder_1", one);
        } else {
            kvStore.Put("current_tpa_reminder_1", zero);
        }
        // mainRef is read again before each flag, so the four values come from whatever mainRef
        // holds at that moment.
        main_2 main_22 = mostCurrent.mainRef;
        if (main_22._tpa_new.reminder_2_required) {
            kvStore.Put("current_tpa_reminder_2", one);
        } else {
            kvStore.Put("current_tpa_reminder_2", zero);
        }
        main_2 main_23 = mostCurrent.mainRef;
        if (main_23._tpa_new.reminder_3_required) {
            kvStore.Put("current_tpa_reminder_3", one);
        } else {
            kvStore.Put("current_tpa_reminder_3", zero);
        }
        main_2 main_24 = mostCurrent.mainRef;
        if (main_24._tpa_new.reminder_4_required) {
            kvStore.Put("current_tpa_reminder_4", one);
        } else {
            kvStore.Put("current_tpa_reminder_4", zero);
        }
        return "";
    }

    public static String _put_datasynchost(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("datasynchost", starter.appSettings.RT_WIFI.wsDataSync.host);
        return "";
    }

    public static String _put_datasyncport(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("datasyncport", starter.appSettings.RT_WIFI.wsDataSync.port);
        return "";
    }

    /**
     * The index is stored as given, with no range check.
     */
    public static String _put_declaration(BA ba, int declarationIndex) throws Exception {
        kvStore.Put("declaration", declarationIndex);
        return "";
    }

    public static String _put_devicesos1secondbutton(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("deviceSOS1Secondbutton", starter.appSettings.deviceSOS1Secondbutton);
        return "";
    }

    public static String _put_devicesosbutton(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("deviceSOSbutton", starter.appSettings.deviceSOSbutton);
        return "";
    }

    public static String _put_devicesospttbutton(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("deviceSOSPTTbutton", starter.appSettings.deviceSOSPTTbutton);
        return "";
    }

    public static String _put_disable_wake_lock(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("disable_wake_lock", starter.appSettings.disable_wake_lock);
        return "";
    }

    public static String _put_discreet_mode(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("discreet_mode", starter.appSettings.RT_WT.discreet_mode);
        return "";
    }

    public static String _put_doze_md(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("doze_md", starter.appSettings.doze_md);
        return "";
    }

    public static String _put_doze_sos(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("doze_sos", starter.appSettings.doze_sos);
        return "";
    }

    public static String _put_enabled_home(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("enabled_home", starter.appSettings.RT_OK.enabled_home);
        return "";
    }

    public static String _put_enabled_loneworking(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("enabled_loneworking", starter.appSettings.RT_OK.enabled_loneworking);
        return "";
    }

    public static String _put_eolas_quick_send(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("eolas_quick_send", starter.appSettings.eolas_quick_send);
        return "";
    }

    public static String _put_finish4theday(BA ba) throws Exception {
        cls_kvs keyValueStore = kvStore;
        starter starter = mostCurrent.starterRef;
        keyValueStore.Put("finish4theday", starter.appSettings.RT_OK.finish4theday);
        return "";
    }
}
