/*
 * Adapts an ad-request callback to a pending AdResultCallback: an error fails the reply under the
 * "ad_request" tag with the given message, and a response wraps the ad's response id in a
 * SuccessReply that is posted with tag 9 to the handler of the bridge the reply belongs to.
 */
package ir.melberex.hooshestan;

import ir.tapsell.plus.AdBridgeState;
import ir.tapsell.plus.AdReplyTask;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdResultCallback;
import ir.tapsell.plus.SuccessReply;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import kotlin.jvm.internal.Intrinsics;

public final class TapsellBridge$1$1 extends AdRequestCallback {
    final AdResultCallback reply;

    public TapsellBridge$1$1(AdResultCallback reply) {
        super();
        this.reply = reply;
    }

    @Override
    public void error(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.reply.fail("ad_request", message);
    }

    @Override
    public void response(TapsellPlusAdModel ad) {
        Intrinsics.checkNotNullParameter(ad, "");
        String responseId = ad.getResponseId();
        SuccessReply result = new SuccessReply(this.reply, responseId);
        AdBridgeState owner = this.reply.bridge;
        owner.handler.post(new AdReplyTask(this.reply, 9, owner, result));
    }
}
