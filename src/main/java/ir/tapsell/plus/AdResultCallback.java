/*
 * Wraps one Flutter result so that it is answered once. The first answer flips answered through
 * compareAndSet, and any later error or success for the same call is ignored. Answers are posted
 * to the bridge's main-thread handler, so SDK callbacks on other threads can call fail.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

/** Answers one channel call at most once, on the bridge's main-thread handler. */
public final class AdResultCallback {
    public final MethodChannel.Result result;
    /** Set by the first answer; later answers are dropped. */
    public final AtomicBoolean answered = new AtomicBoolean();
    /** The call it answers: 0 initialize, 8 a request, 14 a show. */
    public final int kind;
    public final AdBridgeState bridge;

    public AdResultCallback(AdBridgeState bridge, MethodChannel.Result result, int kind) {
        this.bridge = bridge;
        this.result = result;
        this.kind = kind;
    }

    /** Posts the error code and message, unless an answer has gone out already. */
    public final void fail(String code, String message) {
        bridge.handler.post(() -> {
            // The flag is tested inside the posted runnable, so when two fails are posted together
            // only the first is sent.
            if (answered.compareAndSet(false, true)) {
                result.error(code, message, null);
            }
        });
    }
}
