/*
 * Runs one biometric-backed cipher step and hands its output to a subclass: stored ciphertext is
 * decrypted and stored plaintext is encrypted. authenticate picks the direction from the runtime
 * type of cipherData and passes that value, with the crypto object taken from the prompt result,
 * to the BiometricAuthenticator. It then calls handleResult with the output. Any exception raised
 * along the way is reported through onError with code -888.
 */
package auth.biometric

import androidx.biometric.BiometricPrompt
import app.crypto2.CipherData
import app.crypto2.DecryptedString
import app.crypto2.EncryptedString
import app.biometric.crypto.BiometricAuthenticator

abstract class AuthenticationProcessor(
    private val cipherData: CipherData,
    private val cryptoObject: BiometricPrompt.CryptoObject,
    private val resultProcessor: BiometricAuthenticator
) : Authenticator {

    suspend override fun authenticate(authenticationResult: AuthenticationResult) {
        try {
            // Each branch casts the output to the opposite type. A mismatch throws
            // ClassCastException, and a null crypto object throws from the !! operator; both end
            // in the catch below. Any other CipherData subtype matches no branch, so nothing is
            // called.
            when (val data = cipherData) {
                is EncryptedString -> {
                    val result = resultProcessor.authenticate(
                        data,
                        authenticationResult.getCryptoObject()!!
                    )

                    handleResult(result as DecryptedString, authenticationResult)
                }
                is DecryptedString -> {
                    val result = resultProcessor.authenticate(
                        data,
                        authenticationResult.getCryptoObject()!!
                    )

                    handleResult(result as EncryptedString, authenticationResult)
                }
            }
        } catch (error: Exception) {
            onError(
                -888,
                error.message
            )
        }
    }

    abstract suspend fun handleResult(cipherData: CipherData, authenticationResult: AuthenticationResult)

    /**
     * Returns the constructor's crypto object, whereas authenticate uses the one carried by the
     * AuthenticationResult.
     */
    fun getCryptoObject(): BiometricPrompt.CryptoObject {
        return cryptoObject
    }
}
