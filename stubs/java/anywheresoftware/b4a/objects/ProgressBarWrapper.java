// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): a progress bar.
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
}
