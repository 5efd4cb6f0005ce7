// Stand-in for the agraham ByteConverter library (anywheresoftware.b4a.agraham.byteconverter): bytes to and from numbers, hex and text.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class ByteConverter {
    private ByteOrder order = ByteOrder.BIG_ENDIAN;

    /** Byte order of the number conversions; big endian until set. */
    public void setLittleEndian(boolean little) {
        order = little ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
    }

    public void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
        System.arraycopy(src, srcOffset, dest, destOffset, count);
    }

    /** Upper case hex, two digits a byte. */
    public String HexFromBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 15, 16)))
              .append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
        return sb.toString();
    }

    /** One int for every whole 4 bytes. */
    public int[] IntsFromBytes(byte[] bytes) {
        int[] out = new int[bytes.length / 4];
        ByteBuffer.wrap(bytes).order(order).asIntBuffer().get(out);
        return out;
    }

    public byte[] ShortsToBytes(short[] shorts) {
        ByteBuffer bb = ByteBuffer.allocate(shorts.length * 2).order(order);
        bb.asShortBuffer().put(shorts);
        return bb.array();
    }

    public String StringFromBytes(byte[] bytes, String encoding) {
        return new String(bytes, Charset.forName(encoding));
    }

    public byte[] StringToBytes(String text, String encoding) {
        return text.getBytes(Charset.forName(encoding));
    }
}
