package ir.tapsell.plus;

/** The store of events waiting for upload, grouped by transport context. */
public interface EventPersistence {
}
