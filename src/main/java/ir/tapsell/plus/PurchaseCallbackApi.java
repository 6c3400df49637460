/*
 * Holds the messenger for purchase callbacks to the Dart side. codec is a static Lazy, so every
 * instance shares one adapter, built on first access.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.BinaryMessenger;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The Dart side's in-app purchase callbacks, reached over messenger. codec is made once, on first
 * use.
 */
public final class PurchaseCallbackApi {
    public static final Lazy codec = LazyKt.lazy(BillingSupportAdapter::new);
    public final BinaryMessenger messenger;

    public PurchaseCallbackApi(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
