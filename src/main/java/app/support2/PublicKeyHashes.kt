package app.support2

import java.security.MessageDigest
import java.security.PublicKey

/**
 *The SHA-256 hash (represented as its message digest).
 */
val PublicKey.sha256: ByteArray get() = MessageDigest.getInstance("SHA-256").digest(this.encoded)
