// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): a drop-down list of strings, raising <event>_itemclick.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import anywheresoftware.b4a.BA;

/**
 * Only Add and Clear are offered for the items here; B4A's Spinner also has members such as
 * SelectedIndex, SelectedItem, AddAll and GetItem.
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
    /** The spinner's string adapter, set on first use. */
    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> adapter() {
        Spinner s = getObject();
        if (s.getAdapter() instanceof ArrayAdapter)
            return (ArrayAdapter<String>) s.getAdapter();
        ArrayAdapter<String> a = new ArrayAdapter<>(s.getContext(), android.R.layout.simple_spinner_item);
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(a);
        return a;
    }

    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        final String ev = this.eventName + "_itemclick";
        if (ba.subExists(ev))
            getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ba.raiseEvent(getObject(), ev, position, parent.getItemAtPosition(position));
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
    }

    public void Add(String item) {
        adapter().add(item);
    }

    public void Clear() {
        adapter().clear();
    }
}
