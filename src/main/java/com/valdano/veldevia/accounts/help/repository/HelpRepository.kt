package com.valdano.veldevia.accounts.help.repository

import android.content.Context
import app.response3.ApiResponse
import app.response3.GenericErrorResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import network.request.HttpMethod
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.TicketsUrl
import models.TicketsUrlRequest
import app.network5.RestRequestBuilder
import app.thread.TaskExecutor

class HelpRepository(private val context: Context) {

    /**
     * Resolves to a BaseResponse.Result: true with the TicketsUrl data, or false with null data
     * and the parsed GenericErrorResponse.
     */
    suspend fun getTicketsUrl(request: TicketsUrlRequest): Any? {
        return withContext(TaskExecutor.ioContext) {
            val networkRequest = RestRequestBuilder(context)
                .setBaseUrl("https://broker.example")
                .setSubUrl("apis/stockbrokingiris/v1/tickets/url")
                .setRequestType(HttpMethod.POST)
                .setBody(request)
                .build()

            // Bridges the request into this suspend call; every branch below resumes the
            // continuation exactly once, so a new branch without a resume would leave the caller
            // suspended.
            suspendCoroutine<Any?> { cont ->
                TaskExecutor.ioScope.launch {
                    // Passes on the unwrapped data, not the ApiResponse wrapper.
                    val onSuccess: suspend (Any?) -> Unit = {
                        cont.resume(BaseResponse.Result(true, it))
                    }
                    val onError: suspend (Any?) -> Unit = {
                        cont.resume(BaseResponse.Result(false, null, it))
                    }

                    val response = networkRequest.executeRequest()
                    val errorType = object : TypeToken<GenericErrorResponse>() {}.type
                    // Success only when the body parses to an ApiResponse flagged successful with non-null data
                    if (response.isSuccessful() && response.body() != null) {
                        val successType = TypeToken.getParameterized(
                            ApiResponse::class.java,
                            TicketsUrl::class.java
                        ).type
                        val apiResponse = response.parse(successType) as ApiResponse<*>?
                        if (apiResponse != null && apiResponse.isSuccess()) {
                            // A response flagged successful but carrying no data still counts as
                            // an error.
                            if (apiResponse.getData() != null) {
                                onSuccess(apiResponse.getData())
                            } else {
                                onError(response.parse(errorType))
                            }
                        } else {
                            onError(response.parse(errorType))
                        }
                    } else {
                        onError(response.parse(errorType))
                    }
                }
            }
        }
    }

    suspend fun getSessionToken(): Any? {
        return withContext(TaskExecutor.ioContext) {

            val networkRequest = RestRequestBuilder(context)
                .setBaseUrl("https://broker.example")
                .setSubUrl("apis/stockbrokingiris/v1/session/token")
                .setRequestType(HttpMethod.POST)
                .build()
            // Returns the raw response unparsed, unlike getTicketsUrl, so callers must check
            // status and body themselves.
            return@withContext networkRequest.executeRequest()

        }
    }
}
