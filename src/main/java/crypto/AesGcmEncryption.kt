/*
 * Encrypts and decrypts UTF-8 strings with AES-GCM. Each ciphertext is Base64 without line
 * wrapping of a 12-byte IV followed by the ciphertext and its 16-byte tag. encrypt builds this
 * layout and decrypt splits it.
 */
package crypto

import android.util.Base64
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesGcmEncryption {
    private fun createCipher(): Cipher =
        Cipher.getInstance("AES/GCM/NoPadding")

    private fun createKeySpec(): SecretKeySpec =
        SecretKeySpec(key.toByteArray(), "AES")

    private val random: SecureRandom = SecureRandom()

    fun decrypt(encryptedString: String): String {
        val secretKey = createKeySpec()
        val decoded = Base64.decode(encryptedString, Base64.NO_WRAP)
        val cipher = createCipher()

        // The first IV_SIZE bytes are the IV that encrypt prepended, and the rest is ciphertext
        // plus tag.
        val iv = Arrays.copyOf(decoded, IV_SIZE)

        // GCMParameterSpec takes the tag length in bits, so 16 * 8 = 128.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(TAG_LENGTH * 8, iv))

        // doFinal checks the tag and throws if the data or key does not match.
        val decrypted = cipher.doFinal(decoded, IV_SIZE, decoded.size - IV_SIZE)

        return String(decrypted, StandardCharsets.UTF_8)
    }

    fun encrypt(plainText: String): String {
        val secretKey = createKeySpec()
        // Uses a fresh random IV on every call, since reusing an IV under one key breaks GCM.
        val iv = ByteArray(IV_SIZE).apply { random.nextBytes(this) }
        val cipher = createCipher()

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(TAG_LENGTH * 8, iv))

        val cipherText = cipher.doFinal(plainText.toByteArray(Charset.forName("UTF-8")))

        // A 5-byte plaintext yields 12 + 5 + 16 = 33 bytes before Base64.
        val encrypted = ByteBuffer.allocate(iv.size + cipherText.size)
        encrypted.put(iv)
        encrypted.put(cipherText)
        return Base64.encodeToString(encrypted.array(), Base64.NO_WRAP)
    }

    // AES-128 key
    private val key: Array<Byte> = arrayOf(
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0
    )

    companion object {
        // 12-byte initial vector
        private const val IV_SIZE = 12

        // Authentication tag length in bytes
        private const val TAG_LENGTH = 16
    }
}
