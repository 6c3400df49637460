/*
 * Base class whose final toString renders the instance as JSON text, writing into a StringBuilder
 * through a lenient JsonTextWriter.
 */
package ir.tapsell.plus;

import java.io.IOException;

public abstract class JsonSerializable {

    /**
     * Unsupported unless a subclass overrides it; throws with the simple class name.
     */
    public String getTypeName() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    @Override
    public final String toString() {
        try {
            final StringBuilder sb = new StringBuilder();
            final JsonTextWriter writer = new JsonTextWriter(new AppendableWriter(sb));
            writer.setStrictness(Strictness.LENIENT);
            com.google.gson.internal.bind.b.z.c(writer, this);
            return sb.toString();
        } catch (final IOException e) {
            // Writing goes to an in-memory StringBuilder, so an IOException is treated as
            // impossible and rethrown unchecked.
            throw new AssertionError(e);
        }
    }
}
