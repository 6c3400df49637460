package ir.tapsell.plus;

/**
 * The element message of a01's repeated field; it has no fields of its own.
 */
public final class yz0 extends a11 {
    private static final yz0 zzb = new yz0();

    static {
        a11.f(yz0.class, zzb);
    }

    @Override
    public final Object j(int method) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                return new v11(zzb, "", new Object[0]);
            case 4:
                return new yz0();
            case 6:
                return zzb;
            default:
                throw new UnsupportedOperationException(m.i("method ", method, ""));
        }
    }
}
