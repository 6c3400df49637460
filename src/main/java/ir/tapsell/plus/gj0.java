package ir.tapsell.plus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A success value for a reply: invoking it sends the value. */
public final class gj0 implements Function0<Unit> {
    public final hj0 a;
    public final Object b;

    public gj0(hj0 reply, Object value) {
        this.a = reply;
        this.b = value;
    }

    @Override
    public Unit invoke() {
        a.b.success(b);
        return Unit.INSTANCE;
    }
}
