package biometric.auth

import android.content.Context
import androidx.biometric.BiometricPrompt
import app.biometric.BiometricAvailability
import app.biometric.crypto.BiometricAuthenticator
import app.hurdle.util.CryptoKeyStore
import app.crypto2.CipherData
import app.crypto2.DecryptedString
import app.crypto2.EncryptedString as EncryptedData
import crypto.biometric.BiometricCryptoHelper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
/**
 * Manages only biometric cryptographic operations for secure authentication.
 *
 * Responsibilities:
 * 1. Generate CryptoObject for biometric prompt
 * 2. Create BiometricAuthCallback with proper dependencies
 * 3. Check biometric availability
 */
class BiometricCryptoManager(
    private val context: Context,
    private val cryptHelper: BiometricCryptoHelper,
    private val secretKeyProvider: CryptoKeyStore,
    private val resultProcessor: BiometricAuthenticator
) {

    /**
     * Creates the CryptoObject for the provided cipher data and wraps it in a callback.
     *
     * The CryptoObject is created in a separate coroutine context.
     *
     * @param cipherData The data to encrypt/decrypt with biometric authentication
     * @param authenticator Business logic handler for authentication results
     * @return BiometricAuthCallback configured with all dependencies, or null if no CryptoObject was created
     */
    suspend fun authenticate(cipherData: CipherData, authenticator: Authenticator): BiometricAuthCallback? {
        // Returns null without building a callback when no CryptoObject is produced.
        val cryptoObject = runCryptoOperation(cipherData) ?: return null
        // The same cipherData goes to the callback, so results are handled against the input that
        // built the CryptoObject.
        return BiometricAuthCallback(cipherData, cryptoObject, authenticator, resultProcessor)
    }

    /**
     * Creates cryptographic object for secure biometric operations.
     *
     * @param cipherData The data to encrypt or decrypt.
     * @return BiometricPrompt.CryptoObject configured for the operation type, or null.
     */
    private suspend fun runCryptoOperation(cipherData: CipherData): BiometricPrompt.CryptoObject? {
        // Key lookup and cipher setup run on the IO dispatcher, not the caller's.
        return withContext(Dispatchers.IO) {
            // DecryptedString input gets a decrypt object built from the key alone. Any other
            // CipherData must be EncryptedData.
            if (cipherData is DecryptedString) {
                cryptHelper.createDecryptCryptoObject(resolveBiometricKey())
            } else {
                // Throws ClassCastException for a CipherData that is neither DecryptedString nor
                // EncryptedData.
                val encryptedData = cipherData as EncryptedData
                // The BIOMETRIC key is resolved again for every operation rather than cached.
                cryptHelper.createCryptoObject(resolveBiometricKey(), encryptedData)
            }
        }
    }

    /**
     * Checks if biometric authentication is available on the device.
     *
     * @return true if user can use biometric authentication
     */
    fun isBiometricAvailable(): Boolean = BiometricAvailability.isAvailable(context)

    /**
     * Resolves the cryptographic key for biometric operations.
     *
     * @return String key identifier for cryptographic operations
     */
    private fun resolveBiometricKey(): String = secretKeyProvider.getDecryptedKey(
        CryptoKeyStore.UseCase.BIOMETRIC
    )
}
