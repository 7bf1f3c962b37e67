package hashing

import java.security.MessageDigest
import java.security.SecureRandom

/**
 * SHA-256 digests and their salted hex form: a fresh random salt of the given length in bytes,
 * then the digest, both as lowercase hex. The salt makes every encoding of the same input differ;
 * the digest part after it is what a receiver compares.
 */
object HashUtils {
    private val random = SecureRandom()

    fun digest(input: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))

    fun encode(digest: ByteArray, saltLength: Int): String {
        val salt = ByteArray(saltLength).also { random.nextBytes(it) }
        return (salt + digest).joinToString("") { "%02x".format(it) }
    }
}
