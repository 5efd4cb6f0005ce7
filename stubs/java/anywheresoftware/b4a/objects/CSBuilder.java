// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): builds styled text (bold, colour, alignment) span by span.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;

/** Each style opens a span at the current end of the text; Pop closes the last one open, PopAll all of them. */
public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayList<Object> spans = new ArrayList<>();
    private final ArrayList<Integer> starts = new ArrayList<>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        spans.clear();
        starts.clear();
        return this;
    }

    private CSBuilder open(Object span) {
        spans.add(span);
        starts.add(getObject().length());
        return this;
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    public CSBuilder Bold() {
        return open(new StyleSpan(Typeface.BOLD));
    }

    public CSBuilder Color(int color) {
        return open(new ForegroundColorSpan(color));
    }

    /** alignment: a Layout.Alignment (BA.getEnumFromString(Layout.Alignment.class, ...)). */
    public CSBuilder Alignment(Object alignment) {
        return open(new AlignmentSpan.Standard((Layout.Alignment) alignment));
    }

    public CSBuilder Pop() {
        int last = spans.size() - 1;
        getObject().setSpan(spans.remove(last), starts.remove(last), getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void PopAll() {
        while (!spans.isEmpty())
            Pop();
    }

    /** The text without its styles. */
    public String ToString() {
        return getObject().toString();
    }
}
