/*
 * Wraps ciphers from the cipher service into biometric prompt crypto objects for a key alias,
 * returning null whenever the service yields no cipher.
 */
package crypto.biometric

import androidx.biometric.BiometricPrompt
import app.crypto.CipherService
import app.crypto2.EncryptedString

class BiometricCryptoHelper(private val cryptManager: CipherService) {

    suspend fun createCryptoObject(alias: String, encryptedData: EncryptedString): BiometricPrompt.CryptoObject? {
        // The IV stored with the encrypted data is passed so the cipher matches that ciphertext.
        val cipher = cryptManager.getDecryptCipher(alias, encryptedData.iv)
        return cipher?.let { BiometricPrompt.CryptoObject(it) }
    }

    suspend fun createDecryptCryptoObject(alias: String): BiometricPrompt.CryptoObject? {
        val cipher = cryptManager.getEncryptCipher(alias)
        return cipher?.let { BiometricPrompt.CryptoObject(it) }
    }
}
