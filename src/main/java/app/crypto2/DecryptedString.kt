/*
 * Holds plaintext as CipherData, and toString returns the plaintext itself.
 */
package app.crypto2

class DecryptedString(val decryptedString: String) : CipherData() {
    override fun toString(): String {
        return decryptedString
    }
}
