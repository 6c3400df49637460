/*
 * Pairs a view with a display listener that makes the view fully opaque once the renderer reports
 * a displayed frame.
 */
package ir.tapsell.plus;

import android.view.View;

import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * The view that Flutter's frames are drawn on, the renderer it is attached to, and the listener
 * that shows the view once a frame is displayed.
 */
public final class RenderSurfaceView {
    public final View view;
    public FlutterRenderer renderer;
    public final FlutterUiDisplayListener displayListener = new FlutterUiDisplayListener() {
        @Override
        public void onFlutterUiDisplayed() {
            // Only ever raises alpha; once frames stop the view stays opaque, because the other
            // callback does nothing.
            view.setAlpha(1.0f);
        }

        @Override
        public void onFlutterUiNoLongerDisplayed() {
        }
    };

    public RenderSurfaceView(View view) {
        this.view = view;
    }
}
