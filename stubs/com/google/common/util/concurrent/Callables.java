// Stand-in for Guava's Callables: the value that a returning callable gives back.
package com.google.common.util.concurrent;

public final class Callables {
    /** What Callables.returning(value).call() returns: the value itself. */
    public static Object d(Object value) {
        return value;
    }
}
