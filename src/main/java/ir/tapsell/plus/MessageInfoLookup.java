package ir.tapsell.plus;

/**
 * Finds the raw message info of a message class.
 */
public interface MessageInfoLookup {
}
