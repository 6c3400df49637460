/*
 * A mutable bag filled field by field: kind is fixed at construction, built starts as given, and
 * the other fields are set later by their users.
 */
package ir.tapsell.plus;

/**
 * Kind 5 builds a ClientMetricsReport: context is the time window, collector the dropped counts
 * per log source, summary the store's size, label the app's namespace; built turns true once the
 * report is made. As the upload scheduler's initializer, context is the event store and collector
 * the scheduler.
 */
public final class MutableHolder {
    public final int kind;
    public boolean built;
    public Object context;
    public Object collector;
    public Object summary;
    public String label;

    public MutableHolder(int kind, boolean built) {
        this.kind = kind;
        this.built = built;
    }
}
