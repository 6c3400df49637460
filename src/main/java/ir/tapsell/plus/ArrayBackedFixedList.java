/*
 * Backs a FixedList with an array and a count. Only the first size slots count as elements, and
 * any later slots are ignored. asList is a read-only view over the array without a copy, so later
 * writes to the array show through it.
 */
package ir.tapsell.plus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** FixedList over the first size elements of an array, which the list takes over unchanged. */
public final class ArrayBackedFixedList extends FixedList {
    public static final ArrayBackedFixedList EMPTY = new ArrayBackedFixedList(new Object[0], 0);

    public final Object[] elements;
    public final int size;

    public ArrayBackedFixedList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public FixedListIterator listIterator(int index) {
        // index == size is allowed and gives an iterator positioned after the last element; a list
        // of size 3 accepts 0 to 3.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        // Every empty list shares one iterator instead of allocating a new one.
        return size == 0 ? EMPTY_ITERATOR : new FixedListIterator(elements, size, index);
    }

    @Override
    public List asList() {
        return Collections.unmodifiableList(Arrays.asList(elements).subList(0, size));
    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }
}
