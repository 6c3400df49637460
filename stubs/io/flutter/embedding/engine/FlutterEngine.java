// Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine): the host of the
// app. It runs no Dart code; it creates the messenger, the renderer and the system channels that
// the real engine creates, each through the app's own classes.
package io.flutter.embedding.engine;

import android.app.Activity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.StandardMethodCodec;

import ir.tapsell.plus.ChannelBinding;
import ir.tapsell.plus.LocalizationSupport;
import ir.tapsell.plus.PlatformChannel;
import ir.tapsell.plus.PlatformViewsBinding;
import ir.tapsell.plus.PlatformViewsHandler;
import ir.tapsell.plus.ServiceConnectionTracker;
import ir.tapsell.plus.ServiceWrapper;
import ir.tapsell.plus.TextProcessor;

public final class FlutterEngine {
    /**
     * Both objects are built with no arguments here; the real DartExecutor and FlutterRenderer
     * each need the engine's FlutterJNI.
     */
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    public final PlatformChannel platformChannel;
    public final LocalizationSupport localization;
    public final TextProcessor processText;
    public final PlatformViewsHandler platformViewsController = new PlatformViewsHandler();
    public final KeyEventChannel keyEventChannel;

    /**
     * Takes an Activity, while the real engine's constructors take a Context.
     */
    public FlutterEngine(Activity activity) {
        BinaryMessenger messenger = dartExecutor.getBinaryMessenger();
        platformChannel = new PlatformChannel(messenger);
        localization = new LocalizationSupport(activity, new ChannelBinding(messenger, "flutter/localization", JSONMethodCodec.INSTANCE, 6));
        processText = new TextProcessor(activity, new ChannelBinding(messenger, "flutter/processtext", StandardMethodCodec.INSTANCE, 0));
        new PlatformViewsBinding(messenger).handler = platformViewsController;
        new ServiceWrapper(messenger);
        new ServiceConnectionTracker(messenger, 7);
        new ServiceConnectionTracker(messenger, 0);
        keyEventChannel = new KeyEventChannel(messenger);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }
}
