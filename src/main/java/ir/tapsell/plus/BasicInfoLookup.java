package ir.tapsell.plus;

/**
 * Kind 0 (standard) serves the registered a11 messages from their own info; kind 1 serves none.
 */
public final class BasicInfoLookup implements MessageInfoLookup {
    public static final BasicInfoLookup standard = new BasicInfoLookup(0);
    public final int kind;

    public BasicInfoLookup(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Class<?> type) {
        return kind == 0 && a11.class.isAssignableFrom(type);
    }

    @Override
    public Object messageInfoFor(Class<?> type) {
        if (kind != 0) {
            throw new IllegalStateException("This should never be called.");
        }
        if (!isSupported(type)) {
            throw new IllegalArgumentException("Unsupported message type: " + type.getName());
        }
        a11 defaultInstance = a11.g(type);
        if (defaultInstance == null) {
            throw new IllegalStateException("No default instance for " + type.getName());
        }
        // Method 3 builds the message info.
        return defaultInstance.j(3);
    }
}
