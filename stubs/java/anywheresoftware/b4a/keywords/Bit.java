// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): the Bit keyword (bitwise operations on ints).
package anywheresoftware.b4a.keywords;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Bit {
    public static int And(int a, int b) {
        return a & b;
    }

    public static long AndLong(long a, long b) {
        return a & b;
    }

    public static int Or(int a, int b) {
        return a | b;
    }

    public static int Xor(int a, int b) {
        return a ^ b;
    }

    public static int ShiftLeft(int n, int shift) {
        return n << shift;
    }

    public static int ShiftRight(int n, int shift) {
        return n >> shift;
    }

    public static int UnsignedShiftRight(int n, int shift) {
        return n >>> shift;
    }

    public static String ToBinaryString(int n) {
        return Integer.toBinaryString(n);
    }

    public static String ToHexString(int n) {
        return Integer.toHexString(n);
    }

    public static int ParseInt(String value, int radix) {
        return Integer.parseInt(value, radix);
    }

    /** Reads the stream to its end, closes it and returns its bytes. */
    public static byte[] InputStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
