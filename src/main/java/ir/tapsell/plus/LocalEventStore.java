/*
 * Wraps the event database. Every access gets the writable database from schema; inTransaction
 * brackets a block with begin and end calls; and tryWithCursor ties a cursor mapper to closing the
 * cursor.
 */
package ir.tapsell.plus;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.function.Function;

/** The transport's SQLite event store and health-metrics store. */
public final class LocalEventStore implements HealthMetricsStore, EventPersistence {
    /** The store's settings: events older than maxAgeMs are cleaned up. */
    public static final class Config {
        public final long maxAgeMs;

        public Config(long maxAgeMs) {
            this.maxAgeMs = maxAgeMs;
        }
    }

    public final EventSchemaManager schema;
    public final TimeSource clock;
    public final Config config;

    public LocalEventStore(EventSchemaManager schema, TimeSource clock, Config config) {
        this.schema = schema;
        this.clock = clock;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        // The database is asked for afresh on each call rather than cached in a field.
        return schema.getWritableDatabase();
    }

    /** Answers mapper's result for cursor, closing the cursor in any case. */
    public static Object tryWithCursor(Cursor cursor, Function<Cursor, ?> mapper) {
        try {
            return mapper.apply(cursor);
        } finally {
            // The cursor is closed even when mapper throws, and the exception still propagates.
            cursor.close();
        }
    }

    /** Runs block in one transaction, committed only when block returns. */
    public Object inTransaction(TransactionBlock block) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            Object result = block.execute();
            // Reached only when block returns normally; if block throws, endTransaction rolls the
            // changes back and the exception propagates.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
