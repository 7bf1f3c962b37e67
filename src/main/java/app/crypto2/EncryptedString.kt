/*
 * Pairs ciphertext with its IV, and toString returns only the ciphertext.
 */
package app.crypto2

class EncryptedString(
    val encryptedString: String,
    val iv: ByteArray
) : CipherData() {
    override fun toString(): String {
        return encryptedString
    }
}
