package ir.tapsell.plus;

/**
 * Builder of a01: a is the default instance, b the new instance being built.
 */
public final class zz0 {
    public final a01 a;
    public final a01 b;

    public zz0(a01 defaultInstance) {
        this.a = defaultInstance;
        // Method 4 makes a new instance.
        this.b = (a01) defaultInstance.j(4);
    }
}
