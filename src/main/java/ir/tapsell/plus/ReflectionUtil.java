/*
 * Turns reflective members into readable text for messages.
 */
package ir.tapsell.plus;

import java.lang.reflect.Constructor;

/**
 * Reflection helpers of the JSON binder.
 */
public final class ReflectionUtil {
    /** "pkg.Name#Name(ParamA, ParamB)" for a constructor. */
    public static String describe(Constructor constructor) {
        Class<?> owner = constructor.getDeclaringClass();
        // e.g. a constructor of com.a.Foo taking int and String gives com.a.Foo#Foo(int, String);
        // for a nested class the name has the $ form, such as com.a.Out$In#In().
        StringBuilder sb = new StringBuilder(owner.getName()).append('#').append(owner.getSimpleName()).append('(');
        Class<?>[] params = constructor.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            sb.append(i > 0 ? ", " : "").append(params[i].getSimpleName());
        }
        return sb.append(')').toString();
    }
}
