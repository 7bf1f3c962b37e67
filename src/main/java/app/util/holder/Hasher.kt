package app.util.holder

/**
 * A one-way digest of bytes (SingletonFactoryHolder hands out the SHA-256 one).
 */
interface Hasher {
    fun hash(bytes: ByteArray): ByteArray
}
