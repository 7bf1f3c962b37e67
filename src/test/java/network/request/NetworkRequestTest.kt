package network.request

import app.retry.RetryPolicy
import com.google.gson.Gson
import com.valdano.veldevia.core.network.response.BaseResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Request rules: URL building, validity, and which failures are sent again. */
@RunWith(RobolectricTestRunner::class)
class NetworkRequestTest {

    private fun request(method: HttpMethod, mediaType: String? = "application/json") = NetworkRequest().apply {
        baseUrl = "https://api.test"
        subUrl = "apis/oms/v1/orders/{id}"
        httpMethod = method.value
        bodyJson = if (method == HttpMethod.GET) null else "{}"
        if (mediaType == null) {
            NetworkRequest::class.java.getDeclaredField("singleBodyMediaType").apply { isAccessible = true }.set(this, null)
        }
    }

    @Test
    fun buildUrlJoinsBaseAndSubUrlAndFillsPathParams() {
        val request = request(HttpMethod.GET).apply { pathParams["id"] = "42" }
        assertEquals("https://api.test/apis/oms/v1/orders/42", request.buildUrl(null))
    }

    @Test
    fun bodyMethodsNeedJsonOrMultipartAndNoNullParams() {
        assertTrue(NetworkRequest.isRequestValid(request(HttpMethod.POST)))
        assertTrue(NetworkRequest.isRequestValid(request(HttpMethod.GET, mediaType = null)))
        assertFalse(NetworkRequest.isRequestValid(request(HttpMethod.PUT, mediaType = null)))
        assertFalse(NetworkRequest.isRequestValid(request(HttpMethod.POST).apply { httpMethod = "TRACE" }))
        assertFalse(NetworkRequest.isRequestValid(request(HttpMethod.GET).apply { queryParams["q"] = null }))
        // Method names match without regard to case.
        assertTrue(NetworkRequest.isRequestValid(request(HttpMethod.PATCH).apply { httpMethod = "patch" }))
    }

    private fun failure(status: Int) = BaseResponse(3, status, null, null, Gson(), 0)

    @Test
    fun onlyServerErrorsAreRetriedUpToTheStrategyCap() {
        val policy = RetryPolicy(10, BackoffStrategy.fromName("NO_BACKOFF"))
        assertFalse(policy.shouldRetry(failure(404)))
        var retries = 0
        while (policy.shouldRetry(failure(503))) {
            kotlinx.coroutines.runBlocking { policy.waitBeforeRetry() }
            retries++
        }
        assertEquals(BackoffStrategy.NO_BACKOFF.maxAttempts, retries)
        assertFalse(RetryPolicy(3, BackoffStrategy.fromName("nonsense")).shouldRetry(failure(503)))
    }
}
