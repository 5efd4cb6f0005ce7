// Stand-in for the B4A runtime (anywheresoftware.b4a): keeps the open dialogs so the activity can close them when it pauses.
package anywheresoftware.b4a;

import android.app.Dialog;
import java.util.ArrayList;

public class Msgbox {
    /** True while dismiss closes the dialogs; the activity clears it. */
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<>();

    /** Shows the dialog and keeps it until it is dismissed. */
    public static void show(Dialog dialog) {
        open.add(dialog);
        dialog.setOnDismissListener(d -> open.remove(d));
        dialog.show();
    }

    /** Closes the open dialogs without raising their results; all of them are asynchronous ones. */
    public static void dismiss(boolean includeAsync) {
        if (!includeAsync)
            return;
        isDismissing = true;
        for (Dialog d : new ArrayList<>(open))
            d.dismiss();
        open.clear();
    }
}
