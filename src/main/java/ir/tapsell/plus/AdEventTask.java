/*
 * A Runnable that carries an ad callback's work to the main thread. The order of the constructor's
 * arguments picks the job and records it in kind. Kind 0 runs the closed-ad handling and kind 1
 * runs the finished-initialisation handling, and both get the same bridge and reply.
 */
package ir.tapsell.plus;

import ir.melberex.hooshestan.TapsellBridge$1$2;
import ir.melberex.hooshestan.TapsellBridge$initialize$1;

/**
 * Runnables the ad callbacks post to the main thread: (bridge, reply) handles a closed ad,
 * (reply, bridge) a finished initialisation.
 */
public final class AdEventTask implements Runnable {
    public final int kind;
    public final AdBridgeState bridge;
    public final AdResultCallback reply;

    public AdEventTask(AdBridgeState bridge, AdResultCallback reply) {
        this.kind = 0;
        this.bridge = bridge;
        this.reply = reply;
    }

    public AdEventTask(AdResultCallback reply, AdBridgeState bridge) {
        this.kind = 1;
        this.bridge = bridge;
        this.reply = reply;
    }

    @Override
    public void run() {
        // Any kind other than 0 takes the initialisation branch.
        if (kind == 0) {
            TapsellBridge$1$2.handleClosed(bridge, reply);
        } else {
            TapsellBridge$initialize$1.handleInitialized(reply, bridge);
        }
    }
}
