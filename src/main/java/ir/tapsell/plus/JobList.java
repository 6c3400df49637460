/*
 * Keeps a job's cancel handlers in a copy-on-write list, so handlers can be added while others are
 * being iterated, and holds a volatile cause whose presence marks cancellation.
 */
package ir.tapsell.plus;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A parent job's cancel handlers, and the cause it was cancelled with.
 */
public class JobList {
    public final List<CancelHandlerNode> nodes = new CopyOnWriteArrayList<>();
    public volatile CancellationException cause;

    /** The cause it was cancelled with; an active job has none. */
    public final CancellationException getCancellationException() {
        // The field is read once into a local, so the null check and the return see the same
        // value.
        CancellationException cause = this.cause;
        if (cause == null) {
            throw new IllegalStateException("Job is still active");
        }
        return cause;
    }
}
