/*
 * An immutable snapshot of transport health, built by casting a builder holder's untyped fields
 * into typed ones. The casts assume the builder was filled with the right types. A wrong type
 * fails with ClassCastException, and a null storage size fails with NullPointerException on
 * unboxing.
 */
package ir.tapsell.plus;

import java.util.List;
import java.util.Map;

/**
 * The transport's health metrics: the time window they cover ({start, end} ms), the dropped
 * counts per log source (each a list of {reason, count}), the store's size in bytes and the app's
 * namespace.
 */
public final class ClientMetricsReport {
    /** The reason that counts with an unknown reason code are reported under. */
    public static final int defaultValue = 0;

    public final long[] window;
    public final List<Map.Entry<String, List<long[]>>> logSources;
    public final long storageBytes;
    public final String appNamespace;

    /** Builds from a kind-5 MutableHolder, marking it built. */
    @SuppressWarnings("unchecked")
    public ClientMetricsReport(MutableHolder builder) {
        this.window = (long[]) builder.context;
        this.logSources = (List<Map.Entry<String, List<long[]>>>) builder.collector;
        this.storageBytes = (Long) builder.summary;
        this.appNamespace = builder.label;
        // Flags the builder as consumed. The window array and the source list are shared with the
        // builder, not copied.
        builder.built = true;
    }
}
