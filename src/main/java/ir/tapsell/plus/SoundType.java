/*
 * Turns the Dart side's system sound names into constants by a linear search over values().
 */
package ir.tapsell.plus;

/** A system sound the Dart side asks to play. */
public enum SoundType {
    CLICK("SystemSoundType.click"),
    ALERT("SystemSoundType.alert");

    public final String encodedName;

    SoundType(String encodedName) {
        this.encodedName = encodedName;
    }

    /** The constant whose Dart-side name is encodedName. */
    public static SoundType fromValue(String encodedName) throws NoSuchFieldException {
        for (SoundType value : values()) {
            if (value.encodedName.equals(encodedName)) {
                return value;
            }
        }
        // Reached for unknown names and for null, since equals(null) is false; the match is exact
        // and case-sensitive.
        throw new NoSuchFieldException("No such SoundType: " + encodedName);
    }
}
