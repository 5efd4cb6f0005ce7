// Stand-in for the AppCompat library wrappers (de.amberhome.objects.appcompat): the activity's action bar.
package de.amberhome.objects.appcompat;

import android.app.ActionBar;
import android.app.Activity;
import anywheresoftware.b4a.BA;

public class ACActionBar {
    private Activity activity;

    /** ba.context must be the activity. */
    public void Initialize(BA ba) {
        activity = (Activity) ba.context;
    }

    /** Shows or hides the up arrow; a tap on it raises activity_actionbarhomeclick through the activity. */
    public void setShowUpIndicator(boolean show) {
        ActionBar bar = activity.getActionBar();
        if (bar != null)
            bar.setDisplayHomeAsUpEnabled(show);
    }
}
