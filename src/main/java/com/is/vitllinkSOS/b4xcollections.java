// Code module of the B4X collections library: nothing in the app calls it, so it holds no subs of its own.
package com.is.vitllinkSOS;

public class b4xcollections {
    private static b4xcollections mostCurrent = new b4xcollections();

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public anywheresoftware.b4a.keywords.Common __c = null;

    public static String _process_globals() throws Exception {
        return "";
    }
}
