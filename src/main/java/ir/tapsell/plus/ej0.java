package ir.tapsell.plus;

import ir.melberex.hooshestan.TapsellBridge$1$2;
import ir.melberex.hooshestan.TapsellBridge$initialize$1;

/**
 * Runnables the ad callbacks post to the main thread: (bridge, reply) handles a closed ad,
 * (reply, bridge) a finished initialisation.
 */
public final class ej0 implements Runnable {
    public final int kind;
    public final ij0 a;
    public final hj0 b;

    public ej0(ij0 bridge, hj0 reply) {
        this.kind = 0;
        this.a = bridge;
        this.b = reply;
    }

    public ej0(hj0 reply, ij0 bridge) {
        this.kind = 1;
        this.a = bridge;
        this.b = reply;
    }

    @Override
    public void run() {
        if (kind == 0) {
            TapsellBridge$1$2.handleClosed(b, a);
        } else {
            TapsellBridge$initialize$1.handleInitialized(b, a);
        }
    }
}
