/*
 * A SQLiteOpenHelper that owns the event database's schema. onCreate runs each CREATE statement
 * and seeds the single global-state row with the current time. onUpgrade drops all four tables and
 * creates them again. The framework calls these hooks when the database is opened, comparing the
 * stored version with the one passed to the constructor.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the transport's event store and creates its schema: the transport contexts, their events,
 * the dropped-event counts per log source and reason, and the global state (last metrics upload).
 */
public final class EventSchemaManager extends SQLiteOpenHelper {
    public static final int schemaVersion = 7;
    /**
     * Every table in CREATE must also be listed here. Otherwise an upgrade keeps the old table,
     * and the CREATE of a table with the same name then fails.
     */
    private static final String[] TABLES = {"events", "transport_contexts", "log_event_dropped", "global_log_event_state"};
    private static final String[] CREATE = {
        "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras BLOB)",
        "CREATE TABLE events (context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)",
        "CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))",
        "CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)"
    };

    public EventSchemaManager(Context context, int version, String name) {
        super(context, name, null, version);
    }

    /** The metrics window of a new store starts at its creation. */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : CREATE) {
            db.execSQL(sql);
        }
        // The seed comes from the device's wall clock, not from the transport's TimeSource clocks.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {System.currentTimeMillis()});
    }

    /** A store of another version is dropped and made anew; its waiting events are lost. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            // IF EXISTS lets the drop succeed even when a table is absent from the old store.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Because onCreate runs after the drops, the tables come back empty with fresh global
        // state, including a new window start.
        onCreate(db);
    }
}
