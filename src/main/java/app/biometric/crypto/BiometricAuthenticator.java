package app.biometric.crypto;

import androidx.biometric.BiometricPrompt;

import app.crypto2.CipherData;

import qu0.d_2;

public interface BiometricAuthenticator {
    /**
     * Authenticates using the cipher data and prompt object; the result is typed Object.
     */
    Object authenticate(CipherData cipherData, BiometricPrompt.c_2 promptObject, d_2 continuation);
}
