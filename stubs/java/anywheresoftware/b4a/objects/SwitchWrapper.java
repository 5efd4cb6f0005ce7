// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): an on/off switch, raising <event>_checkedchange.
package anywheresoftware.b4a.objects;

import android.widget.Switch;

public class SwitchWrapper extends ViewWrapper<Switch> {
}
