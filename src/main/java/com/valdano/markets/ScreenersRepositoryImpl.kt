/*
 * Loads market screener data over REST and turns instrument payloads into quote lists through the
 * injected QuoteSource. Each public method builds a GET request, awaits processGenericResponse,
 * throws ResponseException when the outcome is unsuccessful, and emits one value. The flows are
 * cold, so nothing is sent until collection, and every collection sends a new request.
 * processGenericResponse turns the request into a suspension by launching on
 * AppScopes.launchScope() and resuming with an Outcome.
 */
package com.valdano.markets

import android.content.Context
import app.markets.ui.MarketSection
import app.markets.ui.QuoteSource
import app.network5.NetworkRequestExecutor
import app.network5.RestRequestBuilder
import app.response3.ApiResponse
import app.scopes.AppScopes
import app.screener.model.ScreenerElementResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.request.HttpMethod
import period.Period
import period.toTypeName
import screener.InstrumentResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ScreenersRepositoryImpl(
    private val context: Context,
    private val instumentMapper: QuoteSource
) {
    fun fetchAllScreeners(): Flow<MarketSection.StockMovement> = flow {
        val request = RestRequestBuilder(context)
            .setBaseUrl("https://broker.example")
            .setSubUrl("apis/mirage/v1/market/screeners")
            .setQueryParams(mapOf("instrumentsLimit" to 5.toString()))
            .setRequestType(HttpMethod.GET)
            .build()
        val response = processGenericResponse<ScreenerElementResponse>(request)
        if (!response.isSuccess) throw ResponseException(response.error)
        // Quotes are fetched only when the nested data object is present. Otherwise the list is
        // empty, so a successful reply without instruments still emits a section.
        val list = response.data?.data?.let { instumentMapper.fetchQuotes(it) } ?: listOf()
        val stockMovement = MarketSection.StockMovement(
            screenerList = (response.data?.screeners ?: listOf()).toImmutableList(),
            groupName = response.data?.data?.screenerMeta?.screenerInstrumentsUniverse?.displayName
                ?: ""
        )
        // The quotes are stored after construction but before emit, so a collector receives the
        // section with scripInfoList already filled.
        stockMovement.scripInfoList.value = list
        emit(stockMovement)
    }

    fun fetchScreeners(
        screenerId: String,
        timeRange: Period,
        limit: Int? = null
    ) = flow {
        val request = RestRequestBuilder(context)
            .setBaseUrl("https://broker.example")
            .setSubUrl(
                "apis/mirage/v1/marketwatch/screener/screenerId/{screenerId}/instruments"
                    .replace("{screenerId}", screenerId)
            )
            .setQueryParams(mapOf("timePeriod" to timeRange.toTypeName()))
            .apply {
                // The limit parameter is added only when it is non-null. For example, limit = 10
                // adds limit=10 next to timePeriod, while null sends timePeriod alone.
                limit?.let { addQueryParam("limit", it.toString()) }
            }
            .setRequestType(HttpMethod.GET)
            .build()
        val response = processGenericResponse<InstrumentResponse>(request)
        if (!response.isSuccess) throw ResponseException(response.error)
        val list = response.data?.let { instumentMapper.fetchQuotes(it) } ?: listOf()
        emit(list)
    }

    // Runs the request on the app scope and suspends until a success or error outcome is delivered.
    private suspend inline fun <reified T : Any> processGenericResponse(
        request: NetworkRequestExecutor
    ): BaseResponse.Outcome<T> = suspendCoroutine { continuation ->
        AppScopes.launchScope().launch {
            // Each branch below calls exactly one of these callbacks once. suspendCoroutine allows
            // only a single resume.
            val onSuccess: suspend (T) -> Unit = { data ->
                continuation.resume(BaseResponse.Outcome(true, data))
            }
            val onError: suspend (ErrorResponse?) -> Unit = { error ->
                continuation.resume(BaseResponse.Outcome(false, null, error))
            }
            val response = request.executeRequest()
            // Every failure path parses the same response body as an ErrorResponse, which may be
            // null when parsing yields nothing.
            val errorType = object : TypeToken<ErrorResponse>() {}.type

            if (response.isSuccess && response.body != null) {
                // Reified T supplies its class at runtime, so Gson gets ApiResponse<T> as a
                // concrete parameterized type. Any type arguments of T itself are not carried
                // over.
                val successType =
                    TypeToken.getParameterized(ApiResponse::class.java, T::class.java).type
                val apiResponse = response.parseBody<ApiResponse<T>>(successType)
                if (apiResponse != null && apiResponse.isSuccess) {
                    val data = apiResponse.data
                    // A success envelope whose data is null counts as a failure, and the body is
                    // reread as an error.
                    if (data != null) {
                        onSuccess(data)
                    } else {
                        onError(response.parseBody(errorType))
                    }
                } else {
                    onError(response.parseBody(errorType))
                }
            } else {
                onError(response.parseBody(errorType))
            }
        }
    }
}
