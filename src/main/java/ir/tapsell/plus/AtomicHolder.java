/*
 * volatile makes each write to value visible to reads on other threads.
 */
package ir.tapsell.plus;

/**
 * A field that UnsafeCas swaps at its offset.
 */
public class AtomicHolder {
    public volatile Object value;
}
