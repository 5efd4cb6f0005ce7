// Stand-in for the agraham Reflection library (anywheresoftware.b4a.agraham.reflection): fields and methods of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Reflection {
    /** The object the calls below work on. */
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context != null ? ba.context : BA.applicationContext;
    }

    public Object GetField(String name) throws Exception {
        Field f = JavaObject.fieldOf(Target, name);
        return f.get(Modifier.isStatic(f.getModifiers()) ? null : Target);
    }

    /** Sets a field from text converted to the named type (e.g. "true" as "java.lang.boolean"). */
    public void SetField(String name, String value, String type) throws Exception {
        SetField2(name, parse(value, type));
    }

    public void SetField2(String name, Object value) throws Exception {
        Field f = JavaObject.fieldOf(Target, name);
        f.set(Modifier.isStatic(f.getModifiers()) ? null : Target, JavaObject.coerce(f.getType(), value));
    }

    public Object RunMethod(String method) throws Exception {
        return run(Target, Target.getClass(), method, new Object[0], new Class<?>[0]);
    }

    /** Calls a one-argument method; the argument is text converted to the named type. */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        return run(Target, Target.getClass(), method, new Object[] { parse(arg, type) }, new Class<?>[] { type(type) });
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return run(Target, Target.getClass(), method, args, types(types));
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return run(null, JavaObject.loadClass(className), method, args == null ? new Object[0] : args, types(types));
    }

    private static Object run(Object target, Class<?> cls, String name, Object[] args, Class<?>[] types) throws Exception {
        Method m = null;
        for (Class<?> c = cls; c != null && m == null; c = c.getSuperclass()) {
            try {
                m = c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        if (m == null)
            m = cls.getMethod(name, types);
        if (!Modifier.isPublic(m.getModifiers()) || !Modifier.isPublic(m.getDeclaringClass().getModifiers()))
            m.setAccessible(true);
        Object[] a = new Object[args.length];
        for (int i = 0; i < a.length; i++)
            a[i] = JavaObject.coerce(types[i], args[i]);
        try {
            return m.invoke(target, a);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof Exception ? (Exception) c : e;
        }
    }

    private static Class<?>[] types(String[] names) throws ClassNotFoundException {
        if (names == null)
            return new Class<?>[0];
        Class<?>[] t = new Class<?>[names.length];
        for (int i = 0; i < t.length; i++)
            t[i] = type(names[i]);
        return t;
    }

    /** "java.lang.int" and "int" are the primitive; other names are loaded as classes ("[B" is byte[]). */
    private static Class<?> type(String name) throws ClassNotFoundException {
        return JavaObject.loadClass(name.startsWith("java.lang.") && Character.isLowerCase(name.charAt(10)) ? name.substring(10) : name);
    }

    private static Object parse(String value, String typeName) throws ClassNotFoundException {
        Class<?> t = type(typeName);
        if (t == int.class || t == Integer.class) return Integer.parseInt(value.trim());
        if (t == long.class || t == Long.class) return Long.parseLong(value.trim());
        if (t == boolean.class || t == Boolean.class) return Boolean.parseBoolean(value.trim());
        if (t == double.class || t == Double.class) return Double.parseDouble(value.trim());
        if (t == float.class || t == Float.class) return Float.parseFloat(value.trim());
        if (t == short.class || t == Short.class) return Short.parseShort(value.trim());
        if (t == byte.class || t == Byte.class) return Byte.parseByte(value.trim());
        if (t == char.class || t == Character.class) return value.charAt(0);
        return value;
    }
}
