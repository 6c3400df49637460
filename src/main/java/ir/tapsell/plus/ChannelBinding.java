/*
 * Creates a method channel with the given codec and routes its calls through a ServiceWrapper
 * built with the given kind. Because handler is a plain field, it can be set after the channel is
 * already live.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCodec;

/**
 * A system channel (localization with kind 6, process text otherwise) whose calls go to the
 * plugin that sets handler; until one does, calls get no answer.
 */
public final class ChannelBinding {
    public final MethodChannel channel;
    public Object handler;

    public ChannelBinding(BinaryMessenger messenger, String name, MethodCodec codec, int kind) {
        channel = new MethodChannel(messenger, name, codec);
        channel.setMethodCallHandler(new ServiceWrapper(this, kind));
    }
}
