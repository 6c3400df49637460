/*
 * A CancellationException that ends a flow's collection once no more elements are needed. It
 * records the collector that threw it in owner, and transient keeps that collector out of
 * serialization.
 */
package ir.tapsell.plus;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class AbortFlowException extends CancellationException {
    public final transient FlowCollector<?> owner;

    public AbortFlowException(FlowCollector<?> owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    // Skips stack trace capture since this exception only signals an early stop.
    @Override
    public final Throwable fillInStackTrace() {
        // An empty trace keeps each throw cheap, because the exception is thrown every time a flow
        // stops early.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
