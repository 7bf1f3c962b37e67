package uierror

/**
 * A failed call's error as a screen reports it: the server's code and message, either absent.
 */
data class UiError(
    val code: String?,
    val message: String?,
)
