/*
 * Registers a handler on the platform-views method channel as soon as the object is built, routing
 * calls through a ServiceWrapper bound to this object.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

/**
 * The "flutter/platform_views" channel; its calls go to the views controller in handler.
 */
public final class PlatformViewsBinding {
    public Object handler;

    public PlatformViewsBinding(BinaryMessenger messenger) {
        // The MethodChannel is not stored; the messenger's registration is what keeps the handler
        // reachable.
        new MethodChannel(messenger, "flutter/platform_views", StandardMethodCodec.INSTANCE)
                .setMethodCallHandler(new ServiceWrapper(this, 7));
    }
}
