/*
 * Fetches the server's epoch time with a single GET request and turns the reply into a
 * BaseResponse.Outcome for callers that suspend. getServerTime builds the request, launches it on
 * TaskExecutor's IO scope, and suspends until one of the local helpers resume or error completes
 * the continuation. Success needs a successful HTTP result, a non-null body, and an ApiResponse
 * envelope that reports success and carries data. Every other path parses the body as
 * ErrorResponse instead.
 */
package com.valdano.veldevia.kernel.servertime

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.coroutines.launch
import app.ipc.messages.Priority
import app.network5.RestRequestBuilder
import network.request.BackoffStrategy
import network.request.HttpMethod
import app.response3.ApiResponse
import server.time.ServerTimeResponse
import app.thread.TaskExecutor
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ServerTimeRepository(private val context: Context) {

    companion object {
        private const val BASE_ROUTE = "apis/meta/system/v1/"
        private const val GET_EPOCH = "${BASE_ROUTE}epoch"
    }

    suspend fun getServerTime(): BaseResponse.Outcome<ServerTimeResponse> {
        return suspendCoroutine {

            val request = RestRequestBuilder(context)
                .setSubUrl(GET_EPOCH)
                .setRetryStrategy(BackoffStrategy.EXPONENTIAL_BACKOFF)
                .setRetryEnabled(false)
                .setRequestType(HttpMethod.GET)
                .setPriority(Priority.PRIORITY_TYPE_HIGH)
                .build()

            fun resume(map: ServerTimeResponse) {
                it.resume((BaseResponse.Outcome(true, map)))
            }

            fun error(error: ErrorResponse?) {
                it.resume((BaseResponse.Outcome(false, null, error)))
            }

            TaskExecutor.ioScope.launch {
                val response = request.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type

                // A failed status or a missing body is read as an ErrorResponse. The error helper
                // accepts a null result, which gives an Outcome with a null error.
                if (!response.isSuccess || response.body == null) {
                    error(response.parseBody(errorType))
                    return@launch
                }

                // The body is wrapped in an ApiResponse envelope carrying the server time
                val successType: Type =
                    TypeToken.getParameterized(
                        ApiResponse::class.java,
                        ServerTimeResponse::class.java
                    ).type
                val apiResponse =
                    response.parseBody<ApiResponse<ServerTimeResponse>>(successType)

                if (apiResponse != null && apiResponse.isSuccess) {
                    if (apiResponse.data != null) {
                        resume(apiResponse.data)
                    } else {
                        // The envelope reported success but carried no data, so the raw body is
                        // read again as an ErrorResponse.
                        error(response.parseBody(errorType))
                    }
                } else {
                    // Reached when the envelope did not parse or was flagged unsuccessful.
                    error(response.parseBody(errorType))
                }
            }
        }
    }
}
