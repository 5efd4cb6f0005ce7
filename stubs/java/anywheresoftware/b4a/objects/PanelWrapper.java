// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): a panel, a view group that holds other views.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
}
