/*
 * Sends three watchlist requests and exposes each one as a suspend function: posting one
 * instrument key, deleting by a caller-given URL, and posting a request to add to multiple
 * watchlists. Each method builds its request with RestRequestBuilder, then suspends and runs it on
 * TaskExecutor.ioScope, resuming the caller with a BaseResponse.Outcome. The three methods follow
 * the same decision chain, differing only in the data type. The only shared state is the Context,
 * and the methods can be called in any order.
 */
package com.valdano.bookmark.network

import android.content.Context
import app.network5.RestRequestBuilder
import app.response3.ApiResponse
import app.thread.TaskExecutor
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import network.request.HttpMethod
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import watchlist.instrument.AddToMultipleWatchListRequest
import watchlist.instrument.AddToMultipleWatchlistResponse
import watchlist.instrument.InstrumentRequest
import watchlist.instrument.InstrumentWatchlistKey
import watchlist.instrument.InstrumentWrapper

/**
 * Holds only the Context handed to every RestRequestBuilder, so instances keep no per-request
 * state between calls.
 */
class StockBookmarkRequestProvider(private val context: Context) {

    /**
     * Posts the given key to a fixed sub-URL and returns the parsed InstrumentWrapper on success.
     * A null key is still passed to setBody unchanged.
     */
    suspend fun bookmarkStock(instrumentWatchlistKeyList: InstrumentWatchlistKey?): BaseResponse.Outcome<InstrumentWrapper> {
        // The request is built on the caller's coroutine before suspending; only its execution
        // moves to the IO scope.
        val request = RestRequestBuilder(context)
            .setSubUrl("apis/mirage/v1/marketwatch/watchlist/instrument")
            .setBody(instrumentWatchlistKeyList)
            .setRequestType(HttpMethod.POST)
            .build()

        // suspendCoroutine turns the callback-style launch into a suspending result: the caller
        // waits until one of the resume calls below runs.
        return suspendCoroutine {
            // Runs on TaskExecutor.ioScope rather than the caller's scope, so cancelling the
            // caller does not cancel this launched job.
            TaskExecutor.ioScope.launch {
                val baseResponse = request.executeRequest()
                // Built before the success check because every failure branch below parses the
                // same body as ErrorResponse.
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                // Both transport success and a non-null body are required before the typed parse
                // is attempted; otherwise the raw response goes straight to the error branch.
                if (baseResponse.isSuccess && baseResponse.body != null) {
                    // getParameterized builds ApiResponse<InstrumentWrapper> at runtime because
                    // the generic argument would otherwise be erased.
                    val responseType: Type = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        InstrumentWrapper::class.java
                    ).type
                    val response = baseResponse.parseBody<ApiResponse<InstrumentWrapper>>(responseType)
                    // A body that parses but reports isSuccess false is treated like a transport
                    // failure.
                    if (response != null && response.isSuccess) {
                        // Example: a body with isSuccess true and data null resumes as
                        // Outcome(false, null, error), where the error comes from re-parsing that
                        // same body as ErrorResponse.
                        if (response.data != null) {
                            it.resume(BaseResponse.Outcome(true, response.data))
                        } else {
                            it.resume(
                                BaseResponse.Outcome(
                                    false,
                                    null,
                                    baseResponse.parseBody<ErrorResponse>(errorType)
                                )
                            )
                        }
                    } else {
                        it.resume(
                            BaseResponse.Outcome(
                                false,
                                null,
                                baseResponse.parseBody<ErrorResponse>(errorType)
                            )
                        )
                    }
                } else {
                    // Reached on a non-success response or a null body; the error parse is still
                    // attempted on that response.
                    it.resume(
                        BaseResponse.Outcome(
                            false,
                            null,
                            baseResponse.parseBody<ErrorResponse>(errorType)
                        )
                    )
                }
            }
        }
    }

    /**
     * Sends a DELETE to whatever sub-URL the caller supplies, with no body. Its result and failure
     * handling match bookmarkStock, with InstrumentRequest as the data type.
     */
    suspend fun deleteStock(url: String): BaseResponse.Outcome<InstrumentRequest> {

        val request = RestRequestBuilder(context)
            .setSubUrl(url)
            .setRequestType(HttpMethod.DELETE)
            .build()
        return suspendCoroutine {
            TaskExecutor.ioScope.launch {
                val baseResponse = request.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                if (baseResponse.isSuccess && baseResponse.body != null) {
                    // Parameterises ApiResponse with InstrumentRequest, so a body shaped for
                    // another type is parsed against this type instead.
                    val responseType: Type = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        InstrumentRequest::class.java
                    ).type
                    val response = baseResponse.parseBody<ApiResponse<InstrumentRequest>>(
                        responseType
                    )
                    // Same three-step check as bookmarkStock: the parse must succeed, isSuccess
                    // must hold, and data must be non-null.
                    if (response != null && response.isSuccess) {
                        if (response.data != null) {
                            it.resume(BaseResponse.Outcome(true, response.data))
                        } else {
                            it.resume(
                                BaseResponse.Outcome(
                                    false,
                                    null,
                                    baseResponse.parseBody<ErrorResponse>(errorType)
                                )
                            )
                        }

                    } else {
                        it.resume(
                            BaseResponse.Outcome(
                                false,
                                null,
                                baseResponse.parseBody<ErrorResponse>(errorType)
                            )
                        )
                    }
                } else {
                    // The success flag is false and the data is null here, so callers must read
                    // the error object for details.
                    it.resume(
                        BaseResponse.Outcome(
                            false,
                            null,
                            baseResponse.parseBody<ErrorResponse>(errorType)
                        )
                    )
                }
            }
        }
    }

    /**
     * Posts the given request body to a caller-chosen sub-URL. The response is decoded as
     * ApiResponse<AddToMultipleWatchlistResponse>.
     */
    suspend fun multipleBookmarkStock(
        url: String,
        requestBody: AddToMultipleWatchListRequest?
    ): BaseResponse.Outcome<AddToMultipleWatchlistResponse> {

        // Setter order on the builder differs from bookmarkStock (body before URL). The shown code
        // gives no sign that this order matters.
        val request = RestRequestBuilder(context)
            .setBody(requestBody)
            .setSubUrl(url)
            .setRequestType(HttpMethod.POST)
            .build()

        return suspendCoroutine {
            TaskExecutor.ioScope.launch {
                val baseResponse = request.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                if (baseResponse.isSuccess && baseResponse.body != null) {
                    val responseType: Type = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        AddToMultipleWatchlistResponse::class.java
                    ).type
                    // The explicit nullable type fixes parseBody's type parameter here, where the
                    // other methods pass it in angle brackets.
                    val response: ApiResponse<AddToMultipleWatchlistResponse>? =
                        baseResponse.parseBody(responseType)
                    if (response != null && response.isSuccess) {
                        if (response.data != null) {
                            // Only this branch reports success; every other path resumes exactly
                            // once with a failure Outcome.
                            it.resume(BaseResponse.Outcome(true, response.data))
                        } else {
                            it.resume(
                                BaseResponse.Outcome(
                                    false,
                                    null,
                                    baseResponse.parseBody<ErrorResponse>(errorType)
                                )
                            )
                        }
                    } else {
                        it.resume(
                            BaseResponse.Outcome(
                                false,
                                null,
                                baseResponse.parseBody<ErrorResponse>(errorType)
                            )
                        )
                    }
                } else {
                    // Last fallback for a failed request or an empty body. It mirrors the matching
                    // branches in the other two methods.
                    it.resume(
                        BaseResponse.Outcome(
                            false,
                            null,
                            baseResponse.parseBody<ErrorResponse>(errorType)
                        )
                    )
                }
            }
        }
    }
}
