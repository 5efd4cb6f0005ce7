// Plain stand-in for the G.729B internals (class zz_isac_g729b_bits): packs frame parameters to bytes and reads them back.
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

/**
 * A packed frame is 13 bytes: the sync word 0x6B21 (little-endian, so 0x21 0x6B), the number of
 * payload bits (80 speech, 16 SID, 0 none) and 10 bytes holding the parameters most significant bit
 * first. Encoder parameters: prm[0] frame type (1 speech, 2 SID, 0 none), then the parameters.
 * Decoder parameters: prm[0] bad-frame flag, prm[1] frame type, then the parameters.
 */
public class zz_isac_g729b_bits extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /** Bits of each parameter of a speech frame (80 in all) and of a SID frame (15, sent as 16). */
    private static final int[] SPEECH_BITS = { 8, 10, 8, 1, 13, 4, 7, 5, 13, 4, 7 };
    private static final int[] SID_BITS = { 1, 5, 4, 5 };
    private static final int FRAME_BYTES = 13;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.zz_isac_g729b_bits");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    public String _initialize(BA _ba, zz_isac_g729b_commonoperations _ops) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /** The 13-byte frame of encoder parameters. */
    public byte[] _pack(short[] _prm) throws Exception {
        return pack(_prm, 0);
    }

    /** The 13-byte frame of decoder parameters. */
    public byte[] _prmtobytes(short[] _prm) throws Exception {
        return pack(_prm, 1);
    }

    /** Reads the 13-byte frame at index into decoder parameters. */
    public String _bitstoprm(byte[] _in, int _index, short[] _prm) throws Exception {
        java.util.Arrays.fill(_prm, (short) 0);
        _prm[0] = (short) ((_in[_index] == 0x21 && _in[_index + 1] == 0x6B) ? 0 : 1);
        int nbits = _in[_index + 2] & 255;
        _prm[1] = (short) (nbits == 80 ? 1 : nbits == 16 ? 2 : 0);
        int[] widths = _prm[1] == 1 ? SPEECH_BITS : _prm[1] == 2 ? SID_BITS : new int[0];
        int bit = 0;
        for (int p = 0; p < widths.length; p++) {
            int v = 0;
            for (int k = 0; k < widths[p]; k++, bit++)
                v = (v << 1) | ((_in[_index + 3 + bit / 8] >> (7 - bit % 8)) & 1);
            _prm[2 + p] = (short) v;
        }
        return "";
    }

    /**
     * Reads a frame of the ITU test bitstream format (16-bit little-endian words: sync 0x6B21, bit count,
     * then one word per bit, 0x0081 for 1 and 0x007F for 0) into decoder parameters; false at the end.
     */
    public boolean _read_frame(File.InputStreamWrapper _is, short[] _prm) throws Exception {
        InputStream in = _is.getObject();
        byte[] head = new byte[4];
        if (!readFully(in, head))
            return false;
        int nbits = (head[2] & 255) | ((head[3] & 255) << 8);
        byte[] words = new byte[nbits * 2];
        if (!readFully(in, words))
            return false;
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = head[0];
        frame[1] = head[1];
        frame[2] = (byte) nbits;
        for (int b = 0; b < nbits && b < 80; b++)
            if ((words[2 * b] & 255) == 0x81)
                frame[3 + b / 8] |= (byte) (0x80 >> (b % 8));
        _bitstoprm(frame, 0, _prm);
        return true;
    }

    /** Reads a 13-byte packed frame into decoder parameters; false at the end. */
    public boolean _read_frame2(File.InputStreamWrapper _is, short[] _prm) throws Exception {
        byte[] frame = new byte[FRAME_BYTES];
        if (!readFully(_is.getObject(), frame))
            return false;
        _bitstoprm(frame, 0, _prm);
        return true;
    }

    private static byte[] pack(short[] prm, int offset) {
        byte[] out = new byte[FRAME_BYTES];
        out[0] = 0x21;
        out[1] = 0x6B;
        int type = prm[offset];
        int[] widths = type == 1 ? SPEECH_BITS : type == 2 ? SID_BITS : new int[0];
        out[2] = (byte) (type == 1 ? 80 : type == 2 ? 16 : 0);
        int bit = 0;
        for (int p = 0; p < widths.length; p++)
            for (int k = widths[p] - 1; k >= 0; k--, bit++)
                if (((prm[offset + 1 + p] >> k) & 1) != 0)
                    out[3 + bit / 8] |= (byte) (0x80 >> (bit % 8));
        return out;
    }

    private static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int n = 0;
        while (n < buf.length) {
            int r = in.read(buf, n, buf.length - n);
            if (r < 0)
                return false;
            n += r;
        }
        return true;
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
