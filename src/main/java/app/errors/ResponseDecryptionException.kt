package app.errors

import java.io.IOException

/**
 * Thrown when an encrypted response body can't be decrypted.
 */
class ResponseDecryptionException(message: String?) : IOException(message)
