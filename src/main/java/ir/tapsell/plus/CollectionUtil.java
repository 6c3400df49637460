/*
 * Gives a starting capacity for copying an Iterable. It is exact for a Collection, for instance 3
 * for a three-element list.
 */
package ir.tapsell.plus;

import java.util.Collection;

public final class CollectionUtil {
    /** A collection's size; any other Iterable gets 10 as a capacity guess. */
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
