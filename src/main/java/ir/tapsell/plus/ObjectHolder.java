/*
 * Mutable serializable box for one value; toString prints "null" when empty.
 */
package ir.tapsell.plus;

import java.io.Serializable;

public final class ObjectHolder implements Serializable {
    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
