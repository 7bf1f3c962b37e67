package anchor.error

/**
 * A config key came back with no config processor registered for it.
 */
class CallbackException(message: String) : Exception(message)
