/*
 * Maps the Dart-side brightness names to constants. fromValue scans them in turn and compares
 * exactly, so an unknown or differently cased name such as "Brightness.Dark", or null, throws
 * NoSuchFieldException.
 */
package ir.tapsell.plus;

/** The brightness of a system bar in an overlay style; DARK asks for dark icons. */
public enum Brightness {
    LIGHT("Brightness.light"),
    DARK("Brightness.dark");

    public final String encodedName;

    Brightness(String encodedName) {
        this.encodedName = encodedName;
    }

    /** The constant whose Dart-side name is encodedName. */
    public static Brightness fromValue(String encodedName) throws NoSuchFieldException {
        for (Brightness value : values()) {
            if (value.encodedName.equals(encodedName)) {
                return value;
            }
        }
        throw new NoSuchFieldException("No such Brightness: " + encodedName);
    }
}
