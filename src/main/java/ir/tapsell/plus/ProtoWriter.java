package ir.tapsell.plus;

/**
 * Marker for a sink of protobuf fields.
 */
public interface ProtoWriter {
}
