/*
 * Encrypts and decrypts UTF-8 strings with an AES/GCM key kept in the Android keystore under a
 * caller-chosen alias. Callers first get an initialised Cipher from getEncryptCipher or
 * getDecryptCipher, then pass it to encrypt or decrypt; every public method runs on
 * TaskExecutor.heavyTaskContext. Both cipher getters find the key through getOrCreateKey, which
 * reuses a stored entry or generates one that requires user authentication. encrypt returns the
 * Base64 ciphertext with the cipher's IV, and that IV must be given back to getDecryptCipher to
 * decrypt it.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import app.crypto2.DecryptedString
import app.crypto2.EncryptedString
import app.thread.TaskExecutor
import java.nio.charset.Charset
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.withContext

class KeystoreCipher : CipherService {

    /**
     * The keystore is not loaded here; loadExistingKey calls load(null) before each lookup.
     */
    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")

  /**
   * Any failure is swallowed, so callers carry on and a key can then be generated under the same
   * alias.
   */
  private fun deleteKey(alias: String) {
    try {
      if (keyStore.containsAlias(alias)) {
        keyStore.deleteEntry(alias)
      }
    } catch (e: Exception) {
    }
  }

  /**
   * Returns null rather than throwing, and the cipher getters turn that null into a null Cipher.
   */
  private fun generateKey(spec: KeyGenParameterSpec): Key? {
    return try {
      KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore").run {
        init(spec)
        generateKey()
      }
    } catch (e: Exception) {
      null
    }
  }

  private fun createCipher(): Cipher {
    return Cipher.getInstance("${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_GCM}/${KeyProperties.ENCRYPTION_PADDING_NONE}")
  }

  private fun buildKeySpec(alias: String): KeyGenParameterSpec {
    return KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setUserAuthenticationRequired(true)
        .build()
  }

  /**
   * A stored key is reused; a new one is generated only when the lookup yields null, including
   * after an unreadable entry was deleted.
   */
  private fun getOrCreateKey(alias: String): Key? {
    val existingKey = loadExistingKey(alias)
    if (existingKey != null) {
      return existingKey
    }
    
    return generateKey(buildKeySpec(alias))
  }

  private fun loadExistingKey(alias: String): Key? {
    return try {
      keyStore.load(null)
      keyStore.getKey(alias, null)
    } catch (e: Exception) {
      // An unreadable entry is removed so that a new key can be generated
      deleteKey(alias)
      null
    }
  }

  override suspend fun getDecryptCipher(alias: String, iv: ByteArray): Cipher? {
    return withContext(TaskExecutor.heavyTaskContext) {
      val cipher = createCipher()
      val key = getOrCreateKey(alias)

      if (key == null) {
        return@withContext null
      }
      
      try {
        // 128 is the GCM tag length in bits, and iv must be the one returned in the
        // EncryptedString for this ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        cipher
      } catch (e: KeyPermanentlyInvalidatedException) {
        // The key can no longer be used: delete it and retry with a fresh one
        deleteKey(alias)
        // The retry finds no entry and generates a new key, which differs from the key that
        // produced earlier ciphertext.
        getDecryptCipher(alias, iv)
      } catch (e: Exception) {
        throw e
      }
    }
  }

  override suspend fun decrypt(encoded: String, cipher: Cipher): DecryptedString {
    return withContext(TaskExecutor.heavyTaskContext) {
      val encrypted = Base64.decode(encoded, Base64.NO_WRAP)
      // For GCM, doFinal also checks the authentication tag and throws if it does not match.
      val decryptedBytes = cipher.doFinal(encrypted)
      val decrypted = String(decryptedBytes, Charset.forName("UTF-8"))
      DecryptedString(decrypted)
    }
  }

  override suspend fun encrypt(plaintext: String, cipher: Cipher): EncryptedString {
    return withContext(TaskExecutor.heavyTaskContext) {
      val plaintextBytes = plaintext.toByteArray(Charset.forName("UTF-8"))
      val encrypted = cipher.doFinal(plaintextBytes)
      val encryptedString = Base64.encodeToString(encrypted, Base64.NO_WRAP)
      // cipher.iv is read after doFinal, and the caller has to store it with the ciphertext to
      // decrypt later.
      EncryptedString(encryptedString, cipher.iv)
    }
  }

  override suspend fun getEncryptCipher(alias: String): Cipher? {
    return withContext(TaskExecutor.heavyTaskContext) {
      val cipher = createCipher()
      val key = getOrCreateKey(alias)

      if (key == null) {
        return@withContext null
      }
      
      try {
        // No IV is passed, so the keystore picks one at init, and encrypt later reads it back from
        // cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, key)
        cipher
      } catch (e: KeyPermanentlyInvalidatedException) {
        // The key can no longer be used: delete it and retry with a fresh one
        deleteKey(alias)
        getEncryptCipher(alias)
      } catch (e: Exception) {
        throw e
      }
    }
  }

  companion object
}
