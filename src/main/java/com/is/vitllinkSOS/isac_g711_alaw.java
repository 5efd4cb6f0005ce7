// G.711 A-law codec (class module, written from the public ITU-T G.711 algorithm): 16-bit PCM to 8-bit A-law and back.
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * A-law works on 13-bit linear samples: the magnitude goes into one of 8 segments (chords), each twice as
 * wide as the one before, with 16 steps inside a segment. The code byte is sign (1 = positive), 3 bits
 * of segment and 4 bits of step, with every even bit inverted (XOR 0x55). PCM is 16-bit little-endian.
 * Needs no _initialize: the codec keeps no state.
 */
public class isac_g711_alaw extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.isac_g711_alaw");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }


    public String _class_globals() throws Exception {
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /** Encodes 16-bit little-endian PCM (2 bytes per sample) to A-law (1 byte per sample). */
    public byte[] _m_encodechunk_g711a(byte[] _pcm) throws Exception {
        byte[] out = new byte[_pcm.length / 2];
        for (int i = 0; i < out.length; i++)
            out[i] = encode((short) ((_pcm[2 * i] & 255) | (_pcm[2 * i + 1] << 8)));
        return out;
    }

    /** Decodes A-law (1 byte per sample) to 16-bit little-endian PCM (2 bytes per sample). */
    public byte[] decodeFrame(byte[] alaw) {
        byte[] out = new byte[alaw.length * 2];
        for (int i = 0; i < alaw.length; i++) {
            int s = decode(alaw[i]);
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return out;
    }

    static byte encode(short sample) {
        int x = sample >> 3; // 13-bit linear
        int sign;
        if (x >= 0) {
            sign = 0x80;
        } else {
            sign = 0;
            x = -x - 1; // one's complement, so the negative range has the same magnitudes
        }
        // x is at most 4095. Segments 0 and 1 have steps of 2; segment s >= 1 covers 16 << s up to
        // 32 << s with steps of 1 << s
        int seg = 0;
        while (seg < 7 && x >= (32 << seg))
            seg++;
        int step = seg == 0 ? (x >> 1) & 0x0F : (x >> seg) & 0x0F;
        int code = (seg << 4) | step;
        return (byte) ((code | sign) ^ 0x55);
    }

    static int decode(byte alaw) {
        int a = (alaw & 255) ^ 0x55;
        int seg = (a >> 4) & 7;
        int step = a & 0x0F;
        // middle of the step, in 16-bit units (the 13-bit value shifted left by 3)
        int mag = seg == 0 ? (step << 4) + 8 : ((step << 4) + 0x108) << (seg - 1);
        return (a & 0x80) != 0 ? mag : -mag;
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
