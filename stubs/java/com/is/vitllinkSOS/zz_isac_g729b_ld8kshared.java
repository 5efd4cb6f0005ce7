// Plain stand-in for the G.729B internals (code module zz_isac_g729b_ld8kshared): the frame sizes and filter tables its callers read.
package com.is.vitllinkSOS;

import anywheresoftware.b4a.BA;

/**
 * Sizes of ITU-T G.729 (8 kHz, 10 ms frames of two 5 ms subframes, LPC order 10) and the
 * coefficients of its input high-pass filter (140 Hz, Q12) and output high-pass filter (100 Hz, Q13),
 * as given in the recommendation. The codebook tables of a real codec are not here.
 */
public class zz_isac_g729b_ld8kshared {
    /** Samples per frame. */
    public static int _l_frame = 0;
    /** Samples per subframe. */
    public static int _l_subfr = 0;
    /** LPC order. */
    public static int _m = 0;
    /** LPC coefficients per subframe (m + 1). */
    public static int _azstep = 0;
    /** Parameters per speech frame. */
    public static int _prm_size = 0;
    /** Input filter: numerator b0..b2 and denominator 1, a1, a2 (Q12). */
    public static short[] _feedforwardcoefs = null;
    public static short[] _feedbackcoefs = null;
    /** Output filter: numerator b0..b2 and denominator 1, a1, a2 (Q13). */
    public static short[] _coefb = null;
    public static short[] _coefa = null;

    public static String _process_globals() throws Exception {
        _l_frame = 80;
        _l_subfr = 40;
        _m = 10;
        _azstep = _m + 1;
        _prm_size = 11;
        _feedforwardcoefs = new short[] { 1899, -3798, 1899 };
        _feedbackcoefs = new short[] { 4096, 7807, -3733 };
        _coefb = new short[] { 7699, -15398, 7699 };
        _coefa = new short[] { 8192, 15836, -7667 };
        return "";
    }

    /** Sets the values above; the encoder and decoder call it before anything else. */
    public static String _initialize(BA _ba) throws Exception {
        return _process_globals();
    }
}
