/*
 * A list base on AbstractList whose mutators can guard themselves with ensureIsMutable. Every list
 * starts mutable, and once isMutable is set false that guard throws UnsupportedOperationException.
 */
package ir.tapsell.plus;

import java.util.AbstractList;

/**
 * Base of the repeated-field lists; isMutable tells whether the list may still change.
 */
public abstract class AbstractProtobufList extends AbstractList implements ProtobufList {
    public boolean isMutable = true;

    /** Throws when the list is no longer mutable. */
    public final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
