// Stand-in for the Flutter engine's renderer: keeps the display listeners that a render surface
// adds and removes, and tells them when a frame shows.
package io.flutter.embedding.engine.renderer;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FlutterRenderer {
    public final Set<FlutterUiDisplayListener> listeners = new LinkedHashSet<>();

    public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        // Unlike Flutter's FlutterRenderer, a listener added after the first frame is not told at
        // once that the UI shows.
        listeners.add(listener);
    }

    public void removeIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        listeners.remove(listener);
    }

    public void onFirstFrame() {
        for (FlutterUiDisplayListener listener : listeners) {
            listener.onFlutterUiDisplayed();
        }
    }
}
