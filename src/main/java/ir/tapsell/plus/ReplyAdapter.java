/*
 * Passes the outcome object on unchanged to the wrapped callback and returns Unit, so a callback
 * fits where a Unit-returning Function1 is needed.
 */
package ir.tapsell.plus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 2: hands a pigeon call's outcome (Unit.INSTANCE, or the Throwable of a failure) on to the
 * caller's Function1 callback.
 */
public final class ReplyAdapter implements Function1 {
    public final Object callback;
    public final int kind;

    public ReplyAdapter(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object outcome) {
        ((Function1) this.callback).invoke(outcome);
        return Unit.INSTANCE;
    }
}
