/*
 * An indirection that yields a Context each time get is called.
 */
package ir.tapsell.plus;

import android.content.Context;

/** Supplies the context that the event store is created in. */
public interface ContextSupplier {
    Context get();
}
