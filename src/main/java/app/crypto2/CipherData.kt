package app.crypto2

/**
 * A value on either side of the biometric cipher: EncryptedString or DecryptedString.
 */
abstract class CipherData
