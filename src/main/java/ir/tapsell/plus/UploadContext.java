/*
 * Carries one transport context as final fields; extras is the given array itself, so changing
 * that array afterwards changes what this context holds.
 */
package ir.tapsell.plus;

/** A transport context (a row of transport_contexts): where and how its events are uploaded. */
public final class UploadContext {
    public final long id;
    public final String backendName;
    public final int priority;
    public final byte[] extras;

    public UploadContext(long id, String backendName, int priority, byte[] extras) {
        this.id = id;
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
