/*
 * Wraps a keyset only after checking it, because the private constructor leaves fromKeyset as the
 * only way to build one.
 */
package ir.tapsell.plus;

import java.security.GeneralSecurityException;

/**
 * A checked handle on a keyset.
 */
public final class KeyHandle {
    public final KeysetData keyset;

    private KeyHandle(KeysetData keyset) {
        this.keyset = keyset;
    }

    /**
     * Refuses an empty keyset and one whose primary key id names none of its keys.
     */
    public static KeyHandle fromKeyset(KeysetData keyset) throws GeneralSecurityException {
        if (keyset == null || keyset.keyIds.isEmpty()) {
            throw new GeneralSecurityException("empty keyset");
        }
        // Example: primaryKeyId 7 with keyIds [3, 5] is refused; with [3, 7] it passes.
        if (!keyset.keyIds.contains(keyset.primaryKeyId)) {
            throw new GeneralSecurityException("keyset doesn't contain a valid primary key");
        }
        return new KeyHandle(keyset);
    }
}
