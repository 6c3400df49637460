/*
 * Turns the Dart side's SystemUiOverlay names into constants by a linear search with an exact
 * match on encodedName.
 */
package ir.tapsell.plus;

/** A system bar that setEnabledSystemUIOverlays keeps shown: top is the status bar, bottom the navigation bar. */
public enum SystemUiOverlay {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    public final String encodedName;

    SystemUiOverlay(String encodedName) {
        this.encodedName = encodedName;
    }

    /** The constant whose Dart-side name is encodedName. */
    public static SystemUiOverlay fromValue(String encodedName) throws NoSuchFieldException {
        for (SystemUiOverlay value : values()) {
            if (value.encodedName.equals(encodedName)) {
                return value;
            }
        }
        // e.g. SystemUiOverlay.top matches TOP_OVERLAYS, but SystemUiOverlay.Top and null land
        // here.
        throw new NoSuchFieldException("No such SystemUiOverlay: " + encodedName);
    }
}
