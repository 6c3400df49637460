package ir.tapsell.plus;

/**
 * The table of hidden values, looked up by offset. It is filled at run time and no value is
 * decoded here.
 */
public final class CodeLookup {
    public static Object[] table = new Object[0];

    public static Object get(int offset) {
        return table[offset];
    }
}
