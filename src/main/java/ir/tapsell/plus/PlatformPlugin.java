/*
 * Applies the activity window's system bar state and keeps two pieces of it, enabledOverlays and
 * currentTheme, so it can be applied again later. restoreSystemUiOverlays first writes the flags
 * and then reapplies the last style, so a restore keeps the bar colours and icon brightness.
 * setSystemChromeStyle applies a style to the window and also records it for those later restores.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The activity's side of the "flutter/platform" channel: owns the system UI flags and overlay
 * style of the activity's window and installs its PlatformHandler on the channel.
 */
public final class PlatformPlugin {
    /** The flags before any mode is set: a stable layout under the status bar. */
    public static final int DEFAULT_SYSTEM_UI =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    public final Activity activity;
    public final PlatformChannel channel;
    public final PlatformPluginDelegate delegate;
    /** The decor view flags that restoreSystemUiOverlays applies. */
    public int enabledOverlays = DEFAULT_SYSTEM_UI;
    /** The last overlay style; applied again after each restore. */
    public SystemChromeStyle currentTheme;

    public PlatformPlugin(Activity activity, PlatformChannel channel, PlatformPluginDelegate delegate) {
        this.activity = activity;
        this.channel = channel;
        this.delegate = delegate;
        // The handler is built last, after the three final fields are set, so it is never given a
        // half-built plugin; it replaces any handler already on the channel.
        channel.handler = new PlatformHandler(this);
    }

    public void restoreSystemUiOverlays() {
        // setSystemUiVisibility replaces every flag, including the light-bar bits, which is why
        // the saved style is applied again right after.
        activity.getWindow().getDecorView().setSystemUiVisibility(enabledOverlays);
        if (currentTheme != null) {
            setSystemChromeStyle(currentTheme);
        }
    }

    /**
     * Draws the bar backgrounds in the given colours; dark icon brightness sets the light-bar
     * flags (dark icons), light clears them. Those flags are ignored before API 23 and 26.
     */
    public void setSystemChromeStyle(SystemChromeStyle style) {
        final Window window = activity.getWindow();
        final View view = window.getDecorView();
        // Bar colours set on the window only show when it draws the bar backgrounds and the bars
        // are not translucent, so both flag changes come before the colours.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Starts from the current flags so only the light-bar bits change; e.g. DEFAULT_SYSTEM_UI
        // with DARK status icons becomes DEFAULT_SYSTEM_UI | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        int flags = view.getSystemUiVisibility();
        if (style.statusBarIconBrightness != null) {
            flags = style.statusBarIconBrightness == Brightness.DARK
                    ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (style.systemNavigationBarIconBrightness != null) {
            flags = style.systemNavigationBarIconBrightness == Brightness.DARK
                    ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        view.setSystemUiVisibility(flags);
        if (style.statusBarColor != null) {
            window.setStatusBarColor(style.statusBarColor);
        }
        if (style.systemNavigationBarColor != null) {
            window.setNavigationBarColor(style.systemNavigationBarColor);
        }
        // Recorded even when every field is null, so a later restore reapplies this exact style.
        currentTheme = style;
    }
}
