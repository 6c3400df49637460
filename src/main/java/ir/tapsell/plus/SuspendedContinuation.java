/*
 * Tracks a continuation's cancellation and its link to a parent job. cancel records the first
 * cause under the object's lock, and cancelCause is volatile so readers see it without locking.
 */
package ir.tapsell.plus;

/**
 * A cancellable continuation resuming through delegate. It is reusable while delegate is a
 * DispatchingContinuation whose reusable slot is set. parentHandle links it to its parent job.
 */
public class SuspendedContinuation {
    public final Object delegate;
    public volatile Throwable cancelCause;
    public CancelHandlerNode parentHandle;

    public SuspendedContinuation(Object delegate) {
        this.delegate = delegate;
    }

    public final boolean isReusable() {
        return delegate instanceof DispatchingContinuation
                && ((DispatchingContinuation) delegate).reusableState != null;
    }

    /** Records the cause once; false when already cancelled. */
    public final synchronized boolean cancel(Throwable cause) {
        if (cancelCause != null) {
            return false;
        }
        cancelCause = cause;
        return true;
    }

    /** Removes the link to the parent job. */
    public final void detachChild() {
        // The handle is read into a local so the null check and the removal use the same handle;
        // the field is then cleared, so a second call does nothing.
        CancelHandlerNode handle = parentHandle;
        if (handle != null) {
            handle.job.nodes.remove(handle);
            parentHandle = null;
        }
    }
}
