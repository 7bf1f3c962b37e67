/*
 * Implements Hasher by returning the 32-byte SHA-256 digest of the input. It gets a fresh
 * MessageDigest on every call, so no digest state is shared between calls.
 */
package app.util.holder

import java.security.DigestException
import java.security.MessageDigest

class Sha256Hasher : Hasher {
    override fun hash(bytes: ByteArray): ByteArray =
        try {
            MessageDigest.getInstance("SHA-256").digest(bytes)
        } catch (e: CloneNotSupportedException) {
            throw DigestException("Couldn't create digest")
        }
}
