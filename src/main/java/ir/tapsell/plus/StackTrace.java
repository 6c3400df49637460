package ir.tapsell.plus;

/**
 * The frames of a stack trace.
 */
public final class StackTrace {
}
