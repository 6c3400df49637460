/*
 * A fire-and-forget Function1 for billing calls. It always returns Unit, logs a Throwable outcome
 * as a warning, and discards anything else. kind does not change this behaviour.
 */
package ir.tapsell.plus;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A callback whose caller wants nothing back (kind 0): an outcome is dropped, a failure (a
 * Throwable) is only logged.
 */
public final class EmptyCallback implements Function1 {
    public final int kind;

    public EmptyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object outcome) {
        if (outcome instanceof Throwable) {
            Log.w("Billing", "Billing call failed", (Throwable) outcome);
        }
        return Unit.INSTANCE;
    }
}
