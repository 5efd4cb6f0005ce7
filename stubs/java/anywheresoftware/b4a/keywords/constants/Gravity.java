// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords.constants): the Gravity keyword (android.view.Gravity values).
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int LEFT = android.view.Gravity.LEFT;
}
