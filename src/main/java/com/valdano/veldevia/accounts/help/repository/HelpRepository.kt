/*
 * Wraps two POST calls to one broker REST API and runs them on TaskExecutor's IO context.
 * getTicketsUrl sends a TicketsUrlRequest body. It bridges a coroutine launched on the IO scope
 * back into the caller with suspendCoroutine, then turns the raw response into a
 * BaseResponse.Outcome. getSessionToken sends no body and returns the executed response as it is.
 * Each call builds a new request from the shared context, so the two methods need no call order.
 */
package com.valdano.veldevia.accounts.help.repository

import android.content.Context
import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse as GenericErrorResponse
import network.request.HttpMethod
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.TicketsUrl
import models.TicketsUrlRequest
import app.network5.RestRequestBuilder
import app.thread.TaskExecutor

/**
 * The context is used only to construct each RestRequestBuilder.
 */
class HelpRepository(private val context: Context) {

    /**
     * Resolves to a BaseResponse.Outcome: true with the TicketsUrl data, or false with null data
     * and the parsed GenericErrorResponse.
     */
    suspend fun getTicketsUrl(request: TicketsUrlRequest): BaseResponse.Outcome<TicketsUrl> {
        return withContext(TaskExecutor.ioContext) {
            val networkRequest = RestRequestBuilder(context)
                .setBaseUrl("https://broker.example")
                .setSubUrl("apis/stockbrokingiris/v1/tickets/url")
                .setRequestType(HttpMethod.POST)
                .setBody(request)
                .build()

            // The caller stays suspended until onSuccess or onError resumes cont, and every branch
            // below calls exactly one of them.
            suspendCoroutine<BaseResponse.Outcome<TicketsUrl>> { cont ->
                TaskExecutor.ioScope.launch {
                    val onSuccess: suspend (TicketsUrl?) -> Unit = {
                        cont.resume(BaseResponse.Outcome(true, it))
                    }
                    val onError: suspend (GenericErrorResponse?) -> Unit = {
                        cont.resume(BaseResponse.Outcome(false, null, it))
                    }

                    val response = networkRequest.executeRequest()
                    // This is built before the checks because three of the four outcomes reparse
                    // the body as GenericErrorResponse.
                    val errorType = object : TypeToken<GenericErrorResponse>() {}.type
                    // Success only when the body parses to an ApiResponse flagged successful with non-null data
                    if (response.isSuccess && response.body != null) {
                        // A plain TypeToken cannot carry the erased type argument, so the full
                        // ApiResponse<TicketsUrl> type is assembled here and data deserializes as
                        // TicketsUrl.
                        val successType = TypeToken.getParameterized(
                            ApiResponse::class.java,
                            TicketsUrl::class.java
                        ).type
                        val apiResponse = response.parseBody<ApiResponse<TicketsUrl>>(successType)
                        if (apiResponse != null && apiResponse.isSuccess) {
                            if (apiResponse.data != null) {
                                onSuccess(apiResponse.data)
                            } else {
                                // For example, a body flagged successful but carrying null data
                                // still resolves to false, and the same body is reparsed in the
                                // error shape.
                                onError(response.parseBody(errorType))
                            }
                        } else {
                            onError(response.parseBody(errorType))
                        }
                    } else {
                        // A non-success response or a null body ends up here.
                        onError(response.parseBody(errorType))
                    }
                }
            }
        }
    }

    /**
     * Unlike getTicketsUrl, this does not check success or parse the body, so callers must inspect
     * the returned response themselves.
     */
    suspend fun getSessionToken(): BaseResponse {
        return withContext(TaskExecutor.ioContext) {

            val networkRequest = RestRequestBuilder(context)
                .setBaseUrl("https://broker.example")
                .setSubUrl("apis/stockbrokingiris/v1/session/token")
                .setRequestType(HttpMethod.POST)
                .build()
            return@withContext networkRequest.executeRequest()

        }
    }
}
