package ape.network

import android.content.Context
import app.network5.NetworkRequestExecutor
import app.network5.RestRequestBuilder
import network.request.HttpMethod

/**
 * [ApiRequestFactory] can be used to generate
 * different type of RestRequest
 */
class ApiRequestFactory(private val context: Context) {

    /**
     * Build an instance of [NetworkRequestExecutor] with the URL, body, and request type
     * @param suburl [String] of the sub URL
     * @param requestMethod RequestType of the method
     */
    fun buildRequest(suburl: String, requestMethod: HttpMethod, body: Any?): NetworkRequestExecutor {
        // Each call starts a fresh RestRequestBuilder, so no setting carries over between
        // requests; body is passed through as given, null included.
        return RestRequestBuilder(context)
                .setSubUrl(suburl)
                .setBody(body)
                .setRequestType(requestMethod)
                .build()
    }
}
