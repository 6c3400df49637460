/*
 * Immutable pair of a name and a boolean, both set once by the constructor.
 */
package ir.tapsell.plus;

public final class NamedFlag {

    public NamedFlag(final String name, final boolean isOptOut) {
        this.name = name;
        this.enabled = isOptOut;
    }

    public final String name;
    public final boolean enabled;
}
