/*
 * Answers protobuf-lite's requests through dynamicMethod by number, sharing one default instance
 * zzb that is registered when the class loads.
 */
package ir.tapsell.plus;

/**
 * The element message of a01's repeated field; it has no fields of its own.
 */
public final class yz0 extends GeneratedMessageLite {
    private static final yz0 zzb = new yz0();

    static {
        GeneratedMessageLite.registerDefaultInstance(yz0.class, zzb);
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                return new RawMessageInfo(zzb, "", new Object[0]);
            case 4:
                return new yz0();
            case 6:
                return zzb;
            default:
                // Any other number, 2 and 5 included, throws with the number in its message.
                throw new UnsupportedOperationException(StringConcat.concat("method ", method, ""));
        }
    }
}
