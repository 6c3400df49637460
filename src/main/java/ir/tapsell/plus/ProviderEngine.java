/*
 * Creates a JCA engine object for an algorithm from one given Provider. kind is fixed at
 * construction, so each instance always makes the same engine class.
 */
package ir.tapsell.plus;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Signature;
import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Makes one kind of JCA engine from a given provider: kind 0 Cipher, 1 Mac, 2 MessageDigest,
 * any other kind Signature.
 */
public final class ProviderEngine {
    public final int kind;

    public ProviderEngine(int kind) {
        this.kind = kind;
    }

    public Object create(String algorithm, Provider provider) throws GeneralSecurityException {
        switch (kind) {
            case 0:
                return Cipher.getInstance(algorithm, provider);
            case 1:
                return Mac.getInstance(algorithm, provider);
            case 2:
                return MessageDigest.getInstance(algorithm, provider);
            default:
                // Every kind except 0, 1 and 2, negatives included, ends up here; each getInstance
                // throws when the provider lacks the algorithm.
                return Signature.getInstance(algorithm, provider);
        }
    }
}
