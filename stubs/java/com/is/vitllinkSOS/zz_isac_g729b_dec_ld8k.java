// Plain stand-in for the G.729B internals (class zz_isac_g729b_dec_ld8k): the decoder core, which outputs silence of the right size.
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * _decode2 writes one frame (l_frame samples) of silence into the synthesis buffer and unit LPC filters
 * (1.0 in Q12, then zeros) for both subframes, whatever the parameters; it decodes nothing.
 */
public class zz_isac_g729b_dec_ld8k extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.zz_isac_g729b_dec_ld8k");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    public String _initialize(BA _ba, zz_isac_g729b_commonoperations _ops, zz_isac_g729b_lpc _lpcobject) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /** Starts a new stream; the stand-in keeps no state between frames. */
    public String _initdecoder() throws Exception {
        return "";
    }

    /** Fills synth from synthIndex with one frame of silence and az with unit filters; returns the pitch lags {T0, T1} (0: none). */
    public short[] _decode2(short[] _prm, short _voicing, short[] _synth, int _synthindex, short[] _az) throws Exception {
        java.util.Arrays.fill(_synth, _synthindex, _synthindex + zz_isac_g729b_ld8kshared._l_frame, (short) 0);
        java.util.Arrays.fill(_az, (short) 0);
        for (int i = 0; i < _az.length; i += zz_isac_g729b_ld8kshared._azstep)
            _az[i] = 4096;
        return new short[] { 0, 0 };
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
