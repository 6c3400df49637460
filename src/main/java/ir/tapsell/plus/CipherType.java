package ir.tapsell.plus;

/**
 * Cipher types with the key cipher and the minimum SDK version each needs.
 */
public enum CipherType {
    /**
     * RSA/ECB/PKCS1Padding cipher, supported on API 1 and above.
     */
    RSA_ECB_PKCS1Padding(new KeyCipherFactory(19), 1),
    /**
     * RSA/ECB/OAEPwithSHA-256andMGF1Padding cipher, supported on API 23 and above.
     */
    RSA_ECB_OAEPwithSHA_256andMGF1Padding(new KeyCipherFactory(20),
            23),
    /**
     * AES/GCM/NoPadding cipher, supported on API 23 and above.
     */
    AES_GCM_NoPadding(new KeyCipherFactory(21), 23);

    final KeyCipher keyCipher;
    final int minVersionCode;

    CipherType(KeyCipher keyCipher, int minVersionCode) {
        this.keyCipher = keyCipher;
        this.minVersionCode = minVersionCode;
    }

    /**
     * "AES_GCM_NoPadding_BIOMETRIC" is an alias for AES_GCM_NoPadding. Any other unknown name
     * makes valueOf throw IllegalArgumentException, and null makes it throw NullPointerException.
     */
    public static CipherType fromString(String value) {
        if ("AES_GCM_NoPadding_BIOMETRIC".equals(value)) {
            return AES_GCM_NoPadding;
        }
        return CipherType.valueOf(value);
    }
}
