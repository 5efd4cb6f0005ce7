package com.is.vitllinkSOS;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/**
 * Settings screen, reduced to what the tree calls on it: svc_ok2 runs its are-you-OK test through
 * test_areyouok and test_close_areyouok, which show the test prompt and its end on a status line.
 */
public class settings extends Activity {
    public static settings mostCurrent;
    public static BA processBA;
    /** The text shown on the status line; kept while the screen is not on show. */
    public static String _statustext = "";
    private TextView _lblstatus;

    public static Class<?> getObject() {
        return settings.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so the subs are registered and the process globals run once per
        // process.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.settings");
            processBA.loadHtSubs(getClass());
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        _lblstatus = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        _lblstatus.setPadding(pad, pad, pad, pad);
        _lblstatus.setTextSize(18);
        setContentView(_lblstatus);
        _show();
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        processBA.setActivityPaused(false);
        // Also runs the CallSubDelayed calls that were waiting for this screen to start.
        processBA.raiseEvent(null, "activity_resume");
        _show();
    }

    @Override
    public void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
        if (mostCurrent == this)
            mostCurrent = null;
    }

    private static void _show() {
        if (mostCurrent != null && mostCurrent._lblstatus != null)
            mostCurrent._lblstatus.setText(_statustext);
    }

    /** svc_ok2 started its test warning: ask the user to answer it. */
    public static String _test_areyouok() throws Exception {
        mod_functions._writelog(processBA, "settings::test_areyouok");
        _statustext = "Are you OK? (test)\nShake the phone or press the button to answer.";
        _show();
        return "";
    }

    /** svc_ok2 ended its test warning. */
    public static String _test_close_areyouok() throws Exception {
        mod_functions._writelog(processBA, "settings::test_close_areyouok");
        _statustext = "Are you OK test answered.";
        _show();
        return "";
    }
}
