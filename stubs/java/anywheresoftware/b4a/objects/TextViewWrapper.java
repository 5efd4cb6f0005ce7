// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): a view that shows text.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> implements LayoutBuilder.DesignerTextSizeMethod {
    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public String getText() {
        return getObject().getText().toString();
    }

    /** The size in scaled points, as the designer gives it. */
    public void setTextSize(float size) {
        getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    /** An android.view.Gravity value (B4A's Gravity constants). */
    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }
}
