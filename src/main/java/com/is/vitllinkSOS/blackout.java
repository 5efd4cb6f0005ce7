package com.is.vitllinkSOS;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import anywheresoftware.b4a.BA;

/**
 * Black screen opened by svc_data in discreet mode when a voice call comes up and the main screen
 * is not showing. It shows nothing but black; a tap or Back closes it.
 */
public class blackout extends Activity {
    public static blackout mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return blackout.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so the subs are registered and the process globals run once per
        // process.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.blackout");
            processBA.loadHtSubs(getClass());
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        View black = new View(this);
        black.setBackgroundColor(Color.BLACK);
        black.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(black);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        processBA.setActivityPaused(false);
        // Also runs the CallSubDelayed calls that were waiting for this screen to start.
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
        if (mostCurrent == this)
            mostCurrent = null;
    }
}
