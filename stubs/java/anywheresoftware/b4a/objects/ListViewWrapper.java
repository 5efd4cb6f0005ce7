// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): a list of single-line rows, raising <event>_itemclick.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    /** How every single-line row looks: the rows copy the gravity, colours and text size of Label. */
    public static class SingleLineLayout {
        public LabelWrapper Label = new LabelWrapper();
        /** Row height in pixels: 50 dip. */
        final int itemHeight;

        SingleLineLayout(Context context) {
            Label.setObject(new TextView(context));
            // This stub fixes the row height at 50 dip. In B4A's ListView, code can change a
            // layout's height by setting SingleLineLayout.ItemHeight.
            itemHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        }
    }

    /** The rows (text and the value returned on click); kept in the ListView as its adapter. */
    private static class Rows extends BaseAdapter {
        final ArrayList<CharSequence> texts = new ArrayList<>();
        final ArrayList<Object> values = new ArrayList<>();
        final SingleLineLayout single;

        Rows(Context context) {
            single = new SingleLineLayout(context);
        }

        public int getCount() {
            return texts.size();
        }

        public Object getItem(int position) {
            return values.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            TextView label = single.Label.getObject();
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, single.itemHeight));
            row.setGravity(label.getGravity());
            row.setTextColor(label.getTextColors());
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize());
            if (label.getBackground() instanceof ColorDrawable)
                row.setBackgroundColor(((ColorDrawable) label.getBackground()).getColor());
            row.setPadding(label.getPaddingLeft(), label.getPaddingTop(), label.getPaddingRight(), label.getPaddingBottom());
            row.setText(texts.get(position));
            return row;
        }
    }

    private Rows rows() {
        ListView lv = getObject();
        if (lv.getAdapter() instanceof Rows)
            return (Rows) lv.getAdapter();
        Rows r = new Rows(lv.getContext());
        lv.setAdapter(r);
        return r;
    }

    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        final String ev = this.eventName;
        if (ba.subExists(ev + "_itemclick"))
            getObject().setOnItemClickListener((parent, view, position, id) ->
                    ba.raiseEvent(getObject(), ev + "_itemclick", position, rows().values.get(position)));
        if (ba.subExists(ev + "_itemlongclick"))
            getObject().setOnItemLongClickListener((parent, view, position, id) -> {
                ba.raiseEvent(getObject(), ev + "_itemlongclick", position, rows().values.get(position));
                return true;
            });
    }

    public SingleLineLayout getSingleLineLayout() {
        return rows().single;
    }

    public void AddSingleLine2(CharSequence text, Object value) {
        Rows r = rows();
        r.texts.add(text);
        r.values.add(value);
        r.notifyDataSetChanged();
    }

    public void Clear() {
        Rows r = rows();
        r.texts.clear();
        r.values.clear();
        r.notifyDataSetChanged();
    }

    public int getSize() {
        return rows().getCount();
    }
}
