/*
 * A single mutable field, so a callback can install its failure handler before any failure is
 * reported.
 */
package ir.tapsell.plus;

import kotlin.jvm.functions.Function1;

/**
 * Filled by the caller's purchase callback before a failure is reported. onFailure gets the
 * Throwable; until the caller sets it, failures are only logged.
 */
public final class PurchaseCallbacks {
    public Function1 onFailure = new EmptyCallback(0);
}
