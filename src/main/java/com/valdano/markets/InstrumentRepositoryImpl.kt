/*
 * Fetches lists of market instruments from a REST endpoint and exposes each request as a cold Flow
 * that emits one mapped list and then completes. Every public method follows the same path: build
 * a GET request with RestRequestBuilder, send it on TaskExecutor.ioScope inside suspendCoroutine,
 * turn the raw response into a BaseResponse.Outcome, throw ResponseException on failure, and
 * otherwise pass the parsed InstrumentResponse to instrumentMapper.fetchQuotes. The methods differ
 * only in their URL path and query parameters. Because the flows are cold, nothing is sent until a
 * collector starts, and each new collection sends a fresh request.
 */
package com.valdano.markets

import android.content.Context
import app.instruments.Exchange
import app.markets.ui.QuoteSource
import app.network5.RestRequestBuilder
import app.response3.ApiResponse
import app.thread.TaskExecutor
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import network.request.HttpMethod
import period.Period
import period.toTypeName
import screener.InstrumentResponse

/**
 * Holds no mutable state; context is handed to each RestRequestBuilder, and instrumentMapper
 * converts every successful InstrumentResponse into the emitted list.
 */
class InstrumentRepositoryImpl(
    private val context: Context,
    private val instrumentMapper: QuoteSource,
) {

    /**
     * Queries ETF instruments with the exchange fixed to NSE, so only timeRange varies between
     * calls.
     */
    fun fetchETFS(timeRange: Period) = flow {
        // The request is built inside the flow block, so it is rebuilt every time the flow is
        // collected.
        val httpClient = RestRequestBuilder(context)
            .setBaseUrl("https://api.broker.example")
            .setSubUrl("apis/cube/v1/instruments")
            .addQueryParam("type", "ETF")
            .addQueryParam("exchange", "NSE")
            .addQueryParam("timePeriod", timeRange.toTypeName())
            .setRequestType(HttpMethod.GET)
            .build()

        // Runs the request on the IO scope and resumes with its outcome
        val response = suspendCoroutine<BaseResponse.Outcome<InstrumentResponse>> { callbacks ->
            TaskExecutor.ioScope.launch {
                // Runs inside the launched coroutine, so the flow's collector stays suspended
                // until one of the resume calls below hands back an Outcome.
                val response = httpClient.executeRequest()
                // An anonymous TypeToken subclass captures the ErrorResponse type for parseBody;
                // every failure branch below parses the same body with it.
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                // A body is parsed for data only when the call succeeded and returned a body; any
                // other response goes straight to the error branch at the bottom.
                if (response.isSuccess && response.body != null) {
                    // Generic arguments are erased at runtime, so the
                    // ApiResponse<InstrumentResponse> type is built explicitly for the parser.
                    val successType = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        InstrumentResponse::class.java
                    ).type
                    // May be null when the body cannot be read as ApiResponse, which sends control
                    // to the failure branch.
                    val baseRes: ApiResponse<InstrumentResponse>? = response.parseBody(successType)
                    // A null isSuccess counts as success here; only an explicit false fails. For
                    // example, a body with isSuccess absent and data present resumes with
                    // Outcome(true, data).
                    if (baseRes != null && baseRes.isSuccess != false) {
                        val listRes = baseRes.data
                        // Success also needs a non-null data payload; a successful wrapper with no
                        // data is reported as a failure.
                        if (listRes != null) {
                            callbacks.resume(BaseResponse.Outcome(true, listRes))
                        } else {
                            // A 2xx reply whose data is missing is still turned into an error by
                            // parsing the same body as ErrorResponse.
                            callbacks.resume(
                                BaseResponse.Outcome(
                                    false,
                                    null,
                                    response.parseBody(errorType)
                                )
                            )
                        }
                    } else {
                        // Reached when the body cannot be parsed as ApiResponse or it reports
                        // isSuccess == false.
                        callbacks.resume(
                            BaseResponse.Outcome(
                                false,
                                null,
                                response.parseBody(errorType)
                            )
                        )
                    }
                } else {
                    // Reached on an unsuccessful call or an empty body; the error is still read
                    // from whatever body exists.
                    callbacks.resume(
                        BaseResponse.Outcome(
                            false,
                            null,
                            response.parseBody(errorType)
                        )
                    )
                }
            }
        }
        // Failures end the flow with an exception instead of an emission, so collectors must catch
        // ResponseException to handle them.
        if (!response.isSuccess) {
            throw ResponseException(response.error)
        }
        // Exactly one list is emitted; the empty-list fallback applies only when the Outcome
        // carries null data.
        emit(response.data?.let { instrumentMapper.fetchQuotes(it) } ?: emptyList())
    }

    /**
     * Same pipeline as fetchETFS, but for INDEX instruments on the caller's exchange, sent as
     * exchange.code.
     */
    fun fetchIndices(
        exchange: Exchange,
        timeRange: Period,
    ) = flow {
        // Only the type and exchange query parameters differ from the ETF request.
        val httpClient = RestRequestBuilder(context)
            .setBaseUrl("https://api.broker.example")
            .setSubUrl("apis/cube/v1/instruments")
            .addQueryParam("type", "INDEX")
            .addQueryParam("exchange", exchange.code)
            .addQueryParam("timePeriod", timeRange.toTypeName())
            .setRequestType(HttpMethod.GET)
            .build()

        // Runs the request on the IO scope and resumes with its outcome
        val response = suspendCoroutine<BaseResponse.Outcome<InstrumentResponse>> { callbacks ->
            TaskExecutor.ioScope.launch {
                // Resolves to an Outcome in the same way as in fetchETFS: success only when the
                // call succeeded, the wrapper parsed, isSuccess is not false and data is non-null.
                val response = httpClient.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                if (response.isSuccess && response.body != null) {
                    val successType = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        InstrumentResponse::class.java
                    ).type
                    val baseRes: ApiResponse<InstrumentResponse>? = response.parseBody(successType)
                    if (baseRes != null && baseRes.isSuccess != false) {
                        val listRes = baseRes.data
                        if (listRes != null) {
                            callbacks.resume(BaseResponse.Outcome(true, listRes))
                        } else {
                            callbacks.resume(
                                BaseResponse.Outcome(
                                    false,
                                    null,
                                    response.parseBody(errorType)
                                )
                            )
                        }
                    } else {
                        callbacks.resume(
                            BaseResponse.Outcome(
                                false,
                                null,
                                response.parseBody(errorType)
                            )
                        )
                    }
                } else {
                    callbacks.resume(
                        BaseResponse.Outcome(
                            false,
                            null,
                            response.parseBody(errorType)
                        )
                    )
                }
            }
        }
        if (!response.isSuccess) {
            throw ResponseException(response.error)
        }
        emit(response.data?.let { instrumentMapper.fetchQuotes(it) } ?: emptyList())
    }

    /**
     * Lists the instruments in one index group; the time period is fixed to TODAY instead of taken
     * from a Period argument.
     */
    fun fetchIndicesScripList(groupId: String) = flow {
        // groupId is put into the path by replacing the {groupId} placeholder, so groupId "ABC"
        // yields apis/cube/v1/group/INDEX/groupId/ABC/instruments; no type or exchange parameters
        // are sent.
        val httpClient = RestRequestBuilder(context)
            .setBaseUrl("https://api.broker.example")
            .setSubUrl("apis/cube/v1/group/INDEX/groupId/{groupId}/instruments".replace("{groupId}", groupId))
            .addQueryParam("timePeriod", "TODAY")
            .setRequestType(HttpMethod.GET)
            .build()

        // Runs the request on the IO scope and resumes with its outcome
        val response = suspendCoroutine<BaseResponse.Outcome<InstrumentResponse>> { callbacks ->
            TaskExecutor.ioScope.launch {
                val response = httpClient.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                // Same success and failure branches as in fetchETFS.
                if (response.isSuccess && response.body != null) {
                    val successType = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        InstrumentResponse::class.java
                    ).type
                    val baseRes: ApiResponse<InstrumentResponse>? = response.parseBody(successType)
                    if (baseRes != null && baseRes.isSuccess != false) {
                        val listRes = baseRes.data
                        if (listRes != null) {
                            callbacks.resume(BaseResponse.Outcome(true, listRes))
                        } else {
                            callbacks.resume(
                                BaseResponse.Outcome(
                                    false,
                                    null,
                                    response.parseBody(errorType)
                                )
                            )
                        }
                    } else {
                        callbacks.resume(
                            BaseResponse.Outcome(
                                false,
                                null,
                                response.parseBody(errorType)
                            )
                        )
                    }
                } else {
                    callbacks.resume(
                        BaseResponse.Outcome(
                            false,
                            null,
                            response.parseBody(errorType)
                        )
                    )
                }
            }
        }
        // As in the other methods, a failed Outcome surfaces as ResponseException carrying the
        // parsed error.
        if (!response.isSuccess) {
            throw ResponseException(response.error)
        }
        emit(response.data?.let { instrumentMapper.fetchQuotes(it) } ?: emptyList())
    }

    /**
     * Sector indices on NSE, selected by the extra tag parameter on the regular instruments
     * endpoint.
     */
    fun fetchSectorialIndices(
        timeRange: Period,
    ) = flow {
        // Matches the fetchIndices request with the exchange fixed to NSE plus tag=SECTORAL_INDEX.
        val httpClient = RestRequestBuilder(context)
            .setBaseUrl("https://api.broker.example")
            .setSubUrl("apis/cube/v1/instruments")
            .addQueryParam("type", "INDEX")
            .addQueryParam("exchange", "NSE")
            .addQueryParam("timePeriod", timeRange.toTypeName())
            .addQueryParam("tag", "SECTORAL_INDEX")
            .setRequestType(HttpMethod.GET)
            .build()

        // Runs the request on the IO scope and resumes with its outcome
        val response = suspendCoroutine<BaseResponse.Outcome<InstrumentResponse>> { callbacks ->
            TaskExecutor.ioScope.launch {
                // Resolves to an Outcome through the same branches as the other methods.
                val response = httpClient.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type
                if (response.isSuccess && response.body != null) {
                    val successType = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        InstrumentResponse::class.java
                    ).type
                    val baseRes: ApiResponse<InstrumentResponse>? = response.parseBody(successType)
                    if (baseRes != null && baseRes.isSuccess != false) {
                        val listRes = baseRes.data
                        if (listRes != null) {
                            callbacks.resume(BaseResponse.Outcome(true, listRes))
                        } else {
                            callbacks.resume(
                                BaseResponse.Outcome(
                                    false,
                                    null,
                                    response.parseBody(errorType)
                                )
                            )
                        }
                    } else {
                        callbacks.resume(
                            BaseResponse.Outcome(
                                false,
                                null,
                                response.parseBody(errorType)
                            )
                        )
                    }
                } else {
                    callbacks.resume(
                        BaseResponse.Outcome(
                            false,
                            null,
                            response.parseBody(errorType)
                        )
                    )
                }
            }
        }
        if (!response.isSuccess) {
            throw ResponseException(response.error)
        }
        // Same mapping and empty-list fallback as the other methods, held in a local before the
        // single emit.
        val list = response.data?.let { instrumentMapper.fetchQuotes(it) } ?: emptyList()
        emit(list)
    }

}
