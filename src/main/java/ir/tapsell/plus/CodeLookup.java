/*
 * A static table that callers replace. get indexes it directly, so with the default zero-length
 * table every offset throws ArrayIndexOutOfBoundsException.
 */
package ir.tapsell.plus;

/**
 * The table of hidden values, looked up by offset. The hidden values are not in the project, so a
 * look-up fails until a caller fills the table; no value is decoded here.
 */
public final class CodeLookup {
    public static Object[] table = new Object[0];

    public static Object get(int offset) {
        return table[offset];
    }
}
