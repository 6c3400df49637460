/*
 * Opens the flutter/platform method channel with the JSON codec and hands incoming calls to a
 * PlatformChannelHandler built on this object. It also sends system UI visibility changes to the
 * Dart side. Its static decoders turn JSON call arguments into overlay lists and chrome styles.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flutter's "flutter/platform" system channel (JSON method codec). PlatformChannelHandler answers
 * the Dart side's calls through handler, which the platform plugin sets.
 */
public final class PlatformChannel {
    public final MethodChannel channel;
    /** Null until the platform plugin is created; calls meanwhile get no reply. */
    public PlatformHandler handler;

    public PlatformChannel(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "flutter/platform", JSONMethodCodec.INSTANCE);
        // The handler gets this object, so it sees handler once the plugin sets it.
        channel.setMethodCallHandler(new PlatformChannelHandler(this));
    }

    /** Tells the Dart side whether the system overlays are visible. */
    public void systemChromeChanged(boolean overlaysAreVisible) {
        // The flag goes in a one-element JSON array; the null callback means no reply is awaited.
        channel.invokeMethod("SystemChrome.systemUIChange", new JSONArray().put(overlaysAreVisible), null);
    }

    /** The overlays named in encoded, in order. */
    public static ArrayList<SystemUiOverlay> decodeOverlays(PlatformChannel channel, JSONArray encoded)
            throws JSONException, NoSuchFieldException {
        final ArrayList<SystemUiOverlay> overlays = new ArrayList<>();
        for (int i = 0; i < encoded.length(); i++) {
            // An unknown name stops the whole decode with the exception from fromValue; an empty
            // array gives an empty list.
            overlays.add(SystemUiOverlay.fromValue(encoded.getString(i)));
        }
        return overlays;
    }

    /** Absent or null keys stay null, so that part of the current style is kept. */
    public static SystemChromeStyle decodeSystemChromeStyle(PlatformChannel channel, JSONObject encoded)
            throws JSONException, NoSuchFieldException {
        // isNull is true both for an absent key and for JSON null, so either leaves that part
        // null. Example: {"statusBarColor": 255} gives a style with only statusBarColor set.
        return new SystemChromeStyle(
                encoded.isNull("statusBarColor") ? null : encoded.getInt("statusBarColor"),
                encoded.isNull("statusBarIconBrightness") ? null
                        : Brightness.fromValue(encoded.getString("statusBarIconBrightness")),
                encoded.isNull("systemNavigationBarColor") ? null : encoded.getInt("systemNavigationBarColor"),
                encoded.isNull("systemNavigationBarIconBrightness") ? null
                        : Brightness.fromValue(encoded.getString("systemNavigationBarIconBrightness")));
    }
}
