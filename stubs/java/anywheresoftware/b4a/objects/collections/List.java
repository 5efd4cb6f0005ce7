// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.collections): a list of objects (wraps java.util.List).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressWarnings({"rawtypes", "unchecked"})
public class List extends AbsObjectWrapper<java.util.List> implements BA.IterableList {

    // Only a part of B4A's List appears here; the B4A class also has Initialize2, AddAll,
    // InsertAt, Sort and SortCaseInsensitive.
    public void Initialize() {
        setObject(new ArrayList());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Set(int index, Object item) {
        getObject().set(index, item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    /** Index of the first equal item, or -1. */
    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public void Clear() {
        getObject().clear();
    }

    public int getSize() {
        return getObject().size();
    }

    /** Sorts items of a user type by the public field named field (numbers numerically, others as text). */
    public void SortType(final String field, boolean ascending) {
        Comparator c = new Comparator() {
            public int compare(Object a, Object b) {
                Object va = fieldValue(a, field), vb = fieldValue(b, field);
                if (va instanceof Number && vb instanceof Number)
                    return Double.compare(((Number) va).doubleValue(), ((Number) vb).doubleValue());
                if (va instanceof Comparable && vb != null && va.getClass() == vb.getClass())
                    return ((Comparable) va).compareTo(vb);
                return String.valueOf(va).compareTo(String.valueOf(vb));
            }
        };
        Collections.sort(getObject(), ascending ? c : Collections.reverseOrder(c));
    }

    private static Object fieldValue(Object o, String name) {
        try {
            for (Field f : o.getClass().getFields())
                if (f.getName().equalsIgnoreCase(name))
                    return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        throw new RuntimeException("Field not found: " + name + " in " + o.getClass().getName());
    }
}
