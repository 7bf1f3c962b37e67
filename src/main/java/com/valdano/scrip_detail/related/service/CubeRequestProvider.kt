/*
 * Runs REST calls through RestRequestBuilder in two ways. provideRequest always sends a GET
 * without the injected Gson. It runs the request on the TaskExecutor IO scope, and
 * suspendCoroutine turns that launched job back into a suspending result. The body is read as a
 * generic ApiResponse, and the caller gets an Outcome holding either the envelope's data or a
 * parsed ErrorResponse. executeRequest uses the given method, sets the injected Gson and returns
 * the raw BaseResponse, which leaves parsing to the caller, as EvbeRiaRelatedNetworkRepository
 * does.
 */
package com.valdano.scrip_detail.related.service

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import network.request.HttpMethod
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import com.google.gson.JsonElement
import app.network5.RestRequestBuilder
import app.response3.ApiResponse
import app.thread.TaskExecutor

class CubeRequestProvider(
    private val context: Context,
    private val gson: Gson,
) {

    suspend fun provideRequest(
        url: String, params: HashMap<String, String>
    ): BaseResponse.Outcome<Any> {
        val requestBuilder: RestRequestBuilder = RestRequestBuilder(context)
            .setSubUrl(url)
        // Query params are attached only when there are some; an empty map leaves the builder
        // without them.
        if (params.isNotEmpty()) requestBuilder.setQueryParams(params)
        val request = requestBuilder
            .setRequestType(HttpMethod.GET)
            .build()
        // The continuation must be resumed exactly once, because resuming it a second time throws
        // IllegalStateException. This is why the success branch returns from the launch right
        // after resuming.
        return suspendCoroutine { currentCoroutine ->
            TaskExecutor.getIoScope().launch {
                val response = request.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                if (response.isSuccess && response.body != null) {
                    // The body is always parsed as ApiResponse<JsonElement>, whatever the
                    // url.
                    val apiResponseType = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        JsonElement::class.java
                    ).type
                    val apiResponse = response.parseBody<ApiResponse<*>>(apiResponseType)
                    // Only a successful envelope that carries data counts as success
                    if (apiResponse != null && apiResponse.isSuccess && apiResponse.data != null) {
                        currentCoroutine.resume(BaseResponse.Outcome(true, apiResponse.data))
                        return@launch
                    }
                }
                // This path covers an HTTP failure, a null body, and an envelope that is
                // unsuccessful or has no data, so the error body is parsed even when the HTTP
                // status was a success.
                currentCoroutine.resume(
                    BaseResponse.Outcome(
                        false,
                        null,
                        response.parseBody<ErrorResponse>(errorType)
                    )
                )
            }
        }
    }

    suspend fun executeRequest(
        url: String,
        params: HashMap<String, String>,
        method: HttpMethod
    ): BaseResponse {
        // Unlike provideRequest, this sets the query params even when the map is empty and passes
        // the injected Gson to the builder.
        return RestRequestBuilder(context)
            .setSubUrl(url)
            .setQueryParams(params)
            .setGson(gson)
            .setRequestType(method).build().executeRequest()
    }
}
