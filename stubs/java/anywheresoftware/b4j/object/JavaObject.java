// Stand-in for the B4A JavaObject library (anywheresoftware.b4j.object): reaches any Java object, class or interface by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public class JavaObject extends AbsObjectWrapper<Object> {

    /** Wraps the class itself: RunMethod and GetField then reach its static members. */
    public void InitializeStatic(String className) throws ClassNotFoundException {
        setObject(loadClass(className));
    }

    /** Creates an instance through the constructor matching the arguments. */
    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Constructor<?> c = (Constructor<?>) best(loadClass(className).getConstructors(), null, a);
        if (c == null)
            throw new NoSuchMethodException("No constructor of " + className + " takes " + a.length + " matching arguments");
        c.setAccessible(true);
        setObject(c.newInstance(convert(c.getParameterTypes(), a)));
    }

    /** Wraps the module's context (the service or activity). */
    public JavaObject InitializeContext(BA ba) {
        setObject(ba.context != null ? ba.context : BA.applicationContext);
        return this;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        return invoke(getObject(), name, args);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        return wrap(RunMethod(name, args));
    }

    public Object GetField(String name) throws Exception {
        Object target = getObject();
        Field f = fieldOf(target, name);
        return f.get(Modifier.isStatic(f.getModifiers()) ? null : target);
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        return wrap(GetField(name));
    }

    public void SetField(String name, Object value) throws Exception {
        Object target = getObject();
        Field f = fieldOf(target, name);
        f.set(Modifier.isStatic(f.getModifiers()) ? null : target, coerce(f.getType(), value));
    }

    /**
     * Returns an implementation of the named interface. Every call raises {@code <eventName>_event(methodName, args)}
     * on the calling thread and returns what the sub returns, or defaultReturn when it returns nothing.
     */
    public Object CreateEvent(final BA ba, String interfaceName, String eventName, final Object defaultReturn)
            throws ClassNotFoundException {
        final Class<?> iface = loadClass(interfaceName);
        final String event = eventName.toLowerCase(BA.cul) + "_event";
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: return iface.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                    }
                }
                Object[] a = args == null ? new Object[0] : args;
                Object result = ba.raiseEvent(proxy, event, method.getName(), a);
                Class<?> rt = method.getReturnType();
                if (rt == void.class)
                    return null;
                return coerce(rt, result != null ? result : defaultReturn);
            }
        });
    }

    private static JavaObject wrap(Object o) {
        JavaObject jo = new JavaObject();
        jo.setObject(o);
        return jo;
    }

    // ---- reflection helpers, also used by the Reflection and B4XSerializator stand-ins ----

    private static final Class<?>[] PRIMITIVES = { int.class, long.class, boolean.class, double.class, float.class,
            short.class, byte.class, char.class };

    /** Loads a class by name ("int" etc. are the primitive types); "a.b.Outer.Inner" is also found as "a.b.Outer$Inner". */
    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        for (Class<?> p : PRIMITIVES)
            if (p.getName().equals(name))
                return p;
        ClassLoader cl = BA.applicationContext != null ? BA.applicationContext.getClassLoader() : JavaObject.class.getClassLoader();
        String n = name;
        while (true) {
            try {
                return Class.forName(n, true, cl);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0)
                    throw new ClassNotFoundException(name);
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    /** Calls the method matching name, argument count and types; a Class target gets its static methods first. */
    public static Object invoke(Object target, String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Method m = null;
        boolean isStatic = false;
        if (target instanceof Class) {
            m = (Method) best(methods((Class<?>) target, name), Boolean.TRUE, a);
            isStatic = m != null;
        }
        if (m == null)
            m = (Method) best(methods(target.getClass(), name), Boolean.FALSE, a);
        if (m == null)
            throw new NoSuchMethodException("No method " + name + " with " + a.length + " matching arguments in "
                    + (target instanceof Class ? ((Class<?>) target).getName() : target.getClass().getName()));
        m = accessible(m, isStatic ? (Class<?>) target : target.getClass());
        try {
            return m.invoke(isStatic ? null : target, convert(m.getParameterTypes(), a));
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception)
                throw (Exception) c;
            throw e;
        }
    }

    /** Finds a field (any visibility) in the class of target, or among the statics of target when it is a Class. */
    public static Field fieldOf(Object target, String name) throws NoSuchFieldException {
        if (target instanceof Class) {
            Field f = findField((Class<?>) target, name);
            if (f != null && Modifier.isStatic(f.getModifiers()))
                return f;
        }
        Field f = findField(target.getClass(), name);
        if (f == null)
            throw new NoSuchFieldException(name);
        return f;
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static ArrayList<Method> methods(Class<?> c, String name) {
        ArrayList<Method> list = new ArrayList<>();
        for (Method m : c.getMethods())
            if (m.getName().equals(name))
                list.add(m);
        for (Class<?> k = c; k != null; k = k.getSuperclass())
            for (Method m : k.getDeclaredMethods())
                if (m.getName().equals(name) && !Modifier.isPublic(m.getModifiers()))
                    list.add(m);
        return list;
    }

    /** A public method of a non-public class is called through the public type that declares it. */
    private static Method accessible(Method m, Class<?> from) {
        if (Modifier.isPublic(m.getDeclaringClass().getModifiers()) && Modifier.isPublic(m.getModifiers()))
            return m;
        if (Modifier.isPublic(m.getModifiers())) {
            ArrayList<Class<?>> types = new ArrayList<>();
            for (Class<?> k = from; k != null; k = k.getSuperclass()) {
                types.add(k);
                addInterfaces(k, types);
            }
            for (Class<?> t : types) {
                if (!Modifier.isPublic(t.getModifiers()))
                    continue;
                try {
                    return t.getMethod(m.getName(), m.getParameterTypes());
                } catch (NoSuchMethodException e) {
                    // try the next type
                }
            }
        }
        m.setAccessible(true);
        return m;
    }

    private static void addInterfaces(Class<?> c, ArrayList<Class<?>> out) {
        for (Class<?> i : c.getInterfaces()) {
            out.add(i);
            addInterfaces(i, out);
        }
    }

    /** The candidate whose parameters take the arguments, preferring exact types. statics: TRUE static only, FALSE any. */
    private static Executable best(Iterable<? extends Executable> candidates, Boolean statics, Object[] args) {
        Executable best = null;
        int bestScore = -1;
        for (Executable e : candidates) {
            if (statics == Boolean.TRUE && !Modifier.isStatic(e.getModifiers()))
                continue;
            Class<?>[] p = e.getParameterTypes();
            if (p.length != args.length)
                continue;
            int score = 0;
            for (int i = 0; i < p.length && score >= 0; i++) {
                int s = fit(p[i], args[i]);
                score = s < 0 ? -1 : score + s;
            }
            if (score > bestScore) {
                bestScore = score;
                best = e;
            }
        }
        return best;
    }

    private static Executable best(Executable[] candidates, Boolean statics, Object[] args) {
        return best(java.util.Arrays.asList(candidates), statics, args);
    }

    /** -1: no fit; 0: numeric conversion; 1: assignable; 2: exact type. */
    private static int fit(Class<?> p, Object a) {
        if (a == null)
            return p.isPrimitive() ? -1 : 1;
        Class<?> w = p.isPrimitive() ? box(p) : p;
        if (w == a.getClass())
            return 2;
        if (w.isInstance(a))
            return 1;
        if (a instanceof Number && (Number.class.isAssignableFrom(w) && w != Number.class || w == Character.class))
            return 0;
        return -1;
    }

    private static Object[] convert(Class<?>[] types, Object[] args) {
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            out[i] = coerce(types[i], args[i]);
        return out;
    }

    /** Converts a number to the numeric type asked for; null becomes the zero of a primitive type. */
    public static Object coerce(Class<?> type, Object v) {
        Class<?> w = type.isPrimitive() ? box(type) : type;
        if (v == null) {
            if (!type.isPrimitive())
                return null;
            v = w == Boolean.class ? Boolean.FALSE : w == Character.class ? Character.valueOf((char) 0) : Integer.valueOf(0);
        }
        if (w.isInstance(v) || !(v instanceof Number) || !(Number.class.isAssignableFrom(w) || w == Character.class))
            return v;
        return BA.numberCast(w, v);
    }

    private static Class<?> box(Class<?> p) {
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == double.class) return Double.class;
        if (p == float.class) return Float.class;
        if (p == boolean.class) return Boolean.class;
        if (p == short.class) return Short.class;
        if (p == byte.class) return Byte.class;
        if (p == char.class) return Character.class;
        return Void.class;
    }
}
