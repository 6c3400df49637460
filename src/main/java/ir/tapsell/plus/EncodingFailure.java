/*
 * An unchecked exception, so callers need not declare it.
 */
package ir.tapsell.plus;

/** A value could not be encoded (no encoder for its type). */
public final class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }
}
