/*
 * Turns the Dart side's SystemUiMode names into constants by an exact, case-sensitive match on
 * encodedName.
 */
package ir.tapsell.plus;

/** Flutter's SystemUiMode: which system bars show and how they come back. */
public enum SystemUiMode {
    LEAN_BACK("SystemUiMode.leanBack"),
    IMMERSIVE("SystemUiMode.immersive"),
    IMMERSIVE_STICKY("SystemUiMode.immersiveSticky"),
    EDGE_TO_EDGE("SystemUiMode.edgeToEdge");

    public final String encodedName;

    SystemUiMode(String encodedName) {
        this.encodedName = encodedName;
    }

    /** The constant whose Dart-side name is encodedName. */
    public static SystemUiMode fromValue(String encodedName) throws NoSuchFieldException {
        for (SystemUiMode value : values()) {
            if (value.encodedName.equals(encodedName)) {
                return value;
            }
        }
        // Unknown names and null throw this checked exception; e.g. SystemUiMode.manual has no
        // constant here, so it fails.
        throw new NoSuchFieldException("No such SystemUiMode: " + encodedName);
    }
}
