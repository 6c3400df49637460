/*
 * Compares certificates by content rather than by identity, so two different wrappers around equal
 * bytes count as equal.
 */
package ir.tapsell.plus;

import java.util.Arrays;

/** Certificate bytes; two are equal when both hold bytes and the bytes are the same. */
public abstract class CertData {
    public abstract byte[] getBytes();

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CertData)) {
            return false;
        }
        byte[] mine = getBytes();
        byte[] theirs = ((CertData) o).getBytes();
        // Null bytes (the placeholder in KnownCertificates) never equal anything.
        return mine != null && theirs != null && Arrays.equals(mine, theirs);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 0 for null bytes. That keeps hashCode consistent with equals,
        // because null bytes never equal anything.
        return Arrays.hashCode(getBytes());
    }
}
