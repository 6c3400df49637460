package ir.tapsell.plus;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A parent job's cancel handlers. cancel records the cause once and runs each handler with it.
 */
public class JobList {
    public final List<CancelHandlerNode> nodes = new CopyOnWriteArrayList<>();
    public volatile CancellationException cause;

    public final CancelHandlerNode add(CancelHandlerNode node) {
        node.job = this;
        nodes.add(node);
        return node;
    }

    public final void cancel(CancellationException cause) {
        if (this.cause != null) {
            return;
        }
        this.cause = cause;
        for (CancelHandlerNode node : nodes) {
            node.invoke(cause);
        }
    }

    /** The cause it was cancelled with; an active job has none. */
    public final CancellationException getCancellationException() {
        CancellationException cause = this.cause;
        if (cause == null) {
            throw new IllegalStateException("Job is still active");
        }
        return cause;
    }
}
