package ir.tapsell.plus;

/**
 * Asks each lookup in order and answers from the first that supports the type.
 */
public final class CompositeInfoLookup implements MessageInfoLookup {
    public MessageInfoLookup[] lookups;

    @Override
    public boolean isSupported(Class<?> type) {
        for (MessageInfoLookup lookup : lookups) {
            if (lookup.isSupported(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object messageInfoFor(Class<?> type) {
        for (MessageInfoLookup lookup : lookups) {
            if (lookup.isSupported(type)) {
                return lookup.messageInfoFor(type);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: " + type.getName());
    }
}
