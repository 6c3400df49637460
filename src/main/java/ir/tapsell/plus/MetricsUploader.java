/*
 * Keeps a final reference to the store it works with, set once in the constructor.
 */
package ir.tapsell.plus;

/** Uploads the transport's health metrics from store, which is cleared after an upload. */
public final class MetricsUploader {
    public final HealthMetricsStore store;

    public MetricsUploader(HealthMetricsStore store) {
        this.store = store;
    }
}
