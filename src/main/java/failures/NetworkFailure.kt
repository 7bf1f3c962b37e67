package failures

import java.io.IOException

/**
 * Wraps an unexpected failure inside an interceptor so it leaves the HTTP stack as an IOException.
 */
class NetworkFailure(cause: Throwable) : IOException(cause.message, cause)
