package auth.biometric

/**
 * Receives the outcome of a biometric prompt: the authenticated result, or an error code with its
 * message.
 */
interface Authenticator {
    suspend fun authenticate(authenticationResult: AuthenticationResult)

    suspend fun onError(code: Int, message: CharSequence? = null)
}
