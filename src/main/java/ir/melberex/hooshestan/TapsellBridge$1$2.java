package ir.melberex.hooshestan;

import android.os.Handler;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.ej0;
import ir.tapsell.plus.gj0;
import ir.tapsell.plus.hj0;
import ir.tapsell.plus.ij0;
import ir.tapsell.plus.kj0;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import kotlin.jvm.internal.Intrinsics;

public final class TapsellBridge$1$2 extends AdShowListener {
    final ij0 bridge;
    final hj0 reply;

    public TapsellBridge$1$2(ij0 bridge, hj0 reply) {
        super();
        this.bridge = bridge;
        this.reply = reply;
    }

    public static void handleClosed(hj0 reply, ij0 bridge) {
        onClosed$lambda$0(bridge, reply);
    }

    public static void handleError(ij0 bridge, hj0 reply, TapsellPlusErrorModel model) {
        onError$lambda$1(bridge, reply, model);
    }

    private static final void onClosed$lambda$0(ij0 bridge, hj0 reply) {
        bridge.showing = false;
        gj0 result = new gj0(reply, null);
        ij0 owner = reply.e;
        owner.c.post(new kj0(reply, 9, owner, result));
    }

    private static final void onError$lambda$1(ij0 bridge, hj0 reply, TapsellPlusErrorModel model) {
        bridge.showing = false;
        String errorText = model.toString();
        Intrinsics.checkNotNullExpressionValue(errorText, "toString(...)");
        reply.a("ad_show", errorText);
    }

    @Override
    public void onClosed(TapsellPlusAdModel ad) {
        Intrinsics.checkNotNullParameter(ad, "");
        Handler handler = this.bridge.c;
        hj0 reply = this.reply;
        handler.post(new ej0(this.bridge, reply));
    }

    @Override
    public void onError(TapsellPlusErrorModel error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Handler handler = this.bridge.c;
        hj0 reply = this.reply;
        handler.post(new kj0(this.bridge, 8, reply, error));
    }
}
