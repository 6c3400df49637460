/*
 * Connects the ad method channel to the ad SDK. The constructor registers ProxyHandler on the
 * channel, and initialize reads the app key and starts SDK setup. Replies to the channel go
 * through AdResultCallback, which answers each call at most once. SDK callbacks are moved onto the
 * main-thread handler before they touch a channel result, because Flutter results are answered on
 * the main thread. The flags record setup and show progress between calls.
 */
package ir.tapsell.plus;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import ir.melberex.hooshestan.MainActivity;
import ir.melberex.hooshestan.TapsellBridge$initialize$1;

/**
 * The ad bridge: opens the Tapsell channel, whose calls ProxyHandler answers, and holds the SDK's
 * state. The SDK's callbacks post to the main-thread handler.
 */
public final class AdBridgeState {
    public final MainActivity activity;
    public final MethodChannel channel;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread where channel
     * replies are sent.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Set once the TAPSELLPLUS network has initialised. */
    public boolean initialized;
    /** True from a show request until the ad closes or fails. */
    public boolean showing;
    public boolean loading;

    public AdBridgeState(MainActivity activity, BinaryMessenger messenger) {
        this.activity = activity;
        this.channel = new MethodChannel(messenger, "ir.melberex.hooshestan/tapsell");
        this.channel.setMethodCallHandler(new ProxyHandler(this, 0));
    }

    /**
     * Initialises the SDK with the app key from the string resource tapsell_app_key; a missing
     * resource gives an empty key, which the SDK refuses.
     */
    public final void initialize(MethodChannel.Result result) {
        // getIdentifier returns 0 when no such resource exists, and that case is tested next
        // instead of letting getString throw.
        int id = activity.getResources().getIdentifier("tapsell_app_key", "string", activity.getPackageName());
        String key = id == 0 ? "" : activity.getString(id);
        // The result is wrapped as kind 0 (initialize), so setup is answered at most once however
        // it ends.
        TapsellPlus.initialize(activity, key, new TapsellBridge$initialize$1(this, new AdResultCallback(this, result, 0)));
    }
}
