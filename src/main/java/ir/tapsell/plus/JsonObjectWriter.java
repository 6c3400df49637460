/*
 * Serializes a value tree through Android's JsonWriter. add starts one value; write dispatches on
 * its type and recurses into list items, map fields and encoder results. openObjects counts the
 * objects left unclosed for finishNesting. Only the object that add reaches directly stays open,
 * and every nested object is closed at once.
 */
package ir.tapsell.plus;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.function.Function;

/**
 * Writes objects as JSON through the encoders of a JsonEncoderConfig. The outermost object that
 * add writes stays open until finishNesting closes it.
 */
public final class JsonObjectWriter {
    public final JsonWriter jsonWriter;
    private final Map<Class<?>, Function<Object, Map<String, ?>>> objectEncoders;
    private final Map<Class<?>, Function<Object, ?>> valueEncoders;
    private final Function<Object, Map<String, ?>> fallbackEncoder;
    private final boolean ignoreNullValues;
    /**
     * How many top-level objects are still open; finishNesting counts it back down to 0.
     */
    private int openObjects;

    public JsonObjectWriter(Writer writer, Map<Class<?>, Function<Object, Map<String, ?>>> objectEncoders, Map<Class<?>, Function<Object, ?>> valueEncoders, Function<Object, Map<String, ?>> fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes value; throws EncodingFailure for an object that no encoder takes. */
    public JsonObjectWriter add(Object value) throws IOException {
        write(value, true);
        return this;
    }

    /** Closes the objects left open. */
    public void finishNesting() throws IOException {
        // Example: after add of the map {"a": 1}, the output is {"a":1 with openObjects 1, and
        // this loop writes the closing brace.
        for (; openObjects > 0; openObjects--) {
            jsonWriter.endObject();
        }
    }

    private void write(Object value, boolean keepOpen) throws IOException {
        // Value encoders are checked first, by exact class, so one registered for String overrides
        // the built-in string case.
        Function<Object, ?> valueEncoder = value == null ? null : valueEncoders.get(value.getClass());
        if (value == null) {
            jsonWriter.nullValue();
        } else if (valueEncoder != null) {
            // The encoder's result is written with keepOpen false, so even at the top level an
            // object it returns is closed at once.
            write(valueEncoder.apply(value), false);
        } else if (value instanceof String || value instanceof Character) {
            jsonWriter.value(value.toString());
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof Number) {
            // The writer is never set lenient, so JsonWriter refuses a NaN or infinite number.
            jsonWriter.value((Number) value);
        } else if (value instanceof byte[]) {
            jsonWriter.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Iterable) {
            jsonWriter.beginArray();
            for (Object item : (Iterable<?>) value) {
                write(item, false);
            }
            jsonWriter.endArray();
        } else {
            Map<?, ?> fields;
            // A Map is written as it is, ahead of any object encoder registered for its class.
            if (value instanceof Map) {
                fields = (Map<?, ?>) value;
            } else {
                Function<Object, Map<String, ?>> encoder = objectEncoders.getOrDefault(value.getClass(), fallbackEncoder);
                if (encoder == null) {
                    throw new EncodingFailure("Couldn't find encoder for type " + value.getClass().getName());
                }
                fields = encoder.apply(value);
            }
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> field : fields.entrySet()) {
                // With ignoreNullValues, {"a": 1, "b": null} writes only "a"; otherwise "b" is
                // written as null. Keys go through String.valueOf, so a null key becomes "null".
                if (field.getValue() != null || !ignoreNullValues) {
                    jsonWriter.name(String.valueOf(field.getKey()));
                    write(field.getValue(), false);
                }
            }
            if (keepOpen) {
                openObjects++;
            } else {
                jsonWriter.endObject();
            }
        }
    }
}
