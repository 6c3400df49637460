/*
 * Holds the list of log requests sent together in one upload, stored uncopied.
 */
package ir.tapsell.plus;

import java.util.List;

/** A batch of log requests for one upload; the backend's encoders decide how it reads as JSON. */
public final class LogBatch {
    public final List<?> logRequests;

    public LogBatch(List<?> logRequests) {
        this.logRequests = logRequests;
    }
}
