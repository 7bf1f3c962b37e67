package boltnetwork

import android.content.Context
import app.network5.NetworkRequestExecutor
import app.network5.RestRequestBuilder
import network.request.HttpMethod

/**
 * Builds the live-data socket's API calls through the app's request chain.
 */
class RequestProcessor(private val context: Context) {
    fun createRequest(requestPath: String, method: HttpMethod): NetworkRequestExecutor =
        RestRequestBuilder(context).setSubUrl(requestPath).setRequestType(method).build()
}
