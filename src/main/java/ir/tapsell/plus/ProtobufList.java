package ir.tapsell.plus;

import java.util.List;

/**
 * A protobuf repeated field.
 */
public interface ProtobufList extends List {
    /** A mutable copy with room for capacity elements. */
    ProtobufList mutableCopyWithCapacity(int capacity);
}
