/*
 * The style that PlatformPlugin.setSystemChromeStyle applies; it checks each field for null on its
 * own, so a style can change the icons and leave the colours alone. Colours are packed ARGB ints,
 * the form Window.setStatusBarColor takes.
 */
package ir.tapsell.plus;

/** A decoded SystemUiOverlayStyle: bar colours and icon brightness; null leaves that part as it is. */
public final class SystemChromeStyle {
    public final Integer statusBarColor;
    public final Brightness statusBarIconBrightness;
    public final Integer systemNavigationBarColor;
    public final Brightness systemNavigationBarIconBrightness;

    public SystemChromeStyle(Integer statusBarColor, Brightness statusBarIconBrightness,
            Integer systemNavigationBarColor, Brightness systemNavigationBarIconBrightness) {
        this.statusBarColor = statusBarColor;
        this.statusBarIconBrightness = statusBarIconBrightness;
        this.systemNavigationBarColor = systemNavigationBarColor;
        this.systemNavigationBarIconBrightness = systemNavigationBarIconBrightness;
    }
}
