/*
 * Keeps an index-addressed array of slots that grows on demand, and reads past the end return null
 * as an unset slot would. Each method reads the volatile field once into a local, so it works on a
 * single array snapshot.
 */
package ir.tapsell.plus;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableAtomicArray(int capacity) {
        this.array = new AtomicReferenceArray<>(capacity);
    }

    public final int length() {
        return this.array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> array = this.array;
        return index < array.length() ? array.get(index) : null;
    }

    public final void set(int index, SlotEntry value) {
        AtomicReferenceArray<Object> array = this.array;
        int length = array.length();
        if (index < length) {
            array.set(index, value);
            return;
        }
        // Grow to at least double the current size, copying existing slots.
        AtomicReferenceArray<Object> array1 = new AtomicReferenceArray<>(1 + index < length * 2 ? length * 2 : index + 1);
        for (int i = 0; i < length; i++) {
            array1.set(i, array.get(i));
        }
        array1.set(index, value);
        this.array = array1;
    }
}
