// Stand-in for Gson's internal type adapters (com.google.gson.internal.bind): z writes any object as JSON.
package com.google.gson.internal.bind;

import ir.tapsell.plus.JsonTextWriter;
import ir.tapsell.plus.SerializedKey;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public final class b {
    public static final b z = new b();

    /**
     * Writes strings, numbers, booleans, enums (by name), maps, iterables and arrays as JSON; any
     * other object as an object of its non-static, non-transient fields (subclass first), named by
     * their @SerializedKey or their own name. Null fields are left out.
     */
    public void c(JsonTextWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof CharSequence || value instanceof Character) {
            out.value(value.toString());
        } else if (value instanceof Enum) {
            // Always uses name(); Gson writes an enum constant's @SerializedName when it has one.
            out.value(((Enum<?>) value).name());
        } else if (value instanceof Number) {
            out.value((Number) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.name(String.valueOf(entry.getKey()));
                c(out, entry.getValue());
            }
            out.endObject();
        } else if (value instanceof Iterable) {
            out.beginArray();
            for (Object item : (Iterable<?>) value) {
                c(out, item);
            }
            out.endArray();
        } else if (value.getClass().isArray()) {
            out.beginArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                c(out, Array.get(value, i));
            }
            out.endArray();
        } else {
            out.beginObject();
            // Anonymous and local classes get their fields written too; Gson writes null for them.
            for (Class<?> type = value.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object fieldValue;
                    try {
                        fieldValue = field.get(value);
                    } catch (IllegalAccessException e) {
                        throw new IOException(e);
                    }
                    if (fieldValue != null) {
                        SerializedKey key = field.getAnnotation(SerializedKey.class);
                        // A field that repeats a superclass field's name is written twice here;
                        // Gson rejects such a class with IllegalArgumentException.
                        out.name(key != null ? key.value() : field.getName());
                        c(out, fieldValue);
                    }
                }
            }
            out.endObject();
        }
    }
}
