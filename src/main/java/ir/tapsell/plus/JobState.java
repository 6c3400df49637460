/*
 * Lets callers check whether a job is active and reach its JobList of handlers.
 */
package ir.tapsell.plus;

/**
 * A job's state: whether it is active and the job's handler list.
 */
public interface JobState {
    boolean isActive();

    JobList getJob();
}
