package ir.tapsell.plus;

/**
 * How an exception was caught.
 */
public final class ExceptionMechanism {
}
