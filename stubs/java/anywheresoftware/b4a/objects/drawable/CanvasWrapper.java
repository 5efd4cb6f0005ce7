// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.drawable): the holder of BitmapWrapper, an image in memory.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    /** A bitmap. */
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
