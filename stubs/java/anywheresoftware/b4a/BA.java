// Stand-in for the B4A runtime (anywheresoftware.b4a): the module context and the conversion helpers.
package anywheresoftware.b4a;

import java.math.BigDecimal;

public class BA {
    /** Writes a number as B4A does: whole numbers without a fraction, others with their significant digits. */
    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }
}
