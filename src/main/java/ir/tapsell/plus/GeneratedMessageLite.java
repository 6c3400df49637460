/*
 * Generated message classes extend this and answer every per-type question through the single
 * dynamicMethod switch; createBuilder is one such question.
 */
package ir.tapsell.plus;

/**
 * Base of the generated messages. dynamicMethod(method) answers a message's parts by method number:
 * 1 memoized is-initialized, 3 message info, 4 new instance, 5 new builder, 6 default instance.
 */
public abstract class GeneratedMessageLite implements ProtoMessage {
    /**
     * Registers the default instance of a message class. Nothing looks a message up by its class,
     * so no registry is kept.
     */
    public static void registerDefaultInstance(Class<?> type, GeneratedMessageLite defaultInstance) {
    }

    /** A new builder of this message's type. */
    public final Object createBuilder() {
        // The builder comes back untyped, so callers cast it.
        return dynamicMethod(5);
    }

    public abstract Object dynamicMethod(int method);
}
