package ir.tapsell.plus;

import java.util.Arrays;
import java.util.RandomAccess;

/**
 * Array-backed repeated field: b holds the elements, c is the size. e is the shared empty list,
 * which is immutable.
 */
public final class u11 extends n01 implements RandomAccess {
    public static final u11 e = new u11(new Object[0], 0, false);
    public Object[] b;
    public int c;

    public u11(Object[] b, int c, boolean mutable) {
        this.b = b;
        this.c = c;
        this.a = mutable;
    }

    @Override
    public f11 b(int capacity) {
        if (capacity < c) {
            throw new IllegalArgumentException();
        }
        return new u11(Arrays.copyOf(b, capacity), c, true);
    }

    @Override
    public Object get(int index) {
        check(index);
        return b[index];
    }

    @Override
    public int size() {
        return c;
    }

    @Override
    public void add(int index, Object element) {
        d();
        if (index < 0 || index > c) {
            throw new IndexOutOfBoundsException(m.i("Index:", index, ", Size:" + c));
        }
        if (c == b.length) {
            b = Arrays.copyOf(b, id0.d(c, 3, 2, 1, 10));
        }
        System.arraycopy(b, index, b, index + 1, c - index);
        b[index] = element;
        c++;
        modCount++;
    }

    @Override
    public Object remove(int index) {
        d();
        check(index);
        Object old = b[index];
        System.arraycopy(b, index + 1, b, index, c - index - 1);
        b[--c] = null;
        modCount++;
        return old;
    }

    private void check(int index) {
        if (index < 0 || index >= c) {
            throw new IndexOutOfBoundsException(m.i("Index:", index, ", Size:" + c));
        }
    }
}
