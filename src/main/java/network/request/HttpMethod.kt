package network.request

/**
 * The HTTP verbs a request can carry; [value] is the name sent on the wire.
 */
enum class HttpMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE"),
    PATCH("PATCH"),
    HEAD("HEAD"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Matches the wire name without regard to case; null or any other name gives UNKNOWN.
         */
        @JvmStatic
        fun from(value: String?): HttpMethod =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
