/*
 * A handler for two engine channels that answers every call with notImplemented without reading
 * the method name or the arguments. owner and kind are stored but never change the answer.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The engine-side handler of the scribe (kind 6) and platform-views-2 (kind 5) channels. This app
 * enables neither stylus handwriting nor the second platform-views protocol, so every call is
 * answered as not implemented and the Dart side falls back.
 */
public final class ChannelCallHandler implements MethodChannel.MethodCallHandler {
    public final ServiceConnectionTracker owner;
    public final int kind;

    public ChannelCallHandler(ServiceConnectionTracker owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // On the Dart side this surfaces as a MissingPluginException, which the caller can catch
        // to fall back.
        result.notImplemented();
    }
}
