/*
 * Runs two network calls, one fetching a TPIN and one starting a holdings authorisation for an
 * instrument selection, and returns each result as a BaseResponse.Outcome. Both methods build the
 * request on the injected dispatcher. They then suspend with suspendCoroutine while a job launched
 * in TaskExecutor.ioScope executes the request and resumes the caller. A successful response with
 * a body is parsed as ApiResponse wrapping the payload type. Otherwise, or when that wrapper
 * reports failure or carries no data, the same body is parsed as ErrorResponse.
 */
package com.valdano.veldevia.orders.cdsl.network

import app.request.ApiRequester
import app.request.NetworkRepository
import app.redirect.InstrumentSelection
import app.redirect.RedirectionResponse
import holdings.TpinResponse
import app.thread.TaskExecutor
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.request.HttpMethod

/**
 * Holds no mutable state; the requester and dispatcher are injected, so the caller decides where
 * request building runs.
 */
class NetworkRepositoryImpl(
    private val cdSlRequestProvider: ApiRequester,
    private val dispatcher: CoroutineDispatcher,
) : NetworkRepository {
    /**
     * Posts to the pin authorisation path with no body; on success data is the wrapped
     * TpinResponse, otherwise data is null and error holds the parsed ErrorResponse.
     */
    override suspend fun generateTpin(): BaseResponse.Outcome<TpinResponse> {
        return withContext(dispatcher) {
            val request = cdSlRequestProvider.postRequest("apis/gringotts/v1/holding/authorisation/pin")
            // The network work runs in ioScope rather than under the withContext dispatcher, so
            // the launched job is not a child of the caller's coroutine.
            suspendCoroutine { continuation ->
                TaskExecutor.ioScope.launch {
                    val response = request.executeRequest()

                    // The error type token is built once per call and shared by both failure
                    // branches below.
                    val errorType = object : TypeToken<ErrorResponse>() {}.type

                    // A success status with a null body is handled as a failure and goes to the
                    // ErrorResponse parsing.
                    if (response.isSuccess && response.body != null) {
                        // Response is seems success hence converting the body to success model i.e ApiResponse<TpinResponse>
                        val type = TypeToken.getParameterized(
                            app.response3.ApiResponse::class.java, TpinResponse::class.java
                        ).type
                        // A parameterised type is needed because a plain class token would lose
                        // the TpinResponse argument to erasure, leaving the inner data unparsed as
                        // that model.
                        val data = response.parseBody<app.response3.ApiResponse<TpinResponse>?>(type)
                        // For example, HTTP 200 with a wrapper whose isSuccess is false, or whose
                        // isSuccess is true but data is null, falls through to re-parse the same
                        // body as ErrorResponse.
                        if (data?.isSuccess == true && data.data != null) {
                            continuation.resume(
                                BaseResponse.Outcome(isSuccess = true, data = data.data)
                            )
                        } else {
                            // Response seems to be in error,
                            val errorModelType = response.parseBody<ErrorResponse?>(errorType)
                            continuation.resume(
                                BaseResponse.Outcome(false, data = null, error = errorModelType)
                            )
                        }
                    } else {
                        // Response failed hence converting the body to error model ErrorResponse
                        val errorModelType = response.parseBody<ErrorResponse?>(errorType)
                        continuation.resume(
                            BaseResponse.Outcome(false, data = null, error = errorModelType)
                        )
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as generateTpin, but sends selection as the POST body through
     * sendRequest and yields a RedirectionResponse.
     */
    override suspend fun authorizeHoldings(selection: InstrumentSelection): BaseResponse.Outcome<RedirectionResponse> {
        return withContext(dispatcher) {
            val request = cdSlRequestProvider.sendRequest(
                "apis/gringotts/v1/holding/authorisation/request/init",
                method = HttpMethod.POST,
                body = selection
            )
            suspendCoroutine { continuation ->
                TaskExecutor.ioScope.launch {
                    val response = request.executeRequest()

                    val errorType = object : TypeToken<ErrorResponse>() {}.type

                    if (response.isSuccess && response.body != null) {
                        // Response is seems success hence converting the body to success model i.e ApiResponse<RedirectionResponse>
                        val type = TypeToken.getParameterized(
                            app.response3.ApiResponse::class.java, RedirectionResponse::class.java
                        ).type
                        // The parameterised token keeps RedirectionResponse as the inner type for
                        // the wrapper.
                        val data = response.parseBody<app.response3.ApiResponse<RedirectionResponse>?>(type)
                        // Success requires both the wrapper flag and non-null data; either missing
                        // means the caller gets isSuccess false with the parsed error.
                        if (data?.isSuccess == true && data.data != null) {
                            continuation.resume(
                                BaseResponse.Outcome(isSuccess = true, data = data.data)
                            )
                        } else {
                            // Response seems to be in error,
                            val errorModelType = response.parseBody<ErrorResponse?>(errorType)
                            continuation.resume(
                                BaseResponse.Outcome(false, data = null, error = errorModelType)
                            )
                        }
                    } else {
                        // Response failed hence converting the body to error model ErrorResponse
                        val errorModelType = response.parseBody<ErrorResponse?>(errorType)
                        // Each branch resumes the continuation once, which ends the suspension in
                        // the caller.
                        continuation.resume(
                            BaseResponse.Outcome(false, data = null, error = errorModelType)
                        )
                    }
                }
            }
        }
    }
}
