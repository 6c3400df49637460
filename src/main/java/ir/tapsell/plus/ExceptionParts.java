/*
 * A mutable holder for an exception's three parts; each is untyped and stays null until set.
 */
package ir.tapsell.plus;

/**
 * The parts of a thrown exception: its type name, its message and its stack trace.
 */
public final class ExceptionParts {
    public Object type;
    public Object value;
    public Object stackTrace;
}
