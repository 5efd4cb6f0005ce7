// Stand-in for the B4A XUI library (anywheresoftware.b4a.objects): a cross-platform view of any kind, and XUI.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends ViewWrapper<View> {
    /** Loads res/layout/&lt;name&gt;.xml into this panel and runs its designer script (see LayoutBuilder.loadLayout). */
    public void LoadLayout(String name, BA ba) throws Exception {
        LayoutBuilder.loadLayout(name, ba, (ViewGroup) getObject());
    }

    /** The child at the index of this panel. */
    public B4XViewWrapper GetView(int index) {
        B4XViewWrapper child = new B4XViewWrapper();
        child.setObject(((ViewGroup) getObject()).getChildAt(index));
        return child;
    }

    /** Places the view at once (the app only uses a duration of 0). */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    public void setText(CharSequence text) {
        ((TextView) getObject()).setText(text);
    }

    public String getText() {
        return String.valueOf(((TextView) getObject()).getText());
    }

    /** The state of a check box, switch or toggle button. */
    public boolean getChecked() {
        return ((android.widget.CompoundButton) getObject()).isChecked();
    }

    public void setChecked(boolean checked) {
        ((android.widget.CompoundButton) getObject()).setChecked(checked);
    }

    public void setTextColor(int color) {
        ((TextView) getObject()).setTextColor(color);
    }

    /** The B4X user interface helpers. */
    public static class XUI {
        /** A new empty panel raising eventName_click etc. to the BA's module. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            B4XViewWrapper panel = new B4XViewWrapper();
            panel.setObject(new BALayout(ba.context));
            panel.innerInitialize(ba, eventName);
            return panel;
        }

        /**
         * Shows a dialog and returns it at once. The answer is raised as msgbox_result(int) with the dialog as sender:
         * -1 positive, -2 negative, -3 cancel (also when the dialog is cancelled). Empty button texts give no button.
         */
        public static Object Msgbox2Async(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
                String negative, CanvasWrapper.BitmapWrapper icon) {
            Activity activity = BA.currentActivity(ba);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setTitle(title);
            android.content.DialogInterface.OnClickListener answer = (dialog, which) -> ba.raiseEvent(dialog, "msgbox_result", which);
            if (positive.length() > 0)
                builder.setPositiveButton(positive, answer);
            if (cancel.length() > 0)
                builder.setNeutralButton(cancel, answer);
            if (negative.length() > 0)
                builder.setNegativeButton(negative, answer);
            if (icon != null && icon.IsInitialized())
                builder.setIcon(new BitmapDrawable(activity.getResources(), icon.getObject()));
            AlertDialog dialog = builder.create();
            dialog.setOnCancelListener(d -> ba.raiseEvent(d, "msgbox_result", android.content.DialogInterface.BUTTON_NEUTRAL));
            Msgbox.show(dialog);
            return dialog;
        }
    }
}
