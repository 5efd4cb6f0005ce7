// Stand-in for the B4A RandomAccessFile library (anywheresoftware.b4a.randomaccessfile): reads numbers from a byte array.
package anywheresoftware.b4a.randomaccessfile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RandomAccessFile {
    private ByteBuffer buffer;

    /** Works on the given array (not a copy). */
    public void Initialize3(byte[] data, boolean littleEndian) {
        buffer = ByteBuffer.wrap(data).order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
    }

    public short ReadShort(long position) {
        return buffer.getShort((int) position);
    }
}
