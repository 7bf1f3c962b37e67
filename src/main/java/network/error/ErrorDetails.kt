package network.error

/** A failed call's error code and message, either absent when the response named none. */
data class ErrorDetails(val code: String?, val message: String?)
