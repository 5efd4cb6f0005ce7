// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.drawable): a drawable that changes with the view's state.
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
    public StateListDrawable() {
        setObject(new android.graphics.drawable.StateListDrawable());
    }
}
