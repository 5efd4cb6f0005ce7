// Stand-in for the XmlLayoutBuilder library (anywheresoftware.b4a.object): reads the app's Android resources by name.
package anywheresoftware.b4a.object;

import android.content.Context;
import android.graphics.drawable.Drawable;
import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    /** The drawable res/drawable/&lt;name&gt;; Resources.NotFoundException when there is none. */
    public Drawable GetDrawable(String name) {
        Context context = BA.applicationContext;
        return context.getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }
}
