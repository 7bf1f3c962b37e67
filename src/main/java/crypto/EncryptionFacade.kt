/*
 * Forwards encrypt and decrypt calls unchanged to the wrapped AesGcmEncryption.
 */
package crypto

class EncryptionFacade(
    private val encryption: AesGcmEncryption
) {
    fun decrypt(encryptedText: String): String = encryption.decrypt(encryptedText)
    fun encrypt(plainText: String): String = encryption.encrypt(plainText)
}
