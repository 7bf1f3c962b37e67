package biometric.auth

import app.crypto2.CipherData
import auth.biometric.AuthenticationResult

/**
 * Receives what a biometric crypto operation produced (the data run through the unlocked cipher),
 * or why it failed.
 */
interface Authenticator {
    suspend fun handleResult(cipherData: CipherData?, result: AuthenticationResult?)

    suspend fun onError(code: Int, message: CharSequence?)
}
