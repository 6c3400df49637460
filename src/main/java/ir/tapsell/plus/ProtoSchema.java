/*
 * Declares the per-type contract a message runtime calls to create, merge, compare, size,
 * serialize and freeze messages of one type, with three merge sources: another message, a byte
 * range and a reader.
 */
package ir.tapsell.plus;

public interface ProtoSchema {
    void mergeFrom(Object message, Object other);

    void mergeFrom(Object message, byte[] data, int position, int limit, ParseRegisters registers);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    boolean equals(ProtoMessage message, ProtoMessage other);

    int getSerializedSize(ProtoMessage message);

    void writeTo(Object message, ProtoWriter writer);

    int hashCode(ProtoMessage message);

    Object newInstance();

    void mergeFrom(Object message, ProtoReader reader, ExtensionLookup extensions);
}
