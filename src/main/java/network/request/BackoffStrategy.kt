package network.request

/**
 * How long a failed request waits before it is sent again. [maxAttempts] caps the retries a
 * request may ask for; UNKNOWN allows none.
 */
enum class BackoffStrategy(val maxAttempts: Int) {
    NO_BACKOFF(3),
    LINEAR_BACKOFF(3),
    EXPONENTIAL_BACKOFF(3),
    CONSTANT_BACKOFF(3),
    POLYNOMIAL_BACKOFF(3),
    UNKNOWN(0);

    companion object {
        /**
         * Matches the constant's exact name; null or any other name gives UNKNOWN.
         */
        @JvmStatic
        fun fromName(name: String?): BackoffStrategy = entries.firstOrNull { it.name == name } ?: UNKNOWN
    }
}
