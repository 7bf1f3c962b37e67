package ratelimit

/**
 * A call counts as rate limited once the request chain had to retry it: the server kept refusing
 * it, so the caller shows the kill-switch message instead of a plain error.
 */
object RateLimitChecker {
    fun isRateLimited(retryCount: Int): Boolean = retryCount > 0
}
