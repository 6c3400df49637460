package ir.tapsell.plus;

/**
 * Finds the raw message info of a message class.
 */
public interface MessageInfoLookup {
    boolean isSupported(Class<?> type);

    Object messageInfoFor(Class<?> type);
}
