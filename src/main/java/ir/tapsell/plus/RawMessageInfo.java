/*
 * Holds, unchanged, the three inputs that describe one message type. The objects array is stored,
 * not copied.
 */
package ir.tapsell.plus;

/**
 * Raw message info: the default instance, the encoded field info and the objects it names.
 */
public final class RawMessageInfo {
    public final GeneratedMessageLite defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
