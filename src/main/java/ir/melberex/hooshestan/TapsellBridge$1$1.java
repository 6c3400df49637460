package ir.melberex.hooshestan;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.gj0;
import ir.tapsell.plus.hj0;
import ir.tapsell.plus.ij0;
import ir.tapsell.plus.kj0;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import kotlin.jvm.internal.Intrinsics;

public final class TapsellBridge$1$1 extends AdRequestCallback {
    final hj0 reply;

    public TapsellBridge$1$1(hj0 reply) {
        super();
        this.reply = reply;
    }

    @Override
    public void error(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.reply.a("ad_request", message);
    }

    @Override
    public void response(TapsellPlusAdModel ad) {
        Intrinsics.checkNotNullParameter(ad, "");
        String responseId = ad.getResponseId();
        gj0 result = new gj0(this.reply, responseId);
        ij0 owner = this.reply.e;
        owner.c.post(new kj0(this.reply, 9, owner, result));
    }
}
