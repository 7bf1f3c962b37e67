package exceptions

import java.io.IOException

/**
 * Thrown inside the HTTP stack when a request can't be signed for the server (no checksum could
 * be made); the call reports it as an auth error.
 */
class ErrorDetail : IOException("Request could not be authenticated")
