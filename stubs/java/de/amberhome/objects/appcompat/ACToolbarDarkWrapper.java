// Stand-in for the AppCompat library wrappers (de.amberhome.objects.appcompat): a dark toolbar, raising <event>_menuitemclick.
package de.amberhome.objects.appcompat;

import android.app.Activity;
import android.widget.Toolbar;
import anywheresoftware.b4a.objects.ViewWrapper;

/** Wraps an android.widget.Toolbar from a layout (the loader binds it and gives it its event name). */
public class ACToolbarDarkWrapper extends ViewWrapper<Toolbar> {
    /**
     * Makes the toolbar the activity's action bar if the activity has none (so the options menu and the
     * up button appear in it) and raises &lt;event&gt;_menuitemclick(ACMenuItemWrapper) when a menu item is tapped.
     */
    public void InitMenuListener() {
        Toolbar toolbar = getObject();
        if (ba.context instanceof Activity && ((Activity) ba.context).getActionBar() == null)
            ((Activity) ba.context).setActionBar(toolbar);
        final String ev = eventName + "_menuitemclick";
        toolbar.setOnMenuItemClickListener(item -> {
            ACMenuItemWrapper w = new ACMenuItemWrapper();
            w.setObject(item);
            ba.raiseEvent(toolbar, ev, w);
            return true;
        });
    }

    public void setTitle(CharSequence title) {
        getObject().setTitle(title);
    }
}
