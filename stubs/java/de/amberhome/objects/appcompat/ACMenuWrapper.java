// Stand-in for the AppCompat library wrappers (de.amberhome.objects.appcompat): an options menu.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
    public ACMenuWrapper(Menu menu) {
        setObject(menu);
    }

    /** Adds an item with the id, order, title and icon (null: none). */
    public ACMenuItemWrapper Add2(int itemId, int order, CharSequence title, Drawable icon) {
        MenuItem item = getObject().add(Menu.NONE, itemId, order, title);
        if (icon != null)
            item.setIcon(icon);
        ACMenuItemWrapper w = new ACMenuItemWrapper();
        w.setObject(item);
        return w;
    }

    public void Clear() {
        getObject().clear();
    }
}
