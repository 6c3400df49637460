/*
 * Base of read-only lists, read through a FixedListIterator from a chosen index or through a List
 * view.
 */
package ir.tapsell.plus;

import java.util.List;

/** A list that does not change once built. */
public abstract class FixedList {
    /** Iterator over no elements; shared, as it never moves. */
    public static final FixedListIterator EMPTY_ITERATOR = new FixedListIterator(new Object[0], 0, 0);

    /** Iterates from index, which may be 0 to size. */
    public abstract FixedListIterator listIterator(int index);

    /** A read-only List view of the elements. */
    public abstract List asList();

    public abstract boolean isEmpty();
}
