// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): the Intent type (wraps android.content.Intent).
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.Serializable;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    /** An intent with the action and, unless uri is empty, the data uri. */
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri == null || uri.length() == 0 ? null : Uri.parse(uri)));
    }

    /** The action, or "" when the intent has none. */
    public String getAction() {
        String action = getObject().getAction();
        return action == null ? "" : action;
    }

    public int getFlags() {
        return getObject().getFlags();
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    public void AddCategory(String category) {
        getObject().addCategory(category);
    }

    /** Sets the MIME type, keeping the data uri already set. */
    public void SetType(String type) {
        Uri data = getObject().getData();
        if (data != null)
            getObject().setDataAndType(data, type);
        else
            getObject().setType(type);
    }

    /** The component as "package/class" (".class" is relative to the package). */
    public void SetComponent(String component) {
        getObject().setComponent(ComponentName.unflattenFromString(component));
    }

    public boolean HasExtra(String name) {
        return getObject().hasExtra(name);
    }

    @SuppressWarnings("deprecation")
    public Object GetExtra(String name) {
        Bundle extras = getObject().getExtras();
        return extras == null ? null : extras.get(name);
    }

    /** Puts the value with its own type. */
    public void PutExtra(String name, Object value) {
        Intent i = getObject();
        if (value instanceof String)
            i.putExtra(name, (String) value);
        else if (value instanceof Integer)
            i.putExtra(name, (int) (Integer) value);
        else if (value instanceof Long)
            i.putExtra(name, (long) (Long) value);
        else if (value instanceof Boolean)
            i.putExtra(name, (boolean) (Boolean) value);
        else if (value instanceof Double)
            i.putExtra(name, (double) (Double) value);
        else if (value instanceof Float)
            i.putExtra(name, (float) (Float) value);
        else if (value instanceof byte[])
            i.putExtra(name, (byte[]) value);
        else if (value instanceof CharSequence)
            i.putExtra(name, (CharSequence) value);
        else if (value instanceof Parcelable)
            i.putExtra(name, (Parcelable) value);
        else if (value instanceof Serializable)
            i.putExtra(name, (Serializable) value);
        else
            i.putExtra(name, String.valueOf(value));
    }

    /** The extras as "Bundle[{key=value, ...}]", or "no extras". */
    public String ExtrasToString() {
        Bundle extras = getObject().getExtras();
        if (extras == null)
            return "no extras";
        extras.size(); // unparcels the bundle so that toString lists its content
        return extras.toString();
    }
}
