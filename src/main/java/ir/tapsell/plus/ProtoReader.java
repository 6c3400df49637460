package ir.tapsell.plus;

/**
 * Marker for a source of protobuf fields.
 */
public interface ProtoReader {
}
