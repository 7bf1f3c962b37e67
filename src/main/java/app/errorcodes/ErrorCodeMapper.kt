package app.errorcodes

/**
 * Turns the code in an API error body into the status the response dispatcher reports: the
 * token codes into the invalid (1000) and expired (8000) token statuses, anything else into the
 * general client error (2000).
 */
object ErrorCodeMapper {
    fun map(code: String?): Int = when (code) {
        "TOKEN_INVALID", "UNAUTHORIZED" -> 1000
        "TOKEN_EXPIRED" -> 8000
        else -> 2000
    }
}
