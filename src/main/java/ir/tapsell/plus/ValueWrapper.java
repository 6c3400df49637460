/*
 * Puts any value, null included, into a fresh ObjectHolder on each call.
 */
package ir.tapsell.plus;

/**
 * Wraps a looked-up value in an ObjectHolder.
 */
public final class ValueWrapper {
    public static Object wrap(Object value) {
        ObjectHolder holder = new ObjectHolder();
        holder.value = value;
        return holder;
    }
}
