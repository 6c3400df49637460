/*
 * JobState that always reports itself inactive and returns the JobList it was constructed with.
 */
package ir.tapsell.plus;

public final class CompletedJobHandle implements JobState {
    public final JobList job;

    public CompletedJobHandle(JobList job) {
        this.job = job;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final JobList getJob() {
        return this.job;
    }
}
