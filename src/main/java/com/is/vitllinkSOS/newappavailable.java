/*
 * Builds a screen in code that announces a new app version. It shows the version and its notes
 * when the settings hold a newApp record, and a generic line otherwise. Its Download button starts
 * downloadservice unless that service is already running, then closes the screen. onCreate sets up
 * one BA for the whole process, registering the subs and running main_2's process globals.
 * onResume and onPause keep mostCurrent and the paused flag in step.
 */
package com.is.vitllinkSOS;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * New-version screen, opened by svc_app_update (directly or from its notification): shows the new
 * version and its notes from appset.newApp and offers the download, which downloadservice does.
 */
public class newappavailable extends Activity {
    public static newappavailable mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return newappavailable.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so the subs are registered and the process globals run once per
        // process.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.newappavailable");
            processBA.loadHtSubs(getClass());
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Padding is 16 dp converted to pixels: at density 2.0 it is 32 px on every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView info = new TextView(this);
        info.setTextSize(16);
        String text = "A new version is available.";
        // All three checks must pass before the version text is used, so a missing settings object
        // or a null newApp never reaches the concatenation.
        if (starter._appsettings != null && starter._appsettings.IsInitialized && starter._appsettings.newApp != null) {
            text = "Version " + starter._appsettings.newApp.version + "\n\n" + starter._appsettings.newApp.appNew;
        }
        info.setText(text);
        root.addView(info);
        Button download = new Button(this);
        download.setText("Download");
        download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The service is started only when it is not running, so a tap while a
                    // download runs sends no second start.
                    if (Common.IsPaused(processBA, downloadservice.getObject()))
                        Common.StartService(processBA, downloadservice.getObject());
                } catch (Exception e) {
                    // A failure is stored on processBA instead of being thrown, and the screen
                    // still closes.
                    processBA.setLastException(e);
                }
                finish();
            }
        });
        root.addView(download);
        setContentView(root);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Clearing the paused flag lets events raised on processBA reach this screen again.
        processBA.setActivityPaused(false);
        // Also runs the CallSubDelayed calls that were waiting for this screen to start.
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
        // mostCurrent is cleared only if it still points here, so a newer instance that has
        // already resumed keeps its reference.
        if (mostCurrent == this)
            mostCurrent = null;
    }
}
