// Stand-in for Flutter's KeyEventChannel: sends a key event to the Dart side on "flutter/keyevent"
// as JSON; the Dart side's reply goes through the app's reply handler to the key callback.
package io.flutter.embedding.engine.systemchannels;

import android.view.KeyEvent;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;

import ir.tapsell.plus.KeyEventCallback;
import ir.tapsell.plus.ProxyHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeyEventChannel {
    private final BasicMessageChannel<Object> channel;

    public KeyEventChannel(BinaryMessenger messenger) {
        channel = new BasicMessageChannel<>(messenger, "flutter/keyevent", JSONMessageCodec.INSTANCE);
    }

    public void sendFlutterKeyEvent(KeyEvent event, boolean isKeyUp, KeyEventCallback callback) {
        JSONObject message = new JSONObject();
        try {
            // Only these six fields go into the message; Flutter's own KeyEventChannel also sends
            // fields such as flags, source and deviceId.
            message.put("type", isKeyUp ? "keyup" : "keydown");
            message.put("keymap", "android");
            message.put("keyCode", event.getKeyCode());
            message.put("scanCode", event.getScanCode());
            message.put("metaState", event.getMetaState());
            message.put("codePoint", event.getUnicodeChar());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ProxyHandler replyHandler = new ProxyHandler(new ProxyHandler(callback, 0), 0);
        channel.send(message, replyHandler::onKeyEventHandled);
    }
}
