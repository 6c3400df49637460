/*
 * A one-method factory; callers cast the untyped result of create.
 */
package ir.tapsell.plus;

/**
 * Makes a new instance of one type.
 */
public interface InstanceFactory {
    Object create();
}
