/*
 * A thin fluent wrapper over Android's JsonWriter: each token method forwards to it and returns
 * this, so calls chain, and JsonWriter's own checks on token order still apply.
 */
package ir.tapsell.plus;

import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes JSON tokens to a Writer. LENIENT strictness also allows NaN and infinite numbers.
 */
public final class JsonTextWriter {
    private final JsonWriter out;

    public JsonTextWriter(Writer writer) {
        this.out = new JsonWriter(writer);
    }

    public void setStrictness(Strictness strictness) {
        // Any strictness other than LENIENT makes the writer strict.
        out.setLenient(strictness == Strictness.LENIENT);
    }

    public JsonTextWriter beginObject() throws IOException {
        out.beginObject();
        return this;
    }

    public JsonTextWriter endObject() throws IOException {
        out.endObject();
        return this;
    }

    public JsonTextWriter beginArray() throws IOException {
        out.beginArray();
        return this;
    }

    public JsonTextWriter endArray() throws IOException {
        out.endArray();
        return this;
    }

    /**
     * JsonWriter requires a name before each value inside an object and throws
     * IllegalStateException otherwise.
     */
    public JsonTextWriter name(String name) throws IOException {
        out.name(name);
        return this;
    }

    public JsonTextWriter value(String value) throws IOException {
        out.value(value);
        return this;
    }

    public JsonTextWriter value(boolean value) throws IOException {
        out.value(value);
        return this;
    }

    /**
     * Unless the writer is lenient, a NaN or infinite number is refused with
     * IllegalArgumentException.
     */
    public JsonTextWriter value(Number value) throws IOException {
        out.value(value);
        return this;
    }

    public JsonTextWriter nullValue() throws IOException {
        out.nullValue();
        return this;
    }
}
