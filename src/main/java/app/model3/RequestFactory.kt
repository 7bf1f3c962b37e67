/*
 * Builds NetworkRequestExecutors from one Context. Each request starts from a RestRequestBuilder
 * given the sub-URL and HTTP method, optionally receives a body, and is then built.
 */
package app.model3

import android.content.Context
import app.network5.NetworkRequestExecutor
import app.network5.RestRequestBuilder
import network.request.HttpMethod

public class RequestFactory(private val context: Context) {
    private fun createBuilder(suburl: String, requestMethod: HttpMethod): RestRequestBuilder {
        return RestRequestBuilder(context)
            .setSubUrl(suburl)
            .setRequestType(requestMethod)
    }

    public fun buildRequest(suburl: String, requestMethod: HttpMethod): NetworkRequestExecutor {
        return createBuilder(suburl, requestMethod).build()
    }

    public fun buildRequestWithBody(
        suburl: String,
        requestMethod: HttpMethod,
        body: Any?
    ): NetworkRequestExecutor {
        // The request type is set again after the body, with the same value createBuilder already
        // applied.
        return createBuilder(suburl, requestMethod).setBody(body).setRequestType(requestMethod)
            .build()
    }
}
