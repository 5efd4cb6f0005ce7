// Plain stand-in for the G.729B internals (code module zz_isac_g729b_notes): the module holds only notes, so it has no subs.
package com.is.vitllinkSOS;

public class zz_isac_g729b_notes {
    public static String _process_globals() throws Exception {
        return "";
    }
}
