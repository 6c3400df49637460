/*
 * A source of Cipher objects whose creation may fail with a GeneralSecurityException.
 */
package ir.tapsell.plus;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;

/**
 * Makes the javax.crypto.Cipher of a cipher type.
 */
public interface KeyCipher {
    Cipher newCipher() throws GeneralSecurityException;
}
