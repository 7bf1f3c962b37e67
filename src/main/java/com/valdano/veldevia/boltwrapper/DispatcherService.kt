/*
 * Fetches a bolt token by sending a POST to a fixed dispatcher path, then reports either the token
 * or an error code through a callback. getBoltToken launches an IO-scope coroutine that builds the
 * request and then suspends. A second IO coroutine runs the request, parses the body into an
 * Outcome and resumes the first coroutine, which then calls the callback.
 */
package com.valdano.veldevia.boltwrapper

import app.response3.ApiResponse
import boltnetwork.BoltTokenData
import boltnetwork.RequestProcessor
import bolttoken.TokenService
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import network.request.HttpMethod
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import app.thread.TaskExecutor

class DispatcherService(
    private val requestProcessor: RequestProcessor
) : TokenService {

    private val boltTokenPath = "apis/dispatcher/v2/token/STOCKBROKING"

    /**
     * The callback runs on a TaskExecutor.getIoScope() thread, not the caller's. It gets either the token,
     * or the error code, and either may be null.
     */
    override fun getBoltToken(callback: (String?, String?) -> Unit) {
        TaskExecutor.getIoScope().launch {
            val request = requestProcessor.createRequest(
                requestPath = boltTokenPath,
                method = HttpMethod.POST
            )
            // The response is processed in its own coroutine; this one waits for its outcome
            val result: BaseResponse.Outcome<BoltTokenData> = suspendCoroutine { continuation ->
                TaskExecutor.getIoScope().launch {
                    val response = request.executeRequest()
                    // Built before the branch so both failure paths can parse the body as
                    // ErrorResponse.
                    val errorType = object : TypeToken<ErrorResponse>() {}.type
                    val outcome: BaseResponse.Outcome<BoltTokenData> =
                        if (response.isSuccess && response.body != null) {
                            // Generic type arguments are erased at runtime, so the
                            // ApiResponse<BoltTokenData> type is built explicitly for parsing.
                            val successType = TypeToken.getParameterized(ApiResponse::class.java, BoltTokenData::class.java).type
                            val successResponse = response.parseBody<ApiResponse<BoltTokenData>>(successType)
                            // A successful HTTP response still counts as failure if the envelope
                            // reports failure or has no data. In that case the body is reparsed as
                            // an error.
                            if (successResponse != null && successResponse.isSuccess && successResponse.data != null) {
                                BaseResponse.Outcome(true, successResponse.data)
                            } else {
                                BaseResponse.Outcome(false, null, response.parseBody<ErrorResponse>(errorType))
                            }
                        } else {
                            BaseResponse.Outcome(false, null, response.parseBody<ErrorResponse>(errorType))
                        }
                    // Hands the outcome back to the suspended coroutine. Without this call, the
                    // outer coroutine never resumes and the callback never runs.
                    continuation.resume(outcome)
                }
            }
            if (result.isSuccess) {
                callback.invoke(result.data?.token, null)
            } else {
                // The error code is null whenever the body could not be parsed as ErrorResponse.
                callback.invoke(null, result.error?.code)
            }
        }
    }
}
