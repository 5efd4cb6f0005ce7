// An insertion-ordered map (class module of the B4X collections library, written from its callers).
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/** Keys keep the order of their first put; putting an existing key replaces its value in place. */
public class b4xorderedmap extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.b4xorderedmap");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }

    private java.util.LinkedHashMap<Object, Object> _map = null;

    public String _class_globals() throws Exception {
        _map = new java.util.LinkedHashMap<>();
        return "";
    }

    /** Starts empty. */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    public String _put(Object _key, Object _value) throws Exception {
        _map.put(_key, _value);
        return "";
    }

    public Object _get(Object _key) throws Exception {
        return _map.get(_key);
    }

    /** The keys in their order. */
    public anywheresoftware.b4a.objects.collections.List _getkeys() throws Exception {
        anywheresoftware.b4a.objects.collections.List _keys = new anywheresoftware.b4a.objects.collections.List();
        _keys.Initialize();
        for (Object _k : _map.keySet()) {
            _keys.Add(_k);
        }
        return _keys;
    }

    public int _getsize() throws Exception {
        return _map.size();
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
