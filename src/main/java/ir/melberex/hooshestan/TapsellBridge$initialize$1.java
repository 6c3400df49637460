/*
 * Receives the ad SDK's initialization outcome and turns it into an answer on the pending reply.
 * Callbacks for networks other than TAPSELLPLUS are ignored for both failure and success, so only
 * that network can settle the request. On success the listener posts an AdEventTask to the bridge
 * handler. handleInitialized is the static step that disables GDPR consent, marks the bridge
 * initialized and posts a success with no payload; any exception there becomes a "consent" failure
 * instead.
 */
package ir.melberex.hooshestan;

import ir.tapsell.plus.AdBridgeState;
import ir.tapsell.plus.AdEventTask;
import ir.tapsell.plus.AdReplyTask;
import ir.tapsell.plus.AdResultCallback;
import ir.tapsell.plus.SuccessReply;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusInitListener;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import kotlin.jvm.internal.Intrinsics;

public final class TapsellBridge$initialize$1 implements TapsellPlusInitListener {
    final AdBridgeState bridge;
    final AdResultCallback reply;

    public TapsellBridge$initialize$1(AdBridgeState bridge, AdResultCallback reply) {
        this.bridge = bridge;
        this.reply = reply;
    }

    public static void handleInitialized(AdResultCallback reply, AdBridgeState bridge) {
        // A reply that is already answered gets no second answer, and the consent call and the
        // initialized flag are skipped along with it.
        if (reply.answered.get()) {
            return;
        }
        try {
            TapsellPlus.setGDPRConsent(bridge.activity, false);
            // initialized is set only after consent has been disabled without an exception.
            bridge.initialized = true;
            SuccessReply result = new SuccessReply(reply, null);
            AdBridgeState owner = reply.bridge;
            owner.handler.post(new AdReplyTask(reply, 9, owner, result));
        } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) {
                message = "Unable to disable personalization.";
            }
            reply.fail("consent", message);
        }
    }

    @Override
    public void onInitializeFailed(AdNetworks network, AdNetworkError error) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(error, "error");
        if (network == AdNetworks.TAPSELLPLUS) {
            String errorMessage = error.getErrorMessage();
            Intrinsics.checkNotNullExpressionValue(errorMessage, "getErrorMessage(...)");
            this.reply.fail("initialization", errorMessage);
        }
    }

    @Override
    public void onInitializeSuccess(AdNetworks network) {
        Intrinsics.checkNotNullParameter(network, "network");
        if (network != AdNetworks.TAPSELLPLUS) {
            return;
        }
        this.bridge.handler.post(new AdEventTask(this.reply, this.bridge));
    }
}
