package app.biometric.crypto

import androidx.biometric.BiometricPrompt
import app.crypto2.CipherData

interface BiometricAuthenticator {
    /**
     * Runs the cipher of the unlocked crypto object over the data.
     */
    suspend fun authenticate(data: CipherData, cryptoObject: BiometricPrompt.CryptoObject): CipherData?
}
