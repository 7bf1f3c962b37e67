/*
 * Creates a new RestRequestBuilder for each call, using the shared Context and Gson. Each call
 * sets the sub-URL, Gson, body and HTTP method in turn, then returns the built
 * NetworkRequestExecutor without running it.
 */
package app.request

import android.content.Context
import app.network5.NetworkRequestExecutor
import app.network5.RestRequestBuilder
import com.google.gson.Gson
import network.request.HttpMethod

class ApiRequester(private val context: Context, private val gson: Gson) {

    /**
     * A null body reaches the builder unchanged; the built executor is returned for the caller
     * to run.
     */
    suspend fun sendRequest(
        subUrl: String,
        method: HttpMethod,
        body: Any?,
    ): NetworkRequestExecutor {
        return RestRequestBuilder(context)
            .setSubUrl(subUrl)
            .setGson(gson)
            .setBody(body)
            .setRequestType(method)
            .build()
    }

    /**
     * Always a POST whose body is the literal string "{}"; unlike sendRequest, callers need no
     * coroutine.
     */
    fun postRequest(suburl: String): NetworkRequestExecutor {
        return RestRequestBuilder(context)
            .setSubUrl(suburl)
            .setGson(gson)
            .setBody("{}")
            .setRequestType(HttpMethod.POST)
            .build()
    }
}
