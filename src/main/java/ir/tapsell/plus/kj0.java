package ir.tapsell.plus;

import ir.melberex.hooshestan.TapsellBridge$1$2;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

/**
 * Runnables the ad callbacks post to the main thread. Kind 9 (reply, bridge, gj0) sends the
 * success unless the reply has answered; kind 8 (bridge, reply, error) handles a show error.
 */
public final class kj0 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;

    public kj0(Object a, int kind, Object b, Object c) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                TapsellBridge$1$2.handleError((ij0) a, (hj0) b, (TapsellPlusErrorModel) c);
                return;
            default:
                if (((hj0) a).c.compareAndSet(false, true)) {
                    ((gj0) c).invoke();
                }
        }
    }
}
