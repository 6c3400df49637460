package ir.melberex.hooshestan;

import android.os.Handler;

import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusInitListener;
import ir.tapsell.plus.ej0;
import ir.tapsell.plus.gj0;
import ir.tapsell.plus.hj0;
import ir.tapsell.plus.ij0;
import ir.tapsell.plus.kj0;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import kotlin.jvm.internal.Intrinsics;

public final class TapsellBridge$initialize$1 implements TapsellPlusInitListener {
    final ij0 bridge;
    final hj0 reply;

    public TapsellBridge$initialize$1(ij0 bridge, hj0 reply) {
        this.bridge = bridge;
        this.reply = reply;
    }

    public static void handleInitialized(hj0 reply, ij0 bridge) {
        onInitializeSuccess$lambda$0(reply, bridge);
    }

    private static final void onInitializeSuccess$lambda$0(hj0 reply, ij0 bridge) {
        if (reply.c.get()) {
            return;
        }
        try {
            TapsellPlus.setGDPRConsent(bridge.activity, false);
            bridge.initialized = true;
            gj0 result = new gj0(reply, null);
            ij0 owner = reply.e;
            owner.c.post(new kj0(reply, 9, owner, result));
        } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) {
                message = "Unable to disable personalization.";
            }
            reply.a("consent", message);
        }
    }

    @Override
    public void onInitializeFailed(AdNetworks network, AdNetworkError error) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(error, "error");
        if (network == AdNetworks.TAPSELLPLUS) {
            String errorMessage = error.getErrorMessage();
            Intrinsics.checkNotNullExpressionValue(errorMessage, "getErrorMessage(...)");
            this.reply.a("initialization", errorMessage);
        }
    }

    @Override
    public void onInitializeSuccess(AdNetworks network) {
        Intrinsics.checkNotNullParameter(network, "network");
        if (network != AdNetworks.TAPSELLPLUS) {
            return;
        }
        Handler handler = this.bridge.c;
        hj0 reply = this.reply;
        handler.post(new ej0(reply, this.bridge));
    }
}
