/*
 * Picks a cipher transformation string from kind and asks the installed JCA providers for a
 * matching Cipher.
 */
package ir.tapsell.plus;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;

/**
 * Kind 19 RSA/ECB/PKCS1Padding, kind 20 RSA with OAEP (SHA-256, MGF1), any other kind
 * AES/GCM/NoPadding.
 */
public final class KeyCipherFactory implements KeyCipher {
    public final int kind;

    public KeyCipherFactory(int kind) {
        this.kind = kind;
    }

    public String transformation() {
        switch (kind) {
            case 19:
                return "RSA/ECB/PKCS1Padding";
            case 20:
                return "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
            default:
                // Any kind other than 19 or 20, 0 included, falls here.
                return "AES/GCM/NoPadding";
        }
    }

    @Override
    public Cipher newCipher() throws GeneralSecurityException {
        // The cipher comes back uninitialized; if no provider offers the transformation, a
        // GeneralSecurityException subclass is thrown.
        return Cipher.getInstance(transformation());
    }
}
