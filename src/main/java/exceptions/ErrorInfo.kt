package exceptions

import java.io.IOException

/**
 * Thrown inside the HTTP stack when a response fails its integrity check; the call reports it
 * through onRateLimited, as a response the app must not use.
 */
class ErrorInfo : IOException("Response failed verification")
