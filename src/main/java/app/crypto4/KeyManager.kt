/*
 * Lazily creates and caches one RSA key pair and one AES secret key for the whole process. Both
 * getters use the same mutex inside runBlocking, so a first caller's thread blocks while a key is
 * made and any concurrent caller of either getter waits on that lock. createKeyBundle takes the
 * cached or new pair and Base64-encodes the public key with NO_WRAP, so the string has no line
 * breaks. Any failure there is printed and rethrown as KeyGenerationException, without the
 * original cause.
 */
package app.crypto4

import android.util.Base64
import java.security.KeyPair
import java.security.KeyPairGenerator
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object KeyManager {

  val mutex = Mutex()
  /**
   * RSA modulus length in bits, read only when the pair is first generated.
   */
  private var keySize = 4096

  var cachedSecretKey: SecretKey? = null
  var cachedKeyPair: KeyPair? = null

  private fun generateAesKey(size: Int): SecretKey {
    val keyGen = KeyGenerator.getInstance("AES")
    keyGen.init(size)
    return keyGen.generateKey()
  }

  private fun generateRsaKeyPair(): KeyPair {
    val keyPairGenerator = KeyPairGenerator.getInstance("RSA")
    keyPairGenerator.initialize(keySize)
    return keyPairGenerator.genKeyPair()
  }

  // Checks the cache before and again after taking the lock.
  fun getOrCreateKeyPair(): KeyPair =
    cachedKeyPair ?: runBlocking {
      cachedKeyPair ?: mutex.withLock {
        cachedKeyPair ?: generateRsaKeyPair().also { cachedKeyPair = it }
      }
    }

  @Throws(KeyGenerationException::class)
  fun createKeyBundle(): KeyBundle {
    try {
      val pair = getOrCreateKeyPair()
      val publicKey = pair.public
      val privateKey = pair.private
      val publicKeyStr = Base64.encodeToString(publicKey.encoded, Base64.NO_WRAP)
      return KeyBundle(publicKey = publicKeyStr, privateKey = privateKey)
    } catch (e: Exception) {
      e.printStackTrace()
      throw KeyGenerationException("Error in generating keys")
    }
  }

  fun getOrCreateSecretKey(size: Int): SecretKey =
    cachedSecretKey ?: runBlocking {
      cachedSecretKey ?: mutex.withLock {
        // After the first key is cached, later calls return it whatever size they pass.
        cachedSecretKey ?: generateAesKey(size).also { cachedSecretKey = it }
      }
    }
}
