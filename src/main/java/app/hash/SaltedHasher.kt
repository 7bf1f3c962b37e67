package app.hash

import hashing.HashUtils

/**
 * Creates a hashed representation of input strings
 * and tags it with the id of the hash algorithm used.
 */
class SaltedHasher {

    /**
     * Passed to HashUtils.encode as its length argument alongside the digest.
     */
    private val saltLength = 8

    /**
     * Only algorithmId leaves this class; it is the tag paired with every encoded result.
     */
    private enum class HashAlgorithm (private val algorithmName: String, val algorithmId: Int) {
        SHA_256(algorithmName = "SHA-256", algorithmId = 1)
    }

    /**
     * Selects the algorithm used for hashing.
     */
    private fun defaultAlgorithm(): HashAlgorithm {
        return HashAlgorithm.SHA_256
    }

    private fun encodeInput(input: String): String {
        val digest = HashUtils.digest(input)
        return HashUtils.encode(digest, saltLength)
    }

    /**
     * Takes a string and encodes it,
     * pairing the result with the active HashAlgorithm.
     *
     * @return a pair consisting of the encoded string and algorithm id
     */
    fun hash(data: String): Pair<String, Int> {
        // The returned id comes from defaultAlgorithm(), so changing the default changes the tag
        // on all future results.
        val algorithm = defaultAlgorithm()
        val encodedData = encodeInput(data)

        return Pair(encodedData, algorithm.algorithmId)
    }

}
