/*
 * e.g. concat("Index:", 5, ", Size:3") gives Index:5, Size:3.
 */
package ir.tapsell.plus;

/**
 * String helper.
 */
public final class StringConcat {
    /** prefix, number and suffix joined. */
    public static String concat(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }
}
