/*
 * Loads the curated index watchlist with a GET request and emits it once as a list of
 * ScripItemInfo. Each collection builds the request, runs it on TaskExecutor's IO scope and
 * suspends until that job resumes it with an Outcome. A failed Outcome ends the flow with
 * ResponseException. A successful one maps each item, adding an icon URL built from ppRefId.
 */
package com.valdano.markets

import android.content.Context
import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.thread.TaskExecutor
import network.request.HttpMethod
import app.instrument.icon.ImageUrlBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.network5.RestRequestBuilder
import app.layout2.ScripItemInfo
import watchlist.WatchlistResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class IndexWidgetRepository(private val context: Context) {

    fun fetchIndexWidgets(): Flow<List<ScripItemInfo>> = flow {
        val request = RestRequestBuilder(context)
            .setBaseUrl("https://broker.example")
            .setSubUrl("apis/mirage/v1/marketwatch/watchlist/curated-watchlist/INDEX")
            .setRequestType(HttpMethod.GET)
            .build()

        // Runs the request on the IO scope and hands the parsed result back to this flow.
        val outcome = suspendCoroutine<BaseResponse.Outcome<WatchlistResponse>> { continuation ->
            TaskExecutor.ioScope.launch {
                val restResponse = request.executeRequest()

                val errorType = object : TypeToken<ErrorResponse>() {}.type
                // Shared by every failure branch, so each path resumes the continuation once, with
                // the body parsed as ErrorResponse.
                val errorResponse = { continuation.resume(BaseResponse.Outcome(false, null, restResponse.parseBody(errorType))) }

                if (restResponse.isSuccess && restResponse.body != null) {
                    // ApiResponse is generic, so the type is built from both classes to let Gson
                    // parse the nested WatchlistResponse.
                    val watchListTypeToken = TypeToken.getParameterized(
                        ApiResponse::class.java,
                        WatchlistResponse::class.java
                    ).type

                    val body = restResponse.parseBody<ApiResponse<WatchlistResponse>>(watchListTypeToken)
                    when {
                        // An envelope that reports failure counts as an error even when the HTTP
                        // call succeeded.
                        body == null || !body.isSuccess -> errorResponse()

                        body.data != null -> continuation.resume(BaseResponse.Outcome(true, body.data))

                        else -> errorResponse()
                    }
                } else {
                    errorResponse()
                }
            }
        }
        if (!outcome.isSuccess) {
            throw ResponseException(outcome.error)
        }
        // Null data or items gives an empty list rather than an error.
        val items = outcome.data?.items?.map { item ->
            ScripItemInfo(
                scriptId = item.id,
                scripName = item.name,
                symbol = item.symbol,
                boltId = item.boltId,
                ppRefId = item.ppRefId,
                scriptUrl = ImageUrlBuilder.buildIconUrl(item.ppRefId),
                exchangeSymbol = item.exchange
            )
        } ?: emptyList()

        // Emits once per collection, then the flow completes.
        emit(items)
    }
}
