// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): what designer scripts call to scale and place views.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.widget.TextView;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.util.Map;

public class LayoutBuilder {
    /** The designer's standard variant: 320 x 480 dip. */
    private static final double STANDARD_SUM = 320 + 480;
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public interface DesignerTextSizeMethod {
        void setTextSize(float size);
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** The factor that AutoScaleAll applies on this screen: 1 + rate * ((width + height) / (320 + 480) dip - 1). */
    public static double getScale(DisplayMetrics metrics) {
        double delta = (metrics.widthPixels + metrics.heightPixels) / metrics.density / STANDARD_SUM - 1;
        return 1 + scaleRate * delta;
    }

    /** Scales the position, size and text of every view by the factor of the screen it is on. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> vw = v.vw;
            double f = getScale(vw.getObject().getResources().getDisplayMetrics());
            vw.setLeft((int) (vw.getLeft() * f));
            vw.setTop((int) (vw.getTop() * f));
            if (vw.getWidth() > 0)
                vw.setWidth((int) (vw.getWidth() * f));
            if (vw.getHeight() > 0)
                vw.setHeight((int) (vw.getHeight() * f));
            if (vw.getObject() instanceof TextView) {
                TextView tv = (TextView) vw.getObject();
                tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * f));
            }
        }
    }
}
