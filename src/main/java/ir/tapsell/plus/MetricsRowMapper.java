/*
 * Groups dropped-event rows by log source into map and appends every map entry to the builder's
 * collector. It then fills the builder's time window and database size from two more queries
 * before making the ClientMetricsReport.
 */
package ir.tapsell.plus;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Kind 3: maps log_event_dropped rows (log_source, reason, events_dropped_count) into map and
 * builds the metrics report, its window running from the last metrics upload to now.
 */
public final class MetricsRowMapper implements Function<Cursor, Object> {
    public final LocalEventStore store;
    public final int kind;
    public final Map<String, List<long[]>> map;
    public final MutableHolder builder;

    public MetricsRowMapper(LocalEventStore store, int kind, Map<String, List<long[]>> map, MutableHolder builder) {
        this.store = store;
        this.kind = kind;
        this.map = map;
        this.builder = builder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            // The reason is read as an int, then widened to long for the long[] entry.
            long reason = cursor.getInt(1);
            // Codes outside the known reasons (0 to 6) count as the unknown reason.
            if (reason < 0 || reason > 6) {
                reason = ClientMetricsReport.defaultValue;
            }
            // Example: rows ("a", 2, 5) and ("a", 9, 1) give "a" → [[2, 5],
            // [ClientMetricsReport.defaultValue, 1]].
            map.computeIfAbsent(cursor.getString(0), source -> new ArrayList<>()).add(new long[] {reason, cursor.getLong(2)});
        }
        ((List<Object>) builder.collector).addAll(map.entrySet());
        SQLiteDatabase database = store.getDatabase();
        // global_log_event_state must hold a row, or longForQuery throws SQLiteDoneException.
        builder.context = new long[] {DatabaseUtils.longForQuery(database, "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", null), store.clock.getTime()};
        // Database size in bytes: a page_count of 12 with 4096-byte pages gives 49152.
        builder.summary = DatabaseUtils.longForQuery(database, "PRAGMA page_count", null) * database.getPageSize();
        return new ClientMetricsReport(builder);
    }
}
