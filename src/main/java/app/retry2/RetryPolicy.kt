/*
 * Decides whether a failed request is retried and how long to wait before the next try. The caller
 * checks shouldRetry and then calls awaitBackoff. awaitBackoff computes the wait from the current
 * attempt before raising it. Both calls share the attempt counter, which grows once per retry and
 * stops retries at the capped maximum.
 */
package app.retry2

import app.observer.NetworkRequest
import kotlin.math.pow
import kotlinx.coroutines.delay
import network.request.BackoffStrategy
import network.request.ResponseStatusGroup

class RetryPolicy(
    private var maxAttempts: Int,
    private val retryStrategyType: BackoffStrategy,
) {
    companion object RetryPolicyCompanion

    var attempt = 0
    
    init {
        val retryLimit = retryStrategyType.maxAttempts
        // Caps the requested count at the strategy's own limit, so asking for 5 with a limit of 3
        // gives 3.
        maxAttempts = maxAttempts.coerceAtMost(retryLimit)
    }

    /**
     * Retries only server-error codes; UNKNOWN never retries, so awaitBackoff's throw is avoided.
     * The response's status code is its second constructor value, the one NetworkRequest names
     * retryCount (its timeout holds the retry count).
     */
    fun shouldRetry(networkResponse: NetworkRequest): Boolean =
        attempt < maxAttempts && retryStrategyType != BackoffStrategy.UNKNOWN && networkResponse.retryCount.isServerError()

    suspend fun awaitBackoff(): Boolean {
        val delayMs =
            when (retryStrategyType) {
                BackoffStrategy.NO_BACKOFF -> 0L
                BackoffStrategy.LINEAR_BACKOFF -> linearDelay()
                BackoffStrategy.EXPONENTIAL_BACKOFF -> exponentialDelay()
                BackoffStrategy.CONSTANT_BACKOFF -> constantDelay()
                BackoffStrategy.POLYNOMIAL_BACKOFF -> polynomialDelay()
                BackoffStrategy.UNKNOWN -> throw IllegalStateException("There must be a retry strategy")
            }
        // The delay is computed before this increment, so the first wait uses attempt 0: linear
        // and polynomial wait 0 ms, while exponential waits 1000 ms.
        attempt++
        delay(delayMs)
        return true
    }

    fun linearDelay() = attempt * 1000L

    fun constantDelay() = 1_000L

    fun exponentialDelay() = 2.0.pow(attempt.toDouble()).toLong() * 1000L

    fun polynomialDelay() = attempt.toDouble().pow(2).toLong() * 1000L
    
    private fun Int.isServerError(): Boolean = ResponseStatusGroup.fromStatusCode(this) == ResponseStatusGroup.SERVER_ERROR
}
