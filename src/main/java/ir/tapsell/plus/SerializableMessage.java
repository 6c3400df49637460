/*
 * A protobuf message whose encoded byte size depends on the given layout.
 */
package ir.tapsell.plus;

/**
 * A message that knows its encoded size under a layout.
 */
public interface SerializableMessage extends ProtoMessage {
    int serializedSize(MessageLayout layout);
}
