/*
 * Pairs a target with a kind number and, as a Flutter method-call handler, replies notImplemented,
 * which the Dart side sees as a MissingPluginException.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Kind 8 is the "flutter/spellcheck" call handler; target is the kind-10 ServiceWrapper, whose
 * payload (the spell-check handler) is null in this app. Other kinds hold a KeysetReader in target.
 */
public final class KeyedHolder implements MethodChannel.MethodCallHandler {
    public final Object target;
    public final int kind;

    public KeyedHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Neither kind nor target is read here, so the reply is the same for every call and every
     * holder.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // No spell-check handler exists, so every call is answered as not implemented.
        result.notImplemented();
    }
}
