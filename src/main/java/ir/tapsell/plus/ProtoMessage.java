package ir.tapsell.plus;

/**
 * Marker for a protobuf message.
 */
public interface ProtoMessage {
}
