// Stand-in for the Flutter engine's message router: routes channel messages in this process.
// Messages that the app sends go to the Dart side's handlers; messages that the Dart side sends
// go to the app's handlers. Tests and the README's start example play the Dart side.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class DartMessenger implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /** From the app to the Dart side; with no Dart handler, a reply gets null. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers.get(channel), message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public boolean hasMessageHandler(String channel) {
        return handlers.containsKey(channel);
    }

    /** The Dart side's listener for what the app sends on channel. */
    public void setDartHandler(String channel, BinaryMessageHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** From the Dart side to the app; with no app handler, a reply gets null. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(handlers.get(channel), message, callback);
    }

    private static void deliver(BinaryMessageHandler handler, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback == null ? r -> { } : callback;
        if (handler == null) {
            reply.reply(null);
        } else {
            // Runs at once on the caller's thread and lets a handler's exception reach the caller;
            // Flutter's router posts the message to the platform thread or the handler's task
            // queue, and logs a thrown exception and replies empty.
            handler.onMessage(message, reply);
        }
    }
}
