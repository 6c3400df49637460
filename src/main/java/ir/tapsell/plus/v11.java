package ir.tapsell.plus;

/**
 * Raw message info: the default instance, the encoded field info and the objects it names.
 */
public final class v11 {
    public final a11 a;
    public final String b;
    public final Object[] c;

    public v11(a11 defaultInstance, String info, Object[] objects) {
        this.a = defaultInstance;
        this.b = info;
        this.c = objects;
    }
}
