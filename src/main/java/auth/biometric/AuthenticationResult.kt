/*
 * Pairs an integer result type with an optional biometric crypto object and gives the class value
 * equality over both fields.
 */
package auth.biometric

import androidx.biometric.BiometricPrompt

class AuthenticationResult(
    private val resultType: Int,
    private val cryptoObject: BiometricPrompt.CryptoObject?
) {
    fun getCryptoObject(): BiometricPrompt.CryptoObject? {
        return cryptoObject
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthenticationResult) return false

        if (resultType != other.resultType) return false
        if (cryptoObject != other.cryptoObject) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resultType.hashCode()
        // Uses the usual 31-multiplier combination. A null crypto object contributes 0, which
        // keeps hashCode consistent with equals.
        result = 31 * result + (cryptoObject?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthenticationResult(authenticationResultType=$resultType, cryptoObject=$cryptoObject)"
    }
}
