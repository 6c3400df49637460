/*
 * Holds a reply target and a value so that a later invoke sends the value through the reply's
 * channel result.
 */
package ir.tapsell.plus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A success value for a reply: invoking it sends the value. */
public final class SuccessReply implements Function0<Unit> {
    public final AdResultCallback reply;
    public final Object value;

    public SuccessReply(AdResultCallback reply, Object value) {
        this.reply = reply;
        this.value = value;
    }

    @Override
    public Unit invoke() {
        reply.result.success(value);
        return Unit.INSTANCE;
    }
}
