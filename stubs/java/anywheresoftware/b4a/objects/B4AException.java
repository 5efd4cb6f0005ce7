// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): LastException, the exception caught by Try / Catch.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    /** The exception's class and message (e.g. "java.io.IOException: closed"), or "" when there is none. */
    public String getMessage() {
        return getObject() == null ? "" : getObject().toString();
    }
}
