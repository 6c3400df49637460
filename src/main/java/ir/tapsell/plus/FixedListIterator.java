/*
 * Walks elements from index up to size, one step per next call; the caller must keep size within
 * the array's length and index at zero or more.
 */
package ir.tapsell.plus;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Forward iterator over the first size elements of an array; it cannot remove. */
public final class FixedListIterator implements Iterator<Object> {
    public final Object[] elements;
    public final int size;
    public int index;

    public FixedListIterator(Object[] elements, int size, int index) {
        this.elements = elements;
        this.size = size;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public Object next() {
        if (index >= size) {
            throw new NoSuchElementException();
        }
        // Post-increment: with elements {a, b, c}, size 2 and index 0, calls return a, then b, and
        // then hasNext is false.
        return elements[index++];
    }
}
