/*
 * Turns biometric-authorized cipher work into a switch on the data's runtime type: encrypted input
 * is decrypted and decrypted input is encrypted, both through the injected CipherService with the
 * cipher carried by the prompt's CryptoObject. authenticate moves to the heavy task context first,
 * and any other CipherData type yields null.
 */
package app.biometric.crypto

import androidx.biometric.BiometricPrompt
import app.crypto.CipherService
import app.crypto2.CipherData
import app.crypto2.DecryptedString
import app.crypto2.EncryptedString
import app.thread.TaskExecutor
import kotlinx.coroutines.withContext

class BiometricCryptoAuth(private val cryptManager: CipherService) :
    BiometricAuthenticator {

    /**
     * A CryptoObject without a cipher gives null here rather than throwing, and the encrypt path
     * below behaves the same way.
     */
    private suspend fun unlockCryptoInstrument(
        encrypted: EncryptedString,
        cryptoObject: BiometricPrompt.CryptoObject,
    ): DecryptedString? = cryptoObject.cipher?.let { cipher ->
        cryptManager.decrypt(encrypted.encryptedString, cipher)
    }

    private suspend fun unlockInstrument(
        decrypted: DecryptedString,
        cryptoObject: BiometricPrompt.CryptoObject,
    ): EncryptedString? = cryptoObject.cipher?.let { cipher ->
        cryptManager.encrypt(decrypted.decryptedString, cipher)
    }


    override suspend fun authenticate(
        data: CipherData,
        cryptoObject: BiometricPrompt.CryptoObject,
    ): CipherData? = withContext(TaskExecutor.heavyTaskContext) {
        when (data) {
            is EncryptedString -> unlockCryptoInstrument(data, cryptoObject)
            is DecryptedString -> unlockInstrument(data, cryptoObject)
            else -> null
        }
    }
}
