/*
 * Extends ProtoWriter with writing of nested messages, where layout says how value's fields are
 * written.
 */
package ir.tapsell.plus;

/**
 * Writes the fields of a message; a layout calls it for each field.
 */
public interface EntryWriter extends ProtoWriter {
    void writeMessage(int fieldNumber, Object value, MessageLayout layout);
}
