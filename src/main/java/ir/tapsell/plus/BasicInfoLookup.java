/*
 * A MessageInfoLookup that differs only by kind. standard is the shared kind-0 instance, so
 * callers need not create their own.
 */
package ir.tapsell.plus;

/**
 * A message-info lookup: kind 0 (standard) is the one for the registered GeneratedMessageLite messages, kind 1 the
 * fallback that serves none.
 */
public final class BasicInfoLookup implements MessageInfoLookup {
    public static final BasicInfoLookup standard = new BasicInfoLookup(0);
    public final int kind;

    public BasicInfoLookup(int kind) {
        this.kind = kind;
    }
}
