/*
 * Holds a volatile reusable-state slot and a shared field updater. Threads change the slot by
 * compare-and-set, with no lock and no atomic object per instance.
 */
package ir.tapsell.plus;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A continuation's dispatcher. Its reusable slot holds null, the continuation that reuses it,
 * CoroutineSymbols.CLAIMED_MARKER while claimed, or a cancellation handed to the claimer.
 */
public class DispatchingContinuation {
    /**
     * The updater needs the named field to be a volatile Object field of this class, so renaming
     * reusableState breaks it when the class loads.
     */
    public static final AtomicReferenceFieldUpdater<DispatchingContinuation, Object> REUSABLE_STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(DispatchingContinuation.class, Object.class, "reusableState");

    public volatile Object reusableState;
}
