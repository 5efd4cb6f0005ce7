// Plain stand-in for the G.729B internals (class zz_isac_g729b_ld8k): the encoder core, which encodes every frame as silence.
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The caller puts each frame's l_frame pre-filtered samples into _speechbuffer from _newspeechpos (the
 * layout of the G.729 encoder: 160 samples of history, then the new frame). _encode_ld8k
 * analyses nothing: every frame comes out as an untransmitted (silent, Annex B DTX) frame.
 */
public class zz_isac_g729b_ld8k extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.zz_isac_g729b_ld8k");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }

    public short[] _speechbuffer = null;
    public int _newspeechpos = 0;

    public String _class_globals() throws Exception {
        _speechbuffer = new short[240];
        _newspeechpos = 160;
        return "";
    }

    public String _initialize(BA _ba, zz_isac_g729b_commonoperations _ops) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /** Fills prm with a silent frame: frame type 0 (no transmission), all parameters 0. */
    public String _encode_ld8k(short[] _prm, short[] _speech, short _framecounter, boolean _vadenable) throws Exception {
        java.util.Arrays.fill(_prm, (short) 0);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
