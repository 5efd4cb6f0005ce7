// Stand-in for the B4A runtime (anywheresoftware.b4a): the panel that places its children at absolute positions.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

/** Children keep the left and top margins of their layout params as their position. */
public class BALayout extends FrameLayout {
    private static float deviceScale;

    public BALayout(Context context) {
        super(context);
    }

    /** The screen density (pixels per dip), given once by the first activity. */
    public static void setDeviceScale(float scale) {
        deviceScale = scale;
    }

    public static float getDeviceScale() {
        return deviceScale;
    }
}
