package ir.tapsell.plus;

import java.util.concurrent.CancellationException;

public final class a extends CancellationException {
    public final transient km a;

    public a(km owner) {
        super("Flow was aborted, no more elements needed");
        this.a = owner;
    }

    // Skips stack trace capture since this exception only signals an early stop.
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
