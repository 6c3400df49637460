/*
 * Wraps one element in a fixed-size, unmodifiable list; null is accepted as the element.
 */
package ir.tapsell.plus;

import java.util.Collections;
import java.util.List;

public final class CommonUtil {
    /** An unmodifiable list that holds just element. */
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }
}
