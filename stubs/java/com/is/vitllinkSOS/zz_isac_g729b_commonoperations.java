// Plain stand-in for the G.729B internals (class zz_isac_g729b_commonoperations): the fixed-point basic operations its callers use.
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * 16-bit words are shorts, 32-bit words ints. Products are fractional (Q15 × Q15 doubled to Q31) and
 * every result saturates at the type's limits instead of wrapping, as the G.729 arithmetic requires.
 * A 32-bit value kept in double precision is a hi word and a lo word: value = hi·2^16 + lo·2.
 */
public class zz_isac_g729b_commonoperations extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.zz_isac_g729b_commonoperations");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    private static int sat32(long v) {
        return v > Integer.MAX_VALUE ? Integer.MAX_VALUE : v < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) v;
    }

    /** Clamps to 16 bits. */
    public short _saturate(int _v) throws Exception {
        return (short) (_v > Short.MAX_VALUE ? Short.MAX_VALUE : _v < Short.MIN_VALUE ? Short.MIN_VALUE : _v);
    }

    /** a + b, saturated. */
    public int _add(int _a, int _b) throws Exception {
        return sat32((long) _a + _b);
    }

    /** The same as _add (the post-processing filter's name for it). */
    public int _addlong(int _a, int _b) throws Exception {
        return _add(_a, _b);
    }

    /** a - b, saturated. */
    public int _sub(int _a, int _b) throws Exception {
        return sat32((long) _a - _b);
    }

    /** a × b × 2: the 32-bit product of two Q15 words, saturated. */
    public int _multshort(short _a, short _b) throws Exception {
        return sat32((long) _a * _b * 2);
    }

    /** acc + a × b × 2, saturated. */
    public int _mac(short _a, short _b, int _acc) throws Exception {
        return _add(_acc, _multshort(_a, _b));
    }

    /** The double-precision value (hi, lo) times n. */
    public int _mult(short _hi, short _lo, short _n) throws Exception {
        short loProduct = _saturate((_lo * _n) >> 15);
        return _add(_multshort(_hi, _n), _multshort(loProduct, (short) 1));
    }

    /** The same as _mult (the post-processing filter's name for it). */
    public int _mullong(short _hi, short _lo, short _n) throws Exception {
        return _mult(_hi, _lo, _n);
    }

    /** v shifted right by n bits (sign kept); a negative n shifts left with saturation. */
    public int _shiftright(int _v, short _n) throws Exception {
        if (_n < 0)
            return sat32((long) _v << Math.min(-_n, 32));
        return _n >= 31 ? (_v < 0 ? -1 : 0) : _v >> _n;
    }

    /** Plain arithmetic shift right by n bits (left for negative n), without saturation. */
    public int _arithshift(int _v, short _n) throws Exception {
        return _n >= 0 ? _v >> _n : _v << -_n;
    }

    /** The upper 16 bits. */
    public short _extracthigh(int _v) throws Exception {
        return (short) (_v >> 16);
    }

    /** The lower 16 bits. */
    public short _extractlow(int _v) throws Exception {
        return (short) _v;
    }

    /** The upper 16 bits rounded by the lower ones. */
    public short _round(int _v) throws Exception {
        return _extracthigh(_add(_v, 0x8000));
    }

    /** The double-precision form {hi, lo} of v. */
    public short[] _split(int _v) throws Exception {
        short hi = _extracthigh(_v);
        short lo = _extractlow(_sub(_v >> 1, _multshort(hi, (short) 16384)));
        return new short[] { hi, lo };
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
