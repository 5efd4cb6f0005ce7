// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): the size and scale of the screen a layout runs on.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;

    /** The screen's diagonal in inches. */
    public double getApproximateScreenSize() {
        return Math.sqrt((double) Width * Width + (double) Height * Height) / 160 / Scale;
    }
}
