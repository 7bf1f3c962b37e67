package app.crypto

import app.crypto2.DecryptedString
import app.crypto2.EncryptedString
import javax.crypto.Cipher

/**
 * Ciphers bound to a keystore key under an alias, and the encryption and decryption run with them.
 */
interface CipherService {
    suspend fun getDecryptCipher(alias: String, iv: ByteArray): Cipher?

    suspend fun decrypt(encoded: String, cipher: Cipher): DecryptedString

    suspend fun encrypt(plaintext: String, cipher: Cipher): EncryptedString

    suspend fun getEncryptCipher(alias: String): Cipher?
}
