/*
 * Wraps an encoder configuration; config is untyped, so readers must cast it.
 */
package ir.tapsell.plus;

/** A JSON data encoder; config is the JsonEncoderConfig it writes with. */
public final class JsonEncoderHandle {
    public final Object config;

    public JsonEncoderHandle(Object config) {
        this.config = config;
    }
}
