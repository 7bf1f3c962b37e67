/*
 * Adapts the module's network contract to the app's REST request builder. Send maps the contract's
 * HTTP method to the app's own method type, builds and runs one request, and copies the outcome
 * into the contract's response type. Availability checks go to the network monitor, and the
 * timeout query is answered by the server time provider.
 */
package crm2

import android.content.Context
import app.network.NetworkMonitor
import app.network5.RestRequestBuilder
import app.notify.NetworkClient
import com.valdano.veldevia.core.network.response.BaseResponse
import network.request.HttpMethod
import server.time.ServerTimeProvider

class CrmNetworkClient(
    private val serverTime: ServerTimeProvider,
    private val networkUtil: NetworkMonitor
) : NetworkClient {

    /**
     * This is a when expression with no else branch, so a new contract method value will not
     * compile until it gets a branch here.
     */
    private fun toHttpMethod(method: NetworkClient.HttpMethod): HttpMethod {
        return when (method) {
            NetworkClient.HttpMethod.GET -> HttpMethod.GET
            NetworkClient.HttpMethod.PUT -> HttpMethod.PUT
            NetworkClient.HttpMethod.DELETE -> HttpMethod.DELETE
            NetworkClient.HttpMethod.POST -> HttpMethod.POST
        }
    }

    override fun isSupported(context: Context): Boolean =
        networkUtil.isNetworkAvailable()

    /**
     * Returns the server time reading itself as the timeout value, with no conversion.
     */
    override fun getTimeoutMillis(): Long = serverTime.getServerTimeSync()

    override suspend fun send(
        context: Context,
        method: NetworkClient.HttpMethod,
        url: String,
        body: Any?,
        retryEnabled: Boolean,
        cacheEnabled: Boolean
    ): NetworkClient.NetworkResponse {
        val httpMethod = toHttpMethod(method)
        // Each call builds and executes exactly one request. Any retrying depends only on the
        // retry flag passed to the builder.
        val response = RestRequestBuilder(context)
            .setSubUrl(url)
            .setRetryEnabled(retryEnabled)
            .setCacheEnabled(cacheEnabled)
            .setRequestType(httpMethod)
            .setBody(body)
            .build()
            .executeRequest()
        // Success flag, body and status code are copied from the response as-is.
        return NetworkClient.NetworkResponse(
            isSuccess = response.isSuccess,
            response = response.body,
            httpCode = response.statusCode
        )
    }
}
