// Stand-in for Flutter's FlutterActivity (io.flutter.embedding.android): an Activity that creates
// the engine, its platform plugin and its render surface, runs configureFlutterEngine on create
// and cleanUpFlutterEngine on destroy.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;

import ir.tapsell.plus.PlatformPlugin;
import ir.tapsell.plus.PlatformPluginDelegate;
import ir.tapsell.plus.RenderSurfaceView;
import ir.tapsell.plus.ServiceConnectionTracker;

public class FlutterActivity extends Activity implements PlatformPluginDelegate {
    private FlutterEngine flutterEngine;
    public PlatformPlugin platformPlugin;
    public ServiceConnectionTracker renderSurface;
    public boolean frameworkHandlesBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        platformPlugin = new PlatformPlugin(this, flutterEngine.platformChannel, this);
        RenderSurfaceView surface = new RenderSurfaceView(new View(this));
        setContentView(surface.view);
        renderSurface = new ServiceConnectionTracker(surface);
        renderSurface.attachRenderer(flutterEngine.getRenderer());
        configureFlutterEngine(flutterEngine);
    }

    @Override
    protected void onResume() {
        super.onResume();
        renderSurface.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the text processor gets the result; Flutter passes it to every plugin's result
        // listener.
        flutterEngine.processText.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        renderSurface.detachRenderer();
        cleanUpFlutterEngine(flutterEngine);
        super.onDestroy();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /**
     * Empty here; Flutter's default registers the generated plugins unless the host provided the
     * engine.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The app's Dart side does not take the pop here, so the platform plugin falls back. */
    @Override
    public boolean popSystemNavigator() {
        return false;
    }

    @Override
    public void setFrameworkHandlesBack(boolean frameworkHandlesBack) {
        // Only recorded; Flutter also registers or unregisters a system back callback.
        this.frameworkHandlesBack = frameworkHandlesBack;
    }
}
