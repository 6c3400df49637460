/*
 * Loads a stored keyset; read may throw GeneralSecurityException and returns an untyped value.
 */
package ir.tapsell.plus;

import java.security.GeneralSecurityException;

/**
 * Reads a stored keyset; read answers a KeysetData.
 */
public interface KeysetReader {
    Object read() throws GeneralSecurityException;
}
