// Stand-in for the B4A runtime (anywheresoftware.b4a): an options-menu item added with Activity.AddMenuItem.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public final CharSequence title;
    /** The icon, or null. */
    public final Drawable drawable;
    /** Clicks raise <eventName>_click. */
    public final String eventName;
    /** Shown in the action bar when there is room. */
    public final boolean addToBar;

    public B4AMenuItem(CharSequence title, Drawable drawable, String eventName, boolean addToBar) {
        this.title = title;
        this.drawable = drawable;
        this.eventName = eventName;
        this.addToBar = addToBar;
    }
}
