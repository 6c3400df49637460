/*
 * Base for cancellation callbacks. Subclasses implement invoke, which receives the cause, and job
 * links back to the list that holds the node.
 */
package ir.tapsell.plus;

/**
 * A handler that its parent job runs when cancelled; job is the JobList it was added to.
 */
public abstract class CancelHandlerNode {
    public JobList job;

    public abstract void invoke(Throwable cause);

    public final JobList getParentJob() {
        return job;
    }
}
