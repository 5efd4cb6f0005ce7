// Stand-in for the B4A runtime (anywheresoftware.b4a): the panel that places its children at absolute positions.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

/** Children keep the left and top margins of their layout params as their position. */
public class BALayout extends FrameLayout {
    public BALayout(Context context) {
        super(context);
    }
}
