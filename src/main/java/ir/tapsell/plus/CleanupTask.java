/*
 * A transaction body that removes expired events from the store while keeping the drop statistics
 * correct. It first groups the expired events by transport name and adds each group's count to
 * log_event_dropped. Only then does it delete those events.
 */
package ir.tapsell.plus;

import android.database.sqlite.SQLiteDatabase;

/**
 * Deletes the events stamped before cutoff and answers how many; they are first counted as
 * dropped for being too old (reason 1) under their transport's name.
 */
public final class CleanupTask implements TransactionBlock {
    public final LocalEventStore store;
    public final long cutoff;

    public CleanupTask(LocalEventStore store, long cutoff) {
        this.store = store;
        this.cutoff = cutoff;
    }

    @Override
    public Object execute() {
        SQLiteDatabase database = store.getDatabase();
        String[] args = {String.valueOf(cutoff)};
        LocalEventStore.tryWithCursor(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args), cursor -> {
            while (cursor.moveToNext()) {
                // key is {log source, reason}. INSERT OR IGNORE creates a zero row only when none
                // exists, so the UPDATE below always finds a row to add to. For example, 3 expired
                // events of transport "x" add 3 to the ("x", 1) row.
                Object[] key = {cursor.getString(1), 1};
                database.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", key);
                database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", new Object[] {cursor.getLong(0), key[0], key[1]});
            }
            return null;
        });
        // Counting must come before deleting. Using the same cutoff argument keeps the deleted
        // rows equal to the rows just counted.
        return database.delete("events", "timestamp_ms < ?", args);
    }
}
