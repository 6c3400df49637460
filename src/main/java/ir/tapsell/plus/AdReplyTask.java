/*
 * One Runnable type for several main-thread jobs, where kind picks the job and the untyped
 * arguments are cast to what that job needs. The casts depend on the caller passing the arguments
 * in the order that kind expects. An argument of the wrong type fails with ClassCastException when
 * the task runs.
 */
package ir.tapsell.plus;

import ir.melberex.hooshestan.TapsellBridge$1$2;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

/**
 * Runnables the ad callbacks post to the main thread. Kind 9 (reply, bridge, SuccessReply) sends
 * the success unless the reply has answered; kind 8 (bridge, reply, error) handles a show error.
 */
public final class AdReplyTask implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;

    public AdReplyTask(Object a, int kind, Object b, Object c) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                TapsellBridge$1$2.handleError((AdBridgeState) a, (AdResultCallback) b, (TapsellPlusErrorModel) c);
                return;
            default:
                // Any kind other than 8 claims the reply's answered flag first, so a success that
                // comes after an error or an earlier answer is dropped. For example, a second
                // success for the same call finds the flag already true and does nothing.
                if (((AdResultCallback) a).answered.compareAndSet(false, true)) {
                    ((SuccessReply) c).invoke();
                }
        }
    }
}
