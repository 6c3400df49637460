package ir.tapsell.plus;

/** The store of the transport's health metrics (dropped-event counts, last upload time). */
public interface HealthMetricsStore {
}
