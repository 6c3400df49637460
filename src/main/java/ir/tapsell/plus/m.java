package ir.tapsell.plus;

/**
 * String helper.
 */
public final class m {
    /** prefix, number and suffix joined. */
    public static String i(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }
}
