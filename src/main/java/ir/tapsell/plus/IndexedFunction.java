/*
 * Reads every remaining row of a cursor into a list of UploadContexts, taking the columns by
 * position.
 */
package ir.tapsell.plus;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Kind 26: maps transport_contexts rows (_id, backend_name, priority, extras) to UploadContexts. */
public final class IndexedFunction implements Function<Cursor, Object> {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        List<UploadContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The query must select the four columns in this order; a NULL extras stays null, and
            // an empty cursor gives an empty list.
            contexts.add(new UploadContext(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.isNull(3) ? null : cursor.getBlob(3)));
        }
        return contexts;
    }
}
