/*
 * Final wrapper around a Delegate whose clone returns copy() and whose getter exposes the
 * inherited delegate field.
 */
package ir.tapsell.plus;

public final class ClonableWrapper extends WrapperBase implements Wrapping {

    public ClonableWrapper(final Delegate $delegate) { super($delegate); }
    
    @Override
    public final Object clone() { return copy(); }
    
    @Override
    public final Delegate getDelegate() { return delegate; }

}
