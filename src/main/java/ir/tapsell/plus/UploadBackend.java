/*
 * Pairs the JSON encoder for a backend's batches with the read timeout its connections use; both
 * are fixed once built.
 */
package ir.tapsell.plus;

/** The upload backend's settings: its connections' read timeout and the encoder of its batches. */
public final class UploadBackend {
    public final JsonEncoderHandle encoder;
    public final int readTimeout;

    public UploadBackend(JsonEncoderHandle encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }
}
