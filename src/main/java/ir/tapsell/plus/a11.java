package ir.tapsell.plus;

/**
 * Base of the generated messages. j(method) answers a message's parts by method number:
 * 1 memoized is-initialized, 3 message info, 4 new instance, 5 new builder, 6 default instance.
 */
public abstract class a11 implements ProtoMessage {
    /**
     * Registers the default instance of a message class. Nothing looks a message up by its class,
     * so no registry is kept.
     */
    public static void f(Class<?> type, a11 defaultInstance) {
    }

    /** A new builder of this message's type. */
    public final Object k() {
        return j(5);
    }

    public abstract Object j(int method);
}
