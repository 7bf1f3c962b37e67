/*
 * Fetches chart data from the server with GET requests and turns each reply into a
 * BaseResponse.Outcome. Each method builds a request from the sub-URL, plus query parameters where
 * given, then suspends the caller while the request runs in TaskExecutor's IO scope, and resumes
 * it with the outcome. A reply succeeds only when the transport succeeded, a body exists, and that
 * body parses as an ApiResponse whose own success flag is true and whose data is non-null. Any
 * other case yields a failed outcome that carries the body parsed as ErrorResponse. The three
 * methods differ only in the data type they ask the parser for.
 */
package com.valdano.veldevia.chart.network

import android.content.Context
import app.network5.RestRequestBuilder
import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import chartdata.ChartResponseData
import chartdata.EarliestTimestampData
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.thread.TaskExecutor
import kotlinx.coroutines.launch
import network.request.HttpMethod
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Keeps only the Context handed to each RestRequestBuilder; calls share no other state.
 */
class ChartsRequestProvider(private val context: Context) {
    /**
     * Returns the earliest-timestamp payload, with no query parameters attached to the request.
     */
    suspend fun provideEarliestTimestampData(subUrl: String): BaseResponse.Outcome<EarliestTimestampData> {
        val request = RestRequestBuilder(context)
            .setSubUrl(subUrl)
            .setRequestType(HttpMethod.GET)
            .build()
        // The request runs on the shared scope; the caller resumes once the outcome is parsed.
        return suspendCoroutine { continuation ->
            TaskExecutor.getIoScope().launch {
                val response = request.executeRequest()
                // Built before the branch because both failure paths parse the body as
                // ErrorResponse.
                val errorResponseType = object : TypeToken<ErrorResponse>() {}.type
                val outcome: BaseResponse.Outcome<EarliestTimestampData> = if (response.isSuccess && response.body != null) {
                    // getParameterized produces the full generic type
                    // ApiResponse<EarliestTimestampData>, so Gson fills data with that class
                    // instead of a generic map.
                    val baseResponseType = TypeToken.getParameterized(
                        ApiResponse::class.java, EarliestTimestampData::class.java
                    ).type
                    val earliestResponse: ApiResponse<EarliestTimestampData>? = response.parseBody(baseResponseType)
                    // An envelope can parse and still report failure or carry null data; both
                    // cases reparse the same body as ErrorResponse.
                    if (earliestResponse?.isSuccess == true && earliestResponse.data != null) {
                        BaseResponse.Outcome(true, earliestResponse.data)
                    } else {
                        BaseResponse.Outcome(false, null, response.parseBody(errorResponseType))
                    }
                } else {
                    BaseResponse.Outcome(false, null, response.parseBody(errorResponseType))
                }
                // The outcome goes back to the suspended caller, which continues on its own
                // context rather than the IO scope.
                continuation.resume(outcome)
            }
        }
    }

    /**
     * Same flow as above, but the request carries queryParams and the data is left untyped.
     */
    suspend fun provideFullChartHistoricalData(
        subUrl: String,
        queryParams: Map<String, String>,
    ): BaseResponse.Outcome<Any> {
        val request = RestRequestBuilder(context)
            .setSubUrl(subUrl)
            .setQueryParams(queryParams)
            .setRequestType(HttpMethod.GET)
            .build()
        return suspendCoroutine { continuation ->
            TaskExecutor.getIoScope().launch {
                val response = request.executeRequest()
                val errorResponseType = object : TypeToken<ErrorResponse>() {}.type
                val outcome: BaseResponse.Outcome<Any> = if (response.isSuccess && response.body != null) {
                    // With Any as the parameter, Gson builds data from plain JSON structures
                    // (maps, lists, strings, doubles), so callers must inspect its shape
                    // themselves.
                    val baseResponseType = TypeToken.getParameterized(
                        ApiResponse::class.java, Any::class.java
                    ).type
                    val chartResponse: ApiResponse<Any>? = response.parseBody(baseResponseType)
                    if (chartResponse?.isSuccess == true && chartResponse.data != null) {
                        BaseResponse.Outcome(true, chartResponse.data)
                    } else {
                        BaseResponse.Outcome(false, null, response.parseBody(errorResponseType))
                    }
                } else {
                    BaseResponse.Outcome(false, null, response.parseBody(errorResponseType))
                }
                continuation.resume(outcome)
            }
        }
    }

    /**
     * Same flow again, with query parameters and data typed as ChartResponseData.
     */
    suspend fun provideLineChartHistoricalData(
        subUrl: String,
        queryParams: Map<String, String>,
    ): BaseResponse.Outcome<ChartResponseData> {
        val request = RestRequestBuilder(context)
            .setSubUrl(subUrl)
            .setQueryParams(queryParams)
            .setRequestType(HttpMethod.GET)
            .build()
        return suspendCoroutine { continuation ->
            TaskExecutor.getIoScope().launch {
                val response = request.executeRequest()
                val errorResponseType = object : TypeToken<ErrorResponse>() {}.type
                val outcome: BaseResponse.Outcome<ChartResponseData> = if (response.isSuccess && response.body != null) {
                    val baseResponseType = TypeToken.getParameterized(
                        ApiResponse::class.java, ChartResponseData::class.java
                    ).type
                    val lineResponse: ApiResponse<ChartResponseData>? = response.parseBody(baseResponseType)
                    // A null lineResponse makes the safe call yield null, which is not true, so an
                    // unparsable body also takes the error branch.
                    if (lineResponse?.isSuccess == true && lineResponse.data != null) {
                        BaseResponse.Outcome(true, lineResponse.data)
                    } else {
                        BaseResponse.Outcome(false, null, response.parseBody(errorResponseType))
                    }
                } else {
                    BaseResponse.Outcome(false, null, response.parseBody(errorResponseType))
                }
                continuation.resume(outcome)
            }
        }
    }

}
