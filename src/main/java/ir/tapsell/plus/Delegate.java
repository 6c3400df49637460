/*
 * A value type whose copy lets a wrapper duplicate itself without sharing state.
 */
package ir.tapsell.plus;

/**
 * What a wrapper holds; copy returns an independent copy.
 */
public interface Delegate {
    Delegate copy();
}
