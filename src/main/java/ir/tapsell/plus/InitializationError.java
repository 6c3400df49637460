/*
 * Wraps a cause as an ExceptionInInitializerError so that static set-up can rethrow it.
 */
package ir.tapsell.plus;

/**
 * A class's static set-up failed; the cause says why.
 */
public final class InitializationError extends ExceptionInInitializerError {
    public InitializationError(Throwable cause) {
        super(cause);
    }
}
