package biometric.auth

import androidx.biometric.BiometricPrompt
import app.biometric.crypto.BiometricAuthenticator
import auth.biometric.AuthenticationProcessor
import auth.biometric.AuthenticationResult
import app.crypto2.CipherData

/**
 * Biometric callback that implements authentication flow and handles results.
 */
class BiometricAuthCallback(
    cipherData: CipherData,
    cryptoObject: BiometricPrompt.CryptoObject,
    private val authenticator: Authenticator,
    resultProcessor: BiometricAuthenticator
) : AuthenticationProcessor(cipherData, cryptoObject, resultProcessor) {

    /**
     * Handles authentication errors by notifying business logic.
     */
    override suspend fun onError(code: Int, message: CharSequence?) {
        // Errors go straight to the Authenticator, with the code and message unchanged.
        authenticator.onError(code, message)
    }

    /**
     * Processes successful authentication result.
     */
    override suspend fun handleResult(cipherData: CipherData, result: AuthenticationResult) {
        // Results are forwarded unchanged, and this class adds no handling of its own.
        authenticator.handleResult(cipherData, result)
    }
}
