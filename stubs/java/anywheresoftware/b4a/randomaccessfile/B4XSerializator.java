// Stand-in for the B4A RandomAccessFile library (anywheresoftware.b4a.randomaccessfile): objects to bytes and back.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Own binary format: a tag byte per value, then its data (big-endian). Handles null, String, boxed numbers,
 * Boolean, Character, byte[], maps, lists, arrays and user types (classes with public fields, written with their
 * class name and field names). Map and List wrappers are written as what they wrap; reading a user type puts
 * wrappers back into fields declared with a wrapper type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class B4XSerializator {
    // These tags and the uncompressed layout belong to this stub only. The B4X B4XSerializator
    // compresses its output and uses its own layout, so bytes written by one cannot be read by the
    // other.
    private static final int NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, SHORT = 6, BYTE = 7,
            BOOLEAN = 8, CHAR = 9, BYTES = 10, MAP = 11, LIST = 12, ARRAY = 13, TYPE = 14;

    public Object ConvertBytesToObject(byte[] bytes) throws Exception {
        return read(new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    /** Converts on a worker thread, then raises <event>_objecttobytes(success As Boolean, bytes() As Byte). */
    public void ConvertObjectToBytesAsync(final BA ba, final Object object, String eventName) {
        final String event = eventName.toLowerCase(BA.cul) + "_objecttobytes";
        final Object sender = this;
        new Thread(new Runnable() {
            public void run() {
                boolean ok = false;
                byte[] result = new byte[0];
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    write(new DataOutputStream(bos), object);
                    result = bos.toByteArray();
                    ok = true;
                } catch (Exception e) {
                    ba.setLastException(e);
                }
                ba.raiseEventFromDifferentThread(sender, null, 0, event, false, new Object[] {ok, result});
            }
        }).start();
    }

    private static void write(DataOutputStream out, Object o) throws IOException, IllegalAccessException {
        if (o instanceof AbsObjectWrapper)
            o = ((AbsObjectWrapper) o).getObject();
        if (o == null) {
            out.writeByte(NULL);
        } else if (o instanceof String) {
            out.writeByte(STRING);
            byte[] b = ((String) o).getBytes(StandardCharsets.UTF_8);
            out.writeInt(b.length);
            out.write(b);
        } else if (o instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) o);
        } else if (o instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) o);
        } else if (o instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) o);
        } else if (o instanceof Float) {
            out.writeByte(FLOAT);
            out.writeFloat((Float) o);
        } else if (o instanceof Short) {
            out.writeByte(SHORT);
            out.writeShort((Short) o);
        } else if (o instanceof Byte) {
            out.writeByte(BYTE);
            out.writeByte((Byte) o);
        } else if (o instanceof Boolean) {
            out.writeByte(BOOLEAN);
            out.writeBoolean((Boolean) o);
        } else if (o instanceof Character) {
            out.writeByte(CHAR);
            out.writeChar((Character) o);
        } else if (o instanceof byte[]) {
            out.writeByte(BYTES);
            out.writeInt(((byte[]) o).length);
            out.write((byte[]) o);
        } else if (o instanceof java.util.Map) {
            out.writeByte(MAP);
            out.writeInt(((java.util.Map) o).size());
            for (Object e : ((java.util.Map) o).entrySet()) {
                write(out, ((java.util.Map.Entry) e).getKey());
                write(out, ((java.util.Map.Entry) e).getValue());
            }
        } else if (o instanceof java.util.List) {
            out.writeByte(LIST);
            out.writeInt(((java.util.List) o).size());
            for (Object item : (java.util.List) o)
                write(out, item);
        } else if (o.getClass().isArray()) {
            out.writeByte(ARRAY);
            out.writeUTF(o.getClass().getComponentType().getName());
            int n = Array.getLength(o);
            out.writeInt(n);
            for (int i = 0; i < n; i++)
                write(out, Array.get(o, i));
        } else {
            out.writeByte(TYPE);
            out.writeUTF(o.getClass().getName());
            ArrayList<Field> fields = fields(o.getClass());
            out.writeInt(fields.size());
            for (Field f : fields) {
                out.writeUTF(f.getName());
                write(out, f.get(o));
            }
        }
    }

    private static Object read(DataInputStream in) throws Exception {
        int tag = in.readByte();
        switch (tag) {
            case NULL: return null;
            case STRING: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return new String(b, StandardCharsets.UTF_8);
            }
            case INT: return in.readInt();
            case LONG: return in.readLong();
            case DOUBLE: return in.readDouble();
            case FLOAT: return in.readFloat();
            case SHORT: return in.readShort();
            case BYTE: return in.readByte();
            case BOOLEAN: return in.readBoolean();
            case CHAR: return in.readChar();
            case BYTES: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return b;
            }
            case MAP: {
                int n = in.readInt();
                LinkedHashMap m = new LinkedHashMap();
                for (int i = 0; i < n; i++)
                    m.put(read(in), read(in));
                return m;
            }
            case LIST: {
                int n = in.readInt();
                ArrayList l = new ArrayList(n);
                for (int i = 0; i < n; i++)
                    l.add(read(in));
                return l;
            }
            case ARRAY: {
                Class<?> component = JavaObject.loadClass(in.readUTF());
                int n = in.readInt();
                Object a = Array.newInstance(component, n);
                for (int i = 0; i < n; i++)
                    Array.set(a, i, read(in));
                return a;
            }
            case TYPE: {
                Class<?> cls = Class.forName(in.readUTF());
                Object o = cls.getDeclaredConstructor().newInstance();
                int n = in.readInt();
                for (int i = 0; i < n; i++) {
                    String name = in.readUTF();
                    Object v = read(in);
                    Field f = cls.getField(name);
                    if (AbsObjectWrapper.class.isAssignableFrom(f.getType()) && !f.getType().isInstance(v))
                        v = AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance(), v);
                    f.set(o, v);
                }
                return o;
            }
            default: throw new IOException("Unknown tag: " + tag);
        }
    }

    private static ArrayList<Field> fields(Class<?> cls) {
        ArrayList<Field> list = new ArrayList<>();
        for (Field f : cls.getFields())
            if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0)
                list.add(f);
        return list;
    }
}
