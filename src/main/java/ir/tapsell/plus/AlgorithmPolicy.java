/*
 * Lets callers ask for a cryptographic engine by algorithm name, and leaves the engine's type to
 * each implementation.
 */
package ir.tapsell.plus;

import java.security.GeneralSecurityException;

/**
 * Creates a JCA engine for an algorithm from a preferred provider.
 */
public interface AlgorithmPolicy {
    Object createWithProvider(String algorithm) throws GeneralSecurityException;
}
