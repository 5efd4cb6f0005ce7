// Plain stand-in for the G.729B internals (class zz_isac_g729b_postfilter): the post filter, which passes each subframe through unfiltered.
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/** _post copies one subframe of synthesized speech to the output as it is and reports it unvoiced. */
public class zz_isac_g729b_postfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.zz_isac_g729b_postfilter");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }

    /** Set by the decoder around its logging; not read here. */
    public boolean _gotintofirstpostfilter = false;

    public String _class_globals() throws Exception {
        _gotintofirstpostfilter = false;
        return "";
    }

    public String _initialize(BA _ba, zz_isac_g729b_commonoperations _ops, zz_isac_g729b_lpc _lpcobject) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /** Copies l_subfr samples of synth from synthOff to pstOut at sfIdx; returns the voicing (0). */
    public short _post(short _t0, short[] _synth, int _synthoff, short[] _az, short _azidx, short[] _pstout, short _sfidx, short _t1) throws Exception {
        System.arraycopy(_synth, _synthoff, _pstout, _sfidx, zz_isac_g729b_ld8kshared._l_subfr);
        return 0;
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
