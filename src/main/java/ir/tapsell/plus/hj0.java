package ir.tapsell.plus;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

/** Answers one channel call at most once, on the bridge's main-thread handler. */
public final class hj0 {
    public final MethodChannel.Result b;
    /** Set by the first answer; later answers are dropped. */
    public final AtomicBoolean c = new AtomicBoolean();
    /** The call it answers: 0 initialize, 8 a request, 14 a show. */
    public final int kind;
    public final ij0 e;

    public hj0(ij0 bridge, MethodChannel.Result result, int kind) {
        this.e = bridge;
        this.b = result;
        this.kind = kind;
    }

    /** Posts the error code and message, unless an answer has gone out already. */
    public final void a(String code, String message) {
        e.c.post(() -> {
            if (c.compareAndSet(false, true)) {
                b.error(code, message, null);
            }
        });
    }
}
