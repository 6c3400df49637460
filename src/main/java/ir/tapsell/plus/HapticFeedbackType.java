/*
 * Maps the names the Dart side sends for haptic feedback to Android view feedback constants;
 * fromValue turns a name into the constant holder that PlatformHandler.vibrate passes to
 * performHapticFeedback.
 */
package ir.tapsell.plus;

import android.view.HapticFeedbackConstants;

import java.util.Objects;

/** Flutter's haptic feedback kinds, each with the view feedback constant that performs it. */
public enum HapticFeedbackType {
    /** A null name is the plain vibrate. */
    STANDARD(null, HapticFeedbackConstants.LONG_PRESS),
    LIGHT_IMPACT("HapticFeedbackType.lightImpact", HapticFeedbackConstants.VIRTUAL_KEY),
    MEDIUM_IMPACT("HapticFeedbackType.mediumImpact", HapticFeedbackConstants.KEYBOARD_TAP),
    HEAVY_IMPACT("HapticFeedbackType.heavyImpact", HapticFeedbackConstants.CONTEXT_CLICK),
    SELECTION_CLICK("HapticFeedbackType.selectionClick", HapticFeedbackConstants.CLOCK_TICK);

    public final String encodedName;
    public final int feedbackConstant;

    HapticFeedbackType(String encodedName, int feedbackConstant) {
        this.encodedName = encodedName;
        this.feedbackConstant = feedbackConstant;
    }

    public static HapticFeedbackType fromValue(String encodedName) throws NoSuchFieldException {
        for (HapticFeedbackType value : values()) {
            // Objects.equals lets a null name match STANDARD; "HapticFeedbackType.lightImpact"
            // matches LIGHT_IMPACT, whose constant is VIRTUAL_KEY.
            if (Objects.equals(value.encodedName, encodedName)) {
                return value;
            }
        }
        // Any other name is refused with a checked exception rather than falling back to STANDARD.
        throw new NoSuchFieldException("No such HapticFeedbackType: " + encodedName);
    }
}
