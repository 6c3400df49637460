/*
 * Creates objects of a class without running any of its constructors, by calling
 * Unsafe.allocateInstance reflectively on the shared instance. The new object's fields keep their
 * default zero or null values.
 */
package ir.tapsell.plus;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Allocates an instance without running any constructor, through sun.misc.Unsafe found by
 * reflection.
 */
public final class AllocatorHolder {
    public static final AllocatorHolder instance = new AllocatorHolder();

    public Object allocate(Class cls) throws Exception {
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        // theUnsafe is a private static field holding the shared instance, which is why
        // setAccessible and get(null) follow.
        Field field = unsafeClass.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        try {
            // The target is unwrapped so callers see the real failure rather than the reflection
            // wrapper.
            return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), cls);
        } catch (InvocationTargetException e) {
            // An interface or abstract class fails here with InstantiationException.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
