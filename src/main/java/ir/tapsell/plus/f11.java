package ir.tapsell.plus;

import java.util.List;

/**
 * A protobuf repeated field.
 */
public interface f11 extends List {
    /** A mutable copy with room for capacity elements. */
    f11 b(int capacity);
}
