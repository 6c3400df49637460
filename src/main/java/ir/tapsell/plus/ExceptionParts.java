package ir.tapsell.plus;

/**
 * The parts of a thrown exception: its type name, its message and its stack trace.
 */
public final class ExceptionParts {
    public final Object type;
    public final Object value;
    public final Object stackTrace;

    public ExceptionParts(Throwable throwable) {
        this.type = throwable.getClass().getName();
        this.value = throwable.getMessage();
        this.stackTrace = new StackTrace(throwable.getStackTrace());
    }
}
