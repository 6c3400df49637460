/*
 * Checks that the first count slots of an array hold no null, then returns the array for chaining.
 * Slots at count or beyond are never examined.
 */
package ir.tapsell.plus;

public final class ArrayChecks {
    /** Throws NullPointerException naming the first null among the first count elements. */
    public static Object[] checkElementsNotNull(int count, Object[] elements) {
        for (int i = 0; i < count; i++) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return elements;
    }
}
