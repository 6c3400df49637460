/*
 * Listens for the outcome of showing an ad and forwards it through the bridge's handler: a close
 * posts an AdEventTask, and an error posts an AdReplyTask tagged 8 that carries the error model.
 * The two static helpers do the final work for these cases. Each clears bridge.showing first, then
 * either posts a success with no payload or fails the reply under "ad_show".
 */
package ir.melberex.hooshestan;

import ir.tapsell.plus.AdBridgeState;
import ir.tapsell.plus.AdEventTask;
import ir.tapsell.plus.AdReplyTask;
import ir.tapsell.plus.AdResultCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.SuccessReply;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import kotlin.jvm.internal.Intrinsics;

public final class TapsellBridge$1$2 extends AdShowListener {
    final AdBridgeState bridge;
    final AdResultCallback reply;

    public TapsellBridge$1$2(AdBridgeState bridge, AdResultCallback reply) {
        super();
        this.bridge = bridge;
        this.reply = reply;
    }

    /**
     * The success carries no payload here, because closing the ad is itself the result.
     */
    public static void handleClosed(AdBridgeState bridge, AdResultCallback reply) {
        bridge.showing = false;
        SuccessReply result = new SuccessReply(reply, null);
        AdBridgeState owner = reply.bridge;
        owner.handler.post(new AdReplyTask(reply, 9, owner, result));
    }

    public static void handleError(AdBridgeState bridge, AdResultCallback reply, TapsellPlusErrorModel model) {
        bridge.showing = false;
        // The error model's toString text becomes the failure message.
        String errorText = model.toString();
        Intrinsics.checkNotNullExpressionValue(errorText, "toString(...)");
        reply.fail("ad_show", errorText);
    }

    @Override
    public void onClosed(TapsellPlusAdModel ad) {
        Intrinsics.checkNotNullParameter(ad, "");
        this.bridge.handler.post(new AdEventTask(this.bridge, this.reply));
    }

    @Override
    public void onError(TapsellPlusErrorModel error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.bridge.handler.post(new AdReplyTask(this.bridge, 8, this.reply, error));
    }
}
