package com.is.vitllinkSOS;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/**
 * My-responders screen, reduced to what the tree calls on it: svc_my_responders refills the
 * myresponders table and then calls load_responders, which lists the table (name, contact number,
 * method).
 */
public class myresponders extends Activity {
    public static myresponders mostCurrent;
    public static BA processBA;
    /** One line per responder, as last read from the table. */
    public static final ArrayList<String> _responders = new ArrayList<>();
    private ArrayAdapter<String> _adapter;

    public static Class<?> getObject() {
        return myresponders.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so the subs are registered and the process globals run once per
        // process.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.myresponders");
            processBA.loadHtSubs(getClass());
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        ListView lv = new ListView(this);
        _adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv.setAdapter(_adapter);
        setContentView(lv);
        try {
            _load_responders();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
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

    /** Reads the myresponders table into the list. */
    public static String _load_responders() throws Exception {
        _responders.clear();
        if (starter._database != null && starter._database.IsInitialized()) {
            Cursor c = starter._database.ExecQuery("SELECT * FROM myresponders");
            try {
                int name = c.getColumnIndex("account_name");
                int number = c.getColumnIndex("contact_number");
                int method = c.getColumnIndex("responder_method");
                while (c.moveToNext()) {
                    String line = name < 0 || c.getString(name) == null ? "" : c.getString(name);
                    if (number >= 0 && c.getString(number) != null)
                        line = line + "  " + c.getString(number);
                    if (method >= 0 && c.getString(method) != null)
                        line = line + "  (" + c.getString(method) + ")";
                    _responders.add(line);
                }
            } finally {
                c.close();
            }
        }
        mod_functions._writelog(processBA, "myresponders::load_responders, " + _responders.size() + " responder(s)");
        if (mostCurrent != null && mostCurrent._adapter != null) {
            mostCurrent._adapter.clear();
            mostCurrent._adapter.addAll(_responders);
        }
        return "";
    }
}
