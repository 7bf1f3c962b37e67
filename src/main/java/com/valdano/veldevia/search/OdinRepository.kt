/*
 * Runs an instrument search as a cold flow: each collection posts the keyword, limit and optional
 * filter to the suggest endpoint, then emits one SearchResult once the request returns. A
 * successful call whose body parses emits Success, and a parse failure emits Failure with no
 * message. A failed call tries to read an ErrorResponse and emits Failure with its message, or
 * null if that parse fails. Parse exceptions are logged through the request's logCrashlytics
 * before becoming null.
 */
package com.valdano.veldevia.search

import android.content.Context
import app.instruments.InstrumentsSearchResponse
import app.instruments.InstrumentsSuggestQuery
import app.filter.Filter as ScriptsFilter
import app.marketwatch.MarketWatchHolder
import app.request2.RequestFactory
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.coroutines.flow.flow
import network.request.HttpMethod
import ui.base.BaseContextComponent

class OdinRepository(
    private val odinRequestProvider: RequestFactory,
    context: Context,
    private val localRepo: MarketWatchHolder
) : BaseContextComponent(context) {

    fun searchScriptFlow(
        keyword: String,
        scriptsFilter: ScriptsFilter?,
        limit: Int
    ) = flow<SearchResult> {
        val odinRequest = odinRequestProvider.request(
            "apis/odin-server/v1/suggest/instruments",
            HttpMethod.POST,
            body = InstrumentsSuggestQuery(keyword = keyword, limit = limit, filter = scriptsFilter)
        )
        if (odinRequest.isSuccess) {

            // A body that Gson parses to null, such as an empty one, also ends in Failure(null)
            // below, the same as a thrown parse error.
            val response = try {
                odinRequest.gson.fromJson<InstrumentsSearchResponse?>(
                    odinRequest.body,
                    object : TypeToken<InstrumentsSearchResponse?>() {}.type
                )
            } catch (exp: Exception) {
                odinRequest.logCrashlytics(
                    exp,
                    InstrumentsSearchResponse::class.java as Class<Any>,
                    odinRequest.body
                )
                null
            }

            if (response != null) {
                emit(SearchResult.Success(response))
            } else {
                emit(SearchResult.Failure(null))
            }
        } else {
            val errorResponse = try {
                odinRequest.gson.fromJson(
                    odinRequest.body,
                    ErrorResponse::class.java
                )
            } catch (exp: Exception) {
                odinRequest.logCrashlytics(
                    exp,
                    ErrorResponse::class.java as Class<Any>,
                    odinRequest.body
                )
                null
            }
            emit(SearchResult.Failure(errorResponse?.message))
        }
    }
}
