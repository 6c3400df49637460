/*
 * Computes a new capacity with integer arithmetic. For example, grow(10, 3, 2, 1, 20) gives
 * max(10*3/2 + 1, 20) = max(16, 20) = 20.
 */
package ir.tapsell.plus;

/**
 * Growth helper.
 */
public final class ArrayGrowth {
    /** (value * multiplier / divisor) + addend, at least minimum. */
    public static int grow(int value, int multiplier, int divisor, int addend, int minimum) {
        return Math.max(value * multiplier / divisor + addend, minimum);
    }
}
