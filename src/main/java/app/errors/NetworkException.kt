package app.errors

import java.io.IOException

/**
 * A failure of the network stack itself that interceptors pass on unchanged.
 */
class NetworkException(message: String?) : IOException(message)
