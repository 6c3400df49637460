/*
 * Applies the platform channel's requests to the plugin's activity. Haptics go to the decor view.
 * System UI mode and overlay requests become View system-UI flag sets, stored in the plugin before
 * restoreSystemUiOverlays is called. Clipboard reads go through the ClipboardManager.
 */
package ir.tapsell.plus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.List;

/** Carries out the platform calls on the plugin's activity: haptics, system UI modes and overlays, clipboard. */
public final class PlatformHandler {
    public final PlatformPlugin plugin;

    public PlatformHandler(PlatformPlugin plugin) {
        this.plugin = plugin;
    }

    public void vibrate(HapticFeedbackType type) {
        // Uses the window's decor view, so no particular child view is needed.
        plugin.activity.getWindow().getDecorView().performHapticFeedback(type.feedbackConstant);
    }

    /**
     * Lean back and the immersive modes hide both bars (immersive ones come back on a swipe);
     * edge to edge shows them over the app's layout, and is ignored below API 29.
     */
    public void setSystemUiMode(SystemUiMode mode) {
        if (mode == SystemUiMode.EDGE_TO_EDGE && Build.VERSION.SDK_INT < 29) {
            return;
        }
        // These layout flags let the app draw under both bars in every mode that gets this far.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Every mode but edge to edge also hides the bars; only the two immersive modes add a
        // swipe behaviour.
        if (mode != SystemUiMode.EDGE_TO_EDGE) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (mode == SystemUiMode.IMMERSIVE) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else if (mode == SystemUiMode.IMMERSIVE_STICKY) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        plugin.enabledOverlays = flags;
        plugin.restoreSystemUiOverlays();
    }

    /** Hides the bars not listed; an empty list hides both, sticky-immersively. */
    public void setSystemUiOverlays(List<SystemUiOverlay> overlays) {
        int flags = PlatformPlugin.DEFAULT_SYSTEM_UI | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        // Both bars start hidden. Example: a list holding only TOP_OVERLAYS clears the fullscreen
        // flag, so the status bar shows and the navigation bar stays hidden.
        if (overlays.isEmpty()) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        for (SystemUiOverlay overlay : overlays) {
            // Any overlay other than TOP_OVERLAYS clears both navigation flags, so the navigation
            // bar shows and the layout no longer extends under it.
            flags &= overlay == SystemUiOverlay.TOP_OVERLAYS ? ~View.SYSTEM_UI_FLAG_FULLSCREEN
                    : ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        plugin.enabledOverlays = flags;
        plugin.restoreSystemUiOverlays();
    }

    /**
     * The first clip item as text (a URI item is read through its content), or null when the
     * clipboard is empty. Plain text is the only format, so a null format means it too.
     */
    public CharSequence getClipboardData(ClipboardContentFormat format) {
        final ClipboardManager clipboard =
                (ClipboardManager) plugin.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // hasPrimaryClip is checked first, so getPrimaryClip is called only when a clip exists.
        final ClipData clip = clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip() : null;
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText uses the activity as its context to resolve a URI item's content.
        return clip.getItemAt(0).coerceToText(plugin.activity);
    }
}
