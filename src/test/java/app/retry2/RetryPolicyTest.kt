package app.retry2

import app.observer.NetworkRequest
import com.google.gson.Gson
import network.request.BackoffStrategy
import org.junit.Assert.assertTrue
import org.junit.Test

/** The retry decision of the request executor's policy. */
class RetryPolicyTest {

    @Test
    fun aServerErrorOnTheFirstAttemptIsRetried() {
        // A failed reply as the executor builds it: type 3, status 503, no body or headers, retry count 0.
        val reply = NetworkRequest(3, 503, null, null, Gson(), 0, "apis/v1/quotes", null)
        assertTrue(RetryPolicy(3, BackoffStrategy.LINEAR_BACKOFF).shouldRetry(reply))
    }
}
