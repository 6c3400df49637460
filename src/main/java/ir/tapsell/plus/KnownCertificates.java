/*
 * Static certificate tables read by the signature check: two fixed lists and an array whose first
 * entry serves as the fallback.
 */
package ir.tapsell.plus;

/**
 * Google's known signing certificates. Their data is not in the project and is not invented, so
 * the lists are empty and no package passes the check.
 */
public final class KnownCertificates {
    public static final FixedList releaseCertificates = ArrayBackedFixedList.EMPTY;

    /**
     * Both lists are the same shared ArrayBackedFixedList.EMPTY object.
     */
    public static final FixedList debugAndReleaseCertificates = ArrayBackedFixedList.EMPTY;

    /**
     * The fallback reads entry 0, so the array holds one placeholder with no bytes (null). CertData
     * never counts null bytes as equal, and a Signature's bytes are never null, so it matches no
     * package, not even one whose signature is empty.
     */
    public static final CertData[] certificates = {new ByteArrayCertData(null)};
}
