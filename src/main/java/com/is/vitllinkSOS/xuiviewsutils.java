// Code module of the XUI Views library: nothing in the app calls it, so it holds no subs of its own.
package com.is.vitllinkSOS;

public class xuiviewsutils {
    private static xuiviewsutils mostCurrent = new xuiviewsutils();

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public anywheresoftware.b4a.keywords.Common __c = null;

    public static String _process_globals() throws Exception {
        return "";
    }
}
