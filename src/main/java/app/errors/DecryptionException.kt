package app.errors

import java.io.IOException

/**
 * Thrown when encrypted data is missing, too short or fails to decrypt.
 */
class DecryptionException(message: String?) : IOException(message)
