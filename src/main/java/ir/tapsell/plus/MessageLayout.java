/*
 * A one-method strategy that takes a message and the writer its fields go to.
 */
package ir.tapsell.plus;

/**
 * Writes a message's fields through a field writer.
 */
public interface MessageLayout {
    void writeTo(Object message, EntryWriter writer);
}
