/*
 * A growable array list for repeated fields. get and size read array directly, while add and
 * remove shift elements with System.arraycopy and increment modCount. Every write calls
 * ensureIsMutable first, the check tied to isMutable, so a writable list comes from
 * mutableCopyWithCapacity.
 */
package ir.tapsell.plus;

import java.util.Arrays;
import java.util.RandomAccess;

/**
 * Array-backed repeated field: array holds the elements, size is the size. EMPTY_LIST is the
 * shared empty list, which is immutable.
 */
public final class ProtobufArrayList extends AbstractProtobufList implements RandomAccess {
    public static final ProtobufArrayList EMPTY_LIST = new ProtobufArrayList(new Object[0], 0, false);
    public Object[] array;
    public int size;

    public ProtobufArrayList(Object[] array, int size, boolean mutable) {
        this.array = array;
        this.size = size;
        this.isMutable = mutable;
    }

    @Override
    public ProtobufList mutableCopyWithCapacity(int capacity) {
        // Capacity below size would cut off elements; capacity equal to size is allowed, and
        // Arrays.copyOf pads any extra room with nulls.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new ProtobufArrayList(Arrays.copyOf(array, capacity), size, true);
    }

    @Override
    public Object get(int index) {
        ensureIndexInRange(index);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void add(int index, Object element) {
        ensureIsMutable();
        // index == size is allowed and appends; e.g. index 5 with size 3 throws with the message
        // Index:5, Size:3.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(StringConcat.concat("Index:", index, ", Size:" + size));
        }
        // The array grows only when it is full, to the length ArrayGrowth.grow returns.
        if (size == array.length) {
            array = Arrays.copyOf(array, ArrayGrowth.grow(size, 3, 2, 1, 10));
        }
        // Shifts the tail right by one slot; when appending, nothing moves.
        System.arraycopy(array, index, array, index + 1, size - index);
        array[index] = element;
        size++;
        modCount++;
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        ensureIndexInRange(index);
        Object old = array[index];
        System.arraycopy(array, index + 1, array, index, size - index - 1);
        // Clears the freed last slot so the array does not keep a reference to the removed
        // element.
        array[--size] = null;
        modCount++;
        return old;
    }

    private void ensureIndexInRange(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(StringConcat.concat("Index:", index, ", Size:" + size));
        }
    }
}
