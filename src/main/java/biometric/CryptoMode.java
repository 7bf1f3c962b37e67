/*
 * Enumerates three modes, named for encryption, decryption and authentication only.
 */
package biometric;

public enum CryptoMode {
    ENCRYPTION,
    DECRYPTION,
    ONLY_AUTHENTICATION
}
