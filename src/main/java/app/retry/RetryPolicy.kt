/*
 * Decides whether a response is retried and waits between attempts by a backoff strategy. Callers
 * check shouldRetry, then await waitBeforeRetry, which bumps the shared attempt counter that both
 * the limit and later delays read.
 */
package app.retry

import com.valdano.veldevia.core.network.response.BaseResponse
import kotlinx.coroutines.delay
import network.request.BackoffStrategy
import network.request.ResponseStatusGroup
import kotlin.math.pow

class RetryPolicy(private var maxAttempts: Int, private val retryStrategyType: BackoffStrategy) {
    private var attempts = 0

    init {
        // The attempt limit is capped by the strategy's own maximum, so the smaller value wins.
        this.maxAttempts = minOf(maxAttempts, retryStrategyType.maxAttempts)
    }

    private fun isServerError(code: Int): Boolean = when (ResponseStatusGroup.fromStatusCode(code)) {
        ResponseStatusGroup.SERVER_ERROR -> true
        else -> false
    }

    /**
     * Only server-error status groups are retried, and an UNKNOWN strategy never retries.
     */
    fun shouldRetry(networkResponse: BaseResponse): Boolean {
        return attempts < maxAttempts && retryStrategyType != BackoffStrategy.UNKNOWN &&
            isServerError(networkResponse.statusCode)
    }

    suspend fun waitBeforeRetry(): Boolean {
        val waitMs = when (retryStrategyType) {
            BackoffStrategy.NO_BACKOFF -> 0L // Retry immediately
            BackoffStrategy.LINEAR_BACKOFF -> linearBackoff()
            BackoffStrategy.EXPONENTIAL_BACKOFF -> exponentialBackoff()
            BackoffStrategy.CONSTANT_BACKOFF -> constantBackoff()
            BackoffStrategy.POLYNOMIAL_BACKOFF -> polynomialBackoff()
            BackoffStrategy.UNKNOWN -> error("There must be a retry strategy")
        }
        // The delay uses the count from before this increment, so the first wait is 0 ms for
        // linear and polynomial but 1000 ms for exponential (2^0 × 1000).
        attempts++
        delay(waitMs)
        return true
    }

    fun linearBackoff() = attempts * 1000L

    fun constantBackoff() = 1000L

    fun exponentialBackoff() = (2.0.pow(attempts)).toLong() * 1000

    fun polynomialBackoff() = (attempts.toDouble().pow(2.0)).toLong() * 1000

    companion object
}
