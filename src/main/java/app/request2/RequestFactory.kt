/*
 * Builds a REST request from the held Context and Gson plus the given sub-URL, HTTP method and
 * body, then executes it and returns whatever executeRequest yields.
 */
package app.request2

import android.content.Context
import app.network5.RestRequestBuilder
import com.google.gson.Gson
import network.request.HttpMethod

class RequestFactory(
    private val context: Context,
    private val gson: Gson
) {
    suspend fun request(subUrl: String, type: HttpMethod, body: Any?) = RestRequestBuilder(context)
        .setSubUrl(subUrl)
        .setGson(gson)
        .setBody(body)
        .setRequestType(type)
        .build()
        .executeRequest()
}
