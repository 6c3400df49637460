/*
 * Declares one callback, execute, whose answer is handed back untyped.
 */
package ir.tapsell.plus;

/** Work on the event store, run inside one database transaction; answers its result. */
public interface TransactionBlock {
    Object execute();
}
