/*
 * Reacts to parent-job cancellation by cancelling a suspended continuation, with a lock-free step
 * for reusable ones. For those it reads the dispatching delegate's reusable state: if that is the
 * claimed marker, it swaps in the parent's CancellationException and returns without cancelling.
 * If the state already holds a Throwable it also returns; otherwise it clears the state to null
 * and falls through to cancel. Non-reusable continuations are also detached from the parent.
 */
package ir.tapsell.plus

import java.util.concurrent.CancellationException

// Cancels the held continuation when the parent job is cancelled.
public class ContinuationCancelHandler(
    @JvmField public val continuation: SuspendedContinuation
) : CancelHandlerNode() {

    public override fun invoke(cause: Throwable?) {
        val cancellation: CancellationException = getParentJob().getCancellationException()
        val target = continuation
        if (target.isReusable()) {
            val dispatched = target.delegate as DispatchingContinuation
            val updater = DispatchingContinuation.REUSABLE_STATE_UPDATER
            // Hand the cancellation to a claimed reusable slot, or clear the slot and cancel directly
            loop@ while (true) {
                val state = updater.get(dispatched)
                val claimed = CoroutineSymbols.CLAIMED_MARKER
                if (state == claimed) {
                    do {
                        if (updater.compareAndSet(dispatched, claimed, cancellation)) {
                            return
                        }
                    } while (updater.get(dispatched) === claimed)
                    // The marker was replaced by another thread, so the outer loop re-reads the
                    // state and classifies it again.
                    continue
                }
                if (state is Throwable) {
                    return
                }
                do {
                    if (updater.compareAndSet(dispatched, state, null)) {
                        break@loop
                    }
                } while (updater.get(dispatched) === state)
            }
        }
        target.cancel(cancellation)
        if (!target.isReusable()) {
            target.detachChild()
        }
    }
}
