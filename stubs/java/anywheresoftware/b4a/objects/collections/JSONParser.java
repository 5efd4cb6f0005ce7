// Stand-in for the B4A JSON library (anywheresoftware.b4a.objects.collections): JSON text to Map/List and back, on org.json.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** Objects become java maps (in key order), arrays java lists, JSON null becomes null. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class JSONParser {
    private JSONTokener tokener;

    public void Initialize(String text) {
        tokener = new JSONTokener(text);
    }

    // Only NextObject is offered here; B4A's JSONParser also has NextArray and NextValue for text
    // whose top level is an array or a single value.
    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject((java.util.Map) toJava(tokener.nextValue()));
        return m;
    }

    private static Object toJava(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            LinkedHashMap m = new LinkedHashMap();
            for (Iterator<String> it = o.keys(); it.hasNext();) {
                String k = it.next();
                m.put(k, toJava(o.get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            ArrayList l = new ArrayList(a.length());
            for (int i = 0; i < a.length(); i++)
                l.add(toJava(a.get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }

    /** Writes a Map (with nested maps, lists and arrays) as JSON text. */
    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map map) throws JSONException {
            json = (JSONObject) toJson(map);
        }

        /**
         * B4A's generator also has ToPrettyString and an Initialize2 that takes a list; this stub
         * writes only a map, and only in compact form.
         */
        public String ToString() {
            return json.toString();
        }

        private static Object toJson(Object v) throws JSONException {
            if (v instanceof AbsObjectWrapper)
                v = ((AbsObjectWrapper) v).getObject();
            if (v == null)
                return JSONObject.NULL;
            if (v instanceof java.util.Map) {
                JSONObject o = new JSONObject();
                for (Object e : ((java.util.Map) v).entrySet())
                    o.put(String.valueOf(((java.util.Map.Entry) e).getKey()), toJson(((java.util.Map.Entry) e).getValue()));
                return o;
            }
            if (v instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object item : (java.util.List) v)
                    a.put(toJson(item));
                return a;
            }
            if (v.getClass().isArray()) {
                JSONArray a = new JSONArray();
                for (int i = 0; i < Array.getLength(v); i++)
                    a.put(toJson(Array.get(v, i)));
                return a;
            }
            return v;
        }
    }
}
