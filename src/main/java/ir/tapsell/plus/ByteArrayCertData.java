/*
 * CertData over a byte array that is neither copied nor checked, so null bytes are stored as
 * given.
 */
package ir.tapsell.plus;

/** CertData holding its bytes as given. */
public final class ByteArrayCertData extends CertData {
    public final byte[] bytes;

    public ByteArrayCertData(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
