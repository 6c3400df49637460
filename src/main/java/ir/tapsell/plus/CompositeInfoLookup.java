/*
 * Gathers several MessageInfoLookup instances in one array field.
 */
package ir.tapsell.plus;

/**
 * A chain of lookups, asked in order.
 */
public final class CompositeInfoLookup implements MessageInfoLookup {
    public MessageInfoLookup[] lookups;
}
