/*
 * Maps the Dart-side clipboard format names to constants, of which plain text is the only one.
 * fromValue compares exactly, so "text/plain" matches and any other string, or null, throws
 * NoSuchFieldException.
 */
package ir.tapsell.plus;

/** The clipboard format Clipboard.getData asks for. */
public enum ClipboardContentFormat {
    PLAIN_TEXT("text/plain");

    public final String encodedName;

    ClipboardContentFormat(String encodedName) {
        this.encodedName = encodedName;
    }

    /** The constant whose Dart-side name is encodedName. */
    public static ClipboardContentFormat fromValue(String encodedName) throws NoSuchFieldException {
        for (ClipboardContentFormat value : values()) {
            if (value.encodedName.equals(encodedName)) {
                return value;
            }
        }
        throw new NoSuchFieldException("No such ClipboardContentFormat: " + encodedName);
    }
}
