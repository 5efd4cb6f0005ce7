// Stand-in for the B4X CustomListView library class (b4a.example3): a scrolling list of panels, raising <event>_itemclick.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import java.util.ArrayList;

/**
 * A B4X custom view: the layout loader calls _initialize and then _designercreateview with the view the
 * designer placed; the list fills that view. Each item is a panel with its height and a value; tapping
 * an item raises &lt;eventName&gt;_itemclick(index, value) to the module of the BA given to _initialize
 * (the callback's BA), with the list as sender.
 */
public class customlistview {
    private BA ba;
    private String eventName;
    private ViewGroup base;
    private ScrollView scroll;
    private LinearLayout items;
    private final ArrayList<Object> values = new ArrayList<>();

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        return "";
    }

    /** Builds the list inside base, the view from the layout. */
    public String _designercreateview(Object base, LabelWrapper lbl,
            anywheresoftware.b4a.objects.collections.Map props) {
        this.base = (ViewGroup) base;
        scroll = new ScrollView(this.base.getContext());
        items = new LinearLayout(this.base.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.base.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public String _clear() {
        items.removeAllViews();
        values.clear();
        return "";
    }

    /** Appends the panel as an item as tall as the panel's height. */
    public String _add(B4XViewWrapper pnl, Object value) {
        insert(items.getChildCount(), pnl, pnl.getHeight(), value);
        return "";
    }

    /** Puts the panel, with the given height and value, in place of the item at index. */
    public String _replaceat(int index, B4XViewWrapper pnl, int itemHeight, Object value) {
        items.removeViewAt(index);
        values.remove(index);
        insert(index, pnl, itemHeight, value);
        return "";
    }

    /** The index of the last item that is at least partly inside the visible part of the list (-1 if none). */
    public int _getlastvisibleindex() {
        int visible = scroll.getHeight() > 0 ? scroll.getHeight() : base.getLayoutParams().height;
        int bottom = scroll.getScrollY() + visible;
        int top = 0, last = -1;
        for (int i = 0; i < items.getChildCount() && top < bottom; i++) {
            last = i;
            top += items.getChildAt(i).getLayoutParams().height;
        }
        return last;
    }

    private void insert(int index, B4XViewWrapper pnl, int height, Object value) {
        View panel = pnl.getObject();
        if (panel.getParent() != null)
            ((ViewGroup) panel.getParent()).removeView(panel);
        values.add(index, value);
        items.addView(panel, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        panel.setOnClickListener(v -> {
            int i = items.indexOfChild(v);
            ba.raiseEvent(this, eventName + "_itemclick", i, values.get(i));
        });
    }
}
