/*
 * Shared sentinel objects that are compared by identity. toString only gives the marker a readable
 * name in debug output.
 */
package ir.tapsell.plus;

/**
 * Markers that coroutine state slots hold.
 */
public final class CoroutineSymbols {
    /** A reusable slot that a resuming continuation has claimed. */
    public static final Object CLAIMED_MARKER = new Object() {
        @Override
        public String toString() {
            return "REUSABLE_CLAIMED";
        }
    };
}
