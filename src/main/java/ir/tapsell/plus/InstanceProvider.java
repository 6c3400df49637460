/*
 * A one-method supplier whose untyped result callers cast to the type they need.
 */
package ir.tapsell.plus;

/** Provides an instance, built when asked for. */
public interface InstanceProvider {
    Object get();
}
