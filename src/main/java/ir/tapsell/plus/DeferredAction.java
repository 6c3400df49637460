/*
 * Defers one of several small actions on a stored object until invoke runs, chosen by kind:
 * activity helpers for kinds 0 and 2, a true success reply for 1, clearing an ad bridge's loading
 * flag for 4, and a conditional playback start otherwise.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.MethodChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.activity.ComponentActivity;

import ir.cafebazaar.flutter_poolakey.PaymentActivity;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object source;

    public DeferredAction(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    /**
     * Kind 3 returns source unchanged. Kinds 1 and 4 and the default kind return
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComponentActivity.c((ComponentActivity) this.source);
            case 1:
                ((MethodChannel.Result) this.source).success(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                return PaymentActivity.g((PaymentActivity) this.source);
            case 3:
                return this.source;
            case 4:
                ((AdBridgeState) this.source).loading = false;
                return Unit.INSTANCE;
            default:
                PlaybackState state = (PlaybackState) this.source;
                // Nothing happens unless autoStart is set and a player is attached; a null player
                // is skipped rather than dereferenced.
                if (state.autoStart) {
                    MediaHandle player = state.player;
                    if (player != null) {
                        player.start();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
