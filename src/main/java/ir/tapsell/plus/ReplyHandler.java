/*
 * Turns a raw pigeon channel reply into one outcome for a Function1 callback: an
 * IllegalStateException that describes the failure, or Unit.INSTANCE.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.BasicMessageChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Kind 2: reads the Dart side's reply to a pigeon call with no result and hands the outcome to
 * callback. A null (or non-list) reply means nobody listens on channelName; a list of more than
 * one item is [code, message, details] of an error; anything else is success (Unit.INSTANCE).
 */
public final class ReplyHandler implements BasicMessageChannel.Reply {
    public final Object callback;
    public final String channelName;
    public final int kind;

    public ReplyHandler(Object callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public final void reply(Object reply) {
        Function1 target = (Function1) this.callback;
        // instanceof is false for null, so a missing reply takes this branch too.
        if (!(reply instanceof List)) {
            target.invoke(new IllegalStateException("channel-error: Unable to establish connection on channel: '" + this.channelName + "'."));
        } else if (((List) reply).size() > 1) {
            List error = (List) reply;
            target.invoke(new IllegalStateException(error.get(0) + ": " + error.get(1)));
        } else {
            target.invoke(Unit.INSTANCE);
        }
    }
}
