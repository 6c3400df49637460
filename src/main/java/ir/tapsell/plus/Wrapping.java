/*
 * A single accessor exposes the wrapped Delegate to callers.
 */
package ir.tapsell.plus;

/**
 * Something that wraps a Delegate.
 */
public interface Wrapping {
    Delegate getDelegate();
}
