package app.hurdle.util

import crypto.EncryptionFacade
import javax.inject.Inject

class CryptoKeyStore @Inject constructor(
    private val cryptoUtils: EncryptionFacade
) {

    companion object {}

    /**
     * Use cases that have an encrypted secret key.
     */
    enum class UseCase {
        /**
         * Every constant here needs an entry in encryptedKeys. Otherwise getDecryptedKey throws
         * IllegalAccessException for it.
         */
        BIOMETRIC,
        APPSFLYER
    }

    /**
     * Store the encrypted keys using [UseCase] as key.
     */
    private val encryptedKeys = hashMapOf(
        UseCase.BIOMETRIC to "WKCC68S9mJevTG4EoHt951zUqSaYhjuaXcbungLpiRMAkTYAX/eWMHV+vg==",
        UseCase.APPSFLYER to "BWPfe3yFb3JbUfI9DjFziruoEqQlaU43Ippkjpe0mpT947JDedTJj3tqf+J/sSqJUxE="
    )

    /**
     * Cache of decrypted keys, keyed by the encrypted key.
     */
    private val decryptedKeys = hashMapOf<String, String>()

    /**
     * Returns the decrypted key for the the [UseCase].
     *
     * @throws IllegalAccessException if useCase is not registered.
     */
    fun getDecryptedKey(useCase: UseCase): String {

        // Look up the encrypted key for the use case.
        val encryptedKey = encryptedKeys[useCase]
            ?: throw IllegalAccessException("$useCase is not registered for secretKey")

        // Check the cache if decrypted secret key is already present then return it.
        val decryptedKey = decryptedKeys[encryptedKey]
        // Once a value is cached, decrypt is not called again for that key on this instance. If
        // decrypt throws, nothing is cached and the next call tries again.
        if (decryptedKey != null) {
            return decryptedKey
        }

        // Decrypt the secret key.
        val decryptedKeyFromCrypt =
            cryptoUtils.decrypt(encryptedKey)

        /**
         * Save the key into cache.
         */
        decryptedKeys[encryptedKey] = decryptedKeyFromCrypt

        /**
         * Decrypted key.
         */
        return decryptedKeyFromCrypt
    }
}
