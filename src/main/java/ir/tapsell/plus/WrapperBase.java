/*
 * copy relies on Object.clone for a shallow field copy, then sets the clone's delegate to
 * delegate.copy() so it does not keep the original's reference.
 */
package ir.tapsell.plus;

/**
 * Holds a Delegate; copy makes a new wrapper of the same class over a copy of it.
 */
public abstract class WrapperBase implements Cloneable {
    public Delegate delegate;

    protected WrapperBase(Delegate delegate) {
        this.delegate = delegate;
    }

    public final WrapperBase copy() {
        try {
            WrapperBase copy = (WrapperBase) super.clone();
            copy.delegate = delegate.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable, so the checked exception
            // becomes an AssertionError.
            throw new AssertionError(e);
        }
    }
}
