/*
 * Listens for system bar visibility changes on a view and passes a single visible flag on through
 * the plugin's channel.
 */
package ir.tapsell.plus;

import android.view.View;

/** Reports system bar visibility changes to the Dart side, posted on the decor view's thread. */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final PlatformPlugin plugin;
    public final View view;

    public SystemUiVisibilityListener(PlatformPlugin plugin, View view) {
        this.plugin = plugin;
        this.view = view;
    }

    /** The overlays count as visible while the status bar is not hidden. */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // e.g. flags with SYSTEM_UI_FLAG_FULLSCREEN set report false; post sends the report later
        // from the view's queue, not from inside the callback.
        view.post(() -> plugin.channel.systemChromeChanged((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0));
    }
}
