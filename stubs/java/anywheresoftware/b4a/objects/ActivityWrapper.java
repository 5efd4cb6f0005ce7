// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): an activity's root panel, where layouts are loaded.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.ViewGroup;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/** Wraps the BALayout the activity set as its content view; ba.context must be the activity. */
public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        ViewGroup content = ((Activity) ba.context).findViewById(android.R.id.content);
        setObject((BALayout) content.getChildAt(0));
        innerInitialize(ba, eventName);
    }

    /** Loads res/layout/&lt;name&gt;.xml into the activity and runs its designer script (see LayoutBuilder.loadLayout). */
    public void LoadLayout(String name, BA ba) throws Exception {
        LayoutBuilder.loadLayout(name, ba, getObject());
    }

    public void Finish() {
        ((Activity) ba.context).finish();
    }
}
