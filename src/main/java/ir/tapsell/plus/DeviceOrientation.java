/*
 * Maps Flutter's orientation names to constants. fromValue scans them in declaration order and
 * throws NoSuchFieldException for any string that does not match.
 */
package ir.tapsell.plus;

/** Flutter's DeviceOrientation names, in the ordinal order the orientation mask table expects. */
public enum DeviceOrientation {
    /**
     * Adding a constant anywhere but the end shifts the ordinals of the ones after it;
     * LANDSCAPE_LEFT, for instance, would move from 2 to 3.
     */
    PORTRAIT_UP("DeviceOrientation.portraitUp"),
    PORTRAIT_DOWN("DeviceOrientation.portraitDown"),
    LANDSCAPE_LEFT("DeviceOrientation.landscapeLeft"),
    LANDSCAPE_RIGHT("DeviceOrientation.landscapeRight");

    public final String encodedName;

    DeviceOrientation(String encodedName) {
        this.encodedName = encodedName;
    }

    /** The constant whose Dart-side name is encodedName. */
    public static DeviceOrientation fromValue(String encodedName) throws NoSuchFieldException {
        for (DeviceOrientation value : values()) {
            if (value.encodedName.equals(encodedName)) {
                return value;
            }
        }
        throw new NoSuchFieldException("No such DeviceOrientation: " + encodedName);
    }
}
