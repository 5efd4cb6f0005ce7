// Plain stand-in for the G.729B internals (class zz_isac_g729b_lpc): the shared LPC helper, which this stand-in leaves empty.
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/** A real decoder keeps the LSP/LPC conversion here; the stand-in decoder needs none of it. */
public class zz_isac_g729b_lpc extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.zz_isac_g729b_lpc");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    public String _initialize(BA _ba, zz_isac_g729b_commonoperations _ops, short[] _lsp) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
