// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): a view with its position and size in its layout params.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** The id given to the last view that got one; the activity resets it when it builds its views. */
    public static int lastId;
    /** The module that gets this view's events, and their prefix (set by innerInitialize). */
    protected BA ba;
    protected String eventName;

    /**
     * Binds the view to a module: gives it an id if it has none, and raises eventName_click, _longclick,
     * _enterpressed for an edit text's enter or action key, and (for check boxes, switches, toggles)
     * _checkedchange when the module has such a sub.
     */
    public void innerInitialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        final String ev = this.eventName;
        View v = getObject();
        if (v.getId() == View.NO_ID)
            v.setId(++lastId);
        if (ba.subExists(ev + "_click"))
            v.setOnClickListener(view -> ba.raiseEvent(view, ev + "_click"));
        if (ba.subExists(ev + "_longclick"))
            v.setOnLongClickListener(view -> {
                ba.raiseEvent(view, ev + "_longclick");
                return true;
            });
        if (v instanceof EditText && ba.subExists(ev + "_enterpressed"))
            ((EditText) v).setOnEditorActionListener((t, action, key) -> {
                ba.raiseEvent(t, ev + "_enterpressed");
                return false;
            });
        if (v instanceof CompoundButton && ba.subExists(ev + "_checkedchange"))
            ((CompoundButton) v).setOnCheckedChangeListener((b, checked) -> ba.raiseEvent(b, ev + "_checkedchange", checked));
    }

    private ViewGroup.MarginLayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams)
            return (ViewGroup.MarginLayoutParams) lp;
        ViewGroup.MarginLayoutParams mlp = lp == null
                ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.MarginLayoutParams(lp);
        getObject().setLayoutParams(mlp);
        return mlp;
    }

    private void apply(ViewGroup.MarginLayoutParams lp) {
        getObject().setLayoutParams(lp);
    }

    public int getLeft() {
        return params().leftMargin;
    }

    public void setLeft(int left) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.leftMargin = left;
        apply(lp);
    }

    public int getTop() {
        return params().topMargin;
    }

    public void setTop(int top) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.topMargin = top;
        apply(lp);
    }

    public int getWidth() {
        return params().width;
    }

    public void setWidth(int width) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.width = width;
        apply(lp);
    }

    public int getHeight() {
        return params().height;
    }

    public void setHeight(int height) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.height = height;
        apply(lp);
    }

    /** Fills the background with one ARGB colour. */
    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
