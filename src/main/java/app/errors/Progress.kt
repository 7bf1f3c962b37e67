package app.errors

import java.io.IOException

/**
 * Thrown when a request or response body can't be encrypted, decrypted or parsed on its way
 * through the network stack.
 */
class Progress(message: String?) : IOException(message)
