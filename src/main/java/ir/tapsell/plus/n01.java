package ir.tapsell.plus;

import java.util.AbstractList;

/**
 * Base of the repeated-field lists; a tells whether the list may still change.
 */
public abstract class n01 extends AbstractList implements f11 {
    public boolean a = true;

    /** Throws when the list is no longer mutable. */
    public final void d() {
        if (!a) {
            throw new UnsupportedOperationException();
        }
    }
}
